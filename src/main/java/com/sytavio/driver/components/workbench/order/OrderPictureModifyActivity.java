/*
 * Shows one order's details as read-only and lets the driver add receipt photos and upload them.
 * onCreate reads the order, waybill and third-party ids and the starting image list from the
 * intent. initView then wires the listeners, shows the order number and starting images, disables
 * the charge checkboxes and requests the order detail. The detail response fills in the addresses,
 * cargo types, unit rows, the major flag and the extra charges. Adding a photo opens
 * `PickPhotoActivity` with request code 1, and the chosen URL is appended to the picker.
 * Submitting uploads the picker's URLs and finishes with RESULT_OK; going back asks for
 * confirmation if the pictures differ from the starting list.
 */
package com.sytavio.driver.components.workbench.order;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import app.picker.WorkUtil;

import app.binding.RemoteConfigHelper;


import widget.ChargeItemView;
import cc.PhotoPickContract;

import com.sytavio.android.net.ResponseException;
import com.sytavio.driver.R;
import com.sytavio.driver.common.bean.BaseBean;
import com.sytavio.driver.components.common.ui.PickPhotoActivity;
import com.sytavio.driver.components.workbench.bean.OrderImage;
import com.sytavio.driver.components.workbench.order.bean.ChargeUnit;
import com.sytavio.driver.components.workbench.order.bean.DeliveryInfo;
import com.sytavio.driver.components.workbench.order.bean.ExtraCharge;
import com.sytavio.driver.components.workbench.order.bean.ExtraInfoBean;
import com.sytavio.driver.components.workbench.order.bean.OrderDetail;
import com.sytavio.driver.components.workbench.order.bean.UploadOrder;

import response.ApiResponse;

import observer.ApiObserver;

import app.api2.OrderApi;

import app.util.ClickThrottle;
import app.util.DialogUtils;
import app.util.LogUtils;
import app.util.RxLifecycle;
import app.util.ToastUtils;
import app.util.ViewUtils;

import network.ApiClient;

import base.BaseActivity2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * It implements PhotoPickListener so that the picker adapter's add button, registered in initView,
 * calls onAddClick.
 */
public class OrderPictureModifyActivity extends BaseActivity2
        implements PhotoPickContract.PhotoPickListener {
    private RemoteConfigHelper binding;

    private String waybillId;
    private String thirdPartyId;
    private String orderId;

    /**
     * 第三方的图片列表。
     *
     * <p>此处用于检查是否有修改。
     */
    private ArrayList<String> thirdPartyImages;

    /**
     * 构建要上传的运单图片信息。
     */
    private UploadOrder buildUploadOrder() {
        // The waybill and order ids are always set. Images are attached only when the picker holds
        // at least one URL, so an empty picker uploads an order with no image map.
        UploadOrder uploadOrder = new UploadOrder();

        uploadOrder.setWaybillId(waybillId);
        uploadOrder.setOrderId(orderId);

        List<String> picUrlList = binding.imagePicker.getPicUrlList();
        if (picUrlList != null && !picUrlList.isEmpty()) {
            HashMap<Integer, List<OrderImage>> images = new HashMap<>();
            // The URLs are grouped into the map by WorkUtil.putImages, which is given the key 10
            // and the picker list.
            WorkUtil.putImages(images, 10, picUrlList);
            uploadOrder.setOrderImages(images);
        }
        return uploadOrder;
    }

    private void readIntent() {
        Intent intent = getIntent();
        // Without an intent there are no ids to work with, so the screen finishes and the fields
        // stay unread.
        if (intent == null) {
            finish();
            return;
        }

        // These keys match the ones written by start().
        orderId = intent.getStringExtra("extra_order_number");
        waybillId = intent.getStringExtra("waybill_id");
        thirdPartyId = intent.getStringExtra("third_party_id");

        // This list is kept as the baseline for handleBack's change check. It is null when the
        // caller passed no list.
        thirdPartyImages = intent.getStringArrayListExtra("third_party_img");
    }

    private void initFormState() {
        // Every checkbox is disabled because the form only displays values that fillDetail and
        // applyExtraCharges set from the server.
        binding.majorCheckBox.setEnabled(false);

        binding.floorCheckBox.setEnabled(false);
        binding.charge220CheckBox.setEnabled(false);
        binding.charge240CheckBox.setEnabled(false);
        binding.elevatorCheckBox.setEnabled(false);
        binding.extraChargeSection.setVisibility(View.GONE);
        binding.submitButton.setText(R.string.button_upload);
        // The detail request starts after the checkboxes are disabled, so server values are
        // applied to controls the user cannot change.
        loadOrderDetail();
    }

    private void initView() {
        setTitle(R.string.title_order_picture);
        binding.submitButton.setOnClickListener(this::onSubmitClick);
        // Routes the picker's add button to onAddClick.
        binding.imagePicker.getAdapter().setOnAddClickListener(this);
        binding.imagePicker.configure(true, true);
        // This listener is registered before the detail loads, so setChecked(true) for charge type
        // 210 in applyExtraCharges shows the floor fields. CompoundButton only calls it when the
        // checked state actually changes.
        binding.floorCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                toggleFloorDetail(isChecked);
            }
        });

        binding.tipFirst.setVisibility(View.GONE);
        binding.tipSecond.setVisibility(View.GONE);
        binding.tipThird.setVisibility(View.GONE);

        // The order number and the starting images appear right away, before the detail response
        // arrives.
        showOrderNumber(orderId, thirdPartyId, thirdPartyImages);
        initFormState();
    }

    private void onSubmitClick(View v) {
        // Repeated taps inside the throttle window are ignored, which keeps the same upload from
        // being sent twice.
        if (!ClickThrottle.isClickAllowed()) {
            return;
        }
        submitOrder();
    }

    private void submitOrder() {
        ApiClient.create(OrderApi.class)
                .uploadOrder(buildUploadOrder())
                .compose(RxLifecycle.applySchedulers())
                .as(bindLifecycle())
                .subscribe(new ApiObserver<BaseBean>(this) {
                    @Override
                    protected void onSuccess(ApiResponse<BaseBean> response) {
                        // A successful upload returns RESULT_OK, which is what makes
                        // OrderListActivity reload its first page.
                        ToastUtils.showShortRes(R.string.tip_upload_success);
                        finishWithResult(orderId);
                    }

                    @Override
                    protected void onError(ResponseException e) {
                        // On failure the screen stays open with its pictures, and the server
                        // message is shown.
                        ToastUtils.showShort(e.getMsg());
                    }
                });
    }

    private void loadOrderDetail() {
        // The detail request identifies the order by both the order id and the waybill id.
        Map<String, String> params = new ArrayMap<>();
        params.put("order_id", orderId);
        params.put("waybill_id", waybillId);
        ApiClient.create(OrderApi.class)
                .getOrderDetail(params)
                .compose(RxLifecycle.applySchedulers())
                .as(bindLifecycle())
                .subscribe(new ApiObserver<OrderDetail>(this) {
                    @Override
                    protected void onSuccess(ApiResponse<OrderDetail> response) {
                        OrderDetail detail = response.getData();
                        // fillDetail returns early when the data is null, so the form keeps its
                        // initial state.
                        fillDetail(detail);
                    }
                });
    }

    private void fillDetail(OrderDetail detail) {
        if (detail == null) {
            return;
        }
        // Both address rows are always shown. An empty address shows the tip_empty text instead of
        // a blank.
        binding.loadAddressLayout.setVisibility(View.VISIBLE);
        if (TextUtils.isEmpty(detail.getLoadAddress())) {
            binding.loadAddressText.setText(R.string.tip_empty);
        } else {
            binding.loadAddressText.setText(detail.getLoadAddress());
        }

        binding.unloadAddressLayout.setVisibility(View.VISIBLE);
        if (TextUtils.isEmpty(detail.getUnloadAddress())) {
            binding.unloadAddressText.setText(R.string.tip_empty);
        } else {
            binding.unloadAddressText.setText(detail.getUnloadAddress());
        }

        DeliveryInfo deliveryInfo = detail.getDeliveryInfo();
        // Without delivery info, only the cargo row shows the empty tip, and the unit container is
        // left untouched.
        if (deliveryInfo == null) {
            binding.cargoTypeLayout.setVisibility(View.VISIBLE);
            binding.cargoTypeText.setText(R.string.tip_empty);
        } else {
            List<DeliveryInfo.CargoBean> cargoTypes = deliveryInfo.getCargoTypes();
            if (cargoTypes == null || cargoTypes.isEmpty()) {
                binding.cargoTypeLayout.setVisibility(View.VISIBLE);
                binding.cargoTypeText.setText(R.string.tip_empty);
            } else {
                // Display names are joined with commas and no trailing separator; for example,
                // three types give "A,B,C".
                StringBuilder builder = new StringBuilder();
                for (int i = 0, size = cargoTypes.size(); i < size; i++) {
                    DeliveryInfo.CargoBean bean = cargoTypes.get(i);
                    builder.append(bean.getCargoTypeDisplay());
                    if (i < size - 1) {
                        builder.append(",");
                    }
                }
                binding.cargoTypeText.setText(builder.toString());
                binding.cargoTypeLayout.setVisibility(View.VISIBLE);
            }

            // Clearing the container first keeps a repeated fill from stacking duplicate unit
            // rows.
            binding.unitContainer.removeAllViews();
            List<DeliveryInfo.UnitBean> units = deliveryInfo.getUnits();
            if (units != null && !units.isEmpty()) {
                for (int i = 0, size = units.size(); i < size; i++) {
                    DeliveryInfo.UnitBean bean = units.get(i);
                    ChargeUnit unit = new ChargeUnit();
                    unit.setName(bean.getFieldName());
                    unit.setCode(bean.getCode());
                    ChargeItemView chargeUnitView = new ChargeItemView(this, unit, false);
                    // The count shows the value and the unit name separated by one space; for
                    // example, 3 and "kg" give "3 kg".
                    chargeUnitView.setCount(bean.getValue() + " " + bean.getUnitName());
                    binding.unitContainer.addView(chargeUnitView);
                    // A half-dp divider goes between rows only, so n units add n-1 dividers.
                    if (i < size - 1) {
                        View view = new View(this);
                        view.setBackgroundResource(R.color.main_background);
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT, ViewUtils.dp2px(1f / 2));
                        binding.unitContainer.addView(view, params);
                    }
                }
                // The container becomes visible only when at least one unit row was added.
                if (binding.unitContainer.getChildCount() > 0) {
                    binding.unitContainer.setVisibility(View.VISIBLE);
                }
            }
        }

        // A value of 100 shows the major row checked and 200 shows it unchecked; any other value
        // hides the row.
        if (detail.getIsMajor() == 100) {
            binding.majorLayout.setVisibility(View.VISIBLE);
            binding.majorCheckBox.setChecked(true);
        } else if (detail.getIsMajor() == 200) {
            binding.majorLayout.setVisibility(View.VISIBLE);
            binding.majorCheckBox.setChecked(false);
        } else {
            binding.majorLayout.setVisibility(View.GONE);
        }

        List<ExtraCharge> charges = detail.getCharges();
        applyExtraCharges(charges);
    }

    private void applyExtraCharges(List<ExtraCharge> charges) {
        if (charges == null || charges.isEmpty()) {
            return;
        }
        // Null entries are skipped, and only types 210, 220 and 240 reveal a row. If a type
        // appears twice, the later entry's state wins.
        for (int i = 0; i < charges.size(); i++) {
            ExtraCharge charge = charges.get(i);
            if (charge == null) {
                continue;
            }
            int type = charge.getLctType();
            if (type == 210) {
                binding.floorToggleLayout.setVisibility(View.VISIBLE);
                binding.floorCheckBox.setChecked(charge.isOpen());
                // Elevator and floor values are read only when the floor charge is open.
                if (charge.isOpen()) {
                    ExtraInfoBean extraInfo = charge.getExtraInfo();
                    if (extraInfo != null) {
                        binding.elevatorCheckBox.setChecked(extraInfo.haveElevator());
                        binding.floorText.setText(extraInfo.getFloor());
                    }
                }
            } else if (type == 220) {
                binding.charge220Layout.setVisibility(View.VISIBLE);
                binding.charge220CheckBox.setChecked(charge.isOpen());
            } else if (type == 240) {
                binding.charge240Layout.setVisibility(View.VISIBLE);
                binding.charge240CheckBox.setChecked(charge.isOpen());
            }
        }
    }

    /**
     * 显示货运单号。
     */
    private void showOrderNumber(String orderId, String thirdPartyId,
            ArrayList<String> thirdPartyImages) {
        // The third-party id is preferred. The order id is used as a fallback with the same format
        // string. When both are empty, the number row is hidden.
        if (!TextUtils.isEmpty(thirdPartyId)) {
            binding.orderNumberText.setText(getString(R.string.tip_third_party_id, thirdPartyId));
        } else if (!TextUtils.isEmpty(orderId)) {
            binding.orderNumberText.setText(getString(R.string.tip_third_party_id, orderId));
        } else {
            binding.orderNumberText.setVisibility(View.GONE);
        }
        binding.imagePicker.setVisibility(View.VISIBLE);

        // The starting images are loaded into the picker so that handleBack compares like with
        // like.
        if (thirdPartyImages != null) {
            binding.imagePicker.addPics(thirdPartyImages);
        }
    }

    private void finishWithResult(String orderId) {
        // The launching intent is reused as the result, with `order_id` added.
        Intent intent = getIntent();
        intent.putExtra("order_id", orderId);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * 控制楼层开关。
     *
     * @param show true显示，false隐藏
     */
    private void toggleFloorDetail(boolean show) {
        // All four floor-related views are shown or hidden together.
        binding.elevatorLayout.setVisibility(show ? View.VISIBLE : View.GONE);
        binding.floorDetailLayout.setVisibility(show ? View.VISIBLE : View.GONE);
        binding.elevatorNote.setVisibility(show ? View.VISIBLE : View.GONE);
        binding.noElevatorNote.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * The request code is supplied by the caller; OrderListActivity passes 1 and checks that value
     * on return.
     */
    public static void start(Activity activity, String waybillId, String orderNumber,
            String thirdOrderId, ArrayList<String> thirdPicUrlList, int requestCode) {
        Intent data = new Intent(activity, OrderPictureModifyActivity.class);
        data.putExtra("waybill_id", waybillId);
        data.putExtra("third_party_id", thirdOrderId);
        data.putExtra("extra_order_number", orderNumber);
        data.putStringArrayListExtra("third_party_img", thirdPicUrlList);
        activity.startActivityForResult(data, requestCode);
    }

    @Override
    public void onAddClick() {
        // Each pick adds one compressed image and offers the camera.
        PickPhotoActivity.Options options = new PickPhotoActivity.Options.Builder()
                .setType("receipt")
                .setMaxCount(1)
                .setCompress(true)
                .setShowCamera(true)
                .build();
        // Request code 1 is what onActivityResult matches to add the returned URL.
        PickPhotoActivity.start(this, options, 1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 1) {
                // The picked image's URL comes back in the `data` extra and is appended to the
                // picker.
                String url = data.getStringExtra("data");
                LogUtils.logVerbose("url = " + url);
                binding.imagePicker.addPic(url);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = RemoteConfigHelper.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        readIntent();
        initView();
    }

    /**
     * Back is intercepted here: if the picker's URLs differ from the starting list, per
     * WorkUtil.isSameImages, the user must confirm before leaving.
     */
    @Override
    protected void handleBack() {
        List<String> currentImages = binding.imagePicker.getPicUrlList();
        if (!WorkUtil.isSameImages(thirdPartyImages, currentImages)) {
            confirmExit();
        } else {
            onBackPressed();
        }
    }

    private void confirmExit() {
        // The listener passed to the dialog leaves the screen through onBackPressed, which
        // discards the unsent pictures.
        DialogUtils.showResourceDialog(OrderPictureModifyActivity.this, R.string.tip,
                R.string.confirm_exit, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        OrderPictureModifyActivity.this.onBackPressed();
                    }
                });
    }
}
