/*
 * Drives a vehicle-details form: it fills the views from a CarInfo, lets the driver edit them or
 * pick photos, runs OCR on driving-license photos to fill fields, looks up a car type from the car
 * model text and the outside length, and sends the form as a parameter map to save, submit or
 * re-verify endpoints. Editing state lives in fields that all these paths share: the car type id,
 * name and attribute list, the energy attribute id, the plate color code, the yellowPlate flag and
 * the image URLs. onActivityCreated reads the session user, wires listeners, prefetches plate
 * colors and calls onCarInfoChanged. onCarInfoChanged caches type and image state, fills the views
 * through fillCarInfo and resolves the energy attribute once the type list is loaded. Photo and
 * type selections come back through onActivityResult by request code. Save and submit go through
 * validation, then validateAndRun, then buildParams, and a successful submit feeds the server's
 * CarInfo back through onCarInfoChanged.
 */
package com.sytavio.driver.components.personalcenter.vehicle;

import app.vehicle.ui.BaseFragment;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.sytavio.driver.R;
import com.google.gson.Gson;
import com.sytavio.android.net.ResponseException;
import com.sytavio.driver.common.bean.ListData;
import com.sytavio.driver.common.utils.ImageLoader;
import com.sytavio.driver.components.account.bean.User;
import com.sytavio.driver.components.common.ui.PhotoBrowseActivity;
import com.sytavio.driver.components.personalcenter.VehicleTypeSelectActivity;
import com.sytavio.driver.components.personalcenter.bean.BasicCarInfoVerifyResult;
import com.sytavio.driver.components.personalcenter.bean.CarAttribute;
import com.sytavio.driver.components.personalcenter.bean.CarAttrsValue;
import com.sytavio.driver.components.personalcenter.bean.CarInfo;
import com.sytavio.driver.components.personalcenter.bean.CarType;
import com.sytavio.driver.components.personalcenter.bean.PlateColor;
import com.sytavio.driver.components.personalcenter.bean.ValidateCarType;
import com.sytavio.driver.components.personalcenter.bean.VehicleLicenseOcrResult;
import com.sytavio.driver.components.workbench.view.AddReceiptPicView;
import com.sytavio.driver.service.UserInfoService;

import app.util.UserSession;
import app.util.AppUtils;
import app.util.ClickThrottle;
import app.util.DateUtils;
import app.util.ViewUtils;
import app.util.LogUtils;
import util.PlateUtils;
import app.util.ResourceUtils;
import app.util.RxLifecycle;
import app.util.TextFormatter;
import app.util.ToastUtils;

import java.io.Serializable;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import network.ApiClient;

import observer.ApiObserver;
import response.ApiResponse;

import commonapi.PlateColorApi;
import driverapi.DriverApi;
import driverapi.OcrApi;
import app.ui.dialog.MessageDialog;
import app.ui.dialog.SelectDialog;
import app.faceverify.ErrorMessageBuilder;
import app.faceverify.PasswordTransformation;
import app.faceverify.PickerHelper;

/**
 * The views below are bound from the layout returned by getLayoutId, and every click on them is
 * handled by the single onClick method.
 */
public class VehicleBasicFragment extends BaseFragment {
    /**
     * Middle part of the trailer number, limited to six letters or digits; buildParams places it
     * between trailerNumberPrefixTv and trailerNumberSuffixTv.
     */
    @BindView(R.id.edit_trailer_number)
    protected EditText trailerNumberEdit;
    /**
     * Plate number without its province character, which tvChoosePart holds. Seven characters here
     * count as a full plate, which forces the color set by applyGreenPlateColor and locks the
     * color picker.
     */
    @BindView(R.id.edit_vehicle_number)
    protected EditText mVehicleNumberEdit;
    @BindView(R.id.edt_issue_unit)
    protected EditText editIssueUnit;
    @BindView(R.id.edit_vehicle_model)
    protected EditText mVehicleModelEdit;
    @BindView(R.id.edt_outside_width)
    protected EditText mOutsideWidth;
    @BindView(R.id.edt_outside_length)
    protected EditText mOutsideLength;
    @BindView(R.id.edt_outside_height)
    protected EditText mOutsideHeight;

    // 操作证
    @BindView(R.id.edit_ownership_certificate_number)
    protected EditText mOCNumEdit;
    @BindView(R.id.tv_ownership_certificate_issue_date)
    protected TextView mOCIssueDateTv;
    @BindView(R.id.tv_ownership_certificate_expiry_date)
    protected TextView mOCExpiryDateTv;
    /**
     * Visible only while yellowPlate is true; see updateOcLayout.
     */
    @BindView(R.id.ownership_certificate_layout)
    protected ViewGroup mOCLayout;
    @BindView(R.id.iv_ownership_certificate)
    protected ImageView mOCImgIv;
    @BindView(R.id.tv_ownership_certificate_img)
    protected TextView mOCImgTv;
    // 道路运输证号
    @BindView(R.id.edt_road_operating_permit)
    protected EditText editRoadOperatingPermit;
    /**
     * Display name of the plate color. Every text change reruns updateOcLayout, while
     * plateColorCode holds the code that is actually sent.
     */
    @BindView(R.id.tv_plate_color)
    protected TextView plateColorTv;


    /**
     * Province character of the plate, picked from plateProvinces; buildParams puts it in front of
     * mVehicleNumberEdit to form car_num.
     */
    @BindView(R.id.tv_choose_part)
    protected TextView tvChoosePart;
    @BindView(R.id.trailer_number_prefix)
    protected TextView trailerNumberPrefixTv;
    /**
     * isTrailerNeeded tests whether the car model contains this text, and setTrailerNumber strips
     * it from a stored trailer number.
     */
    @BindView(R.id.trailer_number_suffix)
    protected TextView trailerNumberSuffixTv;
    /**
     * Shown or hidden by the car-model watcher in initListeners, depending on isTrailerNeeded.
     */
    @BindView(R.id.trailer_number_layout)
    protected ViewGroup trailerNumberLayout;
    // 所属关系
    @BindView(R.id.affiliation_layout)
    protected ViewGroup affiliationLayout;
    /**
     * Anchored attachments. They are sent and required only while affiliationLayout is visible.
     */
    @BindView(R.id.add_pic_view)
    protected AddReceiptPicView addPicView;


    // 行驶证识别信息布局
    @BindView(R.id.car_info_from_license_layout)
    protected ViewGroup mCarInfoFromLicenseLayout;
    @BindView(R.id.edit_vin)
    protected EditText mVinEdit;
    @BindView(R.id.tv_driver_license_issue_date)
    protected TextView mDriverLicenseIssueDateTv;

    @BindView(R.id.vehicle_license_photo_layout)
    protected ViewGroup mVehicleLicensePhotoLayout;
    @BindView(R.id.edit_load_capacity)
    protected EditText mLoadCapacityEdit;
    @BindView(R.id.edit_load_weight)
    protected EditText mLoadWeightEdit;

    // 行驶证照片
    @BindView(R.id.iv_vehicle_license_front)
    protected ImageView vehicleLicenseFrontIv;
    @BindView(R.id.iv_vehicle_license_back_1)
    protected ImageView vehicleLicenseBack1Iv;
    @BindView(R.id.iv_vehicle_license_back_2)
    protected ImageView vehicleLicenseBack2Iv;
    @BindView(R.id.edit_vehicle_license_file_number)
    protected EditText vehicleLicenseFileNumEdit;
    @BindView(R.id.edit_vehicle_owner)
    protected EditText mVehicleOwnerEdit;
    @BindView(R.id.edt_vehicle_weight)
    protected EditText editWeight;
    @BindView(R.id.tv_vehicle_reg_date)
    protected TextView mVehicleRegDateTv;
    @BindView(R.id.tv_vehicle_license_valid_date)
    protected TextView vehicleLicenseValidDateTv;
    @BindView(R.id.tv_vehicle_type)
    protected TextView mVehicleTypeTv;
    /**
     * Shown by updateTypeTips when a resolved type still lacks an energy attribute value.
     */
    @BindView(R.id.vehicle_type_tips)
    protected TextView vehicleTypeTipsTv;
    @BindView(R.id.edt_car_model)
    protected EditText editCarModel;
    @BindView(R.id.edit_use_character)
    protected EditText editUseCharacter;

    @BindView(R.id.bottom_layout)
    protected ViewGroup mBottomLayout;
    /**
     * Shared by the auto-review fail reason, the reject reason and the expiry tip; fillCarInfo
     * decides which one wins.
     */
    @BindView(R.id.tv_reason)
    protected TextView mReasonTv;
    @BindView(R.id.submit_btn)
    protected Button mSubmitBtn;
    @BindView(R.id.re_submit_btn)
    protected Button mResubmitBtn;
    @BindView(R.id.change_btn)
    protected Button mChangeBtn;
    @BindView(R.id.save_btn_layout)
    protected ViewGroup mSaveBtnLayout;

    /**
     * Set by updateOcLayout from the shown color name; it gates the operation-certificate fields
     * in buildParams and validateForSubmit.
     */
    private boolean yellowPlate;
    /**
     * Null until the first successful loadPlateColors, and it may stay null if the response list
     * itself is null.
     */
    private List<PlateColor> plateColors;
    /**
     * Expiry date recognised from the second back photo; applyBackOcrResult keeps it while the
     * field still shows it.
     */
    private String ocrExpireDate;
    /**
     * From the session user; it locks plate editing, skips type lookups and sends the type click
     * straight to the selector.
     */
    private boolean cooperate;
    /**
     * Session user's name; an owner text equal to it hides the affiliation section.
     */
    private String userName;
    /**
     * Chosen attribute values for the current type. They are reset to an empty list when the type
     * changes and sent as JSON by buildParams.
     */
    private List<CarAttrsValue> carAttrs;
    /**
     * License photo URLs, taken from CarInfo or from picker results. Save and submit both require
     * the front and the first back image.
     */
    private String licenseFrontImg;
    private String licenseBackImg;
    private String licenseBackSecondImg;
    /**
     * True only for driver type 300; without isEditable() this is the only way the form becomes
     * editable.
     */
    private boolean specialDriver;
    /**
     * Current edit mode, read by photo clicks, type lookups and tips; applyEditableState
     * recomputes it after each fill.
     */
    private boolean editable;
    private String operationCertImg;
    /**
     * Full type list with attributes, loaded by loadCarTypes and searched by findElectricAttr.
     */
    private List<CarType> carTypes;
    /**
     * Code sent as car_num_color. It is set by the color picker, applyGreenPlateColor or CarInfo,
     * and cleared when a full plate becomes shorter.
     */
    private String plateColorCode;
    /**
     * A value of 0 or less means no resolved type; several checks test carTypeId > 0 before
     * touching attributes.
     */
    private int carTypeId;
    private String carTypeName;
    /**
     * Province list from resources; index 0 is the fallback used by setPlateNumber and
     * setTrailerNumber.
     */
    private String[] plateProvinces;
    /**
     * Attribute id of 能源类型 for the current type. findElectricAttr sets it, and requestCarType
     * resets it to 0 when a new type arrives.
     */
    private int energyAttrId;

    /**
     * In edit mode this picks a new front photo with request code 2, which onActivityResult
     * handles; otherwise it opens the stored front image for viewing.
     */
    private void onFrontPhotoClick() {
        if (editable) {
            pickPhoto(2, R.drawable.sample_driving_license_front, true, true);
        } else {
            PhotoBrowseActivity.start(getActivity(), licenseFrontImg);
        }
    }

    /**
     * 获取车型
     */
    private void requestCarType(String carModel, String outsideLength) {
        // Looks up the type for one model and length pair; the reply is applied only if the form
        // still holds that same pair.
        ApiClient.create(DriverApi.class).getCarTypeId(carModel, outsideLength)
                .compose(RxLifecycle.ioToMain())
                .as(bindLifecycle())
                .subscribe(new ApiObserver<CarType>() {
                    @Override
                    protected void onSuccess(ApiResponse<CarType> resp) {
                        String newCarModel = editCarModel.getText().toString().trim();
                        String newOutsideLength = mOutsideLength.getText().toString().trim();
                        // 可能期间用户已经修改了车长/车辆型号
                        if (!TextUtils.equals(carModel, newCarModel) || !TextUtils.equals(outsideLength, newOutsideLength)) {
                            return;
                        }
                        CarType carType = resp.getData();
                        // When the id equals the one already held, the current name and chosen
                        // attributes stay untouched, so a reply that only confirms the saved type
                        // loses nothing.
                        if (carTypeId > 0 && carTypeId == carType.getCarTypeId()) {
                            return;
                        }
                        carTypeId = carType.getCarTypeId();
                        carTypeName = carType.getCarTypeName();
                        carAttrs = new ArrayList<>(); // 重置车辆属性
                        mVehicleTypeTv.setText(carTypeName);
                        // 新车型没有属性，状态重置
                        energyAttrId = 0;
                        // Called only for its side effect of re-resolving energyAttrId for the new
                        // type; the returned value is ignored and nothing happens if carTypes is
                        // not loaded yet.
                        findElectricAttr();
                        // With the attributes just cleared, hasEnergyAttr is false, so the tip
                        // shows for any new type that has an id and a name.
                        updateTypeTips();
                    }
                });
    }

    /**
     * 找到内置属性中的能源类型属性，筛选其中的「电动」
     */
    private CarAttrsValue findElectricAttr() {
        // Does nothing and returns null until carTypes is loaded. As a side effect it sets energyAttrId to the energy
        // attribute of the current carTypeId. It returns the "电动" value of that attribute. It
        // returns null when the type isn't in the list, the type has no energy attribute, or the
        // attribute has no "电动" value.
        if (carTypes == null) {
            return null;
        }
        for (CarType carType : carTypes) {
            if (carTypeId != carType.getCarTypeId()) {
                continue;
            }
            for (CarAttribute attr : carType.getAttributes()) {

                if (!TextUtils.equals("能源类型", attr.getAttrName())) {
                    continue;
                }
                energyAttrId = attr.getAttrId();
                for (CarAttrsValue value : attr.getValues()) {
                    if (!TextUtils.equals("电动", value.getValueName())) {
                        continue;
                    }
                    return value;
                }
                return null;
            }
            // Reaching this line means the matching type has no 能源类型 attribute; the search stops
            // at the first id match instead of scanning later types.
            break;
        }
        return null;
    }

    /**
     * 获取板色
     */
    private void loadPlateColors(androidx.arch.core.util.Function<Void, Void> onFinish) {
        // onFinish runs only on success with non-null data. plateColors can still be null
        // afterwards if the inner list is null, so callers check it again. On failure nothing
        // runs, so a pending picker never opens.
        ApiClient.create(PlateColorApi.class).getPlateColors()
                .compose(RxLifecycle.ioToMain())
                .as(bindLifecycle())
                .subscribe(new ApiObserver<ListData<PlateColor>>(getActivity()) {
                    @Override
                    protected void onSuccess(ApiResponse<ListData<PlateColor>> resp) {
                        ListData<PlateColor> listData = resp.getData();
                        if (listData != null) {
                            plateColors = listData.getList();
                            onFinish.apply(null);
                        }
                    }
                });
    }

    /**
     * 是否已选能源类型属性
     */
    private boolean hasEnergyAttr() {
        // Matches by attribute id, not by value, so any chosen value of the energy attribute
        // counts as present.
        if (carAttrs == null || carAttrs.isEmpty()) {
            return false;
        }
        for (int i = 0; i < carAttrs.size(); i++) {
            CarAttrsValue carAttrsValue = carAttrs.get(i);
            if (energyAttrId == carAttrsValue.getAttrId()) {
                return true;
            }
        }
        return false;
    }


    /**
     * Runs once from onActivityCreated, before any CarInfo is filled. The watchers added here
     * therefore also fire during fillCarInfo; only carModelWatcher is detached there.
     */
    private void initListeners() {
        mVehicleNumberEdit.setTransformationMethod(new PasswordTransformation());
        trailerNumberEdit.setTransformationMethod(new PasswordTransformation());
        mVehicleModelEdit.setTransformationMethod(new PasswordTransformation());
        mVinEdit.setTransformationMethod(new PasswordTransformation());

        // 车牌号只允许输入字母和数字
        final InputFilter filterForPlate = VehicleBasicFragment::filterPlateChars;

        // Filters run in array order: non-alphanumeric characters are stripped first, then the
        // length cap applies to what remains, six characters for the trailer middle part and eight
        // for the plate body.
        trailerNumberEdit.setFilters(new InputFilter[]{filterForPlate, new InputFilter.LengthFilter(6)});
        mVehicleNumberEdit.setFilters(new InputFilter[]{filterForPlate, new InputFilter.LengthFilter(8)});

        // This watcher drives the forced color and the energy attribute swap; see
        // plateNumberWatcher.
        mVehicleNumberEdit.addTextChangedListener(plateNumberWatcher);

        // Up to twenty attachments. The add button opens the picker with request code 5.
        addPicView.setMaxCount(20);
        addPicView.getAdapter().setOnAddClickListener(this::pickAnchoredPhoto);

        mVehicleOwnerEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String text = s.toString().trim();
                // An owner that differs from the logged-in user's name shows the affiliation
                // section. buildParams then sends is_anchored as 1 with attachments, and
                // validateForSubmit requires at least one. For example, a blank owner while
                // userName is set shows the section.
                affiliationLayout.setVisibility(TextUtils.equals(text, userName) ? View.GONE : View.VISIBLE);
            }
        });

        plateColorTv.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any text change, including fillCarInfo and picker results, recomputes
                // yellowPlate and the certificate section.
                updateOcLayout();
            }
        });

        editCarModel.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Stays attached while fillCarInfo sets the model, unlike carModelWatcher, so
                // trailer visibility also follows loaded data.
                trailerNumberLayout.setVisibility(isTrailerNeeded() ? View.VISIBLE : View.GONE);
            }
        });

    }

    /**
     * Counts only the plate body, which excludes the province character in tvChoosePart.
     * plateNumberWatcher and validateForSubmit use the same length of 7.
     */
    private boolean isPlateNumberFull() {
        String plateNumber = mVehicleNumberEdit.getText().toString().trim();
        return plateNumber.length() == 7;
    }

    /**
     * Reads the suffix from its view on each call. An empty car model never needs a trailer.
     */
    private boolean isTrailerNeeded() {
        String trailerSuffix = trailerNumberSuffixTv.getText().toString();
        String carModel = editCarModel.getText().toString();
        return !TextUtils.isEmpty(carModel) && carModel.contains(trailerSuffix);
    }

    /**
     * Marks the view as selected while the province dialog is open, and the lambda passed to the
     * dialog clears it. Choosing a row writes plateProvinces at that position into the same view.
     * Both tvChoosePart and the trailer prefix use this method.
     */
    private void showOptionPicker(TextView tv) {
        tv.setSelected(true);
        SelectDialog picker = new SelectDialog(getActivity(), -1, () -> resetSelected(tv));
        picker.setOnSelectListener((dialog, position) -> onOptionSelected(tv, dialog, position));
        picker.show();
    }

    private static void resetSelected(TextView tv) {
        tv.setSelected(false);
    }

    private void onOptionSelected(TextView tv, SelectDialog dialog, int which) {
        tv.setText(plateProvinces[which]);
        dialog.cancel();
    }

    /**
     * Follows the InputFilter contract: returning null keeps the proposed text, and a returned
     * sequence replaces it. Deletions have an empty source range and pass through unchanged.
     * Example: pasting "ab-12 c" inserts "ab12c".
     */
    private static CharSequence filterPlateChars(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        if (end - start > 0) {
            String newInput = source.subSequence(start, end).toString();
            return newInput.replaceAll("[^0-9a-zA-Z]", "");
        }
        return null;
    }

    /**
     * Request code 5; onActivityResult adds the returned picture to addPicView.
     */
    private void pickAnchoredPhoto() {
        pickPhotoDefault(5, R.drawable.sample_anchored_photo);
    }

    /**
     * Clicks rejected by ClickThrottle are ignored. Otherwise the keyboard is hidden and the
     * action is chosen by view id; ids not listed do nothing.
     */
    @OnClick
    @SuppressWarnings("unused")
    protected void onClick(View v) {
        if (!ClickThrottle.isNotFastClick()) {
            return;
        }
        ViewUtils.hideSoftInput(getActivity().getCurrentFocus());
        int viewId = v.getId();
        // The resubmit and change buttons validate and submit while isEditable() is true;
        // otherwise they open the confirmation flows showConfirmTip and showConfirmDialog.
        if (viewId == R.id.re_submit_btn) {
            if (isEditable()) {
                validateForSubmit();
            } else {
                showConfirmTip();
            }
        } else if (viewId == R.id.change_btn) {
            if (isEditable()) {
                validateForSubmit();
            } else {
                showConfirmDialog();
            }
        } else if (viewId == R.id.save_btn) {
            // Saving needs far fewer fields than submitting; see validateForSave.
            validateForSave();
        } else if (viewId == R.id.submit_btn) {
            validateForSubmit();
        } else if (viewId == R.id.car_info_from_license_tips) {
            ToastUtils.showSampleImage(getActivity(), R.drawable.sample_vehicle_photo);
        } else if (viewId == R.id.iv_ownership_certificate) {
            onOperationCertificateClick();
        } else if (viewId == R.id.trailer_number_prefix) {
            showOptionPicker(trailerNumberPrefixTv);
        } else if (viewId == R.id.tv_choose_part) {
            showOptionPicker(tvChoosePart);
        } else if (viewId == R.id.tv_driver_license_issue_date) {
            showDate(mDriverLicenseIssueDateTv, getString(R.string.info_issue_date));
        } else if (viewId == R.id.tv_ownership_certificate_expiry_date) {
            showDate(mOCExpiryDateTv, getString(R.string.hint_operation_license_end_date));
        } else if (viewId == R.id.tv_ownership_certificate_issue_date) {
            showDate(mOCIssueDateTv, getString(R.string.hint_operation_license_start_date));
        } else if (viewId == R.id.tv_plate_color) {
            onPlateColorClick();
        } else if (viewId == R.id.tv_vehicle_license_valid_date) {
            // The expiry date is picked as year and month only, the same yyyy-MM text that
            // autoFillValidDate writes.
            showDatePicker(vehicleLicenseValidDateTv, getString(R.string.hint_select_expire_date), DateUtils.getFormat("yyyy-MM"));
        } else if (viewId == R.id.tv_vehicle_reg_date) {
            showDate(mVehicleRegDateTv, getString(R.string.driving_reg_date));
        } else if (viewId == R.id.tv_vehicle_type) {
            checkVehicleTypeInput();
        } else if (viewId == R.id.iv_vehicle_license_back_1) {
            onBackPhotoClick();
        } else if (viewId == R.id.iv_vehicle_license_back_2) {
            onBack2PhotoClick();
        } else if (viewId == R.id.iv_vehicle_license_front) {
            onFrontPhotoClick();
        }
    }

    /**
     * If colors are not loaded yet, this fetches them and opens the picker from the callback; a
     * failed fetch leaves the click with no effect.
     */
    private void onPlateColorClick() {
        if (plateColors != null) {
            showPlateColorPicker();
        } else {
            loadPlateColors(new androidx.arch.core.util.Function<Void, Void>() {
                @Override
                public Void apply(Void aVoid) {
                    showPlateColorPicker();
                    return null;
                }
            });
        }
    }

    /**
     * Request code 3 in edit mode; otherwise it opens the stored first back image.
     */
    private void onBackPhotoClick() {
        if (editable) {
            pickPhoto(3, R.drawable.sample_driving_license_back, true, true);
        } else {
            PhotoBrowseActivity.start(getActivity(), licenseBackImg);
        }
    }

    /**
     * Request code 4 in edit mode; in view mode it opens the second back image only when one
     * exists.
     */
    private void onBack2PhotoClick() {
        if (editable) {
            pickPhoto(4, R.drawable.sample_driving_license_back2, true, true);
        } else if (!TextUtils.isEmpty(licenseBackSecondImg)) {
            PhotoBrowseActivity.start(getActivity(), licenseBackSecondImg);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        User user = UserSession.getInstance().getUser();
        userName = user.getName();
        // Driver type 300 alone sets specialDriver, which gates editing and the bottom buttons.
        specialDriver = user.getDriverType() == 300;
        cooperate = user.isCooperate();
        // Starting value only; applyEditableState recomputes editable from the verify status once
        // a CarInfo is filled.
        editable = specialDriver;
        // Must be loaded before onCarInfoChanged, because setPlateNumber and setTrailerNumber
        // index into it.
        plateProvinces = getResources().getStringArray(R.array.province);
        initListeners();
        // Prefetch with a no-op callback so that later calls to showPlateColorPicker and
        // applyGreenPlateColor can find plateColors already set.
        loadPlateColors(new androidx.arch.core.util.Function<Void, Void>() {
            @Override
            public Void apply(Void aVoid) {
                return null;
            }
        });

        // A null CarInfo leaves the form unfilled, because onCarInfoChanged returns early.
        CarInfo carInfo = getCarInfo();
        onCarInfoChanged(carInfo);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels a pending delayed type lookup so it does not run against views that are gone.
        mVehicleTypeTv.removeCallbacks(typeLookupTask);
    }

    @Override
    public void onActivityResult(final int request, int result, Intent data) {
        super.onActivityResult(request, result, data);
        // Only RESULT_OK results are read; any other result changes nothing.
        if (result != Activity.RESULT_OK) {
            return;
        }
        String photo;
        switch (request) {
            // Request 2, the front photo: it shows the image, reveals the OCR-filled section and
            // runs front-side OCR. The URL is stored even when it is empty, so an empty result
            // clears licenseFrontImg.
            case 2:
                photo = data.getStringExtra("data");
                ImageLoader.loadUrl(getActivity(), photo, vehicleLicenseFrontIv);
                if (!TextUtils.isEmpty(photo)) {
                    if (mCarInfoFromLicenseLayout.getVisibility() != View.VISIBLE) {
                        mCarInfoFromLicenseLayout.setVisibility(View.VISIBLE);
                    }
                    recognizeLicense(photo, "face");
                }
                licenseFrontImg = photo;
                break;
            // Request 3, the first back photo, recognised as the back side; the URL is stored the
            // same way as the front.
            case 3:
                photo = data.getStringExtra("data");
                ImageLoader.loadUrl(getActivity(), photo, vehicleLicenseBack1Iv);
                if (!TextUtils.isEmpty(photo)) {
                    recognizeLicense(photo, "back");
                }
                licenseBackImg = photo;
                break;
            // Request 4, the second back photo; its OCR fills only the expiry date.
            case 4:
                photo = data.getStringExtra("data");
                ImageLoader.loadUrl(getActivity(), photo, vehicleLicenseBack2Iv);
                if (!TextUtils.isEmpty(photo)) {
                    recognizeBackSecond(photo);
                }
                licenseBackSecondImg = photo;
                break;
            // Request 5 adds one anchored attachment, and only when it is non-empty.
            case 5:
                photo = data.getStringExtra("data");
                if (!TextUtils.isEmpty(photo)) {
                    addPicView.addPic(photo);
                }
                break;
            // Request 6, the operation certificate image. It is stored as returned and sent only
            // while yellowPlate is true.
            case 6:
                operationCertImg = data.getStringExtra("data");
                loadImage(mOCImgIv, operationCertImg);
                break;
            // Request 1 is the result from VehicleTypeSelectActivity. The returned list replaces
            // carAttrs, then energyAttrId and the tip are refreshed; carTypeId and carTypeName
            // stay as they were.
            case 1:
                carAttrs = (List<CarAttrsValue>) data.getSerializableExtra("data");
                findElectricAttr();
                updateTypeTips();
                break;
            default:
                break;
        }
    }

    private void onOperationCertificateClick() {
        if (editable) {
            pickPhotoDefault(6, R.drawable.sample_operation_certificate);
        } else {
            // In view mode the image comes from the hosting VehicleInfoActivity's CarInfo rather
            // than from operationCertImg, and the cast requires that activity as host.
            browsePhoto(((VehicleInfoActivity) getActivity()).getCarInfo().getOperationCertificateImg());
        }
    }

    private void applyBackOcrResult(VehicleLicenseOcrResult result) {
        if (result == null) {
            return;
        }
        vehicleLicenseFileNumEdit.setText(result.getDrivingLicenseNum());
        // Keeps an expiry date that came from the second back photo while the field still shows
        // it; otherwise the back-side value replaces it. Example: after second-back OCR sets the
        // field and nobody edits it, ocrExpireDate equals the text and the back result is skipped.
        if (TextUtils.isEmpty(ocrExpireDate) || !TextUtils.equals(ocrExpireDate, vehicleLicenseValidDateTv.getText().toString())) {
            vehicleLicenseValidDateTv.setText(result.getDrivingLicenseExpireDate());
        }
        mOutsideLength.setText(result.getOutsideLength());
        mOutsideWidth.setText(result.getOutsideWidth());
        mOutsideHeight.setText(result.getOutsideHeight());
        String weight = result.getWeight();
        // Strips the unit so only the number lands in the field, for example "1500kg" becomes
        // "1500". validateForSubmit later compares these values as integers.
        if (weight != null && weight.contains("kg")) {
            weight = weight.replace("kg", "");
        }
        editWeight.setText(weight);

        String loadWeight = result.getLoadWeight();
        if (loadWeight != null && loadWeight.contains("kg")) {
            loadWeight = loadWeight.replace("kg", "");
        }
        mLoadWeightEdit.setText(loadWeight);
        // Setting length above also posts a delayed lookup through carModelWatcher; calling this
        // directly runs the lookup now and cancels that pending copy.
        requestCarTypeIfReady();
    }

    /**
     * Stores the date in ocrExpireDate so a later first-back result does not overwrite it; an
     * empty date changes nothing.
     */
    private void applyExpireDateOcr(VehicleLicenseOcrResult result) {
        if (result == null) {
            return;
        }
        String expireDate = result.getDrivingLicenseExpireDate();
        if (!TextUtils.isEmpty(expireDate)) {
            ocrExpireDate = expireDate;
            vehicleLicenseValidDateTv.setText(expireDate);
        }
    }

    private void applyFrontOcrResult(VehicleLicenseOcrResult result) {
        if (result == null) {
            return;
        }
        // For cooperate drivers the plate stays as loaded and a mismatch only shows a toast; other
        // drivers get the recognised plate split by setPlateNumber.
        if (cooperate) {
            if (!TextUtils.equals(getCarInfo().getCarNum(), result.getCarNum())) {
                ToastUtils.show(R.string.car_num_is_not_equals_current);
            }
        } else {
            setPlateNumber(result.getCarNum());
        }
        mVehicleOwnerEdit.setText(result.getOwner());
        mVehicleRegDateTv.setText(result.getRegDate());
        mDriverLicenseIssueDateTv.setText(result.getDrivingLicenseIssueDate());
        mVehicleModelEdit.setText(result.getModel());
        mVinEdit.setText(result.getVin());
        editCarModel.setText(result.getCarModel());
        editUseCharacter.setText(result.getUseCharacter());
        // The car model was just set, so the type lookup runs at once instead of waiting for the
        // delayed task.
        requestCarTypeIfReady();

        if (result.shouldShowToast()) {
            ToastUtils.showLong(result.getToast());
        }
    }

    /**
     * 行驶证识别
     */
    private void recognizeLicense(String img, final String side) {
        // side is passed to the OCR call and also decides which apply method gets the result; any
        // value other than "face" is handled as the back.
        ApiClient.create(OcrApi.class).getDrivingLicenseOcr(img, side).compose(RxLifecycle.ioToMain()).as(bindLifecycle()).subscribe(new ApiObserver<VehicleLicenseOcrResult>(getActivity()) {
            @Override
            protected void onSuccess(ApiResponse<VehicleLicenseOcrResult> resp) {
                VehicleLicenseOcrResult result = resp.getData();
                if (TextUtils.equals(side, "face")) {
                    applyFrontOcrResult(result);
                } else {
                    applyBackOcrResult(result);
                }
                // Runs after either side, because the automatic expiry date needs both images and
                // fields from both sides.
                autoFillValidDate();
            }
        });
    }

    /**
     * 第二张背面
     */
    private void recognizeBackSecond(String img) {
        // Uses its own endpoint and takes only the expiry date from the result; autoFillValidDate
        // is not called here.
        ApiClient.create(OcrApi.class).getDrivingLicenseBack(img).compose(RxLifecycle.ioToMain()).as(bindLifecycle()).subscribe(new ApiObserver<VehicleLicenseOcrResult>(getActivity()) {
            @Override
            protected void onSuccess(ApiResponse<VehicleLicenseOcrResult> resp) {
                VehicleLicenseOcrResult result = resp.getData();
                applyExpireDateOcr(result);
            }
        });
    }

    private void checkVehicleTypeInput() {
        // Cooperate drivers go straight to the selector, read-only unless editable; the model and
        // length checks do not apply to them.
        if (cooperate) {
            openVehicleTypeSelect(editable);
            return;
        }
        String carModel = editCarModel.getText().toString().trim();
        String outsideLength = mOutsideLength.getText().toString().trim();
        if (TextUtils.isEmpty(carModel)) {
            ToastUtils.show(R.string.hint_car_model);
            return;
        }
        if (TextUtils.isEmpty(outsideLength)) {
            ToastUtils.show(R.string.hint_out_size_length);
            return;
        }
        // Without a resolved type name, the click starts a lookup instead of opening the selector;
        // once the name appears, a second tap opens it.
        if (TextUtils.isEmpty(carTypeName)) {
            requestCarType(carModel, outsideLength);
        } else {
            openVehicleTypeSelect(editable);
        }
    }

    private Map<String, Object> buildParams(final CarInfo carInfo) {
        // Plate, model and VIN are upper-cased before sending; the other fields are only trimmed.
        String licensePlate = mVehicleNumberEdit.getText().toString().trim().toUpperCase();
        String licenseFileNum = vehicleLicenseFileNumEdit.getText().toString().trim();
        String name = mVehicleOwnerEdit.getText().toString().trim();
        String regDate = mVehicleRegDateTv.getText().toString().trim();
        String issueDate = mDriverLicenseIssueDateTv.getText().toString().trim();
        String expireDate = vehicleLicenseValidDateTv.getText().toString().trim();
        String capacity = mLoadCapacityEdit.getText().toString().trim();
        // Full plate is the province character plus the body, so a province character followed by
        // a 7-character body gives 8 characters.
        String carNum = tvChoosePart.getText().toString() + licensePlate;

        String length = mOutsideLength.getText().toString().trim();
        String mOutsideWidth = this.mOutsideWidth.getText().toString().trim();
        String mOutsideHeight = this.mOutsideHeight.getText().toString().trim();
        String totalWeight = editWeight.getText().toString().trim();
        String loadWeight = mLoadWeightEdit.getText().toString().trim();

        String model = mVehicleModelEdit.getText().toString().trim().toUpperCase();
        String vinNo = mVinEdit.getText().toString().trim().toUpperCase();

        String ocNum = mOCNumEdit.getText().toString().trim();
        String roadTransportNum = editRoadOperatingPermit.getText().toString().trim();
        String ocIssueDate = mOCIssueDateTv.getText().toString().trim();
        String ocExpiryDate = mOCExpiryDateTv.getText().toString().trim();

        String issueUnit = editIssueUnit.getText().toString().trim();
        String carModel = editCarModel.getText().toString().trim();
        String useCharacter = editUseCharacter.getText().toString().trim();

        // Each putIfNotNull call gets the stored CarInfo value and the form value for one key. If
        // the map ends up empty, save and submit both stop with a toast.
        Map<String, Object> params = new HashMap<>();
        putIfNotNull(params, carInfo.getOutsideLength(), length, "outside_length");
        putIfNotNull(params, carInfo.getOutsideWidth(), mOutsideWidth, "outside_width");
        putIfNotNull(params, carInfo.getOutsideHeight(), mOutsideHeight, "outside_height");
        putIfNotNull(params, carInfo.getWeight(), totalWeight, "weight");
        putIfNotNull(params, carInfo.getLoadWeight(), loadWeight, "load_weight");
        putIfNotNull(params, carInfo.getIssueUnit(), issueUnit, "issue_unit");
        putIfNotNull(params, carInfo.getCarModel(), carModel, "car_model");
        putIfNotNull(params, carInfo.getUseCharacter(), useCharacter, "use_character");
        putIfNotNull(params, carInfo.getModel(), model, "model");
        putIfNotNull(params, carInfo.getVin(), vinNo, "vin");
        putIfNotNull(params, carInfo.getCarNum(), carNum, "car_num");
        putIfNotNull(params, carInfo.getCarNumColor(), plateColorCode, "car_num_color");
        putIfNotNull(params, carInfo.getDrivingLicenseNum(), licenseFileNum, "driving_license_num");
        putIfNotNull(params, carInfo.getOwner(), name, "owner");
        putIfNotNull(params, carInfo.getRegDate(), regDate, "reg_date");
        putIfNotNull(params, carInfo.getDrivingLicenseIssueDate(), issueDate, "driving_license_issue_date");
        putIfNotNull(params, carInfo.getDrivingLicenseExpireDate(), expireDate, "driving_license_expire_date");
        // Both ids go through String.valueOf so the stored and current values are compared in the
        // same string form.
        putIfNotNull(params, String.valueOf(carInfo.getCarTypeId()), String.valueOf(carTypeId), "car_type_id");
        putIfNotNull(params, carInfo.getLoadingCapacity(), capacity, "loading_capacity");
        putIfNotNull(params, carInfo.getDrivingLicenseImg(), licenseFrontImg, "driving_license_img");
        putIfNotNull(params, carInfo.getDrivingLicenseImgBack(), licenseBackImg, "driving_license_img_back");
        putIfNotNull(params, carInfo.getDrivingLicenseImgBackSecond(), licenseBackSecondImg, "driving_license_img_back_second");

        // When a trailer is needed, an empty middle part adds no trailer entry. When none is
        // needed, an empty string is passed as the trailer number.
        if (isTrailerNeeded()) {
            String trailerNumber = trailerNumberEdit.getText().toString().trim().toUpperCase();
            if (!TextUtils.isEmpty(trailerNumber)) {
                String trailerAllNumber = trailerNumberPrefixTv.getText() + trailerNumber + trailerNumberSuffixTv.getText();
                putIfNotNull(params, carInfo.getCarTrailerNum(), trailerAllNumber, "car_trailer_num");
            }

        } else {
            putIfNotNull(params, carInfo.getCarTrailerNum(), "", "car_trailer_num");
        }

        // Operation-certificate entries are included only for a yellow plate; other colors leave
        // them out entirely.
        if (yellowPlate) {
            putIfNotNull(params, carInfo.getOperationCertificateNum(), ocNum, "operation_certificate_num");
            putIfNotNull(params, carInfo.getRoadOperatingPermit(), roadTransportNum, "road_operating_permit");
            putIfNotNull(params, carInfo.getOperationCertificateIssueDate(), ocIssueDate, "operation_certificate_issue_date");
            putIfNotNull(params, carInfo.getOperationCertificateExpiryDate(), ocExpiryDate, "operation_certificate_expiry_date");
            putIfNotNull(params, carInfo.getOperationCertificateImg(), operationCertImg, "operation_certificate_img");
        }
        // Attributes are sent as one JSON string, and only when the list is non-empty.
        if (carAttrs != null && carAttrs.size() > 0) {
            params.put("attributes", new Gson().toJson(carAttrs));
        }
        // is_anchored follows the affiliation section's visibility, which the owner watcher and
        // fillCarInfo set; attachments are added only when it is 1.
        int isAnchored = affiliationLayout.getVisibility() == View.VISIBLE ? 1 : 0;
        putIfNotNull(params, carInfo.getIsAnchored(), isAnchored, "is_anchored");
        if (isAnchored != 0) {
            params.put("anchored_attachments", addPicView.getPicUrlList());
        }
        return params;
    }

    /**
     * Removes the first value named 电动, whatever its attribute id, and returns at once. Returning
     * straight away also keeps the for-each loop from continuing over the changed list.
     */
    private void removeEnergyAttr() {
        if (carAttrs == null || carAttrs.isEmpty()) {
            return;
        }
        for (CarAttrsValue carAttrsValue : carAttrs) {
            if (TextUtils.equals("电动", carAttrsValue.getValueName())) {
                carAttrs.remove(carAttrsValue);
                return;
            }
        }
    }

    /**
     * Reacts to the plate body reaching or leaving 7 characters, and refreshes the type tip after
     * every change.
     */
    private final TextWatcher plateNumberWatcher = new TextWatcher() {
        // Remembers whether an earlier change left the plate full, so the clearing branch runs
        // once when a full plate shrinks, not on every edit of a short one.
        boolean wasComplete = false;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            boolean complete = s.toString().trim().length() == 7;
            if (complete) {
                wasComplete = true;
                // A full plate forces the color from applyGreenPlateColor and locks the picker so
                // it cannot be changed by hand.
                applyGreenPlateColor();
                plateColorTv.setEnabled(false);
                // Only with a resolved type does the chosen energy value get swapped for 电动.
                if (carTypeId > 0) {
                    refreshEnergyAttr();
                }
            } else if (wasComplete) {
                // Leaving the full state clears the forced color, unlocks the picker and drops the
                // 电动 value, so the user has to pick a color again.
                plateColorCode = null;
                plateColorTv.setText(null);
                plateColorTv.setEnabled(true);
                // 排除属性中的电动
                removeEnergyAttr();
                wasComplete = false;
            }
            updateTypeTips();
        }
    };

    /**
     * If colors are missing, this loads them and retries when they arrive; the null check stops an
     * endless reload when the list comes back null. If no color matches the escaped name, nothing
     * is set.
     */
    private void applyGreenPlateColor() {
        if (plateColors == null) {
            loadPlateColors(new androidx.arch.core.util.Function<Void, Void>() {
                @Override
                public Void apply(Void aVoid) {
                    if (plateColors != null) {
                        applyGreenPlateColor();
                    }
                    return null;
                }
            });
            return;
        }
        for (PlateColor plateColor : plateColors) {
            if ("\u7eff\u8272".equals(plateColor.getName())) {
                plateColorCode = plateColor.getCode();
                plateColorTv.setText(plateColor.getName());
                break;
            }
        }
    }

    /**
     * Uses the same load-then-retry pattern with carTypes. A failed load ends quietly, because
     * loadCarTypes ignores errors.
     */
    private void refreshEnergyAttr() {
        if (carTypes == null) {
            loadCarTypes(new androidx.arch.core.util.Function<Void, Void>() {
                @Override
                public Void apply(Void aVoid) {
                    if (carTypes != null) {
                        refreshEnergyAttr();
                    }
                    return null;
                }
            });
            return;
        }
        CarAttrsValue carAttrsValue = findElectricAttr();
        if (carAttrsValue == null) {
            return;
        }
        if (carAttrs == null) {
            carAttrs = new ArrayList<>();
        }
        // Replaces an already chosen value of the energy attribute with the 电动 value; when no such
        // value is chosen, the list is left as it is.
        for (CarAttrsValue existingValue : carAttrs) {
            if (existingValue.getAttrId() == carAttrsValue.getAttrId()) {
                carAttrs.remove(existingValue);
                carAttrs.add(carAttrsValue);
                break;
            }
        }
    }

    private void setFieldsEnabled(boolean enabled) {
        mOutsideLength.setEnabled(enabled);
        mOutsideWidth.setEnabled(enabled);
        mOutsideHeight.setEnabled(enabled);
        editWeight.setEnabled(enabled);
        mLoadWeightEdit.setEnabled(enabled);

        mOCNumEdit.setEnabled(enabled);
        mOCIssueDateTv.setEnabled(enabled);
        mOCExpiryDateTv.setEnabled(enabled);

        // Plate fields stay locked for cooperate drivers even in edit mode.
        tvChoosePart.setEnabled(enabled && !cooperate);
        mVehicleNumberEdit.setEnabled(enabled && !cooperate);

        // A full plate keeps the color picker locked, in line with plateNumberWatcher.
        plateColorTv.setEnabled(enabled && !isPlateNumberFull());
        vehicleLicenseFileNumEdit.setEnabled(enabled);
        mVehicleOwnerEdit.setEnabled(enabled);
        mVehicleRegDateTv.setEnabled(enabled);
        mDriverLicenseIssueDateTv.setEnabled(enabled);
        vehicleLicenseValidDateTv.setEnabled(enabled);
        mVehicleTypeTv.setEnabled(enabled);
        mLoadCapacityEdit.setEnabled(enabled);
        editIssueUnit.setEnabled(enabled);
        mVehicleModelEdit.setEnabled(enabled);
        mVinEdit.setEnabled(enabled);
        editRoadOperatingPermit.setEnabled(enabled);
        editCarModel.setEnabled(enabled);
        editUseCharacter.setEnabled(enabled);
        trailerNumberPrefixTv.setEnabled(enabled);
        trailerNumberEdit.setEnabled(enabled);

        // Arrow icons appear only while editing, hinting which views open a picker.
        setArrowDrawables(enabled);

        addPicView.configure(enabled, enabled);
    }

    private void setArrowDrawables(boolean enabled) {
        if (enabled) {
            tvChoosePart.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_arrow_right_blue, 0);
            mVehicleTypeTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_arrow_right_gray, 0);
        } else {
            tvChoosePart.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            mVehicleTypeTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }

    }

    /**
     * Splits a stored plate into its first character and the rest. The first character goes to
     * tvChoosePart only if plateProvinces contains it, otherwise index 0 is shown; the rest is
     * always taken from index 1. Setting the body fires plateNumberWatcher, so an 8-character
     * plate gives a 7-character body and forces the green color.
     */
    private void setPlateNumber(String plateNumber) {
        if (TextUtils.isEmpty(plateNumber)) {
            tvChoosePart.setText(plateProvinces[0]);
            mVehicleNumberEdit.setText(null);
            return;
        }
        String prefix = plateNumber.substring(0, 1);
        boolean setOnce = false;
        for (String province : plateProvinces) {
            if (TextUtils.equals(prefix, province)) {
                tvChoosePart.setText(prefix);
                setOnce = true;
            }
        }
        if (!setOnce) {
            tvChoosePart.setText(plateProvinces[0]);
        }
        String mVehicleNumber = plateNumber.substring(1);
        if (TextUtils.isEmpty(mVehicleNumber)) {
            mVehicleNumberEdit.setText(null);
        } else {
            mVehicleNumberEdit.setText(mVehicleNumber);
        }
    }

    /**
     * Splits a stored trailer number into a first character, a middle and a trailing suffix. An
     * unknown first character leaves the prefix view's earlier text, and only an empty prefix view
     * falls back to index 0. The middle drops one character at each end, so a 7-character value
     * gives a 5-character middle, the minimum that validateForSubmit accepts.
     */
    private void setTrailerNumber(String all) {
        if (TextUtils.isEmpty(all)) {
            trailerNumberPrefixTv.setText(plateProvinces[0]);
            trailerNumberEdit.setText(null);
            return;
        }
        String prefix = all.substring(0, 1);
        for (String province : plateProvinces) {
            if (TextUtils.equals(prefix, province)) {
                trailerNumberPrefixTv.setText(prefix);
            }
        }
        if (TextUtils.isEmpty(trailerNumberPrefixTv.getText())) {
            trailerNumberPrefixTv.setText(plateProvinces[0]);
            trailerNumberEdit.setText(null);
            return;
        }
        if (all.endsWith(trailerNumberSuffixTv.getText().toString())) {
            String middle = all.substring(1, all.length() - 1);
            trailerNumberEdit.setText(middle);
        } else {
            trailerNumberEdit.setText(null);
        }
    }

    /**
     * Shows the server's tip. Only the positive button sends the map to postCarInfoVerify; cancel
     * drops it.
     */
    private void showVerifyTip(final Map<String, Object> params, String tip) {
        new MessageDialog.AlertDialogBuilder(getActivity())
                .setIcon(R.drawable.icon_dialog_alert)
                .setMessage(tip)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.title_confirm, (dialog, which) -> onVerifyTipConfirmed(params, dialog, which))
                .create().show();
    }

    private void onVerifyTipConfirmed(Map params, DialogInterface dialog, int which) {
        postCarInfoVerify(params);
    }

    /**
     * The dialog cannot be cancelled, so the user must press its button. For a passed result that
     * press switches the host activity to its sticker tab; a failed result shows a title and a
     * message with no navigation.
     */
    private void showResultDialog(final boolean verifyResult, boolean submitTip) {
        MessageDialog.Builder builder = new MessageDialog.AlertDialogBuilder(getActivity())
                .setIcon(R.drawable.icon_dialog_notice)
                .setStyle(1)
                .setCancelable(false)
                .setPositiveButton(R.string.btn_i_know, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // A failed result only closes the dialog.
                        if (!verifyResult) {
                            return;
                        }
                        ((VehicleInfoActivity) getActivity()).selectStickerTab();
                    }
                });
        if (verifyResult) {
            builder.setTitle(R.string.vehicle_basic_certification_passed);
        } else {
            builder.setTitle(R.string.vehicle_certification_failed)
                    .setMessage(R.string.vehicle_verify_failed_message);
        }
        builder.show();
    }

    @Override
    public void onCarInfoChanged(final CarInfo carInfo) {
        if (carInfo == null) {
            return;
        }
        // Type and image state is cached before fillCarInfo, so the image loads and tips there use
        // the new values.
        carTypeId = carInfo.getCarTypeId();
        carTypeName = carInfo.getCarTypeName();
        licenseFrontImg = carInfo.getDrivingLicenseImg();
        licenseBackImg = carInfo.getDrivingLicenseImgBack();
        licenseBackSecondImg = carInfo.getDrivingLicenseImgBackSecond();

        // Attributes are replaced only when type info is present; otherwise the previous carAttrs
        // stay.
        if (carInfo.getCarTypeInfo() != null) {
            carAttrs = carInfo.getCarTypeInfo().getAttributes();
        }
        fillCarInfo(carInfo);
        // energyAttrId needs carTypes. When the list is absent, the attribute is resolved after it
        // loads, and a failed load leaves it unchanged.
        if (carTypes != null) {
            findElectricAttr();
        } else {
            loadCarTypes(new androidx.arch.core.util.Function<Void, Void>() {
                @Override
                public Void apply(Void aVoid) {
                    findElectricAttr();
                    return null;
                }
            });
        }
    }

    /**
     * Status 3 sends submits through verifyThenSubmit; any other status uses the plain submit
     * endpoint.
     */
    private boolean isBasicVerified(final CarInfo carInfo) {
        return carInfo.getBasicVerifyStatus() == 3;
    }

    /**
     * Errors are ignored, so onFinish runs only after a successful load, and carTypes keeps its
     * old value on failure.
     */
    private void loadCarTypes(final androidx.arch.core.util.Function<Void, Void> onFinish) {
        LogUtils.debug("requestCarTypeList");
        ApiClient.create(DriverApi.class).getCarTypeList()
                .compose(RxLifecycle.ioToMain())
                .as(bindLifecycle())
                .subscribe(new ApiObserver<ListData<CarType>>() {
                    @Override
                    protected void onSuccess(ApiResponse<ListData<CarType>> resp) {
                        carTypes = resp.getData().getList();
                        if (onFinish != null) {
                            onFinish.apply(null);
                        }
                    }

                    @Override
                    protected void onError(ResponseException e) {
                    }
                });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_vehicle_basic;
    }

    private void postCarInfoVerify(final Map<String, Object> map) {
        // The status is read before the request, so the result dialog can tell a first submission
        // from a later one.
        final int previousStatus = getCarInfo().getBasicVerifyStatus();
        ApiClient.create(DriverApi.class).resubmitCarVerify(map)
                .compose(RxLifecycle.ioToMain())
                .as(bindLifecycle())
                .subscribe(new ApiObserver<CarInfo>(getActivity()) {
                    @Override
                    protected void onSuccess(ApiResponse<CarInfo> resp) {
                        UserInfoService.start(getActivity());
                        CarInfo carInfo = resp.getData();
                        notifyCarInfo(carInfo);
                        setActivityFlag(false);
                        // Refills the form from the server's CarInfo, which also recomputes
                        // editable and the buttons.
                        onCarInfoChanged(carInfo);
                        ((VehicleInfoActivity) getActivity()).refreshVerifyTab();
                        // A previous status that is neither 2 nor 3 counts as the first time. Both
                        // branches report a pass only when the new status is 3.
                        boolean firstTime = previousStatus != 2 && previousStatus != 3;
                        if (firstTime) {
                            showResultDialog(carInfo.getBasicVerifyStatus() == 3, true);
                        } else {
                            showResultDialog(carInfo.getBasicVerifyStatus() == 3, false);
                        }
                    }
                });
    }

    /**
     * Save path: builds the map, adds car_id when known and posts it to updateCar.
     */
    private void saveCurrentCarInfo() {
        CarInfo carInfo = getCarInfo();
        if (carInfo == null) {
            return;
        }
        Map<String, Object> params = buildParams(carInfo);
        if (params.size() == 0) {
            ToastUtils.show(R.string.not_change_and_can_not_submit);
            return;
        }
        // car_id is added after the emptiness check, so it never counts as a change on its own.
        if (!TextUtils.isEmpty(carInfo.getCarId())) {
            params.put("car_id", carInfo.getCarId());
        }
        saveCarInfo(params);
    }

    /**
     * Submit path: the same map building as save, then the verify status chooses the endpoint.
     */
    private void submitCurrentCarInfo() {
        CarInfo carInfo = getCarInfo();
        if (carInfo == null) {
            return;
        }
        Map<String, Object> params = buildParams(carInfo);
        if (params.size() == 0) {
            ToastUtils.show(R.string.not_change_and_can_not_submit);
            return;
        }
        if (!TextUtils.isEmpty(carInfo.getCarId())) {
            params.put("car_id", carInfo.getCarId());
        }

        // Status 3 first asks the server whether a warning is needed; other statuses submit
        // directly.
        if (isBasicVerified(carInfo)) {
            verifyThenSubmit(params);
        } else {
            updateCarInfo(params);
        }
    }

    /**
     * 已审核通过的信息修改前先校验，需要提示时弹窗确认
     */
    private void verifyThenSubmit(final Map<String, Object> params) {
        // When the server marks the result as needing a tip (isNeedTip 1), the user must confirm
        // before the resubmit; otherwise, including a null result, it is sent at once.
        ApiClient.create(DriverApi.class).beforeSubmitCarVerify(params)
                .compose(RxLifecycle.ioToMain())
                .as(bindLifecycle())
                .subscribe(new ApiObserver<BasicCarInfoVerifyResult>(getActivity()) {
                    @Override
                    protected void onSuccess(ApiResponse<BasicCarInfoVerifyResult> resp) {
                        BasicCarInfoVerifyResult result = resp.getData();
                        if (result != null && result.getIsNeedTip() == 1) {
                            showVerifyTip(params, result.getMsg());
                        } else {
                            postCarInfoVerify(params);
                        }
                    }
                });
    }

    /**
     * Shows the server's message and passes the returned CarInfo on through notifyCarInfo, but
     * does not call onCarInfoChanged, so the form and buttons keep their current state.
     */
    private void saveCarInfo(Map<String, Object> params) {
        ApiClient.create(DriverApi.class).updateCar(params)
                .compose(RxLifecycle.ioToMain())
                .as(bindLifecycle())
                .subscribe(new ApiObserver<CarInfo>(getActivity()) {
                    @Override
                    protected void onSuccess(ApiResponse<CarInfo> resp) {
                        ToastUtils.showMessage(resp.getMessage());
                        UserInfoService.start(getActivity());
                        CarInfo carInfo = resp.getData();
                        notifyCarInfo(carInfo);
                    }
                });
    }

    /**
     * Unlike saving, this refills the form and refreshes both the materiel and verify tabs of the
     * host activity before showing the result.
     */
    private void updateCarInfo(Map<String, Object> params) {
        ApiClient.create(DriverApi.class).submitCarVerify(params)
                .compose(RxLifecycle.ioToMain())
                .as(bindLifecycle())
                .subscribe(new ApiObserver<CarInfo>(getActivity()) {
                    @Override
                    protected void onSuccess(ApiResponse<CarInfo> resp) {
                        UserInfoService.start(getActivity());
                        CarInfo carInfo = resp.getData();
                        notifyCarInfo(carInfo);

                        setActivityFlag(false);
                        onCarInfoChanged(carInfo);

                        ((VehicleInfoActivity) getActivity()).refreshMaterielTab();
                        ((VehicleInfoActivity) getActivity()).refreshVerifyTab();

                        showResultDialog(carInfo.getBasicVerifyStatus() == 3, false);
                    }
                });
    }

    /**
     * Show:
     * 1.resubmitBtn
     * 2.changeBtn
     * 3.saveAndSubmit
     */
    private void updateButtons(int verifyStatus, int extraVerifyStatus) {
        // Only special drivers get any bottom buttons.
        if (!specialDriver) {
            mBottomLayout.setVisibility(View.GONE);
            return;
        }
        // Status 2 shows only the resubmit button, labelled as submit while isEditable() is true.
        if (verifyStatus == 2) {
            mResubmitBtn.setVisibility(View.VISIBLE);
            mResubmitBtn.setText(isEditable() ? R.string.action_submit : R.string.action_reapply);
            mChangeBtn.setVisibility(View.GONE);
            mSaveBtnLayout.setVisibility(View.GONE);
            mSubmitBtn.setVisibility(View.GONE);
        } else if (verifyStatus == 3) {
            if (isEditable()) {
                if (extraVerifyStatus == 2 || extraVerifyStatus == 3) {
                    mChangeBtn.setText(R.string.confirm_change);
                } else {
                    mChangeBtn.setText(R.string.modify_info);
                }
            } else {
                mChangeBtn.setText(R.string.change_vehicle);
            }
            mChangeBtn.setVisibility(View.VISIBLE);
            mSaveBtnLayout.setVisibility(View.GONE);
            mSubmitBtn.setVisibility(View.GONE);
            mResubmitBtn.setVisibility(View.GONE);
        } else {
            // Any other status shows save and submit.
            mChangeBtn.setVisibility(View.GONE);
            mSaveBtnLayout.setVisibility(View.VISIBLE);
            mSubmitBtn.setVisibility(View.VISIBLE);
            mResubmitBtn.setVisibility(View.GONE);
        }
    }

    /**
     * yellowPlate is derived from the displayed color name, not from plateColorCode.
     */
    private void updateOcLayout() {
        yellowPlate = TextUtils.equals("黄色", plateColorTv.getText().toString());
        mOCLayout.setVisibility(yellowPlate ? View.VISIBLE : View.GONE);
    }

    private void fillCarInfo(CarInfo carInfo) {
        // 编辑的时候不要触发onTextChanged
        if (carInfo == null) {
            return;
        }
        // The watcher is reattached at the end of this method, after both model and length hold
        // their loaded values.
        editCarModel.removeTextChangedListener(carModelWatcher);
        mOutsideLength.removeTextChangedListener(carModelWatcher);
        // The plate watcher fired by setPlateNumber below can change plateColorCode after this
        // assignment.
        plateColorCode = carInfo.getCarNumColor();
        operationCertImg = carInfo.getOperationCertificateImg();
        if (!TextUtils.isEmpty(carInfo.getAutoReviewFailReasonDisplay())) {
            String format = getString(R.string.basic_info_review_failed_reason);
            String reason = String.format(format, carInfo.getAutoReviewFailReasonDisplay());
            // Highlights the tail of the formatted reason: with a format of length F, the last F −
            // 4 characters are highlighted. Example: F = 20 and a 30-character result highlight
            // characters 14 to 30.
            int last = format.length() - 4;
            mReasonTv.setText(TextFormatter.highlight(reason, reason.length() - last, reason.length()));
            mReasonTv.setVisibility(View.VISIBLE);
        } else if (!TextUtils.isEmpty(carInfo.getBasicVerifyRejectReason())) {
            mReasonTv.setText(getString(R.string.format_reject_reason, carInfo.getBasicVerifyRejectReason()));
            mReasonTv.setVisibility(View.VISIBLE);
        } else {
            mReasonTv.setVisibility(View.GONE);
        }

        // 临期、过期证件提示
        if (carInfo.getBasicVerifyStatus() == 3) {
            // For status 3 this overrides any fail or reject reason set above, and an empty tip
            // hides the view.
            String errorText = ErrorMessageBuilder.getExpireTip(carInfo.getNearlyExpireLicenses(), carInfo.getAlreadyExpireLicenses());
            if (TextUtils.isEmpty(errorText)) {
                mReasonTv.setVisibility(View.GONE);
            } else {
                mReasonTv.setText(errorText);
                mReasonTv.setVisibility(View.VISIBLE);
            }
        }
        setPlateNumber(carInfo.getCarNum());
        mOutsideLength.setText(filterZero(carInfo.getOutsideLength()));
        mOutsideWidth.setText(filterZero(carInfo.getOutsideWidth()));
        mOutsideHeight.setText(filterZero(carInfo.getOutsideHeight()));
        editWeight.setText(filterZero(carInfo.getWeight()));
        mLoadWeightEdit.setText(filterZero(carInfo.getLoadWeight()));

        mOCNumEdit.setText(carInfo.getOperationCertificateNum());

        editRoadOperatingPermit.setText(carInfo.getRoadOperatingPermit());
        mOCIssueDateTv.setText(carInfo.getOperationCertificateIssueDate());
        mOCExpiryDateTv.setText(carInfo.getOperationCertificateExpiryDate());

        plateColorTv.setText(carInfo.getCarNumColorDisplay());
        vehicleLicenseFileNumEdit.setText(carInfo.getDrivingLicenseNum());

        mVehicleTypeTv.setText(carInfo.getCarTypeName());
        mLoadCapacityEdit.setText(filterZero(carInfo.getLoadingCapacity()));

        mVehicleOwnerEdit.setText(carInfo.getOwner());
        mVehicleRegDateTv.setText(carInfo.getRegDate());
        mDriverLicenseIssueDateTv.setText(carInfo.getDrivingLicenseIssueDate());
        vehicleLicenseValidDateTv.setText(carInfo.getDrivingLicenseExpireDate());
        editIssueUnit.setText(carInfo.getIssueUnit());
        editUseCharacter.setText(carInfo.getUseCharacter());
        editCarModel.setText(carInfo.getCarModel());
        mVehicleModelEdit.setText(carInfo.getModel());
        mVinEdit.setText(carInfo.getVin());

        setTrailerNumber(carInfo.getCarTrailerNum());

        loadImage(mOCImgIv, operationCertImg);
        loadImage(vehicleLicenseFrontIv, licenseFrontImg);
        loadImage(vehicleLicenseBack1Iv, licenseBackImg);
        loadImage(vehicleLicenseBack2Iv, licenseBackSecondImg);
        // No code in this class hides this section again, so it stays open once a front image has
        // existed.
        if (!TextUtils.isEmpty(licenseFrontImg)) {
            mCarInfoFromLicenseLayout.setVisibility(View.VISIBLE);
        }
        // In view mode the affiliation section follows the stored flag; in edit mode it keeps what
        // the owner watcher set when the owner text was filled.
        if (!isEditable()) {
            affiliationLayout.setVisibility(carInfo.getIsAnchored() == 1 ? View.VISIBLE : View.GONE);
        }

        List<String> anchoredAttachments = carInfo.getAnchoredAttachments();
        // Cleared before adding, so repeated fills do not duplicate attachments.
        addPicView.clearPics();
        if (anchoredAttachments != null) {
            addPicView.addPics(anchoredAttachments);
        }
        editCarModel.addTextChangedListener(carModelWatcher);
        mOutsideLength.addTextChangedListener(carModelWatcher);
        // Editable state is applied after every field is set, so rules such as the full-plate lock
        // see the loaded plate.
        applyEditableState(carInfo);
        updateTypeTips();
    }

    /**
     * Fills the expiry only when both license images exist, the expiry is empty, the use character
     * equals the non-operation string, the car model is in inspection_free_model, and a
     * registration date exists that is not before the cutoff.
     */
    private void autoFillValidDate() {
        if (TextUtils.isEmpty(licenseFrontImg) || TextUtils.isEmpty(licenseBackImg)) {
            return;
        }
        if (!TextUtils.isEmpty(vehicleLicenseValidDateTv.getText().toString().trim())) {
            return;
        }
        if (!TextUtils.equals(editUseCharacter.getText().toString().trim(), getString(R.string.vehicle_use_category_non_operation))) {
            return;
        }
        String carModel = editCarModel.getText().toString().trim();
        final List<String> carModelList = Arrays.asList(getResources().getStringArray(R.array.inspection_free_model));
        if (!carModelList.contains(carModel)) {
            return;
        }
        String regDate = mVehicleRegDateTv.getText().toString().trim();
        if (TextUtils.isEmpty(regDate)) {
            return;
        }
        // Plain string comparison works as a date comparison here because both sides use the
        // zero-padded year-month-day layout that the parser below expects.
        if (regDate.compareTo("2020-11-20") < 0) {
            return;
        }
        Calendar calendar = Calendar.getInstance();
        try {
            Date date = DateUtils.getFormat("yyyy-MM-dd").parse(regDate);
            calendar.setTime(date);
            // The expiry becomes the registration date plus six years, written as year and month,
            // so the day is dropped. A date that fails to parse is logged and the field stays
            // empty.
            calendar.add(Calendar.YEAR, +6);
            vehicleLicenseValidDateTv.setText(DateUtils.getFormat("yyyy-MM").format(calendar.getTime()));
        } catch (ParseException e) {
            LogUtils.error(e);
        }
    }

    private void applyEditableState(CarInfo carInfo) {
        if (carInfo == null) {
            return;
        }
        boolean modifying = isEditable();
        // Editable when isEditable() is true, or for a special driver whose status is neither 2
        // nor 3; drivers who are not special become editable only through isEditable().
        editable = modifying || (specialDriver && carInfo.getBasicVerifyStatus() != 2 && carInfo.getBasicVerifyStatus() != 3);
        setFieldsEnabled(editable);
        updateButtons(carInfo.getBasicVerifyStatus(), carInfo.getExtraVerifyStatus());
    }

    /**
     * Saving needs only both license images and a plate body, then passes the same license-class
     * check with action 1.
     */
    private void validateForSave() {
        if (getCarInfo() == null) {
            return;
        }
        String mVehicleNumber = mVehicleNumberEdit.getText().toString().trim().toUpperCase();
        //////////////////////////////  空值校验  //////////////////////////////
        // 行驶证
        if (TextUtils.isEmpty(licenseFrontImg)) {
            ToastUtils.show(R.string.hint_driving_license_img);
            return;
        }
        if (TextUtils.isEmpty(licenseBackImg)) {
            ToastUtils.show(R.string.hint_driving_license_img_back);
            return;
        }
        if (TextUtils.isEmpty(mVehicleNumber)) {
            ToastUtils.show(R.string.hint_plate_number);
            return;
        }
        validateAndRun(1);
    }

    /**
     * One shared Runnable, so that removeCallbacks can cancel every pending post of it.
     */
    private final Runnable typeLookupTask = this::requestCarTypeIfReady;

    private void requestCarTypeIfReady() {
        mVehicleTypeTv.removeCallbacks(typeLookupTask);
        // View mode and cooperate drivers never look up types, but any pending task is still
        // cancelled first.
        if (!editable || cooperate) {
            return;
        }

        String carModel = editCarModel.getText().toString().trim();
        String length = mOutsideLength.getText().toString().trim();
        if (!TextUtils.isEmpty(carModel) && !TextUtils.isEmpty(length)) {
            requestCarType(carModel, length);
        } else {
            // A missing model or length clears the type, its name and its attributes, so
            // validateForSubmit then asks for a car type.
            carTypeId = 0;
            carTypeName = null;
            mVehicleTypeTv.setText(null);
            carAttrs = new ArrayList<>();
            updateTypeTips();
        }
    }

    /**
     * Each edit posts another copy of typeLookupTask; the first copy to run cancels the rest, so
     * edits made within one second of the first lead to a single lookup.
     */
    private final TextWatcher carModelWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(final Editable s) {
            // 输入变化1秒后重新匹配车型
            mVehicleTypeTv.postDelayed(typeLookupTask, 1000);
        }
    };

    /**
     * Checks run in a fixed order, and the first failure shows its toast and stops; passing all of
     * them leads to validateAndRun with action 2.
     */
    private void validateForSubmit() {
        if (getCarInfo() == null) {
            return;
        }
        String plateNumber = mVehicleNumberEdit.getText().toString().trim().toUpperCase();
        String plateColor = plateColorTv.getText().toString().trim();
        String ownerName = mVehicleOwnerEdit.getText().toString().trim();
        String registerDate = mVehicleRegDateTv.getText().toString().trim();
        String licenseIssueDate = mDriverLicenseIssueDateTv.getText().toString().trim();
        String licenseValidDate = vehicleLicenseValidDateTv.getText().toString().trim();

        String ocNum = mOCNumEdit.getText().toString().trim();
        String ocIssueDate = mOCIssueDateTv.getText().toString().trim();
        String ocExpiryDate = mOCExpiryDateTv.getText().toString().trim();
        String roadTransportNum = editRoadOperatingPermit.getText().toString().trim();

        String capacity = mLoadCapacityEdit.getText().toString().trim();
        String issueUnit = editIssueUnit.getText().toString().trim();
        String carModel = editCarModel.getText().toString().trim();
        String useCharacter = editUseCharacter.getText().toString().trim();

        String length = mOutsideLength.getText().toString().trim();
        String mOutsideWidth = this.mOutsideWidth.getText().toString().trim();
        String mOutsideHeight = this.mOutsideHeight.getText().toString().trim();
        String totalWeight = editWeight.getText().toString().trim();

        String loadWeight = mLoadWeightEdit.getText().toString().trim();
        String vinNo = mVinEdit.getText().toString().trim().toUpperCase();
        //////////////////////////////  空值校验  //////////////////////////////
        // 行驶证
        if (TextUtils.isEmpty(licenseFrontImg)) {
            ToastUtils.show(R.string.hint_driving_license_img);
            return;
        }
        if (TextUtils.isEmpty(licenseBackImg)) {
            ToastUtils.show(R.string.hint_driving_license_img_back);
            return;
        }
        if (TextUtils.isEmpty(plateNumber)) {
            ToastUtils.show(R.string.hint_plate_number);
            return;
        }
        if (TextUtils.isEmpty(plateColor)) {
            ToastUtils.show(R.string.hint_select_plate_color);
            return;
        }
        // A full 7-character body requires a color named 黄绿色 or 绿色.
        if (plateNumber.length() == 7 && !"黄绿色".equals(plateColor) && !"绿色".equals(plateColor)) {
            ToastUtils.show(R.string.hint_plate_color_should_be_green);
            return;
        }
        if (TextUtils.isEmpty(ownerName)) {
            ToastUtils.show(R.string.hint_owner);
            return;
        }
        if (TextUtils.isEmpty(registerDate)) {
            ToastUtils.show(R.string.hint_driving_reg_date);
            return;
        }
        if (DateUtils.isAfterToday(registerDate)) {
            ToastUtils.show(R.string.car_register_date_can_not_after_today);
            return;
        }
        if (TextUtils.isEmpty(licenseIssueDate)) {
            ToastUtils.show(R.string.hint_driving_license_issue_date);
            return;
        }
        if (DateUtils.isAfterToday(licenseIssueDate)) {
            ToastUtils.show(R.string.hint_driving_license_issue_date_can_not_after_today);
            return;
        }
        if (TextUtils.isEmpty(licenseValidDate)) {
            ToastUtils.show(R.string.hint_driving_license_expire);
            return;
        }
        if (TextUtils.isEmpty(carModel)) {
            ToastUtils.show(R.string.hint_car_model);
            return;
        }
        // A needed trailer must have a middle part of at least five characters.
        if (isTrailerNeeded()) {
            String trailerNumber = trailerNumberEdit.getText().toString().trim().toUpperCase();
            if (TextUtils.isEmpty(trailerNumber) || trailerNumber.length() < 5) {
                ToastUtils.show(R.string.hint_please_input_trailer_num);
                return;
            }
        }
        if (TextUtils.isEmpty(useCharacter)) {
            ToastUtils.show(R.string.hint_use_character);
            return;
        }
        if (TextUtils.isEmpty(length)) {
            ToastUtils.show(R.string.hint_out_size_length);
            return;
        }
        if (TextUtils.isEmpty(mOutsideWidth)) {
            ToastUtils.show(R.string.hint_out_size_width);
            return;
        }
        if (TextUtils.isEmpty(mOutsideHeight)) {
            ToastUtils.show(R.string.hint_out_size_height);
            return;
        }
        if (TextUtils.isEmpty(totalWeight)) {
            ToastUtils.show(R.string.hint_weight);
            return;
        }
        // Weights are compared as integers: the total must be at least 500, and the load at least
        // 495 and below the total. Example: a total of 1800 with a load of 1200 passes, while a
        // load of 1800 fails the last check.
        int totalWeightValue = AppUtils.parseInt(totalWeight);
        if (totalWeightValue < 500) {
            ToastUtils.show(R.string.hint_weight_should_not_below_five_hundred);
            return;
        }
        if (TextUtils.isEmpty(loadWeight)) {
            ToastUtils.show(R.string.hint_traction_weight);
            return;
        }
        int loadWeightValue = AppUtils.parseInt(loadWeight);
        if (loadWeightValue < 495) {
            ToastUtils.showMessage(ResourceUtils.getString(R.string.hint_traction_weight_should_below_weight_limit, 495));
            return;
        }
        if (loadWeightValue >= totalWeightValue) {
            ToastUtils.show(R.string.hint_traction_weight_should_below_weight);
            return;
        }
        if (TextUtils.isEmpty(vinNo)) {
            ToastUtils.show(R.string.hint_vin);
            return;
        }
        if (!PlateUtils.isValidVin(vinNo)) {
            ToastUtils.show(R.string.hint_vin_illegal);
            return;
        }
        if (TextUtils.isEmpty(issueUnit)) {
            ToastUtils.show(R.string.hint_issue_unit);
            return;
        }
        if (TextUtils.isEmpty(carTypeName)) {
            ToastUtils.show(R.string.hint_car_type);
            return;
        }
        if (TextUtils.isEmpty(capacity)) {
            ToastUtils.show(R.string.hint_vehicle_capacity);
            return;
        }
        // With a resolved type, a value of the energy attribute must be chosen, the same condition
        // that shows the tip in updateTypeTips.
        if (carTypeId > 0 && !hasEnergyAttr()) {
            ToastUtils.show(R.string.for_vehicle_select_attribute);
            return;
        }
        // These fields are required only while the shown color name makes yellowPlate true.
        if (yellowPlate) {
            if (TextUtils.isEmpty(ocNum)) {
                ToastUtils.show(R.string.hint_operation_license_number);
                return;
            }
            if (TextUtils.isEmpty(roadTransportNum)) {
                ToastUtils.show(R.string.hint_can_operate_number);
                return;
            }
            if (TextUtils.isEmpty(ocIssueDate)) {
                ToastUtils.show(R.string.hint_operation_certificate_issue_date);
                return;
            }
            if (TextUtils.isEmpty(ocExpiryDate)) {
                ToastUtils.show(R.string.hint_operation_end_date);
                return;
            }
            if (TextUtils.isEmpty(operationCertImg)) {
                ToastUtils.show(R.string.hint_operation_certificate_img);
                return;
            }
        }
        // A visible affiliation section means is_anchored is sent as 1, which needs at least one
        // attachment.
        if (affiliationLayout.getVisibility() == View.VISIBLE) {
            List<String> picUrlList = addPicView.getPicUrlList();
            if (picUrlList == null || picUrlList.isEmpty()) {
                ToastUtils.show(R.string.attachment_is_required);
                return;
            }
        }
        validateAndRun(2);
    }

    /**
     * The tip appears only in edit mode, for a resolved type with a name that has no chosen energy
     * attribute value.
     */
    private void updateTypeTips() {
        if (!editable) {
            vehicleTypeTipsTv.setVisibility(View.GONE);
            return;
        }
        if (carTypeId > 0 && !TextUtils.isEmpty(carTypeName) && !hasEnergyAttr()) {
            vehicleTypeTipsTv.setVisibility(View.VISIBLE);
        } else {
            vehicleTypeTipsTv.setVisibility(View.GONE);
        }

    }

    /**
     * Action 1 saves and action 2 submits; any other value does nothing.
     */
    private void validateAndRun(final int action) {
        User user = UserSession.getInstance().getUser();
        if (user == null) {
            return;
        }
        String licenseClass = user.getLicenseClass();
        // Users without a license class skip the server check and act at once.
        if (TextUtils.isEmpty(licenseClass)) {
            // 不校验
            if (action == 1) {
                saveCurrentCarInfo();
            } else if (action == 2) {
                submitCurrentCarInfo();
            }
            return;
        }
        // Checks the current carTypeId against the user's license class. A negative answer or an
        // error shows load_failed and stops.
        ApiClient.create(DriverApi.class).validateWithCarType(carTypeId, licenseClass)
                .compose(RxLifecycle.ioToMain()).as(bindLifecycle())
                .subscribe(new ApiObserver<ValidateCarType>(getActivity()) {
                    @Override
                    protected void onSuccess(ApiResponse<ValidateCarType> resp) {
                        ValidateCarType data = resp.getData();
                        if (data != null && data.isSucc()) {
                            if (action == 1) {
                                saveCurrentCarInfo();
                            } else if (action == 2) {
                                submitCurrentCarInfo();
                            }
                        } else {
                            ToastUtils.show(R.string.load_failed);
                        }
                    }

                    @Override
                    protected void onError(ResponseException e) {
                        ToastUtils.show(R.string.load_failed);
                    }
                });
    }

    /**
     * Preselects the entry whose name matches the shown text. A choice sets both plateColorCode
     * and the text, which fires updateOcLayout. plateColors must be non-null; the callers check it
     * or load it first.
     */
    private void showPlateColorPicker() {
        String plateColorText = plateColorTv.getText().toString();
        PlateColor selectPlateColor = null;
        for (PlateColor plateColor : plateColors) {
            if (TextUtils.equals(plateColor.getName(), plateColorText)) {
                selectPlateColor = plateColor;
                break;
            }
        }
        com.bigkoo.pickerview.view.OptionsPickerView pvOptions = new com.bigkoo.pickerview.builder.OptionsPickerBuilder(getActivity(), new com.bigkoo.pickerview.listener.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                PlateColor plateColor = plateColors.get(options1);
                plateColorCode = plateColor.getCode();
                plateColorTv.setText(plateColor.getName());
            }
        })
                .setTitleText(getString(R.string.select_plate_color))
                .setSelectOptions(plateColors.indexOf(selectPlateColor))
                .isDialog(true)
                .build();
        pvOptions.setNPicker(plateColors, null, null);
        PickerHelper.apply(pvOptions);
        pvOptions.show();
    }

    /**
     * Request code 1; onActivityResult case 1 reads the returned attribute list. The full-plate
     * flag, the edit flag, and the current type name, id and attributes go along as extras.
     */
    private void openVehicleTypeSelect(boolean editable) {
        Intent intent = new Intent(getActivity(), VehicleTypeSelectActivity.class);
        intent.putExtra("extra_is_ev", isPlateNumberFull());
        intent.putExtra("extra_vehicle_modify", editable);
        intent.putExtra("extra_vehicle_name", carTypeName);
        intent.putExtra("extra_vehicle_id", carTypeId);
        // 传递车辆类型和属性
        intent.putExtra("data", (Serializable) carAttrs);
        startActivityForResult(intent, 1);
    }
}
