/*
 * Shows the driver's total paid deposit and links to the operating deposit screen and, for drivers
 * whose type is not 100 or 200, to material management. onCreate wires the views once. onResume
 * fetches the total again each time the screen comes back into view, so the value reflects changes
 * made on the screens it opens. Both click targets share one listener, which ClickThrottle gates.
 */
package com.sytavio.driver.components.personalcenter.finance.deposit;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.sytavio.driver.R;
import com.sytavio.driver.components.account.bean.User;
import com.sytavio.driver.components.personalcenter.finance.bean.TotalPaidDeposit;
import com.sytavio.driver.components.personalcenter.materiel.MaterielManageActivity;

import finance.api.FinanceApi;

import base.BaseActivity3;

import app.binding.TwoTextCardBinding;

import observer.ApiObserver;
import response.ApiResponse;

import network.ApiClient;

import app.util.ClickThrottle;
import app.util.RxLifecycle;
import app.util.UserSession;

/**
 * 保证金页面
 */
public class DepositActivity extends BaseActivity3<TwoTextCardBinding> implements View.OnClickListener {

    private void initViews() {

        setTitle(R.string.account_deposit_title);

        User user = UserSession.getInstance().getUser();
        // 司机类型为 100 或 200 时隐藏物料管理入口
        boolean isOutSourceDriver = user.getDriverType() == 100 || user.getDriverType() == 200;
        // GONE rather than INVISIBLE also frees the entry's space, so those drivers have no way to
        // reach MaterielManageActivity from this screen.
        binding.contentLayout.setVisibility(isOutSourceDriver ? View.GONE : View.VISIBLE);

        binding.titleText.setOnClickListener(this);
        binding.contentLayout.setOnClickListener(this);
    }

    private void loadTotalDeposit() {
        ApiClient.create(FinanceApi.class).getTotalPaidDeposit()
                .compose(RxLifecycle.applySchedulers())
                .as(bindToLifecycle())
                .subscribe(new ApiObserver<TotalPaidDeposit>() {

                    @Override
                    protected void onSuccess(ApiResponse<TotalPaidDeposit> response) {
                        TotalPaidDeposit data = response.getData();
                        // A missing body leaves whatever valueText already shows, for example the
                        // total from an earlier resume.
                        if (data == null) return;
                        binding.valueText.setText(data.getDeposit());
                    }
                });
    }

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, DepositActivity.class));
    }

    @Override
    public void onClick(View v) {

        // Taps that ClickThrottle rejects return here before either screen is launched, so quick
        // repeat taps do not start several copies.
        if (!ClickThrottle.isClickAllowed()) {
            return;
        }

        if (v == binding.titleText) {
            OperatingDepositActivity.start(this);
        } else if (v == binding.contentLayout) {
            MaterielManageActivity.launch(this);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        initViews();
    }

    @Override
    protected void onResume() {

        super.onResume();

        loadTotalDeposit();
    }

    @Override
    protected TwoTextCardBinding inflateBinding() {
        // Inflates the card layout and attaches it directly into the base class's root container,
        // which is why the last argument is true.
        return TwoTextCardBinding.inflate(getLayoutInflater(), rootBinding.getRoot(), true);
    }
}
