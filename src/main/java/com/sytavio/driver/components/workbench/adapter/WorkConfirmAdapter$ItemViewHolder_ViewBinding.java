/*
 * Looks up the three row views of WorkConfirmAdapter.ItemViewHolder in the item view and stores
 * them into the holder's fields, and unbind later releases them. The holder's bind code needs
 * these fields, so it can only work after this constructor has run and before unbind sets them to
 * null.
 */
package com.sytavio.driver.components.workbench.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.sytavio.driver.R;

import butterknife.internal.Utils;

public class WorkConfirmAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private WorkConfirmAdapter.ItemViewHolder target;

  public WorkConfirmAdapter$ItemViewHolder_ViewBinding(WorkConfirmAdapter.ItemViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType fails with the quoted field name in its message if the id is missing
    // or the view found is not a TextView.
    target.timeTv = Utils.findRequiredViewAsType(source, R.id.dispatch_list_item_message_time_tv, "field 'timeTv'", TextView.class);
    target.addressTv = Utils.findRequiredViewAsType(source, R.id.dispatch_list_item_message_address_tv, "field 'addressTv'", TextView.class);
    target.rejectTv = Utils.findRequiredViewAsType(source, R.id.dispatch_list_item_message_reject_tv, "field 'rejectTv'", TextView.class);
  }

  @Override
  public void unbind() {
    WorkConfirmAdapter.ItemViewHolder target = this.target;
    this.target = null;

    target.timeTv = null;
    target.addressTv = null;
    target.rejectTv = null;
  }

}
