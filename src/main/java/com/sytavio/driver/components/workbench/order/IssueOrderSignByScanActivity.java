/*
 * Lets a driver sign for the orders of one distribution site by scanning barcodes or typing codes,
 * counting how many of the site's orders have status 70 (signed). onCreate runs init before
 * readIntentData because readIntentData fills the adapters that init creates. Each scan result
 * pauses the scanner and is matched against the site's third-party ids. With the token flag on,
 * the order is marked signed in place; with it off, a sign screen is opened through
 * OrderSubmitHelper with request code 1, and its answer comes back through onActivityResult.
 * scannedCount is shared by the scan path, the undo listener and submitResult, and the bottom
 * button sets the caller's result and finishes.
 */
package com.sytavio.driver.components.workbench.order;

import cache.LocalOrderCacheManager;
import order.OrderSubmitHelper;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;

import app.workbench.adapter.OrderInWorkAdapter;
import app.binding.ZxingScanBinding;
import app.util.BeepVibrator;
import app.util.ClickThrottle;
import app.util.DialogUtils;
import app.util.LogUtils;
import app.util.PermissionUtils;
import app.util.RecyclerViewUtils;
import app.util.ToastUtils;

import com.sytavio.driver.R;
import com.sytavio.driver.components.workbench.bean.DistributionSite;
import com.sytavio.driver.components.workbench.bean.OrderInWork;
import com.sytavio.driver.components.workbench.cruise.cache.LocalOrderInfo;
import com.sytavio.driver.components.workbench.order.bean.OrderParam;
import com.sytavio.zxing.core.BarcodeType;
import com.sytavio.zxing.core.ScanView;

import java.util.ArrayList;
import java.util.List;

import base.BaseActivity;

/**
 * 分拨签收 扫码
 */
public class IssueOrderSignByScanActivity extends BaseActivity implements ScanView.ScanListener {
  private String waybillId;
  private DistributionSite site;
  /**
   * When true a matching scan signs the order on this screen; when false each unsigned match opens
   * a separate sign screen.
   */
  private boolean tokenEnabled;

  /**
   * Signed-order counter: seeded from orders already at status 70 on entry, raised on each new
   * sign, lowered (clamped at zero) by the undo listener, and used by submitResult to size its id
   * array.
   */
  private int scannedCount;

  private ZxingScanBinding binding;
  /**
   * Backs recyclerView2, the orders still waiting to be signed; scannedAdapter backs recyclerView
   * with the site's full order list.
   */
  private OrderInWorkAdapter pendingAdapter;
  private OrderInWorkAdapter scannedAdapter;

  /**
   * Gives sound and vibration feedback; dismissLoading triggers it on every scan result.
   */
  private BeepVibrator loadingHelper;

  /**
   * The first radio button shows the full list in recyclerView and the second shows the pending
   * list in recyclerView2; only one is visible at a time.
   */
  private final RadioGroup.OnCheckedChangeListener checkedChangeListener = (group, checkedId) -> {
    switch (checkedId) {
      case R.id.radio_button:
        binding.recyclerView2.setVisibility(View.GONE);
        binding.recyclerView.setVisibility(View.VISIBLE);
        break;
      case R.id.radio_button2:
        binding.recyclerView2.setVisibility(View.VISIBLE);
        binding.recyclerView.setVisibility(View.GONE);
        break;
    }
  };

  /**
   * 0 selects high-frequency, 1 one-dimension and 2 two-dimension barcodes; readIntentData starts
   * in 1 and toggleScanMode only swaps between 1 and 2.
   */
  private int scanMode = 0;

  /**
   * Third-party ids of the orders that were already signed when the screen opened.
   */
  private final List<String> scannedOrderIds = new ArrayList<>();

  /**
   * The extra keys here must match the ones readIntentData reads back.
   */
  public static void start(Fragment fragment, String waybillId, DistributionSite site,
      boolean tokenEnabled, int requestCode) {
    Intent intent = new Intent(fragment.getContext(), IssueOrderSignByScanActivity.class);
    intent.putExtra("waybill_id", waybillId);
    intent.putExtra("data", site);
    intent.putExtra("extra_token", tokenEnabled);
    fragment.startActivityForResult(intent, requestCode);
  }

  private void initLoading() {
    loadingHelper = new BeepVibrator(this);
    loadingHelper.setPlaySound(true);
    loadingHelper.setVibrate(true);
  }

  /**
   * Needs init to have run, because it writes into both adapters; with no site it shows a toast
   * and finishes before any list or camera setup.
   */
  private void readIntentData() {
    Intent intent = getIntent();
    waybillId = intent.getStringExtra("waybill_id");
    site = (DistributionSite) intent.getSerializableExtra("data");
    boolean bSign = intent.getBooleanExtra("extra_token", false);
    tokenEnabled = bSign;
    if (site == null) {
      ToastUtils.showLongRes(R.string.signature_is_empty);
      finish();
      return;
    }

    pendingAdapter.setActionEnabled(bSign);
    scannedAdapter.setActionEnabled(tokenEnabled);

    scannedAdapter.setKeyword(getString(R.string.can_scan_code));

    List<OrderInWork> orderInWorkList = site.getOrderList();
    scannedAdapter.setData(orderInWorkList);
    pendingAdapter.setData(orderInWorkList);

    // Orders already at status 70 are counted and dropped from the pending list, e.g. 5 orders
    // with 2 at status 70 give scannedCount 2 and leave 3 for pendingAdapter.
    if (orderInWorkList != null) {
      int count = orderInWorkList.size();
      for (int i = 0; i < count; i++) {
        OrderInWork orderInWork = orderInWorkList.get(i);
        // 70: signed
        if (orderInWork.getStatus() == 70) {
          scannedCount++;
          scannedOrderIds.add(orderInWork.getThirdPartyId());
          pendingAdapter.removeItem(orderInWork);
        }
      }
    }

    binding.textView2.setText(R.string.scanning_to_next);
    // Starts in one-dimension mode, so textView3 offers the switch to the other mode.
    setScanMode(1);
    binding.textView1.setVisibility(View.VISIBLE);

    updateCountText();

    // Before Android 6.0 the camera permission is granted at install time, so scanning starts at
    // once; newer versions request it at runtime first.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
      onCameraReady();
    } else {
      requestCameraPermission();
    }
  }

  private void init() {
    binding.radioGroup.setOnCheckedChangeListener(checkedChangeListener);

    binding.leftImage.setOnClickListener(this::onClick);
    binding.textView1.setOnClickListener(this::onClick);
    binding.button.setOnClickListener(this::onClick);
    binding.rightImage.setOnClickListener(this::onClick);
    binding.textView3.setOnClickListener(this::onClick);

    RecyclerViewUtils.setupVertical(this, binding.recyclerView2);
    binding.recyclerView2.setPullRefreshEnabled(false);
    binding.recyclerView2.setLoadingMoreEnabled(false);
    pendingAdapter = new OrderInWorkAdapter(this, false);
    binding.recyclerView2.setAdapter(pendingAdapter);

    RecyclerViewUtils.setupVertical(this, binding.recyclerView);
    binding.recyclerView.setPullRefreshEnabled(false);
    binding.recyclerView.setLoadingMoreEnabled(false);
    scannedAdapter = new OrderInWorkAdapter(this, true);
    binding.recyclerView.setAdapter(scannedAdapter);

    // Undo from the full list: the counter drops by one without going below zero, the order goes
    // back into the pending list and both count labels are redrawn.
    scannedAdapter.setListener(new OrderInWorkAdapter.OnOrderInWorkListener() {
      @Override
      public void onOrderInWorkAction(OrderInWork order) {
        scannedCount--;
        if (scannedCount < 0) {
          scannedCount = 0;
        }
        pendingAdapter.restorePending(order);
        updateCountText();
      }
    });

    // Scan results and camera events from the scan view arrive in the ScanListener callbacks
    // below.
    binding.scanView.setDelegate(this);
    initLoading();
  }

  /**
   * Returns false for a null or empty list or an empty id; otherwise it checks for an exact,
   * case-sensitive match on the third-party id.
   */
  private boolean containsThirdPartyId(List<OrderInWork> dataList, String thirdPartyId) {
    if (dataList == null || dataList.isEmpty() || TextUtils.isEmpty(thirdPartyId)) {
      return false;
    }

    int count = dataList.size();
    for (int i = 0; i < count; i++) {
      OrderInWork order = dataList.get(i);
      if (thirdPartyId.equals(order.getThirdPartyId())) {
        return true;
      }
    }
    return false;
  }

  /**
   * size is every row in the full list and scannedCount the signed ones, e.g. 10 rows with 3
   * signed gives signed_text(10, 3) and scanned_total_count(3, 10).
   */
  private void updateCountText() {
    int size = scannedAdapter.getItemCount();
    binding.textView4.setText(Html.fromHtml(getString(R.string.signed_text, size, scannedCount)));

    binding.radioButton.setText(getString(R.string.scanned_total_count, scannedCount, size));
  }

  /**
   * Used for the sign screen's answer, so it matches on the internal order id rather than the
   * third-party id; only the first match is signed and announced.
   */
  private void markScannedByOrderId(List<OrderInWork> dataList, String orderId) {
    int count = dataList.size();
    for (int i = 0; i < count; i++) {
      OrderInWork orderInWork = dataList.get(i);

      if (orderId.equals(orderInWork.getOrderId())) {
        scannedCount++;
        updateCountText();

        orderInWork.setStatus(70);
        scannedAdapter.notifyDataSetChanged();
        pendingAdapter.removeItem(orderInWork);

        ToastUtils.showLong(getString(R.string.order_signed, orderInWork.getThirdPartyId()));
        break;
      }
    }
  }

  /**
   * Every branch restarts scanning after one second, except the one that opens the sign screen;
   * there scanning restarts in onStart when this screen returns.
   */
  private void onCodeScanned(String orderCode) {
    List<OrderInWork> dataList = site.getOrderList();

    if (containsThirdPartyId(site.getOrderList(), orderCode)) {
      if (tokenEnabled) {
        // The first unsigned row with this id is signed and the loop stops; an already-signed row
        // only shows a toast and the search continues.
        for (int i = 0; i < dataList.size(); i++) {
          OrderInWork orderInWork = dataList.get(i);
          String thirdPartyId = orderCode;
          if (thirdPartyId.equals(orderInWork.getThirdPartyId())) {
            if (orderInWork.getStatus() != 70) {
              scannedCount++;
              updateCountText();

              orderInWork.setStatus(70);
              scannedAdapter.notifyDataSetChanged();
              pendingAdapter.removeItem(orderInWork);

              ToastUtils.showLong(
                  getString(R.string.order_signed, orderInWork.getThirdPartyId()));
              break;
            } else {
              // 已签收
              ToastUtils.showLong(getString(R.string.order_has_scanned, thirdPartyId));
            }
          }
        }
        scheduleResume(1000);
      } else {
        // Only the first row with this id is handled: unsigned opens the sign screen, signed shows
        // a toast and resumes scanning.
        for (int i = 0; i < site.getOrderList().size(); i++) {
          OrderInWork orderInWork = site.getOrderList().get(i);
          String thirdPartyId = orderCode;
          if (thirdPartyId.equals(orderInWork.getThirdPartyId())) {
            if (orderInWork.getStatus() != 70) {
              launchSignActivity(thirdPartyId);
            } else {
              // 已签收
              ToastUtils.showLong(getString(R.string.order_has_scanned, thirdPartyId));
              scheduleResume(1000);
            }
            break;
          }
        }
      }
    } else {
      ToastUtils.showShortRes(R.string.order_not_exist);
      scheduleResume(1000);
    }
  }

  /**
   * Packs the point, the waybill, uid "0" and the third-party ids of every status-70 row into a
   * LocalOrderInfo, stores it in the local order cache and sets it as the OK result; the caller
   * finishes afterward.
   */
  private void submitResult() {
    LocalOrderInfo orderInfo = new LocalOrderInfo();
    orderInfo.setPointId(site.getPointId());
    orderInfo.setWaybillId(waybillId);
    orderInfo.setUid("0");
    // Filled in list order from rows at status 70, for example ids of rows 2 and 5 when those are
    // the signed ones.
    String[] orderIdArray = new String[scannedCount];
    List<OrderInWork> orderInWorkList = scannedAdapter.getData();
    int count = orderInWorkList.size();
    int index = 0;
    for (int i = 0; i < count; i++) {
      OrderInWork orderInWork = orderInWorkList.get(i);
      if (orderInWork.getStatus() == 70) {
        orderIdArray[index++] = orderInWork.getThirdPartyId();
      }
    }
    orderInfo.setScannedOrderList(orderIdArray);

    LocalOrderCacheManager.getInstance().save(orderInfo);

    Intent intent = new Intent();
    intent.putExtra("data", orderInfo);
    setResult(Activity.RESULT_OK, intent);
  }

  /**
   * textView3 names the mode a tap switches to; mode 0 clears it because toggleScanMode offers no
   * switch from there.
   */
  private void setScanMode(int mode) {
    scanMode = mode;
    switch (mode) {
      case 1:
        binding.scanView.setScanType(BarcodeType.ONE_DIMENSION, null);
        binding.textView3.setText(R.string.action_to_high_frequency);
        break;
      case 2:
        binding.scanView.setScanType(BarcodeType.TWO_DIMENSION, null);
        binding.textView3.setText(R.string.action_to_one_dimension);
        break;
      case 0:
        binding.scanView.setScanType(BarcodeType.HIGH_FREQUENCY, null);
        binding.textView3.setText(null);
        break;
    }
  }

  /**
   * The view's selected state records whether the light is on, so each tap flips both the light
   * and that state.
   */
  private void toggleFlashlight(View view) {
    if (view.isSelected()) {
      binding.scanView.turnOffFlashlight();
      view.setSelected(false);
    } else {
      binding.scanView.turnOnFlashlight();
      view.setSelected(true);
    }
  }

  /**
   * Opens the camera, starts decoding and resumes preview; it is used after camera readiness, in
   * onStart, after a delay and when the input dialog is cancelled.
   */
  private void startScanning() {
    binding.scanView.openCamera();
    binding.scanView.startDecode();
    binding.scanView.resume();
  }

  private void stopScanning() {
    binding.scanView.stopDecode();
  }

  /**
   * Posted on the scan view, so the restart runs on the UI thread after delay milliseconds.
   */
  private void scheduleResume(int delay) {
    binding.scanView.postDelayed(this::startScanning, delay);
  }

  private void dismissLoading() {
    loadingHelper.playFeedback();
  }

  /**
   * Maps a third-party id to the internal order id; returns null for a null site, an empty list or
   * no match, and skips rows without a third-party id.
   */
  private String findOrderId(DistributionSite site, String thirdPartyId) {
    if (site == null) {
      return null;
    }
    List<OrderInWork> orderList = site.getOrderList();
    if (orderList == null || orderList.isEmpty()) {
      return null;
    }
    int n = orderList.size();
    for (int i = 0; i < n; i++) {
      OrderInWork order = orderList.get(i);
      if (!TextUtils.isEmpty(order.getThirdPartyId())) {
        if (order.getThirdPartyId().equals(thirdPartyId)) {
          return order.getOrderId();
        }
      }
    }
    return null;
  }

  private void toggleScanMode() {
    if (scanMode == 1) {
      setScanMode(2);
    } else if (scanMode == 2) {
      setScanMode(1);
    }
  }

  /**
   * Pauses the scanner while the dialog is open; cancelling restarts it, and empty input shows a
   * toast and returns without restarting it.
   */
  private void showManualInput() {
    binding.scanView.pause();
    DialogUtils.showInputDialog(
        this,
        (dialog, which) -> {
          startScanning();
        },
        value -> {
          if (TextUtils.isEmpty(value)) {
            ToastUtils.showShortRes(R.string.input_order_code_please);
            return;
          }

          // Typed codes take the same path as scanned ones, including the delayed restart.
          onCodeScanned(value);
        });
  }

  /**
   * Order type 3 and request code 1 are sent to the sign screen; request code 1 is what
   * onActivityResult checks for.
   */
  private void launchSignActivity(String thirdPartyId) {
    OrderParam orderParam = new OrderParam();
    orderParam.setWaybillId(waybillId);
    orderParam.setOrderType(3);
    orderParam.setPointId(site.getPointId());
    orderParam.setThirdPartyId(thirdPartyId);
    orderParam.setOrderId(findOrderId(site, thirdPartyId));
    OrderSubmitHelper.submit(this, orderParam, 1);
  }

  @Override
  public void onTorchStateChanged(boolean enabled) {

  }

  /**
   * Pausing first keeps further results from arriving while this code is being handled.
   */
  @Override
  public void onScanResult(String result) {
    LogUtils.logInfo("result:" + result);
    dismissLoading();

    binding.scanView.pause();

    onCodeScanned(result);
  }

  @Override
  public void onCameraReady() {
    startScanning();
  }

  @Override
  public void onCameraError() {
    LogUtils.logError("打开相机出错");
  }

  private void onClick(View view) {
    if (!ClickThrottle.isClickAllowed()) {
      return;
    }
    if (view == binding.leftImage) {
      toggleFlashlight(view);
    } else if (view == binding.textView1) {
      showManualInput();
    } else if (view == binding.button) {
      // With the token flag the signed list is returned; without it, an OK result with the point
      // id is set only when no orders are left pending, otherwise the screen closes with no result
      // set.
      if (tokenEnabled) {
        // 提交签收
        submitResult();
      } else {
        if (pendingAdapter.getData() == null || pendingAdapter.getData().isEmpty()) {
          Intent intent = new Intent();
          intent.putExtra("ext_point_id", site.getPointId());
          setResult(Activity.RESULT_OK, intent);
        }
      }
      finish();
    } else if (view == binding.rightImage) {
      onBackPressed();
    } else if (view == binding.textView3) {
      toggleScanMode();
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    binding = ZxingScanBinding.inflate(getLayoutInflater());
    setContentView(binding.getRoot());
    init();
    readIntentData();
  }

  /**
   * Request code 1 is the sign screen; its "order_id" extra marks that order as signed here.
   */
  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (resultCode == Activity.RESULT_OK) {
      if (requestCode == 1) {
        String selectOrderId = data.getStringExtra("order_id");
        LogUtils.logVerbose("selectOrderId = " + selectOrderId);
        List<OrderInWork> dataList = scannedAdapter.getData();
        markScannedByOrderId(dataList, selectOrderId);
      }
    }
  }

  @Override
  protected void onStart() {
    super.onStart();
    // Camera start and stop, and release in onDestroy, run only while the camera permission is
    // held.
    if (PermissionUtils.hasPermissions(Manifest.permission.CAMERA)) {
      startScanning();
    }
  }

  @Override
  protected void onStop() {
    if (PermissionUtils.hasPermissions(Manifest.permission.CAMERA)) {
      stopScanning();
    }
    super.onStop();
  }

  @Override
  protected void onDestroy() {
    if (PermissionUtils.hasPermissions(Manifest.permission.CAMERA)) {
      binding.scanView.release();
    }
    super.onDestroy();
  }
}
