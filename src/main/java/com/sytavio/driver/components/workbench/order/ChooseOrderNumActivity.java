/*
 * Collects receipt photos for every order of one point and submits them together. onCreate reads
 * the site and waybill id, copies the site's orders and gives each order id an empty photo list.
 * Tapping a row opens the photo picker with prefix "waybillId-orderId", and onActivityResult uses
 * that prefix to file the uploaded address under the right order. submit refuses until every order
 * has a photo, then sends one batch request and returns the point id.
 */
package com.sytavio.driver.components.workbench.order;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.sytavio.driver.R;
import com.sytavio.driver.common.bean.BaseBean;
import com.sytavio.driver.components.common.ui.PickPhotoActivity;
import com.sytavio.driver.components.workbench.bean.BatchUploadOrderPictures;
import com.sytavio.driver.components.workbench.bean.DistributionSite;
import com.sytavio.driver.components.workbench.bean.OrderInWork;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.api2.OrderApi;
import app.util.ClickThrottle;
import app.util.RxLifecycle;
import app.util.ToastUtils;
import app.workbench.list.StringAdapter;
import base.BaseActivity;
import butterknife.Unbinder;
import network.ApiClient;
import observer.ApiObserver;
import response.ApiResponse;

/**
 * 点位的订单逐单拍回单照片，全部拍完后提交；成功后返回点位 id（"ext_point_id"）
 */
public class ChooseOrderNumActivity extends BaseActivity {

    /**
     * Bound by ChooseOrderNumActivity_ViewBinding in onCreate; it is null before that binding
     * runs.
     */
    XRecyclerView mRecyclerView;

    private Unbinder unbinder;
    private StringAdapter adapter;
    private DistributionSite site;
    private String waybillId;
    /**
     * Rows are built from this list in the same order, so a clicked position indexes straight into
     * it.
     */
    private final List<OrderInWork> orders = new ArrayList<>();
    /**
     * 订单 id → 已上传的照片地址
     */
    private final Map<String, List<String>> orderImages = new LinkedHashMap<>();

    public static void start(Fragment fragment, DistributionSite site, String waybillId, int requestCode) {
        Intent intent = new Intent(fragment.requireContext(), ChooseOrderNumActivity.class);
        intent.putExtra("data", site);
        intent.putExtra("waybill_id", waybillId);
        fragment.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        site = (DistributionSite) getIntent().getSerializableExtra("data");
        waybillId = getIntent().getStringExtra("waybill_id");
        // A missing site or waybill id ends the page before any view or binding is set up, which
        // is why onDestroy checks unbinder for null.
        if (site == null || TextUtils.isEmpty(waybillId)) {
            ToastUtils.showShortRes(R.string.param_error);
            finish();
            return;
        }
        setContentView(R.layout.activity_choose_order_num);
        setTitle(R.string.choose_order_num_title);
        unbinder = new ChooseOrderNumActivity_ViewBinding(this, getWindow().getDecorView());
        if (site.getOrderList() != null) {
            orders.addAll(site.getOrderList());
        }
        // Orders sharing an id collapse into one map entry; with a null order list the map stays
        // empty and submit sends an empty order list.
        for (OrderInWork order : orders) {
            orderImages.put(order.getOrderId(), new ArrayList<>());
        }
        adapter = new StringAdapter(this);
        adapter.setOnItemClickListener((view, position) -> pickPhoto(orders.get(position)));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setPullRefreshEnabled(false);
        mRecyclerView.setLoadingMoreEnabled(false);
        mRecyclerView.setAdapter(adapter);
        findViewById(R.id.choose_order_num_submit).setOnClickListener(v -> submit());
        showOrders();
    }

    private void showOrders() {
        List<String> rows = new ArrayList<>(orders.size());
        for (OrderInWork order : orders) {
            // Example: order O1 with no third-party id and two photos gives a row formatted from
            // O1 and 2.
            String number = TextUtils.isEmpty(order.getThirdPartyId()) ? order.getOrderId() : order.getThirdPartyId();
            rows.add(getString(R.string.choose_order_num_item, number, orderImages.get(order.getOrderId()).size()));
        }
        adapter.setData(rows);
    }

    private void pickPhoto(OrderInWork order) {
        // Example: waybill W9 and order O1 give the prefix W9-O1; request code 1 is the only code
        // onActivityResult accepts.
        PickPhotoActivity.startForResult(this, new PickPhotoActivity.Options.Builder()
                .setType("receipt")
                .setPrefix(waybillId + "-" + order.getOrderId())
                .setCompress(true)
                .setUpload(true)
                .build(), 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != 1 || resultCode != RESULT_OK || data == null) {
            return;
        }
        // 前缀为 "运单ID-订单ID"
        String prefix = data.getStringExtra("prefix");
        String url = data.getStringExtra("data");
        if (prefix == null || TextUtils.isEmpty(url)) {
            return;
        }
        // Cuts off the waybill id and the dash: for W9-O1 it drops three characters and looks up
        // O1, so dashes inside order ids survive. An unknown id finds no list and the result is
        // dropped.
        List<String> images = orderImages.get(prefix.substring(waybillId.length() + 1));
        if (images != null) {
            images.add(url);
            showOrders();
        }
    }

    private void submit() {
        // A disallowed click returns before any check or request.
        if (!ClickThrottle.isClickAllowed()) {
            return;
        }
        List<BatchUploadOrderPictures.OrderPics> orderPicsList = new ArrayList<>(orders.size());
        // The map keeps insertion order, so orders are checked and sent in list order, and the
        // first one without a photo stops the submit.
        for (Map.Entry<String, List<String>> entry : orderImages.entrySet()) {
            if (entry.getValue().isEmpty()) {
                ToastUtils.showShortRes(R.string.choose_order_num_need_photo);
                return;
            }
            BatchUploadOrderPictures.OrderPics orderPics = new BatchUploadOrderPictures.OrderPics();
            orderPics.setOrderId(entry.getKey());
            // Several addresses become one comma-joined string, for example a.jpg,b.jpg.
            orderPics.setImages(TextUtils.join(",", entry.getValue()));
            orderPicsList.add(orderPics);
        }
        BatchUploadOrderPictures request = new BatchUploadOrderPictures();
        request.setWaybillId(waybillId);
        request.setOrders(orderPicsList);
        ApiClient.create(OrderApi.class).batchUploadOrderPictures(request)
                .compose(RxLifecycle.applySchedulers())
                .as(bindLifecycle())
                .subscribe(new ApiObserver<BaseBean>(this) {
                    @Override
                    protected void onSuccess(ApiResponse<BaseBean> response) {
                        Intent data = new Intent();
                        // The caller gets the point id, so it knows which point's photos were
                        // submitted.
                        data.putExtra("ext_point_id", site.getPointId());
                        setResult(RESULT_OK, data);
                        finish();
                    }
                });
    }

    @Override
    protected void onDestroy() {
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroy();
    }
}
