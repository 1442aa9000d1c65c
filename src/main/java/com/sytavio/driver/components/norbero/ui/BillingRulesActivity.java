/*
 * Shows the billing rules passed in through the Intent on a screen titled with the billing_rules
 * string. The screen forwards them to a BillingRulesFragment, which it finds by R.id.root in the
 * fragment manager. If the extra is missing or no fragment is found there, only the title and
 * empty root are shown.
 */
package com.sytavio.driver.components.norbero.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentManager;

import app.binding.LinearRootBinding;
import base.BaseActivity2;

import com.sytavio.driver.R;
import com.sytavio.driver.components.norbero.bean.BillingRules;

public class BillingRulesActivity extends BaseActivity2 {
    public static void start(Context context, BillingRules data) {
        Intent intent = new Intent(context, BillingRulesActivity.class);
        intent.putExtra("data", data);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(LinearRootBinding.inflate(getLayoutInflater()).getRoot());
        setTitle(R.string.billing_rules);

        BillingRules data = (BillingRules) getIntent().getSerializableExtra("data");
        // Unlike the accept-task screen, a missing extra leaves the activity open rather than
        // finishing it.
        if (data == null)
            return;

        FragmentManager manager = getSupportFragmentManager();
        BillingRulesFragment fragment = (BillingRulesFragment) manager.findFragmentById(R.id.root);
        if (fragment != null) {
            fragment.setRules(data);
        }
    }
}
