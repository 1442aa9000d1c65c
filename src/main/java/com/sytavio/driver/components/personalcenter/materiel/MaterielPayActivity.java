/*
 * Shows the total deposit for the selected materials and pays it. The group map arrives as the
 * "data" extra from start. initView sums the deposit, showDetails lists it per material type, and
 * checkAndPay registers for EventBus before submitPayment sends the selection as JSON. The
 * server's pay data goes to NetworkUtils.handlePayResult, and the outcome returns as a
 * WxPayResultEvent on the main thread, which unregisters the bus and reacts to the error code.
 * onDestroy also unregisters, so no registration outlives the screen.
 */
package com.sytavio.driver.components.personalcenter.materiel;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseIntArray;
import android.view.View;

import observer.ApiObserver;

import com.google.gson.Gson;
import com.sytavio.driver.R;
import com.sytavio.driver.components.personalcenter.finance.bean.PayDepositResultInfo;
import com.sytavio.driver.components.personalcenter.materiel.bean.MaterielType;

import response.ApiResponse;

import app.binding.ButtonTextPairBinding;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import fb.MaterielApi;

import app.wxapi.NetworkUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import event.WxPayResultEvent;

import org.greenrobot.eventbus.ThreadMode;

import app.util.AppUtils;
import app.util.ClickThrottle;
import app.util.NumberUtils;
import app.util.RxLifecycle;
import app.util.ToastUtils;

import base.BaseActivity3;

import network.ApiClient;

import app.ui.dialog.MessageDialog;

/**
 * 物料押金支付
 */
public class MaterielPayActivity extends BaseActivity3<ButtonTextPairBinding> implements View.OnClickListener {

    /**
     * Maps each group key to its material types, carrying the quantities chosen on the previous
     * screen. Only items with a positive quantity count anywhere on this screen.
     */
    private Map<String, List<MaterielType>> selectedMateriels;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //noinspection unchecked
        selectedMateriels = (Map<String, List<MaterielType>>) getIntent()
                .getSerializableExtra("data");
        // A missing extra closes the screen. An empty map is accepted and gives a total of zero.
        if (selectedMateriels == null) {
            finish();
        } else {
            initView();
        }
    }

    private void initView() {
        setTitle(R.string.materiel_warranty_deposit);
        // Same sum as the apply screen, but over every group. For example, group A with 1000 × 2
        // and group B with 500 × 1 gives 2500.
        long deposit = 0;
        for (List<MaterielType> materielTypes : selectedMateriels.values()) {
            for (MaterielType materielType : materielTypes) {
                if (materielType.getQuantity() <= 0) {
                    continue;
                }
                deposit += materielType.getDeposit() * materielType.getQuantity();
            }
        }
        // This text is read back in submitPayment as the amount sent with the payment request.
        binding.titleText.setText(NumberUtils.centsToYuan(deposit));
        binding.subtitleText.setOnClickListener(this);

        binding.button.setOnClickListener(this);
    }

    @Override
    protected ButtonTextPairBinding inflateBinding() {
        return ButtonTextPairBinding.inflate(getLayoutInflater(), rootHolder.getRoot(), true);
    }

    @Override
    public void onClick(View v) {
        if (!ClickThrottle.isClickAllowed()) {
            return;
        }
        if (v == binding.subtitleText) {
            showDetails();
        } else if (v == binding.button) {
            checkAndPay();
        }
    }

    private void checkAndPay() {
        // Two separate network checks show different toasts. If either fails, nothing is
        // registered or sent.
        if (!NetworkUtils.isNetworkAvailable(AppUtils.getContext())) {
            ToastUtils.showShortRes(R.string.request_network_error);
            return;
        }
        if (!NetworkUtils.isNetworkReady()) {
            ToastUtils.showShortRes(R.string.network_unavailable);
            return;
        }
        // Registration comes before the request so that a result event posted while the payment
        // runs is not missed.
        registerEventBus();
        submitPayment();
    }

    private void submitPayment() {
        // Builds group key → material type as a string → [quantity, depositDisplay], for example
        // {"A":{"3":["2","<depositDisplay>"]}}. Within one group, a repeated material type keeps
        // only the last item put.
        Map<String, Map<String, List<String>>> map = new HashMap<>();
        for (Map.Entry<String, List<MaterielType>> entry : selectedMateriels.entrySet()) {
            Map<String, List<String>> sizeMap = new HashMap<>();
            for (MaterielType materielType : entry.getValue()) {
                if (materielType.getQuantity() <= 0) {
                    continue;
                }
                List<String> serverInfo = new ArrayList<>();
                serverInfo.add(String.valueOf(materielType.getQuantity()));
                serverInfo.add(materielType.getDepositDisplay());
                sizeMap.put(String.valueOf(materielType.getMaterialType()), serverInfo);
            }
            // Groups with no positive quantity are left out of the payload entirely.
            if (!sizeMap.isEmpty()) {
                map.put(entry.getKey(), sizeMap);
            }
        }
        // Sends the JSON payload, the displayed total text and the fixed value 10. On success the
        // returned data goes to NetworkUtils.handlePayResult, and the final outcome is expected
        // through payResult.
        ApiClient.create(MaterielApi.class)
                .payDeposit(new Gson().toJson(map),
                        binding.titleText.getText().toString(), 10)
                .compose(RxLifecycle.applySchedulers())
                .as(autoDisposeScope())
                .subscribe(new ApiObserver<PayDepositResultInfo>(this) {
                    @Override
                    protected void onSuccess(ApiResponse<PayDepositResultInfo> response) {
                        NetworkUtils.handlePayResult(response.getData());
                    }
                });
    }

    private void registerEventBus() {
        // Guarded because EventBus throws when the same subscriber registers twice, and pay can be
        // tapped more than once.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    private void showDetails() {
        // Sums quantities per material type across all groups. SparseIntArray.get returns 0 for a
        // missing key, so the first hit starts from zero. For example, type 3 with 1 in group A
        // and 2 in group B gives 3.
        SparseIntArray quantityMap = new SparseIntArray();
        List<MaterielType> materielTypes = null;
        for (Map.Entry<String, List<MaterielType>> entry : selectedMateriels.entrySet()) {
            materielTypes = entry.getValue();
            for (MaterielType materielType : materielTypes) {
                if (materielType.getQuantity() > 0) {
                    int oldQuantity = quantityMap.get(materielType.getMaterialType());
                    quantityMap.put(materielType.getMaterialType(),
                            oldQuantity + materielType.getQuantity());
                }
            }
        }
        StringBuilder message = new StringBuilder();
        // Lines are ordered by, and taken from, the list of whichever group the first loop visited
        // last. A type appears only if it is in that list, shown with its summed quantity and that
        // item's deposit × quantity.
        for (MaterielType materielType : materielTypes) {
            int quantity = quantityMap.get(materielType.getMaterialType());
            if (quantity > 0) {
                // A newline goes only between entries, never before the first.
                if (message.length() > 0) {
                    message.append("\n");
                }
                message.append(getString(R.string.materiel_deposit_detail_template,
                        materielType.getMaterialTypeDisplay(), quantity,
                        NumberUtils.centsToYuan(materielType.getDeposit() * quantity)));
            }
        }
        new MessageDialog.Builder(this)
                .setIconId(R.drawable.list_icon_alert)
                .setTitleRes(R.string.materiel_deposit_detail_tip).setMessage(message.toString())
                .setNegativeButtonRes(R.string.text_i_know, null).show();
    }

    public static void start(Context context, Map<String, List<MaterielType>> selectedMateriels) {
        Intent intent = new Intent(context, MaterielPayActivity.class);
        intent.putExtra("data", (Serializable) selectedMateriels);
        context.startActivity(intent);
    }

    /**
     * Runs on the main thread because it shows toasts and starts an activity. Unregistering first
     * means a later event is not handled by this screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void payResult(WxPayResultEvent event) {
        unregisterEventBus();
        switch (event.getErrorCode()) {
            // Code 0 opens the material list while this screen itself stays open. Code -2 is
            // treated as cancelled, and -1 or any other code as failure.
            case 0:
                MaterielManageActivity.launch(this);
                break;
            case -2:
                ToastUtils.showShortRes(R.string.toast_pay_canceled);
                break;
            case -1:
            default:
                ToastUtils.showShortRes(R.string.toast_pay_failed);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Covers the case where the user leaves before a result event arrives.
        unregisterEventBus();
    }

    private void unregisterEventBus() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
