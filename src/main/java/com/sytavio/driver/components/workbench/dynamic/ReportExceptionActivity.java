/*
 * Reports a new exception for one waybill point and returns RESULT_OK to the caller. The user
 * picks a type from a list fetched from the server on first use, writes a remark and adds up to 10
 * photos; updateSubmitState enables submit once all three are present. Submitting checks GPS first
 * and then needs a cached last location from LocationService. Without one, it only shows a loading
 * dialog that a delayed task dismisses after 500 ms. With a location, it posts the type code,
 * remark, photos and address fields.
 */
package com.sytavio.driver.components.workbench.dynamic;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.amap.api.location.AMapLocation;
import com.sytavio.driver.R;
import com.sytavio.driver.common.bean.BaseBean;
import com.sytavio.driver.common.bean.ListData;
import com.sytavio.driver.components.common.ui.PickPhotoActivity;
import com.sytavio.driver.components.workbench.dynamic.bean.ExceptionReportReq;
import com.sytavio.driver.components.workbench.dynamic.bean.ExceptionType;
import com.sytavio.driver.service.LocationService;

import observer.ApiObserver;

import response.ApiResponse;

import databinding.ReportExceptionBinding;

import java.util.List;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;

import com.bigkoo.pickerview.view.OptionsPickerView;

import app.faceverify.PickerHelper;

import app.util.ClickThrottle;
import app.util.DialogUtils;
import app.util.RxLifecycle;
import app.util.SystemUtils;
import app.util.ToastUtils;

import base.BaseActivity;

import app.ui.dialog.TextDialog;

import network.ApiClient;

import exception.ExceptionApi;

public class ReportExceptionActivity extends BaseActivity {

    private ReportExceptionBinding binding = null;
    private String waybillId;
    private String pointId;
    private List<ExceptionType> exceptionTypes;
    private TextDialog loadingDialog;
    /**
     * A single Runnable instance is kept so removeCallbacks can find and cancel the posted
     * dismiss.
     */
    private Runnable dismissTask = this::dismissLoadingDialog;

    /**
     * GPS off opens the settings dialog, and GPS on without a cached fix shows the short loading
     * dialog; only a cached fix submits. The first two branches never submit, so the user must tap
     * again.
     */
    private void checkLocationAndReport() {
        if (!SystemUtils.isGpsEnabled()) {
            DialogUtils.showSettingsDialog(this, null);
        } else if (LocationService.getLastLocation() == null) {
            startLocating();
        } else {
            submitReport();
        }
    }

    private void showTypePicker() {
        // The first call fetches the types, and loadExceptionTypes calls back into this method on
        // success, so one tap both loads the list and opens the picker.
        if (exceptionTypes == null || exceptionTypes.isEmpty()) {
            loadExceptionTypes();
        } else {
            OptionsPickerView opv = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int options2, int options3, View v) {
                    // options1 indexes the same list handed to setPicker below.
                    ExceptionType data = exceptionTypes.get(options1);
                    // The code goes into the view's tag and the description into its text;
                    // submitReport reads the tag back as the type it sends.
                    binding.tvExceptionType.setTag(data.getCode());
                    binding.tvExceptionType.setText(data.getDesc());
                    updateSubmitState();
                }
            })
                    .setTitleText(getString(R.string.hint_status_picker))
                    .isDialog(true)
                    .build();
            opv.setPicker(exceptionTypes, null, null);
            PickerHelper.applyStyle(opv);
            opv.show();
        }
    }

    private void loadExceptionTypes() {
        ApiClient.create(ExceptionApi.class)
                .getExceptionTypes()
                .compose(RxLifecycle.applySchedulers())
                .as(bindLifecycle())
                .subscribe(new ApiObserver<ListData<ExceptionType>>(ReportExceptionActivity.this) {
                    @Override
                    protected void onSuccess(ApiResponse<ListData<ExceptionType>> response) {
                        ListData<ExceptionType> data = response.getData();
                        // A null or empty list leaves exceptionTypes unset, so the next tap
                        // fetches again.
                        if (data == null || data.getList() == null || data.getList().isEmpty()) {
                            return;
                        }

                        exceptionTypes = data.getList();
                        showTypePicker();
                    }
                });
    }

    private void dismissLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Uses request code 1, but onActivityResult ignores the code and treats any OK result carrying
     * "data" as a photo.
     */
    private void pickPhoto() {
        PickPhotoActivity.startForResult(
                this,
                new PickPhotoActivity.Options.Builder()
                        .setScene("receipt")
                        .setPickMode(0)
                        .setCompress(true)
                        .setUpload(true)
                        .build(),
                1
        );
    }

    private void updateSubmitState() {
        // The type counts as chosen once the view shows text, for example after the picker sets a
        // description.
        String reason = binding.tvExceptionType.getText().toString();
        String remark = binding.etSubmitMark.getText().toString();
        List<String> photos = binding.photoView.getPicUrlList();
        // Example: a chosen type, the remark "late" and no photos give disable true.
        boolean disable = TextUtils.isEmpty(reason)
                || TextUtils.isEmpty(remark)
                || photos == null || photos.isEmpty();
        binding.btnSubmit.setEnabled(!disable);
    }

    private void setInputEnabled(boolean enabled) {
        binding.tvExceptionType.setEnabled(enabled);
        // Both photo-grid flags follow the same switch as the text inputs.
        binding.photoView.configure(enabled, enabled);
        binding.etSubmitMark.setEnabled(enabled);
    }

    private void showLoadingDialog(int msgRes) {
        // The dialog is created once and reused; its cancel listener drops any pending dismiss.
        if (loadingDialog == null) {
            loadingDialog = new TextDialog(this);
            loadingDialog.setOnCancelListener(di -> onLoadingCancelled(di));
        }

        // The message is replaced even when the dialog is already showing.
        loadingDialog.setMessageRes(msgRes);
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    public static void start(Activity host, String waybillId, String pointId, int requestCode) {
        Intent intent = new Intent(host, ReportExceptionActivity.class);
        intent.putExtra("waybill_id", waybillId);
        intent.putExtra("ext_point_id", pointId);
        host.startActivityForResult(intent, requestCode);
    }

    private void submitReport() {
        AMapLocation location = LocationService.getLastLocation();
        // The location is read again here; if it is null, a toast is shown and nothing is sent.
        if (location == null) {
            ToastUtils.showShortRes(R.string.report_exception_location_failed);
            return;
        }

        // The tag holds the code stored by the picker callback.
        int type = (int) binding.tvExceptionType.getTag();
        String submitMark = binding.etSubmitMark.getText().toString();
        List<String> photos = binding.photoView.getPicUrlList();

        ExceptionReportReq req = new ExceptionReportReq();
        req.setWaybillId(waybillId);
        req.setPointId(pointId);
        req.setExceptionType(type);
        req.setSubmitMark(submitMark);
        req.setPhotos(photos);
        req.setProvince(location.getProvince());
        req.setCity(location.getCity());
        req.setAddress(location.getAddress());
        // Coordinates are sent as decimal strings; for example, 116.4 becomes "116.4".
        req.setLongitude(String.valueOf(location.getLongitude()));
        req.setLatitude(String.valueOf(location.getLatitude()));

        ApiClient.create(ExceptionApi.class)
                .reportException(req)
                .compose(RxLifecycle.applySchedulers())
                .as(bindLifecycle())
                .subscribe(new ApiObserver<BaseBean>(ReportExceptionActivity.this) {
                    @Override
                    protected void onSuccess(ApiResponse<BaseBean> response) {
                        ToastUtils.showShortRes(R.string.submit_success);
                        // The caller learns about the report through RESULT_OK.
                        setResult(RESULT_OK);
                        finish();
                    }
                });
    }

    private void startLocating() {
        showLoadingDialog(R.string.dialog_downloading);
        // Removing an earlier post first means repeated taps restart the 500 ms window instead of
        // stacking dismisses.
        cancelDismissTask();
        binding.getRoot().postDelayed(dismissTask, 500);
    }

    private void onClick(View view) {
        if (!ClickThrottle.isClickAllowed()) {
            return;
        }

        if (view == binding.tvExceptionType) {
            showTypePicker();
        } else if (view == binding.btnSubmit) {
            checkLocationAndReport();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled or empty picker results add nothing.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (data == null) {
            return;
        }

        String photo = data.getStringExtra("data");
        if (TextUtils.isEmpty(photo)) {
            return;
        }

        binding.photoView.addPic(photo);
        updateSubmitState();
    }

    @Override
    public void onBackPressed() {
        // Back first closes a showing loading dialog and cancels its pending dismiss; only a
        // second press leaves the screen.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            cancelDismissTask();
            dismissLoadingDialog();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ReportExceptionBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        waybillId = getIntent().getStringExtra("waybill_id");
        pointId = getIntent().getStringExtra("ext_point_id");
        // Missing ids leave the form without any listeners or title.
        if (TextUtils.isEmpty(waybillId) || TextUtils.isEmpty(pointId)) {
            return;
        }

        setTitle(R.string.title_report_exception);

        binding.etSubmitMark.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                updateSubmitState();
            }
        });

        binding.tvExceptionType.setOnClickListener(this::onClick);
        binding.btnSubmit.setOnClickListener(this::onClick);
        // The photo grid holds at most 10 photos, and its add button starts the picker.
        binding.photoView.setMaxCount(10);
        binding.photoView.getAdapter().setOnAddClickListener(this::pickPhoto);
        // Makes submit visible; its enabled state changes only through updateSubmitState.
        binding.btnSubmit.setVisibility(View.VISIBLE);
        // Enables type selection, photo editing and the remark field together.
        setInputEnabled(true);
    }

    /**
     * A cancelled dialog needs no delayed dismiss, so the pending one is removed.
     */
    private void onLoadingCancelled(DialogInterface di) {
        cancelDismissTask();
    }

    private void cancelDismissTask() {
        binding.getRoot().removeCallbacks(dismissTask);
    }
}
