/*
 * Lets the driver pick orders at one point and confirm them as delivered in a single batch
 * request. Orders for the waybill and point are fetched once after the views exist, grouped by
 * primary order through OrderUtil, and only entries with status 90 are listed. A failed fetch
 * shows a dialog that must be answered with retry or leave. Confirm sends the selected order ids
 * with the waybill and point ids and closes the screen on success.
 */
package com.sytavio.driver.components.workbench.cruise;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.sytavio.android.net.ResponseException;
import com.sytavio.driver.R;
import com.sytavio.driver.common.bean.BaseBean;
import com.sytavio.driver.common.bean.ListData;
import com.sytavio.driver.components.workbench.bean.BatchDelivery;
import com.sytavio.driver.components.workbench.bean.OrderInWork;

import response.ApiResponse;

import app.binding.ActivityOrderDetailBinding;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import app.workbench.list.OrderSelectAdapter;

import app.cruise.order.OrderUtil;

import app.api2.OrderApi;
import app.api2.WaybillApi;

import observer.ApiObserver;

import network.ApiClient;

import app.util.ClickThrottle;
import app.util.RxLifecycle;
import app.util.ToastUtils;

import app.ui.dialog.MessageDialog;

import base.BaseActivity2;

/**
 * 人工确认-选择订单
 */
public class SignOrderByManualActivity extends BaseActivity2 {
    private String waybillId;
    private String pointId;
    private OrderSelectAdapter adapter;
    private ActivityOrderDetailBinding binding = null;

    /**
     * The extra keys must match those read in parseIntent.
     */
    public static void start(Context context, String waybillId, String pointId) {
        Intent intent = new Intent(context, SignOrderByManualActivity.class);
        intent.putExtra("waybillId", waybillId);
        intent.putExtra("point_id", pointId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityOrderDetailBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // Views come first because parseIntent starts the fetch, and its result is written into
        // the adapter that initViews creates.
        initViews();
        parseIntent();
    }

    private void initViews() {
        setTitle(R.string.manual_delivery);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapter = new OrderSelectAdapter(this);
        binding.recyclerView.setAdapter(adapter);

        binding.subtitleText.setOnClickListener(this::onSelectAllClick);
        binding.actionButton.setOnClickListener(this::onConfirmClick);
    }

    private void parseIntent() {
        Intent intent = getIntent();
        waybillId = intent.getStringExtra("waybillId");
        pointId = intent.getStringExtra("point_id");
        // Missing or empty ids show a toast and close the screen without sending any request.
        if (TextUtils.isEmpty(waybillId) || TextUtils.isEmpty(pointId)) {
            ToastUtils.showLongRes(R.string.param_error);
            finish();
            return;
        }

        loadOrders();
    }

    private void loadOrders() {
        ApiClient.create(WaybillApi.class).getOrdersByPointId(waybillId, pointId)
                .compose(RxLifecycle.applySchedulers())
                .as(RxLifecycle.bindLifecycle(this))
                .subscribe(new ApiObserver<ListData<OrderInWork>>(this) {
                    @Override
                    protected void onSuccess(ApiResponse<ListData<OrderInWork>> response) {
                        onOrdersLoaded(response.getData().getList());
                    }

                    @Override
                    protected void onFailure(ResponseException e) {
                        // Not cancelable, so the user must choose: the button labelled cancel
                        // closes the screen, and retry calls loadOrders again with a new
                        // subscription.
                        new MessageDialog.Builder(SignOrderByManualActivity.this)
                                .setTitleRes(R.string.load_orders_failed)
                                .setMessage(e.getMsg())
                                .setPositiveButtonRes(R.string.cancel, (dialog, which) -> finishActivity(dialog, which))
                                .setNegativeButtonRes(R.string.retry, (dialog, which) -> reloadOrders(dialog, which))
                                .setCancelable(false)
                                .show();
                    }

                    private void finishActivity(DialogInterface dialog, int which) {
                        SignOrderByManualActivity.this.finish();
                    }

                    private void reloadOrders(DialogInterface dialog, int which) {
                        SignOrderByManualActivity.this.loadOrders();
                    }
                });
    }

    private void onOrdersLoaded(List<OrderInWork> allOrders) {
        // A null list leaves the adapter as it was.
        if (allOrders == null) {
            return;
        }
        // Grouping happens before filtering, so the status test applies to the grouped entries.
        allOrders = OrderUtil.groupByPrimaryOrder(allOrders);

        List<OrderInWork> orders = new ArrayList<>();
        for (OrderInWork order : allOrders) {
            if (order.getStatus() == 90) {
                orders.add(order);
            }
        }
        adapter.setData(orders);
    }

    private void onSelectAllClick(View v) {
        if (!ClickThrottle.isClickAllowed()) {
            return;
        }
        adapter.selectAll();
    }

    /**
     * Throttled to stop double submits; an empty selection only shows a toast.
     */
    private void onConfirmClick(View v) {
        if (!ClickThrottle.isClickAllowed()) {
            return;
        }

        Set<String> orderIdSet = adapter.getSelectedOrderIds();
        if (orderIdSet.isEmpty()) {
            ToastUtils.showShortRes(R.string.select_sign_order);
            return;
        }
        // The selected id set is copied to a list because the request body takes a List.
        List<String> orderIds = new ArrayList<>(orderIdSet);
        submitSignOrders(orderIds);
    }

    /**
     * This observer overrides only onSuccess; on success the screen shows a toast and closes
     * without setting a result.
     */
    private void submitSignOrders(List<String> orderIds) {
        BatchDelivery batchDelivery = new BatchDelivery();
        batchDelivery.setWaybillId(waybillId);
        batchDelivery.setPointId(pointId);
        batchDelivery.setOrderIds(orderIds);

        ApiClient.create(OrderApi.class).batchDelivery(batchDelivery)
                .compose(RxLifecycle.applySchedulers())
                .as(RxLifecycle.bindLifecycle(this))
                .subscribe(new ApiObserver<BaseBean>(this) {
                    @Override
                    protected void onSuccess(ApiResponse<BaseBean> response) {
                        ToastUtils.showShortRes(R.string.submit_success);
                        SignOrderByManualActivity.this.finish();
                    }
                });
    }
}
