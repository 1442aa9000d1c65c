/*
 * Collects two camera photos for a receipt next to two fixed guide images, then returns both paths
 * to the caller. launch packs camera-only, single-photo upload options into the intent, and
 * onCreate reads them back and finishes at once if they are missing. Tapping either photo slot
 * starts the picker with request code 1 or 2. onActivityResult stores the returned path, shows it
 * in the matching view and re-checks the confirm button. Confirm joins both paths into one
 * comma-separated "data" extra and finishes with RESULT_OK.
 */
package com.sytavio.driver.components.workbench;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.sytavio.driver.R;
import com.sytavio.driver.common.utils.ImageLoader;
import com.sytavio.driver.components.common.ui.PickPhotoActivity;

import app.binding.SummaryPanelBinding;

import base.BaseActivity2;

/**
 * 带示例的拍照
 */
public class PhotoSample2Activity extends BaseActivity2 {

    /**
     * Set by onActivityResult for request codes 1 and 2; both must be non-empty before confirm is
     * enabled.
     */
    private String firstImagePath = null;
    private String secondImagePath = null;
    private PickPhotoActivity.Options options;
    private SummaryPanelBinding binding = null;

    private void finishWithResult() {
        Intent intent = new Intent();
        // The caller receives one string, for example "a.jpg,b.jpg", and must split on the comma
        // to get the two paths.
        String data = firstImagePath + "," + secondImagePath;
        intent.putExtra("data", data);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    public static void launch(Fragment fragment, int requestCode) {
        PickPhotoActivity.Options options =
                new PickPhotoActivity.Options.Builder()
                        .setCategory("receipt")
                        .setMaxCount(1)
                        .setCameraOnly(true)
                        .setUploadEnabled(true)
                        .build();
        Intent intent = new Intent(fragment.requireContext(), PhotoSample2Activity.class);
        intent.putExtra("options", options);
        fragment.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks, missing intents and empty results leave the stored path and its preview
        // unchanged.
        if (resultCode != Activity.RESULT_OK) return;
        if (data == null) return;
        String result = data.getStringExtra("data");
        if (TextUtils.isEmpty(result)) return;
        // Request codes are the ones passed to pickPhoto: 1 for the first slot and 2 for the
        // second. Any other code only re-checks the button.
        switch (requestCode) {
            case 1:
                firstImagePath = result;
                ImageLoader.loadUrl(this, result, binding.imageOne);
                break;
            case 2:
                secondImagePath = result;
                ImageLoader.loadUrl(this, result, binding.imageThree);
                break;
        }
        updateConfirmButton();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = SummaryPanelBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // The same options object is reused for both photo slots, so both picks share category and
        // limits.
        options = (PickPhotoActivity.Options) getIntent().getSerializableExtra("options");
        if (options == null) {
            finish();
            return;
        }
        binding.includedBinding.includedBar.setText(R.string.photography_receipt);
        binding.includedBinding.captionText.setVisibility(View.GONE);
        binding.includedBinding.headerLayout.setOnClickListener(this::onCancelClick);
        ImageLoader.loadResource(this, R.drawable.photo_guide_sign, binding.imageTwo);
        ImageLoader.loadResource(this, R.drawable.photo_guide_cdrz, binding.imageFour);
        binding.imageOne.setOnClickListener(this::onFirstPhotoClick);
        binding.imageThree.setOnClickListener(this::onSecondPhotoClick);
        binding.textOne.setOnClickListener(this::onConfirmClick);
    }

    private void onCancelClick(View v) {
        finish();
    }

    private void onFirstPhotoClick(View v) {
        pickPhoto(1);
    }

    private void onSecondPhotoClick(View v) {
        pickPhoto(2);
    }

    private void onConfirmClick(View v) {
        finishWithResult();
    }

    private void pickPhoto(int requestCode) {
        PickPhotoActivity.startForResult(this, options, requestCode);
    }

    /**
     * Enables confirm only when both paths are non-empty. For example, after only slot 1 is filled
     * it stays disabled.
     */
    private void updateConfirmButton() {
        binding.textOne.setEnabled(!TextUtils.isEmpty(firstImagePath) && !TextUtils.isEmpty(secondImagePath));
    }
}
