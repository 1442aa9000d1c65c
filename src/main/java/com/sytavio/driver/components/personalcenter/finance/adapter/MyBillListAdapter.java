/*
 * Lists the user's bills, one row per Bill. onCreateViewHolder inflates the bill row into a
 * holder. bind writes the bill number and a project-and-period title, then branches on the numeric
 * status. Status 20 hides the status text and shows the unpaid and paid amounts. Any other status
 * shows the status text in a colour chosen by its value.
 */
package com.sytavio.driver.components.personalcenter.finance.adapter;

import com.sytavio.driver.R;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.sytavio.driver.components.personalcenter.finance.bean.Bill;

import app.util.ResourceUtils;

import recycler.BaseRecyclerAdapter;
import app.base.BaseViewHolder;

public class MyBillListAdapter
  extends BaseRecyclerAdapter<Bill, MyBillListAdapter.ViewHolder>
{
  public MyBillListAdapter(Context context)
  {
    super(context);
  }
  
  @Override
  public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
  {
    return new ViewHolder(this, LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my_bill, parent, false));
  }
  
  /**
   * An inner class rather than a static one, so bind can reach the enclosing adapter's mContext
   * for string templates and colours.
   */
  class ViewHolder
    extends BaseViewHolder<Bill>
  {
    @BindView(R.id.money_layout)
    protected LinearLayout moneyLayout;
    @BindView(R.id.tv_bill)
    protected TextView tvBill;
    @BindView(R.id.tv_have_pay_money)
    protected TextView tvHavePayMoney;
    @BindView(R.id.tv_no_pay_money)
    protected TextView tvNoPayMoney;
    @BindView(R.id.tv_number)
    protected TextView tvNumber;
    @BindView(R.id.tv_status)
    protected TextView tvStatus;
    
    private ViewHolder(BaseRecyclerAdapter<Bill, MyBillListAdapter.ViewHolder> adapter, View view)
    {
      super(adapter, view);
    }
    
    @Override
    public void bind(Bill bill)
    {
      tvNumber.setText(ResourceUtils.getString(R.string.bill_id_format, new Object[] { bill.getBillId() }));
      String projectName = bill.getProjectName();
      String period = bill.getPeriod();
      tvBill.setText(MyBillListAdapter.this.mContext.getString(R.string.project_period, new Object[] { projectName, period }));
      int status = bill.getStatus();
      // Status 20 shows the paid / unpaid amounts instead of the status text
      if (status == 20)
      {
        // Both visibilities are set in each branch because RecyclerView reuses holders. Setting
        // only one would leave a recycled row showing the previous bill's layout.
        tvStatus.setVisibility(View.GONE);
        moneyLayout.setVisibility(View.VISIBLE);
        tvNoPayMoney.setText(ResourceUtils.getString(R.string.risk_wallet_bills, new Object[] { bill.getNoPaidMoneyDisplay() }));
        tvHavePayMoney.setText(ResourceUtils.getString(R.string.paid_money_format, new Object[] { bill.getHasPaidMoneyDisplay() }));
      }
      else
      {
        tvStatus.setVisibility(View.VISIBLE);
        moneyLayout.setVisibility(View.GONE);
        tvStatus.setText(bill.getStatusDisplay());
        // Status 50 gets the green colour and 10 the blue one. Every other status except 20, for
        // example 30, falls through to light black, so each path sets a colour and no recycled row
        // keeps a stale one.
        if (status == 50) {
          tvStatus.setTextColor(MyBillListAdapter.this.mContext.getResources().getColor(R.color.bill_settled_green));
          return;
        }
        if (status == 10) {
          tvStatus.setTextColor(MyBillListAdapter.this.mContext.getResources().getColor(R.color.text_blue));
        } else {
          tvStatus.setTextColor(MyBillListAdapter.this.mContext.getResources().getColor(R.color.text_light_black));
        }
      }
    }
  }
}
