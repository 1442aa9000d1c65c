/*
 * Keeps its own copy of the rows in items, so later changes to a list passed in are not seen. The
 * add and replace paths end in setData or append, which refresh the view. onBindViewHolder tags
 * each row view with its position, binds the item and, when a listener exists, installs a click
 * handler that reports the item's index in items. The alias methods delegate: setItems and
 * replaceAll to setData, addItems, addData and addAll to append, and remove to removeItem.
 */
package recycler;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.base.BaseViewHolder;

/**
 * RecyclerView 适配器基类：持有数据列表，绑定时把条目交给 BaseViewHolder，支持条目点击
 *
 * @param <T>  条目类型
 * @param <VH> ViewHolder 类型
 */
public abstract class BaseRecyclerAdapter<T, VH extends BaseViewHolder<T>> extends RecyclerView.Adapter<VH> {

    protected Context mContext;

    /**
     * 同 mContext
     */
    protected Context context;

    /**
     * 当前显示的数据
     */
    protected List<T> items = new ArrayList<>();

    /**
     * While null, row clicks are not wired at all.
     */
    private OnItemClickListener itemClickListener;

    public BaseRecyclerAdapter(Context context) {
        this.mContext = context;
        this.context = context;
    }

    public BaseRecyclerAdapter(Context context, List<T> items) {
        this.mContext = context;
        this.context = context;
        if (items != null) {
            this.items.addAll(items);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        // The row's position, which the adapters' click handlers read back from itemView's tag.
        holder.itemView.setTag(position);
        // getItem returns null for a position outside items, for example an extra row a subclass
        // reports beyond the data.
        T item = getItem(position);
        holder.bind(item, position);
        if (itemClickListener != null) {
            holder.itemView.setOnClickListener(v -> {
                // The item's own index: a wrapping list (header rows) shifts the holder's position.
                // A row without an item (an add slot after the items) keeps its bound position.
                int adapterPosition = item != null ? items.indexOf(item) : position;
                // indexOf gives -1 once the item has been removed since binding, and the click is
                // then dropped; with equal items present twice it reports the first index.
                if (adapterPosition >= 0) {
                    itemClickListener.onItemClick(v, adapterPosition);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public T getItem(int position) {
        // An out-of-range position gives null instead of throwing.
        if (position < 0 || position >= items.size()) {
            return null;
        }
        return items.get(position);
    }

    public List<T> getData() {
        // This is the live list, so a caller who changes it must refresh the adapter.
        return items;
    }

    /**
     * 替换全部数据
     */
    public void setData(List<T> data) {
        items.clear();
        // Null leaves the adapter empty.
        if (data != null) {
            items.addAll(data);
        }
        notifyDataSetChanged();
    }

    /**
     * 同 setData
     */
    public void setItems(List<T> data) {
        setData(data);
    }

    /**
     * 在末尾追加数据
     */
    public void append(List<T> data) {
        // Null or empty input appends nothing and skips the refresh.
        if (data != null && !data.isEmpty()) {
            items.addAll(data);
            notifyDataSetChanged();
        }
    }

    /**
     * 同 append
     */
    public void addItems(List<T> data) {
        append(data);
    }

    /**
     * 同 append
     */
    public void addData(List<T> data) {
        append(data);
    }

    /**
     * 在末尾追加一项
     */
    public void addItem(T item) {
        items.add(item);
        notifyDataSetChanged();
    }

    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }

    public void removeItem(T item) {
        // Only the first equal item is removed; an item not in the list is ignored.
        int position = items.indexOf(item);
        if (position >= 0) {
            items.remove(position);
            notifyItemRemoved(position);
        }
    }

    public void replaceAll(List<T> data) {
        setData(data);
    }

    public void addAll(List<T> data) {
        addData(data);
    }

    public void remove(T item) {
        removeItem(item);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
        // All rows are rebound because the click handler is only installed in onBindViewHolder.
        notifyDataSetChanged();
    }

    /**
     * 条目点击
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
