/*
 * Drives the SMS-code phone login screen. It binds the form views and keeps the login button
 * enabled only while the phone number is complete and a code is entered. Sending a code and
 * logging in both first fetch the captcha config; when captcha is on, a verification activity runs
 * and its result comes back through onActivityResult to finish the request. A successful SMS login
 * saves the session and then fetches driver info, and only after that is the LoginListener told. A
 * CountDownManager instance drives the resend countdown shown on the get-code button.
 */
package app.login;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.ArrayMap;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import account.AccountApi;
import account.LoginListener;

import app.binding.ScrollFormBinding;
import app.util.ClickThrottle;
import app.util.LogUtils;
import app.util.PrefsUtils;
import app.util.RxLifecycle;
import app.util.TextFormatter;
import app.util.ToastUtils;
import app.util.UserSession;
import app.util.ViewUtils;
import app.push2.PushAnalyticsHelper;

import base.BaseBindingFragment;

import com.google.gson.Gson;
import com.sytavio.android.net.ResponseException;
import com.sytavio.driver.R;
import com.sytavio.driver.common.bean.BaseBean;
import com.sytavio.driver.common.widget.SeparatorEditText;
import com.sytavio.driver.components.account.bean.CaptchaConfig;
import com.sytavio.driver.components.account.bean.SmsLoginResult;
import com.sytavio.driver.components.account.bean.User;
import com.sytavio.driver.components.account.bean.VerifyInfo;
import com.sytavio.driver.components.account.ui.PerfectInfoFirstLoginActivity;
import com.sytavio.driver.components.account.ui.VerifyCodeActivity;
import com.sytavio.driver.components.main.ui.DebugActivity;

import countdown.CountDownManager;

import driverapi.DriverApi;

import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;

import network.ApiClient;

import io.reactivex.functions.Function;

import response.ApiResponse;

import observer.ApiObserver;

public class PhoneLoginFragment extends BaseBindingFragment
        implements TextWatcher, View.OnClickListener {

    /**
     * Set in getBinding and read by initViews to find every form view, so getBinding must have run
     * before onActivityCreated calls initViews.
     */
    private ScrollFormBinding binding;
    protected SeparatorEditText phoneInput;
    protected TextView getCodeButton;
    protected EditText codeInput;
    protected TextView agreementView;
    protected Button loginButton;
    protected CheckBox agreeCheckBox;

    private boolean phoneComplete;// 判断手机号是否输入完整
    /**
     * Guards login so a second tap while a login is in flight is ignored; login sets it and the
     * subscriber's onFinally clears it.
     */
    private boolean requesting = false;
    /**
     * May be null; every call on it is checked, so without a listener a successful login only
     * saves the session.
     */
    private LoginListener listener;

    @Override
    public void afterTextChanged(Editable s) {
        // Uses the same rule as the phone completion callback, so editing either field updates the
        // button. For example, a complete phone with an empty code leaves the button disabled.
        if (phoneComplete && codeInput.getText().length() > 0) {
            loginButton.setEnabled(true);
        } else {
            loginButton.setEnabled(false);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Views must be looked up before any listener is attached, because the listeners below
        // dereference these fields.
        initViews();
        showAgreement();
        this.phoneInput.setSequence(this.phoneInput.getDefaultSequence());
        // Fires when the separator field's completeness changes, so the get-code button follows
        // phone completeness and the login button is rechecked without waiting for a code edit.
        this.phoneInput.setInputComplete(new SeparatorEditText.InputCompleteListener() {
            @Override
            public void onInputComplete(boolean complete) {
                getCodeButton.setEnabled(complete);
                phoneComplete = complete;
                if (phoneComplete && codeInput.getText() != null && codeInput.getText().length() > 0) {
                    loginButton.setEnabled(true);
                } else {
                    loginButton.setEnabled(false);
                }
            }
        });
        // Registers this fragment so afterTextChanged re-evaluates the login button on every code
        // edit.
        this.codeInput.addTextChangedListener(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed child activity is ignored for all three request codes.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        // Code 1 is the value passed to PerfectInfoFirstLoginActivity.start in login; true tells
        // the listener the success came from that path, while a direct login reports false.
        if (requestCode == 1) {
            if (listener != null) {
                listener.onLoginSuccess(true);
            }
        } else if (requestCode == 2) { // 验证码验证成功后发送消息
            if (data == null) {
                return;
            }
            // The verification activity returns its result as a JSON string under "data", which
            // Gson turns into the ticket and random string that sendSmsCode adds to its request.
            String ret = data.getStringExtra("data");
            LogUtils.logVerbose(ret);
            Gson gson = new Gson();
            VerifyInfo info = gson.fromJson(ret, VerifyInfo.class);
            sendSmsCode(phoneInput.getOriginText(), info);
        } else if (requestCode == 3) { // 验证码验证成功后登录
            if (data == null) {
                return;
            }
            String ret = data.getStringExtra("data");
            LogUtils.logVerbose(ret);
            Gson gson = new Gson();
            VerifyInfo info = gson.fromJson(ret, VerifyInfo.class);
            // The code is read again from the field at result time and trimmed, matching what
            // checkCaptchaAndLogin passes when captcha is off.
            login(phoneInput.getOriginText(), codeInput.getText().toString().trim(), info);
        }
    }

    @Override
    public void onClick(View v) {
        String mobile = phoneInput.getOriginText();
        if (v == this.loginButton) {
            // Runs before validation, so the keyboard hides even when the tap is then rejected.
            ViewUtils.hideKeyboard(getActivity().getCurrentFocus()); // 隐藏键盘
            String code = codeInput.getText().toString();
            if (TextUtils.isEmpty(code)) {
                ToastUtils.showShortRes(R.string.common_verification_code_hint);
                return;
            }
            // The empty-code check comes before the throttle, so a rejected empty tap shows its
            // hint without being throttled.
            if (!ClickThrottle.isClickAllowed()) {
                return;
            }
            // The agreement check runs last, after the throttle, so an unchecked box still uses up
            // a throttled click.
            if (!this.agreeCheckBox.isChecked()) {
                ToastUtils.showShortRes(R.string.login_read_agreement_hint);
                return;
            }
            checkCaptchaAndLogin();
        } else if (v == this.getCodeButton) { // 发送验证码
            // Only the length is checked here; for example, a 10-character number shows the phone
            // hint and sends nothing.
            if (TextUtils.isEmpty(mobile) || mobile.length() < 11) {
                ToastUtils.showShortRes(R.string.common_phone_input_hint);
                return;
            }
            LogUtils.logVerbose("mobile = " + mobile);
            if (!ClickThrottle.isClickAllowed()) {
                return;
            }
            checkCaptchaAndSendCode();
        } else if(v == this.binding.textLabelThird) {
            if(listener!=null) {
                listener.showPasswordLogin();
            }
        }
    }

    @Override
    public void onDestroy() {
        // The CountDownManager instance keeps the callback set in sendSmsCode; clearing both
        // references stops ticks from reaching this fragment after it is destroyed.
        countDownCallback = null;
        CountDownManager.getInstance().setCallback(null);
        super.onDestroy();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            // Only hiding resets the form; showing it again leaves the cleared state, and clearing
            // the code also fires afterTextChanged.
            resetInputs();
        }
    }

    /**
     * Kept as one field because removeCallbacks only cancels the same Runnable instance that
     * postDelayed queued.
     */
    private final Runnable debugTrigger = this::openDebug;

    /**
     * 初始化View，及设置事件监听
     */
    @SuppressLint("ClickableViewAccessibility")
    private void initViews() {
        phoneInput = binding.separatorEditText;
        getCodeButton = binding.textLabelFirst;
        codeInput = binding.editText;
        agreementView = binding.textLabelSecond;
        loginButton = binding.buttonConfirm;
        agreeCheckBox = binding.checkBox;

        loginButton.setOnClickListener(this);
        getCodeButton.setOnClickListener(this);
        binding.textLabelThird.setOnClickListener(this);

        binding.imageIcon.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        // Holding the icon for 5000 ms opens the debug screen; releasing or
                        // cancelling earlier removes the queued Runnable.
                        v.postDelayed(debugTrigger, 5000);
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        v.removeCallbacks(debugTrigger);
                        break;
                }
                // Returning true for every event claims the gesture, which is what lets the icon
                // receive the later UP or CANCEL that cancels the timer.
                return true;
            }
        });
    }

    private void openDebug() {
        DebugActivity.start(getActivity());
    }

    /**
     * 显示是否使用验证码
     */
    private void checkCaptchaAndLogin() {
        ApiClient.createApi(AccountApi.class)
                .getCaptchaConfig()
                .compose(RxLifecycle.applySchedulers())
                .as(bindAutoDispose())
                .subscribe(new ApiObserver<CaptchaConfig>(getActivity()) {
                    @Override
                    protected void onSuccess(ApiResponse<CaptchaConfig> response) {
                        // A null response or null data counts as captcha enabled, so only an
                        // explicit disabled flag skips verification.
                        if (response == null || response.getData() == null ? true : response.getData().isEnabled()) {
                            // Request code 3 routes the verification result to login in
                            // onActivityResult.
                            VerifyCodeActivity.startFromFragment(PhoneLoginFragment.this, 3);
                        } else {
                            String mobile = phoneInput.getOriginText();
                            String code = codeInput.getText().toString().trim();
                            // With captcha off the login goes out without ticket fields.
                            login(mobile, code, null);
                        }
                    }
                });
    }

    private void checkCaptchaAndSendCode() {
        ApiClient.createApi(AccountApi.class)
                .getCaptchaConfig()
                .compose(RxLifecycle.applySchedulers())
                .as(bindAutoDispose())
                .subscribe(new ApiObserver<CaptchaConfig>(getActivity()) {
                    @Override
                    protected void onSuccess(ApiResponse<CaptchaConfig> response) {
                        // Same rule as checkCaptchaAndLogin: a missing config means verification
                        // is required.
                        if (response == null || response.getData() == null ? true : response.getData().isEnabled()) {
                            // Request code 2 routes the verification result to sendSmsCode in
                            // onActivityResult.
                            VerifyCodeActivity.startFromFragment(PhoneLoginFragment.this, 2);
                        } else {
                            String mobile = phoneInput.getOriginText();
                            sendSmsCode(mobile, null);
                        }
                    }
                });
    }

    private void resetInputs() {
        codeInput.setText(null);
        getCodeButton.setEnabled(false);
        loginButton.setEnabled(false);
    }

    private void sendSmsCode(final String mobile, VerifyInfo info) {
        Map<String, String> params = new ArrayMap<>();
        params.put("mobile", mobile);
        // ticket and rand_str are sent only on the captcha path; a null info sends the mobile
        // alone.
        if (info != null) {
            params.put("ticket", info.getTicket());
            params.put("rand_str", info.getRandomStr());
        }
        ApiClient.createApi(AccountApi.class)
                .sendSms(params)
                .compose(RxLifecycle.applySchedulers())
                .as(bindAutoDispose())
                .subscribe(new ApiObserver<BaseBean>(getActivity()) {
                    @Override
                    protected void onSuccess(ApiResponse<BaseBean> response) {
                        // The callback is attached before start so the first tick already reaches
                        // this fragment; the mobile is read again from the field.
                        CountDownManager.getInstance().setCallback(countDownCallback);
                        CountDownManager.getInstance().setMobile(phoneInput.getOriginText());
                        CountDownManager.getInstance().start();
                    }

                    @Override
                    protected void onFinally() {
                        super.onFinally();
                        // Runs after success or failure, but once the countdown is running each
                        // tick disables the button again until onFinish.
                        getCodeButton.setEnabled(true);
                    }

                });
    }

    /**
     * Held as a field so onDestroy can drop it.
     */
    private CountDownManager.CountDownCallback countDownCallback = new CountDownManager.CountDownCallback() {

        @Override
        public void onTick(long millis) {
            if (getCodeButton == null) return;
            // Shows whole seconds modulo 60; for example, 45300 ms gives 45 and 75000 ms gives 15.
            int countDown = (int) ((millis / 1000L) % 60);
            getCodeButton.setEnabled(false);
            getCodeButton.setText(getString(R.string.login_countdown_hint, String.valueOf(countDown)));
        }

        @Override
        public void onFinish(Object result) {
            // Each view is null-checked because the callback can fire while views are not bound.
            if (getCodeButton != null) {
                getCodeButton.setEnabled(true);
                getCodeButton.setText(R.string.common_verification_send);
            }
            // Fills the phone field from the result only when the field is empty, so a number the
            // user typed is never overwritten.
            if (result != null && phoneInput != null && TextUtils.isEmpty(phoneInput.getOriginText())) {
                phoneInput.setText(String.valueOf(result));
            }
        }
    };

    private void login(final String username, final String code, VerifyInfo info) {
        // The flag is set before the request is built and cleared only in onFinally.
        if (requesting)
            return;
        requesting = true;
        Map<String, String> args = new ArrayMap<>();
        args.put("lessee_name", "wlst");
        args.put("mobile", username);
        args.put("verification_code", code);
        if (info != null) {
            args.put("ticket", info.getTicket());
            args.put("rand_str", info.getRandomStr());
        }
        ApiClient.createApi(AccountApi.class)
                .loginBySms(args)
                .flatMap(new Function<ApiResponse<SmsLoginResult>, ObservableSource<ApiResponse<User>>>() {
                    @Override
                    public ObservableSource<ApiResponse<User>> apply(ApiResponse<SmsLoginResult> response) throws Exception {
                        int errCode = response.getCode();
                        ObservableSource<ApiResponse<User>> observable = null;
                        // The outer code must be 0 with data present; anything else becomes a
                        // ResponseException, which the subscriber's onError handles.
                        if (errCode == 0 && response.getData() != null) {
                            SmsLoginResult result = response.getData();
                            // Result code 100 saves the login, then chains the driver info
                            // request, so the subscriber below sees driver info and not the SMS
                            // result.
                            if (result.getCode() == 100) {
                                ToastUtils.createIconToast(R.drawable.login_logo_white, getString(R.string.common_login_success));
                                UserSession.getInstance().saveLogin(result.getData());
                                observable = ApiClient.createApi(DriverApi.class).getDriverInfo();
                            } else if (result.getCode() == 200) {
                                // Result code 200 opens the first-login info screen with 1, the
                                // request code that onActivityResult handles; the empty stream
                                // means onSuccess never runs.
                                PerfectInfoFirstLoginActivity.start((PhoneLoginFragment.this), username, 1);
                                return Observable.empty();
                            } else {
                                // Any other result code only shows the server message and ends the
                                // stream without an error.
                                ToastUtils.showLong(result.getMsg());
                                return Observable.empty();
                            }
                        } else {
                            return Observable.error(new ResponseException(errCode, response.getMessage()));
                        }
                        return observable;
                    }
                })
                .compose(RxLifecycle.applySchedulers())
                .as(bindAutoDispose())
                .subscribe(new ApiObserver<User>(getActivity()) {
                    @Override
                    protected void onSuccess(ApiResponse<User> response) {
                        // A null user leaves the session saved at code 100 but sets no user,
                        // stores no mobile and tells no listener.
                        final User user = response.getData();
                        if (user == null) {
                            return;
                        }
                        UserSession.getInstance().setUser(user);
                        UserSession.getInstance().setUid(user.getUid());
                        // The mobile is stored only after driver info has loaded.
                        PrefsUtils.putString("login_mobile", username);
                        PushAnalyticsHelper.startPageTracking(getActivity());
                        if (listener != null) {
                            listener.onLoginSuccess(false);
                        }
                    }

                    @Override
                    protected void onError(ResponseException e) {
                        // Clears the session, including a login saved at result code 100 when the
                        // driver info request fails later.
                        UserSession.getInstance().clear();
                        ToastUtils.createIconToast(R.drawable.login_logo_red, e.getMsg());
                    }

                    @Override
                    protected void onFinally() {
                        super.onFinally();
                        // Without this reset, every later login tap would return at once.
                        requesting = false;
                    }

                });
    }

    @Override
    protected ViewBinding getBinding() {
        // The inflated binding is kept in the field as well as returned, since initViews and
        // onClick read it.
        binding = ScrollFormBinding.inflate(getLayoutInflater());
        return binding;
    }

    private void showAgreement() {
        String agreement = getString(R.string.common_agreement);
        TextFormatter.setProtocolLinks(requireActivity(), this.agreementView, agreement);
    }

    /**
     * Should be set before the user can log in; calls made while it is null are skipped.
     */
    public void setListener(LoginListener listener) {
        this.listener = listener;
    }

}
