/*
 * Gives ListView adapters an item list plus an optional trailing footer row that shows a progress
 * spinner. getView splits rows by view type. Item rows get a holder from the subclass's
 * createViewHolder and are filled by bindItem, while the footer row reuses or builds the loading
 * view.
 */
package ui.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.LayoutRes;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseListAdapter<T, VH extends ListViewHolder> extends BaseAdapter {
    protected final Context context;
    protected final int layoutId;
    protected final List<T> items;
    /**
     * When true, getCount reports one extra row past the items. Subclasses set it, and the list
     * only reflects a change after notifyDataSetChanged.
     */
    protected boolean hasFooter = false;

    protected BaseListAdapter(Context context, @LayoutRes int layoutId) {
        this(context, layoutId, null);
    }

    protected BaseListAdapter(Context context, @LayoutRes int layoutId, List<T> items) {
        // Copies the given list, so later changes to the caller's list don't reach the adapter. A
        // null list starts the adapter empty.
        this.items = items == null ? new ArrayList<T>() : new ArrayList<T>(items);
        this.context = context;
        this.layoutId = layoutId;
    }

    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }

    public void addItems(List<T> newItems){
        // newItems must be non-null, since addAll throws on null.
        items.addAll(newItems);
        notifyDataSetChanged();
    }

    public int getCount() {
        // With 3 items and hasFooter set, the count is 4 and position 3 is the footer.
        return items.size() + (hasFooter ? 1 : 0);
    }

    @Override
    public boolean isEnabled(int position) {
        return position < items.size();
    }

    @Override
    public T getItem(int position) {
        if (position < items.size()) {
            return items.get(position);
        } else {
            return null;
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Two view types keep ListView from handing a footer view to an item holder as
        // convertView, or an item view to the footer path.
        return 2;
    }

    public int getItemViewType(int position) {
        if (position < items.size()) {
            return 0;
        } else {
            return 1;
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        if (getItemViewType(position) == 0) {
            VH vh = createViewHolder(context, position, convertView, parent, layoutId);
            T item = getItem(position);
            bindItem(vh, item);
            view = vh.getConvertView();
        } else {
            view = getFooterView(convertView, parent);
        }
        return view;
    }

    private View getFooterView(View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = createLoadingView(parent);
        }
        return convertView;
    }

    protected View createLoadingView(ViewGroup parent) {
        FrameLayout loadingView = new FrameLayout(context);
        loadingView.setForegroundGravity(Gravity.CENTER);
        loadingView.addView(new ProgressBar(context));
        return loadingView;
    }

    protected abstract void bindItem(VH vh, T item);

    protected abstract VH createViewHolder(Context context, int position, View convertView,
                                           ViewGroup parent, int layoutId);
}
