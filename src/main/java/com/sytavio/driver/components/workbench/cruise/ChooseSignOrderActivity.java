/*
 * Lets the driver choose orders at a point to sign for with a receipt photo. onCreate wires the
 * views, then loadIntentData reads the point and waybill ids and loads the orders. Only status 90
 * orders are kept, and they are grouped by OrderUtil. Confirming with at least one selection opens
 * PickPhotoActivity (code 1). The uploaded URL and the selected orders then go to
 * SignOrderByPhotoActivity (code 2). When that returns OK, the selected rows are removed, and the
 * page closes once the list is empty.
 */
package com.sytavio.driver.components.workbench.cruise;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.workbench.list.OrderSelectAdapter;
import app.api2.WaybillApi;
import base.BaseActivity2;
import app.binding.ListPageBinding2;
import com.sytavio.driver.R;
import com.sytavio.driver.common.bean.ListData;
import com.sytavio.driver.components.common.ui.PickPhotoActivity;
import com.sytavio.driver.components.workbench.bean.OrderInWork;
import network.ApiClient;
import observer.ApiObserver;
import app.cruise.order.OrderUtil;
import response.ApiResponse;
import app.util.ClickThrottle;
import app.util.RxLifecycle;
import app.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * 选择需要签收的订单
 */
public class ChooseSignOrderActivity extends BaseActivity2 {
    private ListPageBinding2 binding;

    /**
     * Holds the grouped orders and the current selection. It is created in initView, which must
     * run before loadIntentData.
     */
    private OrderSelectAdapter adapter;

    private String waybillId;

    private String pointId;

    /**
     * Opens the picker in mode 1 with compression and upload; its URL returns under request code
     * 1.
     */
    private void pickReceipt() {
        PickPhotoActivity.Options options = new PickPhotoActivity.Options.Builder()
                .setCategory("receipt")
                .setMode(1)
                .setCompress(true)
                .setUpload(true)
                .build();
        PickPhotoActivity.startForResult(this, options, 1);
    }

    private void loadIntentData() {
        Intent intent = getIntent();
        pointId = intent.getStringExtra("ext_point_id");
        waybillId = intent.getStringExtra("waybill_id");
        // Only null is rejected here, so an empty id still triggers a request.
        if (null == pointId || null == waybillId) {
            ToastUtils.showShortRes(R.string.intent_data_error);
            finish();
            return;
        }

        loadOrders();
    }

    private void initView() {
        setTitle(R.string.title_choose_order);
        // 初始化列表组件
        binding.listView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapter = new OrderSelectAdapter(this);
        binding.listView.setAdapter(adapter);

        // 给隐藏区域添加触摸事件，防止穿透
        binding.headerLayout.setOnTouchListener((unused, event) -> true);
        // Tapping the empty text selects every row through selectAll.
        binding.emptyText.setOnClickListener(this::onRefreshClick);
        binding.actionButton.setOnClickListener(this::onConfirmClick);
    }

    private void onRefreshClick(View ignored) {
        if (!ClickThrottle.isClickAllowed()) {
            return;
        }

        adapter.selectAll();
    }

    /**
     * Stops with a toast when nothing is selected; otherwise it asks for a receipt photo.
     */
    private void onConfirmClick(View ignored) {
        if (!ClickThrottle.isClickAllowed()) {
            return;
        }

        if (adapter.getSelectedOrderIds().isEmpty()) {
            ToastUtils.showShortRes(R.string.tip_no_order_selected);
            return;
        }

        pickReceipt();
    }

    /**
     * There is no onFailure override here, so no retry dialog is shown.
     */
    private void loadOrders() {
        ApiClient.create(WaybillApi.class)
                .getOrdersByPointId(waybillId, pointId)
                .compose(RxLifecycle.applySchedulers())
                .as(RxLifecycle.bindLifecycle(this))
                .subscribe(new ApiObserver<ListData<OrderInWork>>(this) {
                    @Override
                    protected void onSuccess(ApiResponse<ListData<OrderInWork>> response) {
                        showOrders(response.getData().getList());
                    }
                });
    }

    private void showOrders(List<OrderInWork> orders) {
        // An empty list returns early and skips the header update below.
        if (orders.isEmpty()) {
            return;
        }

        List<OrderInWork> newOrders = new ArrayList<>();
        for (OrderInWork order : orders) {
            // For example, from orders with statuses 90, 100 and 90, two orders remain.
            if (order.getStatus() == 90) {
                newOrders.add(order);
            }
        }

        newOrders = OrderUtil.groupByPrimaryOrder(newOrders);
        adapter.setData(newOrders);
        // The header is shown only when no order passed the filter.
        binding.headerLayout.setVisibility(adapter.getData().isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * The ids are stored under the keys loadIntentData reads; no result returns to the fragment.
     */
    public static void start(Fragment fragment, String waybillId, String pointId) {
        Context chatContext = fragment.getContext();
        Intent intent = new Intent(chatContext, ChooseSignOrderActivity.class);
        intent.putExtra("waybill_id", waybillId);
        intent.putExtra("ext_point_id", pointId);
        fragment.startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        if (requestCode == 1) {
            // An empty URL ends the flow here and keeps the selection.
            String receiptUrl = data.getStringExtra("data");
            if (TextUtils.isEmpty(receiptUrl)) {
                return;
            }

            // Collects full order objects for the selected ids, in list order.
            Set<String> selected = adapter.getSelectedOrderIds();
            ArrayList<OrderInWork> selectedOrders = new ArrayList<>();
            List<OrderInWork> orders = adapter.getData();
            for (OrderInWork order : orders) {
                if (selected.contains(order.getOrderId())) {
                    selectedOrders.add(order);
                }
            }

            SignOrderByPhotoActivity.start(this, waybillId, pointId, selectedOrders, receiptUrl, 2);
        } else if (requestCode == 2) {
            // Signed orders leave the list, and the page closes when none remain.
            adapter.removeSelected();
            if (adapter.getData().isEmpty()) {
                finish();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ListPageBinding2.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        initView();
        loadIntentData();
    }
}
