/*
 * Lists the orders at a distribution site so the driver can pick one and edit its cargo exception
 * with photos. onCreate reads the site and the waybill id, derives pageType from the site type,
 * builds the adapter and loads the orders once. Tapping an order records its ids and a source
 * flag. If the order has no images of pageType, PickPhotoActivity runs first (code 1); otherwise
 * CruiseOrderExceptionEditActivity opens directly (code 2). The editor's result carries the saved
 * image URLs, which updateOrderImages writes back into the matching order.
 */
package com.sytavio.driver.components.workbench.cruise;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;

import app.workbench.list.WorkOrderAdapter;
import app.api2.WaybillApi;
import base.BaseActivity2;
import app.binding.RecyclerListBinding;
import com.sytavio.driver.R;
import com.sytavio.driver.common.bean.ListData;
import com.sytavio.driver.components.common.ui.PickPhotoActivity;
import com.sytavio.driver.components.workbench.bean.DistributionSite;
import com.sytavio.driver.components.workbench.bean.OrderImage;
import com.sytavio.driver.components.workbench.bean.OrderInWork;
import network.ApiClient;
import observer.ApiObserver;
import recycler.BaseRecyclerAdapter;
import response.ApiResponse;
import app.util.RecyclerViewUtils;
import app.util.RxLifecycle;
import app.picker.WorkUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 设置货物异常时需要选择订单
 */
public class ChooseCruiseOrderActivity extends BaseActivity2 {
    private RecyclerListBinding binding;
    private WorkOrderAdapter adapter;

    /**
     * Set to 20 when the site type is 10, otherwise 30. It chooses which image type WorkUtil reads
     * and writes, and it is also passed to the adapter.
     */
    private int pageType;

    private DistributionSite site;

    private String waybillId;
    /**
     * True when the tapped order's source is 540, 550 or 560; it is forwarded unchanged to the
     * editor.
     */
    private boolean specialSource = false;

    /**
     * Ids of the last tapped order, kept so the picker's result can be sent to the editor for that
     * order.
     */
    private String orderId;

    private String packageId;

    private final BaseRecyclerAdapter.OnItemClickListener itemClickListener = new BaseRecyclerAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(View view, int index) {
            OrderInWork work = adapter.getItem(index);
            orderId = work.getOrderId();
            packageId = work.getPackageId();
            specialSource = work.getSource() == 540 || work.getSource() == 550
                    || work.getSource() == 560;
            // Existing images of the page's type decide the path: with none, a receipt photo must
            // be taken first.
            List<String> imageUrls = WorkUtil.getImageUrlsByType(work.getOrderImages(), pageType);
            if (imageUrls.isEmpty()) {
                PickPhotoActivity.Options options = new PickPhotoActivity.Options.Builder()
                        .setCategory("receipt")
                        .setMode(1)
                        .setCompress(true)
                        .setUpload(true)
                        .build();
                PickPhotoActivity.startForResult(ChooseCruiseOrderActivity.this, options, 1);
            } else {
                // The URLs are copied into an ArrayList for the intent; the editor's result comes
                // back under request code 2.
                CruiseOrderExceptionEditActivity.start(ChooseCruiseOrderActivity.this, waybillId, site.getPointId(), orderId, packageId, new ArrayList<>(imageUrls), specialSource, 2);
            }
        }
    };

    private void initView() {
        RecyclerViewUtils.setupVertical(this, binding.recyclerView);
        RecyclerViewUtils.updateFootProgress(binding.recyclerView, R.drawable.recycler_foot_progress, R.string.loading);
        adapter = new WorkOrderAdapter(this, pageType);
        binding.recyclerView.setAdapter(adapter);
        // Paging and pull-to-refresh are off because the whole list is loaded once in onCreate.
        binding.recyclerView.setLoadingMoreEnabled(false);
        binding.recyclerView.setPullRefreshEnabled(false);

        adapter.setOnItemClickListener(itemClickListener);
    }

    private void loadOrders() {
        // Uses the waybill id stored in the site, not the waybill_id extra.
        ApiClient.create(WaybillApi.class)
                .getOrdersByPointId(site.getWaybillId(), site.getPointId())
                .compose(RxLifecycle.applySchedulers())
                .as(RxLifecycle.bindLifecycle(this))
                .subscribe(new ApiObserver<ListData<OrderInWork>>(this) {
                    @Override
                    protected void onSuccess(ApiResponse<ListData<OrderInWork>> response) {
                        showOrders(response.getData().getList());
                    }
                });
    }

    private void updateOrderImages(String orderId, String packageId, ArrayList<String> urls) {
        List<OrderInWork> orders = adapter.getData();
        for (OrderInWork order : orders) {
            // Skips an order unless it matches by order id or by package id. An empty id never
            // matches, so when both are empty nothing is updated.
            if ((TextUtils.isEmpty(orderId) || !TextUtils.equals(order.getOrderId(), orderId))
                    && (TextUtils.isEmpty(packageId) || !TextUtils.equals(order.getPackageId(), packageId))) {
                continue;
            }

            // Creates the image list when it is absent, so the replacement has somewhere to go.
            List<OrderImage> originList = order.getOrderImages();
            if (originList == null) {
                originList = new ArrayList<>();
                order.setOrderImages(originList);
            }
            // Clears every image of the order, of any type, then adds the URLs under pageType.
            // Only the first matching order is changed.
            originList.clear();
            WorkUtil.addImages(originList, pageType, urls);
            break;
        }

        // Refreshes the whole list even when no order matched.
        adapter.notifyDataSetChanged();
    }

    private void showOrders(List<OrderInWork> orders) {
        // An empty response leaves the adapter as it was.
        if (orders.isEmpty()) {
            return;
        }

        List<OrderInWork> filteredOrders = new ArrayList<>();
        for (OrderInWork order : orders) {
            // Keeps only packages and primary orders, then drops logical status 140. For example,
            // a package with status 140 is dropped, while a primary order with status 120 is kept.
            if (!order.isPackage() && !order.isPrimaryOrder()) {
                continue;
            }

            if (order.getLogicalStatus() == 140) {
                continue;
            }

            filteredOrders.add(order);
        }

        adapter.setData(filteredOrders);
    }

    /**
     * Started without a result; the site is passed as a Serializable under "data".
     */
    public static void start(Fragment fragment, String waybillId, DistributionSite site) {
        Context chatContext = fragment.getContext();
        Intent intent = new Intent(chatContext, ChooseCruiseOrderActivity.class);
        intent.putExtra("data", site);
        intent.putExtra("waybill_id", waybillId);
        fragment.startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        if (requestCode == 1) {
            // The picker returns a single URL, which is wrapped in a one-item list for the editor
            // together with the ids saved by the last tap.
            CruiseOrderExceptionEditActivity.start(this, waybillId, site.getPointId(), orderId, packageId, new ArrayList<>(Collections.singletonList(data.getStringExtra("data"))), specialSource, 2);
        } else if (requestCode == 2) {
            // These local names shadow the fields: the ids come from the editor's result, not from
            // the last tap.
            String orderId = data.getStringExtra("order_id");
            String packageId = data.getStringExtra("package_id");
            ArrayList<String> urls = (ArrayList<String>) data.getSerializableExtra("data");
            updateOrderImages(orderId, packageId, urls);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = RecyclerListBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setTitle(R.string.title_choose_order);

        // 检查参数
        Intent intent = getIntent();
        this.site = (DistributionSite) intent.getSerializableExtra("data");
        waybillId = intent.getStringExtra("waybill_id");
        // A null site or waybill id closes the page without a message; an empty id is still
        // accepted.
        if (null == site || null == waybillId) {
            finish();
            return;
        }

        // Must be set before initView, which passes it to the adapter.
        pageType = site.getType() == 10 ? 20 : 30;
        initView();
        loadOrders();
    }
}
