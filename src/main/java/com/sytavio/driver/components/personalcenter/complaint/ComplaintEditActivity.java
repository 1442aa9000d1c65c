/*
 * Collects a new complaint or suggestion and posts it. The four radio buttons set complaintType
 * from their tags. updateSubmitState enables submit only when a type is chosen and the trimmed
 * description is non-empty; types 10 and 20 also need a picked waybill. The waybill comes back
 * from WaybillChooseActivity under request code 1, and photos from PickPhotoActivity under request
 * code 2. submitForm turns these into a Complaint with type 10 attachments, and a successful post
 * shows a dialog whose close button finishes the screen.
 */
package com.sytavio.driver.components.personalcenter.complaint;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sytavio.driver.R;
import com.sytavio.driver.common.bean.BaseBean;
import com.sytavio.driver.components.common.ui.PhotoBrowseActivity;
import com.sytavio.driver.components.common.ui.PickPhotoActivity;
import com.sytavio.driver.components.personalcenter.complaint.bean.Complaint;
import com.sytavio.driver.components.workbench.WaybillChooseActivity;
import com.sytavio.driver.components.workbench.bean.Work;

import com.sytavio.driver.components.personalcenter.complaint.adapter.AttachmentEditAdapter;
import network.ApiClient;
import base.BaseActivity2;
import app.binding.FormBinding2;
import observer.ApiObserver;
import recycler.BaseRecyclerAdapter;
import response.ApiResponse;
import complaint.network.ComplaintApi;
import app.util.ClickThrottle;
import app.util.RxLifecycle;
import app.workbench.adapter.WorkAdapter3;

import java.util.ArrayList;
import java.util.List;

/**
 * 投诉/建议界面
 */
public class ComplaintEditActivity extends BaseActivity2 implements View.OnClickListener {

    /**
     * These alias views of the binding and are assigned in initViews, which must run before
     * anything reads them.
     */
    protected EditText descInput;
    protected TextView emptyHint;
    protected TextView waybillLabel;
    protected Button submitButton;
    protected TextView countView;
    protected RecyclerView photoList;
    private FormBinding2 binding;

    /**
     * Only onChanged is overridden, so the empty hint updates on whole-set change notifications
     * from the adapter, not on ranged ones. It reads the photoAdapter field when fired, and that
     * field is assigned before onCreate registers the observer.
     */
    private final RecyclerView.AdapterDataObserver photoObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            emptyHint.setVisibility(photoAdapter.getData().isEmpty() ? View.VISIBLE : View.GONE);
        }
    };
    /**
     * A null item is treated as the add slot: it opens the picker with request code 2, and
     * onActivityResult appends the result. Any other item opens the photo for viewing.
     */
    private final BaseRecyclerAdapter.OnItemClickListener photoClickListener = new BaseRecyclerAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(View v, int position) {
            final String url = photoAdapter.getItem(position);
            if (url == null) {
                final PickPhotoActivity.Options options = new PickPhotoActivity.Options.Builder()
                    .setCategory("complaint")
                    .build();
                PickPhotoActivity.startForResult(ComplaintEditActivity.this, options, 2);
            } else {
                PhotoBrowseActivity.start(ComplaintEditActivity.this, url);
            }
        }
    };

    private WorkAdapter3.WorkViewHolder waybillCard = null;
    private AttachmentEditAdapter photoAdapter = null;
    /**
     * -1 means no type is chosen yet, which keeps the submit button disabled.
     */
    private int complaintType = -1;
    private Work selectedWork = null;

    /**
     * The waybill id is set only when one was picked, and attachments only when photos exist, so
     * an empty list is never attached.
     */
    private void submitForm() {
        // 描述
        final String desc = descInput.getText().toString().trim();

        // 表单
        final Complaint form = new Complaint();
        form.setType(complaintType);
        if (selectedWork != null) {
            form.setWaybillId(selectedWork.getWaybillId());
        }
        form.setComplaintDesc(desc);

        // 附件
        final List<String> photos = photoAdapter.getData();
        if (!photos.isEmpty()) {
            final List<Complaint.Attachment> attachments = new ArrayList<>();
            for (final String url : photos) {
                final Complaint.Attachment attachment = new Complaint.Attachment();
                // Type 10 is the type ComplaintDetailActivity treats as a photo when it shows
                // attachments.
                attachment.setType(10);
                attachment.setUrl(url);
                attachments.add(attachment);
            }
            form.setAttachments(attachments);
        }

        // 表单
        postComplaint(form);
    }

    private void postComplaint(final Complaint form) {
        ApiClient.create(ComplaintApi.class)
            .submitComplaint(form)
            .compose(RxLifecycle.applySchedulers())
            .as(bindLifecycle())
            .subscribe(new ApiObserver<BaseBean>(this) {
                @Override
                protected void onSuccess(ApiResponse<BaseBean> data) {
                    showSuccessDialog();
                }
            });
    }

    /**
     * Both the label and the waybill card open the chooser, so an already chosen waybill can be
     * replaced by tapping its card.
     */
    private void initViews() {
        waybillLabel = binding.firstText;
        photoList = binding.recyclerView;

        waybillLabel.setOnClickListener(this);
        binding.subView.getRoot().setOnClickListener(this);
        countView = binding.secondText;
        descInput = binding.inputText;
        emptyHint = binding.titleText;
        submitButton = binding.confirmButton;
        submitButton.setOnClickListener(this);

        descInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The counter shows the untrimmed length while updateSubmitState uses the trimmed
                // one, so three spaces show 3 but leave the button disabled.
                countView.setText(getString(R.string.format_input_count, s.length()));
                updateSubmitState();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // All four radios share one handler, and each needs a numeric string tag because
        // onCheckedChanged parses it with Integer.parseInt.
        binding.fourthRadio.setOnCheckedChangeListener(this::onCheckedChanged);
        binding.firstRadio.setOnCheckedChangeListener(this::onCheckedChanged);
        binding.secondRadio.setOnCheckedChangeListener(this::onCheckedChanged);
        binding.thirdRadio.setOnCheckedChangeListener(this::onCheckedChanged);

    }

    private void dismissAndFinish(final Dialog dialog, final View view) {
        dialog.dismiss();
        finish();
    }

    private void updateSubmitState() {
        final boolean showWaybill = complaintType == 10 ||
                complaintType == 20;

        final int descLen = descInput.getText().toString().trim().length();
        // For example, with a non-empty description, type 10 stays disabled until a waybill is
        // chosen, while any type other than 10 or 20 is enabled without one.
        final boolean enabled = complaintType != -1 && (!showWaybill || selectedWork != null) && descLen > 0;

        if (submitButton.isEnabled() != enabled) {
            submitButton.setEnabled(enabled);
        }
    }

    private void updateWaybillLabel() {
        final boolean showWaybill = complaintType == 10 ||
                complaintType == 20;
        if (showWaybill) {
            waybillLabel.setText(R.string.select_waybill_required);
        } else {
            waybillLabel.setText(R.string.select_waybill_optional);
        }
        // The label is shown only while no waybill is chosen; once showWaybillCard hides it, a
        // later type change updates only its text.
        if (selectedWork == null && waybillLabel.getVisibility() != View.VISIBLE) {
            waybillLabel.setVisibility(View.VISIBLE);
        }
    }

    private void showWaybillCard() {
        if (selectedWork != null) {
            // The holder is created once and rebound on each new selection.
            if (waybillCard == null) {
                waybillCard = new WorkAdapter3.WorkViewHolder(null, binding.subView);
                binding.subView.getRoot().setOnClickListener(this);
            }
            waybillCard.bind(selectedWork, 0);
            waybillLabel.setVisibility(View.GONE);
            binding.subView.getRoot().setVisibility(View.VISIBLE);
        }
    }

    private void showSuccessDialog() {
        final Dialog dialog = new Dialog(this, R.style.appFullDialog);
        dialog.setContentView(R.layout.dialog_complaint_finish);

        final View.OnClickListener listener = view -> dismissAndFinish(dialog, view);

        // 关闭时返回列表页面
        final Button closeButton = dialog.findViewById(R.id.close_btn);
        closeButton.setOnClickListener(listener);

        // Window attributes are read after setContentView and set before show, so the dialog
        // matches its parent in both width and height.
        final WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;

        dialog.getWindow().setAttributes(params);
        dialog.show();
    }

    /**
     * 启动界面
     *
     * @param context 界面上下文
     */
    public static void start(Context context) {
        final Intent intent = new Intent(context, ComplaintEditActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled results and missing data are ignored; the super call runs in every case.
        if (resultCode == RESULT_OK && data != null) {
            switch (requestCode) {
                case 1: {
                    selectedWork = (Work) data.getSerializableExtra("data");
                    showWaybillCard();
                    updateSubmitState();
                    break;
                }
                case 2: {
                    // 选取的图片
                    final String photo = data.getStringExtra("data");
                    photoAdapter.addItem(photo);
                    break;
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Only the checked event acts. The uncheck of the previously chosen radio is ignored, so
     * complaintType follows the last checked button.
     */
    protected void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
        if (isChecked) {
            complaintType = Integer.parseInt((String) buttonView.getTag());
            updateWaybillLabel();
            updateSubmitState();
        }
    }

    @Override
    public void onClick(View view) {
        // Clicks rejected by ClickThrottle are ignored before any chooser opens or any form is
        // sent.
        if (!ClickThrottle.isClickAllowed()) {
            return;
        }

        if (view == waybillLabel || view == binding.subView.getRoot()) {
            WaybillChooseActivity.start(this, 1);
        } else if (view == submitButton) {
            submitForm();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = FormBinding2.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        initViews();

        setTitle(R.string.complaint_pagetitle);
        setRightText(R.string.complaint_toast);

        // Starts the counter at 0 because the watcher updates it only after the first edit.
        countView.setText(getString(R.string.format_input_count, 0));

        photoList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        // The adapter must exist before photoObserver is registered, since the observer's callback
        // reads it.
        photoAdapter = new AttachmentEditAdapter(this, 3);
        photoAdapter.setOnItemClickListener(photoClickListener);
        photoAdapter.registerAdapterDataObserver(photoObserver);
        photoList.setAdapter(photoAdapter);
    }

    @Override
    protected void onDestroy() {
        // Unregisters the observer added in onCreate; the null check covers the case where
        // onCreate never created the adapter.
        if (photoAdapter != null) {
            photoAdapter.unregisterAdapterDataObserver(photoObserver);
        }
        super.onDestroy();
    }

    /**
     * Opens ComplaintListActivity after the base handling.
     */
    @Override
    protected void onRightTextClick() {
        super.onRightTextClick();
        ComplaintListActivity.start(this);
    }
}
