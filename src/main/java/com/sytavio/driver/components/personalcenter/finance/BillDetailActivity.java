/*
 * Shows one bill's amounts and two BillListFragment lists for it, and walks the driver through
 * paying it. The fragments for list types 1 and 2 are added hidden and swapped by the two
 * checkable options, with currentFragment tracking which one is shown. The pay button checks bank
 * verification first and then contract status. A user without bank verification is sent to bind a
 * card, and an unfinished contract leads to creating and signing one. Otherwise, confirming
 * payment marks the local bill as status 10 and re-renders the amounts.
 */
package com.sytavio.driver.components.personalcenter.finance;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckedTextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.binding.ContentBinding;

import app.contract.api.ContractApi;

import app.ui.dialog.MessageDialog;

import app.util.ClickThrottle;
import app.util.NumberUtils;
import app.util.ResourceUtils;
import app.util.RxLifecycle;
import app.util.ToastUtils;
import app.util.UserSession;

import observer.ApiObserver;

import com.sytavio.driver.R;
import com.sytavio.driver.common.bean.BaseBean;
import com.sytavio.driver.components.account.bean.User;
import com.sytavio.driver.components.common.ui.WebViewActivity;
import com.sytavio.driver.components.contract.bean.Contract;
import com.sytavio.driver.components.contract.bean.SignContractResult;
import com.sytavio.driver.components.contract.ui.G7ContractDetailActivity;
import com.sytavio.driver.components.personalcenter.finance.bean.BankCardInfo;
import com.sytavio.driver.components.personalcenter.finance.bean.Bill;
import com.sytavio.driver.components.personalcenter.finance.bean.BillContractInfo;
import com.sytavio.driver.components.personalcenter.finance.bean.Wallet;
import com.sytavio.driver.service.UserInfoService;

import response.ApiResponse;

import finance.api.FinanceApi;

import java.util.List;

import base.BaseActivity2;

import bill.BillListFragment;

import network.ApiClient;

public class BillDetailActivity extends BaseActivity2 {

    private ContentBinding binding;
    private Bill bill;
    /**
     * Stays null until the first tab click; switchFragment compares against it to skip redundant
     * transactions.
     */
    private Fragment currentFragment = null;
    private BillListFragment firstTabFragment;
    private BillListFragment secondTabFragment;

    /**
     * The bill travels as a serializable extra under the key data, and onCreate reads it back
     * under the same key.
     */
    public static void start(Context context, Bill bill) {
        Intent intent = new Intent(context, BillDetailActivity.class);
        intent.putExtra("data", bill);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ContentBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        bill = (Bill) getIntent().getSerializableExtra("data");
        // Without a bill id the screen stays blank: no title, tabs, listeners or amounts are set
        // up.
        if (null == bill || TextUtils.isEmpty(bill.getBillId())) {
            return;
        }
        // The title template combines the project name and the period.
        setTitle(getString(R.string.title_bill_detail, bill.getProjectName(), bill.getPeriod()));
        bindClickListeners();
        setupFragments(savedInstanceState);
        // Simulates a tap on the first option so the first fragment starts out shown and checked.
        onTabClicked(binding.selectedOption);
        showBillAmounts(bill);
    }

    private void setupFragments(Bundle savedInstanceState) {
        FragmentManager fm = getSupportFragmentManager();
        // After recreation the FragmentManager restores the old fragments; they are removed
        // synchronously so only the two new instances below end up in the container.
        if (null != savedInstanceState) {
            List<Fragment> fragments = fm.getFragments();
            FragmentTransaction ft = fm.beginTransaction();
            for (Fragment fragment : fragments) {
                ft.remove(fragment);
            }
            ft.commitNow();
        }

        firstTabFragment = BillListFragment.newInstance(bill.getBillId(), 1);
        secondTabFragment = BillListFragment.newInstance(bill.getBillId(), 2);

        // Both fragments are added hidden in separate queued commits that run in order before the
        // later show transaction, so each tab keeps its own instance and state while the user
        // switches.
        fm.beginTransaction()
                .add(com.sytavio.driver.R.id.container, firstTabFragment)
                .hide(firstTabFragment)
                .commit();

        fm.beginTransaction()
                .add(com.sytavio.driver.R.id.container, secondTabFragment)
                .hide(secondTabFragment)
                .commit();

    }

    private void bindClickListeners() {
        binding.selectedOption.setOnClickListener(this::onTabClicked);
        binding.checkedOption.setOnClickListener(this::onTabClicked);
        binding.actionButton.setOnClickListener(this::onPayButtonClicked);
        binding.includedItem.captionText.setVisibility(View.GONE);
    }

    private void onTabClicked(View view) {
        CheckedTextView selectedOption = binding.selectedOption;
        // Any view other than selectedOption, checkedOption included, selects the second tab.
        if (view == selectedOption) {
            selectedOption.setChecked(true);
            binding.checkedOption.setChecked(false);
            switchFragment(firstTabFragment);
        } else {
            selectedOption.setChecked(false);
            binding.checkedOption.setChecked(true);
            switchFragment(secondTabFragment);
        }
    }

    /**
     * Hides the old fragment and shows the new one in a single transaction, so the two are never
     * visible together.
     */
    private void switchFragment(Fragment newFragment) {
        // Tapping the current tab again does nothing, e.g. clicking the first option twice commits
        // only one transaction.
        if (currentFragment == newFragment) {
            return;
        }
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // The null check covers the first call, when nothing is shown yet.
        if (currentFragment != null) {
            ft.hide(currentFragment);
        }
        if (newFragment != null) {
            ft.show(newFragment);
        }
        ft.commit();
        currentFragment = newFragment;
    }

    private void onPayButtonClicked(View view) {
        onPayClicked();
    }

    private void showBillAmounts(Bill bill) {
        // The unpaid, paid and total amounts are comma-formatted and placed into the price_
        // template.
        binding.statusView.setText(getString(R.string.price_, NumberUtils.formatWithCommas(bill.getNoPaidMoneyDisplay())));
        binding.subtitleView.setText(getString(R.string.price_, NumberUtils.formatWithCommas(bill.getHasPaidMoneyDisplay())));
        binding.captionView.setText(getString(R.string.price_, NumberUtils.formatWithCommas(bill.getFlowTotalMoneyDisplay())));
        int status = bill.getStatus();
        // Status 50 enables the pay button. Status 10 shows it disabled, with the unpaid amount in
        // the theme colour. Any other status hides that row and shows one summary line of total,
        // unpaid and paid.
        if (status == 50) {
            binding.actionButton.setText(R.string.btn_i_will_pay);
            binding.actionButton.setEnabled(true);
            binding.linearLayout.setVisibility(View.VISIBLE);
            binding.titleView.setVisibility(View.GONE);
        } else if (status == 10) {
            binding.statusView.setTextColor(ResourceUtils.getColor(R.color.theme));
            binding.actionButton.setText(R.string.title_bill_paid);
            binding.actionButton.setEnabled(false);
            binding.linearLayout.setVisibility(View.VISIBLE);
            binding.titleView.setVisibility(View.GONE);
        } else {
            binding.linearLayout.setVisibility(View.GONE);
            binding.titleView.setVisibility(View.VISIBLE);
            binding.titleView.setText(getString(R.string.work_title_count, bill.getFlowTotalMoneyDisplay(), bill.getNoPaidMoneyDisplay(), bill.getHasPaidMoneyDisplay()));
        }
    }

    private void onPayClicked() {
        if (!ClickThrottle.isClickAllowed()) {
            return;
        }
        // A missing session user ends the click silently.
        User user = UserSession.getInstance().getUser();
        if (user == null) {
            return;
        }
        // Bank verification is checked before any contract request, so an unverified user never
        // reaches the contract or payment steps.
        if (user.isBankVerify()) {
            loadContractInfo(bill.getBillId());
        } else {
            showBindBankDialog();
        }
    }

    private void loadContractInfo(String billId) {
        ApiClient.create(FinanceApi.class).getBillContractInfo(billId)
                .compose(RxLifecycle.applySchedulers())
                .as(bindAutoDispose())
                .subscribe(new ApiObserver<BillContractInfo>(this) {
                    @Override
                    protected void onSuccess(ApiResponse<BillContractInfo> response) {
                        BillContractInfo contractInfo = response.getData();
                        // contract status 1: no further signing needed
                        if (null == contractInfo || contractInfo.getContractStatus() == 1) {
                            // A null body is handled like status 1 and goes straight to the
                            // payment dialog.
                            showSignDialog();
                            return;
                        }
                        showContractDialog(contractInfo);
                    }
                });
    }

    private void openBindCard() {
        // Fetches the wallet only to hand its current card info to the binding screen.
        ApiClient.create(FinanceApi.class).getWallet()
                .compose(RxLifecycle.applySchedulers())
                .as(bindAutoDispose())
                .subscribe(new ApiObserver<Wallet>(this) {
                    @Override
                    protected void onSuccess(ApiResponse<Wallet> response) {
                        Wallet wallet = response.getData();
                        BankCardInfo bankCardInfo = wallet.getBankInfo();
                        BindBankCardActivity.start(BillDetailActivity.this, bankCardInfo);
                    }
                });
    }

    private void showBindBankDialog() {
        new MessageDialog.Builder(this)
                .setIconId(R.drawable.icon_msg_warn)
                .setTitleRes(R.string.message_bill_bind_bank)
                .setMessage(R.string.title_confirm)
                .setNegativeButtonRes(R.string.title_goto_bind_bank_card, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        openBindCard();
                    }
                })
                .show();
    }

    private void showSignDialog() {
        // The continue button has a null listener and runs no code here; only the pay-later button
        // leads to confirmBill.
        new MessageDialog.Builder(this)
                .setIconId(R.drawable.icon_msg_ok)
                .setMessage(R.string.sign_ok)
                .setPositiveButtonRes(R.string.btn_continue, null)
                .setNegativeButtonRes(R.string.btn_pay_later, this::onPaymentConfirm)
                .show();
    }

    private void showContractDialog(BillContractInfo contractInfo) {
        // Every outcome starts from the unfinished-signing warning; only the buttons depend on the
        // channel.
        MessageDialog.Builder builder = new MessageDialog.Builder(this)
                .setIconId(R.drawable.icon_msg_warn)
                .setMessage(R.string.contract_sign_not_finish);
        // these sign channels cannot be signed from the app
        if (contractInfo.getSignChannel() == 110
                || contractInfo.getSignChannel() == 111
                || contractInfo.getSignChannel() == 120

        ) {
            // Only an acknowledge button with no action is offered.
            builder.setNegativeButtonRes(R.string.title_iknow, null);
        } else {
            // Other channels get a sign-now button, which passes the channel on to loadContract.
            builder.setPositiveButtonRes(R.string.btn_continue, null)
                    .setNegativeButtonRes(R.string.title_sign_now, (dialog, which) -> onContractConfirm(contractInfo, dialog, which));
        }
        builder.show();
    }

    /**
     * The dialog arguments are unused; the bill id comes from the field set in onCreate.
     */
    private void onPaymentConfirm(DialogInterface dialog, int which) {
        sendPaymentRequest(bill.getBillId());
    }

    private void sendPaymentRequest(String billId) {
        ApiClient.create(FinanceApi.class).confirmBill(billId)
                .compose(RxLifecycle.applySchedulers())
                .as(bindAutoDispose())
                .subscribe(new ApiObserver<BaseBean>(this) {
                    @Override
                    protected void onSuccess(ApiResponse<BaseBean> response) {
                        // Runs only after the server confirms the bill.
                        markBillPaid();
                    }
                });
    }

    private void markBillPaid() {
        // Updates the bill locally instead of fetching it again; showBillAmounts then takes the
        // status 10 branch and disables the pay button.
        bill.setStatus(10);
        showBillAmounts(bill);
        UserInfoService.start(BillDetailActivity.this);
        ToastUtils.showShortRes(R.string.present_payment_confirmed);
    }

    /**
     * Only the contract's sign channel is passed on; the dialog arguments are unused.
     */
    private void onContractConfirm(BillContractInfo contractInfo, DialogInterface dialog, int which) {
        loadContract(contractInfo.getSignChannel());
    }

    private void openContract(String contractId) {
        ApiClient.create(ContractApi.class).signContract(contractId)
                .compose(RxLifecycle.applySchedulers())
                .as(bindAutoDispose())
                .subscribe(new ApiObserver<SignContractResult>(this) {
                    @Override
                    protected void onSuccess(ApiResponse<SignContractResult> response) {
                        SignContractResult res = response.getData();
                        // A sign result of 1 ends here without opening any signing page.
                        if (res.getSignRes() == 1) {
                            return;
                        }
                        // Channel 30 opens G7ContractDetailActivity with the contract id; every
                        // other channel loads the sign URL in WebViewActivity.
                        if (res.getSignChannel() == 30) {
                            G7ContractDetailActivity.launch(BillDetailActivity.this, null, res.getSignUrl(), contractId);
                        } else {
                            WebViewActivity.launchUrl(BillDetailActivity.this, null, res.getSignUrl());
                        }
                    }
                });
    }

    private void loadContract(int signChannel) {
        // The contract is created first because openContract needs the id it returns; a null
        // contract stops the flow.
        ApiClient.create(ContractApi.class).createContractBySignChannel(signChannel)
                .compose(RxLifecycle.applySchedulers())
                .as(bindAutoDispose())
                .subscribe(new ApiObserver<Contract>(this) {
                    @Override
                    protected void onSuccess(ApiResponse<Contract> response) {
                        Contract contract = response.getData();
                        if (null == contract) {
                            return;
                        }
                        openContract(contract.getContractId());
                    }
                });
    }
}
