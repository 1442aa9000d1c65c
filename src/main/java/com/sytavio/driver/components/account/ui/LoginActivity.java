/*
 * Hosts the two login screens, a password form and a phone verify-code form, as fragments in
 * R.id.content, and swaps them when either fragment calls back through LoginListener. Only one is
 * visible at a time: switchFragment hides the current one and adds or shows the target, and
 * currentFragment tracks which one is on screen. onCreate reuses fragments the FragmentManager
 * restored by tag, so recreation does not add second copies. A successful login opens
 * MainActivity, routed to the profile-completion page when needed, and closes this screen.
 */
package com.sytavio.driver.components.account.ui;

import account.LoginListener;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import app.login.LoginFragment;
import app.login.PhoneLoginFragment;

import com.sytavio.driver.components.main.ui.MainActivity;
import com.sytavio.driver.R;

import app.binding.LoginBinding;

import app.util.UriRouter;

import base.BaseActivity;

public class LoginActivity extends BaseActivity implements LoginListener {

    private LoginFragment passwordFragment;
    private PhoneLoginFragment verifyCodeFragment;
    private Fragment currentFragment;

    /**
     * Passes the phone and password to the new login screen as the extras mobile and password.
     */
    public static void start(Context context, String phone, String password) {
        Intent intent = new Intent(context, LoginActivity.class);
        intent.putExtra("mobile", phone);
        intent.putExtra("password", password);
        context.startActivity(intent);
    }

    /**
     * currentFragment is updated before the transaction is handed back. Every caller here calls
     * commitAllowingStateLoss() on it straight away.
     */
    private FragmentTransaction switchFragment(Fragment fragment) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // A fragment not yet in the manager is added with its class name as tag, the same tag
        // onCreate looks up; one already added is only unhidden.
        if (!fragment.isAdded()) {
            if (currentFragment != null) {
                transaction.hide(currentFragment);
            }
            transaction.add(R.id.content, fragment, fragment.getClass().getName());
        } else {
            transaction.hide(currentFragment).show(fragment);
        }
        currentFragment = fragment;
        return transaction;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LoginBinding.inflate(getLayoutInflater()).getRoot());

        passwordFragment = (LoginFragment) getSupportFragmentManager()
                .findFragmentByTag(LoginFragment.class.getName());
        if (passwordFragment == null) {
            passwordFragment = new LoginFragment();
        }
        // Called on restored fragments too, so after recreation they call back into this activity
        // instance.
        passwordFragment.setListener(this);
        verifyCodeFragment = (PhoneLoginFragment) getSupportFragmentManager()
                .findFragmentByTag(PhoneLoginFragment.class.getName());
        if (verifyCodeFragment == null) {
            verifyCodeFragment = new PhoneLoginFragment();
        }
        verifyCodeFragment.setListener(this);

        // After recreation the restored visible fragment becomes currentFragment; only when
        // neither is showing is the password form added.
        if (passwordFragment.isAdded() && !passwordFragment.isHidden()) {
            currentFragment = passwordFragment;
        } else if (verifyCodeFragment.isAdded() && !verifyCodeFragment.isHidden()) {
            currentFragment = verifyCodeFragment;
        } else {
            switchFragment(passwordFragment).commitAllowingStateLoss();
        }
    }

    @Override
    public void showVerifyCodeLogin() {
        switchFragment(verifyCodeFragment).commitAllowingStateLoss();
    }

    @Override
    public void showPasswordLogin() {
        switchFragment(passwordFragment).commitAllowingStateLoss();
    }

    @Override
    public void onLoginSuccess(boolean isNeedPerfectInfo) {
        Intent intent = new Intent(this, MainActivity.class);
        if (isNeedPerfectInfo) {
            UriRouter.setIntentData(intent, "/personalcenter/perfectInfo");
        }
        startActivity(intent);
        // finish() removes the login screen so Back from MainActivity does not return to it.
        finish();
    }
}
