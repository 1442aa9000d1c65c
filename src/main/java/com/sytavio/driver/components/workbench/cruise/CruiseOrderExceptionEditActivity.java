/*
 * Lets the user attach receipt photos to an order or package on a waybill point. When launched
 * with show_exception, the user also picks an exception type, a subtype and remarks before
 * uploading. start packs the identifiers and any existing picture URLs into the intent, and
 * onCreate reads them back, checks them and wires the photo grid and option fields. Tapping the
 * type field loads top-level options into images once, while the subtype field loads options per
 * type and caches them in optionCache, both shown through showOptionsDialog. submit validates the
 * input, posts it through OrderApi.uploadDamage and on success returns the picture URLs to the
 * caller.
 */
package com.sytavio.driver.components.workbench.cruise;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sytavio.android.net.ResponseException;
import com.sytavio.driver.R;
import com.sytavio.driver.common.bean.BaseBean;
import com.sytavio.driver.common.bean.ListData;
import com.sytavio.driver.components.common.ui.PickPhotoActivity;

import ui.adapter.ListViewHolder;
import ui.adapter.SimpleListAdapter;
import app.api2.OrderApi;
import base.BaseActivity2;
import app.binding.AddReceiptPicBinding;
import network.ApiClient;
import observer.ApiObserver;
import response.ApiResponse;
import app.util.ClickThrottle;
import app.util.LogUtils;
import app.util.RxLifecycle;
import app.util.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CruiseOrderExceptionEditActivity extends BaseActivity2 {
    private AddReceiptPicBinding binding;
    private String waybillId;
    private String extPointId;
    private String orderId;
    private String packageId;
    /**
     * When false, submit skips every type check and sends null type, subtype and remarks; onCreate
     * also hides clickIcon.
     */
    private boolean showException = false;
    /**
     * Holds the top-level exception types from a successful loadOptions(null); while it is empty,
     * each tap on the type field requests them again.
     */
    private final List<String> images = new ArrayList<>();
    /**
     * Subtype lists keyed by the type text they were loaded for, so reopening the subtype field
     * for a type already seen skips the request.
     */
    private final Map<String, List<String>> optionCache = new HashMap<>();

    private final View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Taps that ClickThrottle refuses are ignored for all three views.
            if (!ClickThrottle.isClickAllowed()) {
                return;
            }

            if (v == binding.notice) {
                if (images.isEmpty()) {
                    loadOptions(null);
                } else {
                    showOptionsDialog(images, binding.notice);
                }
            } else if (v == binding.noticeInfo) {
                // The subtype list depends on the chosen type, so nothing is loaded until a type
                // is set; the same type text is the cache key.
                String type = binding.notice.getText().toString();
                if (TextUtils.isEmpty(type)) {
                    ToastUtils.showShortRes(R.string.exception_type_required);
                    return;
                }

                List<String> options = optionCache.get(type);
                if (options != null) {
                    showOptionsDialog(options, binding.noticeInfo);
                } else {
                    loadOptions(type);
                }
            } else if (v == binding.btnRecyclerComm) {
                submit();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = AddReceiptPicBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setTitle(R.string.title_add_receipt_pic);

        Intent intent = getIntent();
        waybillId = intent.getStringExtra("waybill_id");
        extPointId = intent.getStringExtra("ext_point_id");
        orderId = intent.getStringExtra("order_id");
        packageId = intent.getStringExtra("package_id");
        // The cast matches what start stores, an ArrayList; the extra is absent when start
        // received null images.
        ArrayList<String> pictureUrls = (ArrayList<String>) intent.getSerializableExtra("images");
        showException = intent.getBooleanExtra("show_exception", false);
        // A missing waybill or point id, or both order and package ids missing, ends setup after a
        // toast, before the photo grid and click listeners are wired.
        if (TextUtils.isEmpty(waybillId) || TextUtils.isEmpty(extPointId)) {
            ToastUtils.showShortRes(R.string.parameter_incorrect);
            return;
        } else if (TextUtils.isEmpty(orderId) && TextUtils.isEmpty(packageId)) {
            ToastUtils.showShortRes(R.string.parameter_incorrect);
            return;
        }

        // The grid's add button opens the photo picker, whose result comes back through
        // onActivityResult with request code 1.
        binding.addPic.getAdapter().setOnAddClickListener(this::pickReceiptPhoto);
        binding.addPic.configure(true, true);
        if (pictureUrls != null && !pictureUrls.isEmpty()) {
            binding.addPic.addPics(pictureUrls);
        }

        binding.clickIcon.setVisibility(showException ? View.VISIBLE : View.GONE);
        binding.notice.setOnClickListener(clickListener);
        binding.noticeInfo.setOnClickListener(clickListener);
        binding.btnRecyclerComm.setOnClickListener(clickListener);
        // Clears the chosen subtype whenever the exception type changes
        binding.notice.addTextChangedListener(new TextWatcher() {
            CharSequence oldString;

            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtils.equals(oldString, s.toString())) {
                    binding.noticeInfo.setText(null);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                oldString = s;
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });
    }

    /**
     * A null or empty parentType requests the top-level types, otherwise the subtypes of that
     * type. A result for the top level is appended to images and opens the type dialog, and a
     * result for a type is cached under parentType and opens the subtype dialog. A null list
     * returns silently, leaving images empty or the cache without an entry, so the next tap asks
     * again; errors show the server message.
     */
    private void loadOptions(String parentType) {
        OrderApi api = ApiClient.create(OrderApi.class);
        api.listDispatchExceptions(parentType)
                .compose(RxLifecycle.applySchedulers())
                .as(bindToLifecycle())
                .subscribe(new ApiObserver<ListData<String>>(this) {
                    @Override
                    protected void onSuccess(ApiResponse<ListData<String>> result) {
                        List<String> options = result.getData().getList();
                        if (options == null) {
                            return;
                        }

                        if (TextUtils.isEmpty(parentType)) {
                            images.addAll(options);
                            showOptionsDialog(options, binding.notice);
                        } else {
                            optionCache.put(parentType, options);
                            showOptionsDialog(options, binding.noticeInfo);
                        }
                    }

                    @Override
                    protected void onError(ResponseException ex) {
                        ToastUtils.showShort(ex.getMsg());
                    }
                });
    }

    /**
     * which is the dialog's item index and lines up with options because the adapter in
     * showOptionsDialog is built from the same list.
     */
    private static void setChosenOption(List<String> options, TextView textView, DialogInterface dialog, int which) {
        textView.setText(options.get(which));
        dialog.dismiss();
    }

    /**
     * Request code 1 must match the check in onActivityResult.
     */
    private void pickReceiptPhoto() {
        PickPhotoActivity.Options options = new PickPhotoActivity.Options
                .Builder()
                .setScene("receipt")
                .setShowCamera(true)
                .build();
        PickPhotoActivity.start(this, options, 1);
    }

    /**
     * Reuses the launching intent, so the result still carries the original extras such as
     * waybill_id and images, with order_id, package_id and data (a copy of the uploaded URLs) set
     * on top.
     */
    private void finishWithResult(List<String> pictureUrls) {
        Intent data = getIntent();
        data.putExtra("order_id", orderId);
        data.putExtra("package_id", packageId);
        data.putExtra("data", new ArrayList<>(pictureUrls));
        setResult(RESULT_OK, data);
        finish();
    }

    /**
     * value is read once when the dialog opens, so the check icon marks the option equal to the
     * field's current text, and -1 means no radio item starts checked. Picking an item writes it
     * into textView and closes the dialog; writing into notice also runs its text watcher.
     */
    private void showOptionsDialog(List<String> options, TextView textView) {
        String value = textView.getText().toString();
        SimpleListAdapter<String> adapter = new SimpleListAdapter<String>(this, R.layout.list_text_view, options) {
            @Override
            protected void bindItem(ListViewHolder holder, String data) {
                TextView tv = holder.getView(R.id.textView);
                tv.setText(data);

                boolean checked = TextUtils.equals(data, value);
                ImageView image = holder.getView(R.id.iconView);
                image.setVisibility(checked ? View.VISIBLE : View.GONE);
            }
        };
        new AlertDialog.Builder(this)
                .setTitle(R.string.choose_exception_type)
                .setSingleChoiceItems(adapter, -1,
                        (dialog, which) -> setChosenOption(options, textView, dialog, which))
                .show();
    }

    /**
     * orderId and packageId may each be null, but onCreate rejects the launch when both are empty.
     * images is copied into an ArrayList so it can travel as a Serializable extra, and it is left
     * out when null. The result reaches the owner's onActivityResult under requestCode.
     */
    public static void start(
            @NonNull Activity owner,
            @NonNull  String waybillId,
            @NonNull  String extPointId,
            @Nullable String orderId,
            @Nullable String packageId,
            @Nullable List<String> images,
            boolean showException,
            int requestCode) {
        Intent intent = new Intent(owner, CruiseOrderExceptionEditActivity.class);
        intent.putExtra("waybill_id", waybillId);
        intent.putExtra("ext_point_id", extPointId);
        intent.putExtra("order_id", orderId);
        intent.putExtra("package_id", packageId);
        if (images != null) {
            intent.putExtra("images", new ArrayList<>(images));
        }
        intent.putExtra("show_exception", showException);
        owner.startActivityForResult(intent, requestCode);
    }

    private void submit() {
        // At least one picture is required whether or not exception fields are shown.
        List<String> pictureUrls = binding.addPic.getPicUrlList();
        if (pictureUrls.isEmpty()) {
            ToastUtils.showShortRes(R.string.one_receipt_pic_needed);
            return;
        }

        String type = null;
        String subtype = null;
        String remarks = null;
        if (showException) {
            type = binding.notice.getText().toString();
            subtype = binding.noticeInfo.getText().toString();
            remarks = binding.remarks.getText().toString();
            // An empty remarks field is sent as null rather than as an empty string.
            if (TextUtils.isEmpty(remarks)) {
                remarks = null;
            }

            if (TextUtils.isEmpty(type)) {
                ToastUtils.showShortRes(R.string.exception_type_required);
                return;
            } else if (TextUtils.isEmpty(subtype) && !TextUtils.equals(type, getString(R.string.other_exception))) {
                ToastUtils.showShortRes(R.string.exception_subtype_required);
                return;
            }
        }

        // Picture URLs go to the server as one comma-separated string, so a list of a and b
        // becomes "a,b".
        String images = TextUtils.join(",", pictureUrls);
        OrderApi api = ApiClient.create(OrderApi.class);
        api.uploadDamage(waybillId, extPointId, orderId, packageId, images, type, subtype, remarks)
                .compose(RxLifecycle.applySchedulers())
                .as(bindToLifecycle())
                .subscribe(new ApiObserver<BaseBean>(this) {
                    // No onError override here, so failures get ApiObserver's default handling.
                    @Override
                    protected void onSuccess(ApiResponse<BaseBean> result) {
                        ToastUtils.showShortRes(R.string.upload_receipt_success);
                        // pictureUrls is the list read at the start of submit, so photos added
                        // while the request runs are not returned.
                        finishWithResult(pictureUrls);
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for request code 1, the photo picker, is handled; its single URL
        // arrives in the data extra.
        if (resultCode == RESULT_OK && requestCode == 1) {
            String url = data.getStringExtra("data");
            LogUtils.logVerbose("url = " + url);
            binding.addPic.addPic(url);
        }
    }
}
