/*
 * Lists operating-deposit payment records with pull-to-refresh and paging, 20 records per request.
 * The XRecyclerView listener calls loadRecords with page 1 or the next page. Each response updates
 * the page field, replaces or appends adapter data, and reports back through
 * RecyclerViewUtils.finishLoading. Tapping a rejected record opens a dialog explaining the
 * rejection.
 */
package com.sytavio.driver.components.personalcenter.finance.deposit;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.sytavio.driver.R;
import com.sytavio.driver.common.bean.ListData;
import com.sytavio.driver.common.bean.Pagination;
import com.sytavio.driver.components.personalcenter.finance.bean.DepositRecord;

import finance.adapter.DepositRecordAdapter;

import finance.api.FinanceApi;

import base.BaseActivity3;

import app.binding.RecyclerListBinding2;

import observer.ApiObserver;
import response.ApiResponse;

import java.util.List;

import network.ApiClient;

import app.util.RecyclerViewUtils;
import app.util.RxLifecycle;
import app.util.UserSession;

import app.ui.dialog.MessageDialog;

/**
 * 经营性保证金记录页面
 */
public class DepositRecordActivity extends BaseActivity3<RecyclerListBinding2> {

    private DepositRecordAdapter adapter;

    /**
     * Last page confirmed by a response, starting at 1; onLoadMore asks for the page after it.
     */
    private int page = 1;
    private final XRecyclerView.LoadingListener loadingListener = new XRecyclerView.LoadingListener() {

        @Override
        public void onRefresh() {
            loadRecords(1);
        }

        @Override
        public void onLoadMore() {
            loadRecords(page + 1);
        }
    };

    private void initViews() {

        setTitle(R.string.order_deposit_record_title);

        RecyclerViewUtils.setupVertical(this, binding.recyclerView);
        adapter = new DepositRecordAdapter(this);
        adapter.setOnItemClickListener(this::onItemClick);

        binding.recyclerView.setLoadingListener(loadingListener);
        binding.recyclerView.setAdapter(adapter);
        // Triggers onRefresh, so the first load comes from the listener rather than from a direct
        // call.
        binding.recyclerView.refresh();
    }

    private void onItemClick(View v, int position) {

        DepositRecord record = adapter.getData().get(position);
        // Only records the adapter reports as rejected react to taps; other rows ignore them.
        if (adapter.isRejected(record)) {
            showRejectReasonDialog(record.getRejectReason());
        }
    }

    private void loadRecords(final int page) {

        String uid = UserSession.getInstance().getUid();

        ApiClient.create(FinanceApi.class).getOperationDepositPayLogs(uid, page, 20)
                .compose(RxLifecycle.applySchedulers())
                .as(bindToLifecycle())
                .subscribe(new ApiObserver<ListData<DepositRecord>>() {
                    // Per-request flags read in onFinish: received stays false when onSuccess
                    // never ran, and hasMore stays true until a page size has been seen.
                    boolean received = false;
                    boolean hasMore = true;

                    @Override
                    protected void onSuccess(ApiResponse<ListData<DepositRecord>> response) {

                        received = true;

                        ListData<DepositRecord> data = response.getData();
                        Pagination pagination = data.getPagination();
                        // Inside this observer page is the requested parameter, so without
                        // pagination data the field takes the page that was asked for; loading
                        // more after page 2 stores 3.
                        DepositRecordActivity.this.page = (pagination == null) ? page : pagination.getPage();

                        List<DepositRecord> list = data.getList();
                        // Page 1 replaces the list, so a refresh drops earlier pages; any later
                        // page is appended.
                        if (DepositRecordActivity.this.page == 1) {
                            adapter.setData(list);
                        } else {
                            adapter.addData(list);
                        }

                        // Only a full page of exactly 20 means more may follow: 20 items keep
                        // load-more on, while 7 items or a null list end it.
                        hasMore = !(list == null || list.size() != 20);

                    }

                    @Override
                    protected void onFinish() {
                        // Hands finishLoading the current page, whether this request delivered
                        // data, whether no further pages remain, and whether the adapter now holds
                        // no items.
                        RecyclerViewUtils.finishLoading(binding.recyclerView, DepositRecordActivity.this.page, received, !hasMore, adapter.getItemCount() <= 0);
                    }
                });
    }

    private void showRejectReasonDialog(String reason) {

        MessageDialog.Builder builder= new MessageDialog.Builder(this)
                .setIconId(R.drawable.ic_sad).setNegativeButtonRes(R.string.btn_known, (dialog, which) -> dismissDialog(dialog, which));

        // A non-empty reason is shown under the deposit-reject title; a null or empty one falls
        // back to the generic audit-reject title with a fixed message.
        if (!TextUtils.isEmpty(reason)) {
            builder.setMessage(reason).setTitleRes(R.string.msg_deposit_reject);
        } else {
            builder.setTitleRes(R.string.msg_audit_reject).setMessage(R.string.failed_to_review_deposit);
        }

        builder.show();
    }

    public static void start(Context context) {
        context.startActivity(new Intent(context, DepositRecordActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        initViews();
    }

    private static void dismissDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    @Override
    protected RecyclerListBinding2 inflateBinding() {
        return RecyclerListBinding2.inflate(getLayoutInflater(), rootBinding.getRoot(), true);
    }
}
