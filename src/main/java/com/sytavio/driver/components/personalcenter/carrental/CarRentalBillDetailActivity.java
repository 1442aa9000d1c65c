/*
 * Shows one car-rental bill and lets the driver pay it online or go to the offline-payment form.
 * onCreate takes the bill id from the intent. Each onResume fetches the bill again, and bindBill
 * fills the title, period, amount, status views and flow list. A tap must pass a throttle, a
 * loaded bill and the bill's isCanPay check before it starts either payment path. The lazily built
 * loading dialog is shown for the online path and hidden on failure, on an empty order, or when
 * the activity pauses.
 */
package com.sytavio.driver.components.personalcenter.carrental;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.sytavio.android.net.ResponseException;
import com.sytavio.driver.R;
import com.sytavio.driver.components.personalcenter.carrental.bean.CarRentalBill;
import com.sytavio.driver.components.personalcenter.carrental.bean.OrderId;

import app.rental.adapter.BillFlowAdapter;
import api.CarRentalApi;
import base.BaseActivity2;
import app.log.AppLogPrinter;
import app.binding.ListPanelBinding2;
import network.ApiClient;
import app.wxapi.NetworkUtils;
import observer.ApiObserver;
import pay.LogBridge;
import response.ApiResponse;
import app.util.AppUtils;
import app.util.ClickThrottle;
import app.util.NumberUtils;
import app.util.RxLifecycle;
import app.util.ToastUtils;
import app.ui.dialog.TextDialog;

public class CarRentalBillDetailActivity extends BaseActivity2 {

    private ListPanelBinding2 binding = null;
    private BillFlowAdapter billAdapter;
    /**
     * Set in onCreate from the intent and used by both requests and by the offline-payment screen.
     */
    private String billId;
    /**
     * Stays null until the first successful detail load, and onClick ignores taps while it is
     * null.
     */
    private CarRentalBill bill;
    /**
     * Built once by showLoading and reused on later calls.
     */
    private TextDialog loadingDialog;

    /**
     * Asks the server for a pay order for billId and hands its order string to LogBridge.startPay.
     * showLoading must run first, because every exit path here only hides the dialog.
     */
    private void requestWechatPay() {
        ApiClient.create(CarRentalApi.class)
                .createPayOrder(billId)
                .compose(RxLifecycle.applySchedulers())
                .as(bindLifecycle())
                .subscribe(new ApiObserver<OrderId>() {

                    @Override
                    protected void onFailure(ResponseException error) {
                        super.onFailure(error);
                        // Hides the dialog that startPayment showed after the base class handles
                        // the error.
                        dismissLoading();
                    }

                    @Override
                    protected void onSuccess(ApiResponse<OrderId> response) {
                        OrderId orderId = response.getData();
                        // With a non-null order the dialog is left showing here, and onPause hides
                        // it later. A null order hides it at once.
                        if (orderId != null) {
                            LogBridge.startPay(CarRentalBillDetailActivity.this, orderId.getOrderStr(), "YOUR_WECHAT_APP_ID", 0, new AppLogPrinter());
                        } else {
                            dismissLoading();
                        }
                    }

                });
    }

    /**
     * hide() keeps the dialog instance, so showLoading can show the same one again without
     * rebuilding it.
     */
    private void dismissLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.hide();
        }
    }

    /**
     * Called from onResume, so the bill is fetched again each time the driver returns from a
     * payment or the offline form.
     */
    private void loadBillDetail() {
        ApiClient.create(CarRentalApi.class)
                .getBillDetail(billId)
                .compose(RxLifecycle.applySchedulers())
                .as(bindLifecycle())
                .subscribe(new ApiObserver<CarRentalBill>(this) {

                    @Override
                    protected void onSuccess(ApiResponse<CarRentalBill> response) {
                        CarRentalBill bill = response.getData();
                        // A null result reaches bindBill, which ignores it and keeps the
                        // previously shown bill.
                        bindBill(bill);
                    }

                });
    }

    private void startPayment() {

        // Checked before showLoading, so no dialog appears and no request is made while offline.
        if (!NetworkUtils.isConnected(AppUtils.getContext())) {
            ToastUtils.showShortRes(R.string.tip_access_internet);
            return;
        }

        showLoading();

        requestWechatPay();
    }

    private void bindBill(CarRentalBill bill) {

        // Returning early keeps the fields unchanged, so a first load that yields null leaves bill
        // null and taps stay ignored.
        if (bill == null) {
            return;
        }

        this.bill = bill;

        setTitle(getString(R.string.bill_title_d, bill.getPeriod()));
        binding.textTwo.setText(getString(R.string.bill_title_period, bill.getPeriod()));
        binding.textThree.setText(getString(R.string.rmb_f, NumberUtils.centsToYuan(bill.getReceivable())));

        // layoutOne is shown only for status 20, and textOne only when the status is also 20 and
        // isOfflineReject is 1. For example, status 20 with reject 0 shows the layout but hides
        // the text. Any other status hides both.
        boolean status = bill.getStatus() == 20;
        binding.layoutOne.setVisibility(status ? View.VISIBLE : View.GONE);
        status = status && bill.getIsOfflineReject() == 1 ? true : false;
        binding.textOne.setVisibility(status ? View.VISIBLE : View.GONE);


        // Clearing first keeps the flows from being duplicated when onResume reloads the same
        // bill.
        billAdapter.clear();
        billAdapter.addItems(bill.getFlows());
    }

    private void showLoading() {

        if (loadingDialog == null) {
            loadingDialog = new TextDialog(this);
            loadingDialog.setMessageRes(R.string.tip_payment_loading);
        }

        loadingDialog.show();
    }

    /**
     * Passes the whole Serializable bill under "data". onCreate uses only its bill id, and the
     * screen content comes from the next load.
     */
    public static void start(Context context, CarRentalBill bill) {
        Intent intent = new Intent(context, CarRentalBillDetailActivity.class);
        intent.putExtra("data", bill);
        context.startActivity(intent);
    }

    public static void startWithId(Context context, String id) {
        Intent intent = new Intent(context, CarRentalBillDetailActivity.class);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }

    /**
     * The checks run in order: throttle, then a loaded bill, then isCanPay. A bill that cannot be
     * paid shows its pay tip for either button, and neither payment path starts.
     */
    private void onClick(View view) {

        if (!ClickThrottle.isClickAllowed()) {
            return;
        }

        if (bill == null) {
            return;
        }

        if (!bill.isCanPay()) {
            ToastUtils.showShort(bill.getPayTip());
            return;
        }

        if (view == binding.buttonTwo) {
            startPayment();
        } else if (view == binding.buttonOne) {
            goOfflinePayment();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled. Request code 1 with payResultCode 0 or 1 picks the first or
        // second toast. Any other pair, including a different request code, gets the third. A
        // missing extra defaults to 0.
        if (resultCode == RESULT_OK) {
            int code = data.getIntExtra("payResultCode", 0);
            if (requestCode == 1 && code == 0) {
                ToastUtils.showShort("\u2f40\u4ed8\u6210\u529f");
            } else if (requestCode == 1 && code == 1) {
                ToastUtils.showShort("\u2f40\u4ed8\u5931\u8d25");
            } else {
                ToastUtils.showShort("\u2f40\u4ed8\u53d6\u6d88");
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ListPanelBinding2.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        billAdapter = new BillFlowAdapter(this);
        binding.recyclerView.setAdapter(billAdapter);

        binding.buttonTwo.setOnClickListener(this::onClick);
        binding.buttonOne.setOnClickListener(this::onClick);

        // When both extras are present, the serialized bill's id replaces the "id" extra.
        billId = getIntent().getStringExtra("id");
        CarRentalBill bill = (CarRentalBill) getIntent().getSerializableExtra("data");
        if (bill != null) {
            billId = bill.getBillId();
        }

        // An empty or missing id shows a toast and closes the screen.
        if (TextUtils.isEmpty(billId)) {
            ToastUtils.showShortRes(R.string.invalid_parameters);
            finish();
        }
    }

    @Override
    protected void onPause() {
        // Hides the loading dialog left open after a successful pay-order request.
        dismissLoading();
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading here rather than in onCreate refreshes the bill after every return to this
        // screen.
        loadBillDetail();
    }

    private void goOfflinePayment() {
        CarRentalOfflinePaymentActivity.start(this, billId);
    }

}
