/*
 * Narrows BaseListAdapter to ListViewHolder rows: createViewHolder gets each holder from
 * ListViewHolder.get, passing convertView along, and bindItem forwards every row to the subclass's
 * convert.
 */
package p9;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;

import java.util.List;

import ui.adapter.BaseListAdapter;
import ui.adapter.ListViewHolder;

/**
 * 单选列表（对话框 setSingleChoiceItems）的适配器，子类在 convert 中填充每一行
 *
 * @param <T> 条目类型
 */
public abstract class ChoiceAdapter<T> extends BaseListAdapter<T, ListViewHolder> {

    public ChoiceAdapter(Context context, @LayoutRes int layoutId, List<T> items) {
        super(context, layoutId, items);
    }

    @Override
    protected ListViewHolder createViewHolder(Context context, int position, View convertView,
                                              ViewGroup parent, int layoutId) {
        return ListViewHolder.get(context, position, convertView, parent, layoutId);
    }

    @Override
    protected void bindItem(ListViewHolder holder, T item) {
        convert(holder, item);
    }

    /**
     * 填充一行
     */
    protected abstract void convert(ListViewHolder holder, T item);
}
