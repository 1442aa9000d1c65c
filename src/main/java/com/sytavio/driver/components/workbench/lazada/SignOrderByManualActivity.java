/*
 * Lets the user tick orders at one point of a waybill and sign them as delivered in one batch
 * request. readIntent checks the waybill and point ids and then starts loadOrders. onOrdersLoaded
 * groups the list by primary order and passes only the status 90 entries to signAdapter. The
 * select-all and submit buttons both act on signAdapter, and a successful batch closes the screen.
 */
package com.sytavio.driver.components.workbench.lazada;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sytavio.android.net.ResponseException;
import com.sytavio.driver.R;
import com.sytavio.driver.common.bean.BaseBean;
import com.sytavio.driver.common.bean.ListData;
import com.sytavio.driver.components.workbench.bean.BatchDelivery;
import com.sytavio.driver.components.workbench.bean.OrderInWork;

import app.binding.ActivityOrderDetailBinding;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import app.cruise.order.OrderUtil;

import app.util.ClickThrottle;
import app.util.RxLifecycle;
import app.util.ToastUtils;

import base.BaseActivity;

import app.api2.OrderApi;
import app.api2.WaybillApi;

import network.ApiClient;

import app.ui.dialog.MessageDialog;

import observer.ApiObserver;

import response.ApiResponse;

import app.workbench.list.OrderSelectAdapter;

/**
 * 手动批量签收货
 */
public class SignOrderByManualActivity extends BaseActivity {

    private ActivityOrderDetailBinding binding = null;
    private OrderSelectAdapter signAdapter = null;
    private String waybillId;
    private String pointId;

    /**
     * Throttled; marks every order shown in signAdapter as selected.
     */
    private void onSelectAllClick(View v) {
        if (!ClickThrottle.isAllowed()) {
            return;
        }
        signAdapter.selectAll();
    }

    private void onSubmitClick(View v) {
        if (!ClickThrottle.isAllowed()) {
            return;
        }
        // The adapter returns a Set of ids, so no id can be sent twice; an empty set stops here
        // with a toast and sends no request.
        final Set<String> selected = signAdapter.getSelectedOrderIds();
        if (selected.isEmpty()) {
            ToastUtils.showToast(R.string.please_choose_at_least_one_order);
            return;
        }
        // Copied into a list because BatchDelivery takes a List of ids.
        final List<String> orderIds = new ArrayList<>(selected);
        submitOrders(orderIds);
    }

    private void submitOrders(List<String> orderIds) {
        final BatchDelivery batchDelivery = new BatchDelivery();
        batchDelivery.setWaybillId(waybillId);
        batchDelivery.setPointId(pointId);
        batchDelivery.setOrderIds(orderIds);
        // Only the success path is overridden; after the toast the screen finishes and the user
        // returns to the previous screen.
        ApiClient.create(OrderApi.class).batchDelivery(batchDelivery)
                .compose(RxLifecycle.ioToMain())
                .as(RxLifecycle.autoDispose(this))
                .subscribe(new ApiObserver<BaseBean>(this) {
                    @Override
                    protected void onSuccess(ApiResponse<BaseBean> response) {
                        ToastUtils.showToast(R.string.sign_delivery_success);
                        finish();
                    }
                });
    }

    private void readIntent() {
        final Intent i = getIntent();
        waybillId = i.getStringExtra("waybillId");
        pointId = i.getStringExtra("point_id");
        // TextUtils.isEmpty rejects empty strings as well as null, and loadOrders runs only when
        // both ids are present.
        if (TextUtils.isEmpty(waybillId) || TextUtils.isEmpty(pointId)) {
            ToastUtils.showToastLong(R.string.param_error);
            finish();
        } else {
            loadOrders();
        }
    }

    private void initViews() {
        setTitle(R.string.manual_sign_title);
        binding.include02.titleText.setText(R.string.manual_sign_title);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this,
                RecyclerView.VERTICAL, false));
        signAdapter = new OrderSelectAdapter(this);
        binding.recyclerView.setAdapter(signAdapter);
        binding.subtitleText.setOnClickListener(this::onSelectAllClick);
        binding.actionButton.setOnClickListener(this::onSubmitClick);
    }

    private void loadOrders() {
        // A failure opens a dialog that cannot be cancelled, so the user must either exit or
        // retry; retry calls loadOrders again, which can show the same dialog again.
        ApiClient.create(WaybillApi.class).getOrdersByPointId(waybillId, pointId)
                .compose(RxLifecycle.ioToMain())
                .as(RxLifecycle.autoDispose(this))
                .subscribe(new ApiObserver<ListData<OrderInWork>>(this) {
                    @Override
                    protected void onFailure(ResponseException e) {
                        new MessageDialog.AlertBuilder(SignOrderByManualActivity.this)
                                .setTitle(R.string.load_failed)
                                .setMessage(e.getMsg())
                                .setPositiveButton(R.string.exit, (dialog, which) -> {
                                    finish();
                                })
                                .setNegativeButton(R.string.retry, (dialog, which) -> {
                                    loadOrders();
                                })
                                .setCancelable(false)
                                .show();
                    }

                    @Override
                    protected void onSuccess(ApiResponse<ListData<OrderInWork>> response) {
                        onOrdersLoaded(response.getData().getList());
                    }
                });
    }

    private void onOrdersLoaded(List<OrderInWork> list) {
        // A null list leaves the adapter unchanged.
        if (list == null) {
            return;
        }
        // Grouping runs before the filter, so the status 90 check applies to the grouped entries
        // rather than to each original row.
        final List<OrderInWork> orders = OrderUtil.groupByPrimaryOrder(list);
        final List<OrderInWork> allowedOrders = new ArrayList<>();
        for (OrderInWork order : orders) {
            if (order.getStatus() == 90) {
                allowedOrders.add(order);
            }
        }
        signAdapter.setData(allowedOrders);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityOrderDetailBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // initViews must run first, because readIntent may call loadOrders, whose result is handed
        // to signAdapter.
        initViews();
        readIntent();
    }
}
