/*
 * Loads one waybill and runs its site actions. The waybill is either the id held in waybillId or
 * the first one the server returns, and it is shown in a child fragment chosen by routing type and
 * order input type. The child's WorkListener callbacks for starting work and for arriving at,
 * unloading and finishing sites come back here. Most actions first pass checkLocationThen, then
 * branch into dialogs or camera and scan activities whose results return through onActivityResult
 * under the RC_ codes. currentWork, waybillId, selectedWork, selectedSite, pointId and photoUrl
 * carry context across those asynchronous hops. Almost every server reply ends in a dialog that
 * calls loadWorkbench, which fetches the data again and rebinds the screen.
 */
package workbench;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.amap.api.location.AMapLocation;
import com.sytavio.driver.R;
import com.sytavio.android.net.ResponseException;
import com.sytavio.driver.common.bean.BaseBean;
import com.sytavio.driver.components.account.bean.User;
import com.sytavio.driver.components.common.ui.PickPhotoActivity;
import com.sytavio.driver.components.common.ui.WebViewActivity;
import com.sytavio.driver.components.common.ui.widget.refresh.CustomRefreshLayout;
import com.sytavio.driver.components.contract.bean.Contract;
import com.sytavio.driver.components.contract.bean.SignContractResult;
import com.sytavio.driver.components.contract.ui.ContractDetailActivity;
import com.sytavio.driver.components.contract.ui.G7ContractDetailActivity;
import com.sytavio.driver.components.personalcenter.bean.CarInfo;
import com.sytavio.driver.components.personalcenter.finance.BindBankCardActivity;
import com.sytavio.driver.components.personalcenter.finance.bean.Wallet;
import com.sytavio.driver.components.personalcenter.vehicle.VehicleInfoActivity;
import com.sytavio.driver.components.norbero.bean.TaskCostPrice;
import com.sytavio.driver.components.norbero.bean.UpdatePriceResult;
import com.sytavio.driver.components.workbench.ClockInAreaActivity;
import com.sytavio.driver.components.workbench.DeviceAppealActivity;
import com.sytavio.driver.components.workbench.NewCheckOrderExistActivity;
import com.sytavio.driver.components.workbench.PhotoSample2Activity;
import com.sytavio.driver.components.workbench.PhotoSampleActivity;
import com.sytavio.driver.components.workbench.PointPhotoActivity;
import com.sytavio.driver.components.workbench.WaybillListActivity;
import com.sytavio.driver.components.workbench.bean.DiscountWaybillList;
import com.sytavio.driver.components.workbench.bean.DistributionSite;
import com.sytavio.driver.components.workbench.bean.FirstWaybill;
import com.sytavio.driver.components.workbench.bean.Image;
import com.sytavio.driver.components.workbench.bean.LiveDetectResult;
import com.sytavio.driver.components.workbench.bean.OrderInWork;
import com.sytavio.driver.components.workbench.bean.PointArrivedResult;
import com.sytavio.driver.components.workbench.bean.PointFinishReq;
import com.sytavio.driver.components.workbench.bean.PointFinishResult;
import com.sytavio.driver.components.workbench.bean.PointOperationParams;
import com.sytavio.driver.components.workbench.bean.TodayPlanItem;
import com.sytavio.driver.components.workbench.bean.WaitConfirmedCount;
import com.sytavio.driver.components.workbench.bean.Work;
import com.sytavio.driver.components.workbench.cruise.CruiseActionDelegate;
import com.sytavio.driver.components.workbench.dynamic.ReportExceptionListActivity;
import com.sytavio.driver.components.workbench.helper.LiveDetectBeforeWorkHelper;
import com.sytavio.driver.components.workbench.order.ChooseOrderNumActivity;
import com.sytavio.driver.components.workbench.order.CodeScanActivity;
import com.sytavio.driver.components.workbench.order.IssueOrderSignByScanActivity;
import com.sytavio.driver.components.workbench.order.bean.OrderParam;
import com.sytavio.driver.components.workbench.view.AddReceiptPicView;
import com.sytavio.driver.service.LocationService;

import app.workbench.adapter.TodayPlanAdapter;

import network.ApiClient;

import base.BaseActivity;
import base.BaseDetailFragment;

import observer.ApiObserver;

import app.contract.api.ContractApi;

import app.binding.RefreshListBinding;
import app.binding.DetailRowBinding;
import app.binding.ItemHeaderBinding2;
import app.binding.DialogAlertBinding;

import app.ui.dialog.BottomSheetDialog;
import app.ui.dialog.MessageDialog;
import dialog.LoadingDialog;

import app.workbench.page.TransportWorkFragment;
import app.workbench.page.PlainWorkFragment;
import app.workbench.page.PointListFragment;
import app.workbench.page.ScanWorkFragment;

import event.OrderSyncEvent;
import event.UserInfoUpdatedEvent;
import event.SyncWaybillEvent;
import event.WorkbenchRefreshEvent;

import app.update2.ApkInstaller;
import thread.ThreadUtils;

import finance.api.FinanceApi;


import app.picker.WorkUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.Observable;

import response.ApiResponse;

import text.DelayTextFormatter;
import order.OrderSubmitHelper;

import org.greenrobot.eventbus.ThreadMode;

import price.PriceApi;

import app.taskview.CostPriceBinder;

import app.header.HeaderBinder;

import app.feature.AppRecordLogger;


import app.util.ActivityTracker;
import app.util.ClickThrottle;
import app.util.DateUtils;
import app.util.DialogUtils;
import app.util.ViewUtils;
import app.util.LogUtils;
import app.util.ResourceUtils;
import app.util.RxLifecycle;
import app.util.TextFormatter;
import app.util.SystemUtils;
import app.util.ToastUtils;
import app.util.UserSession;

import app.api2.WaybillApi;
import app.api2.WorkListener;

import widget.PointActionDialog;
import widget.WaitConfirmedView;

/**
 * Also acts as the WorkListener of whichever routing child is shown, so the child's clicks arrive
 * here.
 */
public class WorkbenchFragment extends BaseDetailFragment implements WorkListener {
    /**
     * Request codes for launched activities, matched in onActivityResult; cruiseHelper sees every
     * result first, so its own codes share this number space.
     */
    private static final int RC_RECEIPT_CAMERA = 1;
    private static final int RC_EXCEPTION_PHOTO_ARRIVAL = 3;
    private static final int RC_EXCEPTION_PHOTO_COMPLETE = 4;
    private static final int RC_POINT_PHOTO = 5;
    private static final int RC_ORDER_SCAN = 6;
    private static final int RC_ORDER_PHOTO = 7;
    private static final int RC_ADD_ORDER = 8;
    private static final int RC_ORDER_ISSUE_SCAN = 9;
    private static final int RC_POINT_RECEIPT_SCAN = 16;
    private static final int RC_POINT_RECEIPT_CAMERA = 17;
    private static final int RC_POINT_ISSUE_CAPTURE = 18;
    private static final int RC_CHECK_ORDER_NEW = 19;
    private static final int RC_CLOCK_IN_AREA = 20;

    /**
     * Kinds passed to showResultDialog; only ARRIVE and FINISH have branches of their own, and any
     * other value, REPORT_UPLOAD_SUCCESS included, takes the else branch.
     */
    private static final int REPORT_ARRIVE_SUCCESS = 1;
    private static final int REPORT_FINISH_SUCCESS = 2;
    private static final int REPORT_UPLOAD_SUCCESS = 3;

    private FragmentManager childFragmentManager = null;
    /**
     * Wall-clock milliseconds of the last refresh started by onHiddenChanged; only that path reads
     * or writes it.
     */
    private long lastRefreshTime;
    /**
     * Makes onResume reload. It is set to false only while a receipt dialog is open, so in
     * practice most visible resumes reload, but returning from the camera under that dialog does
     * not.
     */
    private boolean needRefresh = true;
    private RefreshListBinding binding;
    private LoadingDialog loadingDialog;

    /**
     * Set to binding.emptyState in onCreateView and filled by HeaderBinder on resume, on being
     * shown again and on user-info updates.
     */
    private DialogAlertBinding mapView;

    protected AddReceiptPicView receiptPicView;
    private Dialog priceDialog = null;
    private DistributionSite selectedSite; //当前站点
    private Work selectedWork; //当前任务
    /**
     * Main-thread handler: what 1 is a delayed reload, what 2 is a location poll that carries its
     * Runnable in obj; it is nulled in onDestroy.
     */
    private Handler handler;
    /**
     * True from loadWorkbench until the request's onFinally; only pull-to-refresh and
     * onHiddenChanged check it before starting a load.
     */
    private boolean requesting;
    private WaitConfirmedView waitConfirmedView;
    private TodayPlanAdapter todayPlanAdapter;

    private CruiseActionDelegate cruiseHelper = null;
    /**
     * Child in routing_container, or null; scrollChildListener casts it to ScrollableChild, so
     * every routing child must implement that interface.
     */
    private BaseWorkFragment currentRoutingFragment;
    /**
     * 记录当前站点的回单类型
     */
    private int uploadOrderType;

    /**
     * Optional proof photo for the next arrive or finish request; checkPhotoThenArrive resets it,
     * and the exception-photo and check-order results fill it before handleSiteAction runs.
     */
    private String photoUrl;
    private Button submitButton;
    /**
     * Replaced each time initTaskContractDialog runs; submitButton and receiptPicView belong to
     * the current one.
     */
    private BottomSheetDialog receiptDialog;
    /**
     * Holds the blocking dialog from showUpdateRequiredDialog so repeated -8 replies do not stack;
     * any successful load closes and clears it.
     */
    private Dialog errorDialog;
    /**
     * 明确的任务ID
     */
    private String waybillId;
    /**
     * Point of the latest site callback; the receipt camera and receipt scan results use it
     * instead of selectedSite.
     */
    private String pointId;
    /**
     * 当前展示的任务
     */
    private Work currentWork;
    private LiveDetectBeforeWorkHelper liveDetectHelper;
    /**
     * Site-action dialog from checkPhotoThenArrive, kept so a newer one can close the old and
     * RC_CLOCK_IN_AREA can refresh it.
     */
    private PointActionDialog checkOrderDialog;

    /**
     * Copies LocationService's last fix into the static field that getLocation returns; each site
     * action calls this first so its request carries the newest fix.
     */
    public static void refreshLocation() {
        setLocation(LocationService.getLastLocation());
    }

    public static void setLocation(AMapLocation location) {
        WorkbenchFragment.lastLocation = location;
    }

    public static AMapLocation getLocation() {
        return lastLocation;
    }

    /**
     * Static, so it is shared by every instance and outlives this fragment; it stays null until
     * refreshLocation or setLocation stores a fix.
     */
    private static AMapLocation lastLocation;

    /**
     * Used by the next loadWorkbench; an empty id makes that load fetch the first waybill instead.
     */
    public void setWaybillId(String waybillId) {
        this.waybillId = waybillId;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_workbench;
    }

    /**
     * Does nothing without a current work; the two plain routing modes get the
     * call/report-exception menu, every other work gets the contact dialog.
     */
    @Override
    protected void onPrimaryAction() {
        Work work = currentWork;
        if (work != null) {
            boolean showPopup = WorkUtil.isPlainRoutingModeA(work)
                    || WorkUtil.isPlainRoutingModeB(work);
            if (showPopup) {
                showPopupMenu(work);
            } else {
                showContactDialog(work.getPoExeName(), work.getPoExeMobile());
            }
        }
    }

    @Override
    protected void onSecondaryAction() {
        WaybillListActivity.start(getActivity());
    }

    /**
     * Runs after onCreateView, so binding exists here; handler and cruiseHelper must be built
     * before any callback posts to them.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setTitleRes(R.string.title_workbench);
        setMessageRes(R.string.contact_dispatcher);
        waitConfirmedView = new WaitConfirmedView(getActivity());
        waitConfirmedView.setBtnText(R.string.wait_confirmed);
        addTitleRightView(waitConfirmedView);
        rightTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_title_record, 0, 0, 0);
        rightTextView.setCompoundDrawablePadding(ViewUtils.dp2px(5.0F));
        // Hidden until updateCurrentWork shows it for a non-null work.
        rightTextView.setVisibility(View.GONE);

        binding.refresh.setOnRefreshListener(refreshListener);
        binding.refresh.setOnChildScrollUpCallback(scrollChildListener);
        childFragmentManager = getChildFragmentManager();
        cruiseHelper = new CruiseActionDelegate(cruiseCallback);

        //初始化今日计划
        binding.list.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        todayPlanAdapter = new TodayPlanAdapter(getActivity());
        // Tapping a plan switches waybills: the id is stored before loadWorkbench so the detail
        // request fetches that waybill.
        todayPlanAdapter.setOnPlanClickListener(new TodayPlanAdapter.OnPlanClickListener() {
            @Override
            public void onPlanClick(View view, int position, TodayPlanItem item) {
                todayPlanAdapter.setSelectedPosition(position);
                waybillId = item.getWaybillId();
                loadWorkbench();
            }
        });
        binding.list.setAdapter(todayPlanAdapter);
        // 车辆信息
        binding.statusText.setOnClickListener(v -> onVehicleClick(v));
        // 退回运单
        binding.action.setOnClickListener(v -> onVehicleSetClick(v));

        initHandler();
        //默认更新当前任务为空
        updateCurrentWork(null);
        updateMapVisibility();
        initLiveDetect();
    }

    /**
     * 初始化活体检测
     */
    private void initLiveDetect() {
        // The host activity must be a BaseActivity, or this cast throws.
        liveDetectHelper = new LiveDetectBeforeWorkHelper((BaseActivity) getActivity());
        liveDetectHelper.setCallback(new LiveDetectBeforeWorkHelper.LiveDetectCallback() {
            // Continues at the photo-or-finish step with action 20, using currentWork and
            // selectedSite as they stand when detection passes.
            @Override
            public void onPassed(LiveDetectResult modelView) {
                if (currentWork != null && selectedSite != null) {
                    openPointPhotoOrFinish(currentWork, selectedSite, 20);
                }
            }

            @Override
            public void onRecognitionFailed(String scoreStr) {
                DialogUtils.showMessageDialog(requireActivity(), scoreStr);
            }

            @Override
            public void onSubmitted() {
                onPassed(null);
            }

            @Override
            public void onCancel() {
                LogUtils.d("initLiveDetectHelper--onCancel");
            }

        });

    }

    /**
     * 初始化handler
     */
    private void initHandler() {
        // Both message kinds are removed in onDestroy so neither runs after the fragment is gone.
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                int what = msg.what;
                if (what == 1) {
                    loadWorkbench();
                } else if (what == 2) {
                    // Polls every 500 ms: with no fix it reposts itself through postLocationTask
                    // and keeps the loading dialog up; once a fix exists it closes the dialog and
                    // runs the task. Only a fix or cancelling the dialog ends the loop.
                    Runnable task = (Runnable) msg.obj;
                    if (LocationService.getLastLocation() == null) {
                        postLocationTask(task);
                    } else {
                        dismissLoadingDialog();
                        task.run();
                    }
                }
                return true;
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = RefreshListBinding.inflate(inflater, container, false);
        mapView = binding.emptyState;
        return binding.getRoot();
    }


    @Override
    public void onStart() {
        super.onStart();
        if (!org.greenrobot.eventbus.EventBus.getDefault().isRegistered(this)) {
            org.greenrobot.eventbus.EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (org.greenrobot.eventbus.EventBus.getDefault().isRegistered(this)) {
            org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onResume() {
        // The header and the car-state panels are refreshed on every resume; loading, the
        // wait-confirmed count and the price prompt only when the fragment is not hidden.
        super.onResume();
        updateMapVisibility();
        HeaderBinder.bind(requireActivity(), mapView);
        if (!isHidden()) {
            if (needRefresh) {
                loadWorkbench();
            }
            loadWaitConfirmedCount();
            showPriceChangeIfNeeded();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden && isResumed()) {
            HeaderBinder.bind(requireActivity(), mapView);
            if (System.currentTimeMillis() - lastRefreshTime > 2000L) {
                if (!requesting) {
                    loadWorkbench();
                    loadWaitConfirmedCount();
                    lastRefreshTime = System.currentTimeMillis();
                } else {
                    LogUtils.d("isRequesting 不发起请求");
                }
            }
            showPriceChangeIfNeeded();
        }
    }

    /**
     * Uses whatever currentWork holds now; with no work or no change flag, any open price dialog
     * is closed.
     */
    private void showPriceChangeIfNeeded() {
        if (currentWork != null && currentWork.isChangePrice()) {
            showPriceChangeDialog(currentWork.getStandardPriceOld(), currentWork.getStandardPriceNew());
        } else {
            dismissPriceDialog();
        }
    }

    /**
     * Pending reload and location-poll messages are removed before handler is nulled; the loading
     * dialog's cancel listener checks handler for null.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        handler.removeMessages(1);
        handler.removeMessages(2);
        handler = null;
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
        if (cruiseHelper != null) {
            cruiseHelper.release();
        }
        if (liveDetectHelper != null) {
            liveDetectHelper.clearCallback();
            liveDetectHelper = null;
        }
    }

    /**
     * Ignores events for other waybills. While not visible it only sets needRefresh for onResume.
     * With no work or a routing type other than 20, each event restarts a 2000 ms timer: events at
     * 0, 500 and 1200 ms lead to one load at 3200 ms. Routing type 20 reloads at once.
     */
    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void syncOrder(OrderSyncEvent event) {
        if (!TextUtils.equals(waybillId, event.getWaybillId())) {
            return;
        }
        if (!(isResumed() && !isHidden())) { //页面不可见时不刷新
            needRefresh = true;
            return;
        }
        Work work = currentWork;
        if (work == null || work.getRoutingType() != 20) {
            // 延迟刷新任务
            handler.removeMessages(1);
            handler.sendEmptyMessageDelayed(1, 2000L);
            return;
        }
        loadWorkbench();
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void syncWaybill(SyncWaybillEvent event) {
        if (!TextUtils.equals(waybillId, event.getWaybillId())) {
            return;
        }
        if (isVisible() && isResumed()) {
            loadWorkbench();
        }
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshWorkbench(WorkbenchRefreshEvent event) {
        loadWorkbench();
    }

    @Override
    public void onWorkSplit(Work work, String pointId, List<String> splitIds) {
        checkLocationThen(() -> handleLocationTask(work, pointId));
    }

    private void handleLocationTask(Work work, String pointId) {
        refreshLocation();
        loadSiteImages(work, pointId);
    }

    @Override
    public void onWorkCancelled(final Work work) {
        waybillId = work.getWaybillId();
        loadWorkbench();
    }


    /**
     * 下拉刷新当前运单
     */
    private final CustomRefreshLayout.OnRefreshListener refreshListener = new CustomRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            if (!requesting) {
                loadWorkbench();
            }
        }
    };

    /**
     * 巡航辅助类的回调
     */
    private final CruiseActionDelegate.CruiseHost cruiseCallback = new CruiseActionDelegate.CruiseHost() {
        @Override
        public Fragment getFragment() {
            return WorkbenchFragment.this;
        }

        @Override
        public void onDiscountWaybill(String waybillId, DiscountWaybillList val) {
            WorkUtil.reportLogInBackground(waybillId);
            // Requires the user's combination setting, a non-zero combination type and at least
            // one discount waybill.
            boolean canCancelCombine = UserSession.getInstance().isCombinationEnabled() && val.getCombinationType() != 0 && val.getDiscountWaybills() != null && !val.getDiscountWaybills().isEmpty();
            if (canCancelCombine) {
                DialogUtils.showDiscountWaybillDialog(getContext(), waybillId, val, (dialog, which) -> {
                    WorkbenchFragment.this.waybillId = null;
                    WorkbenchFragment.this.loadWorkbench();
                });
            } else {
                //直接刷新运单
                ToastUtils.showLong(R.string.work_start_success);
                WorkbenchFragment.this.waybillId = null;
                loadWorkbench();
            }
        }

        @Override
        public BaseActivity getContext() {
            return (BaseActivity) requireActivity();
        }

        @Override
        public void onDone() {
            loadWorkbench();
        }

    };

    /**
     * 子Fragment能否向上滚动
     */
    private final CustomRefreshLayout.OnChildScrollUpCallback scrollChildListener = new CustomRefreshLayout.OnChildScrollUpCallback() {
        @Override
        public boolean canScrollUp(CustomRefreshLayout parent, View child) {
            if (currentRoutingFragment != null) {
                return ((ScrollableChild) currentRoutingFragment).canScrollUp();
            }
            return child.canScrollVertically(-1);
        }
    };

    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void userInfoUpdated(UserInfoUpdatedEvent event) {
        HeaderBinder.bind(requireActivity(), mapView);
    }

    @Override
    public void onSiteUnload(Work work, DistributionSite site) {
        selectedWork = work;
        selectedSite = site;
        checkLocationThen(() -> onArriveConfirm(work, site));
    }

    @Override
    public void onWorkSelected(Work work) {
        if (!WorkUtil.checkUserVerifiedForWork(requireActivity())) {
            return;
        }
        Contract contract = work.getTaskContract();
        if (contract == null || contract.getSignStatus() != 10) {
            checkLocationThen(() -> onStartWorkConfirm(work));
            return;
        }
        if ((contract.getSignChannel() == 110
                || contract.getSignChannel() == 111
                || contract.getSignChannel() == 120)
                && !UserSession.getInstance().getUser().isBankVerify()) {
            //提示绑定银行卡
            DialogUtils.showSimpleConfirm(requireActivity(), this::onBindBankCard);
        } else {
            DialogUtils.showContractDialog(requireActivity(), contract, (dialog, which) -> onContractSignConfirm(contract, work, dialog, which));
        }
    }

    private void onStartWorkConfirm(Work work) {
        refreshLocation();
        handleRoutingAction(work);
    }

    /**
     * Channel 10 opens the view URL of the existing contract; other channels create, sign and open
     * the signing page.
     */
    private void onContractSignConfirm(Contract contract, Work work, DialogInterface dialog, int which) {
        if (contract.getSignChannel() == 10) {
            openContractDetail(contract.getContractId(), contract.getSignStatus());
        } else {
            signContractAndOpen(work.getPacketId(), contract.getContractId(), false);
        }
    }

    private void onBindBankCard(DialogInterface dialog, int which) {
        openBindBankCard();
    }

    /**
     * These four confirm handlers do the same thing: each starts the waybill and ignores the
     * dialog and position.
     */
    private void onScanStartConfirmed(Work work, DialogInterface dialog, int position) {
        startWork(work.getWaybillId());
    }

    private void onVehicleConfirmed(Work work, DialogInterface dialog, int position) {
        startWork(work.getWaybillId());
    }

    private void onSiteConfirmed(Work work, DialogInterface dialog, int position) {
        startWork(work.getWaybillId());
    }

    private void onVehicleSelected(Work work, DialogInterface dialog, int position) {
        startWork(work.getWaybillId());
    }

    /**
     * 处理任务路由操作
     *
     * @param work 运单信息
     */
    private void handleRoutingAction(Work work) {
        if (work.getRoutingType() == 20) {
            int orderInputType = work.getOrderInputType();
            if (orderInputType == 40) {
                DialogUtils.showLayoutDialog(getActivity(), (dialog, which) -> onScanStartConfirmed(work, dialog, which));
            } else if (orderInputType == 50) {
                DialogUtils.showVisibleDialog(getActivity(), work.needReceipt(), (dialog, which) -> onVehicleSelected(work, dialog, which));
            } else {
                DialogUtils.showWorkDialog(getActivity(), work, (dialog, which) -> onSiteConfirmed(work, dialog, which));
            }
        } else {
            //非动态路由
            DialogUtils.showVisibleDialog(getActivity(), work.needReceipt(), (dialog, which) -> onVehicleConfirmed(work, dialog, which));
        }
    }

    /**
     * 联系负责人与上报异常弹框
     */
    private void showPopupMenu(Work work) {
        // The menu is dismissible by an outside touch; its call row does not close it, while
        // report and cancel do.
        BottomSheetDialog dialog = new BottomSheetDialog(requireContext());
        View layout = LayoutInflater.from(requireContext()).inflate(R.layout.dialog_work_menu, null);
        layout.findViewById(R.id.call_driver).setOnClickListener(view -> callDriver(work, view));
        layout.findViewById(R.id.report_exception).setOnClickListener(view -> reportException(dialog, work, view));
        layout.findViewById(R.id.popup_cancel).setOnClickListener(view -> dismissDialog(dialog, view));
        dialog.setDismissOnTouchOutside(true);
        dialog.showWithView(layout);
        dialog.show();
    }

    private static void callDriver(Work work, View v) {
        SystemUtils.dial(work.getPoExeMobile());
    }

    /**
     * 上报异常
     */
    private void reportException(BottomSheetDialog dialog, Work work, View v) {
        // Reports against the first pending point, or against the last point when none is pending
        // (index -1); with three points all done, index 2 is used. A work with no points reports
        // nothing.
        dialog.dismiss();
        if (work.getPoints() == null || work.getPoints().isEmpty()) {
            return;
        }
        //当前正在配送的站点
        int currentIndex = WorkUtil.getFirstPendingPointIndex(work);
        if (currentIndex == -1) { //所有站点都已完结
            currentIndex = work.getPoints().size() - 1;
        }
        DistributionSite site = work.getPoints().get(currentIndex);
        ReportExceptionListActivity.start(requireContext(), work.getWaybillId(), site.getPointId());
    }

    /**
     * 关闭弹框
     */
    private static void dismissDialog(BottomSheetDialog dialog, View v) {
        dialog.dismiss();
    }

    /**
     * 更新当前任务
     */
    private void updateCurrentWork(Work work) {
        // Statuses 40 and 30 are treated as no work and trigger one more load; status 40 also
        // shows a toast. This method keeps currentWork and waybillId in step, and a null work
        // clears waybillId so the next load fetches the first waybill.
        boolean needReloadWork = false;
        if (work != null) {
            if (work.getStatus() == 40) {
                ToastUtils.showLong(R.string.work_canceled_reload);
                needReloadWork = true;
                work = null;
            } else if (work.getStatus() == 30) {
                needReloadWork = true;
                work = null;
            }
        }
        currentWork = work;
        if (work == null) {
            waybillId = null;
            rootView.setKeepScreenOn(false);
            rightTextView.setVisibility(View.GONE);
            binding.footer.setVisibility(View.VISIBLE);
            binding.action.setVisibility(View.GONE);
            switchRoutingFragment(null, null);
            updateTodayPlan(null, null);
            ActivityTracker.getInstance().setWorking(false);
        } else {
            // Keeps the screen on and shows the title action only while a work is displayed.
            waybillId = work.getWaybillId();
            rootView.setKeepScreenOn(true);
            rightTextView.setVisibility(View.VISIBLE);
            binding.footer.setVisibility(View.GONE);
            //配置退回运单
            if (work.getRoutingType() != 30
                    && work.getAllowRejectWaybill() != 0) {
                binding.action.setEnabled(work.getAllowRejectWaybill() == 1);
                binding.action.setVisibility(View.VISIBLE);
            } else {
                binding.action.setVisibility(View.GONE);
            }
            // The child is bound before the plan list and the price prompt, so it shows the same
            // work these do.
            chooseRoutingFragment(work);
            checkNeedContract(work);
            // 更新今日计划并定位到当前任务
            updateTodayPlan(work.getTodayPlanList(), work.getFullWorkBeginTime());
            // When hidden or paused the prompt waits for onResume or onHiddenChanged.
            if (this.isResumed() && !this.isHidden()) {
                showPriceChangeIfNeeded();
            }
            // The working flag is true only for status 50 or 20.
            boolean working = work.getStatus() == 50 || work.getStatus() == 20;
            ActivityTracker.getInstance().setWorking(working);
        }

        if (needReloadWork) {
            // Posted to the refresh view, so the reload runs on a later main-loop pass, after this
            // update has finished.
            binding.refresh.post(() -> loadWorkbench());
        }
    }

    /**
     * 更新今日计划列表的选中状态
     */
    private void updateTodayPlan(List<TodayPlanItem> planList, String workBeginTime) {
        // A null or empty list hides the plan strip. The selection moves only when waybillId
        // matches an item; otherwise setSelectedPosition is not called.
        if (planList == null || planList.isEmpty()) {
            binding.filterPanel.setVisibility(View.GONE);
            return;
        }
        binding.filterPanel.setVisibility(View.VISIBLE);
        todayPlanAdapter.updatePlans(planList, workBeginTime);

        if (TextUtils.isEmpty(waybillId)) {
            return;
        }
        // 选中当前运单对应的计划项
        for (int i = 0; i < planList.size(); i++) {
            if (waybillId.equals(planList.get(i).getWaybillId())) {
                todayPlanAdapter.setSelectedPosition(i);
                break;
            }
        }
    }

    /**
     * When the flag is 1 but the detail has no contract, loadContract creates one and signs it
     * silently for channels 10 and 20.
     */
    private void checkNeedContract(Work work) {
        // 需要签署电子合同
        if (work.getIsNeedContract() == 1) {
            Contract contract = work.getTaskContract();
            // 接口没有返回合同信息，则请求合同信息
            if (contract == null) {
                loadContract(work.getPacketId());
            }
        }
    }

    /**
     * 根据路由类型选择子Fragment
     */
    private void chooseRoutingFragment(Work work) {
        // Routing 20 is split by order input type 10, 20 and 50, and 50 again by business type 40,
        // 50 and 70; every other input type uses PointListFragment. Routing 30 and all remaining
        // routing types each get their own class. The unqualified WorkDetailFragment is the one in
        // this package.
        Class<? extends BaseWorkFragment> routingFragmentClass;
        int routingType = work.getRoutingType();
        if (routingType == 20) {
            // 动态路由
            int orderInputType = work.getOrderInputType();
            if (orderInputType == 10) {
                LogUtils.d("动态路由-订单下发");
                routingFragmentClass = ScanWorkFragment.class;
            } else if (orderInputType == 20) {
                // 司机上传
                LogUtils.d("动态路由-司机上传");
                routingFragmentClass = PlainWorkFragment.class;
            } else if (orderInputType == 50) {
                if (work.getBusinessType() == 40) {
                    // 二程接驳
                    LogUtils.d("动态路由-二程接驳");
                    routingFragmentClass = WorkDetailFragment.class;
                } else if (work.getBusinessType() == 50) {
                    routingFragmentClass = app.workbench.page.WorkDetailFragment.class;
                } else if (work.getBusinessType() == 70) {
                    routingFragmentClass = TransportWorkFragment.class;
                } else {
                    LogUtils.d("动态路由-默认处理逻辑，按人工补录");
                    routingFragmentClass = PointListFragment.class;
                }
            } else {
                // 人工补录
                LogUtils.d("动态路由-人工补录");
                routingFragmentClass = PointListFragment.class;
            }
        } else if (routingType == 30) {
            LogUtils.d("巡游路由");
            routingFragmentClass = app.workbench.WorkDetailFragment.class;
        } else {
            // 固定路由
            LogUtils.d("固定路由");
            routingFragmentClass = workbench.ui.WorkDetailFragment.class;
        }
        switchRoutingFragment(routingFragmentClass, work);
    }

    /**
     * 切换子路由Fragment
     *
     * @param clazz 子路由Fragment，为空时移除当前子Fragment
     */
    private void switchRoutingFragment(Class<? extends BaseWorkFragment> clazz, Work work) {
        // A child of the same class is reused and only rebound; otherwise a new one is built by
        // reflection, which needs a public no-argument constructor. If that fails the transaction
        // is dropped and the old child stays. commitAllowingStateLoss lets network callbacks
        // switch children after state has been saved.
        FragmentTransaction transaction = childFragmentManager.beginTransaction();

        if (clazz == null) {
            if (currentRoutingFragment != null) {
                transaction.remove(currentRoutingFragment);
            }
            currentRoutingFragment = null;
        } else {
            if (currentRoutingFragment == null || currentRoutingFragment.getClass() != clazz) {
                try {
                    currentRoutingFragment = clazz.newInstance();
                } catch (IllegalAccessException | java.lang.InstantiationException e) {
                    LogUtils.e(e);
                    return;
                }
            }
            currentRoutingFragment.setListener(this);
            // Only this class receives cruiseHelper as its dispatch listener.
            if (currentRoutingFragment instanceof app.workbench.WorkDetailFragment) {
                ((app.workbench.WorkDetailFragment) currentRoutingFragment).setDispatchListener(cruiseHelper);
            }
            transaction.replace(R.id.routing_container, currentRoutingFragment);
        }
        transaction.commitAllowingStateLoss();

        // bindWork runs right after the asynchronous commit, on the same instance that was added.
        if (null != currentRoutingFragment && work != null) {
            currentRoutingFragment.bindWork(work);
        }
    }

    /**
     * 刷新定位后录入订单
     */
    private void onArriveConfirm(Work work, DistributionSite site) {
        refreshLocation();
        openOrderAction(work, site);
    }

    /**
     * 定位可用后处理到站
     */
    private void handleWorkClick(Work work, DistributionSite site) {
        checkLocationThen(() -> handleArriveAction(work, site));
    }

    /**
     * 处理到站事件
     */
    private void handleArriveAction(Work work, DistributionSite site) {
        refreshLocation();
        if (work.getStatus() == 10) {
            arriveCheckOut(work, site);
        } else {
            arriveCheckIn(work, site);
        }
    }

    /**
     * ClickThrottle drops rapid repeat taps here and in the reject and price buttons.
     */
    private void onVehicleClick(View v) {
        if (!ClickThrottle.isValidClick()) {
            return;
        }
        VehicleInfoActivity.startWithTab(requireActivity(), 2);
    }

    private void onVehicleSetClick(View v) {
        if (!ClickThrottle.isValidClick()) {
            return;
        }
        showExitDialog();
    }

    /**
     * 退回运单确认弹框
     */
    private void showExitDialog() {
        new MessageDialog.Builder(requireContext())
                .setIcon(R.drawable.icon_dialog_tip)
                .setMessage(R.string.reject_waybill_message)
                .setNegativeButton(R.string.reject_think_again, null)
                .setPositiveButton(R.string.confirm_reject, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        rejectWaybill();
                    }
                })
                .show();
    }

    /**
     * Uses the shown waybillId; on success the reload shows whatever work the server now returns.
     */
    private void rejectWaybill() {
        ApiClient.create(WaybillApi.class)
                .rejectWaybill(waybillId, 20)
                .compose(RxLifecycle.ioToMain())
                .as(bindToLifecycle())
                .subscribe(new ApiObserver<BaseBean>(requireActivity()) {
                    @Override
                    protected void onSuccess(ApiResponse<BaseBean> response) {
                        loadWorkbench();
                    }
                });
    }

    /**
     * 到站签到
     */
    private void arriveCheckIn(final Work work, final DistributionSite site) {
        final AMapLocation location = getLocation();
        if (location == null) {
            return;
        }

        ApiClient.create(WaybillApi.class)
                .checkIn(work.getWaybillId(), site.getPointId(), location.getLongitude(), location.getLatitude())
                .compose(RxLifecycle.ioToMain())
                .as(bindToLifecycle())
                .subscribe(new ApiObserver<BaseBean>(getActivity()) {
                    @Override
                    protected void onSuccess(ApiResponse<BaseBean> response) {
                        ToastUtils.showShort(R.string.operate_success);
                        checkArriveTime(work, site);
                    }

                    @Override
                    protected void onFailure(ResponseException e) {
                        DialogUtils.showMessageDialog(requireActivity(), e.getMsg());
                    }
                });
    }

    /**
     * 运单出发后再到站签到
     */
    private void arriveCheckOut(final Work work, final DistributionSite site) {
        final AMapLocation location = getLocation();
        if (location == null) {
            return;
        }

        ApiClient.create(WaybillApi.class)
                .depart(work.getWaybillId(), location.getLongitude(), location.getLatitude())
                .compose(RxLifecycle.ioToMain())
                .as(bindToLifecycle())
                .subscribe(new ApiObserver<BaseBean>(getActivity()) {
                    @Override
                    protected void onSuccess(ApiResponse<BaseBean> response) {
                        arriveCheckIn(work, site);
                    }

                    @Override
                    protected void onFailure(ResponseException e) {
                        DialogUtils.showMessageDialog(requireActivity(), e.getMsg());
                    }
                });
    }

    /**
     * 校验作业开始时间后到站
     */
    private void checkArriveTime(Work work, DistributionSite site) {
        long currentTime = System.currentTimeMillis() / 1000L;
        long workTime = DateUtils.parse(work.getFullWorkBeginTime(), "yyyy-MM-dd HH:mm:ss") / 1000L;
        if (work.getStatus() == 10) {
            if (workTime <= currentTime - 86400L) {
                CharSequence message = TextFormatter.highlight(getString(R.string.work_start_long_ago, work.getWorkBeginTime()),
                        work.getWorkBeginTime());
                DialogUtils.showConfirmDialog(getActivity(), R.string.work_overdue_title, message, (dialog, which) -> checkPhotoThenArrive(work, site, 20));
                return;
            } else if (workTime > currentTime - 86400L && workTime < currentTime) {
                DialogUtils.showConfirmDialog(getActivity(), R.string.work_started_arrive_confirm, null, (dialog, which) -> checkPhotoThenArrive(work, site, 20));
                return;
            } else {
                if (site.getWorkLateTime() > currentTime) {
                    DialogUtils.showFormattedAlert(getActivity(), site.getWorkLateDesc(), site.getWorkLateTimeDesc());
                    return;
                }
            }
        }
        checkPhotoThenArrive(work, site, 20);
    }

    /**
     * 需要时先展示站点操作弹框，再处理到站或完成
     */
    private void checkPhotoThenArrive(Work work, DistributionSite site, int action) {
        photoUrl = null;
        selectedWork = work;
        selectedSite = site;
        if (WorkUtil.isLocationException(work, site)) {

            // Only one site-action dialog is kept open at a time.
            if (null != checkOrderDialog && checkOrderDialog.isShowing()) {
                checkOrderDialog.dismiss();
            }

            PointActionDialog.PointActionListener dialogClickListener = new PointActionDialog.PointActionListener() {
                @Override
                public void onOptionSelected(int selectedIndex) {
                    if (selectedIndex == 1) {
                        // Arrival (action 20) uses the arrival code, with the second sample screen
                        // for site type 20; other actions use the completion code.
                        if (action == 20) {

                            if (site.getType() == 20) {
                                PhotoSample2Activity.launch(WorkbenchFragment.this, RC_EXCEPTION_PHOTO_ARRIVAL);
                            } else {
                                PhotoSampleActivity.launch(WorkbenchFragment.this, RC_EXCEPTION_PHOTO_ARRIVAL);
                            }

                        } else {

                            PhotoSampleActivity.launch(WorkbenchFragment.this, RC_EXCEPTION_PHOTO_COMPLETE);
                        }
                    } else if (selectedIndex == 3) {
                        NewCheckOrderExistActivity.start(WorkbenchFragment.this, work.getWaybillId(), site.getPointId(), RC_CHECK_ORDER_NEW);
                    }
                }

                @Override
                public void onClockIn() {
                    ClockInAreaActivity.start(WorkbenchFragment.this, work.getOptions(), site, RC_CLOCK_IN_AREA);
                }

                @Override
                public void onContinue() {
                    handleSiteAction(work, site, action);
                }
            };

            checkOrderDialog = new PointActionDialog(requireContext(), work, site, dialogClickListener);
            checkOrderDialog.show();

        } else {
            handleSiteAction(work, site, action);
        }
    }

    /**
     * The capture screen opens only when a setting exists with at least one image type, and its
     * pointEffect is not 10 or every point of this site's type is done. Example: pointEffect 10
     * with one of two such points still pending skips the photo and submits at once. The photo
     * comes back as RC_POINT_PHOTO and continues with the setting's operation type.
     */
    private void openPointPhotoOrFinish(Work work, DistributionSite site, int action) {
        //站点拍照设置
        Work.PointPhotoSetting setting = WorkUtil.findPhotoSetting(work, site, action);
        boolean openCapture = setting != null
                && setting.getImageTypes() != null && !setting.getImageTypes().isEmpty()
                && (setting.getPointEffect() != 10
                || WorkUtil.isAllPointsOfTypeDone(work, site.getType()));
        if (openCapture) {
            boolean needForwardPhoto = WorkUtil.isSingleLoadPointDone(work, site);
            //显示拍照界面
            PointPhotoActivity.start(this, work.getWaybillId(), site.getPointId(), setting, needForwardPhoto, RC_POINT_PHOTO);
        } else {
            handlePointOperation(work, site, action);
        }
    }

    /**
     * 处理站点操作：20 到站，其他为完成站点
     */
    private void handlePointOperation(Work work, DistributionSite site, int action) {
        // Both branches send the photoUrl field, which may still be null.
        if (action == 20) {
            //到站
            pointArrived(work, WorkUtil.buildPointOperationParams(work, site.getPointId(), photoUrl, null));
        } else {
            //完成站点
            finishPointRequest(work, site, photoUrl, null, null, null);
        }
    }

    /**
     * 站点到站
     */
    private void pointArrived(Work work, PointOperationParams params) {
        // On code -7 the error body may carry an appeal id: with one, the appeal screen opens for
        // it; without one, an alert comes first and its button opens the appeal screen with no id.
        // Other codes use showErrorDialog, which reloads when it is closed.
        ApiClient.create(WaybillApi.class)
                .pointArrived(params)
                .compose(RxLifecycle.ioToMain())
                .as(bindToLifecycle())
                .subscribe(new ApiObserver<PointArrivedResult>(getActivity()) {
                    @Override
                    protected void onSuccess(ApiResponse<PointArrivedResult> response) {
                        showResultDialog(REPORT_ARRIVE_SUCCESS);
                        AppRecordLogger.logWaybillEvent("WorkbenchFragment", "pointArrived", selectedWork.getWaybillId(), WorkbenchFragment.this.pointId);

                    }

                    @Override
                    protected void onFailure(ResponseException e) {
                        if (e.getCode() == -7) {
                            final String waybillId = params.getWaybillId();
                            final String pointId = params.getPointId();
                            final String name = work.getPoExeName();
                            final String mobile = work.getPoExeMobile();
                            PointArrivedResult result = null;
                            ApiResponse responseData = e.getResponseData();
                            if (responseData != null && responseData.getData() instanceof PointArrivedResult) {
                                result = (PointArrivedResult) responseData.getData();
                            }
                            if (result == null || TextUtils.isEmpty(result.getAppealId())) {
                                DialogUtils.showIconAlert(requireActivity(), (dialog, which) -> {
                                    showAppealDialog(waybillId, pointId, name, mobile, dialog, which);
                                });
                            } else {
                                DeviceAppealActivity.start(requireContext(), waybillId, pointId, result.getAppealId(), name, mobile);
                            }
                        } else {
                            showErrorDialog(e.getCode(), e.getMsg());
                        }
                    }

                    private void showAppealDialog(String waybillId, String pointId,
                                                  String name, String phone,
                                                  DialogInterface dialog, int which) {
                        DeviceAppealActivity.start(requireContext(), waybillId, pointId, null, name, phone);
                    }
                });
    }

    /**
     * 根据站点ID查找站点后完成站点
     */
    private void finishPointByScan(Work work, String pointId, String url, List<String> images, List<String> codes) {
        // A point id that is not in the work finishes nothing.
        DistributionSite site = WorkUtil.findPointById(work, pointId);
        if (site != null) {
            finishPointRequest(work, site, url, images, codes, null);
        }
    }

    /**
     * 完成站点
     */
    private void finishPointRequest(Work work, DistributionSite site, String url, List<String> receiptImages, List<String> receiptCodes, List<Image> pointImages) {
        // Coordinates are sent as strings, left empty when there is no fix.
        String lat = "";
        String lng = "";
        final AMapLocation location = getLocation();
        if (location != null) {
            lat = String.valueOf(location.getLatitude());
            lng = String.valueOf(location.getLongitude());
        }
        PointFinishReq req = new PointFinishReq();
        req.setWaybillId(work.getWaybillId());
        req.setPointId(site.getPointId());
        req.setProvePhotoUrl(url);
        req.setPointImages(pointImages);
        req.setLongitude(lng);
        req.setLatitude(lat);
        //多个回执单
        if (receiptImages != null && !receiptImages.isEmpty()) {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < receiptImages.size(); i++) {
                sb.append(receiptImages.get(i));
                if (i < receiptImages.size() - 1) {
                    sb.append(',');
                }
            }
            req.setReceiptImages(sb.toString());
        }
        if (receiptCodes != null && !receiptCodes.isEmpty()) {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < receiptCodes.size(); i++) {
                sb.append(receiptCodes.get(i));
                if (i < receiptCodes.size() - 1) {
                    sb.append(',');
                }
            }
            req.setReceiptCodes(sb.toString());
        }

        // Only when both lists are null is the image field sent as an empty string;
        // handleReceiptOption passes an empty code list, so that case leaves it unset.
        if (receiptImages == null && receiptCodes == null) {
            req.setReceiptImages("");
        }

        req.setAction("load_finish");

        // For routing 20, plain mode A adds the seal code. Sites with receipt flag 2 and type 10
        // also send the site and an orders map: "all" holds every order id, "ids" only those with
        // status 70. Orders A(70) and B(60) give ids [A] and all [A, B]. getOrderList must not be
        // null here.
        if (work.getRoutingType() == 20) {
            //封车处理
            if (WorkUtil.isPlainRoutingModeA(work)) {
                req.setSealVehicleCode(site.getSealVehicleCode());
            }
            //是否需要关联订单
            if (site.getIsNeedReceipt() == 2
                    && site.getType() == 10) {
                List<OrderInWork> orderInWorks = site.getOrderList();
                List<String> receiptPoIds = new ArrayList<>();
                List<String> orderIds = new ArrayList<>();
                for (OrderInWork orderInWork : orderInWorks) {
                    orderIds.add(orderInWork.getOrderId());
                    if (orderInWork.getStatus() == 70) {
                        receiptPoIds.add(orderInWork.getOrderId());
                    }
                }
                Map<String, List<String>> orders = new HashMap<>();
                orders.put("ids", receiptPoIds);
                orders.put("all", orderIds);
                req.setPoint(site);
                req.setOrders(orders);
            }
        }

        ApiClient.create(WaybillApi.class)
                .finishPoint(req)
                .compose(RxLifecycle.ioToMain())
                .as(bindToLifecycle())
                .subscribe(new ApiObserver<PointFinishResult>(getActivity()) {
                    @Override
                    protected void onSuccess(ApiResponse<PointFinishResult> response) {
                        showResultDialog(REPORT_FINISH_SUCCESS);
                    }

                    @Override
                    protected void onFailure(ResponseException e) {
                        if (e.getCode() == -7) {
                            final String waybillId = work.getWaybillId();
                            final String pointId = site.getPointId();
                            final String name = work.getPoExeName();
                            final String mobile = work.getPoExeMobile();

                            PointFinishResult result = null;
                            ApiResponse responseData = e.getResponseData();
                            if (responseData != null && responseData.getData() instanceof PointFinishResult) {
                                result = (PointFinishResult) responseData.getData();
                            }
                            if (result == null || TextUtils.isEmpty(result.getAppealId())) {
                                DialogUtils.showIconAlert(requireActivity(), (dialog, which) -> {
                                    showAppealDialog(waybillId, pointId, name, mobile, dialog, which);
                                });
                            } else {
                                DeviceAppealActivity.start(requireContext(), waybillId, pointId, result.getAppealId(), name, mobile);
                            }
                        } else {
                            showErrorDialog(e.getCode(), e.getMsg());
                        }
                    }

                    private void showAppealDialog(String waybillId, String pointId,
                                                  String name, String phone,
                                                  DialogInterface dialog, int which) {
                        DeviceAppealActivity.start(requireContext(), waybillId, pointId, null, name, phone);
                    }

                    // Runs after success and after failure: closes any receipt dialog and turns
                    // onResume reloads back on.
                    @Override
                    protected void onFinally() {
                        super.onFinally();
                        if (receiptDialog != null) {
                            receiptDialog.dismiss();
                        }
                        needRefresh = true;
                    }
                });
    }

    /**
     * Routing 20 with input type 20: receipt flag 1 takes a photo and any other flag finishes at
     * once. Other routing 20 inputs and routing 10 go through handleReceiptOption; other routing
     * types do nothing.
     */
    private void handleSiteOperation(final DistributionSite site, final Work work) {
        refreshLocation();
        int siteIsNeedReceipt = site.getIsNeedReceipt();
        int routingType = work.getRoutingType();
        if (routingType == 20) {
            if (work.getOrderInputType() == 20) {
                if (siteIsNeedReceipt == 1) {
                    pickPhoto(RC_POINT_RECEIPT_CAMERA);
                } else {
                    finishPointRequest(work, site, null, null, null, null);
                }
            } else {
                handleReceiptOption(siteIsNeedReceipt, work, site);
            }
        } else if (routingType == 10) {
            handleReceiptOption(siteIsNeedReceipt, work, site);
        }
    }

    /**
     * Site type 30 goes through the photo and exception checks with action 30; other types finish
     * at once without receipts.
     */
    private void handleDetailAction(final DistributionSite site, final Work work) {
        refreshLocation();
        if (site.getType() == 30) {
            checkPhotoThenArrive(work, site, 30);
        } else {
            finishPointRequest(work, site, null, null, null, null);
        }
    }

    @Override
    public void onSiteFinish(Work work, final DistributionSite site) {
        selectedWork = work;
        selectedSite = site;
        pointId = site.getPointId();
        checkLocationThen(() -> handleSiteOperation(site, work));
    }

    /**
     * Location services off shows the settings prompt and drops the task. With services on but no
     * fix yet, it polls every 500 ms behind a cancelable loading dialog. With a fix it runs the
     * task at once on the calling thread.
     */
    private void checkLocationThen(Runnable task) {
        if (!SystemUtils.isLocationEnabled()) {
            showPermissionDialog();
            return;
        } else if (LocationService.getLastLocation() == null) {
            //暂无定位，延迟重试
            postLocationTask(task);
            return;
        }
        task.run();
    }

    /**
     * Earlier polls are removed first, so only the newest task waits; cancelling the dialog drops
     * it. setCancelable(true) comes after showLoading because showLoading first creates the dialog
     * non-cancelable.
     */
    private void postLocationTask(Runnable task) {
        showLoading(R.string.locating);
        loadingDialog.setCancelable(true);
        loadingDialog.setOnCancelListener(dialog -> {
            if (handler != null) {
                handler.removeMessages(2);
            }
        });
        handler.removeMessages(2);
        Message msg = handler.obtainMessage();
        msg.what = 2;
        msg.obj = task;
        handler.sendMessageDelayed(msg, 500L);
    }

    /**
     * The dialog is built once and reused; only its text changes on later calls.
     */
    private void showLoading(int message) {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(getActivity());
            loadingDialog.setCanceledOnTouchOutside(false);
            loadingDialog.setCancelable(false);
        }
        loadingDialog.setLoadingText(message);
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    private void dismissLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onSiteArrive(Work work, DistributionSite site) {
        LogUtils.d("----currentItem = " + work.getWaybillId());
        pointId = site.getPointId();
        selectedWork = work;
        selectedSite = site;
        checkLocationThen(() -> handleDetailAction(site, work));
    }

    @Override
    public void onSiteSelected(Work work, DistributionSite site) {
        pointId = site.getPointId();
        selectedWork = work;
        selectedSite = site;
        handleWorkClick(work, site);
    }


    /**
     * Builds a new bottom sheet on each call and replaces receiptDialog, submitButton and
     * receiptPicView. needRefresh stays false until the sheet is cancelled or an upload or finish
     * completes. The add tile opens the picker with RC_RECEIPT_CAMERA, whose result
     * addReceiptImage appends.
     */
    private void initTaskContractDialog(final Work work, final String pointId) {
        needRefresh = false;
        receiptDialog = new BottomSheetDialog(getActivity());
        receiptDialog.setDismissOnTouchOutside(false);

        View layout = getLayoutInflater().inflate(R.layout.dialog_receipt_upload, null);
        receiptDialog.showWithView(layout);
        layout.findViewById(R.id.cancel_action).setOnClickListener(this::onReceiptCancel);
        submitButton = layout.findViewById(R.id.submit_button);

        receiptPicView = layout.findViewById(R.id.addpicview);
        receiptPicView.init(true, true);
        receiptPicView.getAdapter().setOnAddClickListener(() -> onAddReceiptPic(work, pointId));
    }

    private void onAddReceiptPic(Work work, String pointId) {
        pickReceiptPhotoForWork(work.getWaybillId(), pointId);
    }

    /**
     * submitDirectly (after a new camera shot) finishes the point with the pictures as receipt
     * images and refuses an empty list. Otherwise (from onWorkSplit) the joined URLs are uploaded,
     * with no empty check. Given images are added one by one, each enabling submit.
     */
    private void showReceiptPhotoDialog(final Work work, final String pointId, final List<String> images, final boolean submitDirectly) {
        initTaskContractDialog(work, pointId);
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (submitDirectly) {
                    if (receiptPicView.getPicUrlList() == null || receiptPicView.getPicUrlList().isEmpty()) {
                        ToastUtils.showShort(R.string.receipt_pic_empty);
                        return;
                    }
                    finishPointByScan(work, pointId, null, receiptPicView.getPicUrlList(), null);
                } else {
                    submitReceiptPics(work.getWaybillId(), pointId);
                }
            }
        });
        if (images != null && !images.isEmpty()) {
            for (int i = 0; i < images.size(); i++) {
                addReceiptImage(images.get(i));
            }
        }
    }

    /**
     * The watermark is "waybillId-pointId", "W1-P2" for ids W1 and P2, and is left off when either
     * id is empty.
     */
    private void pickReceiptPhotoForWork(String waybillId, String pointId) {
        String caption;
        if (!TextUtils.isEmpty(waybillId) && !TextUtils.isEmpty(pointId)) {
            caption = waybillId + "-" + pointId;
        } else {
            caption = null;
        }
        PickPhotoActivity.launch(this, new PickPhotoActivity.Options.Builder()
                        .setType("receipt")
                        .setWatermark(caption)
                        .setCompress(true)
                        .build(),
                RC_RECEIPT_CAMERA);
    }

    /**
     * URLs are comma-joined as in finishPointRequest; an empty list sends an empty string.
     */
    private void submitReceiptPics(String waybillId, String pointId) {
        StringBuilder sb = new StringBuilder();
        List<String> picUrlList = receiptPicView.getPicUrlList();
        int len = picUrlList.size();
        for (int i = 0; i < len; i++) {
            sb.append(picUrlList.get(i));
            if (i < len - 1) {
                sb.append(',');
            }
        }
        ApiClient.create(WaybillApi.class).uploadPointReceipt(waybillId, pointId, sb.toString())
                .compose(RxLifecycle.ioToMain())
                .as(bindToLifecycle())
                .subscribe(new ApiObserver<BaseBean>(getActivity()) {
                    @Override
                    protected void onFinally() {
                        super.onFinally();
                        needRefresh = true;
                    }

                    @Override
                    protected void onSuccess(ApiResponse<BaseBean> response) {
                        showResultDialog(REPORT_UPLOAD_SUCCESS);
                        receiptDialog.dismiss();
                    }

                    @Override
                    protected void onFailure(ResponseException e) {
                        showErrorDialog(e.getCode(), e.getMsg());
                    }
                });
    }

    private void onReceiptCancel(View v) {
        receiptDialog.dismiss();
        needRefresh = true;
    }

    private void loadSiteImages(final Work task, final String pointId) {

        // Null data shows nothing; a failure shows the error dialog, which reloads.
        ApiClient.create(WaybillApi.class).getPointDetail(pointId)
                .compose(RxLifecycle.ioToMain())
                .as(bindToLifecycle())
                .subscribe(new ApiObserver<DistributionSite>(getActivity()) {
                    @Override
                    protected void onSuccess(ApiResponse<DistributionSite> response) {
                        DistributionSite site = response.getData();
                        if (site != null) {
                            showReceiptPhotoDialog(task, pointId, site.getImages(), false);
                        }
                    }

                    @Override
                    protected void onFailure(ResponseException e) {
                        showErrorDialog(e.getCode(), e.getMsg());
                    }
                });
    }

    /**
     * The first added picture enables submit; nothing disables it again.
     */
    private void addReceiptImage(String url) {
        receiptPicView.addPicUrl(url);
        submitButton.setBackgroundResource(R.drawable.bg_button_submit);
        submitButton.setEnabled(true);
    }

    /**
     * 回传数据 处理
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (cruiseHelper != null) {
            cruiseHelper.onActivityResult(requestCode, resultCode, data);
        }

        LogUtils.d("requestCode = " + requestCode + ":resultCode = " + resultCode);
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            // Appends to the receipt dialog that is currently open.
            case RC_RECEIPT_CAMERA:
                String pic = data.getStringExtra("data");
                addReceiptImage(pic);
                break;
            // Continues with the setting's own operation type, not the action that opened the
            // capture screen.
            case RC_POINT_PHOTO: {
                Work.PointPhotoSetting setting = (Work.PointPhotoSetting) data.getSerializableExtra("ext_setting");
                if (setting != null) {
                    if (selectedWork != null && selectedSite != null) {
                        LogUtils.d("RC_POINT_PHOTO--" + selectedWork.getWaybillId() + "::" + selectedSite.getPointId());
                        handlePointOperation(selectedWork, selectedSite, setting.getPointOperationType());
                    }
                }
                break;
            }
            // Opens the direct-submit receipt dialog for the stored pointId, only when a picture
            // came back.
            case RC_POINT_RECEIPT_CAMERA: {
                ArrayList<String> newPics = new ArrayList<>();
                pic = data.getStringExtra("data");
                newPics.add(pic);
                if (pic != null && selectedWork != null) {
                    LogUtils.d("RC_POINT_RECEIPT_CAPTURE--" + selectedWork.getWaybillId() + "::" + pointId + "::" + pic);
                    showReceiptPhotoDialog(selectedWork, pointId, newPics, true);
                }
                break;
            }
            // Resumes the arrival with the exception photo stored in photoUrl.
            case RC_EXCEPTION_PHOTO_ARRIVAL:
                pic = data.getStringExtra("data");
                photoUrl = pic;
                if (selectedWork != null && selectedSite != null) {
                    LogUtils.d("RC_EXCEPTION_PHOTO_ARRIVAL--" + selectedWork.getWaybillId() + "::" + pointId + "::" + pic);
                    handleSiteAction(selectedWork, selectedSite, 20);
                }
                break;
            case RC_EXCEPTION_PHOTO_COMPLETE: //拍照
                pic = data.getStringExtra("data");
                photoUrl = pic;
                if (selectedWork != null && selectedSite != null) {
                    LogUtils.d("RC_EXCEPTION_PHOTO_COMPLETE--" + selectedWork.getWaybillId() + "::" + pointId + "::" + pic);
                    handleSiteAction(selectedWork, selectedSite, 30);
                }
                break;
            // The action is derived from the site: type 30 completes, any other type arrives.
            case RC_CHECK_ORDER_NEW:
                photoUrl = data.getStringExtra("data");
                if (selectedWork != null && selectedSite != null) {
                    int action = 20;
                    if (selectedSite.getType() == 30) {
                        action = 30;
                    }
                    handleSiteAction(selectedWork, selectedSite, action);
                }
                break;
            // Refreshes the clock-in state only if that dialog is still open.
            case RC_CLOCK_IN_AREA: {

                Dialog dialog = checkOrderDialog;
                if (dialog != null && dialog.isShowing()) {
                    checkOrderDialog.refreshClockIn();
                }
                break;
            }
            // Submits a single-picture order of type 5 for selectedWork, which must be set; the
            // result comes back as RC_ADD_ORDER.
            case RC_ORDER_PHOTO: {
                String imagePath = data.getStringExtra("data");
                ArrayList<String> paths = new ArrayList<>(1);
                paths.add(imagePath);
                OrderParam orderParam = new OrderParam();
                orderParam.setWaybillId(selectedWork.getWaybillId());
                orderParam.setOrderType(5);
                orderParam.setPicList(paths);
                OrderSubmitHelper.submit(this, orderParam, RC_ADD_ORDER);
                LogUtils.d("RC_ORDER_PHOTO");
                break;
            }
            // The point id comes from the scan screen, and the point is finished on currentWork.
            case RC_ORDER_ISSUE_SCAN: {
                LogUtils.d("RC_ORDER_ISSUE_SCAN");
                String id = data.getStringExtra("ext_point_id");
                finishPointByScan(currentWork, id, null, null, null);
                break;
            }
            case RC_POINT_ISSUE_CAPTURE: {
                LogUtils.d("RC_POINT_ISSUE_CAPTURE");
                String id = data.getStringExtra("ext_point_id");
                finishPointByScan(currentWork, id, null, null, null);
                break;
            }
            // The scanned code becomes the only receipt code; an empty code finishes nothing.
            case RC_POINT_RECEIPT_SCAN: {
                LogUtils.d("RC_POINT_RECEIPT_SCAN");
                String id = data.getStringExtra("third_party_id");
                List<String> receiptCodes = new ArrayList<>();
                receiptCodes.add(id);
                if (!TextUtils.isEmpty(id) && selectedWork != null) {
                    finishPointByScan(selectedWork, pointId, null, null, receiptCodes);
                }
                break;
            }
            // Submits a scanned order of type 7; selectedWork must be set.
            case RC_ORDER_SCAN: {
                LogUtils.d("RC_ORDER_SCAN");
                String sid = data.getStringExtra("third_party_id");
                OrderParam orderParam = new OrderParam();
                orderParam.setWaybillId(selectedWork.getWaybillId());
                orderParam.setOrderType(7);
                orderParam.setThirdPartyId(sid);
                OrderSubmitHelper.submit(this, orderParam, RC_ADD_ORDER);
                break;
            }
            // When an order was added, the order flow opens again for the same site so more can be
            // added; otherwise the screen reloads.
            case RC_ADD_ORDER:
                LogUtils.d("RC_ADD_ORDER");
                boolean added = data.getBooleanExtra("data", false);
                if (added) {
                    DelayTextFormatter.setDelayEnabled(true);
                    openOrderAction(currentWork, selectedSite);
                } else {
                    loadWorkbench();
                }
                break;

            default:
                break;
        }
    }

    /**
     * Acts only for routing 20, and reads selectedWork in one branch, so it must be set. Input
     * type 20: flag 1 takes a photo, flag 2 scans, and any other flag submits an order of type 10
     * at once. Other input types: flag 2 uses the scan-sign screen, while flag 1 and the rest use
     * ChooseOrderNumActivity.
     */
    private void openOrderAction(Work work, DistributionSite site) {
        if (work.getRoutingType() != 20) {
            return;
        }
        int inputType = work.getOrderInputType();
        int siteIsNeedReceipt = site.getIsNeedReceipt();
        uploadOrderType = siteIsNeedReceipt;
        if (inputType == 20) {
            //司机上传
            if (siteIsNeedReceipt == 1) {
                pickPhoto(RC_ORDER_PHOTO);
            } else if (siteIsNeedReceipt == 2) {
                CodeScanActivity.startFromFragment(this, work.getWaybillId(), null, RC_ORDER_SCAN);
            } else {
                OrderParam orderParam = new OrderParam();
                orderParam.setWaybillId(selectedWork.getWaybillId());
                orderParam.setOrderType(10);
                OrderSubmitHelper.submit(this, orderParam, RC_ADD_ORDER);
            }
        } else {
            if (siteIsNeedReceipt == 1) {
                ChooseOrderNumActivity.start(this, site, work.getWaybillId(), RC_POINT_ISSUE_CAPTURE);
            } else if (siteIsNeedReceipt == 2) {
                IssueOrderSignByScanActivity.start(this, work.getWaybillId(), site, false, RC_ORDER_ISSUE_SCAN);
            } else {
                ChooseOrderNumActivity.start(this, site, work.getWaybillId(), RC_POINT_ISSUE_CAPTURE);
            }
        }
        LogUtils.d("uploadOrderType == " + uploadOrderType);
    }

    /**
     * Flag 1 takes a photo. Flag 2 finishes at once with an empty code list for routing 20 with
     * input 10, and scans otherwise. Any other flag finishes without receipts.
     */
    private void handleReceiptOption(int isNeedReceipt, Work work, DistributionSite site) {
        switch (isNeedReceipt) {
            case 1:
                pickPhoto(RC_POINT_RECEIPT_CAMERA);
                break;
            case 2:
                if (work.getRoutingType() == 20
                        && work.getOrderInputType() == 10) {
                    // 订单下发
                    finishPointRequest(work, site, null, null,
                            new ArrayList<>(), null);
                } else {
                    CodeScanActivity.startFromFragment(this, work.getWaybillId(), site.getPointId(), RC_POINT_RECEIPT_SCAN);
                }
                break;
            default:
                finishPointRequest(work, site, null, null, null, null);
                break;
        }
    }

    /**
     * Status 10 must pass live detection first; its onPassed callback then continues with action
     * 20.
     */
    private void handleSiteAction(Work work, DistributionSite site, int action) {

        if (work.getStatus() == 10) {
            liveDetectHelper.startLiveDetect(work.getWaybillId(), site.getPointId());
            return;
        }

        openPointPhotoOrFinish(work, site, action);
    }

    /**
     * One compressed, camera-only picture; the result arrives under the given request code.
     */
    private void pickPhoto(int requestCode) {
        PickPhotoActivity.launch(this, new PickPhotoActivity.Options.Builder()
                        .setType("receipt")
                        .setMaxCount(1)
                        .setCameraOnly(true)
                        .setCompress(true)
                        .build(),
                requestCode);
    }

    /**
     * 根据车辆认证状态切换展示内容
     */
    private void updateMapVisibility() {
        if (hasVerifiedCar()) {
            binding.header.setVisibility(View.GONE);
            binding.bottomPanel.setVisibility(View.VISIBLE);
        } else {
            binding.header.setVisibility(View.VISIBLE);
            binding.bottomPanel.setVisibility(View.GONE);
        }
    }

    /**
     * 车辆基础信息已认证但照片尚未认证时返回true
     */
    private boolean hasVerifiedCar() {
        User user = UserSession.getInstance().getUser();
        if (user == null) {
            return false;
        }
        List<CarInfo> cars = user.getBoundCars();
        if (cars == null || cars.isEmpty()) {
            return false;
        }

        CarInfo carInfo = cars.get(0);
        if (carInfo.getBasicVerifyStatus() != 3) {
            return false;
        }
        return carInfo.getPhotoVerifyStatus() != 2 && carInfo.getPhotoVerifyStatus() != 3;
    }

    /**
     * 加载待确认的数量
     */
    private void loadWaitConfirmedCount() {
        ApiClient.create(WaybillApi.class)
                .getWaitConfirmCount()
                .compose(RxLifecycle.ioToMain())
                .as(bindToLifecycle())
                .subscribe(new ApiObserver<WaitConfirmedCount>() {
                    @Override
                    protected void onSuccess(ApiResponse<WaitConfirmedCount> response) {
                        if (response == null || response.getData() == null) {
                            return;
                        }
                        int waitConfirmedCount = response.getData().getCount();
                        waitConfirmedView.setCount(waitConfirmedCount);
                    }

                    @Override
                    protected void onFailure(ResponseException e) {

                    }
                });

    }

    /**
     * 刷新数据
     */
    private void loadWorkbench() {
        if (hasVerifiedCar()) {
            return;
        }
        LogUtils.d("isRequesting 发起请求");
        requesting = true;
        binding.progress.setVisibility(View.VISIBLE);
        if (TextUtils.isEmpty(waybillId)) {
            requestFirstWaybill();
        } else {
            requestWork(waybillId);
        }
    }

    /**
     * The first list item becomes the work; no items gives null, which shows the empty state. On
     * code -6 the update dialog appears only when the error body carries a URL; -8 shows the
     * blocking dialog once; other errors are toasted.
     */
    private void requestFirstWaybill() {
        ApiClient.create(WaybillApi.class)
                .getFirstWaybill()
                .compose(RxLifecycle.ioToMain())
                .as(bindToLifecycle())
                .subscribe(new ApiObserver<FirstWaybill>() {
                    @Override
                    protected void onSuccess(ApiResponse<FirstWaybill> response) {
                        dismissErrorDialog();
                        FirstWaybill firstWaybill = response.getData();
                        Work firstWork = null;
                        if (firstWaybill != null && firstWaybill.getList() != null && !firstWaybill.getList().isEmpty()) {
                            firstWork = firstWaybill.getList().get(0);
                        }

                        updateCurrentWork(firstWork);
                    }

                    @Override
                    protected void onFailure(ResponseException e) {
                        if (e.getCode() == -6) {
                            // 需要更新版本
                            FirstWaybill waybill = null;
                            ApiResponse responseData = e.getResponseData();
                            if (responseData != null && responseData.getData() instanceof FirstWaybill) {
                                waybill = (FirstWaybill) responseData.getData();
                            }
                            if (waybill != null && !TextUtils.isEmpty(waybill.getUrl())) {
                                showUpdateDialog(responseData.getMsg(), waybill.getUrl());
                            }
                        } else if (e.getCode() == -8) {
                            showUpdateRequiredDialog(e.getMsg());
                        } else {
                            ToastUtils.showShortText(e.getMsg());
                        }
                    }

                    @Override
                    protected void onFinally() {
                        requesting = false;
                        binding.progress.setVisibility(View.GONE);
                        stopRefreshing();
                        LogUtils.d("isRequesting 请求完成");
                    }
                });
    }

    /**
     * 请求指定运单的任务信息
     */
    private void requestWork(final String waybillId) {
        LogUtils.d("=====requestWork");
        ApiClient.create(WaybillApi.class)
                .getWaybillDetail(waybillId)
                .compose(RxLifecycle.ioToMain())
                .as(bindToLifecycle())
                .subscribe(new ApiObserver<Work>() {
                    @Override
                    protected void onFailure(ResponseException e) {
                        if (e.getCode() == -6) {
                            // 需要更新版本
                            Work work = null;
                            ApiResponse responseData = e.getResponseData();
                            if (responseData != null && responseData.getData() instanceof Work) {
                                work = (Work) responseData.getData();
                            }
                            if (work != null && !TextUtils.isEmpty(work.getUrl())) {
                                showUpdateDialog(responseData.getMsg(), work.getUrl());
                            }
                        } else if (e.getCode() == -8) {
                            showUpdateRequiredDialog(e.getMsg());
                        } else {
                            ToastUtils.showShortText(e.getMsg());
                        }
                    }

                    @Override
                    protected void onFinally() {
                        requesting = false;
                        binding.progress.setVisibility(View.GONE);
                        stopRefreshing();
                        LogUtils.d("isRequesting 请求完成");
                    }

                    @Override
                    protected void onSuccess(ApiResponse<Work> apiResponse) {
                        dismissErrorDialog();
                        // 请求完成时，不在当前页面
                        if (!isResumed() || isHidden()) {
                            return;
                        }
                        Work work = apiResponse.getData();
                        if (work == null && !TextUtils.isEmpty(apiResponse.getMsg())) {
                            ToastUtils.showLongText(apiResponse.getMsg());
                        }
                        updateCurrentWork(work);
                    }
                });
    }

    /**
     * Only channels 10 and 20 sign, and signing creates the contract again; failures are ignored.
     */
    private void loadContract(final String packetId) {
        ApiClient.create(ContractApi.class).createContract(packetId)
                .compose(RxLifecycle.ioToMain())
                .as(bindToLifecycle())
                .subscribe(new ApiObserver<Contract>() {
                    @Override
                    protected void onSuccess(ApiResponse<Contract> response) {
                        Contract contract = response.getData();
                        if (contract == null) {
                            return;
                        }
                        if (contract.getSignChannel() == 10
                                || contract.getSignChannel() == 20) {
                            signContractAndOpen(packetId, contract.getContractId(), true);
                        }
                    }

                    @Override
                    protected void onFailure(ResponseException e) {
                    }
                });
    }

    /**
     * 提示更新版本
     *
     * @param msg 更新提示信息
     */
    private void showUpdateDialog(String msg, final String apkUrl) {
        new MessageDialog.Builder(requireContext())
                .setTitle(R.string.upgrade_to_new_version)
                .setMessage(msg)
                .setCancelable(false)
                .setNegativeButton(R.string.quit, (dialog, which) -> cancelUpdate(dialog, which))
                .setPositiveButton(R.string.update, (dialog, which) -> downloadUpdate(apkUrl, dialog, which))
                .show();
    }

    private static void cancelUpdate(DialogInterface dialog, int which) {
        ActivityTracker.getInstance().exitApp();
    }

    /**
     * 展示提示弹框，已展示时不重复弹出
     */
    private void showUpdateRequiredDialog(String message) {
        if (errorDialog == null || !errorDialog.isShowing()) {
            errorDialog = DialogUtils.buildRentalDialog(requireActivity(), message, false);
        }
    }

    private void downloadUpdate(String url, DialogInterface dialog, int which) {
        downloadApk(url);
    }

    /**
     * 下载并安装新版本
     */
    private void downloadApk(String apkUrl) {
        Uri uri = ApkInstaller.getDownloadUri(requireContext(), "wlst_update.apk");
        ThreadUtils.execute(new ApkDownloadTask(this, apkUrl, uri));
    }

    /**
     * System.exit ends the process at once, without lifecycle callbacks.
     */
    private static void exitApp(DialogInterface d, int which) {
        System.exit(0);
    }


    /**
     * 费用调整弹框
     */
    private void showPriceChangeDialog(final TaskCostPrice orderPrice, final TaskCostPrice newPrice) {
        if (orderPrice == null || newPrice == null) {
            return;
        }
        if (priceDialog == null) {
            priceDialog = new Dialog(requireContext(), R.style.CommonDialog);
            priceDialog.setContentView(R.layout.dialog_task_price);
            priceDialog.setCancelable(false);
            priceDialog.show();
            Point point = new Point();
            Window window = priceDialog.getWindow();
            WindowManager wm = window.getWindowManager();
            wm.getDefaultDisplay().getSize(point);
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.width = (int) (Math.min(point.x, point.y) * 0.85);
            window.setAttributes(attributes);
        }
        ItemHeaderBinding2 orderPriceBinding = ItemHeaderBinding2.bind(priceDialog.findViewById(R.id.order_price));
        ItemHeaderBinding2 correctionPriceBinding = ItemHeaderBinding2.bind(priceDialog.findViewById(R.id.correction_price));

        CostPriceBinder.bindCostPrice(orderPriceBinding, orderPrice);
        CostPriceBinder.bindCostPrice(correctionPriceBinding, newPrice);

        if (orderPrice.getCostType() == newPrice.getCostType()
                && newPrice.getCostType() == 40) {
            DetailRowBinding tableBinding = correctionPriceBinding.headerBar;
            setPriceColor(tableBinding.noteView, orderPrice.getStartPriceDisplay(), newPrice.getStartPriceDisplay());
            setPriceColor(tableBinding.rowLabelView, orderPrice.getRenewalMileagePriceDisplay(), newPrice.getRenewalMileagePriceDisplay());
            setPriceColor(tableBinding.valueView, orderPrice.getRenewalTimePriceDisplay(), newPrice.getRenewalTimePriceDisplay());
            setPriceColor(tableBinding.unitView, orderPrice.getStartPriceDiscount(), newPrice.getStartPriceDiscount());
            setPriceColor(tableBinding.tidView, orderPrice.getSubsidyDisplay(), newPrice.getSubsidyDisplay());
        }

        priceDialog.findViewById(R.id.confirm_button).setOnClickListener(v -> onPriceClick(newPrice, v));
        priceDialog.show();
    }

    /**
     * Equal strings, both null included, stay black; any difference is drawn in the accent color.
     */
    private void setPriceColor(TextView view, String task, String correction) {
        int colorRes;
        if (TextUtils.equals(task, correction)) {
            colorRes = R.color.text_black;
        } else {
            colorRes = R.color.accent_color;
        }
        view.setTextColor(ResourceUtils.getColor(colorRes));
    }

    private void onPriceClick(TaskCostPrice price, View v) {
        if (!ClickThrottle.isValidClick()) {
            return;
        }
        updatePrice(price);
    }

    /**
     * Writes the shown waybillId into newPrice before sending. If the server still reports a
     * change, the dialog is rebound with the new pair. Otherwise the local flag is cleared so
     * showPriceChangeIfNeeded does not reopen it before the reload; currentWork must be set.
     */
    private void updatePrice(final TaskCostPrice newPrice) {
        newPrice.setWaybillId(waybillId);
        ApiClient.create(PriceApi.class)
                .updatePrice(newPrice)
                .compose(RxLifecycle.ioToMain())
                .as(RxLifecycle.bindLifecycle(this))
                .subscribe(new ApiObserver<UpdatePriceResult>(getActivity()) {
                    @Override
                    protected void onSuccess(ApiResponse<UpdatePriceResult> response) {
                        UpdatePriceResult result = response.getData();
                        if (result == null) {
                            return;
                        }
                        if (result.isChangePrice()) {      //仍然有费用调整
                            showPriceChangeDialog(result.getPriceOld(), result.getPriceNew());
                        } else { //提交费用成功后刷新页面
                            currentWork.isChangePrice(false);
                            dismissPriceDialog();
                            loadWorkbench();
                        }
                    }
                });
    }

    /**
     * Nulled so the next change builds a fresh dialog.
     */
    private void dismissPriceDialog() {
        if (priceDialog != null) {
            priceDialog.dismiss();
            priceDialog = null;
        }
    }

    /**
     * Creates and then signs; a create reply whose code is not 0 becomes the error. In silent mode
     * no activity is given to the observer and success does nothing. Otherwise sign result 1 or
     * channel 10 ends there, channel 30 opens a contract detail screen, and any other channel
     * opens signUrl in a web view. The reply data must not be null.
     */
    private void signContractAndOpen(final String packetId, final String contractId, final boolean silent) {
        ApiClient.create(ContractApi.class)
                .createContract(packetId)
                .flatMap(response -> buildContractObservable(response))
                .compose(RxLifecycle.ioToMain())
                .as(bindToLifecycle())
                .subscribe(new ApiObserver<SignContractResult>(silent ? null : requireActivity()) {
                    @Override
                    protected void onSuccess(ApiResponse<SignContractResult> response) {
                        if (silent) {
                            return;
                        }
                        SignContractResult data = response.getData();
                        if (data.getSignRes() == 1) {
                            return;
                        }
                        if (data.getSignChannel() == 10) {
                            return;
                        }
                        if (data.getSignChannel() == 30) {
                            G7ContractDetailActivity.launch(requireActivity(), null, data.getSignUrl(), contractId);
                        } else {
                            WebViewActivity.launchUrl(requireActivity(), null, data.getSignUrl());
                        }

                    }
                });
    }

    /**
     * Signs the contract id from the create reply, not the one the caller passed; the caller's id
     * is only used to open the detail screen.
     */
    private static io.reactivex.ObservableSource<ApiResponse<SignContractResult>> buildContractObservable(ApiResponse<Contract> response) throws Exception {
        if (response.getCode() == 0) {
            Contract contract = response.getData();
            return ApiClient.create(ContractApi.class).signContract(contract.getContractId());
        } else {
            return Observable.error(new ResponseException(response.getCode(), response.getMsg()));
        }
    }

    /**
     * Opens the detail only when the reply holds a non-empty "url".
     */
    private void openContractDetail(final String contractId, final int contractSignStatus) {
        ApiClient.create(ContractApi.class)
                .getViewUrl(contractId)
                .compose(RxLifecycle.ioToMain())
                .as(bindToLifecycle())
                .subscribe(new ApiObserver<Map<String, String>>(requireActivity()) {
                    @Override
                    protected void onSuccess(ApiResponse<Map<String, String>> response) {

                        Map<String, String> urlMap = response.getData();
                        if (urlMap == null || !urlMap.containsKey("url")) {
                            return;
                        }
                        String contractUrl = urlMap.get("url");
                        if (TextUtils.isEmpty(contractUrl)) {
                            return;
                        }
                        ContractDetailActivity.launch(requireActivity(), null, contractUrl, contractId, contractSignStatus);
                    }
                });

    }

    /**
     * The wallet data must not be null; its bank info is passed to the bind screen.
     */
    private void openBindBankCard() {
        ApiClient.create(FinanceApi.class)
                .getWallet()
                .compose(RxLifecycle.ioToMain())
                .as(bindToLifecycle())
                .subscribe(new ApiObserver<Wallet>(requireActivity()) {
                    @Override
                    protected void onSuccess(ApiResponse<Wallet> response) {
                        Wallet wallet = response.getData();
                        BindBankCardActivity.start(requireActivity(), wallet.getBankInfo());
                    }
                });
    }

    /**
     * 开始作业
     */
    private void startWork(final String waybillId) {
        String lat = "";
        String lng = "";
        final AMapLocation location = getLocation();
        if (location != null) {
            lat = String.valueOf(location.getLatitude());
            lng = String.valueOf(location.getLongitude());
        }
        ApiClient.create(WaybillApi.class)
                .finishWaybill(waybillId, lng, lat, 1)
                .compose(RxLifecycle.ioToMain())
                .as(bindToLifecycle())
                .subscribe(new ApiObserver<DiscountWaybillList>(getActivity()) {
                    @Override
                    protected void onFailure(ResponseException e) {
                        showErrorDialog(e.getCode(), e.getMsg());
                    }

                    @Override
                    protected void onSuccess(ApiResponse<DiscountWaybillList> response) {
                        cruiseCallback.onDiscountWaybill(waybillId, response.getData());
                    }
                });
    }


    /**
     * 站点操作结果回调
     */
    private void showResultDialog(int result) {
        int resultImage;
        if (result == REPORT_ARRIVE_SUCCESS) {
            resultImage = R.drawable.icon_result_arrive_success;
        } else if (result == REPORT_FINISH_SUCCESS) {
            resultImage = R.drawable.icon_result_finish_success;
        } else {
            resultImage = R.drawable.icon_result_fail;
        }

        DialogUtils.buildSimpleDialog(getActivity(), resultImage, getString(R.string.prompt),
                getString(R.string.operation_success_message), null,
                getString(R.string.confirm_ok),
                new DialogUtils.DialogActions() {
                    @Override
                    public void onNegative(DialogInterface dialog) {
                        super.onNegative(dialog);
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
     * 接口请求错误 处理
     */
    private void showErrorDialog(int errorCode, String message) {
        DialogUtils.buildSimpleDialog(getActivity(), R.drawable.icon_dialog_tip,
                getString(R.string.operation_failed_title), message, null,
                getString(R.string.confirm_ok), new DialogUtils.DialogActions() {
                    @Override
                    public void onNegative(DialogInterface dialog) {
                        super.onNegative(dialog);
                        reloadWorkbench();
                    }
                }).setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                loadWorkbench();
            }
        });
    }

    /**
     * 关闭提示弹框
     */
    private void dismissErrorDialog() {
        if (errorDialog != null && errorDialog.isShowing()) {
            errorDialog.dismiss();
        }
        errorDialog = null;
    }

    private void reloadWorkbench() {
        loadWorkbench();
    }

    /**
     * 展示定位权限的确认界面
     */
    private void showPermissionDialog() {
        new MessageDialog.Builder(getActivity())
                .setTitle(getString(R.string.location_permission_title))
                .setIcon(R.drawable.icon_dialog_gps)
                .setCancelable(false)
                .setMessage(R.string.open_location_message)
                .setPositiveButton(R.string.go_to_settings, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        SystemUtils.openLocationSettings(getActivity());
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .show();
    }

    /**
     * 下载失败时提示前往浏览器下载
     */
    final void showLocationPermissionDialog(final String apkUrl) {
        new MessageDialog.Builder(requireContext())
                .setTitle(R.string.prompt)
                .setMessage(R.string.download_failed)
                .setNegativeButton(R.string.cancel, (dialog, which) -> exitApp(dialog, which))
                .setPositiveButton(R.string.retry, (dialog, which) -> openUrlAndExit(apkUrl, dialog, which))
                .show();
    }

    /**
     * The process exits right after startActivity is called.
     */
    private void openUrlAndExit(String url, DialogInterface dialog, int which) {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        System.exit(0);
    }

    private void showContactDialog(final String name, final String phone) {
        String message = getString(R.string.contact_dialog_message, name, phone);
        String title = getString(R.string.contact_dispatcher);
        DialogUtils.showCallDialog(getActivity(), title, message, phone);
    }

    private void stopRefreshing() {
        if (binding.refresh.isRefreshing()) {
            binding.refresh.setRefreshing(false);
        }
    }

    /**
     * scrollChildListener casts currentRoutingFragment to this type without checking, so every
     * routing child must implement it.
     */
    public interface ScrollableChild {

        /**
         * Check whether the content in the child view is able to scroll upward, just like the
         * {@link View#canScrollVertically(int)}.
         *
         * @return true: the child view is able to scroll upward, false otherwise.
         */
        boolean canScrollUp();
    }

}
