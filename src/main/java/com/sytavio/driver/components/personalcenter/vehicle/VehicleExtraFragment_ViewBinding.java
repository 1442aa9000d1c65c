/*
 * Wires VehicleExtraFragment's fields to views in the given root through Butterknife. The
 * constructor looks up each required view by id and casts it into the matching fragment field. For
 * clickable views it also installs a debouncing listener that forwards to the fragment's single
 * onClick(View), and keeps the view in its own field here. unbind() is meant to run once after the
 * constructor: it nulls every fragment field the constructor set, detaches all the listeners
 * through those kept views, and throws if called again.
 */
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

public class VehicleExtraFragment_ViewBinding implements Unbinder {
    /**
     * Fragment being bound; unbind() sets it to null, which is what makes a second unbind() fail.
     */
    private VehicleExtraFragment target;

    /**
     * Each view that received a click listener is kept here only so unbind() can call
     * setOnClickListener(null) on it; the fragment's own fields can't serve for this because
     * clickableView has no fragment field at all.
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
     * source is the root searched for every id; an id that is missing, or whose view has an
     * incompatible type, makes the Butterknife lookup throw, and the quoted description names the
     * field or method in that error, so the layout must contain every id used below.
     */
    public VehicleExtraFragment_ViewBinding(final VehicleExtraFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType does lookup and cast in one call and is used for views that need
        // only a field and no listener.
        target.mReasonTv = Utils.findRequiredViewAsType(source, R.id.view_reason_tv, "field 'mReasonTv'", TextView.class);
        // Shared local reused for each clickable view: it is looked up once, cast into the
        // fragment field, stored in a field here and given the listener, so all three refer to the
        // same View object.
        View view;
        view = Utils.findRequiredView(source, R.id.view_has_vehicle_register_certificate, "field 'mHasVehicleRegisterCertificateTv' and method 'onClick'");
        // castView checks the type separately because the same untyped lookup also feeds the
        // listener; a wrong type fails here at bind time rather than at first use.
        target.mHasVehicleRegisterCertificateTv = Utils.castView(view, R.id.view_has_vehicle_register_certificate, "field 'mHasVehicleRegisterCertificateTv'", TextView.class);
        registerCertificateTvView = view;
        // Every listener in this constructor calls the same target.onClick(v), so the fragment
        // must tell these views apart by v's id; DebouncingOnClickListener filters rapid repeated
        // clicks before reaching doClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Bindings like this one get no listener and are not tracked here; unbind() only nulls the
        // fragment field.
        target.mVehicleRegisterCertificateLayout = Utils.findRequiredViewAsType(source, R.id.view_vehicle_register_certificate_layout, "field 'mVehicleRegisterCertificateLayout'", ViewGroup.class);
        view = Utils.findRequiredView(source, R.id.view_vehicle_register_date, "field 'mVehicleRegisterDateTv' and method 'onClick'");
        target.mVehicleRegisterDateTv = Utils.castView(view, R.id.view_vehicle_register_date, "field 'mVehicleRegisterDateTv'", TextView.class);
        registerDateTvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The three inside-size inputs are bound as EditText, so a layout that uses another view
        // type for these ids fails the cast when binding.
        target.mInsideLength = Utils.findRequiredViewAsType(source, R.id.view_inside_length, "field 'mInsideLength'", EditText.class);
        target.mInsideWidth = Utils.findRequiredViewAsType(source, R.id.view_inside_width, "field 'mInsideWidth'", EditText.class);
        target.mInsideHeight = Utils.findRequiredViewAsType(source, R.id.view_inside_height, "field 'mInsideHeight'", EditText.class);
        view = Utils.findRequiredView(source, R.id.view_has_commercial_insurance, "field 'mHasCommercialInsuranceTv' and method 'onClick'");
        target.mHasCommercialInsuranceTv = Utils.castView(view, R.id.view_has_commercial_insurance, "field 'mHasCommercialInsuranceTv'", TextView.class);
        commercialInsuranceTvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mCommercialInsuranceLayout = Utils.findRequiredViewAsType(source, R.id.view_commercial_insurance_layout, "field 'mCommercialInsuranceLayout'", ViewGroup.class);
        target.mCommercialInsuranceCompanyEdit = Utils.findRequiredViewAsType(source, R.id.view_commercial_insurance_company, "field 'mCommercialInsuranceCompanyEdit'", EditText.class);
        target.mCommercialInsuranceNumEdit = Utils.findRequiredViewAsType(source, R.id.view_commercial_insurance_num, "field 'mCommercialInsuranceNumEdit'", EditText.class);
        target.mTpliAmountEdit = Utils.findRequiredViewAsType(source, R.id.view_third_party_liability_insurance_amount_edit, "field 'mTpliAmountEdit'", EditText.class);
        target.mDriverInsuranceAmountEdit = Utils.findRequiredViewAsType(source, R.id.view_driver_insurance_amount_edit, "field 'mDriverInsuranceAmountEdit'", EditText.class);
        target.mPassengerInsuranceAmountEdit = Utils.findRequiredViewAsType(source, R.id.view_passenger_insurance_amount_edit, "field 'mPassengerInsuranceAmountEdit'", EditText.class);
        view = Utils.findRequiredView(source, R.id.view_commercial_insurance_expiry_date, "field 'mCommercialInsuranceExpiryDateTv' and method 'onClick'");
        target.mCommercialInsuranceExpiryDateTv = Utils.castView(view, R.id.view_commercial_insurance_expiry_date, "field 'mCommercialInsuranceExpiryDateTv'", TextView.class);
        commercialInsuranceExpiryTvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mCompulsoryInsuranceCompanyEdit = Utils.findRequiredViewAsType(source, R.id.view_compulsory_insurance_company, "field 'mCompulsoryInsuranceCompanyEdit'", EditText.class);
        target.mCompulsoryInsuranceNumEdit = Utils.findRequiredViewAsType(source, R.id.view_compulsory_insurance_num, "field 'mCompulsoryInsuranceNumEdit'", EditText.class);
        view = Utils.findRequiredView(source, R.id.view_compulsory_insurance_expiry_date, "field 'mCompulsoryInsuranceExpiryDateTv' and method 'onClick'");
        target.mCompulsoryInsuranceExpiryDateTv = Utils.castView(view, R.id.view_compulsory_insurance_expiry_date, "field 'mCompulsoryInsuranceExpiryDateTv'", TextView.class);
        compulsoryInsuranceExpiryTvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mCredentialsPhotoTv = Utils.findRequiredViewAsType(source, R.id.view_credentials_photo_tv, "field 'mCredentialsPhotoTv'", TextView.class);
        target.mCredentialsInfoTipsTv = Utils.findRequiredViewAsType(source, R.id.view_credentials_info_tips_tv, "field 'mCredentialsInfoTipsTv'", TextView.class);
        target.mVehicleRegistrationImgTv = Utils.findRequiredViewAsType(source, R.id.view_vehicle_registration_img_tv, "field 'mVehicleRegistrationImgTv'", TextView.class);
        // The image views are clickable as well as bound, unlike the text views next to them in
        // this sequence, which are plain field bindings.
        view = Utils.findRequiredView(source, R.id.view_vehicle_registration_img_iv, "field 'mVehicleRegistrationImgIv' and method 'onClick'");
        target.mVehicleRegistrationImgIv = Utils.castView(view, R.id.view_vehicle_registration_img_iv, "field 'mVehicleRegistrationImgIv'", ImageView.class);
        registrationImgIvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mCommercialInsuranceImgTv = Utils.findRequiredViewAsType(source, R.id.view_commercial_insurance_img_tv, "field 'mCommercialInsuranceImgTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.view_commercial_insurance_img_iv, "field 'mCommercialInsuranceImgIv' and method 'onClick'");
        target.mCommercialInsuranceImgIv = Utils.castView(view, R.id.view_commercial_insurance_img_iv, "field 'mCommercialInsuranceImgIv'", ImageView.class);
        commercialInsuranceImgIvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mCompulsoryInsuranceImgTv = Utils.findRequiredViewAsType(source, R.id.view_compulsory_insurance_img_tv, "field 'mCompulsoryInsuranceImgTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.view_compulsory_insurance_img_iv, "field 'mCompulsoryInsuranceImgIv' and method 'onClick'");
        target.mCompulsoryInsuranceImgIv = Utils.castView(view, R.id.view_compulsory_insurance_img_iv, "field 'mCompulsoryInsuranceImgIv'", ImageView.class);
        compulsoryInsuranceImgIvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mBottomLayout = Utils.findRequiredViewAsType(source, R.id.view_bottom_layout, "field 'mBottomLayout'", ViewGroup.class);
        target.mSaveBtnLayout = Utils.findRequiredViewAsType(source, R.id.view_save_btn_layout, "field 'mSaveBtnLayout'", ViewGroup.class);
        // The submit, change and resubmit buttons each get both a fragment field and a listener,
        // and all three route to the same onClick.
        view = Utils.findRequiredView(source, R.id.view_submit_btn, "field 'mSubmitBtn' and method 'onClick'");
        target.mSubmitBtn = Utils.castView(view, R.id.view_submit_btn, "field 'mSubmitBtn'", Button.class);
        submitBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.view_change_btn, "field 'mChangeBtn' and method 'onClick'");
        target.mChangeBtn = Utils.castView(view, R.id.view_change_btn, "field 'mChangeBtn'", Button.class);
        changeBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.view_resubmit_btn, "field 'mResubmitBtn' and method 'onClick'");
        target.mResubmitBtn = Utils.castView(view, R.id.view_resubmit_btn, "field 'mResubmitBtn'", Button.class);
        resubmitBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // view_update_btn has no fragment field, only a click handler, so it is held solely in
        // clickableView and unbind() has no fragment field to null for it.
        clickableView = Utils.findRequiredView(source, R.id.view_update_btn, "method 'onClick'");
        clickableView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        // target is copied to a local and this.target cleared before any field is touched, so a
        // second unbind() reaches the null check and throws instead of repeating the work.
        VehicleExtraFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        // Nulling the fragment's fields means the fragment holds no views after unbind(); code in
        // the fragment that touches them afterwards sees null.
        target.mReasonTv = null;
        target.mHasVehicleRegisterCertificateTv = null;
        target.mVehicleRegisterCertificateLayout = null;
        target.mVehicleRegisterDateTv = null;
        target.mInsideLength = null;
        target.mInsideWidth = null;
        target.mInsideHeight = null;
        target.mHasCommercialInsuranceTv = null;
        target.mCommercialInsuranceLayout = null;
        target.mCommercialInsuranceCompanyEdit = null;
        target.mCommercialInsuranceNumEdit = null;
        target.mTpliAmountEdit = null;
        target.mDriverInsuranceAmountEdit = null;
        target.mPassengerInsuranceAmountEdit = null;
        target.mCommercialInsuranceExpiryDateTv = null;
        target.mCompulsoryInsuranceCompanyEdit = null;
        target.mCompulsoryInsuranceNumEdit = null;
        target.mCompulsoryInsuranceExpiryDateTv = null;
        target.mCredentialsPhotoTv = null;
        target.mCredentialsInfoTipsTv = null;
        target.mVehicleRegistrationImgTv = null;
        target.mVehicleRegistrationImgIv = null;
        target.mCommercialInsuranceImgTv = null;
        target.mCommercialInsuranceImgIv = null;
        target.mCompulsoryInsuranceImgTv = null;
        target.mCompulsoryInsuranceImgIv = null;
        target.mBottomLayout = null;
        target.mSaveBtnLayout = null;
        target.mSubmitBtn = null;
        target.mChangeBtn = null;
        target.mResubmitBtn = null;
        // Listeners are removed through the kept View references because each anonymous listener
        // captures target; without this the views would keep the fragment reachable.
        registerCertificateTvView.setOnClickListener(null);
        registerCertificateTvView = null;
        registerDateTvView.setOnClickListener(null);
        registerDateTvView = null;
        commercialInsuranceTvView.setOnClickListener(null);
        commercialInsuranceTvView = null;
        commercialInsuranceExpiryTvView.setOnClickListener(null);
        commercialInsuranceExpiryTvView = null;
        compulsoryInsuranceExpiryTvView.setOnClickListener(null);
        compulsoryInsuranceExpiryTvView = null;
        registrationImgIvView.setOnClickListener(null);
        registrationImgIvView = null;
        commercialInsuranceImgIvView.setOnClickListener(null);
        commercialInsuranceImgIvView = null;
        compulsoryInsuranceImgIvView.setOnClickListener(null);
        compulsoryInsuranceImgIvView = null;
        submitBtnView.setOnClickListener(null);
        submitBtnView = null;
        changeBtnView.setOnClickListener(null);
        changeBtnView = null;
        resubmitBtnView.setOnClickListener(null);
        resubmitBtnView = null;
        // clickableView is cleared the same way even though it has no fragment field, since its
        // listener also captures target.
        clickableView.setOnClickListener(null);
        clickableView = null;
    }
}
