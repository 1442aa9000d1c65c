/*
 * Drives a camera screen that signs off the orders of one waybill point by scanning their codes.
 * onCreate builds the views and both list adapters, then readIntent validates the extras and waits
 * for camera permission; onPermissionGranted opens the preview and loads the point's orders, and
 * onOrdersLoaded fills the lists and starts decoding. Each decoded or typed order number goes
 * through handleScanResult: a status-90 match may pass through the delivery-type dialog and the
 * receipt photo dialog before uploadSign, and any other outcome shows a toast. Every path stops
 * decoding first and restarts it through scheduleScan about 1000 ms later. The order being handled
 * shares orderImagesByType, pendingDeliveryType and the two dialog references with these
 * callbacks.
 */
package com.sytavio.driver.components.workbench.cruise;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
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

import app.workbench.list.OrderActionAdapter;
import app.workbench.list.SearchableOrderAdapter;
import app.api2.OrderApi;
import app.api2.WaybillApi;
import base.BaseActivity;
import app.binding.ScanBinding;
import app.picker.WorkUtil;
import network.ApiClient;
import observer.ApiObserver;
import app.cruise.order.OrderUtil;
import response.ApiResponse;
import app.ui.dialog.MessageDialog;
import app.util.BeepVibrator;
import app.util.LogUtils;
import app.util.PermissionUtils;
import app.util.RxLifecycle;
import app.util.ToastUtils;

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
import com.sytavio.zxing.core.CaptureView;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 扫码签收订单界面
 * 扫描订单条码完成签收
 * 支持通过照片手动识别订单、上传回单照片、选择送货方式等功能
 */
public class SignOrderByScanActivity extends BaseActivity implements CaptureView.Delegate {
    
    // 扫描模式常量：一维码扫描
    private static final int MODE_ONE = 1;
    // 扫描模式常量：二维码扫描  
    private static final int MODE_TWO = 2;

    // 订单状态：待签收
    private static final int SCAN_RESULT_SIGN = 90;
    // 订单状态：已签收（签收成功后置为此状态）
    private static final int SCAN_RESULT_LOSS = 100;
    // 订单状态值 110
    private static final int SCAN_RESULT_CANCEL = 110;
    // 订单状态值 140
    private static final int SCAN_RESULT_SIGN_ALREADY = 140;

    // 照片类型：主单回单照片
    private static final int PHOTO_TYPE_WHB = 10;
    // 照片类型：回单照片
    private static final int PHOTO_TYPE_RECEIPT = 40;
    // 照片类型：用于识别订单的照片
    private static final int PHOTO_TYPE_IDENTITY = 50;

    // 请求码：选择主单回单照片
    private static final int PICK_PHOTO_1 = 1;
    // 请求码：选择回单照片
    private static final int PICK_PHOTO_2 = 2;
    // 请求码：选择用于手动识别订单的照片
    private static final int REQUEST_MANUAL_INPUT = 3;

    // 扫描界面绑定对象
    private ScanBinding binding;

    // 运单ID
    private String waybillId;
    // 站点ID
    private String pointId;
    // 回单类型：100时需要上传主单回单照片
    private int receiptType;
    // 运单设置选项
    private Work.Options options;

    // 扫码提示音与震动
    private BeepVibrator loader;

    // 全部订单列表的适配器
    private OrderActionAdapter signedAdapter;
    // 待签收订单列表的适配器
    private OrderActionAdapter pendingAdapter;

    // 当前扫描模式（一维码或二维码）
    private int scanMode = MODE_ONE;

    // 暂停前相机是否处于扫码状态
    private boolean cameraWasRunning = false;

    // 是否需要选择送货方式（订单来源为540或550时）
    private boolean deliveryTypeEnabled = false;
    // 送货方式映射：主单ID -> 送货类型
    private final Map<String, Integer> deliveryTypes = new HashMap<>();
    // 待提交的送货方式：(主单ID, 送货类型)
    private Pair<String, Integer> pendingDeliveryType = null;

    // 待上传的订单照片：照片类型 -> 图片列表
    private Map<Integer, List<OrderImage>> orderImagesByType;

    // 恢复扫描任务
    private final Runnable resumeTask = this::startScanning;

    // 扫描失败重试次数
    private int retryCount = 0;

    /**
     * 切换扫描模式（一维码 <-> 二维码）
     * @param which 对话框按钮索引
     */
    private void toggleScanMode(DialogInterface dialog, int which) {
        // Only MODE_ONE and MODE_TWO are handled, so any other stored value is left as it is.
        // setScanMode updates both the decoder and the labels, so the field and the UI stay in
        // step.
        switch (scanMode) {
            case MODE_ONE:
                setScanMode(MODE_TWO);
                break;
            case MODE_TWO:
                setScanMode(MODE_ONE);
                break;
        }
    }

    /**
     * 加载站点的订单列表
     * 通过waybillId和pointId获取该站点下的所有订单
     */
    private void loadOrders() {
        // A success hands the list to onOrdersLoaded, which also starts decoding, so the camera
        // stays in preview only until the first load succeeds.
        ApiClient.create(WaybillApi.class)
                .getOrdersByPointId(waybillId, pointId)
                .compose(RxLifecycle.applySchedulers())
                .as(RxLifecycle.bindLifecycle(this))
                .subscribe(new ApiObserver<ListData<OrderInWork>>(this) {
                    @Override
                    protected void onSuccess(ApiResponse<ListData<OrderInWork>> response) {
                        // onOrdersLoaded accepts a null or empty list and then shows empty lists
                        // with zero counts.
                        onOrdersLoaded(response.getData().getList());
                    }

                    // The dialog cannot be cancelled, so the user has to choose between leaving
                    // the screen and loading again. Decoding never starts until a load succeeds.
                    @Override
                    protected void onError(ResponseException e) {
                        // 显示加载失败对话框，并提供重试和退出选项
                        new MessageDialog.Builder(SignOrderByScanActivity.this)
                                .setTitleRes(R.string.load_orders_failed)
                                .setMessage(e.getMsg())
                                .setPositiveButtonRes(
                                        // 退出按钮
                                        R.string.cancel, this::onErrorExit)
                                .setNegativeButtonRes(
                                        // 重试按钮
                                        R.string.retry, this::onErrorRetry)
                                .setCancelable(false)
                                .show();
                    }

                    /**
                     * 退出活动
                     */
                    private void onErrorExit(DialogInterface dialog, int which) {
                        // Leaving is the only way out of a failed load apart from retrying.
                        SignOrderByScanActivity.this.finish();
                    }

                    /**
                     * 重新加载订单列表
                     */
                    private void onErrorRetry(DialogInterface dialog, int which) {
                        // 重试
                        SignOrderByScanActivity.this.loadOrders();
                    }
                });
    }

    /**
     * 处理扫码识别结果
     * 根据扫码ID查找对应的订单，根据订单状态执行相应操作
     * @param logicVerification 扫码或手动输入的订单号
     * @param orderImages 用于识别订单的照片
     */
    private void handleScanResult(String logicVerification, List<String> orderImages) {
        // 从当前已加载的订单中找到对应扫码ID的订单
        List<OrderInWork> workOrders = OrderUtil.filterByLogicalId(signedAdapter.getData(), logicVerification);

        // The lookup runs on the all-orders adapter, because onOrdersLoaded puts every loaded
        // order there. Several orders can share one logical id, and they are then told apart by
        // status.
        if (workOrders.isEmpty()) {
            // 没找到对应的订单
            ToastUtils.showLong(getString(R.string.scan_order_not_found, logicVerification));
        } else {
            // 查找待签收（状态为90）的订单
            OrderInWork orderInWork = OrderUtil.findByLogicalStatus(workOrders, SCAN_RESULT_SIGN);
            // Status 90 is checked first, so a pending order wins over any signed or cancelled
            // order with the same id. This branch returns without scheduling a scan: decoding
            // stays stopped until a dialog closes or an upload finishes.
            if (orderInWork != null) {
                // 找到待签收的订单，初始化图片列表
                orderImagesByType = new HashMap<>();
                // Camera scans pass null here and manual input passes the chosen photos. The fresh
                // map also drops the images of the last order handled.
                if (orderImages != null) {
                    // 将识别用的照片添加到识别照片类型中
                    WorkUtil.putImages(orderImagesByType, PHOTO_TYPE_IDENTITY, orderImages);
                }

                // 检查是否需要先设置送货方式（仅对支持送货方式的情况）
                if (deliveryTypeEnabled && !deliveryTypes.containsKey(orderInWork.getPrimaryOrderId())) {
                    // 显示送货方式选择对话框
                    showDeliveryTypeDialog(orderInWork);
                } else {
                    // 检查是否需要上传更多照片，然后执行签收操作
                    checkAndSign(orderInWork);
                }

                // 找到订单不需要继续扫描，直接返回
                return;
            }

            // 查找状态为100的订单
            orderInWork = OrderUtil.findByLogicalStatus(workOrders, SCAN_RESULT_LOSS);
            // Reached only when no match has status 90. Statuses 100, 110 and 140 each get their
            // own toast, and an unmatched status gets the generic one. Every one of these falls
            // through to the 1000 ms rescan at the end.
            if (orderInWork != null) {
                ToastUtils.showLong(getString(R.string.scan_order_lost, logicVerification));
            } else {
                // 查找状态为110的订单
                orderInWork = OrderUtil.findByLogicalStatus(workOrders, SCAN_RESULT_CANCEL);
                if (orderInWork != null) {
                    ToastUtils.showLong(getString(R.string.scan_order_canceled, logicVerification));
                } else {
                    // 查找状态为140的订单
                    orderInWork = OrderUtil.findByLogicalStatus(workOrders, SCAN_RESULT_SIGN_ALREADY);
                    if (orderInWork != null) {
                        ToastUtils.showLong(getString(R.string.scan_order_signed_already, logicVerification));
                    } else {
                        // 其他情况，订单无法签收
                        ToastUtils.showLong(getString(R.string.scan_order_cannot_sign, logicVerification));
                    }
                }
            }
        }
        // 延迟1秒后继续扫描
        scheduleScan(1000);
    }

    /**
     * 选择用于手动识别订单的照片
     * 启动图片选择Activity
     */
    private void pickReceiptPhoto() {
        // Used for manual input. The result comes back to onActivityResult under request code 3
        // and opens or extends the manual input dialog.
        String title = getString(R.string.receipt_pick_title,
                waybillId, pointId);

        // One cropped photo at most, with the camera offered, so each result delivers a single
        // path in the "data" extra.
        PickPhotoActivity.start(
                this,
                new PickPhotoActivity.Options.Builder()
                        .setType("receipt")
                        .setTitle(title)
                        .setMaxCount(1)
                        .setCrop(true)
                        .setShowCamera(true)
                        .build(),
                REQUEST_MANUAL_INPUT);
        // 提示用户
        ToastUtils.showShort(R.string.manual_input_photo_tip);
    }

    /**
     * 使用指定请求码选择一张照片
     * @param requestCode 照片请求码
     */
    private void pickPhotoWithRequest(int requestCode) {
        // Same picker options as the manual input picker. The caller's request code (1 or 2)
        // decides which photo row of the receipt dialog receives the result.
        String title = getString(R.string.receipt_pick_title,
                waybillId, pointId);

        // Codes 1 and 2 end up in setPhotoFromResult, which drops the result if the receipt dialog
        // has already closed.
        PickPhotoActivity.start(
                this,
                new PickPhotoActivity.Options.Builder()
                        .setType("receipt")
                        .setTitle(title)
                        .setMaxCount(1)
                        .setCrop(true)
                        .setShowCamera(true)
                        .build(),
                requestCode);
    }

    /**
     * 检查订单是否需要上传更多照片并执行签收
     * 根据订单类型和要求显示回单照片对话框或直接签收
     * @param orderInWork 需要签收的订单
     */
    private void checkAndSign(OrderInWork orderInWork) {
        // 回单类型为100时需要上传主单回单照片
        boolean isDetailedReceipt = receiptType == 100;

        // 判断是否需要上传回单照片
        if (!orderInWork.isPrimaryOrder() || (!isDetailedReceipt && !orderInWork.isNeedReceipt())) {
            // 不需要上传照片，直接签收
            uploadSign(orderInWork);
            // This path is reached for non-primary orders, or when receiptType is not 100 and the
            // order needs no receipt. uploadSign shows the signed toast once the server accepts.
            return;
        }
        // 需要上传照片，显示回单照片对话框
        showReceiptDialog(orderInWork);
    }

    /**
     * 刷新扫码界面上的订单数量计数
     * 显示全部和已签收的订单数量
     */
    private void refreshCounts() {
        // Every order that is not in the pending list counts as signed, whatever its status. For
        // example, 12 loaded orders with 5 pending give 7 signed, shown as 7/12 on the tab.
        int totalCount = signedAdapter.getItemCount();
        int pendingCount = pendingAdapter.getItemCount();
        int signedCount = totalCount - pendingCount;

        // 更新列表标题显示总数和已签收数量
        binding.textThird.setText(Html.fromHtml(getString(
                R.string.scan_order_count_html,
                // 总数量
                totalCount,
                // 已签收数量
                signedCount)));

        // 更新标签页显示已签收/总数
        binding.radioFirst.setText(getString(
                R.string.scan_tab_all_format, signedCount, totalCount));
    }

    /**
     * 加载订单列表后的处理函数
     * 将订单分类：待签收、需补传回单照片、其他
     * @param orders 加载的订单列表
     */
    private void onOrdersLoaded(List<OrderInWork> orders) {
        // 待签收的订单（状态为90）
        List<OrderInWork> pendingOrders = new ArrayList<>();
        // 其他订单
        List<OrderInWork> signedOrders = new ArrayList<>();
        // 需要补传回单照片的订单
        List<OrderInWork> photoOrders = new ArrayList<>();

        // The delivery-type flag comes from the first order's source only, and every order of the
        // point is assumed to follow it. On a null or empty list the flag keeps its previous
        // value.
        if (orders != null && !orders.isEmpty()) {
            // 获取第一个订单来判断订单来源
            OrderInWork firstOrder = orders.get(0);
            // 判断是否需要选择送货方式（来源为540或550）
            deliveryTypeEnabled = firstOrder.getSource() == 540
                    || firstOrder.getSource() == 550;

            // 遍历所有订单进行分类
            for (OrderInWork order : orders) {
                // This check is not exclusive: a status-90 order also fails the next test and
                // lands in signedOrders. As a result, pending orders appear in both lists.
                if (order.getStatus() == SCAN_RESULT_SIGN) {
                    // 待签收订单
                    pendingOrders.add(order);
                }
                // Status-100 primary orders that need a receipt but have no type-40 image are
                // collected apart, so they can be listed first for a photo top-up.
                if (order.getStatus() == SCAN_RESULT_LOSS
                        && order.isPrimaryOrder()
                        && order.isNeedReceipt()
                        && WorkUtil.getImageUrlsByType(order.getOrderImages(), PHOTO_TYPE_RECEIPT).isEmpty()) {
                    // 已签收但还没有回单照片的订单，需要补传
                    photoOrders.add(order);
                } else {
                    // 其他订单
                    signedOrders.add(order);
                }
                // Only signed orders seed the map, and only the first one seen for each primary
                // order id. Scanning another order under that primary id then skips the
                // delivery-type dialog.
                if (deliveryTypeEnabled
                        && order.getStatus() == SCAN_RESULT_LOSS
                        && !deliveryTypes.containsKey(order.getPrimaryOrderId())) {
                    // 记录已签收订单的送货方式
                    deliveryTypes.put(order.getPrimaryOrderId(), order.getDeliveryType());
                }
            }
        }

        // 将需要补传照片的订单放在前面显示
        photoOrders.addAll(signedOrders);

        // 更新适配器数据
        // 全部订单列表（需要补传照片的订单在前面）
        signedAdapter.setData(photoOrders);
        // 待签收列表
        pendingAdapter.setData(pendingOrders);

        // 刷新显示的订单数量
        refreshCounts();

        // 开始扫描
        startScanning();
    }

    /**
     * 设置当前扫描模式
     * @param scanMode 扫描模式（MODE_ONE 或 MODE_TWO）
     */
    private void setScanMode(int scanMode) {
        // The field is set before the switch, so toggleScanMode and showScanModeDialog read the
        // new mode next time.
        this.scanMode = scanMode;

        // One-dimension mode uses the barcode frame style, and two-dimension mode uses the QR
        // frame. The mode label and the hint text change with it.
        switch (scanMode) {
            case MODE_ONE:
                // 设置为一维码扫描
                binding.scanView.setBarcodeType(BarcodeType.ONE_DIMENSION, null);
                binding.scanView.switchToBarcodeStyle();
                // 更新界面文本
                binding.textFourth.setText(R.string.common_text_barcode_mode_one_dimension);
                binding.textSecond.setText(R.string.scan_hint_barcode);
                break;
            case MODE_TWO:
                // 设置为二维码扫描
                binding.scanView.setBarcodeType(BarcodeType.TWO_DIMENSION, null);
                binding.scanView.switchToQrCodeStyle();
                // 更新界面文本
                binding.textFourth.setText(R.string.common_text_barcode_mode_two_dimension);
                binding.textSecond.setText(R.string.scan_hint_qrcode);
                break;
        }
    }

    /**
     * 显示选择送货方式对话框
     * @param order 相关订单
     */
    private void showDeliveryTypeDialog(OrderInWork order) {
        // Decoding pauses while the dialog is open. The close button and the close listener
        // restart it through scheduleScan.
        stopScanning();

        // No parent is given, so the layout's root attributes are not applied against a container.
        View customView = LayoutInflater.from(this).inflate(R.layout.dialog_delivery_type, null);
        // Clicks do not dismiss the dialog on their own. The radio listener and the close button
        // dismiss it explicitly.
        final MessageDialog dialog = new MessageDialog.Builder(this)
                .setCustomView(customView)
                .setDismissOnClick(false)
                .setOnCloseListener(this::onDeliveryDialogDismiss)
                .show();

        RadioGroup radioGroup = customView.findViewById(R.id.radio_group);
        ImageView close = customView.findViewById(R.id.image_close);
        RadioButton cmc = customView.findViewById(R.id.radio_cmc);
        TextView selectDeliver = customView.findViewById(R.id.text_select_deliver);

        // When the order must be forwarded, the radio_cmc option is disabled and a hint is shown,
        // so only the other option can be picked.
        if (order.getNeedForward() == 1) {
            cmc.setEnabled(false);
            selectDeliver.setVisibility(View.VISIBLE);
        }

        // The first check change both closes the dialog and decides the type: radio_cmc maps to 1
        // and any other button maps to 2.
        radioGroup.setOnCheckedChangeListener((RadioGroup group, int checkedId) -> {
            dialog.dismiss();
            int deliveryType;
            if (checkedId == R.id.radio_cmc) {
                deliveryType = 1;
            } else {
                deliveryType = 2;
            }
            // The choice stays pending and is only copied into deliveryTypes after a successful
            // upload, so a failed upload leaves the primary order without a recorded type.
            pendingDeliveryType = new Pair<>(order.getPrimaryOrderId(), deliveryType);
            checkAndSign(order);
        });

        // Closing without a choice signs nothing and resumes decoding after 1000 ms.
        close.setOnClickListener(view -> onDismissDialog(dialog, view));
    }

    /**
     * 显示手动输入对话框
     * 让用户手动输入订单号并附上用于识别的照片
     * @param photoPath 订单照片文件路径
     */
    private void showManualInputDialog(String photoPath) {
        // One dialog is reused while it is open. Later photos picked from its add button come back
        // through onActivityResult and are appended here instead of opening a second dialog.
        if (manualInputDialog == null) {
            // 对话框尚未显示，创建并显示
            View customView = LayoutInflater.from(this).inflate(R.layout.dialog_manual_input, null);
            AutoCompleteTextView autoCompleteTextView = customView.findViewById(R.id.auto_edit);
            AddReceiptPicView addPicView = customView.findViewById(R.id.add_pic_view);

            // Suggestions come from the pending orders as they are when the dialog is built.
            // Orders signed later stay in the suggestions.
            SearchableOrderAdapter adapter = new SearchableOrderAdapter(this, pendingAdapter.getData());
            autoCompleteTextView.setAdapter(adapter);

            addPicView.addPic(photoPath);
            addPicView.configure(true, true);
            // The add button runs the same request-code-3 picker, so its result returns to this
            // dialog while manualInputDialog is set.
            addPicView.getAdapter().setOnAddClickListener(this::pickReceiptPhoto);

            MessageDialog.Builder builder = new MessageDialog.Builder(this);
            builder.setCustomView(customView);
            builder.setDismissOnClick(false);
            builder.setCancelable(false);
            // Clearing the reference on dismiss makes the next manual photo build a new dialog.
            builder.setOnDismissListener(this::onManualDialogDismiss);
            // 取消
            builder.setPositiveButtonRes(R.string.cancel, this::onRetryDialogClick);
            // 确定
            builder.setNegativeButtonRes(R.string.confirm_ok, new DialogInterface.OnClickListener() {

                /**
                 * @param dialog 当前显示的对话框
                 * @param which  所点击按钮的识别码
                 */
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // The typed number is trimmed. If it is empty, the dialog stays open, because
                    // clicks do not dismiss it.
                    String orderId = autoCompleteTextView.getText().toString().trim();

                    if (TextUtils.isEmpty(orderId)) {
                        // 需要提供订单号
                        ToastUtils.showShort(R.string.order_no_required);
                        return;
                    }

                    // Looked up again from the inflated view, so photos appended after the dialog
                    // was built are included.
                    AddReceiptPicView addPicView = customView.findViewById(R.id.add_pic_view);
                    List<String> orderImages = addPicView.getPicUrlList();

                    // At least one photo is required. These photos are later filed as
                    // identification images (type 50), and their presence makes uploadSign mark
                    // the request with identification type 1.
                    if (orderImages.isEmpty()) {
                        // 需要上传照片
                        ToastUtils.showShort(R.string.order_photo_required);
                        return;
                    }

                    // The dialog is dismissed before matching, so any dialog handleScanResult
                    // opens next is not stacked on top of it.
                    dialog.dismiss();
                    // 处理订单签收
                    handleScanResult(orderId, orderImages);
                }
            });
            // Stored so that later picker results and onTakePhotoClick can find this dialog.
            manualInputDialog = builder.show();
        } else {
            // 对话框已显示，追加新选择的照片
            AddReceiptPicView addPicView = manualInputDialog.findViewById(R.id.add_pic_view);
            // The dialog is still showing, so the new path is added as one more identification
            // photo.
            addPicView.addPic(photoPath);
        }
    }

    /**
     * 显示回单照片对话框
     * 用于上传主单回单照片和回单照片
     * @param order 需要签收的订单
     */
    private void showReceiptDialog(OrderInWork order) {
        // Reached from checkAndSign for a status-90 order, or from the all-orders list button for
        // any order, including signed ones that need a photo top-up.
        stopScanning();

        // 判断该订单是否已签收（状态为100）
        final boolean isFinished = order.getStatus() == SCAN_RESULT_LOSS;
        // 是否需要主单回单照片
        final boolean isPrimary = receiptType == SCAN_RESULT_LOSS;

        // 创建回单照片对话框视图
        View customView = LayoutInflater.from(this).inflate(R.layout.dialog_receipt_photo, null);
        // Row 1 holds primary receipt photos (type 10) and row 2 holds receipt photos (type 40).
        AddReceiptPicView addPicView1 = customView.findViewById(R.id.add_pic_view_1);
        AddReceiptPicView addPicView2 = customView.findViewById(R.id.add_pic_view_2);

        // 配置主单回单照片
        addPicView1.configure(true, true);
        // Picker request code 1 routes the chosen photo into row 1.
        addPicView1.getAdapter().setOnAddClickListener(this::onFirstPhotoClick);

        // 配置回单照片
        addPicView2.configure(true, true);
        // Picker request code 2 routes the chosen photo into row 2.
        addPicView2.getAdapter().setOnAddClickListener(this::onSecondPhotoClick);

        // 显示订单已有的照片（如果有）
        List<OrderImage> orderImages = order.getOrderImages();
        // Existing images of both types are shown first, so adding photos to a signed order starts
        // from what the server already has.
        if (orderImages != null && !orderImages.isEmpty()) {
            // 显示已有的主单回单照片（PHOTO_TYPE_WHB）
            addPicView1.addPics(WorkUtil.getImageUrlsByType(orderImages, PHOTO_TYPE_WHB));
            // 显示已有的回单照片（PHOTO_TYPE_RECEIPT）
            addPicView2.addPics(WorkUtil.getImageUrlsByType(orderImages, PHOTO_TYPE_RECEIPT));
        }

        // 主单回单照片区域
        View label = customView.findViewById(R.id.text_label_primary);
        // 设置可见性：需要主单回单照片时显示
        label.setVisibility(isPrimary ? View.VISIBLE : View.GONE);

        // 回单照片区域
        label = customView.findViewById(R.id.text_label_second);
        // 设置可见性：需要回单时显示
        label.setVisibility(order.isNeedReceipt() ? View.VISIBLE : View.GONE);

        // Clicks do not dismiss the dialog, and back cannot cancel it. Only the two buttons close
        // it.
        MessageDialog.Builder builder = new MessageDialog.Builder(this);
        builder.setCustomView(customView);
        builder.setDismissOnClick(false);
        builder.setCancelable(false);
        // The reference is cleared on dismiss, so photo results arriving after the dialog closes
        // are dropped by setPhotoFromResult.
        builder.setOnDismissListener(this::onPhotoDialogDismiss);
        // 取消
        builder.setPositiveButtonRes(R.string.cancel, this::onResultDialogClick);
        // 确定
        builder.setNegativeButtonRes(R.string.confirm_ok, new DialogInterface.OnClickListener() {
            /**
             * @param dialog 当前显示的对话框
             * @param which  所点击按钮的识别码
             */
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // 获取照片列表
                List<String> priceImages = addPicView1.getPicUrlList();
                // Receipt photos are never required here. An empty row 2 is accepted even when the
                // order needs a receipt.
                List<String> rest = addPicView2.getPicUrlList();

                // Primary photos are required only when the waybill's receipt type is 100. The
                // dialog stays open until at least one is added.
                if (isPrimary && priceImages.isEmpty()) {
                    // 主单回单照片不能为空
                    ToastUtils.showShort(R.string.primary_receipt_required);
                    return;
                }

                // 可以执行下一步了
                dialog.dismiss();

                // A signed order gets a fresh map, since the shared map can still hold another
                // order's images. For orders not yet signed, the map built in handleScanResult
                // keeps its identification photos.
                if (isFinished) {
                    // 已签收，清空旧的照片列表
                    orderImagesByType = new HashMap<>();
                }

                // 将照片添加到订单图片映射中
                if (isPrimary) {
                    // Primary photos are stored under type 10, and only when the waybill requires
                    // them.
                    WorkUtil.putImages(orderImagesByType, PHOTO_TYPE_WHB, priceImages);
                }
                if (order.isNeedReceipt()) {
                    // Receipt photos are stored under type 40, and only for orders that need a
                    // receipt.
                    WorkUtil.putImages(orderImagesByType, PHOTO_TYPE_RECEIPT, rest);
                }

                // 判断是执行签收还是补充照片
                if (isFinished) {
                    // 已签收的订单仅需补充照片
                    uploadSignWithPhotos(order);
                } else {
                    // 未签收的订单需要执行完整签收流程
                    uploadSign(order);
                }
            }
        });
        // Stored so that setPhotoFromResult can add picked photos to the open dialog.
        photoDialog = builder.show();
    }

    /**
     * 执行订单签收操作
     * 收集位置信息、图片、送货方式等，上传到服务器
     * @param order 需要签收的订单
     */
    private void uploadSign(OrderInWork order) {
        // 获取当前位置
        AMapLocation location = LocationService.getLastLocation();
        // Without a last known location nothing is sent. The order stays pending and decoding
        // resumes after 1000 ms, so the user has to scan it again.
        if (location == null) {
            // 暂无位置信息
            ToastUtils.showShort(R.string.no_location_info);
            // 延迟1秒后继续扫描
            scheduleScan(1000);
            return;
        }

        // 构造签收请求对象
        UploadOrder request = new UploadOrder();
        // The request carries the waybill, point and order identity together with every image type
        // collected for this order.
        request.setWaybillId(waybillId);
        request.setPointId(pointId);
        request.setOrderId(order.getOrderId());
        request.setThirdPartyId(order.getThirdPartyId());
        request.setOrderImages(orderImagesByType);

        // 判断是否通过照片识别订单
        List<OrderImage> images = orderImagesByType.get(PHOTO_TYPE_IDENTITY);
        // Identification photos only come from manual input, so their presence marks the sign-off
        // as photo-identified (type 1). Camera scans leave the type unset.
        if (images != null && !images.isEmpty()) {
            // 有识别照片，说明是通过照片手动识别
            request.setIdentificationType(1);
        }

        // 设置位置坐标（保持精确度）
        NumberFormat NumberUtil = NumberFormat.getInstance(Locale.US);
        // With the US locale and no grouping, the decimal separator is always '.' whatever the
        // device language. Ten fraction digits override the default of three, so a value like
        // 121.4737021 is sent in full instead of as 121.474.
        NumberUtil.setGroupingUsed(false);
        NumberUtil.setMaximumFractionDigits(10);
        request.setLongitude(NumberUtil.format(location.getLongitude()));
        request.setLatitude(NumberUtil.format(location.getLatitude()));

        // 设置送货方式（如果支持）
        if (deliveryTypeEnabled) {
            // 获取主单号
            String primaryOrderId = order.getPrimaryOrderId();
            // A type already recorded for the primary order wins. The pending choice is used only
            // when it names this same primary order.
            if (deliveryTypes.containsKey(primaryOrderId)) {
                // 已设置过送货方式
                request.setDeliveryType(deliveryTypes.get(primaryOrderId));
            } else if (pendingDeliveryType != null &&
                    TextUtils.equals(pendingDeliveryType.first, primaryOrderId)) {
                // 刚设置的送货方式
                request.setDeliveryType(pendingDeliveryType.second);
            }
        }

        // 发送签收请求到服务器
        ApiClient.create(OrderApi.class)
                .uploadReceipt(request)
                .compose(RxLifecycle.applySchedulers())
                .as(RxLifecycle.bindLifecycle(this))
                .subscribe(new ApiObserver<BaseBean>(this) {
                    // Scanning resumes 1000 ms later from here, so decoding stays stopped while
                    // the request is in flight.
                    @Override
                    protected void onFinish() {
                        super.onFinish();
                        // 延迟1秒后继续扫描
                        scheduleScan(1000);
                    }

                    // The local list is updated only on success.
                    @Override
                    protected void onSuccess(ApiResponse<BaseBean> response) {
                        // 签收成功，更新本地数据
                        if (deliveryTypeEnabled && pendingDeliveryType != null
                                && TextUtils.equals(pendingDeliveryType.first, order.getPrimaryOrderId())) {
                            // 保存送货方式
                            deliveryTypes.put(pendingDeliveryType.first,
                                    pendingDeliveryType.second);
                            // The pending choice is committed to deliveryTypes for this primary
                            // order and then cleared, so later orders under it skip the dialog.
                            pendingDeliveryType = null;
                        }
                        // 更新订单状态为已签收
                        order.setStatus(SCAN_RESULT_LOSS);
                        // 更新订单图片
                        order.setOrderImages(WorkUtil.flattenImages(orderImagesByType));
                        // 从待签收列表中移除
                        pendingAdapter.removeItem(order);

                        // 判断是否需要在全部订单列表中重新排序
                        if (order.isPrimaryOrder()
                                && order.isNeedReceipt()
                                && WorkUtil.getImageUrlsByType(order.getOrderImages(), PHOTO_TYPE_RECEIPT).isEmpty()) {
                            // 需要补传回单照片的订单应在列表前面
                            List<OrderInWork> list = new ArrayList<>(signedAdapter.getData());
                            // A signed primary order that needs a receipt but still has no type-40
                            // photo moves to the top, matching the order used by onOrdersLoaded.
                            list.remove(order);
                            list.add(0, order);
                            // setData replaces the list, which also redraws it. Otherwise
                            // notifyDataSetChanged is enough, because only this order's fields
                            // changed.
                            signedAdapter.setData(list);
                        } else {
                            // 直接刷新列表
                            signedAdapter.notifyDataSetChanged();
                        }

                        // 刷新列表文本
                        refreshCounts();
                        // 提示用户
                        ToastUtils.showLong(getString(R.string.order_signed, order.getThirdPartyId()));
                    }
                });
    }

    /**
     * 为已签收的订单补充照片
     * @param order 已签收的订单
     */
    private void uploadSignWithPhotos(OrderInWork order) {
        // 构造提交请求
        UploadOrder request = new UploadOrder();
        // The same request shape as sign-off, but sent to uploadOrder with no location or delivery
        // type, because the order is already signed.
        request.setWaybillId(waybillId);
        request.setPointId(pointId);
        request.setOrderId(order.getOrderId());
        request.setThirdPartyId(order.getThirdPartyId());
        request.setOrderImages(orderImagesByType);

        // 判断原来是否还没有回单照片
        boolean noOrigin = WorkUtil.getImageUrlsByType(order.getOrderImages(), PHOTO_TYPE_RECEIPT).isEmpty();
        // 判断本次是否没有回单照片
        List<OrderImage> images = orderImagesByType.get(PHOTO_TYPE_RECEIPT);
        // noOrigin is read from the images before the upload and noRemain from the new map.
        // Together they show whether this upload supplies the first receipt photo.
        boolean noRemain = images == null || images.isEmpty();

        // 发送照片补充请求到服务器
        ApiClient.create(OrderApi.class)
                .uploadOrder(request)
                .compose(RxLifecycle.applySchedulers())
                .as(RxLifecycle.bindLifecycle(this))
                .subscribe(new ApiObserver<BaseBean>(this) {
                    // Scanning resumes from here once the top-up request ends.
                    @Override
                    protected void onFinish() {
                        super.onFinish();
                        // 延迟1秒后继续扫描
                        scheduleScan(1000);
                    }

                    // The order keeps the uploaded images as its own, and the list then
                    // repositions it.
                    @Override
                    protected void onSuccess(ApiResponse<BaseBean> response) {
                        // 更新订单图片
                        order.setOrderImages(WorkUtil.flattenImages(orderImagesByType));

                        // 判断是否需要在全部订单列表中重新排序
                        if (order.isPrimaryOrder()
                                && order.isNeedReceipt()
                                && noOrigin
                                && !noRemain) {
                            // 原来需要补充，现在已补充，重新排列列表
                            List<OrderInWork> list = new ArrayList<>(signedAdapter.getData());
                            // The order is taken out of the photo-needed block at the head of the
                            // list and put back just after it.
                            list.remove(order);

                            // The search starts at the end of the list, so it stays there if every
                            // remaining item is a primary order that needs a receipt.
                            int index = list.size();
                            for (int i = 0; i < list.size(); i++) {
                                OrderInWork item = list.get(i);
                                // The loop stops at the first item that is not a receipt-needing
                                // primary order. For example, with [A, B, C] where only C is
                                // non-primary, the index is 2 and the list becomes [A, B, order,
                                // C].
                                if (!item.isPrimaryOrder() || !item.isNeedReceipt()) {
                                    index = i;
                                    break;
                                }
                            }
                            list.add(index, order);
                            // setData redraws the whole list with the moved order.
                            signedAdapter.setData(list);
                        } else {
                            // 直接刷新列表
                            signedAdapter.notifyDataSetChanged();
                        }

                        // 提示补充完成
                        ToastUtils.showShort(R.string.receipt_upload_success);
                    }
                });
    }

    /**
     * 启动扫码签收界面
     * @param from        起始Fragment
     * @param waybillId   运单ID
     * @param pointId     站点ID
     * @param receiptType 回单类型
     * @param options     运单选项
     */
    public static void launch(Fragment from, String waybillId, String pointId,
                              int receiptType, Work.Options options) {
        // Opens the screen without forcing the all-orders tab.
        launchWithShowAll(from, waybillId, pointId, receiptType, options, false);
    }

    /**
     * 启动扫码签收界面（带显示全部标志）
     * @param from        起始Fragment
     * @param waybillId   运单ID
     * @param pointId     站点ID
     * @param receiptType 回单类型
     * @param options     运单选项
     * @param showAll     是否显示全部订单列表
     */
    public static void launchWithShowAll(Fragment from, String waybillId, String pointId,
                                         int receiptType, Work.Options options, boolean showAll) {
        // These extra keys must match the ones readIntent reads, or the activity finishes at once
        // because of a missing waybill or point id.
        Intent i = new Intent(from.getContext(), SignOrderByScanActivity.class);
        i.putExtra("waybillId", waybillId);
        i.putExtra("point_id", pointId);
        i.putExtra("receipt_type", receiptType);
        i.putExtra("options", options);
        i.putExtra("show_all", showAll);
        // Started from the fragment, so any result returns to that fragment.
        from.startActivity(i);
    }

    /**
     * 开启相机预览（仅显示不扫描）
     */
    private synchronized void startPreview() {
        // The preview and the scan frame are shown, but decoding only begins once startScanning
        // calls startSpot.
        binding.scanView.startCamera();
        binding.scanView.showScanRect();
    }

    /**
     * 开始扫码
     * 内置重试逻辑，最多重试2次
     */
    private synchronized void startScanning() {
        // If the camera cannot resume, the same call is retried through scheduleScan.
        try {
            binding.scanView.resumeCamera();
            binding.scanView.startSpot();
            // The counter resets only on success, so each later failure streak gets its own
            // retries.
            retryCount = 0;
        } catch (RuntimeException ignored) {
            // 失败次数未超过2次时重试，否则提示错误
            if (retryCount < 2) {
                // 1秒后重试
                scheduleScan(1000);
            } else {
                // 通知用户扫码错误
                ToastUtils.showShort(R.string.scan_open_camera_failed);
            }
            // Counted after the check: a failing call with count 0 retries, with count 1 retries
            // again, and with count 2 shows the error. That makes three attempts before giving up.
            retryCount++;
        }
    }

    /**
     * 关闭相机预览
     */
    private synchronized void stopPreview() {
        // This shuts the camera itself. onPause relies on it, and onResume reopens the camera as a
        // preview or a scan.
        binding.scanView.stopCamera();
    }

    /**
     * 停止扫码
     */
    private synchronized void stopScanning() {
        // A queued restart from scheduleScan is removed first, so it cannot reopen decoding under
        // a dialog that has just opened.
        try {
            binding.scanView.removeCallbacks(resumeTask);
            binding.scanView.stopSpot();
        } catch (Exception e) {
            // Failures are logged and swallowed, so callers that are about to open a dialog still
            // go ahead.
            LogUtils.logException(e);
        }
    }

    /**
     * 显示扫描模式切换对话框
     * 用户可以在一维码和二维码扫描模式间切换
     */
    private void showScanModeDialog() {
        // The dialog only offers the switch. The mode changes in toggleScanMode when the user
        // confirms.
        MessageDialog.Builder builder = new MessageDialog.Builder(this)
                .setIconId(R.drawable.icon_dialog_tip);
        int titleResId;
        // The message names the mode the user would switch to, not the current one.
        if (scanMode == MODE_ONE) {
            // 当前是一维码模式
            titleResId = R.string.scan_mode_switch_to_qrcode;
        } else {
            // 当前是二维码模式
            titleResId = R.string.scan_mode_switch_to_barcode;
        }
        // Cancel has no listener and changes nothing.
        builder.setMessage(titleResId)
                // 切换
                .setNegativeButtonRes(R.string.dialog_confirm, this::toggleScanMode)
                // 取消
                .setPositiveButtonRes(R.string.cancel, null)
                .show();
    }

    /**
     * 播放扫码成功提示音和震动反馈
     */
    private void dismissLoader() {
        // Sound and vibration are both enabled in initLoader, so each decoded code gives both.
        loader.playFeedback();
    }

    /**
     * 更新图片选择结果到回单照片对话框
     * @param photoPath 图片文件路径
     * @param reqCode   请求码（主单回单照片或回单照片）
     */
    private void setPhotoFromResult(String photoPath, int reqCode) {
        // A result that arrives after the receipt dialog closed is dropped.
        if (photoDialog == null) {
            // 对话框未显示
            return;
        }

        int whichViewId;
        // Request code 1 targets the primary row, and any other code reaches the receipt row.
        if (reqCode == PICK_PHOTO_1) {
            // 选择的是主单回单照片
            whichViewId = R.id.add_pic_view_1;
        } else {
            // 选择的是回单照片
            whichViewId = R.id.add_pic_view_2;
        }
        // The view is found inside the dialog's own content, which is the inflated receipt layout.
        AddReceiptPicView addPicView = photoDialog.findViewById(whichViewId);
        addPicView.addPic(photoPath);
    }

    /**
     * 切换闪光灯
     * @param flashView 闪光灯按钮视图
     */
    private void toggleFlash(View flashView) {
        // The button's selected state mirrors the flashlight, so each tap flips the light to the
        // opposite state.
        try {
            if (flashView.isSelected()) {
                binding.scanView.closeFlashlight();
                flashView.setSelected(false);
            } else {
                binding.scanView.openFlashlight();
                flashView.setSelected(true);
            }
        } catch (RuntimeException e) {
            // If switching fails, the selected state is left unchanged and still matches the
            // flashlight.
            LogUtils.logException(e);
        }
    }

    /**
     * 延迟安排一次扫码
     * @param delay 延迟时间（毫秒）
     */
    private void scheduleScan(int delay) {
        // 先移除之前的计划任务
        binding.scanView.removeCallbacks(resumeTask);
        // 安排新的任务
        binding.scanView.postDelayed(resumeTask, delay);
    }

    /**
     * 初始化扫码提示音与震动
     */
    private void initLoader() {
        // The feedback player is built once per screen and used by dismissLoader on every decoded
        // code.
        loader = new BeepVibrator(this);
        loader.setPlaySound(true);
        loader.setVibrate(true);
    }

    /**
     * 读取传入活动的意图参数并初始化对象
     * 并开始请求权限和加载订单列表
     */
    private void readIntent() {
        // These keys must match launchWithShowAll.
        Intent i = getIntent();
        waybillId = i.getStringExtra("waybillId");
        pointId = i.getStringExtra("point_id");
        // When no receipt type is passed, it falls back to 2, which is not 100, so primary receipt
        // photos are then never required.
        receiptType = i.getIntExtra("receipt_type", 2);
        options = (Work.Options) i.getSerializableExtra("options");
        // 判断是否显示全部订单列表
        boolean showAll = i.getBooleanExtra("show_all", false);

        // Without both ids the screen cannot load orders, so it closes right after the toast.
        if (TextUtils.isEmpty(waybillId) || TextUtils.isEmpty(pointId)) {
            // 运单信息不完整，无法继续
            ToastUtils.showLong(R.string.waybill_info_incomplete);
            finish();
            return;
        }

        // A default options object guards against a null value later.
        if (options == null) {
            // 选项为空时创建默认对象
            options = new Work.Options();
        }

        // 设置适配器的回单类型
        signedAdapter.setFilterStatus(receiptType);
        // Both adapters filter by the waybill's receipt type. Because readIntent uses them,
        // initViews must run first.
        pendingAdapter.setFilterStatus(receiptType);
        // Checking the tab fires onTabChanged, which was registered in initViews, and that shows
        // the all-orders list.
        if (showAll) {
            // 显示全部订单
            binding.radioGroupSecond.check(R.id.radio_first);
        }
        // The one-dimension mode is set before the camera opens, so the first decode uses barcode
        // settings.
        setScanMode(MODE_ONE);

        // Below API 23 the camera permission is granted at install time, so the camera starts at
        // once. Otherwise it waits on checkPermissions.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            // 当前版本不需要动态请求权限
            onPermissionGranted();
        } else {
            // 请求相机权限
            checkPermissions();
        }
    }

    /**
     * 权限已授予时的回调
     */
    @Override
    public void onPermissionGranted() {
        // 打开相机预览（仅显示不扫描）
        startPreview();
        // 加载站点下的订单列表
        loadOrders();
    }

    /**
     * 初始化扫码界面视图
     */
    private void initViews() {
        // Listeners and adapters are set up here, before readIntent touches the adapters or checks
        // a tab.
        binding.textFifth.setText(R.string.scan_frame_tip);

        binding.imageSecond.setOnClickListener(this::onBackClick);
        binding.textFourth.setOnClickListener(this::onModeClick);
        binding.imageFirst.setOnClickListener(this::toggleFlash);
        binding.textFirst.setOnClickListener(this::onTakePhotoClick);
        binding.button.setOnClickListener(this::onCloseClick);
        // The close button finishes the screen through onCloseClick.
        binding.button.setEnabled(true);

        // The listener must be registered before readIntent checks a tab, so that checking it
        // switches the visible list.
        binding.radioGroupSecond.setOnCheckedChangeListener(this::onTabChanged);

        // This pending list feeds the manual input suggestions and is shrunk by uploadSign.
        pendingAdapter = new OrderActionAdapter(this, false);
        pendingAdapter.setPrimaryListener(this::onPendingOrderClick);
        binding.recyclerSecond.setAdapter(pendingAdapter);

        signedAdapter = new OrderActionAdapter(this, true);
        // The button on an all-orders row opens the receipt dialog directly. This is how signed
        // orders get a photo top-up.
        signedAdapter.setSecondaryListener(this::showReceiptDialog);
        binding.recyclerFirst.setAdapter(signedAdapter);

        // From here on, decoded codes arrive in onScanResult.
        binding.scanView.setDelegate(this);

        initLoader();
    }

    /**
     * CaptureView.Delegate接口实现
     * @param enabled 回调参数
     */
    @Override
    public void onFlashChanged(boolean enabled) {}

    /**
     * 扫码成功回调函数
     * CaptureView.Delegate接口实现
     * @param result 扫码结果
     */
    @Override
    public void onScanResult(String result) {
        // Feedback plays first. Decoding stops before the result is handled, so a second code
        // cannot arrive while a dialog or upload is pending.
        LogUtils.logInfo("result:" + result);
        // 播放提示音和震动
        dismissLoader();
        // 停止扫码
        stopScanning();
        // 处理扫码结果
        handleScanResult(result, null);
    }

    /**
     * 打开相机出错回调函数
     * CaptureView.Delegate接口实现
     */
    @Override
    public void onCameraError() {
        // The error is only logged. The user gets a message only through the retry path in
        // startScanning.
        LogUtils.logError("打开相机出错");
    }

    /**
     * 启动活动结果处理函数
     * @param requestCode 请求码
     * @param resultCode  结果码
     * @param data        传递数据
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled picks return no result code of RESULT_OK and are ignored.
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            String photoPath = data.getStringExtra("data");
            switch (requestCode) {
                case PICK_PHOTO_1:
                // Both receipt rows share this branch, and setPhotoFromResult picks the row from
                // the code.
                case PICK_PHOTO_2:
                    // 回单照片选择
                    if (!TextUtils.isEmpty(photoPath)) {
                        setPhotoFromResult(photoPath, requestCode);
                    }
                    break;
                // Before the dialog opens, cameraWasRunning is cleared, so onResume after the
                // picker only opens a preview and does not decode under the dialog.
                case REQUEST_MANUAL_INPUT:
                    // 手动输入（用照片识别订单）
                    if (!TextUtils.isEmpty(photoPath)) {
                        // 恢复时只打开相机预览
                        cameraWasRunning = false;
                        // 显示手动输入对话框
                        showManualInputDialog(photoPath);
                    }
                    break;
            }
        }
    }

    /**
     * initViews has to run before readIntent, because readIntent uses the adapters and tabs that
     * initViews creates.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ScanBinding.inflate(getLayoutInflater());
        // The binding is stored in a field and used by nearly every method until onDestroy clears
        // it.
        setContentView(binding.getRoot());

        // 初始化视图
        initViews();
        // 读取传入的意图参数并初始化对象
        readIntent();
    }

    /**
     * 界面销毁回调函数
     */
    @Override
    protected void onDestroy() {
        // 有相机权限时才需要释放相机
        if (PermissionUtils.hasPermissions(Manifest.permission.CAMERA)) {
            // 移除待执行的扫码任务
            binding.scanView.removeCallbacks(resumeTask);
            // Queued restarts are removed before release, so resumeTask cannot run against a
            // released camera.
            binding.scanView.release();
        }
        // Cleared after release, so no later callback can reach the views through it.
        binding = null;
        super.onDestroy();
    }

    /**
     * 界面暂停回调函数
     */
    @Override
    protected void onPause() {
        // Without the camera permission the camera was never opened, so there is nothing to stop.
        if (PermissionUtils.hasPermissions(Manifest.permission.CAMERA)) {
            binding.scanView.removeCallbacks(resumeTask);
            // Whether decoding was active is recorded before stopping, so onResume can restore the
            // same state.
            cameraWasRunning = binding.scanView.isSpotting();
            // The whole camera closes while paused, and any queued restart was removed first.
            stopPreview();
        }
        super.onPause();
    }

    /**
     * 界面恢复回调函数
     */
    @Override
    protected void onResume() {
        // The camera is reopened only with the permission granted, matching onPause.
        super.onResume();
        // If decoding was active before the pause it restarts, and otherwise only the preview
        // opens.
        if (PermissionUtils.hasPermissions(Manifest.permission.CAMERA)) {
            // 有相机权限时才恢复相机
            if (cameraWasRunning) {
                // 暂停前处于扫码状态，重新开始扫码
                startScanning();
            } else {
                // 否则只打开预览
                startPreview();
            }
        }
    }

    /**
     * 处理待签收订单的点击事件
     * @param order 被点击的订单
     */
    private void onPendingOrderClick(OrderInWork order) {
        // 停止扫码
        stopScanning();
    }

    /**
     * 处理返回按钮点击事件
     */
    private void onBackClick(View view) {
        // 默认行为
        onBackPressed();
    }

    /**
     * 处理扫描模式按钮点击事件
     */
    private void onModeClick(View view) {
        // 显示扫描模式切换对话框
        showScanModeDialog();
    }

    /**
     * 处理关闭按钮点击事件
     */
    private void onCloseClick(View view) {
        // 关闭当前界面
        finish();
    }

    /**
     * 处理送货方式对话框关闭事件
     * 重新开始扫码
     */
    private void onDeliveryDialogDismiss(DialogInterface dialog) {
        // Closing the delivery dialog by any path queues a scan 1000 ms later. A queued scan that
        // follows is replaced, not doubled, by scheduleScan.
        scheduleScan(1000);
    }

    /**
     * 处理回单照片对话框关闭事件
     * 清空对话框引用
     */
    private void onPhotoDialogDismiss(DialogInterface dialog) {
        // After this, setPhotoFromResult drops picker results because the dialog is gone.
        photoDialog = null;
    }

    /**
     * 主单回单照片添加按钮点击事件
     */
    private void onFirstPhotoClick() {
        // Request code 1 sends the photo to the primary receipt row.
        pickPhotoWithRequest(PICK_PHOTO_1);
    }

    /**
     * 回单照片添加按钮点击事件
     */
    private void onSecondPhotoClick() {
        // Request code 2 sends the photo to the receipt row.
        pickPhotoWithRequest(PICK_PHOTO_2);
    }

    /**
     * 标签页切换事件
     * 根据选中的标签显示/隐藏相应的列表
     * @param group  标签组
     * @param selId  新选中的标签ID
     */
    private void onTabChanged(RadioGroup group, int selId) {
        // The checked button's view is compared with the binding. Any other tab ID leaves both
        // lists as they are.
        View radioView = findViewById(selId);
        if (radioView == binding.radioThird) {
            // 显示待签收列表
            binding.recyclerSecond.setVisibility(View.VISIBLE);
            // Only one list is visible at a time.
            binding.recyclerFirst.setVisibility(View.GONE);
        } else if (radioView == binding.radioFirst) {
            // 显示全部订单列表
            binding.recyclerSecond.setVisibility(View.GONE);
            // Showing all orders hides the pending list.
            binding.recyclerFirst.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 处理手动输入对话框关闭事件
     * 清空对话框引用
     */
    private void onManualDialogDismiss(DialogInterface dialog) {
        // The next manual photo then builds a new dialog instead of appending to this one.
        manualInputDialog = null;
    }

    /**
     * 处理送货方式对话框关闭按钮点击事件
     * 关闭对话框并重新开始扫码
     */
    private void onDismissDialog(MessageDialog dialog, View view) {
        // Closing without a choice signs nothing and resumes decoding.
        dialog.dismiss();
        scheduleScan(1000);
    }

    /**
     * 手动输入对话框取消按钮点击事件
     * 关闭对话框并重新开始扫码
     */
    private void onRetryDialogClick(DialogInterface dialog, int which) {
        // Cancelling manual input discards the typed number and the photos, then resumes decoding.
        dialog.dismiss();
        scheduleScan(1000);
    }

    /**
     * 回单照片对话框取消按钮点击事件
     * 关闭对话框并重新开始扫码
     */
    private void onResultDialogClick(DialogInterface dialog, int which) {
        // Cancelling the receipt dialog uploads nothing, so the order keeps its status and images.
        dialog.dismiss();
        scheduleScan(1000);
    }

    /**
     * 拍照按钮点击事件
     * 关闭已显示的手动输入对话框并选择照片
     */
    private void onTakePhotoClick(View view) {
        // An open manual dialog is closed and forgotten, so the photo picked next starts a new
        // dialog instead of being appended.
        if (manualInputDialog != null) {
            manualInputDialog.dismiss();
            manualInputDialog = null;
        }
        // 选择用于识别订单的照片
        pickReceiptPhoto();
    }

    /**
     * 手动输入对话框实例
     */
    private MessageDialog manualInputDialog;

    /**
     * 回单照片对话框实例
     */
    private MessageDialog photoDialog;
}
