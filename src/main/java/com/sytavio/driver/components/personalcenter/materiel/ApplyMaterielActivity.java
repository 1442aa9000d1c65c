/*
 * Lets a driver pick quantities of material types and see the total deposit before paying.
 * openWithBoundCar is the entry point: it takes the first bound car, asks MaterielApi for material
 * types grouped by key, and starts this screen with that map as the "data" extra. onCreate shows
 * the list of one group in a DepositAdapter. The adapter's listener recomputes the total and
 * enables the pay button, and the pay button hands the whole map on to MaterielPayActivity.
 */
package com.sytavio.driver.components.personalcenter.materiel;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import observer.ApiObserver;

import com.sytavio.driver.R;
import com.sytavio.driver.components.personalcenter.bean.CarInfo;
import com.sytavio.driver.components.personalcenter.materiel.bean.MaterielType;

import response.ApiResponse;

import app.binding.ListPanelBinding;

import eb.DepositAdapter;

import fb.MaterielApi;

import java.io.Serializable;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import app.util.ClickThrottle;
import app.util.NumberUtils;
import app.util.RxLifecycle;
import app.util.ToastUtils;
import app.util.UserSession;

import base.BaseActivity3;

import recycler.BaseRecyclerAdapter;

import network.ApiClient;

/**
 * 申请物料供应
 */
public class ApplyMaterielActivity extends BaseActivity3<ListPanelBinding> {
    protected RecyclerView recyclerView;
    /**
     * Group map received in the intent. materielTypes is one of its value lists, so the items
     * shown are the same objects this map carries on to payment.
     */
    private Map<String, List<MaterielType>> materielGroups;
    private List<MaterielType> materielTypes;
    private final DepositAdapter.DepositListener depositListener = new DepositAdapter.DepositListener() {
        @Override
        public void onDepositChanged() {
            // Total in cents as a long: each item with a positive quantity adds deposit ×
            // quantity, so 1500 × 2 plus 800 × 1 gives 3800. Items at zero or below are skipped.
            long deposit = 0;
            for (MaterielType type: materielTypes) {
                if (type.getQuantity() > 0) {
                    deposit += type.getDeposit() * type.getQuantity();
                }
            }
            // The button stays disabled while nothing is picked, so payment cannot start from a
            // zero total.
            binding.button.setEnabled(deposit > 0);
            binding.titleText.setText(NumberUtils.centsToYuan(deposit)); // 押金
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.materiel_apply);
        setupToolbar();

        //noinspection unchecked
        materielGroups = (Map<String, List<MaterielType>>) getIntent()
                .getSerializableExtra("data");
        // 随便拿出一个map的value列表展示
        if (materielGroups == null || materielGroups.isEmpty()) {
            // With nothing to show the screen closes at once, and the list and button are never
            // set up.
            finish();
        } else {
            // Takes the first value list the entry iterator yields. Other groups are not displayed
            // but still travel inside materielGroups.
            materielTypes = materielGroups.entrySet().iterator().next().getValue();
            initRecyclerView();
            binding.button.setOnClickListener(this::onPayClick);
        }
    }

    @Override
    protected ListPanelBinding inflateBinding() {
        return ListPanelBinding.inflate(getLayoutInflater(), rootHolder.getRoot(), true);
    }

    private void initRecyclerView() {
        recyclerView = binding.recyclerView;
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        recyclerView.setHasFixedSize(true);
        BaseRecyclerAdapter adapter = new DepositAdapter(this, depositListener);
        recyclerView.setAdapter(adapter);
        adapter.setData(materielTypes);
    }

    private void onPayClick(View view) {
        if (!ClickThrottle.isClickAllowed()) {
            return;
        }
        // Passes the full group map, including the quantities held by the displayed items, to the
        // payment screen.
        MaterielPayActivity.start(this, materielGroups);
    }

    /**
     * 先判断是否绑车
     */
    public static void openWithBoundCar(Context context) {
        // 从用户中 获取车
        List<CarInfo> cars = UserSession.getInstance().getUser().getBoundCars();
        // Without a bound car no query is made and the user only gets a toast.
        if (cars == null || cars.isEmpty()) { // 车如果为空的时候
            ToastUtils.showShortRes(R.string.materiel_bind_car_tip);
            return;
        }
        // Only the first bound car is queried. The request is bound to the context's lifecycle, so
        // context must be a LifecycleOwner or the cast throws.
        String carId = cars.get(0).getCarId();
        // 查询物料类型
        ApiClient.create(MaterielApi.class)
                .queryMaterielTypes(Collections.singletonList(carId))
                .compose(RxLifecycle.applySchedulers())
                .as(RxLifecycle.bindLifecycle((LifecycleOwner) context))
                .subscribe(new ApiObserver<Map<String, List<MaterielType>>>(context) {
                    @Override
                    protected void onSuccess(ApiResponse<Map<String, List<MaterielType>>> response) {
                        Map<String, List<MaterielType>> materielGroups = response.getData();
                        // An empty result shows a toast and opens nothing.
                        if (materielGroups.isEmpty()) {
                            ToastUtils.showShortRes(R.string.materiel_empty);
                            return;
                        }
                        Intent intent = new Intent(context, ApplyMaterielActivity.class);
                        // The map is sent as a Serializable extra, so the map instance the API
                        // returns must implement Serializable for this cast to succeed.
                        intent.putExtra("data", (Serializable) materielGroups);
                        context.startActivity(intent);
                    }
                });
    }
}
