/*
 * Runs driver sign-up for a mobile number passed in the Intent; if that number fails
 * Validator.isPhoneNumber, the screen closes during onCreate. The form collects an avatar, a
 * Chinese name, an optional plate with a prefix picker, a masked password and confirmation, a live
 * city and agreement consent. submitRegistration validates the form, then verifyCaptchaForRegister
 * either opens VerifyCodeActivity (request 3) or calls register directly. onActivityResult also
 * receives the chosen city (request 2) and the avatar (request 4). A successful registration hands
 * the mobile and password to LoginActivity and closes this screen.
 */
package com.sytavio.driver.components.account.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.sytavio.driver.R;
import com.google.gson.Gson;
import com.sytavio.android.net.ResponseException;
import com.sytavio.driver.common.bean.City;
import com.sytavio.driver.common.utils.ImageLoader;
import com.sytavio.driver.components.account.bean.CaptchaConfig;
import com.sytavio.driver.components.account.bean.VerifyInfo;
import com.sytavio.driver.components.common.ui.PickPhotoActivity;
import com.sytavio.driver.components.personalcenter.LiveCitySelectActivity;

import api.AccountApi;
import observer.ApiObserver;
import response.ApiResponse;
import network.ApiClient;
import app.ui.dialog.SelectDialog;

import app.binding.OptionFormBinding;
import app.faceverify.PasswordTransformation;
import app.faceverify.Validators;
import app.login.AbstractCityLocator;
import app.util.ClickThrottle;
import app.util.LogUtils;
import app.util.RxLifecycle;
import app.util.TextFormatter;
import app.util.ToastUtils;
import app.util.Validator;
import app.util.ViewUtils;

import java.util.Map;

/**
 * 注册
 */
public class SignUpActivity extends AbstractCityLocator<OptionFormBinding> implements View.OnClickListener {

    protected EditText nameInput;
    protected TextView carTypeView;
    protected EditText plateNumberInput;
    protected EditText passwordInput;
    protected EditText confirmPasswordInput;
    protected TextView cityView;
    protected TextView agreementText;
    protected CheckBox agreementCheckBox;
    /**
     * Filled from location only while unset; a manual pick in onActivityResult replaces it.
     */
    private City liveCity;
    /**
     * Taken from the Intent in onCreate and sent unchanged as the registration mobile.
     */
    private String mobile;
    /**
     * Set only by showAvatar; submitRegistration refuses to continue while it is empty.
     */
    private String avatarUrl;
    private String[] carTypes;
    /**
     * Set to true at the start of register and checked at the start of submitRegistration; the
     * register observer's onStart sets it back to false.
     */
    private boolean submitting = false;

    private void submitRegistration() {
        if (submitting) {
            return;
        }
        if (!agreementCheckBox.isChecked()) {
            ToastUtils.showShortRes(R.string.sign_up_agreement_unchecked);
            return;
        }
        // Clears errors left from an earlier attempt before the new round of checks.
        nameInput.setError(null);
        plateNumberInput.setError(null);
        passwordInput.setError(null);
        confirmPasswordInput.setError(null);

        // The second radio means the user has a car, which makes the plate required and adds
        // car_num to the request.
        boolean hasCar = binding.secondRadio.isChecked();
        String name = nameInput.getText().toString().trim();
        // The plate is upper-cased, so "ab123" is checked and sent as "AB123".
        String plateNumber = plateNumberInput.getText().toString().trim().toUpperCase();
        String password = passwordInput.getText().toString().trim();
        String confirmPassword = confirmPasswordInput.getText().toString().trim();

        if (TextUtils.isEmpty(avatarUrl)) {
            ToastUtils.showShort(getString(R.string.sign_up_avatar_required));
            return;
        }
        if (TextUtils.isEmpty(name)) {
            ToastUtils.showShort(getString(R.string.sign_up_name_required));
            nameInput.requestFocus();
            return;
        }
        // Names shorter than 2 characters are rejected; together with the length filter from
        // onCreate, a name must have 2 to 5 characters.
        if (name.length() < 2) {
            ToastUtils.showShort(getString(R.string.sign_up_name_too_short));
            nameInput.requestFocus();
            return;
        }
        if (!Validator.isValidLengthA(name)) {
            ToastUtils.showLong(getString(R.string.sign_up_name_required));
            nameInput.requestFocus();
            return;
        }
        if (hasCar && TextUtils.isEmpty(plateNumber)) {
            ToastUtils.showLong(getString(R.string.sign_up_plate_required));
            plateNumberInput.requestFocus();
            return;
        }
        if (TextUtils.isEmpty(password)) {
            ToastUtils.showLong(getString(R.string.sign_up_password_required));
            passwordInput.requestFocus();
            return;
        }
        if (!Validator.isValidLengthB(password)) {
            ToastUtils.showLong(getString(R.string.sign_up_password_length));
            passwordInput.requestFocus();
            return;
        }
        if (!TextUtils.equals(password, confirmPassword)) {
            ToastUtils.showLong(getString(R.string.sign_up_password_mismatch));
            confirmPasswordInput.requestFocus();
            return;
        }
        if (liveCity == null) {
            ToastUtils.showShortRes(R.string.sign_up_city_required);
            return;
        }
        // Hides the keyboard before the network round trip starts.
        ViewUtils.hideKeyboard(getCurrentFocus());
        verifyCaptchaForRegister();
    }

    private void pickAvatar() {
        // Requests one 512 by 512 cropped, compressed image; the result returns under request code
        // 4 with the image string in "data".
        PickPhotoActivity.Options options = new PickPhotoActivity.Options.Builder()
            .setCategory("certification")
            .setWidth(512)
            .setHeight(512)
            .setCount(1)
            .setCropEnabled(true)
            .setCompress(true)
            .build();
        PickPhotoActivity.start(this, options, 4);
    }

    private void showCarTypePicker() {
        carTypeView.setSelected(true);
        // The callback clears the picker's selected highlight; choosing an entry replaces
        // carTypeView's text with carTypes at that position.
        SelectDialog dialog = new SelectDialog(this, -1, () -> resetCarTypeSelection());
        dialog.setOnSelectListener((d, position) -> {
            carTypeView.setText(carTypes[position]);
            d.cancel();
        });
        dialog.show();
    }

    private void setupAgreement() {
        String text = getString(R.string.sign_up_agreement);
        TextFormatter.setProtocolLinks(this, agreementText, text);
    }

    private void initViews() {
        setTitle(R.string.sign_up_title);
        nameInput = binding.nameEdit;
        carTypeView = binding.totalText;
        plateNumberInput = binding.remarkEdit;
        passwordInput = binding.phoneEdit;
        confirmPasswordInput = binding.addressEdit;
        cityView = binding.priceText;
        agreementText = binding.noteText;
        agreementCheckBox = binding.agreeCheck;
        binding.groupLayout.setOnClickListener(this);
        carTypeView.setOnClickListener(this);
        binding.extraLayout.setOnClickListener(this);
        binding.saveButton.setOnClickListener(this);
        // The plate section is visible only while the second radio is checked, matching the hasCar
        // rule.
        binding.choiceGroup.setOnCheckedChangeListener((group, checkedId) -> {
            if (checkedId == R.id.second_radio) {
                binding.bottomLayout.setVisibility(View.VISIBLE);
            } else {
                binding.bottomLayout.setVisibility(View.GONE);
            }
        });
    }

    /**
     * 注册前，是否需要申请验证码
     */
    private void verifyCaptchaForRegister() {
        ApiClient.create(AccountApi.class).getCaptchaConfig()
            .compose(RxLifecycle.applySchedulers())
            .as(lifecycleProvider())
            .subscribe(new ApiObserver<CaptchaConfig>(this) {
                @Override
                protected void onSuccess(ApiResponse<CaptchaConfig> response) {
                    // Missing config data counts as enabled, so the verification screen is shown.
                    boolean enabled = true;
                    if (response != null && response.getData() != null) {
                        enabled = response.getData().isEnabled();
                    }
                    if (enabled) {
                        // 跳转到验证码页面
                        VerifyCodeActivity.start(SignUpActivity.this, 3);
                    } else {
                        String name = nameInput.getText().toString().trim();
                        String password = passwordInput.getText().toString().trim();
                        // carNum joins the picker text and the upper-cased plate, e.g. picker text
                        // "P" with plate "ab123" gives "PAB123".
                        String carNum = carTypeView.getText().toString() + plateNumberInput.getText().toString().trim().toUpperCase();
                        register(name, mobile, carNum, password, null);
                    }
                }
            });
    }

    private void showAvatar(String avatar) {
        // Stored for the submit check and sent as the avatar parameter.
        avatarUrl = avatar;
        ImageLoader.loadUrl(this, avatar, binding.photoImage);
        binding.photoImage.setVisibility(View.VISIBLE);
        binding.titleText.setVisibility(View.GONE);
    }

    private void navigateToLogin(String mobile, String password) {
        LoginActivity.start(this, mobile, password);
        finish();
    }

    private void register(String name, final String mobile, String carNum, final String password, VerifyInfo verifyInfo) {
        submitting = true;
        final boolean hasCar = binding.secondRadio.isChecked();
        Map<String, String> params = new ArrayMap<>();
        params.put("lessee_name", "wlst");
        params.put("avatar", avatarUrl);
        params.put("driver_name", name);
        params.put("mobile", mobile);
        // car_type_id is always "0"; car_num is sent only when hasCar is true.
        params.put("car_type_id", "0");
        if (hasCar) {
            params.put("car_num", carNum);
        }
        params.put("password", password);
        // Reached only after submitRegistration has checked that liveCity is not null.
        params.put("live_city_adcode", liveCity.getAdcode());
        if (verifyInfo != null) {
            params.put("ticket", verifyInfo.getTicket());
            params.put("rand_str", verifyInfo.getRandomStr());
        }
        ApiClient.create(AccountApi.class)
            .register(params)
            .compose(RxLifecycle.applySchedulers())
            .as(lifecycleProvider())
            .subscribe(new ApiObserver<Void>(this) {
                @Override
                protected void onStart() {
                    super.onStart();
                    submitting = false;
                }

                @Override
                protected void onError(ResponseException e) {
                    // Shows the message from the error response.
                    ToastUtils.showShort(e.getMsg());
                }

                @Override
                protected void onSuccess(ApiResponse<Void> response) {
                    // Passes the entered mobile and password to LoginActivity, then closes this
                    // screen.
                    navigateToLogin(mobile, password);
                }
            });
    }

    /**
     * Puts the mobile in the "mobile" extra, which onCreate reads and validates.
     */
    public static void start(Context context, String mobile) {
        Intent intent = new Intent(context, SignUpActivity.class);
        intent.putExtra("mobile", mobile);
        context.startActivity(intent);
    }

    @Override
    protected void onCityMatched(City city) {
        // 获取定位城市名称，如果未选择城市，默认为当前城市
        if (liveCity == null) {
            // Only the first match is used, so a city chosen by hand is never overwritten by
            // location.
            liveCity = city;
            cityView.setText(city.getName());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && data != null) {
            switch (requestCode) {
                case 2:
                    // 返回选择城市
                    City city = (City) data.getSerializableExtra("data");
                    // liveCity takes whatever came back, and the label changes only for a non-null
                    // city.
                    liveCity = city;
                    if (city != null) {
                        cityView.setText(city.getName());
                    }
                    break;
                case 3:
                    // 来自验证码页面返回
                    String verifyInfoJson = data.getStringExtra("data");
                    LogUtils.logVerbose(verifyInfoJson);
                    // Form fields are read again here, so the registration uses the form as it
                    // stands when the verification screen returns.
                    VerifyInfo verifyInfo = new Gson().fromJson(verifyInfoJson, VerifyInfo.class);
                    String name = nameInput.getText().toString().trim();
                    String password = passwordInput.getText().toString().trim();
                    String carNum = carTypeView.getText().toString() + plateNumberInput.getText().toString().trim().toUpperCase();
                    register(name, mobile, carNum, password, verifyInfo);
                    break;
                case 4:
                    // 选取头像返回
                    String avatar = data.getStringExtra("data");
                    // An empty or missing avatar string is ignored, so any earlier avatar stays.
                    if (!TextUtils.isEmpty(avatar)) {
                        showAvatar(avatar);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        // A quick repeat tap on any of these views is dropped by the shared throttle.
        if (!ClickThrottle.isClickAllowed()) {
            return;
        }
        if (v == carTypeView) {
            showCarTypePicker();
        } else if (v == binding.extraLayout) {
            openLiveCitySelect();
        } else if (v == binding.saveButton) {
            submitRegistration();
        } else if (v == binding.groupLayout) {
            pickAvatar();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 获取参数MOBILE
        mobile = getIntent().getStringExtra("mobile");
        // Returning after finish() skips view setup, so no listeners are attached for a screen
        // that is closing.
        if (!Validator.isPhoneNumber(mobile)) {
            // 如果手机号不合法，终止注册
            finish();
            return;
        }
        initViews();
        setupAgreement();
        // 限制姓名输入规则
        InputFilter filter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // Any inserted text that Validators.isChinese rejects is dropped as a whole by
                // returning ""; null keeps the input unchanged.
                if (!Validators.isChinese(source.toString())) {
                    return "";
                }
                return null;
            }
        };
        // The character filter runs alongside a 5-character cap.
        nameInput.setFilters(new InputFilter[]{
            filter,
            new InputFilter.LengthFilter(5),
        });
        // The plate field gets the same PasswordTransformation as the two password fields.
        plateNumberInput.setTransformationMethod(new PasswordTransformation());
        passwordInput.setTransformationMethod(new PasswordTransformation());
        confirmPasswordInput.setTransformationMethod(new PasswordTransformation());
        carTypes = getResources().getStringArray(R.array.province);
        // The first entry of the array is the default prefix until the picker changes it.
        carTypeView.setText(carTypes[0]);

    }

    private void openLiveCitySelect() {
        LiveCitySelectActivity.start(this, 2);
    }

    private void resetCarTypeSelection() {
        carTypeView.setSelected(false);
    }

    @Override
    protected OptionFormBinding inflateBinding() {
        // Inflates the form into the root layout supplied by the base class, attached to it.
        return OptionFormBinding.inflate(getLayoutInflater(), rootBinding.getRoot(), true);
    }
}
