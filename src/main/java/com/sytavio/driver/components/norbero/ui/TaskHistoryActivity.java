/*
 * Shows a paged, pull-to-refresh list of packet history records and opens the detail screen when a
 * record is tapped. Refresh and load-more both go through loadData, which requests 20 records per
 * page. Its observer updates the shared page and timestamp fields, replaces or appends the adapter
 * contents, and then reports the loading outcome back to the list. The list is refreshed whenever
 * the activity resumes, so onCreate must first attach the listener and adapter in initView.
 */
package com.sytavio.driver.components.norbero.ui;

import android.os.Bundle;
import android.view.View;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.sytavio.driver.common.bean.ListData;
import com.sytavio.driver.common.bean.Pagination;
import com.sytavio.driver.components.norbero.bean.Packet;

import observer.ApiObserver;
import response.ApiResponse;

import app.binding.RecyclerOnlyBinding;
import app.norbero.PacketApi;
import app.norbero.adapter.PacketAdapter;
import app.util.RecyclerViewUtils;
import app.util.RxLifecycle;

import base.BaseActivity3;

import recycler.BaseRecyclerAdapter;

import network.ApiClient;

import java.util.List;
import com.sytavio.driver.R;

public class TaskHistoryActivity extends BaseActivity3<RecyclerOnlyBinding> {

    protected XRecyclerView recyclerView;

    private PacketAdapter adapter;

    /**
     * Taken from the first-page response and sent with every later request, including the next
     * refresh, until a new first page replaces it. It is null before any first page arrives, and
     * also when that page came back without data.
     */
    private String timestamp;
    /**
     * Last page number the server confirmed; load-more asks for page + 1. A failed request leaves
     * it unchanged, so the same page is asked for again: after page 3, a failed request for page 4
     * keeps page at 3.
     */
    private int page = 1;

    private final XRecyclerView.LoadingListener loadingListener = new XRecyclerView.LoadingListener() {
        @Override
        public void onRefresh() {
            loadData(1);
        }

        @Override
        public void onLoadMore() {
            loadData(page + 1);
        }
    };

    private final BaseRecyclerAdapter.OnItemClickListener itemClickListener = new BaseRecyclerAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(View view, int position) {
            Packet item = adapter.getItem(position);
            // openDetail ignores a null item, so tapping a position without an item does nothing.
            openDetail(item);
        }
    };

    private void initView() {
        RecyclerViewUtils.setupVertical(this, recyclerView);
        RecyclerViewUtils.updateFootProgress(recyclerView, R.drawable.xrecyclerview_progress, R.string.task_history_no_more);

        recyclerView.setLoadingListener(loadingListener);
        adapter = new PacketAdapter(this);
        adapter.setOnItemClickListener(itemClickListener);
        recyclerView.setAdapter(adapter);
    }

    private void loadData(final int pageNo) {
        PacketApi api = ApiClient.create(PacketApi.class);
        api.getPacketHistory(pageNo, 20, timestamp)
                .compose(RxLifecycle.applySchedulers())
                .as(bindToLifecycle())
                .subscribe(new ApiObserver<ListData<Packet>>() {

                    // Both keep their initial values when onSuccess is never reached, so onFinish
                    // then reports that nothing loaded while more pages may exist.
                    boolean loaded = false;
                    boolean hasMore = true;

                    @Override
                    protected void onSuccess(ApiResponse<ListData<Packet>> response) {
                        this.loaded = true;
                        ListData<Packet> ld = response.getData();
                        List<Packet> list = null;

                        if (ld != null) {
                            Pagination p = ld.getPagination();
                            // The server-reported page wins over the requested one; without
                            // pagination info the requested number is kept.
                            page = p == null ? pageNo : p.getPage();
                            list = ld.getList();
                        } else {
                            page = pageNo;
                        }

                        // Page 1 means a refresh, so the contents are replaced and the timestamp
                        // is renewed; any later page is appended.
                        if (page == 1) {
                            adapter.replaceAll(list);
                            timestamp = ld == null ? null : ld.getTimestamp();
                        } else {
                            adapter.addAll(list);
                        }
                        // Only a full page of exactly 20 items keeps paging open; 7 items, an
                        // empty list or a null list ends it.
                        this.hasMore = !(list == null || list.size() != 20);
                    }

                    @Override
                    protected void onFinish() {
                        // Runs after success or failure and passes the page, whether data arrived,
                        // whether paging is finished and whether the adapter is empty.
                        RecyclerViewUtils.finishLoading(recyclerView, page, loaded, !hasMore, adapter.getItemCount() <= 0);
                    }
                });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.task_history_title);
        recyclerView = binding.loadHistoryRecyclerview;
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RecyclerViewUtils.completeRefresh(recyclerView);
        // completeRefresh still needs the view, so the field is cleared only after it.
        recyclerView = null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Triggers a list refresh each time the screen returns to the foreground, so the history
        // is fetched again.
        recyclerView.refresh();
    }

    private void openDetail(Packet item) {
        if (item == null) {
            return;
        }
        TaskDetailActivity.startById(this, item.getPacketId());
    }

    @Override
    protected RecyclerOnlyBinding inflateBinding() {
        // Inflates into the base class's container root and attaches it there, instead of setting
        // a content view.
        return RecyclerOnlyBinding.inflate(getLayoutInflater(), container.getRoot(), true);
    }
}
