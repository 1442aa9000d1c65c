/*
 * Collects proof photos and, when exception mode is on, an exception type, sub-reason and remark,
 * then sends them with the waybill and order ids through OrderApi.uploadDamage. start packs the
 * ids and any existing pictures into the Intent, and onCreate reads and checks them before wiring
 * the picture grid and click handlers. Tapping the type field fetches top-level options into
 * exceptionList the first time. Tapping the reason field fetches options keyed by the chosen type
 * into optionsCache. Both show a single-choice dialog that writes the pick back into the tapped
 * field, and changing the type clears the reason. Photos arrive from PickPhotoActivity through
 * onActivityResult with request code 1.
 */
package com.sytavio.driver.components.workbench.lazada;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import com.sytavio.android.net.ResponseException;
import com.sytavio.driver.R;
import com.sytavio.driver.common.bean.BaseBean;
import com.sytavio.driver.common.bean.ListData;
import com.sytavio.driver.components.common.ui.PickPhotoActivity;

import app.binding.AddReceiptPicBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.util.LogUtils;
import app.util.ClickThrottle;
import app.util.RxLifecycle;
import app.util.ToastUtils;

import base.BaseActivity;

import p9.ChoiceAdapter;
import ui.adapter.ListViewHolder;

import app.api2.OrderApi;

import network.ApiClient;

import observer.ApiObserver;

import response.ApiResponse;

/**
 * lazada上报异常
 */
public class LazadaOrderExceptionEditActivity extends BaseActivity {
    private AddReceiptPicBinding binding;
    private String waybillId;
    private String extPointId;
    private String orderId;
    private String packageId;
    /**
     * When false, submit skips every type and reason check and sends null type, reason and remark;
     * onCreate also uses it to show or hide clickIcon.
     */
    private boolean showException = false;
    /**
     * Top-level types, filled by loadOptions(null); while it is empty, each tap on the type field
     * fetches again, including after the server returned an empty list.
     */
    private final List<String> exceptionList = new ArrayList<>();
    /**
     * Sub-reason lists keyed by the exact type text shown in the field, so each type is fetched
     * once after a non-null answer.
     */
    private final Map<String, List<String>> optionsCache = new HashMap<>();

    private final View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Covers all three buttons; taps that ClickThrottle rejects do nothing.
            if (!ClickThrottle.isValidClick()) {
                return;
            }
            if (v == binding.notice) {
                // On a fetch, the success callback opens the dialog, so the click path does not
                // open it here.
                if (exceptionList.isEmpty()) {
                    loadOptions(null);
                } else {
                    showOptionsDialog(exceptionList, binding.notice);
                }
            } else if (v == binding.noticeInfo) {
                String exceptionStr = binding.notice.getText().toString();
                // Sub-reasons depend on the type text, so a type must be chosen first.
                if (TextUtils.isEmpty(exceptionStr)) {
                    ToastUtils.show(R.string.exception_select_first);
                    return;
                }
                // A cache miss goes to loadOptions(exceptionStr), which stores the result under
                // the same key and then shows it.
                List<String> subOptions = optionsCache.get(exceptionStr);
                if (subOptions != null) {
                    showOptionsDialog(subOptions, binding.noticeInfo);
                } else {
                    loadOptions(exceptionStr);
                }
            } else if (v == binding.btnRecyclerComm) {
                submit();
            }
        }
    };

    /**
     * Opens the screen for a result. A null pics omits the "images" extra, and onCreate then reads
     * null and adds nothing to the grid.
     */
    public static void start(Activity activity, String waybillId, String extPointId,
                             String orderId, String packageId,
                             List<String> pics, boolean showException, int requestCode) {
        Intent intent = new Intent(activity, LazadaOrderExceptionEditActivity.class);
        intent.putExtra("waybill_id", waybillId);
        intent.putExtra("ext_point_id", extPointId);
        intent.putExtra("order_id", orderId);
        intent.putExtra("package_id", packageId);
        if (pics != null) {
            intent.putExtra("images", new ArrayList<>(pics));
        }
        intent.putExtra("show_exception", showException);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LazadaOrderExceptionEditActivity activity = this;
        binding = AddReceiptPicBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setTitle(R.string.order_exception_edit_title);
        Intent intent = getIntent();
        waybillId = intent.getStringExtra("waybill_id");
        extPointId = intent.getStringExtra("ext_point_id");
        orderId = intent.getStringExtra("order_id");
        packageId = intent.getStringExtra("package_id");
        @SuppressWarnings("unchecked") ArrayList<String> mediaList =
                (ArrayList<String>) intent.getSerializableExtra("images");
        showException = intent.getBooleanExtra("show_exception", false);
        // On bad ids the method returns before any listener is set, so the screen stays open but
        // clickListener is never attached and nothing can be submitted.
        if (TextUtils.isEmpty(waybillId) || TextUtils.isEmpty(extPointId)) {
            ToastUtils.show(R.string.param_error);
            return;
        }
        // At least one of orderId and packageId is required; the other may be empty and is passed
        // through unchanged to the upload and the result.
        if (TextUtils.isEmpty(orderId) && TextUtils.isEmpty(packageId)) {
            ToastUtils.show(R.string.param_error);
            return;
        }
        // The add tile starts pickPhoto, and the chosen picture comes back through
        // onActivityResult.
        binding.addPic.getAdapter().setOnAddClickListener(() -> activity.pickPhoto());
        binding.addPic.setEditMode(true, true);
        if (mediaList != null && !mediaList.isEmpty()) {
            binding.addPic.addPics(mediaList);
        }
        binding.clickIcon.setVisibility(showException ? View.VISIBLE : View.GONE);
        binding.notice.setOnClickListener(clickListener);
        binding.noticeInfo.setOnClickListener(clickListener);
        binding.btnRecyclerComm.setOnClickListener(clickListener);
        binding.notice.addTextChangedListener(new TextWatcher() {
            CharSequence lastText;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                lastText = s;
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // A different type invalidates the reason picked for the old one, so the reason
                // field is emptied; reselecting the same text keeps it.
                if (!TextUtils.equals(lastText, s.toString())) {
                    binding.noticeInfo.setText(null);
                }
            }
        });
    }

    /**
     * A null or empty exceptionStr requests top-level types, which go into exceptionList and the
     * type field. Otherwise it requests that type's sub-reasons, which are cached and shown on the
     * reason field. A null list leaves the cache and fields untouched, and errors show the server
     * message.
     */
    private void loadOptions(String exceptionStr) {
        LazadaOrderExceptionEditActivity activity = this;
        ApiClient.create(OrderApi.class).listDispatchExceptions(exceptionStr)
                .compose(RxLifecycle.ioToMain())
                .as(bindLifecycle())
                .subscribe(new ApiObserver<ListData<String>>(this) {
                    @Override
                    protected void onError(ResponseException error) {
                        ToastUtils.showMessage(error.getMsg());
                    }

                    @Override
                    protected void onSuccess(ApiResponse<ListData<String>> result) {
                        List<String> options = result.getData().getList();
                        if (options == null) {
                            return;
                        }
                        if (TextUtils.isEmpty(exceptionStr)) {
                            activity.exceptionList.addAll(options);
                            activity.showOptionsDialog(options, binding.notice);
                        } else {
                            activity.optionsCache.put(exceptionStr, options);
                            activity.showOptionsDialog(options, binding.noticeInfo);
                        }
                    }
                });
    }

    /**
     * currentSelected is read once, so the adapter marks with choice_flag the row whose text
     * equals the field's current value. The checked index -1 leaves the built-in selection empty.
     */
    private void showOptionsDialog(List<String> options, TextView textView) {
        final String currentSelected = textView.getText().toString();
        ChoiceAdapter<String> adapter =
                new ChoiceAdapter<String>(this, com.sytavio.driver.R.layout.dialog_choice_item, options) {
                    @Override
                    protected void convert(ListViewHolder holder, String item) {
                        ((TextView) holder.getView(com.sytavio.driver.R.id.item_name)).setText(item);
                        boolean isChoice = TextUtils.equals(item, currentSelected);
                        holder.getView(com.sytavio.driver.R.id.choice_flag).setVisibility(
                                isChoice ? View.VISIBLE : View.GONE);
                    }
                };
        new AlertDialog.Builder(this)
                .setTitle(R.string.exception_select)
                .setSingleChoiceItems(adapter, -1, (dialog, which) -> selectItem(options, textView, dialog, which))
                .show();
    }

    /**
     * which indexes the same options list that backs the adapter, so the chosen text matches the
     * tapped row.
     */
    private static void selectItem(List<String> options, TextView textView,
                                   DialogInterface dialog, int which) {
        textView.setText(options.get(which));
        dialog.dismiss();
    }

    private void pickPhoto() {
        // Request code 1 must match the case in onActivityResult.
        PickPhotoActivity.start(this,
                new PickPhotoActivity.Options.Builder()
                        .setCategory("receipt")
                        .setUpload(true)
                        .build(),
                1);
    }

    /**
     * At least one picture is always required. In exception mode a type is required, and a reason
     * is required unless the type equals R.string.ling_ti_bu_quan. An empty remark is sent as
     * null.
     */
    private void submit() {
        final List<String> pictures = binding.addPic.getPicUrlList();
        if (pictures.isEmpty()) {
            ToastUtils.show(R.string.exception_pic_needed);
            return;
        }
        String exceptionType = null;
        String exceptionReason = null;
        String remark = null;
        if (showException) {
            exceptionType = binding.notice.getText().toString();
            exceptionReason = binding.noticeInfo.getText().toString();
            remark = binding.remarks.getText().toString();
            if (TextUtils.isEmpty(remark)) {
                remark = null;
            }
            if (TextUtils.isEmpty(exceptionType)) {
                ToastUtils.show(R.string.exception_select_first);
                return;
            }
            boolean isOtherException = TextUtils.equals(exceptionType, getString(R.string.ling_ti_bu_quan));
            if (TextUtils.isEmpty(exceptionReason) && !isOtherException) {
                ToastUtils.show(R.string.exception_select_sub_type);
                return;
            }
        }
        // For example, ["a.jpg", "b.jpg"] is sent as "a.jpg,b.jpg".
        String picUrls = TextUtils.join(",", pictures);
        ApiClient.create(OrderApi.class).uploadDamage(waybillId, extPointId, orderId, packageId,
                        picUrls, exceptionType, exceptionReason, remark)
                .compose(RxLifecycle.ioToMain())
                .as(bindLifecycle())
                .subscribe(new ApiObserver<BaseBean>(this) {
                    @Override
                    protected void onSuccess(ApiResponse<BaseBean> result) {
                        ToastUtils.show(R.string.submit_success);
                        finishWithResult(pictures);
                    }
                });
    }

    /**
     * Reuses the launching Intent, so its original extras such as waybill_id and images come back
     * too. Alongside them go the ids and the submitted URLs under "data".
     */
    private void finishWithResult(List<String> pictures) {
        Intent intent = getIntent();
        intent.putExtra("order_id", orderId);
        intent.putExtra("package_id", packageId);
        intent.putExtra("data", new ArrayList<>(pictures));
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1:
                    // Each successful pick returns one URL, which is appended to the grid.
                    String pictureUrl = data.getStringExtra("data");
                    LogUtils.debug("url = " + pictureUrl);
                    binding.addPic.addPicture(pictureUrl);
                    break;
            }
        }
    }
}
