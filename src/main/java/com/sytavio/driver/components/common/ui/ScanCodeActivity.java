/*
 * Opens a camera scanner for barcodes or QR codes and hands back the first code it reads. onCreate
 * builds the view, registers this page as the scan view's delegate and asks for camera permission.
 * Detection starts only when the delegate reports the camera ready. The first result plays
 * feedback, goes into the "data" extra with RESULT_OK and closes the page. Leaving by back or the
 * back icon never calls setResult.
 */
package com.sytavio.driver.components.common.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.sytavio.driver.R;
import com.sytavio.zxing.core.BarcodeType;
import com.sytavio.zxing.core.ScanView;

import app.binding.ActivityZxingScanBinding;
import app.util.BeepVibrator;
import base.BaseActivity;

/**
 * 扫码：识别到条码或二维码后返回，结果 "data" 为码的内容
 */
public class ScanCodeActivity extends BaseActivity implements ScanView.Delegate {

    private ActivityZxingScanBinding binding;
    private BeepVibrator beepVibrator;

    public static void start(Fragment fragment, int requestCode) {
        fragment.startActivityForResult(new Intent(fragment.requireContext(), ScanCodeActivity.class), requestCode);
    }

    public static void startForResult(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, ScanCodeActivity.class), requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityZxingScanBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.titleBar.includedBar.setText(R.string.scan_hint);
        binding.ivBack.setOnClickListener(v -> finish());
        binding.zxing.setType(BarcodeType.HIGH_FREQUENCY, null);
        binding.zxing.setDelegate(this);
        beepVibrator = new BeepVibrator(this);
        requestCameraPermission();
    }

    @Override
    public void onCameraReady() {
        // Detection waits for this callback, so spotting never begins before the camera is up; the
        // scan rectangle is shown at the same moment.
        binding.zxing.startSpotAndShowRect();
    }

    @Override
    public void onScanResult(String result) {
        beepVibrator.playFeedback();
        Intent data = new Intent();
        data.putExtra("data", result);
        // Only one code is returned, because the page finishes right after the first result.
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    protected void onDestroy() {
        binding.zxing.release();
        beepVibrator.release();
        super.onDestroy();
    }
}
