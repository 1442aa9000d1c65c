/*
 * Captures up to two photos for one point of a waybill and uploads them in a single request. start
 * passes a waybill id, a point id, a photo setting and a plate-recognition flag. onCreate finishes
 * immediately if either id is empty or the setting is missing. The setting's image type list
 * decides which of the two slots are shown, and that visibility later decides which photos are
 * required before submit is enabled. Each slot opens the camera-only picker with request code 1 or
 * 2. On submit the filled paths are sent as typed images, and success returns the original extras
 * with RESULT_OK.
 */
package com.sytavio.driver.components.workbench;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.sytavio.android.net.ResponseException;
import com.sytavio.driver.R;
import com.sytavio.driver.common.bean.BaseBean;
import com.sytavio.driver.common.utils.ImageLoader;
import com.sytavio.driver.components.common.ui.PickPhotoActivity;
import com.sytavio.driver.components.workbench.bean.Image;
import com.sytavio.driver.components.workbench.bean.Work;
import com.sytavio.driver.components.workbench.dynamic.bean.UploadReceiptImages;

import app.binding.GuidelineItemBinding;

import app.api2.WaybillApi;

import app.util.ClickThrottle;
import app.util.RxLifecycle;

import observer.ApiObserver;

import response.ApiResponse;

import network.ApiClient;

import java.util.ArrayList;
import java.util.List;

import base.BaseActivity2;

/**
 * 某一站点的照片上传
 */
public class PointPhotoActivity extends BaseActivity2 {

    private String waybillId;
    private String pointId;
    private Work.PointPhotoSetting setting;
    private String firstImagePath = null;
    private String secondImagePath = null;
    /**
     * When true, this relabels both slots, makes the picker require recognition, and shows upload
     * errors inline instead of using the default handling.
     */
    private boolean plateRecognition = false;
    private GuidelineItemBinding binding = null;

    public static void start(Fragment fragment, String waybillId, String pointId,
                             Work.PointPhotoSetting setting, boolean plateRecognition, int requestCode) {
        Intent intent = new Intent(fragment.requireContext(), PointPhotoActivity.class);
        intent.putExtra("waybill_id", waybillId);
        intent.putExtra("point_id", pointId);
        intent.putExtra("ext_setting", setting);
        intent.putExtra("plate_recognition", plateRecognition);
        fragment.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = GuidelineItemBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        Intent intent = getIntent();
        waybillId = intent.getStringExtra("waybill_id");
        pointId = intent.getStringExtra("point_id");
        setting = (Work.PointPhotoSetting) intent.getSerializableExtra("ext_setting");
        plateRecognition = intent.getBooleanExtra("plate_recognition", false);
        // The ids and the setting are required. The plate flag defaults to false when it is
        // absent.
        if (TextUtils.isEmpty(waybillId) || TextUtils.isEmpty(pointId) || setting == null) {
            finish();
            return;
        }

        binding.headerInclude.includedBar.setText(R.string.upload_photo);
        binding.headerInclude.captionText.setVisibility(View.GONE);
        binding.headerInclude.headerLayout.setOnClickListener(this::onCancelClick);
        binding.avatarImage.setOnClickListener(this::onFirstPhotoClick);
        binding.statusImage.setOnClickListener(this::onSecondPhotoClick);
        binding.titleText.setOnClickListener(this::onSubmitClick);
        List<Integer> imageTypes = setting.getImageTypes();
        // Type code 61 maps to the first slot and 62 to the second; a null list hides both slots.
        boolean needFirst = imageTypes != null && imageTypes.contains(61);
        boolean needSecond = imageTypes != null && imageTypes.contains(62);
        binding.contentLayout.setVisibility(needFirst ? View.VISIBLE : View.GONE);
        binding.actionLayout.setVisibility(needSecond ? View.VISIBLE : View.GONE);
        // Only text and icons change here; which slots are visible still comes from the setting.
        if (plateRecognition) {
            binding.nameText.setText(R.string.trunk_photo);
            binding.actionText.setText(R.string.box_door_both_sides_photo);
            binding.iconImage.setImageResource(R.drawable.trunk_icon);
            binding.actionImage.setImageResource(R.drawable.container_side_icon);
        }
    }

    private void onCancelClick(View v) {
        finish();
    }

    private void onFirstPhotoClick(View v) {
        launchPicker(1);
    }

    private void onSecondPhotoClick(View v) {
        launchPicker(2);
    }

    private void onSubmitClick(View v) {
        submitImages();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK) return;
        if (data == null) return;
        String result = data.getStringExtra("data");
        // A cancelled or empty pick leaves the slot's previous path and preview in place.
        if (TextUtils.isEmpty(result)) return;
        switch (requestCode) {
            case 1:
                firstImagePath = result;
                ImageLoader.loadUrl(this, result, binding.avatarImage);
                break;
            case 2:
                secondImagePath = result;
                ImageLoader.loadUrl(this, result, binding.statusImage);
                break;
        }
        updateSubmitEnabled();
    }

    /**
     * Builds fresh options on each tap, so the recognition flags follow plateRecognition. The
     * request code routes the result back to slot 1 or 2.
     */
    private void launchPicker(int requestCode) {
        PickPhotoActivity.Options.Builder builder = new PickPhotoActivity.Options.Builder()
                .setCategory("receipt")
                .setMaxCount(1)
                .setCameraOnly(true)
                .setUploadEnabled(true);
        if (plateRecognition) {
            builder.setPlateRecognition(true);
            builder.setRecognizeRequired(true);
        }
        PickPhotoActivity.startForResult(this, builder.build(), requestCode);
    }

    private void updateSubmitEnabled() {
        // Slot visibility set in onCreate stands in for "required", so a hidden slot never blocks
        // submit. For example, with only type 61 configured, submit enables once firstImagePath is
        // set.
        boolean needFirst = binding.contentLayout.getVisibility() != View.GONE;
        boolean needSecond = binding.actionLayout.getVisibility() != View.GONE;
        boolean iEmpty = needFirst && TextUtils.isEmpty(firstImagePath);
        boolean iEmpty2 = needSecond && TextUtils.isEmpty(secondImagePath);
        binding.titleText.setEnabled(!iEmpty && !iEmpty2);
    }

    private void submitImages() {
        // Throttled so that rapid taps do not send duplicate uploads.
        if (!ClickThrottle.isClickAllowed()) return;
        List<Image> list = new ArrayList<>();
        // Only filled slots are sent, each tagged with the same type code that decided its
        // visibility, so a batch may hold one or two images.
        if (!TextUtils.isEmpty(firstImagePath)) {
            list.add(new Image(firstImagePath, 61));
        }
        if (!TextUtils.isEmpty(secondImagePath)) {
            list.add(new Image(secondImagePath, 62));
        }

        UploadReceiptImages batch = new UploadReceiptImages();
        batch.setWaybillId(waybillId);
        batch.setPointId(pointId);
        batch.setPointImages(list);
        batch.setPointOperationType(setting.getPointOperationType());
        uploadImages(batch);
    }

    private void uploadImages(UploadReceiptImages batch) {
        ApiClient.create(WaybillApi.class).uploadReceiptImages(batch)
                .compose(RxLifecycle.applySchedulers())
                .as(RxLifecycle.bindLifecycle(this))
                .subscribe(new ApiObserver<BaseBean>(this) {
                    @Override
                    protected void onFailure(ResponseException e) {
                        // With plate recognition, the server message is shown below the slots so
                        // the user can retake a photo. Otherwise the observer's default failure
                        // handling runs.
                        if (plateRecognition) {
                            binding.subtitleText.setText(e.getMsg());
                            binding.subtitleText.setVisibility(View.VISIBLE);
                        } else {
                            super.onFailure(e);
                        }
                    }

                    @Override
                    protected void onSuccess(ApiResponse<BaseBean> result) {
                        Intent intent = new Intent();
                        // Copies every launch extra into the result, so the caller gets back
                        // waybill_id, point_id, ext_setting and plate_recognition.
                        intent.putExtras(getIntent());
                        setResult(Activity.RESULT_OK, intent);
                        finish();
                    }
                });
    }
}
