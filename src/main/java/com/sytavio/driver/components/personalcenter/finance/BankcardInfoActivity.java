/*
 * Shows the driver's bound bank card and puts an SMS check in front of changing it. The card comes
 * from the launch intent when that carries a card number, otherwise from a wallet request, and
 * showBankCardInfo then renders either the card or an empty state. Tapping the action button runs
 * closeSelf, which needs an info verify status of 3 before it opens the SMS dialog. A verified
 * code dismisses the dialog and opens BindBankCardActivity with the current card. A single
 * SmsCountdownTimer, shared across dialogs, drives the text and enabled state of the resend label.
 */
package com.sytavio.driver.components.personalcenter.finance;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import app.binding.ListItemBinding;

import app.ui.dialog.MessageDialog;

import app.util.ClickThrottle;
import app.util.ResourceUtils;
import app.util.RxLifecycle;
import app.util.ToastUtils;
import app.util.UserSession;

import observer.ApiObserver;

import com.sytavio.driver.R;
import com.sytavio.driver.common.bean.BaseBean;
import com.sytavio.driver.components.account.bean.User;
import com.sytavio.driver.components.personalcenter.finance.bean.BankCardInfo;
import com.sytavio.driver.components.personalcenter.finance.bean.Wallet;

import response.ApiResponse;

import finance.api.FinanceApi;

import base.BaseActivity3;

import network.ApiClient;

public class BankcardInfoActivity extends BaseActivity3<ListItemBinding> {

    private BankCardInfo bankCardInfo = null;
    private User user;

    public static void start(Context context, BankCardInfo bankCardInfo) {
        Intent intent = new Intent(context, BankcardInfoActivity.class);
        intent.putExtra("extra_data", bankCardInfo);
        // With CLEAR_TOP and SINGLE_TOP, starting this screen while it is already on top delivers
        // onNewIntent to the existing instance instead of stacking a new one.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.os_bank);
        setRightText(R.string.update_backcard);
        user = UserSession.getInstance().getUser();
        bankCardInfo = (BankCardInfo) getIntent().getSerializableExtra("extra_data");
        // A card number in the extra skips the network call; a missing extra or an empty number
        // falls back to the wallet.
        if (bankCardInfo != null && !TextUtils.isEmpty(bankCardInfo.getBankCardNumber())) {
            showBankCardInfo();
        } else {
            loadWallet();
        }

        binding.actionButton.setOnClickListener(this::onChangeCardClick);
    }

    private void onChangeCardClick(View view) {
        closeSelf();
    }

    private void loadWallet() {
        ApiClient.create(FinanceApi.class).getWallet()
                .compose(RxLifecycle.applySchedulers())
                .as(bindAutoDispose())
                .subscribe(new ApiObserver<Wallet>() {
                    @Override
                    protected void onSuccess(ApiResponse<Wallet> response) {
                        Wallet wallet = response.getData();
                        // Replaces whatever card came from the intent, so a later rebind uses the
                        // server's card.
                        bankCardInfo = wallet.getBankInfo();
                        showBankCardInfo();
                    }
                });
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Reloads from the server rather than reading the new intent's extra, so a card passed to
        // start again is not shown directly.
        loadWallet();
    }

    @Override
    protected ListItemBinding createBinding() {
        return ListItemBinding.inflate(getLayoutInflater(), rootBinding.getRoot(), true);
    }

    @Override
    protected void closeSelf() {
        // ClickThrottle is consulted first, so a rejected tap neither shows the toast nor opens a
        // dialog.
        if (!ClickThrottle.isClickAllowed()) {
            return;
        }
        // Only a verify status of exactly 3 lets the change go ahead; any other value just shows a
        // toast.
        if (user.getInfoVerifyStatus() != 3) {
            ToastUtils.showShortRes(R.string.driver_info_not_verified);
            return;
        }
        showVerifyDialog();
    }

    private void showVerifyDialog() {
        MessageDialog dialog = new MessageDialog.Builder(this)
                .setCustomLayoutId(R.layout.dialog_message1)
                .setCancelable(false)
                .show();

        EditText etSmsCode = dialog.findViewById(R.id.etSmsCode);
        TextView tvSmsCode = dialog.findViewById(R.id.tvSmsCode);
        Button negativeButton = dialog.findViewById(R.id.negativeButton);
        Button positiveButton = dialog.findViewById(R.id.positiveButton);
        // Binding at once shows whatever countdown state an earlier dialog left behind, e.g. a
        // disabled label with the remaining seconds if a code was sent less than a minute ago.
        SmsCountdownTimer.getInstance().bindTextView(tvSmsCode);
        // Unbinding on dismiss stops the shared timer from writing to this dialog's views after
        // the dialog is gone.
        dialog.setOnDismissListener(BankcardInfoActivity::onVerifyDialogDismissed);
        etSmsCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The confirm button becomes usable once at least 4 characters are typed; with 3
                // it stays disabled and takes the hint colour.
                boolean isEnable = etSmsCode.getText().length() >= 4;
                positiveButton.setEnabled(isEnable);
                if (isEnable) {
                    positiveButton.setTextColor(ResourceUtils.getColor(R.color.theme));
                } else {
                    positiveButton.setTextColor(ResourceUtils.getColor(R.color.text_hint));
                }
            }
        });
        // One listener serves all three views, and onDialogClick tells them apart by identity.
        View.OnClickListener listener = v -> onDialogClick(negativeButton, dialog, tvSmsCode, positiveButton, etSmsCode, v);
        negativeButton.setOnClickListener(listener);
        tvSmsCode.setOnClickListener(listener);
        positiveButton.setOnClickListener(listener);
    }

    private static void onVerifyDialogDismissed(DialogInterface dialog) {
        SmsCountdownTimer.getInstance().bindTextView(null);
    }

    private void onDialogClick(Button negativeButton, MessageDialog dialog, TextView tvSmsCode, Button positiveButton, EditText etSmsCode, View v) {
        if (!ClickThrottle.isClickAllowed()) {
            return;
        }
        if (v == negativeButton) {
            dialog.dismiss();
        } else if (v == tvSmsCode) {
            requestSmsCode();
        } else if (v == positiveButton) {
            // Surrounding spaces are trimmed before the code is sent together with the user's
            // mobile number.
            String code = etSmsCode.getText().toString().trim();
            verifyAndRebind(dialog, code);
        }
    }

    private void requestSmsCode() {
        ApiClient.create(FinanceApi.class).sendBankUpdateSms(UserSession.getInstance().getUser().getMobile())
                .compose(RxLifecycle.applySchedulers())
                .as(bindAutoDispose())
                .subscribe(new ApiObserver<BaseBean>(this) {
                    @Override
                    protected void onSuccess(ApiResponse<BaseBean> response) {
                        // The countdown starts only after the server accepts the request, so a
                        // failed send leaves the resend label enabled.
                        SmsCountdownTimer.getInstance().start();
                    }
                });
    }

    private void verifyAndRebind(MessageDialog dialog, String code) {
        ApiClient.create(FinanceApi.class).checkBankUpdateVerify(UserSession.getInstance().getUser().getMobile(), code)
                .compose(RxLifecycle.applySchedulers())
                .as(bindAutoDispose())
                .subscribe(new ApiObserver<BaseBean>(this) {
                    @Override
                    protected void onSuccess(ApiResponse<BaseBean> response) {
                        dialog.dismiss();
                        // Resetting puts the label back in its enabled resend state, so the next
                        // dialog does not inherit a running countdown.
                        SmsCountdownTimer.getInstance().reset();
                        BindBankCardActivity.start(BankcardInfoActivity.this, bankCardInfo);
                    }
                });
    }

    private void showBankCardInfo() {
        if (bankCardInfo != null && !TextUtils.isEmpty(bankCardInfo.getBankCardNumber())) {
            cardContainer.setVisibility(View.VISIBLE);
            binding.actionLayout.setVisibility(View.GONE);
            binding.headerLayout.setVisibility(View.VISIBLE);
            String cardNumber = bankCardInfo.getBankCardNumber();
            if (!TextUtils.isEmpty(cardNumber)) {
                // Inserts a space before every fourth digit after the first group, e.g. 123456789
                // becomes 1234 5678 9.
                char[] numbers = cardNumber.toCharArray();
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < numbers.length; i++) {
                    if ((i % 4 == 0) && (i > 0)) {
                        sb.append(" ");
                    }
                    sb.append(numbers[i]);
                }
                binding.statusText.setText(sb);
            }
            // The background drawable is looked up by a name built from the bank id, e.g. id 5
            // gives bg_bank_5.
            String key = "bg_bank_" + bankCardInfo.getOpeningBankId();
            binding.headerLayout.setBackground(ResourceUtils.getDrawableByName(key));
            // Ids of 13 and above show the bank name and code views; lower ids hide both.
            if (bankCardInfo.getOpeningBankId() >= 13) {
                binding.nameText.setText(bankCardInfo.getOpeningBankName());
                binding.nameText.setVisibility(View.VISIBLE);
                binding.codeText.setVisibility(View.VISIBLE);
            } else {
                binding.nameText.setVisibility(View.GONE);
                binding.codeText.setVisibility(View.GONE);
            }
        } else {
            binding.actionLayout.setVisibility(View.VISIBLE);
            binding.headerLayout.setVisibility(View.GONE);
            cardContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Counts down 60 seconds in one-second ticks and mirrors the remaining time into whichever
     * TextView is bound. Because it is a lazily created singleton, it keeps running while no
     * dialog is open, and any later dialog picks up the current count.
     */
    static class SmsCountdownTimer extends CountDownTimer {

        private static SmsCountdownTimer instance;
        //倒计时秒数
        private int secondsLeft = 0;
        private TextView textView;

        private SmsCountdownTimer() {
            super(60 * 1000, 1000);
        }

        public static synchronized SmsCountdownTimer getInstance() {
            if (instance == null) {
                instance = new SmsCountdownTimer();
            }
            return instance;
        }

        private void updateText() {
            // Having no bound view is normal between dialogs; ticks still update secondsLeft.
            if (textView == null) {
                return;
            }
            // Zero means idle or finished, so the label shows resend and is clickable; any other
            // value shows the count and disables the label so no second code can be requested.
            if (secondsLeft == 0) {
                textView.setText(R.string.resend);
                textView.setEnabled(true);
            } else {
                textView.setText(ResourceUtils.getFormattedString(R.string.resend_s, String.valueOf(secondsLeft)));
                textView.setEnabled(false);
            }
        }

        public void bindTextView(TextView tvSmsCode) {
            this.textView = tvSmsCode;
            updateText();
        }

        public void reset() {
            cancel();
            secondsLeft = 0;
            updateText();
        }

        @Override
        public void onFinish() {
            secondsLeft = 0;
            updateText();
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Adds one to the whole seconds left and caps the result at 60, so the label never
            // reads 0 while ticking, e.g. 12,300 ms gives 12 + 1 = 13.
            int totalSeconds = (int) (millisUntilFinished / 1000 % 60) + 1;
            secondsLeft = Math.min(totalSeconds, 60);
            updateText();
        }
    }
}
