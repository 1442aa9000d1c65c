/*
 * Assigns each widget field of the row view holder by looking up a required view in the inflated
 * item view by resource id and casting it to the field's type, then resolves two color ints
 * through the item view's context. The constructor does all of the binding work. `unbind` only
 * drops the holder reference and leaves the assigned fields in place.
 */
package com.sytavio.driver.components.workbench.adapter;

import com.sytavio.driver.R;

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

import butterknife.internal.Utils;

public class AllIssueOrderAdapter$AllIssueOrderViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder whose fields the constructor fills; `unbind` sets it to null.
   */
  private AllIssueOrderAdapter.AllIssueOrderViewHolder target;

  public AllIssueOrderAdapter$AllIssueOrderViewHolder_ViewBinding(
      AllIssueOrderAdapter.AllIssueOrderViewHolder target, View source) {
    this.target = target;

    // Each lookup is the required kind, so an id absent from the layout fails at construction and
    // reports the quoted field description, rather than leaving the field null.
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
    // Colors are resolved from the item view's own context, so they match the resources that view
    // was inflated with.
    Context context = source.getContext();
    target.accentColor = ContextCompat.getColor(context, R.color.accent_color);
    target.grayColor = ContextCompat.getColor(context, R.color.text_info);
  }

  public void unbind() {
    // Only the reference is cleared; the views and colors already assigned to the holder stay
    // assigned.
    target = null;
  }
}
