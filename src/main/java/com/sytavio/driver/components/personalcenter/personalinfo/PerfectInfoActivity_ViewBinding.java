/*
 * Binds the views of PerfectInfoActivity's inflated layout to the activity's fields and sends
 * their clicks and two text changes back to the activity, under ButterKnife's Unbinder contract.
 * The constructor looks up each view by resource id inside the given root view, casts it where the
 * field needs a specific type, and attaches listeners. Every click listener calls the activity's
 * single onClick, so that method has to tell views apart by id. Views that get listeners are also
 * kept in this object's own fields, and unbind uses them to detach those listeners after it clears
 * the activity's fields; unbind may run only once per instance.
 */
package com.sytavio.driver.components.personalcenter.personalinfo;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sytavio.driver.R;

public class PerfectInfoActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind, so a null value marks this binding as already
     * released.
     */
    private PerfectInfoActivity target;

    /**
     * Each View field from here on is kept only so unbind can remove the listener attached to it,
     * because the activity's fields are cleared before that step.
     */
    private View avatarView;

    private View avatarArrowView;

    private View idPeriodView;

    /**
     * The exact watcher instance is kept because removeTextChangedListener needs the same object
     * that was added; a fresh TextWatcher would not be found.
     */
    private TextWatcher idPeriodTextWatcher;

    private View liveCityView;

    private View driverLicensePeriodView;

    private TextWatcher driverLicensePeriodTextWatcher;

    private View driverLicenseInitialDateView;

    private View vehiclePermittedView;

    private View rtqcIssueDateView;

    private View rtqcValidUntilView;

    private View rtqcPhotoView;

    private View hasHealthCardView;

    private View healthCardDateStartView;

    private View healthCardDateEndView;

    private View idCardFrontView;

    private View idCardBackView;

    private View driverLicensePhotoView;

    private View healthCardPhotoView;

    private View submitView;

    /**
     * Declared in the same order the constructor binds and unbind releases; adding a listener to a
     * new view needs a matching field here and a matching release in unbind.
     */
    private View changeView;

    private View resubmitView;

    /**
     * The last three views have no field on the activity; these references are the only handle
     * left for detaching their listeners.
     */
    private View changeCardView;

    private View vehicleIdCardAgainView;

    private View dailyDrivingAgainView;

    /**
     * source must contain every id used below. ButterKnife's findRequiredView throws
     * IllegalStateException if an id is missing, and castView throws if the view has another
     * class. The description string goes into that message, so a layout that drops or retypes one
     * of these views fails here at bind time, not later with a null field.
     */
    public PerfectInfoActivity_ViewBinding(final PerfectInfoActivity target, View source) {
        this.target = target;

        // One local is reused for every view that gets a listener; each block must reassign it
        // before attaching, or a listener would land on the previous view.
        View view;
        // findRequiredViewAsType looks up and casts in one step; it is used for views that need a
        // field but no listener.
        target.mReasonTv = Utils.findRequiredViewAsType(source, R.id.tv_audit_result_reason, "field 'mReasonTv'", TextView.class);
        // Views that need both a field and a listener are fetched untyped first, so the same
        // reference can be cast into the field and also stored as a plain View for unbind.
        view = Utils.findRequiredView(source, R.id.iv_avatar, "field 'mAvatarIv' and method 'onClick'");
        target.mAvatarIv = Utils.castView(view, R.id.iv_avatar, "field 'mAvatarIv'", ImageView.class);
        avatarView = view;
        // ButterKnife's debouncing listener ignores a click that arrives before its re-enable step
        // has run, which filters out rapid double taps.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_arrow, "field 'mAvatarArrowIv' and method 'onClick'");
        target.mAvatarArrowIv = Utils.castView(view, R.id.iv_arrow, "field 'mAvatarArrowIv'", ImageView.class);
        avatarArrowView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mIdentityInfoLayout = Utils.findRequiredViewAsType(source, R.id.layout_id_card_info, "field 'mIdentityInfoLayout'", ViewGroup.class);
        target.mNameTv = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mNameTv'", TextView.class);
        target.mIdNumberEdit = Utils.findRequiredViewAsType(source, R.id.et_id_number, "field 'mIdNumberEdit'", EditText.class);
        target.mIdPeriodLayout = Utils.findRequiredViewAsType(source, R.id.layout_id_card_period, "field 'mIdPeriodLayout'", ViewGroup.class);
        // This view gets both a click listener and a text watcher, so both are attached to the
        // same reference and both are removed in unbind.
        view = Utils.findRequiredView(source, R.id.tv_date_id_en, "field 'mIdPeriodTv', method 'onClick', and method 'onIdPeriodChanged'");
        target.mIdPeriodTv = Utils.castView(view, R.id.tv_date_id_en, "field 'mIdPeriodTv'", TextView.class);
        idPeriodView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Only onTextChanged forwards to the activity, and it passes Android's arguments
        // unchanged. For example, setText replacing an 8-character value with a 10-character one
        // gives start 0, before 8, count 10, with s holding the full new text.
        idPeriodTextWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                target.onIdPeriodChanged(s, start, before, count);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            // The watcher is then attached through a TextView cast, which holds because castView
            // has already checked this view's type for the field.
            @Override
            public void afterTextChanged(Editable s) {
            }
        };
        ((TextView) view).addTextChangedListener(idPeriodTextWatcher);
        target.mIdCardAddressEdit = Utils.findRequiredViewAsType(source, R.id.et_detail_address, "field 'mIdCardAddressEdit'", EditText.class);
        view = Utils.findRequiredView(source, R.id.tv_live_city, "field 'mLiveCityTv' and method 'onClick'");
        target.mLiveCityTv = Utils.castView(view, R.id.tv_live_city, "field 'mLiveCityTv'", TextView.class);
        liveCityView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mLiveAddressEdit = Utils.findRequiredViewAsType(source, R.id.et_live_address, "field 'mLiveAddressEdit'", EditText.class);
        // The divider field has the plain View type, so it is found without a cast.
        target.mIdLicenseDividerView = Utils.findRequiredView(source, R.id.view_divider_id_license, "field 'mIdLicenseDividerView'");
        target.mDriverLicenseInfoLayout = Utils.findRequiredViewAsType(source, R.id.layout_driver_license_info, "field 'mDriverLicenseInfoLayout'", ViewGroup.class);
        target.mDriverLicenseNumberEdit = Utils.findRequiredViewAsType(source, R.id.et_d_license_number, "field 'mDriverLicenseNumberEdit'", EditText.class);
        // Same click-plus-watcher pattern as the ID period view, with its own watcher field so
        // each can be removed on its own.
        view = Utils.findRequiredView(source, R.id.tv_date_drivers_en, "field 'mDriverLicensePeriodTv', method 'onClick', and method 'onDriverLicensePeriodChanged'");
        target.mDriverLicensePeriodTv = Utils.castView(view, R.id.tv_date_drivers_en, "field 'mDriverLicensePeriodTv'", TextView.class);
        driverLicensePeriodView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // As with the other watcher, the before and after callbacks are left empty, so the
        // activity only sees the text as it stands after each change.
        driverLicensePeriodTextWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                target.onDriverLicensePeriodChanged(s, start, before, count);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
        ((TextView) view).addTextChangedListener(driverLicensePeriodTextWatcher);
        view = Utils.findRequiredView(source, R.id.tv_date_driver_issue_date_en, "field 'mDriverLicenseInitialDateTv' and method 'onClick'");
        target.mDriverLicenseInitialDateTv = Utils.castView(view, R.id.tv_date_driver_issue_date_en, "field 'mDriverLicenseInitialDateTv'", TextView.class);
        driverLicenseInitialDateView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_vehicle_permitted, "field 'mVehiclePermittedTv' and method 'onClick'");
        target.mVehiclePermittedTv = Utils.castView(view, R.id.tv_vehicle_permitted, "field 'mVehiclePermittedTv'", TextView.class);
        vehiclePermittedView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Lookups have no effect on one another, so their order here does not matter; only each
        // listener's pairing with its stored view field does.
        target.mRtqcLayout = Utils.findRequiredViewAsType(source, R.id.layout_rtqc_info, "field 'mRtqcLayout'", ViewGroup.class);
        target.mRtqcNumberEdit = Utils.findRequiredViewAsType(source, R.id.et_rtqc_number, "field 'mRtqcNumberEdit'", EditText.class);
        view = Utils.findRequiredView(source, R.id.tv_rtqc_issue_date, "field 'mRtqcIssueDateTv' and method 'onClick'");
        target.mRtqcIssueDateTv = Utils.castView(view, R.id.tv_rtqc_issue_date, "field 'mRtqcIssueDateTv'", TextView.class);
        rtqcIssueDateView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_rtqc_valid_until, "field 'mRtqcValidUntilTv' and method 'onClick'");
        target.mRtqcValidUntilTv = Utils.castView(view, R.id.tv_rtqc_valid_until, "field 'mRtqcValidUntilTv'", TextView.class);
        rtqcValidUntilView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_rtqc_photo, "field 'mRtqcPhotoIv' and method 'onClick'");
        target.mRtqcPhotoIv = Utils.castView(view, R.id.iv_rtqc_photo, "field 'mRtqcPhotoIv'", ImageView.class);
        rtqcPhotoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_has_health, "field 'mHasHealthCardTv' and method 'onClick'");
        target.mHasHealthCardTv = Utils.castView(view, R.id.tv_has_health, "field 'mHasHealthCardTv'", TextView.class);
        hasHealthCardView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mHealthCardLayout = Utils.findRequiredViewAsType(source, R.id.layout_health_card_active_date, "field 'mHealthCardLayout'", ViewGroup.class);
        view = Utils.findRequiredView(source, R.id.tv_date_start, "field 'mHealthCardDateStartTv' and method 'onClick'");
        target.mHealthCardDateStartTv = Utils.castView(view, R.id.tv_date_start, "field 'mHealthCardDateStartTv'", TextView.class);
        healthCardDateStartView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_date_end, "field 'mHealthCardDateEndTv' and method 'onClick'");
        target.mHealthCardDateEndTv = Utils.castView(view, R.id.tv_date_end, "field 'mHealthCardDateEndTv'", TextView.class);
        healthCardDateEndView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_id_card_photo_01, "field 'mIdCardFrontIv' and method 'onClick'");
        target.mIdCardFrontIv = Utils.castView(view, R.id.iv_id_card_photo_01, "field 'mIdCardFrontIv'", ImageView.class);
        idCardFrontView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_id_card_photo_02, "field 'mIdCardBackIv' and method 'onClick'");
        target.mIdCardBackIv = Utils.castView(view, R.id.iv_id_card_photo_02, "field 'mIdCardBackIv'", ImageView.class);
        idCardBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_driver_license_photo_01, "field 'mDriverLicensePhotoIv' and method 'onClick'");
        target.mDriverLicensePhotoIv = Utils.castView(view, R.id.iv_driver_license_photo_01, "field 'mDriverLicensePhotoIv'", ImageView.class);
        driverLicensePhotoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Bound as a field only, so it receives no clicks; only the image view below it gets a
        // listener.
        target.mHealthCardPhotoTv = Utils.findRequiredViewAsType(source, R.id.tv_health_card_photo_label, "field 'mHealthCardPhotoTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_health_card_photo_01, "field 'mHealthCardPhotoIv' and method 'onClick'");
        target.mHealthCardPhotoIv = Utils.castView(view, R.id.iv_health_card_photo_01, "field 'mHealthCardPhotoIv'", ImageView.class);
        healthCardPhotoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Container layouts are bound only as typed fields, so the activity can change their
        // visibility or contents.
        target.mBottomLayout = Utils.findRequiredViewAsType(source, R.id.layout_bottom, "field 'mBottomLayout'", ViewGroup.class);
        target.mSaveBtnLayout = Utils.findRequiredViewAsType(source, R.id.layout_save_on_my_own_bottom, "field 'mSaveBtnLayout'", ViewGroup.class);
        view = Utils.findRequiredView(source, R.id.btn_submit, "field 'mSubmitBtn' and method 'onClick'");
        target.mSubmitBtn = Utils.castView(view, R.id.btn_submit, "field 'mSubmitBtn'", Button.class);
        submitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_change, "field 'mChangeBtn' and method 'onClick'");
        target.mChangeBtn = Utils.castView(view, R.id.btn_change, "field 'mChangeBtn'", Button.class);
        changeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_resubmit, "field 'mResubmitBtn' and method 'onClick'");
        target.mResubmitBtn = Utils.castView(view, R.id.btn_resubmit, "field 'mResubmitBtn'", Button.class);
        resubmitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // This edit field sits between listener blocks but only gets a field, so it needs no
        // release step beyond clearing the field.
        target.editIssueUnit = Utils.findRequiredViewAsType(source, R.id.et_issue_unit, "field 'editIssueUnit'", EditText.class);
        // This description names only the method because the activity has no field for this view;
        // the reference is kept solely so unbind can clear its listener.
        view = Utils.findRequiredView(source, R.id.btn_change_card, "method 'onClick'");
        changeCardView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Also bound only for clicks, and it shares the same onClick with every other view.
        view = Utils.findRequiredView(source, R.id.tv_get_vehicle_id_card_again, "method 'onClick'");
        vehicleIdCardAgainView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_daily_driving_again, "method 'onClick'");
        dailyDrivingAgainView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    /**
     * Releases everything the constructor set up. Calling it twice throws instead of returning
     * quietly.
     */
    @Override
    public void unbind() {
        // Reads the target into a local and nulls the field at once, so a second call sees null
        // and reaches the IllegalStateException before touching any views.
        PerfectInfoActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing these fields stops the activity from holding views after unbind; activity code
        // that reads them afterwards gets null.
        target.mReasonTv = null;
        target.mAvatarIv = null;
        target.mAvatarArrowIv = null;
        target.mIdentityInfoLayout = null;
        target.mNameTv = null;
        target.mIdNumberEdit = null;
        target.mIdPeriodLayout = null;
        target.mIdPeriodTv = null;
        target.mIdCardAddressEdit = null;
        target.mLiveCityTv = null;
        target.mLiveAddressEdit = null;
        target.mIdLicenseDividerView = null;
        target.mDriverLicenseInfoLayout = null;
        target.mDriverLicenseNumberEdit = null;
        target.mDriverLicensePeriodTv = null;
        target.mDriverLicenseInitialDateTv = null;
        target.mVehiclePermittedTv = null;
        target.mRtqcLayout = null;
        target.mRtqcNumberEdit = null;
        target.mRtqcIssueDateTv = null;
        target.mRtqcValidUntilTv = null;
        target.mRtqcPhotoIv = null;
        target.mHasHealthCardTv = null;
        target.mHealthCardLayout = null;
        target.mHealthCardDateStartTv = null;
        target.mHealthCardDateEndTv = null;
        target.mIdCardFrontIv = null;
        target.mIdCardBackIv = null;
        target.mDriverLicensePhotoIv = null;
        target.mHealthCardPhotoTv = null;
        target.mHealthCardPhotoIv = null;
        target.mBottomLayout = null;
        target.mSaveBtnLayout = null;
        target.mSubmitBtn = null;
        target.mChangeBtn = null;
        target.mResubmitBtn = null;
        target.editIssueUnit = null;

        // The anonymous listeners capture the constructor's target parameter rather than
        // this.target, so nulling the field above does not stop them calling the activity. Each
        // listener has to be detached from its view.
        avatarView.setOnClickListener(null);
        avatarView = null;
        avatarArrowView.setOnClickListener(null);
        avatarArrowView = null;
        ((TextView) idPeriodView).removeTextChangedListener(idPeriodTextWatcher);
        // The watcher removed just above is the instance stored in the constructor, so the removal
        // finds it. Only after that is the field cleared.
        idPeriodTextWatcher = null;
        idPeriodView.setOnClickListener(null);
        idPeriodView = null;
        liveCityView.setOnClickListener(null);
        liveCityView = null;
        ((TextView) driverLicensePeriodView).removeTextChangedListener(driverLicensePeriodTextWatcher);
        // Same release order as the ID period view: remove the stored watcher, clear it, then
        // detach the click listener.
        driverLicensePeriodTextWatcher = null;
        driverLicensePeriodView.setOnClickListener(null);
        driverLicensePeriodView = null;
        driverLicenseInitialDateView.setOnClickListener(null);
        driverLicenseInitialDateView = null;
        vehiclePermittedView.setOnClickListener(null);
        vehiclePermittedView = null;
        rtqcIssueDateView.setOnClickListener(null);
        rtqcIssueDateView = null;
        rtqcValidUntilView.setOnClickListener(null);
        rtqcValidUntilView = null;
        rtqcPhotoView.setOnClickListener(null);
        rtqcPhotoView = null;
        hasHealthCardView.setOnClickListener(null);
        hasHealthCardView = null;
        healthCardDateStartView.setOnClickListener(null);
        healthCardDateStartView = null;
        healthCardDateEndView.setOnClickListener(null);
        healthCardDateEndView = null;
        idCardFrontView.setOnClickListener(null);
        idCardFrontView = null;
        idCardBackView.setOnClickListener(null);
        idCardBackView = null;
        driverLicensePhotoView.setOnClickListener(null);
        driverLicensePhotoView = null;
        healthCardPhotoView.setOnClickListener(null);
        healthCardPhotoView = null;
        submitView.setOnClickListener(null);
        submitView = null;
        changeView.setOnClickListener(null);
        changeView = null;
        resubmitView.setOnClickListener(null);
        resubmitView = null;
        // The three field-less views are released through the only references left to them, the
        // fields set in the constructor.
        changeCardView.setOnClickListener(null);
        changeCardView = null;
        vehicleIdCardAgainView.setOnClickListener(null);
        vehicleIdCardAgainView = null;
        dailyDrivingAgainView.setOnClickListener(null);
        dailyDrivingAgainView = null;
    }
}
