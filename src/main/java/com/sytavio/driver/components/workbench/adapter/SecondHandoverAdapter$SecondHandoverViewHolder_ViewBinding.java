/*
 * Binds the second-handover row's views and two colours into the holder, and releases the views
 * again. The constructor looks up eleven views by id. It then resolves the accent and info colours
 * through ContextCompat with the row view's context and stores them as plain ints, which the
 * holder uses when colouring the time text. unbind clears the target and all eleven view fields.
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

import com.sytavio.driver.R;

import butterknife.internal.Utils;

public class SecondHandoverAdapter$SecondHandoverViewHolder_ViewBinding implements Unbinder {
    private SecondHandoverAdapter.SecondHandoverViewHolder target;

    public SecondHandoverAdapter$SecondHandoverViewHolder_ViewBinding(SecondHandoverAdapter.SecondHandoverViewHolder
                                                                               holder, View source) {
        this.target = holder;
        // Each lookup throws, naming the quoted field, if the id is absent or the view is not of
        // the requested type. A layout mismatch therefore fails here rather than as a null later
        // in bind.
        holder.typeIv = Utils.findRequiredViewAsType(source, R.id.type_iv, "field 'typeIv'", ImageView.class);
        holder.statusTv = Utils.findRequiredViewAsType(source, R.id.status_tv, "field 'statusTv'", TextView.class);
        holder.timeTv = Utils.findRequiredViewAsType(source, R.id.time_tv, "field 'timeTv'", TextView.class);
        holder.takePhotoIv = Utils.findRequiredViewAsType(source, R.id.take_photo_iv, "field 'takePhotoIv'", ImageView.class);
        holder.destinationAddressTv = Utils.findRequiredViewAsType(source, R.id.destination_address_tv, "field 'destinationAddressTv'", TextView.class);
        holder.destinationAddressLayout = Utils.findRequiredViewAsType(source, R.id.destination_address_layout, "field 'destinationAddressLayout'", LinearLayout.class);
        holder.distanceIv = Utils.findRequiredViewAsType(source, R.id.distance_iv, "field 'distanceIv'", ImageView.class);
        holder.contactsTv = Utils.findRequiredViewAsType(source, R.id.contacts_tv, "field 'contactsTv'", TextView.class);
        holder.secondContactsTv = Utils.findRequiredViewAsType(source, R.id.second_contacts_tv, "field 'secondContactsTv'", TextView.class);
        holder.buttonLayout = Utils.findRequiredViewAsType(source, R.id.button_layout, "field 'buttonLayout'", ViewGroup.class);
        holder.primaryBtn = Utils.findRequiredViewAsType(source, R.id.primary_btn, "field 'primaryBtn'", Button.class);
        // The colours are read once per holder from the row's context, so that context's resources
        // and theme decide the values.
        Context context = source.getContext();
        holder.accentColor = ContextCompat.getColor(context, R.color.accent_color);
        holder.grayColor = ContextCompat.getColor(context, R.color.text_info);
    }

    @Override
    public void unbind() {
        SecondHandoverAdapter.SecondHandoverViewHolder holder = this.target;
        // Null only after a prior unbind, so a second call throws. The two colour ints are left as
        // they are.
        if (holder == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        holder.typeIv = null;
        holder.statusTv = null;
        holder.timeTv = null;
        holder.takePhotoIv = null;
        holder.destinationAddressTv = null;
        holder.destinationAddressLayout = null;
        holder.distanceIv = null;
        holder.contactsTv = null;
        holder.secondContactsTv = null;
        holder.primaryBtn = null;
        holder.buttonLayout = null;
    }
}
