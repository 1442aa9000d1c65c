/*
 * Collects a cash-on-delivery amount and receipt photos for a batch of orders and uploads them in
 * one request. onCreate reads the waybill id, point id, orders and a first receipt URL, and closes
 * if any is missing. It then lists the orders and seeds the picture view with that URL. The
 * picture view's pick action starts PickPhotoActivity, whose URLs are appended. Submit checks the
 * amount and the photos, builds one OrderImage per URL tagged with every order id, and returns
 * RESULT_OK to the caller when the upload succeeds.
 */
package com.sytavio.driver.components.workbench.cruise;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;

import app.workbench.list.CargoAdapter;
import app.api2.WaybillApi;
import base.BaseActivity2;
import app.binding.ReceiptPicEditBinding;
import com.sytavio.driver.R;
import com.sytavio.driver.common.bean.BaseBean;
import com.sytavio.driver.components.common.ui.PickPhotoActivity;
import com.sytavio.driver.components.workbench.bean.OrderImage;
import com.sytavio.driver.components.workbench.bean.OrderInWork;
import com.sytavio.driver.components.workbench.bean.UploadOrderImages;
import network.ApiClient;
import observer.ApiObserver;
import cc.PhotoPickContract;
import response.ApiResponse;
import app.util.ClickThrottle;
import app.util.LogUtils;
import app.util.RxLifecycle;
import app.util.ToastUtils;
import app.ui.dialog.DecimalInputFilter;

import java.util.ArrayList;
import java.util.List;

/**
 * 批量采集到付款
 */
public class CollectionOnDeliveryActivity extends BaseActivity2 {
    private ReceiptPicEditBinding binding;

    private String waybillId;
    private String pointId;
    /**
     * Orders passed in by the caller; their ids are attached to every uploaded image.
     */
    private List<OrderInWork> orders;

    private void submit() {
        String amount = binding.inputEdit.getText().toString().trim();
        if (TextUtils.isEmpty(amount)) {
            ToastUtils.showShortRes(R.string.tip_no_input_amount);
            return;
        }

        try {
            double value = Double.parseDouble(amount);
            // Amounts below 0.01 are rejected, so 0 and 0.001 fail while 0.01 passes.
            if (value < 0.01) {
                ToastUtils.showShortRes(R.string.tip_invalid_input);
                return;
            }
        } catch (Exception e) {
            LogUtils.logException(e);
            ToastUtils.showShortRes(R.string.tip_bad_format_input);
            return;
        }

        List<String> urls = binding.picView.getPicUrlList();
        if (null == urls || urls.isEmpty()) {
            ToastUtils.showShortRes(R.string.tip_no_pick_receipt);
            return;
        }

        List<OrderImage> images = new ArrayList<>();
        List<String> orderIds = new ArrayList<>();
        // Every image carries the full id list, so one photo applies to all the orders. For
        // example, 2 photos for 3 orders give 2 images, each listing 3 ids.
        for (OrderInWork order : orders) {
            orderIds.add(order.getOrderId());
        }
        for (String url : urls) {
            OrderImage image = new OrderImage(70, url);
            image.setPointId(pointId);
            image.setOrderIds(orderIds);
            images.add(image);
        }

        UploadOrderImages body = new UploadOrderImages();
        body.setWaybillId(waybillId);
        body.setOrderImages(images);
        // The trimmed text is sent as the amount, not the parsed number.
        body.setCollectionMoney(amount);
        uploadImages(body);
    }

    private void pickReceipt() {
        // Uses mode 0, unlike the mode 1 used on the selection pages. Each result adds one URL to
        // the picture view.
        PickPhotoActivity.Options options = new PickPhotoActivity.Options.Builder()
                .setCategory("receipt")
                .setMode(0)
                .setCompress(true)
                .setUpload(true)
                .build();
        PickPhotoActivity.startForResult(this, options, 1);
    }

    /**
     * Called by the picture view's adapter when the user asks to add a photo.
     */
    private final PhotoPickContract.PhotoPickListener pickCallback = () -> pickReceipt();

    private void onSubmitClick(View ignored) {
        if (!ClickThrottle.isClickAllowed()) {
            return;
        }

        submit();
    }

    /**
     * The request code lets the caller remove the submitted orders after success.
     */
    public static void start(Activity activity, String waybillId, String pointId, ArrayList<OrderInWork> orders, String imageUrl, int requestCode) {
        Intent intent = new Intent(activity, CollectionOnDeliveryActivity.class);
        intent.putExtra("waybill_id", waybillId);
        intent.putExtra("point_id", pointId);
        intent.putExtra("orders", orders);
        intent.putExtra("url", imageUrl);
        activity.startActivityForResult(intent, requestCode);
    }

    private void uploadImages(UploadOrderImages body) {
        ApiClient.create(WaybillApi.class)
                .uploadOrderImages(body)
                .compose(RxLifecycle.applySchedulers())
                .as(RxLifecycle.bindLifecycle(this))
                .subscribe(new ApiObserver<BaseBean>(this) {
                    @Override
                    protected void onSuccess(ApiResponse<BaseBean> response) {
                        ToastUtils.showShortRes(R.string.heart_upload_images);
                        // RESULT_OK tells the caller to drop the submitted orders from its list.
                        CollectionOnDeliveryActivity.this.setResult(Activity.RESULT_OK);
                        CollectionOnDeliveryActivity.this.finish();
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        if (requestCode == 1) {
            String url = data.getStringExtra("data");
            // Appends the picked URL to the pictures that submit will upload.
            binding.picView.addPic(url);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ReceiptPicEditBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setTitle(R.string.title_push_collection);

        Intent intent = getIntent();
        waybillId = intent.getStringExtra("waybill_id");
        pointId = intent.getStringExtra("point_id");
        orders = (ArrayList<OrderInWork>) intent.getSerializableExtra("orders");
        String imageUrl = intent.getStringExtra("url");
        // Any missing extra, or an empty order list, closes the page before the views are set up.
        if (null == waybillId || null == pointId || null == orders || orders.isEmpty() || null == imageUrl) {
            ToastUtils.showShortRes(R.string.intent_data_error);
            finish();
            return;
        }

        binding.picLayout.setVisibility(View.VISIBLE);
        // Input is limited to 12 characters and passes through DecimalInputFilter before submit
        // parses it.
        binding.inputEdit.setFilters(new InputFilter[]{new DecimalInputFilter(), new InputFilter.LengthFilter(12)});
        binding.picView.getAdapter().setOnPickListener(pickCallback);
        binding.picView.configure(true, true);
        // The receipt taken on the previous page becomes the first picture.
        binding.picView.addPic(imageUrl);

        CargoAdapter adapter = new CargoAdapter(this);
        adapter.setData(orders);
        binding.recyclerView.setAdapter(adapter);

        binding.submitButton.setOnClickListener(this::onSubmitClick);
    }
}
