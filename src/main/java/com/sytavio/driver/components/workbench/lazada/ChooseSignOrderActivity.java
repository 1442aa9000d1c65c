/*
 * Shows the orders at one point of a waybill that have status 90, lets the driver select some, and
 * hands the selection plus one photo to SignOrderByPhotoActivity. onCreate sets up the views first
 * and then calls readIntent, which loads orders only when both the point and waybill extras exist.
 * The photo button opens a one-photo picker (request 1) only when something is selected. That
 * result starts the sign screen with 2, and a request-2 result drops the signed rows and closes
 * the screen once none remain.
 */
package com.sytavio.driver.components.workbench.lazada;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.sytavio.driver.R;
import com.sytavio.driver.common.bean.ListData;
import com.sytavio.driver.components.common.ui.PickPhotoActivity;
import com.sytavio.driver.components.workbench.bean.OrderInWork;

import app.binding.ListPageBinding2;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import app.util.ClickThrottle;
import app.util.RxLifecycle;
import app.util.ToastUtils;

import base.BaseActivity;

import app.api2.WaybillApi;

import network.ApiClient;

import observer.ApiObserver;

import response.ApiResponse;

import app.workbench.list.OrderSelectAdapter;

import app.cruise.order.OrderUtil;

/**
 * 选择待签收的订单
 */
public class ChooseSignOrderActivity extends BaseActivity {

    private ListPageBinding2 binding;
    private OrderSelectAdapter adapter;
    private String pointId;
    private String waybillId;

    /**
     * Returning true marks every touch as handled, so touches landing on the header view are not
     * passed on.
     */
    private static boolean consumeTouch(View v, MotionEvent event) {
        return true;
    }

    /**
     * 点选图片来提单
     */
    private void openPhotoPicker() {
        PickPhotoActivity.startForResult(this,
                new PickPhotoActivity.Options.Builder()
                        .setType("receipt")
                        .setMaxCount(1)
                        .setCrop(true)
                        .setMultiple(true)
                        .build(), 1);
    }

    private void readIntent() {
        Intent intent = getIntent();
        pointId = intent.getStringExtra("ext_point_id");
        waybillId = intent.getStringExtra("waybill_id");
        // Both extras are required; a missing one shows a toast and closes the screen before any
        // request is made.
        if (this.pointId == null
                || this.waybillId == null) {
            ToastUtils.showToast(R.string.toast_invalid_data);
            finish();
            return;
        }
        loadOrders();
    }

    private void initViews() {
        setTitle(R.string.activity_title_choose_lazada_order);
        binding.listView.setLayoutManager(new LinearLayoutManager(this,
                LinearLayoutManager.VERTICAL, false));
        adapter = new OrderSelectAdapter(this);
        binding.listView.setAdapter(adapter);
        // The header doubles as the empty-state view toggled by showSignableOrders, and this
        // listener swallows its touches.
        binding.headerLayout.setOnTouchListener(ChooseSignOrderActivity::consumeTouch);
        binding.emptyText.setOnClickListener(this::onSubmitClicked);
        binding.actionButton.setOnClickListener(this::onPhotoButtonClicked);
    }

    /**
     * Taps rejected by ClickThrottle are ignored. This button only selects every listed order.
     */
    private void onSubmitClicked(View v) {
        if (!ClickThrottle.check()) {
            return;
        }
        adapter.selectAll();
    }

    private void onPhotoButtonClicked(View v) {
        if (!ClickThrottle.check()) {
            return;
        }
        Set<String> ids = adapter.getSelectedOrderIds();
        // With nothing selected, the picker is not opened, because the result handler would have
        // no orders to send.
        if (ids.isEmpty()) {
            ToastUtils.showToast(R.string.hint_no_order_selected);
        } else {
            openPhotoPicker();
        }
    }

    private void loadOrders() {
        ApiClient.create(WaybillApi.class)
                .getOrdersByPointId(waybillId, pointId)
                .compose(RxLifecycle.io())
                .as(RxLifecycle.lifecycle(this))
                .subscribe(new ApiObserver<ListData<OrderInWork>>(this) {

                    @Override
                    protected void onSuccess(ApiResponse<ListData<OrderInWork>> response) {
                        showSignableOrders(response.getData().getList());
                    }
                });
    }

    /**
     * An empty response returns before the adapter and the empty view are touched. Otherwise only
     * orders with status 90 are kept, passed through OrderUtil.normalize, and the empty view
     * shows when nothing survives the filter.
     */
    private void showSignableOrders(List<OrderInWork> orders) {
        if (orders.isEmpty()) {
            return;
        }
        List<OrderInWork> items = new ArrayList<>();
        for (OrderInWork order : orders) {
            if (order.getStatus() != 90) {
                continue;
            }
            items.add(order);
        }
        // Filtering happens before grouping, so rows with other statuses never reach the adapter.
        // For example, statuses 90, 100, 90 leave two orders to group.
        adapter.setData(OrderUtil.groupByPrimaryOrder(items));
        binding.headerLayout.setVisibility(adapter.getData().isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == 1) {
            String photo = intent.getStringExtra("data");
            // An empty or missing photo path ends here and leaves the selection unchanged.
            if (TextUtils.isEmpty(photo)) {
                return;
            }
            Set<String> ids = adapter.getSelectedOrderIds();
            ArrayList<OrderInWork> selectedOrders = new ArrayList<>();
            // Rows are collected in adapter order by matching each orderId against the selected id
            // set.
            for (OrderInWork order : adapter.getData()) {
                if (ids.contains(order.getOrderId())) {
                    selectedOrders.add(order);
                }
            }
            SignOrderByPhotoActivity.start(this, waybillId, pointId, selectedOrders, photo, 2);
        } else if (requestCode == 2) {
            // The sign screen returned RESULT_OK, so the selected rows leave the list. When
            // nothing is left, there is no more to sign and the screen closes.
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
        // initViews must run first, because readIntent may call loadOrders, whose callback uses
        // the adapter created there.
        initViews();
        readIntent();
    }
}
