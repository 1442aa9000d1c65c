/*
 * Car rental management screen for the driver. Its buttons open the bill list or the cooperation
 * confirmation page, and the action text in the title bar opens the repayment plan. Each time the
 * screen resumes it asks the rental API for the driver's current requirement state and shows that
 * tip in the info panel. Because the reload happens in onResume and not just in onCreate, the tip
 * is fetched again after the user comes back from the cooperation page or any other page.
 */
package com.sytavio.driver.components.personalcenter.carrental;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.sytavio.driver.R;
import com.sytavio.driver.components.contract.bean.DriverRequireStateInfo;
import com.sytavio.driver.components.contract.ui.CooperationConfirmActivity;

import fc.CarRentalManagementBinding;

import app.util.RxLifecycle;

import base.BaseActivity2;

import oa.RentalApi;

import network.ApiClient;

import response.ApiResponse;

import observer.ApiObserver;

/**
 * 租车管理 Activity
 */
public class CarRentalManagementActivity extends BaseActivity2 {

    /**
     * Inflated in onCreate, which always runs before onResume, so loadRentalState can use it
     * without a null check.
     */
    private CarRentalManagementBinding binding = null;

    /**
     * 入口
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, CarRentalManagementActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = CarRentalManagementBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setTitle(R.string.car_rental_title);
        setActionText(R.string.repayment_plan);

        binding.billListButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CarRentalBillListActivity.start(CarRentalManagementActivity.this);
            }
        });
        binding.cooperationButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CooperationConfirmActivity.start(CarRentalManagementActivity.this);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The request is made on every resume, so coming back to this page always shows the latest
        // state, at the cost of one network call each time.
        loadRentalState();
    }

    @Override
    protected void openReportPage() {
        super.openReportPage();
        CarRentalRepaymentPlanActivity.start(this);
    }

    /**
     * 加载租车状态提示
     */
    private void loadRentalState() {
        // Runs the request off the main thread and delivers the result on it through ioToMain, and
        // the subscription is bound to this activity's lifecycle.
        ApiClient.create(RentalApi.class)
                .getDriverRequireState()
                .compose(RxLifecycle.ioToMain())
                .as(this.bindLifecycle())
                .subscribe(new ApiObserver<DriverRequireStateInfo>(this) {
                    @Override
                    protected void onSuccess(ApiResponse<DriverRequireStateInfo> response) {
                        DriverRequireStateInfo info = response.getData();
                        // The panel is only ever made visible here. If the data is null, the panel
                        // keeps whatever state and text it already had.
                        if (info != null) {
                            binding.infoLayout.setVisibility(View.VISIBLE);
                            binding.statusText.setText(info.getTipStatus());
                            binding.preDateText.setText(info.getTipPreDate());
                            binding.contentText.setText(info.getTipContent());
                        }
                    }
                });
    }
}
