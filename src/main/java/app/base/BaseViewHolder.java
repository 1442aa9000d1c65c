/*
 * Keeps the owning adapter for item lookup and the row's Context, binds ButterKnife views at
 * construction, and relays the adapter's bind call through overridable hooks.
 */
package app.base;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import recycler.BaseRecyclerAdapter;

/**
 * 由 BaseRecyclerAdapter 绑定的 ViewHolder。适配器调用 bind(item, position)，
 * 默认依次交给 onBind、bindWithPosition、bindAt，最后到 bind(item)，子类重写其中一个即可。
 *
 * @param <T> 条目类型
 */
public abstract class BaseViewHolder<T> extends RecyclerView.ViewHolder {

    protected Context mContext;

    private final BaseRecyclerAdapter<T, ?> ownerAdapter;

    /**
     * 子类的 @BindView 字段在这里由 ButterKnife 填好（子类没有 _ViewBinding 时不做事）
     */
    public BaseViewHolder(BaseRecyclerAdapter<T, ?> adapter, @NonNull View itemView) {
        super(itemView);
        this.ownerAdapter = adapter;
        this.mContext = itemView.getContext();
        ButterKnife.bind(this, itemView);
    }

    /**
     * 取适配器中的条目
     */
    public T getItem(int position) {
        // Returns null when the holder was built without an adapter, so callers must check.
        return ownerAdapter == null ? null : ownerAdapter.getItem(position);
    }

    /**
     * Overriding this two-argument bind skips every hook below it, including bind(item).
     */
    public void bind(T item, int position) {
        onBind(item, position);
    }

    public void onBind(T item, int position) {
        bindWithPosition(item, position);
    }

    public void bindWithPosition(T item, int position) {
        bindAt(item, position);
    }

    public void bindAt(T item, int position) {
        bind(item);
    }

    /**
     * Empty by default, so a subclass that overrides none of the hooks shows nothing.
     */
    public void bind(T item) {
    }
}
