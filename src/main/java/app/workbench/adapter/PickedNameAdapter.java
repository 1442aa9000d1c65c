/*
 * Shows picked names in a ListView with one row highlighted. setSelectedIndex stores that row and
 * redraws the list, and getView gives it the selected background and white text.
 */
package app.workbench.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sytavio.driver.R;

import picker.PickerItem;

import java.util.List;

import app.util.ResourceUtils;

public class PickedNameAdapter extends BaseAdapter {

    private final Context context;
    private final List<PickerItem> pickedNames;
    /**
     * -1 matches no position, so nothing is highlighted until an index is set.
     */
    private int selectedIndex = -1;

    public PickedNameAdapter(Context context, List<PickerItem> pickedNames) {
        this.context = context;
        this.pickedNames = pickedNames;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A fresh row is inflated on every call and convertView is not reused, so no styling
        // carries over from another row.
        View layout = View.inflate(context,
                R.layout.item_picked_name, null);
        RelativeLayout itemLayout = layout.findViewById(R.id.layout);
        TextView nameView = layout.findViewById(R.id.picked_name_text);

        nameView.setText(pickedNames.get(position).getPickedName());

        // Both branches set the background and the text color, which resets any row that is no
        // longer selected.
        if (selectedIndex == position) {
            itemLayout.setBackgroundResource(R.drawable.bg_picked_name_selected);
            nameView.setTextColor(ResourceUtils.getColor(R.color.white));
        } else {
            itemLayout.setBackgroundResource(R.drawable.bg_picked_name_normal);
            nameView.setTextColor(ResourceUtils.getColor(R.color.text_black));
        }

        return layout;
    }

    @Override
    public int getCount() {
        return (pickedNames == null) ? 0 : pickedNames.size();
    }

    @Override
    public Object getItem(int position) {
        return (pickedNames == null) ? null : pickedNames.get(position);
    }

    @Override
    public long getItemId(int position) {
        // With a null list the count is 0, so these null guards are reached only by direct calls.
        return (pickedNames == null) ? 0 : position;
    }
}
