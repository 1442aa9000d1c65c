/*
 * Reuses the inherited photo-picking flow and adds a receipt title, a fixed guide image and a
 * confirm control that starts the camera. launch passes single-photo upload options under the
 * "options" key. The parent supplies the picking and result handling, and this class only
 * contributes its own layout through createViewBinding.
 */
package com.sytavio.driver.components.workbench;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.sytavio.driver.R;
import com.sytavio.driver.common.utils.ImageLoader;
import com.sytavio.driver.components.common.ui.PickPhotoActivity;

import app.binding.HeaderItemBinding;

import androidx.viewbinding.ViewBinding;

/**
 * 带示例的拍照
 */
public class PhotoSampleActivity extends PickPhotoActivity {

    private HeaderItemBinding binding;

    public static void launch(Fragment fragment, int requestCode) {
        PickPhotoActivity.Options options =
                new PickPhotoActivity.Options.Builder()
                        .setCategory("receipt")
                        .setMaxCount(1)
                        .setUploadEnabled(true)
                        .build();
        Intent intent = new Intent(fragment.requireContext(), PhotoSampleActivity.class);
        intent.putExtra("options", options);
        fragment.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // binding is assigned in createViewBinding, so that must have run by the time
        // super.onCreate returns, or the lines below would dereference null.
        super.onCreate(savedInstanceState);
        binding.layoutHeadActionBar.includedBar.setText(R.string.photography_receipt);
        binding.layoutHeadActionBar.captionText.setVisibility(View.GONE);
        binding.vTitle.setOnClickListener(this::onConfirmClick);
        binding.layoutHeadActionBar.headerLayout.setOnClickListener(this::onCancelClick);
        ImageLoader.loadResource(this, R.drawable.photo_guide_contract, binding.headerLogoIv);
    }

    private void onConfirmClick(View v) {
        // Delegates to the parent's takePhoto, so capture and result delivery follow the parent's
        // behaviour.
        takePhoto();
    }

    private void onCancelClick(View v) {
        finish();
    }

    @Override
    protected ViewBinding createViewBinding() {
        binding = HeaderItemBinding.inflate(getLayoutInflater());
        return binding;
    }
}
