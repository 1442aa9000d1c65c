/*
 * Runs a camera scanning screen for picking up the orders of one distribution site on a waybill.
 * Orders come from the launching intent's site or from the server, and are split into a full list
 * and a still-to-scan list. Each scanned or typed code is matched against them and is then either
 * marked locally or reported to the server with the current location, as the options decide. When
 * sender validation is on and no dispatcher id is known, the first scan must be a dispatcher QR
 * code that the server confirms before order scanning is enabled. Scanned third-party ids go to
 * the local order cache and, on exit, back to the caller as the result, while a waybill sync event
 * triggers a silent reload.
 */
package com.sytavio.driver.components.workbench.cruise;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;

import com.amap.api.location.AMapLocation;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.sytavio.android.net.ResponseException;
import com.sytavio.android.net.response.ResponseCode;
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
import com.sytavio.zxing.core.ScannerView;

import app.binding.ScanCodeBinding;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import app.util.LogUtils;
import app.util.DialogUtils;
import app.util.SystemUtils;
import app.util.PermissionUtils;
import app.util.RecyclerViewUtils;
import app.util.ResourceUtils;
import app.util.RxLifecycle;
import app.util.BeepVibrator;
import app.util.ToastUtils;

import app.workbench.adapter.PackageOrderAdapter;

import base.BaseActivity;

import org.greenrobot.eventbus.ThreadMode;

import app.api2.OrderApi;
import app.api2.WaybillApi;

import network.ApiClient;

import app.ui.dialog.MessageDialog;

import response.ApiResponse;
import observer.ApiObserver;


import app.feature.AppRecordLogger;

import cache.LocalOrderCacheManager;

import app.cruise.order.OrderUtil;

import event.SyncWaybillEvent;

/**
 * Receives decoded codes from the scanner view through the Delegate callbacks, with onScanResult
 * as the main entry for camera input.
 */
public class PickupOrderByScanKuaiyunActivity extends BaseActivity implements ScannerView.Delegate {
    /**
     * Feature flags read from the intent; initData replaces a missing value with a default Options
     * so later calls never dereference null.
     */
    private Work.Options options;
    /**
     * Site being picked up; supplies the point id used in every request, the dispatch name and
     * phone checked during dispatcher verification, and an optional preloaded order list.
     */
    private DistributionSite site;

    private ScanCodeBinding binding;
    /**
     * Beep and vibration helper created in initScanner; onScanResult calls its release at the
     * start of every camera result.
     */
    private BeepVibrator scannerHelper;
    /**
     * 扫码模式。0: 高频扫码；1: 一维码；2: 二维码
     */
    private int scanMode = 0;
    /**
     * Captured from the first usable order in the first applyOrders call that finds it null, and
     * later passed to dispatcher verification and to adding unknown orders.
     */
    private String ticketId;
    /**
     * Required intent extra; initData finishes the activity when it is missing.
     */
    private String waybillId;
    /**
     * Holds every order passed to applyOrders, whatever its status, and is shown in recyclerFirst.
     */
    private PackageOrderAdapter scannedAdapter;
    /**
     * Holds only the orders whose logical status was 60 in applyOrders; entries are removed when
     * scanned or loaded and re-added by cancelLoaded.
     */
    private PackageOrderAdapter unscannedAdapter;
    /**
     * Taken from the site, or set after a successful verifyDispatcher; while empty and sender
     * validation is on, camera results are treated as dispatcher QR codes.
     */
    private String dispatcherId;
    /**
     * Logical count of orders with status -10. saveToDb sizes its id array from this value, so it
     * has to stay equal to the number of status -10 entries it collects.
     */
    private int scannedCount;
    /**
     * Logical count of orders with status 70, set by applyOrders and increased by
     * markOrdersLoaded.
     */
    private int loadedCount;
    /**
     * Recorded in onPause so onResume can tell whether decoding should restart or only the camera
     * should reopen.
     */
    private boolean cameraWasActive = false;
    /**
     * Set only by manual input; camera results do not overwrite it, so it keeps the last typed
     * code for the identification-type check in submitLoadOrders.
     */
    private String scannedCode;
    private boolean scanEnabled = false;

    /**
     * Keeps local scan marks across a server refresh. It collects the third-party ids of status
     * -10 orders in scannedAdapter, then rewrites any flattened server order with status 60 and
     * one of those ids to -10 with the scanned label. Example: X is -10 locally and the server
     * still sends X as 60, so X becomes -10 and applyOrders counts it as scanned instead of
     * re-queuing it.
     */
    private final Function<ApiResponse<ListData<OrderInWork>>, ApiResponse<ListData<OrderInWork>>> orderListMapper = new Function<ApiResponse<ListData<OrderInWork>>, ApiResponse<ListData<OrderInWork>>>() {
        @Override
        public ApiResponse<ListData<OrderInWork>> apply(ApiResponse<ListData<OrderInWork>> response) throws Exception {
            // Failed responses pass through unchanged so the observer still sees the error code.
            if (response.getCode() != ResponseCode.SUCCESS.getCode())
                return response;
            List<OrderInWork> list = response.getData().getList();
            // A success with no list is passed on as is; applyOrders then treats it as empty.
            if (list == null)
                return response;
            Set<String> thirdPartyIds = new HashSet<>();
            for (OrderInWork order : scannedAdapter.getOrdersCopy()) {
                if (order.getStatus() == -10)
                    thirdPartyIds.add(order.getThirdPartyId());
            }
            // With no local marks there is nothing to rewrite, so the flatten pass is skipped.
            if (!thirdPartyIds.isEmpty()) {
                // Flattening reaches orders inside packages, so inner orders keep their marks too.
                for (OrderInWork order : OrderUtil.flattenOrders(list)) {
                    if (order.getStatus() == 60 && thirdPartyIds.contains(order.getThirdPartyId())) {
                        order.setStatus(-10);
                        order.setStatusDisplay(ResourceUtils.getString(R.string.scanned));
                    }
                }
            }
            return response;
        }
    };
    /**
     * Switches which list is visible: radioSecond shows recyclerSecond with the still-to-scan
     * list, and radioFirst shows recyclerFirst with the full list. Any other checked id leaves
     * visibility unchanged.
     */
    private final RadioGroup.OnCheckedChangeListener modeChangeListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            View btn = findViewById(checkedId);
            if (btn == binding.radioSecond) {
                binding.recyclerSecond.setVisibility(View.VISIBLE);
                binding.recyclerFirst.setVisibility(View.GONE);
            } else if (btn == binding.radioFirst) {
                binding.recyclerSecond.setVisibility(View.GONE);
                binding.recyclerFirst.setVisibility(View.VISIBLE);
            }
        }
    };

    /**
     * Click adapter for the load-all dialog's cancel button; it restarts decoding 400 ms later
     * instead of leaving the scanner stopped.
     */
    private void resumeScanDelayed(DialogInterface dialog, int which) {
        delayRescan(400);
    }

    /**
     * Flips between modes 1 and 2, for example 1 becomes 2. In mode 0 the click changes nothing
     * because only those two modes are handled.
     */
    private void onScanModeDialogClick(DialogInterface dialog, int which) {
        if (scanMode == 1) {
            setScanMode(2);
        } else if (scanMode == 2) {
            setScanMode(1);
        }
    }

    /**
     * Fetches the site's orders, applies the receipt adjustment in updateOrdersFromResponse, and
     * on success fills both adapters and starts decoding. This path does not run orderListMapper,
     * so local -10 marks are not reapplied. A failure opens a non-cancelable dialog whose retry
     * calls loadOrders again and whose cancel finishes the activity.
     */
    private void loadOrders() {
        ApiClient.create(WaybillApi.class)
                .getOrdersByPointId(waybillId, site.getPointId())
                .map(response -> updateOrdersFromResponse(response))
                .compose(RxLifecycle.ioToMain())
                .as(RxLifecycle.autoDispose(this))
                .subscribe(new ApiObserver<ListData<OrderInWork>>(this) {
                    @Override
                    protected void onFailure(ResponseException e) {
                        new MessageDialog.AlertBuilder(PickupOrderByScanKuaiyunActivity.this)
                                .setTitle(R.string.load_orders_failed)
                                .setMessage(e.getMsg())
                                .setNegativeButton(R.string.cancel,
                                        (dialog, which) -> finishActivity(dialog, which))
                                .setPositiveButton(R.string.retry, (dialog, which) -> retryLoadOrders(dialog, which))
                                .setCancelable(false)
                                .show();
                    }

                    private void retryLoadOrders(DialogInterface dialog, int which) {
                        loadOrders();
                    }

                    private void finishActivity(DialogInterface dialog, int which) {
                        PickupOrderByScanKuaiyunActivity.this.finish();
                    }

                    @Override
                    protected void onSuccess(ApiResponse<ListData<OrderInWork>> data) {
                        // Decoding starts only after the lists exist, so a scan is always matched
                        // against loaded orders.
                        applyOrders(data.getData().getList());
                        startScan();
                    }
                });
    }

    /**
     * Uses the site's order list when it is non-empty and starts decoding at once. Otherwise it
     * opens the camera first so the preview shows while the fetch runs, and decoding begins only
     * when loadOrders succeeds.
     */
    @Override
    public void onLoadComplete() {
        List<OrderInWork> orderInfoList = site.getOrderList();
        if (orderInfoList != null && !orderInfoList.isEmpty()) {
            applyOrders(orderInfoList);
            startScan();
            return;
        }
        binding.zxingView.startCamera();
        loadOrders();
    }

    /**
     * Reports picked orders to the server with the last known location. An empty list or a missing
     * location only schedules the next scan. Package entries are flattened so their inner order
     * ids are sent. Decoding resumes in onFinish after the request.
     */
    private void submitLoadOrders(List<OrderInWork> orderList) {
        if (orderList.isEmpty()) {
            delayRescan(400);
            return;
        }
        AMapLocation location = LocationService.getLastLocation();
        if (location == null) {
            ToastUtils.showRes(R.string.init_location_error);
            delayRescan(400);
            return;
        }
        LoadOrderParam param = new LoadOrderParam();
        param.setWaybillId(waybillId);
        param.setPointId(site.getPointId());
        // Identification type 1 is set only for a single order whose logical id equals the last
        // typed code; camera scans leave it at the default.
        if (orderList.size() == 1 && TextUtils.equals(scannedCode, orderList.get(0).getLogicalId())) {
            param.setIdentificationType(1);
        }
        List<String> orderIds = new ArrayList<>();
        for (OrderInWork orderInfo : OrderUtil.flattenOrders(orderList)) {
            orderIds.add(orderInfo.getOrderId());
        }
        param.setOrderIds(orderIds);
        // A fixed US format with no grouping and up to 10 fraction digits keeps coordinates in
        // plain dotted form whatever the device locale; for example 116.397128 is sent as
        // "116.397128".
        NumberFormat numberFormat = NumberFormat.getInstance(Locale.US);
        numberFormat.setGroupingUsed(false);
        numberFormat.setMaximumFractionDigits(10);
        param.setLongitude(numberFormat.format(location.getLongitude()));
        param.setLatitude(numberFormat.format(location.getLatitude()));
        ApiClient.create(OrderApi.class)
                .reportOrderLoaded(param)
                .compose(RxLifecycle.ioToMain())
                .as(RxLifecycle.autoDispose(this))
                .subscribe(new ApiObserver<BaseBean>(this) {
                    @Override
                    protected void onSuccess(ApiResponse<BaseBean> data) {
                        // Local statuses change only after the server accepts the report; on
                        // failure the lists stay as they were.
                        markOrdersLoaded(orderIds);
                    }

                    @Override
                    protected void onFinish() {
                        super.onFinish();
                        delayRescan(400);
                    }
                });
    }

    /**
     * Applies a successful load report to the full list. A package matches when its first inner
     * order id was sent; it gets logical status 70 and adds its package count, so a 3-order
     * package adds 3. A single order needs status 60 and a matching id and adds 1. Matches are
     * removed from the still-to-scan list.
     */
    private void markOrdersLoaded(List<String> loadedOrderIds) {
        for (OrderInWork orderInfo : scannedAdapter.getData()) {
            if (orderInfo.isPackage()) {
                if (orderInfo.getPackageOrderCount() > 0 && loadedOrderIds.contains(orderInfo.getOrderInPackage().get(0).getOrderId())) {
                    orderInfo.setLogicalStatus(70);
                    unscannedAdapter.removeOrder(orderInfo);
                    loadedCount += orderInfo.getPackageOrderCount();
                }
                // Packages never fall through to the single-order check, including empty packages
                // that were skipped above.
                continue;
            }
            if (orderInfo.getStatus() == 60 && loadedOrderIds.contains(orderInfo.getOrderId())) {
                orderInfo.setStatus(70);
                unscannedAdapter.removeOrder(orderInfo);
                loadedCount++;
            }
        }
        scannedAdapter.notifyDataSetChanged();
        refreshCounts();
        binding.button.setEnabled(true);
    }

    /**
     * Stops decoding before anything else so the same code is not decoded again while this one is
     * handled. Under the dispatcher gate the text is parsed as JSON into DispatcherQrCodeInfo;
     * malformed JSON is only logged and, like a missing uid, leads to the retry dialog.
     */
    @Override
    public void onScanResult(String result) {
        LogUtils.info("result:" + result);
        releaseScanner();
        stopScan();
        if (options.isOrderSenderValidateEnabled() && TextUtils.isEmpty(dispatcherId)) {
            DispatcherQrCodeInfo dispatcherQrCodeInfo = null;
            try {
                dispatcherQrCodeInfo = new Gson().fromJson(result, DispatcherQrCodeInfo.class);
            } catch (JsonSyntaxException e) {
                LogUtils.exception(e);
            }

            if (dispatcherQrCodeInfo != null && !TextUtils.isEmpty(dispatcherQrCodeInfo.getUid())) {
                AppRecordLogger.track("PickupOrderByScanKuaiyunActivity", "onScanQRCodeSuccess",
                        "waybillId", site.getWaybillId(),
                        "dispatcher", dispatcherQrCodeInfo.getUid());
                // The ticket id comes from the loaded orders, so verification depends on
                // applyOrders having run.
                verifyDispatcher(ticketId, dispatcherQrCodeInfo.getUid());
            } else {
                showDispatcherMismatch(false);
            }
        } else {
            LogUtils.info("dispatcherId:" + dispatcherId);
            handleScanResult(result);
        }
    }

    /**
     * Resolves a code in stages. First come top-level entries whose logical id matches: one with
     * logical status 60 is loaded, otherwise a message names the first status found, checking -10,
     * 70 and 140 in that order. Next, a match only among the expanded package contents gives the
     * not-applicable message. Otherwise the options decide between offering to add the order and
     * refusing.
     */
    private void handleScanResult(String scanResult) {
        List<OrderInWork> orderList = OrderUtil.filterByLogicalId(scannedAdapter.getData(), scanResult);
        if (!orderList.isEmpty()) {
            OrderInWork pendingPickupOrder = OrderUtil.findByLogicalStatus(orderList, 60);
            if (pendingPickupOrder != null) {
                // Submit-by-piece reports to the server at once; otherwise the order is only
                // marked locally and reported later through the saved cache.
                if (options.isSubmitByPiece()) {
                    submitLoadOrders(Collections.singletonList(pendingPickupOrder));
                } else {
                    loadSingleOrder(pendingPickupOrder);
                }
                // The success text shows right away, before any server reply for the by-piece
                // path.
                ToastUtils.showText(getString(R.string.load_success, scanResult));
            } else {
                if (OrderUtil.findByLogicalStatus(orderList, -10) != null) {
                    ToastUtils.showText(getString(R.string.another_order_scan, scanResult));
                } else if (OrderUtil.findByLogicalStatus(orderList, 70) != null) {
                    ToastUtils.showText(getString(R.string.another_order_loaded, scanResult));
                } else if (OrderUtil.findByLogicalStatus(orderList, 140) != null) {
                    ToastUtils.showText(getString(R.string.another_order_received, scanResult));
                } else {
                    ToastUtils.showText(getString(R.string.another_status, scanResult));
                }
                delayRescan(400);
            }
            return;
        }
        // Reaching here means no top-level entry matched, so a hit means the code belongs only to
        // an order inside a package.
        List<OrderInWork> capabilityOrderList = OrderUtil.filterByLogicalId(OrderUtil.expandPackageOrders(scannedAdapter.getData()), scanResult);
        if (!capabilityOrderList.isEmpty()) {
            ToastUtils.showText(getString(R.string.delivery_capability_not_applicable));
            delayRescan(400);
        } else if (options.isOrderAddEnabled()) {
            // The final local copy is what the callback uses; it shadows the field, which is not
            // updated here.
            final String scannedCode = scanResult;
            Dialog dialog = DialogUtils.showConfirmDialog(this, R.mipmap.common_hint_icon,
                    getString(R.string.hint),
                    getString(R.string.order_not_found, scanResult),
                    getString(R.string.load_order),
                    getString(R.string.confirm),
                    new DialogUtils.ConfirmCallback() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            delayRescan(400);
                        }

                        @Override
                        public void onConfirm(DialogInterface dialog) {
                            loadByScan(ticketId, scannedCode, dispatcherId);
                        }
                    });
            // Only the two buttons can close the dialog, and both lead back to scanning, directly
            // or through loadByScan's callbacks.
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
        } else {
            ToastUtils.showRes(R.string.manual_scan_order_deny);
            delayRescan(400);
        }
    }

    /**
     * The header shows the logical total of all orders and scannedCount plus loadedCount; the
     * radio label shows the total minus what is still queued. Example: 10 in total, 4 queued, 3
     * scanned and 2 loaded gives 10 and 5 in the header and 6 of 10 on the radio. The two differ
     * because orders with other statuses also leave the queue count.
     */
    private void refreshCounts() {
        int scannedTotal = scannedAdapter.getTotalLogicalCount();
        int unscannedTotal = unscannedAdapter.getTotalLogicalCount();
        binding.textSeventh.setText(Html.fromHtml(getString(R.string.order_in_object_entry_pickup_kuaiyun, scannedTotal, scannedCount + loadedCount)));
        binding.radioFirst.setText(getString(R.string.scanned_count, scannedTotal - unscannedTotal, scannedTotal));
    }

    /**
     * Quiet refresh run after a sync event. It reapplies local marks with orderListMapper and only
     * logs failures; it does not touch decoding and does not run the receipt adjustment.
     */
    private void reloadWaybill() {
        ApiClient.create(WaybillApi.class)
                .getOrdersByPointId(waybillId, site.getPointId())
                .map(orderListMapper)
                .compose(RxLifecycle.ioToMain())
                .as(RxLifecycle.autoDispose(this))
                .subscribe(new ApiObserver<ListData<OrderInWork>>() {
                    @Override
                    protected void onSuccess(ApiResponse<ListData<OrderInWork>> data) {
                        applyOrders(data.getData().getList());
                    }

                    @Override
                    protected void onFailure(ResponseException e) {
                        LogUtils.exception(e);
                    }
                });
    }

    /**
     * Looks up the sponsor for the ticket and scanned uid. The uid is accepted only when both the
     * returned name and mobile equal the site's dispatch name and phone. It is then stored, the
     * progress is cached without leaving, and scanning is enabled. Dismissing the dialog shown
     * either way restarts decoding.
     */
    private void verifyDispatcher(String ticketId, final String dispatcherId) {
        ApiClient.create(OrderApi.class)
                .getSponsorInfoByNo(ticketId, dispatcherId)
                .compose(RxLifecycle.ioToMain())
                .as(bindToLifecycle())
                .subscribe(new ApiObserver<DispatcherInfo>(this) {
                    @Override
                    protected void onSuccess(ApiResponse<DispatcherInfo> data) {
                        DispatcherInfo dispatcherInfo = data.getData();
                        if (dispatcherInfo != null
                                && dispatcherInfo.getSponsorName().equals(site.getDispatchName())
                                && dispatcherInfo.getSponsorMobile().equals(site.getDispatchPhone())) {
                            // Assigns the field; the parameter of the same name shadows it inside
                            // this method.
                            PickupOrderByScanKuaiyunActivity.this.dispatcherId = dispatcherId;
                            saveToDb(false);
                            enableScanning();
                            // The true flag selects the scan_dispatcher_mismatch text; the flag
                            // only chooses which message the dialog shows.
                            showDispatcherMismatch(true);
                        } else {
                            showDispatcherMismatch(false);
                        }
                    }

                    @Override
                    protected void onFailure(ResponseException e) {
                        ToastUtils.showMessage(e.getMsg());
                        // After a failed lookup the dispatcher gate is still closed, so the next
                        // camera result is again read as a QR code.
                        delayRescan(400);
                    }
                });
    }

    /**
     * Chooses the exit path. With no orders, or nothing scanned or loaded, it leaves without
     * saving. With nothing queued it saves and returns the result. Otherwise it asks first, for
     * example showing 3 done and 2 queued.
     */
    @Override
    public void onBackPressed() {
        List<OrderInWork> scannedOrders = scannedAdapter.getData();
        if (scannedOrders == null || scannedOrders.isEmpty()) {
            super.onBackPressed();
            AppRecordLogger.track("PickupOrderByScanKuaiyunActivity", "emptyBackToWorkbench",
                    "waybillId", site.getWaybillId(),
                    "pointId", site.getPointId());
            return;
        }
        int queueCount = unscannedAdapter.getTotalLogicalCount();
        // Local total of scanned plus loaded; it shadows the field of the same name.
        int scannedCount = this.scannedCount + loadedCount;
        if (queueCount == 0) {
            AppRecordLogger.track("PickupOrderByScanKuaiyunActivity", "backToWorkbench_allScanned",
                    "waybillId", site.getWaybillId(),
                    "pointId", site.getPointId());
            saveAndExit();
        } else if (scannedCount == 0) {
            AppRecordLogger.track("PickupOrderByScanKuaiyunActivity", "backToWorkbench_scanned_null",
                    "waybillId", site.getWaybillId(),
                    "pointId", site.getPointId());
            super.onBackPressed();
        } else {
            AppRecordLogger.track("PickupOrderByScanKuaiyunActivity", "showBackRemindDialog",
                    "waybillId", site.getWaybillId(),
                    "pointId", site.getPointId());
            showBackDialog(scannedCount, queueCount);
        }
    }

    /**
     * Saves the progress, returns it as RESULT_OK and finishes.
     */
    private void saveAndExit() {
        saveToDb(true);
    }

    /**
     * Builds the cache record from point id, waybill id, dispatcher uid and the third-party ids of
     * every status -10 order. If fewer such orders exist than scannedCount, the trailing slots
     * stay null. The save result is only logged. With setResult true the record is returned under
     * the data extra and the activity finishes; false keeps the screen open after verification or
     * a load-all.
     */
    private void saveToDb(boolean setResult) {
        LocalOrderInfo localOrderInfo = new LocalOrderInfo();
        localOrderInfo.setPointId(site.getPointId());
        localOrderInfo.setWaybillId(waybillId);
        localOrderInfo.setUid(dispatcherId);
        String[] scannedOrdersIds = new String[scannedCount];
        int iOrders = 0;
        for (OrderInWork orderInfo : scannedAdapter.getOrdersCopy()) {
            if (orderInfo.getStatus() == -10) {
                scannedOrdersIds[iOrders++] = orderInfo.getThirdPartyId();
            }
        }
        localOrderInfo.setScannedOrderList(scannedOrdersIds);
        boolean success = LocalOrderCacheManager.getInstance().save(localOrderInfo);
        AppRecordLogger.track("PickupOrderByScanKuaiyunActivity", "saveToDb",
                "waybillId", site.getWaybillId(),
                "pointId", site.getPointId(),
                "total", String.valueOf(scannedAdapter.getTotalLogicalCount()),
                "scanned", String.valueOf(scannedCount),
                "success", Boolean.toString(success));
        if (setResult) {
            Intent data = new Intent();
            data.putExtra("data", localOrderInfo);
            setResult(RESULT_OK, data);
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The binding is assigned before initViews and initData, which both use its views.
        setContentView((binding = ScanCodeBinding.inflate(getLayoutInflater())).getRoot());
        // Views and adapters are built before initData, because initData may enable scanning and
        // its permission check may load orders into the adapters.
        initViews();
        initData();
    }

    /**
     * The isRegistered guard matters because EventBus throws when the same subscriber registers
     * twice.
     */
    @Override
    protected void onStart() {
        super.onStart();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onPause() {
        // Sampled before the camera stops, while the decoder state still reflects what the user
        // saw.
        cameraWasActive = binding.zxingView.isDecoding();
        // The camera is only touched when permission is granted, since without it the scanner was
        // never opened.
        if (PermissionUtils.isGranted(Manifest.permission.CAMERA)) {
            pauseScan();
        }
        super.onPause();
    }

    /**
     * If decoding was running before the pause, preview and decoding both restart. Otherwise only
     * the camera and frame return, so a dialog that was waiting does not get fresh scans behind
     * it.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (PermissionUtils.isGranted(Manifest.permission.CAMERA)) {
            if (cameraWasActive) {
                startScan();
            } else {
                resumeCamera();
            }
        }
    }

    @Override
    protected void onStop() {
        // Matches the registration in onStart, so sync events arrive only while the screen is
        // started.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        if (PermissionUtils.isGranted(Manifest.permission.CAMERA)) {
            // The pending rescan is cancelled before the view is destroyed, so it cannot restart a
            // destroyed scanner.
            binding.zxingView.removeCallbacks(stopScanRunnable);
            binding.zxingView.destroy();
        }
        super.onDestroy();
    }

    /**
     * Runs on the main thread because it updates adapters; events for other waybills are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void syncWaybill(SyncWaybillEvent event) {
        if (!TextUtils.equals(waybillId, event.getWaybillId())) {
            return;
        }
        reloadWaybill();
    }

    /**
     * Marks every order bound to a main order as scanned. For each bound id, matching orders with
     * status 60 become -10, raise scannedCount and are removed by id from the still-to-scan list.
     * The event is logged before the null check, so it is recorded even when nothing changes.
     */
    private void markAllScanned(OrderInWork orderInWork) {
        AppRecordLogger.track("PickupOrderByScanKuaiyunActivity", "scannedAll",
                "waybillId", site.getWaybillId(),
                "pointId", site.getPointId());
        List<OrderInWork> scannedWorks = scannedAdapter.getOrdersCopy();
        if (orderInWork.getMainOrderInfos() == null) {
            return;
        }

        List<String> bindOrderIds = orderInWork.getMainOrderInfos().getOrderIds();
        for (int j = 0; j < bindOrderIds.size(); j++) {
            for (OrderInWork order : scannedWorks) {
                if (bindOrderIds.get(j).equals(order.getOrderId())) {
                    if (order.getStatus() == 60) {
                        order.setStatus(-10);
                        scannedCount++;
                        // Walking backwards keeps indices that have not been visited yet valid
                        // after removeAt.
                        for (int i = unscannedAdapter.getData().size() - 1; i >= 0; i--) {
                            LogUtils.debug(unscannedAdapter.getData().get(i).getOrderId() + "----" + order.getOrderId());
                            if (TextUtils.equals(unscannedAdapter.getData().get(i).getOrderId(), order.getOrderId())) {
                                unscannedAdapter.removeAt(i);
                            }
                        }
                    }
                }
            }
        }
        scannedAdapter.notifyDataSetChanged();
        unscannedAdapter.notifyDataSetChanged();
        refreshCounts();
        binding.button.setEnabled(true);
    }

    /**
     * Marks an order as scanned locally without contacting the server. A package adds its full
     * logical count, so a 4-order package raises scannedCount by 4. The confirm button is enabled
     * so the result can be saved.
     */
    private void loadSingleOrder(OrderInWork orderInfo) {
        orderInfo.setLogicalStatus(-10);
        unscannedAdapter.removeOrder(orderInfo);
        scannedAdapter.notifyDataSetChanged();
        scannedCount += orderInfo.getLogicalOrderCount();
        refreshCounts();
        binding.button.setEnabled(true);
        delayRescan(400);
    }

    /**
     * Rebuilds both lists and recomputes the counters from logical statuses. Example: a status 60
     * single, a status -10 package of 4 and a status 70 single give one queued entry, scannedCount
     * 4 and loadedCount 1. Statuses other than these three appear only in the full list, and a
     * null list leaves every count at zero.
     */
    private void applyOrders(List<OrderInWork> orders) {
        scannedCount = 0;
        loadedCount = 0;
        List<OrderInWork> unscannedList = new ArrayList<>();
        if (orders != null) {
            for (OrderInWork orderInfo : orders) {
                // Packages are marked before their logical status and count are read.
                if (orderInfo.isPackage()) {
                    orderInfo.markOrderInPackage();
                }
                int orderStatus = orderInfo.getLogicalStatus();
                if (orderStatus == 60) {
                    unscannedList.add(orderInfo);
                } else if (orderStatus == -10) {
                    scannedCount += orderInfo.getLogicalOrderCount();
                } else if (orderStatus == 70) {
                    loadedCount += orderInfo.getLogicalOrderCount();
                }
                // 如果是初次加载
                if (ticketId == null) {
                    if (orderInfo.isPackage()) {
                        if (orderInfo.getPackageOrderCount() > 0) {
                            // 取包内第一单的ticketId
                            ticketId = orderInfo.getOrderInPackage().get(0).getTicketId();
                        }
                    } else {
                        ticketId = orderInfo.getTicketId();
                    }
                }
            }
        }
        scannedAdapter.setCargoAllInMinOrders(options.getCargoAllInMinOrders());
        unscannedAdapter.setCargoAllInMinOrders(options.getCargoAllInMinOrders());
        scannedAdapter.setData(orders);
        unscannedAdapter.setData(unscannedList);
        refreshCounts();
        // With nothing left to scan, scanning is enabled even when the dispatcher has not been
        // verified yet.
        if (unscannedList.isEmpty()) {
            enableScanning();
        }
    }

    /**
     * Called when an order is withdrawn in the full list. It lowers scannedCount by the order's
     * logical count, clamped at zero (1 minus 3 gives 0), and puts the order back in the
     * still-to-scan list.
     */
    private void cancelLoaded(OrderInWork orderInfo) {
        scannedCount -= orderInfo.getLogicalOrderCount();
        scannedCount = Math.max(0, scannedCount);
        unscannedAdapter.addOrder(orderInfo);
        refreshCounts();
        AppRecordLogger.track("PickupOrderByScanKuaiyunActivity", "chexiao",
                "waybillId", site.getWaybillId(),
                "pointId", site.getPointId(),
                "orderId", orderInfo.getLogicalId());
    }

    /**
     * Sets the decoder's barcode type and frame shape, and the mode texts. Mode 0 clears the
     * switch hint and leaves textFifth unchanged; a value other than 0, 1 or 2 is stored but
     * configures nothing.
     */
    private void setScanMode(int mode) {
        scanMode = mode;
        switch (scanMode) {
            case 0:
                binding.zxingView.setBarcodeType(BarcodeType.HIGH_FREQUENCY, null);
                binding.zxingView.useSquareFrame();
                binding.textFourth.setText(null);
                binding.textThird.setText(R.string.scan_mode_hf);
                break;
            case 1:
                binding.zxingView.setBarcodeType(BarcodeType.ONE_DIMENSION, null);
                binding.zxingView.useBarcodeFrame();
                binding.textFourth.setText(R.string.scan_mode_1d_drop);
                binding.textThird.setText(R.string.scan_mode_1d);
                binding.textFifth.setText(R.string.scan_mode_1d);
                break;

            case 2:
                binding.zxingView.setBarcodeType(BarcodeType.TWO_DIMENSION, null);
                binding.zxingView.useSquareFrame();
                binding.textFourth.setText(R.string.scan_mode_2d_drop);
                binding.textThird.setText(R.string.scan_mode_2d);
                binding.textFifth.setText(R.string.scan_mode_2d);
                break;
        }
    }

    /**
     * Cancel only logs and stays, with the scanner state unchanged. Confirm saves and finishes
     * with the result.
     */
    private void showBackDialog(int scanned, int queued) {
        DialogUtils.showConfirmDialog(this, R.mipmap.common_hint_icon,
                getString(R.string.hint),
                Html.fromHtml(ResourceUtils.formatString(R.string.exit_page, scanned, queued)),
                getString(R.string.cancel),
                getString(R.string.sure),
                new DialogUtils.ConfirmCallback() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        AppRecordLogger.track("PickupOrderByScanKuaiyunActivity", "stayScanActivity",
                                "waybillId", site.getWaybillId(),
                                "pointId", site.getPointId());
                    }

                    @Override
                    public void onConfirm(DialogInterface dialog) {
                        AppRecordLogger.track("PickupOrderByScanKuaiyunActivity", "backToWorkbench",
                                "waybillId", site.getWaybillId(),
                                "pointId", site.getPointId());
                        saveAndExit();
                    }
                });
    }

    /**
     * The flag only picks the message. Either way, dismissing the dialog restarts decoding so the
     * next code can be scanned.
     */
    private void showDispatcherMismatch(boolean cancelable) {
        new MessageDialog.AlertBuilder(this)
                .setIcon(R.mipmap.common_hint_icon)
                .setTitle(R.string.hint)
                .setMessage(cancelable ? R.string.scan_dispatcher_mismatch : R.string.scan_dispatcher_retry)
                .setPositiveButton(R.string.sure, null)
                .setOnDismissListener(dialog -> onDialogCancel(dialog))
                .show();
    }

    private void onDialogCancel(DialogInterface dialog) {
        startScan();
    }

    /**
     * Stops decoding and opens a text-input dialog. Its first callback restarts decoding, and the
     * entered text goes to onManualInput.
     */
    private void showLeaveConfirmDialog() {
        stopScan();
        DialogUtils.showInputDialog(this,
                getString(R.string.title_input_waybill_id),
                (dialog, which) -> onDialogRetry(dialog, which), input -> onManualInput(input));
    }

    private void onDialogRetry(DialogInterface dialog, int which) {
        startScan();
    }

    /**
     * Stops decoding and asks before marking a whole main-order group. The message highlights the
     * first occurrence of the order count in the title (for "12", the two characters where "12"
     * first appears) and the whole warning, which sits at the end after two line breaks.
     * Confirming marks the group, caches it without leaving and resumes scanning 400 ms later.
     */
    private void showLoadAllConfirmDialog(OrderInWork orderInfo) {
        AppRecordLogger.track("PickupOrderByScanKuaiyunActivity", "showLoadAllConfirmDialog",
                "waybillId", site.getWaybillId(),
                "pointId", site.getPointId());
        stopScan();
        String orderCount = String.valueOf(orderInfo.getMainOrderInfos().getOrderCount());
        String title = getString(R.string.load_all_order, orderCount);
        String warning = getString(R.string.load_all_order_warning);
        int highlightStart = title.indexOf(orderCount);
        int highlightEnd = highlightStart + orderCount.length();
        CharSequence message = new SpannableString(title + "\n\n" + warning);
        ((SpannableString) message).setSpan(
                new ForegroundColorSpan(ResourceUtils.getColor(R.color.common_highlight)),
                highlightStart, highlightEnd, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        ((SpannableString) message).setSpan(
                new ForegroundColorSpan(ResourceUtils.getColor(R.color.common_highlight)),
                ((SpannableString) message).length() - warning.length(), ((SpannableString) message).length(),
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        new MessageDialog.AlertBuilder(this)
                .setIcon(R.mipmap.common_hint_icon)
                .setMessage(message)
                .setMessageGravity(android.view.Gravity.START)
                .setCancelable(false)
                .setNegativeButton(R.string.cancel, (dialog, which) -> resumeScanDelayed(dialog, which))
                .setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        markAllScanned(orderInfo);
                        saveToDb(false);
                        delayRescan(400);
                    }
                })
                .show();
    }

    /**
     * Starts the screen for a result; the extra keys must match those read in initData, and site
     * and options travel as Serializable.
     */
    public static void start(
            Fragment fragment, String waybillId, DistributionSite site, Work.Options options, int requestCode) {
        Intent intent = new Intent(fragment.getContext(), PickupOrderByScanKuaiyunActivity.class);
        intent.putExtra("waybillId", waybillId);
        intent.putExtra("point", site);
        intent.putExtra("options", options);
        fragment.startActivityForResult(intent, requestCode);
    }

    /**
     * Removing before posting keeps at most one restart pending, and the latest call sets the
     * time. Example: calls at 0 ms and 100 ms with 400 restart decoding at 500 ms.
     */
    private void delayRescan(int delayMillis) {
        binding.zxingView.removeCallbacks(stopScanRunnable);
        binding.zxingView.postDelayed(stopScanRunnable, delayMillis);
    }

    /**
     * Opens scanning for orders. It switches to one-dimension mode, shows manual input, shows
     * imageSecond only under sender validation and enables the confirm button.
     */
    private void enableScanning() {
        scanEnabled = true;
        setScanMode(1);
        binding.textFirst.setVisibility(View.VISIBLE);
        binding.imageSecond.setVisibility(options.isOrderSenderValidateEnabled() ? View.VISIBLE : View.GONE);
        binding.button.setEnabled(true);
    }

    /**
     * Adds the unknown code as an order, then refetches the site's orders only if the add
     * succeeded; a failed add becomes an error handled by onFailure. Local marks are reapplied
     * before the lists are rebuilt. The new order is then found by code with status 60 and loaded
     * the same way as in handleScanResult.
     */
    private void loadByScan(String ticketId, String mailNo, String dispatcherId) {
        ApiClient.create(OrderApi.class)
                .addKuaiyunOrder(ticketId, mailNo, waybillId, dispatcherId)
                .flatMap(data -> fetchOrdersAfterScan(data))
                .map(orderListMapper)
                .compose(RxLifecycle.ioToMain())
                .as(bindToLifecycle())
                .subscribe(new ApiObserver<ListData<OrderInWork>>(this) {
                    @Override
                    protected void onSuccess(ApiResponse<ListData<OrderInWork>> data) {
                        ToastUtils.showRes(R.string.add_order_success);
                        applyOrders(data.getData().getList());
                        List<OrderInWork> orders = OrderUtil.filterByStatusAndId(scannedAdapter.getData(), mailNo, 60);
                        if (orders.isEmpty()) {
                            delayRescan(400);
                        } else {
                            OrderInWork orderInfo = orders.get(0);
                            if (options.isSubmitByPiece()) {
                                submitLoadOrders(Collections.singletonList(orderInfo));
                            } else {
                                loadSingleOrder(orderInfo);
                            }
                        }
                    }

                    @Override
                    protected void onFailure(ResponseException e) {
                        ToastUtils.showMessage(e.getMsg());
                        delayRescan(400);
                    }
                });
    }

    /**
     * Turns a non-success add response into a ResponseException with its code and message so the
     * chain ends in onFailure.
     */
    private ObservableSource<ApiResponse<ListData<OrderInWork>>> fetchOrdersAfterScan(ApiResponse response) throws Exception {
        if (response.getCode() == ResponseCode.SUCCESS.getCode()) {
            return ApiClient.create(WaybillApi.class).getOrdersByPointId(waybillId, site.getPointId());
        } else {
            return Observable.error(new ResponseException(response.getCode(), response.getMsg()));
        }
    }

    /**
     * A camera error is only logged; scanning state is left as it is.
     */
    @Override
    public void onCameraError() {
        LogUtils.error("打开相机出错");
    }

    /**
     * The view's selected state tracks the torch. It flips only after the flash call returns, so a
     * failed call leaves the state unchanged.
     */
    private void toggleTorch(View v) {
        try {
            if (v.isSelected()) {
                binding.zxingView.closeFlashlight();
                v.setSelected(false);
            } else {
                binding.zxingView.openFlashlight();
                v.setSelected(true);
            }
        } catch (RuntimeException e) {
            LogUtils.exception(e);
        }
    }

    @Override
    public void onFlashStateChanged(boolean enabled) {
    }

    /**
     * Sound and vibration are both switched on for scan feedback.
     */
    private void initScanner() {
        scannerHelper = new BeepVibrator(this);
        scannerHelper.setSoundEnabled(true);
        scannerHelper.setVibrateEnabled(true);
    }

    /**
     * Reads the intent extras and sets up the dispatcher gate. A missing waybill id or site shows
     * an error and finishes, and the return keeps the rest from using a null site. Under sender
     * validation without a dispatcher id, the confirm button is disabled and the user is prompted
     * to scan the dispatcher; otherwise scanning is enabled at once.
     */
    private void initData() {
        Intent intent = getIntent();
        waybillId = intent.getStringExtra("waybillId");
        site = (DistributionSite) intent.getSerializableExtra("point");
        options = (Work.Options) intent.getSerializableExtra("options");
        if (waybillId == null || site == null) {
            ToastUtils.showLong(R.string.load_data_error);
            finish();
            return;
        }
        if (options == null) {
            options = new Work.Options();
        }
        AppRecordLogger.track("PickupOrderByScanKuaiyunActivity", "enter",
                "waybillId", site.getWaybillId(),
                "pointId", site.getPointId());
        binding.textSixth.setText(getString(R.string.dispatcher_info,
                site.getDispatchName(),
                SystemUtils.format(site.getDispatchPhone())));

        dispatcherId = site.getDispatcherId();
        LogUtils.debug("dispatcherId = " + dispatcherId);
        if (options.isOrderSenderValidateEnabled() && TextUtils.isEmpty(dispatcherId)) {
            binding.textFifth.setText(R.string.scan_dispatcher);
            binding.button.setEnabled(false);
        } else {
            enableScanning();
        }

        checkPermissions(this);
    }

    private void releaseScanner() {
        scannerHelper.release();
    }

    /**
     * Wires the controls and the two lists: recyclerSecond shows the still-to-scan list and
     * recyclerFirst the full list. Pull-refresh and load-more are off because lists are always
     * replaced whole. Withdraw callbacks come only from the full list, while load-all works from
     * both.
     */
    private void initViews() {
        binding.imageThird.setOnClickListener(v -> onBackClicked(v));
        binding.textFourth.setOnClickListener(v -> onModeClicked(v));
        binding.imageFirst.setOnClickListener(v -> toggleTorch(v));
        binding.textFirst.setOnClickListener(v -> onInputClicked(v));
        binding.button.setOnClickListener(v -> onConfirmClicked(v));
        binding.radioGroup.setOnCheckedChangeListener(modeChangeListener);
        RecyclerViewUtils.setup(this, binding.recyclerSecond);
        binding.recyclerSecond.setPullRefreshEnabled(false);
        binding.recyclerSecond.setLoadingMoreEnabled(false);
        unscannedAdapter = new PackageOrderAdapter(this, false);
        binding.recyclerSecond.setAdapter(unscannedAdapter);
        RecyclerViewUtils.setup(this, binding.recyclerFirst);
        binding.recyclerFirst.setPullRefreshEnabled(false);
        binding.recyclerFirst.setLoadingMoreEnabled(false);
        scannedAdapter = new PackageOrderAdapter(this, true);
        binding.recyclerFirst.setAdapter(scannedAdapter);
        scannedAdapter.setListener(orderInfo -> cancelLoaded(orderInfo));
        scannedAdapter.setOnLoadAllListener(new PackageOrderAdapter.OnLoadAllListener() {
            @Override
            public void onLoadAll(OrderInWork orderInfo) {
                showLoadAllConfirmDialog(orderInfo);
            }
        });
        unscannedAdapter.setOnLoadAllListener(new PackageOrderAdapter.OnLoadAllListener() {
            @Override
            public void onLoadAll(OrderInWork orderInfo) {
                showLoadAllConfirmDialog(orderInfo);
            }
        });
        binding.zxingView.setDelegate(this);
        initScanner();
    }

    private void onBackClicked(View v) {
        onBackPressed();
    }

    private void onModeClicked(View v) {
        showScanModeDialog();
    }

    private void onInputClicked(View v) {
        showLeaveConfirmDialog();
    }

    /**
     * Saves and returns the result however many orders are still queued.
     */
    private void onConfirmClicked(View v) {
        AppRecordLogger.track("PickupOrderByScanKuaiyunActivity", "clickBottomRightConfirmBtn",
                "waybillId", site.getWaybillId(),
                "pointId", site.getPointId());
        saveAndExit();
    }

    /**
     * Empty input shows the prompt and returns with decoding still stopped. Otherwise the code is
     * recorded for submitLoadOrders and handled like a camera result, but without the dispatcher
     * check.
     */
    private void onManualInput(String value) {
        if (TextUtils.isEmpty(value)) {
            ToastUtils.showRes(R.string.title_input_waybill_id);
            return;
        }
        scannedCode = value;
        handleScanResult(scannedCode);
    }

    /**
     * Posted by delayRescan and removed by stopScan and onDestroy; running it restarts preview and
     * decoding.
     */
    private final Runnable stopScanRunnable = () -> startScan();

    /**
     * Reopens the camera and frame without starting to decode.
     */
    private synchronized void resumeCamera() {
        binding.zxingView.startCamera();
        binding.zxingView.showScanRect();
    }

    /**
     * Also cancels any pending delayed restart, so a queued rescan cannot resume decoding while a
     * result or dialog is being handled. Exceptions are only logged.
     */
    private synchronized void stopScan() {
        try {
            binding.zxingView.removeCallbacks(stopScanRunnable);
            binding.zxingView.stopDecode();
        } catch (Exception e) {
            LogUtils.exception(e);
        }
    }

    /**
     * A failure to start preview or decoding is shown as a toast and not rethrown.
     */
    private synchronized void startScan() {
        try {
            binding.zxingView.startPreview();
            binding.zxingView.startDecode();
        } catch (RuntimeException e) {
            ToastUtils.showRes(R.string.parse_code_error);
        }
    }

    /**
     * Closes the camera completely; onResume reopens it.
     */
    private synchronized void pauseScan() {
        binding.zxingView.stopCamera();
    }

    /**
     * The title offers the other mode: 2D when in mode 1, otherwise 1D. Decoding is not stopped
     * while the dialog is open, and cancel only dismisses it.
     */
    private void showScanModeDialog() {
        new MessageDialog.AlertBuilder(this)
                .setIcon(R.mipmap.common_hint_icon)
                .setTitleRes(scanMode == 1 ? R.string.scan_mode_hint_2d : R.string.scan_mode_hint_1d)
                .setPositiveButton(R.string.scan_mode_switch, (dialog, which) -> onScanModeDialogClick(dialog, which))
                .setNegativeButton(R.string.cancel, null)
                .show();
    }

    /**
     * Only for a successful response and a site that needs a receipt does it adjust the loading
     * status of the listed orders in place. Any other response, or a null list, is returned
     * untouched.
     */
    private ApiResponse updateOrdersFromResponse(ApiResponse response) throws Exception {
        if (response.getCode() == ResponseCode.SUCCESS.getCode()) {
            if (OrderUtil.isReceiptRequired(site)) {
                List<OrderInWork> orders = (List<OrderInWork>) ((ListData) response.getData()).getList();
                if (orders != null) {
                    OrderUtil.applyLoadingStatus(site, orders);
                }
            }
        }
        return response;
    }

}
