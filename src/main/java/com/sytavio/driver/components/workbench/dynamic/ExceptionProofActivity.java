/*
 * Lets the driver submit proof for an existing exception. onCreate reads the FeederException from
 * the "data" extra, caps the photo grid at 5, wires the add button to the picker and both text
 * fields to one watcher, then prefills the form. Every edit and every photo returned by the picker
 * re-runs updateSubmitState, which enables submit only when a seal logo, a remark and at least one
 * photo are present. Submit posts the exception id with the current field values and closes the
 * screen on success.
 */
package com.sytavio.driver.components.workbench.dynamic;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.sytavio.driver.R;
import com.sytavio.driver.common.bean.BaseBean;
import com.sytavio.driver.components.common.ui.PickPhotoActivity;
import com.sytavio.driver.components.workbench.dynamic.bean.ExceptionProveReq;
import com.sytavio.driver.components.workbench.dynamic.bean.FeederException;

import observer.ApiObserver;

import response.ApiResponse;

import databinding.ExceptionProofBinding;

import java.util.List;

import app.util.ClickThrottle;
import app.util.RxLifecycle;
import app.util.ToastUtils;

import base.BaseActivity;

import network.ApiClient;

import exception.ExceptionApi;

public class ExceptionProofActivity extends BaseActivity {

    private ExceptionProofBinding binding = null;
    private FeederException exception;

    /**
     * One watcher is shared by both edit fields; only afterTextChanged does any work.
     */
    private final TextWatcher textWatcher = new TextWatcher() {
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
    };

    private void bindException() {
        binding.tvExceptionType.setText(exception.getExceptionTypeDisplay());
        binding.tvStatus.setText(exception.getStatusDisplay());
        binding.tvAuditMark.setText(exception.getAuditMark());
        binding.etSealLogo.setText(exception.getSealLogo());
        if (exception.getPhotos() != null) {
            binding.photoView.addPics(exception.getPhotos());
        }
        binding.etSubmitMark.setText(exception.getSubmitMark());

        // The seal logo stays editable only for status 40 or while it is still empty
        boolean enable = (exception.getStatus() == 40 || TextUtils.isEmpty(exception.getSealLogo()));
        binding.etSealLogo.setEnabled(enable);

        // Only exception type code 1190 makes the type hint visible; other types leave it as the
        // layout sets it.
        if (exception.getExceptionType() == 1190) {
            binding.tvTypeHint.setVisibility(View.VISIBLE);
        }
    }

    private void openPhotoPicker() {
        // Request code 1 is the only code onActivityResult handles.
        pickPhoto(1);
    }

    private void pickPhoto(int requestCode) {
        PickPhotoActivity.startForResult(
                this,
                new PickPhotoActivity.Options.Builder()
                        .setScene("receipt")
                        .setPickMode(0)
                        .setCompress(true)
                        .setUpload(true)
                        .build(),
                requestCode
        );
    }

    private void updateSubmitState() {
        String sealLogo = binding.etSealLogo.getText().toString();
        String submitMark = binding.etSubmitMark.getText().toString();
        List<String> photos = binding.photoView.getPicUrlList();
        // Example: seal logo "A", an empty remark and one photo give disable true, so the button
        // stays off.
        boolean disable = TextUtils.isEmpty(sealLogo)
                || TextUtils.isEmpty(submitMark)
                || photos == null || photos.isEmpty();
        binding.btnSubmit.setEnabled(!disable);
    }

    public static void start(Context ctx, FeederException data) {
        Intent intent = new Intent(ctx, ExceptionProofActivity.class);
        intent.putExtra("data", data);
        ctx.startActivity(intent);
    }

    private void submitProof() {
        // Values are read when the button is tapped, so text edited after the prefill is what gets
        // sent.
        String sealLogo = binding.etSealLogo.getText().toString();
        String submitMark = binding.etSubmitMark.getText().toString();
        List<String> photos = binding.photoView.getPicUrlList();

        ExceptionProveReq req = new ExceptionProveReq();
        req.setExceptionId(exception.getId());
        req.setSealLogo(sealLogo);
        req.setSubmitMark(submitMark);
        req.setPhotos(photos);

        ApiClient.create(ExceptionApi.class)
                .proveException(req)
                .compose(RxLifecycle.applySchedulers())
                .as(bindLifecycle())
                .subscribe(new ApiObserver<BaseBean>(this) {
                    @Override
                    protected void onSuccess(ApiResponse<BaseBean> response) {
                        ToastUtils.showShortRes(R.string.submit_success);

                        // finish runs only after the server accepts the proof; no result code is
                        // set for the caller.
                        finish();
                    }
                });
    }

    private void onClick(View view) {
        // A tap the throttle rejects is dropped before any view check.
        if (!ClickThrottle.isClickAllowed()) {
            return;
        }

        if (view == binding.btnSubmit) {
            submitProof();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled picker or an empty result leaves the grid unchanged.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (data == null) {
            return;
        }

        switch (requestCode) {
            case 1:
                String photo = data.getStringExtra("data");
                if (!TextUtils.isEmpty(photo)) {
                    binding.photoView.addPic(photo);
                    // Adding a photo fires no text watcher, so the button state is recomputed by
                    // hand here.
                    updateSubmitState();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ExceptionProofBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        exception = (FeederException) getIntent().getSerializableExtra("data");
        // Without the extra, no listeners are attached and the form never reacts.
        if (exception == null) {
            return;
        }

        setTitle(R.string.title_exception_detail);

        binding.photoView.setMaxCount(5);
        binding.photoView.configure(true, true);
        binding.photoView.getAdapter().setOnAddClickListener(this::openPhotoPicker);

        // The watcher is attached before bindException runs, so the prefilled setText calls
        // already re-run updateSubmitState.
        binding.etSealLogo.addTextChangedListener(textWatcher);
        binding.etSubmitMark.addTextChangedListener(textWatcher);

        binding.btnSubmit.setOnClickListener(this::onClick);
        bindException();
        // Runs once more after the prefill, because the photos added by bindException fire no
        // watcher.
        updateSubmitState();
    }
}
