/*
 * Runs a camera scanning screen for signing off the orders of one waybill point. Once camera
 * permission is granted, it loads the point's orders, fills a pending list and a full receipt
 * list, and starts decoding barcodes or QR codes. Each decoded id, or an id typed in the
 * receipt-photo dialog, is matched against the full list, and a match in status 90 leads to a
 * photo dialog, a delivery-type choice for lazada-source orders, or a direct sign upload.
 * Successful uploads update the order in place, reorder the lists and recount. Most paths that end
 * a scan attempt post restartScanTask so decoding resumes after 1000 ms, while orderImagesByType,
 * deliveryTypeByOrderId and pendingDeliveryType carry data between the dialogs and the uploads.
 */
package com.sytavio.driver.components.workbench.lazada;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.amap.api.location.AMapLocation;
import com.sytavio.android.net.ResponseException;
import com.sytavio.driver.R;
import com.sytavio.driver.common.bean.BaseBean;
import com.sytavio.driver.common.bean.ListData;
import com.sytavio.driver.components.common.ui.PickPhotoActivity;
import com.sytavio.driver.components.workbench.bean.OrderImage;
import com.sytavio.driver.components.workbench.bean.OrderInWork;
import com.sytavio.driver.components.workbench.bean.Work;
import com.sytavio.driver.components.workbench.order.bean.UploadOrder;
import com.sytavio.driver.components.workbench.view.AddReceiptPicView;
import com.sytavio.driver.service.LocationService;
import com.sytavio.zxing.core.BarcodeType;
import com.sytavio.zxing.core.ScanView;

import app.workbench.list.OrderActionAdapter;
import app.workbench.list.SearchableOrderAdapter;

import app.api2.OrderApi;
import app.api2.WaybillApi;

import base.BaseActivity;

import app.binding.ScanBinding;

import app.ui.dialog.MessageDialog;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import network.ApiClient;

import observer.ApiObserver;

import app.cruise.order.OrderUtil;

import app.picker.WorkUtil;

import response.ApiResponse;

import app.util.LogUtils;
import app.util.PermissionUtils;
import app.util.RxLifecycle;
import app.util.BeepVibrator;
import app.util.ToastUtils;

/**
 * Implements ScanView.Delegate, so onScanSuccess, onOpenCameraError and onBrightnessChanged are
 * called by the scan view set up in initViews.
 */
public class SignOrderByScanActivity extends BaseActivity implements
        ScanView.Delegate {
    /**
     * Request codes 1 and 2 route a picked picture into the open sign dialog, and request code 3
     * opens or extends the receipt dialog.
     */
    private static final int REQUEST_CHOOSE_ORDER_PIC = 1;
    private static final int REQUEST_CHOOSE_DELIVERY_PIC = 2;
    private static final int REQUEST_CHOOSE_RECEIPT_PIC = 3;
    private ScanBinding binding;
    /**
     * Both ids are required; readIntentExtras finishes the screen when either is empty, before any
     * loading starts.
     */
    private String waybillId, pointId;
    /**
     * Defaults to 2 when the extra is absent and is passed as the filter status to both adapters.
     * The value 100 makes sign pictures mandatory and sends every matched primary order to the
     * sign dialog.
     */
    private int receiptType;
    /**
     * Read from the extras and replaced with a fresh Work.Options when absent, so it is never null
     * after readIntentExtras returns.
     */
    private Work.Options options;
    /**
     * Plays a sound and vibrates on each scan result; both are enabled in initProgress.
     */
    private BeepVibrator progressHelper;
    /**
     * Holds every loaded order, with receipt-needing signed orders first, so its item count is the
     * total used by refreshCounts and by scan matching.
     */
    private OrderActionAdapter receiptOrderAdapter;
    /**
     * Holds only the orders that were in status 90 at load time, and items are removed as they are
     * signed.
     */
    private OrderActionAdapter pendingOrderAdapter;
    /**
     * Images keyed by image type for the order being handled. handleScanResult creates a new map
     * on each match, the sign dialog fills or replaces it, and both submit methods upload it and
     * copy it back onto the order.
     */
    private Map<Integer, List<OrderImage>> orderImagesByType;
    /**
     * Cleared by its dismiss listener, so a non-null value means the dialog is still showing and
     * addReceiptPicture can place a picked picture in it.
     */
    private MessageDialog signDialog;
    /**
     * Non-null only while the dialog is showing; showReceiptDialog reuses it to append pictures
     * instead of opening a second dialog.
     */
    private MessageDialog receiptDialog;
    /**
     * Posted on the scan view by scheduleScanRestart and removed in onPause, onDestroy and
     * cancelScanner, so no restart fires while paused or after a dialog opens.
     */
    private final Runnable restartScanTask = () -> startScanner();
    /**
     * 1 selects one-dimensional barcodes and 2 selects QR codes; toggleScanMode switches between
     * the two.
     */
    private int scanMode = 1;
    private boolean wasScanning = false; // 后台之前是否启动识别
    /**
     * 是否lazada订单
     */
    private boolean lazadaSource = false;
    /**
     * 订单ID->配送方式
     */
    private final Map<String, Integer> deliveryTypeByOrderId = new HashMap<>();
    /**
     * 等待提交的订单及配送方式
     */
    private Pair<String, Integer> pendingDeliveryType = null;
    /**
     * Counts consecutive failed startScanner attempts and is reset to 0 on the first success.
     */
    private int scanRetryCount = 0;

    /**
     * Passes the ids, receipt type, options and the show-all flag as extras under the keys that
     * readIntentExtras reads back.
     */
    public static void start(Fragment fragment, String waybillId, String pointId, int receiptType, Work.Options options, boolean showAllForReceipt) {
        Intent intent = new Intent(fragment.getContext(), SignOrderByScanActivity.class);
        intent.putExtra("waybillId", waybillId);
        intent.putExtra("point_id", pointId);
        intent.putExtra("receipt_type", receiptType);
        intent.putExtra("options", options);
        intent.putExtra("show_all", showAllForReceipt);
        fragment.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initViews must run before readIntentExtras, because readIntentExtras sets filter status
        // on the adapters and checks a radio button that initViews creates and wires.
        super.onCreate(savedInstanceState);

        binding = ScanBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        initViews();
        readIntentExtras();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks are ignored, and any result that is kept is expected to carry the
        // picture URL in the "data" extra.
        if (resultCode != RESULT_OK) {
            return;
        }
        String url = data.getStringExtra("data");
        // Sign and delivery pictures are only added when the sign dialog is still open; see
        // addReceiptPicture.
        if (requestCode == REQUEST_CHOOSE_ORDER_PIC || requestCode == REQUEST_CHOOSE_DELIVERY_PIC) {
            if (!TextUtils.isEmpty(url)) {
                addReceiptPicture(url, requestCode);
            }
        } else if (requestCode == REQUEST_CHOOSE_RECEIPT_PIC && !TextUtils.isEmpty(url)) {
            // 选择回单图片
            wasScanning = false;
            // wasScanning is cleared first because onResume runs after this result; that way the
            // scanner stays in preview instead of decoding behind the receipt dialog.
            showReceiptDialog(url);
        }
    }

    @Override
    protected void onDestroy() {
        // The scanner is only opened after camera permission, so release is skipped without it.
        if (PermissionUtils.isGranted(Manifest.permission.CAMERA)) {
            binding.scanView.removeCallbacks(restartScanTask);
            binding.scanView.release();
        }
        binding = null;
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Decoding resumes only if it was running at pause time; otherwise the preview shows with
        // the scan rectangle hidden.
        if (PermissionUtils.isGranted(Manifest.permission.CAMERA)) {
            if (wasScanning) {
                startScanner();
            } else {
                stopScanner();
            }
        }
    }

    @Override
    protected void onPause() {
        if (PermissionUtils.isGranted(Manifest.permission.CAMERA)) {
            binding.scanView.removeCallbacks(restartScanTask);
            // Decoding state must be read before suspendScanner stops the camera, or onResume
            // would always see it as stopped.
            wasScanning = binding.scanView.isDecoding();
            suspendScanner();
        }
        super.onPause();
    }

    @Override
    public void onCameraPermissionGranted() {
        // Shows a preview without decoding; decoding starts in onOrdersLoaded, so no scan arrives
        // before there is a list to match against.
        stopScanner();
        loadOrdersInWork();
    }

    private void loadOrdersInWork() {
        // Fetches the point's orders off the main thread and delivers them on it, bound to this
        // activity's lifecycle. A failure shows a non-cancellable dialog whose buttons either call
        // this method again or finish the screen.
        ApiClient.create(WaybillApi.class)
                .getOrdersByPointId(waybillId, pointId)
                .compose(RxLifecycle.ioToMain())
                .as(RxLifecycle.bindLifecycle(this))
                .subscribe(new ApiObserver<ListData<OrderInWork>>(this) {
                    @Override
                    protected void onFailure(ResponseException e) {
                        new MessageDialog.Builder(SignOrderByScanActivity.this)
                                .setTitle(R.string.load_failed)
                                .setMessage(e.getMsg())
                                .setNegativeButton(R.string.cancel, this::finishPage)
                                .setPositiveButton(R.string.load_again, this::retryLoad)
                                .setCancelable(false)
                                .show();
                    }

                    private void retryLoad(DialogInterface dialog, int which) {
                        loadOrdersInWork();
                    }

                    private void finishPage(DialogInterface dialog, int which) {
                        SignOrderByScanActivity.this.finish();
                    }

                    @Override
                    protected void onSuccess(ApiResponse<ListData<OrderInWork>> resp) {
                        // The list may be null or empty; onOrdersLoaded then shows empty lists but
                        // still starts the scanner.
                        onOrdersLoaded(resp.getData().getList());
                    }
                });
    }


    @Override
    public void onOpenCameraError() {
        LogUtils.error("打开相机出错");
    }

    @Override
    public void onScanSuccess(String result) {
        LogUtils.debug("result:" + result);
        // Beeps and vibrates, stops decoding and drops any pending restart, then matches the code
        // with no receipt pictures.
        dismissProgress();
        cancelScanner();
        handleScanResult(result, null);
    }


    /**
     * Sorts the loaded orders into lists. A status 90 order goes to the pending list and also into
     * the full list, non-100 orders go to the tail, and signed primary orders that need a receipt
     * but have no type 40 image go to the front. For example, A(90), B(100, needs a receipt, no
     * image) and C(100, has an image) give pending [A] and full [B, A, C].
     */
    private void onOrdersLoaded(List<OrderInWork> orders) {
        final List<OrderInWork> pendingOrders = new ArrayList<>();
        final List<OrderInWork> receiptOrders = new ArrayList<>();
        final List<OrderInWork> otherOrders = new ArrayList<>();
        if (orders != null && !orders.isEmpty()) {
            // 任务类型
            int source = orders.get(0).getSource();
            // Only the first order's source decides whether the whole point is treated as lazada.
            this.lazadaSource = source == 540 || source == 550;
            for (OrderInWork order : orders) {
                if (order.getStatus() == 90) {
                    pendingOrders.add(order);
                }
                if (order.getStatus() != 100) {
                    otherOrders.add(order);
                    continue;
                }
                if (order.isPrimaryOrder() && order.isNeedReceipt() && WorkUtil
                        .getImageUrlsByType(order.getOrderImages(),
                                40).isEmpty()) {
                    // 一单一回单
                    receiptOrders.add(order);
                } else {
                    otherOrders.add(order);
                }
                // Records the delivery type of already-signed lazada orders once per primary order
                // id, with the first order seen winning. Later scans of those orders skip the
                // delivery-type dialog.
                if (lazadaSource && order.getStatus() == 100 && !deliveryTypeByOrderId
                        .containsKey(order.getPrimaryOrderId())) {
                    deliveryTypeByOrderId.put(order.getPrimaryOrderId(), order.getDeliveryType());
                }
            }
        }
        // 前边为需要回单的订单，后边为其它的订单
        receiptOrders.addAll(otherOrders);
        // The receipt adapter gets the combined list, so its count is the total number of orders.
        receiptOrderAdapter.setData(receiptOrders);
        pendingOrderAdapter.setData(pendingOrders);
        refreshCounts();
        // Decoding starts only after both lists are filled.
        startScanner();
    }

    private void initViews() {
        this.binding.textFifth.setText(R.string.scan_sign);
        this.binding.imageSecond.setOnClickListener(this::onBackClick);
        this.binding.textFourth.setOnClickListener(this::onScanModeClick);
        this.binding.imageFirst.setOnClickListener(this::toggleFlash);
        this.binding.textFirst.setOnClickListener(this::onAddReceiptClick);
        this.binding.button.setOnClickListener(this::onCloseClick);
        this.binding.button.setEnabled(true);
        this.binding.radioGroupSecond.setOnCheckedChangeListener(this::onScanTypeChanged);
        // The pending list's primary action only stops decoding, while the full list's secondary
        // action opens the sign dialog for that order.
        this.pendingOrderAdapter = new OrderActionAdapter(this, false);
        this.pendingOrderAdapter.setPrimaryListener(this::onOrderSelected);
        this.binding.recyclerSecond.setAdapter(pendingOrderAdapter);
        this.receiptOrderAdapter = new OrderActionAdapter(this, true);
        this.receiptOrderAdapter.setSecondaryListener(this::showSignDialog);
        this.binding.recyclerFirst.setAdapter(receiptOrderAdapter);
        this.binding.scanView.setDelegate(this);
        initProgress();
    }

    private void readIntentExtras() {
        final Intent intent = getIntent();
        waybillId = intent.getStringExtra("waybillId");
        pointId = intent.getStringExtra("point_id");
        // When the extra is absent the receipt type defaults to 2, which is not 100, so sign
        // pictures are not mandatory.
        receiptType = intent.getIntExtra("receipt_type", 2);
        options = (Work.Options) intent.getSerializableExtra("options");
        boolean showAll = intent.getBooleanExtra("show_all", false);
        if (TextUtils.isEmpty(waybillId) || TextUtils.isEmpty(pointId)) {
            ToastUtils.showLongRes(R.string.illegal_params);
            finish();
            return;
        }
        if (options == null) {
            options = new Work.Options();
        }
        receiptOrderAdapter.setFilterStatus(receiptType);
        pendingOrderAdapter.setFilterStatus(receiptType);
        if (showAll) {
            // Checking radio_first fires onScanTypeChanged, which shows the full list instead of
            // the pending list.
            this.binding.radioGroupSecond.check(R.id.radio_first);
        }
        // Every visit starts in one-dimensional barcode mode.
        setScanMode(1);
        // Camera permission is requested last, after every field the loaders read has been set.
        requestCameraPermission(this);
    }

    private void initProgress() {
        progressHelper = new BeepVibrator(this);
        progressHelper.setSoundEnabled(true);
        progressHelper.setVibrateEnabled(true);
    }

    private void dismissProgress() {
        // Plays the sound and vibration configured in initProgress.
        progressHelper.notifyScanResult();
    }

    private void refreshCounts() {
        // With 10 orders in the full list and 3 in the pending list, the done text is built from
        // (10, 7) and the tab label from (7, 10), so the second number counts orders no longer
        // pending. Html.fromHtml renders any markup in the string.
        int totalCount = receiptOrderAdapter.getItemCount();
        int completedCount = pendingOrderAdapter.getItemCount();
        binding.textThird.setText(Html
                .fromHtml(getString(R.string.scan_sign_done, totalCount, totalCount - completedCount)));
        binding.radioFirst.setText(getString(R.string.scan_sign_tip, totalCount - completedCount, totalCount));
    }

    private void setScanMode(int mode) {
        scanMode = mode;
        // The button text offers the other mode. Values other than 1 and 2 only update scanMode.
        switch (mode) {
            case 1:
                binding.scanView.setBarcodeType(BarcodeType.ONE_DIMENSION, null);
                binding.scanView.useBarcodeStyle();
                binding.textFourth.setText(R.string.scan_qr);
                binding.textSecond.setText(R.string.scan_hint);
                break;
            case 2:
                binding.scanView.setBarcodeType(BarcodeType.TWO_DIMENSION, null);
                binding.scanView.useQrCodeStyle();
                binding.textFourth.setText(R.string.scan_barcode);
                binding.textSecond.setText(R.string.qr_hint);
                break;
        }
    }

    private void showScanModeDialog() {
        // The title describes the switch away from the current mode, and OK applies it through
        // toggleScanMode.
        new MessageDialog.Builder(this).setIcon(R.drawable.ic_switch).setTitleRes(
                scanMode == 1 ? R.string.qr_to_barcode : R.string.barcode_to_qr)
                .setPositiveButton(R.string.ok, this::toggleScanMode).setNegativeButton(R.string.cancel, null).show();
    }

    private void toggleFlash(View view) {
        try {
            // The view's selected state tracks the flashlight. It changes only after the camera
            // call returns, so a failed open is logged and leaves the button unselected.
            if (view.isSelected()) {
                binding.scanView.closeFlashlight();
                view.setSelected(false);
            } else {
                binding.scanView.openFlashlight();
                view.setSelected(true);
            }
        } catch (RuntimeException e) {
            LogUtils.exception(e);
        }
    }

    /**
     * Matches a scanned or typed id against the full list and reports why a match can't be signed.
     * Only a status 90 match goes on; for the rest, status 100 outranks 110, then 140, then a
     * generic not-found message. A matched order returns early and leaves the restart to the
     * dialog or upload it leads to.
     */
    private void handleScanResult(String thirdPartyOrderId, List<String> receiptUrls) {
        // 匹配到的条码列表
        final List<OrderInWork> matchedOrders = OrderUtil.filterByLogicalId(receiptOrderAdapter.getData(), thirdPartyOrderId);
        if (matchedOrders.isEmpty()) {
            ToastUtils.show(getString(R.string.order_not_found, thirdPartyOrderId));
        } else {
            OrderInWork order;
            if ((order = OrderUtil.findByLogicalStatus(matchedOrders, 90)) == null) {
                // 已签收
                if (OrderUtil.findByLogicalStatus(matchedOrders, 100) != null) {
                    ToastUtils.show(getString(R.string.order_signed, thirdPartyOrderId));
                } else if (OrderUtil.findByLogicalStatus(matchedOrders, 110) != null) {
                    ToastUtils.show(getString(R.string.order_not_assigned, thirdPartyOrderId));
                } else if (OrderUtil.findByLogicalStatus(matchedOrders, 140)
                        != null) {
                    ToastUtils.show(getString(R.string.order_cannot_sign, thirdPartyOrderId));
                } else {
                    ToastUtils.show(getString(R.string.order_item_not_found, thirdPartyOrderId));
                }
            } else {
                // 匹配成功
                orderImagesByType = new HashMap<>();
                if (receiptUrls != null) {
                    // Pictures from the receipt dialog are stored as type 50, which makes
                    // submitSignOrder set identification type 1.
                    WorkUtil.putImages(orderImagesByType, 50, receiptUrls);
                }
                // A lazada order with no recorded delivery type must pick one before it can be
                // signed.
                if (lazadaSource && !deliveryTypeByOrderId.containsKey(order.getPrimaryOrderId())) {
                    showForwardChoiceDialog(order);
                } else {
                    handleMatchedOrder(order);
                }
                return;
            }
        }
        // Reached only when nothing could be signed; scanning resumes after one second.
        scheduleScanRestart(1000);
    }

    private void scheduleScanRestart(int delay) {
        // Removing the task first keeps at most one restart pending.
        binding.scanView.removeCallbacks(restartScanTask);
        binding.scanView.postDelayed(restartScanTask, delay);
    }

    /**
     * Opens the camera and decodes, retrying twice on failure: count 0 and count 1 each schedule a
     * retry, and the third failure shows a toast and stops retrying until something else calls
     * this again. These synchronized scanner methods share the activity's lock.
     */
    private synchronized void startScanner() {
        try {
            binding.scanView.openCamera();
            binding.scanView.startDecoding();
            scanRetryCount = 0;
        } catch (RuntimeException e) {
            if (scanRetryCount < 2) {
                scheduleScanRestart(1000);
            } else {
                ToastUtils.showRes(R.string.scanner_not_available);
            }
            scanRetryCount++;
        }
    }

    private synchronized void suspendScanner() {
        // Stops the camera entirely, so startScanner must reopen it.
        binding.scanView.stopCamera();
    }

    private synchronized void cancelScanner() {
        try {
            // Stops decoding and drops any pending restart but keeps the camera open. Failures are
            // only logged, so callers always continue into their dialogs.
            binding.scanView.removeCallbacks(restartScanTask);
            binding.scanView.stopDecoding();
        } catch (Exception e) {
            LogUtils.exception(e);
        }
    }

    private synchronized void stopScanner() {
        // Keeps the preview running with no decoding and no scan rectangle.
        binding.scanView.startPreview();
        binding.scanView.hideScanRect();
    }

    private void handleMatchedOrder(OrderInWork order) {
        // 是否显示回单操作
        boolean showReceipt = receiptType == 100;
        // 子条码不显示回单
        if (order.isPrimaryOrder() && (showReceipt || order.isNeedReceipt())) {
            showSignDialog(order);
        } else {
            submitSignOrder(order);
        }
    }

    /**
     * 提交回单照片
     */
    private void submitReceiptOnly(OrderInWork order) {
        // Reached from the sign dialog for orders already in status 100. It uploads only the new
        // images, then updates and reorders the full list.
        UploadOrder uploadOrder = new UploadOrder();
        uploadOrder.setWaybillId(waybillId);
        uploadOrder.setPointId(pointId);
        uploadOrder.setOrderId(order.getOrderId());
        uploadOrder.setThirdPartyId(order.getThirdPartyId());
        uploadOrder.setOrderImages(orderImagesByType);
        //是否原回单照片为空
        boolean noReceiptImage = WorkUtil.getImageUrlsByType(order.getOrderImages(), 40)
                .isEmpty();
        List<OrderImage> receiptPics = orderImagesByType.get(40);
        boolean receiptPicEmpty = receiptPics == null || receiptPics.isEmpty();
        ApiClient.create(OrderApi.class).uploadReceipt(uploadOrder).compose(RxLifecycle.ioToMain())
                .as(RxLifecycle.bindLifecycle(this))
                .subscribe(new ApiObserver<BaseBean>(SignOrderByScanActivity.this) {
                    @Override
                    protected void onSuccess(ApiResponse<BaseBean> resp) {
                        // 更新订单图片
                        order.setOrderImages(WorkUtil.flattenImages(orderImagesByType));
                        if (order.isPrimaryOrder() && order.isNeedReceipt()) {
                            if (noReceiptImage && !receiptPicEmpty) {
                                // 无回单照片且回单照片不为空，移到第一个无回单的订单前面
                                List<OrderInWork> orders = new ArrayList<>(
                                        receiptOrderAdapter.getData());
                                orders.remove(order);
                                int index = orders.size();
                                for (int i = 0; i < orders.size(); ++i) {
                                    OrderInWork item = orders.get(i);
                                    if (!item.isPrimaryOrder() || !item.isNeedReceipt()) {
                                        index = i;
                                        break;
                                    }
                                }
                                orders.add(index, order);
                                receiptOrderAdapter.setData(orders);
                            } else {
                                receiptOrderAdapter.notifyDataSetChanged();
                            }
                        } else {
                            receiptOrderAdapter.notifyDataSetChanged();
                        }
                        ToastUtils.showRes(R.string.manage_receipt_picture_success);
                    }

                    @Override
                    protected void onFinish() {
                        super.onFinish();
                        // Scanning resumes one second after the request ends.
                        scheduleScanRestart(1000);
                    }
                });
    }

    /**
     * 提交签收并回单
     */
    private void submitSignOrder(OrderInWork order) {
        // Signing needs the last known location; without one, nothing is uploaded and scanning
        // resumes.
        AMapLocation loc = LocationService.getLastLocation();
        if (loc == null) {
            ToastUtils.showRes(R.string.no_location);
            scheduleScanRestart(1000);
            return;
        }
        UploadOrder uploadOrder = new UploadOrder();
        uploadOrder.setWaybillId(waybillId);
        uploadOrder.setPointId(pointId);
        uploadOrder.setOrderId(order.getOrderId());
        uploadOrder.setThirdPartyId(order.getThirdPartyId());
        uploadOrder.setOrderImages(orderImagesByType);
        List<OrderImage> feedbackImages = orderImagesByType.get(50);
        if (feedbackImages != null && !feedbackImages.isEmpty()) {
            uploadOrder.setIdentificationType(1);
        }
        // Locale.US with grouping off guarantees a dot separator and no thousands separators, and
        // up to 10 fraction digits are kept, so 113.98765 is sent as "113.98765" rather than in a
        // locale form such as "113,98765".
        NumberFormat nf = NumberFormat.getInstance(Locale.US);
        nf.setGroupingUsed(false);
        nf.setMaximumFractionDigits(10);
        uploadOrder.setLongitude(nf.format(loc.getLongitude()));
        uploadOrder.setLatitude(nf.format(loc.getLatitude()));
        // A recorded delivery type wins. Otherwise the type chosen in the dialog is used, but only
        // if it belongs to this order's primary id.
        if (lazadaSource) {
            String primaryOrderId = order.getPrimaryOrderId();
            if (deliveryTypeByOrderId.containsKey(primaryOrderId)) {
                uploadOrder.setDeliveryType(deliveryTypeByOrderId.get(primaryOrderId));
            } else if (pendingDeliveryType != null && TextUtils
                    .equals(pendingDeliveryType.first, primaryOrderId)) {
                uploadOrder.setDeliveryType(pendingDeliveryType.second);
            }
        }
        ApiClient.create(OrderApi.class).uploadOrder(uploadOrder).compose(RxLifecycle.ioToMain())
                .as(RxLifecycle.bindLifecycle(this))
                .subscribe(new ApiObserver<BaseBean>(SignOrderByScanActivity.this) {
                    @Override
                    protected void onSuccess(ApiResponse<BaseBean> resp) {
                        // The chosen type is recorded only after a successful upload, so after a
                        // failure it stays pending and a later choice replaces it.
                        if (lazadaSource && pendingDeliveryType != null && TextUtils
                                .equals(pendingDeliveryType.first, order
                                        .getPrimaryOrderId())) {
                            deliveryTypeByOrderId.put(pendingDeliveryType.first, pendingDeliveryType.second);
                            pendingDeliveryType = null;
                        }
                        // 更新签收状态
                        order.setStatus(100);
                        // 更新订单图片
                        order.setOrderImages(WorkUtil.flattenImages(orderImagesByType));
                        // Once signed, the order leaves the pending list. If it still needs a
                        // receipt picture it moves to the top of the full list; otherwise that
                        // list is only redrawn.
                        pendingOrderAdapter.removeItem(order);
                        // 如果需要回单，移到列表最前
                        if (order.isPrimaryOrder() && order.isNeedReceipt() &&
                                WorkUtil.getImageUrlsByType(order.getOrderImages(), 40)
                                        .isEmpty()) {
                            List<OrderInWork> orders = new ArrayList<>(receiptOrderAdapter.getData());
                            orders.remove(order);
                            orders.add(0, order);
                            receiptOrderAdapter.setData(orders);
                        } else {
                            receiptOrderAdapter.notifyDataSetChanged();
                        }
                        // Recounts after the pending list shrinks, so the remaining count in both
                        // texts drops by one.
                        refreshCounts();
                        ToastUtils.show(getString(R.string.order_signed_done, order.getThirdPartyId()));
                    }

                    @Override
                    protected void onFinish() {
                        super.onFinish();
                        scheduleScanRestart(1000);
                    }
                });
    }

    /**
     * 切换扫码模式
     */
    private void toggleScanMode(DialogInterface dialog, int which) {
        // Any value other than 1 or 2 is left unchanged.
        if (scanMode == 1) {
            setScanMode(2);
        } else if (scanMode == 2) {
            setScanMode(1);
        }
    }

    /**
     * 处理点击返回按钮
     */
    private void onBackClick(View view) {
        onBackPressed();
    }

    /**
     * 处理点击切换扫码模式按钮
     */
    private void onScanModeClick(View view) {
        showScanModeDialog();
    }

    /**
     * 处理点击添加回单图片按钮
     */
    private void onAddReceiptClick(View view) {
        // Closes any receipt dialog already showing, so the next picked picture starts a fresh
        // dialog.
        if (receiptDialog != null) {
            receiptDialog.dismiss();
            receiptDialog = null;
        }
        pickReceiptPhoto();
    }

    /**
     * 处理点击关闭按钮
     */
    private void onCloseClick(View view) {
        finish();
    }

    /**
     * 处理切换订单列表
     */
    private void onScanTypeChanged(RadioGroup group, int checkedId) {
        // radioThird shows the pending list and radioFirst shows the full list; any other id
        // leaves both unchanged.
        View checkedButton = findViewById(checkedId);
        if (checkedButton == binding.radioThird) {
            binding.recyclerSecond.setVisibility(View.VISIBLE);
            binding.recyclerFirst.setVisibility(View.GONE);
        } else if (checkedButton == binding.radioFirst) {
            binding.recyclerSecond.setVisibility(View.GONE);
            binding.recyclerFirst.setVisibility(View.VISIBLE);
        }
    }

    private void onOrderSelected(OrderInWork order) {
        // Only stops decoding; no restart is scheduled here.
        cancelScanner();
    }

    /**
     * 选择回单图片
     */
    private void pickReceiptPhoto() {
        // Asks for one compressed, uploaded picture under request code 3. The result opens the
        // receipt dialog, or adds to it when this is called from the dialog's add button.
        String title = getString(R.string.choose_receipt_img, waybillId, pointId);
        PickPhotoActivity.start(this, new PickPhotoActivity.Options.Builder()
                .setType("receipt").setTitle(title)
                .setMaxCount(1).setCompress(true).setUpload(true).build(), REQUEST_CHOOSE_RECEIPT_PIC);
        ToastUtils.showRes(R.string.add_receipt_tips);
    }

    private void clearReceiptDialog(DialogInterface dialog) {
        receiptDialog = null;
    }

    /**
     * Lets the driver attach receipt pictures and type an order id, then treats the id like a scan
     * with those pictures. The first picture creates the dialog and later ones are appended to it.
     * Confirm keeps the dialog open until an id and at least one picture are given.
     */
    private void showReceiptDialog(String picFile) {
        if (receiptDialog == null) {
            final View view = LayoutInflater.from(this).inflate(R.layout.dialog_add_receipt, null);
            AutoCompleteTextView thirdPartyIdView = view.findViewById(R.id.third_party_id);
            AddReceiptPicView pictureView = view.findViewById(R.id.pic_list);
            // 订单提示
            thirdPartyIdView.setAdapter(new SearchableOrderAdapter(this, pendingOrderAdapter.getData()));
            pictureView.addPicture(picFile);
            pictureView.setEditable(true, true);
            pictureView.getAdapter().setOnAddClickListener(this::pickReceiptPhoto);
            MessageDialog.Builder builder = new MessageDialog.Builder(this);
            builder.setView(view).setCanceledOnTouchOutside(false).setCancelable(false).setOnDismissListener(this::clearReceiptDialog)
                    .setNegativeButton(R.string.cancel, this::dismissReceiptAndRestart).setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            String thirdPartyOrderId = thirdPartyIdView.getText().toString().trim();
                            if (TextUtils.isEmpty(thirdPartyOrderId)) {
                                ToastUtils.showRes(R.string.no_third_party_id);
                                return;
                            }
                            List<String> receiptUrls = ((AddReceiptPicView) view
                                    .findViewById(R.id.pic_list)).getPicUrlList();
                            if (receiptUrls.isEmpty()) {
                                ToastUtils.showRes(R.string.pic_required);
                                return;
                            }
                            dialog.dismiss();
                            handleScanResult(thirdPartyOrderId, receiptUrls);
                        }
                    });
            receiptDialog = builder.show();
        } else {
            AddReceiptPicView pictureView = receiptDialog.findViewById(R.id.pic_list);
            pictureView.addPicture(picFile);
        }
    }

    private void dismissReceiptAndRestart(DialogInterface dialog, int which) {
        // Scanning resumes one second after the user cancels.
        dialog.dismiss();
        scheduleScanRestart(1000);
    }

    private void clearSignDialog(DialogInterface dialog) {
        signDialog = null;
    }

    /**
     * 显示签收+回单对话框
     */
    private void showSignDialog(OrderInWork order) {
        // The dialog can also open from the list, so decoding is stopped here as well.
        cancelScanner();
        final boolean needSignPic;
        final boolean needCapture = order.getStatus() == 100;
        final View view = LayoutInflater.from(this).inflate(R.layout.dialog_upload_picture, null);
        final AddReceiptPicView signPictureView = view.findViewById(R.id.sign_pictures);
        final AddReceiptPicView receiptPictureView = view.findViewById(R.id.receipt_pictures);
        signPictureView.setEditable(true, true);
        signPictureView.getAdapter().setOnAddClickListener(this::pickOrderReceiptPhoto);
        receiptPictureView.setEditable(true, true);
        receiptPictureView.getAdapter().setOnAddClickListener(this::pickDeliveryPhoto);
        List<OrderImage> images = order.getOrderImages();
        if (images != null && !images.isEmpty()) {
            signPictureView
                    .showImages(WorkUtil.getImageUrlsByType(images, 10));
            receiptPictureView
                    .showImages(WorkUtil.getImageUrlsByType(images, 40));
        }
        // A receipt type of 100 makes at least one sign picture mandatory, and confirm returns
        // without dismissing until one is given.
        needSignPic = receiptType == 100;
        view.findViewById(R.id.order_title).setVisibility(needSignPic ? View.VISIBLE : View.GONE);
        view.findViewById(R.id.receipt_title)
                .setVisibility(order.isNeedReceipt() ? View.VISIBLE : View.GONE);
        MessageDialog.Builder builder = new MessageDialog.Builder(this);
        builder.setView(view).setCanceledOnTouchOutside(false).setCancelable(false).setOnDismissListener(this::clearSignDialog)
                .setNegativeButton(R.string.cancel, this::dismissAndRestartScan).setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                List<String> signPics = signPictureView.getPicUrlList();
                List<String> receiptPics = receiptPictureView.getPicUrlList();
                if (needSignPic && signPics.isEmpty()) {
                    ToastUtils.showRes(R.string.pic_at_least_one);
                    return;
                }
                dialog.dismiss();
                // Already-signed orders start from an empty map, so only the pictures in this
                // dialog are uploaded.
                if (needCapture) {
                    orderImagesByType = new HashMap<>();
                }
                if (needSignPic) {
                    WorkUtil.putImages(orderImagesByType,
                            10, signPics);
                }
                if (order.isNeedReceipt()) {
                    WorkUtil.putImages(orderImagesByType,
                            40, receiptPics);
                }
                if (needCapture) {
                    submitReceiptOnly(order);
                } else {
                    submitSignOrder(order);
                }
            }
        });
        signDialog = builder.show();
    }

    private void dismissAndRestartScan(DialogInterface dialog, int which) {
        // Scanning resumes one second after the user cancels.
        dialog.dismiss();
        scheduleScanRestart(1000);
    }

    /**
     * 选择签收图片
     */
    private void pickOrderReceiptPhoto() {
        pickReceiptPhotoFor(REQUEST_CHOOSE_ORDER_PIC);
    }

    /**
     * 选择回单图片
     */
    private void pickDeliveryPhoto() {
        pickReceiptPhotoFor(REQUEST_CHOOSE_DELIVERY_PIC);
    }

    /**
     * The request code decides which picture view in the sign dialog receives the result.
     */
    private void pickReceiptPhotoFor(int requestCode) {
        String title = getString(R.string.choose_receipt_img, waybillId, pointId);
        PickPhotoActivity
                .start(this, new PickPhotoActivity.Options.Builder().setType("receipt").setTitle(title)
                        .setMaxCount(1).setCompress(true).setUpload(true).build(), requestCode);
    }

    private void addReceiptPicture(String picFile, int type) {
        // A picture arriving after the sign dialog has closed is dropped.
        if (signDialog == null) {
            return;
        }
        int viewId = type == REQUEST_CHOOSE_ORDER_PIC ? R.id.sign_pictures : R.id.receipt_pictures;
        ((AddReceiptPicView) signDialog.findViewById(viewId)).addPicture(picFile);
    }

    /**
     * 显示lazada订单的选择配送方式弹窗，及提交配送方式
     */
    private void showForwardChoiceDialog(final OrderInWork order) {
        cancelScanner();
        final View view = LayoutInflater.from(this).inflate(R.layout.dialog_forward_choice, null);
        //取消时，恢复扫描仪
        final MessageDialog dialog = new MessageDialog.Builder(SignOrderByScanActivity.this).setView(view).setCanceledOnTouchOutside(false)
                .setOnCancelListener(this::onForwardDialogCancel).show();
        final RadioGroup group = view.findViewById(R.id.radio_group);
        final ImageView close = view.findViewById(R.id.close);
        final RadioButton forward = view.findViewById(R.id.forward_choice_1);
        final TextView hint = view.findViewById(R.id.hint_1);
        if (order.getNeedForward() == 1) {
            forward.setEnabled(false);
            hint.setVisibility(View.VISIBLE);
        }
        // Any check, including the first one, ends the dialog, so there is no separate confirm
        // step.
        group.setOnCheckedChangeListener((group1, checkedId) -> onForwardOptionChecked(dialog, order, group1, checkedId));
        close.setOnClickListener(v -> onForwardCloseClick(dialog, v));
    }

    /**
     * 选择lazada配送方式的弹窗关闭，恢复扫描仪
     */
    private void onForwardDialogCancel(DialogInterface dialog) {
        scheduleScanRestart(1000);
    }

    /**
     * 处理lazada订单的选择配送方式弹窗中关闭按钮的点击，恢复扫描仪
     */
    private void onForwardCloseClick(MessageDialog dialog, View v) {
        dialog.dismiss();
        scheduleScanRestart(1000);
    }

    /**
     * 处理选择lazada配送方式事件，弹窗关闭
     */
    private void onForwardOptionChecked(MessageDialog dialog, OrderInWork order, RadioGroup group, int checkedId) {
        dialog.dismiss();
        // The first radio button maps to 1, and any other button maps to 2.
        int deliveryType = checkedId == R.id.forward_choice_1 ? 1 : 2;
        // Stored per primary order id; submitSignOrder uses it only for the same primary id and
        // records it permanently after a successful upload.
        pendingDeliveryType = new Pair<>(order.getPrimaryOrderId(), deliveryType);
        handleMatchedOrder(order);
    }

    /**
     * Brightness changes are ignored.
     */
    @Override
    public void onBrightnessChanged(boolean isDark) {
    }
}
