/*
 * Scans a one-dimensional barcode with the camera and sends the scanned code, together with the
 * waybill and point ids, to an order-existence check. On success it returns RESULT_OK with the
 * launching intent. A scan releases the camera before the check is sent, and an error schedules
 * the camera to reopen 400 ms later so the user can scan again. Camera use follows the activity
 * lifecycle: onStart reopens the preview or keeps it paused, and onStop records the paused state
 * and releases the camera. Both id extras are required; without them the screen closes before any
 * view is built.
 */
package com.sytavio.driver.components.workbench;

import android.Manifest;
import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.sytavio.android.net.ResponseException;
import com.sytavio.driver.components.workbench.bean.OrderInWork;
import com.sytavio.zxing.core.BarcodeType;
import com.sytavio.zxing.core.ScanView;

import response.ApiResponse;

import app.api2.OrderApi;
import app.binding.ScanViewBinding;
import app.util.BeepVibrator;
import app.util.ClickThrottle;
import app.util.LogUtils;
import app.util.PermissionUtils;
import app.util.RxLifecycle;
import app.util.ToastUtils;

import observer.ApiObserver;

import base.BaseActivity;

import network.ApiClient;
import com.sytavio.driver.R;

public class CheckOrderExistActivity extends BaseActivity
        implements ScanView.Delegate {

    /**
     * Kept as one instance so scheduleResume can remove an earlier posting before posting again,
     * and onDestroy can cancel it.
     */
    private final Runnable resumeScanTask = () -> resumeScan();

    private BeepVibrator scanHelper;

    private ScanViewBinding binding = null;

    /**
     * Read from the scan view in onStop and used by onStart to choose between reopening the
     * scanner and keeping it paused.
     */
    private boolean scanPaused = false;

    private String waybillId;
    private String pointId;

    private void checkOrderExist(String orderId) {
        OrderApi api = ApiClient.create(OrderApi.class);
        api.checkOrderExist(waybillId, pointId, orderId)
                .compose(RxLifecycle.applySchedulers())
                .as(RxLifecycle.bindLifecycle(this))
                .subscribe(new ApiObserver<OrderInWork>(this) {
                    @Override
                    protected void onError(ResponseException e) {
                        super.onError(e);
                        // After the base error handling the camera is reopened, because
                        // onScanResult released it before the request.
                        scheduleResume();
                    }

                    @Override
                    protected void onSuccess(ApiResponse<OrderInWork> responses) {
                        // The caller receives its own launching intent, extras included, as the
                        // result data; the response body is not used.
                        setResult(Activity.RESULT_OK, getIntent());
                        finish();
                    }
                });
    }

    private void toggleFlash(View view) {
        // Taps that ClickThrottle rejects are ignored. The view's selected state records whether
        // the flash is on.
        if (!ClickThrottle.isClickAllowed()) {
            return;
        }
        try {
            if (view.isSelected()) {
                binding.scanView.turnOffFlash();
                view.setSelected(false);
            } else {
                binding.scanView.turnOnFlash();
                view.setSelected(true);
            }
        } catch (RuntimeException e) {
            // A flash failure is only logged; because the exception comes before setSelected, the
            // selected state is left unchanged.
            LogUtils.logException(e);
        }
    }

    private void scheduleResume() {
        // Removing first means repeated errors within 400 ms leave only one pending reopen.
        binding.scanView.removeCallbacks(resumeScanTask);
        binding.scanView.postDelayed(resumeScanTask, 400);
    }

    private void initScanHelper() {
        scanHelper = new BeepVibrator(this);
        scanHelper.setPlaySound(true);
        scanHelper.setVibrate(true);
    }

    private void initScanner() {
        // Only one-dimensional barcodes are recognized. The camera is initialized here but opened
        // later, in resumeScan.
        binding.scanView.setScanType(BarcodeType.ONE_DIMENSION, null);
        binding.scanView.initCamera();
        binding.scanView.setDelegate(this);

        initScanHelper();

        //设置界面
        binding.includedLayout.getRoot().setBackgroundColor(Color.BLACK);
        binding.includedLayout.hiddenView.setVisibility(View.GONE);
        binding.includedLayout.titleText.setText(R.string.check_order_scan_title);
        binding.includedLayout.titleText.setTextColor(Color.WHITE);
        binding.includedLayout.backButton
                .getDrawable()
                .setTint(Color.WHITE);
        binding.includedLayout.backButton.setOnClickListener(this::onBackClick);
        binding.coverImage.setOnClickListener(this::toggleFlash);
    }

    /**
     * Stops recognition before closing the camera, the reverse of the order used in resumeScan.
     */
    private synchronized void pauseScan() {
        // 关闭预览
        binding.scanView.stopSpot();
        binding.scanView.closeCamera();
    }

    private synchronized void resumeScan() {
        try {
            // The camera is opened before recognition starts; if the open fails, a toast is shown
            // instead of letting the exception escape.
            binding.scanView.openCamera();
            binding.scanView.startSpot();
        } catch (RuntimeException e) {
            // fail to open camera
            ToastUtils.showShortRes(R.string.scan_open_camera_failed);
        }
    }

    private synchronized void stopScan() {
        try {
            binding.scanView.releaseCamera();
        } catch (Exception e) {
            LogUtils.logException(e);
        }
    }

    @Override
    public void onScanResult(String result) {
        // Feedback comes first, then the camera is released so that no further code is read while
        // the check runs.
        scanHelper.playFeedback();
        stopScan();
        checkOrderExist(result);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.waybillId = getIntent().getStringExtra("waybill_id");
        this.pointId = getIntent().getStringExtra("point_id");
        // Both ids are sent with every check; if either is missing the activity finishes, and
        // binding stays null.
        if (TextUtils.isEmpty(this.waybillId)
                || TextUtils.isEmpty(this.pointId)) {
            ToastUtils.showShortRes(R.string.waybill_info_incomplete);
            finish();
            return;
        }

        this.binding = ScanViewBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        initScanner();

        //请求权限
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            onCameraReady();
        } else {
            // From Android 6.0 the camera permission is granted at runtime, so it is requested
            // here instead of starting the camera directly.
            requestCameraPermission();
        }
    }

    @Override
    public void onCameraReady() {
        // Opens the camera and starts recognition once the camera can be used.
        resumeScan();
    }

    @Override
    public void onScanFailed() {
    }

    @Override
    public void onLightChanged(boolean isDark) {
    }

    @Override
    protected void onDestroy() {
        // binding is null when onCreate finished early because of missing parameters
        if (binding != null && PermissionUtils.hasPermissions(Manifest.permission.CAMERA)) {
            // 关闭摄像机
            binding.scanView.removeCallbacks(resumeScanTask);
            // Runs only when the view exists and the camera permission is held, after cancelling
            // any pending reopen.
            binding.scanView.destroyView();
        }
        super.onDestroy();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Without the camera permission the camera is left alone, so a start that happens before
        // permission is granted opens nothing.
        if (PermissionUtils.hasPermissions(Manifest.permission.CAMERA)) {
            if (!this.scanPaused) {
                resumeScan();
            } else {
                pauseScan();
            }
        }
    }

    @Override
    protected void onStop() {
        // Recorded before stopScan releases the camera, so the next onStart sees the state the
        // user left.
        this.scanPaused = this.binding.scanView.isPaused();
        if (PermissionUtils.hasPermissions(Manifest.permission.CAMERA)) {
            stopScan();
        }
        super.onStop();
    }

    private void onBackClick(View view) {
        onBackPressed();
    }
}
