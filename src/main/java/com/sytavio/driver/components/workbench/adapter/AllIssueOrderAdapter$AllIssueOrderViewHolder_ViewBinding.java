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

import butterknife.internal.Utils;

public class AllIssueOrderAdapter$AllIssueOrderViewHolder_ViewBinding implements Unbinder {
  private AllIssueOrderAdapter.AllIssueOrderViewHolder target;

  public AllIssueOrderAdapter$AllIssueOrderViewHolder_ViewBinding(
      AllIssueOrderAdapter.AllIssueOrderViewHolder target, View source) {
    this.target = target;

    target.typeIv = Utils.findRequiredViewAsType(source, 2131297798, "field 'typeIv'", ImageView.class);
    target.statusTv = Utils.findRequiredViewAsType(source, 2131297477, "field 'statusTv'", TextView.class);
    target.timeTv = Utils.findRequiredViewAsType(source, 2131297547, "field 'timeTv'", TextView.class);
    target.destinationAddressTv = Utils.findRequiredViewAsType(source, 2131296692, "field 'destinationAddressTv'", TextView.class);
    target.destinationAddressLayout = Utils.findRequiredViewAsType(source, 2131296691, "field 'destinationAddressLayout'", LinearLayout.class);
    target.distanceIv = Utils.findRequiredViewAsType(source, 2131296707, "field 'distanceIv'", ImageView.class);
    target.contactsTv = Utils.findRequiredViewAsType(source, 2131296635, "field 'contactsTv'", TextView.class);
    target.secondContactsTv = Utils.findRequiredViewAsType(source, 2131297410, "field 'secondContactsTv'", TextView.class);
    target.orderCountTv = Utils.findRequiredViewAsType(source, 2131297211, "field 'orderCountTv'", CheckedTextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, 2131297215, "field 'mRecyclerView'", RecyclerView.class);
    target.buttonLayout = Utils.findRequiredViewAsType(source, 2131296548, "field 'buttonLayout'", ViewGroup.class);
    target.primaryBtn = Utils.findRequiredViewAsType(source, 2131297275, "field 'primaryBtn'", Button.class);
    target.secondaryBtn = Utils.findRequiredViewAsType(source, 2131297418, "field 'secondaryBtn'", Button.class);
    // Colors are resolved once per holder from the item view's context.
    Context context = source.getContext();
    target.accentColor = ContextCompat.getColor(context, 2131099702);
    target.grayColor = ContextCompat.getColor(context, 2131099766);
  }

  public void unbind() {
    // Only drops the holder reference; the views already assigned stay in the holder's fields.
    target = null;
  }
}
