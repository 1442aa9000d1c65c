/*
 * Lists the user's fee applications in a paged, pull-to-refresh list and links to creating and
 * viewing them. Refresh loads page 1 and load-more asks for pageIndex + 1, while
 * PagedListPresenter reports the loaded page back, so pageIndex advances only after a page
 * arrives. Returning from the apply screen with RESULT_OK triggers a refresh so that the new
 * application appears.
 */
package com.sytavio.driver.components.personalcenter.finance;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.sytavio.driver.components.personalcenter.finance.bean.OtherFee;

import app.binding.ImageListBinding;
import app.network.PagedListPresenter;
import app.util.ClickThrottle;
import app.util.RecyclerViewUtils;
import app.util.RxLifecycle;

import finance.adapter.OtherFeeAdapter;
import finance.api.FinanceApi;
import base.BaseActivity2;
import network.ApiClient;
import com.sytavio.driver.R;

/**
 * 其他费用列表
 */

public class OtherFeeListActivity extends BaseActivity2 {

    private ImageListBinding binding;

    private OtherFeeAdapter adapter;

    /**
     * The last page loaded, counted from 1 and updated only through onPageLoaded.
     */
    private int pageIndex = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ImageListBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setTitle(R.string.other_fee_list_title);

        binding.imageView.setOnClickListener(this::onAddClick);
        initRecycler();

        // Starts the first load through the refresh listener, the same path as a manual pull.
        binding.listView.refresh();
    }

    private void initRecycler() {
        RecyclerViewUtils.setupVertical(this, binding.listView);
        RecyclerViewUtils.updateFootProgress(binding.listView,
                R.drawable.progress_footer_small,
                R.string.list_no_more);
        binding.listView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                loadPage(1);
            }

            @Override
            public void onLoadMore() {
                loadPage(pageIndex + 1);
            }
        });

        adapter = new OtherFeeAdapter(this);
        adapter.setOnItemClickListener(this::onItemClick);
        binding.listView.setAdapter(adapter);
    }

    private void onItemClick(View view, int position) {
        OtherFee fee = adapter.getItem(position);
        if (fee != null) {
            OtherFeeDetailActivity.start(this, fee);
        }
    }

    private void onAddClick(View view) {
        if (!ClickThrottle.isClickAllowed()) {
            return;
        }

        // Request code 0 is never checked in onActivityResult, so any RESULT_OK return refreshes
        // the list.
        OtherFeeApplyActivity.start(this, 0);
    }

    private void loadPage(int importantWorkPageIndex) {
        // Pages are requested with a fixed size of 20.
        ApiClient.create(FinanceApi.class)
                .getOtherFeeList(importantWorkPageIndex, 20)
                .compose(RxLifecycle.applySchedulers())
                .as(bindLifecycle())
                .subscribe(new PagedListPresenter<OtherFee, OtherFeeAdapter>(binding.listView, adapter) {

                    @Override
                    public void onPageLoaded(int newPageIndex) {
                        pageIndex = newPageIndex;
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (RESULT_OK == resultCode) { // 提交成功
            binding.listView.refresh();
        }
    }

    /**
     * 启动
     *
     * @param context 上下文
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, OtherFeeListActivity.class));
    }
}
