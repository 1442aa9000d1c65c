/*
 * First step of adding a vehicle: the driver picks the truck or the tricycle radio and taps next.
 * Any check change on either radio enables the next button. The click routes to
 * VehicleInfoActivity or TricycleActivity and forwards the optional car_number extra from the
 * launching Intent. The truck path is refused with a toast when infoVerifyStatus is not 1 and the
 * user has no licence photo.
 */
package com.sytavio.driver.components.personalcenter.vehicle;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import com.sytavio.driver.R;
import com.sytavio.driver.components.account.bean.User;

import databinding.VehicleFirstStepBinding;

import app.util.UserSession;
import app.util.ToastUtils;

import base.BaseActivity;

/**
 * 添加货车：第1步
 */
public class VehicleFirstStepActivity extends BaseActivity {

    private VehicleFirstStepBinding binding;
    private RadioButton vehicleRadio;
    private RadioButton tricycleRadio;
    private String carNumber;

    public static void start(Context context) {
        Intent intent = new Intent(context, VehicleFirstStepActivity.class);
        context.startActivity(intent);
    }

    /**
     * The car number is passed on unchanged to whichever next screen is chosen; start leaves the
     * extra out, so carNumber is null in that case.
     */
    public static void startWithCarNumber(Context context, String carNumber) {
        Intent intent = new Intent(context, VehicleFirstStepActivity.class);
        intent.putExtra("car_number", carNumber);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = VehicleFirstStepBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setTitle(R.string.activity_title_add_vehicle_first_step);
        vehicleRadio = binding.vehicleRadio;
        tricycleRadio = binding.tricycleRadio;
        Intent intent = getIntent();
        carNumber = intent.getStringExtra("car_number");
        vehicleRadio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // This also fires when a radio is unchecked, but either way the button ends up
                // enabled.
                binding.nextButton.setEnabled(true);
            }
        });
        tricycleRadio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                binding.nextButton.setEnabled(true);
            }
        });
        binding.nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If neither radio is checked, the click does nothing.
                if (vehicleRadio.isChecked()) {
                    User user = UserSession.getInstance().getUser();
                    int infoVerifyStatus = user.getInfoVerifyStatus();
                    // The truck path is blocked only when both conditions hold. For example,
                    // status 0 with an empty licence photo shows the toast, status 1 proceeds even
                    // without a photo, and status 0 with a photo also proceeds.
                    if (infoVerifyStatus != 1 && TextUtils.isEmpty(user.getLicensePhoto())) {
                        ToastUtils.showToast("选择车型失败！ 你没有上传驾照，不允许添加货车，请更新驾照后再试！");
                        return;
                    }
                    VehicleInfoActivity.startWithCarNumber(VehicleFirstStepActivity.this, carNumber);
                } else if (tricycleRadio.isChecked()) {
                    TricycleActivity.startWithCarNumber(VehicleFirstStepActivity.this, carNumber);
                }
            }
        });
    }
}
