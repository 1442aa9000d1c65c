/*
 * Shows one delivery work as a header plus a list of its sites through AllOrderAdapter, and
 * forwards the adapter's three site actions to the HandoverActionListener. setWork stores the
 * shared work that those callbacks, the button handlers and onActivityResult use, then refreshes
 * the header, the complete button and the list. A request-1 result from the order list replaces
 * the matching site's orders. Adapter auto-refresh follows visibility and pause/resume, and stays
 * off for a work with status 10.
 */
package com.sytavio.driver.components.workbench;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.sytavio.driver.R;
import com.sytavio.driver.components.workbench.adapter.AllOrderAdapter;
import com.sytavio.driver.components.workbench.bean.DistributionSite;
import com.sytavio.driver.components.workbench.bean.Work;
import com.sytavio.driver.components.workbench.order.OrderListActivity;

import d7.HandoverActionListener;

import app.util.ClickThrottle;
import app.util.DateUtils;
import app.util.ResourceUtils;
import app.util.ToastUtils;

import java.util.Iterator;

import base.BaseFragment;

public class AllOrderFragment extends BaseFragment {
    @BindView(R.id.work_layout)
    protected ViewGroup workLayout;
    @BindView(R.id.work_time_Tv)
    protected TextView workTimeTv;
    @BindView(R.id.arrived_time_tv)
    protected TextView arrivedTimeTv;
    @BindView(R.id.waybill_id_Tv)
    protected TextView waybillIdTv;
    @BindView(R.id.order_list_Tv)
    protected TextView orderListTv;
    @BindView(R.id.money_Tv)
    protected TextView moneyTv;
    @BindView(R.id.recycler_view)
    protected RecyclerView mRecyclerView;
    @BindView(R.id.complete_btn)
    protected Button completeBtn;
    @BindView(R.id.empty_layout)
    protected ViewGroup emptyLayout;
    private AllOrderAdapter adapter;
    /**
     * The primary action arrives at the site, the secondary finishes it, and the status action
     * departs. All three are skipped while no presenter is set.
     */
    private final AllOrderAdapter.OnSiteActionListener siteListener = new AllOrderAdapter.OnSiteActionListener() {
        @Override
        public void onPrimaryAction(DistributionSite site) {
            if (presenter != null) {
                presenter.arriveSite(work, site);
            }
        }

        @Override
        public void onSecondaryAction(DistributionSite site) {
            if (presenter != null) {
                presenter.finishSite(work, site);
            }
        }

        @Override
        public void onStatusAction(DistributionSite site) {
            if (presenter != null) {
                // Type 10 sites depart by scan with no order check. Any other site must hold at
                // least one order; otherwise only a toast is shown and the presenter is not
                // called.
                if (site.getType() == 10) {
                    presenter.departSiteByScan(work, site);
                } else {
                    if (site.getOrderList() == null || site.getOrderList().isEmpty()) {
                        ToastUtils.show(R.string.tips_site_without_order);
                    } else {
                        presenter.departSite(work, site);
                    }
                }
            }
        }

    };

    private Work work = null;
    private HandoverActionListener presenter;

    private void setAutoRefresh(boolean autoRefresh) {
        if (autoRefresh) {
            // Turning on requires a loaded work whose status is not 10; turning off always
            // applies.
            if (work != null && work.getStatus() != 10) {
                adapter.setAutoRefresh(true);
            }
        } else {
            adapter.setAutoRefresh(false);
        }
    }

    private void updateCompleteButton(Work work) {
        // Starts true, so a work with no sites shows the button. Example: site statuses 30, 40, 20
        // stop the loop at 20 and hide it.
        boolean sitesCompleted = true;
        for (DistributionSite site : work.getPoints()) {
            if (site.getStatus() != 30 && site.getStatus() != 40) {
                sitesCompleted = false;
                break;
            }
        }
        completeBtn.setVisibility(sitesCompleted ? View.VISIBLE : View.GONE);
    }

    private void updateWorkInfo(Work work) {
        String workTime = DateUtils.convertFormat(
                work.getFullWorkBeginTime(), "yyyy-MM-dd HH:mm:ss",
                "MM\u6708dd\u65e5 HH:mm"
        );
        workTimeTv.setText(workTime);

        String arriveTimeText = DateUtils.convertFormat(
                work.getArrivedTime(),
                "yyyy-MM-dd HH:mm:ss",
                "HH:mm"
        );
        // An empty converted arrival time clears the label instead of showing the format with a
        // blank.
        if (TextUtils.isEmpty(arriveTimeText)) {
            arrivedTimeTv.setText(null);
        } else {
            arrivedTimeTv.setText(ResourceUtils.getString(R.string.format_arrive_time, arriveTimeText));
        }

        waybillIdTv.setText(getString(R.string.formar_waybill, work.getWaybillId()));
        updateCompleteButton(work);

        adapter.setWork(work);

        // The item count is read right after the adapter is rebound, and it decides between the
        // empty layout and the list.
        if (adapter.getItemCount() <= 0) {
            moneyTv.setVisibility(View.GONE);
            orderListTv.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
        } else {
            orderListTv.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
            String dealPrice = work.getDealPriceDisplay();
            if (TextUtils.isEmpty(dealPrice)) {
                moneyTv.setVisibility(View.GONE);
            } else {
                moneyTv.setText(getString(R.string.format_money, dealPrice));
                moneyTv.setVisibility(View.VISIBLE);
            }
        }
    }

    private void openOrderList() {
        if (work == null) {
            return;
        }
        // Request code 1 is the one onActivityResult handles, writing the returned site's orders
        // back.
        OrderListActivity.start(this,
                work.getWaybillId(), null, 1);
    }

    private void completeWork() {
        if (presenter != null) {
            presenter.completeWork(work);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        adapter = new AllOrderAdapter(getActivity(), siteListener);
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result carrying a serialized site under "data" is used. The site with the
        // same point id gets that order list, and the loop stops at the first match.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (requestCode == 1) {
            DistributionSite returnedSite =
                    (DistributionSite) data.getSerializableExtra("data");
            if (returnedSite == null) {
                return;
            }
            Iterator<DistributionSite> iterator = work.getPoints().iterator();
            while (iterator.hasNext()) {
                DistributionSite next = iterator.next();
                if (TextUtils.equals(next.getPointId(), returnedSite.getPointId())) {
                    next.setOrderList(returnedSite.getOrderList());
                    adapter.notifyDataSetChanged();
                    break;
                }
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_order;
    }

    @OnClick
    protected void onClick(View view) {
        // ClickThrottle drops taps that come too quickly. The view binding wires both the
        // order-list text and the complete button to this method.
        if (!ClickThrottle.canClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.order_list_Tv:
                openOrderList();
                break;
            case R.id.complete_btn:
                completeWork();
                break;
            default:
                break;
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hiding stops auto-refresh; showing restarts it when the work allows.
        setAutoRefresh(!hidden);
    }

    @Override
    public void onPause() {
        super.onPause();
        setAutoRefresh(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        setAutoRefresh(true);
    }

    /**
     * True only while the list is visible and can still scroll up (direction -1). A hidden or
     * unbound list reports false.
     */
    public boolean canScrollUp() {
        if (mRecyclerView != null && mRecyclerView.getVisibility() == View.VISIBLE) {
            return mRecyclerView.canScrollVertically(-1);
        }
        return false;
    }

    public void setWork(Work work) {
        // The field is stored before the adapter and header are refreshed, so the site callbacks
        // and onActivityResult act on this work.
        this.work = work;
        adapter.setWork(work);
        updateWorkInfo(work);
    }

    public void setPresenter(HandoverActionListener presenter) {
        this.presenter = presenter;
    }

}
