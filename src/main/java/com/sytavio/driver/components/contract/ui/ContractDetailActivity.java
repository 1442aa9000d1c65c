/*
 * Contract page built on WebViewActivity that adds a sign button only for contracts still at
 * status 10. launch packs the title, url, contract id and status into the Intent. onCreate reads
 * the id and status back and sets the button's state. A tap passes the click throttle and requests
 * signing; when signRes is 1 it shows a toast and closes the screen.
 */
package com.sytavio.driver.components.contract.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.sytavio.driver.R;
import com.sytavio.driver.components.common.ui.WebViewActivity;
import com.sytavio.driver.components.contract.bean.SignContractResult;

import app.contract.api.ContractApi;
import network.ApiClient;
import observer.ApiObserver;
import response.ApiResponse;
import app.util.ClickThrottle;
import app.util.RxLifecycle;
import app.util.ToastUtils;

/**
 * 合同详情
 */
public class ContractDetailActivity extends WebViewActivity {

    /**
     * Drops the tap when ClickThrottle.isClickAllowed() is false, so only allowed taps send a sign
     * request.
     */
    private void onSignClicked(String contractId, View view) {
        if (!ClickThrottle.isClickAllowed()) return;
        requestSign(contractId);
    }

    private void requestSign(String contractId) {
        ApiClient.create(ContractApi.class)
                .signContract(contractId)
                .compose(RxLifecycle.applySchedulers())
                .as(bindLifecycle())
                .subscribe(new ApiObserver<SignContractResult>(this) {
                    @Override
                    protected void onSuccess(ApiResponse<SignContractResult> response) {
                        SignContractResult signResult = response.getData();
                        // Any other signRes keeps the screen open, and this handler shows no
                        // message for it.
                        if (signResult.getSignRes() == 1) {
                            // 签署成功
                            ToastUtils.showShortRes(R.string.sign_contract_success);
                            ContractDetailActivity.this.finish();
                        }
                    }
                });
    }

    public static void launch(Context context, String title, String url, String contractId, int signStatus) {
        Intent intent = new Intent(context, ContractDetailActivity.class);
        // NEW_TASK lets callers start this screen from a non-Activity context such as the
        // application context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        intent.putExtra("contract_id", contractId);
        intent.putExtra("sign_status", signStatus);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String contractId = getIntent().getStringExtra("contract_id");
        // A missing sign_status extra defaults to 10, the unsigned state, so the button path is
        // taken.
        int signStatus = getIntent().getIntExtra("sign_status", 10);
        Button btnAction = findViewById(R.id.btn_action);
        if (signStatus == 10) {
            // 未签署
            if (!TextUtils.isEmpty(contractId)) {
                // 合同ID非空
                btnAction.setOnClickListener(v -> onSignClicked(contractId, v));
                btnAction.setVisibility(View.VISIBLE);
            } else {
                // An unsigned contract without an id has nothing to send to signContract, so the
                // screen closes.
                finish();
            }
        } else {
            // Any status other than 10 shows the page read-only, with the button removed from the
            // layout.
            btnAction.setVisibility(View.GONE);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_contract_detail;
    }
}
