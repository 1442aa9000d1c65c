/*
 * Fixes the holder type to ListViewHolder, creating or recycling it through ListViewHolder.get, so
 * a subclass only has to implement bindItem to fill a row.
 */
package ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;

import java.util.List;

public abstract class SimpleListAdapter<T> extends BaseListAdapter<T, ListViewHolder> {
    protected SimpleListAdapter(Context context, @LayoutRes int layoutId) {
        super(context, layoutId);
    }

    protected SimpleListAdapter(Context context, @LayoutRes int layoutId, List<T> items) {
        super(context, layoutId, items);
    }

    @Override
    protected ListViewHolder createViewHolder(Context context, int position, View convertView,
                                              ViewGroup parent, @LayoutRes int layoutId) {
        // convertView arrives here only for item rows, since the base adapter keeps the footer as
        // a separate view type.
        return ListViewHolder.get(context, position, convertView, parent, layoutId);
    }
}
