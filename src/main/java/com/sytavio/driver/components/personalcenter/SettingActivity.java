/*
 * Settings screen for the signed-in user. It shows the app version and the user's task-receiving
 * cities, and routes taps to work-city selection, password change, logout or account deletion. The
 * city picker is started with request code 1; its result is sent to the server as a comma-joined
 * adcode string, then user info is refreshed and the names are shown again. Logout and deletion
 * both end in the server logout call and a restart to the login screen. Deletion first calls
 * beforeCancel, then asks the user to confirm, then calls cancel.
 */
package com.sytavio.driver.components.personalcenter;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.ArrayMap;
import android.view.View;
import android.widget.TextView;

import com.sytavio.android.net.ResponseException;
import com.sytavio.driver.common.bean.BaseBean;
import com.sytavio.driver.common.bean.City;
import com.sytavio.driver.components.account.bean.User;
import com.sytavio.driver.service.UserInfoService;
import com.sytavio.driver.R;

import app.binding.SummaryRowBinding;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import observer.ApiObserver;


import response.ApiResponse;

import app.ui.dialog.MessageDialog;

import app.util.AppUtils;
import app.util.ClickThrottle;
import app.util.DialogUtils;
import app.util.ResourceUtils;
import app.util.RxLifecycle;
import app.util.ToastUtils;
import app.util.UserSession;

import driverapi.DriverApi;

import base.BaseActivity3;

import network.ApiClient;

public class SettingActivity extends BaseActivity3<SummaryRowBinding>  implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.setting_title);
        binding.statusText.setText(getString(R.string.current_version_format, AppUtils.getVersionName()));
        final User user = UserSession.getInstance().getUser();
        // Without a user there is nothing to show, so the screen closes and the return skips the
        // rest of the setup.
        if (user == null) {
            finish();
            return;
        }
        showCityNames(user.getReceiveTaskCities());
        // The delete-account row is visible only when the driver type equals 300; when hidden, it
        // still gets a click listener.
        boolean isDriver = user.getDriverType() == 300;
        binding.titleText.setVisibility(isDriver ? View.VISIBLE : View.GONE);
        bindClickListeners();
    }

    @Override
    protected SummaryRowBinding inflateBinding() {
        return SummaryRowBinding.inflate(getLayoutInflater(), baseBinding.getRoot(), true);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is the one openWorkCitySelect uses. The result must be an ArrayList of
        // City under the "data" extra.
        if (resultCode == RESULT_OK && requestCode == 1) {
            List<City> list = (ArrayList<City>) data.getSerializableExtra("data");
            updateReceiveCities(list);
        }
    }

    private void showCityNames(List<City> cities) {
        if (cities == null || cities.isEmpty()) return;
        StringBuilder sb = new StringBuilder();
        for (City city : cities) {
            // Names are joined with a full-width comma and the trailing comma is cut, so cities A
            // and B read "A，B".
            sb.append(city.getName()).append("，");
        }
        if (sb.length() > 0) {
            sb.setLength(sb.length() - 1);
        }
        binding.detailText.setText(sb.toString());
    }

    @Override
    public void onClick(View v) {
        if (!ClickThrottle.isClickAllowed()) return;
        if (v == binding.summaryLayout) openWorkCitySelect();
        else if (v == binding.labelText) openModifyPassword();
        else if (v == binding.valueText) showLogoutConfirm();
        else if (v == binding.titleText) requestDeleteAccount();
    }

    private void openModifyPassword() {
        Intent intent = new Intent(this, ModifyPasswordActivity.class);
        startActivity(intent);
    }

    private void openWorkCitySelect() {
        Intent intent = new Intent(this, WorkCityMultiSelectActivity.class);
        startActivityForResult(intent, 1);
    }

    private void bindClickListeners() {
        binding.summaryLayout.setOnClickListener(this);
        binding.labelText.setOnClickListener(this);
        binding.valueText.setOnClickListener(this);
        binding.titleText.setOnClickListener(this);
    }

    private void showLogoutConfirm() {
        new MessageDialog.Builder(this)
                .setMessage(R.string.logout_confirm_message)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.dialog_confirm, this::onLogoutConfirm)
                .show();
    }

    private void onLogoutConfirm(DialogInterface dialog, int which) {
        clearLocalSession();
    }

    /**
     * Calls the server logout and restarts to the login screen only when that call succeeds; no
     * restart happens on failure.
     */
    private void clearLocalSession() {
        ApiClient.create(DriverApi.class)
                .logout()
                .compose(RxLifecycle.applySchedulers())
                .as(bindLifecycle())
                .subscribe(new ApiObserver<Void>() {

                    @Override
                    protected void onSuccess(ApiResponse<Void> response) {
                        AppUtils.restartToLogin();
                    }
                });
    }

    private void showDeleteConfirm() {
        // The negative button carries the delete action and the positive one only dismisses the
        // dialog. The message view is looked up on the dialog returned by show and then recolored.
        TextView messageText = new MessageDialog.Builder(this).setIcon(R.drawable.icon_dialog_tip)
                .setTitle(R.string.delete_account_title)
                .setMessage(R.string.delete_account_message)
                .setNegativeButton(R.string.delete_account_confirm, this::onDeleteConfirm)
                .setPositiveButton(R.string.cancel, null)
                .show().findViewById(R.id.message);
        messageText.setTextColor(ResourceUtils.getColor(R.color.accent_color));
    }

    private void onDeleteConfirm(DialogInterface dialog, int which) {
        requestClearData();
    }

    /**
     * First step of deletion: beforeCancel must succeed before the confirm dialog appears. If the
     * server refuses, its message is shown in a plain dialog.
     */
    private void requestDeleteAccount() {
        ApiClient.create(DriverApi.class)
                .beforeCancel()
                .compose(RxLifecycle.applySchedulers())
                .as(bindLifecycle())
                .subscribe(new ApiObserver<BaseBean>(this) {

                    @Override
                    protected void onSuccess(ApiResponse<BaseBean> response) {
                        showDeleteConfirm();
                    }

                    @Override
                    protected void onFailure(ResponseException exception) {
                        DialogUtils.showPlainMessage(SettingActivity.this, exception.getMsg());
                    }
                });
    }

    private void requestClearData() {
        ApiClient.create(DriverApi.class)
                .cancel()
                .compose(RxLifecycle.applySchedulers())
                .as(bindLifecycle())
                .subscribe(new ApiObserver<BaseBean>(this) {
                    @Override
                    protected void onSuccess(ApiResponse<BaseBean> response) {
                        // After the account is cancelled on the server, the same
                        // logout-and-restart path as a manual logout runs.
                        clearLocalSession();

                    }
                });
    }

    private void updateReceiveCities(final List<City> cityList) {
        if (cityList == null || cityList.isEmpty()) return;
        final StringBuilder sb = new StringBuilder();
        // Adcodes are joined with ASCII commas and the trailing comma is removed, so codes 1 and 2
        // give "1,2". The early return above keeps setLength from going below zero.
        for (City city : cityList) {
            sb.append(city.getAdcode());
            sb.append(',');
        }
        sb.setLength(sb.length() - 1);
        final Map<String, Object> map = new ArrayMap<>();
        map.put("receive_task_cities", sb.toString());
        ApiClient.create(DriverApi.class)
                .updateBasicInfo(map)
                .compose(RxLifecycle.applySchedulers())
                .as(bindLifecycle())
                .subscribe(new ApiObserver<User>() {

                    @Override
                    protected void onSuccess(ApiResponse<User> response) {
                        // The server's reply message is shown as a toast and UserInfoService is
                        // started. The names displayed come from the picked list, not from the
                        // response.
                        ToastUtils.showShort(response.getMessage());
                        UserInfoService.start(SettingActivity.this);
                        showCityNames(cityList);
                    }
                });
    }
}
