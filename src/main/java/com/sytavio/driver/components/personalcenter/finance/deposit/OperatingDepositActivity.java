/*
 * Shows the driver's operating deposit and lets them pay it or cancel it. Each onResume fetches
 * OperationDepositInfo, and updateView picks either the paid header or the unpaid form; a failed
 * fetch closes the screen. In the unpaid form the driver picks a car type in a two-column grid and
 * may raise the amount in a dialog. They then pay through WeChat, and the outcome arrives later as
 * a WxPayResultEvent on EventBus. The paid header offers cancellation, which requests a refund
 * using the loaded record id and then closes the screen.
 */
package com.sytavio.driver.components.personalcenter.finance.deposit;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sytavio.android.net.ResponseException;
import com.sytavio.driver.R;
import com.sytavio.driver.common.bean.BaseBean;
import com.sytavio.driver.components.personalcenter.complaint.ComplaintEditActivity;
import com.sytavio.driver.components.personalcenter.finance.bean.OperationDepositInfo;
import com.sytavio.driver.components.personalcenter.finance.bean.PayDepositResultInfo;
import com.sytavio.driver.service.UserInfoService;

import finance.adapter.OperationDepositAdapter;

import finance.api.FinanceApi;

import base.BaseActivity3;

import app.binding.TwoIncludeBinding;

import decoration.GridSpacingItemDecoration;

import event.WxPayResultEvent;

import observer.ApiObserver;
import response.ApiResponse;

import network.ApiClient;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.util.AppUtils;
import app.util.ClickThrottle;
import app.util.ResourceUtils;
import app.util.RxLifecycle;
import app.util.ToastUtils;
import app.util.UserSession;
import app.util.ViewUtils;

import app.wxapi.NetworkUtils;

import app.ui.dialog.LinkSpan;
import app.ui.dialog.MessageDialog;

/**
 * 经营性保证金页面
 */
public class OperatingDepositActivity extends BaseActivity3<TwoIncludeBinding> implements View.OnClickListener {

    /**
     * Latest info from loadDepositInfo; onCancelConfirm reads its record id, so cancelling relies
     * on a completed load.
     */
    private OperationDepositInfo depositInfo;

    private OperationDepositAdapter carTypeAdapter;

    private ViewGroup unpaidContainer;
    private ViewGroup paidContainer;
    private RecyclerView carTypeList;

    /**
     * selectedAmount is what payDeposit sends. inputAmount keeps the chosen car type's own amount
     * and serves as the minimum in the edit dialog. Both are null when no car type is selected.
     */
    private String selectedAmount;
    private String inputAmount;

    private void updateView(OperationDepositInfo info) {

        if (info == null) return;

        // Any value other than 1 shows the unpaid form.
        if (info.getHasPaidDeposit() == 1) { // 已支付保证金
            paidContainer.setVisibility(View.VISIBLE);
            unpaidContainer.setVisibility(View.GONE);
            showPaidState(info);

        } else {
            paidContainer.setVisibility(View.GONE);
            unpaidContainer.setVisibility(View.VISIBLE);
            showUnpaidState(info);
        }
    }

    private void showPaidState(OperationDepositInfo info) {

        TextView titleText = paidContainer.findViewById(R.id.title_text); // 保证金状态名称
        // Status 60 selects the passed title; every other status shows the failed title.
        boolean isPassed = info.getDepositStatus() == 60;
        titleText.setText(isPassed ? R.string.deposit_has_passed : R.string.deposit_has_failed);

        boolean isRejected = !TextUtils.isEmpty(info.getRejectReason());
        // Passed takes priority: a passed deposit never shows the sad icon, even when a reject
        // reason is present, and a failed one without a reason gets no icon.
        if (isPassed) {
            titleText.setOnClickListener(this::onTipClick);

        } else if (isRejected) {
            ImageView sad = paidContainer.findViewById(R.id.sad); // 审核失败的忧伤图标
            sad.setVisibility(View.VISIBLE);
            String rejectReason = info.getRejectReason();
            // The reason is captured now, so the dialog shows the text from this load.
            sad.setOnClickListener(v -> onRejectReasonClick(rejectReason, v));
        }

        TextView depositText = paidContainer.findViewById(R.id.deposit_price); // 保证金
        depositText.setText(info.getDepositMoneyDisplay());
    }

    private void showUnpaidState(OperationDepositInfo info) {

        TextView depositText = binding.itemBinding.tipText;
        SpannableString underline = new SpannableString(getString(R.string.tip_deposit));
        // 提示文案最后四个字可点击，进入投诉页面
        underline.setSpan(new LinkSpan() {
            @Override
            public void onClick(View widget) {
                ComplaintEditActivity.start(OperatingDepositActivity.this);
            }
        }, underline.length() - 4, underline.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        // LinkMovementMethod is needed for the span's onClick to receive taps, and the transparent
        // highlight hides the selection colour while the link is pressed.
        depositText.setMovementMethod(LinkMovementMethod.getInstance());
        depositText.setHighlightColor(Color.TRANSPARENT);
        depositText.setText(underline);

        TextView amountText = unpaidContainer.findViewById(R.id.amount_text);
        // The amount label starts at 0 until a car type is chosen, and tapping the label goes to
        // onModifyClick.
        amountText.setText(getString(R.string.msg_deposit_amount, "0"));
        amountText.setOnClickListener(v -> onModifyClick(info, v));

        carTypeAdapter = new OperationDepositAdapter(this, info.getDepositCarTypes());
        carTypeAdapter.setOnItemClickListener((v, position) -> onCarTypeClick(amountText, info, v, position));

        carTypeList.setLayoutManager(new GridLayoutManager(this, 2));
        // This runs on every resume, so clearItemDecorations is called before another
        // GridSpacingItemDecoration is added.
        clearItemDecorations(carTypeList);
        carTypeList.addItemDecoration(new GridSpacingItemDecoration(2, ViewUtils.dp2px(16.0F), true));
        carTypeList.setAdapter(carTypeAdapter);
    }

    private void initViews() {

        setTitle(R.string.operating_deposit);
        setRightText(R.string.order_deposit_record_title);

        // The unpaid form lives in itemBinding and the paid header in headerBinding; updateView
        // switches between them.
        unpaidContainer = binding.itemBinding.unpaidLayout;
        paidContainer = binding.headerBinding.paidLayout;
        carTypeList = binding.itemBinding.carTypeRecyclerView;

        binding.headerBinding.cancelButton.setOnClickListener(this);
        binding.itemBinding.payButton.setOnClickListener(this);
    }

    private void onModifyClick(OperationDepositInfo info, View view) {
        // Editing needs a selected car type, because its amount becomes the dialog's minimum, and
        // it also needs the modify flag set to 1.
        if (TextUtils.isEmpty(inputAmount)) return;
        if (info.getIfEnableModifyDeposit() != 1) return;
        showAmountDialog(Double.parseDouble(inputAmount));
    }

    private void onCarTypeClick(TextView amountText, OperationDepositInfo info, View v, int position) {
        // Tapping the selected car type again deselects it: both amounts and the pencil icon are
        // cleared and 0 is shown, so payDeposit will return early.
        if (carTypeAdapter.getSelectedPosition() == position) {
            carTypeAdapter.setSelectedPosition(-1);
            selectedAmount = null;
            inputAmount = null;
            amountText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            amountText.setText(getString(R.string.msg_deposit_amount, "0"));
        } else {
            carTypeAdapter.setSelectedPosition(position);
            // The pencil icon appears only when modifying is allowed, matching the check in
            // onModifyClick.
            Drawable drawable = info.getIfEnableModifyDeposit() == 1 ? getDrawable(R.drawable.ic_write) : null;
            amountText.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
            inputAmount = carTypeAdapter.getData().get(position).getDepositMoneyDisplay();
            selectedAmount = inputAmount;
            amountText.setText(getString(R.string.msg_deposit_amount, inputAmount));
        }
        // A full refresh redraws both the newly selected cell and the previously selected one.
        carTypeAdapter.notifyDataSetChanged();
    }

    private void onAmountConfirm(View customView, double minAmount, DialogInterface dialog, int which) {

        EditText amountEdit = customView.findViewById(R.id.amount_edit);
        TextView amountHint = customView.findViewById(R.id.amount_hint);
        // An empty field does nothing, and because the dialog is built with
        // setDismissOnClick(false) it stays open for another try.
        if (TextUtils.isEmpty(amountEdit.getText().toString())) return;

        double currentAmount = Double.parseDouble(amountEdit.getText().toString());
        // An amount below the car type's amount only turns the hint red and keeps the dialog open.
        // With a minimum of 500, 300 is refused, while 800 is accepted and stored as "800.0".
        if (currentAmount < minAmount) {
            amountHint.setTextColor(ResourceUtils.getColor(R.color.textColorRed));
        } else {
            TextView amountText = unpaidContainer.findViewById(R.id.amount_text);
            amountText.setText(getString(R.string.msg_deposit_amount, String.valueOf(currentAmount)));
            // Only selectedAmount changes, so inputAmount still holds the car type's amount and
            // later edits are checked against that same minimum.
            selectedAmount = String.valueOf(currentAmount);
            dialog.dismiss();
        }
    }

    private void onPayClick() {
        // The subscriber is registered before the request so the WeChat result event can reach
        // payResult; payResult and onDestroy remove it again.
        registerEventBus();
        payDeposit(selectedAmount);
    }

    private void payDeposit(String amount) {

        String uid = UserSession.getInstance().getUid();
        int selectedPosition = carTypeAdapter.getSelectedPosition();
        // With no selected car type or no amount, this stops without sending a request.
        if (selectedPosition < 0 || amount == null) return;
        int selectedType = carTypeAdapter.getData().get(selectedPosition).getCarType();

        // Sends the chosen amount string, the user id and the selected car type's code; the
        // response body is what NetworkUtils.pay receives.
        ApiClient.create(FinanceApi.class).payOperationDeposit(10, amount, uid, selectedType)
                .compose(RxLifecycle.applySchedulers())
                .as(bindToLifecycle())
                .subscribe(new ApiObserver<PayDepositResultInfo>() {

                    @Override
                    protected void onSuccess(ApiResponse<PayDepositResultInfo> response) {

                        PayDepositResultInfo payResultInfo = response.getData();
                        if (payResultInfo == null) return;

                        // WeChat must be installed and must support payment before payResultInfo
                        // is handed to NetworkUtils.pay; each failure shows its own toast and
                        // skips payment.
                        if (!NetworkUtils.isWeChatInstalled(AppUtils.getContext())) {
                            ToastUtils.showShortRes(R.string.msg_not_ins_wechat);
                            return;
                        }

                        if (!NetworkUtils.isPaySupported()) {
                            ToastUtils.showShortRes(R.string.msg_not_support_wechat_pay);
                            return;
                        }

                        NetworkUtils.pay(payResultInfo);
                    }
                });
    }

    private void cancelDeposit(String recordId) {

        String uid = UserSession.getInstance().getUid();

        ApiClient.create(FinanceApi.class).refundOperationDeposit(recordId, uid)
                .compose(RxLifecycle.applySchedulers())
                .as(bindToLifecycle())
                .subscribe(new ApiObserver<BaseBean>() {
                    @Override
                    protected void onSuccess(ApiResponse<BaseBean> response) {
                        // After a successful refund, UserInfoService is started and this screen
                        // closes instead of reloading.
                        UserInfoService.start(OperatingDepositActivity.this);
                        OperatingDepositActivity.this.finish();
                    }
                });
    }

    private void registerEventBus() {
        // The isRegistered check keeps repeated pay taps from registering twice, which EventBus
        // would reject with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    private void clearItemDecorations(RecyclerView view) {

        if (view == null) {
            return;
        }

        int count = view.getItemDecorationCount();

        for (int i = 0; i < count; ++i) {
            view.removeItemDecorationAt(i);
        }
    }

    private void loadDepositInfo() {

        String uid = UserSession.getInstance().getUid();

        ApiClient.create(FinanceApi.class).getOperationDepositInfo(uid)
                .compose(RxLifecycle.applySchedulers())
                .as(bindToLifecycle())
                .subscribe(new ApiObserver<OperationDepositInfo>() {

                    @Override
                    protected void onSuccess(ApiResponse<OperationDepositInfo> response) {
                        depositInfo = response.getData();
                        updateView(depositInfo);
                    }

                    @Override
                    protected void onError(ResponseException e) {
                        super.onError(e);
                        // Without deposit info nothing can be shown, so a failed load closes the
                        // screen after the base observer's error handling.
                        OperatingDepositActivity.this.finish();
                    }
                });
    }

    private void showAmountDialog(double minAmount) {

        View customView = LayoutInflater.from(this)
                .inflate(R.layout.dialog_amount, null);
        // The button labelled btn_refer runs the validation in onAmountConfirm, and the one
        // labelled cancel only dismisses; the dialog is neither cancelable nor auto-dismissed, so
        // only these two handlers close it.
        new MessageDialog.Builder(this)
                .setDismissOnClick(false)
                .setCancelable(false)
                .setCustomView(customView)
                .setNegativeButtonRes(R.string.btn_refer, (dialog, which) -> onAmountConfirm(customView, minAmount, dialog, which))
                .setPositiveButtonRes(R.string.cancel, (dialog, which) -> dismissDialog(dialog, which))
                .show();
    }

    private void showCancelConfirmDialog() {

        new MessageDialog.Builder(this)
                .setIconId(R.drawable.ic_sad)
                .setTitleRes(R.string.msg_cancel_deposit)
                .setMessage(R.string.confirm_to_cancel_deposit)
                .setPositiveButtonRes(R.string.btn_confirm_cancel, (dialog, which) -> onCancelConfirm(dialog, which))
                .setNegativeButtonRes(R.string.btn_cancel, null)
                .show();
    }

    private void showRejectReasonDialog(String reason) {

        new MessageDialog.Builder(this)
                .setIconId(R.drawable.ic_sad)
                .setTitleRes(R.string.msg_deposit_reject).setMessage(reason)
                .setNegativeButtonRes(R.string.btn_known, null)
                .show();
    }

    private void showDepositTipDialog() {

        new MessageDialog.Builder(this)
                .setIconId(R.drawable.ic_warn)
                .setTitleRes(R.string.msg_package_deposit_tip).setMessage(R.string.tip_for_package_cash_pledge)
                .setNegativeButtonRes(R.string.btn_known, null)
                .show();
    }

    public static void start(Context context) {
        context.startActivity(new Intent(context, OperatingDepositActivity.class));
    }

    private void unregisterEventBus() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onClick(View v) {

        if (!ClickThrottle.isClickAllowed()) {
            return;
        }

        if (v == binding.itemBinding.payButton) {
            onPayClick();
        } else if (v == binding.headerBinding.cancelButton) {
            showCancelConfirmDialog();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        initViews();
    }

    @Override
    protected void onDestroy() {

        super.onDestroy();

        // Covers the case where the screen closes before any pay result arrives.
        unregisterEventBus();
    }

    @Override
    protected void onResume() {

        super.onResume();

        loadDepositInfo();
    }

    /**
     * Delivered on the main thread, so the containers can be changed directly whatever thread
     * posted the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void payResult(WxPayResultEvent event) {

        // Unregistering first means each registration handles exactly one result; a new pay tap
        // registers again.
        unregisterEventBus();

        int code = event.getCode();
        // Code 0 switches to the paid header without a reload, and its texts are refreshed by the
        // next loadDepositInfo on resume. Code -2 shows the cancelled toast, and any other code
        // shows the failure toast.
        if (code == 0) {
            unpaidContainer.setVisibility(View.GONE);
            paidContainer.setVisibility(View.VISIBLE);

        } else if (code == -2) {
            ToastUtils.showShortRes(R.string.msg_payment_cancelled);
        } else {
            ToastUtils.showShortRes(R.string.msg_payment_fail);
        }
    }

    private void onTipClick(View view) {
        showDepositTipDialog();
    }

    private void onRejectReasonClick(String rejectReason, View view) {
        showRejectReasonDialog(rejectReason);
    }

    private static void dismissDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    private void onCancelConfirm(DialogInterface dialog, int which) {
        // Uses the record id from the most recent load of depositInfo.
        cancelDeposit(depositInfo.getRecordId());
    }

    @Override
    protected TwoIncludeBinding inflateBinding() {
        return TwoIncludeBinding.inflate(getLayoutInflater(), rootBinding.getRoot(), true);
    }

    @Override
    protected void openDepositRecords() {
        DepositRecordActivity.start(this);
    }
}
