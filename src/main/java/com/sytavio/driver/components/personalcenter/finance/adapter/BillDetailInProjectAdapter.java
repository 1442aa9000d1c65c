/*
 * Lists the waybills of one project bill in a RecyclerView, one row per OneWaybillBean.
 * onCreateViewHolder inflates the row layout and builds a holder whose constructor binds the row's
 * text views. The base adapter then hands each bean to bind, which fills in the waybill id, the
 * two formatted amounts and the date.
 */
package com.sytavio.driver.components.personalcenter.finance.adapter;

import com.sytavio.driver.R;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sytavio.driver.components.personalcenter.finance.bean.BillDetailInProject;

import app.util.NumberUtils;
import app.util.ResourceUtils;

import recycler.BaseRecyclerAdapter;
import app.base.BaseViewHolder;

public class BillDetailInProjectAdapter
  extends BaseRecyclerAdapter<BillDetailInProject.OneWaybillBean, BillDetailInProjectAdapter.ViewHolder>
{
  public BillDetailInProjectAdapter(Context context)
  {
    super(context);
  }
  
  @Override
  public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
  {
    // Inflating against the parent with attachToRoot false gives the row the RecyclerView's layout
    // params but leaves attaching the row to the RecyclerView itself.
    return new ViewHolder(this, LayoutInflater.from(parent.getContext()).inflate(R.layout.item_bill_detail_in_project, parent, false));
  }
  
  /**
   * An inner class rather than a static one, so bind can reach the enclosing adapter's mContext
   * for the money templates.
   */
  class ViewHolder
    extends BaseViewHolder<BillDetailInProject.OneWaybillBean>
  {
    @BindView(R.id.tv_have_pay_money)
    protected TextView tvHavePayMoney;
    @BindView(R.id.tv_time)
    protected TextView tvTime;
    @BindView(R.id.tv_waiting_for_money)
    protected TextView tvWaitingForMoney;
    @BindView(R.id.tv_waybill_id)
    protected TextView tvWaybillId;
    
    private ViewHolder(BaseRecyclerAdapter<BillDetailInProject.OneWaybillBean, BillDetailInProjectAdapter.ViewHolder> adapter, View view)
    {
      super(adapter, view);
      // Binding here, right after the base constructor, fills the four annotated text views before
      // bind can ever write to them.
      ButterKnife.bind(this, view);
    }
    
    @Override
    public void bind(BillDetailInProject.OneWaybillBean bean)
    {
      tvWaybillId.setText(ResourceUtils.getString(R.string.waybill_id_format, new Object[] { bean.getWaybillId() }));
      // Both amounts pass through NumberUtils.formatMoney before going into their string templates.
      // The date is shown exactly as the bean holds it.
      tvWaitingForMoney.setText(BillDetailInProjectAdapter.this.mContext.getString(R.string.amount_with_unit_format, new Object[] { NumberUtils.formatMoney(bean.getFlowTotalMoneyDisplay()) }));
      tvHavePayMoney.setText(BillDetailInProjectAdapter.this.mContext.getString(R.string.paid_money_format, new Object[] { NumberUtils.formatMoney(bean.getHasPaidMoneyDisplay()) }));
      tvTime.setText(bean.getHappenedDate());
    }
  }
}
