/*
 * Shows one delivery work as a header plus a RecyclerView of its distribution sites, and hands
 * each site action from the adapter to the HandoverActionListener given through setPresenter.
 * setWork stores the work that the site callbacks, click handlers and result handlers all read. It
 * then fills the header, binds the adapter and re-applies locally cached scan results to scan-type
 * sites in the background. Results for request 1 (order list) and request 2 (scan sign) patch
 * order lists inside that shared work and refresh the adapter. Adapter polling follows visibility:
 * on in onResume or when shown, off in onPause or when hidden.
 */
package com.sytavio.driver.components.workbench;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import io.reactivex.functions.Function;

import butterknife.BindView;
import butterknife.OnClick;

import com.sytavio.driver.R;
import com.sytavio.driver.components.workbench.adapter.AllIssueOrderAdapter;
import com.sytavio.driver.components.workbench.bean.DistributionSite;
import com.sytavio.driver.components.workbench.bean.OrderInWork;
import com.sytavio.driver.components.workbench.bean.Work;
import com.sytavio.driver.components.workbench.cruise.cache.LocalOrderInfo;
import com.sytavio.driver.components.workbench.order.IssueOrderSignByScanActivity;
import com.sytavio.driver.components.workbench.order.OrderListActivity;

import d7.HandoverActionListener;

import io.reactivex.disposables.Disposable;

import app.util.ClickThrottle;
import app.util.DateUtils;
import app.util.ResourceUtils;
import app.util.RxLifecycle;
import app.util.DialogUtils;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import base.BaseFragment;

import cache.LocalOrderCacheManager;

import app.picker.WorkUtil;

import io.reactivex.Observable;
import io.reactivex.Observer;

/**
 * 所有任务
 */
public class AllIssueOrderFragment extends BaseFragment {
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

    private AllIssueOrderAdapter adapter;
    /**
     * Adapter callbacks. Each reads the current work field, and every one except onReceipt does
     * nothing while no presenter is set.
     */
    private final AllIssueOrderAdapter.OrderActionListener siteListener =
            new AllIssueOrderAdapter.OrderActionListener() {
                @Override
                public void onArrive(DistributionSite site) {
                    // When no site in the work holds any order, arrival is not sent. A confirm
                    // dialog appears instead, and confirming it only asks the presenter to reload
                    // the work.
                    if (hasNoOrders(work)) {
                        DialogUtils.showConfirmDialog(getActivity(),
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        if (presenter != null) {
                                            presenter.refreshWork(work);
                                        }
                                    }
                                });
                    } else {
                        if (presenter != null) {
                            presenter.arriveSite(work, site);
                        }
                    }
                }

                @Override
                public void onDepart(DistributionSite site) {
                    if (presenter != null) {
                        // Sites of type 10 leave through the scan-based depart call; every other
                        // type uses the plain depart call.
                        if (site.getType() == 10) {
                            presenter.departSiteByScan(work, site);
                        } else {
                            presenter.departSite(work, site);
                        }
                    }
                }

                @Override
                public void onFinish(DistributionSite site) {
                    if (presenter != null) {
                        presenter.finishSite(work, site);
                    }
                }

                @Override
                public void onReceipt(DistributionSite site) {
                    // The final argument 2 is the same value that onActivityResult routes to
                    // onScannedOrdersResult.
                    IssueOrderSignByScanActivity.start(AllIssueOrderFragment.this,
                            work.getWaybillId(), site, true, 2);
                }
            };
    /**
     * Null until setWork runs. openOrderList and setAutoRefresh check for that; the site callbacks
     * and result handlers read it directly.
     */
    private Work work = null;
    private HandoverActionListener presenter;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The adapter only exists from this callback on, so setWork and setAutoRefresh depend on
        // it having run.
        adapter = new AllIssueOrderAdapter(getActivity(), siteListener);
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_issueoder;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are dropped before the request code is looked at.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (requestCode == 1) {
            onSiteOrdersResult(data);
        } else if (requestCode == 2) {
            // 扫码签收
            onScannedOrdersResult(data);
        }
    }

    @OnClick({R.id.order_list_Tv, R.id.complete_btn})
    protected void onClick(View view) {
        // ClickThrottle rejects taps that come too soon after an earlier one, on top of the
        // debouncing listener the view binding installs.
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
        // Hiding the fragment stops adapter polling. Showing it again restarts polling, subject to
        // the work-status check in setAutoRefresh.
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
     * Reports whether the list can still scroll toward its top (direction -1). Returns false when
     * the list is unbound or hidden, as it is in the empty state.
     */
    public boolean canScrollUp() {
        if (mRecyclerView != null && mRecyclerView.getVisibility() == View.VISIBLE) {
            return mRecyclerView.canScrollVertically(-1);
        }
        return false;
    }

    /**
     * 更新配送任务信息
     */
    public void setWork(Work work) {
        // The field is set first so later callbacks act on this work. Then the header and list are
        // refreshed, and last the cached scan states are applied.
        this.work = work;
        updateWorkInfo(work);
        refreshScannedSites(work);
    }

    /**
     * 更新配送状态信息
     */
    private void updateWorkInfo(Work work) {
        // Reformats the begin time from the yyyy-MM-dd HH:mm:ss pattern to month/day plus
        // hour:minute. The arrival time is cut to HH:mm, and its label is cleared when conversion
        // yields an empty string.
        String workTime = DateUtils.convertFormat(
                work.getFullWorkBeginTime(),
                "yyyy-MM-dd HH:mm:ss",
                "MM\u6708dd\u65e5 HH:mm"
        );
        workTimeTv.setText(workTime);

        String arriveTimeText = DateUtils.convertFormat(
                work.getArrivedTime(),
                "yyyy-MM-dd HH:mm:ss",
                "HH:mm"
        );
        if (TextUtils.isEmpty(arriveTimeText)) {
            arrivedTimeTv.setText(null);
        } else {
            arrivedTimeTv.setText(ResourceUtils.getString(R.string.format_arrive_time, arriveTimeText));
        }

        waybillIdTv.setText(getString(R.string.formar_waybill, work.getWaybillId()));
        updateCompleteButton(work);

        adapter.bindWork(work);

        List<DistributionSite> points = work.getPoints();
        // Index of the first pending site according to WorkUtil. The scroll is posted so it runs
        // on a later main-thread pass, after bindWork has handed the new data to the list.
        int currentSitePosition = WorkUtil.getFirstPendingPointIndex(work);
        if (points != null && !points.isEmpty()) {
            mRecyclerView.post(() -> scrollToPosition(
                    currentSitePosition));
        }

        // An empty adapter hides the money line, the order-list link and the list, and shows the
        // empty layout. The complete button keeps whatever updateCompleteButton chose.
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
            // The money line appears only when the work has a non-empty display price.
            if (TextUtils.isEmpty(dealPrice)) {
                moneyTv.setVisibility(View.GONE);
            } else {
                moneyTv.setText(getString(R.string.format_money, dealPrice));
                moneyTv.setVisibility(View.VISIBLE);
            }
        }
    }

    private void updateCompleteButton(Work work) {
        // The button is visible only while WorkUtil reports the work ready to complete.
        boolean shouldReceipt = WorkUtil.isWorkReadyToComplete(work);
        completeBtn.setVisibility(shouldReceipt ? View.VISIBLE : View.GONE);
    }

    private void scrollToPosition(int position) {
        mRecyclerView.smoothScrollToPosition(position);
    }

    /**
     * True when the work has no sites, or when every site's order list is null or empty. The loop
     * stops at the first site that holds an order.
     */
    private boolean hasNoOrders(Work work) {
        List<DistributionSite> sites = work.getPoints();

        if (sites != null && !sites.isEmpty()) {
            for (int i = 0; i < sites.size(); i++) {
                List<OrderInWork> orders = sites.get(i).getOrderList();
                if (orders != null && !orders.isEmpty()) {
                    return false;
                }
            }
        }
        return true;
    }

    private void openOrderList() {
        if (work == null) {
            return;
        }
        OrderListActivity.start(this,
                work.getWaybillId(), null, 3);
    }

    private void completeWork() {
        if (presenter != null) {
            presenter.completeWork(work);
        }
    }

    private void setAutoRefresh(boolean autoRefresh) {
        if (autoRefresh) {
            // Polling turns on only for a loaded work whose status is not 10. Turning it off is
            // unconditional, so a pause before setWork is harmless.
            if (work != null && work.getStatus() != 10) {
                adapter.setPolling(true);
            }
        } else {
            adapter.setPolling(false);
        }
    }

    /**
     * 处理订单
     */
    private void onSiteOrdersResult(Intent siteResult) {
        // The order list screen returns a whole DistributionSite under "data". Only its order list
        // is copied onto the site with the same point id, and the loop stops at the first match.
        DistributionSite returnedSite = (DistributionSite) siteResult.getSerializableExtra(
                "data");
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

    /***
     * 扫码签收
     */
    private void onScannedOrdersResult(Intent result) {
        // Marks the returned scanned ids on the matching site. It then reloads the work through
        // the presenter even when no info came back.
        LocalOrderInfo info = (LocalOrderInfo) result.getSerializableExtra("data");
        if (info != null) {
            for (DistributionSite site : work.getPoints()) {
                if (TextUtils.equals(site.getPointId(), info.getPointId())) {
                    markScannedOrders(site, info);
                    adapter.notifyDataSetChanged();
                    break;
                }
            }
        }
        presenter.refreshWork(work);
    }

    /**
     * 根据签收扫码情况刷新各订单的签收状态
     */
    private void refreshScannedSites(Work work) {
        // Keeps only sites of type 10 with status 20, fetches cached scan info for each by point
        // id, and marks the scanned orders in place. The lookups and edits are subscribed on
        // RxLifecycle's io scheduler and tied to this fragment's lifecycle. The adapter is
        // refreshed once the stream completes or fails.
        if (work.getPoints() == null) {
            return;
        }
        Observable.fromIterable(work.getPoints())
                .filter(new io.reactivex.functions.Predicate<DistributionSite>() {
                    @Override
                    public boolean test(
                            DistributionSite data
                    ) throws Exception {
                        return data.getType() == 10
                                && data.getStatus() == 20;
                    }
                })
                .map(
                        new Function<DistributionSite, DistributionSite>() {
                            @Override
                            public DistributionSite apply(
                                    DistributionSite site
                            ) throws Exception {
                                LocalOrderInfo info = LocalOrderCacheManager.getInstance().getOrderInfo(
                                        site.getPointId());
                                markScannedOrders(site, info);
                                return site;
                            }
                        }
                )
                .subscribeOn(RxLifecycle.ioScheduler())
                .compose(RxLifecycle.lifecycleTransformer(this))
                .subscribe(new Observer<DistributionSite>() {
                    // No per-item handling is needed, because map has already edited each site in
                    // place.
                    @Override
                    public void onSubscribe(Disposable disposable) {

                    }

                    @Override
                    public void onNext(DistributionSite site) {

                    }

                    @Override
                    public void onError(Throwable e) {
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onComplete() {
                        adapter.notifyDataSetChanged();
                    }
                });
    }

    /**
     * Example: cached scanned ids {"A","B"} and orders with third-party ids A and C give A status
     * 70 with the scanned label, while C stays unchanged. With no cached info, nothing is marked.
     */
    private void markScannedOrders(DistributionSite site, LocalOrderInfo info) {
        String[] ids = null;
        if (info != null) {
            // The point id is recorded in the adapter whenever cached info exists, even if its
            // scanned list is null.
            adapter.addPendingPointId(site.getPointId());
            ids = info.getScannedOrderList();
        }
        // A null scanned list becomes an empty list, so the contains check below matches nothing.
        List<String> scannedOrderList = Arrays.asList(ids == null ? new String[]{} : ids);
        for (OrderInWork order : site.getOrderList()) {
            // 已经扫码视为已经签收
            if (scannedOrderList.contains(order.getThirdPartyId())) {
                order.setStatus(70);
                order.setStatusDisplay(getString(R.string.status_goods_scanned));
            }
        }
    }

    /**
     * Site actions and the complete button do nothing until this is set.
     */
    public void setPresenter(HandoverActionListener presenter) {
        this.presenter = presenter;
    }
}
