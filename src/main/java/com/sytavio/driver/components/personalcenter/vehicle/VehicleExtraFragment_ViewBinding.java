package com.sytavio.driver.components.personalcenter.vehicle;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.sytavio.driver.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Binds the views of VehicleExtraFragment's layout to its fields. Every click wired here goes to
 * the fragment's single onClick(View), so that method must tell the sources apart by v.getId().
 */
public class VehicleExtraFragment_ViewBinding implements Unbinder {
    private VehicleExtraFragment target;

    /**
     * These keep one reference per view that received a click listener, so each stays referenced
     * after the constructor returns. clickableView has no matching fragment field.
     */
    private View registerCertificateTvView;
    private View registerDateTvView;
    private View commercialInsuranceTvView;
    private View commercialInsuranceExpiryTvView;
    private View compulsoryInsuranceExpiryTvView;
    private View registrationImgIvView;
    private View commercialInsuranceImgIvView;
    private View compulsoryInsuranceImgIvView;
    private View submitBtnView;
    private View changeBtnView;
    private View resubmitBtnView;
    private View clickableView;

    /**
     * Every listener below captures target as final, so each click reaches this fragment instance
     * for as long as the listener stays attached.
     */
    public VehicleExtraFragment_ViewBinding(final VehicleExtraFragment target, View source) {
        this.target = target;

        // Views without listeners are bound straight into fragment fields. The class argument must
        // stay consistent with the field's declared type and the view in the layout.
        target.mReasonTv = Utils.findRequiredViewAsType(source, R.id.vehicle_info_tips_tv, "field 'mReasonTv'", TextView.class);
        View view;
        // Each clickable view is looked up once into view. That one reference then serves as the
        // typed field, the retained reference and the listener target. Reassigning view before
        // setOnClickListener would attach the listener to the wrong widget.
        view = Utils.findRequiredView(source, R.id.has_vehicle_register_certificate_tv, "field 'mHasVehicleRegisterCertificateTv' and method 'onClick'");
        target.mHasVehicleRegisterCertificateTv = Utils.castView(view, R.id.has_vehicle_register_certificate_tv, "field 'mHasVehicleRegisterCertificateTv'", TextView.class);
        registerCertificateTvView = view;
        // All listeners here are identical forwarders. Adding a clickable view means repeating
        // this block and handling its id in the fragment's onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mVehicleRegisterCertificateLayout = Utils.findRequiredViewAsType(source, R.id.vehicle_register_certificate_layout, "field 'mVehicleRegisterCertificateLayout'", ViewGroup.class);
        view = Utils.findRequiredView(source, R.id.vehicle_register_date_tv, "field 'mVehicleRegisterDateTv' and method 'onClick'");
        target.mVehicleRegisterDateTv = Utils.castView(view, R.id.vehicle_register_date_tv, "field 'mVehicleRegisterDateTv'", TextView.class);
        registerDateTvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mInsideLength = Utils.findRequiredViewAsType(source, R.id.inside_length, "field 'mInsideLength'", EditText.class);
        target.mInsideWidth = Utils.findRequiredViewAsType(source, R.id.inside_width, "field 'mInsideWidth'", EditText.class);
        target.mInsideHeight = Utils.findRequiredViewAsType(source, R.id.inside_height, "field 'mInsideHeight'", EditText.class);
        view = Utils.findRequiredView(source, R.id.has_commercial_insurance_tv, "field 'mHasCommercialInsuranceTv' and method 'onClick'");
        target.mHasCommercialInsuranceTv = Utils.castView(view, R.id.has_commercial_insurance_tv, "field 'mHasCommercialInsuranceTv'", TextView.class);
        commercialInsuranceTvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mCommercialInsuranceLayout = Utils.findRequiredViewAsType(source, R.id.commercial_insurance_layout, "field 'mCommercialInsuranceLayout'", ViewGroup.class);
        target.mCommercialInsuranceCompanyEdit = Utils.findRequiredViewAsType(source, R.id.commercial_insurance_company, "field 'mCommercialInsuranceCompanyEdit'", EditText.class);
        target.mCommercialInsuranceNumEdit = Utils.findRequiredViewAsType(source, R.id.commercial_insurance_num, "field 'mCommercialInsuranceNumEdit'", EditText.class);
        target.mTpliAmountEdit = Utils.findRequiredViewAsType(source, R.id.tpli_amount, "field 'mTpliAmountEdit'", EditText.class);
        target.mDriverInsuranceAmountEdit = Utils.findRequiredViewAsType(source, R.id.driver_insurance_amount, "field 'mDriverInsuranceAmountEdit'", EditText.class);
        target.mPassengerInsuranceAmountEdit = Utils.findRequiredViewAsType(source, R.id.passenger_insurance_amount, "field 'mPassengerInsuranceAmountEdit'", EditText.class);
        view = Utils.findRequiredView(source, R.id.commercial_insurance_expiry_date_tv, "field 'mCommercialInsuranceExpiryDateTv' and method 'onClick'");
        target.mCommercialInsuranceExpiryDateTv = Utils.castView(view, R.id.commercial_insurance_expiry_date_tv, "field 'mCommercialInsuranceExpiryDateTv'", TextView.class);
        commercialInsuranceExpiryTvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mCompulsoryInsuranceCompanyEdit = Utils.findRequiredViewAsType(source, R.id.compulsory_insurance_company, "field 'mCompulsoryInsuranceCompanyEdit'", EditText.class);
        target.mCompulsoryInsuranceNumEdit = Utils.findRequiredViewAsType(source, R.id.compulsory_insurance_num, "field 'mCompulsoryInsuranceNumEdit'", EditText.class);
        view = Utils.findRequiredView(source, R.id.compulsory_insurance_expiry_date_tv, "field 'mCompulsoryInsuranceExpiryDateTv' and method 'onClick'");
        target.mCompulsoryInsuranceExpiryDateTv = Utils.castView(view, R.id.compulsory_insurance_expiry_date_tv, "field 'mCompulsoryInsuranceExpiryDateTv'", TextView.class);
        compulsoryInsuranceExpiryTvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // These label TextViews sit next to the image views they caption. Only the ImageViews take
        // clicks.
        target.mCredentialsPhotoTv = Utils.findRequiredViewAsType(source, R.id.credentials_photo_tv, "field 'mCredentialsPhotoTv'", TextView.class);
        target.mCredentialsInfoTipsTv = Utils.findRequiredViewAsType(source, R.id.credentials_info_tips_tv, "field 'mCredentialsInfoTipsTv'", TextView.class);
        target.mVehicleRegistrationImgTv = Utils.findRequiredViewAsType(source, R.id.vehicle_registration_img_tv, "field 'mVehicleRegistrationImgTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.vehicle_registration_img_iv, "field 'mVehicleRegistrationImgIv' and method 'onClick'");
        target.mVehicleRegistrationImgIv = Utils.castView(view, R.id.vehicle_registration_img_iv, "field 'mVehicleRegistrationImgIv'", ImageView.class);
        registrationImgIvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mCommercialInsuranceImgTv = Utils.findRequiredViewAsType(source, R.id.commercial_insurance_img_tv, "field 'mCommercialInsuranceImgTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.commercial_insurance_img_iv, "field 'mCommercialInsuranceImgIv' and method 'onClick'");
        target.mCommercialInsuranceImgIv = Utils.castView(view, R.id.commercial_insurance_img_iv, "field 'mCommercialInsuranceImgIv'", ImageView.class);
        commercialInsuranceImgIvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mCompulsoryInsuranceImgTv = Utils.findRequiredViewAsType(source, R.id.compulsory_insurance_img_tv, "field 'mCompulsoryInsuranceImgTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.compulsory_insurance_img_iv, "field 'mCompulsoryInsuranceImgIv' and method 'onClick'");
        target.mCompulsoryInsuranceImgIv = Utils.castView(view, R.id.compulsory_insurance_img_iv, "field 'mCompulsoryInsuranceImgIv'", ImageView.class);
        compulsoryInsuranceImgIvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mBottomLayout = Utils.findRequiredViewAsType(source, R.id.bottom_layout, "field 'mBottomLayout'", ViewGroup.class);
        target.mSaveBtnLayout = Utils.findRequiredViewAsType(source, R.id.save_btn_layout, "field 'mSaveBtnLayout'", ViewGroup.class);
        // Submit, change and resubmit all reach the same onClick, so the fragment can distinguish
        // them only by id.
        view = Utils.findRequiredView(source, R.id.submit_btn, "field 'mSubmitBtn' and method 'onClick'");
        target.mSubmitBtn = Utils.castView(view, R.id.submit_btn, "field 'mSubmitBtn'", Button.class);
        submitBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.change_btn, "field 'mChangeBtn' and method 'onClick'");
        target.mChangeBtn = Utils.castView(view, R.id.change_btn, "field 'mChangeBtn'", Button.class);
        changeBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.resubmit_btn, "field 'mResubmitBtn' and method 'onClick'");
        target.mResubmitBtn = Utils.castView(view, R.id.resubmit_btn, "field 'mResubmitBtn'", Button.class);
        resubmitBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // clickable_view is bound only for its click. No fragment field receives it, so the
        // fragment sees it only as the View passed to onClick.
        clickableView = Utils.findRequiredView(source, R.id.clickable_view, "method 'onClick'");
        clickableView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

}
