/*
 * Shows the paged list of deposit records for material already returned. The listener loads page 1
 * on refresh and the next page on load-more, and the presenter fills the adapter. onPageLoaded
 * stores the page number and, after page 1, sets emptyView's visibility from whether the adapter
 * holds data. Loading starts once in onCreate, not on each resume.
 */
package com.sytavio.driver.components.personalcenter.materiel;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.sytavio.driver.R;
import com.sytavio.driver.components.personalcenter.materiel.bean.Materiel;

import app.binding.RefundedMaterielBinding;

import com.sytavio.driver.components.personalcenter.materiel.adapter.RefundedMaterielListAdapter;

import fb.MaterielApi;

import app.network.PagedListPresenter;

import app.util.RecyclerViewUtils;
import app.util.RxLifecycle;

import base.BaseActivity3;

import network.ApiClient;

/**
 * 已退物料界面
 */
public class RefundedMaterielActivity extends BaseActivity3<RefundedMaterielBinding> {
    protected XRecyclerView recyclerView;
    private final XRecyclerView.LoadingListener refreshListener = new XRecyclerView.LoadingListener() {
        @Override
        public void onRefresh() {
            loadPage(1);
        }

        @Override
        public void onLoadMore() {
            loadPage(pageIndex + 1);
        }
    };
    private RefundedMaterielListAdapter adapter = null;
    /**
     * Last loaded page. Load-more asks for pageIndex + 1, and a failed request leaves it
     * unchanged.
     */
    private int pageIndex = 1;

    private void initView() {
        recyclerView = binding.listView;
        RecyclerViewUtils.setupVertical(this, recyclerView);
        RecyclerViewUtils.updateFootProgress(
                recyclerView, R.drawable.iconfont_more, R.string.claim_deposit_list);
        recyclerView.setLoadingListener(refreshListener);
        adapter = new RefundedMaterielListAdapter(this);
        recyclerView.setAdapter(adapter);
    }

    private void loadPage(int pageIndex) {
        // Requests 20 records per page. This subscription is bound through
        // RxLifecycle.bindLifecycle(this) rather than autoDisposeScope.
        ApiClient.create(MaterielApi.class)
                .pageRefunded(pageIndex, 20)
                .compose(RxLifecycle.applySchedulers())
                .as(RxLifecycle.bindLifecycle(this))
                .subscribe(new PagedListPresenter<Materiel, RefundedMaterielListAdapter>(recyclerView, adapter) {
                    @Override
                    public void onPageLoaded(int currentPageIndex) {
                        RefundedMaterielActivity.this.pageIndex = currentPageIndex;
                        // Only page 1, that is a refresh, decides emptyView; later pages leave it
                        // as it is.
                        if (currentPageIndex == 1) {
                            binding.emptyView.setVisibility(adapter.getData().isEmpty() ? (View.GONE) : (View.VISIBLE));
                        }
                    }
                });
    }

    public static void launch(Context context) {
        Intent intent = new Intent(context, RefundedMaterielActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.labels_deposit_record);
        initView();
        // Triggers onRefresh to load page 1 as soon as the view is built. initView must run first
        // so that the listener and adapter exist.
        recyclerView.refresh();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops any running refresh or load-more state when the screen goes away.
        RecyclerViewUtils.completeRefresh(recyclerView);
    }

    @Override
    protected RefundedMaterielBinding inflateBinding() {
        return RefundedMaterielBinding.inflate(getLayoutInflater(), rootHolder.getRoot(), true);
    }
}
