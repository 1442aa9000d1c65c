/*
 * Lists in-work orders by number and status display, one row per order, and colours each row by
 * its upload status. onCreateViewHolder inflates the row. bind picks which id to show and sets
 * both texts and their colour.
 */
package com.sytavio.driver.components.workbench.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.sytavio.driver.R;
import com.sytavio.driver.components.workbench.bean.OrderInWork;

import app.util.ResourceUtils;

import recycler.BaseRecyclerAdapter;
import app.base.BaseViewHolder;

public class OrderSelectAdapter extends BaseRecyclerAdapter<OrderInWork, OrderSelectAdapter.OrderSelect> {

    public OrderSelectAdapter(Context context) {
        super(context);
    }

    @Override
    public OrderSelect onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_order_select, parent, false);

        return new OrderSelect(this, view);
    }

    /**
     * Static, so bind works only from the OrderInWork it is given and reads no adapter state.
     */
    static class OrderSelect extends BaseViewHolder<OrderInWork> {

        @BindView(R.id.tv_order_number)
        protected TextView tvOrderNumber;
        @BindView(R.id.tv_status)
        protected TextView tvStatus;
        @BindView(R.id.view_divider)
        protected View viewDivider;

        private OrderSelect(BaseRecyclerAdapter<OrderInWork, OrderSelect> adapter, View itemView) {
            super(adapter, itemView);
        }

        @Override
        public void bind(OrderInWork orderInWork) {
            // The third-party id is shown when it is non-empty. Otherwise the order id is shown
            // even if it is empty, so the number text is rewritten on every bind.
            if (!TextUtils.isEmpty(orderInWork.getThirdPartyId())) {
                tvOrderNumber.setText(orderInWork.getThirdPartyId());
            } else {
                tvOrderNumber.setText(orderInWork.getOrderId());
            }
            // The status text comes straight from the status display field; only its colour
            // depends on the upload status below.
            tvStatus.setText(orderInWork.getStatusDisplay());
            // An uploading order uses one colour and every other upload status the other. Both texts are
            // coloured on every bind, so a reused row never keeps a stale colour.
            if (orderInWork.getOrderUploadStatus() == OrderInWork.STATUS_UPLOADING) {
                tvOrderNumber.setTextColor(ResourceUtils.getColor(R.color.text_blue));
                tvStatus.setTextColor(ResourceUtils.getColor(R.color.text_blue));
            } else {
                tvOrderNumber.setTextColor(ResourceUtils.getColor(R.color.text_light_black));
                tvStatus.setTextColor(ResourceUtils.getColor(R.color.text_light_black));
            }
        }

    }

}
