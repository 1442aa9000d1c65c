/*
 * Lists the business entries of one waybill bill, one row per ItemBean. onCreateViewHolder
 * inflates the business row layout into a BusinessViewHolder. bind writes the entry's type and
 * creation time as given, then passes the amount to bindMoney, which chooses the sign formatting.
 */
package com.sytavio.driver.components.personalcenter.finance.adapter;

import com.sytavio.driver.R;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;

import com.sytavio.driver.components.personalcenter.finance.bean.BillWaybillDetail;

import recycler.BaseRecyclerAdapter;
import app.base.BaseViewHolder;

public class BillWaybillDetailAdapter
  extends BaseRecyclerAdapter<BillWaybillDetail.ItemBean, BillWaybillDetailAdapter.BusinessViewHolder>
{
  public BillWaybillDetailAdapter(Context context)
  {
    super(context);
  }
  
  @Override
  public BusinessViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
  {
    return new BusinessViewHolder(this, LayoutInflater.from(parent.getContext()).inflate(R.layout.item_bill_waybill_business, parent, false));
  }
  
  /**
   * Static, unlike the holders of the other adapters here, because it needs nothing from the
   * adapter: its format strings are injected as its own fields.
   */
  static class BusinessViewHolder
    extends BaseViewHolder<BillWaybillDetail.ItemBean>
  {
    @BindString(R.string.amount_with_negative_sign_format)
    protected String mNegativeMoneyFormat;
    @BindString(R.string.amount_with_positive_sign_format)
    protected String mPositiveMoneyFormat;
    @BindView(R.id.tv_money)
    protected TextView tvMoney;
    @BindView(R.id.tv_time)
    protected TextView tvTime;
    @BindView(R.id.tv_type)
    protected TextView tvType;
    
    private BusinessViewHolder(BaseRecyclerAdapter<BillWaybillDetail.ItemBean, BusinessViewHolder> adapter, View view)
    {
      super(adapter, view);
    }
    
    // Amounts that already carry a minus sign are shown as they are; others get the positive format
    private void bindMoney(BillWaybillDetail.ItemBean itemBean)
    {
      String moneyDisplay = itemBean.getMoneyDisplay();
      // The check looks for a minus anywhere in the text. So "-12.00" is shown unchanged, while
      // "12.00" is inserted into mPositiveMoneyFormat. A null display text would throw a
      // NullPointerException here.
      if (itemBean.getMoneyDisplay().contains("-"))
      {
        tvMoney.setText(moneyDisplay);
        return;
      }
      tvMoney.setText(String.format(mPositiveMoneyFormat, new Object[] { moneyDisplay }));
    }
    
    @Override
    public void bind(BillWaybillDetail.ItemBean itemBean)
    {
      tvType.setText(itemBean.getTypeDisplay());
      tvTime.setText(itemBean.getCreatedAt());
      bindMoney(itemBean);
    }
  }
}
