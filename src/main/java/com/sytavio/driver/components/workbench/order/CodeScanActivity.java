/*
 * Scans a third-party number for a given waybill and point and returns it to the caller.
 * createIntent packs the two ids and serves all three launchers. onCreate takes the scanner as the
 * parent of the bound SurfaceView, hides its own scan rectangle and starts spotting once the
 * camera is ready. The result is the launch intent itself with "third_party_id" added, so the
 * caller also gets "waybill_id" and "point_id" back.
 */
package com.sytavio.driver.components.workbench.order;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.SurfaceView;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.king.zxing.ViewfinderView;
import com.sytavio.driver.R;
import com.sytavio.zxing.ZXingView;
import com.sytavio.zxing.core.BarcodeType;
import com.sytavio.zxing.core.ScanView;

import app.util.BeepVibrator;
import base.BaseActivity;
import butterknife.Unbinder;

/**
 * 扫第三方单号：识别到后返回，结果为启动时的参数加 "third_party_id"
 */
public class CodeScanActivity extends BaseActivity implements ScanView.Delegate {

    SurfaceView surfaceView;
    ViewfinderView viewfinderView;

    private ZXingView scanner;
    private Unbinder unbinder;
    private BeepVibrator beepVibrator;

    private static Intent createIntent(Context context, String waybillId, String pointId) {
        Intent intent = new Intent(context, CodeScanActivity.class);
        intent.putExtra("waybill_id", waybillId);
        intent.putExtra("point_id", pointId);
        return intent;
    }

    public static void start(Fragment fragment, String waybillId, String pointId, int requestCode) {
        fragment.startActivityForResult(createIntent(fragment.requireContext(), waybillId, pointId), requestCode);
    }

    public static void startFromFragment(Fragment fragment, String waybillId, String pointId, int requestCode) {
        start(fragment, waybillId, pointId, requestCode);
    }

    public static void startForResult(Activity activity, String waybillId, String pointId, int requestCode) {
        activity.startActivityForResult(createIntent(activity, waybillId, pointId), requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_code_scan);
        setTitle(R.string.scan_barcode);
        unbinder = new CodeScanActivity_ViewBinding(this, getWindow().getDecorView());
        // 预览画面是扫码视图里的 SurfaceView，扫描框由 viewfinderView 画
        scanner = (ZXingView) surfaceView.getParent();
        scanner.hideScanRect();
        scanner.setType(BarcodeType.HIGH_FREQUENCY, null);
        scanner.setDelegate(this);
        beepVibrator = new BeepVibrator(this);
        requestCameraPermission();
    }

    @Override
    public void onCameraReady() {
        // Unlike ScanCodeActivity, this starts spotting without showing the rectangle, which
        // matches hideScanRect in onCreate.
        scanner.startSpot();
    }

    @Override
    public void onScanResult(String result) {
        beepVibrator.playFeedback();
        Intent data = getIntent();
        data.putExtra("third_party_id", result);
        setResult(RESULT_OK, data);
        finish();
    }

    /**
     * 闪光灯开关
     */
    void onClick(View view) {
        // The view's selected state stands for the light being on: a selected view turns it off,
        // then the state is flipped to match.
        if (view.isSelected()) {
            scanner.closeFlashlight();
        } else {
            scanner.openFlashlight();
        }
        view.setSelected(!view.isSelected());
    }

    @Override
    protected void onDestroy() {
        scanner.release();
        beepVibrator.release();
        // Unbinding runs last, after the scanner reached through surfaceView has been released.
        unbinder.unbind();
        super.onDestroy();
    }
}
