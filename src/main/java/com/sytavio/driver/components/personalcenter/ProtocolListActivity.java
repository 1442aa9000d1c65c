/*
 * Lists three agreements; tapping a row opens its document in the in-app web view, with a title
 * taken from string resources. The privacy policy and the user agreement take their URLs from
 * ServerConfig, while the driver protocol uses a fixed address written in this class.
 */
package com.sytavio.driver.components.personalcenter;

import android.os.Bundle;
import android.view.View;

import com.sytavio.driver.components.common.ui.WebViewActivity;

import app.binding.ThreeTextRowBinding;

import app.config.ServerConfig;

import app.util.ClickThrottle;

import base.BaseActivity3;
import com.sytavio.driver.R;

public class ProtocolListActivity extends BaseActivity3<ThreeTextRowBinding> implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.protocol_list_title);
        binding.firstText.setOnClickListener(this);
        binding.secondText.setOnClickListener(this);
        binding.thirdText.setOnClickListener(this);

    }

    @Override
    protected ThreeTextRowBinding inflateBinding() {
        return ThreeTextRowBinding.inflate(getLayoutInflater(), baseBinding.getRoot(), true);
    }

    @Override
    public void onClick(View v) {
        // Taps within the throttle window are ignored, so one tap opens one page.
        if (!ClickThrottle.isClickAllowed()) return;
        // Only these three rows react; any other view passed in is ignored.
        if (v == binding.firstText) openPrivacyPolicy();
        else if (v == binding.secondText) openDriverProtocol();
        else if (v == binding.thirdText) openUserAgreement();
    }

    private void openPrivacyPolicy() {
        WebViewActivity.launchUrl(this,
                getString(R.string.privacy_policy_title),
                ServerConfig.getPrivacyPolicyUrl());
    }

    private void openDriverProtocol() {
        WebViewActivity.launchUrl(this,
                getString(R.string.driver_protocol_title),
                "http://www.freight-driver.example/protocol/driverProtocol.html");
    }

    private void openUserAgreement() {
        WebViewActivity.launchUrl(this,
                getString(R.string.user_agreement_title),
                ServerConfig.getUserProtocolUrl());
    }
}
