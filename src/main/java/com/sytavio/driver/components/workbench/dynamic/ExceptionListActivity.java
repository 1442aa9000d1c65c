/*
 * Lists the exceptions recorded for one waybill and opens the detail screen for a tapped row.
 * start passes the waybill id under "id". onCreate sets up the list view, its empty view, the
 * loading listener and the adapter. onResume calls refresh, which drives the listener into
 * loadExceptions. Each response replaces the adapter's data, and the request carries no page
 * number, so pull-to-refresh and load-more both fetch the same whole list.
 */
package com.sytavio.driver.components.workbench.dynamic;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.sytavio.driver.R;
import com.sytavio.driver.common.bean.ListData;
import com.sytavio.driver.components.workbench.dynamic.bean.ExceptionListReq;
import com.sytavio.driver.components.workbench.dynamic.bean.FeederException;

import observer.ApiObserver;
import response.ApiResponse;

import app.binding.XRecyclerBinding;

import java.util.ArrayList;
import java.util.List;

import app.util.RecyclerViewUtils;
import app.util.RxLifecycle;

import base.BaseActivity;

import workbench2.FeederExceptionAdapter;

import recycler.BaseRecyclerAdapter;

import network.ApiClient;

import exception.ExceptionApi;

public class ExceptionListActivity extends BaseActivity {

    private FeederExceptionAdapter adapter;
    private String waybillId;

    /**
     * Both callbacks send the identical request, so load-more reloads the list rather than
     * appending to it.
     */
    private final XRecyclerView.LoadingListener loadingListener = new XRecyclerView.LoadingListener() {
        @Override
        public void onRefresh() {
            loadExceptions();
        }

        @Override
        public void onLoadMore() {
            loadExceptions();
        }
    };

    private final BaseRecyclerAdapter.OnItemClickListener itemClickListener = new BaseRecyclerAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(View v, int position) {
            // getItem returns an untyped item that is cast here; a null item is ignored.
            FeederException data = (FeederException) adapter.getItem(position);
            if (data == null) {
                return;
            }

            ExceptionDetailActivity.start(ExceptionListActivity.this, data);
        }
    };

    private XRecyclerBinding binding = null;

    private void loadExceptions() {
        ExceptionListReq req = new ExceptionListReq();
        req.setWaybillId(waybillId);
        // Every call filters by the same two from-type codes, 20 and 30.
        List<Integer> fromType = new ArrayList<>();
        fromType.add(20);
        fromType.add(30);
        req.setFromType(fromType);
        ApiClient.create(ExceptionApi.class)
                .getExceptionList(req)
                .compose(RxLifecycle.applySchedulers())
                .as(bindLifecycle())
                .subscribe(new ApiObserver<ListData<FeederException>>() {
                    @Override
                    protected void onSuccess(ApiResponse<ListData<FeederException>> response) {
                        ListData<FeederException> data = response.getData();
                        // A response without data leaves the current list on screen.
                        if (data == null) {
                            return;
                        }

                        List<FeederException> list = data.getList();
                        adapter.setData(list);
                    }

                    @Override
                    protected void onFinish() {
                        // The last argument is true when the adapter holds no items at this point;
                        // for example, an empty list from the server gives true.
                        RecyclerViewUtils.finishLoad(binding.listView, 1, true, true, adapter.getItemCount() <= 0);
                    }
                });
    }

    public static void start(Context ctx, String waybillId) {
        Intent intent = new Intent(ctx, ExceptionListActivity.class);
        intent.putExtra("id", waybillId);
        ctx.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = XRecyclerBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // The key "id" must match the one start writes; an empty id stops setup before the adapter
        // is created.
        waybillId = getIntent().getStringExtra("id");
        if (TextUtils.isEmpty(waybillId)) {
            return;
        }

        setTitle(R.string.title_exception_list);

        RecyclerViewUtils.init(this, binding.listView);
        RecyclerViewUtils.setEmptyView(binding.listView, R.drawable.default_receipt, R.string.no_data_common);
        binding.listView.setLoadingListener(loadingListener);
        binding.listView.setLoadingMoreEnabled(true);

        adapter = new FeederExceptionAdapter(this, itemClickListener);
        binding.listView.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs each time the screen returns to the foreground, so coming back from the detail
        // screen reloads the list.
        binding.listView.refresh();
    }
}
