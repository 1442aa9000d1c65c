/*
 * Shows the exception reports filed for one waybill in a pull-to-refresh list and lets the driver
 * open the report screen from it. onCreate reads the waybill and point ids from the intent, sets
 * up the list and starts a refresh. The refresh and load-more callbacks both call
 * loadExceptionList, which fetches the list and hands it to the adapter. Returning from the report
 * screen with RESULT_OK and request code 1 refreshes the list again.
 */
package com.sytavio.driver.components.workbench.dynamic;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.sytavio.driver.R;
import com.sytavio.driver.common.bean.ListData;
import com.sytavio.driver.components.workbench.dynamic.bean.ExceptionListReq;
import com.sytavio.driver.components.workbench.dynamic.bean.FeederException;

import response.ApiResponse;
import observer.ApiObserver;

import network.ApiClient;

import receipt.FeederReceiptApi;

import app.binding.XRecyclerBinding;

import app.util.RecyclerViewUtils;
import app.util.RxLifecycle;

import java.util.Collections;
import java.util.List;

import base.BaseActivity2;

import workbench2.FeederExceptionAdapter2;

public class ReportExceptionListActivity extends BaseActivity2 {

    /**
     * Both ids come from the intent extras that start writes; onCreate stops before building the
     * screen when either is empty.
     */
    private String waybillId;
    private String extPointId;
    private FeederExceptionAdapter2 adapter;
    /**
     * Refresh and load-more both re-request the same full list, because the request carries no
     * page number.
     */
    private final XRecyclerView.LoadingListener refreshListener = new XRecyclerView.LoadingListener() {
        @Override
        public void onRefresh() {
            loadExceptionList();
        }

        @Override
        public void onLoadMore() {
            loadExceptionList();
        }
    };
    private XRecyclerBinding binding = null;

    private void loadExceptionList() {
        ExceptionListReq req = new ExceptionListReq();
        req.setWaybillId(waybillId);
        // Filters on a single from_type value, 10.
        req.setFromType(Collections.singletonList(10));
        ApiClient.create(FeederReceiptApi.class)
                .getExceptionList(req)
                .compose(RxLifecycle.applySchedulers())
                .as(bindToLifecycle())
                .subscribe(new ApiObserver<ListData<FeederException>>() {
                    @Override
                    protected void onSuccess(ApiResponse<ListData<FeederException>> response) {
                        ListData<FeederException> data = response.getData();
                        // A response without data leaves the adapter's contents as they were.
                        if (data == null) {
                            return;
                        }
                        List<FeederException> list = data.getList();
                        adapter.setData(list);
                    }

                    @Override
                    protected void onFinish() {
                        // Ends the refresh or load-more state. The last flag is true only when the
                        // adapter holds zero items after this load.
                        RecyclerViewUtils.finishLoading(binding.listView, 1, true, true, adapter.getItemCount() <= 0);
                    }
                });
    }

    /**
     * Callers must pass non-empty waybill and point ids, or onCreate returns before setting any
     * content view.
     */
    public static void start(Context ctx, String waybillId, String extPointId) {
        Intent it = new Intent(ctx, ReportExceptionListActivity.class);
        it.putExtra("waybill_id", waybillId);
        it.putExtra("ext_point_id", extPointId);
        ctx.startActivity(it);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is the value openReportPage passes, so only a successful return from the
        // report screen reloads the list.
        if (resultCode == Activity.RESULT_OK && requestCode == 1) {
            binding.listView.refresh();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        waybillId = getIntent().getStringExtra("waybill_id");
        extPointId = getIntent().getStringExtra("ext_point_id");
        // Both ids are required; with either one missing, the activity shows no layout and binding
        // stays null.
        if (TextUtils.isEmpty(waybillId) || TextUtils.isEmpty(extPointId)) {
            return;
        }
        binding = XRecyclerBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setTitle(R.string.report_exception_list_title);
        setActionText(R.string.report_exception);

        RecyclerViewUtils.setupVertical(this, binding.listView);
        RecyclerViewUtils.updateFootProgress(binding.listView, R.drawable.xrecyclerview_progress, R.string.list_no_more);
        binding.listView.setLoadingListener(refreshListener);
        binding.listView.setLoadingMoreEnabled(true);

        adapter = new FeederExceptionAdapter2(this);

        binding.listView.setAdapter(adapter);
        // Starts the initial load through the refresh listener set above.
        binding.listView.refresh();
    }

    @Override
    protected void openReportPage() {
        // Reuses this screen's ids and passes request code 1, which onActivityResult checks before
        // it refreshes.
        ReportExceptionActivity.start(this, waybillId, extPointId, 1);
    }
}
