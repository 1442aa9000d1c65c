/*
 * Scans one-dimensional barcodes repeatedly, keeping each distinct code once in scan order. Each
 * result beeps and is either added to codes and the adapter, or rejected with a toast if already
 * present. Spotting is then restarted a second later through restartScanTask. updateCount keeps
 * the counter, empty view and confirm button in step with codes. Confirming returns the whole list
 * as the "data" extra.
 */
package com.sytavio.driver.components.workbench;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.sytavio.driver.R;
import com.sytavio.zxing.core.BarcodeType;
import com.sytavio.zxing.core.ScanView;

import java.util.ArrayList;
import java.util.Collections;

import app.binding.ScanListBinding;
import app.util.BeepVibrator;
import app.util.ToastUtils;
import app.workbench.list.StringAdapter;
import base.BaseActivity;

/**
 * 连续扫描订单条码，列出已扫的单号，确认后返回单号列表（"data"）
 */
public class OrderScanListActivity extends BaseActivity implements ScanView.Delegate {

    private ScanListBinding binding;
    private StringAdapter adapter;
    private BeepVibrator beepVibrator;
    /**
     * The count, the duplicate check and the returned list all come from this list; the adapter
     * only mirrors it through appends.
     */
    private final ArrayList<String> codes = new ArrayList<>();
    /**
     * Reads binding when it runs, after onCreate has assigned it, not when the field is created.
     */
    private final Runnable restartScanTask = () -> binding.scannerView.startSpot();

    public static void startForResult(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, OrderScanListActivity.class), requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ScanListBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.titleText.setText(R.string.order_scan_list_title);
        binding.tipText.setText(R.string.scan_hint_barcode);
        binding.emptyText.setText(R.string.order_scan_list_empty);
        binding.iconImage.setOnClickListener(v -> finish());
        binding.scanButton.setOnClickListener(v -> onConfirmClick());
        adapter = new StringAdapter(this);
        binding.xRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.xRecyclerView.setPullRefreshEnabled(false);
        binding.xRecyclerView.setLoadingMoreEnabled(false);
        binding.xRecyclerView.setAdapter(adapter);
        binding.scannerView.setType(BarcodeType.ONE_DIMENSION, null);
        binding.scannerView.changeToScanBarcodeStyle();
        binding.scannerView.setDelegate(this);
        beepVibrator = new BeepVibrator(this);
        // Runs once before any scan, so the page starts with the empty view shown and confirm
        // disabled.
        updateCount();
        requestCameraPermission();
    }

    @Override
    public void onCameraReady() {
        binding.scannerView.startSpotAndShowRect();
    }

    @Override
    public void onScanResult(String result) {
        beepVibrator.playFeedback();
        // Example: after scanning A and B, a second A only shows the duplicate toast and the list
        // stays at two.
        if (codes.contains(result)) {
            ToastUtils.showShort(getString(R.string.order_scan_list_duplicate, result));
        } else {
            codes.add(result);
            adapter.append(Collections.singletonList(result));
            updateCount();
        }
        // 稍后继续扫下一单
        binding.scannerView.removeCallbacks(restartScanTask);
        binding.scannerView.postDelayed(restartScanTask, 1000);
    }

    private void updateCount() {
        binding.countText.setText(getString(R.string.order_scan_list_count, codes.size()));
        binding.emptyLayout.setVisibility(codes.isEmpty() ? View.VISIBLE : View.GONE);
        // Confirm is enabled only when there is at least one code, so the returned list is never
        // empty.
        binding.scanButton.setEnabled(!codes.isEmpty());
    }

    private void onConfirmClick() {
        Intent data = new Intent();
        data.putStringArrayListExtra("data", codes);
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    protected void onDestroy() {
        // The pending restart is dropped before release, so startSpot cannot run on a released
        // scanner.
        binding.scannerView.removeCallbacks(restartScanTask);
        binding.scannerView.release();
        beepVibrator.release();
        super.onDestroy();
    }
}
