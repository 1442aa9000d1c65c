/*
 * Collects receipt photos for every order of a waybill that still needs one and submits them in
 * one batch. onCreate reads the waybill id, sets up a list with paging turned off, and loads up to
 * 999 orders. Orders whose `needUploadPhoto` is true go into the shared `orders` list, which the
 * adapter shows. Tapping add on an order opens `PickPhotoActivity` with a "waybillId-orderId"
 * prefix; the returned prefix is split to find the order, and the URL is put at the front of that
 * order's images. Submitting joins each order's images with commas, skips orders with status 40,
 * and returns RESULT_OK on success.
 */
package com.sytavio.driver.components.workbench.order;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;

import com.sytavio.android.net.ResponseException;
import com.sytavio.driver.R;
import com.sytavio.driver.common.bean.BaseBean;
import com.sytavio.driver.common.bean.ListData;
import com.sytavio.driver.components.common.ui.PickPhotoActivity;
import com.sytavio.driver.components.workbench.bean.BatchUploadOrderPictures;
import com.sytavio.driver.components.workbench.order.bean.OrderListItem;

import response.ApiResponse;

import observer.ApiObserver;

import app.binding.RecyclerFooterBinding;

import java.util.ArrayList;
import java.util.List;

import app.workbench.adapter.RejectedOrderAdapter;

import app.util.ClickThrottle;
import app.util.LogUtils;
import app.util.RecyclerViewUtils;
import app.util.ResourceUtils;
import app.util.RxLifecycle;
import app.util.ToastUtils;

import app.api2.OrderApi;

import network.ApiClient;

import base.BaseActivity2;

public class OrderReceiptPictureActivity extends BaseActivity2 {
    private RecyclerFooterBinding binding;
    private RejectedOrderAdapter adapter;

    /**
     * The same list is handed to the adapter by setData and changed in place by addImage and
     * removeImage. initView replaces it before any load.
     */
    private List<OrderListItem> orders = new ArrayList<>();

    private String waybillId;

    /**
     * Finds the order by id and, if needed, creates its image list. The new URL goes in at index
     * 0, so the newest photo comes first. The whole adapter is refreshed even when no order
     * matches.
     */
    private void addImage(String url, String orderId) {
        for (int i = 0; i < orders.size(); i++) {
            OrderListItem order = orders.get(i);
            if (order.getOrderId().equals(orderId)) {
                // 运单货物的所有图片。
                ArrayList<String> imgList = order.getImages();
                if (imgList == null) {
                    imgList = new ArrayList<>();
                    order.setImages(imgList);
                }
                imgList.add(0, url);
                break;
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Removes the first matching URL from the matching order's images, then stops the search. If
     * the URL is not found in that order, the loop keeps checking later orders.
     */
    private void removeImage(String orderId, String url) {
        for (int i = 0; i < orders.size(); i++) {
            OrderListItem order = orders.get(i);
            if (order.getOrderId().equals(orderId)) {
                // 运单货物的所有图片。
                List<String> imgList = order.getImages();
                if (imgList != null && !imgList.isEmpty()) {
                    if (imgList.contains(url)) {
                        imgList.remove(url);
                        break;
                    }
                }
            }
        }
    }

    private void submitPictures() {
        // Having no orders at all counts as having no selected pictures.
        if (orders.isEmpty()) {
            ToastUtils.showShortRes(R.string.tip_select_picture);
            return;
        }
        // orderPicsList is sized for every order, but orders with status 40 add no entry.
        List<BatchUploadOrderPictures.OrderPics> orderPicsList = new ArrayList<>(orders.size());
        for (int i = 0; i < orders.size(); i++) {
            OrderListItem order = orders.get(i);
            if (order.getStatus() == 40) {
                continue;
            }
            BatchUploadOrderPictures.OrderPics orderPics = new BatchUploadOrderPictures.OrderPics();
            orderPics.setOrderId(order.getOrderId());

            List<String> imgList = order.getImages();
            // A single order without images stops the whole submission with a tip, and nothing is
            // sent.
            if (imgList == null || imgList.isEmpty()) {
                ToastUtils.showShortRes(R.string.tip_select_picture);
                return;
            }
            StringBuilder images = new StringBuilder();
            int size = imgList.size();
            LogUtils.logVerbose("imgList size = " + size);

            // The URLs are joined into one string with no trailing comma; for example, ["a","b"]
            // becomes "a,b".
            for (int j = 0; j < size; j++) {
                String img = imgList.get(j);
                images.append(img);
                if (j < size - 1) {
                    images.append(',');
                }
            }
            orderPics.setImages(images.toString());
            orderPicsList.add(orderPics);
        }
        BatchUploadOrderPictures batchUpload = new BatchUploadOrderPictures();
        batchUpload.setWaybillId(waybillId);
        batchUpload.setOrders(orderPicsList);

        ApiClient.create(OrderApi.class)
                .batchUploadOrderPictures(batchUpload)
                .compose(RxLifecycle.applySchedulers())
                .as(bindLifecycle())
                .subscribe(new ApiObserver<BaseBean>() {
                    @Override
                    protected void onSuccess(ApiResponse<BaseBean> response) {
                        // The server's message is shown, and the original intent is returned with
                        // RESULT_OK so the caller can react.
                        ToastUtils.showShort(response.getMessage());
                        Intent intent = getIntent();
                        setResult(RESULT_OK, intent);
                        finish();
                    }

                    @Override
                    protected void onError(ResponseException e) {
                        ToastUtils.showShort(e.getMsg());
                    }
                });
    }

    private void onClick(View v) {
        // Repeated taps inside the throttle window are ignored, which keeps the same batch from
        // being submitted twice.
        if (!ClickThrottle.isClickAllowed()) {
            return;
        }
        submitPictures();
    }

    private void initView() {
        setTitle(R.string.title_receipt_picture);
        // The list is reset here before the load adds to it, so the adapter and loader share one
        // instance.
        orders = new ArrayList<>();

        adapter = new RejectedOrderAdapter(this);
        adapter.setListener(new RejectedOrderAdapter.RejectedImageListener() {
            @Override
            public void onImageRemoved(String orderId, String url) {
                removeImage(orderId, url);
            }

            @Override
            public void onImageAddClick(String orderId) {
                // Passes the waybill id so that pickPhoto can encode both ids in the prefix.
                pickPhoto(waybillId, orderId);
            }
        });
        RecyclerViewUtils.setupVertical(this, binding.recyclerView);
        DividerItemDecoration decoration =
                new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        decoration.setDrawable(ResourceUtils.getDrawable(R.drawable.bg_divider_horizontal));
        binding.recyclerView.addItemDecoration(decoration);
        // Pull and load-more are disabled because all orders come from the single request in
        // loadOrders.
        binding.recyclerView.setPullRefreshEnabled(false);
        binding.recyclerView.setLoadingMoreEnabled(false);
        binding.recyclerView.setAdapter(adapter);

        binding.button.setOnClickListener(this::onClick);
    }

    private void pickPhoto(String waybillId, String orderId) {
        PickPhotoActivity.Options options = new PickPhotoActivity.Options.Builder()
                .setType("receipt")
                .setPrefix(waybillId + "-" + orderId)
                .setShowCamera(true)
                .build();
        PickPhotoActivity.start(this, options, 1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 1) {
                String url = data.getStringExtra("data");
                LogUtils.logVerbose("url = " + url);
                // 前缀格式为 "运单ID-订单ID"
                String prefix = data.getStringExtra("prefix");
                // Results without a prefix, or without a "-" in it, are ignored.
                if (prefix == null || !prefix.contains("-")) {
                    return;
                }
                // The order id is the second segment of the split; for example, "W1-O2" yields
                // "O2".
                String orderId = prefix.split("-")[1];
                LogUtils.logVerbose("orderId = " + orderId);
                addImage(url, orderId);
            }
        }
    }

    private void loadOrders(String waybillId) {
        ApiClient.create(OrderApi.class)
                .listOrdersWithPackages(waybillId, 1, 999)
                .compose(RxLifecycle.applySchedulers())
                .as(bindLifecycle())
                .subscribe(new ApiObserver<ListData<OrderListItem>>() {
                    @Override
                    protected void onSuccess(ApiResponse<ListData<OrderListItem>> response) {
                        ListData<OrderListItem> listData = response.getData();
                        if (listData != null && listData.getList() != null) {
                            List<OrderListItem> orderList = listData.getList();
                            for (int i = 0; i < orderList.size(); i++) {
                                OrderListItem order = orderList.get(i);
                                // Only orders that still need a photo are listed and later
                                // submitted.
                                if (order.needUploadPhoto()) {
                                    orders.add(order);
                                }
                            }
                        }
                        // setData runs even when the response holds no list, so the adapter always
                        // gets the shared list, possibly empty.
                        adapter.setData(orders);
                    }

                    @Override
                    protected void onError(ResponseException e) {
                        ToastUtils.showShort(e.getMsg());
                    }
                });
    }

    public static void start(Activity activity, String waybillId, int requestCode) {
        Intent data = new Intent(activity, OrderReceiptPictureActivity.class);
        data.putExtra("waybill_id", waybillId);
        activity.startActivityForResult(data, requestCode);
    }

    public static void start(Fragment fragment, String waybillId, int requestCode) {
        Intent data = new Intent(fragment.getContext(), OrderReceiptPictureActivity.class);
        data.putExtra("waybill_id", waybillId);
        fragment.startActivityForResult(data, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = RecyclerFooterBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // loadOrders runs after initView because the response calls adapter.setData, which needs
        // the adapter.
        waybillId = getIntent().getStringExtra("waybill_id");
        initView();
        loadOrders(waybillId);
    }
}
