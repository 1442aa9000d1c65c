/*
 * Connects an AllOrderViewHolder to the views of one inflated row. The constructor looks up each
 * required view by id, stores it in the matching holder field, and resolves two colors from the
 * row's context. unbind() later clears those view references so the holder stops keeping the row's
 * views, and it does this only once.
 */
package com.sytavio.driver.components.workbench.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sytavio.driver.R;

public class AllAddOrderAdapter$AllOrderViewHolder_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and cleared by unbind; while it is null, unbind does nothing.
     */
    private AllAddOrderAdapter.AllOrderViewHolder holder;

    /**
     * Utils.findRequiredViewAsType throws an error naming the field if an id is missing from the
     * layout or its view has another type. So the inflated layout must contain all ten ids with
     * matching view classes.
     */
    public AllAddOrderAdapter$AllOrderViewHolder_ViewBinding(AllAddOrderAdapter.AllOrderViewHolder holder, View view) {
        this.holder = holder;
        holder.typeIv = Utils.findRequiredViewAsType(view, R.id.type_icon, "field 'typeIv'", ImageView.class);
        holder.statusTv = Utils.findRequiredViewAsType(view, R.id.status, "field 'statusTv'", TextView.class);
        holder.timeTv = Utils.findRequiredViewAsType(view, R.id.time, "field 'timeTv'", TextView.class);
        holder.destinationAddressTv = Utils.findRequiredViewAsType(view, R.id.destination_address, "field 'destinationAddressTv'", TextView.class);
        holder.distanceIv = Utils.findRequiredViewAsType(view, R.id.distance, "field 'distanceIv'", ImageView.class);
        holder.operationLayout = Utils.findRequiredViewAsType(view, R.id.layout_operation, "field 'operationLayout'", LinearLayout.class);
        holder.btnModifyReceipt = Utils.findRequiredViewAsType(view, R.id.btn_modify_receipt, "field 'btnModifyReceipt'", TextView.class);
        holder.btnNoNeedDispatch = Utils.findRequiredViewAsType(view, R.id.btn_no_need_dispatch, "field 'btnNoNeedDispatch'", TextView.class);
        holder.buttonLayout = Utils.findRequiredViewAsType(view, R.id.btn_distribuition_layout, "field 'buttonLayout'", ViewGroup.class);
        holder.primaryBtn = Utils.findRequiredViewAsType(view, R.id.btn_distribuition_primary, "field 'primaryBtn'", Button.class);

        // The colors come from the row view's own context. They are plain ints, so unbind leaves
        // them as they are.
        Context context = view.getContext();
        holder.accentColor = ContextCompat.getColor(context, R.color.accent_color);
        holder.grayColor = ContextCompat.getColor(context, R.color.text_info);
    }

    @Override
    public void unbind() {
        AllAddOrderAdapter.AllOrderViewHolder holder = this.holder;
        // A second call finds the field already null and returns at once, so calling unbind twice
        // does no harm.
        if (holder == null) {
            return;
        }
        // The field is cleared before the views, so the holder is released even though the body
        // below cannot fail partway.
        this.holder = null;
        holder.typeIv = null;
        holder.statusTv = null;
        holder.timeTv = null;
        holder.destinationAddressTv = null;
        holder.distanceIv = null;
        holder.operationLayout = null;
        holder.btnModifyReceipt = null;
        holder.btnNoNeedDispatch = null;
        holder.buttonLayout = null;
        holder.primaryBtn = null;
    }
}
