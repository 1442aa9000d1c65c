/*
 * Binds a bill-list row holder to the views of its row: the number, status and title texts, plus
 * the money container with its unpaid and paid amount texts. Unbind clears every one of them.
 */
package com.sytavio.driver.components.personalcenter.finance.adapter;

import com.sytavio.driver.R;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

public class MyBillListAdapter$ViewHolder_ViewBinding
  implements Unbinder
{
  private MyBillListAdapter.ViewHolder target;
  
  public MyBillListAdapter$ViewHolder_ViewBinding(MyBillListAdapter.ViewHolder target, View view)
  {
    this.target = target;
    target.tvNumber = Utils.findRequiredViewAsType(view, R.id.tv_number, "field 'tvNumber'", TextView.class);
    target.tvStatus = Utils.findRequiredViewAsType(view, R.id.tv_status, "field 'tvStatus'", TextView.class);
    target.tvBill = Utils.findRequiredViewAsType(view, R.id.tv_bill, "field 'tvBill'", TextView.class);
    // moneyLayout is looked up as a LinearLayout so the holder can show or hide the whole amount
    // block as one unit, in place of the status text.
    target.moneyLayout = Utils.findRequiredViewAsType(view, R.id.money_layout, "field 'moneyLayout'", LinearLayout.class);
    target.tvNoPayMoney = Utils.findRequiredViewAsType(view, R.id.tv_no_pay_money, "field 'tvNoPayMoney'", TextView.class);
    target.tvHavePayMoney = Utils.findRequiredViewAsType(view, R.id.tv_have_pay_money, "field 'tvHavePayMoney'", TextView.class);
  }
  
  @Override
  public void unbind()
  {
    MyBillListAdapter.ViewHolder viewHolder = target;
    // A null target means unbind has already run, so later calls return without touching the
    // holder.
    if (viewHolder == null) {
      return;
    }
    target = null;
    viewHolder.tvNumber = null;
    viewHolder.tvStatus = null;
    viewHolder.tvBill = null;
    viewHolder.moneyLayout = null;
    viewHolder.tvNoPayMoney = null;
    viewHolder.tvHavePayMoney = null;
  }
}
