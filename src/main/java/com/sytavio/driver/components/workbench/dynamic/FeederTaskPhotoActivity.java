/*
 * Collects handover photos for one waybill point, uploads them and returns RESULT_OK to the
 * calling fragment. Two required photos come from the picker under request codes 2 and 3, and
 * extra photos (up to 8) under code 4. In proof mode a serial number is also needed, typed or
 * scanned under code 1. updateSubmitState enables the textTitle view, which acts as the submit
 * control, once both required photos exist and, in proof mode, the serial is filled. submitPhotos
 * then tags each image with a type code and posts the set.
 */
package com.sytavio.driver.components.workbench.dynamic;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.sytavio.driver.R;
import com.sytavio.driver.common.bean.BaseBean;
import com.sytavio.driver.common.utils.ImageLoader;
import com.sytavio.driver.components.common.ui.PickPhotoActivity;
import com.sytavio.driver.components.common.ui.ScanCodeActivity;
import com.sytavio.driver.components.workbench.bean.Image;
import com.sytavio.driver.components.workbench.dynamic.bean.UploadReceiptImages;

import response.ApiResponse;

import observer.ApiObserver;

import app.binding.ReceiptPicFormBinding;

import java.util.ArrayList;
import java.util.List;

import app.util.ClickThrottle;
import app.util.RxLifecycle;

import base.BaseActivity;

import network.ApiClient;

import app.api2.WaybillApi;

public class FeederTaskPhotoActivity extends BaseActivity {

    private String waybillId;
    private String pointId;
    /**
     * Only used to choose the second sample image; it is 50 when the caller did not send one.
     */
    private int businessType;
    /**
     * Stays null until the picker returns a photo for the first slot; together with the second
     * path it gates submit.
     */
    private String firstPhotoPath = null;
    private String secondPhotoPath = null;
    private boolean isProof = false;
    private boolean isLast = false;

    private ReceiptPicFormBinding binding = null;

    /**
     * The order is fixed: the first photo with code 61, the second with 62, then each extra with
     * 10; for example, two extras give a list of four images.
     */
    private void submitPhotos() {
        List<Image> imageList = new ArrayList<>();

        imageList.add(new Image(firstPhotoPath, 61));
        imageList.add(new Image(secondPhotoPath, 62));

        List<String> photos = binding.receiptPicView.getPicUrlList();
        if (photos != null) {
            for (String path : photos) {
                imageList.add(new Image(path, 10));
            }
        }

        UploadReceiptImages images = new UploadReceiptImages();
        images.setWaybillId(waybillId);
        images.setPointId(pointId);
        // Outside proof mode the serial is left unset even if the field holds text.
        if (isProof) {
            images.setSerial(binding.editRemark.getText().toString());
        }
        images.setPointImages(imageList);

        uploadImages(images);
    }

    private void pickPhoto(int requestCode) {
        PickPhotoActivity.startForResult(
                this,
                new PickPhotoActivity.Options.Builder()
                        .setScene("receipt")
                        .setPickMode(1)
                        .setCompress(true)
                        .setUpload(true)
                        .build(),
                requestCode
        );
    }

    /**
     * The fragment must be attached, since requireContext throws otherwise; the result goes to the
     * fragment's own onActivityResult.
     */
    public static void start(
            Fragment host,
            final String waybillId,
            final String pointId,
            final int businessType,
            final boolean isProve,
            final boolean isLastPoint,
            int requestCode
    ) {
        Intent intent = new Intent(host.requireContext(), FeederTaskPhotoActivity.class);
        intent.putExtra("waybill_id", waybillId);
        intent.putExtra("point_id", pointId);
        intent.putExtra("business_type", businessType);
        intent.putExtra("proof", isProve);
        intent.putExtra("last", isLastPoint);
        host.startActivityForResult(intent, requestCode);
    }

    private void updateSubmitState() {
        String serialId = binding.editRemark.getText().toString();
        // Example: with isProof false, serialOk is true whatever the field holds; with isProof
        // true and an empty field, it is false.
        boolean serialOk = !(isProof && TextUtils.isEmpty(serialId));
        // Extra grid photos don't count here; only the two required slots do.
        boolean photosOk = !TextUtils.isEmpty(firstPhotoPath) && !TextUtils.isEmpty(secondPhotoPath);
        // Not called during onCreate, so the control keeps the layout's enabled state until the
        // first photo, scan or edit.
        binding.textTitle.setEnabled(serialOk && photosOk);
    }

    private void uploadImages(UploadReceiptImages req) {
        ApiClient.create(WaybillApi.class)
                .uploadReceiptImages(req)
                .compose(RxLifecycle.applySchedulers())
                .as(RxLifecycle.bindLifecycle(FeederTaskPhotoActivity.this))
                .subscribe(new ApiObserver<BaseBean>(FeederTaskPhotoActivity.this) {
                    @Override
                    protected void onSuccess(ApiResponse<BaseBean> response) {
                        // RESULT_OK is set only after the server accepts the upload.
                        setResult(RESULT_OK);
                        finish();
                    }
                });
    }

    private void openPhotoPicker() {
        pickPhoto(4);
    }

    private void onClick(View view) {
        if (!ClickThrottle.isClickAllowed()) {
            return;
        }

        if (view == binding.imageFirst) {
            // The scanner result comes back under request code 1 and fills the serial field.
            ScanCodeActivity.startForResult(this, 1);
        } else if (view == binding.imageAddOne) {
            pickPhoto(2);
        } else if (view == binding.imageAddTwo) {
            pickPhoto(3);
        } else if (view == binding.textTitle) {
            submitPhotos();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled or empty results change nothing.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (data == null) {
            return;
        }

        String photoPath;
        switch (requestCode) {
            case 1:
                String serialNo = data.getStringExtra("data");
                // Returns straight away, because setText already fires the field's watcher, which
                // re-runs updateSubmitState.
                binding.editRemark.setText(serialNo);
                return;
            case 2:
                photoPath = data.getStringExtra("data");
                // An empty path keeps the slot's previous photo.
                if (TextUtils.isEmpty(photoPath)) {
                    return;
                }
                firstPhotoPath = photoPath;
                // Previews the photo in the slot that was tapped.
                ImageLoader.loadUrl(this, firstPhotoPath, binding.imageAddOne);
                break;
            case 3:
                photoPath = data.getStringExtra("data");
                if (TextUtils.isEmpty(photoPath)) {
                    return;
                }
                secondPhotoPath = photoPath;
                ImageLoader.loadUrl(this, secondPhotoPath, binding.imageAddTwo);
                break;
            case 4:
                photoPath = data.getStringExtra("data");
                if (TextUtils.isEmpty(photoPath)) {
                    return;
                }
                // The grid keeps its own photos, and submitPhotos reads them back from it.
                binding.receiptPicView.addPic(photoPath);
                break;
            default:
                break;
        }
        // Reached for codes 2 to 4 and for unknown codes.
        updateSubmitState();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ReceiptPicFormBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        waybillId = getIntent().getStringExtra("waybill_id");
        pointId = getIntent().getStringExtra("point_id");
        businessType = getIntent().getIntExtra("business_type", 50);
        isProof = getIntent().getBooleanExtra("proof", false);
        isLast = getIntent().getBooleanExtra("last", false);
        // Without both ids the screen closes at once without calling setResult, so the caller gets
        // the default canceled result.
        if (TextUtils.isEmpty(waybillId) || TextUtils.isEmpty(pointId)) {
            finish();
            return;
        }

        // The footer and action layouts are shown only in proof mode; otherwise they keep the
        // layout's visibility.
        if (isProof) {
            binding.picItem.tvTitle.setText(R.string.handover_proof);
            binding.layoutFooter.setVisibility(View.VISIBLE);
            binding.layoutActions.setVisibility(View.VISIBLE);
        } else {
            binding.picItem.tvTitle.setText(R.string.handover_pick);
        }

        ImageLoader.loadResource(this, R.drawable.bg_pick_sample, binding.imageSecond);
        // The second sample depends on the business type and, for type 50, on whether this is the last point
        if (businessType == 50) {
            ImageLoader.loadResource(this, isLast ? R.drawable.bg_put_sample : R.drawable.bg_transfer_sample, binding.imageAddThree);
        } else {
            ImageLoader.loadResource(this, R.drawable.bg_start_sample, binding.imageAddThree);
        }

        // Allows at most 8 extra photos; the grid's add button opens the picker with code 4.
        binding.receiptPicView.setMaxCount(8);
        binding.receiptPicView.configure(true, true);
        binding.receiptPicView.getAdapter().setOnAddClickListener(this::openPhotoPicker);

        binding.imageFirst.setOnClickListener(this::onClick);
        binding.imageAddOne.setOnClickListener(this::onClick);
        binding.imageAddTwo.setOnClickListener(this::onClick);
        // textTitle is wired as the submit control, not just a label.
        binding.textTitle.setOnClickListener(this::onClick);

        // Covers typed edits to the serial; scans reach the same watcher through setText.
        binding.editRemark.addTextChangedListener(new TextWatcher() {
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
    }
}
