/*
 * Shows an in-work order as a grid row: flags for primary order, freight collect and unpaid, then
 * the third-party id, the cargo info, and a status badge whose colours and text depend on the
 * status code. The adapter inflates ConstraintTextGridBinding in onCreateViewHolder, and the
 * holder fills it in bind.
 */
package app.workbench.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.sytavio.driver.components.workbench.bean.OrderInWork;

import app.binding.ConstraintTextGridBinding;

import app.util.ResourceUtils;

import recycler.BaseRecyclerAdapter;
import app.base.BaseViewHolder;
import com.sytavio.driver.R;

/**
 * 运单状态 Adapter
 */
public class OrderStatusAdapter extends BaseRecyclerAdapter<OrderInWork, OrderStatusAdapter.OrderStatusViewHolder> {

    public OrderStatusAdapter(@NonNull Context context) {
        super(context);
    }

    @NonNull
    @Override
    public OrderStatusViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        ConstraintTextGridBinding binding = ConstraintTextGridBinding.inflate(inflater, parent,
                false);
        return new OrderStatusViewHolder(this, binding);
    }

    static class OrderStatusViewHolder extends BaseViewHolder<OrderInWork> {

        private final ConstraintTextGridBinding binding;
        /**
         * The blue badge colour is fixed in code while the other comes from resources. Both are
         * resolved once per holder, at construction.
         */
        private final int primaryColor = Color.parseColor("#3072F6");
        private final int secondaryColor;

        public OrderStatusViewHolder(BaseRecyclerAdapter<OrderInWork, OrderStatusViewHolder> adapter,
                                     @NonNull ConstraintTextGridBinding binding) {
            super(adapter, binding.getRoot());
            this.binding = binding;
            secondaryColor = ResourceUtils.getColor(R.color.accent_color);
        }

        /**
         * The primary-order flag uses INVISIBLE, so it keeps its space in the layout when hidden.
         * The freight-collect and unpaid flags use GONE and collapse.
         */
        @Override
        public void bind(final @NonNull OrderInWork item) {
            //是否主单
            binding.textCellSix.setVisibility(item.isPrimaryOrder() ? View.VISIBLE : View.INVISIBLE);
            //是否到付
            binding.textCellOne.setVisibility(item.getFreightCollect() == 1 ? View.VISIBLE
                            : View.GONE);
            //是否未支付
            binding.textCellEight.setVisibility(item.isUnpaid() ? View.VISIBLE : View.GONE);
            //订单id
            binding.textCellThree.setText(item.getThirdPartyId());
            binding.textCellFour.setText(item.getCargoInfo());
            // An empty status text hides the badge entirely; colour and text are set only when it
            // will be shown.
            if (TextUtils.isEmpty(item.getStatusDisplay())) {
                binding.textCellSeven.setVisibility(View.GONE);
            } else {
                int status = item.getStatus();
                // Status 110 or 140 gets the accent colour on the red background; every other
                // status gets the fixed blue on the blue background.
                if (status == 110 || status == 140) {
                    binding.textCellSeven.setTextColor(secondaryColor);
                    binding.textCellSeven.setBackgroundResource(R.drawable.status_round_bg_red);
                } else {
                    binding.textCellSeven.setTextColor(primaryColor);
                    binding.textCellSeven.setBackgroundResource(R.drawable.status_round_bg_blue);
                }
                // Status 100 with delivery type 2 wraps the status text in the home-delivery
                // format. Status 100 with any other delivery type shows the raw status text.
                if (status == 100 && item.getDeliveryType() == 2) {
                    binding.textCellSeven.setText(ResourceUtils.getString(R.string.order_status_home_delivery, item.getStatusDisplay()));
                } else {
                    binding.textCellSeven.setText(item.getStatusDisplay());
                }
                binding.textCellSeven.setVisibility(View.VISIBLE);
            }
        }
    }
}
