/*
 * Runs a scanning screen where a driver picks up orders for one waybill at one distribution site
 * and sees that site's current order list and count. onCreate builds the views, then parseIntent
 * reads the launch extras. If sender validation is on and the site has no dispatcher, the first
 * scan must be a dispatcher QR code, checked by verifyDispatcher. Otherwise each scan or manual
 * entry goes through confirmScannedCode, a confirm dialog and submitPickup, which adds the order
 * and reloads the site's orders. The shared ticketId, dispatcherId and scanMode fields drive these
 * calls, and scanning restarts through one delayed Runnable posted on the scan view.
 */
package com.sytavio.driver.components.workbench.lazada;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.sytavio.android.net.ResponseException;
import com.sytavio.android.net.response.ResponseCode;
import com.sytavio.driver.R;
import com.sytavio.driver.common.bean.ListData;
import com.sytavio.driver.components.workbench.bean.DispatcherInfo;
import com.sytavio.driver.components.workbench.bean.DispatcherQrCodeInfo;
import com.sytavio.driver.components.workbench.bean.DistributionSite;
import com.sytavio.driver.components.workbench.bean.OrderInWork;
import com.sytavio.driver.components.workbench.bean.Work;
import com.sytavio.zxing.core.BarcodeType;
import com.sytavio.zxing.core.ScanView;

import app.binding.ScanCodeBinding;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;

import java.util.ArrayList;
import java.util.List;

import app.util.LogUtils;
import app.util.DialogUtils;
import app.util.SystemUtils;
import app.util.PermissionUtils;
import app.util.RecyclerViewUtils;
import app.util.RxLifecycle;
import app.ui.dialog.TextDialog;
import app.util.ToastUtils;

import app.cruise.order.OrderUtil;
import app.feature.AppRecordLogger;
import base.BaseActivity;
import app.api2.OrderApi;
import app.api2.WaybillApi;
import network.ApiClient;
import app.ui.dialog.MessageDialog;
import observer.ApiObserver;
import response.ApiResponse;
import app.workbench.list.PackageOrderAdapter;

/**
 * 扫描提货
 */
public class LazadaPickupOrderByScanActivity extends BaseActivity implements ScanView.Delegate {
    /**
     * Tag used both for log tracking events and as the source name in AppRecordLogger calls.
     */
    private static final String TAG = "LazadaPickupOrderByScanActivity";

    /**
     * Feature flags from the launch intent; parseIntent replaces a missing value with a default
     * Options, so later reads never see null.
     */
    private Work.Options options;

    /**
     * 运单ID
     */
    private String waybillId;
    /**
     * 配送点信息
     */
    private DistributionSite distributionSite;
    /**
     * 总数量
     */
    private int orderCount;
    /**
     * Shows only the non-hidden orders passed through handleOrderList.
     */
    private PackageOrderAdapter adapter;

    private TextDialog loadingDialog;

    /**
     * Null until handleOrderList sees an order with a ticket id, so pickups or dispatcher checks
     * made before any list is loaded pass null.
     */
    private String ticketId;

    /**
     * Starts as the site's dispatcher; a successful verifyDispatcher replaces it with the scanned
     * uid, which sends later scans down the order path in onScanSuccess.
     */
    private String dispatcherId;

    /**
     * Written only by manual entry.
     */
    private String scannedCode;

    /**
     * One shared instance, so removeCallbacks can cancel a pending restart before a new one is
     * posted.
     */
    private final Runnable restartScanTask = this::startScanning;

    // 扫码模式：0=高频，1=一维码，2=二维码
    private int scanMode = 0;
    /**
     * Set in onCreate before initViews; every method that touches views assumes it is non-null.
     */
    private ScanCodeBinding binding = null;
    /**
     * Captured in onPause so onResume knows whether recognition was running or only the preview.
     */
    private boolean wasScanning = false;

    /**
     * Starts both the camera and recognition. A RuntimeException, for example from a denied
     * camera, becomes a permission toast instead of a crash.
     */
    private synchronized void startScanning() {
        try {
            binding.zxingView.startCamera();
            binding.zxingView.startSpotAndShowRect();
        } catch (RuntimeException e) {
            ToastUtils.showToast(R.string.not_origin_scan_permission_toast);
        }
    }

    /**
     * Stops the camera entirely; only onPause calls it, and only when the camera permission is
     * held.
     */
    private synchronized void pauseScanning() {
        binding.zxingView.stopCamera();
    }

    /**
     * Cancels any pending restart and stops recognition without stopping the camera. Failures are
     * only logged so that scan callbacks keep going.
     */
    private synchronized void stopScanning() {
        try {
            binding.zxingView.removeCallbacks(restartScanTask);
            binding.zxingView.stopSpot();
        } catch (Exception ex) {
            LogUtils.e(ex);
        }
    }

    /**
     * Forces one-dimensional mode, shows manual entry and enables the bottom button. imageSecond
     * is visible only when sender validation is on.
     */
    private void showScanInterface() {
        setScanMode(1);
        binding.textFirst.setVisibility(View.VISIBLE);
        binding.imageSecond.setVisibility(options.isOrderSenderValidateEnabled() ? View.VISIBLE : View.GONE);
        binding.button.setEnabled(true);
    }

    /**
     * The message describes the mode you would switch to. OK calls switchScanMode and cancel
     * leaves the mode as it is.
     */
    private void showModeSwitchDialog() {
        new MessageDialog.AlertBuilder(this)
                .setIcon(R.drawable.ic_dialog_info)
                .setMessage(scanMode == 1 ? R.string.dialog_message_ai_cargo_mode : R.string.dialog_message_origin_mode)
                .setPositiveButton(R.string.ok, this::switchScanMode)
                .setNegativeButton(R.string.cancel, null)
                .show();
    }

    private void hideLoading() {
        loadingDialog.hide();
    }

    /**
     * Adds the order, then fetchOrdersIfSuccess chains a reload of the site's orders, so success
     * refreshes the list in the same stream.
     */
    private void submitPickup(String tId, String outOrderId, String dispatcherId) {
        ApiClient.create(OrderApi.class)
                .addKuaiyunOrder(tId, outOrderId, waybillId, dispatcherId)
                .flatMap(this::fetchOrdersIfSuccess)
                .compose(RxLifecycle.io())
                .as(lifecycle())
                .subscribe(new ApiObserver<ListData<OrderInWork>>(this) {
                    @Override
                    protected void onError(ResponseException e) {
                        ToastUtils.showToast(e.getMsg());
                        // Recognition was stopped in onScanSuccess, so every outcome has to
                        // restart it after 400 ms.
                        scheduleScanRestart(400);
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        // Also restarts after a successful response, so the driver can scan the
                        // next code without tapping.
                        scheduleScanRestart(400);
                    }

                    @Override
                    protected void onSuccess(ApiResponse<ListData<OrderInWork>> response) {
                        ToastUtils.showToast(R.string.driver_op_success);
                        handleOrderList(response.getData().getList());
                        OrderInWork orderInWork = new OrderInWork();
                        orderInWork.setThirdPartyId(outOrderId);
                        orderInWork.setStatus(60);
                        finishLoading();
                    }
                });
    }

    /**
     * The button's selected state tracks whether the flashlight is on; it changes only after the
     * flashlight call succeeds.
     */
    private void toggleFlash(View v) {
        try {
            if (v.isSelected()) {
                // 关闭闪光灯
                binding.zxingView.closeFlashlight();
                v.setSelected(false);
            } else {
                // 打开闪光灯
                binding.zxingView.openFlashlight();
                v.setSelected(true);
            }
        } catch (RuntimeException e) {
            LogUtils.e(e);
        }
    }

    /**
     * Removing first keeps at most one restart pending. For example, two calls 100 ms apart with
     * 400 ms each give one restart, 400 ms after the second call.
     */
    private void scheduleScanRestart(int delay) {
        binding.zxingView.removeCallbacks(restartScanTask);
        binding.zxingView.postDelayed(restartScanTask, delay);
    }

    /**
     * Cancelable by back press or an outside touch, so it never blocks the screen.
     */
    private void initLoadingDialog() {
        loadingDialog = new TextDialog(this);
        loadingDialog.setCancelable(true);
        loadingDialog.setCanceledOnTouchOutside(true);
    }

    /**
     * Must run after initViews because it writes to views and may call setScanMode.
     */
    private void parseIntent() {
        final Intent intent = getIntent();
        waybillId = intent.getStringExtra("waybillId");
        distributionSite = (DistributionSite) intent.getSerializableExtra("point");
        options = (Work.Options) intent.getSerializableExtra("options");
        // The waybill id and the site are both required. The early return also skips prepare, so
        // nothing loads for a screen that is finishing.
        if (waybillId == null || distributionSite == null) {
            ToastUtils.showLongToast(R.string.invalid_param);
            finish();
            return;
        }

        if (options == null) {
            options = new Work.Options();
        }

        AppRecordLogger.track(TAG, "enter", "waybillId", distributionSite.getWaybillId(), "pointId", distributionSite.getPointId());

        binding.textSixth.setText(getString(R.string.workbench_distribution_point_deliver_by_driver_ex,
                distributionSite.getDispatchName(), SystemUtils.formatPhone(distributionSite.getDispatchPhone())));

        dispatcherId = distributionSite.getDispatcherId();
        LogUtils.i("dispatcherId = " + dispatcherId);
        // The dispatcher must be verified by QR first, so the button stays disabled and the scan
        // interface is not shown yet.
        if (options.isOrderSenderValidateEnabled() && TextUtils.isEmpty(dispatcherId)) {
            binding.textFifth.setText(R.string.pick_up_order_page_scan_start_tip);
            binding.button.setEnabled(false);
        } else {
            showScanInterface();
        }

        // Called last, once the site, options and dispatcherId are all set.
        prepare(this);
    }

    private void initViews() {
        binding.imageThird.setOnClickListener(this::onBackClick);
        binding.textFourth.setOnClickListener(this::onModeClick);
        binding.imageFirst.setOnClickListener(this::toggleFlash);
        binding.textFirst.setOnClickListener(this::onManualInputClick);
        binding.button.setOnClickListener(this::onConfirmClick);

        RecyclerViewUtils.init(this, binding.recyclerSecond);
        binding.recyclerSecond.setPullRefreshEnabled(false);
        binding.recyclerSecond.setLoadingMoreEnabled(false);
        adapter = new PackageOrderAdapter(this);
        binding.recyclerSecond.setAdapter(adapter);

        binding.zxingView.setDelegate(this);
        initLoadingDialog();
    }

    /**
     * A non-success code becomes a ResponseException so the observer's onError shows its message.
     * Unlike loadOrders, the reloaded list skips filterOrders.
     */
    private ObservableSource<ApiResponse<ListData<OrderInWork>>> fetchOrdersIfSuccess(ApiResponse response) throws Exception {
        if (response.getCode() == ResponseCode.SUCCESS.getCode()) {
            return ApiClient.create(WaybillApi.class).getOrdersByPointId(waybillId, distributionSite.getPointId());
        }
        return Observable.error(new ResponseException(response.getCode(), response.getMessage()));
    }

    /**
     * The extra keys must match the ones parseIntent reads: "waybillId", "point" and "options".
     */
    public static void launch(Fragment fragment, String waybillId, DistributionSite distributionSite, Work.Options options, int requestCode) {
        Intent intent = new Intent(fragment.getContext(), LazadaPickupOrderByScanActivity.class);
        intent.putExtra("waybillId", waybillId);
        intent.putExtra("point", distributionSite);
        intent.putExtra("options", options);
        fragment.startActivityForResult(intent, requestCode);
    }

    @Override
    public void onScanOpenCameraError() {
        LogUtils.w("打开相机出错");
    }

    @Override
    public void onAmbientBrightnessChanged(boolean isDark) {
    }

    /**
     * Recognition is stopped first so no second result arrives while a dialog or request is
     * pending; each branch later restarts it.
     */
    @Override
    public void onScanSuccess(String result) {
        LogUtils.d("result:" + result);
        hideLoading();

        stopScanning();

        // Same condition as parseIntent, so while no dispatcher is verified every scan is read as
        // a dispatcher QR code.
        if (options.isOrderSenderValidateEnabled() && TextUtils.isEmpty(dispatcherId)) {
            DispatcherQrCodeInfo info = null;
            try {
                info = new Gson().fromJson(result, DispatcherQrCodeInfo.class);
            } catch (JsonSyntaxException e) {
                LogUtils.e(e);
            }
            // Malformed JSON leaves info null. Both that case and a missing uid show the
            // not-matched dialog, whose dismissal restarts scanning.
            if (info == null || TextUtils.isEmpty(info.getUid())) {
                showDispatcherDialog(false);
                return;
            }

            AppRecordLogger.track(TAG, "onScanQRCodeSuccess", "waybillId", distributionSite.getWaybillId(), "dispatcher", info.getUid());
            verifyDispatcher(ticketId, info.getUid());
        } else {
            LogUtils.d("dispatcherId:" + dispatcherId);
            confirmScannedCode(result);
        }
    }


    private void onBackClick(View view) {
        onBackPressed();
    }

    private void onModeClick(View view) {
        showModeSwitchDialog();
    }

    private void onManualInputClick(View view) {
        showManualInput();
    }

    /**
     * Closes the screen without setting a result.
     */
    private void onConfirmClick(View view) {
        AppRecordLogger.track(TAG, "clickBottomRightConfirmBtn",
                "waybillId", distributionSite.getWaybillId(),
                "pointId", distributionSite.getPointId());
        closePage();
    }

    /**
     * Marks loading status on the orders in place, only for a successful response at a site that
     * needs a receipt; any other response passes through unchanged.
     */
    private ApiResponse filterOrders(ApiResponse response) throws Exception {
        if (response.getCode() == ResponseCode.SUCCESS.getCode()
                && OrderUtil.isReceiptRequired(distributionSite)) {
            ListData<OrderInWork> data = (ListData<OrderInWork>) response.getData();
            List<OrderInWork> orders = data.getList();
            if (orders != null) {
                OrderUtil.applyLoadingStatus(distributionSite, orders);
            }
        }
        return response;
    }

    /**
     * These two adapters fit the cancel-listener and button-listener signatures. Both restart
     * recognition at once, with no delay.
     */
    private void onRetryScanDialog(DialogInterface dialog) {
        startScanning();
    }

    private void onRetryScanClick(DialogInterface dialog, int which) {
        startScanning();
    }

    /**
     * Blank input shows a hint and resumes scanning after 400 ms. Otherwise the text follows the
     * same path as a scanned code, including the length check.
     */
    private void onManualInputConfirm(String orderId) {
        if (TextUtils.isEmpty(orderId)) {
            ToastUtils.showToast(R.string.order_id_hint);
            scheduleScanRestart(400);
            return;
        }
        scannedCode = orderId;
        confirmScannedCode(orderId);
    }

    /**
     * Mode 0 is not reachable from here: only 1 and 2 swap.
     */
    private void switchScanMode(DialogInterface dialog, int which) {
        // 1/2 切换，其他模式不响应
        if (scanMode == 1) {
            setScanMode(2);
        } else if (scanMode == 2) {
            setScanMode(1);
        }
    }

    /**
     * Used when the site carries no orders. Errors show a dialog that cannot be cancelled: retry
     * calls this method again and cancel closes the screen, so the page never stays without a
     * list.
     */
    private void loadOrders() {
        ApiClient.create(WaybillApi.class)
                .getOrdersByPointId(waybillId, distributionSite.getPointId())
                .map(this::filterOrders)
                .compose(RxLifecycle.io())
                .as(RxLifecycle.autoDispose(this))
                .subscribe(new ApiObserver<ListData<OrderInWork>>(this) {
                    @Override
                    protected void onError(ResponseException e) {
                        new MessageDialog.AlertBuilder(LazadaPickupOrderByScanActivity.this)
                                .setTitle(R.string.error)
                                .setMessage(e.getMsg())
                                .setNegativeButton(R.string.cancel, this::onExit)
                                .setPositiveButton(R.string.retry, this::onRetry)
                                .setCancelable(false)
                                .show();
                    }

                    private void onRetry(DialogInterface dialog, int which) {
                        loadOrders();
                    }

                    private void onExit(DialogInterface dialog, int which) {
                        finish();
                    }

                    @Override
                    protected void onSuccess(ApiResponse<ListData<OrderInWork>> response) {
                        handleOrderList(response.getData().getList());
                        startScanning();
                    }
                });
    }

    /**
     * Re-enables the button, which parseIntent disabled while the dispatcher was unverified.
     */
    private void finishLoading() {
        updateCountText();
        binding.button.setEnabled(true);
    }

    /**
     * Only codes exactly 23 characters long go on. A 22-character scan shows a format toast and
     * resumes scanning after 400 ms.
     */
    private void confirmScannedCode(String id) {
        if (id.length() != 23) {
            ToastUtils.showToast("格式不正确");
            scheduleScanRestart(400);
            return;
        }

        final Dialog dialog = DialogUtils.showConfirmDialog(
                this,
                R.drawable.ic_dialog_info,
                getString(R.string.pickup_dialog_title),
                getString(R.string.pickup_dialog_message, id),
                getString(R.string.cancel),
                getString(R.string.ok),
                new DialogUtils.ConfirmCallback() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        scheduleScanRestart(400);
                    }

                    @Override
                    public void onConfirm(DialogInterface dialog) {
                        submitPickup(ticketId, id, dispatcherId);
                    }
                }
        );
        // The dialog cannot be dismissed without a choice, so either cancel restarts scanning or
        // OK starts submitPickup, whose observer restarts it.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
    }

    private void updateCountText() {
        // The count string resource is parsed as HTML, so its markup is rendered.
        binding.textSeventh.setText(Html.fromHtml(getString(R.string.order_count_ex, orderCount)));
    }

    /**
     * The parameter hides the field, so the field is written through the activity reference on a
     * match.
     */
    private void verifyDispatcher(String ticketId, String dispatcherId) {
        ApiClient.create(OrderApi.class)
                .getSponsorInfoByNo(ticketId, dispatcherId)
                .compose(RxLifecycle.io())
                .as(lifecycle())
                .subscribe(new ApiObserver<DispatcherInfo>(this) {
                    @Override
                    protected void onError(ResponseException e) {
                        ToastUtils.showToast(e.getMsg());
                        scheduleScanRestart(400);
                    }

                    @Override
                    protected void onSuccess(ApiResponse<DispatcherInfo> response) {
                        DispatcherInfo dispatcherInfo = response.getData();
                        // Accepted only when both the sponsor name and the mobile exactly equal
                        // the site's dispatch name and phone; any difference counts as not
                        // matched.
                        if (dispatcherInfo != null
                                && dispatcherInfo.getSponsorName().equals(distributionSite.getDispatchName())
                                && dispatcherInfo.getSponsorMobile().equals(distributionSite.getDispatchPhone())) {
                            LazadaPickupOrderByScanActivity.this.dispatcherId = dispatcherId;
                            showScanInterface();
                            // Scanning stays stopped until this dialog is acknowledged or
                            // cancelled.
                            showDispatcherDialog(true);
                        } else {
                            showDispatcherDialog(false);
                        }
                    }
                });
    }

    private void closePage() {
        finish();
    }

    /**
     * Recomputes orderCount from scratch. For example, visible orders with logical counts 1 and 3
     * plus one hidden order give orderCount 4 and two rows.
     */
    private void handleOrderList(List<OrderInWork> orders) {
        orderCount = 0;
        List<OrderInWork> adapterList = new ArrayList<>();
        if (orders != null) {
            for (OrderInWork order : orders) {
                if (order.isPackage()) {
                    order.markOrderInPackage();
                }

                if (order.getIsHiddenOrder() != 1) {
                    orderCount += order.getLogicalOrderCount();
                    adapterList.add(order);
                }

                // Takes the first ticket id found, hidden orders included. A package gives its
                // first inner order's id, and an empty package is skipped so a later order can
                // supply it.
                if (ticketId == null) {
                    if (order.isPackage()) {
                        if (order.getPackageOrderCount() > 0) {
                            ticketId = ((OrderInWork) order.getOrderInPackage().get(0)).getTicketId();
                        }
                    } else {
                        ticketId = order.getTicketId();
                    }
                }
            }
        }
        adapter.setData(adapterList);
        updateCountText();
        // An empty list means nothing is left to confirm, so the scan interface is shown, which
        // switches to one-dimensional mode.
        if (adapterList.isEmpty()) {
            showScanInterface();
        }
    }

    /**
     * 设置扫码模式
     * 0: 高频（默认）
     * 1: 一维码
     * 2: 二维码
     */
    private void setScanMode(int mode) {
        this.scanMode = mode;
        // Mode 0 clears the switch label and leaves textFifth unchanged. Any other value changes
        // only the field and not the views.
        switch (mode) {
            case 0:
                binding.zxingView.setType(BarcodeType.HIGH_FREQUENCY, null);
                binding.zxingView.changeToScanQRCodeStyle();
                binding.textFourth.setText(null);
                binding.textThird.setText(R.string.scan_tip_mixed_mode);
                break;
            case 1:
                binding.zxingView.setType(BarcodeType.ONE_DIMENSION, null);
                binding.zxingView.changeToScanBarcodeStyle();
                binding.textFourth.setText(R.string.switch_mode_2);
                binding.textThird.setText(R.string.scan_tip_1d_mode);
                binding.textFifth.setText(R.string.scan_tip_1d_mode);
                break;
            case 2:
                binding.zxingView.setType(BarcodeType.TWO_DIMENSION, null);
                binding.zxingView.changeToScanQRCodeStyle();
                binding.textFourth.setText(R.string.switch_mode_1);
                binding.textThird.setText(R.string.scan_tip_2d_mode);
                binding.textFifth.setText(R.string.scan_tip_2d_mode);
                break;
        }
    }

    /**
     * Cancelling this dialog or pressing its button restarts recognition.
     */
    private void showDispatcherDialog(boolean pass) {
        new MessageDialog.AlertBuilder(this)
                .setIcon(R.drawable.ic_dialog_info)
                .setTitle(R.string.pickup_dialog_title)
                .setMessage(pass ? R.string.dispatcher_info_matched : R.string.dispatcher_info_not_matched)
                .setPositiveButton(R.string.got_it, this::onRetryScanClick)
                .setOnCancelListener(this::onRetryScanDialog)
                .show();
    }

    /**
     * Recognition stops while the dialog is open. Cancelling restarts it, and confirming goes to
     * onManualInputConfirm.
     */
    private void showManualInput() {
        stopScanning();
        DialogUtils.showInputDialog(this, getString(R.string.order_id_hint), this::onRetryScanClick, this::onManualInputConfirm);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding must exist before initViews, which creates the adapter that parseIntent and
        // later list updates use.
        binding = ScanCodeBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        initViews();
        parseIntent();
    }

    @Override
    protected void onDestroy() {
        // The scan view is released only when the camera permission is held, mirroring onPause and
        // onResume.
        if (PermissionUtils.hasPermission(Manifest.permission.CAMERA)) {
            binding.zxingView.removeCallbacks(restartScanTask);
            binding.zxingView.destroy();
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        // Recorded before the permission check so that onResume always has a current value.
        wasScanning = binding.zxingView.isSpotting();
        if (PermissionUtils.hasPermission(Manifest.permission.CAMERA)) {
            pauseScanning();
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (PermissionUtils.hasPermission(Manifest.permission.CAMERA)) {
            // If recognition was running, both the camera and recognition restart. Otherwise only
            // the preview returns, for example while a confirm dialog waits after a scan.
            if (wasScanning) {
                startScanning();
            } else {
                resumeScanning();
            }
        }
    }

    @Override
    public void onPrepared() {
        // Orders carried by the site are shown as given, without filterOrders, and scanning starts
        // at once. Otherwise the preview runs while loadOrders fetches the list.
        List<OrderInWork> orders = distributionSite.getOrderList();
        if (orders != null && !orders.isEmpty()) {
            handleOrderList(orders);
            startScanning();
        } else {
            binding.zxingView.startPreview();
            loadOrders();
        }
    }

    /**
     * Brings back the preview and the frame without starting recognition, so no scan is delivered
     * until startScanning runs.
     */
    private synchronized void resumeScanning() {
        binding.zxingView.startPreview();
        binding.zxingView.showScanRect();
    }
}
