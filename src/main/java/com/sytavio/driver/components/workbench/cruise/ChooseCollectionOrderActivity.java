/*
 * Lets the driver pick several cash-on-delivery orders at one point, photograph a receipt, and
 * pass them to CollectionOnDeliveryActivity. onCreate wires the views first. loadIntentData then
 * reads the waybill and point ids and calls loadOrders. The server list is filtered, grouped by
 * OrderUtil and given to the adapter, whose selection set is the state every later step reads.
 * Confirming starts PickPhotoActivity under request code 1. Its uploaded URL and the selected
 * orders go to CollectionOnDeliveryActivity under request code 2, and a successful return removes
 * the selected rows and closes the page once none remain.
 */
package com.sytavio.driver.components.workbench.cruise;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.workbench.list.OrderSelectAdapter;
import app.api2.WaybillApi;
import base.BaseActivity2;
import app.binding.ListPageBinding2;
import com.sytavio.android.net.ResponseException;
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
import app.ui.dialog.MessageDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * 选择需要批量采集到付款的订单
 */
public class ChooseCollectionOrderActivity extends BaseActivity2 {
    /**
     * Inflated in onCreate before initView, which reads its views.
     */
    private ListPageBinding2 binding = null;

    /**
     * Holds the filtered orders and the selection set. It is created in initView, so loadOrders
     * must not run before it.
     */
    private OrderSelectAdapter adapter = null;

    /**
     * Both ids come from the launching intent and are passed unchanged to the order query and to
     * CollectionOnDeliveryActivity.
     */
    private String waybillId;
    private String extPointId;

    /**
     * Opens the photo picker in mode 1 with compression and upload on. The result arrives in
     * onActivityResult under request code 1, with the uploaded URL in the "data" extra.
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
        waybillId = intent.getStringExtra("waybill_id");
        extPointId = intent.getStringExtra("ext_point_id");
        // Empty strings count as missing here, so the page closes with a toast before any request
        // is made.
        if (TextUtils.isEmpty(waybillId) || TextUtils.isEmpty(extPointId)) {
            ToastUtils.showLongRes(R.string.intent_data_error);

            finish();
            return;
        }

        // Runs after initView, so the adapter exists when the response arrives.
        loadOrders();
    }

    private void initView() {
        setTitle(R.string.title_choose_collection);
        binding.listView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapter = new OrderSelectAdapter(this);
        binding.listView.setAdapter(adapter);

        // Consumes every touch on the header so taps don't reach the list beneath it.
        binding.headerLayout.setOnTouchListener((ignored1, ignored2) -> true);
        // Tapping the empty text calls selectAll on the adapter.
        binding.emptyText.setOnClickListener(this::onRefreshClick);
        binding.actionButton.setOnClickListener(this::onConfirmClick);
    }

    /**
     * Throttled like the confirm button; it selects every order in the list.
     */
    private void onRefreshClick(View ignored) {
        if (!ClickThrottle.isClickAllowed()) {
            return;
        }

        adapter.selectAll();
    }

    /**
     * Needs at least one selected order before asking for a receipt photo; otherwise it shows a
     * toast and stops.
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
     * On failure, a non-cancelable dialog offers only two choices: quit the page or call
     * loadOrders again.
     */
    private void loadOrders() {
        ApiClient.create(WaybillApi.class)
                .getOrdersByPointId(waybillId, extPointId)
                .compose(RxLifecycle.applySchedulers())
                .as(RxLifecycle.bindLifecycle(this))
                .subscribe(new ApiObserver<ListData<OrderInWork>>(this) {
                    @Override
                    protected void onSuccess(ApiResponse<ListData<OrderInWork>> response) {
                        showOrders(response.getData().getList());
                    }

                    @Override
                    protected void onFailure(ResponseException e) {
                        new MessageDialog.Builder(ChooseCollectionOrderActivity.this)
                                .setTitleRes(R.string.load_failed)
                                .setMessage(e.getMsg())
                                .setPositiveButtonRes(R.string.app_quit, (dialog, which) -> ChooseCollectionOrderActivity.this.finish())
                                .setNegativeButtonRes(R.string.reload_data, (dialog, which) -> loadOrders())
                                .setCancelable(false)
                                .show();
                    }
                });
    }

    private void showOrders(List<OrderInWork> orders) {
        // A null list leaves the adapter and header unchanged.
        if (null == orders) {
            return;
        }

        List<OrderInWork> newOrders = new ArrayList<>();
        for (OrderInWork work : orders) {
            // Keeps orders whose status is 100 and that are cash on delivery. For example, of
            // orders with status 100 and COD, status 100 without COD, and status 90 with COD, only
            // the first survives.
            if (work.getStatus() != 100 || !work.isCashOnDelivery()) {
                continue;
            }
            newOrders.add(work);
        }

        // Grouping runs after filtering, so only the kept orders are arranged by primary order.
        newOrders = OrderUtil.groupByPrimaryOrder(newOrders);
        adapter.setData(newOrders);
        // The header is shown only when nothing is left after filtering and grouping.
        binding.headerLayout.setVisibility(adapter.getData().isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * Started with plain startActivity, so no result returns to the caller. The extras use the
     * keys loadIntentData reads.
     */
    public static void start(Context context, String waybillId, String extPointId) {
        Intent intent = new Intent(context, ChooseCollectionOrderActivity.class);
        intent.putExtra("waybill_id", waybillId);
        intent.putExtra("ext_point_id", extPointId);
        context.startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled picker or collection screen leaves the selection as it is.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        if (requestCode == 1) {
            // An empty upload URL stops the flow here and keeps the current selection.
            String url = data.getStringExtra("data");
            if (TextUtils.isEmpty(url)) {
                return;
            }

            // Matches the adapter's orders against the selected ids, so full order objects are
            // passed on in list order.
            Set<String> selected = adapter.getSelectedOrderIds();
            ArrayList<OrderInWork> selectedOrders = new ArrayList<>();
            List<OrderInWork> orders = adapter.getData();
            for (OrderInWork order : orders) {
                if (selected.contains(order.getOrderId())) {
                    selectedOrders.add(order);
                }
            }

            CollectionOnDeliveryActivity.start(this, waybillId, extPointId, selectedOrders, url, 2);
        } else if (requestCode == 2) {
            // The selected orders were submitted, so they are dropped from the list; when none
            // remain the page closes.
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
        // Must run before loadIntentData, which loads orders into the adapter.
        initView();
        loadIntentData();
    }
}
