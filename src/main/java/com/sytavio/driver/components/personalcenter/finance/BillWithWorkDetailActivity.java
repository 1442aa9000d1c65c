/*
 * Loads and lists the deduction detail for one waybill within a bill. The bill and waybill ids
 * arrive as extras, and one request fetches the detail. showDetail then writes the total, unpaid
 * and paid amounts into the tips line and hands the entries to BillWaybillDetailAdapter.
 */
package com.sytavio.driver.components.personalcenter.finance;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import app.binding.XRecyclerListBinding;

import app.util.RecyclerViewUtils;
import app.util.RxLifecycle;

import com.sytavio.driver.R;
import com.sytavio.driver.components.personalcenter.finance.bean.BillWaybillDetail;

import observer.ApiObserver;
import response.ApiResponse;

import finance.adapter.BillWaybillDetailAdapter;

import finance.api.FinanceApi;

import base.BaseActivity2;

import network.ApiClient;

public class BillWithWorkDetailActivity extends BaseActivity2 {
    private XRecyclerListBinding binding;
    private BillWaybillDetailAdapter adapter;

    public static void start(Context context, String billId, String workId) {
        Intent intent = new Intent(context, BillWithWorkDetailActivity.class);
        // The bill id is stored under flow_id, the key onCreate reads back and passes to the API
        // as the flow id.
        intent.putExtra("flow_id", billId);
        intent.putExtra("waybill_id", workId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = XRecyclerListBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setTitle(R.string.work_deduction);
        RecyclerViewUtils.setupVertical(this, binding.loadHistoryRecyclerview);
        RecyclerViewUtils.updateFootProgress(binding.loadHistoryRecyclerview, R.drawable.xrecyclerview_progress, R.string.list_no_more);
        // Refresh and paging are both turned off, so the list shows only the single response from
        // loadWaybillDetail.
        binding.loadHistoryRecyclerview.setPullRefreshEnabled(false);
        binding.loadHistoryRecyclerview.setLoadingMoreEnabled(false);
        // The adapter is attached empty and filled only when the detail arrives.
        adapter = new BillWaybillDetailAdapter(this);
        binding.loadHistoryRecyclerview.setAdapter(adapter);
        // A missing extra reaches the request as null, unchanged.
        loadWaybillDetail(getIntent().getStringExtra("flow_id"), getIntent().getStringExtra("waybill_id"));
    }

    private void loadWaybillDetail(String flowId, String waybillId) {
        ApiClient.create(FinanceApi.class).getBillWaybillDetail(flowId, waybillId)
                .compose(RxLifecycle.applySchedulers())
                .as(bindAutoDispose())
                .subscribe(new ApiObserver<BillWaybillDetail>() {
                    @Override
                    protected void onSuccess(ApiResponse<BillWaybillDetail> response) {
                        BillWaybillDetail detail = response.getData();
                        showDetail(detail);
                    }
                });
    }

    private void showDetail(BillWaybillDetail detail) {
        // A null body leaves the tips line and the list untouched.
        if (detail == null) {
            return;
        }
        // Uses the same work_title_count template that BillDetailActivity uses for its summary
        // line: total, then unpaid, then paid.
        binding.dataListTips.setText(getString(R.string.work_title_count,
                detail.getFlowTotalMoneyDisplay(),
                detail.getNoPaidMoneyDisplay(),
                detail.getHasPaidMoneyDisplay()));
        adapter.setData(detail.getList());
    }
}
