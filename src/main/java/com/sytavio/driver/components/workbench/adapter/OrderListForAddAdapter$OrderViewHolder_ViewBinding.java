package com.sytavio.driver.components.workbench.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.sytavio.driver.R;
import com.sytavio.driver.components.workbench.view.AddReceiptPicView;

import binding.ViewFinder;

public class OrderListForAddAdapter$OrderViewHolder_ViewBinding implements Unbinder {
    private OrderListForAddAdapter.OrderViewHolder target;

    public OrderListForAddAdapter$OrderViewHolder_ViewBinding(OrderListForAddAdapter.OrderViewHolder target,
            View source) {
        this.target = target;

        target.tvOrderNumber = ViewFinder.findRequiredViewAsType(source, R.id.tv_order_number, "field 'tvOrderNumber'", TextView.class);
        target.tvOrderType = ViewFinder.findRequiredViewAsType(source, R.id.tv_order_type, "field 'tvOrderType'", TextView.class);
        target.tvUploadTime = ViewFinder.findRequiredViewAsType(source, R.id.tv_upload_time, "field 'tvUploadTime'", TextView.class);
        target.tvStartLocation = ViewFinder.findRequiredViewAsType(source, R.id.tv_start_location, "field 'tvStartLocation'", TextView.class);
        target.tvEndLocation = ViewFinder.findRequiredViewAsType(source, R.id.tv_end_location, "field 'tvEndLocation'", TextView.class);
        target.labelCargoCount = ViewFinder.findRequiredViewAsType(source, R.id.label_cargo_count, "field 'labelCargoCount'", TextView.class);
        target.tvCargoCount = ViewFinder.findRequiredViewAsType(source, R.id.tv_cargo_count, "field 'tvCargoCount'", TextView.class);
        target.loadPointLayout = ViewFinder.findRequiredViewAsType(source, R.id.loadPointLayout, "field 'loadPointLayout'", RelativeLayout.class);
        target.unloadPointLayout = ViewFinder.findRequiredViewAsType(source, R.id.unloadPointLayout, "field 'unloadPointLayout'", RelativeLayout.class);
        // viewDivider is declared as a plain View, so no type is requested.
        target.viewDivider = ViewFinder.findRequiredView(source, R.id.viewDivider, "field 'viewDivider'");
        target.imagesLayout = ViewFinder.findRequiredViewAsType(source, R.id.images_layout, "field 'imagesLayout'", LinearLayout.class);
        target.layoutAddPic = ViewFinder.findRequiredViewAsType(source, R.id.layout_add_pic, "field 'layoutAddPic'", AddReceiptPicView.class);
        target.tvDeliveryCommand = ViewFinder.findRequiredViewAsType(source, R.id.tvDeliveryCommand, "field 'tvDeliveryCommand'", TextView.class);
        target.deliveryCommandLayout = ViewFinder.findRequiredViewAsType(source, R.id.deliveryCommandLayout, "field 'deliveryCommandLayout'", LinearLayout.class);
        target.tvUpstairs = ViewFinder.findRequiredViewAsType(source, R.id.tvUpstairs, "field 'tvUpstairs'", TextView.class);
        target.tvSetup = ViewFinder.findRequiredViewAsType(source, R.id.tvSetup, "field 'tvSetup'", TextView.class);
        target.tvUpperWall = ViewFinder.findRequiredViewAsType(source, R.id.tvUpperWall, "field 'tvUpperWall'", TextView.class);
    }

    @Override
    public void unbind() {
        OrderListForAddAdapter.OrderViewHolder target = this.target;
        // Unbinding twice throws. target is cleared first, so this instance cannot be reused.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Drops the holder's references to its views. A later bind on this holder would read null
        // fields.
        target.tvOrderNumber = null;
        target.tvOrderType = null;
        target.tvUploadTime = null;
        target.tvStartLocation = null;
        target.tvEndLocation = null;
        target.labelCargoCount = null;
        target.tvCargoCount = null;
        target.loadPointLayout = null;
        target.unloadPointLayout = null;
        target.viewDivider = null;
        target.imagesLayout = null;
        target.layoutAddPic = null;
        target.tvDeliveryCommand = null;
        target.deliveryCommandLayout = null;
        target.tvUpstairs = null;
        target.tvSetup = null;
        target.tvUpperWall = null;
    }
}
