/*
 * Shows a list of license classes passed in by the caller and returns the chosen one as the "data"
 * extra with RESULT_OK. An ordinary row returns at once. A row whose id is "99" is only marked
 * selected, and the name the adapter later reports is wrapped in a new class with id "99" and
 * returned.
 */
package com.sytavio.driver.components.personalcenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.sytavio.driver.common.bean.LicenseClass;

import app.binding.ListBinding;

import java.io.Serializable;
import java.util.List;

import app.license.adapter.LicenseClassAdapter;

import base.BaseActivity3;
import com.sytavio.driver.R;

public class DrivingLicenseSelectActivity extends BaseActivity3<ListBinding> {
    private List<LicenseClass> licenseClasses;
    private LicenseClassAdapter licenseAdapter;

    public static void start(Activity activity, List<LicenseClass> data, int requestCode) {
        Intent intent = new Intent(activity, DrivingLicenseSelectActivity.class);
        // The list must implement Serializable at runtime, because this cast is checked when it
        // runs.
        intent.putExtra("data", (Serializable) data);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads the same "data" key that start writes; a click position indexes straight into this
        // list.
        licenseClasses = (List<LicenseClass>) getIntent().getSerializableExtra("data");
        initView();
    }

    @Override
    protected ListBinding inflateBinding() {
        return ListBinding.inflate(getLayoutInflater(), baseBinding.getRoot(), true);
    }

    private void initView() {
        setTitle(getString(R.string.driving_license_select_title));
        setupToolbar();
        // "99" marks a license class entered as free text
        licenseAdapter = new LicenseClassAdapter(this, licenseClasses,
                name -> {
                    LicenseClass licenseClass = new LicenseClass();
                    licenseClass.setLicenseClassId("99");
                    licenseClass.setLicenseClassName(name);
                    returnLicenseClass(licenseClass);
                });
        binding.listView.setAdapter(licenseAdapter);
        binding.listView.setOnItemClickListener((parent, view, pos, id) -> {
            LicenseClass licenseClass = licenseClasses.get(pos);
            if ("99".equals(licenseClass.getLicenseClassId())) {
                // The screen stays open here; the result comes later through the adapter's name
                // callback.
                licenseAdapter.setSelectedPosition(pos);
            } else {
                returnLicenseClass(licenseClass);
            }
        });
    }

    /**
     * Finishing right after setResult hands the class back to the caller's onActivityResult under
     * its request code.
     */
    private void returnLicenseClass(LicenseClass licenseName) {
        Intent intent = new Intent();
        intent.putExtra("data", licenseName);
        setResult(RESULT_OK, intent);
        finish();
    }
}
