/*
 * Binds each view field of an order-list row holder to its view in the inflated row, and later
 * clears those references. The constructor looks up every required view by id and casts it to the
 * field's type, then resolves two colors from the row's context. unbind drops the holder and each
 * view field, but leaves the two color ints, which hold no view reference.
 */
package com.sytavio.driver.components.workbench.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.sytavio.driver.R;

import butterknife.internal.Utils;

public class AllOrderAdapter$AllOrderViewHolder_ViewBinding implements Unbinder {
    /**
     * Holder whose fields are filled in; null once unbind has run.
     */
    private AllOrderAdapter.AllOrderViewHolder target;

    /**
     * Each lookup is required: a missing id or a view of another type makes the lookup fail, and
     * the quoted field name labels that failure.
     */
    public AllOrderAdapter$AllOrderViewHolder_ViewBinding(AllOrderAdapter.AllOrderViewHolder target, View source) {
        this.target = target;
        target.typeIv = Utils.findRequiredViewAsType(source, R.id.type_iv, "field 'typeIv'", ImageView.class);
        target.statusTv = Utils.findRequiredViewAsType(source, R.id.status_tv, "field 'statusTv'", TextView.class);
        target.timeTv = Utils.findRequiredViewAsType(source, R.id.time_tv, "field 'timeTv'", TextView.class);
        target.destinationAddressTv = Utils.findRequiredViewAsType(source, R.id.destination_address_tv, "field 'destinationAddressTv'", TextView.class);
        target.destinationAddressLayout = Utils.findRequiredViewAsType(source, R.id.destination_address_layout, "field 'destinationAddressLayout'", LinearLayout.class);
        target.distanceIv = Utils.findRequiredViewAsType(source, R.id.distance_iv, "field 'distanceIv'", ImageView.class);
        target.contactsTv = Utils.findRequiredViewAsType(source, R.id.contacts_tv, "field 'contactsTv'", TextView.class);
        target.secondContactsTv = Utils.findRequiredViewAsType(source, R.id.second_contacts_tv, "field 'secondContactsTv'", TextView.class);
        target.orderCountTv = Utils.findRequiredViewAsType(source, R.id.order_count_tv, "field 'orderCountTv'", CheckedTextView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        target.buttonLayout = Utils.findRequiredViewAsType(source, R.id.button_layout, "field 'buttonLayout'", ViewGroup.class);
        target.primaryBtn = Utils.findRequiredViewAsType(source, R.id.primary_btn, "field 'primaryBtn'", Button.class);
        target.secondaryBtn = Utils.findRequiredViewAsType(source, R.id.secondary_btn, "field 'secondaryBtn'", Button.class);
        // Colors are read once per holder with the row's own context, so they come from that
        // context's resources and theme.
        Context context = source.getContext();
        target.accentColor = ContextCompat.getColor(context, R.color.accent_color);
        target.grayColor = ContextCompat.getColor(context, R.color.text_info);
    }

    @Override
    public void unbind() {
        // Copying the target into a local lets the fields be cleared after the instance reference
        // is nulled; a second unbind finds it null and throws.
        AllOrderAdapter.AllOrderViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.typeIv = null;
        target.statusTv = null;
        target.timeTv = null;
        target.destinationAddressTv = null;
        target.destinationAddressLayout = null;
        target.distanceIv = null;
        target.contactsTv = null;
        target.secondContactsTv = null;
        target.orderCountTv = null;
        target.mRecyclerView = null;
        target.buttonLayout = null;
        target.primaryBtn = null;
        target.secondaryBtn = null;
    }
}
