/*
 * Shows one complaint or suggestion passed in by the caller and lets the driver rate how it was
 * handled. onCreate reads the Complaint from the intent, and bindComplaint fills the text fields,
 * photo strip, newest-first progress timeline, hotline link and waybill card. For a complaint with
 * status 20 and no satisfaction status yet, a panel offers two choices. One submits status 10 at
 * once; the other opens a bottom sheet whose checked reasons and typed text are joined and sent
 * with status 20. A successful submission prepends a rating row, hides the panel and sets
 * RESULT_OK.
 */
package com.sytavio.driver.components.personalcenter.complaint;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sytavio.driver.R;
import com.sytavio.driver.common.bean.BaseBean;
import com.sytavio.driver.components.common.ui.PhotoBrowseActivity;
import com.sytavio.driver.components.personalcenter.complaint.bean.Complaint;
import com.sytavio.driver.components.workbench.bean.Work;

import com.sytavio.driver.components.personalcenter.complaint.adapter.AttachmentPreviewAdapter;
import adapters.ProgressAdapter;
import network.ApiClient;
import base.BaseActivity2;
import app.binding.DetailPanelBinding3;
import observer.ApiObserver;
import response.ApiResponse;
import complaint.network.ComplaintApi;
import app.util.ClickThrottle;
import app.util.DateUtils;
import app.util.RxLifecycle;
import app.util.SystemUtils;
import app.util.ToastUtils;
import app.ui.dialog.BottomSheetDialog;
import app.ui.dialog.LinkSpan;
import app.workbench.adapter.WorkAdapter3;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 投诉/建议信息
 */
public class ComplaintDetailActivity extends BaseActivity2 implements View.OnClickListener {

    /**
     * Set once in onCreate from the intent extra; submitFeedback reads its id, so it must be
     * non-null before any rating is sent.
     */
    private Complaint complaint;
    /**
     * Created by showProgress. submitFeedback later inserts into its data list, which relies on
     * bindComplaint having run first.
     */
    private ProgressAdapter adapter;
    private DetailPanelBinding3 binding;

    /**
     * Status 20 marks the result as done and fills in updatedAt and resultDesc. For any other
     * status the row shows only its title, with null time and description, drawn as not done.
     */
    private ProgressAdapter.ProgressItem buildResultItem(Complaint complaint) {
        boolean done = complaint.getStatus() == 20;
        String title = getString(R.string.complaint_result);
        String time = done ? complaint.getUpdatedAt() : null;
        String desc = done ? complaint.getResultDesc() : null;
        return new ProgressAdapter.ProgressItem(title, desc, time, done);
    }

    /**
     * When feedback text exists it is merged with the satisfaction display through
     * format_signature; otherwise the display text stands alone. The row is always marked done.
     */
    private ProgressAdapter.ProgressItem buildSatisfyItem(Complaint complaint) {
        String title = getString(R.string.complaint_satisfy);
        String time = complaint.getSetSatisfyAt();

        String desc = complaint.getSatisfyStatusDisplay();
        String feedback = complaint.getFeedback();
        if (!TextUtils.isEmpty(feedback)) {
            desc = getString(R.string.format_signature, desc, feedback);
        }
        return new ProgressAdapter.ProgressItem(title, desc, time, true);
    }

    private ProgressAdapter.ProgressItem buildSubmitItem(Complaint complaint) {
        String title = getString(R.string.complaint_submit);
        String time = complaint.getCreatedAt();
        String desc = getString(R.string.complaint_ok);
        return new ProgressAdapter.ProgressItem(title, desc, time, true);
    }

    /**
     * Only attachments of type 10 become photos. With a null or empty list the method returns
     * before touching the RecyclerView, so the view keeps the visibility the layout gave it.
     */
    private void showAttachments(List<Complaint.Attachment> attachments) {
        if (attachments == null || attachments.isEmpty()) {
            return;
        }

        final ArrayList<String> photos = new ArrayList<>();
        for (final Complaint.Attachment attachment : attachments) {
            if (attachment.getType() == 10) {
                photos.add(attachment.getUrl());
            }
        }

        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));

        final AttachmentPreviewAdapter photoAdapter = new AttachmentPreviewAdapter(this, photos);
        // The lambda captures the same photos list handed to the adapter, so a click position
        // indexes straight into it in onImageClick.
        photoAdapter.setOnItemClickListener((view, position) -> onImageClick(photos, view, position));
        binding.recyclerView.setAdapter(photoAdapter);
        binding.recyclerView.setVisibility(View.VISIBLE);
    }

    private void setupHotlineLink() {
        final String link = getString(R.string.complaint_link);
        final String phone = getString(R.string.hotline_phone);
        final String text = getString(R.string.complaint_advice);

        final SpannableString spannable = new SpannableString(text);
        // The span covers the first occurrence of the link text inside the advice text, so
        // complaint_advice must contain complaint_link. For example, a link of length 4 found at
        // index 10 gives a span from 10 to 14.
        final int start = text.indexOf(link);
        final int end = start + link.length();
        spannable.setSpan(new LinkSpan() {
            @Override
            public void onClick(View view) {
                SystemUtils.dialPhone(phone);
            }
        }, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        binding.fourthText.setText(spannable);
        // LinkMovementMethod routes taps on the text to the span's onClick; without it the phone
        // number would not be dialled.
        binding.fourthText.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Rows are built newest first. The rating row comes first, only when satisfyStatus is
     * non-zero. Then come the result row, one follow-up row per answer in list order, and the
     * submit row last. A rated complaint with two answers therefore yields five rows.
     */
    private void showProgress(final Complaint complaint) {
        List<ProgressAdapter.ProgressItem> data = new ArrayList<>();
        if (complaint.getSatisfyStatus() != 0) {
            data.add(buildSatisfyItem(complaint));
        }
        data.add(buildResultItem(complaint)); // 处理 or 结果
        List<Complaint.Answer> answers = complaint.getAnswers();
        if (answers != null && !answers.isEmpty()) {
            String title = getString(R.string.complaint_follow);
            for (Complaint.Answer answer : answers) {
                String desc = answer.getDesc();
                String time = answer.getCreatedAt();
                data.add(new ProgressAdapter.ProgressItem(title, desc, time, true));
            }
        }
        data.add(buildSubmitItem(complaint)); // 投诉/建议提交

        binding.secondRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapter = new ProgressAdapter(this, data);
        binding.secondRecyclerView.setAdapter(adapter);
    }

    /**
     * The rating panel appears only for status 20 with satisfyStatus 0, that is, a finished
     * complaint not yet rated; submitFeedback hides it again on success.
     */
    private void bindComplaint(final Complaint complaint) {
        binding.thirdText.setText(complaint.getTypeDisplay());
        binding.secondText.setText(DateUtils.toMonthDayTime(complaint.getUpdatedAt()));
        binding.firstText.setText(complaint.getComplaintDesc());

        if (complaint.getStatus() == 20 && complaint.getSatisfyStatus() == 0) {
            binding.contentLayout.setVisibility(View.VISIBLE);
        }

        showAttachments(complaint.getAttachments());
        showProgress(complaint);

        setupHotlineLink();

        binding.bottomLayout.setOnClickListener(this);
        binding.footerLayout.setOnClickListener(this);
    }

    /**
     * Reuses the waybill list's view holder to render a single card into subView outside any list,
     * binding it at position 0 with null as its first argument.
     */
    private void showWaybill(Work work) {
        final WorkAdapter3.WorkViewHolder holder = new WorkAdapter3.WorkViewHolder(null, binding.subView);
        holder.bind(work, 0);
        binding.subView.content.setVisibility(View.VISIBLE);
    }

    /**
     * Recomputes from every box rather than from the changed one, so the text watcher can call it
     * through the listener with a null view. The button is enabled when any box is checked or the
     * trimmed text is non-empty.
     */
    private static void updateSubmitButton(final List<CheckBox> checkedBoxes,
                                           final EditText reasonEditText,
                                           final Button submitButton,
                                           final CompoundButton buttonView,
                                           final boolean isChecked) {
        // 多选框/输入框按钮
        boolean checked = false;
        for (CheckBox checkBox : checkedBoxes) {
            if (checkBox.isChecked()) {
                checked = true;
                break;
            }
        }
        final boolean special = checked || reasonEditText.getText().toString().trim().length() > 0;
        submitButton.setEnabled(special);
    }

    /**
     * The dialog is dismissed right after the request starts, without waiting for its response.
     */
    private void onReasonSubmitClicked(final List<CheckBox> checkedBoxes, final EditText reasonEditText,
                                       final BottomSheetDialog dialog, final View view) {
        if (!ClickThrottle.isClickAllowed()) {
            return;
        }

        submitSelectedReasons(checkedBoxes, reasonEditText);
        dialog.dismiss();
    }

    /**
     * Only direct CheckBox children of checkedLayout are wired and collected; boxes nested deeper
     * are ignored. All of them share one listener that re-evaluates the submit button.
     */
    private void showReasonDialog() {
        final BottomSheetDialog dialog = new BottomSheetDialog(this);

        final View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_reason, null);
        final ViewGroup checkedLayout = dialogView.findViewById(R.id.checkedLayout);
        final EditText reasonEditText = dialogView.findViewById(R.id.reasonEditText);
        final Button submitButton = dialogView.findViewById(R.id.submitButton);

        final List<CheckBox> checkedBoxes = new ArrayList<>(checkedLayout.getChildCount());
        // The listener reads checkedBoxes only when it fires, so it can be created before the loop
        // below fills the list.
        final CompoundButton.OnCheckedChangeListener checkedListener = (buttonView, isChecked) -> updateSubmitButton(checkedBoxes, reasonEditText, submitButton, buttonView, isChecked);

        // CheckBox选中状态
        for (int index = 0; index < checkedLayout.getChildCount(); index++) {
            final View child = checkedLayout.getChildAt(index);
            if (child instanceof CheckBox) {
                final CheckBox checkBox = (CheckBox) child;
                checkBox.setOnCheckedChangeListener(checkedListener);
                checkedBoxes.add(checkBox);
            }
        }

        // 输入框提示
        final String imageText = getString(R.string.complaint_reason_image);
        final SpannableString hintText = new SpannableString(getString(R.string.format_input, imageText));
        final ImageSpan imageSpan = new ImageSpan(this, R.drawable.image_placeholder);
        // The placeholder image replaces the first imageText.length() characters of the hint. That
        // matches the inserted text only while format_input puts its argument at the very start.
        hintText.setSpan(imageSpan, 0, imageText.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        reasonEditText.setHint(hintText);

        // 输入框内容
        reasonEditText.addTextChangedListener(new TextWatcher() {
            // Trimmed length before the edit, kept so afterTextChanged can tell whether the text
            // crossed the empty boundary.
            private int previousLen;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                previousLen = s.toString().trim().length();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(final Editable editable) {
                final int len = editable.toString().trim().length();
                // The button state can change only when the trimmed text goes from empty to
                // non-empty or back, e.g. "" to "a" or "a" to " ". An edit from "ab" to "abc"
                // skips the recheck.
                if (0 == previousLen || 0 == len) {
                    checkedListener.onCheckedChanged(null, false);
                }
            }
        });

        // 提交按钮
        submitButton.setOnClickListener(view -> onReasonSubmitClicked(checkedBoxes, reasonEditText, dialog, view));

        dialog.showWithView(dialogView);
        dialog.show();
    }

    /**
     * 启动界面
     *
     * @param fragment    发起界面
     * @param data        详情
     * @param requestCode 请求码
     */
    public static void startForResult(Fragment fragment, Complaint data, int requestCode) {
        // The complaint travels under the key data, which onCreate reads with
        // getSerializableExtra; both sides must use the same key.
        final Intent intent = new Intent(fragment.requireContext(), ComplaintDetailActivity.class);
        intent.putExtra("data", data);
        fragment.startActivityForResult(intent, requestCode);
    }

    /**
     * The request is tied to the activity lifecycle through bindLifecycle. On success the timeline
     * is updated locally instead of reloaded: a new rating row, stamped with the device's current
     * time, goes in at index 0 to keep the newest-first order of showProgress.
     */
    private void submitFeedback(final int satisfyStatus, final String reason) {
        ApiClient.create(ComplaintApi.class)
            .setSatisfy(complaint.getId(), satisfyStatus, reason)
            .compose(RxLifecycle.applySchedulers())
            .as(bindLifecycle())
            .subscribe(new ApiObserver<BaseBean>(this) {
                @Override
                protected void onSuccess(ApiResponse<BaseBean> data) {
                    // 1，显示提交信息
                    ToastUtils.showShortRes(R.string.submit_success);
                    final String title = getString(R.string.complaint_satisfy);
                    final String time = DateUtils.createFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
                    // Only 10 shows the satisfied text; every other status, including the 20 sent
                    // with reasons, shows the unsatisfied text.
                    final String status = getString(satisfyStatus == 10 ? R.string.complaint_satisfied : R.string.complaint_unsatisfied);
                    final String desc;
                    if (!TextUtils.isEmpty(reason)) {
                        desc = getString(R.string.format_signature, status, reason);
                    } else {
                        desc = status;
                    }
                    final ProgressAdapter.ProgressItem item = new ProgressAdapter.ProgressItem(title, desc, time, true);
                    adapter.getData().add(0, item);
                    adapter.notifyDataSetChanged();
                    // 2.隐藏功能面板
                    binding.contentLayout.setVisibility(View.GONE);
                    // RESULT_OK tells the fragment that called startForResult that the complaint
                    // changed.
                    setResult(RESULT_OK);
                }
            });
    }

    /**
     * Checked box labels are joined in layout order, followed by the trimmed typed text, all
     * separated by a full-width comma. Checking A and C and typing late gives A，C，late. The result
     * is always sent with status 20.
     */
    private void submitSelectedReasons(final List<CheckBox> checkedBoxes, final EditText reasonEditText) {
        // 多选框文本
        final StringBuilder reasonBuilder = new StringBuilder();

        for (CheckBox checkBox : checkedBoxes) {
            if (checkBox.isChecked()) {
                if (reasonBuilder.length() > 0) {
                    reasonBuilder.append("，");
                }
                reasonBuilder.append(checkBox.getText());
            }
        }

        // 输入框文本
        final String typedReason = reasonEditText.getText().toString().trim();
        if (!TextUtils.isEmpty(typedReason)) {
            if (reasonBuilder.length() > 0) {
                reasonBuilder.append("，");
            }
            reasonBuilder.append(typedReason);
        }

        submitFeedback(20, reasonBuilder.toString());
    }

    /**
     * Clicks rejected by ClickThrottle are ignored. bottomLayout submits status 10 with no reason,
     * while footerLayout opens the reason sheet instead.
     */
    @Override
    public void onClick(View view) {
        if (!ClickThrottle.isClickAllowed()) {
            return;
        }

        if (view == binding.bottomLayout) {
            submitFeedback(10, null);
        } else if (view == binding.footerLayout) {
            showReasonDialog();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DetailPanelBinding3.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        setTitle(R.string.complaint_title);

        complaint = (Complaint) getIntent().getSerializableExtra("data");
        // Without a complaint there is nothing to show, so the screen closes; the return keeps
        // bindComplaint from running on null.
        if (complaint == null) {
            finish();
            return;
        }

        bindComplaint(complaint);
        // 订单详情
        if (complaint.getWaybillInfo() != null) {
            showWaybill(complaint.getWaybillInfo());
        }
    }

    private void onImageClick(ArrayList<String> photos, View view, int position) {
        final String url = photos.get(position);
        PhotoBrowseActivity.start(this, url);
    }
}
