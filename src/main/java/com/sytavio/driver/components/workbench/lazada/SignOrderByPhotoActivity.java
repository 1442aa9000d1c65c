/*
 * Signs a fixed set of orders as delivered, with photo proof and the device location. start
 * launches it for a result, passing the orders and a first photo url. onCreate checks those extras
 * and shows the photo in picView and the orders through CargoAdapter. Further photos come from
 * PickPhotoActivity through openPicker and onActivityResult. submitPhotos sends every order id,
 * the photo urls and the coordinates in one BatchDelivery and returns RESULT_OK on success.
 */
package com.sytavio.driver.components.workbench.lazada;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.amap.api.location.AMapLocation;
import com.sytavio.driver.R;
import com.sytavio.driver.common.bean.BaseBean;
import com.sytavio.driver.components.common.ui.PickPhotoActivity;
import com.sytavio.driver.components.workbench.bean.BatchDelivery;
import com.sytavio.driver.components.workbench.bean.OrderImage;
import com.sytavio.driver.components.workbench.bean.OrderInWork;
import com.sytavio.driver.service.LocationService;

import app.picker.WorkUtil;

import cc.PhotoPickContract;

import app.binding.ReceiptPicEditBinding;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import app.util.ClickThrottle;
import app.util.RxLifecycle;
import app.util.ToastUtils;

import base.BaseActivity;

import app.api2.OrderApi;

import recycler.BaseRecyclerAdapter;

import network.ApiClient;

import observer.ApiObserver;

import response.ApiResponse;

import app.workbench.list.CargoAdapter;

/**
 * 拍照签收货
 */
public class SignOrderByPhotoActivity extends BaseActivity {

    private ReceiptPicEditBinding binding;

    private String waybillId;
    private String pointId;
    /**
     * All of these orders are always signed together; the screen offers no per-order selection.
     */
    private List<OrderInWork> orders;

    /**
     * Handed to the adapter of picView in onCreate, so that adapter can call openPicker.
     */
    private final PhotoPickContract.PhotoPickListener photoPicker = this::openPicker;

    private void openPicker() {
        final PickPhotoActivity.Options options = new PickPhotoActivity.Options.Builder()
                .setScene("receipt")
                .setMaxCount(0)
                .setAllowCamera(true)
                .setShowPreview(true)
                .build();
        // Request code 1 is the one onActivityResult checks for a picked photo.
        PickPhotoActivity.start(this, options, 1);
    }

    private void onSubmitClick(View v) {
        if (!ClickThrottle.isAllowed()) {
            return;
        }
        submitPhotos();
    }

    private void submitPhotos() {
        // Location is checked before photos, so a missing location fix shows the location toast
        // even when no photo is present.
        final AMapLocation location = LocationService.getLastLocation();
        if (location == null) {
            ToastUtils.showToast(R.string.location_failed);
            return;
        }

        final List<String> picUrlList = binding.picView.getPicUrlList();
        if (picUrlList == null || picUrlList.isEmpty()) {
            ToastUtils.showToast(R.string.photo_not_found);
            return;
        }

        final List<String> orderIds = new ArrayList<>();
        // orders is non-null and non-empty here, because onCreate finishes otherwise.
        for (OrderInWork order : orders) {
            orderIds.add(order.getOrderId());
        }

        final HashMap<Integer, List<OrderImage>> orderImages = new HashMap<>();
        // The photo urls are stored under key 10 of the image map that goes into the request.
        WorkUtil.putImages(orderImages, 10, picUrlList);

        final BatchDelivery batchDelivery = new BatchDelivery();
        batchDelivery.setWaybillId(waybillId);
        batchDelivery.setPointId(pointId);
        batchDelivery.setOrderIds(orderIds);
        batchDelivery.setOrderImages(orderImages);

        // A US locale with grouping turned off gives a dot as the decimal separator and no commas,
        // so 1234.56 formats as 1234.56, and at most ten fraction digits are kept; unlike
        // Double.toString it never switches to exponent form, so 0.00001 stays 0.00001.
        final NumberFormat nf = NumberFormat.getInstance(Locale.US);
        nf.setGroupingUsed(false);
        nf.setMaximumFractionDigits(10);
        batchDelivery.setLongitude(nf.format(location.getLongitude()));
        batchDelivery.setLatitude(nf.format(location.getLatitude()));

        ApiClient.create(OrderApi.class).batchDelivery(batchDelivery)
                .compose(RxLifecycle.ioToMain())
                .as(RxLifecycle.autoDispose(this))
                .subscribe(new ApiObserver<BaseBean>(this) {
                    @Override
                    protected void onSuccess(ApiResponse<BaseBean> response) {
                        ToastUtils.showToast(R.string.sign_delivery_success);
                        // RESULT_OK tells the caller, which started this screen with
                        // startActivityForResult, that signing succeeded.
                        setResult(Activity.RESULT_OK);
                        finish();
                    }
                });
    }

    public static void start(Activity activity, String waybillId, String pointId,
                             ArrayList<OrderInWork> orders, String url, int requestCode) {
        // The keys must match those read in onCreate; orders is an ArrayList, so it goes in as a
        // Serializable extra.
        final Intent intent = new Intent(activity, SignOrderByPhotoActivity.class);
        intent.putExtra("waybill_id", waybillId);
        intent.putExtra("point_id", pointId);
        intent.putExtra("orders", orders);
        intent.putExtra("url", url);
        activity.startActivityForResult(intent, requestCode);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks are ignored; for request 1, the picked path comes from the data extra
        // and is appended to picView.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (requestCode == 1) {
            final String path = data.getStringExtra("data");
            binding.picView.addPic(path);
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ReceiptPicEditBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setTitle(R.string.order_sign_receive_title_new);
        {
            final Intent intent = getIntent();
            waybillId = intent.getStringExtra("waybill_id");
            pointId = intent.getStringExtra("point_id");
            //noinspection unchecked
            orders = (ArrayList<OrderInWork>)intent.getSerializableExtra("orders");
            final String url = intent.getStringExtra("url");
            // All four extras are required, and an empty order list counts as missing; finishing
            // here and returning keeps the views below from being set up.
            if (waybillId == null || pointId == null
                    || orders == null || orders.isEmpty()
                    || url == null) {
                ToastUtils.showToast(R.string.param_error);
                finish();
                return;
            }
        }
        binding.picView.getAdapter().setListener(photoPicker);
        binding.picView.setEditable(true, true);
        // The url checked above is read from the intent again and shown as the first photo.
        binding.picView.addPic(getIntent().getStringExtra("url"));

        final BaseRecyclerAdapter adapter = new CargoAdapter(this);
        adapter.setData(orders);
        binding.recyclerView.setAdapter(adapter);
        binding.submitButton.setOnClickListener(this::onSubmitClick);
    }
}
