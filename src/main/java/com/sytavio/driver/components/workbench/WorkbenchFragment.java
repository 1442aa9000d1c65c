/*
 * Runs a driver's workbench: it loads one waybill, either the selected one or the first of today's
 * list, and shows one of several panels for it by routing type beside a map and a today-plan
 * strip. Taps from those panels return through WorkbenchCallback and pass through a location
 * check, live face detection, proof-photo or receipt capture, and then an arrive or finish
 * request. Capture screens reply via onActivityResult, so the flow keeps its place in shared
 * fields such as currentWork, currentSite, currentPointId and receiptWork. Most outcomes end in
 * loadWorkbench, which refetches and redraws. onActivityCreated must run first, because it binds
 * the child panels, the map helper and the handler.
 */
package com.sytavio.driver.components.workbench;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import network.ApiClient;
import com.sytavio.android.net.ResponseException;
import observer.ApiObserver;
import response.ApiResponse;
import com.sytavio.driver.R;
import com.sytavio.driver.base.event.RefreshWorkbenchEvent;
import event.OrderSyncEvent;
import event.SyncWaybillEvent;
import com.sytavio.driver.base.map.MapHelper;
import app.map.util.DistanceUtils;
import base.BaseActivity;
import base.BaseDetailFragment;
import com.sytavio.driver.common.bean.BaseBean;
import com.sytavio.driver.common.bean.ListData;
import app.util.SystemUtils;
import app.util.ResourceUtils;
import app.util.RxLifecycle;
import app.util.UserSession;
import app.util.DateUtils;
import app.util.TextFormatter;
import app.util.DialogUtils;
import app.util.ToastUtils;
import app.util.ViewUtils;
import app.util.LogUtils;
import app.util.ClickThrottle;
import app.ui.dialog.BottomSheetDialog;
import dialog.LoadingDialog;
import app.ui.dialog.MessageDialog.Builder;
import com.sytavio.driver.components.common.ui.PickPhotoActivity;
import com.sytavio.driver.components.common.ui.WebViewActivity;
import com.sytavio.driver.components.common.ui.widget.refresh.CustomRefreshLayout;
import com.sytavio.driver.components.contract.bean.Contract;
import com.sytavio.driver.components.contract.bean.SignContractResult;
import com.sytavio.driver.components.contract.ui.ContractDetailActivity;
import com.sytavio.driver.components.contract.ui.G7ContractDetailActivity;
import com.sytavio.driver.components.workbench.adapter.TodayPlanAdapter;
import com.sytavio.driver.components.workbench.bean.DiscountWaybillList;
import com.sytavio.driver.components.workbench.bean.DistributionSite;
import com.sytavio.driver.components.workbench.bean.FaceRecognitionAppealDetail;
import com.sytavio.driver.components.workbench.bean.LiveDetectResult;
import com.sytavio.driver.components.workbench.bean.OrderInWork;
import com.sytavio.driver.components.workbench.bean.PointFinishReq;
import com.sytavio.driver.components.workbench.bean.TodayPlanItem;
import com.sytavio.driver.components.workbench.bean.WaitConfirmedCount;
import com.sytavio.driver.components.workbench.bean.Work;
import com.sytavio.driver.components.workbench.cruise.CruiseActionDelegate;
import com.sytavio.driver.components.workbench.helper.LiveDetectBeforeWorkHelper;
import com.sytavio.driver.components.workbench.order.ChooseOrderNumActivity;
import com.sytavio.driver.components.workbench.order.CodeScanActivity;
import com.sytavio.driver.components.workbench.order.IssueOrderSignByScanActivity;
import com.sytavio.driver.components.workbench.order.bean.OrderParam;
import com.sytavio.driver.components.workbench.order.helper.AddOrderHelper;
import com.sytavio.driver.components.workbench.order.helper.OrderCacheHelper;
import app.api2.WaybillApi;
import com.sytavio.driver.components.workbench.service.WorkbenchCallback;
import app.picker.WorkUtil;
import com.sytavio.driver.components.workbench.view.AddReceiptPicView;
import com.sytavio.driver.components.workbench.view.AllPointsView;
import widget.WaitConfirmedView;
import com.sytavio.driver.module.contract.api.ContractApi;
import app.feature.AppRecordLogger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the WorkbenchCallback for the four child order panels, the second-handover panel and the
 * points view adapter, all wired with setCallback(this) in onActivityCreated, so their taps land
 * in the on* methods below.
 */
public class WorkbenchFragment extends BaseDetailFragment
        implements AMap.OnMarkerClickListener, WorkbenchCallback {
    @BindView(R.id.map)
    protected MapView mapView;
    @BindView(R.id.map_layout)
    protected View mapLayout;
    @BindView(R.id.refresh_layout)
    protected CustomRefreshLayout refreshLayout;
    @BindView(R.id.layout_work_info)
    protected RelativeLayout layoutWorkInfo;
    @BindView(R.id.tv_work_waybill_id)
    protected TextView tvWaybillId;
    @BindView(R.id.tv_work_time)
    protected TextView tvWorkTime;
    @BindView(R.id.tv_work_total_money)
    protected TextView tvTotalMoney;
    @BindView(R.id.todayPlanLayout)
    protected LinearLayout todayPlanLayout;
    @BindView(R.id.todayPlanView)
    protected RecyclerView todayPlanView;
    @BindView(R.id.all_points_view)
    protected AllPointsView allPointsView;

    private AMap aMap;
    /**
     * Source of the current location read by the arrival, finish and discount requests; it is null
     * until initMap runs.
     */
    protected MapHelper mapHelper;

    /**
     * True from loadWorkbench until that request's onFinish. Pull-to-refresh and onHiddenChanged
     * skip starting a load while it is set, but event-driven and dialog-driven reloads do not
     * check it.
     */
    private boolean isRequesting;
    /**
     * Wall-clock millis of the last reload started by onHiddenChanged; only that method reads or
     * writes it, and it uses the value to skip reloads less than 2 seconds apart.
     */
    private long lastRefreshTime;

    /**
     * Created in initHandler and set to null in onDestroy; it carries the delayed refresh and the
     * location-poll messages.
     */
    private Handler handler;
    private LoadingDialog loadingDialog;

    /**
     * The waybill the server last returned, as currently drawn; null when there is none.
     * checkLocationAndArrive, uploadOrder, the location poll and the live-detect results read this
     * field directly, so it must be set before a panel can call back.
     */
    private Work currentWork;
    /**
     * The Work kept across an activity round trip for photo-sample, receipt and order-scan
     * results. onPointFinish, onPointUpload and openPhotoSample set it before the capture screen
     * starts.
     */
    private Work receiptWork;
    /**
     * The point being acted on. Live-detect results read currentSite; most activity results read
     * currentPointId instead.
     */
    private DistributionSite currentSite;
    /**
     * Chooses what loadWorkbench fetches: empty means today's first work, otherwise that waybill.
     * A successful load sets it to the loaded waybill. It is cleared when no work comes back or
     * the status is 40 or 30. The event handlers compare incoming waybill ids against it.
     */
    private String selectedWaybillId;
    private String currentPointId;
    private double distanceToSite;          // 计算得出的距离

    private TodayPlanAdapter todayPlanAdapter;

    /**
     * Set by showReceiptDialog; submitPointFinish and submitReceipt close it when their requests
     * end.
     */
    private BottomSheetDialog receiptDialog;
    private WaitConfirmedView waitConfirmedView;
    private Button confirmButton;
    protected AddReceiptPicView addReceiptPicView;

    /**
     * 当前执行点的回单类型
     */
    private int uploadOrderType;

    /**
     * 巡游路由的托管类
     */
    private CruiseActionDelegate cruiseHelper = null;

    /**
     * Child fragment found in the layout by id. The scroll callback checks it first, and every
     * panel switch shows or hides it.
     */
    private CruiseWorkFragment cruiseFragment;

    /**
     * 动态路由-司机上传
     */
    private AllOrderFragment allOrderFragment;

    /**
     * 订单下发前端输单
     */
    private AllIssueOrderFragment allIssueOrderFragment;

    /**
     * 运单补录订单
     */
    private AllAddOrderFragment allAddOrderFragment;

    /**
     * 二程接驳
     */
    private SecondHandoverFragment secondHandoverFragment;

    /**
     * 是否需要显示人脸核身申诉弹窗
     */
    private boolean needFaceAppeal = false;

    /**
     * Started from checkFaceAndArrive and after the appeal screen returns; its outcomes come back
     * through the listener set in initLiveDetect.
     */
    private LiveDetectBeforeWorkHelper liveDetectHelper;
    /**
     * The child fragment manager, assigned in onActivityCreated. switchWorkPanel and
     * dispatchRouting depend on it, so neither can run before that point.
     */
    private FragmentManager fragmentManager = null;

    /**
     * Read by onResume to decide whether to reload. It starts true and only showReceiptDialog
     * clears it. Dismissing that dialog, finishing a point, uploading receipts, or an order sync
     * that arrives while hidden sets it back to true.
     */
    private boolean needRefresh = true;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_workbench_main;
    }

    /**
     * Only stores the id; the next loadWorkbench fetches that waybill instead of today's first.
     */
    public void setWaybillId(String waybillId) {
        selectedWaybillId = waybillId;
    }

    /**
     * Same as setWaybillId, plus a one-shot flag. checkPendingAppeal consumes the flag after the
     * next successful requestWork and opens the face appeal screen for the first point.
     */
    public void setWaybillIdPendingAppeal(String waybillId) {
        selectedWaybillId = waybillId;
        needFaceAppeal = true;
    }

    /**
     * Records the tapped point. For work in status 10 it compares the begin time with now before
     * starting the arrival check with action 1. Example with now at 1,000,000 s and the 86,400 s
     * limit: a begin time of 900,000 s is at or before 913,600, so the overdue confirmation shows.
     * A begin time of 950,000 s lies within the last day, so the driver is asked to confirm the
     * started work. A future begin time shows the late dialog when the point's late time is still
     * ahead, and that path starts no arrival.
     */
    @Override
    public void onPointItemClick(Work currentItem, DistributionSite item) {
        currentPointId = item.getPointId();
        currentSite = item;
        // 找到当前运单
        LogUtils.debug("----currentItem = " + currentWork.getWaybillId());

        // Both values are in seconds after dividing by 1000, and item.getWorkLateTime() is
        // compared with systemTimeMs on that scale.
        long systemTimeMs = System.currentTimeMillis() / 1000;
        long workBeginTimeMs = DateUtils.parseMillis(currentItem.getFullWorkBeginTime(),
                "yyyy-MM-dd HH:mm:ss") / 1000;
        if (currentItem.getStatus() == 10) {
            long limitStamp = 60 * 60 * 24 * 1;
            // 一天前
            if (workBeginTimeMs <= (systemTimeMs - limitStamp)) {
                CharSequence tip = TextFormatter.highlight(getString(R.string.work_start_long_ago,
                        currentItem.getWorkBeginTime()), currentItem.getWorkBeginTime());
                DialogUtils.showConfirmDialog(getActivity(), R.string.work_overdue_title,
                        tip, (dialog, which) -> checkLocationAndArrive(currentItem, item, 1));
            } else if (workBeginTimeMs > (systemTimeMs - limitStamp) &&
                    workBeginTimeMs < systemTimeMs) {
                DialogUtils.showConfirmDialog(getActivity(), R.string.work_started_arrive_confirm, null,
                        (dialog, which) ->
                                checkLocationAndArrive(currentItem, item, 1));
            } else if (item.getWorkLateTime() > systemTimeMs) {
                DialogUtils.showLateDialog(getActivity(), item.getWorkLateDesc(),
                        item.getWorkLateTimeDesc());
            } else {
                checkLocationAndArrive(currentItem, item, 1);
            }
        } else {
            checkLocationAndArrive(currentItem, item, 1);
        }
    }

    /**
     * Null is ignored. A task contract with sign status 10 stops the flow at a sign-contract
     * dialog. Otherwise the order input dialog opens, and its confirm leads into
     * loadDiscountWaybill.
     */
    @Override
    public void onWorkClick(Work work) {
        if (work == null) {
            return;
        }
        Contract taskContract = work.getTaskContract();
        if (taskContract != null) {
            int status = taskContract.getSignStatus();
            if (status == 10) {
                // 提醒用户先签署合同
                DialogUtils.showSignContractDialog(requireActivity(), (dialog, which) -> onSignContractChoice(taskContract, dialog, which));
                return;
            }
        }
        // 根据onWork进行输单操作
        showOrderInputDialog(work);
    }

    /**
     * Sign channel 10 fetches the contract URL and opens its detail screen. Any other channel
     * calls signContract with fromSite false, so the result can open a signing page.
     */
    private void onSignContractChoice(Contract contract,
                                      DialogInterface dialog, int which) {
        if (contract.getSignChannel() == 10) {
            openContractDetail(contract.getContractId(), contract.getSignStatus());
        } else {
            signContract(contract.getContractId(), false);
        }
    }

    /**
     * The images argument is not used. The point's stored images are fetched again from the server
     * and shown in the receipt dialog in upload mode.
     */
    @Override
    public void onPhotoUpload(Work work, String pointId, List<String> images) {
        requestSiteImages(work, pointId);
    }

    /**
     * Switches the displayed waybill and reloads; the today-plan highlight follows because
     * showTodayPlan matches selectedWaybillId.
     */
    @Override
    public void onWorkSelected(Work work) {
        selectedWaybillId = work.getWaybillId();
        loadWorkbench();
    }

    /**
     * Type 30 points go through the location and face checks with action 2, which ends in a finish
     * request. Other types are finished at once with no photo, receipts or codes.
     */
    @Override
    public void onPointArrive(Work work, DistributionSite site) {
        LogUtils.debug("----currentItem = " + currentWork.getWaybillId());
        currentPointId = site.getPointId();
        currentSite = site;
        if (site.getType() == 30) {
            checkLocationAndArrive(work, site, 2);
        } else {
            submitPointFinish(work, site, null, null, null);
        }
    }

    /**
     * Picks the receipt path by routing type. Dynamic routing (20) with driver upload (input type
     * 20) handles only receipt type 1, a single camera photo that returns as
     * RC_POINT_FINISH_RECEIPT_CAPTURE. Other input types and routing 10 share
     * handleRoutingReceipt. Any other routing type does nothing here.
     */
    @Override
    public void onPointFinish(Work work, DistributionSite site) {
        receiptWork = work;
        currentPointId = site.getPointId();
        int isNeedReceipt = site.getIsNeedReceipt();
        int routingType = currentWork.getRoutingType();
        // 20：动态路由
        if (routingType == 20) {
            // 司机上传
            if (currentWork.getOrderInputType() == 20) {
                if (isNeedReceipt == 1) {
                    pickReceiptPhotos(RC_POINT_FINISH_RECEIPT_CAPTURE);
                } else {
                    submitPointFinish(work, site, null, null, null);
                }
            } else {
                handleRoutingReceipt(isNeedReceipt, work, site);
            }
        } else if (routingType == 10) {
            handleRoutingReceipt(isNeedReceipt, work, site);
        }
    }

    /**
     * Stores the work and site because the order-add results read receiptWork and currentSite
     * after the capture screens return.
     */
    @Override
    public void onPointUpload(Work work, DistributionSite site) {
        receiptWork = work;
        currentSite = site;
        uploadOrder(work, site);
    }

    /**
     * Does nothing until a work has loaded.
     */
    @Override
    protected void showPoExeContact() {
        if (currentWork != null) {
            showContactDialog(currentWork.getPoExeName(), currentWork.getPoExeMobile());
        }
    }

    /**
     * 巡游路由托管接口回调
     */
    private final CruiseActionDelegate.Callback cruiseListener = new CruiseActionDelegate.Callback() {

        @Override
        public Fragment getFragment() {
            return WorkbenchFragment.this;
        }

        // loadDiscountWaybill calls this directly as well as the cruise delegate. The
        // toast-and-reload path runs when discounts are off for the user, when the combination
        // type is 0, or when the list is null or empty: it shows the start toast and reloads with
        // the selection cleared, so today's first work is fetched. Otherwise the discount dialog
        // does the same clear-and-reload on its button.
        @Override
        public void onDiscountWaybills(String waybillId, DiscountWaybillList list) {
            WorkUtil.recordWaybill(waybillId);

            if (!UserSession.getInstance().isDiscountEnabled() || list.getCombinationType() == 0
                    || list.getDiscountWaybills() == null
                    || list.getDiscountWaybills().isEmpty()) {
                ToastUtils.show(R.string.work_start_success);
                selectedWaybillId = null;
                loadWorkbench();
            } else {
                DialogUtils.showDiscountWaybillDialog(getActivityContext(), waybillId, list,
                        (dialog, which) -> {
                            selectedWaybillId = null;
                            loadWorkbench();
                        });
            }
        }

        // Site type 20 gets the second sample screen, as in openPhotoSample. The result comes back
        // to this fragment's onActivityResult, which passes it to the delegate first.
        @Override
        public void onPhotoSampleRequest(DistributionSite site,
                                         int requestCode, boolean hasReceiptUrl) {
            if (site.getType() == 20) {
                PhotoSample2Activity.start(WorkbenchFragment.this, hasReceiptUrl, requestCode);
            } else {
                PhotoSampleActivity.start(WorkbenchFragment.this, hasReceiptUrl, requestCode);
            }
        }

        // The cast requires the host activity to be a BaseActivity, and requireActivity throws
        // when the fragment is not attached.
        @Override
        public BaseActivity getActivityContext() {
            return (BaseActivity) requireActivity();
        }

        @Override
        public void onCancel() {
            loadWorkbench();
        }

        @Override
        public androidx.lifecycle.LifecycleOwner getLifecycleOwner() {
            return WorkbenchFragment.this;
        }
    };

    /**
     * 下拉刷新
     */
    private final CustomRefreshLayout.OnRefreshListener refreshListener = new CustomRefreshLayout.OnRefreshListener() {
        // A pull during an in-flight load starts nothing; that load's onFinish still stops the
        // spinner through stopRefreshing.
        @Override
        public void onRefresh() {
            if (!isRequesting) {
                loadWorkbench();
            }
        }
    };

    /**
     * 检查是否能往上滚动
     */
    private final CustomRefreshLayout.OnChildScrollUpCallback scrollUpCallback = new CustomRefreshLayout.OnChildScrollUpCallback() {
        // Returning true lets the visible panel scroll instead of starting a pull. The cruise
        // panel is checked first, then the issue, driver-upload and add-order panels. When none of
        // those is showing, the points list decides if it is visible, otherwise the layout's own
        // content does. canScrollVertically(-1) asks whether a view can still scroll toward its
        // top.
        @Override
        public boolean canChildScrollUp(CustomRefreshLayout layout, View content) {
            if (!cruiseFragment.isHidden()) {
                // 巡游路由
                return cruiseFragment.canScrollUp();
            }

            if (!allIssueOrderFragment.isHidden()) {
                return allIssueOrderFragment.canScrollUp();
            } else if (!allOrderFragment.isHidden()) {
                return allOrderFragment.canScrollUp();
            } else if (!allAddOrderFragment.isHidden()) {
                return allAddOrderFragment.canScrollUp();
            }

            // 判断是不是有点项
            if (allPointsView.getVisibility() == View.VISIBLE) {
                return allPointsView.getRecyclerView().canScrollVertically(-1);
            }
            return content.canScrollVertically(-1);
        }
    };

    /**
     * Order matters here. mapView.onCreate must come before initMap calls getMap. The child
     * fragments must be found before switchWorkPanel(null) hides them. The handler must exist
     * before any arrival can poll for a location. The child fragments are looked up by id and
     * cast, so each id must be present in the layout.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        mapView.onCreate(savedInstanceState);
        initHeader();
        initMap();

        refreshLayout.setOnRefreshListener(refreshListener);
        refreshLayout.setOnChildScrollUpCallback(scrollUpCallback);

        fragmentManager = getChildFragmentManager();

        cruiseFragment = (CruiseWorkFragment) fragmentManager
                .findFragmentById(R.id.fragment_cruise);
        cruiseHelper = new CruiseActionDelegate(cruiseListener);
        cruiseFragment.setCruiseHelper(cruiseHelper);

        allOrderFragment = (AllOrderFragment) fragmentManager
                .findFragmentById(R.id.allOrderFragment);
        allOrderFragment.setCallback(this);

        allIssueOrderFragment = (AllIssueOrderFragment) fragmentManager
                .findFragmentById(R.id.allIssueOrderFragment);
        allIssueOrderFragment.setCallback(this);

        allAddOrderFragment = (AllAddOrderFragment) fragmentManager
                .findFragmentById(R.id.allAddOrderFragment);
        allAddOrderFragment.setCallback(this);

        secondHandoverFragment = (SecondHandoverFragment) fragmentManager
                .findFragmentById(R.id.secondHandoverFragment);
        secondHandoverFragment.setCallback(this);

        allPointsView.getAdapter().setCallback(this);
        allPointsView.setOnActionClickListener(this);
        // 创建today_plan_view
        todayPlanView.setLayoutManager(new LinearLayoutManager(getActivity(),
                LinearLayoutManager.HORIZONTAL, false));

        // Horizontal strip of today's plan items; tapping one marks it selected and reloads that
        // waybill.
        todayPlanAdapter = new TodayPlanAdapter(getActivity());
        todayPlanAdapter.setOnItemClickListener(new TodayPlanAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, TodayPlanItem item) {
                // 刷新点击效果
                todayPlanAdapter.setSelectedPosition(position);
                selectedWaybillId = item.getWaybillId();
                loadWorkbench();
            }
        });
        todayPlanView.setAdapter(todayPlanAdapter);

        // 创建handler
        initHandler();

        // Starts in the empty state until a load from onResume or an event fills it.
        switchWorkPanel(null);
        initLiveDetect();
    }

    /**
     * 初始化人脸核身
     */
    private void initLiveDetect() {
        // Maps detector outcomes onto onLiveDetectResult. An error toasts and opens the appeal. A
        // passed result goes straight to arrival. A result that did not pass, or a failure, opens
        // the appeal without a toast, passing the detect URL only when a result exists. Cancel
        // only logs and leaves the point untouched.
        liveDetectHelper = new LiveDetectBeforeWorkHelper((BaseActivity) getActivity());
        liveDetectHelper.setOnDetectListener(new LiveDetectBeforeWorkHelper.OnDetectListener() {
            // Uses the shared non-cancellable loading dialog while the detector connects.
            @Override
            public void onLoading(boolean connecting) {
                if (connecting) {
                    showLoading(R.string.loading_connecting);
                } else {
                    dismissLoading();
                }
            }

            @Override
            public void onCancel() {
                LogUtils.debug("initLiveDetectHelper--onCancel");
            }

            @Override
            public void onError() {
                onLiveDetectResult(false, true, null);
            }

            @Override
            public void onResult(LiveDetectResult result) {
                if (result != null && result.isPassed()) {
                    onLiveDetectResult(true, true, result);
                } else {
                    onLiveDetectResult(false, false, result);
                }
            }

            @Override
            public void onFailed() {
                onLiveDetectResult(false, false, null);
            }
        });
    }

    /**
     * A pass always continues with action 1, arrival, using the fields currentWork and
     * currentSite, so those must still describe the point that started detection. A failure opens
     * the appeal screen, which openFaceAppeal skips when the appeal status is 11 or 20.
     */
    private void onLiveDetectResult(boolean passed,
                                    boolean showToast,
                                    LiveDetectResult result) {
        if (passed) {
            // 直接自动到点即可
            handleSiteArrival(currentWork, currentSite, 1);
        } else {
            if (showToast) {
                ToastUtils.show(R.string.live_detect_failed);
            }
            String detectUrl = result != null ? result.getDetectUrl() : null;
            // 打开人脸识别申诉界面
            openFaceAppeal(currentWork, currentSite, detectUrl);
        }
    }

    /**
     * The cruise delegate sees every result first, including cancelled ones; this fragment then
     * handles only RESULT_OK. Photo and scan values come in the "data" or "third_party_id" extras.
     * The target work and point come from fields saved before the screen started.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 巡游托管
        if (cruiseHelper != null) {
            cruiseHelper.onActivityResult(requestCode, resultCode, data);
        }

        LogUtils.debug("requestCode = " + requestCode + ":resultCode = " + resultCode);
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        String photoUrl;
        switch (requestCode) {
            // Request code 1 comes from the add-photo button inside the receipt dialog; the URL is
            // appended to that dialog's picture view.
            case 1:
                addReceiptPic(data.getStringExtra("data"));
                break;
            // Arrival proof photo: sends the arrive request with the photo attached.
            case RC_PHOTO_SAMPLE_ARRIVE_CAPTURE:
                photoUrl = data.getStringExtra("data");
                if (photoUrl != null && receiptWork != null) {
                    LogUtils.debug("RC_UPLOAD_PHOTO_ARRIVAL--" +
                            receiptWork.getWaybillId() + "::" +
                            currentPointId + "::" + photoUrl);
                    reportPointArrived(receiptWork, currentPointId, photoUrl);
                }
                break;
            // Finish proof photo: looks the point up in receiptWork by id and finishes it with the
            // photo.
            case RC_PHOTO_SAMPLE_FINISH_CAPTURE:
                photoUrl = data.getStringExtra("data");
                if (photoUrl != null && receiptWork != null) {
                    LogUtils.debug("RC_UPLOAD_PHOTO_COMPLETE--" +
                            receiptWork.getWaybillId() + "::" +
                            currentPointId + "::" + photoUrl);
                    submitPointFinishById(receiptWork, currentPointId, photoUrl,
                            null, null);
                }
                break;
            // The appeal screen returned OK, so live detection restarts for the current waybill
            // and point.
            case RC_POINT_ARRIVE_POPUP:
                LogUtils.debug("RC_FACE_APPEAL");
                liveDetectHelper.startDetect(currentWork.getWaybillId(), currentPointId);
                break;
            // A single camera receipt photo opens the receipt dialog in finish mode, prefilled
            // with it. Nothing happens when no URL came back.
            case RC_POINT_FINISH_RECEIPT_CAPTURE:
                photoUrl = data.getStringExtra("data");
                List<String> photoList = new ArrayList<>();
                photoList.add(photoUrl);
                if (photoUrl != null && receiptWork != null) {
                    LogUtils.debug("RC_POINT_RECEIPT_CAPTURE--" +
                            receiptWork.getWaybillId() + "::" +
                            currentPointId + "::" + photoUrl);
                    showReceiptDialog(receiptWork, currentPointId, photoList, true);
                }
                break;
            // A scanned third-party receipt number finishes the point with that code as its only
            // receipt code; an empty scan is dropped.
            case RC_POINT_FINISH_RECEIPT_SCAN:
                // 扫码获取到第三方回单号
                LogUtils.debug("RC_POINT_RECEIPT_SCAN");
                String thirdPartyId = data.getStringExtra("third_party_id");
                List<String> list = new ArrayList<>();
                list.add(thirdPartyId);
                if (!TextUtils.isEmpty(thirdPartyId) && receiptWork != null) {
                    submitPointFinishById(receiptWork, currentPointId, null, null, list);
                }
                break;
            // After the add-order screen: when an order was added, the order cache is marked
            // changed and uploadOrder runs again for the same work and site, which reopens the
            // capture step. Otherwise the workbench reloads.
            case RC_ADD_ORDER:
                LogUtils.debug("RC_ADD_ORDER");
                boolean hasOrder = data.getBooleanExtra("data", false);
                if (hasOrder) {
                    // 新增了订单
                    OrderCacheHelper.setOrderChanged(true);
                    uploadOrder(currentWork, currentSite);
                } else {
                    loadWorkbench();
                }
                break;
            // The issued-order chooser and the scan-sign screen both return the point id in
            // "ext_point_id", and the point is finished against currentWork with no receipts.
            case RC_POINT_ISSUE_CAPTURE:
                LogUtils.debug("RC_POINT_ISSUE_CAPTURE");
                String pointId = data.getStringExtra("ext_point_id");
                // 提交
                submitPointFinishById(currentWork, pointId, null, null, null);
                break;
            case RC_ORDER_ISSUE_SCAN:
                LogUtils.debug("RC_ORDER_ISSUE_SCAN");
                String sitePointId = data.getStringExtra("ext_point_id");
                // 提交
                submitPointFinishById(currentWork, sitePointId, null, null, null);
                break;
            // A scanned code becomes an add-order request of order type 7 for receiptWork, whose
            // result returns as RC_ADD_ORDER.
            case RC_ORDER_SCAN:
                LogUtils.debug("RC_ORDER_SCAN");
                thirdPartyId = data.getStringExtra("third_party_id");
                OrderParam params = new OrderParam();
                params.setWaybillId(receiptWork.getWaybillId());
                params.setOrderType(7);
                params.setThirdPartyId(thirdPartyId);
                AddOrderHelper.start(this, params, RC_ADD_ORDER);
                break;
            // An order photo becomes an add-order request of order type 5 with a one-item picture
            // list, which also returns as RC_ADD_ORDER.
            case RC_ORDER_PHOTO:
                photoUrl = data.getStringExtra("data");
                ArrayList<String> picList = new ArrayList<>(1);
                picList.add(photoUrl);

                params = new OrderParam();
                params.setWaybillId(receiptWork.getWaybillId());
                params.setOrderType(5);
                params.setPicList(picList);
                AddOrderHelper.start(this, params, WorkbenchFragment.RC_ADD_ORDER);

                LogUtils.debug("RC_ORDER_PHOTO");
                break;
            default:
                break;
        }
    }

    /**
     * Closing the dialog restores needRefresh, so the next onResume reloads again.
     */
    private void dismissReceiptDialog(View view) {
        receiptDialog.dismiss();
        needRefresh = true;
    }

    /**
     * Used by the receipt dialog's add button; the picker returns with request code 1.
     */
    private void pickReceiptPhoto(Work work, String pointId) {
        // 回单
        pickPointReceiptPhoto(work.getWaybillId(), pointId);
    }

    /**
     * The throttle drops rapid repeat taps before any view id is examined.
     */
    @OnClick
    protected void onClick(View view) {
        if (!ClickThrottle.isValidClick()) {
            return;
        }
        switch (view.getId()) {
            default:
                break;
        }
    }

    /**
     * Pending refresh and location-poll messages are removed before the handler is dropped, so
     * neither runs against a destroyed view. The delayArrive cancel listener checks for the null
     * handler.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mapView != null) {
            mapView.onDestroy();
        }
        if (mapHelper != null) {
            mapHelper.onDestroy();
        }

        handler.removeMessages(MSG_REFRESH_WORKBENCH);
        handler.removeMessages(MSG_DELAY_ARRIVE);
        handler = null;
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }

        if (cruiseHelper != null) {
            cruiseHelper.onDestroy();
        }
    }

    /**
     * Acts only when the fragment becomes visible while resumed. Example: shown again at 11,000 ms
     * after a refresh at 10,000 ms gives 1,000 ms, which is not over 2,000, so nothing loads. At
     * 12,500 ms it reloads the work and the pending-count badge and records the time.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden && isResumed()) {
            long now = System.currentTimeMillis();
            // 1、距上次刷新不超过2s不刷新
            // 2、当前没请求时才继续刷新接口
            if (now - lastRefreshTime > 2 * 1000) {
                if (!isRequesting) {
                    loadWorkbench();
                    loadWaitConfirmedCount();
                    lastRefreshTime = System.currentTimeMillis();
                } else {
                    LogUtils.debug("isRequesting 不发起请求");
                }
            }
        }
    }

    /**
     * The map view and the helper follow the fragment's lifecycle, so both are paused here and
     * resumed in onResume.
     */
    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
        mapHelper.onPause();
    }

    /**
     * While visible, it reloads the work when needRefresh is set and always refreshes the
     * pending-confirmation count. When hidden, onHiddenChanged does this later.
     */
    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
        mapHelper.onResume();
        if (!isHidden()) {
            if (needRefresh) {
                // onResume做刷新
                loadWorkbench();
            }
            loadWaitConfirmedCount();
        }
    }

    /**
     * Pairs with mapView.onCreate(savedInstanceState) in onActivityCreated, which the map view
     * uses to restore its state.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    /**
     * The guard matters because EventBus throws when the same subscriber registers twice. Events
     * arrive only between onStart and onStop.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    protected void openWaybillList() {
        WaybillListActivity.start(getActivity());
    }

    /**
     * Reloads on the main thread for any such event, without checking visibility or isRequesting.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshWorkbench(RefreshWorkbenchEvent event) {
        loadWorkbench();
    }

    /**
     * Ignores other waybills; two null ids count as equal. While paused or hidden it only flags
     * needRefresh. Dynamic routing reloads at once. Other routings restart a 2-second timer, so a
     * burst collapses into one load: events at 0, 500 and 1,500 ms give a single load near 3,500
     * ms.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void syncOrder(OrderSyncEvent event) {
        if (!TextUtils.equals(selectedWaybillId, event.getWaybillId())) {
            return;
        }
        if (!isResumed() || isHidden()) {
            // onResume的时候刷新
            needRefresh = true;
            return;
        }

        if (currentWork != null &&
                currentWork.getRoutingType() == 20) {
            // 动态路由直接刷新
            loadWorkbench();
        } else {
            // 同步订单延时刷新
            handler.removeMessages(MSG_REFRESH_WORKBENCH);
            handler.sendEmptyMessageDelayed(MSG_REFRESH_WORKBENCH, 2000);
        }
    }

    /**
     * Events for the selected waybill reload only while visible and resumed. Unlike syncOrder, a
     * missed event sets no flag.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void syncWaybill(SyncWaybillEvent event) {
        if (!TextUtils.equals(selectedWaybillId, event.getWaybillId())) {
            return;
        }
        if (isVisible() && isResumed()) {
            loadWorkbench();
        }
    }

    /**
     * Returning true consumes the click, so the map skips its default marker behaviour.
     */
    @Override
    public boolean onMarkerClick(Marker marker) {
        return true;
    }

    /**
     * Fills the header card for fixed routing: the waybill number, the begin time converted from
     * the full timestamp pattern to a month-day hour-minute form, and the deal price. The price
     * row is hidden when its display string is empty.
     */
    private void showFixedWorkInfo() {
        tvWaybillId.setText(getString(R.string.waybill_number,
                currentWork.getWaybillId()));
        layoutWorkInfo.setVisibility(View.VISIBLE);
        String workBeginTime = DateUtils.convert(
                currentWork.getFullWorkBeginTime(),
                "yyyy-MM-dd HH:mm:ss", "MM月dd日 HH:mm");
        tvWorkTime.setText(workBeginTime);
        String dealPrice = currentWork.getDealPriceDisplay();
        if (!TextUtils.isEmpty(dealPrice)) {
            tvTotalMoney.setText(
                    getString(R.string.deal_price_format,
                            dealPrice));
            tvTotalMoney.setVisibility(View.VISIBLE);
        } else {
            tvTotalMoney.setVisibility(View.GONE);
        }
    }

    /**
     * The title's right view stays hidden until a work loads. The custom view carries the
     * pending-confirmation badge that loadWaitConfirmedCount updates.
     */
    private void initHeader() {
        setTitleText(R.string.title_task_hall);
        setTitleRightText(R.string.contact_dispatcher);

        waitConfirmedView = new WaitConfirmedView(getActivity());
        waitConfirmedView.setBtnText(R.string.wait_confirmed);
        setTitleCustomView(waitConfirmedView);

        titleRightView.setCompoundDrawablesWithIntrinsicBounds(
                R.drawable.icon_title_message, 0, 0, 0);
        titleRightView.setCompoundDrawablePadding(
                ViewUtils.dp2px(5.0F));
        titleRightView.setVisibility(View.GONE);
    }

    /**
     * 展示订单下发的输单弹框，或者是运单补录的输单提示
     */
    private void showOrderInputDialog(Work currentItem) {
        // Dynamic routing picks the dialog by order input type: 40 shows the issue-order dialog,
        // 50 the receipt-order dialog with the work's needReceipt flag, and anything else the
        // general input dialog. Other routings use the receipt-order dialog. Every confirm calls
        // loadDiscountWaybill.
        if (currentItem.getRoutingType() == 20) {
            // 动态路由
            int type = currentItem.getOrderInputType();
            if (type == 40) {
                DialogUtils.showIssueOrderDialog(getActivity(),
                        (dialog, which) -> onOrder40Confirm(currentItem, dialog, which));
            } else if (type == 50) {
                DialogUtils.showReceiptOrderDialog(getActivity(),
                        currentItem.needReceipt(),
                        (dialog, which) -> onOrder50Confirm(currentItem, dialog, which));
            } else {
                DialogUtils.showOrderInputDialog(getActivity(),
                        currentItem,
                        (dialog, which) -> onNeedReceiptConfirm(currentItem, dialog, which));
            }
        } else {
            DialogUtils.showReceiptOrderDialog(getActivity(),
                    currentItem.needReceipt(),
                    (dialog, which) -> onRoutingConfirm(currentItem, dialog, which));
        }
    }

    /**
     * For non-cruise work, the message uses the first order with both a receive time and an
     * address, shows the time as hours and minutes, and colours both. The time span runs one
     * character past the time to cover the space after it: a time of 09:30 found at index 4 spans
     * 4 to 10. Confirm and cancel both reload.
     */
    private void showArriveTimeDialog(DistributionSite site, boolean cruiseWork) {
        CharSequence message;
        if (!cruiseWork) {
            String time = "";
            String address = "";
            for (OrderInWork order : site.getOrderList()) {
                if (!TextUtils.isEmpty(order.getReceiveBeginTime())
                        && !TextUtils.isEmpty(order.getReceiveAddress())) {
                    time = DateUtils.convert(order.getReceiveBeginTime(),
                            "yyyy-MM-dd HH:mm:ss", "HH:mm");
                    address = order.getReceiveAddress();
                    break;
                }
            }
            String msg = ResourceUtils.getString(R.string.arrive_receive_tip_format, time, address);

            int startIndex = msg.indexOf(time);
            // 时间颜色多一位留一个空格
            int timeEndIndex = startIndex + time.length() + 1;
            int addressStartIndex = msg.indexOf(address);
            int addressEndIndex = addressStartIndex + address.length();

            int highlightColor = Color.parseColor("#FF4817");

            SpannableString ss = new SpannableString(msg);
            ss.setSpan(new ForegroundColorSpan(highlightColor), startIndex,
                    timeEndIndex, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            ss.setSpan(new ForegroundColorSpan(highlightColor), addressStartIndex,
                    addressEndIndex, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            message = ss;
        } else {
            message = ResourceUtils.getText(R.string.cruise_arrive_tip);
        }

        DialogUtils.showIconDialog(getActivity(), R.drawable.icon_dialog_warning,
                getString(R.string.arrive_success_title),
                message, null, getString(R.string.result_dialog_ok),
                new DialogUtils.OnConfirmListener() {
                    @Override
                    public void onConfirm(DialogInterface dialog) {
                        super.onConfirm(dialog);
                        loadWorkbench();
                    }
                }).setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                loadWorkbench();
            }
        });
    }

    /**
     * The code argument is not used; the server message is shown. Confirm (through retryLoad) and
     * cancel both reload, so a failed action is followed by fresh data either way.
     */
    private void showErrorDialog(int code, String msg) {
        DialogUtils.showIconDialog(getActivity(), R.drawable.icon_point_start,
                getString(R.string.operation_failed_title),
                msg, null, getString(R.string.confirm_ok),
                new DialogUtils.OnConfirmListener() {
                    @Override
                    public void onConfirm(DialogInterface dialog) {
                        super.onConfirm(dialog);
                        // 重新加载
                        retryLoad();
                    }
                }).setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                loadWorkbench();
            }
        });
    }

    /**
     * Same as loadWorkbench.
     */
    private void retryLoad() {
        loadWorkbench();
    }

    /**
     * Cannot be cancelled. The settings button only opens location settings and does not continue.
     * The other button runs btnListener, which in checkLocationAndArrive carries on to the face
     * check without a location.
     */
    private void showLocationDialog(DialogInterface.OnClickListener btnListener) {
        MessageDialog permBuilder = new MessageDialog(getActivity());
        permBuilder.setTitle(getString(R.string.location_permission_title));
        permBuilder.setIcon(R.drawable.icon_site_delivery);
        permBuilder.setCancelable(false);
        permBuilder.setMessage(R.string.open_location_message);
        permBuilder.setPositiveButton(R.string.go_to_settings,
                (dialog, which) -> SystemUtils.openLocationSettings(getActivity()));
        permBuilder.setNegativeButton(R.string.cancel,
                btnListener);
        permBuilder.show();
    }

    /**
     * A single loading dialog is reused. It cannot be cancelled, so a detection connection runs
     * until code dismisses it; only delayArrive lets back cancel its location wait.
     */
    private void showLoading(int message) {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(getActivity());
            loadingDialog.setCanceledOnTouchOutside(false);
        }
        // Reset on every call because delayArrive makes this same shared instance cancellable
        // after showing it.
        loadingDialog.setCancelable(false);

        loadingDialog.setMessageText(message);
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    private void dismissLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /**
     * 检查定位权限并触发到点操作
     *
     * @param currentWork 当前运单
     */
    private void checkLocationAndArrive(Work currentWork,
                                        DistributionSite site,
                                        int actionType) {

        // 判断定位权限有没有打开
        if (SystemUtils.isLocationEnabled()) {
            // With location on but no current position yet, arrival waits in delayArrive's poll;
            // with a position it goes straight to the face check. Both branches pass the field
            // this.currentWork on, not the parameter.
            if (mapHelper.getMyLocation() == null) {
                // 延迟到点
                delayArrive(site, actionType);
            } else {
                checkFaceAndArrive(this.currentWork, site, actionType);
            }
        } else {
            showLocationDialog((dialog, which) ->
                    checkFaceAndArrive(this.currentWork, site, actionType));
        }
    }

    /**
     * Polls for a location fix every 500 ms under a loading dialog that back cancels. The
     * removeMessages call keeps only one pending poll, so repeated taps do not stack. The handler
     * keeps rescheduling until a fix exists; cancelling the dialog or onDestroy removes the message.
     */
    private void delayArrive(DistributionSite site, int actionType) {
        showLoading(R.string.loading_submitting);
        loadingDialog.setCancelable(true);
        loadingDialog.setOnCancelListener(dialog -> {
            if (handler != null) {
                handler.removeMessages(MSG_DELAY_ARRIVE);
            }
        });
        handler.removeMessages(MSG_DELAY_ARRIVE);
        Message msg = handler.obtainMessage();
        msg.what = MSG_DELAY_ARRIVE;
        msg.arg1 = actionType;
        // The site and action travel in the message, with arg1 holding the action, so the poll
        // resumes with the same values.
        msg.obj = site;
        handler.sendMessageDelayed(msg, 500);
    }

    /**
     * 检查是否需要人脸核对申诉并处理到点逻辑
     *
     * @param currentWork 当前的运单
     * @param site        执行点信息
     * @param actionType  行为，1：到点操作，2：完成操作
     */
    private void checkFaceAndArrive(Work currentWork,
                                    DistributionSite site,
                                    int actionType) {
        // Face checks apply only to work in status 10. With no appeal record, detection starts. A
        // passed appeal continues to arrival. An existing exception opens the appeal. Anything
        // else runs detection again. Other statuses skip straight to arrival.
        if (currentWork.getStatus() == 10) {
            FaceRecognitionAppealDetail appealDetail = currentWork.getFaceRecognitionAppeal();
            if (appealDetail == null) {
                liveDetectHelper.startDetect(
                        currentWork.getWaybillId(), site.getPointId());
            } else if (appealDetail.isPass()) {
                // face recognition is passed
                handleSiteArrival(currentWork, site, actionType);
            } else if (appealDetail.isExistException()) {
                // recognition exception exists, check appeal
                openFaceAppeal(currentWork, site, null);
            } else {
                // 重新进行活体检测
                liveDetectHelper.startDetect(
                        currentWork.getWaybillId(), site.getPointId());
            }
        } else {
            handleSiteArrival(currentWork, site, actionType);
        }
    }

    /**
     * With no appeal record the status defaults to 20, so nothing opens; status 11 also returns.
     * The appeal button is enabled only for status-10 work. The screen returns as
     * RC_POINT_ARRIVE_POPUP, which restarts detection.
     */
    private void openFaceAppeal(Work currentWork, DistributionSite currentSite,
                                String detectUrl) {
        boolean btnEnabled = currentWork.getStatus() == 10;
        // 根据审核状态判断是否可以申诉
        int appealStatus = currentWork.getFaceRecognitionAppeal() != null ?
                currentWork.getFaceRecognitionAppeal().getExamineStatus() :
                20;
        if (appealStatus == 11 || appealStatus == 20) {
            return;
        }
        // 打开人脸识别申诉界面
        FaceDetectAppealActivity.start(this,
                currentWork.getWaybillId(), currentSite.getPointId(),
                currentWork.getPoExeName(), currentWork.getPoExeMobile(),
                currentWork.getCustomerServiceMobile(), detectUrl, btnEnabled,
                RC_POINT_ARRIVE_POPUP);
    }

    /**
     * Decides from the distance between the current position and the point whether a proof photo
     * is needed. Without options, being out of range forces the photo; with options, only when
     * preposition is on. A photo is also required when the point's type is listed in
     * getPointPhotoByPointTypes. Example: with a 500 m radius, a driver 620 m away with
     * preposition on opens the photo screen with needSample true. At 300 m the arrive or finish
     * request goes out directly.
     */
    private void handleSiteArrival(Work currentWork,
                                   DistributionSite site,
                                   int actionType) {
        LatLng currentLocation = mapHelper.getMyLocation();
        LatLng endLatLng = null;
        // 执行点的经纬度信息
        try {
            double latitude = Double.parseDouble(site.getLatitude());
            double longitude = Double.parseDouble(site.getLongitude());
            endLatLng = new LatLng(latitude, longitude);
        } catch (NumberFormatException nfe) {
            LogUtils.error(nfe);
        }
        // 计算距离，是否在执行点的范围内
        distanceToSite =
                DistanceUtils.calculateDistance(currentLocation, endLatLng);
        // A negative distance counts as out of range, like one past site.getDistance().
        boolean expectedArrive = distanceToSite <= site.getDistance() &&
                distanceToSite >= 0;
        boolean badShake = !expectedArrive;
        // This local shadows the needFaceAppeal field; here it means the point's type requires a
        // photo.
        boolean needFaceAppeal = false;
        Work.Options options = currentWork.getOptions();
        if (options != null) {
            badShake = (options.isPreposition() && !expectedArrive);
            needFaceAppeal =
                    options.getPointPhotoByPointTypes() != null &&
                            options.getPointPhotoByPointTypes()
                                    .contains(site.getType());
        }

        if (needFaceAppeal ||
                badShake) {
            openPhotoSample(currentWork, site, actionType, badShake);
        } else if (actionType == 1) {
            reportPointArrived(currentWork, site.getPointId(), null);
        } else {
            submitPointFinish(currentWork, site, null, null, null);
        }
    }

    /**
     * Runs only for dynamic routing (20). Driver-upload input (20) maps receipt type 1 to an order
     * photo and 2 to a scan; other types get a plain add with order type 10 for receiptWork. Other
     * input types send type 2 to the scan-sign screen and everything else to the order-number
     * chooser. All of these return through onActivityResult.
     */
    private void uploadOrder(Work currentItem, DistributionSite site) {
        if (currentWork.getRoutingType() != 20) {
            return;
        }
        int orderInputType = currentWork.getOrderInputType();
        uploadOrderType = site.getIsNeedReceipt();
        if (orderInputType == 20) {
            if (uploadOrderType == 1) {
                pickReceiptPhotos(RC_ORDER_PHOTO);
            } else if (uploadOrderType == 2) {
                CodeScanActivity.start(this,
                        currentItem.getWaybillId(), null,
                        RC_ORDER_SCAN);
            } else {
                // 直接添加订单
                OrderParam params = new OrderParam();
                params.setWaybillId(receiptWork.getWaybillId());
                params.setOrderType(10);
                AddOrderHelper.start(this, params, RC_ADD_ORDER);
            }
        } else {
            if (uploadOrderType == 1) {
                ChooseOrderNumActivity.start(this, site,
                        currentItem.getWaybillId(), RC_POINT_ISSUE_CAPTURE);
            } else if (uploadOrderType == 2) {
                IssueOrderSignByScanActivity.start(this,
                        currentItem.getWaybillId(),
                        site, false,
                        RC_ORDER_ISSUE_SCAN);
            } else {
                ChooseOrderNumActivity.start(this, site,
                        currentItem.getWaybillId(), RC_POINT_ISSUE_CAPTURE);
            }
        }

        LogUtils.debug("uploadOrderType == " + uploadOrderType);
    }

    /**
     * The handler binds to the thread that creates it, which is the main thread here. A refresh
     * message reloads. A poll message reschedules itself until a location exists, then closes the
     * loading dialog and runs the face check on the field currentWork.
     */
    private void initHandler() {
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                if (msg.what == MSG_REFRESH_WORKBENCH) {
                    loadWorkbench();
                } else if (msg.what == MSG_DELAY_ARRIVE) {
                    DistributionSite site = (DistributionSite) msg.obj;
                    int actionType = msg.arg1;
                    if (mapHelper.getMyLocation() == null) {
                        delayArrive(site, actionType);
                    } else {
                        dismissLoading();
                        checkFaceAndArrive(currentWork, site, actionType);
                    }
                }
                return true;
            }
        });
    }

    /**
     * 加载工作台数据
     */
    private void loadWorkbench() {
        LogUtils.debug("isRequesting 发起请求");
        // Marks a request in flight and clears markers, polylines and the info window before
        // fetching, so stale overlays vanish even if the request fails. An empty selection fetches
        // today's list; otherwise the selected waybill is fetched.
        isRequesting = true;
        mapHelper.clearMarkers();
        mapHelper.clearPolylines();
        mapHelper.clearInfoWindow();

        if (TextUtils.isEmpty(selectedWaybillId)) {
            requestTodayWork();
        } else {
            requestWork(selectedWaybillId);
        }
    }

    /**
     * Takes the first work in today's list as current. Status 40 shows a toast, clears the
     * selection and the current work, and shows the empty panel. An empty or null list clears
     * the current work and shows the empty panel.
     */
    private void requestTodayWork() {
        ((com.uber.autodispose.ObservableSubscribeProxy) ApiClient.create(
                WaybillApi.class).getTodayWorks()
                .compose(RxLifecycle.ioToMain())
                .as(bindAutoDispose()))
                .subscribe(new ApiObserver<ListData<Work>>() {
                    @Override
                    protected void onSuccess(ApiResponse<ListData<Work>> response) {
                        ListData<Work> data = response.getData();
                        if (data == null || data.getList() == null
                                || data.getList().isEmpty()) {
                            currentWork = null;
                            selectedWaybillId = null;
                            layoutWorkInfo.setVisibility(View.INVISIBLE);
                            switchWorkPanel(null);
                        } else {
                            if (!data.getList().isEmpty()) {
                                currentWork = data.getList().get(0);
                            }
                            // The panel is drawn for the first work before its status is checked,
                            // then redrawn empty when that status is 40.
                            switchWorkPanel(currentWork);

                            if (currentWork != null) {
                                if (currentWork.getStatus() == 40) {
                                    ToastUtils.show(R.string.work_canceled_reload);
                                    selectedWaybillId = null;
                                    currentWork = null;
                                    layoutWorkInfo.setVisibility(View.INVISIBLE);
                                    switchWorkPanel(null);
                                } else {
                                    // 赋值结束后，第一个订单就是待执行的订单
                                    selectedWaybillId = currentWork.getWaybillId();
                                    titleRightView.setVisibility(View.VISIBLE);
                                }
                            } else {
                                layoutWorkInfo.setVisibility(View.INVISIBLE);
                                titleRightView.setVisibility(View.GONE);
                            }
                        }
                    }

                    // On failure only a toast appears; currentWork and the panel keep their
                    // previous state.
                    @Override
                    protected void onFailure(ResponseException exception) {
                        ToastUtils.showError(exception.getMsg());
                    }

                    @Override
                    protected void onFinish() {
                        // Clears the in-flight flag so pull-to-refresh and onHiddenChanged can
                        // load again, and stops the spinner.
                        isRequesting = false;
                        stopRefreshing();
                        LogUtils.debug("isRequesting 请求完成");
                    }
                });
    }

    /**
     * 根据运单号请求运单数据
     *
     * @param waybillId 运单id
     */
    private void requestWork(String waybillId) {
        LogUtils.debug("=====requestWork");
        ((com.uber.autodispose.ObservableSubscribeProxy) ApiClient
                .create(WaybillApi.class)
                .getWork(waybillId)
                .compose(RxLifecycle.ioToMain())
                .as(bindAutoDispose()))
                .subscribe(new ApiObserver<Work>() {
                    @Override
                    protected void onSuccess(ApiResponse<Work> response) {
                        // A response arriving while paused or hidden is dropped without touching
                        // currentWork. onFinish still clears isRequesting, and onResume or
                        // onHiddenChanged loads again later.
                        if (!isResumed() || isHidden()) {
                            // 隐藏的时候，不要加载
                            return;
                        }

                        if (response == null || response.getData() == null) {
                            currentWork = null;
                            selectedWaybillId = null;
                            layoutWorkInfo.setVisibility(View.INVISIBLE);
                            switchWorkPanel(null);
                            if (response != null && !TextUtils.isEmpty(response.getMessage())) {
                                ToastUtils.show(response.getMessage());
                            }
                        } else {
                            currentWork = response.getData();
                            switchWorkPanel(currentWork);

                            if (currentWork != null) {
                                // Status 40 toasts and reloads, while status 30 reloads silently.
                                // Both clear the selection first, so the reload fetches today's
                                // first work instead.
                                if (currentWork.getStatus() == 40) {
                                    selectedWaybillId = null;
                                    ToastUtils.show(R.string.work_canceled_reload);
                                    loadWorkbench();
                                    return;
                                } else if (currentWork.getStatus() == 30) {
                                    selectedWaybillId = null;
                                    loadWorkbench();
                                    return;
                                }
                                // 赋值结束后，第一个订单就是待执行的订单
                                selectedWaybillId = currentWork.getWaybillId();
                                titleRightView.setVisibility(View.VISIBLE);
                            } else {
                                layoutWorkInfo.setVisibility(View.INVISIBLE);
                                titleRightView.setVisibility(View.GONE);
                            }
                            // Runs only after a non-null work has been drawn, so a pending appeal
                            // waits for real data.
                            checkPendingAppeal();
                        }
                    }

                    @Override
                    protected void onFinish() {
                        isRequesting = false;
                        stopRefreshing();
                        LogUtils.debug("isRequesting 请求完成");
                    }
                });
    }

    /**
     * The flag is cleared even when the work has no points, so it acts at most once per
     * setWaybillIdPendingAppeal call.
     */
    private void checkPendingAppeal() {
        if (needFaceAppeal) {
            if (currentWork != null
                    && currentWork.getPoints() != null
                    && !currentWork.getPoints().isEmpty()) {
                openFaceAppeal(currentWork, currentWork.getPoints().get(0), null);
            }
            needFaceAppeal = false;
        }
    }

    /**
     * Failures are silent, and the badge keeps its previous count.
     */
    private void loadWaitConfirmedCount() {
        ((com.uber.autodispose.ObservableSubscribeProxy) ApiClient
                .create(WaybillApi.class)
                .getWaitConfirmedCount()
                .compose(RxLifecycle.ioToMain())
                .as(bindAutoDispose()))
                .subscribe(new ApiObserver<WaitConfirmedCount>() {
                    @Override
                    protected void onSuccess(ApiResponse<WaitConfirmedCount> response) {
                        if (response != null && response.getData() != null) {
                            WaitConfirmedCount dto = response.getData();
                            int count = dto.getCount();
                            waitConfirmedView.setCount(count);
                        }
                    }

                    @Override
                    protected void onFailure(ResponseException exception) {
                    }
                });
    }

    /**
     * On success it shows the type 1 icon dialog and logs an arrive event with the waybill and
     * point. On failure it shows the error dialog. Both dialogs reload when dismissed.
     */
    private void reportPointArrived(Work currentWork,
                                    String pointId,
                                    String photoUrl) {
        Map<String, Object> paramsMap = buildArriveParams(currentWork, pointId, photoUrl);

        ((com.uber.autodispose.ObservableSubscribeProxy) ApiClient
                .create(WaybillApi.class)
                .pointArrived(paramsMap)
                .compose(RxLifecycle.ioToMain())
                .as(bindAutoDispose()))
                .subscribe(new ApiObserver<BaseBean>(getActivity()) {

                    @Override
                    protected void onSuccess(ApiResponse<BaseBean> response) {
                        showFailDialog(1);
                        AppRecordLogger.onEvent(
                                "WorkbenchFragment",
                                "pointArrived", currentWork.getWaybillId(), pointId);
                    }

                    @Override
                    protected void onFailure(ResponseException exception) {
                        showErrorDialog(exception.getCode(),
                                exception.getMsg());
                    }
                });
    }

    /**
     * 组装到点所需要的参数
     */
    private Map<String, Object> buildArriveParams(Work currentWork,
                                                  String pointId,
                                                  String photoUrl) {
        Map<String, Object> map = new HashMap<>();
        map.put("waybill_id", currentWork.getWaybillId());
        map.put("point_id", pointId);
        // The proof photo is sent only when present.
        if (!TextUtils.isEmpty(photoUrl)) {
            map.put("prove_photo_url", photoUrl);
        }

        LatLng currentLocation = mapHelper.getMyLocation();
        String longitude = "";
        String latitude = "";
        if (currentLocation != null) {
            latitude = String.valueOf(currentLocation.latitude);
            longitude = String.valueOf(currentLocation.longitude);
        }
        // Coordinates go as strings, empty when no location exists, with coord_sys fixed at 1.
        map.put("longitude", longitude);
        map.put("latitude", latitude);
        map.put("coord_sys", 1);
        return map;
    }

    /**
     * The point is looked up in the given work by id; an unknown id sends nothing and shows
     * nothing.
     */
    private void submitPointFinishById(Work currentItem,
                                       String pointId,
                                       String photoUrl,
                                       List<String> receipts,
                                       List<String> thirdPartyIds) {
        DistributionSite site = WorkUtil.findSite(currentItem, pointId);
        if (site != null) {
            submitPointFinish(currentItem, site, photoUrl, receipts, thirdPartyIds);
        }
    }

    /**
     * Builds one finish request with action "load_finish", the current position, an optional
     * photo, and the receipt image URLs and receipt codes, each list joined with commas.
     */
    private void submitPointFinish(Work currentItem,
                                   DistributionSite site,
                                   String photoUrl,
                                   List<String> receipts,
                                   List<String> thirdPartyIds) {
        LatLng currentLocation = mapHelper.getMyLocation();
        String longitude = "";
        String latitude = "";
        if (currentLocation != null) {
            latitude = String.valueOf(currentLocation.latitude);
            longitude = String.valueOf(currentLocation.longitude);
        }

        PointFinishReq req = new PointFinishReq();
        req.setWaybillId(currentItem.getWaybillId());
        req.setPointId(site.getPointId());
        req.setPhotoUrl(photoUrl);
        req.setLongitude(longitude);
        req.setLatitude(latitude);

        if (receipts != null && !receipts.isEmpty()) {
            // 连接为字符串传
            StringBuilder sb = new StringBuilder();
            // Example: ["a.jpg", "b.jpg"] becomes "a.jpg,b.jpg"; no comma follows the last item.
            for (int i = 0; i < receipts.size(); i++) {
                String receipt = receipts.get(i);
                sb.append(receipt);
                if (i < receipts.size() - 1) {
                    sb.append(',');
                }
            }
            req.setReceiptImages(sb.toString());
        }

        if (thirdPartyIds != null && !thirdPartyIds.isEmpty()) {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < thirdPartyIds.size(); i++) {
                String id = thirdPartyIds.get(i);
                sb.append(id);
                if (i < thirdPartyIds.size() - 1) {
                    sb.append(',');
                }
            }
            req.setReceiptCodes(sb.toString());
        }

        // Applies only when both lists are null. An empty code list, as handleRoutingReceipt
        // passes for issued orders, sets neither the codes nor this empty image string.
        if (receipts == null && thirdPartyIds == null) {
            // 无回单图片和回单号时传空的回单图片
            req.setReceiptImages("");
        }
        req.setAction("load_finish");

        // Dynamic routing with scanned receipts at a type-10 point also sends the point and two id
        // lists: every order under "all", and the orders in status 70 under "ids".
        if (currentItem.getRoutingType() == 20 &&
                site.getIsNeedReceipt() == 2 &&
                site.getType() == 10) {
            Map<String, List<String>> cruiseOrderMap = new HashMap<>();
            List<OrderInWork> orders = site.getOrderList();
            List<String> ids = new ArrayList<>();
            List<String> all = new ArrayList<>();
            for (OrderInWork order : orders) {
                all.add(order.getOrderId());
                if (order.getStatus() == 70) {
                    ids.add(order.getOrderId());
                }
            }
            cruiseOrderMap.put("ids", ids);
            cruiseOrderMap.put("all", all);
            req.setPoint(site);
            req.setOrders(cruiseOrderMap);
        }

        ((com.uber.autodispose.ObservableSubscribeProxy) ApiClient.create(
                WaybillApi.class)
                .pointFinish(req)
                .compose(RxLifecycle.ioToMain())
                .as(bindAutoDispose()))
                .subscribe(new ApiObserver<BaseBean>(getActivity()) {
                    @Override
                    protected void onSuccess(ApiResponse<BaseBean> response) {
                        // When the request carries cruise orders, the arrive-time dialog follows,
                        // in its cruise form when no order was in status 70; otherwise the type 2
                        // icon dialog shows.
                        if (req.getCruiseOrders() != null) {
                            List<String> uploadedOrderIds = (List<String>) req.getCruiseOrders().get("ids");
                            boolean cruiseWork =
                                    uploadedOrderIds == null || uploadedOrderIds.isEmpty();
                            showArriveTimeDialog(req.getPoint(), cruiseWork);
                        } else {
                            showFailDialog(2);
                        }
                    }

                    @Override
                    protected void onFailure(ResponseException exception) {
                        showErrorDialog(exception.getCode(),
                                exception.getMsg());
                    }

                    @Override
                    protected void onFinish() {
                        // Closes any open receipt dialog and restores needRefresh when the request
                        // ends.
                        super.onFinish();
                        if (receiptDialog != null) {
                            receiptDialog.dismiss();
                        }
                        needRefresh = true;
                    }
                });
    }

    /**
     * Type 1 picks the arrive icon and type 2 the finish icon; any other type, such as
     * submitReceipt's 3, keeps the warning icon. The message is the same operation-success string
     * for every type, and confirm or cancel reloads.
     */
    private void showFailDialog(int type) {
        int dialogIcon = R.drawable.icon_dialog_warning;
        if (type == 1) {
            dialogIcon = R.drawable.icon_dialog_fail_arrive;
        } else if (type == 2) {
            dialogIcon = R.drawable.icon_dialog_fail_finish;
        }
        DialogUtils.showIconDialog(getActivity(), dialogIcon,
                getString(R.string.prompt),
                getString(R.string.operation_success_message), null,
                getString(R.string.confirm_ok),
                new DialogUtils.OnConfirmListener() {
                    @Override
                    public void onConfirm(DialogInterface dialog) {
                        super.onConfirm(dialog);
                        loadWorkbench();
                    }
                }).setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                loadWorkbench();
            }
        });
    }

    private void stopRefreshing() {
        if (refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(false);
        }
    }

    /**
     * 跳转到拍照
     */
    private void openPhotoSample(Work currentWork,
                                 DistributionSite site,
                                 int actionType,
                                 boolean needSample) {
        // receiptWork is saved so the photo result knows which work to report against.
        receiptWork = currentWork;
        // 打开拍照界面
        if (actionType == 1) {
            // For arrival, site type 20 uses the second sample screen. Finish always uses the
            // first screen and returns as RC_PHOTO_SAMPLE_FINISH_CAPTURE.
            if (site.getType() == 20) {
                PhotoSample2Activity.start(this, needSample,
                        WorkbenchFragment.RC_PHOTO_SAMPLE_ARRIVE_CAPTURE);
            } else {
                PhotoSampleActivity.start(this, needSample,
                        WorkbenchFragment.RC_PHOTO_SAMPLE_ARRIVE_CAPTURE);
            }
        } else {
            PhotoSampleActivity.start(this, needSample,
                    WorkbenchFragment.RC_PHOTO_SAMPLE_FINISH_CAPTURE);
        }
    }

    /**
     * Shows one child panel and hides the rest, each in its own transaction. commit() queues the
     * change on the main thread, so the switch takes effect after this method returns. Dynamic
     * routing (20) chooses by input type: 10 shows issued orders, 20 driver upload, 50 second
     * handover for business type 40 or added orders otherwise, and anything else added orders.
     * Cruise (30) shows the cruise panel. Other routing types show the fixed points list and the
     * header card.
     */
    private void dispatchRouting(Work currentItem) {
        int routingType = currentItem.getRoutingType();
        if (routingType == 20) {
            // 动态路由
            int inputType = currentItem.getOrderInputType();
            if (inputType == 10) {
                // 显示订单下发的输单界面
                LogUtils.debug("动态路由-订单下发");
                allIssueOrderFragment.setWork(currentItem);

                FragmentTransaction t1 = fragmentManager.beginTransaction();
                t1.show(allIssueOrderFragment);
                t1.commit();

                FragmentTransaction t2 = fragmentManager.beginTransaction();
                t2.hide(allOrderFragment);
                t2.commit();

                FragmentTransaction t3 = fragmentManager.beginTransaction();
                t3.hide(allAddOrderFragment);
                t3.commit();

                FragmentTransaction t4 = fragmentManager.beginTransaction();
                t4.hide(secondHandoverFragment);
                t4.commit();
            } else if (inputType == 20) {
                // 显示司机上传的输单界面
                LogUtils.debug("动态路由-司机上传");
                allOrderFragment.setWork(currentItem);

                FragmentTransaction t1 = fragmentManager.beginTransaction();
                t1.show(allOrderFragment);
                t1.commit();

                FragmentTransaction t2 = fragmentManager.beginTransaction();
                t2.hide(allIssueOrderFragment);
                t2.commit();

                FragmentTransaction t3 = fragmentManager.beginTransaction();
                t3.hide(allAddOrderFragment);
                t3.commit();

                FragmentTransaction t4 = fragmentManager.beginTransaction();
                t4.hide(secondHandoverFragment);
                t4.commit();
            } else if (inputType == 50) {
                if (currentItem.getBusinessType() == 40) {
                    // 运单二程接驳
                    LogUtils.debug("动态路由-二程接驳");
                    secondHandoverFragment.setWork(currentItem);

                    FragmentTransaction t1 = fragmentManager.beginTransaction();
                    t1.show(secondHandoverFragment);
                    t1.commit();

                    FragmentTransaction t2 = fragmentManager.beginTransaction();
                    t2.hide(allAddOrderFragment);
                    t2.commit();

                    FragmentTransaction t3 = fragmentManager.beginTransaction();
                    t3.hide(allIssueOrderFragment);
                    t3.commit();

                    FragmentTransaction t4 = fragmentManager.beginTransaction();
                    t4.hide(allOrderFragment);
                    t4.commit();
                } else {
                    // 显示运单补录界面
                    LogUtils.debug("动态路由-默认处理逻辑，按人工补录");
                    allAddOrderFragment.setWork(currentItem);

                    FragmentTransaction t1 = fragmentManager.beginTransaction();
                    t1.show(allAddOrderFragment);
                    t1.commit();

                    FragmentTransaction t2 = fragmentManager.beginTransaction();
                    t2.hide(allIssueOrderFragment);
                    t2.commit();

                    FragmentTransaction t3 = fragmentManager.beginTransaction();
                    t3.hide(allOrderFragment);
                    t3.commit();

                    FragmentTransaction t4 = fragmentManager.beginTransaction();
                    t4.hide(secondHandoverFragment);
                    t4.commit();
                }
            } else {
                // 显示运单补录界面
                LogUtils.debug("动态路由-人工补录");
                allAddOrderFragment.setWork(currentItem);

                FragmentTransaction t1 = fragmentManager.beginTransaction();
                t1.show(allAddOrderFragment);
                t1.commit();

                FragmentTransaction t2 = fragmentManager.beginTransaction();
                t2.hide(allIssueOrderFragment);
                t2.commit();

                FragmentTransaction t3 = fragmentManager.beginTransaction();
                t3.hide(allOrderFragment);
                t3.commit();

                FragmentTransaction t4 = fragmentManager.beginTransaction();
                t4.hide(secondHandoverFragment);
                t4.commit();
            }

            // 隐藏固定路由
            allPointsView.setVisibility(View.GONE);
            layoutWorkInfo.setVisibility(View.INVISIBLE);

            // 隐藏巡游路由
            FragmentTransaction t5 = fragmentManager.beginTransaction();
            t5.hide(cruiseFragment);
            t5.commit();
        } else if (routingType == 30) {
            // 巡游路由
            LogUtils.debug("巡游路由");
            // 隐藏固定路由
            allPointsView.setVisibility(View.GONE);
            layoutWorkInfo.setVisibility(View.INVISIBLE);

            cruiseFragment.setWork(currentItem);
            // 展示巡游路由
            FragmentTransaction t1 = fragmentManager.beginTransaction();
            t1.show(cruiseFragment);
            t1.commit();

            // 隐藏动态路由
            FragmentTransaction t2 = fragmentManager.beginTransaction();
            t2.hide(allIssueOrderFragment);
            t2.commit();

            FragmentTransaction t3 = fragmentManager.beginTransaction();
            t3.hide(allOrderFragment);
            t3.commit();

            FragmentTransaction t4 = fragmentManager.beginTransaction();
            t4.hide(allAddOrderFragment);
            t4.commit();

            FragmentTransaction t5 = fragmentManager.beginTransaction();
            t5.hide(secondHandoverFragment);
            t5.commit();
        } else {
            // 默认走固定路由
            LogUtils.debug("固定路由");
            allPointsView.setWork(currentItem);
            showFixedWorkInfo();
            allPointsView.setVisibility(View.VISIBLE);
            layoutWorkInfo.setVisibility(View.VISIBLE);

            // 隐藏动态路由
            FragmentTransaction t1 = fragmentManager.beginTransaction();
            t1.hide(allIssueOrderFragment);
            t1.commit();

            FragmentTransaction t2 = fragmentManager.beginTransaction();
            t2.hide(allOrderFragment);
            t2.commit();

            // 隐藏巡游路由
            FragmentTransaction t3 = fragmentManager.beginTransaction();
            t3.hide(cruiseFragment);
            t3.commit();

            // 隐藏运单补录
            FragmentTransaction t4 = fragmentManager.beginTransaction();
            t4.hide(allAddOrderFragment);
            t4.commit();

            FragmentTransaction t5 = fragmentManager.beginTransaction();
            t5.hide(secondHandoverFragment);
            t5.commit();
        }
    }

    /**
     * Null clears the points list but keeps it visible as the empty state, and hides the header
     * card, all five child panels and the today plan. A non-null work dispatches its panel, checks
     * its contract and shows its today plan.
     */
    private void switchWorkPanel(Work currentItem) {
        if (currentItem == null) {
            // 清空数据显示
            allPointsView.setWork(null);
            allPointsView.setVisibility(View.VISIBLE);
            layoutWorkInfo.setVisibility(View.GONE);

            // 隐藏动态路由
            FragmentTransaction t1 = fragmentManager.beginTransaction();
            t1.hide(allOrderFragment);
            t1.commit();

            // 隐藏巡游路由
            FragmentTransaction t2 = fragmentManager.beginTransaction();
            t2.hide(cruiseFragment);
            t2.commit();

            // 隐藏动态输单路由
            FragmentTransaction t3 = fragmentManager.beginTransaction();
            t3.hide(allIssueOrderFragment);
            t3.commit();

            // 隐藏运单补录
            FragmentTransaction t4 = fragmentManager.beginTransaction();
            t4.hide(allAddOrderFragment);
            t4.commit();

            // 隐藏二程接驳
            FragmentTransaction t5 = fragmentManager.beginTransaction();
            t5.hide(secondHandoverFragment);
            t5.commit();

            showTodayPlan(null, null);
        } else {
            dispatchRouting(currentItem);
            // 检查合同签署情况
            checkContract(currentItem);
            showTodayPlan(currentItem.getTodayPlanList(), currentItem.getFullWorkBeginTime());
        }
    }

    /**
     * 检查合同是否需要签署
     */
    private void checkContract(Work currentItem) {
        // Fetches the contract only when one is required and none came with the work.
        if (currentItem.getIsNeedContract() == 1) {
            // 需要签合同
            if (currentItem.getTaskContract() == null) {
                loadContract(currentItem.getPacketId());
            }
        }
    }

    /**
     * 签署合同
     */
    private void signContract(String contractId, boolean fromSite) {
        ((com.uber.autodispose.ObservableSubscribeProxy) ApiClient.create(
                ContractApi.class)
                .signContract(contractId)
                .compose(RxLifecycle.ioToMain())
                .as(bindAutoDispose()))
                .subscribe(new ApiObserver<SignContractResult>(fromSite ? null :
                        requireActivity()) {
                    @Override
                    protected void onSuccess(ApiResponse<SignContractResult>
                                             response) {
                        // From the silent auto-sign (fromSite true) the observer is built with
                        // null instead of the activity, and the result is ignored. Otherwise a
                        // sign result of 1 or channel 10 ends the flow. Channel 30 opens
                        // G7ContractDetailActivity with the sign URL; other channels open the URL
                        // in the web view.
                        if (fromSite) {
                            return;
                        }
                        SignContractResult dto = response.getData();
                        if (dto.getSignRes() == 1) {
                            return;
                        }

                        if (dto.getSignChannel() == 10) {
                            return;
                        }

                        if (dto.getSignChannel() == 30) {
                            G7ContractDetailActivity.start(requireActivity(),
                                    null, dto.getSignUrl(), contractId);
                        } else {
                            WebViewActivity.start(requireActivity(),
                                    null, dto.getSignUrl());
                        }
                    }
                });
    }

    /**
     * 获取合同信息，需要时自动签署
     */
    private void loadContract(String packetId) {
        ((com.uber.autodispose.ObservableSubscribeProxy) ApiClient.create(
                ContractApi.class)
                .getContract(packetId)
                .compose(RxLifecycle.ioToMain())
                .as(bindAutoDispose()))
                .subscribe(new ApiObserver<Contract>() {
                    @Override
                    protected void onSuccess(ApiResponse<Contract>
                                             response) {
                        // Channels 10 and 20 are signed at once without any screen; other channels
                        // and failures do nothing. A later tap on the work still meets the
                        // sign-status check in onWorkClick.
                        Contract contract = response.getData();
                        if (contract == null) {
                            return;
                        }

                        if (contract.getSignChannel() == 10
                                || contract.getSignChannel() == 20) {
                            signContract(contract.getContractId(), true);
                        }
                    }

                    @Override
                    protected void onFailure(ResponseException exception) {
                    }
                });
    }

    /**
     * 跳转合同详情
     */
    private void openContractDetail(String contractId, int status) {
        ((com.uber.autodispose.ObservableSubscribeProxy) ApiClient.create(
                ContractApi.class)
                .getContractUrl(contractId)
                .compose(RxLifecycle.ioToMain())
                .as(bindAutoDispose()))
                .subscribe(new ApiObserver<Map<String, String>>(requireActivity()) {
                    @Override
                    protected void onSuccess(ApiResponse<Map<String, String>> response) {
                        // The detail screen opens only when the response has a non-empty "url"
                        // entry; the sign status is passed through unchanged.
                        Map<String, String> map = response.getData();
                        if (map != null && map.containsKey("url")) {
                            String url = map.get("url");
                            if (!TextUtils.isEmpty(url)) {
                                ContractDetailActivity.start(requireActivity(),
                                        null, url, contractId, status);
                            }
                        }
                    }
                });
    }

    /*
     * 显示当日计划
     */
    private void showTodayPlan(List<TodayPlanItem> todayPlanList, String workBeginTime) {
        // Hidden for a null or empty list. The item whose waybill id matches selectedWaybillId is
        // marked. With no selection or no match, setSelectedPosition is not called.
        if (todayPlanList == null || todayPlanList.isEmpty()) {
            todayPlanLayout.setVisibility(View.GONE);
            return;
        }
        // 显示today_plan面板
        todayPlanLayout.setVisibility(View.VISIBLE);
        todayPlanAdapter.setData(todayPlanList, workBeginTime);

        if (TextUtils.isEmpty(selectedWaybillId)) {
            return;
        }
        // 更新todayPlanView的标签状态
        for (int i = 0, len = todayPlanList.size(); i < len; i++) {
            TodayPlanItem item = todayPlanList.get(i);
            if (selectedWaybillId.equals(item.getWaybillId())) {
                todayPlanAdapter.setSelectedPosition(i);
                break;
            }
        }
    }

    /**
     * Turns off the own-location layer, the zoom buttons and rotation, and hands the map to
     * MapHelper, whose current location every arrival path reads.
     */
    private void initMap() {
        aMap = mapView.getMap();
        aMap.setOnMarkerClickListener(this);
        // 不需要显示自己定位点
        aMap.setMyLocationEnabled(false);

        // 关闭缩放控制点
        aMap.getUiSettings().setZoomControlsEnabled(false);
        aMap.getUiSettings().setRotateGesturesEnabled(false);

        mapHelper = new MapHelper(getActivity(), aMap);
        mapHelper.setMapView(mapView);
        mapHelper.setMode(1);
    }

    /**
     * 添加回单图片并启用确认按钮
     *
     * @param url
     */
    private void addReceiptPic(String url) {
        // Enabling confirm here requires confirmButton and addReceiptPicView to come from an open
        // receipt dialog; showReceiptDialog sets both before prefilling.
        addReceiptPicView.addPicUrl(url);
        confirmButton.setBackgroundResource(R.drawable.bg_button_confirm);
        confirmButton.setEnabled(true);
    }

    /**
     * 显示回单信息，从后端获取执行点已上传的图片列表给前端展示
     *
     * @param pointId
     */
    private void requestSiteImages(Work work,
                                   String pointId) {
        ((com.uber.autodispose.ObservableSubscribeProxy) ApiClient.create(
                WaybillApi.class)
                .getPointDetail(pointId)
                .compose(RxLifecycle.ioToMain())
                .as(bindAutoDispose()))
                .subscribe(new ApiObserver<DistributionSite>(getActivity()) {
                    @Override
                    protected void onSuccess(ApiResponse<DistributionSite>
                                             response) {
                        // Opens the receipt dialog in upload mode with the images the server
                        // already holds. A null point detail shows nothing, and a failure shows
                        // the error dialog.
                        DistributionSite site = response.getData();
                        if (site != null) {
                            showReceiptDialog(work, pointId, site.getImages(), false);
                        }
                    }

                    @Override
                    protected void onFailure(ResponseException exception) {
                        showErrorDialog(exception.getCode(),
                                exception.getMsg());
                    }
                });
    }

    /**
     * Joins the dialog's pictures with commas and uploads them for the point. Success shows the
     * type 3 dialog and closes the receipt dialog, and needRefresh returns to true when the
     * request ends.
     */
    private void submitReceipt(String waybillId, String pointId) {
        // 回单图片传递格式--多张以‘，’间隔
        StringBuilder builder = new StringBuilder();
        List<String> images =
                addReceiptPicView.getPicUrlList();
        for (int i = 0; i < images.size(); i++) {
            String receipt = images.get(i);
            builder.append(receipt);
            if (i < images.size() - 1) {
                builder.append(',');
            }
        }
        ((com.uber.autodispose.ObservableSubscribeProxy) ApiClient.create(
                WaybillApi.class)
                .uploadReceipt(waybillId, pointId,
                        builder.toString())
                .compose(RxLifecycle.ioToMain())
                .as(bindAutoDispose()))
                .subscribe(new ApiObserver<BaseBean>(getActivity()) {
                    @Override
                    protected void onSuccess(ApiResponse<BaseBean>
                                             response) {
                        showFailDialog(3);
                        receiptDialog.dismiss();
                    }

                    @Override
                    protected void onFailure(ResponseException exception) {
                        showErrorDialog(exception.getCode(),
                                exception.getMsg());
                    }

                    @Override
                    protected void onFinish() {
                        super.onFinish();
                        needRefresh = true;
                    }
                });
    }

    /**
     * Opens in one of two modes. In finish mode (fromIdentification true) confirm finishes the
     * point. In upload mode confirm only stores receipt images. In both modes the add button leads
     * to a picker that returns with request code 1.
     */
    private void showReceiptDialog(Work work,
                                    String pointId,
                                    List<String> receiptUrls,
                                    boolean fromIdentification) {
        // Cleared so that returning from the photo picker started inside this dialog (request code
        // 1) does not reload the workbench under the open dialog. It is set back to true on cancel
        // or after the submit request finishes.
        needRefresh = false;
        // A new dialog, confirm button and picture view are created each time and replace the
        // fields, so request code 1 results land in the latest dialog. Tapping outside does not
        // close it.
        receiptDialog = new
                BottomSheetDialog(getActivity());
        receiptDialog.setCancelOutside(false);

        View view = getLayoutInflater()
                .inflate(R.layout.dialog_receipt_confirm, null);
        receiptDialog.setCustomView(view);
        // 关闭按钮的监听
        ((TextView) view.findViewById(R.id.cancel_button))
                .setOnClickListener(view1 -> dismissReceiptDialog(view1));

        confirmButton = view.findViewById(R.id.confirm_button);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finish mode needs at least one picture and sends them as receipt images of the
                // finish request; upload mode passes them to submitReceipt instead.
                if (fromIdentification) {
                    if (addReceiptPicView.getPicUrlList() == null ||
                            addReceiptPicView.getPicUrlList().isEmpty()) {
                        // 请添加回单
                        ToastUtils.showWarning(R.string.receipt_pic_empty);
                        return;
                    }
                    // 这里直接提交完成即可
                    submitPointFinishById(work, pointId, null,
                            addReceiptPicView.getPicUrlList(),
                            null);
                } else {
                    // 回单提交
                    submitReceipt(work.getWaybillId(), pointId);
                }
            }
        });

        addReceiptPicView = view.findViewById(R.id.addReceiptImages);
        addReceiptPicView.configure(true, true);

        addReceiptPicView.getAdapter().setOnAddClickListener(
                () -> pickReceiptPhoto(work, pointId));

        // Each prefilled URL goes through addReceiptPic, which also enables confirm, so a dialog
        // opened with images can be confirmed at once.
        if (receiptUrls != null && !receiptUrls.isEmpty()) {
            for (int i = 0; i < receiptUrls.size(); i++) {
                addReceiptPic(receiptUrls.get(i));
            }
        }
        receiptDialog.show();
    }

    /**
     * Formats the name and mobile into the message and offers to call that mobile.
     */
    private void showContactDialog(String name, String mobile) {
        String ms = getString(R.string.contact_dialog_message, name, mobile);
        DialogUtils.showCallDialog(getActivity(),
                getString(R.string.contact_dispatcher), ms, mobile);
    }

    /**
     * Takes one camera-only photo, uploaded by the picker under the receipt category; its URL
     * returns in the "data" extra with the given request code.
     */
    private void pickReceiptPhotos(int requestCode) {
        PickPhotoActivity.Options.Builder builder =
                new PickPhotoActivity.Options.Builder();
        builder.setCategory("receipt");
        builder.setMaxCount(1);
        builder.setCameraOnly(true);
        builder.setUpload(true);
        PickPhotoActivity.start(this,
                builder.build(), requestCode);
    }

    /**
     * Names the file after the waybill and the point: waybill W1 and point P2 give W1-P2. With
     * either one missing the name stays null. No count or camera limit is set, and the result
     * returns with code 1.
     */
    private void pickPointReceiptPhoto(String waybillId, String pointId) {
        String photoName = null;
        if (!TextUtils.isEmpty(waybillId) && !TextUtils.isEmpty(pointId)) {
            photoName = waybillId + '-' + pointId;
        }
        PickPhotoActivity.Options.Builder builder =
                new PickPhotoActivity.Options.Builder();
        builder.setCategory("receipt");
        builder.setFileName(photoName);
        builder.setUpload(true);
        PickPhotoActivity.start(this,
                builder.build(), 1);
    }

    /**
     * Receipt type 1 takes a camera photo, type 2 scans a receipt code, and anything else finishes
     * without receipts. Issued-order dynamic work (routing 20, input 10) with type 2 finishes with
     * an empty code list instead of scanning.
     */
    private void handleRoutingReceipt(int isNeedReceipt, Work work, DistributionSite site) {
        switch (isNeedReceipt) {
            case 1:
                pickReceiptPhotos(RC_POINT_FINISH_RECEIPT_CAPTURE);
                break;
            case 2:
                if (work.getRoutingType() == 20 &&
                        work.getOrderInputType() == 10) {
                    // 动态路由的订单下发，不弹出扫码，以空回单号完成
                    List<String> scanList = new ArrayList<>();
                    submitPointFinish(work, site, null, null, scanList);
                } else {
                    CodeScanActivity.start(this,
                            work.getWaybillId(), site.getPointId(),
                            RC_POINT_FINISH_RECEIPT_SCAN);
                }
                break;
            default:
                submitPointFinish(work, site, null, null, null);
                break;
        }
    }

    /**
     * The four confirm handlers ignore the dialog and the button and each start
     * loadDiscountWaybill for the work.
     */
    private void onOrder50Confirm(Work currentItem, DialogInterface dialog, int which) {
        loadDiscountWaybill(currentItem.getWaybillId());
    }

    private void onOrder40Confirm(Work currentItem, DialogInterface dialog, int which) {
        loadDiscountWaybill(currentItem.getWaybillId());
    }

    private void onRoutingConfirm(Work currentItem, DialogInterface dialog, int which) {
        loadDiscountWaybill(currentItem.getWaybillId());
    }

    private void onNeedReceiptConfirm(Work currentItem, DialogInterface dialog, int which) {
        loadDiscountWaybill(currentItem.getWaybillId());
    }

    /**
     * Sends the current position as strings, empty when there is none, with a fixed last argument
     * of 1. The result goes to cruiseListener.onDiscountWaybills, the same callback the cruise
     * delegate uses; a failure shows the error dialog.
     */
    private void loadDiscountWaybill(String waybillId) {
        LatLng location = mapHelper.getMyLocation();
        String latitude = "";
        String longitude = "";
        if (location != null) {
            latitude = String.valueOf(location.latitude);
            longitude = String.valueOf(location.longitude);
        }
        // 唤起折扣运单的展示流程
        ((com.uber.autodispose.ObservableSubscribeProxy) ApiClient
                .create(WaybillApi.class)
                .getDiscountWaybills(waybillId, longitude, latitude, 1)
                .compose(RxLifecycle.ioToMain())
                .as(bindAutoDispose()))
                .subscribe(new ApiObserver<DiscountWaybillList>(getActivity()) {
                    @Override
                    protected void onSuccess(ApiResponse<DiscountWaybillList> response) {
                        DiscountWaybillList list = response.getData();
                        cruiseListener.onDiscountWaybills(waybillId, list);
                    }

                    @Override
                    protected void onFailure(ResponseException exception) {
                        showErrorDialog(exception.getCode(),
                                exception.getMsg());
                    }
                });
    }

    /**
     * onActivityResult tells results apart by these request codes. They must stay distinct from
     * each other and from the literal 1 used by the receipt dialog's picker, because the cruise
     * delegate also sees every code.
     */
    private final static int RC_POINT_ARRIVE_POPUP = 19;
    private final static int RC_POINT_FINISH_RECEIPT_CAPTURE = 17;
    private final static int RC_POINT_FINISH_RECEIPT_SCAN = 16;
    private final static int RC_POINT_ISSUE_CAPTURE = 18;
    private final static int RC_ORDER_ISSUE_SCAN = 9;
    private final static int RC_ORDER_SCAN = 6;
    private final static int RC_ORDER_PHOTO = 7;
    private final static int RC_ADD_ORDER = 8;

    /**
     * Proof-photo codes for arrival and finish, chosen in openPhotoSample.
     */
    private final static int RC_PHOTO_SAMPLE_ARRIVE_CAPTURE = 3;
    private final static int RC_PHOTO_SAMPLE_FINISH_CAPTURE = 4;


    /**
     * Handler message kinds; removeMessages in syncOrder, delayArrive and onDestroy relies on the
     * two values differing.
     */
    private static final int MSG_REFRESH_WORKBENCH = 1;
    private static final int MSG_DELAY_ARRIVE = 2;
}
