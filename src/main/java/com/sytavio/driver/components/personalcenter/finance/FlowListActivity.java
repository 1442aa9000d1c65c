/*
 * Shows a paged list of finance flow records for one type passed in the start intent, with
 * pull-to-refresh and load-more. Refresh asks for page 1 and load-more asks for the page after
 * pageIndex. Each response sets pageIndex, replaces or appends the adapter items, and tells
 * RecyclerViewUtils whether more pages may follow.
 */
package com.sytavio.driver.components.personalcenter.finance;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import finance.adapter.FlowAdapter;

import finance.api.FinanceApi;

import base.BaseActivity3;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.sytavio.driver.R;
import com.sytavio.driver.common.bean.ListData;
import com.sytavio.driver.common.bean.Pagination;
import com.sytavio.driver.components.personalcenter.finance.bean.Flow;

import app.binding.RecyclerListBinding4;

import network.ApiClient;

import java.util.List;

import observer.ApiObserver;
import response.ApiResponse;

import app.util.RecyclerViewUtils;
import app.util.RxLifecycle;

public class FlowListActivity extends BaseActivity3<RecyclerListBinding4> {

    protected XRecyclerView recyclerView;
    private FlowAdapter adapter;
    /**
     * Last page loaded, taken from the server's pagination when present; it changes only on
     * success, so a failed load-more asks for the same page next time.
     */
    private int pageIndex = 1;
    /**
     * Read from "extra_type" with a default of 1; 1 picks the success title and recharge tip, any
     * other value the withdraw title and tip, and it is sent to the API as the status type.
     */
    private int type;

    private final XRecyclerView.LoadingListener loadingListener = new XRecyclerView.LoadingListener() {

        @Override
        public void onRefresh() {
            loadPage(1);
        }

        @Override
        public void onLoadMore() {
            loadPage(pageIndex + 1);
        }

    };

    private void setupRecycler() {

        Activity activity = this;
        recyclerView = binding.recyclerView;

        RecyclerViewUtils.setupVertical(activity, recyclerView);
        RecyclerViewUtils.updateFootProgress(recyclerView, R.drawable.xrecyclerview_progressbar_bg, type == 1 ? R.string.label_recharge_tips : R.string.label_withdraw_tips);
        recyclerView.setLoadingListener(loadingListener);

        adapter = new FlowAdapter(this);

        recyclerView.setAdapter(adapter);
    }


    private void initView() {

        if (type == 1) {
            setTitle(R.string.title_flow_success);
        } else {
            setTitle(R.string.title_withdraw_apply);
        }
        setupRecycler();
        // Starts the first load through the refresh listener, which asks for page 1.
        recyclerView.refresh();

    }

    public static void start(Context context, int type) {
        Intent starter = new Intent(context, FlowListActivity.class);
        starter.putExtra("extra_type", type);
        context.startActivity(starter);
    }


    /**
     * @noinspection ConstantConditions
     */
    private void loadPage(int page) {

        int statusType = type;

        ApiClient.create(FinanceApi.class).getFlowList(statusType, page, 20)
                .compose(RxLifecycle.applySchedulers())
                .as(lifecycle())
                .subscribe(new ApiObserver<ListData<Flow>>() {

                    private boolean hasMore = true;
                    private boolean loaded = false;

                    @Override
                    protected void onSuccess(ApiResponse<ListData<Flow>> response) {

                        loaded = true;

                        ListData<Flow> data = response.getData();
                        Pagination pagination = data.getPagination();
                        // Falls back to the requested page when the response has no pagination.
                        pageIndex = pagination == null ? page : pagination.getPage();
                        List<Flow> list = data.getList();
                        // Page 1 replaces the adapter's items and any later page appends, so a
                        // refresh never duplicates rows.
                        if (pageIndex == 1) {
                            adapter.setItems(list);
                        } else {
                            adapter.addItems(list);
                        }

                        // A full page of 20 means another may exist: 20 items keeps load-more on,
                        // while 13 items marks the end.
                        hasMore = list != null && list.size() == 20;
                    }

                    @Override
                    protected void onFinally() {
                        // On failure loaded stays false and hasMore keeps its initial true, so the
                        // list is not marked as finished.
                        RecyclerViewUtils.finishLoading(recyclerView, pageIndex, loaded, !hasMore, adapter.getItemCount() <= 0);
                    }

                });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        type = intent.getIntExtra("extra_type", 1);

        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Ends any running refresh before the view reference is dropped.
        RecyclerViewUtils.completeRefresh(recyclerView);

        recyclerView = null;
    }

    @Override
    protected RecyclerListBinding4 inflateBinding() {
        return RecyclerListBinding4.inflate(getLayoutInflater(), rootBinding.getRoot(), true);
    }
}
