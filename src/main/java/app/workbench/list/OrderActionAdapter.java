/*
 * Shows in-work orders as status cards in one of two modes chosen at construction. With
 * actionsEnabled, rows show an icon and, for some finished orders, a detail button that reports to
 * the secondary listener. Otherwise the icon is hidden and the action text reports to the primary
 * listener. filterStatus is set from outside and tells bind whether this list is the finished
 * page. Setting it does not redraw, so it takes effect only on rows bound afterwards.
 */
package app.workbench.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sytavio.driver.R;
import com.sytavio.driver.components.workbench.bean.OrderInWork;

import recycler.BaseRecyclerAdapter;
import app.base.BaseViewHolder;
import app.binding.StatusCardBinding;

import app.picker.WorkUtil;

/**
 * 显示运单并提供交互的适配器
 */
public class OrderActionAdapter extends BaseRecyclerAdapter<OrderInWork, OrderActionAdapter.OrderActionHolder> {

    public interface OnPrimaryClickListener {
        void onPrimaryClick(OrderInWork item);
    }

    public interface OnSecondaryClickListener {
        void onSecondaryClick(OrderInWork item);
    }

    private OnPrimaryClickListener primaryListener;
    private OnSecondaryClickListener secondaryListener;

    /**
     * This value is compared with 100 to decide whether the list is the finished page. It is 0
     * until set.
     */
    private int filterStatus;
    /**
     * Fixed at construction; it chooses which of the two bind branches runs.
     */
    private boolean actionsEnabled;

    public OrderActionAdapter(Context context, boolean detailsEnabled) {
        super(context);
        this.actionsEnabled = detailsEnabled;
    }

    @Override
    public OrderActionHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        StatusCardBinding binding = StatusCardBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new OrderActionHolder(this, binding);
    }

    public void setFilterStatus(int filterStatus) {
        this.filterStatus = filterStatus;
    }

    public void setPrimaryListener(OnPrimaryClickListener listener) {
        this.primaryListener = listener;
    }

    public void setSecondaryListener(OnSecondaryClickListener listener) {
        this.secondaryListener = listener;
    }

    class OrderActionHolder extends BaseViewHolder<OrderInWork> {
        private StatusCardBinding binding;

        private OrderActionHolder(BaseRecyclerAdapter<OrderInWork, OrderActionHolder> adapter, StatusCardBinding binding) {
            super(adapter, binding.getRoot());
            this.binding = binding;
        }

        /**
         * Both notify methods do nothing when no listener is set. Listeners are read at click
         * time, so they may be set after rows are bound.
         */
        private void notifySecondaryClick(OrderInWork item, View view) {
            if (secondaryListener != null) {
                secondaryListener.onSecondaryClick(item);
            }
        }

        private void notifyPrimaryClick(OrderInWork item, View view) {
            if (primaryListener != null) {
                primaryListener.onPrimaryClick(item);
            }
        }

        @Override
        public void bind(OrderInWork item) {
            binding.subtitleText.setText(item.getThirdPartyId());
            // Primary orders show the status tag, and a freight-collect value of 1 shows the title
            // tag.
            binding.statusText.setVisibility(item.isPrimaryOrder() ? View.VISIBLE : View.GONE);
            binding.titleText.setVisibility(item.getFreightCollect() == 1 ? View.VISIBLE : View.GONE);

            if (actionsEnabled) {
                // show item icon and, where applicable, the detail button.
                boolean done = item.getStatus() == 100;
                // An order counts as done at status 100, and the list counts as the finished page
                // when filterStatus is 100.
                boolean donePage = filterStatus == 100;
                if (item.getStatus() == 90) {
                    // 状态为 90 时不显示图标
                    binding.iconImage.setVisibility(View.INVISIBLE);
                } else {
                    binding.iconImage.setImageResource(done ? R.drawable.ic_cell_phone_search : R.drawable.ic_arrow_drop_right_24dp);
                    binding.iconImage.setVisibility(View.VISIBLE);
                }

                // 需上传签收单的运单，显示详情按钮。不需上传签收单的运单，则仅在已完成页面显示详情按钮。
                if (done && item.isPrimaryOrder() && (donePage || item.isNeedReceipt())) {
                    // Example: a done primary order that needs a receipt and has no type-40 images
                    // shows work_signed_manage on any page. Once such an image exists, it shows
                    // work_details instead. A done primary order that needs no receipt gets the
                    // button only when filterStatus is 100.
                    if (item.isNeedReceipt() && WorkUtil.getImageUrlsByType(item.getOrderImages(), 40/*签收单*/).isEmpty()) {
                        binding.detailText.setText(R.string.work_signed_manage);
                    } else {
                        binding.detailText.setText(R.string.work_details);
                    }
                    binding.detailText.setOnClickListener(v -> notifySecondaryClick(item, v));
                    binding.detailText.setVisibility(View.VISIBLE);
                } else {
                    binding.detailText.setVisibility(View.GONE);
                }
            } else {
                // hide item icon, handle action button clicks.
                binding.iconImage.setVisibility(View.GONE);
                // In this mode detailText is left untouched. The click handler is set again on
                // each bind so that it reports the item currently shown.
                binding.actionText.setOnClickListener(v -> notifyPrimaryClick(item, v));
            }
        }
    }
}
