/*
 * Lists materiel records in a recycler view, one row per Materiel, each showing type, status,
 * bound car, material number, deposit and a car-sticker button. onCreateViewHolder inflates the
 * row layout and wraps it in a MaterielViewHolder, whose constructor binds its views and
 * resources. bind then fills the row from the record and ends with bindStickerButton. Tapping the
 * sticker button opens UploadCarStickerActivity with the record's sticker image URLs and record
 * id, in edit mode unless the record is returned.
 */
package com.sytavio.driver.components.personalcenter.materiel.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.TextView;

import butterknife.BindColor;
import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.sytavio.driver.R;
import com.sytavio.driver.components.personalcenter.materiel.UploadCarStickerActivity;
import com.sytavio.driver.components.personalcenter.materiel.bean.Materiel;

import recycler.BaseRecyclerAdapter;
import app.base.BaseViewHolder;

public class MaterielListAdapter extends BaseRecyclerAdapter<Materiel, MaterielListAdapter.MaterielViewHolder> {

    public MaterielListAdapter(Context context) {
        super(context);
    }

    @Override
    public MaterielViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent with attachToRoot false gives the row the parent's layout
        // params and leaves attaching it to the recycler view.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_elem_management, parent, false);
        return new MaterielViewHolder(this, itemView);
    }

    static class MaterielViewHolder extends BaseViewHolder<Materiel> {
        @BindView(R.id.check_view)
        protected CheckedTextView mCheckView;
        @BindView(R.id.tv_name)
        protected TextView mNameTv;
        @BindView(R.id.tv_status)
        protected TextView mStatusTv;
        @BindView(R.id.tv_money)
        protected TextView mMoneyTv;
        @BindColor(R.color.text_color_info)
        protected int mHandledColor;
        @BindView(R.id.tv_car)
        protected TextView mCarTv;
        @BindView(R.id.tv_number)
        protected TextView mNumberTv;
        @BindView(R.id.tv_car_sticker)
        protected TextView mCarStickerTv;
        @BindString(R.string.material_number)
        protected String mNumberFormat;
        @BindString(R.string.bind_car_xxx)
        protected String mBindCarFormat;

        public MaterielViewHolder(BaseRecyclerAdapter adapter, View itemView) {
            super(adapter, itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Static because it needs nothing from the holder; the view passed in only supplies the
         * context to launch from.
         */
        private static void openStickerActivity(Materiel materiel, String leftUrl, String rightUrl, View view) {
            boolean isEdit = materiel.getStatus() != Materiel.STATUS_RETURNED;
            UploadCarStickerActivity.launch(view.getContext(), isEdit, leftUrl, rightUrl, materiel.getRecordId());
        }

        /**
         * The button shows only for car-sticker records that are confirming, returned or issued.
         * For its label, a returned record gives reupload. Otherwise it reads check when either
         * URL is non-empty and upload when both are empty; for example, a left URL set with a null
         * right URL gives check.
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

            // The lambda captures this record and its URLs, and each bind sets a new listener, so
            // a recycled row always opens the record it now shows.
            mCarStickerTv.setOnClickListener(v -> openStickerActivity(materiel, leftCarStickerImgUrl, rightCarStickerImgUrl, v));
        }

        /**
         * Used only for waiting records, and parsed once per holder.
         */
        private final int highlightColor = Color.parseColor("#FF8440");

        @Override
        public void bind(Materiel data) {
            mNameTv.setText(data.getMaterialTypeDisplay());
            mStatusTv.setText(data.getStatusDisplay());
            // Both branches set a color so a recycled row never keeps the previous record's status
            // color.
            if (data.getStatus() != Materiel.STATUS_WAITING) {
                mStatusTv.setTextColor(mHandledColor);
            } else {
                mStatusTv.setTextColor(highlightColor);
            }
            mCarTv.setText(String.format(mBindCarFormat, data.getCarNum()));
            // A null or empty material number shows the not-uploaded text instead of the formatted
            // number.
            if (TextUtils.isEmpty(data.getMaterialNum())) {
                mNumberTv.setText(R.string.not_upload);
            } else {
                mNumberTv.setText(String.format(mNumberFormat, data.getMaterialNum()));
            }
            mMoneyTv.setText(data.getDepositDisplay());

            bindStickerButton(data);
        }
    }
}
