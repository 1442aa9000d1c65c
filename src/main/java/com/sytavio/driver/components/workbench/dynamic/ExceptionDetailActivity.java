/*
 * Shows one exception read-only. start puts the FeederException under the extra key "data".
 * onCreate inflates the layout, reads the exception back, sets the title, turns both photo-grid
 * flags off, and copies the text fields and photos into the views.
 */
package com.sytavio.driver.components.workbench.dynamic;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.sytavio.driver.R;
import com.sytavio.driver.components.workbench.dynamic.bean.FeederException;

import databinding.ReceiptPicBinding;

import base.BaseActivity;

public class ExceptionDetailActivity extends BaseActivity {

    private ReceiptPicBinding binding = null;

    private void fillViews(FeederException data) {
        binding.tvExceptionType.setText(data.getExceptionTypeDisplay());
        binding.tvStatus.setText(data.getStatusDisplay());
        binding.tvAuditMark.setText(data.getAuditMark());
        binding.tvSealLogo.setText(data.getSealLogo());
        if (data.getPhotos() != null) {
            binding.photoView.addPics(data.getPhotos());
        }
        binding.tvSubmitMark.setText(data.getSubmitMark());
    }

    public static void start(Context ctx, FeederException data) {
        Intent intent = new Intent(ctx, ExceptionDetailActivity.class);
        intent.putExtra("data", data);
        ctx.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ReceiptPicBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        FeederException data = (FeederException) getIntent().getSerializableExtra("data");
        // Without the extra, the layout stays blank and untitled instead of closing.
        if (data == null) {
            return;
        }

        setTitle(R.string.title_exception_detail);

        // Both flags are false here, where the proof screen passes true for its editable grid.
        binding.photoView.configure(false, false);
        fillViews(data);
    }
}
