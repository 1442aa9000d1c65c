/*
 * Shows the orders of one waybill as a paged list. It reads the waybill id, an optional waybill
 * web address and a `from` value from the launch intent, then loads pages of 20 through
 * `OrderApi.listOrdersWithPackages` into an XRecyclerView. Pull-to-refresh asks for page 1 and
 * load-more asks for `pageIndex + 1`; the presenter's `onPageLoaded` callback is what advances
 * `pageIndex`. Tapping a receipt saves the scroll position and opens `OrderPictureModifyActivity`
 * with request code 1. When that returns RESULT_OK, page 1 is reloaded and the saved position is
 * restored once.
 */
package com.sytavio.driver.components.workbench.order;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.sytavio.driver.R;
import com.sytavio.driver.common.bean.ListData;
import com.sytavio.driver.components.common.ui.WebViewActivity;
import com.sytavio.driver.components.workbench.order.bean.OrderListItem;

import response.ApiResponse;

import app.binding.RecyclerHeaderBinding;

import app.util.RecyclerViewUtils;
import app.util.RxLifecycle;

import base.BaseActivity2;

import app.workbench.adapter.OrderListAdapter;

import app.api2.OrderApi;

import app.network.PagedListPresenter;

import network.ApiClient;

public class OrderListActivity extends BaseActivity2 {
    private RecyclerHeaderBinding binding;

    /**
     * Both callbacks go through loadOrders, so every request uses the same page size and the same
     * presenter.
     */
    private final XRecyclerView.LoadingListener loadingListener = new XRecyclerView.LoadingListener() {
        @Override
        public void onRefresh() {
            // A pull-to-refresh drops any saved position, so the list is not jumped back to a
            // receipt opened earlier.
            scrollPosition = null;
            loadOrders(1);
        }

        @Override
        public void onLoadMore() {
            // pageIndex changes only when onPageLoaded reports a page, so the next page requested
            // always follows the last page the presenter reported as loaded.
            loadOrders(pageIndex + 1);
        }
    };

    private OrderListAdapter adapter;

    private final OrderListAdapter.OrderListListener adapterListener = new OrderListAdapter
            .OrderListListener() {
        @Override
        public void onReceiptClick(OrderListItem order) {
            // The position is saved before leaving so that the page-1 reload after the editor
            // returns can scroll back to it; the array is read later as [item index, pixel
            // offset].
            scrollPosition = RecyclerViewUtils.getScrollPosition(binding.recyclerView, adapter,
                    layoutManager);
            // Request code 1 is the value onActivityResult checks before reloading the list.
            OrderPictureModifyActivity.start(OrderListActivity.this, waybillId, order.getOrderId(),
                    order.getThirdPartyId(), order.getImages(), 1);
        }

        @Override
        public void onPackageClick(OrderListItem orderListItem) {
            // Opening a package neither saves the scroll position nor waits for a result, so no
            // reload follows it.
            OrderInPackageListActivity.start(OrderListActivity.this, waybillId,
                    orderListItem.getPackageId(), from);
        }
    };

    private LinearLayoutManager layoutManager;
    private int pageIndex = 1;
    private String waybillId;
    private int from;

    /**
     * 运单详情的网页地址。
     */
    private String waybillUrl;

    /**
     * Called from onCreate after the extras are read, because the adapter needs `from` and the
     * footer depends on waybillUrl.
     */
    private void initView() {
        layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);

        RecyclerViewUtils.setupLayoutManager(this, binding.recyclerView, layoutManager);
        RecyclerViewUtils.updateFootProgress(
                binding.recyclerView,
                R.drawable.ptr_rotate_arrow,
                R.string.msg_loading);

        binding.recyclerView.setLoadingListener(loadingListener);

        adapter = new OrderListAdapter(this, from, adapterListener);
        binding.recyclerView.setAdapter(adapter);

        // The footer link appears only when a non-empty waybill URL was passed; otherwise it is
        // removed from the layout.
        if (!TextUtils.isEmpty(waybillUrl)) {
            binding.footerText.setVisibility(View.VISIBLE);
            binding.footerText.setOnClickListener(this::openWebPage);
        } else {
            binding.footerText.setVisibility(View.GONE);
        }
    }

    /**
     * Pending scroll restore: null means nothing to restore. It is set in onReceiptClick and used
     * once in onSuccess.
     */
    private int[] scrollPosition;

    private void loadOrders(int page) {
        // The page size of 20 here is also the bound onSuccess uses when it restores the scroll
        // position.
        ApiClient.create(OrderApi.class)
                .listOrdersWithPackages(waybillId, page, 20)
                .compose(RxLifecycle.applySchedulers())
                .as(bindLifecycle())
                .subscribe(new PagedListPresenter<OrderListItem, OrderListAdapter>(binding.recyclerView,
                        adapter) {
                    @Override
                    protected void onSuccess(
                            ApiResponse<ListData<OrderListItem>> response) {
                        // The presenter fills the adapter first, so the restore scrolls within the
                        // newly loaded items.
                        super.onSuccess(response);
                        // 刷新后恢复到之前的滚动位置
                        if (scrollPosition != null && scrollPosition[0] <= 20) {
                            // The restore only runs when the saved index is 20 or less, which is
                            // the size of the reloaded first page. A saved index such as 35 stays
                            // stored until a pull-to-refresh clears it.
                            layoutManager.scrollToPositionWithOffset(scrollPosition[0],
                                    scrollPosition[1]);
                            scrollPosition = null;
                        }
                    }

                    @Override
                    public void onPageLoaded(int page) {
                        // Records the page the presenter actually loaded, so onLoadMore requests
                        // the page after it.
                        pageIndex = page;
                    }
                });
    }

    /**
     * The extra keys written here are the ones onCreate reads back.
     */
    public static void start(Activity activity, String waybillId, String wbUrl, int from) {
        Intent intent = new Intent(activity, OrderListActivity.class);
        intent.putExtra("waybill_id", waybillId);
        intent.putExtra("extra_waybill_url", wbUrl);
        intent.putExtra("from", from);
        activity.startActivity(intent);
    }

    public static void start(Fragment fragment, String waybillId, String wbUrl, int from) {
        Intent intent = new Intent(fragment.getContext(), OrderListActivity.class);
        intent.putExtra("waybill_id", waybillId);
        intent.putExtra("extra_waybill_url", wbUrl);
        intent.putExtra("from", from);
        fragment.startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the picture editor (request 1) reloads page 1, and that
        // keeps any saved scroll position.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 1) {
                loadOrders(1);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = RecyclerHeaderBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setTitle(R.string.title_order_list);

        Intent intent = getIntent();
        // When the caller passes no `from` value, it defaults to 1.
        this.from = intent.getIntExtra("from", 1);
        waybillId = intent.getStringExtra("waybill_id");
        waybillUrl = intent.getStringExtra("extra_waybill_url");

        initView();
        // Starts the first load through the loading listener's onRefresh, which also clears any
        // saved scroll position.
        binding.recyclerView.refresh();
    }

    private void openWebPage(View v) {
        // The page opens with an empty title and the waybill URL from the intent.
        WebViewActivity.launchUrl(OrderListActivity.this, "", waybillUrl);
    }

}
