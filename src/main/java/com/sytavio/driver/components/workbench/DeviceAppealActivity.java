/*
 * Shows a device-change appeal for one waybill point and lets the user submit a new one with a
 * remark and photos. onCreate reads the ids from the intent, then loads either the appeal named by
 * the id extra or the latest appeal. showAppealInfo switches the form between editable, when there
 * is no current appeal, and read-only, when it shows the existing appeal's status, memo, remark
 * and images. Photos come back from PickPhotoActivity through onActivityResult under request code
 * 1. A successful submission stores the returned appeal id and opens a contact dialog whose button
 * reloads that appeal.
 */
package com.sytavio.driver.components.workbench;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.sytavio.driver.components.common.ui.PickPhotoActivity;
import com.sytavio.driver.components.workbench.bean.CreateDeviceChangedParams;
import com.sytavio.driver.components.workbench.bean.DeviceChangedInfo;

import response.ApiResponse;

import app.api2.WaybillApi;
import app.binding.ReceiptFormBinding;
import app.util.ClickThrottle;
import app.util.DialogUtils;
import app.util.ResourceUtils;
import app.util.RxLifecycle;
import app.util.TextFormatter;
import app.util.ToastUtils;

import observer.ApiObserver;

import java.util.List;

import base.BaseActivity2;

import network.ApiClient;
import com.sytavio.driver.R;

public class DeviceAppealActivity extends BaseActivity2 {

    private ReceiptFormBinding binding = null;

    private String waybillId;
    private String pointId;
    /**
     * Empty means no specific appeal was requested, so the latest one is loaded. It is set after a
     * successful submission so the dialog's button reloads the new appeal.
     */
    private String appealId;

    /**
     * Both are needed for the contact hint; if either is empty the hint is hidden.
     */
    private String pointName;
    private String pointMobile;

    private void loadAppealDetail() {
        WaybillApi api = ApiClient.create(WaybillApi.class);
        api.getDeviceChangedInfo(waybillId, pointId, appealId)
                .compose(RxLifecycle.applySchedulers())
                .as(RxLifecycle.bindLifecycle(this))
                .subscribe(new ApiObserver<DeviceChangedInfo>(this) {
                    @Override
                    protected void onSuccess(ApiResponse<DeviceChangedInfo> response) {
                        showAppealInfo(response.getData());
                    }
                });
    }

    private void loadLatestAppeal() {
        WaybillApi api = ApiClient.create(WaybillApi.class);
        api.getLastDeviceChangedInfo(waybillId, pointId)
                .compose(RxLifecycle.applySchedulers())
                .as(RxLifecycle.bindLifecycle(this))
                .subscribe(new ApiObserver<DeviceChangedInfo>(this) {
                    @Override
                    protected void onSuccess(ApiResponse<DeviceChangedInfo> response) {
                        showAppealInfo(response.getData());
                    }
                });
    }

    private void pickPhoto() {
        // Request code 1 must match the case in onActivityResult. Each pick returns one photo,
        // compressed and uploaded by the picker, so picView's limit of 3 is reached over several
        // picks.
        PickPhotoActivity.Options options = new PickPhotoActivity.Options.Builder()
                .setBusinessType("receipt")
                .setMaxCount(1)
                .setCompress(true)
                .setUpload(true)
                .build();
        PickPhotoActivity.start(this, options, 1);
    }

    private void showAppealInfo(DeviceChangedInfo info) {
        if (info == null) {
            return;
        }
        DeviceChangedInfo.AppealRecord appeal = info.getCurrentAppealInfo();
        // No current appeal means a new one can be filed, so the label, text field, image editing
        // and submit button are all enabled.
        if (appeal == null) {
            binding.labelText.setText(R.string.device_appeal_label);
            binding.inputEdit.setEnabled(true);
            binding.picView.setEditable(true, true);
            binding.submitButton.setVisibility(View.VISIBLE);
        } else {
            showStatus(appeal.getStatusDisplay());
            // A null or empty memo is shown as an empty string inside the format.
            String memo = TextUtils.isEmpty(appeal.getMemo()) ? "" : appeal.getMemo();
            binding.labelText.setText(getString(R.string.device_appeal_memo_format, memo));
            binding.inputEdit.setText(appeal.getRemark());
            binding.inputEdit.setEnabled(false);
            binding.picView.setEditable(false, false);
            // Old images are cleared before the appeal's own are shown, so loading again does not
            // duplicate them.
            binding.picView.clearImages();
            List<String> images = appeal.getImages();
            if (images != null && !images.isEmpty()) {
                binding.picView.showImages(appeal.getImages());
            }
            binding.submitButton.setVisibility(View.GONE);
        }

        // Status and judge explanation come from the last appeal record, independently of the
        // current one; without a last record both show the placeholder text.
        DeviceChangedInfo.AppealRecord latest = info.getLastAppealInfo();

        String status = latest == null ? getString(R.string.none_placeholder) : latest.getStatusDisplay();
        String error = latest == null ? getString(R.string.none_placeholder) : latest.getJudgeExplain();

        binding.countText.setText(getString(R.string.device_appeal_status_format, status));
        binding.errorText.setText(getString(R.string.device_appeal_error_format, error));

        if (TextUtils.isEmpty(this.pointName) || TextUtils.isEmpty(this.pointMobile)) {
            binding.hintText.setVisibility(View.GONE);
        } else {
            String text = ResourceUtils.getFormattedString(R.string.device_appeal_contact_hint, this.pointName, this.pointMobile);
            // Only the mobile number inside the hint becomes clickable.
            TextFormatter.setClickableText(binding.hintText, text, this.pointMobile);
            binding.hintText.setVisibility(View.VISIBLE);
        }
    }

    public static void start(Context context, String waybillId, String pointId, String appealId,
                             String pointName, String pointMobile) {
        Intent intent = new Intent(context, DeviceAppealActivity.class);
        intent.putExtra("waybill_id", waybillId);
        // These extra keys must match the ones read in onCreate.
        intent.putExtra("ext_point_id", pointId);
        intent.putExtra("id", appealId);
        intent.putExtra("ext_po_name", pointName);
        intent.putExtra("ext_po_mobile", pointMobile);
        context.startActivity(intent);
    }

    private void submitAppeal(View view) {
        if (!ClickThrottle.isClickAllowed()) {
            return;
        }
        // The remark is trimmed, so input made only of whitespace counts as empty.
        String content = binding.inputEdit.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            ToastUtils.showShortRes(R.string.appeal_content_required);
            return;
        }
        // At least one uploaded picture is required before submitting.
        List<String> pics = binding.picView.getPicUrlList();
        if (pics.isEmpty()) {
            ToastUtils.showShortRes(R.string.pic_required);
            return;
        }

        CreateDeviceChangedParams params = new CreateDeviceChangedParams();
        params.setWaybillId(this.waybillId);
        params.setPointId(this.pointId);
        params.setRemark(content);
        params.setImages(pics);
        // Every submission sends reason type 20.
        params.setReasonType(20);

        WaybillApi api = ApiClient.create(WaybillApi.class);
        api.createDeviceChanged(params)
                .compose(RxLifecycle.applySchedulers())
                .as(RxLifecycle.bindLifecycle(this))
                .subscribe(new ApiObserver<DeviceChangedInfo>(this) {
                    @Override
                    protected void onSuccess(ApiResponse<DeviceChangedInfo> response) {
                        // Keeping the new id makes the dialog's button reload this appeal rather
                        // than the latest one.
                        DeviceAppealActivity.this.appealId = response.getData().getAppealId();
                        showContactDialog();
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled results and results without data are ignored.
        if (resultCode != RESULT_OK) {
            return;
        }

        if (data == null) {
            return;
        }

        switch (requestCode) {
            case 1:
                // The picker returns a string under the "data" key; empty values are skipped.
                String avatarPath = data.getStringExtra("data");
                if (!TextUtils.isEmpty(avatarPath)) {
                    this.binding.picView.addImage(avatarPath);
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.binding = ReceiptFormBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        Intent intent = getIntent();
        waybillId = intent.getStringExtra("waybill_id");
        pointId = intent.getStringExtra("ext_point_id");
        appealId = intent.getStringExtra("id");
        pointName = intent.getStringExtra("ext_po_name");
        pointMobile = intent.getStringExtra("ext_po_mobile");

        // waybill_id and ext_point_id are required; without them the screen closes before any
        // request is made, even though the layout is already inflated.
        if (TextUtils.isEmpty(waybillId) || TextUtils.isEmpty(pointId)) {
            ToastUtils.showShortRes(R.string.waybill_info_incomplete);
            finish();
            return;
        }
        setTitle(R.string.device_appeal_title);

        binding.submitButton.setOnClickListener(this::submitAppeal);

        binding.picView.setMaxCount(3);
        // Picture editing starts disabled; showAppealInfo enables it only when there is no current
        // appeal.
        binding.picView.setEditable(false, false);
        binding.picView.getAdapter().setOnAddListener(this::pickPhoto);

        // An empty id loads the latest appeal for the waybill point; otherwise that specific
        // appeal is loaded.
        if (TextUtils.isEmpty(this.appealId)) {
            loadLatestAppeal();
        } else {
            loadAppealDetail();
        }
    }

    private void onRetryClick(DialogInterface dialog, int which) {
        // Reloads by appealId, which submitAppeal has just set from the response.
        loadAppealDetail();
    }

    private void showContactDialog() {
        DialogUtils.showDetailDialog(this, pointName, pointMobile, null,
                (di, which) -> onRetryClick(di, which));
    }
}
