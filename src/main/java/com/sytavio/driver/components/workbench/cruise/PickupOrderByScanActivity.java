/*
 * Runs a camera screen where a driver scans barcodes to pick up the orders of one waybill stop.
 * Each matched order is either marked scanned locally or reported loaded to the server along with
 * the device location. Orders come from the launching intent's site or from the waybill API, and
 * applyOrderList splits them into the full list (orderAdapter) and the orders still awaiting a
 * scan (scannedAdapter), recomputing scannedCount and loadedCount. When the options require
 * dispatcher verification and the site has no dispatcher, the first decoded QR code is checked as
 * a dispatcher code before order scanning is enabled. On leaving, saveScanResult writes the
 * scanned third-party ids to the local cache and returns them as the activity result.
 */
package com.sytavio.driver.components.workbench.cruise;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;

import com.amap.api.location.AMapLocation;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.sytavio.android.net.ResponseException;
import com.sytavio.driver.R;
import com.sytavio.driver.common.bean.BaseBean;
import com.sytavio.driver.common.bean.ListData;
import com.sytavio.driver.components.workbench.bean.DispatcherInfo;
import com.sytavio.driver.components.workbench.bean.DispatcherQrCodeInfo;
import com.sytavio.driver.components.workbench.bean.DistributionSite;
import com.sytavio.driver.components.workbench.bean.LoadOrderParam;
import com.sytavio.driver.components.workbench.bean.OrderInWork;
import com.sytavio.driver.components.workbench.bean.Work;
import com.sytavio.driver.components.workbench.cruise.cache.LocalOrderInfo;
import com.sytavio.driver.service.LocationService;
import com.sytavio.zxing.core.BarcodeType;
import com.sytavio.zxing.core.ScanView;

import app.workbench.adapter.PackageOrderAdapter;

import app.api2.OrderApi;
import app.api2.WaybillApi;

import base.BaseActivity;

import cache.LocalOrderCacheManager;

import network.ApiClient;

import app.binding.ScanCodeBinding;

import app.ui.dialog.MessageDialog;

import event.SyncWaybillEvent;

import observer.ApiObserver;
import response.ApiResponse;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;


import app.cruise.order.OrderUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import io.reactivex.functions.Function;

import app.feature.AppRecordLogger;

import app.util.AppUtils;
import app.util.BeepVibrator;
import app.util.DialogUtils;
import app.util.LogUtils;
import app.util.PermissionUtils;
import app.util.RecyclerViewUtils;
import app.util.ResourceUtils;
import app.util.RxLifecycle;
import app.util.ToastUtils;

/**
 * 扫描装货订单
 */
public class PickupOrderByScanActivity extends BaseActivity implements ScanView.Delegate {

    /**
     * Tag passed to every AppRecordLogger event and used as the event source name.
     */
    private static final String TAG = "PickupOrderByScanActivity";

    private ScanCodeBinding binding;
    private String waybillId;
    private DistributionSite site;
    private Work.Options options;
    /**
     * orderAdapter holds every order of the stop and carries the undo listener. scannedAdapter
     * holds only the orders whose logical status is 60, i.e. those still awaiting a scan, so its
     * total logical count is the number left to scan.
     */
    private PackageOrderAdapter orderAdapter, scannedAdapter;
    /**
     * Barcode mode as used by setScanMode: 0 high-frequency, 1 one-dimension, 2 two-dimension. The
     * switch dialog toggles only between 1 and 2.
     */
    private int barcodeMode = 0;
    /**
     * Plays the sound and vibration after each decode; set up in initLoadingHelper.
     */
    private BeepVibrator loadingHelper;
    /**
     * ticketId is taken once from the first order that supplies it in applyOrderList. scannedCode
     * is set only by manual input. dispatcherId comes from the site or from a passed verification.
     */
    private String ticketId, scannedCode, dispatcherId;
    /**
     * Logical order counts for status -10 (scanned) and status 70 (loaded). applyOrderList
     * recomputes both from scratch, and their sum is shown as the done count and used by
     * onBackPressed.
     */
    private int scannedCount, loadedCount;
    /**
     * Remembers whether decoding was running at onPause, so onResume can choose between only
     * restarting detection and reopening the camera.
     */
    private boolean cameraPaused = false;
    /**
     * Set only by enableScanning; reloadOrders refreshes the load-all button only once this is
     * true.
     */
    private boolean dispatcherVerified = false;

    /**
     * Keeps local scan marks when a fresh order list arrives from the server. Example: if the
     * current list has order X at status -10 and the server returns X at status 60, X is rewritten
     * to -10 with the scanned label. Without this, X would become scannable again. Responses with
     * a non-zero code or a null list pass through unchanged.
     */
    private final Function<ApiResponse<ListData<OrderInWork>>, ApiResponse<ListData<OrderInWork>>> loadOrdersFilter = response -> {
        if (response.getCode() != 0) return response;
        List<OrderInWork> orders = response.getData().getList();
        if (orders == null) return response;
        Set<String> scannedConsignCodes = new HashSet<>();
        for (OrderInWork order : orderAdapter.getOrdersCopy()) {
            // Only top-level orders of the current list are checked here, by their third-party id.
            if (order.getStatus() == -10)
                scannedConsignCodes.add(order.getThirdPartyId());
        }
        if (!scannedConsignCodes.isEmpty()) {
            // Only orders still at 60 are overwritten. Orders the server reports in any other
            // state keep that state.
            for (OrderInWork order : OrderUtil.flattenOrders(orders)) {
                if (order.getStatus() == 60
                        && scannedConsignCodes.contains(order.getThirdPartyId())) {
                    // 修改已扫描订单的状态，防止它们再次处于可扫描状态
                    order.setStatus(-10);
                    order.setStatusDisplay(ResourceUtils.getString(R.string.status_scanned));
                }
            }
        }
        return response;
    };

    /**
     * The extra keys here must match those read in readIntentData. site and options must be
     * Serializable, since they are read back with getSerializableExtra. The result comes back
     * under requestCode with a LocalOrderInfo in the "data" extra.
     */
    public static void launch(Fragment fragment, String waybillId, DistributionSite site,
                              Work.Options options, int requestCode) {
        Intent intent = new Intent(fragment.getContext(), PickupOrderByScanActivity.class);
        intent.putExtra("waybillId", waybillId);
        intent.putExtra("point", site);
        intent.putExtra("options", options);
        fragment.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ScanCodeBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        initViews();
        readIntentData();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registered only between onStart and onStop, so sync events posted while the screen is
        // stopped are not received.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void syncWaybill(SyncWaybillEvent event) {
        // Events for other waybills are ignored; a match triggers a silent reload that keeps local
        // scan marks.
        if (!TextUtils.equals(waybillId, event.getWaybillId())) return;
        reloadOrders();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Without camera permission nothing is started here; checkPermissions and
        // onPermissionsGranted handle the first start.
        if (PermissionUtils.hasPermissions(Manifest.permission.CAMERA)) {
            if (cameraPaused) {
                resumeScanner();
            } else {
                startScanner();
            }
        }
    }

    @Override
    protected void onPause() {
        // Read before pauseScanner stops the camera, because stopping it would make isScanning
        // report false.
        cameraPaused = binding.zxingView.isScanning();
        if (PermissionUtils.hasPermissions(Manifest.permission.CAMERA))
            pauseScanner();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        if (PermissionUtils.hasPermissions(Manifest.permission.CAMERA)) {
            // Removes any pending resumeScanTask so it cannot touch the scanner after the view is
            // destroyed.
            binding.zxingView.removeCallbacks(resumeScanTask);
            binding.zxingView.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // With no orders the screen closes without saving a result.
        List<OrderInWork> orders = orderAdapter.getOrders();
        if (orders == null || orders.isEmpty()) {
            super.onBackPressed();
            AppRecordLogger.logEvent(TAG, "emptyBackToWorkbench",
                    "waybillId", site.getWaybillId(), "pointId", site.getPointId());
            return;
        }
        // orderCount is the number of logical orders still awaiting a scan, not the total.
        int orderCount = scannedAdapter.getTotalLogicalCount();
        int scannedCount = this.scannedCount + this.loadedCount;
        // Nothing is left to scan, so the result is saved and the screen closes. If nothing was
        // scanned or loaded, it closes without saving. Otherwise the user is asked. Example: 3
        // scanned plus loaded and 5 awaiting shows the dialog with 3 and 5.
        if (orderCount == 0) {
            // 无需提示返回工作台
            AppRecordLogger.logEvent(TAG, "backToWorkbench_allScanned",
                    "waybillId", site.getWaybillId(), "pointId", site.getPointId());
            saveAndFinish();
        } else if (scannedCount == 0) {
            AppRecordLogger.logEvent(TAG, "backToWorkbench_scanned_null",
                    "waybillId", site.getWaybillId(), "pointId", site.getPointId());
            super.onBackPressed();
        } else {
            AppRecordLogger.logEvent(TAG, "showBackRemindDialog",
                    "waybillId", site.getWaybillId(), "pointId", site.getPointId());
            showBackRemindDialog(scannedCount, orderCount);
        }
    }

    /**
     * 初始化视图
     */
    private void initViews() {
        binding.imageThird.setOnClickListener(this::onBackClick);
        binding.textFourth.setOnClickListener(this::onModeClick);
        binding.imageFirst.setOnClickListener(this::toggleFlash);
        binding.textSecond.setOnClickListener(this::onLoadAllClick);
        binding.textFirst.setOnClickListener(this::onManualClick);
        binding.button.setOnClickListener(this::onConfirmClick);
        // The radio group switches between the full list and the awaiting list; see
        // modeChangeListener.
        binding.radioGroup.setOnCheckedChangeListener(modeChangeListener);

        RecyclerViewUtils.setupVertical(this, binding.recyclerSecond);
        binding.recyclerSecond.setPullRefreshEnabled(false);
        binding.recyclerSecond.setLoadingMoreEnabled(false);
        // The second recycler shows the awaiting orders; the first, set up next, shows the whole
        // list.
        scannedAdapter = new PackageOrderAdapter(this, false);
        binding.recyclerSecond.setAdapter(scannedAdapter);

        RecyclerViewUtils.setupVertical(this, binding.recyclerFirst);
        binding.recyclerFirst.setPullRefreshEnabled(false);
        binding.recyclerFirst.setLoadingMoreEnabled(false);
        orderAdapter = new PackageOrderAdapter(this, true);
        binding.recyclerFirst.setAdapter(orderAdapter);
        // 撤销操作
        orderAdapter.setListener(this::undoScan);

        binding.zxingView.setDelegate(this);
        // readIntentData runs after this method, so the binding and both adapters exist before any
        // data is applied.
        initLoadingHelper();
    }

    /**
     * 初始化声音
     */
    private void initLoadingHelper() {
        loadingHelper = new BeepVibrator(this);
        loadingHelper.setPlaySound(true);
        loadingHelper.setVibrate(true);
    }

    /**
     * 读取数据
     */
    private void readIntentData() {
        Intent intent = getIntent();
        waybillId = intent.getStringExtra("waybillId");
        site = (DistributionSite) intent.getSerializableExtra("point");
        options = (Work.Options) intent.getSerializableExtra("options");
        // Without a waybill id or site the screen cannot work, so it closes at once. A missing
        // options object falls back to defaults instead.
        if (waybillId == null || site == null) {
            ToastUtils.showLongRes(R.string.error_workbench_invalid_site);
            finish();
            return;
        }
        if (options == null) {
            options = new Work.Options();
        }
        AppRecordLogger.logEvent(TAG, "enter", "waybillId", site.getWaybillId(), "pointId",
                site.getPointId());
        binding.textSixth.setText(
                getString(R.string.common_text_dispatcher_info, site.getDispatchName(),
                        AppUtils.maskPhone(site.getDispatchPhone())));
        dispatcherId = site.getDispatcherId();
        LogUtils.logVerbose("dispatcherId = " + dispatcherId);
        // While verification is pending, the confirm button is disabled and setScanMode is not
        // called here, so the next decoded code is treated as a dispatcher QR code by
        // onScanQRCodeSuccess.
        if (options.isOrderSenderValidateEnabled() && TextUtils.isEmpty(dispatcherId)) {
            // 需要验证寻单员且未验证，提示先验证
            binding.textFifth.setText(R.string.message_workbench_dispatcher_not_verified);
            binding.button.setEnabled(false);
        } else {
            enableScanning();
        }
        // Below Android M camera permission is granted at install time, so the flow proceeds
        // directly.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            onPermissionsGranted();
        } else {
            checkPermissions();
        }
    }

    @Override
    public void onPermissionsGranted() {
        // Orders passed in with the site are used as they are. Otherwise the camera is opened
        // first and the list is fetched, and decoding resumes once the fetch succeeds.
        List<OrderInWork> orders = site.getOrderList();
        if (orders == null || orders.isEmpty()) {
            binding.zxingView.startCamera();
            // 无订单数据，获取订单列表
            fetchOrders();
        } else {
            applyOrderList(orders);
            resumeScanner();
        }
    }

    @Override
    public void onScanQRCodeSuccess(String result) {
        LogUtils.logInfo("result:" + result);
        // Gives feedback, then stops detection so the same code is not decoded again while it is
        // handled. The branches below restart detection through scheduleResume or a dialog
        // dismissal.
        hideLoading();
        stopScanner();
        if (options.isOrderSenderValidateEnabled() && TextUtils.isEmpty(dispatcherId)) {
            // 需要验证寻单员且未验证
            DispatcherQrCodeInfo info = null;
            try {
                // A result that is not valid JSON is logged and leaves info null, which leads to
                // the not-passed dialog just like a missing uid.
                info = new Gson().fromJson(result, DispatcherQrCodeInfo.class);
            } catch (JsonSyntaxException e) {
                LogUtils.logException(e);
            }
            if (info == null || TextUtils.isEmpty(info.getUid())) {
                showVerifyResultDialog(false);
            } else {
                AppRecordLogger.logEvent(TAG, "onScanQRCodeSuccess",
                        "waybillId", site.getWaybillId(), "dispatcher", info.getUid());
                // ticketId is whatever applyOrderList last recorded from the orders.
                verifyDispatcher(ticketId, info.getUid());
            }
        } else {
            LogUtils.logInfo("dispatcherId:" + dispatcherId);
            handleScannedCode(result);
        }
    }

    @Override
    public void onAmbientBrightnessChanged(boolean isDark) {
    }

    @Override
    public void onCameraOpenError() {
        LogUtils.logError("打开相机出错");
    }

    // 扫码反馈（声音、振动）
    private void hideLoading() {
        loadingHelper.playFeedback();
    }

    /**
     * 切换闪光灯
     */
    private void toggleFlash(View imageView) {
        try {
            // The view's selected state mirrors the flashlight. If the camera throws, setSelected
            // is skipped, so the state stays matching.
            if (imageView.isSelected()) {
                binding.zxingView.closeFlashlight(); // 关闭闪光灯
                imageView.setSelected(false);
            } else {
                binding.zxingView.openFlashlight(); // 打开闪光灯
                imageView.setSelected(true);
            }
        } catch (RuntimeException e) {
            LogUtils.logException(e);
        }
    }

    /**
     * 验证寻单员信息
     *
     * @param uid 寻单员ID
     */
    private void verifyDispatcher(String ticketId, String uid) {
        ApiClient.create(OrderApi.class)
                .getSponsorInfoByNo(ticketId, uid)
                .compose(RxLifecycle.applySchedulers())
                .as(bindToLifecycle())
                .subscribe(new ApiObserver<DispatcherInfo>(this) {
                    @Override
                    protected void onFailure(ResponseException e) {
                        ToastUtils.showShort(e.getMsg());
                        scheduleResume(400);
                    }

                    @Override
                    protected void onSuccess(ApiResponse<DispatcherInfo> response) {
                        DispatcherInfo info = response.getData();
                        if (info != null && info.getSponsorName().equals(site.getDispatchName())
                                && info.getSponsorMobile().equals(site.getDispatchPhone())) {
                            // 验证通过
                            dispatcherId = uid;
                            // Saved before enabling scanning, so the verified uid is written to
                            // the cache and the activity result right away.
                            saveScanResult();
                            enableScanning();
                            showVerifyResultDialog(true);
                        } else {
                            // 验证不通过
                            showVerifyResultDialog(false);
                        }
                    }
                });
    }

    /**
     * 显示验证结果（对话框）
     *
     * @param verified 是否验证通过
     */
    private void showVerifyResultDialog(boolean verified) {
        new MessageDialog.Builder(this)
                .setIconId(R.drawable.ic_reminder)
                .setTitleRes(R.string.message_common_text_reminder)
                .setMessage(verified ? R.string.message_workbench_verify_passed : R.string.message_workbench_verify_not_passed)
                .setNegativeButtonRes(R.string.user_common_text_confirm, null)
                .setOnDismissListener(this::onVerifyDialogDismiss)
                .show();
    }

    private void onVerifyDialogDismiss(DialogInterface dialogInterface) {
        // Runs after both passed and not-passed results, so scanning continues; after a failure
        // the next code is again read as a dispatcher code.
        resumeScanner();
    }

    /**
     * 处理扫描到的码
     *
     * @param code 码
     */
    private void handleScannedCode(String code) {
        // Checks the top-level orders by logical id in priority order: scannable (60), already
        // scanned (-10), loaded (70), 140 (out-of-scope message), then unrecognized. A scannable
        // match is reported loaded to the server when submitting by piece; otherwise it is only
        // marked scanned locally.
        List<OrderInWork> orders = OrderUtil.filterByLogicalId(orderAdapter.getOrders(), code);
        if (!orders.isEmpty()) {
            // 找到匹配的订单
            OrderInWork scannable = OrderUtil.findByLogicalStatus(orders, 60);
            if (scannable != null) {
                // 有可扫描的，直接关联
                if (options.isSubmitByPiece()) {
                    // 按件操作
                    submitPieceLoad(Collections.singletonList(scannable));
                } else {
                    loadSingleOrder(scannable);
                }
                ToastUtils.showLong(getString(R.string.message_workbench_scan_order_success, code));
                // Returns early because loadSingleOrder and submitPieceLoad schedule their own
                // resume.
                return;
            } else if (OrderUtil.findByLogicalStatus(orders, -10) != null) {
                // 已被关联
                ToastUtils.showLong(getString(R.string.message_workbench_order_scanned, code));
            } else if (OrderUtil.findByLogicalStatus(orders, 70) != null) {
                // 已被装货
                ToastUtils.showLong(getString(R.string.message_workbench_order_loaded, code));
            } else if (OrderUtil.findByLogicalStatus(orders, 140) != null) {
                ToastUtils.showLong(getString(R.string.message_workbench_order_out_of_scope, code));
            } else {
                // 不可识别的状态
                ToastUtils.showLong(getString(R.string.message_workbench_invalid_order_status, code));
            }
            // scheduleResume cancels any pending resume first, so only one restart is ever queued.
            scheduleResume(400);
        } else if (!OrderUtil.filterByLogicalId(
                OrderUtil.expandPackageOrders(orderAdapter.getOrders()), code).isEmpty()) {
            // 不可识别
            ToastUtils.showLong(getString(R.string.message_workbench_order_not_found_in_waybill));
            scheduleResume(400);
        } else if (options.isOrderAddEnabled()) {
            // 提示是否将该订单添加到指定专单中
            Dialog dialog = DialogUtils.buildSimpleDialog(this
                    , R.drawable.ic_reminder
                    , getString(R.string.message_common_text_reminder)
                    , getString(R.string.common_text_order_not_in_ticket, code)
                    , getString(R.string.common_text_not_include)
                    , getString(R.string.common_text_include)
                    , new DialogUtils.DialogActions() {
                        @Override
                        public void onPositive(DialogInterface dialog) {
                            scheduleResume(400);
                        }

                        @Override
                        public void onNegative(DialogInterface dialog) {
                            loadOrderWithDispatcher(ticketId, code, dispatcherId);
                        }
                    });
            // The dialog cannot be dismissed without choosing, since otherwise neither callback
            // would run to restart detection.
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
        } else {
            ToastUtils.showShortRes(R.string.message_workbench_order_not_found);
            scheduleResume(400);
        }
    }

    private void undoScan(OrderInWork order) {
        // Reverses a scan. The order returns to status 60 and the awaiting list, and scannedCount
        // drops by its logical count, never below zero. Example: scannedCount 2 and a package of 3
        // gives 0.
        scannedCount = Math.max(0, scannedCount - order.getLogicalOrderCount());
        order.setLogicalStatus(60);
        scannedAdapter.addOrder(order);
        orderAdapter.notifyDataSetChanged();
        updateCountText();
        AppRecordLogger.logEvent(TAG, "chexiao",
                "waybillId", site.getWaybillId(), "pointId", site.getPointId(),
                "orderId", order.getLogicalId());
    }

    /**
     * 关联专单内订单并刷新专单订单列表
     *
     * @param ticketId 专单ID
     * @param code     订单码
     * @param uid      寻单员ID
     */
    private void loadOrderWithDispatcher(String ticketId, final String code, String uid) {
        ApiClient.create(OrderApi.class)
                .addKuaiyunOrder(ticketId, code, waybillId, uid)
                .flatMap(this::prepareOrderQuery)
                .map(loadOrdersFilter)
                .compose(RxLifecycle.applySchedulers())
                .as(bindToLifecycle())
                .subscribe(new ApiObserver<ListData<OrderInWork>>(this) {
                    @Override
                    protected void onFailure(ResponseException e) {
                        ToastUtils.showShort(e.getMsg());
                        scheduleResume(400);
                    }

                    @Override
                    protected void onSuccess(ApiResponse<ListData<OrderInWork>> response) {
                        ToastUtils.showShortRes(R.string.message_common_text_success);
                        applyOrderList(response.getData().getList());
                        updateCargoAllInButton();
                        // 关联完成之后直接处理关联的订单
                        List<OrderInWork> addedOrders = OrderUtil.filterByStatusAndId(
                                orderAdapter.getOrders(), code, 60);
                        // If the refreshed list has no scannable order with that code, scanning
                        // just resumes.
                        if (addedOrders.isEmpty()) {
                            scheduleResume(400);
                        } else {
                            OrderInWork addedOrder = addedOrders.get(0);
                            if (options.isSubmitByPiece()) {
                                submitPieceLoad(Collections.singletonList(addedOrder));
                            } else {
                                loadSingleOrder(addedOrder);
                            }
                        }
                    }
                });
    }

    /**
     * 根据专单获取订单列表
     */
    private void fetchOrders() {
        // Initial load. cacheOrderList may adjust loading status before the list is applied. On
        // failure a non-cancelable dialog lets the user close the screen or retry, and retry calls
        // this method again.
        ApiClient.create(WaybillApi.class)
                .getOrdersByPointId(waybillId, site.getPointId())
                .map(this::cacheOrderList)
                .compose(RxLifecycle.applySchedulers())
                .as(RxLifecycle.bindLifecycle(this))
                .subscribe(new ApiObserver<ListData<OrderInWork>>(this) {
                    @Override
                    protected void onFailure(ResponseException e) {
                        new MessageDialog.Builder(PickupOrderByScanActivity.this)
                                .setTitleRes(R.string.error_workbench_load_order_list_failed)
                                .setMessage(e.getMsg())
                                .setPositiveButtonRes(R.string.common_text_cancel, this::finishActivity)
                                .setNegativeButtonRes(R.string.common_text_retry, this::retryFetch)
                                .setCancelable(false)
                                .show();
                    }

                    @Override
                    protected void onSuccess(ApiResponse<ListData<OrderInWork>> response) {
                        applyOrderList(response.getData().getList());
                        resumeScanner();
                    }

                    private void finishActivity(DialogInterface dialog, int which) {
                        PickupOrderByScanActivity.this.finish();
                    }

                    private void retryFetch(DialogInterface dialog, int which) {
                        PickupOrderByScanActivity.this.fetchOrders();
                    }
                });
    }

    /**
     * 重新获取订单
     */
    private void reloadOrders() {
        // Silent refresh used by sync events. Errors are ignored, and loadOrdersFilter keeps local
        // scan marks; unlike fetchOrders, cacheOrderList is not applied.
        ApiClient.create(WaybillApi.class)
                .getOrdersByPointId(waybillId, site.getPointId())
                .map(loadOrdersFilter)
                .compose(RxLifecycle.applySchedulers())
                .as(RxLifecycle.bindLifecycle(this))
                .subscribe(new ApiObserver<ListData<OrderInWork>>() {
                    @Override
                    protected void onFailure(ResponseException e) {
                        // 忽略错误
                    }

                    @Override
                    protected void onSuccess(ApiResponse<ListData<OrderInWork>> response) {
                        applyOrderList(response.getData().getList());
                        // The load-all button is refreshed only after verification, so an
                        // unverified screen keeps it in its current state.
                        if (dispatcherVerified) {
                            updateCargoAllInButton();
                        }
                    }
                });
    }

    private void onBackClick(View view) {
        onBackPressed();
    }

    private void onManualClick(View view) {
        openManualInput();
    }

    /**
     * 打开手动输入
     */
    private void openManualInput() {
        // Detection is stopped while the dialog is open; the positive button restarts it.
        stopScanner();
        DialogUtils.showHintInputDialog(this,
                getString(R.string.common_text_input_dialog_title_barcode),
                this::onManualDialogPositive,
                this::handleManualInput);
    }

    private void onManualDialogPositive(DialogInterface dialog, int which) {
        resumeScanner();
    }

    // 处理手动输入的码
    private void handleManualInput(String code) {
        // Empty input only shows the hint and does not resume scanning.
        if (TextUtils.isEmpty(code)) {
            ToastUtils.showShortRes(R.string.common_text_input_dialog_title_barcode);
            return;
        }
        // Kept so submitPieceLoad can flag a single order whose logical id equals this code with
        // identification type 1.
        scannedCode = code; // 记录输入的码
        handleScannedCode(code);
    }

    /**
     * 切换扫码的条码类型
     */
    private void onModeClick(View view) {
        showModeSwitchDialog();
    }

    /**
     * 显示切换扫码的条码类型的对话框
     */
    private void showModeSwitchDialog() {
        new MessageDialog.Builder(this)
                .setIconId(R.drawable.ic_reminder)
                .setMessage(barcodeMode == 1 ? R.string.common_text_switch_to_three_barcode : R.string.common_text_switch_to_two_barcode)
                .setNegativeButtonRes(R.string.common_text_switch_barcode_mode, this::onBarcodeModeChosen)
                .setPositiveButtonRes(R.string.common_text_cancel, null)
                .show();
    }

    private void onBarcodeModeChosen(DialogInterface dialog, int which) {
        // Only modes 1 and 2 swap; in mode 0 choosing the button does nothing.
        switch (barcodeMode) {
            case 1:
                setScanMode(2);
                break;
            case 2:
                setScanMode(1);
                break;
        }
    }

    // 设置扫描的码类型
    private void setScanMode(int mode) {
        // Mode 0 leaves textFifth untouched, so a prompt set earlier, such as the
        // dispatcher-not-verified message, stays visible.
        barcodeMode = mode;
        switch (mode) {
            case 0: // 识别高频
                binding.zxingView.setType(BarcodeType.HIGH_FREQUENCY, null);
                binding.zxingView.changeToScanQRCodeStyle();
                binding.textFourth.setText(null);
                binding.textThird.setText(R.string.common_text_workbench_by_scan);
                break;
            case 1: // 识别一维码
                binding.zxingView.setType(BarcodeType.ONE_DIMENSION, null);
                binding.zxingView.changeToScanBarcodeStyle();
                binding.textFourth.setText(R.string.common_text_barcode_mode_one_dimension);
                binding.textThird.setText(R.string.common_text_scan_barcode);
                binding.textFifth.setText(R.string.common_text_scan_barcode);
                break;
            case 2: // 识别二维码
                binding.zxingView.setType(BarcodeType.TWO_DIMENSION, null);
                binding.zxingView.changeToScanQRCodeStyle();
                binding.textFourth.setText(R.string.common_text_barcode_mode_two_dimension);
                binding.textThird.setText(R.string.common_text_scan_qr_code);
                binding.textFifth.setText(R.string.common_text_scan_qr_code);
                break;
        }
    }

    private void showBackRemindDialog(int scannedCount, int orderCount) {
        // The message is HTML built from the scanned-plus-loaded count and the awaiting count.
        // onNegative saves and closes; onPositive only logs and stays on the screen.
        DialogUtils.buildSimpleDialog(this
                , R.drawable.ic_reminder
                , getString(R.string.message_common_text_reminder)
                , Html.fromHtml(ResourceUtils.formatString(R.string.message_workbench_back_remind, scannedCount, orderCount))
                , getString(R.string.common_text_cancel)
                , getString(R.string.user_common_text_confirm)
                , new DialogUtils.DialogActions() {
                    @Override
                    public void onPositive(DialogInterface dialog) {
                        AppRecordLogger.logEvent(TAG, "stayScanActivity",
                                "waybillId", site.getWaybillId(), "pointId", site.getPointId());
                    }

                    @Override
                    public void onNegative(DialogInterface dialog) {
                        AppRecordLogger.logEvent(TAG, "backToWorkbench",
                                "waybillId", site.getWaybillId(), "pointId", site.getPointId());
                        saveAndFinish();
                    }
                });
    }

    private void onLoadAllClick(View view) {
        showLoadAllConfirmDialog();
    }

    private void showLoadAllConfirmDialog() {
        AppRecordLogger.logEvent(TAG, "showLoadAllConfirmDialog",
                "waybillId", site.getWaybillId(), "pointId", site.getPointId());
        // Detection stays stopped while the dialog is open; cancel restarts it after 400 ms.
        stopScanner();
        String orderCount = String.valueOf(scannedAdapter.getTotalLogicalCount());
        String messageText = getString(R.string.message_workbench_load_all_reminder, orderCount);
        String textConfirmInSite = getString(R.string.common_text_confirm_in_site);
        // The span covers the first occurrence of the count text in the message. Example: a count
        // of 12 colors the two characters where "12" first appears.
        int highlightIndex = messageText.indexOf(orderCount);
        int endIndex = highlightIndex + orderCount.length();
        SpannableString spannableString = new SpannableString(messageText + "\n\n" + textConfirmInSite);
        spannableString.setSpan(new ForegroundColorSpan(ResourceUtils.getColor(R.color.main_accent)),
                highlightIndex, endIndex, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(ResourceUtils.getColor(R.color.main_accent));
        // The second span colors the appended confirm-in-site line, measured back from the end of
        // the combined text.
        spannableString.setSpan(foregroundColorSpan,
                spannableString.length() - textConfirmInSite.length(),
                spannableString.length(),
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        new MessageDialog.Builder(this)
                .setIconId(R.drawable.ic_reminder)
                .setMessage(spannableString)
                .setMessageGravity(Gravity.START)
                .setCancelable(false)
                .setPositiveButtonRes(R.string.common_text_cancel, this::onLoadAllDialogDismissed)
                .setNegativeButtonRes(R.string.user_common_text_confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // When submitting by piece, every awaiting order is reported loaded to the
                        // server. Otherwise all are marked scanned only locally, and the result is
                        // saved before closing.
                        if (options.isSubmitByPiece()) {
                            //全部装货
                            AppRecordLogger.logEvent(TAG, "loadedAllOrders",
                                    "waybillId", site.getWaybillId(), "pointId", site.getPointId());
                            submitPieceLoad(scannedAdapter.getOrders());
                        } else {
                            markAllScanned();
                            saveAndFinish();
                        }
                    }
                })
                .show();
    }

    // 取消全部装货时恢复扫码
    private void onLoadAllDialogDismissed(DialogInterface dialogInterface, int i) {
        scheduleResume(400);
    }

    private void onConfirmClick(View view) {
        AppRecordLogger.logEvent(TAG, "clickBottomRightConfirmBtn",
                "waybillId", site.getWaybillId(), "pointId", site.getPointId());
        saveAndFinish();
    }

    // 保存结果并关闭页面
    private void saveAndFinish() {
        saveScanResult();
        finish();
    }

    private void saveScanResult() {
        LocalOrderInfo info = new LocalOrderInfo();
        info.setPointId(site.getPointId());
        info.setWaybillId(waybillId);
        info.setUid(dispatcherId);
        // The array is sized by scannedCount and filled with third-party ids of top-level orders
        // at status -10, in list order.
        String[] scannedConsignCodes = new String[scannedCount];
        int index = 0;
        for (OrderInWork order : orderAdapter.getOrdersCopy()) {
            if (order.getStatus() == -10) {
                scannedConsignCodes[index++] = order.getThirdPartyId();
            }
        }
        info.setScannedOrderList(scannedConsignCodes);
        // The result is set as the activity result as well as cached, so callers receive it even
        // when the cache save returns false.
        boolean result = LocalOrderCacheManager.getInstance().save(info);
        AppRecordLogger.logEvent(TAG, "saveToDb",
                "waybillId", site.getWaybillId(), "pointId", site.getPointId(),
                "total", String.valueOf(orderAdapter.getTotalLogicalCount()),
                "scanned", String.valueOf(scannedCount), "success", Boolean.toString(result));
        Intent intent = new Intent();
        intent.putExtra("data", info);
        setResult(RESULT_OK, intent);
    }

    // 将订单全部标记为已扫描状态，返回时保存数据使用
    private void markAllScanned() {
        AppRecordLogger.logEvent(TAG, "scannedAll", "waybillId", site.getWaybillId(), "pointId", site.getPointId());
        // Each top-level order at 60 becomes -10 and adds one to scannedCount. The awaiting list
        // is then cleared entirely.
        for (OrderInWork order : orderAdapter.getOrdersCopy()) {
            if (order.getStatus() == 60) {
                order.setStatus(-10);
                scannedCount++;
            }
        }
        orderAdapter.notifyDataSetChanged();
        scannedAdapter.clear();
        updateCountText();
        binding.button.setEnabled(true);
    }

    /**
     * 扫码成功，单个订单关联专单
     *
     * @param order 待成功的订单
     */
    private void loadSingleOrder(OrderInWork order) {
        // Local only; no server call. The order moves out of the awaiting list, its logical count
        // is added to scannedCount, and confirm is enabled.
        order.setLogicalStatus(-10);
        scannedAdapter.removeOrder(order);
        orderAdapter.notifyDataSetChanged();
        scannedCount += order.getLogicalOrderCount();
        updateCountText();
        binding.button.setEnabled(true);
        scheduleResume(400);
    }

    /**
     * 按件提交装货
     *
     * @param orders 待装货的订单
     */
    private void submitPieceLoad(List<OrderInWork> orders) {
        // An empty list only resumes scanning. Otherwise the last known location is required, and
        // the report is skipped with a toast when none exists.
        if (orders.isEmpty()) {
            scheduleResume(400);
            return;
        }
        // 获取位置
        AMapLocation location = LocationService.getLastLocation();
        if (location == null) {
            // 获取位置失败
            ToastUtils.showShortRes(R.string.error_location_unavailable);
            scheduleResume(400);
            return;
        }
        LoadOrderParam param = new LoadOrderParam();
        param.setWaybillId(waybillId);
        param.setPointId(site.getPointId());
        // Identification type 1 is set only for a single order whose logical id equals the last
        // manually entered code.
        if (orders.size() == 1 && TextUtils.equals(scannedCode, orders.get(0).getLogicalId())) {
            // 仅一单且与手动输入的码相同
            param.setIdentificationType(1);
        }
        List<String> ids = new ArrayList<>();
        // Server ids come from the flattened orders rather than the top-level ones.
        for (OrderInWork order : OrderUtil.flattenOrders(orders)) {
            ids.add(order.getOrderId());
        }
        param.setOrderIds(ids);
        // Locale.US with grouping off keeps a dot separator and no commas. Example: longitude
        // 116.397128 formats as "116.397128" in any device locale, with up to 10 fraction digits.
        NumberFormat nf = NumberFormat.getInstance(Locale.US);
        nf.setGroupingUsed(false);
        nf.setMaximumFractionDigits(10);
        param.setLongitude(nf.format(location.getLongitude()));
        param.setLatitude(nf.format(location.getLatitude()));
        ApiClient.create(OrderApi.class)
                .reportOrderLoaded(param)
                .compose(RxLifecycle.applySchedulers())
                .as(RxLifecycle.bindLifecycle(this))
                .subscribe(new ApiObserver<BaseBean>(this) {
                    @Override
                    protected void onFinish() {
                        super.onFinish();
                        scheduleResume(400);
                    }

                    @Override
                    protected void onSuccess(ApiResponse<BaseBean> response) {
                        markOrdersLoaded(ids);
                    }
                });
    }

    // 装货成功后，将对应订单标记为已装货状态
    private void markOrdersLoaded(List<String> orderIds) {
        // A package counts as loaded when the id of its first inner order was reported, and all
        // its inner orders are added to loadedCount. A plain order changes only if it is still at
        // 60 and its id was reported.
        for (OrderInWork order : orderAdapter.getOrders()) {
            if (order.isPackage()) {
                if (order.getPackageOrderCount() <= 0 || !orderIds.contains(order.getOrderInPackage().get(0).getOrderId())) {
                    continue;
                }
                order.setLogicalStatus(70);
                scannedAdapter.removeOrder(order);
                loadedCount += order.getPackageOrderCount();
            } else {
                if (order.getStatus() == 60 && orderIds.contains(order.getOrderId())) {
                    order.setStatus(70);
                    scannedAdapter.removeOrder(order);
                    loadedCount++;
                }
            }
        }
        orderAdapter.notifyDataSetChanged();
        updateCountText();
        binding.button.setEnabled(true);
    }

    /**
     * 应用订单列表：更新已扫描数量和列表
     *
     * @param orders 订单列表
     */
    private void applyOrderList(List<OrderInWork> orders) {
        // Counts are rebuilt from scratch. Example: A at 60, a package B of 3 at -10 and C at 70
        // give needScan [A], scannedCount 3 and loadedCount 1.
        scannedCount = 0;
        loadedCount = 0;
        List<OrderInWork> needScan = new ArrayList<>();
        if (orders != null) {
            int status;
            for (OrderInWork order : orders) {
                if (order.isPackage()) {
                    // Packages are marked before their logical status and count are read.
                    order.markOrderInPackage();
                }
                status = order.getLogicalStatus();
                if (status == 60) {
                    needScan.add(order);
                } else if (status == -10) {
                    scannedCount += order.getLogicalOrderCount();
                } else if (status == 70) {
                    loadedCount += order.getLogicalOrderCount();
                }
                // Once ticketId is set, later lists do not change it. A package supplies the
                // ticket of its first inner order, and an empty package supplies none.
                if (ticketId == null) {
                    if (order.isPackage()) {
                        if (order.getPackageOrderCount() > 0) {
                            ticketId = order.getOrderInPackage().get(0).getTicketId();
                        }
                    } else {
                        ticketId = order.getTicketId();
                    }
                }
            }
        }
        orderAdapter.setData(orders);
        scannedAdapter.setData(needScan);
        updateCountText();
        // When nothing awaits a scan, enableScanning runs, which also sets dispatcherVerified and
        // enables confirm.
        if (needScan.isEmpty()) {
            // 所有订单均已扫描
            enableScanning();
        }
    }

    /**
     * 更新订单数量文本
     */
    private void updateCountText() {
        // textSeventh shows the total and scanned plus loaded counts. radioFirst shows the total
        // minus the awaiting count over the total. Example: 10 total and 4 awaiting gives 6 of 10.
        int totalCount = orderAdapter.getTotalLogicalCount(); // 专单总订单数
        int unscannedCount = scannedAdapter.getTotalLogicalCount();  // 未扫描订单数
        binding.textSeventh.setText(Html.fromHtml(
                getString(R.string.common_text_order_count_format, totalCount, scannedCount + loadedCount)));
        binding.radioFirst.setText(getString(R.string.common_text_load_all_format, totalCount - unscannedCount, totalCount));
    }

    private void updateCargoAllInButton() {
        // The larger of the site's order count and the list's logical count must reach the
        // minimum. Example: site 8, list 12 and minimum 10 shows the button.
        boolean canCargoAllIn = options.isCargoAllInEnabled() &&
                Math.max(site.getOrderCount(), orderAdapter.getTotalLogicalCount()) >= options.getCargoAllInMinOrders();
        binding.textSecond.setVisibility(canCargoAllIn ? View.VISIBLE : View.GONE);
    }

    /**
     * 使页面可用，允许扫码、装货
     */
    private void enableScanning() {
        // Switches to one-dimension barcodes, so later decodes go to order handling once
        // dispatcherId is set.
        dispatcherVerified = true;
        setScanMode(1);
        binding.textFirst.setVisibility(View.VISIBLE);
        binding.imageSecond.setVisibility(options.isOrderSenderValidateEnabled() ? View.VISIBLE : View.GONE);
        updateCargoAllInButton();
        binding.button.setEnabled(true);
    }

    /**
     * 开始扫码
     */
    private synchronized void startScanner() {
        // Opens the camera and begins detection with the frame. The other scanner methods either
        // only toggle detection or only stop the camera.
        binding.zxingView.startCamera();
        binding.zxingView.startSpotAndShowRect();
    }

    private synchronized void resumeScanner() {
        try {
            // Restarts detection on an already open camera. Failures are reported with a toast
            // rather than thrown.
            binding.zxingView.showScanRect();
            binding.zxingView.startSpot();
        } catch (RuntimeException e) {
            ToastUtils.showShortRes(R.string.message_workbench_resume_camera_failed);
        }
    }

    private synchronized void pauseScanner() {
        // Closes the camera entirely, so the next onResume must reopen it.
        binding.zxingView.stopCamera();
    }

    private synchronized void stopScanner() {
        try {
            // Cancels any pending resume, so a delayed task cannot restart detection while a
            // dialog is open.
            binding.zxingView.removeCallbacks(resumeScanTask);
            binding.zxingView.stopSpot();
        } catch (Exception e) {
            LogUtils.logException(e);
        }
    }

    private void scheduleResume(int delay) {
        // Cancel-then-post means repeated calls leave only the latest delay pending.
        binding.zxingView.removeCallbacks(resumeScanTask);
        binding.zxingView.postDelayed(resumeScanTask, delay);
    }

    /**
     * A single shared instance, so removeCallbacks can find and cancel it.
     */
    private final Runnable resumeScanTask = this::resumeScanner;

    private final RadioGroup.OnCheckedChangeListener modeChangeListener = (radioGroup, i) -> {
        // The checked id is resolved to a view, and the chosen radio decides which of the two
        // lists is visible.
        View modeView = findViewById(i);
        if (modeView == binding.radioSecond) {
            binding.recyclerSecond.setVisibility(View.VISIBLE);
            binding.recyclerFirst.setVisibility(View.GONE);
        } else if (modeView == binding.radioFirst) {
            binding.recyclerSecond.setVisibility(View.GONE);
            binding.recyclerFirst.setVisibility(View.VISIBLE);
        }
    };

    /**
     * Turns the add-order response into either the refreshed order list or an error carrying the
     * server code and message, so the observer's onFailure handles rejected additions.
     */
    private ObservableSource<ApiResponse<ListData<OrderInWork>>> prepareOrderQuery(ApiResponse response) throws Exception {
        if (response.getCode() == 0) {
            return ApiClient.create(WaybillApi.class).getOrdersByPointId(waybillId, site.getPointId());
        } else {
            return Observable.error(new ResponseException(response.getCode(), response.getMessage()));
        }
    }

    /**
     * 缓存订单列表
     */
    private ApiResponse<ListData<OrderInWork>> cacheOrderList(ApiResponse<ListData<OrderInWork>> response) throws Exception {
        // Only for successful responses whose site requires a receipt. The list is passed to
        // OrderUtil.applyLoadingStatus with the site, and the same response object is returned.
        if (response.getCode() == 0 && OrderUtil.isReceiptRequired(site)) {
            // 缓存订单
            List<OrderInWork> orders = response.getData().getList();
            if (orders != null) {
                OrderUtil.applyLoadingStatus(site, orders);
            }
        }
        return response;
    }
}
