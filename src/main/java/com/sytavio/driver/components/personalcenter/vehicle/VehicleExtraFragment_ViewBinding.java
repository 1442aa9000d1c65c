package com.sytavio.driver.components.personalcenter.vehicle;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.sytavio.driver.R;

import r1.b_2;
import r1.c_2;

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
        target.mReasonTv = c_2.c(source, R.id.vehicle_info_tips_tv, "field 'mReasonTv'", TextView.class);
        View view;
        // Each clickable view is looked up once into view. That one reference then serves as the
        // typed field, the retained reference and the listener target. Reassigning view before
        // setOnClickListener would attach the listener to the wrong widget.
        view = c_2.b(source, R.id.has_vehicle_register_certificate_tv, "field 'mHasVehicleRegisterCertificateTv' and method 'onClick'");
        target.mHasVehicleRegisterCertificateTv = c_2.a(view, R.id.has_vehicle_register_certificate_tv, "field 'mHasVehicleRegisterCertificateTv'", TextView.class);
        registerCertificateTvView = view;
        // All listeners here are identical forwarders. Adding a clickable view means repeating
        // this block and handling its id in the fragment's onClick.
        view.setOnClickListener(new b_2() {
            @Override
            public void b(View v) {
                target.onClick(v);
            }
        });
        target.mVehicleRegisterCertificateLayout = c_2.c(source, R.id.vehicle_register_certificate_layout, "field 'mVehicleRegisterCertificateLayout'", ViewGroup.class);
        view = c_2.b(source, R.id.vehicle_register_date_tv, "field 'mVehicleRegisterDateTv' and method 'onClick'");
        target.mVehicleRegisterDateTv = c_2.a(view, R.id.vehicle_register_date_tv, "field 'mVehicleRegisterDateTv'", TextView.class);
        registerDateTvView = view;
        view.setOnClickListener(new b_2() {
            @Override
            public void b(View v) {
                target.onClick(v);
            }
        });
        target.mInsideLength = c_2.c(source, R.id.inside_length, "field 'mInsideLength'", EditText.class);
        target.mInsideWidth = c_2.c(source, R.id.inside_width, "field 'mInsideWidth'", EditText.class);
        target.mInsideHeight = c_2.c(source, R.id.inside_height, "field 'mInsideHeight'", EditText.class);
        view = c_2.b(source, R.id.has_commercial_insurance_tv, "field 'mHasCommercialInsuranceTv' and method 'onClick'");
        target.mHasCommercialInsuranceTv = c_2.a(view, R.id.has_commercial_insurance_tv, "field 'mHasCommercialInsuranceTv'", TextView.class);
        commercialInsuranceTvView = view;
        view.setOnClickListener(new b_2() {
            @Override
            public void b(View v) {
                target.onClick(v);
            }
        });
        target.mCommercialInsuranceLayout = c_2.c(source, R.id.commercial_insurance_layout, "field 'mCommercialInsuranceLayout'", ViewGroup.class);
        target.mCommercialInsuranceCompanyEdit = c_2.c(source, R.id.commercial_insurance_company, "field 'mCommercialInsuranceCompanyEdit'", EditText.class);
        target.mCommercialInsuranceNumEdit = c_2.c(source, R.id.commercial_insurance_num, "field 'mCommercialInsuranceNumEdit'", EditText.class);
        target.mTpliAmountEdit = c_2.c(source, R.id.tpli_amount, "field 'mTpliAmountEdit'", EditText.class);
        target.mDriverInsuranceAmountEdit = c_2.c(source, R.id.driver_insurance_amount, "field 'mDriverInsuranceAmountEdit'", EditText.class);
        target.mPassengerInsuranceAmountEdit = c_2.c(source, R.id.passenger_insurance_amount, "field 'mPassengerInsuranceAmountEdit'", EditText.class);
        view = c_2.b(source, R.id.commercial_insurance_expiry_date_tv, "field 'mCommercialInsuranceExpiryDateTv' and method 'onClick'");
        target.mCommercialInsuranceExpiryDateTv = c_2.a(view, R.id.commercial_insurance_expiry_date_tv, "field 'mCommercialInsuranceExpiryDateTv'", TextView.class);
        commercialInsuranceExpiryTvView = view;
        view.setOnClickListener(new b_2() {
            @Override
            public void b(View v) {
                target.onClick(v);
            }
        });
        target.mCompulsoryInsuranceCompanyEdit = c_2.c(source, R.id.compulsory_insurance_company, "field 'mCompulsoryInsuranceCompanyEdit'", EditText.class);
        target.mCompulsoryInsuranceNumEdit = c_2.c(source, R.id.compulsory_insurance_num, "field 'mCompulsoryInsuranceNumEdit'", EditText.class);
        view = c_2.b(source, R.id.compulsory_insurance_expiry_date_tv, "field 'mCompulsoryInsuranceExpiryDateTv' and method 'onClick'");
        target.mCompulsoryInsuranceExpiryDateTv = c_2.a(view, R.id.compulsory_insurance_expiry_date_tv, "field 'mCompulsoryInsuranceExpiryDateTv'", TextView.class);
        compulsoryInsuranceExpiryTvView = view;
        view.setOnClickListener(new b_2() {
            @Override
            public void b(View v) {
                target.onClick(v);
            }
        });
        // These label TextViews sit next to the image views they caption. Only the ImageViews take
        // clicks.
        target.mCredentialsPhotoTv = c_2.c(source, R.id.credentials_photo_tv, "field 'mCredentialsPhotoTv'", TextView.class);
        target.mCredentialsInfoTipsTv = c_2.c(source, R.id.credentials_info_tips_tv, "field 'mCredentialsInfoTipsTv'", TextView.class);
        target.mVehicleRegistrationImgTv = c_2.c(source, R.id.vehicle_registration_img_tv, "field 'mVehicleRegistrationImgTv'", TextView.class);
        view = c_2.b(source, R.id.vehicle_registration_img_iv, "field 'mVehicleRegistrationImgIv' and method 'onClick'");
        target.mVehicleRegistrationImgIv = c_2.a(view, R.id.vehicle_registration_img_iv, "field 'mVehicleRegistrationImgIv'", ImageView.class);
        registrationImgIvView = view;
        view.setOnClickListener(new b_2() {
            @Override
            public void b(View v) {
                target.onClick(v);
            }
        });
        target.mCommercialInsuranceImgTv = c_2.c(source, R.id.commercial_insurance_img_tv, "field 'mCommercialInsuranceImgTv'", TextView.class);
        view = c_2.b(source, R.id.commercial_insurance_img_iv, "field 'mCommercialInsuranceImgIv' and method 'onClick'");
        target.mCommercialInsuranceImgIv = c_2.a(view, R.id.commercial_insurance_img_iv, "field 'mCommercialInsuranceImgIv'", ImageView.class);
        commercialInsuranceImgIvView = view;
        view.setOnClickListener(new b_2() {
            @Override
            public void b(View v) {
                target.onClick(v);
            }
        });
        target.mCompulsoryInsuranceImgTv = c_2.c(source, R.id.compulsory_insurance_img_tv, "field 'mCompulsoryInsuranceImgTv'", TextView.class);
        view = c_2.b(source, R.id.compulsory_insurance_img_iv, "field 'mCompulsoryInsuranceImgIv' and method 'onClick'");
        target.mCompulsoryInsuranceImgIv = c_2.a(view, R.id.compulsory_insurance_img_iv, "field 'mCompulsoryInsuranceImgIv'", ImageView.class);
        compulsoryInsuranceImgIvView = view;
        view.setOnClickListener(new b_2() {
            @Override
            public void b(View v) {
                target.onClick(v);
            }
        });
        target.mBottomLayout = c_2.c(source, R.id.bottom_layout, "field 'mBottomLayout'", ViewGroup.class);
        target.mSaveBtnLayout = c_2.c(source, R.id.save_btn_layout, "field 'mSaveBtnLayout'", ViewGroup.class);
        // Submit, change and resubmit all reach the same onClick, so the fragment can distinguish
        // them only by id.
        view = c_2.b(source, R.id.submit_btn, "field 'mSubmitBtn' and method 'onClick'");
        target.mSubmitBtn = c_2.a(view, R.id.submit_btn, "field 'mSubmitBtn'", Button.class);
        submitBtnView = view;
        view.setOnClickListener(new b_2() {
            @Override
            public void b(View v) {
                target.onClick(v);
            }
        });
        view = c_2.b(source, R.id.change_btn, "field 'mChangeBtn' and method 'onClick'");
        target.mChangeBtn = c_2.a(view, R.id.change_btn, "field 'mChangeBtn'", Button.class);
        changeBtnView = view;
        view.setOnClickListener(new b_2() {
            @Override
            public void b(View v) {
                target.onClick(v);
            }
        });
        view = c_2.b(source, R.id.resubmit_btn, "field 'mResubmitBtn' and method 'onClick'");
        target.mResubmitBtn = c_2.a(view, R.id.resubmit_btn, "field 'mResubmitBtn'", Button.class);
        resubmitBtnView = view;
        view.setOnClickListener(new b_2() {
            @Override
            public void b(View v) {
                target.onClick(v);
            }
        });
        // clickable_view is bound only for its click. No fragment field receives it, so the
        // fragment sees it only as the View passed to onClick.
        clickableView = c_2.b(source, R.id.clickable_view, "method 'onClick'");
        clickableView.setOnClickListener(new b_2() {
            @Override
            public void b(View v) {
                target.onClick(v);
            }
        });
    }

}
