/*
 * Binds a waybill business-row holder to its views. Construction looks up the type, time and money
 * text views and reads the two signed-amount format strings from the row's resources. Unbind
 * clears only the three views.
 */
package com.sytavio.driver.components.personalcenter.finance.adapter;

import com.sytavio.driver.R;

import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

public class BillWaybillDetailAdapter$BusinessViewHolder_ViewBinding
  implements Unbinder
{
  private BillWaybillDetailAdapter.BusinessViewHolder target;
  
  public BillWaybillDetailAdapter$BusinessViewHolder_ViewBinding(BillWaybillDetailAdapter.BusinessViewHolder target, View view)
  {
    this.target = target;
    target.tvType = Utils.findRequiredViewAsType(view, R.id.tv_type, "field 'tvType'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(view, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvMoney = Utils.findRequiredViewAsType(view, R.id.tv_money, "field 'tvMoney'", TextView.class);
    // The format strings come from the row view's own context, so they follow that context's
    // locale and configuration.
    Resources resources = view.getContext().getResources();
    target.mNegativeMoneyFormat = resources.getString(R.string.amount_with_negative_sign_format);
    target.mPositiveMoneyFormat = resources.getString(R.string.amount_with_positive_sign_format);
  }
  
  @Override
  public void unbind()
  {
    BillWaybillDetailAdapter.BusinessViewHolder viewHolder = target;
    // Returns early when already unbound, so repeated unbind calls do nothing.
    if (viewHolder == null) {
      return;
    }
    target = null;
    viewHolder.tvType = null;
    viewHolder.tvTime = null;
    viewHolder.tvMoney = null;
  }
}
