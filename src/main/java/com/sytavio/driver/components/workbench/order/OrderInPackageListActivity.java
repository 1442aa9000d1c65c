/*
 * Lists the orders in one package of a waybill, opened with the waybill id, the package id and a
 * "from" value that is passed to the adapter. onCreate reads the extras, sets up the recycler and
 * calls refresh, which reaches loadPackageOrders through the loading listener. PagedListPresenter
 * fills the list and adapter, and its onPageLoaded callback stores the page, so a load-more asks
 * for the next one.
 */
package com.sytavio.driver.components.workbench.order;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.workbench.adapter.OrderListAdapter;
import app.api2.OrderApi;
import app.binding.RecyclerHeaderBinding;
import app.network.PagedListPresenter;
import app.util.RecyclerViewUtils;
import app.util.RxLifecycle;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.sytavio.driver.R;
import com.sytavio.driver.components.workbench.order.bean.OrderListItem;

import network.ApiClient;

import base.BaseActivity2;

public class OrderInPackageListActivity extends BaseActivity2 {
  private String waybillId;
  private String packageId;
  /**
   * Read with -1 as the default when the extra is missing.
   */
  private int from;
  private RecyclerHeaderBinding binding;

  /**
   * Last loaded page, written by onPageLoaded; onLoadMore requests page + 1.
   */
  private int page = 1;
  private OrderListAdapter adapter;
  private final XRecyclerView.LoadingListener loadingListener = new XRecyclerView.LoadingListener() {
    @Override
    public void onRefresh() {
      loadPackageOrders(1);
    }

    @Override
    public void onLoadMore() {
      loadPackageOrders(page + 1);
    }
  };

  public static void start(Context context, String waybillId, String packageId, int from) {
    Intent intent = new Intent(context, OrderInPackageListActivity.class);
    intent.putExtra("waybill_id", waybillId);
    intent.putExtra("package_id", packageId);
    intent.putExtra("from", from);
    context.startActivity(intent);
  }

  private void initRecycler() {
    setTitle(R.string.label_order_detail);
    binding.footerText.setVisibility(View.GONE);

    LinearLayoutManager layoutManager = new LinearLayoutManager(this);
    RecyclerViewUtils.setupLayoutManager(this, binding.recyclerView, layoutManager);
    RecyclerViewUtils.updateFootProgress(
        binding.recyclerView, R.drawable.anim_list_dog_white, R.string.loading_more);
    binding.recyclerView.setLoadingListener(loadingListener);
    adapter = new OrderListAdapter(this, from, null);
    binding.recyclerView.setAdapter(adapter);
  }

  /**
   * The request sends the waybill and package ids; the result goes to PagedListPresenter, which
   * updates the recycler view and adapter.
   */
  private void loadPackageOrders(int page) {
    OrderApi orderApi = ApiClient.create(OrderApi.class);
    orderApi.listOrdersInPackages(waybillId, packageId)
        .compose(RxLifecycle.applySchedulers())
        .as(bindLifecycle())
        .subscribe(new PagedListPresenter<OrderListItem, OrderListAdapter>(
            binding.recyclerView, adapter) {
          @Override
          public void onPageLoaded(int page) {
            OrderInPackageListActivity.this.page = page;
          }
        });
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    binding = RecyclerHeaderBinding.inflate(getLayoutInflater());
    setContentView(binding.getRoot());
    Intent intent = getIntent();
    from = intent.getIntExtra("from", -1);
    waybillId = intent.getStringExtra("waybill_id");
    packageId = intent.getStringExtra("package_id");

    initRecycler();

    // Triggers the first load through the listener's onRefresh, i.e. loadPackageOrders(1).
    binding.recyclerView.refresh();
  }
}
