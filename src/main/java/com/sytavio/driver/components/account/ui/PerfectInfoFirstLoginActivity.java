/*
 * Collects what a driver must give on first login (avatar, Chinese name, password twice, live city
 * and, if the second radio is checked, a plate number) and registers it. The city comes from
 * location matching in onCityMatched or from LiveCitySelectActivity with request code 2, the
 * avatar from PickPhotoActivity with request code 4, both returning through onActivityResult.
 * submit checks the form in order and stops at the first failure with a toast; register then posts
 * the form, saves the returned login, fetches the driver profile and finishes with RESULT_OK. The
 * submitting flag blocks a second request until the first one finishes.
 */
package com.sytavio.driver.components.account.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.faceverify.PasswordTransformation;
import app.faceverify.Validators;
import app.login.AbstractCityLocator;
import app.binding.OptionFormBinding;
import app.push2.PushAnalyticsHelper;

import com.sytavio.android.net.ResponseException;
import com.sytavio.android.net.response.ResponseCode;
import com.sytavio.driver.R;
import com.sytavio.driver.common.bean.City;
import com.sytavio.driver.common.utils.ImageLoader;
import com.sytavio.driver.components.account.bean.LoginBean;
import com.sytavio.driver.components.account.bean.User;
import com.sytavio.driver.components.common.ui.PickPhotoActivity;
import com.sytavio.driver.components.personalcenter.LiveCitySelectActivity;

import account.AccountApi;

import observer.ApiObserver;

import response.ApiResponse;

import driverapi.DriverApi;

import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;

import io.reactivex.functions.Function;

import app.util.ToastUtils;
import app.util.ViewUtils;
import app.util.Validator;
import app.util.RxLifecycle;
import app.util.UserSession;
import app.util.PrefsUtils;
import app.util.ClickThrottle;

import network.ApiClient;

import app.ui.dialog.SelectDialog;

/**
 * 完善信息
 */
public class PerfectInfoFirstLoginActivity extends AbstractCityLocator<OptionFormBinding> implements View.OnClickListener {

    protected EditText nameEdit;
    protected EditText passwordEdit;
    protected EditText confirmPasswordEdit;
    protected TextView cityView;
    protected TextView plateProvinceView;
    protected EditText carNumEdit;

    private String phone;
    private String[] plateProvinces;
    private City city;
    private String avatarPath;

    private boolean submitting = false;

    /**
     * code is the request code; the caller gets RESULT_OK under it once registration and the
     * profile fetch succeed.
     */
    public static void start(Fragment from, String phone, int code) {
        Intent intent = new Intent(from.getContext(), PerfectInfoFirstLoginActivity.class);
        intent.putExtra("phone", phone);
        from.startActivityForResult(intent, code);
    }

    @Override
    protected void onCityMatched(City city) {
        // A located city is applied only while none is set, so it never overwrites a city the user
        // picked.
        if (this.city == null) {
            this.city = city;
            cityView.setText(city.getName());
        }
    }

    private void submit() {
        // Ignores taps while a register request is in flight; register sets the flag and onFinish
        // clears it.
        if (submitting) {
            return;
        }

        nameEdit.setError(null);
        passwordEdit.setError(null);
        confirmPasswordEdit.setError(null);
        carNumEdit.setError(null);

        // second_radio checked means the driver has a car; only then is a plate required and sent.
        final boolean hasCar = binding.secondRadio.isChecked();
        final String name = nameEdit.getText().toString().trim();
        // Upper-cased so a plate typed as ab123 is sent as AB123.
        final String carPlateNum = carNumEdit.getText().toString().trim().toUpperCase();
        final String password = passwordEdit.getText().toString().trim();
        final String confirmPassword = confirmPasswordEdit.getText().toString().trim();

        // Checks run in this order and each failure shows one toast and returns, so only the first
        // problem is reported.
        if (TextUtils.isEmpty(avatarPath)) {
            ToastUtils.showShort(getString(R.string.personal_center_upload_avatar));
            return;
        }

        if (TextUtils.isEmpty(name)) {
            ToastUtils.showShort(getString(R.string.login_name_empty));
            nameEdit.requestFocus();
            return;
        }

        // Names under 2 characters are rejected here; the LengthFilter set in onCreate already
        // caps input at 5, so accepted names are 2 to 5 characters.
        if (name.length() < 2) {
            ToastUtils.showShort(getString(R.string.login_name_too_short));
            nameEdit.requestFocus();
            return;
        }

        if (!Validator.isValidLengthA(name)) {
            ToastUtils.showLong(getString(R.string.login_name_empty));
            nameEdit.requestFocus();
            return;
        }

        // phone comes from the launching Intent, not from a field on this form, so a bad value
        // cannot be corrected on this screen.
        if (!Validator.isPhoneNumber(phone)) {
            ToastUtils.showLong(getString(R.string.login_invalid_phone));
            return;
        }

        if (hasCar && TextUtils.isEmpty(carPlateNum)) {
            ToastUtils.showLong(getString(R.string.login_car_num_empty));
            carNumEdit.requestFocus();
            return;
        }

        if (TextUtils.isEmpty(password)) {
            ToastUtils.showLong(getString(R.string.password_empty));
            passwordEdit.requestFocus();
            return;
        }

        if (!Validator.isValidLengthB(password)) {
            ToastUtils.showLong(getString(R.string.password_length_limit));
            passwordEdit.requestFocus();
            return;
        }

        if (!TextUtils.equals(password, confirmPassword)) {
            ToastUtils.showLong(getString(R.string.confirm_password_invalid));
            confirmPasswordEdit.requestFocus();
            return;
        }

        if (city == null) {
            ToastUtils.showShortRes(R.string.live_city_hint);
            return;
        }

        ViewUtils.hideKeyboard(getCurrentFocus());

        if (hasCar) {
            String plateProvince = plateProvinceView.getText().toString();
            // The province label shown is prefixed to the typed plate: label P with input ab123 is
            // sent as P followed by AB123.
            register(name, phone, password, plateProvince + carPlateNum);
        } else {
            register(name, phone, password, "");
        }

    }


    /**
     * 选择头像
     */
    private void pickAvatar() {
        // Request code 4 sends the single cropped, compressed 512 by 512 photo back to
        // onActivityResult.
        PickPhotoActivity.startForResult(this, new PickPhotoActivity.Options.Builder()
                .setCategory("certification")
                .setWidth(512)
                .setHeight(512)
                .setMaxCount(1)
                .setCrop(true)
                .setCompress(true)
                .build(), 4);
    }

    /**
     * 显示选择车牌归属地
     */
    private void showProvincePicker() {
        plateProvinceView.setSelected(true);
        // plateProvinceView stays selected while the dialog is open; onProvincePickerDismissed
        // clears that state.
        SelectDialog dialog = new SelectDialog(this, -1, this::onProvincePickerDismissed);
        dialog.setOnSelectListener((selectDialog, position) -> onProvinceSelected(selectDialog, position));
        dialog.show();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        phone = getIntent().getStringExtra("phone");

        initViews();

        InputFilter inputFilter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // Rejects the whole inserted chunk unless it is Chinese, so pasted mixed text is
                // dropped entirely; returning null keeps the input as typed.
                if (!Validators.isChinese(source.toString())) {
                    return "";
                }
                return null;
            }
        };

        nameEdit.setFilters(new InputFilter[]{inputFilter, new InputFilter.LengthFilter(5)});

        plateProvinces = getResources().getStringArray(R.array.province);
        // The first province is shown by default, so a plate always gets a prefix even if the
        // picker is never opened.
        plateProvinceView.setText(plateProvinces[0]);
        carNumEdit.setTransformationMethod(new PasswordTransformation());
        passwordEdit.setTransformationMethod(new PasswordTransformation());
        confirmPasswordEdit.setTransformationMethod(new PasswordTransformation());

    }

    private void initViews() {

        // Binding views are reused under other names: phoneEdit holds the password, addressEdit
        // the confirmation, priceText the city, totalText the plate province and remarkEdit the
        // plate; the rest of the class uses only these fields.
        nameEdit = binding.nameEdit;
        passwordEdit = binding.phoneEdit;
        confirmPasswordEdit = binding.addressEdit;
        cityView = binding.priceText;
        plateProvinceView = binding.totalText;
        carNumEdit = binding.remarkEdit;
        binding.noteText.setText(R.string.personal_center_perfect_info_short);
        binding.groupLayout.setOnClickListener(this);
        plateProvinceView.setOnClickListener(this);
        binding.extraLayout.setOnClickListener(this);
        binding.saveButton.setOnClickListener(this);

        binding.choiceGroup.setOnCheckedChangeListener((group, checkedId) -> onCarOwnershipChanged(group, checkedId));

    }

    /**
     * 选择居住城市
     */
    private void openCitySelect() {
        // Request code 2 brings the chosen City back to onActivityResult.
        LiveCitySelectActivity.start(this, 2);
    }

    @Override
    protected OptionFormBinding inflateBinding() {
        // attachToRoot is true, so the form is added as a child of baseBinding's root view.
        return OptionFormBinding.inflate(getLayoutInflater(), baseBinding.getRoot(), true);
    }

    private void onProvincePickerDismissed() {
        plateProvinceView.setSelected(false);
    }

    private void onProvinceSelected(SelectDialog dialog, int i) {
        // The dialog position is used directly as an index into plateProvinces.
        plateProvinceView.setText(plateProvinces[i]);
        dialog.cancel();
    }

    private void onCarOwnershipChanged(RadioGroup group, int checkedId) {
        // bottomLayout holds the plate inputs and shows only for second_radio, the same radio that
        // submit and register read as hasCar.
        if (checkedId == R.id.second_radio) {
            binding.bottomLayout.setVisibility(View.VISIBLE);
        } else {
            binding.bottomLayout.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 2:
                    // A result without a City sets city to null, which discards a located city and
                    // makes submit ask for one again, while the label keeps its old text.
                    City city = (City) data.getSerializableExtra("data");
                    this.city = city;
                    if (city != null) {
                        cityView.setText(city.getName());
                    }
                    break;
                case 4:
                    String filePath = data.getStringExtra("data");
                    // An empty path is ignored, so the previous avatar stays.
                    if (!TextUtils.isEmpty(filePath)) {
                        showAvatar(filePath);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    private void showAvatar(String filePath) {
        // avatarPath is what submit checks and register sends as avatar; the image then replaces
        // the titleText prompt.
        avatarPath = filePath;
        ImageLoader.loadUrl(this, filePath, binding.photoImage);
        binding.photoImage.setVisibility(View.VISIBLE);
        binding.titleText.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        // Taps ClickThrottle rejects are dropped for every button here, on top of the submitting
        // guard in submit.
        if (!ClickThrottle.isClickAllowed()) {
            return;
        }
        if (v == binding.extraLayout) {
            openCitySelect();
        } else if (v == plateProvinceView) {
            showProvincePicker();
        } else if (v == binding.saveButton) {
            submit();
        } else if (v == binding.groupLayout) {
            pickAvatar();
        }
    }

    private void finishWithResult() {
        // The Intent carries no extras; RESULT_OK alone tells the caller registration and profile
        // loading succeeded.
        setResult(Activity.RESULT_OK, new Intent());
        finish();
    }

    private void register(final String name,
                          final String phone,
                          final String password,
                          final String carPlateNum) {

        // hasCar is read again from the radio; when it is unchecked no car_num key is sent at all,
        // although submit passes an empty string.
        final boolean hasCar = binding.secondRadio.isChecked();
        submitting = true;

        Map<String, Object> requestBody = new ArrayMap<>();
        // lessee_name here and car_type_id below are fixed values sent with every registration.
        requestBody.put("lessee_name", "wlst");

        requestBody.put("avatar", avatarPath);
        requestBody.put("driver_name", name);
        requestBody.put("mobile", phone);
        requestBody.put("password", password);
        // city is non-null here because submit returns early when it is missing.
        requestBody.put("live_city_adcode", city.getAdcode());
        requestBody.put("car_type_id", "0");

        if (hasCar) {
            requestBody.put("car_num", carPlateNum);
        }

        // 注册成功后保存登录信息并拉取用户信息
        ApiClient.create(AccountApi.class)
                .register(requestBody)
                .flatMap(new Function<ApiResponse<LoginBean>, ObservableSource<ApiResponse<User>>>() {
                    @Override
                    public ObservableSource<ApiResponse<User>> apply(ApiResponse<LoginBean> response) throws Exception {
                        // Only a SUCCESS code goes on to the profile request, and the login is
                        // saved before that request starts; any other code becomes a
                        // ResponseException that reaches onFailure.
                        if (response.getCode() == ResponseCode.SUCCESS.getCode()) {
                            LoginBean loginBean = response.getData();
                            if (loginBean != null) {
                                UserSession.getInstance().saveLogin(loginBean);
                            }

                            return ApiClient.create(DriverApi.class)
                                    .getDriverInfo();
                        } else {
                            return Observable.error(new ResponseException(response.getCode(), response.getMessage()));
                        }
                    }
                })
                .compose(RxLifecycle.applySchedulers())
                .as(autoDisposeScope())
                .subscribe(new ApiObserver<User>(this) {

                    @Override
                    protected void onFinish() {
                        super.onFinish();
                        // Clearing the flag in onFinish lets the form be submitted again after an
                        // error.
                        submitting = false;
                    }

                    @Override
                    protected void onSuccess(ApiResponse<User> response) {
                        final User user = response.getData();
                        // A null profile returns without finishing, leaving the user on the form
                        // with the login already saved.
                        if (user == null) {
                            return;
                        }

                        UserSession.getInstance().setUser(user);
                        UserSession.getInstance().setUid(user.getUid());
                        // Stores the registered phone under the key login_mobile.
                        PrefsUtils.putString("login_mobile", phone);

                        PushAnalyticsHelper.startPageTracking(PerfectInfoFirstLoginActivity.this);

                        finishWithResult();
                    }

                    @Override
                    protected void onFailure(ResponseException e) {
                        // Clears the login saved in flatMap, so a failed profile fetch does not
                        // leave a session with no user.
                        UserSession.getInstance().clearLogin();

                        ToastUtils.showWithIcon(R.mipmap.empty_update_failed, e.getMsg());
                    }
                });
    }
}
