/*
 * Runs the tricycle vehicle screen, where a driver enters a plate number and vehicle and
 * driving-licence photos and submits them for verification. onCreate either renders an empty
 * CarInfo at once, when the intent carries a plate number, or fetches the car list and then
 * overlays the latest-car response on its first entry. Every load passes through setCarInfo, then
 * applyCarInfo (copies URLs and the new-car flag into fields), then bindCarInfo (hints, images,
 * plate), then refreshEditState (editable inputs and visible buttons). Photo taps open the picker
 * when canEdit is set and a viewer otherwise, and picker results overwrite the URL fields. Submit
 * paths build a map from those fields and the inputs and send it to one of three endpoints, while
 * skipCheck, set by confirm dialogs and cleared after successful submits, widens editing.
 */
package com.sytavio.driver.components.personalcenter.vehicle;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sytavio.driver.R;
import com.sytavio.android.net.ResponseException;
import com.sytavio.driver.common.bean.ListData;
import com.sytavio.driver.common.utils.ImageLoader;
import com.sytavio.driver.components.account.bean.User;
import com.sytavio.driver.components.common.ui.PhotoBrowseActivity;
import com.sytavio.driver.components.common.ui.PickPhotoActivity;
import com.sytavio.driver.components.personalcenter.bean.CarInfo;
import com.sytavio.driver.components.personalcenter.bean.ChangeCarCheckResult;
import com.sytavio.driver.components.personalcenter.bean.LatestCarInfo;
import com.sytavio.driver.service.UserInfoService;

import databinding.ActivityTricycleBinding;

import app.faceverify.ErrorMessageBuilder;
import helper.UpperCaseTransformation;

import java.util.HashMap;
import java.util.Map;

import driverapi.DriverApi;

import app.util.ClickThrottle;
import app.util.UserSession;
import app.util.RxLifecycle;
import app.util.TextFormatter;
import app.util.StringUtils;
import app.util.ToastUtils;

import base.BaseActivity2;

import network.ApiClient;

import app.ui.dialog.MessageDialog;
import app.ui.dialog.MessageDialog.AlertBuilder;
import app.ui.dialog.SelectDialog;

import observer.ApiObserver;

import response.ApiResponse;

/**
 * Form state lives in fields: applyCarInfo fills them from a CarInfo, onActivityResult overwrites
 * single photo URLs, and buildParams reads them back when submitting.
 */
public class TricycleActivity extends BaseActivity2 {
    /**
     * Each request code tells onActivityResult which image view and URL field to update, so the
     * five values must stay distinct.
     */
    private static final int PICK_PHOTO_REQUEST_CODE_CAR_FRONT = 1;
    private static final int PICK_PHOTO_REQUEST_CODE_CAR_BACK = 2;
    private static final int PICK_PHOTO_REQUEST_CODE_LICENSE_FRONT = 3;
    private static final int PICK_PHOTO_REQUEST_CODE_LICENSE_BACK = 4;
    private static final int PICK_PHOTO_REQUEST_CODE_LICENSE_SECOND_BACK = 5;
    /**
     * A non-empty value under this extra makes onCreate skip the car-list request and start from a
     * blank CarInfo.
     */
    private static final String EXTRA_CAR_NUMBER = "car_number";
    /**
     * Keys of the request map built in buildParams; submitUpdate reuses KEY_CAR_ID.
     */
    private static final String KEY_CAR_NUMBER = "car_num";
    private static final String KEY_FRONT_PHOTO = "car_front_photo";
    private static final String KEY_BACK_PHOTO = "car_back_photo";
    private static final String KEY_CAR_ID = "car_id";
    private static final String KEY_DRIVING_LICENSE_IMG = "driving_license_img";
    private static final String KEY_DRIVING_LICENSE_IMG_BACK = "driving_license_img_back";
    private static final String KEY_DRIVING_LICENSE_IMG_BACK_SECOND = "driving_license_img_back_second";
    /**
     * Compared against the basic, extra and photo verify statuses; any other status value falls
     * into the editable, pending branch of updateStatusViews and refreshEditState.
     */
    private static final int STATUS_FAILED = 2;
    private static final int STATUS_VERIFIED = 3;
    /**
     * onCreate compares the session user's driver type with this to set isTricycle; non-tricycle
     * users get no button bar.
     */
    private static final int DRIVER_TYPE_TRICYCLE = 300;
    private ActivityTricycleBinding binding;
    /**
     * Null until applyCarInfo or a picker result sets it; both submit handlers refuse to proceed
     * while the front or back URL is empty.
     */
    private String carFrontPhotoUrl = null;
    private String carBackPhotoUrlValue = null;
    /**
     * Taken from the intent in onCreate and cleared by setCarInfo when a loaded car has a
     * different non-empty number; it selects the change-car endpoint in updateCar, hides the
     * secondary button and changes the update confirm message.
     */
    private String presetCarNumber = null;
    /**
     * Stays null until a load completes or onCreate sets a blank one, and most handlers return
     * early while it is null.
     */
    private CarInfo carInfo = null;
    /**
     * Filled from a resource array in onCreate; index 0 is the default province whenever a plate
     * is empty or its first character is not in the list.
     */
    private String[] plateProvinces;
    private int carTypeId = 0;
    private String carTypeName;
    /**
     * True when the applied car has no car number; it gates plate editing and decides whether the
     * submit handlers show a confirm dialog first.
     */
    private boolean isNewCar;
    /**
     * Set true only by the refresh and new-car confirm dialogs and reset to false after each
     * successful updateCar or submitVerified.
     */
    private boolean skipCheck = false;
    private boolean isTricycle;
    /**
     * Starts as isTricycle and is recomputed by refreshEditState; every photo click handler uses
     * it to choose between the picker and the viewer.
     */
    private boolean canEdit;
    private boolean isCooperate;
    private String drivingLicenseImgUrl;
    private String drivingLicenseImgBackUrl;
    private String drivingLicenseImgBackSecondUrl;

    /**
     * Starts without the extra, so onCreate requests the car list.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, TricycleActivity.class));
    }

    /**
     * 以指定车牌号进入页面
     *
     * @param context 上下文
     * @param carNumber 预设车牌号
     */
    public static void startWithCarNumber(Context context, String carNumber) {
        // With this extra, onCreate renders a blank CarInfo instead of fetching the list, and
        // updateCar calls submitChangeCarVerify instead of submitCarVerify.
        Intent intent = new Intent(context, TricycleActivity.class);
        intent.putExtra(EXTRA_CAR_NUMBER, carNumber);
        context.startActivity(intent);
    }

    /**
     * 显示操作结果弹框，点击确认后关闭当前页面
     *
     * @param success 是否认证通过
     */
    private void showResultDialog(boolean success, boolean needUpdateCheck) {
        // The dialog cannot be cancelled, so its OK button, which finishes the activity, is the
        // only way out after a submit.
        MessageDialog.Builder builder = new AlertBuilder(this)
                .setIcon(R.drawable.icon_dialog_result)
                .setStyle(1)
                .setCancelable(false)
                .setPositiveButton(R.string.result_dialog_ok, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                });
        if (success) {
            builder.setTitle(R.string.vehicle_basic_certification_passed);
        } else {
            builder.setTitle(R.string.vehicle_certification_failed);
        }
        builder.show();
    }

    /**
     * 发送完整车辆信息
     */
    private void updateCar(Map<String, Object> map) {
        (hasPresetCarNumber()
                ? ApiClient.create(DriverApi.class).submitChangeCarVerify(map)
                : ApiClient.create(DriverApi.class).submitCarVerify(map))
                .compose(RxLifecycle.applySchedulers())
                .as(bindLifecycle())
                .subscribe(new ApiObserver<CarInfo>(this) {

                    @Override
                    protected void onSuccess(ApiResponse<CarInfo> response) {
                        // The service is restarted before the returned car replaces the current
                        // one through setCarInfo.
                        UserInfoService.start(TricycleActivity.this);
                        final CarInfo carInfo = response.getData();
                        setCarInfo(carInfo);
                        // setCarInfo above already rendered with the old skipCheck, so clearing it
                        // and calling applyCarInfo again re-renders with canEdit and the button
                        // labels recomputed.
                        setSkipCheck(false);
                        applyCarInfo(carInfo);
                        showResultDialog(carInfo.getBasicVerifyStatus() == STATUS_VERIFIED, false);
                    }
                });
    }

    /**
     * Always uses submitCarVerify, whatever the preset plate; on success it shows the server
     * message and applies the returned car, but leaves skipCheck unchanged and shows no result
     * dialog.
     */
    private void addCar(Map<String, Object> map) {
        ApiClient.create(DriverApi.class).submitCarVerify(map)
                .compose(RxLifecycle.applySchedulers())
                .as(bindLifecycle())
                .subscribe(new ApiObserver<CarInfo>(this) {

                    @Override
                    protected void onSuccess(ApiResponse<CarInfo> response) {
                        ToastUtils.showMessage(response.getMessage());
                        UserInfoService.start(TricycleActivity.this);
                        setCarInfo(response.getData());
                    }
                });
    }

    /**
     * 更新按钮状态（依据审核状态）
     */
    private void updateStatusViews(int basicStatus, int extraStatus) {
        // Non-tricycle drivers get the whole button bar hidden, so no submit path can be reached
        // from the buttons.
        if (!isTricycle) {
            binding.buttonBar.getRoot().setVisibility(View.GONE);
            return;
        }
        // A rejected car shows only the resubmit button, whose label depends on skipCheck: the
        // first tap opens showNewCarDialog, and after confirming it the same button calls
        // onSubmitWithConfirm.
        if (basicStatus == STATUS_FAILED) {
            binding.buttonBar.resubmitButton.setVisibility(View.VISIBLE);
            binding.buttonBar.resubmitButton.setText(isSkipCheck() ? R.string.resubmit_confirmed : R.string.sign_in);

            binding.buttonBar.updateButton.setVisibility(View.GONE);
            binding.buttonBar.secondaryButton.setVisibility(View.GONE);
            binding.buttonBar.submitButton.setVisibility(View.GONE);
        } else if (basicStatus == STATUS_VERIFIED) {
            // A verified car shows only the update button, labelled by updateSubmitButton from the
            // extra status and skipCheck.
            updateSubmitButton(extraStatus);
            binding.buttonBar.updateButton.setVisibility(View.VISIBLE);
            binding.buttonBar.secondaryButton.setVisibility(View.GONE);

            binding.buttonBar.submitButton.setVisibility(View.GONE);
            binding.buttonBar.resubmitButton.setVisibility(View.GONE);
        } else {
            // Any other status, including a blank new car, shows the submit button and, without a
            // preset plate, the secondary button.
            binding.buttonBar.updateButton.setVisibility(View.GONE);
            // 当有预设车牌号时, 隐藏第二个按钮
            binding.buttonBar.secondaryButton.setVisibility(hasPresetCarNumber() ? View.GONE : View.VISIBLE);
            binding.buttonBar.submitButton.setVisibility(View.VISIBLE);

            binding.buttonBar.resubmitButton.setVisibility(View.GONE);
        }
    }

    /**
     * 根据数据状态刷新编辑状态
     */
    private void refreshEditState(CarInfo carInfo) {
        if (carInfo == null) {
            return;
        }
        // 可编辑状态 = 跳过校验 || 三轮车司机 && (不是驳回或已认证状态)
        canEdit = isSkipCheck() || isTricycle && carInfo.getBasicVerifyStatus() != STATUS_FAILED && carInfo
                .getBasicVerifyStatus() != STATUS_VERIFIED;
        // Because && binds tighter than ||, skipCheck alone makes canEdit true; otherwise a
        // tricycle driver gets false for status 2 or 3 and true for any other status.
        // setInputsEnabled further limits the plate fields to new cars and non-cooperating
        // drivers.
        setInputsEnabled(canEdit);
        // Runs after canEdit is set, so the buttons and the photo click behaviour match the same
        // state.
        updateStatusViews(carInfo.getBasicVerifyStatus(), carInfo.getExtraVerifyStatus());
    }

    /**
     * Reads the carInfo field rather than a parameter, so it must run after that field is
     * assigned, as setCarInfo does; with no session user the notice is left as it was.
     */
    private void updateLicenseHint() {
        boolean needShowLicenseHint;
        User user = UserSession.getInstance().getUser();
        if (user == null) {
            return;
        }
        // The hint needs both flags: for example, a car with a number and statuses 1, 1, 1 held by
        // a non-cooperating driver whose type is not 200 shows it, while any one status equal to 2
        // hides it.
        boolean isNormalDriver = user.getDriverType() != 200 && !user.isCooperate();
        boolean notNewCarState = !TextUtils.isEmpty(carInfo.getCarNum()) && carInfo.getBasicVerifyStatus() != STATUS_FAILED && carInfo
                .getExtraVerifyStatus() != STATUS_FAILED && carInfo.getPhotoVerifyStatus() != STATUS_FAILED;
        needShowLicenseHint = isNormalDriver && notNewCarState;
        if (needShowLicenseHint) {
            showNotice(R.string.license_update_hint);
        } else {
            noticeView.setVisibility(View.GONE);
        }
    }

    /**
     * 设置UI状态
     */
    private void bindCarInfo(CarInfo carInfo) {
        if (carInfo == null) {
            return;
        }
        // 照片审核未通过, 显示提示信息
        if (!TextUtils.isEmpty(carInfo.getPhotoVerifyRejectReason())) {
            binding.hintText.setText(getString(R.string.car_reject_reason_format, carInfo.getBasicVerifyRejectReason()));
            binding.hintText.setVisibility(View.VISIBLE);
        } else {
            binding.hintText.setVisibility(View.GONE);
        }
        // 加载图片
        loadImage(binding.carFrontImage, carFrontPhotoUrl);
        loadImage(binding.carBackImage, carBackPhotoUrlValue);
        loadImage(binding.licenseFrontImage, drivingLicenseImgUrl);
        loadImage(binding.licenseBackImage, drivingLicenseImgBackUrl);
        loadImage(binding.licenseSecondBackImage, drivingLicenseImgBackSecondUrl);

        //基础信息副标题提示
        if (!TextUtils.isEmpty(carInfo.getAutoReviewFailReasonDisplay())) {
            String tip = getString(R.string.scan_order_canceled);
            final String text = String.format(tip, carInfo.getAutoReviewFailReasonDisplay());
            // The offsets are traced as follows: with a tip of 20 characters and a formatted text
            // of 30, startIndex is 16 and endIndex 30, so highlight receives 14 and 30.
            final int startIndex = tip.length() - 4;
            final int endIndex = text.length();
            binding.hintText.setText(TextFormatter.highlight(text, endIndex - startIndex, endIndex));
            binding.hintText.setVisibility(View.VISIBLE);
        } else if (!TextUtils.isEmpty(carInfo.getBasicVerifyRejectReason())) {
            binding.hintText.setText(getString(R.string.car_reject_reason_format, carInfo.getBasicVerifyRejectReason()));
            binding.hintText.setVisibility(View.VISIBLE);
        } else {
            binding.hintText.setVisibility(View.GONE);
        }
        // For a verified car the expiry message decides the hint alone, so an empty message hides
        // any reject or auto-review hint shown above.
        if (carInfo.getBasicVerifyStatus() == STATUS_VERIFIED) {
            String expireMessage = ErrorMessageBuilder.buildExpireMessage(carInfo.getNearlyExpireLicenses(),
                    carInfo.getAlreadyExpireLicenses());
            if (TextUtils.isEmpty(expireMessage)) {
                binding.hintText.setVisibility(View.GONE);
            } else {
                binding.hintText.setText(expireMessage);
                binding.hintText.setVisibility(View.VISIBLE);
            }
        }

        //车牌号
        bindCarNumber(carInfo.getCarNum());
        // Runs last so that the inputs bindCarNumber just filled are enabled or disabled, and the
        // buttons chosen, from the final state.
        refreshEditState(carInfo);
    }

    /**
     * Taps on the back photo while the car can't be edited open the viewer on the stored URL
     * instead of the picker.
     */
    private void onBackPhotoClick() {
        if (canEdit) {
            pickPhoto(PICK_PHOTO_REQUEST_CODE_CAR_BACK, R.drawable.sample_tricycle_back);
        } else {
            PhotoBrowseActivity.browse(TricycleActivity.this, carBackPhotoUrlValue);
        }
    }

    /**
     * Same choice as the back photo, with its own request code so onActivityResult updates the
     * front image.
     */
    private void onFrontPhotoClick() {
        if (canEdit) {
            pickPhoto(PICK_PHOTO_REQUEST_CODE_CAR_FRONT, R.drawable.status_round_bg_blue);
        } else {
            PhotoBrowseActivity.browse(TricycleActivity.this, carFrontPhotoUrl);
        }
    }

    /**
     * Reached from addButton: it checks the plate input, then the front photo, then the back
     * photo, and stops at the first empty one with a toast.
     */
    private void onSubmitClick() {
        if (carInfo == null) {
            return;
        }
        // Only the typed part is checked; the province prefix is not, and a whitespace-only entry
        // counts as empty after trim.
        final String plateNumber = binding.plateNumberInput.getText().toString().trim().toUpperCase();
        if (TextUtils.isEmpty(plateNumber)) {
            ToastUtils.showToast(R.string.plate_number_required);
            return;
        }
        if (TextUtils.isEmpty(carFrontPhotoUrl)) {
            ToastUtils.showToast(R.string.car_front_photo_required);
            return;
        }
        if (TextUtils.isEmpty(carBackPhotoUrlValue)) {
            ToastUtils.showToast(R.string.car_back_photo_required);
            return;
        }
        // A new car first confirms the full plate through showAddConfirm, whose OK calls
        // insertCar; an existing car is sent straight to insertCar.
        if (isNewCar) {
            showAddConfirm();
        } else {
            insertCar();
        }
    }

    /**
     * Runs the same three checks as onSubmitClick but ends in submitUpdate; it is reached from
     * submitButton, and from the update and resubmit buttons once skipCheck is set.
     */
    private void onSubmitWithConfirm() {
        if (carInfo == null) {
            return;
        }
        // 车牌号不能为空
        final String plateNumber = binding.plateNumberInput.getText().toString().trim().toUpperCase();
        if (TextUtils.isEmpty(plateNumber)) {
            ToastUtils.showToast(R.string.plate_number_required);
            return;
        }
        if (TextUtils.isEmpty(carFrontPhotoUrl)) {
            ToastUtils.showToast(R.string.car_front_photo_required);
            return;
        }
        if (TextUtils.isEmpty(carBackPhotoUrlValue)) {
            ToastUtils.showToast(R.string.car_back_photo_required);
            return;
        }
        // 新车需要先确认车牌号
        if (isNewCar) {
            showUpdateConfirm();
        } else {
            submitUpdate();
        }
    }

    private void onViewClick(View view) {
        // The throttle check is applied once here for every view routed to this method.
        if (!ClickThrottle.check()) {
            return;
        }
        if (view == binding.provinceText) {
            // 车牌号码下拉框
            showPlateProvincePicker(binding.provinceText);
        } else if (view == binding.carFrontImage) {
            // 车辆正面照
            onFrontPhotoClick();
        } else if (view == binding.carBackImage) {
            // 车辆背面照
            onBackPhotoClick();
        } else if (view == binding.licenseFrontImage) {
            // 行驶证正面照
            onLicenseFrontClick();
        } else if (view == binding.licenseBackImage) {
            // 行驶证反面照
            onLicenseBackClick();
        } else if (view == binding.licenseSecondBackImage) {
            // 行驶证反面第二页照片(副页)
            onLicenseSecondBackClick();
        } else if (view == binding.buttonBar.addButton) {
            // 提交按钮
            onSubmitClick();
        } else if (view == binding.buttonBar.submitButton) {
            // 第二个提交按钮
            onSubmitWithConfirm();
        } else if (view == binding.buttonBar.updateButton) {
            // 更新按钮
            onUpdateClick();
        } else if (view == binding.buttonBar.resubmitButton) {
            // 重新提交按钮
            onResubmitClick();
        }
    }

    /**
     * Uses the current car's number as the starting plate of the first-step screen and closes this
     * one, so carInfo must be non-null here.
     */
    private void navigateToFirstStep() {
        VehicleFirstStepActivity.startWithCarNumber(this, carInfo.getCarNum());
        finish();
    }

    /**
     * A non-empty in-progress waybill list blocks the change with a toast; otherwise pending
     * waybills and starting tasks become a confirm message, and with neither the first step opens
     * directly.
     */
    private void showChangeCheckResult(ChangeCarCheckResult result) {
        if (result == null) {
            return;
        }
        if (result.getProcessWaybill() != null && !result.getProcessWaybill().isEmpty()) {
            // 当存在进行中的运单时, 直接提示
            ToastUtils.showToast(R.string.change_car_process_waybill);
            return;
        }
        // For example, init waybills A and B and starting task T build the init text with "A，B",
        // then "；", then the task text with "T"; with only tasks, no separator is added.
        final StringBuilder messageBuilder = new StringBuilder();
        if (result.getInitWaybill() != null && !result.getInitWaybill().isEmpty()) {
            messageBuilder.append(getString(R.string.change_car_init_waybills, StringUtils.join("，", result.getInitWaybill())));
        }
        if (result.getStartingTask() != null && !result.getStartingTask().isEmpty()) {
            if (messageBuilder.length() > 0) {
                messageBuilder.append("；");
            }
            messageBuilder.append(getString(R.string.change_car_starting_tasks, StringUtils.join("，", result.getStartingTask())));
        }
        if (messageBuilder.length() > 0) {
            // 询问是否继续变更车型
            new AlertBuilder(this)
                    .setIcon(R.drawable.icon_dialog_car)
                    .setTitle(R.string.change_car_title)
                    .setMessage(getString(R.string.change_car_confirm_message, messageBuilder.toString()))
                    .setNegativeButton(R.string.dialog_cancel, null)
                    .setPositiveButton(R.string.alert_confirm, new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            navigateToFirstStep();
                        }
                    })
                    .show();
        } else {
            navigateToFirstStep();
        }
    }

    /**
     * Dereferences carInfo without a check; onRefresh calls it only when carInfo is non-null and
     * has a car number.
     */
    private void checkChangeCar() {
        ApiClient.create(DriverApi.class)
                .getProcessWaybill(carInfo.getCarId())
                .compose(RxLifecycle.applySchedulers())
                .as(bindLifecycle())
                .subscribe(new ApiObserver<ChangeCarCheckResult>(this) {

                    @Override
                    protected void onSuccess(ApiResponse<ChangeCarCheckResult> response) {
                        final ChangeCarCheckResult result = response.getData();
                        showChangeCheckResult(result);
                    }
                });
    }

    /**
     * The text view stays selected while the dialog is open, and the dismiss callback given to
     * SelectDialog deselects it.
     */
    private void showPlateProvincePicker(final TextView view) {
        view.setSelected(true);
        SelectDialog dialog = new SelectDialog(this, -1, () -> deselect(view));
        dialog.setOnSelectListener((actionSheetDialog, which) -> onProvincePicked(view, actionSheetDialog,
                which));
        dialog.show();
    }

    /**
     * 更新敏感信息
     */
    private void onUpdateClick() {
        // Without skipCheck the first tap only asks for confirmation; after confirming,
        // showRefreshConfirm sets skipCheck, so the next tap submits.
        if (isSkipCheck()) {
            onSubmitWithConfirm();
        } else {
            showRefreshConfirm();
        }
    }

    /**
     * 重新提交全新车辆
     */
    private void onResubmitClick() {
        // Same two-step pattern as onUpdateClick, but the confirmation uses the new-car dialog.
        if (isSkipCheck()) {
            onSubmitWithConfirm();
        } else {
            showNewCarDialog();
        }
    }

    /**
     * The licence photo handlers call pickPhotoImpl directly with sample images as placeholders,
     * and the result comes back in onActivityResult under their own request codes.
     */
    private void onLicenseBackClick() {
        if (canEdit) {
            pickPhotoImpl(PICK_PHOTO_REQUEST_CODE_LICENSE_BACK, R.drawable.sample_tricycle_license_back
                    , false, false);
        } else {
            PhotoBrowseActivity.browse(TricycleActivity.this, drivingLicenseImgBackUrl);
        }
    }

    private void onLicenseSecondBackClick() {
        if (canEdit) {
            pickPhotoImpl(PICK_PHOTO_REQUEST_CODE_LICENSE_SECOND_BACK, R.drawable.sample_tricycle_license_second_back
                    , false, false);
        } else if (!TextUtils.isEmpty(drivingLicenseImgBackSecondUrl)) {
            PhotoBrowseActivity.browse(TricycleActivity.this, drivingLicenseImgBackSecondUrl);
        }
    }

    private void onLicenseFrontClick() {
        if (canEdit) {
            pickPhotoImpl(PICK_PHOTO_REQUEST_CODE_LICENSE_FRONT, R.drawable.sample_tricycle_license_front
                    , false, false);
        } else {
            PhotoBrowseActivity.browse(TricycleActivity.this, drivingLicenseImgUrl);
        }
    }

    /**
     * 提交车辆数据用于新建
     */
    private void insertCar() {
        // insertCar sends no car-id addition of its own; buildParams already includes the car id
        // whenever one exists.
        if (carInfo == null) {
            return;
        }
        Map<String, Object> params = buildParams(carInfo);
        if (params.isEmpty()) {
            ToastUtils.showToast(R.string.car_info_not_changed);
            return;
        }
        addCar(params);
    }

    /**
     * The map is routed by the current basic status: verified cars go to resubmitCarVerify through
     * submitVerified, and all others to updateCar.
     */
    private void submitUpdate() {
        if (carInfo == null) {
            return;
        }
        Map<String, Object> params = buildParams(carInfo);
        if (params.isEmpty()) {
            ToastUtils.showToast(R.string.car_info_not_changed);
            return;
        }
        // buildParams already puts the same key under the same non-empty condition, so this put
        // writes an identical value.
        if (!TextUtils.isEmpty(carInfo.getCarId())) {
            params.put(KEY_CAR_ID, carInfo.getCarId());
        }
        if (isBasicVerified(carInfo)) {
            submitVerified(params);
        } else {
            updateCar(params);
        }
    }

    /**
     * True only for basic status 3; rejected and pending cars both return false.
     */
    private boolean isBasicVerified(CarInfo carInfo) {
        return carInfo.getBasicVerifyStatus() == STATUS_VERIFIED;
    }

    private static void deselect(final TextView view) {
        view.setSelected(false);
    }

    /**
     * which is used as an index into plateProvinces, so the dialog's rows must line up with that
     * array.
     */
    private void onProvincePicked(TextView view, SelectDialog dialog, int which) {
        view.setText(plateProvinces[which]);
        dialog.cancel();
    }

    /**
     * The dialog and button arguments are ignored; both confirm handlers only forward to the
     * submit step.
     */
    private void onConfirmInsert(DialogInterface dialog, int which) {
        insertCar();
    }

    private void onConfirmUpdate(DialogInterface dialog, int which) {
        submitUpdate();
    }

    /**
     * 请求车辆信息列表
     */
    private void checkCarList() {
        // On success the first car is only stored; rendering waits for loadLatestCar, which is
        // chained from onFinally.
        ApiClient.create(DriverApi.class)
                .getCars()
                .compose(RxLifecycle.applySchedulers())
                .as(bindLifecycle())
                .subscribe(new ApiObserver<ListData<CarInfo>>(this) {

                    @Override
                    protected void onError(ResponseException e) {
                        // The error dialog cannot be cancelled: its negative button finishes the
                        // screen and its positive button repeats this request.
                        new AlertBuilder(TricycleActivity.this).setTitle(R.string.load_car_failed_title)
                                .setMessage(e.getMsg())
                                .setNegativeButton(R.string.dialog_cancel, this::onCancel)
                                .setPositiveButton(R.string.sign_contract_success, this::onRetry)
                                .setCancelable(false)
                                .show();
                    }

                    @Override
                    protected void onFinally() {
                        super.onFinally();
                        // Chaining here rather than in onSuccess means the latest-car request is
                        // what finally calls setCarInfo and renders the screen.
                        loadLatestCar();
                    }

                    @Override
                    protected void onSuccess(ApiResponse<ListData<CarInfo>> response) {
                        final CarInfo carInfo;
                        if (response.getData() != null && response.getData().getList() != null &&
                                !response.getData().getList().isEmpty()) {
                            // Only the first list entry is used; a missing or empty list yields a
                            // blank CarInfo, which later counts as a new car because its number is
                            // empty.
                            carInfo = response.getData().getList().get(0);
                        } else {
                            carInfo = new CarInfo();
                        }
                        // Assigned directly instead of through setCarInfo, so no hint, binding or
                        // edit state is computed yet.
                        TricycleActivity.this.carInfo = carInfo;
                    }

                    private void onCancel(DialogInterface dialog, int which) {
                        finish();
                    }

                    private void onRetry(DialogInterface dialog, int which) {
                        checkCarList();
                    }
                });
    }

    /**
     * 构建校验/更新用数据
     */
    private Map<String, Object> buildParams(CarInfo carInfo) {
        // For example, a province text of "P" and an input of " ab12 " produce the car number
        // "PAB12", the same string the confirm dialogs display.
        final Map<String, Object> map = new HashMap<>();
        map.put(KEY_CAR_NUMBER, binding.provinceText.getText().toString() + binding.plateNumberInput.getText()
                .toString()
                .trim()
                .toUpperCase());
        // Both vehicle photo keys are always present, even with null values, which HashMap
        // accepts; the licence URLs are added only when non-empty.
        map.put(KEY_FRONT_PHOTO, carFrontPhotoUrl);
        map.put(KEY_BACK_PHOTO, carBackPhotoUrlValue);
        if (!TextUtils.isEmpty(carInfo.getCarId())) {
            map.put(KEY_CAR_ID, carInfo.getCarId());
        }
        if (!TextUtils.isEmpty(drivingLicenseImgUrl)) {
            map.put(KEY_DRIVING_LICENSE_IMG, drivingLicenseImgUrl);
        }
        if (!TextUtils.isEmpty(drivingLicenseImgBackUrl)) {
            map.put(KEY_DRIVING_LICENSE_IMG_BACK, drivingLicenseImgBackUrl);
        }
        if (!TextUtils.isEmpty(drivingLicenseImgBackSecondUrl)) {
            map.put(KEY_DRIVING_LICENSE_IMG_BACK_SECOND, drivingLicenseImgBackSecondUrl);
        }
        return map;
    }

    private void loadLatestCar() {
        ApiClient.create(DriverApi.class)
                .getLatestCar()
                .compose(RxLifecycle.applySchedulers())
                .as(bindLifecycle())
                .subscribe(new ApiObserver<LatestCarInfo>() {

                    @Override
                    protected void onSuccess(ApiResponse<LatestCarInfo> response) {
                        // When the car list request left carInfo null, a blank CarInfo is applied
                        // and the latest-car data is ignored.
                        if (response != null && response.getData() != null) {
                            if (carInfo == null) {
                                carInfo = new CarInfo();
                                setCarInfo(carInfo);
                                return;
                            }
                            LatestCarInfo message = response.getData();

                            // The copy overwrites the list entry field by field; verify statuses
                            // and reject reasons are not among the copied fields, so those from
                            // the list entry stay.
                            carInfo.setId(message.getId());
                            carInfo.setCarId(message.getCarId());
                            carInfo.setCarNum(message.getCarNum());      //车牌号
                            carInfo.setCarNumColor(message.getCarNumColor());    //车牌颜色
                            carInfo.setCarNumColorDisplay(message.getCarNumColorDisplay());
                            carInfo.setCarTypeId(message.getCarTypeId());    //车类型ID
                            carInfo.setCarTrailerNum(message.getCarTrailerNum());
                            //挂车号
                            carInfo.setCarTypeName(message.getCarTypeName());    //车类型名称
                            carInfo.setCarTypeInfo(message.getCarTypeInfo());
                            carInfo.setLoadingCapacity(message.getLoadingCapacity());
                            carInfo.setRegDate(message.getRegDate());    //注册日期
                            carInfo.setOwner(message.getOwner());       //所有者
                            carInfo.setDrivingLicenseImg(message.getDrivingLicenseImg());
                            //行驶证图片
                            carInfo.setDrivingLicenseImgBack(message.getDrivingLicenseImgBack());
                            //行驶证反面-主页图片
                            carInfo.setDrivingLicenseImgBackSecond(message.getDrivingLicenseImgBackSecond());
                            //行驶证反面-副页图片
                            carInfo.setDrivingLicenseNum(message.getDrivingLicenseNum());

                            carInfo.setDrivingLicenseIssueDate(message.getDrivingLicenseIssueDate());
                            carInfo.setDrivingLicenseExpireDate(message.getDrivingLicenseExpireDate());

                            carInfo.setCarFrontPhoto(message.getCarFrontPhoto());
                            //车辆正面照片
                            carInfo.setCarBackPhoto(message.getCarBackPhoto());
                            //车辆背面照片

                            carInfo.setIsAnchored(message.getIsAnchored());
                            carInfo.setAnchoredAttachments(message.getAnchoredAttachments());
                            carInfo.setIssueUnit(message.getIssueUnit());
                            carInfo.setCarModel(message.getCarModel());
                            carInfo.setUseCharacter(message.getUseCharacter());
                            carInfo.setRoadOperatingPermit(message.getRoadOperatingPermit());
                            carInfo.setWeight(message.getWeight());
                            carInfo.setOutsideLength(message.getOutsideLength());
                            carInfo.setOutsideWidth(message.getOutsideWidth());
                            carInfo.setOutsideHeight(message.getOutsideHeight());
                            carInfo.setBrand(message.getBrand());
                            carInfo.setModel(message.getModel());
                            carInfo.setVin(message.getVin());
                            carInfo.setInsideLength(message.getInsideLength());
                            carInfo.setInsideWidth(message.getInsideWidth());
                            carInfo.setInsideHeight(message.getInsideHeight());
                            carInfo.setLoadWeight(message.getLoadWeight());
                            carInfo.setCanProvideRegistrationImg(message.getCanProvideRegistrationImg());
                            carInfo.setRegisterDate(message.getRegisterDate());
                            carInfo.setRegistrationImg(message.getRegistrationImg());
                            carInfo.setOperationCertificateNum(message.getOperationCertificateNum());
                            carInfo.setOperationCertificateImg(message.getOperationCertificateImg());
                            carInfo.setOperationCertificateIssueDate(message.getOperationCertificateIssueDate());
                            carInfo.setOperationCertificateExpiryDate(message.getOperationCertificateExpiryDate());
                            carInfo.setHasCommercialInsurance(message.getHasCommercialInsurance());
                            carInfo.setCommercialInsuranceExpiryDate(message.getCommercialInsuranceExpiryDate());
                            carInfo.setCommercialInsuranceImg(message.getCommercialInsuranceImg());
                            carInfo.setCommercialInsuranceCompany(message.getCommercialInsuranceCompany());
                            carInfo.setCommercialInsuranceNum(message.getCommercialInsuranceNum());
                            carInfo.setThirdPartyLiabilityInsuranceAmount(message.getThirdPartyLiabilityInsuranceAmount());
                            carInfo.setDriverInsuranceAmount(message.getDriverInsuranceAmount());
                            carInfo.setPassengerInsuranceAmount(message.getPassengerInsuranceAmount());
                            carInfo.setCompulsoryInsuranceCompany(message.getCompulsoryInsuranceCompany());
                            carInfo.setCompulsoryInsuranceNum(message.getCompulsoryInsuranceNum());
                            carInfo.setCompulsoryInsuranceImg(message.getCompulsoryInsuranceImg());
                            carInfo.setCompulsoryInsuranceExpiryDate(message.getCompulsoryInsuranceExpiryDate());
                            // setCarInfo renders the merged car: hints, images, plate and edit
                            // state.
                            setCarInfo(carInfo);
                        } else {
                            // With no response data the list result is rendered as is; if carInfo
                            // is still null, setCarInfo ignores it.
                            setCarInfo(carInfo);
                        }
                    }
                });
    }

    private void setInputsEnabled(boolean enabled) {
        // 仅当可编辑、是新车且不是合作司机时可以修改车牌号
        binding.provinceText.setEnabled(enabled && isNewCar && !isCooperate);
        binding.plateNumberInput.setEnabled(enabled && isNewCar && !isCooperate);
        // The dropdown arrow follows enabled alone, without the new-car and cooperate conditions
        // that gate the plate fields.
        setArrowDrawable(enabled);
    }

    private void setArrowDrawable(boolean enabled) {
        if (enabled) {
            binding.provinceText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_arrow_down_small, 0);
        } else {
            binding.provinceText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }
    }

    /**
     * 更新附加提交按钮的文本内容
     */
    private void updateSubmitButton(int extraStatus) {
        // 仅依据跳过审核状态编辑内容
        if (isSkipCheck()) {
            // 驳回或认证通过状态
            if (extraStatus == STATUS_FAILED || extraStatus == STATUS_VERIFIED) {
                binding.buttonBar.updateButton.setText(R.string.update_verified_car);
            } else {
                binding.buttonBar.updateButton.setText(R.string.submit_update);
            }
        } else {
            // Without skipCheck the button offers a refresh, which onUpdateClick turns into
            // showRefreshConfirm instead of a submit.
            binding.buttonBar.updateButton.setText(R.string.refresh_car_info);
        }
    }

    private void showAddConfirm() {
        // Built the same way as the car number in buildParams, so the plate shown matches the
        // plate sent.
        final String carNumber = binding.provinceText.getText().toString() + binding.plateNumberInput.getText()
                .toString()
                .trim()
                .toUpperCase();

        new AlertBuilder(this).setIcon(R.drawable.icon_dialog_car)
                .setMessage(getString(R.string.add_car_confirm_message, carNumber))
                .setNegativeButton(R.string.dialog_cancel, null)
                .setPositiveButton(R.string.alert_confirm, this::onConfirmInsert)
                .create()
                .show();
    }

    private void showUpdateConfirm() {
        final String carNumber = binding.provinceText.getText().toString() + binding.plateNumberInput.getText()
                .toString()
                .trim()
                .toUpperCase();

        final String message;
        // With a preset plate, the message shows the preset number being replaced by the newly
        // entered one.
        if (hasPresetCarNumber()) {
            message = getString(R.string.update_car_replace_message, getPresetCarNumber(), carNumber);
        } else {
            message = getString(R.string.update_car_confirm_message, carNumber);
        }

        new AlertBuilder(this).setIcon(R.drawable.icon_dialog_car)
                .setMessage(message)
                .setNegativeButton(R.string.dialog_cancel, null)
                .setPositiveButton(R.string.alert_confirm, this::onConfirmUpdate)
                .create()
                .show();
    }

    /**
     * Confirming sends no request: it sets skipCheck and re-applies the current car, which makes
     * canEdit true and relabels the buttons, but also resets photo fields to the car's stored
     * URLs.
     */
    protected void showRefreshConfirm() {
        new AlertBuilder(this).setIcon(R.drawable.ic_dialog_update)
                .setTitle(R.string.refresh_car_info)
                .setTitleRes(R.string.refresh_car_info_message)
                .setNegativeButton(R.string.dialog_cancel, null)
                .setPositiveButton(R.string.alert_confirm, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        setSkipCheck(true);
                        applyCarInfo(carInfo);
                    }
                })
                .create()
                .show();
    }

    /**
     * Same effect as showRefreshConfirm, reached from the resubmit button of a rejected car.
     */
    protected void showNewCarDialog() {
        new AlertBuilder(this).setIcon(R.drawable.ic_dialog_update)
                .setTitleRes(R.string.new_car_message)
                .setNegativeButton(R.string.dialog_cancel, null)
                .setPositiveButton(R.string.alert_confirm, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        setSkipCheck(true);
                        applyCarInfo(carInfo);
                    }
                })
                .show();
    }

    /**
     * Photo picks from the vehicle photo handlers run with both options off.
     */
    protected void pickPhoto(int requestCode, int placeholderRes) {
        pickPhotoImpl(requestCode, placeholderRes, false, false);
    }

    /**
     * The third argument feeds setCropEnabled and the fourth setCompressEnabled; every shown
     * caller passes false for both.
     */
    protected void pickPhotoImpl(int requestCode, int placeholderRes, boolean needCompress, boolean lowQuality) {
        PickPhotoActivity.startForResult(this, new PickPhotoActivity.Options.Builder().setScene("certification")
                        .setPlaceholderRes(placeholderRes)
                        .setCropEnabled(needCompress)
                        .setCompressEnabled(lowQuality)
                        .build(),
                requestCode);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed pick leaves the stored URL and the image unchanged.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        final String photoUrl;
        switch (requestCode) {
            case PICK_PHOTO_REQUEST_CODE_CAR_FRONT:
                // The picker returns the URL under the "data" extra; storing it in the field is
                // what makes buildParams send the new photo.
                photoUrl = data.getStringExtra("data");
                ImageLoader.loadUrl(TricycleActivity.this, photoUrl, binding.carFrontImage);
                carFrontPhotoUrl = photoUrl;
                break;
            case PICK_PHOTO_REQUEST_CODE_CAR_BACK:
                photoUrl = data.getStringExtra("data");
                ImageLoader.loadUrl(TricycleActivity.this, photoUrl, binding.carBackImage);
                carBackPhotoUrlValue = photoUrl;
                break;
            case PICK_PHOTO_REQUEST_CODE_LICENSE_FRONT:
                photoUrl = data.getStringExtra("data");
                ImageLoader.loadUrl(TricycleActivity.this, photoUrl, binding.licenseFrontImage);
                drivingLicenseImgUrl = photoUrl;
                break;
            case PICK_PHOTO_REQUEST_CODE_LICENSE_BACK:
                photoUrl = data.getStringExtra("data");
                ImageLoader.loadUrl(TricycleActivity.this, photoUrl, binding.licenseBackImage);
                drivingLicenseImgBackUrl = photoUrl;
                break;
            case PICK_PHOTO_REQUEST_CODE_LICENSE_SECOND_BACK:
                photoUrl = data.getStringExtra("data");
                ImageLoader.loadUrl(TricycleActivity.this, photoUrl, binding.licenseSecondBackImage);
                drivingLicenseImgBackSecondUrl = photoUrl;
                break;
            default:
                break;
        }
    }

    /**
     * 提交已认证车辆的更新
     */
    private void submitVerified(Map<String, Object> params) {
        // Captured before the request because setCarInfo replaces carInfo when the response
        // arrives.
        final int originStatus = carInfo.getBasicVerifyStatus();
        ApiClient.create(DriverApi.class).resubmitCarVerify(params)
                .compose(RxLifecycle.applySchedulers())
                .as(bindLifecycle())
                .subscribe(new ApiObserver<CarInfo>(this) {

                    @Override
                    protected void onSuccess(ApiResponse<CarInfo> response) {
                        UserInfoService.start(TricycleActivity.this);
                        final CarInfo info = response.getData();
                        setCarInfo(info);
                        setSkipCheck(false);
                        applyCarInfo(info);
                        // Both branches report success from the returned basic status; an original
                        // status of 2 or 3 takes the first branch.
                        if (originStatus == STATUS_VERIFIED || originStatus == STATUS_FAILED) {
                            showResultDialog(info.getBasicVerifyStatus() == STATUS_VERIFIED, false);
                        } else {
                            showResultDialog(info.getBasicVerifyStatus() == STATUS_VERIFIED, true);
                        }
                    }
                });
    }

    /**
     * 设置车牌号预填数据
     */
    private void bindCarNumber(String carNumber) {
        // An empty number resets the province to index 0 and clears the input.
        if (TextUtils.isEmpty(carNumber)) {
            binding.provinceText.setText(plateProvinces[0]);
            binding.plateNumberInput.setText(null);
        } else {
            // The first character is taken as the province, for example "P123" gives "P" and
            // "123"; if "P" is not in plateProvinces, index 0 is shown and the typed part is still
            // "123".
            final String province = carNumber.substring(0, 1);
            boolean existed = false;
            // The loop does not break, so a province listed twice is simply set twice.
            for (String plateProvince : plateProvinces) {
                if (TextUtils.equals(province, plateProvince)) {
                    binding.provinceText.setText(province);
                    existed = true;
                }
            }
            if (!existed) {
                binding.provinceText.setText(plateProvinces[0]);
            }
            final String plateNumber = carNumber.substring(1);
            if (TextUtils.isEmpty(plateNumber)) {
                binding.plateNumberInput.setText(null);
            } else {
                binding.plateNumberInput.setText(plateNumber);
            }
        }
    }

    public String getPresetCarNumber() {
        return presetCarNumber;
    }

    /**
     * 是否存在预设车牌号
     */
    protected boolean hasPresetCarNumber() {
        // Empty and null both count as no preset.
        return !TextUtils.isEmpty(getPresetCarNumber());
    }

    /**
     * 是否跳过检查
     *
     * @return true - 跳过检查
     */
    public boolean isSkipCheck() {
        return skipCheck;
    }

    /**
     * 设置更新数据
     */
    public void setCarInfo(CarInfo carInfo) {
        // A null car is ignored, keeping the previous one.
        if (carInfo != null) {
            this.carInfo = carInfo;
            // For example, a preset of "PA1" and a loaded number of "PB2" clear the preset, so
            // updateCar switches to submitCarVerify and the secondary button reappears; an empty
            // loaded number keeps the preset.
            if (!TextUtils.isEmpty(presetCarNumber) && !TextUtils.isEmpty(carInfo.getCarNum())
                    && !TextUtils.equals(presetCarNumber, carInfo.getCarNum())) {
                presetCarNumber = null;
            }
            // updateLicenseHint reads the field assigned just above, so it must follow that
            // assignment.
            updateLicenseHint();
            applyCarInfo(this.carInfo);
        }
    }

    public void setSkipCheck(boolean skipCheck) {
        this.skipCheck = skipCheck;
    }

    protected void loadImage(ImageView view, String url) {
        ImageLoader.loadUrl(TricycleActivity.this, url, view);
    }

    /**
     * Also called on its own after submits and by the confirm dialogs; it resets the form fields
     * from info without replacing the carInfo field.
     */
    public void applyCarInfo(CarInfo info) {
        if (info == null) {
            return;
        }
        carFrontPhotoUrl = info.getCarFrontPhoto();
        carBackPhotoUrlValue = info.getCarBackPhoto();
        // Decided only by whether the car number is empty, so a blank CarInfo from either load
        // path counts as new.
        isNewCar = TextUtils.isEmpty(info.getCarNum());

        carTypeId = info.getCarTypeId();
        carTypeName = info.getCarTypeName();

        drivingLicenseImgUrl = info.getDrivingLicenseImg(); //行驶证正面照
        drivingLicenseImgBackUrl = info.getDrivingLicenseImgBack(); //行驶证反面照
        drivingLicenseImgBackSecondUrl = info.getDrivingLicenseImgBackSecond(); //行驶证反面副页照
        bindCarInfo(info);
    }

    @Override
    protected void onRefresh() {
        // Only cars that already have a number run the change check, which may lead to the
        // first-step screen.
        if (carInfo != null && !TextUtils.isEmpty(carInfo.getCarNum())) {
            checkChangeCar();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityTricycleBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setTitle(R.string.tricycle_info_title);
        User user = UserSession.getInstance().getUser();
        // The session user is read without a null check here, unlike updateLicenseHint.
        isTricycle = user.getDriverType() == DRIVER_TYPE_TRICYCLE;
        isCooperate = user.isCooperate();
        // canEdit starts from driver type alone until a loaded car lets refreshEditState recompute
        // it.
        canEdit = isTricycle;

        // Must be loaded before any bindCarNumber or province pick, since both index into the
        // array.
        plateProvinces = getResources().getStringArray(R.array.province);
        //车牌号显示为大写字母
        binding.plateNumberInput.setTransformationMethod(new UpperCaseTransformation());

        // Every view routes through onViewClick, so the ClickThrottle check covers all of them.
        binding.provinceText.setOnClickListener(view -> onViewClick(view));
        binding.carFrontImage.setOnClickListener(view -> onViewClick(view));
        binding.carBackImage.setOnClickListener(view -> onViewClick(view));
        binding.licenseFrontImage.setOnClickListener(view -> onViewClick(view));
        binding.licenseBackImage.setOnClickListener(view -> onViewClick(view));
        binding.licenseSecondBackImage.setOnClickListener(view -> onViewClick(view));
        binding.buttonBar.addButton.setOnClickListener(view -> onViewClick(view));
        binding.buttonBar.submitButton.setOnClickListener(view -> onViewClick(view));
        binding.buttonBar.updateButton.setOnClickListener(view -> onViewClick(view));
        binding.buttonBar.resubmitButton.setOnClickListener(view -> onViewClick(view));

        // 未指定车牌号时请求车辆列表
        presetCarNumber = getIntent().getStringExtra(EXTRA_CAR_NUMBER);
        // Without a preset the list and latest-car requests load the car; with one, a blank
        // CarInfo is rendered at once as a new car with no network request.
        if (TextUtils.isEmpty(presetCarNumber)) {
            checkCarList();
        } else {
            carInfo = new CarInfo();
            setCarInfo(carInfo);
        }
    }
}
