/*
 * Form for reporting an offline payment against one bill id taken from the intent. On start it
 * loads the receiving account's details into labels. If that load fails, a dialog that cannot be
 * cancelled offers to close or retry. The driver enters an amount, picks a method with the radio
 * group, picks a date within the last year, and adds up to three receipt photos from
 * PickPhotoActivity. validateAndSubmit checks the fields in order, then builds an
 * OfflinePaymentReq that submitPayment sends, and the screen closes on success.
 */
package com.sytavio.driver.components.personalcenter.carrental;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.sytavio.android.net.ResponseException;
import com.sytavio.driver.R;
import com.sytavio.driver.common.bean.BaseBean;
import com.sytavio.driver.components.common.ui.PickPhotoActivity;
import com.sytavio.driver.components.personalcenter.carrental.bean.CollectionInfo;
import com.sytavio.driver.components.personalcenter.carrental.bean.OfflinePaymentReq;

import api.CarRentalApi;
import base.BaseActivity2;
import app.binding.AddReceiptBinding2;
import app.faceverify.PickerHelper;
import network.ApiClient;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import observer.ApiObserver;
import response.ApiResponse;
import app.util.ClickThrottle;
import app.util.DateUtils;
import app.util.NumberUtils;
import app.util.RxLifecycle;
import app.util.ToastUtils;
import app.util.Validator;
import app.util.ViewUtils;
import app.ui.dialog.DecimalInputFilter;
import app.ui.dialog.MessageDialog;

import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class CarRentalOfflinePaymentActivity extends BaseActivity2 {

    private AddReceiptBinding2 binding = null;
    /**
     * Set by showDatePicker and cleared by clickListener. Null means no picker is open.
     */
    private com.bigkoo.pickerview.view.TimePickerView timePicker;
    private String billId;

    /**
     * Builds a new picker on each call. It starts on the date already in amountLabel when that
     * text parses, otherwise on today, and only allows dates from one year ago up to now.
     */
    private void showDatePicker() {

        TimePickerBuilder builder = new TimePickerBuilder(this, new OnTimeSelectListener() {

            @Override
            public void onTimeSelect(Date date, View view) {
                // The yyyy-MM-dd text written here is what validateAndSubmit sends as the payment
                // date, and what the next showDatePicker parses back.
                binding.amountLabel.setText(DateUtils.createFormat("yyyy-MM-dd").format(date));
            }

        });

        builder.setLayoutRes(R.layout.layout_date_picker, new com.bigkoo.pickerview.listener.CustomListener() {

            @Override
            public void customLayout(View view) {
                TextView cancel = view.findViewById(R.id.cancel);
                TextView submit = view.findViewById(R.id.submit);
                TextView title = view.findViewById(R.id.title);
                TextView label = view.findViewById(R.id.label);
                title.setText(R.string.select_pay_date);
                // The custom layout's cancel and submit views are routed to clickListener, which
                // decides whether the chosen date is applied.
                cancel.setOnClickListener(clickListener);
                submit.setOnClickListener(clickListener);
                label.setVisibility(View.GONE);
            }

        });

        builder.isDialog(true);

        // 只显示年、月、日
        builder.setType(new boolean[]{true, true, true, false, false, false});
        builder.isCenterLabel(false);

        Calendar calendar = Calendar.getInstance(Locale.CHINA);
        String date = binding.amountLabel.getText().toString();
        if (!TextUtils.isEmpty(date)) {
            try {
                // Text that fails to parse is ignored, and the picker opens on the current date.
                calendar.setTime(DateUtils.createFormat("yyyy-MM-dd").parse(date));
            } catch (ParseException e) {

            }
        }
        builder.setDate(calendar);

        // 起始·时间
        Calendar startDate = Calendar.getInstance();
        // 一年内的时间都能选
        startDate.add(Calendar.YEAR, -1);
        Calendar endDate = Calendar.getInstance();
        builder.setRangDate(startDate, endDate);

        timePicker = builder.build();
        PickerHelper.applyDialogStyle(timePicker);
        timePicker.show();
    }


    /**
     * Handles the cancel and submit views of the custom picker layout. Only submit calls returnData(). Both
     * then call dismiss() and drop the picker, so a later tap finds null and returns.
     */
    private final View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            if (!ClickThrottle.isClickAllowed()) {
                return;
            }

            if (timePicker == null) {
                return;
            }

            if (v.getId() == R.id.submit) {
                // returnData passes the selected date to the OnTimeSelectListener above, which
                // fills amountLabel.
                timePicker.returnData();
            }

            timePicker.dismiss();
            timePicker = null;
        }

    };


    /**
     * Success shows a toast and closes the form. Failures are left to the ApiObserver base class.
     */
    private void submitPayment(OfflinePaymentReq req) {

        ApiClient.create(CarRentalApi.class)
                .submitOfflinePayment(req)
                .compose(RxLifecycle.applySchedulers())
                .as(bindLifecycle())
                .subscribe(new ApiObserver<BaseBean>(this) {

                    @Override
                    protected void onSuccess(ApiResponse<BaseBean> response) {
                        ToastUtils.showShortRes(R.string.operation_successful);
                        finish();
                    }
                });
    }

    private void initViews() {
        setTitle(R.string.offline_payment);
        // DecimalInputFilter is combined with a limit of 8 characters on the amount text.
        binding.firstInput.setFilters(new InputFilter[]{new DecimalInputFilter(), new InputFilter.LengthFilter(8)});
        binding.amountLabel.setOnClickListener(this::onClick);
        binding.submitButton.setOnClickListener(this::onClick);

        // Allows at most 3 receipt pictures, and tapping add opens pickPhoto.
        binding.receiptPicView.setMaxCount(3);
        binding.receiptPicView.setEditable(true, true);
        binding.receiptPicView.getAdapter().setOnAddClickListener(() -> pickPhoto());

        binding.radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Only the first radio shows the container, matching validateAndSubmit, which
                // requires card and name only for that choice.
                if (checkedId == R.id.first_radio) {
                    binding.container.setVisibility(View.VISIBLE);
                } else {
                    binding.container.setVisibility(View.GONE);
                }
            }

        });
    }

    private void loadCollectionInfo() {

        ApiClient.create(CarRentalApi.class)
                .getCollectionInfo(billId)
                .compose(RxLifecycle.applySchedulers())
                .as(bindLifecycle())
                .subscribe(new ApiObserver<CollectionInfo>(this) {

                    @Override
                    protected void onFailure(ResponseException error) {

                        // The dialog cannot be cancelled, so the driver must choose: close the
                        // form, or retry. Retry calls loadCollectionInfo again and makes a new
                        // request.
                        new MessageDialog.Builder(CarRentalOfflinePaymentActivity.this)
                                .setTitleRes(R.string.tip_payment_failed)
                                .setMessage(error.getMsg())
                                .setPositiveButtonRes(R.string.tip_i_known, (listener, which) -> finishActivity(listener, which))
                                .setNegativeButtonRes(R.string.retry_, (listener, which) -> retryLoad(listener, which))
                                .setCancelable(false)
                                .show();
                    }

                    private void finishActivity(DialogInterface listener, int which) {
                        finish();
                    }

                    private void retryLoad(DialogInterface listener, int which) {
                        loadCollectionInfo();
                    }

                    @Override
                    protected void onSuccess(ApiResponse<CollectionInfo> response) {
                        CollectionInfo info = response.getData();
                        // A null payload leaves the labels empty without any message.
                        if (info != null) {
                            showCollectionInfo(info);
                        }
                    }
                });
    }

    private void pickPhoto() {
        // Request code 1 here must match the check in onActivityResult. Photos are compressed and
        // stored under the "payment" folder.
        PickPhotoActivity.startForResult(this, new PickPhotoActivity.Options.Builder().setFolder("payment").setSource(0).setCompress(true).build(), 1);
    }

    private void showCollectionInfo(CollectionInfo info) {

        String money = NumberUtils.centsToYuan(info.getReceivable());
        SpannableString ss = new SpannableString(getString(R.string.tip_collection_f, money));
        // The span covers the first occurrence of the amount text inside the formatted tip and
        // sets it to 18dp converted to pixels.
        int start = ss.toString().indexOf(money);
        ss.setSpan(new AbsoluteSizeSpan(ViewUtils.dp2px(18.0F)), start, start + money.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        binding.firstLabel.setText(ss);
        binding.secondLabel.setText(getString(R.string.account_, info.getAccountName()));
        binding.label.setText(getString(R.string.collection_bank, info.getBankName()));
        binding.thirdLabel.setText(getString(R.string.pay_card_id, info.getBankCardId()));

    }

    public static void start(Context context, String id) {
        Intent intent = new Intent(context, CarRentalOfflinePaymentActivity.class);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }

    /**
     * Each check stops at the first failure with its own toast: amount present, amount valid, card
     * and name for bank transfer, date chosen, at least one voucher. Only then is the request
     * built.
     */
    private void validateAndSubmit() {

        String amount = binding.firstInput.getText().toString().trim();
        if (TextUtils.isEmpty(amount)) {
            ToastUtils.showShortRes(R.string.tip_input_amount);
            return;
        }

        if (!Validator.isValidAmount(amount)) {
            ToastUtils.showShortRes(R.string.tip_invalid_amount);
            return;
        }

        // 选择通过哪一种方式交易
        int index = binding.radioGroup.getCheckedRadioButtonId() == R.id.first_radio ? 10 : 20;

        // 银行转账需填写卡号和姓名
        if (index == 10) {
            String cardId = binding.separatorInput.getOriginText();
            // Card text shorter than 9 characters is rejected. For example, 8 digits fails and 9
            // passes.
            if (TextUtils.isEmpty(cardId) || cardId.length() < 9) {
                ToastUtils.showShortRes(R.string.tip_input_card_id);
                return;
            }

            String name = binding.secondInput.getText().toString().trim();
            if (TextUtils.isEmpty(name)) {
                ToastUtils.showShortRes(R.string.tip_input_name);
                return;
            }
        }

        String payDate = binding.amountLabel.getText().toString().trim();
        if (TextUtils.isEmpty(payDate)) {
            ToastUtils.showShortRes(R.string.tip_select_date);
            return;
        }

        List<String> collects = binding.receiptPicView.getPicUrlList();
        if (collects == null || collects.isEmpty()) {
            ToastUtils.showShortRes(R.string.tip_add_voucher);
            return;
        }

        OfflinePaymentReq req = new OfflinePaymentReq();
        req.setBillId(billId);
        // The entered amount is converted with NumberUtils.yuanToCents before it is stored in the
        // request.
        req.setMoney(NumberUtils.yuanToCents(amount));
        req.setOffLinePayType(index);
        if (index == 10) {
            req.setBankCardId(binding.separatorInput.getOriginText());
            req.setBankCardName(binding.secondInput.getText().toString().trim());
        }

        req.setPaymentDate(payDate);
        req.setCollectionVoucher(collects);

        submitPayment(req);
    }

    private void onClick(View v) {

        if (!ClickThrottle.isClickAllowed()) {
            return;
        }

        if (v == binding.amountLabel) {
            showDatePicker();
        } else if (v == binding.submitButton) {
            validateAndSubmit();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode != RESULT_OK) {
            return;
        }

        if (data == null) {
            return;
        }

        // 选择图片
        if (requestCode == 1) {
            // The picked photo path arrives under "data", and empty paths are ignored.
            String path = data.getStringExtra("data");
            if (!TextUtils.isEmpty(path)) {
                binding.receiptPicView.addPicture(path);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = AddReceiptBinding2.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        billId = getIntent().getStringExtra("id");
        // Returning after finish skips initViews and the collection-info request when no id was
        // passed.
        if (TextUtils.isEmpty(billId)) {
            ToastUtils.showShortRes(R.string.invalid_parameters);
            finish();
            return;
        }

        initViews();
        loadCollectionInfo();
    }

}
