/*
 * Shows the phone and password login form and runs the login request chain. The login button or
 * the keyboard's done action leads to a captcha-config request. If the server enables captcha,
 * VerifyCodeActivity opens and its result comes back through onActivityResult; otherwise login
 * runs at once with empty ticket values. login saves the session from the first response, then
 * fetches driver info, stores the user and phone, and notifies the LoginListener. The loggingIn
 * flag makes submitLogin ignore calls while a request is running. The button is enabled only when
 * the phone is complete and the password meets a minimum length.
 */
package app.login;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.sytavio.android.net.ResponseException;
import com.sytavio.driver.R;
import com.sytavio.driver.common.widget.SeparatorEditText;
import com.sytavio.driver.components.account.bean.CaptchaConfig;
import com.sytavio.driver.components.account.bean.LoginBean;
import com.sytavio.driver.components.account.bean.User;
import com.sytavio.driver.components.account.bean.VerifyInfo;
import com.sytavio.driver.components.account.ui.ResetPasswordActivity;
import com.sytavio.driver.components.account.ui.SignUpCodeActivity;
import com.sytavio.driver.components.account.ui.VerifyCodeActivity;
import com.sytavio.driver.components.main.ui.DebugActivity;

import androidx.viewbinding.ViewBinding;

import account.AccountApi;
import account.LoginListener;

import app.binding.FormScrollBinding;
import app.push2.PushAnalyticsHelper;
import app.util.ClickThrottle;
import app.util.LogUtils;
import app.util.PrefsUtils;
import app.util.ResourceUtils;
import app.util.RxLifecycle;
import app.util.TextFormatter;
import app.util.ToastUtils;
import app.util.UserSession;
import app.util.Validator;
import app.util.ViewUtils;

import base.BaseBindingFragment;

import observer.ApiObserver;

import response.ApiResponse;

import driverapi.DriverApi;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;

import io.reactivex.functions.Function;

import network.ApiClient;

/**
 * 显示登录表单
 */
public class LoginFragment extends BaseBindingFragment implements TextWatcher, View.OnClickListener {

    /**
     * Taken from the binding in bindViews, so these are null until onActivityCreated has run.
     */
    protected SeparatorEditText phoneInput;
    protected EditText passwordInput;
    protected CheckBox showPasswordBox;
    protected CheckBox agreementBox;
    protected TextView agreementView;
    protected Button loginButton;

    /**
     * Told about a successful login and about a switch to verify-code login; it may be null, and
     * each use checks for that.
     */
    private LoginListener listener;

    /**
     * Set by the phone field's input-complete callback and combined with the password length to
     * decide whether the login button is enabled.
     */
    private boolean phoneValid;
    /**
     * Assigned in getBinding; bindViews reads its views, so it must be set before
     * onActivityCreated.
     */
    private FormScrollBinding binding;

    /**
     * Fills agreementView with the agreement text and makes its protocol parts tappable links.
     */
    private void setupHint() {
        String string = getString(R.string.agreement_content);
        TextFormatter.setProtocolLinks(requireActivity(), agreementView, string);
    }

    // 长按图标 5 秒打开调试页
    private final Runnable debugTrigger = () -> openDebug();

    /**
     * Copies the binding's views into fields and wires their listeners: the link texts and the
     * login button go to onClick, the image's touch drives the debug timer, the checkbox toggles
     * password masking, and the keyboard action submits.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void bindViews() {
        phoneInput = binding.separatorEdit;
        passwordInput = binding.editText;
        agreementView = binding.textTwo;
        showPasswordBox = binding.checkOne;
        agreementBox = binding.checkTwo;
        loginButton = binding.button;
        this.loginButton.setOnClickListener(this);
        binding.textThree.setOnClickListener(this);
        binding.textFour.setOnClickListener(this);
        binding.textFive.setOnClickListener(this);
        binding.imageView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // A press schedules debugTrigger 5000 ms later, and a lift or cancel removes it,
                // so only a hold of at least 5 seconds opens the debug page.
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        v.postDelayed(debugTrigger, 5000);
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        v.removeCallbacks(debugTrigger);
                        break;
                }
                // Consuming every event keeps this view receiving the UP or CANCEL that removes
                // the pending trigger.
                return true;
            }
        });
        showPasswordBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Changing the transformation method resets the cursor, so its end position is
                // saved here and restored afterwards.
                int selection = passwordInput.getSelectionEnd();
                if (isChecked) {
                    // A null transformation shows the password as plain text; the password
                    // transformation masks it again.
                    passwordInput.setTransformationMethod(null);
                } else {
                    passwordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                passwordInput.setSelection(selection);
            }
        });
        binding.editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
                boolean result = false;
                // IME_NULL covers the enter key as well as the soft keyboard's Done action.
                if (actionId == EditorInfo.IME_ACTION_DONE
                        || actionId == EditorInfo.IME_NULL) {
                    submitLogin();
                    result = true;
                }
                return result;
            }
        });
    }

    /**
     * ticket and randomStr come from the captcha result, or are empty when checkCaptcha skips
     * verification. A login response with code 0 saves the session and chains the driver-info
     * request. Any other code becomes a ResponseException that skips the second call and reaches
     * onFailure.
     */
    private void login(final String phone, final String pwd,
                       String ticket, String randomStr) {
        // Set before the request so that repeated submitLogin calls are ignored until onFinish
        // clears it.
        loggingIn = true;
        ApiClient.create(AccountApi.class)
                .login("wlst", phone, pwd, ticket, randomStr)
                .flatMap(new Function<ApiResponse<LoginBean>, ObservableSource<ApiResponse<User>>>() {
                    @Override
                    public ObservableSource<ApiResponse<User>> apply(ApiResponse<LoginBean> rsp) throws Exception {
                        if (rsp.getCode() == 0) {
                            // success
                            LoginBean bean = rsp.getData();
                            // A response without a body still goes on to fetch driver info; it
                            // just saves no session.
                            if (bean != null) {
                                UserSession.getInstance().saveLogin(bean);
                            }
                            return ApiClient.create(DriverApi.class).getDriverInfo();
                        } else {
                            return Observable.error(new ResponseException(rsp.getCode(), rsp.getMessage()));
                        }
                    }
                })
                .compose(RxLifecycle.applySchedulers())
                .as(bindAutoDispose())
                .subscribe(new ApiObserver<User>(getActivity()) {
                    @Override
                    protected void onFailure(ResponseException e) {
                        // Clears any session saved by the first step, so a login that fails
                        // partway leaves no stored state.
                        UserSession.getInstance().clear();
                        ToastUtils.createIconToast(R.drawable.ic_dialog_error, e.getMsg());
                    }

                    @Override
                    protected void onFinish() {
                        super.onFinish();
                        // Cleared here so that submitLogin accepts a new attempt.
                        loggingIn = false;
                    }

                    @Override
                    protected void onSuccess(ApiResponse<User> rsp) {
                        User user = rsp.getData();
                        // If the body has no user, nothing is stored and the listener is not
                        // called.
                        if (user == null) {
                            return;
                        }
                        UserSession.getInstance().setUser(user);
                        UserSession.getInstance().setUid(user.getUid());
                        // Saved under login_mobile; onActivityCreated reads it back into the phone
                        // field next time.
                        PrefsUtils.putString("login_mobile", phone);
                        PushAnalyticsHelper.startPageTracking(getActivity());
                        if (listener != null) {
                            listener.onLoginSuccess(false);
                        }
                    }
                });
    }

    /**
     * Asks the server whether captcha is enabled. If it is, VerifyCodeActivity starts with
     * REQUEST_CODE and login continues in onActivityResult. If not, login runs now with the
     * current field values and empty ticket fields. A null response or null data does nothing.
     */
    private void checkCaptcha() {
        ApiClient.create(AccountApi.class)
                .getCaptchaConfig()
                .compose(RxLifecycle.applySchedulers())
                .as(bindAutoDispose())
                .subscribe(new ApiObserver<CaptchaConfig>(getActivity()) {
                    @Override
                    protected void onSuccess(ApiResponse<CaptchaConfig> rsp) {
                        if (rsp == null || rsp.getData() == null) return;
                        if (rsp.getData().isEnabled()) {
                            VerifyCodeActivity.startFromFragment(LoginFragment.this, REQUEST_CODE);
                        } else {
                            String phone = phoneInput.getOriginText();
                            String pwd = passwordInput.getText().toString();
                            LoginFragment.this.login(phone, pwd, "", "");
                        }
                    }
                });
    }

    /**
     * True from the start of login until onFinish; it keeps submitLogin from starting overlapping
     * requests.
     */
    private boolean loggingIn = false;

    /**
     * Clears the password and unchecks the show box, whose listener masks the field again; the
     * phone number is kept.
     */
    private void clearInputs() {
        passwordInput.setText(null);
        showPasswordBox.setChecked(false);
    }

    /**
     * Checks run in order: phone not empty, phone format, password not empty, password length,
     * then the agreement box. The first failure shows a message and stops. The captcha check runs
     * only after all of them pass.
     */
    private void submitLogin() {
        if (loggingIn) return;
        // The phone is read with getOriginText, as checkCaptcha and onActivityResult also do.
        String phone = phoneInput.getOriginText();
        String pwd = passwordInput.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.createIconToastRes(R.drawable.ic_dialog_error, R.string.phone_is_empty);
            return;
        } else if (!Validator.isPhoneNumber(phone)) {
            ToastUtils.createIconToastRes(R.drawable.ic_dialog_error, R.string.account_error_wrong_mobile);
            return;
        }
        if (TextUtils.isEmpty(pwd)) {
            ToastUtils.createIconToastRes(R.drawable.ic_dialog_error, R.string.password_is_empty);
            return;
        }
        if (!Validator.isValidLengthB(pwd)) {
            ToastUtils.createIconToastRes(R.drawable.ic_dialog_error, R.string.pwd_valid_code);
            return;
        }
        ViewUtils.hideKeyboard(getActivity().getCurrentFocus());
        ViewUtils.hideKeyboard(getActivity().getCurrentFocus());
        if (!agreementBox.isChecked()) {
            ToastUtils.showShortRes(R.string.login_agreement_uncheck_notice);
            return;
        }
        checkCaptcha();
    }

    /**
     * Runs after each password edit. It enables login only when phoneValid is true and the
     * password has at least pw_min_len characters; for example, with a minimum of 6, five
     * characters keep the button disabled and the sixth enables it.
     */
    @Override
    public void afterTextChanged(Editable editable) {
        boolean enabled = false;
        int minLen = ResourceUtils.getInteger(R.integer.pw_min_len);
        if (phoneValid && passwordInput.getText().length() >= minLen) {
            enabled = true;
        }
        loginButton.setEnabled(enabled);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        bindViews();
        // Applies the field's default grouping pattern before any number is put into it.
        phoneInput.setSequence(phoneInput.getDefaultSequence());
        if (!TextUtils.isEmpty(phoneInput.getText())) {
            passwordInput.requestFocus();
        }
        // Registered before the saved number is restored below, so restoring it can update
        // phoneValid and the button.
        phoneInput.setInputComplete(new SeparatorEditText.InputCompleteListener() {
            @Override
            public void onInputComplete(boolean result) {
                phoneValid = result;
                boolean enabled = false;
                int minLen = ResourceUtils.getInteger(R.integer.pw_min_len);
                // Applies the same enabling rule as afterTextChanged, this time when the phone
                // field reports whether its input is complete.
                if (phoneValid && passwordInput.getText() != null && passwordInput.getText().length() >= minLen) {
                    enabled = true;
                }
                loginButton.setEnabled(enabled);
            }
        });
        // Restores the number saved after the last successful login, with null as the default when
        // none was saved.
        phoneInput.setText(PrefsUtils.getString2("login_mobile", null));
        passwordInput.addTextChangedListener(this);
        setupHint();
    }

    /**
     * Request code used to start VerifyCodeActivity and matched in onActivityResult.
     */
    private static final int REQUEST_CODE = 1;

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Without result data nothing happens, even when the result is RESULT_OK.
        if (data == null) return;
        switch (requestCode) {
            case REQUEST_CODE:
                if (resultCode == Activity.RESULT_OK) {
                    // The extra holds JSON that is parsed into VerifyInfo; its ticket and random
                    // string go to login together with the fields' current values.
                    String result = data.getStringExtra("data");
                    LogUtils.logVerbose(result);
                    String phone = phoneInput.getOriginText();
                    String pwd = passwordInput.getText().toString();
                    VerifyInfo verifyInfo = new Gson().fromJson(result, VerifyInfo.class);
                    if (verifyInfo != null) {
                        login(phone, pwd, verifyInfo.getTicket(), verifyInfo.getRandomStr());
                    }
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // Clicks are dropped when ClickThrottle refuses them.
        if (!ClickThrottle.isClickAllowed()) return;
        // This path checks only the agreement box before the captcha step; the field checks in
        // submitLogin are not run here.
        if (v == loginButton) {
            ViewUtils.hideKeyboard(getActivity().getCurrentFocus());
            if (!agreementBox.isChecked()) {
                ToastUtils.showShortRes(R.string.login_agreement_uncheck_notice);
                return;
            }
            checkCaptcha();
        } else {
            if (v == binding.textThree) {
                openResetPassword();
            } else if (v == binding.textFour) {
                openSignUp();
            } else if (v == binding.textFive) {
                if (listener != null) {
                    listener.showVerifyCodeLogin();
                }
            }
        }
    }

    /**
     * Hiding the fragment clears the password, so the password is gone when the form is shown
     * again.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            clearInputs();
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    private void openDebug() {
        DebugActivity.start(getActivity());
    }

    private void openSignUp() {
        SignUpCodeActivity.start(requireContext());
    }

    private void openResetPassword() {
        ResetPasswordActivity.start(getActivity());
    }

    public void setListener(LoginListener listener) {
        this.listener = listener;
    }

    /**
     * Inflates the layout and keeps the binding so bindViews can reach its views.
     */
    @Override
    protected ViewBinding getBinding() {
        binding = FormScrollBinding.inflate(getLayoutInflater());
        return binding;
    }
}
