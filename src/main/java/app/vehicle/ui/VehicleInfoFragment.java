/*
 * Shows a driver's vehicle license record and lets the driver edit and resubmit it. Car info
 * arrives through onCarInfoChanged, which copies ids and image URLs into fields and then fills the
 * views. Edits, picked photos and OCR results change those views and fields, and changes to car
 * model or outside length trigger a server lookup of the car type. Plate length, plate color,
 * carTypeId, carAttrs and energyAttrId are shared state that the text watchers, the
 * electric-attribute helpers and validation all read. Submission runs validation, an optional
 * license-class check and a confirm dialog, then one of several endpoints chosen by new-car and
 * verify status.
 */
package app.vehicle.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.arch.core.util.Function;

import observer.ApiObserver;

import com.sytavio.driver.R;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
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
import com.sytavio.driver.components.personalcenter.vehicle.VehicleInfoActivity;
import com.sytavio.driver.service.UserInfoService;

import app.binding.VehicleBasicInfoBinding;

import app.faceverify.ErrorMessageBuilder;
import app.faceverify.PasswordTransformation;
import app.faceverify.PickerHelper;

import response.ApiResponse;

import app.ui.dialog.MessageDialog;
import app.ui.dialog.SelectDialog;

import app.util.AppUtils;
import app.util.ClickThrottle;
import app.util.DateUtils;
import app.util.DialogUtils;
import app.util.LogUtils;
import app.util.ResourceUtils;
import app.util.RxLifecycle;
import app.util.TextFormatter;
import app.util.ToastUtils;
import app.util.UserSession;
import app.util.Validator;
import app.util.ViewUtils;

import commonapi.PlateColorApi;

import driverapi.DriverApi;
import driverapi.OcrApi;

import java.io.Serializable;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import network.ApiClient;

public class VehicleInfoFragment extends BaseFragment {
    /**
     * Parse pattern for the registration date in autoFillExpireDate; the license expire date is
     * written and picked with the shorter year-month pattern below.
     */
    private static final String DATE_FORMAT_YMD = "yyyy-MM-dd";
    private static final String DATE_FORMAT_YM = "yyyy-MM";
    /**
     * Request codes for startActivityForResult; onActivityResult switches on them. REQUEST_ATTRS
     * returns from VehicleTypeSelectActivity, and FACE, BACK and BACK_SEC return license photo
     * URLs that are then sent to OCR.
     */
    private static final int REQUEST_ATTRS = 1;
    private static final int REQUEST_FACE = 2;
    private static final int REQUEST_BACK = 3;
    private static final int REQUEST_BACK_SEC = 4;
    private static final int REQUEST_PICK_PHOTO = 5;
    private static final int REQUEST_OPERATION_CERTIFICATE = 6;
    /**
     * Passed to validateCarTypeAndSubmit so the same license-class check can continue into either
     * the basic-info submit chain or the full-info submit chain.
     */
    private static final int SCENE_BASIC_INFO = 1;
    private static final int SCENE_ALL_INFO = 2;
    /**
     * Posted on the carType view by delayedRefreshWatcher and removed both in refreshCarAttrs and
     * in onDestroyView, so a pending car type lookup never runs after the view is gone.
     */
    private Runnable refreshRunnable = () -> refreshCarAttrs();
    /**
     * Attached to carModel and outsideLength only after fillCarInfo has filled them. Each edit
     * posts refreshRunnable one second later. The first post to run calls refreshCarAttrs, which
     * removes every other pending post, so a quick burst of typing leads to one lookup about a
     * second after its first keystroke.
     */
    private TextWatcher delayedRefreshWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            binding.carType.postDelayed(refreshRunnable, 1000);
        }
    };
    /**
     * Copied from the logged-in user. When true, the car type is picked directly instead of being
     * looked up from model and length, OCR does not fill the plate, and the plate fields stay
     * disabled.
     */
    private boolean isCooperate;
    /**
     * Starts as isDriverTypeOne and is recomputed in applyCarInfoState each time car info is
     * filled. It decides whether photo taps pick a new image or only browse, whether car type
     * lookups run, and whether the energy warning may show.
     */
    private boolean editable;
    /**
     * Set only by updatePlateColorState from the plate color text. It controls the operation
     * certificate section, the extra required fields in checkAllAndSubmit, and the certificate
     * keys in buildCarInfoParams.
     */
    private boolean isYellowPlate;
    /**
     * True when the loaded car info has no car number. It enables plate editing, lets face OCR
     * fill the plate, and picks the confirm dialog in both submit chains.
     */
    private boolean isNewCar;
    /**
     * Zero or below means no type is chosen; the code tests it with > 0 before the electric
     * checks.
     */
    private int carTypeId;
    private String userName;
    private String carTypeName;
    /**
     * Remote URLs of the license images. They are set from car info and replaced by picked photos,
     * and both submit checks require the front and back ones.
     */
    private String drivingLicenseImg;
    private String drivingLicenseImgBack;
    private String drivingLicenseImgBackSecond;
    private String operationCertificateImg;
    /**
     * Lazily loaded list of car types with their attributes. It stays null until loadCarTypes
     * succeeds, and the electric-attribute code either loads it first or does nothing while it is
     * null.
     */
    private List<CarType> carTypes;
    /**
     * Attribute values chosen for the current car type. The list goes to
     * VehicleTypeSelectActivity, comes back from it, is edited by the electric helpers, and is
     * sent as Gson JSON under the attributes key.
     */
    private List<CarAttrsValue> carAttrs;
    /**
     * Code of the selected plate color, sent as car_num_color, while the view shows its name.
     * Choosing green or picking a color sets it together with the text, and leaving a 7-character
     * plate clears both.
     */
    private String plateColorCode;
    private boolean isDriverTypeOne;
    /**
     * Loaded from R.array.province in onActivityCreated. Index 0 is the default province whenever
     * a stored plate is empty or starts with an unlisted character.
     */
    private String[] plateProvinces;
    /**
     * Expire date last filled from OCR of the second back page. fillFromDrivingLicenseOcr skips
     * its own expire date while the field still shows this value.
     */
    private String lastExpireDate;
    /**
     * Attribute id of the energy type attribute of the current car type, set by
     * findElectricAttrValue and reset to 0 when queryCarType selects a new type. hasElectricAttr
     * matches carAttrs entries against it.
     */
    private int energyAttrId;
    /**
     * Cached plate colors from the server, loaded on start and again on demand while null.
     */
    private List<PlateColor> plateColors;
    /**
     * Keeps plate color and energy attribute in step with plate length. It is attached in
     * setupInputs, so it also fires when fillPlateNumber writes a stored plate.
     */
    private TextWatcher plateNumWatcher = new TextWatcher() {

        // Remembers that the plate reached 7 characters, so shortening it undoes the green color
        // and electric attribute once. Example: typing a 7th character sets green; deleting one
        // clears color and attribute; deleting another changes nothing more.
        boolean plateFilled = false;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // 车牌号为7位（新能源车牌）时：车牌颜色自动改为绿色且不可选，已有车型时能源类型改为电动
            if (s.toString().trim().length() == 7) {
                // The color field is disabled so the green choice cannot be changed while the
                // plate has 7 characters; setFieldsEnabled keeps the same rule through
                // isEnergyVehicle.
                plateFilled = true;
                applyGreenPlateColor();
                binding.plateColor.setEnabled(false);

                // Without a car type there is no energy attribute to replace, so only the color
                // changes.
                if (carTypeId > 0) {
                    applyElectricAttr();
                }
            } else {
                if (plateFilled) {
                    // 如果车牌号长度等于7后再修改为不等于7的，恢复为可下拉状态
                    plateColorCode = null;
                    binding.plateColor.setText(null);
                    binding.plateColor.setEnabled(true);
                    // Removes the first carAttrs entry named 电动, whatever attribute it belongs to.
                    removeElectricAttr();
                    plateFilled = false;
                }
            }
            // Runs on every change so the energy type warning follows the attribute edits made
            // above.
            updateWarningVisibility();
        }
    };
    /**
     * Created in onCreateView and used by every view access in this class, including the watchers
     * and async callbacks.
     */
    private VehicleBasicInfoBinding binding;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_inspection_history;
    }

    /**
     * Fetches all car types into carTypes and then runs callback, which may be null. Failure is
     * ignored and leaves carTypes null, so the next caller that needs the list requests it again.
     */
    private void loadCarTypes(final Function<Void, Void> callback) {
        LogUtils.logVerbose("requestCarTypeList");
        ApiClient.create(DriverApi.class)
                .getCarTypeList()
                .compose(RxLifecycle.applySchedulers())
                .as(bindToLifecycle())
                .subscribe(new ApiObserver<ListData<CarType>>() {
                    @Override
                    protected void onSuccess(ApiResponse<ListData<CarType>> response) {
                        ListData<CarType> listData = response.getData();
                        carTypes = listData.getList();
                        // loadCarTypes is also called from onCarInfoChanged with a callback that
                        // recomputes energyAttrId, so the null check only matters to callers that
                        // pass no callback.
                        if (callback != null) {
                            callback.apply(null);
                        }
                    }

                    @Override
                    protected void onFailure(ResponseException e) {
                    }
                });
    }

    /**
     * Besides returning the "电动" value, this sets energyAttrId to the energy attribute of the
     * current car type. Several callers ignore the result and call it only for that side effect.
     * Until carTypes is loaded it does nothing and returns null. The result is also null when the
     * type id is not listed, when the type has no "能源类型" attribute, or when that attribute has
     * no "电动" value.
     */
    private CarAttrsValue findElectricAttrValue() {
        if (carTypes == null) {
            return null;
        }
        // Scans for the entry whose id equals carTypeId; once that entry is seen, the method
        // returns or breaks, so at most one type is examined.
        for (CarType carType : carTypes) {
            if (carTypeId != carType.getCarTypeId()) {
                continue;
            }
            List<CarAttribute> carAttributeList = carType.getAttributes();
            for (CarAttribute carAttribute : carAttributeList) {
                if (!TextUtils.equals("能源类型", carAttribute.getAttrName())) {
                    continue;
                }
                // Assigned before the value search, so energyAttrId tracks the energy attribute
                // even when that attribute has no 电动 value.
                energyAttrId = carAttribute.getAttrId();
                List<CarAttrsValue> attrsValues = carAttribute.getValues();
                for (CarAttrsValue carAttrsValue : attrsValues) {
                    if (!TextUtils.equals("电动", carAttrsValue.getValueName())) {
                        continue;
                    }
                    return carAttrsValue;
                }
                return null;
            }
            // Reached only when the matching type has no attribute named 能源类型; energyAttrId then
            // keeps its previous value.
            break;
        }
        return null;
    }

    /**
     * Callback for the lazy load in applyElectricAttr. The null check stops a loop in which a
     * successful response with a null list would request the list again forever.
     */
    private Void onCarTypesLoaded(Void aVoid) {
        if (carTypes != null) {
            applyElectricAttr();
        }
        return null;
    }

    /**
     * Callback for the lazy load in applyGreenPlateColor, guarded for the same reason so a null
     * list does not start endless reloads.
     */
    private Void onPlateColorsLoaded(Void aVoid) {
        if (plateColors != null) {
            applyGreenPlateColor();
        }
        return null;
    }

    /**
     * Loads plate colors into plateColors. The callback runs only when the response carries data
     * and is called without a null check, so every caller must pass one.
     */
    private void loadPlateColors(final Function<Void, Void> callback) {
        ApiClient.create(PlateColorApi.class)
                .getPlateColors()
                .compose(RxLifecycle.applySchedulers())
                .as(bindToLifecycle())
                .subscribe(new ApiObserver<ListData<PlateColor>>(getActivity()) {
                    @Override
                    protected void onSuccess(ApiResponse<ListData<PlateColor>> response) {
                        ListData<PlateColor> data = response.getData();
                        if (data != null) {
                            plateColors = data.getList();
                            callback.apply(null);
                        }
                    }
                });
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        User user = UserSession.getInstance().getUser();
        userName = user.getName();
        // The user's driver type compared with 300 sets isDriverTypeOne, which gives the starting
        // editable value and decides whether the bottom action buttons show at all.
        isDriverTypeOne = user.getDriverType() == 300;
        isCooperate = user.isCooperate();
        editable = isDriverTypeOne;

        plateProvinces = getResources().getStringArray(R.array.province);

        setupInputs();
        bindListeners();
        // Warms the plate color cache; the no-op callback is needed because loadPlateColors calls
        // it without a null check.
        loadPlateColors(new Function<Void, Void>() {
            @Override
            public Void apply(Void data) {
                return null;
            }
        });


        // getCarInfo may return null here, and onCarInfoChanged then returns without filling
        // anything.
        onCarInfoChanged(getCarInfo());
    }

    /**
     * If colors are not cached, it loads them and runs again through onPlateColorsLoaded.
     * Otherwise it selects the entry named 绿色, and setting the text fires the plate color watcher,
     * which clears isYellowPlate. If no entry has that name, code and text stay as they were.
     */
    private void applyGreenPlateColor() {
        if (plateColors == null) {
            loadPlateColors(v -> onPlateColorsLoaded(v));
        } else {
            for (PlateColor plateColor : plateColors) {
                if ("绿色".equals(plateColor.getName())) {
                    plateColorCode = plateColor.getCode();
                    binding.plateColor.setText(plateColor.getName());
                    break;
                }
            }
        }
    }


    /**
     * Wires the text watchers that keep dependent sections visible and routes every clickable view
     * to the single onClick dispatcher.
     */
    private void bindListeners() {

        binding.owner.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The anchored section shows when the owner differs from the logged-in user's
                // name. Its visibility later decides whether attachments are required and what
                // is_anchored sends. Example: the user's name with trailing spaces still counts as
                // equal because of trim.
                String name = s.toString().trim();
                binding.anchoredLayout.setVisibility(TextUtils.equals(name, userName) ? View.GONE : View.VISIBLE);
            }
        });

        binding.plateColor.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Fires both for picker choices and for programmatic setText calls, so
                // isYellowPlate always follows the shown text.
                updatePlateColorState();
            }
        });

        binding.carModel.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows the trailer number row when the model text contains the trailer suffix,
                // which is the same test that validation and buildCarInfoParams use.
                binding.trailerLayout.setVisibility(isTrailerPlate() ? View.VISIBLE : View.GONE);
            }
        });

        binding.plateProvince.setOnClickListener(v -> onClick(v));
        binding.trailerProvince.setOnClickListener(v -> onClick(v));
        binding.operationCertificateSample.setOnClickListener(v -> onClick(v));
        binding.carType.setOnClickListener(v -> onClick(v));
        binding.operationCertificateImage.setOnClickListener(v -> onClick(v));
        binding.operationCertificateIssueDate.setOnClickListener(v -> onClick(v));
        binding.operationCertificateExpiryDate.setOnClickListener(v -> onClick(v));
        binding.plateColor.setOnClickListener(v -> onClick(v));
        binding.issueDate.setOnClickListener(v -> onClick(v));
        binding.expireDate.setOnClickListener(v -> onClick(v));
        binding.regDate.setOnClickListener(v -> onClick(v));
        binding.licenseFrontImage.setOnClickListener(v -> onClick(v));
        binding.licenseBackImage.setOnClickListener(v -> onClick(v));
        binding.licenseBackSecondImage.setOnClickListener(v -> onClick(v));
        binding.includedLayout.thirdButton.setOnClickListener(v -> onClick(v));
        binding.includedLayout.fourthButton.setOnClickListener(v -> onClick(v));
        binding.includedLayout.firstButton.setOnClickListener(v -> onClick(v));
        binding.includedLayout.secondButton.setOnClickListener(v -> onClick(v));

    }

    /**
     * Prepares the editable inputs: transformation methods on four fields, letter-and-digit
     * filters with length caps on the plate inputs, the plate watcher, and the attachment grid.
     */
    private void setupInputs() {
        binding.plateNum.setTransformationMethod(new PasswordTransformation());
        binding.trailerNum.setTransformationMethod(new PasswordTransformation());
        binding.model.setTransformationMethod(new PasswordTransformation());
        binding.vin.setTransformationMethod(new PasswordTransformation());

        // One shared filter instance serves both plate fields; the LengthFilter after it caps
        // trailer numbers at 6 characters and plate numbers at 8, not counting the province.
        InputFilter inputFilter = (source, start, end, dest, dstart, dend) -> filterPlateInput(source, start, end, dest, dstart, dend);
        binding.trailerNum.setFilters(new InputFilter[]{inputFilter, new InputFilter.LengthFilter(6)});
        binding.plateNum.setFilters(new InputFilter[]{inputFilter, new InputFilter.LengthFilter(8)});

        binding.plateNum.addTextChangedListener(plateNumWatcher);

        // Caps the anchored attachments at 20 and opens the photo picker from the add tile;
        // results come back through REQUEST_PICK_PHOTO.
        binding.attachmentPicker.setMaxCount(20);
        binding.attachmentPicker.getAdapter().setOnAddClickListener(() -> showPhotoPicker());
    }

    /**
     * Puts the electric value in place of the current value of the same attribute in carAttrs.
     * Example: carAttrs holds a fuel value with attrId 9 and the type's electric value also has
     * attrId 9, so fuel is swapped for electric. If no entry has that attrId, the list is
     * unchanged.
     */
    private void applyElectricAttr() {
        // On first use, the list is loaded and this method runs again from onCarTypesLoaded.
        if (carTypes == null) {
            loadCarTypes(v -> onCarTypesLoaded(v));
            return;
        }

        CarAttrsValue electricAttrValue = findElectricAttrValue();
        if (electricAttrValue == null) {
            // 当车型数据中不存在电动值时，不做任何动作
            return;
        }
        if (carAttrs == null) {
            carAttrs = new ArrayList<>();
        }

        // Removing and adding inside the for-each is followed at once by break, so the iterator
        // never advances over the changed list.
        for (CarAttrsValue carAttrsValue : carAttrs) {
            if (carAttrsValue.getAttrId() == electricAttrValue.getAttrId()) {
                carAttrs.remove(carAttrsValue);
                carAttrs.add(electricAttrValue);
                break;
            }
        }
    }

    /**
     * Compares the visible color name with 黄色, so the operation certificate section follows the
     * text whatever set it.
     */
    private void updatePlateColorState() {
        isYellowPlate = TextUtils.equals("黄色", binding.plateColor.getText().toString());
        binding.operationCertificateLayout.setVisibility(isYellowPlate ? View.VISIBLE : View.GONE);
    }

    /**
     * Throttles rapid taps and hides the keyboard before opening any picker or dialog, then
     * dispatches on view identity.
     */
    private void onClick(View v) {
        if (!ClickThrottle.isClickAllowed()) {
            return;
        }
        ViewUtils.hideKeyboard(getActivity().getCurrentFocus());
        VehicleBasicInfoBinding binding = this.binding;
        if (v == binding.carType) {
            onSelectCarType();
        } else if (v == binding.plateColor) {
            loadPlateColorsAndShow();
        } else if (v == binding.issueDate) {
            showDate(binding.issueDate, getString(R.string.info_issue_date));
        } else if (v == binding.expireDate) {
            showDatePicker(binding.expireDate, getString(R.string.hint_select_expire_date), DateUtils.createFormat(DATE_FORMAT_YM));
        } else if (v == binding.regDate) {
            showDate(binding.regDate, getString(R.string.driving_reg_date));
        } else if (v == binding.licenseFrontImage) {
            previewFaceImage();
        } else if (v == binding.licenseBackImage) {
            previewDrivingLicense();
        } else if (v == binding.licenseBackSecondImage) {
            previewBackImage();
        } else if (v == binding.includedLayout.thirdButton) {
            checkBasicInfoAndSubmit();
        } else if (v == binding.includedLayout.fourthButton) {
            checkAllAndSubmit();
        } else if (v == binding.includedLayout.firstButton) {
            // In the editable state the first and second buttons act as full submit; otherwise
            // they open the confirm dialog or tip instead.
            if (isEditable()) {
                checkAllAndSubmit();
                return;
            }
            showConfirmDialog();
        } else if (v == binding.includedLayout.secondButton) {
            if (isEditable()) {
                checkAllAndSubmit();
                return;
            }
            showConfirmTip();
        } else if (v == binding.plateProvince) {
            showPlatePicker(binding.plateProvince);
        } else if (v == binding.trailerProvince) {
            showPlatePicker(binding.trailerProvince);
        } else if (v == binding.operationCertificateIssueDate) {
            showDate(binding.operationCertificateIssueDate, getString(R.string.hint_operation_license_start_date));
        } else if (v == binding.operationCertificateExpiryDate) {
            showDate(binding.operationCertificateExpiryDate, getString(R.string.hint_operation_license_end_date));
        } else if (v == binding.operationCertificateImage) {
            openOperationCertificate();
        } else if (v == binding.operationCertificateSample) {
            DialogUtils.showImageDialog(getActivity(), R.drawable.img_operation_certificate_sample);
        }
    }

    /**
     * For the second back page: editable picks a new photo, otherwise it opens the viewer only
     * when a URL exists. The front and back previews below open the viewer even with an empty URL.
     */
    private void previewBackImage() {
        if (editable) {
            pickPhoto(REQUEST_BACK_SEC, R.drawable.back_side_driving_license_notice, true, true);
        } else if (!TextUtils.isEmpty(drivingLicenseImgBackSecond)) {
            PhotoBrowseActivity.start(getActivity(), drivingLicenseImgBackSecond);
        }
    }

    private void previewFaceImage() {
        if (editable) {
            pickPhoto(REQUEST_FACE, R.drawable.front_side_driving_license_notice, true, true);
        } else {
            PhotoBrowseActivity.start(getActivity(), drivingLicenseImg);
        }
    }

    private void previewDrivingLicense() {
        if (editable) {
            pickPhoto(REQUEST_BACK, R.drawable.driving_license_back_side, true, true);
        } else {
            PhotoBrowseActivity.start(getActivity(), drivingLicenseImgBack);
        }
    }

    /**
     * Cooperating drivers open the type selector directly. Others must first enter car model and
     * outside length. With no type name yet, a server lookup fills the type, and a later tap opens
     * the selector.
     */
    private void onSelectCarType() {
        if (isCooperate) {
            startVehicleTypeSelect(editable);
        } else {
            String carModel = binding.carModel.getText().toString().trim();
            String outsideLength = binding.outsideLength.getText().toString().trim();
            if (TextUtils.isEmpty(carModel)) {
                ToastUtils.showShortRes(R.string.hint_car_model);
                return;
            }
            if (TextUtils.isEmpty(outsideLength)) {
                ToastUtils.showShortRes(R.string.hint_out_size_length);
                return;
            }

            if (TextUtils.isEmpty(carTypeName)) {
                queryCarType(carModel, outsideLength);
            } else {
                startVehicleTypeSelect(editable);
            }
        }
    }

    /**
     * Passes the current type, its attributes and whether the plate number part has 7 characters;
     * the selector's chosen attributes come back through REQUEST_ATTRS. carAttrs may be null here.
     */
    private void startVehicleTypeSelect(boolean modify) {
        Intent intent = new Intent(getActivity(), VehicleTypeSelectActivity.class);
        intent.putExtra("extra_is_ev", isEnergyVehicle());
        intent.putExtra("extra_vehicle_modify", modify);
        intent.putExtra("extra_vehicle_name", carTypeName);
        intent.putExtra("extra_vehicle_id", carTypeId);
        intent.putExtra("data", (Serializable) carAttrs);
        startActivityForResult(intent, REQUEST_ATTRS);
    }

    /**
     * Looks up the car type for a model and outside length and adopts it. Example: a reply for
     * model M with length 4200 is dropped if the fields now read M and 4500, so a slow reply
     * cannot overwrite a newer query.
     */
    private void queryCarType(String carModel, String outsideLength) {
        ApiClient.create(DriverApi.class)
                .getCarTypeId(carModel, outsideLength)
                .compose(RxLifecycle.applySchedulers())
                .as(bindToLifecycle())
                .subscribe(new ApiObserver<CarType>() {
                    @Override
                    protected void onSuccess(ApiResponse<CarType> response) {
                        String carModelNewValue = binding.carModel.getText().toString().trim();
                        String outsideLengthNewValue = binding.outsideLength.getText().toString().trim();
                        if (!TextUtils.equals(carModel, carModelNewValue) || !TextUtils.equals(outsideLength, outsideLengthNewValue)) {
                            return;
                        }

                        CarType carType = response.getData();
                        // Same type as before: carAttrs and the name are kept, so an unchanged
                        // lookup does not wipe chosen attributes.
                        if (carTypeId > 0 && carTypeId == carType.getCarTypeId()) {
                            return;
                        }
                        carTypeId = carType.getCarTypeId();
                        carTypeName = carType.getCarTypeName();
                        carAttrs = new ArrayList<>();
                        binding.carType.setText(carTypeName);

                        // Reset before findElectricAttrValue so that, if the new type has no
                        // energy attribute or carTypes is not loaded yet, no id from the old type
                        // is kept.
                        energyAttrId = 0;
                        findElectricAttrValue();
                        updateWarningVisibility();
                    }
                });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = VehicleBasicInfoBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    /**
     * Makes sure plateColors is loaded before the picker reads it, since showPlateColorPicker
     * iterates the list without a null check.
     */
    private void loadPlateColorsAndShow() {
        if (plateColors != null) {
            showPlateColorPicker();
        } else {
            loadPlateColors(new Function<Void, Void>() {
                @Override
                public Void apply(Void data) {
                    showPlateColorPicker();
                    return null;
                }
            });
        }
    }

    /**
     * Preselects the entry whose name matches the shown text; with no match, check stays null and
     * indexOf yields -1.
     */
    private void showPlateColorPicker() {
        String colorName = binding.plateColor.getText().toString();
        PlateColor check = null;
        for (PlateColor plateColor : plateColors) {
            if (!TextUtils.equals(plateColor.getName(), colorName)) {
                continue;
            }
            check = plateColor;
            break;
        }
        OptionsPickerView optionsPicker = new OptionsPickerBuilder(getActivity(), new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int option1, int option2, int option3, View v) {
                // option1 indexes plateColors because the same list was given to setNPicker.
                // Setting the text fires the color watcher, which updates the certificate section.
                PlateColor plateColor = plateColors.get(option1);
                plateColorCode = plateColor.getCode();
                binding.plateColor.setText(plateColor.getName());
            }
        })
                .setTitleText(getString(R.string.select_plate_color))
                .setSelectOptions(plateColors.indexOf(check))
                .isDialog(true)
                .build();
        optionsPicker.setNPicker(plateColors, null, null);
        PickerHelper.setup(optionsPicker);
        optionsPicker.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        String imagePath;
        switch (requestCode) {
            case REQUEST_ATTRS:
                // The selector returns the full attribute list; energyAttrId and the warning are
                // recomputed against it.
                carAttrs = (List<CarAttrsValue>) data.getSerializableExtra("data");
                findElectricAttrValue();
                updateWarningVisibility();
                break;
            case REQUEST_FACE:
                imagePath = data.getStringExtra("data");
                ImageLoader.loadUrl(getActivity(), imagePath, binding.licenseFrontImage);
                if (!TextUtils.isEmpty(imagePath)) {
                    // The license detail section is revealed on the first successful front photo,
                    // before OCR fills its fields.
                    if (binding.licenseInfoLayout.getVisibility() != View.VISIBLE) {
                        binding.licenseInfoLayout.setVisibility(View.VISIBLE);
                    }
                    recognizeImage(imagePath, "face");
                }
                // Stored even when the returned path is empty, which clears the image that the
                // submit checks require.
                drivingLicenseImg = imagePath;
                break;
            case REQUEST_BACK:
                imagePath = data.getStringExtra("data");
                ImageLoader.loadUrl(getActivity(), imagePath, binding.licenseBackImage);
                if (!TextUtils.isEmpty(imagePath)) {
                    recognizeImage(imagePath, "back");
                }
                drivingLicenseImgBack = imagePath;
                break;
            case REQUEST_BACK_SEC:
                imagePath = data.getStringExtra("data");
                ImageLoader.loadUrl(getActivity(), imagePath, binding.licenseBackSecondImage);
                if (!TextUtils.isEmpty(imagePath)) {
                    recognizeExtraImage(imagePath);
                }
                drivingLicenseImgBackSecond = imagePath;
                break;
            case REQUEST_PICK_PHOTO:
                imagePath = data.getStringExtra("data");
                // Only non-empty paths are added, so an empty result leaves the attachment grid
                // unchanged.
                if (!TextUtils.isEmpty(imagePath)) {
                    binding.attachmentPicker.addPic(imagePath);
                }
                break;
            case REQUEST_OPERATION_CERTIFICATE:
                imagePath = data.getStringExtra("data");
                operationCertificateImg = imagePath;
                loadImage(binding.operationCertificateImage, operationCertificateImg);
                break;
            default:
                break;
        }
    }

    /**
     * Runs license OCR on an uploaded image. The face scene fills owner and vehicle fields, and
     * any other scene fills dimensions and weights. After either, autoFillExpireDate may derive a
     * missing expire date.
     */
    private void recognizeImage(final String imageUrl, String ocrScene) {
        ApiClient.create(OcrApi.class)
                .getDrivingLicenseOcr(imageUrl, ocrScene)
                .compose(RxLifecycle.applySchedulers())
                .as(bindToLifecycle())
                .subscribe(new ApiObserver<VehicleLicenseOcrResult>(getActivity()) {
                    @Override
                    protected void onSuccess(ApiResponse<VehicleLicenseOcrResult> response) {
                        VehicleLicenseOcrResult ocrResult = response.getData();
                        if (TextUtils.equals(ocrScene, "face")) {
                            fillFromVehicleFaceOcr(ocrResult);
                        } else {
                            fillFromDrivingLicenseOcr(ocrResult);
                        }
                        autoFillExpireDate();
                    }
                });
    }

    /**
     * OCR for the second back page only fills the expire date.
     */
    private void recognizeExtraImage(String drivingLicenseImgBackSecond) {
        ApiClient.create(OcrApi.class)
                .getDrivingLicenseBack(drivingLicenseImgBackSecond)
                .compose(RxLifecycle.applySchedulers())
                .as(bindToLifecycle())
                .subscribe(new ApiObserver<VehicleLicenseOcrResult>(getActivity()) {
                    @Override
                    protected void onSuccess(ApiResponse<VehicleLicenseOcrResult> response) {
                        VehicleLicenseOcrResult result = response.getData();
                        fillExpireDateFromOcr(result);
                    }
                });
    }

    private void fillExpireDateFromOcr(VehicleLicenseOcrResult result) {
        String expireDate;
        if (result == null) {
            return;
        }
        expireDate = result.getDrivingLicenseExpireDate();
        if (!TextUtils.isEmpty(expireDate)) {
            // Remembered so that a later back-page OCR does not replace this date while the field
            // still shows it.
            lastExpireDate = expireDate;
            binding.expireDate.setText(expireDate);
        }

    }

    /**
     * Fills an empty expire date only when both license images exist, the use character equals the
     * non-operation string, the model is in R.array.inspection_free_model, and the registration
     * date is on or after a fixed cutoff. Example: a registration date in March of year Y gives an
     * expire date of year Y+6, same month, in yyyy-MM.
     */
    private void autoFillExpireDate() {
        if (TextUtils.isEmpty(drivingLicenseImg) || TextUtils.isEmpty(drivingLicenseImgBack)) {
            return;
        }
        String expireDate = binding.expireDate.getText().toString().trim();
        if (!TextUtils.isEmpty(expireDate)) {
            return;
        }
        String desc = binding.useCharacter.getText().toString().trim();
        if (!TextUtils.equals(desc, getString(R.string.vehicle_use_category_non_operation))) {
            return;
        }
        String carModel = binding.carModel.getText().toString().trim();
        String[] carModels = getResources().getStringArray(R.array.inspection_free_model);
        if (!Arrays.asList(carModels).contains(carModel)) {
            return;
        }
        String regDate = binding.regDate.getText().toString().trim();
        if (TextUtils.isEmpty(regDate)) {
            return;
        }
        // String comparison works as a date comparison because yyyy-MM-dd is zero-padded and
        // ordered from year to day.
        if (regDate.compareTo("2020-11-20") < 0) {
            return;
        }

        Calendar c = Calendar.getInstance();
        try {
            c.setTime(DateUtils.createFormat(DATE_FORMAT_YMD).parse(regDate));
            c.add(Calendar.YEAR, 6);
            binding.expireDate.setText(DateUtils.createFormat(DATE_FORMAT_YM).format(c.getTime()));
        } catch (ParseException e) {
            LogUtils.logException(e);
        }
    }

    /**
     * Basic-info submit needs only car info, both license images and a plate number before the
     * license-class check.
     */
    private void checkBasicInfoAndSubmit() {
        CarInfo info = getCarInfo();
        if (info == null) {
            return;
        }
        String plateNum = binding.plateNum.getText().toString().trim().toUpperCase();
        if (TextUtils.isEmpty(drivingLicenseImg)) {
            ToastUtils.showShortRes(R.string.hint_driving_license_img);
            return;
        }
        if (TextUtils.isEmpty(drivingLicenseImgBack)) {
            ToastUtils.showShortRes(R.string.hint_driving_license_img_back);
            return;
        }
        if (TextUtils.isEmpty(plateNum)) {
            ToastUtils.showShortRes(R.string.hint_plate_number);
            return;
        }
        validateCarTypeAndSubmit(SCENE_BASIC_INFO);
    }


    /**
     * Full validation in a fixed order: the first failing rule shows its toast and stops, so users
     * fix one field at a time. Note that weight reads the loadWeight field and weightKg reads the
     * weight field.
     */
    private void checkAllAndSubmit() {
        CarInfo carInfo = getCarInfo();
        if (carInfo == null) {
            return;
        }
        String weight = binding.loadWeight.getText().toString().trim();
        String outsideLength = binding.outsideLength.getText().toString().trim();
        String outsideWidth = binding.outsideWidth.getText().toString().trim();
        String outsideHeight = binding.outsideHeight.getText().toString().trim();
        String weightKg = binding.weight.getText().toString().trim();
        String issueUnit = binding.issueUnit.getText().toString().trim();
        String getCarModel = binding.carModel.getText().toString().trim();
        String desc = binding.useCharacter.getText().toString().trim();
        String certificateNum = binding.operationCertificateNum.getText().toString().trim();
        String certificateIssueDate = binding.operationCertificateIssueDate.getText().toString().trim();
        String certificateExpiryDate = binding.operationCertificateExpiryDate.getText().toString().trim();
        String permitNumber = binding.roadOperatingPermit.getText().toString().trim();
        String plateNum = binding.plateNum.getText().toString().trim().toUpperCase();
        String plateColor = binding.plateColor.getText().toString().trim();
        String owner = binding.owner.getText().toString().trim();
        String regDate = binding.regDate.getText().toString().trim();
        String issueDate = binding.issueDate.getText().toString().trim();
        String expireDate = binding.expireDate.getText().toString().trim();
        String capacity = binding.loadingCapacity.getText().toString().trim();
        String vin = binding.vin.getText().toString().trim().toUpperCase();
        if (TextUtils.isEmpty(drivingLicenseImg)) {
            ToastUtils.showShortRes(R.string.hint_driving_license_img);
            return;
        }
        if (TextUtils.isEmpty(drivingLicenseImgBack)) {
            ToastUtils.showShortRes(R.string.hint_driving_license_img_back);
            return;
        }
        if (TextUtils.isEmpty(plateNum)) {
            ToastUtils.showShortRes(R.string.hint_plate_number);
            return;
        }
        if (TextUtils.isEmpty(plateColor)) {
            ToastUtils.showShortRes(R.string.hint_select_plate_color);
            return;
        }

        // A 7-character plate number must carry the green or yellow-green color name.
        if (plateNum.length() == 7
                && !TextUtils.equals("黄绿色", plateColor)
                && !TextUtils.equals("绿色", plateColor)) {

            ToastUtils.showShortRes(R.string.hint_plate_color_should_be_green);
            return;
        }
        if (TextUtils.isEmpty(owner)) {
            ToastUtils.showShortRes(R.string.hint_owner);
            return;
        }
        if (TextUtils.isEmpty(regDate)) {
            ToastUtils.showShortRes(R.string.hint_driving_reg_date);
            return;
        }
        if (DateUtils.isAfterTodayStart(regDate)) {
            ToastUtils.showShortRes(R.string.car_register_date_can_not_after_today);
            return;
        }
        if (TextUtils.isEmpty(issueDate)) {
            ToastUtils.showShortRes(R.string.hint_driving_license_issue_date);
            return;
        }
        if (DateUtils.isAfterTodayStart(issueDate)) {
            ToastUtils.showShortRes(R.string.hint_driving_license_issue_date_can_not_after_today);
            return;
        }
        if (TextUtils.isEmpty(expireDate)) {
            ToastUtils.showShortRes(R.string.hint_driving_license_expire);
            return;
        }
        if (TextUtils.isEmpty(getCarModel)) {
            ToastUtils.showShortRes(R.string.hint_car_model);
            return;
        }
        if (isTrailerPlate()) {
            String trailerNum = binding.trailerNum.getText().toString().trim().toUpperCase();
            // Trailer numbers shorter than 5 characters are rejected, below the 6-character input
            // cap.
            if (TextUtils.isEmpty(trailerNum) || trailerNum.length() < 5) {
                ToastUtils.showShortRes(R.string.hint_please_input_trailer_num);
                return;
            }
        }
        if (TextUtils.isEmpty(desc)) {
            ToastUtils.showShortRes(R.string.hint_use_character);
            return;
        }
        if (TextUtils.isEmpty(outsideLength)) {
            ToastUtils.showShortRes(R.string.hint_out_size_length);
            return;
        }
        if (TextUtils.isEmpty(outsideWidth)) {
            ToastUtils.showShortRes(R.string.hint_out_size_width);
            return;
        }
        if (TextUtils.isEmpty(outsideHeight)) {
            ToastUtils.showShortRes(R.string.hint_out_size_height);
            return;
        }
        if (TextUtils.isEmpty(weightKg)) {
            ToastUtils.showShortRes(R.string.hint_weight);
            return;
        }
        // weightKg must be at least 500. The load-field value must be at least 495 and strictly
        // smaller. Example: 4500 and 4500 fails the last rule, 4500 and 3000 passes.
        int weightInt = AppUtils.parseIntOrZero(weightKg);
        if (weightInt < 500) {
            ToastUtils.showShortRes(R.string.hint_weight_should_not_below_five_hundred);
            return;
        }

        if (TextUtils.isEmpty(weight)) {
            ToastUtils.showShortRes(R.string.hint_traction_weight);
            return;
        }
        int weightIntValue = AppUtils.parseIntOrZero(weight);
        if (weightIntValue < 495) {
            ToastUtils.showShort(ResourceUtils.getFormattedString(R.string.hint_traction_weight_should_below_weight_limit, 495));
            return;
        }

        if (weightIntValue >= weightInt) {
            ToastUtils.showShortRes(R.string.hint_traction_weight_should_below_weight);
            return;
        }
        if (TextUtils.isEmpty(vin)) {
            ToastUtils.showShortRes(R.string.hint_vin);
            return;
        }
        if (!Validator.isValidCreditCode(vin)) {
            ToastUtils.showShortRes(R.string.hint_vin_illegal);
            return;
        }

        if (TextUtils.isEmpty(issueUnit)) {
            ToastUtils.showShortRes(R.string.hint_issue_unit);
            return;
        }
        if (TextUtils.isEmpty(carTypeName)) {
            ToastUtils.showShortRes(R.string.hint_car_type);
            return;
        }

        if (TextUtils.isEmpty(capacity)) {
            ToastUtils.showShortRes(R.string.hint_vehicle_capacity);
            return;
        }

        // With a chosen type, carAttrs must hold some value of the type's energy attribute,
        // matched by energyAttrId.
        if (carTypeId > 0 && !hasElectricAttr()) {
            ToastUtils.showShortRes(R.string.hint_energy_type_not_electric);
            return;
        }

        // A yellow plate also needs the operation certificate number, permit, both certificate
        // dates and the certificate image.
        if (isYellowPlate) {
            if (TextUtils.isEmpty(certificateNum)) {
                ToastUtils.showShortRes(R.string.hint_operation_license_number);
                return;
            }

            if (TextUtils.isEmpty(permitNumber)) {
                ToastUtils.showShortRes(R.string.hint_can_operate_number);
                return;
            }
            if (TextUtils.isEmpty(certificateIssueDate)) {
                ToastUtils.showShortRes(R.string.hint_operation_certificate_issue_date);
                return;
            }

            if (TextUtils.isEmpty(certificateExpiryDate)) {
                ToastUtils.showShortRes(R.string.hint_operation_end_date);
                return;
            }
            if (TextUtils.isEmpty(operationCertificateImg)) {
                ToastUtils.showShortRes(R.string.hint_operation_certificate_img);
                return;
            }
        }

        // A visible anchored section means the owner is someone else, so at least one attachment
        // is required.
        if (binding.anchoredLayout.getVisibility() == View.VISIBLE) {
            List<String> picUrlList = binding.attachmentPicker.getPicUrlList();
            if (picUrlList == null || picUrlList.isEmpty()) {
                ToastUtils.showShortRes(R.string.attachment_is_required);
                return;
            }
        }
        validateCarTypeAndSubmit(SCENE_ALL_INFO);
    }

    /**
     * Only the number part is counted, because the province sits in a separate view.
     */
    private boolean isEnergyVehicle() {
        return binding.plateNum.getText().toString().trim().length() == 7;
    }

    /**
     * Uses the trailer suffix view's text as a marker inside the model. If that text is empty,
     * contains returns true for any non-empty model.
     */
    private boolean isTrailerPlate() {
        String trailerSuffix = binding.trailerSuffix.getText().toString();
        String carModel = binding.carModel.getText().toString();
        return !TextUtils.isEmpty(carModel) && carModel.contains(trailerSuffix);
    }

    /**
     * Copies car info into the views and then sets enabled state and verify buttons. The delayed
     * watcher is detached during the fill so these setText calls do not schedule car type lookups.
     * The plate, color, owner and model watchers still fire.
     */
    private void fillCarInfo(CarInfo carInfo) {
        if (carInfo == null) {
            return;
        }

        binding.carModel.removeTextChangedListener(delayedRefreshWatcher);
        binding.outsideLength.removeTextChangedListener(delayedRefreshWatcher);

        plateColorCode = carInfo.getCarNumColor();

        operationCertificateImg = carInfo.getOperationCertificateImg();
        if (!TextUtils.isEmpty(carInfo.getAutoReviewFailReasonDisplay())) {
            String format = getString(R.string.basic_info_review_failed_reason);
            String text = String.format(format, carInfo.getAutoReviewFailReasonDisplay());
            // The bold span covers the last (format length minus 4) characters of the formatted
            // text. Example: a 12-character format gives a bold tail of 8 characters.
            int start = format.length() - 4;
            binding.reviewTip.setText(TextFormatter.applyBoldSpan(text, text.length() - start, text.length()));
            binding.reviewTip.setVisibility(View.VISIBLE);
        } else if (!TextUtils.isEmpty(carInfo.getBasicVerifyRejectReason())) {
            binding.reviewTip.setText(getString(R.string.basic_info_has_been_rejected, carInfo.getBasicVerifyRejectReason()));
            binding.reviewTip.setVisibility(View.VISIBLE);
        } else {
            binding.reviewTip.setVisibility(View.GONE);
        }

        // Status 3 replaces any review tip above with the expiry message, or hides the tip when
        // there is none.
        if (carInfo.getBasicVerifyStatus() == 3) {
            String errorMessage = ErrorMessageBuilder.buildMessage(carInfo.getNearlyExpireLicenses(), carInfo.getAlreadyExpireLicenses());

            if (TextUtils.isEmpty(errorMessage)) {
                binding.reviewTip.setVisibility(View.GONE);
            } else {
                binding.reviewTip.setText(errorMessage);
                binding.reviewTip.setVisibility(View.VISIBLE);
            }
        }
        // Runs through plateNumWatcher, so a stored 7-character number applies green color and the
        // electric attribute here.
        fillPlateNumber(carInfo.getCarNum());
        binding.outsideLength.setText(filterZero(carInfo.getOutsideLength()));
        binding.outsideWidth.setText(filterZero(carInfo.getOutsideWidth()));
        binding.outsideHeight.setText(filterZero(carInfo.getOutsideHeight()));
        binding.weight.setText(filterZero(carInfo.getWeight()));
        binding.loadWeight.setText(filterZero(carInfo.getLoadWeight()));
        binding.operationCertificateNum.setText(carInfo.getOperationCertificateNum());
        binding.roadOperatingPermit.setText(carInfo.getRoadOperatingPermit());
        binding.operationCertificateIssueDate.setText(carInfo.getOperationCertificateIssueDate());
        binding.operationCertificateExpiryDate.setText(carInfo.getOperationCertificateExpiryDate());
        binding.plateColor.setText(carInfo.getCarNumColorDisplay());
        binding.drivingLicenseNum.setText(carInfo.getDrivingLicenseNum());
        binding.carType.setText(carInfo.getCarTypeName());
        binding.loadingCapacity.setText(filterZero(carInfo.getLoadingCapacity()));
        binding.owner.setText(carInfo.getOwner());
        binding.regDate.setText(carInfo.getRegDate());
        binding.issueDate.setText(carInfo.getDrivingLicenseIssueDate());
        binding.expireDate.setText(carInfo.getDrivingLicenseExpireDate());
        binding.issueUnit.setText(carInfo.getIssueUnit());
        binding.useCharacter.setText(carInfo.getUseCharacter());
        binding.carModel.setText(carInfo.getCarModel());
        binding.model.setText(carInfo.getModel());
        binding.vin.setText(carInfo.getVin());
        fillTrailerNumber(carInfo.getCarTrailerNum());
        loadImage(binding.operationCertificateImage, operationCertificateImg);
        // Uses the fields onCarInfoChanged set just before this call, not values read from carInfo
        // here.
        loadImage(binding.licenseFrontImage, drivingLicenseImg);
        loadImage(binding.licenseBackImage, drivingLicenseImgBack);
        loadImage(binding.licenseBackSecondImage, drivingLicenseImgBackSecond);
        if (!TextUtils.isEmpty(drivingLicenseImg)) {
            binding.licenseInfoLayout.setVisibility(View.VISIBLE);
        }

        // When not editable, the server's anchored flag decides; when editable, the visibility set
        // by the owner watcher during setText above stands.
        if (!isEditable()) {
            binding.anchoredLayout.setVisibility(carInfo.getIsAnchored() == 1 ? View.VISIBLE : View.GONE);
        }
        List<String> anchoredAttachments = carInfo.getAnchoredAttachments();
        // Cleared first so a refill does not add the server's attachments a second time.
        binding.attachmentPicker.clearPics();
        if (anchoredAttachments != null) {
            binding.attachmentPicker.addPics(anchoredAttachments);
        }

        binding.carModel.addTextChangedListener(delayedRefreshWatcher);
        binding.outsideLength.addTextChangedListener(delayedRefreshWatcher);

        // Must come after the fill because it reads isEnergyVehicle from the plate view the fill
        // just set.
        applyCarInfoState(carInfo);
        updateWarningVisibility();
    }

    private void applyCarInfoState(CarInfo carInfo) {
        if (carInfo == null) {
            return;
        }
        // Example: a driver of type one with basic status 1 gets editable fields; with status 2 or
        // 3 the fields stay locked unless isEditable() is true.
        boolean enable = isEditable() || (isDriverTypeOne && (carInfo.getBasicVerifyStatus() != 2 && carInfo.getBasicVerifyStatus() != 3));
        editable = enable;
        setFieldsEnabled(enable);
        updateVerifyViews(carInfo.getBasicVerifyStatus(), carInfo.getExtraVerifyStatus());
    }

    private void setFieldsEnabled(boolean enable) {
        binding.outsideLength.setEnabled(enable);
        binding.outsideWidth.setEnabled(enable);
        binding.outsideHeight.setEnabled(enable);
        binding.weight.setEnabled(enable);
        binding.loadWeight.setEnabled(enable);
        binding.operationCertificateNum.setEnabled(enable);
        binding.operationCertificateIssueDate.setEnabled(enable);
        binding.operationCertificateExpiryDate.setEnabled(enable);
        // The plate can change only for a new car and a non-cooperating driver; the color locks
        // for 7-character plates, matching plateNumWatcher.
        binding.plateProvince.setEnabled(enable && isNewCar && !isCooperate);
        binding.plateNum.setEnabled(enable && isNewCar && !isCooperate);
        binding.plateColor.setEnabled(enable && !isEnergyVehicle());
        binding.drivingLicenseNum.setEnabled(enable);
        binding.owner.setEnabled(enable);
        binding.regDate.setEnabled(enable);
        binding.issueDate.setEnabled(enable);
        binding.expireDate.setEnabled(enable);
        binding.carType.setEnabled(enable);
        binding.loadingCapacity.setEnabled(enable);
        binding.issueUnit.setEnabled(enable);
        binding.model.setEnabled(enable);
        binding.vin.setEnabled(enable);
        binding.roadOperatingPermit.setEnabled(enable);
        binding.carModel.setEnabled(enable);
        binding.useCharacter.setEnabled(enable);
        binding.trailerProvince.setEnabled(enable);
        binding.trailerNum.setEnabled(enable);
        setDrawableIndicators(enable);
        binding.attachmentPicker.configure(enable, enable);
    }

    /**
     * Shows or hides the end icons on plateProvince and carType together with their enabled state.
     */
    private void setDrawableIndicators(boolean indicator) {
        if (indicator) {
            binding.plateProvince.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_car_ev, 0);
            binding.carType.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_car_bus, 0);
        } else {
            binding.plateProvince.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            binding.carType.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }
    }

    /**
     * Chooses the bottom buttons by basic verify status: status 2 shows only the second button,
     * status 3 only the first, and any other value shows the fourth button and the right layout,
     * unless hasVehicleText() is true. Drivers not of type one see no buttons.
     */
    private void updateVerifyViews(int basicVerifyStatus, int extraVerifyStatus) {
        if (!isDriverTypeOne) {
            binding.includedLayout.getRoot().setVisibility(View.GONE);
            return;
        }
        if (basicVerifyStatus == 2) {
            binding.includedLayout.secondButton.setVisibility(View.VISIBLE);
            binding.includedLayout.secondButton.setText(isEditable() ? R.string.view_vehicle_verify_status : R.string.re_audit_view_status);
            binding.includedLayout.firstButton.setVisibility(View.GONE);
            binding.includedLayout.rightLayout.setVisibility(View.GONE);
            binding.includedLayout.fourthButton.setVisibility(View.GONE);
        } else if (basicVerifyStatus == 3) {
            if (isEditable()) {
                if (extraVerifyStatus == 2 || extraVerifyStatus == 3) {
                    binding.includedLayout.firstButton.setText(R.string.vehicle_expire_soon_verify_view_status);
                } else {
                    binding.includedLayout.firstButton.setText(R.string.view_certificate_status);
                }
            } else {
                binding.includedLayout.firstButton.setText(R.string.view_certificate);
            }

            binding.includedLayout.firstButton.setVisibility(View.VISIBLE);
            binding.includedLayout.rightLayout.setVisibility(View.GONE);
            binding.includedLayout.fourthButton.setVisibility(View.GONE);
            binding.includedLayout.secondButton.setVisibility(View.GONE);
        } else {
            binding.includedLayout.firstButton.setVisibility(View.GONE);
            binding.includedLayout.rightLayout.setVisibility(hasVehicleText() ? View.GONE : View.VISIBLE);
            binding.includedLayout.fourthButton.setVisibility(View.VISIBLE);
            binding.includedLayout.secondButton.setVisibility(View.GONE);
        }
    }

    /**
     * With no license class on the user, it goes straight to the chosen submit chain. Otherwise
     * the server checks carTypeId against the class, and a failed call or a result that is not
     * isSucc shows the mismatch toast and stops.
     */
    private void validateCarTypeAndSubmit(final int sceneCode) {
        User user = UserSession.getInstance().getUser();
        if (user == null) {
            return;
        }
        String licenseClass = user.getLicenseClass();
        if (TextUtils.isEmpty(licenseClass)) {
            if (sceneCode == SCENE_BASIC_INFO) {
                submitCarInfoWithCheck();
            } else if (sceneCode == SCENE_ALL_INFO) {
                submitCarInfoByMode();
            }
            return;
        }
        ApiClient.create(DriverApi.class)
                .validateWithCarType(carTypeId, licenseClass)
                .compose(RxLifecycle.applySchedulers())
                .as(bindToLifecycle())
                .subscribe(new ApiObserver<ValidateCarType>(getActivity()) {
                    @Override
                    protected void onSuccess(ApiResponse<ValidateCarType> response) {
                        ValidateCarType data = response.getData();
                        if (data == null || !data.isSucc()) {
                            ToastUtils.showShortRes(R.string.car_type_driver_type_mismatch);
                            return;
                        }

                        if (sceneCode == SCENE_BASIC_INFO) {
                            submitCarInfoWithCheck();
                        } else if (sceneCode == SCENE_ALL_INFO) {
                            submitCarInfoByMode();
                        }
                    }

                    @Override
                    protected void onFailure(ResponseException e) {
                        ToastUtils.showShortRes(R.string.car_type_driver_type_mismatch);
                    }
                });

    }

    /**
     * Basic chain: a new car first confirms through showEnergyTipDialog, an existing car submits
     * at once; both end in submitWithoutTip.
     */
    private void submitCarInfoWithCheck() {
        if (isNewCar) {
            showEnergyTipDialog();
        } else {
            submitWithoutTip();
        }
    }

    /**
     * Full chain: a new car first confirms through showNeedVerifyDialog, an existing car goes
     * straight to submitWithTip.
     */
    private void submitCarInfoByMode() {
        if (isNewCar) {
            showNeedVerifyDialog();
        } else {
            submitWithTip();
        }
    }

    /**
     * Sends the basic-info parameters through updateCar; an empty map means nothing was added and
     * stops with a toast.
     */
    private void submitWithoutTip() {
        CarInfo carInfo = getCarInfo();
        if (carInfo == null) {
            return;
        }
        Map<String, Object> param = buildCarInfoParams(carInfo);
        if (param.size() == 0) {
            ToastUtils.showShortRes(R.string.not_change_and_can_not_submit);
            return;
        }
        if (!TextUtils.isEmpty(carInfo.getCarId()))
            param.put("car_id", carInfo.getCarId());
        updateCarInfo(param);
    }

    /**
     * Builds the request map by passing each stored value with its current form value to
     * putIfNotNull. The attributes list and anchored attachments are put directly. Example:
     * carTypeId 15 against stored 12 is compared as the strings "15" and "12".
     */
    private Map<String, Object> buildCarInfoParams(CarInfo origin) {
        String plateNum = binding.plateNum.getText().toString().trim().toUpperCase();
        String drivingLicenseNum = binding.drivingLicenseNum.getText().toString().trim();
        String owner = binding.owner.getText().toString().trim();
        String regDate = binding.regDate.getText().toString().trim();
        String issueDate = binding.issueDate.getText().toString().trim();
        String expireDate = binding.expireDate.getText().toString().trim();
        String capacity = binding.loadingCapacity.getText().toString().trim();
        // The stored car number includes the province, so the comparison uses province plus the
        // upper-cased number.
        String plateNumFull = binding.plateProvince.getText().toString() + plateNum;
        String outsideLength = binding.outsideLength.getText().toString().trim();
        String outsideWidth = binding.outsideWidth.getText().toString().trim();
        String outsideHeight = binding.outsideHeight.getText().toString().trim();
        String weight = binding.weight.getText().toString().trim();
        String loadWeight = binding.loadWeight.getText().toString().trim();
        String model = binding.model.getText().toString().trim().toUpperCase();
        String vin = binding.vin.getText().toString().trim().toUpperCase();
        String certificateNum = binding.operationCertificateNum.getText().toString().trim();
        String permitNumber = binding.roadOperatingPermit.getText().toString().trim();
        String certificateIssueDate = binding.operationCertificateIssueDate.getText().toString().trim();
        String certificateExpiryDate = binding.operationCertificateExpiryDate.getText().toString().trim();
        String issueUnit = binding.issueUnit.getText().toString().trim();
        String carModel = binding.carModel.getText().toString().trim();
        String desc = binding.useCharacter.getText().toString().trim();

        Map<String, Object> param = new HashMap<>();
        putIfNotNull(param, origin.getOutsideLength(), outsideLength, "outside_length");
        putIfNotNull(param, origin.getOutsideWidth(), outsideWidth, "outside_width");
        putIfNotNull(param, origin.getOutsideHeight(), outsideHeight, "outside_height");
        putIfNotNull(param, origin.getWeight(), weight, "weight");
        putIfNotNull(param, origin.getLoadWeight(), loadWeight, "load_weight");
        putIfNotNull(param, origin.getIssueUnit(), issueUnit, "issue_unit");
        putIfNotNull(param, origin.getCarModel(), carModel, "car_model");
        putIfNotNull(param, origin.getUseCharacter(), desc, "use_character");
        putIfNotNull(param, origin.getModel(), model, "model");
        putIfNotNull(param, origin.getVin(), vin, "vin");
        putIfNotNull(param, origin.getCarNum(), plateNumFull, "car_num");
        putIfNotNull(param, origin.getCarNumColor(), plateColorCode, "car_num_color");
        putIfNotNull(param, origin.getDrivingLicenseNum(), drivingLicenseNum, "driving_license_num");
        putIfNotNull(param, origin.getOwner(), owner, "owner");
        putIfNotNull(param, origin.getRegDate(), regDate, "reg_date");
        putIfNotNull(param, origin.getDrivingLicenseIssueDate(), issueDate, "driving_license_issue_date");
        putIfNotNull(param, origin.getDrivingLicenseExpireDate(), expireDate, "driving_license_expire_date");
        putIfNotNull(param, String.valueOf(origin.getCarTypeId()), String.valueOf(carTypeId), "car_type_id");
        putIfNotNull(param, origin.getLoadingCapacity(), capacity, "loading_capacity");
        putIfNotNull(param, origin.getDrivingLicenseImg(), drivingLicenseImg, "driving_license_img");
        putIfNotNull(param, origin.getDrivingLicenseImgBack(), drivingLicenseImgBack, "driving_license_img_back");
        putIfNotNull(param, origin.getDrivingLicenseImgBackSecond(), drivingLicenseImgBackSecond, "driving_license_img_back_second");

        // For a trailer model, the full trailer number is province, digits and suffix. For any
        // other model, an empty string is compared with the stored value.
        if (isTrailerPlate()) {
            String trailerNum = binding.trailerNum.getText().toString().trim().toUpperCase();
            if (!TextUtils.isEmpty(trailerNum)) {
                trailerNum = binding.trailerProvince.getText() + trailerNum + binding.trailerSuffix.getText();
                putIfNotNull(param, origin.getCarTrailerNum(), trailerNum, "car_trailer_num");
            }
        } else {
            putIfNotNull(param, origin.getCarTrailerNum(), "", "car_trailer_num");
        }
        // Certificate fields are included only for yellow plates; for other colors they are left
        // out even if the views hold text.
        if (isYellowPlate) {
            putIfNotNull(param, origin.getOperationCertificateNum(), certificateNum, "operation_certificate_num");
            putIfNotNull(param, origin.getRoadOperatingPermit(), permitNumber, "road_operating_permit");
            putIfNotNull(param, origin.getOperationCertificateIssueDate(), certificateIssueDate, "operation_certificate_issue_date");
            putIfNotNull(param, origin.getOperationCertificateExpiryDate(), certificateExpiryDate, "operation_certificate_expiry_date");
            putIfNotNull(param, origin.getOperationCertificateImg(), operationCertificateImg, "operation_certificate_img");
        }
        if (carAttrs != null && carAttrs.size() > 0) {
            param.put("attributes", new Gson().toJson(carAttrs));
        }
        // Derived from the anchored section's visibility, so it follows the owner-name test or the
        // server flag.
        int isAnchored = binding.anchoredLayout.getVisibility() == View.VISIBLE ? 1 : 0;
        putIfNotNull(param, origin.getIsAnchored(), isAnchored, "is_anchored");
        if (isAnchored != 0) {
            param.put("anchored_attachments", binding.attachmentPicker.getPicUrlList());
        }

        return param;
    }

    /**
     * Full-info submit for an existing car: status 3 goes through the pre-check in
     * submitBasicVerify, any other status straight to submitCarInfo.
     */
    private void submitWithTip() {
        CarInfo carInfo = getCarInfo();
        if (carInfo == null) {
            return;
        }
        Map<String, Object> param = buildCarInfoParams(carInfo);
        if (param.size() == 0) {
            ToastUtils.showShortRes(R.string.not_change_and_can_not_submit);
            return;
        }
        if (!TextUtils.isEmpty(carInfo.getCarId()))
            param.put("car_id", carInfo.getCarId());

        if (!needsBasicVerify(carInfo)) {
            submitCarInfo(param);
        } else {
            submitBasicVerify(param);
        }
    }

    private boolean needsBasicVerify(CarInfo carInfo) {
        return carInfo.getBasicVerifyStatus() == 3;
    }

    /**
     * Asks the server whether a warning applies. getIsNeedTip 1 shows the server message and
     * submits only on confirm; otherwise it resubmits at once.
     */
    private void submitBasicVerify(final Map<String, Object> param) {
        ApiClient.create(DriverApi.class)
                .beforeSubmitCarVerify(param)
                .compose(RxLifecycle.applySchedulers())
                .as(bindToLifecycle())
                .subscribe(new ApiObserver<BasicCarInfoVerifyResult>(getActivity()) {
                    @Override
                    protected void onSuccess(ApiResponse<BasicCarInfoVerifyResult> response) {
                        BasicCarInfoVerifyResult result = response.getData();
                        if (result != null && result.getIsNeedTip() == 1) {
                            showSubmitTipDialog(param, result.getMsg());
                        } else {
                            submitVerifiedCarInfo(param);
                        }
                    }
                });
    }

    private void submitVerifiedCarInfo(final Map<String, Object> param) {
        // Captured before the request because onCarInfoChanged replaces car info afterwards; a
        // status of 2 or 3 before the request selects the false second argument.
        final int beforeVerifyStatus = getCarInfo().getBasicVerifyStatus();
        ApiClient.create(DriverApi.class)
                .resubmitCarVerify(param)
                .compose(RxLifecycle.applySchedulers())
                .as(bindToLifecycle())
                .subscribe(new ApiObserver<CarInfo>(getActivity()) {
                    @Override
                    protected void onSuccess(ApiResponse<CarInfo> response) {
                        // After success it restarts UserInfoService, pushes the new info, refills
                        // the form and refreshes the verify tab before showing the result dialog.
                        UserInfoService.start(getActivity());
                        CarInfo data = response.getData();
                        notifyCarInfo(data);
                        setActivityFlag(false);
                        onCarInfoChanged(data);
                        ((VehicleInfoActivity) getActivity()).refreshVerifyTab();

                        if (beforeVerifyStatus == 2 || beforeVerifyStatus == 3) {
                            showVerifyDialog(data.getBasicVerifyStatus() == 3, false);
                        } else {
                            showVerifyDialog(data.getBasicVerifyStatus() == 3, true);
                        }
                    }
                });
    }


    /**
     * hasVehicleText() picks the change endpoint over the first-submission endpoint. On success
     * both the materiel and verify tabs are refreshed.
     */
    private void submitCarInfo(Map<String, Object> param) {
        (hasVehicleText()
                ? ApiClient.create(DriverApi.class).submitChangeCarVerify(param)
                : ApiClient.create(DriverApi.class).submitCarVerify(param))
                .compose(RxLifecycle.applySchedulers())
                .as(bindToLifecycle())
                .subscribe(new ApiObserver<CarInfo>(getActivity()) {
                    @Override
                    protected void onSuccess(ApiResponse<CarInfo> response) {
                        UserInfoService.start(getActivity());
                        CarInfo data = response.getData();
                        notifyCarInfo(data);
                        setActivityFlag(false);
                        onCarInfoChanged(data);
                        ((VehicleInfoActivity) getActivity()).refreshMaterielTab();
                        ((VehicleInfoActivity) getActivity()).refreshVerifyTab();
                        showVerifyDialog(data.getBasicVerifyStatus() == 3, false);
                    }
                });
    }

    /**
     * Non-cancelable result dialog. When passed is true, the title says certification passed and
     * the button switches to the sticker tab; otherwise it shows the submit-success message and
     * the button only closes.
     */
    private void showVerifyDialog(boolean passed, boolean showSubmitSuccess) {
        MessageDialog.Builder builder = new MessageDialog.Builder(getActivity())
                .setIcon(R.drawable.icon_verify_info)
                .setContentGravity(Gravity.CENTER_HORIZONTAL)
                .setCancelable(false)
                .setPositiveButton(R.string.basic_info_i_know, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (!passed)
                            return;
                        ((VehicleInfoActivity) getActivity()).selectStickerTab();
                    }
                });
        if (passed) {
            builder.setTitle(R.string.vehicle_basic_certification_passed);
        } else {
            builder.setTitle(R.string.submit_success).setMessage(R.string.remember_update_vehicle_basic);
        }
        builder.show();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops a pending car type lookup so it cannot run after the view is destroyed.
        binding.carType.removeCallbacks(refreshRunnable);
    }

    /**
     * Basic update: shows the server message, restarts UserInfoService and pushes the returned
     * info, without refilling the form here.
     */
    private void updateCarInfo(Map<String, Object> param) {
        ApiClient.create(DriverApi.class)
                .updateCar(param)
                .compose(RxLifecycle.applySchedulers())
                .as(bindToLifecycle())
                .subscribe(new ApiObserver<CarInfo>(getActivity()) {
                    @Override
                    protected void onSuccess(ApiResponse<CarInfo> response) {
                        ToastUtils.showShort(response.getMsg());
                        UserInfoService.start(getActivity());
                        notifyCarInfo(response.getData());
                    }
                });
    }

    /**
     * Editable: pick a new certificate photo. Otherwise browse the image stored in the activity's
     * car info.
     */
    private void openOperationCertificate() {
        if (editable) {
            pickPhotoDefault(REQUEST_OPERATION_CERTIFICATE, R.drawable.operation_certificate_notice);
        } else {
            browsePhoto(((VehicleInfoActivity) getActivity()).getCarInfo().getOperationCertificateImg());
        }
    }

    @Override
    public void onCarInfoChanged(CarInfo carInfo) {
        if (carInfo == null) {
            return;
        }
        // An empty car number marks a new car, which unlocks plate editing in setFieldsEnabled.
        isNewCar = TextUtils.isEmpty(carInfo.getCarNum());
        carTypeId = carInfo.getCarTypeId();
        carTypeName = carInfo.getCarTypeName();
        drivingLicenseImg = carInfo.getDrivingLicenseImg();
        drivingLicenseImgBack = carInfo.getDrivingLicenseImgBack();
        drivingLicenseImgBackSecond = carInfo.getDrivingLicenseImgBackSecond();

        // carAttrs keeps its previous list when the info has no car type info.
        if (carInfo.getCarTypeInfo() != null) {
            carAttrs = carInfo.getCarTypeInfo().getAttributes();
        }
        fillCarInfo(carInfo);

        if (carTypes != null) {
            findElectricAttrValue();
            updateWarningVisibility();
        } else {
            loadCarTypes(new Function<Void, Void>() {
                @Override
                public Void apply(Void data) {
                    findElectricAttrValue();
                    updateWarningVisibility();
                    return null;
                }
            });
        }
    }

    /**
     * Matches by value name, not by attribute id, and removes only the first 电动 entry found.
     */
    private void removeElectricAttr() {
        if (carAttrs == null || carAttrs.isEmpty()) {
            return;
        }
        for (CarAttrsValue attr : carAttrs) {
            if (TextUtils.equals("电动", attr.getValueName())) {
                carAttrs.remove(attr);
                break;
            }
        }
    }

    /**
     * True when any entry's attrId equals energyAttrId, whatever the value is. If energyAttrId is
     * 0 and no entry has id 0, the result is false.
     */
    private boolean hasElectricAttr() {
        if (carAttrs == null || carAttrs.isEmpty()) {
            return false;
        }
        for (int i = 0; i < carAttrs.size(); i++) {
            CarAttrsValue attr = carAttrs.get(i);
            if (energyAttrId == attr.getAttrId()) {
                return true;
            }
        }
        return false;
    }

    /**
     * For a new car of a non-cooperating driver, the OCR plate is filled in; otherwise a plate
     * that differs from the stored one only triggers a toast. The model text fires the delayed
     * watcher, and the direct refreshCarAttrs call below cancels that pending post.
     */
    private void fillFromVehicleFaceOcr(VehicleLicenseOcrResult data) {
        if (data == null) {
            return;
        }
        if (!isCooperate && isNewCar) {
            fillPlateNumber(data.getCarNum());
        } else if (!TextUtils.equals(getCarInfo().getCarNum(), data.getCarNum())) {
            ToastUtils.showShortRes(R.string.car_num_is_not_equals_current);
        }

        binding.owner.setText(data.getOwner());
        binding.regDate.setText(data.getRegDate());
        binding.issueDate.setText(data.getDrivingLicenseIssueDate());
        binding.model.setText(data.getModel());
        binding.vin.setText(data.getVin());
        binding.carModel.setText(data.getCarModel());
        binding.useCharacter.setText(data.getUseCharacter());

        refreshCarAttrs();

        if (data.shouldShowToast()) {
            ToastUtils.showLong(data.getToast());
        }
    }

    /**
     * Fills back-page fields from OCR. Example: if lastExpireDate is "2026-05" and the field still
     * shows it, the OCR date is skipped; if the user has changed the field, the OCR date
     * overwrites it.
     */
    private void fillFromDrivingLicenseOcr(VehicleLicenseOcrResult data) {
        if (data == null) {
            return;
        }
        binding.drivingLicenseNum.setText(data.getDrivingLicenseNum());
        if (TextUtils.isEmpty(lastExpireDate) || !TextUtils.equals(lastExpireDate, binding.expireDate.getText().toString())) {
            binding.expireDate.setText(data.getDrivingLicenseExpireDate());
        }

        binding.outsideLength.setText(data.getOutsideLength());
        binding.outsideWidth.setText(data.getOutsideWidth());
        binding.outsideHeight.setText(data.getOutsideHeight());

        String weight = data.getWeight();
        // Strips the unit suffix, so "1800kg" becomes "1800" for the numeric checks in
        // checkAllAndSubmit.
        if (weight != null && weight.contains("kg")) {
            weight = weight.replace("kg", "");
        }
        binding.weight.setText(weight);

        String loadWeight = data.getLoadWeight();
        if (loadWeight != null && loadWeight.contains("kg")) {
            loadWeight = loadWeight.replace("kg", "");
        }
        binding.loadWeight.setText(loadWeight);

        refreshCarAttrs();
    }

    /**
     * Cancels any pending delayed run, then, only when editable and not cooperating, looks up the
     * type from model and length. If either is empty, it clears the type and attributes so no type
     * stays that no longer fits the inputs.
     */
    private void refreshCarAttrs() {
        binding.carType.removeCallbacks(refreshRunnable);
        if (editable && !isCooperate) {
            String carModel = binding.carModel.getText().toString().trim();
            String outsideLength = binding.outsideLength.getText().toString().trim();
            if (!TextUtils.isEmpty(carModel) && !TextUtils.isEmpty(outsideLength)) {
                queryCarType(carModel, outsideLength);
            } else {
                carTypeId = 0;
                carTypeName = null;
                binding.carType.setText(null);
                carAttrs = new ArrayList<>();
                updateWarningVisibility();
            }
        }
    }

    /**
     * Marks the target as selected while the province dialog is open; the dismiss callback clears
     * it.
     */
    private void showPlatePicker(final TextView target) {
        target.setSelected(true);
        SelectDialog selectDialog = new SelectDialog(getActivity(), -1, () -> clearSelected(target));
        selectDialog.setOnSelectListener((dialog, selectIndex) -> onPlateProvinceSelected(target, dialog, selectIndex));
        selectDialog.show();
    }

    private static void clearSelected(TextView target) {
        target.setSelected(false);
    }

    /**
     * selectIndex indexes plateProvinces, which is assumed to match the dialog's list.
     */
    private void onPlateProvinceSelected(TextView target, SelectDialog selectDialog, int selectIndex) {
        target.setText(plateProvinces[selectIndex]);
        selectDialog.cancel();
    }

    /**
     * Splits a stored plate into province and number. Example: "PAB12345" with P in the province
     * list gives province P and number AB12345, whose 7 characters start the green-plate logic. An
     * unlisted first character falls back to province index 0.
     */
    private void fillPlateNumber(String plateNum) {
        if (TextUtils.isEmpty(plateNum)) {
            binding.plateProvince.setText(plateProvinces[0]);
            binding.plateNum.setText(null);
            return;
        }

        String province = plateNum.substring(0, 1);
        boolean inProvince = false;
        for (String plateProvince : plateProvinces) {
            if (TextUtils.equals(province, plateProvince)) {
                inProvince = true;
                binding.plateProvince.setText(province);
            }
        }
        if (!inProvince) {
            binding.plateProvince.setText(plateProvinces[0]);
        }
        String numPart = plateNum.substring(1);
        if (TextUtils.isEmpty(numPart)) {
            binding.plateNum.setText(null);
            return;
        }
        binding.plateNum.setText(numPart);
    }

    /**
     * Splits a stored trailer number into province, digits and suffix. Example: "PA1234S" with
     * suffix S gives A1234. A number without the suffix leaves the digits empty.
     */
    private void fillTrailerNumber(String carTrailerNum) {
        if (TextUtils.isEmpty(carTrailerNum)) {
            binding.trailerProvince.setText(plateProvinces[0]);
            binding.trailerNum.setText(null);
            return;
        }

        String province = carTrailerNum.substring(0, 1);
        for (String plateProvince : plateProvinces) {
            if (TextUtils.equals(province, plateProvince)) {
                binding.trailerProvince.setText(province);
            }
        }
        if (TextUtils.isEmpty(binding.trailerProvince.getText())) {
            binding.trailerProvince.setText(plateProvinces[0]);
            binding.trailerNum.setText(null);
            return;
        }

        if (carTrailerNum.endsWith(binding.trailerSuffix.getText().toString())) {
            String numPart = carTrailerNum.substring(1, carTrailerNum.length() - 1);
            binding.trailerNum.setText(numPart);
        } else {
            binding.trailerNum.setText(null);
        }
    }

    private void showPhotoPicker() {
        pickPhotoDefault(REQUEST_PICK_PHOTO, R.drawable.anchored_attachment_notice);
    }

    /**
     * Keeps only ASCII letters and digits in inserted text, so pasting "A-12 3" inserts "A123".
     * Returning null for deletions keeps the change as is.
     */
    private static CharSequence filterPlateInput(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        if (end - start > 0) {
            // 只能输入数字和字母
            return source.subSequence(start, end).toString().replaceAll("[^0-9a-zA-Z]", "");
        }
        return null;
    }

    /**
     * Warns only while editable, when a named type is chosen but carAttrs has no value for its
     * energy attribute; this matches the check that blocks full submission.
     */
    private void updateWarningVisibility() {
        if (editable) {
            if (carTypeId > 0 && !TextUtils.isEmpty(carTypeName) && !hasElectricAttr()) {
                binding.energyTypeWarning.setVisibility(View.VISIBLE);
            } else {
                binding.energyTypeWarning.setVisibility(View.GONE);
            }

        } else {
            binding.energyTypeWarning.setVisibility(View.GONE);
        }
    }

    /**
     * Confirm step for a new car in the basic chain; the message shows province plus number, and
     * confirming runs submitWithoutTip.
     */
    private void showEnergyTipDialog() {
        String plateNum = binding.plateProvince.getText().toString() + binding.plateNum.getText().toString().trim().toUpperCase();
        new MessageDialog.Builder(getActivity())
                .setIcon(R.drawable.icon_car_license_update)
                .setMessage(getString(R.string.current_vehicle_is_energy_vehicle, plateNum))
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.submit, (dialog, which) -> onEnergyTipConfirm(dialog, which))
                .create()
                .show();
    }

    private void onEnergyTipConfirm(DialogInterface dialog, int which) {
        submitWithoutTip();
    }

    /**
     * Confirm step for a new car in the full chain; the message names the current vehicle when
     * hasVehicleText() is true, and confirming runs submitWithTip.
     */
    private void showNeedVerifyDialog() {
        String plateNum = binding.plateProvince.getText().toString() + binding.plateNum.getText().toString().trim().toUpperCase();
        String msg = hasVehicleText()
                ? getString(R.string.should_to_verify_for_update, getVehicleText(), plateNum)
                : getString(R.string.should_to_verify_for_add, plateNum);

        new MessageDialog.Builder(getActivity())
                .setIcon(R.drawable.icon_car_license_update)
                .setMessage(msg)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.submit, (dialog, which) -> onNeedTipConfirm(dialog, which))
                .create()
                .show();
    }

    /**
     * Shows the server's warning text and resubmits the same parameter map only when the user
     * confirms.
     */
    private void showSubmitTipDialog(Map<String, Object> param, String msg) {
        new MessageDialog.Builder(getActivity())
                .setIcon(R.drawable.icon_car_license_update)
                .setMessage(msg)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.submit, (dialog, which) -> onTipSubmitConfirm(param, dialog, which))
                .create()
                .show();
    }

    private void onNeedTipConfirm(DialogInterface dialog, int which) {
        submitWithTip();
    }

    private void onTipSubmitConfirm(Map param, DialogInterface dialog, int which) {
        submitVerifiedCarInfo(param);
    }
}
