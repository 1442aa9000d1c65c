/*
 * Holds one inflated list row and caches its child views by id. It stores itself as the row view's
 * tag, so get can recover it when ListView recycles the row. setText, show and hide look up views
 * through that cache and return the holder for chaining.
 */
package ui.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.LayoutRes;

public class ListViewHolder {
    private final SparseArray<View> views;
    private final View convertView;
    private final Context context;
    private int position;

    protected ListViewHolder(Context context, int position, ViewGroup parent, @LayoutRes int layoutId) {
        this.context = context;
        this.position = position;
        views = new SparseArray<View>();

        convertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        // get depends on this tag: a convertView whose tag is not a ListViewHolder would fail the
        // cast there.
        convertView.setTag(this);
    }

    public static ListViewHolder get(Context context, int position, View convertView,
                                     ViewGroup parent, @LayoutRes int layoutId) {
        if (convertView == null) {
            return new ListViewHolder(context, position, parent, layoutId);
        } else {
            ListViewHolder listViewHolder = (ListViewHolder) convertView.getTag();
            // The reused holder keeps its row view and view cache, and only its position moves to
            // the new row.
            listViewHolder.position = position;
            return listViewHolder;
        }
    }

    protected <T extends View> T findView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = convertView.findViewById(viewId);
            // An id that finds nothing is cached as null, so the next call searches again. hide,
            // show and setText therefore need an id present in the row layout. The unchecked cast
            // means a wrong expected type fails at the caller's assignment.
            views.put(viewId, view);
        }
        return (T) view;
    }

    public ListViewHolder hide(int viewId) {
        View view = findView(viewId);
        if (view.getVisibility() != View.GONE) {
            view.setVisibility(View.GONE);
        }
        return this;
    }

    public ListViewHolder setText(int viewId, CharSequence text) {
        TextView view = findView(viewId);
        view.setText(text);
        return this;
    }

    public ListViewHolder show(int viewId) {
        View view = findView(viewId);
        if (view.getVisibility() != View.VISIBLE) {
            view.setVisibility(View.VISIBLE);
        }
        return this;
    }


    public View getConvertView() {
        return convertView;
    }

    public <T extends View> T getView(int viewId) {
        return findView(viewId);
    }
}
