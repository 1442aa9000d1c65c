/*
 * Shows the driver's wallet (unpaid carriage, total money, effective date) and routes menu taps to
 * the bank card, flow, bill, deposit and other-fee screens. The wallet is fetched from the finance
 * API on every resume and cached in the wallet field, which every menu tap needs first. The
 * unconfirmed-bill badge is set from the session user on resume, and again whenever a
 * UserInfoUpdatedEvent arrives while the screen is started.
 */
package com.sytavio.driver.components.personalcenter.finance;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import finance.api.FinanceApi;

import base.BaseActivity3;

import com.sytavio.driver.R;
import com.sytavio.driver.components.account.bean.User;
import com.sytavio.driver.components.personalcenter.finance.bean.Wallet;
import com.sytavio.driver.components.personalcenter.finance.deposit.DepositActivity;

import app.binding.ProfileMenuBinding;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import event.UserInfoUpdatedEvent;

import network.ApiClient;

import observer.ApiObserver;
import response.ApiResponse;

import org.greenrobot.eventbus.ThreadMode;

import app.util.ClickThrottle;
import app.util.DialogUtils;
import app.util.NumberUtils;
import app.util.RxLifecycle;
import app.util.ToastUtils;
import app.util.UserSession;

public class FinanceInfoActivity extends BaseActivity3<ProfileMenuBinding> implements View.OnClickListener {

    /**
     * Null until the first successful load; until then onClick turns every tap into a reload.
     */
    private Wallet wallet;

    /**
     * A null response keeps the values already shown and the cached wallet.
     */
    private void showWallet(Wallet wallet) {
        if (wallet == null) return;
        binding.labelTwo.setText(NumberUtils.formatWithCommas(wallet.getNoPaidCarriageDisplay()));
        binding.labelFive.setText(getResources().getString(R.string.label_money_statistics, NumberUtils.formatWithCommas(wallet.getTotalMoney())));
        binding.labelFour.setText(getString(R.string.label_effective_date, wallet.getEffectiveDate()));

        this.wallet = wallet;
    }

    private void bindClicks() {
        binding.sectionThree.setOnClickListener(this);
        binding.sectionOne.setOnClickListener(this);
        binding.sectionFour.setOnClickListener(this);
        binding.sectionTwo.setOnClickListener(this);
        binding.labelOne.setOnClickListener(this);
        binding.sectionFive.setOnClickListener(this);
    }

    /**
     * Checked once in onCreate, so a change in the user's driver type shows only after the screen
     * is recreated; the section appears only for driver type 300.
     */
    private void updateSectionVisibility() {

        User user = UserSession.getInstance().getUser();
        boolean show = false;
        if (user != null) {
            int driverType = user.getDriverType();
            show = driverType == 300;
        }
        binding.sectionFive.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    private void loadWallet() {

        ApiClient.create(FinanceApi.class).getWallet()
                .compose(RxLifecycle.applySchedulers())
                .as(lifecycle())
                .subscribe(new ApiObserver<Wallet>() {
                    @Override
                    protected void onSuccess(ApiResponse<Wallet> response) {
                        Wallet wallet = response.getData();
                        showWallet(wallet);
                    }
                });
    }

    private void openBankInfo() {
        // Reached only from onClick, after the null check on wallet.
        BankcardInfoActivity.start(this, wallet.getBankInfo());
    }

    @Override
    public void onClick(View v) {
        // Prevent two click too quick.
        if (!ClickThrottle.isClickAllowed()) return;

        // While no wallet is cached, any tap, including the explanation label, shows a tip and
        // reloads instead of doing its action.
        if (wallet == null) {
            ToastUtils.showShortRes(R.string.tip_wallet_not_init);
            loadWallet();
            return;
        }

        if (v == binding.sectionOne) {
            openBankInfo();

        } else if (v == binding.sectionThree) {
            FlowListActivity.start(this, 1);

        } else if (v == binding.sectionTwo) {
            MyBillListActivity.start(this);

        } else if (v == binding.sectionFour) {
            openDeposit();

        } else if (v == binding.labelOne) {
            String moneyExplanation = wallet.getMoneyExplanation();
            // Nothing is shown when the wallet has no explanation text.
            if (TextUtils.isEmpty(moneyExplanation)) return;
            DialogUtils.showTextPopup(this, moneyExplanation);

        } else if (v == binding.sectionFive) {
            OtherFeeListActivity.start(this);
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.title_myMoney);

        updateSectionVisibility();

        bindClicks();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // 后台消息，是否有未确认的账单
        User user = UserSession.getInstance().getUser();
        // Same check as userInfoUpdated; repeated here because events posted while the screen is
        // stopped are not received.
        if (user != null && user.getHasWaitConfirmBills() == 1) {
            binding.labelThree.setVisibility(View.VISIBLE);
        } else {
            binding.labelThree.setVisibility(View.GONE);
        }

        // Reloading on each resume refreshes the figures whenever the user returns from another
        // screen.
        loadWallet();
    }

    @Override
    protected ProfileMenuBinding inflateBinding() {
        return ProfileMenuBinding.inflate(getLayoutInflater(), rootBinding.getRoot(), true);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration lasts only from onStart to onStop and is guarded, so repeated onStart calls
        // do not register twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * MAIN thread mode lets this handler change the views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void userInfoUpdated(UserInfoUpdatedEvent event) {
        // 后台消息，是否有未确认的账单
        User user = UserSession.getInstance().getUser();
        if (user != null && user.getHasWaitConfirmBills() == 1) {
            binding.labelThree.setVisibility(View.VISIBLE);
        } else {
            binding.labelThree.setVisibility(View.GONE);
        }
    }

    private void openDeposit() {
        DepositActivity.start(this);
    }
}
