/*
 * Shows in-transit orders as two-line rows, with the id on top and the status text below. Both
 * lines are greyed out unless the order's upload status is 1. onCreateViewHolder inflates
 * ItemRowBinding and the holder fills it in bind.
 */
package app.workbench.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.sytavio.driver.components.workbench.bean.OrderInWork;

import app.binding.ItemRowBinding;

import app.util.ResourceUtils;

import recycler.BaseRecyclerAdapter;
import app.base.BaseViewHolder;
import com.sytavio.driver.R;

/**
 * 运输中运单展示Adapter
 */
public class WorkOrderAdapter extends BaseRecyclerAdapter<OrderInWork, WorkOrderAdapter.WorkOrderViewHolder> {

    static class WorkOrderViewHolder extends BaseViewHolder<OrderInWork> {
        private final ItemRowBinding binding;

        @Override
        public void bind(final @NonNull OrderInWork item) {
            // A non-empty third-party id is shown; otherwise the internal order id.
            if (!TextUtils.isEmpty(item.getThirdPartyId())) {
                binding.title.setText(item.getThirdPartyId());
            } else {
                binding.title.setText(item.getOrderId());
            }
            binding.subtitle.setText(item.getStatusDisplay());
            // Only upload status 1 gets black text on both lines; every other value uses the
            // secondary grey. Both colours are set on every bind, so a recycled row does not keep
            // the previous order's colour.
            if (item.getOrderUploadStatus() == 1) {
                binding.title.setTextColor(ResourceUtils.getColor(R.color.text_black));
                binding.subtitle.setTextColor(ResourceUtils.getColor(R.color.text_black));
            } else {
                binding.title.setTextColor(ResourceUtils.getColor(R.color.text_secondary_gray));
                binding.subtitle.setTextColor(ResourceUtils.getColor(R.color.text_secondary_gray));
            }
        }

        /**
         * Private: holders come only from onCreateViewHolder.
         */
        private WorkOrderViewHolder(BaseRecyclerAdapter<OrderInWork, WorkOrderViewHolder> adapter,
                                   ItemRowBinding binding) {
            super(adapter, binding.getRoot());
            this.binding = binding;
        }
    }

    @NonNull
    @Override
    public WorkOrderViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        ItemRowBinding binding = ItemRowBinding.inflate(inflater, parent, false);
        return new WorkOrderViewHolder(this, binding);
    }

    public WorkOrderAdapter(@NonNull Context context) {
        super(context);
    }
}
