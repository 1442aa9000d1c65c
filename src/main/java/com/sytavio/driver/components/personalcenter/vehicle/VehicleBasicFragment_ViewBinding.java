/*
 * Looks up each control of the vehicle details form in an inflated layout and stores it in a field
 * of the given VehicleBasicFragment, then attaches click listeners that all forward to that
 * fragment's single onClick(View) method. The constructor does every lookup and cast up front, so
 * a layout lacking any required id, or holding a view of the wrong class, fails at bind time
 * rather than at first use. The binding keeps its own references to the clickable views so that
 * unbind can later strip their listeners. unbind reverses the constructor: it nulls the fragment's
 * fields, then detaches and forgets each listener, and it may run only once.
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
import com.sytavio.driver.components.workbench.view.AddReceiptPicView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class VehicleBasicFragment_ViewBinding implements Unbinder {
    /**
     * Fragment receiving the views and clicks; non-null from construction until unbind, which uses
     * a null value here to detect a second call.
     */
    private VehicleBasicFragment target;
    /**
     * These fields hold the raw views that carry a listener, separate from the typed fields on the
     * target, so unbind can call setOnClickListener(null) on exactly the views the constructor
     * wired, including the two that have no target field.
     */
    private View viewPlateColor;
    private View viewVehicleRegDate;
    private View viewDriverLicenseIssueDate;
    private View viewVehicleLicenseValidDate;
    private View viewVehicleType;
    private View viewVehicleLicenseFront;
    private View viewVehicleLicenseBack1;
    private View viewVehicleLicenseBack2;
    private View viewSubmit;
    private View viewChange;
    private View viewResubmit;
    private View viewChoosePart;
    private View viewOCIssueDate;
    private View viewOCExpiryDate;
    private View viewOCImg;
    private View viewTrailerNumberPrefix;
    private View viewCarInfoFromLicenseTips;
    private View viewRvoccContent;

    /**
     * source must be the root of the fragment's inflated layout, since every id is looked up
     * beneath it. Each lookup throws IllegalStateException when the id is missing, and the quoted
     * description string, such as "field 'mReasonTv'", is what that message names, so it should be
     * kept in step with the field it describes.
     */
    public VehicleBasicFragment_ViewBinding(final VehicleBasicFragment target, View source) {
        this.target = target;
        // findRequiredViewAsType finds and casts in one step. A layout that declares tv_reason
        // with a class that is not a TextView fails here with a message naming the field rather
        // than with a bare ClassCastException later.
        target.mReasonTv = Utils.findRequiredViewAsType(source, R.id.tv_reason, "field 'mReasonTv'", TextView.class);
        target.mCarInfoFromLicenseLayout = Utils.findRequiredViewAsType(source, R.id.car_info_from_license_layout, "field 'mCarInfoFromLicenseLayout'", ViewGroup.class);
        target.mVehicleNumberEdit = Utils.findRequiredViewAsType(source, R.id.edit_vehicle_number, "field 'mVehicleNumberEdit'", EditText.class);
        // Clickable views are found and cast in two steps because the untyped View is needed again
        // to store in viewPlateColor and attach the listener; the description mentions both the
        // field and onClick so an error names both uses.
        View view = Utils.findRequiredView(source, R.id.tv_plate_color, "field 'plateColorTv' and method 'onClick'");
        target.plateColorTv = Utils.castView(view, R.id.tv_plate_color, "field 'plateColorTv'", TextView.class);
        this.viewPlateColor = view;
        // DebouncingOnClickListener drops a click that arrives before its reset has run on the
        // main thread, so a quick double tap reaches target.onClick once. Every listener in this
        // class forwards the tapped view itself, so onClick must tell them apart by v.getId(); a
        // tap here arrives with v.getId() == R.id.tv_plate_color.
        this.viewPlateColor.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.vehicleLicenseFileNumEdit = Utils.findRequiredViewAsType(source, R.id.edit_vehicle_license_file_number, "field 'vehicleLicenseFileNumEdit'", EditText.class);
        target.mVehicleOwnerEdit = Utils.findRequiredViewAsType(source, R.id.edit_vehicle_owner, "field 'mVehicleOwnerEdit'", EditText.class);
        // Date fields such as this one are TextViews rather than EditTexts and are clickable, so
        // the value is changed through whatever onClick does for this id, not by typing.
        View view1 = Utils.findRequiredView(source, R.id.tv_vehicle_reg_date, "field 'mVehicleRegDateTv' and method 'onClick'");
        target.mVehicleRegDateTv = Utils.castView(view1, R.id.tv_vehicle_reg_date, "field 'mVehicleRegDateTv'", TextView.class);
        this.viewVehicleRegDate = view1;
        this.viewVehicleRegDate.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        View view2 = Utils.findRequiredView(source, R.id.tv_driver_license_issue_date, "field 'mDriverLicenseIssueDateTv' and method 'onClick'");
        target.mDriverLicenseIssueDateTv = Utils.castView(view2, R.id.tv_driver_license_issue_date, "field 'mDriverLicenseIssueDateTv'", TextView.class);
        this.viewDriverLicenseIssueDate = view2;
        this.viewDriverLicenseIssueDate.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        View view3 = Utils.findRequiredView(source, R.id.tv_vehicle_license_valid_date, "field 'vehicleLicenseValidDateTv' and method 'onClick'");
        target.vehicleLicenseValidDateTv = Utils.castView(view3, R.id.tv_vehicle_license_valid_date, "field 'vehicleLicenseValidDateTv'", TextView.class);
        this.viewVehicleLicenseValidDate = view3;
        this.viewVehicleLicenseValidDate.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        View view4 = Utils.findRequiredView(source, R.id.tv_vehicle_type, "field 'mVehicleTypeTv' and method 'onClick'");
        target.mVehicleTypeTv = Utils.castView(view4, R.id.tv_vehicle_type, "field 'mVehicleTypeTv'", TextView.class);
        this.viewVehicleType = view4;
        this.viewVehicleType.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // vehicleTypeTipsTv is bound without a listener, unlike mVehicleTypeTv above it, so taps
        // on the tips text do not reach onClick.
        target.vehicleTypeTipsTv = Utils.findRequiredViewAsType(source, R.id.vehicle_type_tips, "field 'vehicleTypeTipsTv'", TextView.class);
        target.mLoadCapacityEdit = Utils.findRequiredViewAsType(source, R.id.edit_load_capacity, "field 'mLoadCapacityEdit'", EditText.class);
        target.mVehicleLicensePhotoLayout = Utils.findRequiredViewAsType(source, R.id.vehicle_license_photo_layout, "field 'mVehicleLicensePhotoLayout'", ViewGroup.class);
        // The three licence image slots are each wired separately; onClick receives the ImageView,
        // so front, back_1 and back_2 are distinguished only by their ids.
        View view5 = Utils.findRequiredView(source, R.id.iv_vehicle_license_front, "field 'vehicleLicenseFrontIv' and method 'onClick'");
        target.vehicleLicenseFrontIv = Utils.castView(view5, R.id.iv_vehicle_license_front, "field 'vehicleLicenseFrontIv'", ImageView.class);
        this.viewVehicleLicenseFront = view5;
        this.viewVehicleLicenseFront.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        View view6 = Utils.findRequiredView(source, R.id.iv_vehicle_license_back_1, "field 'vehicleLicenseBack1Iv' and method 'onClick'");
        target.vehicleLicenseBack1Iv = Utils.castView(view6, R.id.iv_vehicle_license_back_1, "field 'vehicleLicenseBack1Iv'", ImageView.class);
        this.viewVehicleLicenseBack1 = view6;
        this.viewVehicleLicenseBack1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        View view7 = Utils.findRequiredView(source, R.id.iv_vehicle_license_back_2, "field 'vehicleLicenseBack2Iv' and method 'onClick'");
        target.vehicleLicenseBack2Iv = Utils.castView(view7, R.id.iv_vehicle_license_back_2, "field 'vehicleLicenseBack2Iv'", ImageView.class);
        this.viewVehicleLicenseBack2 = view7;
        this.viewVehicleLicenseBack2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Container layouts are bound as plain ViewGroup, so any layout subclass in the XML
        // satisfies the cast.
        target.mBottomLayout = Utils.findRequiredViewAsType(source, R.id.bottom_layout, "field 'mBottomLayout'", ViewGroup.class);
        target.mSaveBtnLayout = Utils.findRequiredViewAsType(source, R.id.save_btn_layout, "field 'mSaveBtnLayout'", ViewGroup.class);
        // Submit, change and resubmit buttons all share the same onClick entry point; which action
        // runs depends on the id onClick sees, e.g. R.id.re_submit_btn for mResubmitBtn.
        View view8 = Utils.findRequiredView(source, R.id.submit_btn, "field 'mSubmitBtn' and method 'onClick'");
        target.mSubmitBtn = Utils.castView(view8, R.id.submit_btn, "field 'mSubmitBtn'", Button.class);
        this.viewSubmit = view8;
        this.viewSubmit.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        View view9 = Utils.findRequiredView(source, R.id.change_btn, "field 'mChangeBtn' and method 'onClick'");
        target.mChangeBtn = Utils.castView(view9, R.id.change_btn, "field 'mChangeBtn'", Button.class);
        this.viewChange = view9;
        this.viewChange.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        View view10 = Utils.findRequiredView(source, R.id.re_submit_btn, "field 'mResubmitBtn' and method 'onClick'");
        target.mResubmitBtn = Utils.castView(view10, R.id.re_submit_btn, "field 'mResubmitBtn'", Button.class);
        this.viewResubmit = view10;
        this.viewResubmit.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        View view11 = Utils.findRequiredView(source, R.id.tv_choose_part, "field 'tvChoosePart' and method 'onClick'");
        target.tvChoosePart = Utils.castView(view11, R.id.tv_choose_part, "field 'tvChoosePart'", TextView.class);
        this.viewChoosePart = view11;
        this.viewChoosePart.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.affiliationLayout = Utils.findRequiredViewAsType(source, R.id.affiliation_layout, "field 'affiliationLayout'", ViewGroup.class);
        // The cast requires add_pic_view to be declared in the layout as AddReceiptPicView or a
        // subclass of it; a plain view under that id fails the bind.
        target.addPicView = Utils.findRequiredViewAsType(source, R.id.add_pic_view, "field 'addPicView'", AddReceiptPicView.class);
        // The size and weight inputs are bound as EditText only; nothing here restricts their
        // content, so any parsing happens in the fragment.
        target.mOutsideLength = Utils.findRequiredViewAsType(source, R.id.edt_outside_length, "field 'mOutsideLength'", EditText.class);
        target.mOutsideWidth = Utils.findRequiredViewAsType(source, R.id.edt_outside_width, "field 'mOutsideWidth'", EditText.class);
        target.mOutsideHeight = Utils.findRequiredViewAsType(source, R.id.edt_outside_height, "field 'mOutsideHeight'", EditText.class);
        target.editWeight = Utils.findRequiredViewAsType(source, R.id.edt_vehicle_weight, "field 'editWeight'", EditText.class);
        target.mLoadWeightEdit = Utils.findRequiredViewAsType(source, R.id.edit_load_weight, "field 'mLoadWeightEdit'", EditText.class);
        target.mVehicleModelEdit = Utils.findRequiredViewAsType(source, R.id.edit_vehicle_model, "field 'mVehicleModelEdit'", EditText.class);
        target.mVinEdit = Utils.findRequiredViewAsType(source, R.id.edit_vin, "field 'mVinEdit'", EditText.class);
        target.mOCLayout = Utils.findRequiredViewAsType(source, R.id.ownership_certificate_layout, "field 'mOCLayout'", ViewGroup.class);
        target.mOCNumEdit = Utils.findRequiredViewAsType(source, R.id.edit_ownership_certificate_number, "field 'mOCNumEdit'", EditText.class);
        // The issue and expiry date views for mOC follow the same clickable TextView pattern as
        // the registration date, each reported to onClick under its own id.
        View view12 = Utils.findRequiredView(source, R.id.tv_ownership_certificate_issue_date, "field 'mOCIssueDateTv' and method 'onClick'");
        target.mOCIssueDateTv = Utils.castView(view12, R.id.tv_ownership_certificate_issue_date, "field 'mOCIssueDateTv'", TextView.class);
        this.viewOCIssueDate = view12;
        this.viewOCIssueDate.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        View view13 = Utils.findRequiredView(source, R.id.tv_ownership_certificate_expiry_date, "field 'mOCExpiryDateTv' and method 'onClick'");
        target.mOCExpiryDateTv = Utils.castView(view13, R.id.tv_ownership_certificate_expiry_date, "field 'mOCExpiryDateTv'", TextView.class);
        this.viewOCExpiryDate = view13;
        this.viewOCExpiryDate.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // mOCImgTv is bound without a listener while the image beside it is clickable, so only
        // taps on iv_ownership_certificate reach onClick.
        target.mOCImgTv = Utils.findRequiredViewAsType(source, R.id.tv_ownership_certificate_img, "field 'mOCImgTv'", TextView.class);
        View view14 = Utils.findRequiredView(source, R.id.iv_ownership_certificate, "field 'mOCImgIv' and method 'onClick'");
        target.mOCImgIv = Utils.castView(view14, R.id.iv_ownership_certificate, "field 'mOCImgIv'", ImageView.class);
        this.viewOCImg = view14;
        this.viewOCImg.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.editIssueUnit = Utils.findRequiredViewAsType(source, R.id.edt_issue_unit, "field 'editIssueUnit'", EditText.class);
        target.editRoadOperatingPermit = Utils.findRequiredViewAsType(source, R.id.edt_road_operating_permit, "field 'editRoadOperatingPermit'", EditText.class);
        target.editCarModel = Utils.findRequiredViewAsType(source, R.id.edt_car_model, "field 'editCarModel'", EditText.class);
        target.editUseCharacter = Utils.findRequiredViewAsType(source, R.id.edit_use_character, "field 'editUseCharacter'", EditText.class);
        target.trailerNumberLayout = Utils.findRequiredViewAsType(source, R.id.trailer_number_layout, "field 'trailerNumberLayout'", ViewGroup.class);
        // Of the three trailer number views, only the prefix is clickable; the edit field and
        // suffix are bound plain.
        View view15 = Utils.findRequiredView(source, R.id.trailer_number_prefix, "field 'trailerNumberPrefixTv' and method 'onClick'");
        target.trailerNumberPrefixTv = Utils.castView(view15, R.id.trailer_number_prefix, "field 'trailerNumberPrefixTv'", TextView.class);
        this.viewTrailerNumberPrefix = view15;
        this.viewTrailerNumberPrefix.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.trailerNumberEdit = Utils.findRequiredViewAsType(source, R.id.edit_trailer_number, "field 'trailerNumberEdit'", EditText.class);
        target.trailerNumberSuffixTv = Utils.findRequiredViewAsType(source, R.id.trailer_number_suffix, "field 'trailerNumberSuffixTv'", TextView.class);
        // Views bound only for their click handler, without a target field
        View view16 = Utils.findRequiredView(source, R.id.car_info_from_license_tips, "method 'onClick'");
        this.viewCarInfoFromLicenseTips = view16;
        this.viewCarInfoFromLicenseTips.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Like view16, this view is stored only in the binding, so the fragment can react to its
        // taps via R.id.rl_rvocc_content but has no field through which to change it.
        View view17 = Utils.findRequiredView(source, R.id.rl_rvocc_content, "method 'onClick'");
        this.viewRvoccContent = view17;
        this.viewRvoccContent.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        // Copied to a local because this.target is cleared next while the fragment is still needed
        // for nulling its fields.
        VehicleBasicFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing the reference before the remaining steps marks the binding as spent, so the
        // null check above rejects any later call.
        this.target = null;
        // Nulling the fragment's fields leaves it with no reference to the old view hierarchy
        // after unbind.
        target.mReasonTv = null;
        target.mCarInfoFromLicenseLayout = null;
        target.mVehicleNumberEdit = null;
        target.plateColorTv = null;
        target.vehicleLicenseFileNumEdit = null;
        target.mVehicleOwnerEdit = null;
        target.mVehicleRegDateTv = null;
        target.mDriverLicenseIssueDateTv = null;
        target.vehicleLicenseValidDateTv = null;
        target.mVehicleTypeTv = null;
        target.vehicleTypeTipsTv = null;
        target.mLoadCapacityEdit = null;
        target.mVehicleLicensePhotoLayout = null;
        target.vehicleLicenseFrontIv = null;
        target.vehicleLicenseBack1Iv = null;
        target.vehicleLicenseBack2Iv = null;
        target.mBottomLayout = null;
        target.mSaveBtnLayout = null;
        target.mSubmitBtn = null;
        target.mChangeBtn = null;
        target.mResubmitBtn = null;
        target.tvChoosePart = null;
        target.affiliationLayout = null;
        target.addPicView = null;
        target.mOutsideLength = null;
        target.mOutsideWidth = null;
        target.mOutsideHeight = null;
        target.editWeight = null;
        target.mLoadWeightEdit = null;
        target.mVehicleModelEdit = null;
        target.mVinEdit = null;
        target.mOCLayout = null;
        target.mOCNumEdit = null;
        target.mOCIssueDateTv = null;
        target.mOCExpiryDateTv = null;
        target.mOCImgTv = null;
        target.mOCImgIv = null;
        target.editIssueUnit = null;
        target.editRoadOperatingPermit = null;
        target.editCarModel = null;
        target.editUseCharacter = null;
        target.trailerNumberLayout = null;
        target.trailerNumberPrefixTv = null;
        target.trailerNumberEdit = null;
        target.trailerNumberSuffixTv = null;
        // Each anonymous listener captured the final target parameter, so a view still holding one
        // would keep the fragment reachable and could still call onClick on it; removing the
        // listener first and then dropping the binding's own reference breaks both links.
        this.viewPlateColor.setOnClickListener(null);
        this.viewPlateColor = null;
        this.viewVehicleRegDate.setOnClickListener(null);
        this.viewVehicleRegDate = null;
        this.viewDriverLicenseIssueDate.setOnClickListener(null);
        this.viewDriverLicenseIssueDate = null;
        this.viewVehicleLicenseValidDate.setOnClickListener(null);
        this.viewVehicleLicenseValidDate = null;
        this.viewVehicleType.setOnClickListener(null);
        this.viewVehicleType = null;
        this.viewVehicleLicenseFront.setOnClickListener(null);
        this.viewVehicleLicenseFront = null;
        this.viewVehicleLicenseBack1.setOnClickListener(null);
        this.viewVehicleLicenseBack1 = null;
        this.viewVehicleLicenseBack2.setOnClickListener(null);
        this.viewVehicleLicenseBack2 = null;
        this.viewSubmit.setOnClickListener(null);
        this.viewSubmit = null;
        this.viewChange.setOnClickListener(null);
        this.viewChange = null;
        this.viewResubmit.setOnClickListener(null);
        this.viewResubmit = null;
        this.viewChoosePart.setOnClickListener(null);
        this.viewChoosePart = null;
        this.viewOCIssueDate.setOnClickListener(null);
        this.viewOCIssueDate = null;
        this.viewOCExpiryDate.setOnClickListener(null);
        this.viewOCExpiryDate = null;
        this.viewOCImg.setOnClickListener(null);
        this.viewOCImg = null;
        this.viewTrailerNumberPrefix.setOnClickListener(null);
        this.viewTrailerNumberPrefix = null;
        // These two views have no fragment field, so this is the only place their listeners are
        // removed.
        this.viewCarInfoFromLicenseTips.setOnClickListener(null);
        this.viewCarInfoFromLicenseTips = null;
        this.viewRvoccContent.setOnClickListener(null);
        this.viewRvoccContent = null;
    }
}
