/*
 * Shows the repayment schedule as a list of period bills under a fixed header. initViews sets the
 * title and the header's four texts, all in one color resource, on a light grey background.
 * loadRepaymentPlan fetches the schedule once per creation and replaces the adapter items when
 * data comes back.
 */
package com.sytavio.driver.components.personalcenter.carrental;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;

import com.sytavio.driver.R;
import com.sytavio.driver.common.bean.ListData;
import com.sytavio.driver.components.personalcenter.carrental.bean.CarRentalBill;

import app.rental.adapter.PeriodBillAdapter;
import api.CarRentalApi;
import base.BaseActivity2;
import app.binding.RecyclerPageBinding;
import network.ApiClient;
import observer.ApiObserver;
import response.ApiResponse;
import app.util.ResourceUtils;
import app.util.RxLifecycle;

public class CarRentalRepaymentPlanActivity extends BaseActivity2 {

    private RecyclerPageBinding binding = null;
    private PeriodBillAdapter planAdapter;

    private void initViews() {

        setTitle(R.string.repayment_plan);

        // One color resource is applied to all four header texts below.
        int color = ResourceUtils.getColor(R.color.color_FF66B7);
        binding.includeBinding.getRoot().setBackgroundColor(Color.parseColor("#fff5f5f5"));
        binding.includeBinding.detail.setText(R.string.repayment_period);
        binding.includeBinding.detail.setTextColor(color);
        binding.includeBinding.subtitle.setText(R.string.wxpay);
        binding.includeBinding.subtitle.setTextColor(color);
        binding.includeBinding.title.setText(R.string.continue_pay);
        binding.includeBinding.title.setTextColor(color);
        binding.includeBinding.label.setText(R.string.pay_confirmation);
        binding.includeBinding.label.setTextColor(color);

        // The adapter is created in initViews, before loadRepaymentPlan runs, so onSuccess always
        // finds it set.
        planAdapter = new PeriodBillAdapter(this);
        binding.recyclerView.setAdapter(planAdapter);
    }

    private void loadRepaymentPlan() {
        ApiClient.create(CarRentalApi.class)
                 .getRepaymentPlan()
                 .compose(RxLifecycle.applySchedulers())
                 .as(bindLifecycle())
                 .subscribe(new ApiObserver<ListData<CarRentalBill>>(this) {

                     @Override
                     protected void onSuccess(ApiResponse<ListData<CarRentalBill>> response) {
                         ListData<CarRentalBill> data = response.getData();
                         // A null payload leaves the list empty.
                         if (data != null) {
                             planAdapter.setItems(data.getList());
                         }
                     }

                 });
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, CarRentalRepaymentPlanActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = RecyclerPageBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        initViews();
        // Loading happens only in onCreate, so unlike the bill list this page is not refreshed on
        // return.
        loadRepaymentPlan();
    }

}
