/*
 * Butter Knife binding for the bill detail activity. The constructor finds each view by id in the
 * source view, assigns it to the activity's fields and hooks the confirm button's clicks to the
 * activity's onClick. unbind clears the fields and the click listener and drops the activity, so
 * it may run only once.
 */
package com.sytavio.driver.components.personalcenter.finance;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.sytavio.driver.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class BillDetailInProjectActivity_ViewBinding implements Unbinder {

  private BillDetailInProjectActivity target;
  private View confirmView;

  public BillDetailInProjectActivity_ViewBinding(BillDetailInProjectActivity target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", XRecyclerView.class);
    target.tvWaitingForMoney = Utils.findRequiredViewAsType(source, R.id.tvWaitingForMoney, "field 'tvWaitingForMoney'", TextView.class);
    target.tvPaidMoney = Utils.findRequiredViewAsType(source, R.id.tvPaidMoney, "field 'tvPaidMoney'", TextView.class);
    target.tvTotalMoney = Utils.findRequiredViewAsType(source, R.id.tvTotalMoney, "field 'tvTotalMoney'", TextView.class);
    target.bottomLayout = Utils.findRequiredViewAsType(source, R.id.bottomLayout, "field 'bottomLayout'", LinearLayout.class);
    target.infoLayout = Utils.findRequiredViewAsType(source, R.id.infoLayout, "field 'infoLayout'", RelativeLayout.class);
    target.tvMoneyInfo = Utils.findRequiredViewAsType(source, R.id.tvMoneyInfo, "field 'tvMoneyInfo'", TextView.class);
    // The confirm button is looked up once and serves both as the btnConfirm field and as the
    // click source. The description text names both uses, so a missing view reports both.
    View view = Utils.findRequiredView(source, R.id.btnConfirm, "field 'btnConfirm' and method 'onClick'");
    target.btnConfirm = Utils.castView(
            view,
            R.id.btnConfirm, "field 'btnConfirm'", Button.class);
    confirmView = view;
    // DebouncingOnClickListener passes each click to the activity's onClick with the clicked view,
    // and onClick checks that view's id.
    confirmView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  public void unbind() {
    BillDetailInProjectActivity target = this.target;
    if (target == null) {
        throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.mRecyclerView = null;
    target.tvWaitingForMoney = null;
    target.tvPaidMoney = null;
    target.tvTotalMoney = null;
    target.bottomLayout = null;
    target.infoLayout = null;
    target.tvMoneyInfo = null;
    target.btnConfirm = null;

    // The listener is detached from the saved view because target.btnConfirm is already null at
    // this point.
    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
