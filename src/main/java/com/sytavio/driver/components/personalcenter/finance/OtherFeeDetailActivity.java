/*
 * Shows one fee application read-only, from a passed object, an id, or both. A passed object is
 * drawn at once and then refreshed from the server by its own id. With only an id the screen waits
 * for the server, and with neither it stays empty. showFee fills the layout differently for type
 * 100 and other types, and stores the first URL of each image list as a view tag so that taps open
 * the photo browser.
 */
package com.sytavio.driver.components.personalcenter.finance;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.sytavio.driver.common.utils.ImageLoader;
import com.sytavio.driver.components.common.ui.PhotoBrowseActivity;
import com.sytavio.driver.components.personalcenter.finance.bean.OtherFee;

import app.binding.ReceiptFormBinding3;
import app.util.ClickThrottle;
import app.util.DateUtils;
import app.util.RxLifecycle;

import observer.ApiObserver;
import response.ApiResponse;
import finance.api.FinanceApi;
import base.BaseActivity2;
import network.ApiClient;

import java.util.List;
import com.sytavio.driver.R;

/**
 * 其他费用详情
 */

public class OtherFeeDetailActivity extends BaseActivity2 {

    private ReceiptFormBinding3 binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ReceiptFormBinding3.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setTitle(R.string.other_fee_detail_title);

        // The extras come from start ("data") or startById ("id").
        String id = getIntent().getStringExtra("id");
        OtherFee fee = (OtherFee) getIntent().getSerializableExtra("data");
        if (fee != null) {
            showFee(fee);
            loadFee(fee.getId());
        } else {
            if (TextUtils.isEmpty(id)) {
                // With no fee and no id nothing loads, and the image click listeners below are
                // never attached.
                return;
            }
            loadFee(id);
        }

        binding.photoIcon.setOnClickListener(this::onClick);
        binding.photoAddIcon.setOnClickListener(this::onClick);
    }

    /**
     * A null payload keeps whatever is already shown; errors are left to ApiObserver.
     */
    private void loadFee(String id) {
        ApiClient.create(FinanceApi.class).getOtherFeeDetail(id)
                .compose(RxLifecycle.applySchedulers())
                .as(bindLifecycle())
                .subscribe(new ApiObserver<OtherFee>(this) {
                    @Override
                    protected void onSuccess(ApiResponse<OtherFee> response) {
                        OtherFee fee = response.getData();
                        if (fee != null) {
                            showFee(fee);
                        }
                    }
                });
    }

    private void showFee(OtherFee fee) {
        String memo = fee.getMemo();
        if (TextUtils.isEmpty(memo)) {
            // Shows the status alone, or combines it with the memo through a format resource when
            // a memo exists.
            binding.footerValue.setText(fee.getStatusName());
        } else {
            binding.footerValue.setText(getString(R.string.fee_status_memo_format, fee.getStatusName(), memo));
        }

        binding.phoneValue.setText(fee.getFeeTypeName());
        binding.addressValue.setText(DateUtils.getDatePart(fee.getHappenedTime()));
        binding.nameValue.setText(getString(R.string.other_fee_amount_format, fee.getAmount()));
        binding.totalValue.setText(fee.getWaybillDateTime());
        // Type 100 shows the weight, air code, waybill image and reason, and shows the
        // dispatch-time row only when it has text. Other types show the reason in the address row.
        // Views a branch does not touch keep their earlier state.
        if (fee.getFeeType() == 100) { // 空运
            binding.nameLabel.setText(getString(R.string.air_weight_format, fee.getWeight()));
            binding.photoLabel.setText(fee.getAirMainCode());
            showImages(binding.photoIcon, fee.getAirTransportWaybillImageUrl());
            binding.footerLabel.setText(fee.getReason());

            binding.headerLayout.setVisibility(View.VISIBLE);
            binding.photoLayout.setVisibility(View.VISIBLE);
            binding.photoContainer.setVisibility(View.VISIBLE);
            binding.totalLayout.setVisibility(TextUtils.isEmpty(fee.getWaybillDateTime()) ? View.GONE : View.VISIBLE);
            binding.footerLayout.setVisibility(View.VISIBLE);
        } else { // 其他
            binding.addressLabel.setText(fee.getReason());

            binding.totalLayout.setVisibility(View.VISIBLE);
            binding.addressLayout.setVisibility(View.VISIBLE);
            binding.footerLayout.setVisibility(View.GONE);
        }
        // The invoice image and extra pictures apply to every type; clearPics runs first so that a
        // server refresh after the initial display does not duplicate pictures.
        showImages(binding.photoAddIcon, fee.getInvoiceImageUrl());
        binding.receiptPicView.setEditable(false, false);
        binding.receiptPicView.clearPics();
        binding.receiptPicView.addPics(fee.getOtherImageUrl());
    }

    private void showImages(ImageView imageView, List<String> images) {
        // A null or empty list leaves the view and its tag unset, so onClick ignores taps on it.
        if (images == null || images.isEmpty()) {
            return;
        }
        String url = images.get(0);
        imageView.setTag(R.id.tag_image_url, url);
        ImageLoader.loadUrl(this, url, imageView);
    }

    /**
     * 启动
     *
     * @param context 上下文
     * @param fee     费用
     */
    public static void start(Context context, OtherFee fee) {
        Intent intent = new Intent(context, OtherFeeDetailActivity.class);
        intent.putExtra("data", fee);
        context.startActivity(intent);
    }

    /**
     * 启动
     *
     * @param context 上下文
     * @param feeId     费用ID
     */
    public static void startById(Context context, String feeId) {
        Intent intent = new Intent(context, OtherFeeDetailActivity.class);
        intent.putExtra("id", feeId);
        context.startActivity(intent);
    }

    private void onClick(View view) {
        if (!ClickThrottle.isClickAllowed()) {
            return;
        }

        // Only views whose tag was set by showImages open the browser.
        String url = (String) view.getTag(R.id.tag_image_url);
        if (url == null) {
            return;
        }
        PhotoBrowseActivity.start(this, url);
    }
}
