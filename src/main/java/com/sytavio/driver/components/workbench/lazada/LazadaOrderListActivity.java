/*
 * Shows one distribution site's header and its order list for the DistributionSite passed by
 * start, and finishes at once if that extra is missing. initViews fills the header icon, address
 * and status, and attaches the adapter. loadOrders fetches orders by waybill and point id. Inside
 * the stream, cacheOrders may annotate them, and then showOrders groups them, hands them to the
 * adapter and shows their count.
 */
package com.sytavio.driver.components.workbench.lazada;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.sytavio.android.net.response.ResponseCode;
import com.sytavio.driver.R;
import com.sytavio.driver.common.bean.ListData;
import com.sytavio.driver.components.workbench.bean.DistributionSite;
import com.sytavio.driver.components.workbench.bean.OrderInWork;

import app.binding.ListItemBinding3;

import java.util.List;

import app.util.RxLifecycle;

import base.BaseActivity;

import network.ApiClient;

import observer.ApiObserver;

import response.ApiResponse;

import app.workbench.list.PackageOrderAdapter;

import app.cruise.order.OrderUtil;

import app.api2.WaybillApi;

public class LazadaOrderListActivity extends BaseActivity {
    private DistributionSite site = null;
    private ListItemBinding3 binding = null;
    private PackageOrderAdapter adapter;

    public static void start(Context context, DistributionSite site) {
        Intent intent = new Intent(context, LazadaOrderListActivity.class);
        intent.putExtra("data", site);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        site = (DistributionSite) getIntent().getSerializableExtra("data");
        if (site == null) {
            finish();
            return;
        }
        binding = ListItemBinding3.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        initViews();
        loadOrders();
    }

    private void initViews() {
        setTitle(R.string.lazada_distribution);
        // A site type of 10 gets the red distribution icon; every other type gets the pick icon.
        if (site.getType() == 10) {
            binding.topStar.setImageResource(com.sytavio.driver.R.drawable.ic_distribution_red);
        } else {
            binding.topStar.setImageResource(com.sytavio.driver.R.drawable.ic_export_pick);
        }
        binding.companyName.setText(site.getAddress());
        OrderUtil.bindSiteStatus(site, binding.rightTitle2, binding.rightTitle1);
        adapter = new PackageOrderAdapter(this);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerView.setNestedScrollingEnabled(false);
        binding.recyclerView.setAdapter(adapter);
    }

    private void loadOrders() {
        LazadaOrderListActivity activity = this;
        ApiClient.create(WaybillApi.class).getOrdersByPointId(site.getWaybillId(), site.getPointId())
                .map(result -> activity.cacheOrders(result))
                .compose(RxLifecycle.ioToMain())
                .as(RxLifecycle.bindLifecycle(activity))
                .subscribe(new ApiObserver<ListData<OrderInWork>>(this) {
                    @Override
                    protected void onSuccess(ApiResponse<ListData<OrderInWork>> result) {
                        showOrders(result.getData().getList());
                    }
                });
    }

    /**
     * Changes nothing in the response unless the code is SUCCESS and the site requires a receipt.
     * In that case OrderUtil.applyLoadingStatus updates the order objects in place, and the same
     * response object is returned for the observer.
     */
    private ApiResponse cacheOrders(ApiResponse result) throws Exception {
        if (result.getCode() == ResponseCode.SUCCESS.getCode() &&
                OrderUtil.isReceiptRequired(site)) {
            List<OrderInWork> orders = ((ListData<OrderInWork>) result.getData()).getList();
            if (orders != null) {
                OrderUtil.applyLoadingStatus(site, orders);
            }
        }
        return result;
    }

    private void showOrders(List<OrderInWork> orders) {
        if (orders != null) {
            // A null list skips grouping, so the adapter receives null and the count shows 0.
            orders = OrderUtil.groupByPrimaryOrder(orders);
        }
        adapter.setData(orders);
        // The count is the size of the flattened grouped list, not the number of groups the
        // adapter shows.
        binding.companyNo.setText(getString(R.string.un_pick_order_count2,
                orders == null ? 0 : OrderUtil.flattenOrders(orders).size()));
    }
}
