/*
 * Shows and edits a vehicle's extra details (registration certificate, interior size, commercial
 * and compulsory insurance and their photos) inside a host VehicleInfoActivity, whose CarInfo is
 * the screen's only data source. onActivityCreated binds that CarInfo into the views.
 * bindEditState then uses the driver type and verify status to decide whether inputs are enabled
 * and which bottom buttons show. Photo picks return through onActivityResult and replace the
 * matching image-path field. On submit, buildRequestParams pairs each stored CarInfo value with
 * the current input, and the map goes to one of three DriverApi calls; a save or resubmit rebinds
 * the returned CarInfo and ends with a dialog that finishes the activity.
 */
package com.sytavio.driver.components.personalcenter.vehicle;

import app.vehicle.ui.BaseFragment;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.sytavio.driver.R;
import com.sytavio.driver.components.personalcenter.bean.CarInfo;
import com.sytavio.driver.service.UserInfoService;

import driverapi.DriverApi;

import androidx.arch.core.util.Function;

import app.util.UserSession;
import app.util.ClickThrottle;
import app.util.ViewUtils;
import app.util.RxLifecycle;
import app.util.ToastUtils;

import app.ui.dialog.MessageDialog;

import network.ApiClient;

import observer.ApiObserver;

import response.ApiResponse;

import app.faceverify.PasswordTransformation;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 车辆附加信息Fragment
 */
public class VehicleExtraFragment extends BaseFragment {

    /**
     * ButterKnife-bound views from fragment_vehicle_extra; the two Yes/No TextViews work as
     * pickers opened from onClick, not as text inputs.
     */
    @BindView(R.id.view_has_vehicle_register_certificate)
    protected TextView mHasVehicleRegisterCertificateTv;

    @BindView(R.id.view_vehicle_register_date)
    protected TextView mVehicleRegisterDateTv;

    /**
     * Interior length, width and height; bindCarInfo fills them through filterZero, and
     * buildRequestParams reads them only while isRegistrationProvided is true.
     */
    @BindView(R.id.view_inside_length)
    protected EditText mInsideLength;

    @BindView(R.id.view_inside_width)
    protected EditText mInsideWidth;

    @BindView(R.id.view_inside_height)
    protected EditText mInsideHeight;

    @BindView(R.id.view_has_commercial_insurance)
    protected TextView mHasCommercialInsuranceTv;

    /**
     * Company and policy-number inputs; both number fields get a PasswordTransformation in
     * hideInsuranceNumbers, and their text is upper-cased before sending.
     */
    @BindView(R.id.view_commercial_insurance_company)
    protected EditText mCommercialInsuranceCompanyEdit;
    @BindView(R.id.view_commercial_insurance_num)
    protected EditText mCommercialInsuranceNumEdit;
    @BindView(R.id.view_compulsory_insurance_company)
    protected EditText mCompulsoryInsuranceCompanyEdit;
    @BindView(R.id.view_compulsory_insurance_num)
    protected EditText mCompulsoryInsuranceNumEdit;
    @BindView(R.id.view_commercial_insurance_expiry_date)
    protected TextView mCommercialInsuranceExpiryDateTv;
    @BindView(R.id.view_compulsory_insurance_expiry_date)
    protected TextView mCompulsoryInsuranceExpiryDateTv;
    /**
     * Label and image pairs for the three photos; the commercial and compulsory labels also get
     * the changing top margins from adjustImgMargins.
     */
    @BindView(R.id.view_vehicle_registration_img_tv)
    protected TextView mVehicleRegistrationImgTv;
    @BindView(R.id.view_vehicle_registration_img_iv)
    protected ImageView mVehicleRegistrationImgIv;
    @BindView(R.id.view_commercial_insurance_img_tv)
    protected TextView mCommercialInsuranceImgTv;
    @BindView(R.id.view_commercial_insurance_img_iv)
    protected ImageView mCommercialInsuranceImgIv;
    @BindView(R.id.view_compulsory_insurance_img_tv)
    protected TextView mCompulsoryInsuranceImgTv;
    @BindView(R.id.view_compulsory_insurance_img_iv)
    protected ImageView mCompulsoryInsuranceImgIv;
    @BindView(R.id.view_vehicle_register_certificate_layout)
    protected ViewGroup mVehicleRegisterCertificateLayout;
    @BindView(R.id.view_commercial_insurance_layout)
    protected ViewGroup mCommercialInsuranceLayout;
    @BindView(R.id.view_credentials_photo_tv)
    protected TextView mCredentialsPhotoTv;
    @BindView(R.id.view_credentials_info_tips_tv)
    protected TextView mCredentialsInfoTipsTv;
    /**
     * Bottom-bar controls; updateButtonsByStatus shows exactly one group per status for driver
     * users and hides mBottomLayout entirely for everyone else.
     */
    @BindView(R.id.view_resubmit_btn)
    protected Button mResubmitBtn;
    @BindView(R.id.view_change_btn)
    protected Button mChangeBtn;
    @BindView(R.id.view_bottom_layout)
    protected ViewGroup mBottomLayout;
    @BindView(R.id.view_save_btn_layout)
    protected ViewGroup mSaveBtnLayout;
    @BindView(R.id.view_submit_btn)
    protected Button mSubmitBtn;
    @BindView(R.id.view_reason_tv)
    protected TextView mReasonTv;

    /**
     * Coverage amounts of the commercial policy; buildRequestParams reads them only while
     * hasCommercialInsurance is true.
     */
    @BindView(R.id.view_third_party_liability_insurance_amount_edit)
    protected EditText mTpliAmountEdit;
    @BindView(R.id.view_driver_insurance_amount_edit)
    protected EditText mDriverInsuranceAmountEdit;
    @BindView(R.id.view_passenger_insurance_amount_edit)
    protected EditText mPassengerInsuranceAmountEdit;

    /**
     * 是否具备登记证
     */
    private boolean isRegistrationProvided = true;
    /**
     * 是否具备商业险
     */
    private boolean hasCommercialInsurance = true;

    /**
     * 登记证照
     */
    private String registrationImgPath = null;

    /**
     * 商业险照
     */
    private String commercialInsuranceImgPath = null;

    /**
     * 交强险照
     */
    private String compulsoryInsuranceImgPath = null;

    /**
     * True when the session's driver type equals 300; it is set in onActivityCreated before any
     * binding, because bindEditState and updateButtonsByStatus read it.
     */
    private boolean isDriverType;
    /**
     * Result cached by bindEditState; onClick uses it to choose between picking a new photo and
     * browsing the stored one, and bindCredentials uses it for padding and the tips line.
     */
    private boolean isEditable;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_vehicle_extra;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Must run before onCarInfoChanged, since binding reads isDriverType to pick the edit
        // state and the buttons.
        isDriverType = UserSession.getInstance().getUserInfo().getDriverType() == 300;
        hideInsuranceNumbers();
        // The cast assumes the host is VehicleInfoActivity; any other host throws
        // ClassCastException here and at every other getCarInfo lookup in this class.
        onCarInfoChanged(((VehicleInfoActivity) getActivity()).getCarInfo());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results and null intents leave every image path unchanged.
        if (data != null && resultCode == Activity.RESULT_OK) {
            String imgPath = data.getStringExtra("data");
            // Codes 2, 3 and 4 are the ones onClick passes to pickPhotoDefault for the
            // registration, commercial and compulsory photos; other codes are ignored.
            switch (requestCode) {
                case 2:
                    // buildRequestParams pairs this stored path with the CarInfo image under
                    // registration_img on the next submit.
                    registrationImgPath = imgPath;
                    loadImage(mVehicleRegistrationImgIv, imgPath);
                    break;
                case 3:
                    commercialInsuranceImgPath = imgPath;
                    loadImage(mCommercialInsuranceImgIv, imgPath);
                    break;
                case 4:
                    compulsoryInsuranceImgPath = imgPath;
                    loadImage(mCompulsoryInsuranceImgIv, imgPath);
                    break;
            }
        }
    }

    @OnClick()
    protected void onClick(View view) {
        // A tap that ClickThrottle reports as too fast is dropped before any dialog or request
        // starts.
        if (!ClickThrottle.isNotFastClick()) {
            return;
        }
        // The keyboard is hidden first so pickers and dialogs do not open beneath it.
        ViewUtils.hideKeyboard(getActivity().getCurrentFocus());
        // Read again on every tap; only the browse branches use it, to show the server images
        // rather than a locally picked path.
        CarInfo carInfo = ((VehicleInfoActivity) getActivity()).getCarInfo();
        switch (view.getId()) {
            case R.id.view_vehicle_register_date:
                showDate(mVehicleRegisterDateTv, getString(R.string.driving_reg_date));
                break;
            case R.id.view_has_vehicle_register_certificate:
                // Option index 0 is Yes and 1 is No, so the preselected index mirrors the flag;
                // for example, isRegistrationProvided false preselects 1. The choice toggles the
                // registration rows and recomputes margins, while the inputs keep their text.
                showChoiceDialog(mHasVehicleRegisterCertificateTv, getString(R.string.whether_has_registration), new Function<Integer, Void>() {
                    @Override
                    public Void apply(Integer index) {
                        isRegistrationProvided = index == 0;
                        setRegistrationImgVisible(isRegistrationProvided);
                        adjustImgMargins();
                        return null;
                    }
                }, !isRegistrationProvided ? 1 : 0);
                break;
            case R.id.view_has_commercial_insurance:
                // Same index mapping as above, applied to the commercial-insurance flag and its
                // rows.
                showChoiceDialog(mHasCommercialInsuranceTv, getString(R.string.whether_has_commercial_insurance), new Function<Integer, Void>() {
                    @Override
                    public Void apply(Integer index) {
                        hasCommercialInsurance = index == 0;
                        setCommercialInsuranceImgVisible(hasCommercialInsurance);
                        adjustImgMargins();
                        return null;
                    }
                }, !hasCommercialInsurance ? 1 : 0);
                break;
            case R.id.view_commercial_insurance_expiry_date:
                showDate(mCommercialInsuranceExpiryDateTv, getString(R.string.select_business_insurance_expiry_date));
                break;
            case R.id.view_compulsory_insurance_expiry_date:
                showDate(mCompulsoryInsuranceExpiryDateTv, getString(R.string.select_traffic_insurance_expiry_date));
                break;
            // Editable screens open the picker with request code 2 and a sample drawable;
            // read-only screens browse the stored registration image.
            case R.id.view_vehicle_registration_img_iv:
                if (isEditable) {
                    pickPhotoDefault(2, R.drawable.sample_vehicle_registration);
                } else {
                    browsePhoto(carInfo.getRegistrationImg());
                }
                break;
            case R.id.view_commercial_insurance_img_iv:
                if (isEditable) {
                    pickPhotoDefault(3, R.drawable.sample_commercial_insurance);
                } else {
                    browsePhoto(carInfo.getCommercialInsuranceImg());
                }
                break;
            case R.id.view_compulsory_insurance_img_iv:
                if (isEditable) {
                    pickPhotoDefault(4, R.drawable.sample_compulsory_insurance);
                } else {
                    browsePhoto(carInfo.getCompulsoryInsuranceImg());
                }
                break;
            // Change and resubmit send data only when isEditable() is true; otherwise they call
            // showConfirmDialog or showConfirmTip and send nothing.
            case R.id.view_change_btn:
                if (isEditable()) {
                    submitVehicle();
                } else {
                    showConfirmDialog();
                }
                break;
            case R.id.view_resubmit_btn:
                if (isEditable()) {
                    submitVehicle();
                } else {
                    showConfirmTip();
                }
                break;
            // Submit always goes through submitVehicle, while update uses updateVehicle, which
            // posts to updateCarExtra whatever the verify status.
            case R.id.view_submit_btn:
                submitVehicle();
                break;
            case R.id.view_update_btn:
                updateVehicle();
                break;
        }
    }

    /**
     * Null is ignored. Otherwise the three image paths are reset to the server values, which
     * discards any locally picked photo, so the paths and the CarInfo baseline in
     * buildRequestParams agree before the views are rebound.
     */
    @Override
    public void onCarInfoChanged(CarInfo carInfo) {
        if (carInfo != null) {
            registrationImgPath = carInfo.getRegistrationImg();
            commercialInsuranceImgPath = carInfo.getCommercialInsuranceImg();
            compulsoryInsuranceImgPath = carInfo.getCompulsoryInsuranceImg();
            bindCarInfo(carInfo);
        }
    }

    /**
     * Returns silently when the host has no CarInfo. An empty parameter map counts as no change
     * and only shows a toast. car_id is added after that check, so the id alone never triggers a
     * request. Status 3 goes to resubmitCarExtra and any other status to submitCarExtra.
     */
    private void submitVehicle() {
        CarInfo carInfo = ((VehicleInfoActivity) getActivity()).getCarInfo();
        if (carInfo == null) {
            return;
        }
        Map<String, Object> params = buildRequestParams(carInfo);
        if (params.isEmpty()) {
            ToastUtils.showResource(R.string.not_change_and_can_not_submit);
            return;
        }
        if (!TextUtils.isEmpty(carInfo.getCarId())) {
            params.put("car_id", carInfo.getCarId());
        }
        if (isRejected(carInfo)) {
            resubmitVehicle(params);
        } else {
            saveVehicle(params);
        }
    }

    /**
     * Same null check, empty-map check and car_id handling as submitVehicle, but it always sends
     * to updateCarExtra.
     */
    private void updateVehicle() {
        CarInfo carInfo = ((VehicleInfoActivity) getActivity()).getCarInfo();
        if (carInfo == null) {
            return;
        }
        Map<String, Object> params = buildRequestParams(carInfo);
        if (params.size() == 0) {
            ToastUtils.showResource(R.string.not_change_and_can_not_submit);
            return;
        }
        if (!TextUtils.isEmpty(carInfo.getCarId())) {
            params.put("car_id", carInfo.getCarId());
        }
        updateVehicleRequest(params);
    }

    /**
     * On success it shows the server message, restarts UserInfoService and passes the returned
     * CarInfo to notifyCarInfo. Unlike saveVehicle, it neither calls onCarInfoChanged here nor
     * shows the success dialog.
     */
    private void updateVehicleRequest(Map<String, Object> params) {
        ApiClient.create(DriverApi.class)
                .updateCarExtra(params)
                .compose(RxLifecycle.ioToMain())
                .as(bindLifecycle())
                .subscribe(new ApiObserver<CarInfo>(getActivity()) {
                    @Override
                    protected void onSuccess(ApiResponse<CarInfo> response) {
                        ToastUtils.showText(response.getMessage());
                        UserInfoService.start(VehicleExtraFragment.this.getActivity());
                        VehicleExtraFragment.this.notifyCarInfo(response.getData());
                    }
                });
    }

    /**
     * On success the returned CarInfo goes to notifyCarInfo and is also rebound through
     * onCarInfoChanged, which resets the image paths, before the success dialog appears.
     */
    private void saveVehicle(Map<String, Object> params) {
        ApiClient.create(DriverApi.class)
                .submitCarExtra(params)
                .compose(RxLifecycle.ioToMain())
                .as(bindLifecycle())
                .subscribe(new ApiObserver<CarInfo>(getActivity()) {
                    @Override
                    protected void onSuccess(ApiResponse<CarInfo> response) {
                        UserInfoService.start(VehicleExtraFragment.this.getActivity());
                        CarInfo carInfo = response.getData();
                        VehicleExtraFragment.this.notifyCarInfo(carInfo);
                        VehicleExtraFragment.this.onCarInfoChanged(carInfo);
                        VehicleExtraFragment.this.showSuccessDialog();
                    }
                });
    }

    /**
     * Success handling is the same as in saveVehicle; only the endpoint, resubmitCarExtra,
     * differs.
     */
    private void resubmitVehicle(Map<String, Object> params) {
        ApiClient.create(DriverApi.class)
                .resubmitCarExtra(params)
                .compose(RxLifecycle.ioToMain())
                .as(bindLifecycle())
                .subscribe(new ApiObserver<CarInfo>(getActivity()) {
                    @Override
                    protected void onSuccess(ApiResponse<CarInfo> response) {
                        UserInfoService.start(VehicleExtraFragment.this.getActivity());
                        CarInfo carInfo = response.getData();
                        VehicleExtraFragment.this.notifyCarInfo(carInfo);
                        VehicleExtraFragment.this.onCarInfoChanged(carInfo);
                        VehicleExtraFragment.this.showSuccessDialog();
                    }
                });
    }

    /**
     * Only status 3 counts; submitVehicle uses this to choose the resubmit endpoint.
     */
    private boolean isRejected(CarInfo carInfo) {
        return carInfo.getExtraVerifyStatus() == 3;
    }

    /**
     * Reads every input, trimmed, and passes it with the matching CarInfo value and a request key
     * to putIfNotNull; callers treat an empty result as nothing to submit. The Yes/No flags go out
     * as "1"/"0" and are paired with String.valueOf of the stored int; for example, stored 1 with
     * the flag true gives "1" and "1". Registration fields count only while
     * isRegistrationProvided, commercial fields only while hasCommercialInsurance, and compulsory
     * fields always.
     */
    private Map<String, Object> buildRequestParams(CarInfo carInfo) {
        String registrationProvided = String.valueOf(isRegistrationProvided ? 1 : 0);
        String vehicleRegisterDate = mVehicleRegisterDateTv.getText().toString().trim();
        String insideLength = mInsideLength.getText().toString().trim();
        String insideWidth = mInsideWidth.getText().toString().trim();
        String insideHeight = mInsideHeight.getText().toString().trim();
        String commIns = String.valueOf(hasCommercialInsurance ? 1 : 0);
        String commInsCompany = mCommercialInsuranceCompanyEdit.getText().toString().trim();
        // Upper-casing means a stored upper-case number retyped in lower case yields the same
        // string.
        String commInsNum = mCommercialInsuranceNumEdit.getText().toString().trim().toUpperCase();
        String tpliAmount = mTpliAmountEdit.getText().toString().trim();
        String driverInsuranceAmount = mDriverInsuranceAmountEdit.getText().toString().trim();
        String passengerInsuranceAmount = mPassengerInsuranceAmountEdit.getText().toString().trim();
        String commInsExpireDate = mCommercialInsuranceExpiryDateTv.getText().toString().trim();
        String compInsCompany = mCompulsoryInsuranceCompanyEdit.getText().toString().trim();
        String compInsNum = mCompulsoryInsuranceNumEdit.getText().toString().trim().toUpperCase();
        String compInsExpireDate = mCompulsoryInsuranceExpiryDateTv.getText().toString().trim();
        Map<String, Object> params = new HashMap<>();
        putIfNotNull(params, String.valueOf(carInfo.getCanProvideRegistrationImg()), registrationProvided, "can_provide_registration_img");
        if (isRegistrationProvided) {
            putIfNotNull(params, carInfo.getRegisterDate(), vehicleRegisterDate, "register_date");
            putIfNotNull(params, carInfo.getInsideLength(), insideLength, "inside_length");
            putIfNotNull(params, carInfo.getInsideWidth(), insideWidth, "inside_width");
            putIfNotNull(params, carInfo.getInsideHeight(), insideHeight, "inside_height");
            // Image values come from the path fields, not the views: server paths from
            // onCarInfoChanged or local paths from onActivityResult.
            putIfNotNull(params, carInfo.getRegistrationImg(), registrationImgPath, "registration_img");
        }
        putIfNotNull(params, String.valueOf(carInfo.getHasCommercialInsurance()), commIns, "has_commercial_insurance");
        if (hasCommercialInsurance) {
            putIfNotNull(params, carInfo.getCommercialInsuranceCompany(), commInsCompany, "commercial_insurance_company");
            putIfNotNull(params, carInfo.getCommercialInsuranceNum(), commInsNum, "commercial_insurance_num");
            putIfNotNull(params, carInfo.getThirdPartyLiabilityInsuranceAmount(), tpliAmount, "third_party_liability_insurance_amount");
            putIfNotNull(params, carInfo.getDriverInsuranceAmount(), driverInsuranceAmount, "driver_insurance_amount");
            putIfNotNull(params, carInfo.getPassengerInsuranceAmount(), passengerInsuranceAmount, "passenger_insurance_amount");
            putIfNotNull(params, carInfo.getCommercialInsuranceExpiryDate(), commInsExpireDate, "commercial_insurance_expiry_date");
            putIfNotNull(params, carInfo.getCommercialInsuranceImg(), commercialInsuranceImgPath, "commercial_insurance_img");
        }
        putIfNotNull(params, carInfo.getCompulsoryInsuranceCompany(), compInsCompany, "compulsory_insurance_company");
        putIfNotNull(params, carInfo.getCompulsoryInsuranceNum(), compInsNum, "compulsory_insurance_num");
        putIfNotNull(params, carInfo.getCompulsoryInsuranceExpiryDate(), compInsExpireDate, "compulsory_insurance_expiry_date");
        putIfNotNull(params, carInfo.getCompulsoryInsuranceImg(), compulsoryInsuranceImgPath, "compulsory_insurance_img");
        return params;
    }

    /**
     * Fills every input from CarInfo, then applies the edit state; the reject-reason row shows
     * only for a non-empty reason, formatted through format_reject_reason.
     */
    private void bindCarInfo(CarInfo carInfo) {
        if (carInfo == null) {
            return;
        }
        if (TextUtils.isEmpty(carInfo.getExtraVerifyRejectReason())) {
            mReasonTv.setVisibility(View.GONE);
        } else {
            mReasonTv.setText(getString(R.string.format_reject_reason, carInfo.getExtraVerifyRejectReason()));
            mReasonTv.setVisibility(View.VISIBLE);
        }
        mVehicleRegisterDateTv.setText(carInfo.getRegisterDate());
        // Dimensions and amounts pass through filterZero, while dates, companies and numbers are
        // set as they are.
        mInsideLength.setText(filterZero(carInfo.getInsideLength()));
        mInsideWidth.setText(filterZero(carInfo.getInsideWidth()));
        mInsideHeight.setText(filterZero(carInfo.getInsideHeight()));
        mCommercialInsuranceCompanyEdit.setText(carInfo.getCommercialInsuranceCompany());
        mCommercialInsuranceNumEdit.setText(carInfo.getCommercialInsuranceNum());
        mTpliAmountEdit.setText(filterZero(carInfo.getThirdPartyLiabilityInsuranceAmount()));
        mDriverInsuranceAmountEdit.setText(filterZero(carInfo.getDriverInsuranceAmount()));
        mPassengerInsuranceAmountEdit.setText(filterZero(carInfo.getPassengerInsuranceAmount()));
        mCommercialInsuranceExpiryDateTv.setText(carInfo.getCommercialInsuranceExpiryDate());
        mCompulsoryInsuranceCompanyEdit.setText(carInfo.getCompulsoryInsuranceCompany());
        mCompulsoryInsuranceNumEdit.setText(carInfo.getCompulsoryInsuranceNum());
        mCompulsoryInsuranceExpiryDateTv.setText(carInfo.getCompulsoryInsuranceExpiryDate());
        loadImage(mVehicleRegistrationImgIv, carInfo.getRegistrationImg());
        loadImage(mCommercialInsuranceImgIv, carInfo.getCommercialInsuranceImg());
        loadImage(mCompulsoryInsuranceImgIv, carInfo.getCompulsoryInsuranceImg());
        bindEditState(carInfo);
    }

    /**
     * Sets isEditable before bindCredentials and updateButtonsByStatus, which both depend on it.
     */
    private void bindEditState(CarInfo carInfo) {
        if (carInfo == null) {
            return;
        }
        // Example: a driver-type user with status 1 gets true; with status 2 or 3 the result is
        // whatever isEditable() returns, as it is for every non-driver user.
        isEditable = isEditable() || (isDriverType && !(carInfo.getExtraVerifyStatus() == 2 || carInfo.getExtraVerifyStatus() == 3));
        setEditEnabled(isEditable);
        bindCredentials(carInfo);
        updateButtonsByStatus(carInfo.getExtraVerifyStatus());
    }

    /**
     * Non-driver users lose the whole bottom bar. For drivers, status 2 shows only resubmit,
     * labelled submit when isEditable() is true and reapply otherwise. Status 3 shows only the
     * change button, and any other status shows the save layout and the submit button.
     */
    private void updateButtonsByStatus(int status) {
        if (isDriverType) {
            if (status == 2) {
                mResubmitBtn.setVisibility(View.VISIBLE);
                mResubmitBtn.setText(isEditable() ? R.string.action_submit : R.string.action_reapply);
                mChangeBtn.setVisibility(View.GONE);
                mSaveBtnLayout.setVisibility(View.GONE);
                mSubmitBtn.setVisibility(View.GONE);
            } else if (status == 3) {
                mChangeBtn.setVisibility(View.VISIBLE);
                mChangeBtn.setText(R.string.change_vehicle);
                mResubmitBtn.setVisibility(View.GONE);
                mSaveBtnLayout.setVisibility(View.GONE);
                mSubmitBtn.setVisibility(View.GONE);
            } else {
                mSaveBtnLayout.setVisibility(View.VISIBLE);
                mSubmitBtn.setVisibility(View.VISIBLE);
                mChangeBtn.setVisibility(View.GONE);
                mResubmitBtn.setVisibility(View.GONE);
            }
        } else {
            mBottomLayout.setVisibility(View.GONE);
        }
    }

    /**
     * The photo header's bottom padding is 10 px when editable and 14 px otherwise, and the tips
     * line shows only when editable. The two bind calls run before adjustImgMargins because the
     * margins read the flags they set.
     */
    private void bindCredentials(CarInfo carInfo) {
        mCredentialsPhotoTv.setPadding(mCredentialsPhotoTv.getPaddingLeft(),
                mCredentialsPhotoTv.getPaddingTop(), mCredentialsPhotoTv.getPaddingRight(), isEditable ? 10 : 14);
        mCredentialsInfoTipsTv.setVisibility(isEditable ? View.VISIBLE : View.GONE);
        bindRegistration(carInfo);
        bindCommercialInsurance(carInfo);
        adjustImgMargins();
    }

    private void bindRegistration(CarInfo carInfo) {
        // Replaces any choice the user made with the stored value; any value other than 1 counts
        // as No.
        isRegistrationProvided = carInfo.getCanProvideRegistrationImg() == 1;
        mHasVehicleRegisterCertificateTv.setText(isRegistrationProvided ? R.string.bool_yes : R.string.bool_no);
        setRegistrationImgVisible(isRegistrationProvided);
    }

    /**
     * Shows or hides the certificate layout together with the photo label and image.
     */
    private void setRegistrationImgVisible(boolean visible) {
        if (visible) {
            mVehicleRegisterCertificateLayout.setVisibility(View.VISIBLE);
            mVehicleRegistrationImgTv.setVisibility(View.VISIBLE);
            mVehicleRegistrationImgIv.setVisibility(View.VISIBLE);
        } else {
            mVehicleRegisterCertificateLayout.setVisibility(View.GONE);
            mVehicleRegistrationImgTv.setVisibility(View.GONE);
            mVehicleRegistrationImgIv.setVisibility(View.GONE);
        }
    }

    private void bindCommercialInsurance(CarInfo carInfo) {
        // Any value other than 1 counts as No; the flag drives both the shown text and the
        // visibility of the commercial rows.
        hasCommercialInsurance = carInfo.getHasCommercialInsurance() == 1;
        mHasCommercialInsuranceTv.setText(hasCommercialInsurance ? R.string.bool_yes : R.string.bool_no);
        setCommercialInsuranceImgVisible(hasCommercialInsurance);
    }

    private void setCommercialInsuranceImgVisible(boolean visible) {
        if (visible) {
            mCommercialInsuranceLayout.setVisibility(View.VISIBLE);
            mCommercialInsuranceImgTv.setVisibility(View.VISIBLE);
            mCommercialInsuranceImgIv.setVisibility(View.VISIBLE);
        } else {
            mCommercialInsuranceLayout.setVisibility(View.GONE);
            mCommercialInsuranceImgTv.setVisibility(View.GONE);
            mCommercialInsuranceImgIv.setVisibility(View.GONE);
        }
    }

    /**
     * Margins in dp keep space above a photo label only when another photo block is visible above
     * it. Example: no registration but commercial insurance gives 0 above the commercial label and
     * 30 above the compulsory label; with neither, both margins are 0.
     */
    private void adjustImgMargins() {
        setTopMargin(mCommercialInsuranceImgTv, isRegistrationProvided ? 30 : 0);
        setTopMargin(mCompulsoryInsuranceImgTv, isRegistrationProvided || hasCommercialInsurance ? 30 : 0);
    }

    /**
     * The two Yes/No rows are toggled through clickability and their arrow icon instead of
     * setEnabled. The photo views are left alone here, because onClick checks isEditable for them.
     */
    private void setEditEnabled(boolean editable) {
        mHasVehicleRegisterCertificateTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, editable ? R.drawable.icon_arrow_right_gray : 0, 0);
        mHasVehicleRegisterCertificateTv.setClickable(editable);
        mVehicleRegisterDateTv.setEnabled(editable);
        mInsideLength.setEnabled(editable);
        mInsideWidth.setEnabled(editable);
        mInsideHeight.setEnabled(editable);
        mHasCommercialInsuranceTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, editable ? R.drawable.icon_arrow_right_gray : 0, 0);
        mHasCommercialInsuranceTv.setClickable(editable);
        mCommercialInsuranceCompanyEdit.setEnabled(editable);
        mCommercialInsuranceNumEdit.setEnabled(editable);
        mTpliAmountEdit.setEnabled(editable);
        mDriverInsuranceAmountEdit.setEnabled(editable);
        mPassengerInsuranceAmountEdit.setEnabled(editable);
        mCommercialInsuranceExpiryDateTv.setEnabled(editable);
        mCompulsoryInsuranceCompanyEdit.setEnabled(editable);
        mCompulsoryInsuranceNumEdit.setEnabled(editable);
        mCompulsoryInsuranceExpiryDateTv.setEnabled(editable);
    }

    /**
     * Passes the dp value through ViewUtils.dp2px and keeps the other three margins; the cast
     * throws unless the view's layout params are MarginLayoutParams.
     */
    private void setTopMargin(View view, int topMargin) {
        topMargin = ViewUtils.dp2px(topMargin);
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        params.setMargins(params.leftMargin, topMargin, params.rightMargin, params.bottomMargin);
        view.setLayoutParams(params);
    }

    /**
     * Yes is always index 0 and No index 1, matching the index == 0 checks in onClick's callbacks.
     */
    private void showChoiceDialog(TextView tv, String label, final Function<Integer, Void> callback, int selectedIndex) {
        List<String> options = Arrays.asList(new String[]{getString(R.string.bool_yes), getString(R.string.bool_no)});
        showOptionPicker(tv, label, callback, options, selectedIndex);
    }

    /**
     * Built with setCancelable(false), so it stays open until its button is pressed, and that
     * press finishes the host activity.
     */
    private void showSuccessDialog() {
        new MessageDialog.AlertDialogBuilder(getActivity())
                .setIcon(R.drawable.icon_dialog_notice)
                .setTitle(R.string.submit_success)
                .setMessage(R.string.vehicle_info_submitted)
                .setMessageGravity(Gravity.CENTER_HORIZONTAL)
                .setCancelable(false)
                .setPositiveButton(R.string.btn_i_know, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        VehicleExtraFragment.this.getActivity().finish();
                    }
                }).show();
    }

    /**
     * Only the display of both policy-number fields changes; getText() in buildRequestParams still
     * returns the typed characters.
     */
    private void hideInsuranceNumbers() {
        mCommercialInsuranceNumEdit.setTransformationMethod(new PasswordTransformation());
        mCompulsoryInsuranceNumEdit.setTransformationMethod(new PasswordTransformation());
    }
}
