/*
 * Lists orders in work in a RecyclerView; each row shows the third-party id and a marker for
 * primary orders. When the adapter is built with showActions, a row whose status is 70 also shows
 * an action label. Clicking that label sets the order's status to 140, redraws the list and tells
 * the OnOrderInWorkListener. setKeyword and setActionEnabled change how the label is drawn and
 * refresh the list.
 */
package app.workbench.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sytavio.driver.components.workbench.bean.OrderInWork;

import recycler.BaseRecyclerAdapter;
import app.base.BaseViewHolder;
import app.binding.ItemSimpleInfoBinding;

import app.util.LogUtils;

public class OrderInWorkAdapter extends BaseRecyclerAdapter<OrderInWork,
        OrderInWorkAdapter.OrderInWorkViewHolder> {

    private OnOrderInWorkListener listener;

    /**
     * When false, the action label is hidden on every row even if showActions is set.
     */
    private boolean actionEnabled = true;

    /**
     * Fixed at construction; when false, bind never touches the icon or the action label, so both
     * keep the visibility set in the layout.
     */
    private final boolean showActions;
    private String keyword;

    public OrderInWorkAdapter(Context context, boolean showActions) {
        super(context);
        this.showActions = showActions;
    }

    /**
     * A plain list of the orders, without their actions.
     */
    public OrderInWorkAdapter(Context context) {
        this(context, false);
    }

    /**
     * A null or empty keyword leaves the label's current text in place instead of clearing it.
     */
    public void setKeyword(String keyword) {
        this.keyword = keyword;
        notifyDataSetChanged();
    }

    /**
     * Puts a taken-back order into the list again, at the end.
     */
    public void restorePending(OrderInWork order) {
        // The duplicate check uses the list's contains, so it depends on OrderInWork equality; an
        // order already present is not added twice.
        if (!items.contains(order)) {
            items.add(order);
            notifyDataSetChanged();
        }
    }

    public void setActionEnabled(boolean actionEnabled) {
        this.actionEnabled = actionEnabled;
        notifyDataSetChanged();
    }

    @Override
    public OrderInWorkViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new OrderInWorkViewHolder(this, ItemSimpleInfoBinding.inflate(
                LayoutInflater.from(parent.getContext()), parent, false));
    }

    /**
     * Set an {@link OnOrderInWorkListener} to be notified when the action of an order
     * is clicked.
     *
     * @param listener The {@link OnOrderInWorkListener} implementation
     */
    public void setListener(OnOrderInWorkListener listener) {
        this.listener = listener;
    }

    public interface OnOrderInWorkListener {

        void onOrderInWorkAction(OrderInWork order);
    }

    class OrderInWorkViewHolder extends BaseViewHolder<OrderInWork> {

        private ItemSimpleInfoBinding binding;

        private OrderInWorkViewHolder(BaseRecyclerAdapter<OrderInWork,
                OrderInWorkViewHolder> adapter, ItemSimpleInfoBinding binding) {
            super(adapter, binding.getRoot());
            this.binding = binding;
        }

        private void onFinishWork(OrderInWork order, View v) {
            // Update the status of the order, then notify
            // data to change.
            order.setStatus(140);
            // The status is now 140, not 70, so this refresh hides the row's icon and action label
            // before the listener runs.
            notifyDataSetChanged();

            if (listener != null) {
                listener.onOrderInWorkAction(order);
            }
        }

        @Override
        public void bind(OrderInWork item) {
            // Bind data to OrderInWork's view holder here
            LogUtils.logVerbose("==========adapter bind data");
            binding.rightLb.setText(item.getThirdPartyId());

            // Hide right icon if the order is not primary order.
            if (item.isPrimaryOrder()) {
                binding.rightTv.setVisibility(View.VISIBLE);
            } else {
                binding.rightTv.setVisibility(View.GONE);
            }
            if (showActions) {
                if (actionEnabled) {
                    if (item.getStatus() == 70) {
                        binding.icon.setVisibility(View.VISIBLE);
                        binding.leftLb.setVisibility(View.VISIBLE);
                    } else {
                        // INVISIBLE keeps the icon's space so rows stay aligned, while the label
                        // is removed entirely with GONE.
                        binding.icon.setVisibility(View.INVISIBLE);
                        binding.leftLb.setVisibility(View.GONE);
                    }
                    if (!TextUtils.isEmpty(keyword)) {
                        binding.leftLb.setText(keyword);
                    }
                    // The listener is set again on each bind, so the click acts on the item this
                    // holder now shows.
                    binding.leftLb.setOnClickListener(v -> onFinishWork(item, v));
                } else {
                    binding.leftLb.setVisibility(View.GONE);
                }
            }
        }
    }
}
