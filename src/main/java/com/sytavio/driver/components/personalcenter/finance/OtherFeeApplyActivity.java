/*
 * Collects and submits a driver's fee application. The user picks a fee type from a list built
 * from resources, enters an amount and, depending on the type, fills either air-waybill details
 * with three kinds of image or a related waybill with optional images. feeType decides which
 * sections are visible, which checks submit runs and which endpoint submitApply calls. Pickers
 * return results through onActivityResult under request codes 1 to 4, stored in fields or the
 * picture view until submit reads them. While the two air-code inputs change, checkAirMainCode
 * asks the server about the code and toggles the waybill row, which in turn decides whether submit
 * demands a waybill.
 */
package com.sytavio.driver.components.personalcenter.finance;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.sytavio.driver.R;
import com.sytavio.driver.common.bean.BaseBean;
import com.sytavio.driver.common.utils.ImageLoader;
import com.sytavio.driver.components.common.ui.PickPhotoActivity;
import com.sytavio.driver.components.personalcenter.finance.bean.CheckAirMainCodeResult;
import com.sytavio.driver.components.personalcenter.finance.bean.OtherFeeApply;
import com.sytavio.driver.components.personalcenter.finance.bean.OtherFeeType;
import com.sytavio.driver.components.workbench.WaybillChooseActivity;
import com.sytavio.driver.components.workbench.bean.Work;

import app.binding.ReceiptFormBinding2;
import app.faceverify.PickerHelper;
import app.ui.dialog.DecimalInputFilter;
import app.util.ClickThrottle;
import app.util.DateUtils;
import app.util.RxLifecycle;
import app.util.ToastUtils;

import observer.ApiObserver;
import response.ApiResponse;
import finance.api.FinanceApi;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import base.BaseActivity2;
import network.ApiClient;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 费用申请
 */
public class OtherFeeApplyActivity extends BaseActivity2 {

    // 空运费用类型
    private static final int AIR_TRANSPORT = 100;

    // 费用类型
    private int feeType = -1;
    // 费用类型列表
    private List<OtherFeeType> feeTypes;

    /**
     * Paths returned by the photo picker for request codes 2 and 3; null until picked, and submit
     * treats empty as not picked.
     */
    private String airTransportWaybillImagePath;
    private String invoiceImagePath;

    private ReceiptFormBinding2 binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ReceiptFormBinding2.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setTitle(R.string.other_fee_apply_title);
        // Listeners reach views through binding, so they are bound only after the layout is
        // inflated and set.
        bindListeners();
    }

    /**
     * 启动
     */
    public static void start(Activity activity, int requestCode) {
        // The caller gets RESULT_OK only after a successful submission; any other exit leaves the
        // default result.
        activity.startActivityForResult(new Intent(activity, OtherFeeApplyActivity.class), requestCode);
    }

    private void loadFeeTypes() {
        // Pairs the two resource arrays index by index, so names needs at least as many entries as
        // types. Called lazily from showFeeTypePicker on the first open.
        feeTypes = new ArrayList<>();

        int[] types = getResources().getIntArray(R.array.other_fee_types);
        String[] names = getResources().getStringArray(R.array.other_fee_type_names);
        int size = types.length;
        for (int i = 0; i < size; i++) {
            feeTypes.add(new OtherFeeType(types[i], names[i]));
        }
    }

    private void bindListeners() {
        binding.dateText.setOnClickListener(this::onClick);
        binding.statusText.setOnClickListener(this::onClick);
        binding.frontPhotoView.setOnClickListener(this::onClick);
        binding.backPhotoView.setOnClickListener(this::onClick);
        binding.submitButton.setOnClickListener(this::onClick);

        // 小数点
        binding.phoneInput.setFilters(new InputFilter[]{new DecimalInputFilter(), new InputFilter.LengthFilter(10)});
        // The weight field gets the same decimal filter and ten-character limit, and submit
        // validates it with isInvalidAmount just like the amount.
        binding.nameInput.setFilters(new InputFilter[]{new DecimalInputFilter(), new InputFilter.LengthFilter(10)});

        // Up to nine extra attachments; tapping add opens the picker with request code 4, whose
        // result onActivityResult appends here.
        binding.receiptPicView.setMaxCount(9);
        binding.receiptPicView.setEditable(true, true);
        binding.receiptPicView.getAdapter().setOnAddClickListener(this::pickExtraPhoto);

        // Watches the air-code prefix field: three or more characters move focus to the number
        // field, and every edit re-runs the server check.
        binding.remarkInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().length() >= 3) {//前缀输入满3位，跳到后面的单号输入框
                    binding.priceInput.requestFocus();
                }
                // Runs on every edit, even for short prefixes; checkAirMainCode returns early
                // unless the combined code has the full shape.
                checkAirMainCode();
            }
        });
        binding.priceInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void afterTextChanged(Editable s) {
                checkAirMainCode();
            }
        });
        // If the number field gains focus while the prefix has fewer than three characters, focus
        // is sent back to the prefix.
        binding.priceInput.setOnFocusChangeListener(this::onAirPrefixFocusChange);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results or missing data leave all earlier selections unchanged.
        if (Activity.RESULT_OK == resultCode && data != null) {
            switch (requestCode) {
                case 1:
                    Work work = (Work) data.getSerializableExtra("data");
                    if (work != null) {
                        // The waybill start time is shown at minute precision, and the waybill id
                        // is stored as the view's tag, which submit later reads as workId.
                        binding.statusText.setText(DateUtils.formatDate(work.getFullWorkBeginTime(), "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm"));
                        binding.statusText.setTag(work.getWaybillId());
                    }
                    break;
                case 2:// 空运申请-运单
                    airTransportWaybillImagePath = data.getStringExtra("data");
                    // The stored path is shown here and later sent as the single waybill image of
                    // an air application.
                    ImageLoader.loadUrl(this, airTransportWaybillImagePath, binding.frontPhotoView);
                    break;
                case 3:// 其他费用申请-发票
                    invoiceImagePath = data.getStringExtra("data");
                    ImageLoader.loadUrl(this, invoiceImagePath, binding.backPhotoView);
                    break;
                case 4:// 其他费用申请--其他附件
                    binding.receiptPicView.addPic(data.getStringExtra("data"));
                    break;
                default:
            }
        }
    }

    private void onClick(View view) {
        // Throttles repeated taps so a quick double tap does not submit twice or open two pickers.
        if (!ClickThrottle.isClickAllowed()) {
            return;
        }

        // dateText acts as the fee-type selector and statusText as the waybill selector; the two
        // photo views map to request codes 2 and 3.
        if (view == binding.dateText) {
            showFeeTypePicker();
        } else if (view == binding.statusText) {
            WaybillChooseActivity.start(this, 1);
        } else if (view == binding.frontPhotoView) {
            pickPhoto(2);
        } else if (view == binding.backPhotoView) {
            pickPhoto(3);
        } else if (view == binding.submitButton) {
            submit();
        }
    }

    private void pickPhoto(int requestCode) {
        // Every pick uses the same source tag, so only the request code tells onActivityResult
        // where the result belongs.
        PickPhotoActivity.Options options = new PickPhotoActivity.Options.Builder().setSource("other_fee").build();
        PickPhotoActivity.startForResult(this, options, requestCode);
    }

    // 选择费用类型
    private void showFeeTypePicker() {
        if (feeTypes == null) {
            loadFeeTypes();
        }

        // options1 indexes feeTypes, which setPicker below supplies as the single column, so the
        // lookup matches the row shown.
        OptionsPickerView picker = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                OtherFeeType feeType = feeTypes.get(options1);
                onFeeTypeSelected(feeType);
            }
        }).setTitleText(getString(R.string.other_fee_type_picker_title)).isDialog(true).build();
        picker.setPicker(feeTypes, null, null);
        PickerHelper.setup(picker);
        picker.show();
    }

    /**
     * Switches between two layouts: type 100 shows the air sections and hides the waybill row and
     * photo section, while any other type reverses this. Submit is enabled only here, so a type
     * must be picked before submitting.
     */
    private void onFeeTypeSelected(OtherFeeType feeType) {
        this.feeType = feeType.getType();
        binding.dateText.setText(feeType.getName());
        if (this.feeType == AIR_TRANSPORT) {
            binding.extraSection.setVisibility(View.VISIBLE);
            binding.statusRow.setVisibility(View.GONE);
            binding.photoSection.setVisibility(View.GONE);
            binding.rowSection.setVisibility(View.VISIBLE);
        } else {
            binding.extraSection.setVisibility(View.GONE);
            binding.statusRow.setVisibility(View.VISIBLE);
            binding.photoSection.setVisibility(View.VISIBLE);
            binding.rowSection.setVisibility(View.GONE);
        }
        binding.submitButton.setEnabled(true);
    }

    /**
     * Rejects empty text, a leading or trailing dot, and values below 0.01; for example "0.005"
     * and "5." are invalid, while "12.5" is valid.
     */
    private boolean isInvalidAmount(String amountStr) {
        return TextUtils.isEmpty(amountStr) || amountStr.startsWith(".")
                || amountStr.endsWith(".") || Double.parseDouble(amountStr) < 0.01;
    }

    /**
     * 提交
     */
    private void submit() {
        // The field names do not match their roles: phoneInput holds the amount, nameInput the
        // weight, remarkInput and priceInput the two air-code parts, and addressInput and
        // amountInput the two reasons.
        String feeAmountStr = binding.phoneInput.getText().toString().trim();
        String weight = binding.nameInput.getText().toString().trim();
        String airPrefixCode = binding.remarkInput.getText().toString().trim();
        String airNumberCode = binding.priceInput.getText().toString().trim();
        String workId = (String) binding.statusText.getTag();
        String feeReason = binding.addressInput.getText().toString().trim();
        List<String> otherFeeImagePaths = binding.receiptPicView.getPicUrlList();
        String airTransportReason = binding.amountInput.getText().toString().trim();
        // feeType stays -1 until a type is chosen, so this catches submitting without a selection.
        if (feeType <= 0) {
            ToastUtils.showShortRes(R.string.fee_type_required);
            return;
        }
        if (TextUtils.isEmpty(feeAmountStr)) {
            ToastUtils.showShortRes(R.string.fee_amount_required);
            return;
        }
        if (isInvalidAmount(feeAmountStr)) {
            ToastUtils.showShortRes(R.string.fee_amount_invalid);
            return;
        }

        OtherFeeApply apply = new OtherFeeApply();
        apply.setFeeType(feeType);
        apply.setAmount(feeAmountStr);
        if (feeType == AIR_TRANSPORT) { //空运拣货费申请
            // Air applications need weight, a code with at least 3 + 8 characters, a waybill
            // image, an invoice image and at least one extra attachment; the first failing check
            // shows its message and stops.
            if (TextUtils.isEmpty(weight)) {
                ToastUtils.showShortRes(R.string.air_weight_required);
                return;
            }
            if (isInvalidAmount(weight)) {
                ToastUtils.showShortRes(R.string.air_weight_invalid);
                return;
            }
            // Only lengths are compared here, so "abc" and "12345678" pass this step.
            if (airPrefixCode.length() < 3 || airNumberCode.length() < 8) {
                ToastUtils.showShortRes(R.string.air_waybill_no_invalid);
                return;
            }
            if (TextUtils.isEmpty(airTransportWaybillImagePath)) {
                ToastUtils.showShortRes(R.string.air_waybill_image_required);
                return;
            }
            if (TextUtils.isEmpty(invoiceImagePath)) {
                ToastUtils.showShortRes(R.string.invoice_image_required);
                return;
            }
            if (otherFeeImagePaths == null || otherFeeImagePaths.isEmpty()) {
                ToastUtils.showShortRes(R.string.other_fee_image_required);
                return;
            }

            apply.setWeight(weight);
            // Built the same way as the value sent to the server check.
            apply.setAirMainCode(getAirMainCode());
            apply.setAirTransportWaybillImageList(Collections.singletonList(new OtherFeeApply.Image(airTransportWaybillImagePath)));

            // Reasons are optional; empty text leaves the reason unset rather than sending an
            // empty string.
            if (!TextUtils.isEmpty(airTransportReason)) {
                apply.setReason(airTransportReason);
            }
        } else {
            if (!TextUtils.isEmpty(feeReason)) {
                apply.setReason(feeReason);
            }
        }
        // The waybill is required whenever its row is visible, which depends on the fee type and,
        // for air, on the last server check, so the current UI state decides this rule.
        if (binding.statusRow.getVisibility() == View.VISIBLE) {
            if (TextUtils.isEmpty(workId)) {
                ToastUtils.showShortRes(R.string.related_work_required);
                return;
            }
            apply.setWaybillId(workId);
        }
        // For other types the invoice and extra images are added only when present; for air they
        // were already required above.
        if (!TextUtils.isEmpty(invoiceImagePath)) {
            apply.setInvoiceImageList(Collections.singletonList(new OtherFeeApply.Image(invoiceImagePath)));
        }
        if (otherFeeImagePaths != null && !otherFeeImagePaths.isEmpty()) {
            // Each attachment path becomes its own Image entry, in the picture view's order.
            List<OtherFeeApply.Image> otherFeeImageList = new ArrayList<>();
            for (String path : otherFeeImagePaths) {
                otherFeeImageList.add(new OtherFeeApply.Image(path));
            }
            apply.setOtherImageList(otherFeeImageList);
        }

        submitApply(apply);
    }

    /**
     * 提交
     */
    private void submitApply(OtherFeeApply apply) {
        (apply.getFeeType() == AIR_TRANSPORT ? ApiClient.create(FinanceApi.class).submitAirPickFee(apply) : ApiClient.create(FinanceApi.class).submitNonAirPickFee(apply))
                .compose(RxLifecycle.applySchedulers())
                .as(bindLifecycle())
                .subscribe(new ApiObserver<BaseBean>(this) {
                    // On success the list screen is told RESULT_OK so it refreshes, then this
                    // screen closes; other outcomes are handled inside ApiObserver and the form
                    // stays open.
                    @Override
                    protected void onSuccess(ApiResponse<BaseBean> response) {
                        ToastUtils.showShortRes(R.string.other_fee_submit_success);
                        setResult(RESULT_OK);
                        finish();
                    }
                });
    }

    /**
     * Fires for the number field; post moves focus back to the prefix after the current focus
     * change has been processed.
     */
    private void onAirPrefixFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {//获取焦点
            if (binding.remarkInput.getText().toString().length() < 3){//如果计数小于3则自动定位到航空分拨码
                binding.remarkInput.post(this::focusAirPrefix);
            }
        }
    }

    private void focusAirPrefix() {
        binding.remarkInput.requestFocus();
    }


    /**
     * Joins the trimmed prefix and number through a string resource; the result is used in the
     * request, in the server check and to detect stale responses.
     */
    private String getAirMainCode() {
        return getString(R.string.air_waybill_no_format,
                binding.remarkInput.getText().toString().trim(), binding.priceInput.getText().toString().trim());
    }

    private void checkAirMainCode() {
        String airMainCode = getAirMainCode();
        // Only a three-digit, dash, eight-digit shape is sent: "123-12345678" matches, while
        // "123-1234567" returns early.
        if (!airMainCode.matches("^\\d{3}-\\d{8}$")) {
            return;
        }
        ApiClient.create(FinanceApi.class).checkAirMainCode(airMainCode)
                .compose(RxLifecycle.applySchedulers())
                .as(bindLifecycle())
                .subscribe(new ApiObserver<CheckAirMainCodeResult>() {
                    @Override
                    protected void onSuccess(ApiResponse<CheckAirMainCodeResult> response) {
                        // Responses can arrive after further typing; comparing with the current
                        // code drops results that belong to an older code.
                        if (!TextUtils.equals(getAirMainCode(), airMainCode)) { // 输入已经变化
                            return;
                        }
                        CheckAirMainCodeResult result = response.getData();
                        // A non-empty taskId hides the waybill row, which also lifts submit's
                        // waybill requirement; otherwise the row shows and becomes required, even
                        // for the air type.
                        boolean hide = result != null && !TextUtils.isEmpty(result.getTaskId());
                        binding.statusRow.setVisibility(hide ? View.GONE : View.VISIBLE);
                    }
                });
    }

    /**
     * Add-click handler of the picture view; its result arrives under request code 4.
     */
    private void pickExtraPhoto() {
        pickPhoto(4);
    }
}
