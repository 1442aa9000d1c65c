/*
 * Submits a batch delivery for a given set of orders together with receipt pictures and the
 * device's last known location. The caller passes the waybill and point ids, the orders and a
 * first receipt picture, and the screen closes if any of these is missing. The picture view's add
 * action opens PickPhotoActivity with request code 1, and each returned URL is appended to the
 * view. Submit collects every picture URL, hands them to WorkUtil.putImages under key 10, adds the
 * formatted coordinates and calls batchDelivery, returning RESULT_OK to the caller on success.
 */
package com.sytavio.driver.components.workbench.cruise;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import app.picker.WorkUtil;

import cc.PhotoPickContract;

import com.amap.api.location.AMapLocation;
import com.sytavio.driver.R;
import com.sytavio.driver.common.bean.BaseBean;
import com.sytavio.driver.components.common.ui.PickPhotoActivity;
import com.sytavio.driver.components.workbench.bean.BatchDelivery;
import com.sytavio.driver.components.workbench.bean.OrderImage;
import com.sytavio.driver.components.workbench.bean.OrderInWork;
import com.sytavio.driver.service.LocationService;

import response.ApiResponse;

import app.binding.ReceiptPicEditBinding;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import app.workbench.list.CargoAdapter;

import recycler.BaseRecyclerAdapter;

import app.util.ClickThrottle;
import app.util.RxLifecycle;
import app.util.ToastUtils;

import app.api2.OrderApi;

import observer.ApiObserver;

import network.ApiClient;

import base.BaseActivity2;

/**
 * 收据签收
 */
public class SignOrderByPhotoActivity extends BaseActivity2 {
    private String waybillId;
    private String pointId;
    private List<OrderInWork> orders;
    private ReceiptPicEditBinding binding;

    /**
     * Started for a result; orders is an ArrayList so it can travel as a Serializable extra, and
     * the keys must match those read in onCreate.
     */
    public static void start(Activity activity, String waybillId, String pointId, ArrayList<OrderInWork> orders, String receiptPicUrl, int requestCode) {
        Intent intent = new Intent(activity, SignOrderByPhotoActivity.class);
        intent.putExtra("waybill_id", waybillId);
        intent.putExtra("point_id", pointId);
        intent.putExtra("orders", orders);
        intent.putExtra("url", receiptPicUrl);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Called by the picture view's adapter when the user asks to add a picture.
     */
    private final PhotoPickContract.PhotoPickListener photoPickerCallback = () -> pickPhoto();

    private void pickPhoto() {
        // Request code 1 is the one onActivityResult checks before reading the picked URL.
        PickPhotoActivity.start(this,
                new PickPhotoActivity.Options.Builder()
                        .setBizType("receipt")
                        .setMaxCount(0)
                        .setMultiSelect(true)
                        .setShowCamera(true)
                        .build(), 1
        );
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed picks are ignored, so the picture list only grows on RESULT_OK.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (requestCode == 1) {
            // Each result adds a single URL read from the "data" extra.
            String picUrl = data.getStringExtra("data");
            binding.picView.addPic(picUrl);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ReceiptPicEditBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setTitle(R.string.sign_by_receipt);

        Intent intent = getIntent();
        waybillId = intent.getStringExtra("waybill_id");
        pointId = intent.getStringExtra("point_id");
        orders = (ArrayList<OrderInWork>) intent.getSerializableExtra("orders");
        String receiptPicUrl = intent.getStringExtra("url");
        // Every extra is required, and an empty order list counts as missing.
        if (waybillId == null || pointId == null || orders == null || orders.isEmpty() || receiptPicUrl == null) {
            ToastUtils.showShortRes(R.string.param_error);
            finish();
            return;
        }

        binding.picView.getAdapter().setListener(photoPickerCallback);
        binding.picView.configure(true, true);
        // The caller's receipt picture is shown first, so the list starts with one entry.
        binding.picView.addPic(receiptPicUrl);

        BaseRecyclerAdapter<OrderInWork, ?> adapter = new CargoAdapter(this);
        adapter.setData(orders);
        binding.recyclerView.setAdapter(adapter);

        binding.submitButton.setOnClickListener(this::onSubmitClick);
    }

    private void onSubmitClick(View v) {
        if (!ClickThrottle.isClickAllowed()) {
            return;
        }
        submitDelivery();
    }

    private void submitDelivery() {
        // Only the last known fix is used; if none exists the submit stops with a toast and no
        // request is made.
        AMapLocation location = LocationService.getLastLocation();
        if (location == null) {
            ToastUtils.showShortRes(R.string.cannot_find_your_location);
            return;
        }

        List<String> receiptPicList = binding.picView.getPicUrlList();
        // At least one receipt picture is required before anything is sent.
        if (receiptPicList == null || receiptPicList.isEmpty()) {
            ToastUtils.showShortRes(R.string.receipt_pic_required);
            return;
        }

        List<String> orderIds = new ArrayList<>();
        // Order ids are taken from every order passed in, in the same order.
        for (OrderInWork order : orders) {
            orderIds.add(order.getOrderId());
        }

        HashMap<Integer, List<OrderImage>> orderImageMap = new HashMap<>();

        WorkUtil.putImages(orderImageMap, 10, receiptPicList);

        BatchDelivery batchDelivery = new BatchDelivery();
        batchDelivery.setWaybillId(waybillId);
        batchDelivery.setPointId(pointId);
        batchDelivery.setOrderIds(orderIds);
        batchDelivery.setOrderImages(orderImageMap);
        // Locale.US fixes the decimal point, grouping is off so no thousands separators appear,
        // and ten fraction digits replace the default of three; e.g. 121.4737021 becomes
        // "121.4737021" instead of "121.474".
        NumberFormat format = NumberFormat.getInstance(Locale.US);
        format.setGroupingUsed(false);
        format.setMaximumFractionDigits(10);
        batchDelivery.setLongitude(format.format(location.getLongitude()));
        batchDelivery.setLatitude(format.format(location.getLatitude()));

        ApiClient.create(OrderApi.class).batchDelivery(batchDelivery)
                .compose(RxLifecycle.applySchedulers())
                .as(RxLifecycle.bindLifecycle(this))
                .subscribe(new ApiObserver<BaseBean>(this) {
                    // The caller receives RESULT_OK under the request code it passed to start.
                    @Override
                    protected void onSuccess(ApiResponse<BaseBean> response) {
                        ToastUtils.showShortRes(R.string.submit_success);
                        SignOrderByPhotoActivity.this.setResult(RESULT_OK);
                        SignOrderByPhotoActivity.this.finish();
                    }
                });
    }
}
