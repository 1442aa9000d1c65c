/*
 * Lists materiel return records, one row per Materiel. Each row shows the bound car, the material
 * and deposit, the return apply and confirm times, a colored status and the car-sticker button.
 * bind fills a recycled row: it first clears the tags and hides the info icon, then, for returned
 * records with return state 20 or 50, shows the icon and stores the deduct reason as the tag of
 * both the status text and the icon. A tap on either view passes through ClickThrottle and, when
 * the tag holds a non-empty reason, shows it in a MessageDialog. The sticker button opens
 * UploadCarStickerActivity.
 */
package com.sytavio.driver.components.personalcenter.materiel.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindColor;
import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sytavio.driver.R;
import com.sytavio.driver.components.personalcenter.materiel.UploadCarStickerActivity;
import com.sytavio.driver.components.personalcenter.materiel.bean.Materiel;

import app.ui.dialog.MessageDialog;
import recycler.BaseRecyclerAdapter;
import app.base.BaseViewHolder;
import app.util.ClickThrottle;

public class RefundedMaterielListAdapter extends BaseRecyclerAdapter<Materiel, RefundedMaterielListAdapter.ViewHolder> {

    public RefundedMaterielListAdapter(Context context) {
        super(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row layout is inflated unattached, and the recycler view attaches it later.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_refunded_materiel_status, parent, false);
        return new ViewHolder(this, itemView);
    }

    /**
     * A non-static inner class, so each holder keeps a reference to its adapter instance.
     */
    class ViewHolder extends BaseViewHolder<Materiel> {
        @BindView(R.id.tv_bind_car)
        protected TextView mBindCarTv;
        @BindView(R.id.tv_materiel_and_deposit)
        protected TextView mMaterielAndDepositTv;
        @BindView(R.id.tv_apply_time)
        protected TextView mApplyTimeTv;
        @BindView(R.id.tv_confirm_time)
        protected TextView mConfirmTimeTv;
        @BindView(R.id.tv_refunded_material_status)
        protected TextView mRefundedMaterialStatus;
        @BindView(R.id.iv_red_info)
        protected ImageView mRedInfoIv;

        @BindColor(R.color.pend_color)
        protected int mColorConfirming;
        @BindColor(R.color.color_payment_debited)
        protected int mColorDebited;
        @BindColor(R.color.text_color_info)
        protected int mColorRefunded;

        @BindString(R.string.materiel_refund_desc)
        protected String mRefundedMaterialDescription;
        @BindString(R.string.apply_time_xxx)
        protected String mApplyTime;
        @BindString(R.string.confirm_time_xxx)
        protected String mConfirmTime;
        @BindView(R.id.tv_car_sticker)
        protected TextView mCarStickerTv;

        public ViewHolder(BaseRecyclerAdapter<Materiel, ViewHolder> adapter, View itemView) {
            super(adapter, itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * isEdit is false only for returned records; the view supplies the context to launch from.
         */
        private void openStickerActivity(Materiel materiel, String leftUrl, String rightUrl, View view) {
            boolean isEdit = materiel.getStatus() != Materiel.STATUS_RETURNED;
            UploadCarStickerActivity.launch(view.getContext(), isEdit, leftUrl, rightUrl, materiel.getRecordId());
        }

        /**
         * Visible only for car-sticker records that are confirming, returned or issued. For the
         * label, a returned record gives reupload. Otherwise it reads check if either sticker URL
         * is non-empty and upload if not; for example, a confirming record with both URLs empty
         * gives upload.
         */
        private void bindStickerButton(Materiel materiel) {
            mCarStickerTv.setVisibility(
                    (materiel.getMaterialType() == Materiel.MATERIAL_TYPE_CAR_STICKER)
                            && (materiel.getStatus() == Materiel.STATUS_CONFIRMING || materiel.getStatus() == Materiel.STATUS_RETURNED || materiel.getStatus() == Materiel.STATUS_ISSUED)
                            ? View.VISIBLE
                            : View.GONE
            );
            String leftCarStickerImgUrl = materiel.getLeftCarStickerImgUrl();
            String rightCarStickerImgUrl = materiel.getRightCarStickerImgUrl();
            if (materiel.getStatus() != Materiel.STATUS_RETURNED) {
                boolean hasSticker = !TextUtils.isEmpty(leftCarStickerImgUrl) || !TextUtils.isEmpty(rightCarStickerImgUrl);
                mCarStickerTv.setText(hasSticker ? R.string.check : R.string.upload);
            } else {
                mCarStickerTv.setText(R.string.reupload);
            }

            // The listener captures this bind's record and URLs and replaces the previous
            // listener, so a recycled row never opens an older record.
            mCarStickerTv.setOnClickListener(v -> openStickerActivity(materiel, leftCarStickerImgUrl, rightCarStickerImgUrl, v));
        }


        @Override
        public void bind(Materiel data) {
            String carNum = data.getCarNum();
            String materialTypeDisplay = data.getMaterialTypeDisplay();
            String depositDisplay = data.getDepositDisplay();
            mBindCarTv.setText(carNum);
            // The description pattern takes the material type display first and the deposit
            // display second.
            mMaterielAndDepositTv.setText(
                    String.format(
                            mRefundedMaterialDescription,
                            materialTypeDisplay,
                            depositDisplay));
            // Rows are recycled, so the tags and the icon are reset before the status switch.
            // Without this, a row with no deduction could show a previous record's reason.
            mRefundedMaterialStatus.setTag(null);
            mRedInfoIv.setTag(null);
            mRedInfoIv.setVisibility(View.GONE);

            String applyTime = data.getReturnApplyTime();
            String confirmTime = data.getReturnConfirmTime();
            // A null time is formatted as an empty string rather than the text null that
            // String.format would print.
            mApplyTimeTv.setText(String.format(mApplyTime, nullToEmpty(applyTime)));
            mConfirmTimeTv.setText(String.format(mConfirmTime, nullToEmpty(confirmTime)));

            mRefundedMaterialStatus.setText(data.getStatusDisplay());
            // Only confirming and returned records change the status color here.
            switch (data.getStatus()) {
                case Materiel.STATUS_CONFIRMING:
                    mRefundedMaterialStatus.setTextColor(mColorConfirming);
                    break;
                case Materiel.STATUS_RETURNED:
                    // 已退款
                    switch (data.getReturnState()) {
                        // Return states 20 and 50 share this branch. Any other return state gets
                        // the refunded color and no icon.
                        case 20:
                        case 50:
                            // 已扣款
                            mRefundedMaterialStatus.setTextColor(mColorDebited);
                            mRedInfoIv.setVisibility(View.VISIBLE);
                            String reason = data.getDeductReason();
                            // The reason goes on both views because either can be tapped, and
                            // onClick reads the tag of whichever view was clicked.
                            mRefundedMaterialStatus.setTag(reason);
                            mRedInfoIv.setTag(reason);
                            break;
                        default:
                            mRefundedMaterialStatus.setTextColor(mColorRefunded);
                            break;
                    }
                    break;
                default:
                    break;
            }

            bindStickerButton(data);
        }

        @OnClick
        protected void onClick(View view) {
            // Clicks rejected by ClickThrottle.isValidClick show nothing.
            if (!ClickThrottle.isValidClick()) {
                return;
            }
            // The tag is null unless this row took the deduction branch, and showDeductDialog
            // ignores a null or empty reason.
            String reason = (String) view.getTag();
            showDeductDialog(reason);
        }

        private String nullToEmpty(String source) {
            return source == null ? "" : source;
        }

        /**
         * mContext, inherited from BaseViewHolder, supplies the dialog's context. An empty or null
         * reason opens nothing.
         */
        private void showDeductDialog(String reason) {
            if (!TextUtils.isEmpty(reason)) {
                new MessageDialog.AlertDialogBuilder(mContext)
                        .setIcon(R.drawable.vd_payment_deduct_red)
                        .setTitle(R.string.tip_payment_deduct)
                        .setMessage(reason)
                        .setPositiveButton(R.string.ensure, null)
                        .show();
            }
        }
    }
}
