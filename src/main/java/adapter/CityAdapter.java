/*
 * Backs a single-choice ListView: callers append IListItem entries, and each row is a
 * CheckedTextView showing the item's name, with its check mark taken from the item's own selected
 * flag. The adapter keeps no selection of its own, so changing a selection means updating the
 * items and then calling notifyDataSetChanged.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import com.sytavio.driver.common.bean.IListItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 单选列表（城市等），显示名称，选中项打勾
 */
public class CityAdapter extends BaseAdapter {

    private final Context context;
    private final List<IListItem> items = new ArrayList<>();

    public CityAdapter(Context context) {
        this.context = context;
    }

    /**
     * Appends rather than replaces, so call clear first to swap the whole list; a null list adds
     * nothing but still triggers a redraw.
     */
    public void addItems(List<? extends IListItem> list) {
        if (list != null) {
            items.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context)
                    .inflate(android.R.layout.simple_list_item_single_choice, parent, false);
        }
        CheckedTextView textView = (CheckedTextView) convertView;
        IListItem item = items.get(position);
        textView.setText(item.getName());
        // Set on every bind so a recycled row does not keep the previous item's check mark.
        textView.setChecked(item.isSelected());
        return convertView;
    }
}
