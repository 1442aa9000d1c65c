/*
 * Lists the driver's materials page by page and offers three exits: applying for material,
 * returning material and viewing deposit records. The XRecyclerView's listener loads page 1 on
 * refresh and the page after the last loaded one on load-more. The presenter fills the adapter and
 * reports the loaded page back into pageIndex. The list is refreshed on every onResume, so it
 * reloads when the user comes back from payment or from a return.
 */
package com.sytavio.driver.components.personalcenter.materiel;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.sytavio.driver.R;
import com.sytavio.driver.components.personalcenter.bean.CarInfo;
import com.sytavio.driver.components.personalcenter.materiel.bean.Materiel;

import app.binding.ListFooterBinding;

import com.sytavio.driver.components.personalcenter.materiel.adapter.MaterielListAdapter;

import fb.MaterielApi;

import java.util.List;

import app.network.PagedListPresenter;

import app.util.ClickThrottle;
import app.util.RecyclerViewUtils;
import app.util.RxLifecycle;
import app.util.ToastUtils;
import app.util.UserSession;

import base.BaseActivity3;

import network.ApiClient;

public class MaterielManageActivity extends BaseActivity3<ListFooterBinding> implements View.OnClickListener {
    protected XRecyclerView recyclerView;
    private MaterielListAdapter adapter;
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
    /**
     * Last page loaded successfully. It is updated only from onPageLoaded, so after a failed
     * request the next load-more asks for the same page again.
     */
    private int pageIndex = 1;

    private void initView() {
        recyclerView = binding.listView;
        RecyclerViewUtils.setupVertical(this, recyclerView);
        RecyclerViewUtils.updateFootProgress(
                recyclerView, R.drawable.iconfont_more, R.string.claim_deposit);
        recyclerView.setLoadingListener(refreshListener);
        adapter = new MaterielListAdapter(this);
        recyclerView.setAdapter(adapter);
    }

    private void loadPage(int pageIndex) {
        // Requests pages of 20. The presenter updates the adapter and the list's refresh and
        // load-more state.
        ApiClient.create(MaterielApi.class)
                .pageMateriels(pageIndex, 20)
                .compose(RxLifecycle.applySchedulers())
                .as(autoDisposeScope())
                .subscribe(new PagedListPresenter<Materiel, MaterielListAdapter>(recyclerView, adapter) {
                    @Override
                    public void onPageLoaded(int currentPageIndex) {
                        MaterielManageActivity.this.pageIndex = currentPageIndex;
                    }
                });
    }

    public static void launch(Context context) {
        Intent intent = new Intent(context, MaterielManageActivity.class);
        context.startActivity(intent);
    }

    /**
     * 判断绑定了车辆 才能申请
     */
    private void startApplyMateriel() {
        // Applying needs a first bound car whose basicVerifyStatus is 3; otherwise only a toast is
        // shown. openWithBoundCar then repeats the car check before querying the types.
        List<CarInfo> carInfoList = UserSession.getInstance().getUser().getBoundCars();
        if (carInfoList == null || carInfoList.isEmpty() ||
                carInfoList.get(0).getBasicVerifyStatus() != 3)
        {
            ToastUtils.showShortRes(R.string.materiel_tips_before_bind_car);
            return;
        }
        ApplyMaterielActivity.openWithBoundCar(this);
    }

    @Override
    public void onClick(View v) {
        // Throttled like the other screens' buttons, so a quick double tap does not launch a
        // screen twice.
        if (!ClickThrottle.isClickAllowed()) {
            return;
        }
        // Views are matched by identity against the binding's views. A click from any other view
        // does nothing.
        if (v == binding.titleText) {
            // 申请物料供应
            startApplyMateriel();  // 判断是否绑车
        } else if (v == binding.footerText) {
            ReturnMaterielActivity.launch(this);
        } else if (v == binding.subtitleText) {
            RefundedMaterielActivity.launch(this);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.materiel_return_manage);
        initView();
        binding.titleText.setOnClickListener(this); // 申请物料供应
        binding.footerText.setOnClickListener(this); // 退物料
        binding.footerText.setOnClickListener(this);
        binding.subtitleText.setOnClickListener(this);//押金记录
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Triggers onRefresh, and so a load of page 1, on first show and on every return to this
        // screen.
        recyclerView.refresh();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Ends any running refresh or load-more state before the view reference is cleared.
        RecyclerViewUtils.completeRefresh(recyclerView);
        recyclerView = null;
    }

    @Override
    protected ListFooterBinding inflateBinding() {
        return ListFooterBinding.inflate(getLayoutInflater(), rootHolder.getRoot(), true);
    }
}
