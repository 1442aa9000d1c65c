/*
 * Shows a second-handover waybill as a list of sites with work time, arrival time, waybill id and
 * settlement amount. A complete button appears once every site is finished. setWork stores the
 * waybill and redraws everything. Site taps, site confirms and the complete tap go to the
 * HandoverActionListener, each passing the stored waybill. Show, hide, resume and pause switch the
 * adapter's auto-refresh. setWork must come after onActivityCreated, since the adapter is created
 * there.
 */
package com.sytavio.driver.components.workbench;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.sytavio.driver.R;
import com.sytavio.driver.components.common.ui.WebViewActivity;
import com.sytavio.driver.components.workbench.adapter.SecondHandoverAdapter;
import com.sytavio.driver.components.workbench.bean.DistributionSite;
import com.sytavio.driver.components.workbench.bean.Work;
import com.sytavio.driver.components.workbench.order.OrderListActivity;

import d7.HandoverActionListener;

import app.util.ClickThrottle;
import app.util.DateUtils;
import app.util.ResourceUtils;

import base.BaseFragment;

/**
 * 二次交接Fragment
 */
public class SecondHandoverFragment extends BaseFragment {

  /**
   * These view fields are filled when the views are bound and set back to null when they are
   * unbound.
   */
  @BindView(R.id.layout_work)
  protected ViewGroup workLayout;

  @BindView(R.id.tv_workTime)
  protected TextView workTimeTv;
  @BindView(R.id.tv_arrivedTime)
  protected TextView arrivedTimeTv;
  @BindView(R.id.tv_waybillId)
  protected TextView waybillIdTv;
  @BindView(R.id.tv_orderList)
  protected TextView orderListTv;
  @BindView(R.id.tv_money)
  protected TextView moneyTv;
  @BindView(R.id.recyclerView)
  protected RecyclerView mRecyclerView;
  @BindView(R.id.btn_complete)
  protected Button completeBtn;

  @BindView(R.id.layout_empty)
  protected ViewGroup emptyLayout; //空订单布局

  @BindView(R.id.layout_take_delivery_order)
  protected LinearLayout takeDeliveryOrderLayout;

  private SecondHandoverAdapter adapter;

  /**
   * May be null; each dispatch checks it, so actions taken before setListener are dropped.
   */
  private HandoverActionListener listener;

  private final SecondHandoverAdapter.SiteActionListener siteClickListener =
          new SecondHandoverAdapter.SiteActionListener() {
    @Override
    public void onPrimaryAction(DistributionSite site) {
      if (listener != null) {
        listener.onSiteClick(work, site);
      }
    }

    @Override
    public void onConfirmAction(DistributionSite site) {
      if (listener != null) {
        // Site type 10 is confirmed through onConfirmSpecialSite, and every other type through
        // onConfirmSite.
        if (site.getType() == 10) {
          listener.onConfirmSpecialSite(work, site);
        } else {
          listener.onConfirmSite(work, site);
        }
      }
    }
  };

  /**
   * Null until setWork. The status and button helpers dereference it, so they are reached only
   * through bindWork.
   */
  private Work work = null;

  /**
   * Becoming visible turns auto-refresh on only for a bound waybill whose status is not 10.
   * Becoming hidden always turns it off.
   */
  private void updateAdapterState(boolean becomeVisible) {
    if (becomeVisible) {
      if (work != null && work.getStatus() != 10) {
        adapter.setAutoRefresh(true);
      }
    } else {
      adapter.setAutoRefresh(false);
    }
  }

  @Override
  protected int getLayoutId() {
    return R.layout.fragment_second_handover;
  }

  /**
   * 是否所有站点都已经交接完毕
   */
  private boolean allSitesFinished() {
    // A site counts as finished at status 30 or 40. With no sites at all the result is true.
    for (DistributionSite site : work.getPoints()) {
      if (site.getStatus() != 30 && site.getStatus() != 40) {
        return false;
      }
    }
    return true;
  }

  /**
   * 是否有站点已经交接完毕
   */
  private boolean hasFinishedSite() {
    // With no sites the result is false, so the pickup layout stays hidden.
    for (DistributionSite site : work.getPoints()) {
      if (site.getStatus() == 30 || site.getStatus() == 40) {
        return true;
      }
    }
    return false;
  }

  /**
   * 更新提交完成按钮
   */
  private void updateCompleteButton() {
    boolean lastShiftPassed = isLastShiftPassed();
    if (lastShiftPassed) {
      completeBtn.setText(R.string.submit_all_bills);
    } else {
      String lastShiftTimeText = DateUtils.reformat(work.getLastShiftTime(),
              "yyyy-MM-dd HH:mm:ss", "HH:mm");
      completeBtn.setText(getString(R.string.submit_all_bills_formatter, lastShiftTimeText));
    }
    // Enabled and visible are set independently. With all sites finished but the shift time still
    // ahead, the button shows that time and cannot be tapped.
    completeBtn.setEnabled(lastShiftPassed);
    completeBtn.setVisibility(allSitesFinished() ? View.VISIBLE : View.GONE);
  }

  /**
   * 更新取件单布局
   */
  private void updateTakeDeliveryLayout() {
    if (hasFinishedSite()) {
      takeDeliveryOrderLayout.setVisibility(View.VISIBLE);
    } else {
      takeDeliveryOrderLayout.setVisibility(View.GONE);
    }
  }

  /**
   * The parameter shadows the work field; setWork has already stored the same object.
   */
  private void bindWork(Work work) {
    String workTimeText = DateUtils.reformat(
            work.getFullWorkBeginTime(),
            "yyyy-MM-dd HH:mm:ss", "MM月dd日 HH:mm");
    workTimeTv.setText(workTimeText);
    String arrivedTimeText = DateUtils.reformat(
            work.getArrivedTime(),
            "yyyy-MM-dd HH:mm:ss", "HH:mm");
    // An empty result from reformat clears the arrival text instead of showing an empty formatted
    // label.
    if (TextUtils.isEmpty(arrivedTimeText)) {
      arrivedTimeTv.setText(null);
    } else {
      arrivedTimeTv.setText(ResourceUtils.getString(
              R.string.arrived_time_with_formatter,
              arrivedTimeText
      ));
    }
    waybillIdTv.setText(getString(R.string.show_waybill_id, work.getWaybillId()));
    updateTakeDeliveryLayout();
    // 更新提交完成按钮显示
    updateCompleteButton();

    adapter.setWork(work);

    // The item count comes from the adapter after setWork, so the empty layout appears exactly
    // when the adapter has no rows.
    if (adapter.getItemCount() <= 0) {
      moneyTv.setVisibility(View.GONE);
      orderListTv.setVisibility(View.GONE);

      mRecyclerView.setVisibility(View.GONE);
      emptyLayout.setVisibility(View.VISIBLE);
    } else {
      orderListTv.setVisibility(View.VISIBLE);

      mRecyclerView.setVisibility(View.VISIBLE);
      emptyLayout.setVisibility(View.GONE);

      String dealPriceDisplay = work.getDealPriceDisplay();
      // 没有结算金额时不显示统计信息
      if (TextUtils.isEmpty(dealPriceDisplay)) {
        moneyTv.setVisibility(View.GONE);
      } else {
        moneyTv.setText(getString(R.string.already_deal_amount_formatter, dealPriceDisplay));
        moneyTv.setVisibility(View.VISIBLE);
      }
    }
  }

  /**
   * 打开订单列表
   */
  private void openOrderList() {
    if (work == null) {
      return;
    }
    OrderListActivity.start(this, work.getWaybillId(), null, 1);
  }

  /**
   * 将提交完成事件交给监听器
   */
  private void dispatchWorkAction() {
    if (listener != null) {
      listener.onCompleteClick(work);
    }
  }

  @Override
  public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);

    adapter = new SecondHandoverAdapter(getActivity(), siteClickListener);
    mRecyclerView.setNestedScrollingEnabled(false);
    mRecyclerView.setAdapter(adapter);
  }

  @OnClick({
          R.id.btn_complete,
          R.id.tv_orderList,
          R.id.tv_server_phone,
  })
  protected void onClick(View view) {
    if (!ClickThrottle.isValidClick()) {
      return;
    }
    switch (view.getId()) {
      case R.id.tv_server_phone:
        // 点击查看运单链接
        if (work == null) {
          break;
        }
        WebViewActivity.launchUrl(getActivity(), "", work.getWaybillUrl());
        break;
      case R.id.tv_orderList:
        openOrderList();
        break;
      case R.id.btn_complete:
        dispatchWorkAction();
        break;
      default:
        break;
    }
  }

  @Override
  public void onHiddenChanged(boolean hidden) {
    super.onHiddenChanged(hidden);
    // Hidden is inverted, so showing the fragment enables refresh and hiding it disables refresh.
    updateAdapterState(!hidden);
  }

  @Override
  public void onPause() {
    super.onPause();
    updateAdapterState(false);
  }

  @Override
  public void onResume() {
    super.onResume();
    updateAdapterState(true);
  }

  /**
   * 提交完成按钮是否可点击状态
   */
  protected boolean isLastShiftPassed() {
    // An empty last-shift time counts as passed. Otherwise the current time must be later than the
    // parsed time.
    return TextUtils.isEmpty(work.getLastShiftTime())
            || System.currentTimeMillis() > DateUtils.toMillis(work.getLastShiftTime(),
            "yyyy-MM-dd HH:mm:ss");
  }

  /**
   * 设置运单数据
   */
  public void setWork(Work work) {
    this.work = work;
    // The adapter gets the waybill before bindWork, because bindWork reads adapter.getItemCount.
    adapter.setWork(work);
    bindWork(work);
  }

  /**
   * 设置处理事件监听器
   */
  public void setListener(HandoverActionListener listener) {
    this.listener = listener;
  }
}
