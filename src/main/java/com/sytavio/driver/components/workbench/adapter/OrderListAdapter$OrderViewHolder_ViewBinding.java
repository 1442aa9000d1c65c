/*
 * Fills the view fields of an OrderListAdapter.OrderViewHolder from its inflated item layout, and
 * later empties them again. The constructor looks up nineteen views by resource id in the given
 * source view, checking each one against its field's type, and keeps the holder as target. unbind
 * then drops that reference and sets every one of the same fields to null. The constructor must
 * run first, and unbind works only once per binding because a second call finds no target and
 * throws.
 */
package com.sytavio.driver.components.workbench.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.sytavio.driver.R;
import com.sytavio.driver.components.workbench.view.AddReceiptPicView;

import butterknife.internal.Utils;

public class OrderListAdapter$OrderViewHolder_ViewBinding implements Unbinder {
    /**
     * Holder being filled; it becomes null after unbind, and that is how a repeated unbind is
     * detected.
     */
    private OrderListAdapter.OrderViewHolder target;

    public OrderListAdapter$OrderViewHolder_ViewBinding(OrderListAdapter.OrderViewHolder target,
            View source) {
        this.target = target;

        // Each lookup uses butterknife's Utils, which throws when the id is absent from source or
        // the view has another class, so a layout missing any of these ids fails here rather than
        // at first use; the quoted field name only appears in that error text.
        target.tvOrderNumber = Utils.findRequiredViewAsType(source, R.id.tv_order_number, "field 'tvOrderNumber'", TextView.class);
        target.tvOrderType = Utils.findRequiredViewAsType(source, R.id.tv_order_type, "field 'tvOrderType'", TextView.class);
        target.tvUploadTime = Utils.findRequiredViewAsType(source, R.id.tv_upload_time, "field 'tvUploadTime'", TextView.class);
        target.tvStartLocation = Utils.findRequiredViewAsType(source, R.id.tv_start_location, "field 'tvStartLocation'", TextView.class);
        target.tvEndLocation = Utils.findRequiredViewAsType(source, R.id.tv_end_location, "field 'tvEndLocation'", TextView.class);
        target.labelCargoCount = Utils.findRequiredViewAsType(source, R.id.label_cargo_count, "field 'labelCargoCount'", TextView.class);
        target.tvCargoCount = Utils.findRequiredViewAsType(source, R.id.tv_cargo_count, "field 'tvCargoCount'", TextView.class);
        target.loadPointLayout = Utils.findRequiredViewAsType(source, R.id.loadPointLayout, "field 'loadPointLayout'", RelativeLayout.class);
        target.unloadPointLayout = Utils.findRequiredViewAsType(source, R.id.unloadPointLayout, "field 'unloadPointLayout'", RelativeLayout.class);
        target.tvOrderStatus = Utils.findRequiredViewAsType(source, R.id.tv_order_status, "field 'tvOrderStatus'", TextView.class);
        target.imgModify = Utils.findRequiredViewAsType(source, R.id.img_modify, "field 'imgModify'", ImageView.class);
        // viewDivider is typed as a plain View, so it is found without a class check.
        target.viewDivider = Utils.findRequiredView(source, R.id.viewDivider, "field 'viewDivider'");
        target.imagesLayout = Utils.findRequiredViewAsType(source, R.id.images_layout, "field 'imagesLayout'", LinearLayout.class);
        target.imagesGrid = Utils.findRequiredViewAsType(source, R.id.images_grid, "field 'imagesGrid'", AddReceiptPicView.class);
        target.tvDeliveryCommand = Utils.findRequiredViewAsType(source, R.id.tvDeliveryCommand, "field 'tvDeliveryCommand'", TextView.class);
        target.deliveryCommandLayout = Utils.findRequiredViewAsType(source, R.id.deliveryCommandLayout, "field 'deliveryCommandLayout'", LinearLayout.class);
        target.tvUpstairs = Utils.findRequiredViewAsType(source, R.id.tvUpstairs, "field 'tvUpstairs'", TextView.class);
        target.tvSetup = Utils.findRequiredViewAsType(source, R.id.tvSetup, "field 'tvSetup'", TextView.class);
        target.tvUpperWall = Utils.findRequiredViewAsType(source, R.id.tvUpperWall, "field 'tvUpperWall'", TextView.class);
    }

    @Override
    public void unbind() {
        // The holder is copied to a local before the field is cleared, so the nulling below still
        // reaches it while any later unbind sees null and throws.
        OrderListAdapter.OrderViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Every field set in the constructor is reset here so the holder stops referencing the
        // row's views; a field added to the constructor needs a matching line here.
        target.tvOrderNumber = null;
        target.tvOrderType = null;
        target.tvUploadTime = null;
        target.tvStartLocation = null;
        target.tvEndLocation = null;
        target.labelCargoCount = null;
        target.tvCargoCount = null;
        target.loadPointLayout = null;
        target.unloadPointLayout = null;
        target.tvOrderStatus = null;
        target.imgModify = null;
        target.viewDivider = null;
        target.imagesLayout = null;
        target.imagesGrid = null;
        target.tvDeliveryCommand = null;
        target.deliveryCommandLayout = null;
        target.tvUpstairs = null;
        target.tvSetup = null;
        target.tvUpperWall = null;
    }
}
