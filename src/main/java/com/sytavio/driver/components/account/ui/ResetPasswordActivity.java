/*
 * Drives a forgot-password form with four fields: phone, SMS code, new password and its
 * confirmation. Sending a code and submitting both fetch the captcha config first. When the config
 * is enabled (or missing), they open VerifyCodeActivity with request code 1 or 2 and carry on in
 * onActivityResult with the returned VerifyInfo. Otherwise they call sendSmsCode or resetPassword
 * at once with no verification info. After a successful send, the shared CountDownManager
 * singleton drives the send button's countdown; its callback is attached there and detached in
 * onDestroy.
 */
package com.sytavio.driver.components.account.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.ArrayMap;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.google.gson.Gson;
import com.sytavio.driver.common.bean.BaseBean;
import com.sytavio.driver.common.widget.SeparatorEditText;
import com.sytavio.driver.components.account.bean.CaptchaConfig;
import com.sytavio.driver.components.account.bean.VerifyInfo;

import api.AccountApi;
import observer.ApiObserver;
import response.ApiResponse;
import countdown.CountDownManager;
import base.BaseActivity;
import network.ApiClient;

import app.binding.EditFormBinding;
import app.util.ClickThrottle;
import app.util.LogUtils;
import app.util.ResourceUtils;
import app.util.RxLifecycle;
import app.util.TextFormatter;
import app.util.ToastUtils;

import java.util.Map;
import com.sytavio.driver.R;

/**
 * 忘记密码并重置密码
 */
public class ResetPasswordActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener, TextWatcher, View.OnClickListener {

    /**
     * Phone field; every place that sends or checks the number reads it through getOriginText
     * rather than getText.
     */
    protected SeparatorEditText phoneInput;
    protected EditText codeInput;
    protected EditText passwordInput;
    protected EditText confirmPasswordInput;
    protected ToggleButton passwordToggle;
    protected ToggleButton confirmPasswordToggle;
    protected TextView sendCodeButton;
    protected Button submitButton;
    /**
     * Mirrors the send button's enabled state as last set by the phone field's input-complete
     * callback; onTextChanged also requires it before enabling submit.
     */
    private boolean sendCodeEnabled;
    private EditFormBinding binding;

    /**
     * Kept in a field so that onDestroy can drop it and detach it from the singleton manager.
     */
    private CountDownManager.CountDownCallback countdownCallback = new CountDownManager.CountDownCallback() {
        @Override
        public void onFinish(Object mobile) {
            if (sendCodeButton != null) {
                sendCodeButton.setEnabled(true);
                sendCodeButton.setText(R.string.get_code);
            }
            // mobile is written back only when the phone field is empty, so a number the user has
            // typed since is never replaced.
            if (mobile != null && phoneInput != null && TextUtils.isEmpty(phoneInput.getOriginText())) {
                phoneInput.setText(String.valueOf(mobile));
            }
        }

        @Override
        public void onTick(long time) {
            if (sendCodeButton != null) {
                // Only the seconds within the current minute are shown, e.g. time 45000 gives 45
                // and 75000 gives 15.
                int sec = (int) (time / 1000 % 60);
                sendCodeButton.setEnabled(false);
                sendCodeButton.setText(getString(R.string.resend_code_countdown, String.valueOf(sec)));
            }
        }
    };

    public static void start(Context context) {
        context.startActivity(new Intent(context, ResetPasswordActivity.class));
    }

    /**
     * Checks run in a fixed order on trimmed values, and the first failure shows its toast and
     * stops. Only input that passes every check goes on to the captcha check.
     */
    private void submit() {
        String mobile = phoneInput.getOriginText();
        String code = codeInput.getText().toString().trim();
        String password = passwordInput.getText().toString().trim();
        String confirmedPassword = confirmPasswordInput.getText().toString().trim();
        // Empty input, or a number shorter than 11 characters, is rejected; onClick applies the
        // same test before sending a code.
        if (TextUtils.isEmpty(mobile) || mobile.length() < 11) {
            ToastUtils.showShortRes(R.string.phone_invalid);
            return;
        }
        if (TextUtils.isEmpty(code)) {
            ToastUtils.showShortRes(R.string.verify_code_required);
            return;
        }
        if (TextUtils.isEmpty(password)) {
            ToastUtils.showShortRes(R.string.new_password_required);
            return;
        }
        // The minimum length comes from an integer resource, so changing it needs no code change.
        if (password.length() < ResourceUtils.getInteger(R.integer.pw_min_len)) {
            ToastUtils.showShortRes(R.string.password_too_short);
            return;
        }
        if (TextUtils.isEmpty(confirmedPassword)) {
            ToastUtils.showShortRes(R.string.confirm_password_required);
            return;
        }
        // Both values are trimmed first, so "abc " and "abc" count as equal.
        if (!password.equals(confirmedPassword)) {
            ToastUtils.showShortRes(R.string.password_not_match);
            return;
        }
        verifyCaptchaForReset();
    }

    /**
     * Views come from generically named binding fields; note the confirm field is firstInput and
     * the password toggle is toggleSecond, so layout edits must keep this mapping.
     */
    private void initViews() {
        phoneInput = binding.separatorInput;
        codeInput = binding.secondInput;
        passwordInput = binding.thirdInput;
        confirmPasswordInput = binding.firstInput;
        passwordToggle = binding.toggleSecond;
        confirmPasswordToggle = binding.toggleFirst;
        sendCodeButton = binding.captionText;
        submitButton = binding.submitButton;

        TextFormatter.setSmallHint(phoneInput, getString(R.string.hint_phone));
        TextFormatter.setSmallHint(codeInput, getString(R.string.verify_code_required));
        TextFormatter.setSmallHint(passwordInput, getString(R.string.hint_new_password));
        TextFormatter.setSmallHint(confirmPasswordInput, getString(R.string.hint_confirm_new_password));

        passwordToggle.setOnCheckedChangeListener(this);
        confirmPasswordToggle.setOnCheckedChangeListener(this);

        // Both buttons start disabled; the phone callback enables sending and onTextChanged
        // decides on submit.
        sendCodeButton.setEnabled(false);
        submitButton.setEnabled(false);

        phoneInput.setSequence(phoneInput.getDefaultSequence());
        phoneInput.setInputComplete(this::setSendCodeEnabled);

        // The phone field is not registered as a TextWatcher, so changing only the phone does not
        // re-evaluate the submit button until another field changes.
        codeInput.addTextChangedListener(this);
        passwordInput.addTextChangedListener(this);
        confirmPasswordInput.addTextChangedListener(this);
        sendCodeButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        binding.photoView.setOnClickListener(this);
    }

    /**
     * Updates the button and the flag together so onTextChanged sees the same state the button
     * shows.
     */
    private void setSendCodeEnabled(boolean enabled) {
        sendCodeButton.setEnabled(enabled);
        sendCodeEnabled = enabled;
    }

    /**
     * 请求短信验证码接口前，是否需要申请验证码
     */
    private void requestSmsCode() {
        // Missing response data leaves enabled at true, so an empty config still routes through
        // the verification screen.
        ApiClient.create(AccountApi.class).getCaptchaConfig()
            .compose(RxLifecycle.applySchedulers())
            .as(lifecycleProvider())
            .subscribe(new ApiObserver<CaptchaConfig>(this) {
                @Override
                protected void onSuccess(ApiResponse<CaptchaConfig> response) {
                    boolean enabled = true;
                    if (response != null && response.getData() != null) {
                        enabled = response.getData().isEnabled();
                    }
                    if (enabled) {
                        // 跳转到验证码页面
                        VerifyCodeActivity.start(ResetPasswordActivity.this, 1);
                    } else {
                        String mobile = phoneInput.getOriginText();
                        sendSmsCode(mobile, null);
                    }
                }
            });
    }

    /**
     * 重置密码前，是否需要申请验证码
     */
    private void verifyCaptchaForReset() {
        ApiClient.create(AccountApi.class).getCaptchaConfig()
            .compose(RxLifecycle.applySchedulers())
            .as(lifecycleProvider())
            .subscribe(new ApiObserver<CaptchaConfig>(this) {
                @Override
                protected void onSuccess(ApiResponse<CaptchaConfig> response) {
                    boolean enabled = true;
                    if (response != null && response.getData() != null) {
                        enabled = response.getData().isEnabled();
                    }
                    if (enabled) {
                        VerifyCodeActivity.start(ResetPasswordActivity.this, 2);
                    } else {
                        // Fields are read again when the response arrives, so edits made while the
                        // request was pending are what get sent.
                        String mobile = phoneInput.getOriginText();
                        String code = codeInput.getText().toString().trim();
                        String password = passwordInput.getText().toString().trim();
                        resetPassword(mobile, code, password, null);
                    }
                }
            });
    }

    /**
     * 重置密码
     */
    private void resetPassword(final String mobile, String code, String password, VerifyInfo verifyInfo) {
        // ticket and rand_str are added only when verification info exists, which is the path
        // through onActivityResult.
        Map<String, String> params = new ArrayMap<>();
        params.put("lessee_name", "wlst");
        params.put("mobile", mobile);
        params.put("verify_code", code);
        params.put("password", password);
        if (verifyInfo != null) {
            params.put("ticket", verifyInfo.getTicket());
            params.put("rand_str", verifyInfo.getRandomStr());
        }
        ApiClient.create(AccountApi.class).resetPassword(params)
            .compose(RxLifecycle.applySchedulers())
            .as(lifecycleProvider())
            .subscribe(new ApiObserver<BaseBean>(this) {
                @Override
                protected void onSuccess(ApiResponse<BaseBean> response) {
                    // The screen closes only on success; failures are left to ApiObserver.
                    ToastUtils.createIconToast(R.drawable.icon_toast_success, getString(R.string.password_reset_success));
                    finish();
                }
            });
    }

    /**
     * 发送短信验证码
     */
    private void sendSmsCode(String mobile, VerifyInfo verifyInfo) {
        Map<String, String> params = new ArrayMap<>();
        params.put("lessee_name", "wlst");
        params.put("mobile", mobile);
        if (verifyInfo != null) {
            params.put("ticket", verifyInfo.getTicket());
            params.put("rand_str", verifyInfo.getRandomStr());
        }
        ApiClient.create(AccountApi.class).sendSmsCode(params)
            .compose(RxLifecycle.applySchedulers())
            .as(lifecycleProvider())
            .subscribe(new ApiObserver<BaseBean>(this) {
                @Override
                protected void onStart() {
                    super.onStart();
                    sendCodeButton.setEnabled(true);
                }

                @Override
                protected void onSuccess(ApiResponse<BaseBean> response) {
                    // The callback and phone are handed to the singleton before start(), so ticks
                    // from this run reach this screen.
                    CountDownManager.getInstance().setCallback(countdownCallback);
                    CountDownManager.getInstance().setPhone(phoneInput.getOriginText());
                    CountDownManager.getInstance().start();
                }
            });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results, or results with no Intent, do nothing. Request code 1 continues the
        // SMS send and 2 continues the reset.
        if (data != null && resultCode == RESULT_OK) {
            String verifyInfoJson = data.getStringExtra("data");
            LogUtils.logVerbose(verifyInfoJson);
            String mobile = phoneInput.getOriginText();
            // Gson returns null for a null string, in which case the follow-up request goes out
            // without ticket and rand_str.
            VerifyInfo verifyInfo = new Gson().fromJson(verifyInfoJson, VerifyInfo.class);
            if (requestCode == 1) {
                // 发送短信验证码
                sendSmsCode(mobile, verifyInfo);
            } else if (requestCode == 2) {
                // 重置密码
                String code = codeInput.getText().toString().trim();
                String password = passwordInput.getText().toString().trim();
                resetPassword(mobile, code, password, verifyInfo);
            }
        }
    }

    /**
     * Checked shows the password as plain text and unchecked masks it. Each toggle acts only on
     * its own field.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (buttonView == passwordToggle) {
            if (isChecked) {
                passwordInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            } else {
                passwordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
            }
            // Moves the cursor back to the end of the text after the display mode changes.
            passwordInput.setSelection(passwordInput.getText().toString().length());
        } else if (buttonView == confirmPasswordToggle) {
            if (isChecked) {
                confirmPasswordInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            } else {
                confirmPasswordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
            }
            confirmPasswordInput.setSelection(confirmPasswordInput.getText().toString().length());
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Only emptiness is checked here, together with sendCodeEnabled. Length and matching rules
        // are left to submit().
        if (codeInput.getText().toString().length() > 0
            && passwordInput.getText().toString().length() > 0
            && confirmPasswordInput.getText().toString().length() > 0
            && sendCodeEnabled) {
            submitButton.setEnabled(true);
        } else {
            submitButton.setEnabled(false);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void onClick(View v) {
        // One throttle is shared by all buttons, so a quick second tap on any of them is dropped.
        if (!ClickThrottle.isClickAllowed()) {
            return;
        }
        if (v == submitButton) {
            submit();
        } else if (v == sendCodeButton) {
            String mobile = phoneInput.getOriginText();
            if (TextUtils.isEmpty(mobile) || mobile.length() < 11) {
                ToastUtils.showShortRes(R.string.phone_invalid);
                return;
            }
            // 请求接口，获取验证码短信
            LogUtils.logVerbose("mobile = " + mobile);
            requestSmsCode();
        } else if (v == binding.photoView) {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding must exist before initViews, which reads every view from it.
        binding = EditFormBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        initViews();
    }

    @Override
    protected void onDestroy() {
        // Clearing both references stops the singleton countdown from calling back into this
        // destroyed screen.
        countdownCallback = null;
        CountDownManager.getInstance().setCallback(null);
        super.onDestroy();
    }
}
