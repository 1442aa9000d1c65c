/*
 * Shows one row per order with its number, a reason line and an image strip where receipt pictures
 * can be added. A caller registers a PictureListener through setListener. Each bind replaces the
 * strip's add and picture-selected callbacks, so they report the order id of the item the holder
 * currently shows. onCreateViewHolder inflates the row layout, and the holder fills it in bind.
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
import com.sytavio.driver.components.workbench.order.bean.OrderListItem;
import com.sytavio.driver.components.workbench.view.AddReceiptPicView;

import app.util.ClickThrottle;
import app.util.ResourceUtils;

import java.util.ArrayList;
import java.util.List;

import recycler.BaseRecyclerAdapter;
import app.base.BaseViewHolder;

import cc.PhotoPickContract;

public class OrderReceiptPictureAdapter extends BaseRecyclerAdapter<OrderListItem, OrderReceiptPictureAdapter.ViewHolder> {

    /**
     * May be null. Both callbacks check it before use, so events are dropped until setListener is
     * called.
     */
    private PictureListener listener;

    public OrderReceiptPictureAdapter(Context context) {
        super(context);
    }

    public void setListener(PictureListener listener) {
        this.listener = listener;
    }

    @Override
    public OrderReceiptPictureAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_order_receipt_picture, parent, false);
        return new ViewHolder(this, view);
    }

    class ViewHolder extends BaseViewHolder<OrderListItem> {

        @BindView(R.id.tv_order_number)
        protected TextView tvOrderNumber;
        @BindView(R.id.tv_status)
        protected TextView tvStatus;
        @BindView(R.id.layout_add_pic)
        protected AddReceiptPicView layoutAddPic;

        private ViewHolder(BaseRecyclerAdapter<OrderListItem, ViewHolder> adapter, View itemView) {
            super(adapter, itemView);
        }

        @Override
        public void bind(OrderListItem item) {
            // The third-party id is preferred over the internal order id. If both are empty, the
            // number text is left as the row last showed it.
            if (!TextUtils.isEmpty(item.getThirdPartyId())) {
                tvOrderNumber.setText(ResourceUtils.getString(R.string.order_number, item.getThirdPartyId()));
            } else if (!TextUtils.isEmpty(item.getOrderId())) {
                tvOrderNumber.setText(ResourceUtils.getString(R.string.order_number, item.getOrderId()));
            }
            tvStatus.setTextColor(ResourceUtils.getColor(R.color.receipt_status_blue));
            tvStatus.setText(item.getReason());
            List<String> images = item.getImages();
            // A null image list is treated as empty, so the strip is still cleared and left
            // without images.
            if (images == null) {
                images = new ArrayList<>();
            }
            layoutAddPic.setEditMode(true, true);
            // The view's images are always cleared, so a reused row shows only this item's images.
            layoutAddPic.clearImages();
            if (!images.isEmpty()) {
                layoutAddPic.addImages(images);
            }
            // The callbacks are set again on every bind and capture this item. A recycled holder
            // therefore reports the order id of its current row, not an earlier one.
            layoutAddPic.getAdapter().setOnAddClickListener(new PhotoPickContract.PhotoPickListener() {
                @Override
                public void onAddClick() {
                    // ClickThrottle gate, so rapid repeat taps are ignored.
                    if (!ClickThrottle.isValidClick()) {
                        return;
                    }
                    if (listener != null) {
                        listener.onAddPictureClick(item.getOrderId());
                    }
                }
            });
            // Each picture the strip reports is passed on with this row's order id, without the
            // click throttle used for the add button.
            layoutAddPic.getAdapter().setOnPictureSelectedListener(new PhotoPickContract.OnPictureSelectedListener() {
                @Override
                public void onPictureSelected(String picture) {
                    if (listener != null) {
                        listener.onPictureAdded(item.getOrderId(), picture);
                    }
                }
            });
        }
    }

    /**
     * Receives the order id of the row whose add button was tapped, and the order id plus picture
     * value when a row's strip reports a selected picture.
     */
    public interface PictureListener {

        void onAddPictureClick(String orderId);

        void onPictureAdded(String orderId, String image);
    }

}
