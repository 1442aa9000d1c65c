/*
 * Shows and edits a vehicle's registration, commercial insurance and compulsory insurance details
 * inside a VehicleInfoActivity, whose CarInfo supplies every displayed value. onActivityCreated
 * reads the driver type, wires the click handlers and fills the form through onCarInfoChanged.
 * That method stores the three image paths and calls populateVehicleInfo, which ends in
 * applyExtraVerifyState to choose editability, the yes/no sections, the margins and the bottom
 * buttons. Clicks open date or yes/no pickers, photo pickers whose results return through
 * onActivityResult, or a submission. A submission builds a parameter map from the form against the
 * stored CarInfo and sends it through one of three DriverApi calls, chosen by the button and the
 * extra verify status.
 */
package app.vehicle.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import observer.ApiObserver;

import com.sytavio.driver.R;
import com.sytavio.driver.components.personalcenter.bean.CarInfo;
import com.sytavio.driver.components.personalcenter.vehicle.VehicleInfoActivity;
import com.sytavio.driver.service.UserInfoService;

import binding.VehicleInfoBinding;

import app.faceverify.PasswordTransformation;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import app.util.ToastUtils;
import app.util.ViewUtils;
import app.util.ClickThrottle;
import app.util.RxLifecycle;
import app.util.UserSession;

import network.ApiClient;

import driverapi.DriverApi;

import response.ApiResponse;

import androidx.arch.core.util.Function;

import app.ui.dialog.MessageDialog;

public class VehicleInfoFragment2 extends BaseFragment {
    /**
     * Set only in applyExtraVerifyState; onClick reads it to decide whether tapping an image picks
     * a new photo or only browses the stored one.
     */
    private boolean editable;
    /**
     * True when the session user's driver type is 300. Without it the bottom buttons are hidden
     * and fields become editable only through isEditable().
     */
    private boolean specialDriver;
    /**
     * Mirrors the yes/no registration answer. It is overwritten from CarInfo in
     * updateRegistrationState or by the picker, and it gates the registration params and the
     * commercial label margin.
     */
    private boolean hasRegistrationImg = true;
    /**
     * Mirrors the yes/no commercial insurance answer; it gates the commercial params and the
     * compulsory label margin.
     */
    private boolean hasCommercialInsurance = true;
    /**
     * These paths start as the CarInfo values and are replaced by picker results; the params send
     * these paths, not the CarInfo image fields.
     */
    private String registrationImgPath = null;
    private String commercialInsuranceImgPath = null;
    private String compulsoryInsuranceImgPath = null;
    private VehicleInfoBinding binding = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Every other method reads binding, so nothing that touches the views may run before this
        // inflation.
        binding = VehicleInfoBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Read before the form is filled, because applyExtraVerifyState and
        // updateExtraVerifyButtons depend on it.
        specialDriver = UserSession.getInstance().getUserInfo().getDriverType() == 300;
        setupPasswordToggles();
        bindClickListeners();
        // The cast requires the host to be a VehicleInfoActivity and throws ClassCastException
        // otherwise.
        onCarInfoChanged(((VehicleInfoActivity) getActivity()).getCarInfo());
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.vehicle_info_page;
    }

    private void setupPasswordToggles() {
        binding.commercialInsuranceNum.setTransformationMethod(new PasswordTransformation());
        binding.compulsoryInsuranceNum.setTransformationMethod(new PasswordTransformation());
    }

    private void bindClickListeners() {
        binding.registerDate.setOnClickListener(this::onClick);
        binding.canProvideRegistration.setOnClickListener(this::onClick);
        binding.hasCommercialInsurance.setOnClickListener(this::onClick);
        binding.commercialInsuranceExpiryDate.setOnClickListener(this::onClick);
        binding.compulsoryInsuranceExpiryDate.setOnClickListener(this::onClick);
        binding.images.registrationImg.setOnClickListener(this::onClick);
        binding.images.commercialInsuranceImg.setOnClickListener(this::onClick);
        binding.images.compulsoryInsuranceImg.setOnClickListener(this::onClick);
        binding.bottomButtons.saveButton.setOnClickListener(this::onClick);
        binding.bottomButtons.submitButton.setOnClickListener(this::onClick);
        binding.bottomButtons.reapplyButton.setOnClickListener(this::onClick);
        binding.bottomButtons.viewButton.setOnClickListener(this::onClick);
    }

    @Override
    public void onCarInfoChanged(CarInfo carInfo) {
        // A null CarInfo leaves the current form untouched.
        if (carInfo == null) {
            return;
        }
        // The paths are reset on every refresh, so photos picked but not yet submitted are
        // discarded, including after a successful submit.
        registrationImgPath = carInfo.getRegistrationImg();
        commercialInsuranceImgPath = carInfo.getCommercialInsuranceImg();
        compulsoryInsuranceImgPath = carInfo.getCompulsoryInsuranceImg();
        populateVehicleInfo(carInfo);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or empty pick returns early, so the previous path is kept.
        if (data == null || resultCode != Activity.RESULT_OK) {
            return;
        }
        String resultPath = data.getStringExtra("data");
        // Request codes 2, 3 and 4 match the codes passed to pickPhotoDefault in onClick for the
        // registration, commercial and compulsory images.
        if (requestCode == 2) {
            registrationImgPath = resultPath;
            loadImage(binding.images.registrationImg, resultPath);
        } else if (requestCode == 3) {
            commercialInsuranceImgPath = resultPath;
            loadImage(binding.images.commercialInsuranceImg, resultPath);
        } else if (requestCode == 4) {
            compulsoryInsuranceImgPath = resultPath;
            loadImage(binding.images.compulsoryInsuranceImg, resultPath);
        }
    }

    private void populateVehicleInfo(CarInfo carInfo) {
        if (carInfo == null) {
            return;
        }
        // TextUtils.isEmpty treats null and "" alike, so either value hides the reject reason.
        if (TextUtils.isEmpty(carInfo.getExtraVerifyRejectReason())) {
            binding.rejectReason.setVisibility(View.GONE);
        } else {
            binding.rejectReason.setText(getString(R.string.reject_reason_format, carInfo.getExtraVerifyRejectReason()));
            binding.rejectReason.setVisibility(View.VISIBLE);
        }
        binding.registerDate.setText(carInfo.getRegisterDate());
        binding.insideLength.setText(filterZero(carInfo.getInsideLength()));
        binding.insideWidth.setText(filterZero(carInfo.getInsideWidth()));
        binding.insideHeight.setText(filterZero(carInfo.getInsideHeight()));
        binding.commercialInsuranceCompany.setText(carInfo.getCommercialInsuranceCompany());
        binding.commercialInsuranceNum.setText(carInfo.getCommercialInsuranceNum());
        binding.thirdPartyLiabilityInsuranceAmount.setText(filterZero(carInfo.getThirdPartyLiabilityInsuranceAmount()));
        binding.driverInsuranceAmount.setText(filterZero(carInfo.getDriverInsuranceAmount()));
        binding.passengerInsuranceAmount.setText(filterZero(carInfo.getPassengerInsuranceAmount()));
        binding.commercialInsuranceExpiryDate.setText(carInfo.getCommercialInsuranceExpiryDate());
        binding.compulsoryInsuranceCompany.setText(carInfo.getCompulsoryInsuranceCompany());
        binding.compulsoryInsuranceNum.setText(carInfo.getCompulsoryInsuranceNum());
        binding.compulsoryInsuranceExpiryDate.setText(carInfo.getCompulsoryInsuranceExpiryDate());
        // The images are loaded from the CarInfo values, which equal the path fields set just
        // before in onCarInfoChanged.
        loadImage(binding.images.registrationImg, carInfo.getRegistrationImg());
        loadImage(binding.images.commercialInsuranceImg, carInfo.getCommercialInsuranceImg());
        loadImage(binding.images.compulsoryInsuranceImg, carInfo.getCompulsoryInsuranceImg());
        // Runs last, after every field is filled. It overwrites both yes/no answers from CarInfo
        // and sets enabling, visibility and buttons.
        applyExtraVerifyState(carInfo);
    }

    private void onClick(View view) {
        // ClickThrottle drops rapid repeat taps for every view routed here.
        if (!ClickThrottle.isClickAllowed()) {
            return;
        }
        // Hides the keyboard before any picker or dialog opens.
        ViewUtils.hideKeyboard(getActivity().getCurrentFocus());
        // Read fresh on each click; the browse branches below use its stored image URLs.
        CarInfo carInfo = ((VehicleInfoActivity) getActivity()).getCarInfo();
        if (view == binding.registerDate) {
            showDate(binding.registerDate, getString(R.string.select_business_licence_expiry_date));
        } else if (view == binding.canProvideRegistration) {
            // Index 0 is yes and 1 is no, matching the list in showYesNoPicker. The last argument
            // preselects the current answer, so hasRegistrationImg false gives 1.
            showYesNoPicker(binding.canProvideRegistration, getString(R.string.whether_has_registration), new Function<Integer, Void>() {
                @Override
                public Void apply(Integer input) {
                    // Toggling the answer hides or shows the whole registration block and
                    // recomputes the label margins, which read this flag.
                    hasRegistrationImg = input == 0;
                    setRegistrationVisible(hasRegistrationImg);
                    updateImageMargins();
                    return null;
                }
            }, hasRegistrationImg ? 0 : 1);
        } else if (view == binding.hasCommercialInsurance) {
            showYesNoPicker(binding.hasCommercialInsurance, getString(R.string.whether_has_commercial_insurance), new Function<Integer, Void>() {
                @Override
                public Void apply(Integer input) {
                    hasCommercialInsurance = input == 0;
                    setCommercialVisible(hasCommercialInsurance);
                    updateImageMargins();
                    return null;
                }
            }, hasCommercialInsurance ? 0 : 1);
        } else if (view == binding.commercialInsuranceExpiryDate) {
            showDate(binding.commercialInsuranceExpiryDate, getString(R.string.select_business_insurance_expiry_date));
        } else if (view == binding.compulsoryInsuranceExpiryDate) {
            showDate(binding.compulsoryInsuranceExpiryDate, getString(R.string.select_traffic_insurance_expiry_date));
        } else if (view == binding.images.registrationImg) {
            // When editable, this picks a new image with request code 2; otherwise it browses the
            // stored CarInfo image, not an unsaved picked path.
            if (editable) {
                pickPhotoDefault(2, R.drawable.action_pick_vehicle_registration);
            } else {
                browsePhoto(carInfo.getRegistrationImg());
            }
        } else if (view == binding.images.commercialInsuranceImg) {
            if (editable) {
                pickPhotoDefault(3, R.drawable.action_pick_commercial_insurance);
            } else {
                browsePhoto(carInfo.getCommercialInsuranceImg());
            }
        } else if (view == binding.images.compulsoryInsuranceImg) {
            if (editable) {
                pickPhotoDefault(4, R.drawable.action_pick_compulsory_insurance);
            } else {
                browsePhoto(carInfo.getCompulsoryInsuranceImg());
            }
        } else if (view == binding.bottomButtons.saveButton) {
            // Save sends through updateCarExtra without checking the verify status.
            submitNewVehicle();
        } else if (view == binding.bottomButtons.submitButton) {
            submitVehicle();
        } else if (view == binding.bottomButtons.reapplyButton) {
            // The reapply button submits at once only when isEditable() is true; otherwise it
            // shows the confirm dialog first.
            if (isEditable()) {
                submitVehicle();
            } else {
                showConfirmDialog();
            }
        } else if (view == binding.bottomButtons.viewButton) {
            // The view button submits when isEditable() is true, matching its action_submit label
            // in updateExtraVerifyButtons; otherwise it shows the confirm tip.
            if (isEditable()) {
                submitVehicle();
            } else {
                showConfirmTip();
            }
        }
    }

    /**
     * The form group, the label and the image change visibility together. GONE removes them from
     * layout, which is why the margins below must be recomputed.
     */
    private void setRegistrationVisible(final boolean b) {
        if (b) {
            binding.registrationLayout.setVisibility(View.VISIBLE);
            binding.images.registrationLabel.setVisibility(View.VISIBLE);
            binding.images.registrationImg.setVisibility(View.VISIBLE);
        } else {
            binding.registrationLayout.setVisibility(View.GONE);
            binding.images.registrationLabel.setVisibility(View.GONE);
            binding.images.registrationImg.setVisibility(View.GONE);
        }
    }

    private void showYesNoPicker(final TextView view, String title, Function<Integer, Void> callback, int current) {
        // The order of the list fixes the meaning of the picker index: 0 is yes and 1 is no.
        showOptionPicker(view, title, callback, Arrays.asList(getString(R.string.bool_yes), getString(R.string.bool_no)), current);
    }

    // topMarginDp is converted to pixels before it is applied
    private void setTopMargin(View view, int topMarginDp) {
        int topMargin = ViewUtils.dp2px(topMarginDp);
        // The view's layout params must be MarginLayoutParams or this cast throws; only the top
        // margin changes.
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        layoutParams.setMargins(layoutParams.leftMargin, topMargin, layoutParams.rightMargin, layoutParams.bottomMargin);
        view.setLayoutParams(layoutParams);
    }

    /**
     * The commercial label gets 30dp only when the registration block above it is shown. The
     * compulsory label gets 30dp when either block is shown, so no registration and no commercial
     * insurance gives 0 for both.
     */
    private void updateImageMargins() {
        setTopMargin(binding.images.commercialInsuranceLabel, hasRegistrationImg ? 30 : 0);
        setTopMargin(binding.images.compulsoryInsuranceLabel, hasRegistrationImg || hasCommercialInsurance ? 30 : 0);
    }

    private void updateRemarkView(CarInfo carInfo) {
        // The header's bottom padding is 10 when editable and 14 otherwise, passed as raw pixels
        // without the dp conversion setTopMargin applies.
        binding.headerText.setPadding(binding.headerText.getPaddingLeft(), binding.headerText.getPaddingTop(), binding.headerText.getPaddingRight(), editable ? 10 : 14);
        binding.editTip.setVisibility(editable ? View.VISIBLE : View.GONE);
        // Both yes/no flags are reset from CarInfo before updateImageMargins reads them, replacing
        // any unsaved picker choice.
        updateRegistrationState(carInfo);
        updateCommercialInsurance(carInfo);
        updateImageMargins();
    }

    private void setCommercialVisible(boolean b) {
        if (b) {
            binding.commercialInsuranceLayout.setVisibility(View.VISIBLE);
            binding.images.commercialInsuranceLabel.setVisibility(View.VISIBLE);
            binding.images.commercialInsuranceImg.setVisibility(View.VISIBLE);
        } else {
            binding.commercialInsuranceLayout.setVisibility(View.GONE);
            binding.images.commercialInsuranceLabel.setVisibility(View.GONE);
            binding.images.commercialInsuranceImg.setVisibility(View.GONE);
        }
    }

    private void updateRegistrationState(CarInfo carInfo) {
        // Only 1 counts as yes; any other value hides the registration block.
        hasRegistrationImg = carInfo.getCanProvideRegistrationImg() == 1;
        binding.canProvideRegistration.setText(hasRegistrationImg ? R.string.bool_yes : R.string.bool_no);
        setRegistrationVisible(hasRegistrationImg);
    }

    private void updateCommercialInsurance(CarInfo carInfo) {
        // Only 1 counts as yes; any other value hides the commercial insurance block.
        hasCommercialInsurance = carInfo.getHasCommercialInsurance() == 1;
        binding.hasCommercialInsurance.setText(hasCommercialInsurance ? R.string.bool_yes : R.string.bool_no);
        setCommercialVisible(hasCommercialInsurance);
    }

    private void submitNewVehicle() {
        CarInfo carInfo = ((VehicleInfoActivity) getActivity()).getCarInfo();
        if (carInfo == null) {
            return;
        }
        Map<String, Object> params = buildVehicleParams(carInfo);
        // An empty map means putIfNotNull added no field, so the no-data toast is shown and
        // nothing is sent.
        if (params.size() == 0) {
            ToastUtils.showShortRes(R.string.no_data_modify);
            return;
        }
        // car_id is added after the emptiness check, so an id alone never counts as a change.
        if (!TextUtils.isEmpty(carInfo.getCarId())) {
            params.put("car_id", carInfo.getCarId());
        }
        createVehicle(params);
    }

    private void createVehicle(Map<String, Object> params) {
        // On success this shows the server message, starts UserInfoService and hands the returned
        // CarInfo to notifyCarInfo. Unlike the other two submits it neither redraws through
        // onCarInfoChanged nor shows the exit dialog.
        ApiClient.create(DriverApi.class).updateCarExtra(params)
                .compose(RxLifecycle.applySchedulers())
                .as(this.bindAutoDispose())
                .subscribe(new ApiObserver<CarInfo>(getActivity()) {
                    @Override
                    protected void onSuccess(ApiResponse<CarInfo> response) {
                        ToastUtils.showShort(response.getMessage());
                        UserInfoService.start(VehicleInfoFragment2.this.getActivity());
                        VehicleInfoFragment2.this.notifyCarInfo(response.getData());
                    }
                });
    }

    private void submitVehicle() {
        CarInfo carInfo = ((VehicleInfoActivity) getActivity()).getCarInfo();
        if (carInfo == null) {
            return;
        }
        Map<String, Object> params = buildVehicleParams(carInfo);
        if (params.isEmpty()) {
            ToastUtils.showShortRes(R.string.no_data_modify);
            return;
        }
        if (!TextUtils.isEmpty(carInfo.getCarId())) {
            params.put("car_id", carInfo.getCarId());
        }
        // Extra verify status 3 goes to resubmitCarExtra; every other status goes to
        // submitCarExtra.
        if (isStatusRejected(carInfo)) {
            submitVehicleForReview(params);
            return;
        }
        updateVehicle(params);
    }

    private boolean isStatusRejected(CarInfo carInfo) {
        return carInfo.getExtraVerifyStatus() == 3;
    }

    private Map<String, Object> buildVehicleParams(CarInfo carInfo) {
        // The yes/no flags become "1" or "0" and are compared below with String.valueOf of the
        // stored int.
        String carProvideRegistrationImg = String.valueOf(hasRegistrationImg ? 1 : 0);
        String registerDate = binding.registerDate.getText().toString().trim();
        String insideLength = binding.insideLength.getText().toString().trim();
        String insideWidth = binding.insideWidth.getText().toString().trim();
        String insideHeight = binding.insideHeight.getText().toString().trim();
        // This local shadows the field, so the field is read through this.
        String hasCommercialInsurance = String.valueOf(this.hasCommercialInsurance ? 1 : 0);
        String carCommercialInsuranceCompany = binding.commercialInsuranceCompany.getText().toString().trim();
        // Both insurance numbers are trimmed and upper-cased before comparison and sending.
        String commercialInsuranceNum = binding.commercialInsuranceNum.getText().toString().trim().toUpperCase();
        String thirdPartyLiabilityInsuranceAmount = binding.thirdPartyLiabilityInsuranceAmount.getText().toString().trim();
        String driverInsuranceAmount = binding.driverInsuranceAmount.getText().toString().trim();
        String passengerInsuranceAmount = binding.passengerInsuranceAmount.getText().toString().trim();
        String commercialInsuranceExpiryDate = binding.commercialInsuranceExpiryDate.getText().toString().trim();
        String compulsoryInsuranceCompany = binding.compulsoryInsuranceCompany.getText().toString().trim();
        String compulsoryInsuranceNum = binding.compulsoryInsuranceNum.getText().toString().trim().toUpperCase();
        String compulsoryInsuranceExpiryDate = binding.compulsoryInsuranceExpiryDate.getText().toString().trim();
        Map<String, Object> params = new HashMap<>();
        // Each call passes the stored CarInfo value, the current value and the key; putIfNotNull
        // decides whether the key is added.
        putIfNotNull(params, String.valueOf(carInfo.getCanProvideRegistrationImg()), carProvideRegistrationImg, "can_provide_registration_img");
        // Registration fields are considered only while the answer is yes, so a no sends only
        // can_provide_registration_img for that section.
        if (hasRegistrationImg) {
            putIfNotNull(params, carInfo.getRegisterDate(), registerDate, "register_date");
            putIfNotNull(params, carInfo.getInsideLength(), insideLength, "inside_length");
            putIfNotNull(params, carInfo.getInsideWidth(), insideWidth, "inside_width");
            putIfNotNull(params, carInfo.getInsideHeight(), insideHeight, "inside_height");
            // The image values come from the path fields, which hold a picked path when one was
            // chosen since the last refresh.
            putIfNotNull(params, carInfo.getRegistrationImg(), registrationImgPath, "registration_img");
        }
        putIfNotNull(params, String.valueOf(carInfo.getHasCommercialInsurance()), hasCommercialInsurance, "has_commercial_insurance");
        // Commercial insurance fields are considered only while that answer is yes; the compulsory
        // fields below are always considered.
        if (this.hasCommercialInsurance) {
            putIfNotNull(params, carInfo.getCommercialInsuranceCompany(), carCommercialInsuranceCompany, "commercial_insurance_company");
            putIfNotNull(params, carInfo.getCommercialInsuranceNum(), commercialInsuranceNum, "commercial_insurance_num");
            putIfNotNull(params, carInfo.getThirdPartyLiabilityInsuranceAmount(), thirdPartyLiabilityInsuranceAmount, "third_party_liability_insurance_amount");
            putIfNotNull(params, carInfo.getDriverInsuranceAmount(), driverInsuranceAmount, "driver_insurance_amount");
            putIfNotNull(params, carInfo.getPassengerInsuranceAmount(), passengerInsuranceAmount, "passenger_insurance_amount");
            putIfNotNull(params, carInfo.getCommercialInsuranceExpiryDate(), commercialInsuranceExpiryDate, "commercial_insurance_expiry_date");
            putIfNotNull(params, carInfo.getCommercialInsuranceImg(), commercialInsuranceImgPath, "commercial_insurance_img");
        }
        putIfNotNull(params, carInfo.getCompulsoryInsuranceCompany(), compulsoryInsuranceCompany, "compulsory_insurance_company");
        putIfNotNull(params, carInfo.getCompulsoryInsuranceNum(), compulsoryInsuranceNum, "compulsory_insurance_num");
        putIfNotNull(params, carInfo.getCompulsoryInsuranceExpiryDate(), compulsoryInsuranceExpiryDate, "compulsory_insurance_expiry_date");
        putIfNotNull(params, carInfo.getCompulsoryInsuranceImg(), compulsoryInsuranceImgPath, "compulsory_insurance_img");
        return params;
    }

    private void submitVehicleForReview(Map<String, Object> params) {
        ApiClient.create(DriverApi.class).resubmitCarExtra(params)
                .compose(RxLifecycle.applySchedulers())
                .as(this.bindAutoDispose())
                .subscribe(new ApiObserver<CarInfo>(getActivity()) {
                    @Override
                    protected void onSuccess(ApiResponse<CarInfo> response) {
                        // On success this refreshes the user service, passes the returned CarInfo
                        // to the host and redraws the form from it. It then shows the exit dialog.
                        UserInfoService.start(VehicleInfoFragment2.this.getActivity());
                        CarInfo carInfo = response.getData();
                        VehicleInfoFragment2.this.notifyCarInfo(carInfo);
                        VehicleInfoFragment2.this.onCarInfoChanged(carInfo);
                        VehicleInfoFragment2.this.showExitDialog();
                    }
                });
    }

    private void updateVehicle(Map<String, Object> params) {
        // Same success handling as submitVehicleForReview, but it posts through submitCarExtra.
        ApiClient.create(DriverApi.class).submitCarExtra(params)
                .compose(RxLifecycle.applySchedulers())
                .as(this.bindAutoDispose())
                .subscribe(new ApiObserver<CarInfo>(getActivity()) {
                    @Override
                    protected void onSuccess(ApiResponse<CarInfo> response) {
                        UserInfoService.start(VehicleInfoFragment2.this.getActivity());
                        CarInfo carInfo = response.getData();
                        VehicleInfoFragment2.this.notifyCarInfo(carInfo);
                        VehicleInfoFragment2.this.onCarInfoChanged(carInfo);
                        VehicleInfoFragment2.this.showExitDialog();
                    }
                });
    }

    private void showExitDialog() {
        new MessageDialog.Builder(getActivity())
                .setIcon(R.drawable.submit_success)
                .setTitle(R.string.submit_results)
                .setMessage(R.string.vehicle_info_submitted)
                .setMessageGravity(Gravity.CENTER_HORIZONTAL)
                .setCancelable(false)
                .setPositiveButton(R.string.exit_now, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        getActivity().finish();
                    }
                })
                .show();
    }

    private void updateExtraVerifyButtons(int verifyState) {
        // Drivers who are not special get no bottom buttons at all.
        if (!specialDriver) {
            binding.bottomButtons.getRoot().setVisibility(View.GONE);
            return;
        }
        // Status 2 shows only the view button, labelled submit when isEditable() is true and view
        // data otherwise. Status 3 shows only reapply, and every other status shows save and
        // submit.
        if (verifyState == 2) {
            binding.bottomButtons.viewButton.setVisibility(View.VISIBLE);
            binding.bottomButtons.viewButton.setText(isEditable() ? R.string.action_submit : R.string.view_data);
            binding.bottomButtons.reapplyButton.setVisibility(View.GONE);
            binding.bottomButtons.saveButtonLayout.setVisibility(View.GONE);
            binding.bottomButtons.submitButton.setVisibility(View.GONE);
        } else if (verifyState == 3) {
            binding.bottomButtons.reapplyButton.setVisibility(View.VISIBLE);
            binding.bottomButtons.reapplyButton.setText(R.string.action_reapply);
            binding.bottomButtons.viewButton.setVisibility(View.GONE);
            binding.bottomButtons.saveButtonLayout.setVisibility(View.GONE);
            binding.bottomButtons.submitButton.setVisibility(View.GONE);
        } else {
            binding.bottomButtons.saveButtonLayout.setVisibility(View.VISIBLE);
            binding.bottomButtons.submitButton.setVisibility(View.VISIBLE);
            binding.bottomButtons.reapplyButton.setVisibility(View.GONE);
            binding.bottomButtons.viewButton.setVisibility(View.GONE);
        }
    }

    private void applyExtraVerifyState(CarInfo carInfo) {
        if (carInfo == null) {
            return;
        }
        // For example, a special driver with status 3 and isEditable() false is read-only, while
        // status 1 is editable. Every driver is editable when isEditable() is true.
        editable = isEditable() || (specialDriver && carInfo.getExtraVerifyStatus() != 2 && carInfo.getExtraVerifyStatus() != 3);
        setFieldsEnabled(editable);
        updateRemarkView(carInfo);
        updateExtraVerifyButtons(carInfo.getExtraVerifyStatus());
    }

    private void setFieldsEnabled(boolean b) {
        // When b is false, the two yes/no pickers lose their arrow and become unclickable, and the
        // text and date fields are disabled. The image views stay clickable, and onClick reads
        // editable to browse instead.
        binding.canProvideRegistration.setCompoundDrawablesWithIntrinsicBounds(0, 0, b ? R.drawable.arrow : 0, 0);
        binding.canProvideRegistration.setClickable(b);
        binding.registerDate.setEnabled(b);
        binding.insideLength.setEnabled(b);
        binding.insideWidth.setEnabled(b);
        binding.insideHeight.setEnabled(b);
        binding.hasCommercialInsurance.setCompoundDrawablesWithIntrinsicBounds(0, 0, !b ? 0 : R.drawable.arrow, 0);
        binding.hasCommercialInsurance.setClickable(b);
        binding.commercialInsuranceCompany.setEnabled(b);
        binding.commercialInsuranceNum.setEnabled(b);
        binding.thirdPartyLiabilityInsuranceAmount.setEnabled(b);
        binding.driverInsuranceAmount.setEnabled(b);
        binding.passengerInsuranceAmount.setEnabled(b);
        binding.commercialInsuranceExpiryDate.setEnabled(b);
        binding.compulsoryInsuranceCompany.setEnabled(b);
        binding.compulsoryInsuranceNum.setEnabled(b);
        binding.compulsoryInsuranceExpiryDate.setEnabled(b);
    }
}
