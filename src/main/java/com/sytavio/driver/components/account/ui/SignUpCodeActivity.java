/*
 * Runs the first sign-up step, where the user enters a phone number, asks for an SMS code and then
 * submits that code for checking. Tapping the hint view asks the server whether a captcha is
 * needed. If it is, VerifyCodeActivity opens with request code 1 and its result comes back through
 * onActivityResult. Either way the flow ends in sendSmsCode, which starts the shared
 * CountDownManager; its callback relabels the hint and sets countingDown, and the enable checks
 * read that flag. Submitting calls verifyRegisterCode, which opens SignUpActivity with the phone
 * number when the server passes the code.
 */
package com.sytavio.driver.components.account.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.ArrayMap;
import android.view.View;

import com.google.gson.Gson;
import com.sytavio.driver.R;
import com.sytavio.driver.common.bean.BaseBean;
import com.sytavio.driver.components.account.bean.CaptchaConfig;
import com.sytavio.driver.components.account.bean.VerifyInfo;
import com.sytavio.driver.components.account.bean.VerifyRegisterCodeResp;

import api.AccountApi;

import observer.ApiObserver;

import response.ApiResponse;

import countdown.CountDownManager;

import app.binding.InputFormBinding;

import java.util.Map;

import app.util.ClickThrottle;
import app.util.LogUtils;
import app.util.RxLifecycle;
import app.util.ToastUtils;
import app.util.Validator;
import app.util.ViewUtils;

import base.BaseActivity;

import network.ApiClient;

/**
 * 注册
 */
public class SignUpCodeActivity extends BaseActivity {

  private InputFormBinding binding = null;

  /**
   * Registered on the singleton CountDownManager only after a send succeeds; it is not final
   * because onDestroy nulls it.
   */
  private CountDownManager.CountDownCallback countDownListener =
      new CountDownManager.CountDownCallback() {
        @Override
        public void onFinish(Object value) {
          countingDown = false;
          // If the manager hands back a value while the phone field is still empty, that value is
          // written into the phone field.
          if (value != null
              && binding.separatorInput != null
              && TextUtils.isEmpty(binding.separatorInput.getOriginText())) {
            binding.separatorInput.setText(String.valueOf(value));
          }
          if (binding.hint != null) {
            binding.hint.setText(R.string.get_code);
            // countingDown is already false here, so the hint becomes enabled again only if the
            // current phone number still passes validation.
            updateSendCodeEnabled();
          }
        }

        @Override
        public void onTick(long millisUntilFinished) {
          countingDown = true;
          if (binding.hint != null) {
            // Shows whole seconds within the current minute: 45300 ms left gives 45, and 61000 ms
            // gives 1 because of the modulo.
            int second = (int) (millisUntilFinished / 1000 % 60);
            binding.hint.setEnabled(false);
            binding.hint.setText(getString(R.string.verify_code_remain_sec, String.valueOf(second)));
          }
        }
      };

  private final TextWatcher phoneTextWatcher =
      new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {}

        @Override
        public void afterTextChanged(Editable editable) {

          updateSendCodeEnabled();
          updateSubmitEnabled();
        }
      };

  private final TextWatcher codeTextWatcher =
      new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {}

        @Override
        public void afterTextChanged(Editable editable) {

          updateSubmitEnabled();
        }
      };

  /**
   * Set by the countdown callback; while true, updateSendCodeEnabled keeps the hint disabled even
   * if the phone number is valid.
   */
  private boolean countingDown = false;

  /**
   * The mobile parameter is captured so that a passing result can hand the same number to
   * SignUpActivity.
   */
  private void verifyRegisterCode(final String mobile, String verifyCode) {
    ApiClient.create(AccountApi.class)
        .verifyRegisterCode(mobile, verifyCode)
        .compose(RxLifecycle.applySchedulers())
        .as(bindLifecycle())
        .subscribe(
            new ApiObserver<VerifyRegisterCodeResp>(this) {
              @Override
              protected void onSuccess(ApiResponse<VerifyRegisterCodeResp> apiResponse) {
                VerifyRegisterCodeResp resp = apiResponse.getData();
                if (resp.isPass()) {
                  SignUpActivity.start(SignUpCodeActivity.this, mobile);
                } else {
                  // A failed check stays on this screen and shows the server's message.
                  ToastUtils.showText(resp.getMsg());
                }
              }
            });
  }

  private void initViews() {
    setTitle(R.string.sign_up_title);

    binding.separatorInput.setSequence(binding.separatorInput.getDefaultSequence());
    binding.separatorInput.addTextChangedListener(phoneTextWatcher);

    binding.input.addTextChangedListener(codeTextWatcher);

    binding.hint.setOnClickListener(this::onClick);
    binding.submitButton.setOnClickListener(this::onClick);
  }

  private void updateSubmitEnabled() {
    String phone = binding.separatorInput.getOriginText();
    String code = binding.input.getText().toString().trim();
    // Enabled only for a valid phone and a trimmed code of at least four characters, so "123"
    // keeps it disabled and "1234" enables it.
    binding.submitButton.setEnabled(Validator.isPhoneNumber(phone) && code.length() >= 4);
  }

  private void updateSendCodeEnabled() {
    String phone = binding.separatorInput.getOriginText();
    binding.hint.setEnabled(Validator.isPhoneNumber(phone) && !countingDown);
  }

  private void checkCaptchaAndSendCode() {
    ApiClient.create(AccountApi.class)
        .getCaptchaConfig()
        .compose(RxLifecycle.applySchedulers())
        .as(bindLifecycle())
        .subscribe(
            new ApiObserver<CaptchaConfig>(this) {
              @Override
              protected void onSuccess(ApiResponse<CaptchaConfig> apiResponse) {
                // A missing response or missing data counts as captcha enabled, so the captcha
                // page is the default path.
                boolean captchaEnabled =
                    apiResponse == null || apiResponse.getData() == null || apiResponse.getData().isEnabled();
                if (captchaEnabled) {
                  // Request code 1 is the value onActivityResult checks before reading the captcha
                  // result.
                  VerifyCodeActivity.start(SignUpCodeActivity.this, 1);
                } else {
                  String mobile = binding.separatorInput.getOriginText();
                  sendSmsCode(mobile, null);
                }
              }
            });
  }

  private void sendSmsCode(final String mobile, VerifyInfo result) {
    Map<String, String> params = new ArrayMap<>();
    params.put("mobile", mobile);
    // ticket and rand_str are sent only after a captcha was solved; the direct path sends the
    // mobile number alone.
    if (result != null) {
      params.put("ticket", result.getTicket());
      params.put("rand_str", result.getRandomStr());
    }

    ApiClient.create(AccountApi.class)
        .sendSmsCode(params)
        .compose(RxLifecycle.applySchedulers())
        .as(bindLifecycle())
        .subscribe(
            new ApiObserver<BaseBean>(this) {
              @Override
              protected void onSuccess(ApiResponse<BaseBean> apiResponse) {
                ToastUtils.showRes(R.string.sent_sms_code_success);

                // Disables the hint right away, before the first tick sets countingDown.
                binding.hint.setEnabled(false);
                // The callback and phone are set before start so that the ticks reach this screen.
                CountDownManager.getInstance().setCallback(countDownListener);
                CountDownManager.getInstance().setPhone(mobile);
                CountDownManager.getInstance().start();
              }
            });
  }

  public static void start(Context context) {
    Intent starter = new Intent(context, SignUpCodeActivity.class);
    context.startActivity(starter);
  }

  private void onClick(View v) {
    // Drops taps that ClickThrottle rejects, which keeps quick repeat taps from sending duplicate
    // requests.
    if (!ClickThrottle.canClick()) {
      return;
    }

    ViewUtils.hideSoftInput(getCurrentFocus());

    if (v == binding.hint) {
      String phone = binding.separatorInput.getOriginText();
      // Only emptiness and length are checked here: a 10-character entry shows the invalid-phone
      // toast, and 11 or more characters go on to the captcha check.
      if (TextUtils.isEmpty(phone) || phone.length() < 11) {
        ToastUtils.showRes(R.string.phone_invalid);
        return;
      }
      checkCaptchaAndSendCode();
    } else if (v == binding.submitButton) {
      verifyRegisterCode(
          binding.separatorInput.getOriginText(), binding.input.getText().toString().trim());
    }
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Only a successful captcha result under request code 1 triggers the SMS send.
    if (data != null && requestCode == 1 && resultCode == RESULT_OK) {
      String content = data.getStringExtra("data");
      LogUtils.log(content);
      // The JSON that the captcha page returned is parsed into VerifyInfo to supply the ticket and
      // random string.
      VerifyInfo result = new Gson().fromJson(content, VerifyInfo.class);
      sendSmsCode(binding.separatorInput.getOriginText(), result);
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    binding = InputFormBinding.inflate(getLayoutInflater());
    setContentView(binding.getRoot());

    initViews();
  }

  @Override
  protected void onDestroy() {
    // Detaches this screen from the singleton manager so that later ticks no longer update this
    // activity's views.
    countDownListener = null;
    CountDownManager.getInstance().setCallback(null);
    super.onDestroy();
  }
}
