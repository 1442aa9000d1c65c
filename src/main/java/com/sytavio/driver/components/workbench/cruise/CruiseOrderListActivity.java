/*
 * Shows the orders at one distribution site, passed in as a Serializable extra by start. onCreate
 * finishes at once when the site is missing; otherwise it inflates the layout, fills the header
 * from the site and requests the site's orders by waybill and point id. Each response passes
 * through cacheOrders before showOrders groups the orders for the adapter and shows their
 * flattened count.
 */
package com.sytavio.driver.components.workbench.cruise;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.sytavio.driver.R;
import com.sytavio.driver.common.bean.ListData;
import com.sytavio.driver.components.workbench.bean.DistributionSite;
import com.sytavio.driver.components.workbench.bean.OrderInWork;

import app.api2.WaybillApi;
import base.BaseActivity2;
import app.binding.ListItemBinding3;
import network.ApiClient;
import observer.ApiObserver;
import app.cruise.order.OrderUtil;
import response.ApiResponse;
import app.util.RxLifecycle;
import app.workbench.list.PackageOrderAdapter;

import java.util.List;

public class CruiseOrderListActivity extends BaseActivity2 {
    private DistributionSite site = null;
    private ListItemBinding3 binding = null;
    private PackageOrderAdapter adapter;

    private void initViews() {
        setTitle(R.string.title_activity_order_list);

        // Site type 10 gets the truck icon, and every other type gets the site icon.
        if (site.getType() == 10) {
            binding.topStar.setImageResource(R.drawable.ic_truck);
        } else {
            binding.topStar.setImageResource(R.drawable.ic_site);
        }

        binding.companyName.setText(site.getAddress());
        OrderUtil.bindSiteStatus(site, binding.rightTitle2, binding.rightTitle1);

        adapter = new PackageOrderAdapter(this);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerView.setNestedScrollingEnabled(false);
        binding.recyclerView.setAdapter(adapter);
    }

    /**
     * Returns the same response object it was given. Only for code 0 at a site where
     * OrderUtil.isReceiptRequired holds does it first pass the non-null order list to
     * OrderUtil.applyLoadingStatus; other codes pass through untouched, so ApiObserver still sees
     * them.
     */
    private ApiResponse<ListData<OrderInWork>> cacheOrders(final ApiResponse<ListData<OrderInWork>> response) throws Exception {
        if (response.getCode() == 0 && OrderUtil.isReceiptRequired(site)) {
            List<OrderInWork> list = response.getData().getList();
            if (list != null) {
                OrderUtil.applyLoadingStatus(site, list);
            }
        }
        return response;
    }

    private void loadOrders() {
        WaybillApi api = ApiClient.create(WaybillApi.class);
        // The map step runs before the observer, so showOrders receives orders already adjusted by
        // cacheOrders.
        api.getOrdersByPointId(site.getWaybillId(), site.getPointId())
                .map(this::cacheOrders)
                .compose(RxLifecycle.applySchedulers())
                .as(RxLifecycle.bindLifecycle(this))
                .subscribe(new ApiObserver<ListData<OrderInWork>>(this) {
                    @Override
                    protected void onSuccess(ApiResponse<ListData<OrderInWork>> result) {
                        showOrders(result.getData().getList());
                    }
                });
    }

    private void showOrders(List<OrderInWork> orders) {
        if (orders != null) {
            orders = OrderUtil.groupByPrimaryOrder(orders);
        }

        adapter.setData(orders);
        // A null list reaches the adapter as null and counts as 0; otherwise the count is the size
        // after OrderUtil.flattenOrders, not the number of grouped rows.
        int count = orders == null ? 0:OrderUtil.flattenOrders(orders).size();
        binding.companyNo.setText(getString(R.string.order_count, count));
    }

    public static void start(@NonNull Context context, @NonNull DistributionSite site) {
        Intent intent = new Intent(context, CruiseOrderListActivity.class);
        intent.putExtra("data", site);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initViews and loadOrders read site, so they run only once it is known to be non-null.
        site = (DistributionSite) getIntent().getSerializableExtra("data");
        if (site == null) {
            finish();
        } else {
            binding = ListItemBinding3.inflate(getLayoutInflater());
            setContentView(binding.getRoot());
            initViews();
            loadOrders();
        }
    }
}
