/*
 * Changes the driver's password. Three trimmed inputs are validated, then the server updates the
 * password and a logout call follows. Only after the logout succeeds does a non-cancelable dialog
 * send the user back to the login screen. A failure in either server call shows its message in a
 * toast and keeps the screen open.
 */
package com.sytavio.driver.components.personalcenter;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.sytavio.android.net.ResponseException;

import observer.ApiObserver;

import response.ApiResponse;

import app.binding.EditFormBinding2;

import app.util.AppUtils;
import app.util.ClickThrottle;
import app.util.RxLifecycle;
import app.util.ToastUtils;

import network.ApiClient;

import driverapi.DriverApi;

import base.BaseActivity3;

import app.ui.dialog.MessageDialog;
import com.sytavio.driver.R;

public class ModifyPasswordActivity extends BaseActivity3<EditFormBinding2> {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    @Override
    protected EditFormBinding2 inflateBinding() {
        return EditFormBinding2.inflate(getLayoutInflater(), baseBinding.getRoot(), true);
    }

    private void initView() {
        setTitle(R.string.modify_password_title);
        binding.submitButton.setOnClickListener(this::onSubmitClick);
    }

    private void onSubmitClick(View v) {
        // Ignores taps inside the throttle window, so one tap sends one request.
        if (!ClickThrottle.isClickAllowed()) return;
        validateAndSubmit();
    }

    /**
     * Both parameters are unused; the signature matches the dialog button listener so the lambda
     * can forward to it.
     */
    private static void logout(DialogInterface dialog, int which) {
        AppUtils.restartToLogin();
    }

    private void showReloginDialog() {
        // Not cancelable, so once the server has logged the user out, the only way forward is the
        // button that restarts to login.
        new MessageDialog.Builder(this).setIcon(R.drawable.icon_dialog_tip)
                .setTitle(getString(R.string.prompt))
                .setCancelable(false)
                .setMessage(R.string.password_changed_relogin)
                .setPositiveButton(R.string.confirm_ok, (dialog, which) -> logout(dialog, which))
                .show();
    }

    private void changePassword(String oldPwd, String passWord) {
        ApiClient.create(DriverApi.class)
                .updatePassword(oldPwd, passWord)
                .compose(RxLifecycle.applySchedulers())
                .as(bindLifecycle())
                .subscribe(new ApiObserver<Void>() {
                    @Override
                    protected void onSuccess(ApiResponse<Void> response) {
                        // The new password is already stored at this point; logout ends the server
                        // session before the user is told to sign in again.
                        requestLogout();
                    }

                    @Override
                    protected void onFailure(ResponseException exception) {
                        ToastUtils.showShort(exception.getMsg());
                    }
                });
    }

    private void requestLogout() {
        ApiClient.create(DriverApi.class)
                .logout()
                .compose(RxLifecycle.applySchedulers())
                .as(bindLifecycle())
                .subscribe(new ApiObserver<Void>() {
                    @Override
                    protected void onSuccess(ApiResponse<Void> response) {
                        showReloginDialog();
                    }

                    @Override
                    protected void onFailure(ResponseException exception) {
                        ToastUtils.showShort(exception.getMsg());
                    }
                });
    }

    private void validateAndSubmit() {
        // addressInput holds the old password, phoneInput the new one, and nameInput the repeated
        // new one.
        String oldPwd = binding.addressInput.getText().toString().trim();
        String newPwd = binding.phoneInput.getText().toString().trim();
        String newPwdCheck = binding.nameInput.getText().toString().trim();
        // Checks run in order and stop at the first failure, so only one toast appears. Length is
        // counted after trimming, so "  abc12  " counts as 5 characters and is rejected.
        if (TextUtils.isEmpty(oldPwd)) {
            ToastUtils.showShortRes(R.string.old_password_required);
            return;
        }
        if (TextUtils.isEmpty(newPwd)) {
            ToastUtils.showShortRes(R.string.new_password_required);
            return;
        } else if (newPwd.length() < 6) {
            ToastUtils.showShortRes(R.string.password_too_short);
            return;
        }
        if (TextUtils.isEmpty(newPwdCheck)) {
            ToastUtils.showShortRes(R.string.confirm_password_required);
            return;
        }
        // Both values are compared after trimming, so surrounding spaces alone do not cause a
        // mismatch.
        if (!newPwd.equals(newPwdCheck)) {
            ToastUtils.showShortRes(R.string.password_not_match);
            return;
        }
        changePassword(oldPwd, newPwd);
    }
}
