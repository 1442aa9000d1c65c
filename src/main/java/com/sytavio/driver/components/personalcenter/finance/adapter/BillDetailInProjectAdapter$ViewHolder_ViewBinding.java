/*
 * Connects the four text views of a project bill-detail row holder to their views in the row
 * layout, then clears them later. Construction fills the holder's fields, and unbind releases them
 * once.
 */
package com.sytavio.driver.components.personalcenter.finance.adapter;

import com.sytavio.driver.R;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

public class BillDetailInProjectAdapter$ViewHolder_ViewBinding
  implements Unbinder
{
  private BillDetailInProjectAdapter.ViewHolder target;
  
  /**
   * Each lookup throws an exception naming the field if the id is missing or is not a TextView, so
   * a row layout lacking any of these four ids cannot be bound.
   */
  public BillDetailInProjectAdapter$ViewHolder_ViewBinding(BillDetailInProjectAdapter.ViewHolder target, View view)
  {
    this.target = target;
    target.tvWaybillId = Utils.findRequiredViewAsType(view, R.id.tv_waybill_id, "field 'tvWaybillId'", TextView.class);
    target.tvWaitingForMoney = Utils.findRequiredViewAsType(view, R.id.tv_waiting_for_money, "field 'tvWaitingForMoney'", TextView.class);
    target.tvHavePayMoney = Utils.findRequiredViewAsType(view, R.id.tv_have_pay_money, "field 'tvHavePayMoney'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(view, R.id.tv_time, "field 'tvTime'", TextView.class);
  }
  
  @Override
  public void unbind()
  {
    BillDetailInProjectAdapter.ViewHolder viewHolder = target;
    // A second unbind finds target already null and returns, so the fields are cleared only once.
    if (viewHolder == null) {
      return;
    }
    target = null;
    viewHolder.tvWaybillId = null;
    viewHolder.tvWaitingForMoney = null;
    viewHolder.tvHavePayMoney = null;
    viewHolder.tvTime = null;
  }
}
