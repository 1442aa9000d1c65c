/*
 * Wires a receipt-picture row's views into the holder's fields and later releases them. The
 * constructor fills the three fields from the row's root view, and unbind clears them and the
 * stored target.
 */
package com.sytavio.driver.components.workbench.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.sytavio.driver.R;
import com.sytavio.driver.components.workbench.view.AddReceiptPicView;

import butterknife.internal.Utils;

public class OrderReceiptPictureAdapter$ViewHolder_ViewBinding implements Unbinder {
    private OrderReceiptPictureAdapter.ViewHolder target;

    public OrderReceiptPictureAdapter$ViewHolder_ViewBinding(OrderReceiptPictureAdapter.ViewHolder holder, View source) {
        this.target = holder;
        // A missing id, or a view of another type, makes this lookup throw with the quoted field
        // name in its message.
        holder.layoutAddPic = Utils.findRequiredViewAsType(source, R.id.layout_add_pic, "field 'layoutAddPic'", AddReceiptPicView.class);
        holder.tvOrderNumber = Utils.findRequiredViewAsType(source, R.id.tv_order_number, "field 'tvOrderNumber'", TextView.class);
        holder.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
    }

    @Override
    public void unbind() {
        OrderReceiptPictureAdapter.ViewHolder holder = this.target;
        // The target is null only after an earlier unbind, so a second call fails here.
        if (holder == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        holder.layoutAddPic = null;
        holder.tvOrderNumber = null;
        holder.tvStatus = null;
    }
}
