/*
 * Collects a driver's identity card, driving licence, residence, qualification and health-card
 * details, and sends them either for audit or as a plain update. The loaded User record, taken
 * from UserSession or fetched, fills the form, and its verify status decides which fields and
 * buttons are active. Photos come back from the picker under request codes and are kept in
 * imageUrls; ID card and licence photos also go to OCR, which fills fields and stores its results
 * in PrefsUtils. Submitting runs validateInputs, a server car-type check, optional face liveness
 * detection and then submitAudit, which compares the form with the stored OCR results. Saving
 * sends the form through submitUpdate without those checks.
 */
package com.sytavio.driver.components.personalcenter.personalinfo;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

import com.sytavio.android.net.ResponseException;
import com.sytavio.driver.R;
import com.sytavio.driver.common.bean.City;
import com.sytavio.driver.common.bean.LicenseClass;
import com.sytavio.driver.common.bean.ListData;
import com.sytavio.driver.common.constant.AutoReviewFailReason$DriverInfo;
import com.sytavio.driver.common.utils.ImageLoader;
import com.sytavio.driver.components.account.bean.User;
import com.sytavio.driver.components.bean.ConfigBean;
import com.sytavio.driver.components.common.ui.PhotoBrowseActivity;
import com.sytavio.driver.components.common.ui.PickPhotoActivity;
import com.sytavio.driver.components.common.ui.list.SelectListActivity;
import com.sytavio.driver.components.personalcenter.DrivingLicenseSelectActivity;
import com.sytavio.driver.components.personalcenter.bean.CarInfo;
import com.sytavio.driver.components.personalcenter.bean.DrivingLicenseOcrResult;
import com.sytavio.driver.components.personalcenter.bean.IdCardOcrResult;
import com.sytavio.driver.components.personalcenter.bean.InfoSubmitResult;
import com.sytavio.driver.components.personalcenter.bean.ValidateCarType;
import com.sytavio.driver.service.UserInfoService;

import base.BaseActivity2;

import androidx.arch.core.util.Function;

import network.ApiClient;

import cityapi.CityService;

import databinding.PerfectInfoBinding;

import app.ui.dialog.MessageDialog;
import app.ui.dialog.TextDialog;

import driverapi.DriverApi;

import app.faceverify.ErrorMessageBuilder;
import app.faceverify.LiveDetectCallback;
import app.faceverify.LiveDetectHelper;
import app.faceverify.LiveDetectQuota;
import app.faceverify.OcrRequester;
import app.faceverify.PasswordTransformation;
import app.faceverify.PickerHelper;

import observer.ApiObserver;

import response.ApiResponse;

import app.util.ClickThrottle;
import app.util.DateUtils;
import app.util.DialogUtils;
import app.util.LogUtils;
import app.util.PrefsUtils;
import app.util.ResourceUtils;
import app.util.RxLifecycle;
import app.util.TextFormatter;
import app.util.ToastUtils;
import app.util.UserSession;
import app.util.Validator;
import app.util.ViewUtils;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 完善信息
 */
public class PerfectInfoActivity extends BaseActivity2 {

    /**
     * Both labels are resolved once, when the class loads, and serve as the two options of the
     * yes/no picker. The health-card flag is read by comparing the shown text with YES_TEXT, so
     * the picker and the submit code must keep using these same strings.
     */
    private static final String YES_TEXT = ResourceUtils.getString(R.string.yes);
    private static final String NO_TEXT = ResourceUtils.getString(R.string.no);

    /**
     * Set in onCreate before any other method touches a view. Every view access in the class goes
     * through this binding.
     */
    private PerfectInfoBinding binding;

    /**
     * 资料是否可编辑
     */
    private boolean editable;

    /**
     * 已经存储的司机信息
     */
    private User user;

    /**
     * 服务器端上传的照片地址，按请求码存放: <p/>
     * 1. 头像 <p/>
     * 2. 身份证正面 <p/>
     * 3. 身份证背面 <p/>
     * 5. 驾驶证 <p/>
     * 6. 资格证 <p/>
     * 7. 健康证 <p/>
     */
    private final SparseArray<String> imageUrls = new SparseArray<>();

    /**
     * These hold the latest avatar and ID-front URLs. They come from the loaded record in
     * bindUserInfo and are replaced when the picker returns a new photo under code 1 or 2.
     */
    private String driverLogoImageUrl;
    private String idCardFrontImageUrl;

    /**
     * 用户确认修改资料后为 true，提交成功后复位
     */
    private boolean resubmitMode = false;

    /**
     * 自动审核通过的标识
     */
    private boolean autoAuditPass = false;

    private boolean faceRecognizeOpen = false;
    /**
     * The chosen city code comes from the record or from the city picker (request code 8).
     * validateInputs requires it, and it is sent as live_city_adcode.
     */
    private String cityAdcode;
    /**
     * Holds the licence class id sent with the form. It comes from the record, from an OCR name
     * match ("99" when nothing matches) or from the class picker (request code 9).
     */
    private String licenseClassId;
    /**
     * Stays null until loadLicenseClasses succeeds. Callers check for null and load the list
     * first, so a callback always runs against a filled list.
     */
    private List<LicenseClass> licenseClasses;

    /**
     * This is the single date picker that is open at the moment. The header buttons in
     * clickListener dismiss it and set the field back to null, and clickListener ignores clicks
     * while it is null.
     */
    private com.bigkoo.pickerview.view.TimePickerView pickerView;

    /**
     * Written by showFaceLoading. It is dismissed when a liveness callback arrives or when a
     * submit request starts.
     */
    private TextDialog loadingDialog;
    private LiveDetectHelper liveDetectHelper;
    private OcrRequester ocrRequester;

    /**
     * 检查车辆是否需要资格证
     */
    private boolean needsQualificationCard() {
        // The decision rests on the first bound car in the session. With no bound car the answer
        // is false, so the qualification section stays hidden and is not required.
        CarInfo car = UserSession.getInstance().getFirstBoundCar();
        if (car == null) {
            return false;
        }
        int carTypeId = car.getCarTypeId();
        // Any car type id outside 1 through 5 needs the card. For example, id 6 returns true and
        // id 3 returns false.
        return carTypeId != 1
                && carTypeId != 2
                && carTypeId != 3
                && carTypeId != 4
                && carTypeId != 5;
    }

    /**
     * 加载中弹框
     */
    private void dismissLoadingDialog() {
        // The null check covers calls made before showFaceLoading has ever created the dialog.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Called in onCreate after the user is bound. Both helpers must exist before a photo result or
     * a face check can reach them.
     */
    private void initDetectors() {
        initLiveDetectHelper();
        initOcrRequester();
    }

    private void initLiveDetectHelper() {
        LiveDetectCallback callback = new LiveDetectCallback() {

            @Override
            public void onStart() {
                // Each detection start uses up one attempt from the shared quota. showQuotaDialog
                // reads what remains to offer a retry.
                LiveDetectQuota.consumeQuota();
            }

            @Override
            public void onUploadSuccess(String path, String facePath,
                                        boolean verify) {
                dismissLoadingDialog();
                // The uploaded face photo becomes the avatar: it is shown and cached under code 1,
                // so submitAudit sends it as "avatar".
                loadAvatar(path);
                cacheImage(1, path);
                int quota = LiveDetectQuota.getRemainingQuota();
                // On a failed match the user may retry while quota remains, through the count
                // dialog. Once the quota reaches 0 the form is submitted with face verification
                // marked false.
                if (!verify) {
                    // 人脸识别未通过
                    if (quota > 0) {
                        showQuotaDialog(quota);
                    } else {
                        submitAudit(false);
                    }
                } else {
                    submitAudit(true);
                }
            }

            @Override
            public void onFailure() {
                dismissLoadingDialog();
                // 活体识别失败，如果有头像就可提交信息，否则不能提交
                if (TextUtils.isEmpty(imageUrls.get(1))
                        && TextUtils.isEmpty(user.getAvatar())) {
                    ToastUtils.showShortRes(R.string.hint_avatar);
                } else {
                    submitAudit(false);
                }
            }

            @Override
            public void onCancel() {
                dismissLoadingDialog();
            }
        };
        liveDetectHelper = new LiveDetectHelper(this, callback);
    }

    private void initOcrRequester() {
        ocrRequester = new OcrRequester(this);
        ocrRequester.setIdCardListener(new OcrRequester.IdCardListener() {

            @Override
            public void onSuccess(String side, IdCardOcrResult result) {
                // "face" means the front side of the ID card. Any other side value is handled as
                // the back.
                if (TextUtils.equals(side, "face")) {
                    showFrontIdCardPanel();
                    // The ID number field is disabled once the record has been approved (see
                    // setFieldsEnabled). In that case OCR does not overwrite the number, but the
                    // address is still filled.
                    if (binding.etIdCardNum.isEnabled()) {
                        String idCardNum = result.getIdCardNum();
                        binding.etIdCardNum.setText(idCardNum);
                    }
                    binding.etIdCardAddress.setText(result.getLiveAddress());
                    // The whole OCR result is stored so submitAudit can later compare the form
                    // with it when deciding auto-audit.
                    PrefsUtils.putObject("id_card_front", result);
                } else {
                    showBackIdCardPanel();
                    String validDateEnd = result.getValidDateEnd();
                    // An empty end date clears the field instead of showing an empty string. A
                    // "9999-12-31" value is turned into the forever label by idCardEndWatcher.
                    if (TextUtils.isEmpty(validDateEnd)) {
                        binding.tvIdCardValidDateEnd.setText(null);
                    } else {
                        binding.tvIdCardValidDateEnd.setText(validDateEnd);
                    }
                    PrefsUtils.putObject("id_card_back", result);
                }
                if (result.shouldShowToast()) {
                    ToastUtils.showLong(result.getToast());
                }
            }

            @Override
            public void onFailure(String side, String message) {
                // On failure the panel is still shown and the fields for that side are cleared, so
                // values from an earlier scan are not submitted as if they had been recognised.
                // The stored OCR result is left as it was.
                ToastUtils.showLong(message);
                if ("face".equals(side)) {
                    showFrontIdCardPanel();
                    if (binding.etIdCardNum.isEnabled()) {
                        binding.etIdCardNum.setText(null);
                    }
                    binding.etIdCardAddress.setText(null);
                } else {
                    showBackIdCardPanel();
                    binding.tvIdCardValidDateEnd.setText(null);
                }
            }
        });
        ocrRequester.setDrivingLicenseListener(new OcrRequester.DrivingLicenseListener() {

            @Override
            public void onSuccess(String side, DrivingLicenseOcrResult result) {
                fillDrivingLicense(side, result);
            }

            @Override
            public void onFailure(String side, String message) {
                ToastUtils.showLong(message);
                if ("face".equals(side)) {
                    // Only the front of the licence carries these fields, so a failed back-side
                    // scan leaves the form unchanged.
                    binding.layoutLicenseInfo.setVisibility(View.VISIBLE);
                    adjustFaceMargin();
                    binding.etLicenseId.setText(null);
                    binding.tvLicenseInitialGetDate.setText(null);
                    binding.tvLicenseValidDateEnd.setText(null);
                    binding.tvLicenseClass.setText(null);
                }
            }
        });
    }

    /**
     * It listens on the ID end-date view. When the text becomes exactly "9999-12-31", from OCR or
     * from the record, it is replaced with the forever label. The second call to onTextChanged
     * sees the label, which no longer equals the sentinel, so the replacement runs once.
     */
    private final TextWatcher idCardEndWatcher = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
            if (TextUtils.equals(s, "9999-12-31")) {
                binding.tvIdCardValidDateEnd.setText(R.string.forever);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    /**
     * This works the same way as idCardEndWatcher, for the licence end date. submitAudit and
     * submitUpdate turn the label back into "9999-12-31" before sending.
     */
    private final TextWatcher licenseEndWatcher = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
            if (TextUtils.equals(s, "9999-12-31")) {
                binding.tvLicenseValidDateEnd.setText(R.string.forever);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    /**
     * The ID number and licence number are masked with PasswordTransformation. All listed views
     * share onClick, which sends each one to its handler by comparing identity.
     */
    private void bindClickListeners() {
        binding.etIdCardNum.setTransformationMethod(new PasswordTransformation());
        binding.etLicenseId.setTransformationMethod(new PasswordTransformation());
        binding.tvIdCardValidDateEnd.addTextChangedListener(idCardEndWatcher);
        binding.tvLicenseValidDateEnd.addTextChangedListener(licenseEndWatcher);
        binding.ivAvatar.setOnClickListener(this::onClick);
        binding.ivAvatarEdit.setOnClickListener(this::onClick);
        binding.tvIdCardValidDateEnd.setOnClickListener(this::onClick);
        binding.tvLiveCity.setOnClickListener(this::onClick);
        binding.tvLicenseValidDateEnd.setOnClickListener(this::onClick);
        binding.tvLicenseInitialGetDate.setOnClickListener(this::onClick);
        binding.tvLicenseClass.setOnClickListener(this::onClick);
        binding.tvLicenseSample.setOnClickListener(this::onClick);
        binding.tvOcrHelp.setOnClickListener(this::onClick);
        binding.tvHasHealthCard.setOnClickListener(this::onClick);
        binding.layoutHealthCard.tvStartDate.setOnClickListener(this::onClick);
        binding.layoutHealthCard.tvEndDate.setOnClickListener(this::onClick);
        binding.layoutHealthCard.ivPhoto.setOnClickListener(this::onClick);
        binding.ivIdCardFront.setOnClickListener(this::onClick);
        binding.ivIdCardBack.setOnClickListener(this::onClick);
        binding.ivDrivingLicense.setOnClickListener(this::onClick);
        binding.layoutQualification.tvStartDate.setOnClickListener(this::onClick);
        binding.layoutQualification.tvEndDate.setOnClickListener(this::onClick);
        binding.layoutQualification.ivPhoto.setOnClickListener(this::onClick);
        binding.layoutButtons.btnSave.setOnClickListener(this::onClick);
        binding.layoutButtons.btnSubmit.setOnClickListener(this::onClick);
        binding.layoutButtons.btnEditVerified.setOnClickListener(this::onClick);
        binding.layoutButtons.btnEditRejected.setOnClickListener(this::onClick);
    }

    @Override
    protected void onBack() {
        finish();
    }

    @Override
    public void onBackPressed() {
        // In resubmit mode the user has unlocked the form, so leaving asks first. The "cancel"
        // positive button only closes the dialog, and the "confirm" negative button finishes the
        // activity.
        if (resubmitMode) {
            new MessageDialog.Builder(this)
                    .setIconId(R.drawable.icon_edit)
                    .setTitleRes(R.string.submit_name_on_back_pressed)
                    .setMessage(R.string.quit_edit_tip)
                    .setPositiveButtonRes(R.string.cancel, null)
                    .setNegativeButtonRes(R.string.confirm,
                            (dialog, which) -> finish())
                    .show();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * The request code becomes the key in imageUrls when the result comes back in
     * onActivityResult. A tipImageRes of 0 is passed for the avatar.
     */
    private void openPhotoPicker(int requestCode, @DrawableRes int tipImageRes) {
        PickPhotoActivity.Options.Builder builder =
                new PickPhotoActivity.Options.Builder()
                        .setBizType("certification")
                        .setTipImageRes(tipImageRes);
        // The avatar is limited to one image of at most 512 by 512. ID card sides and the licence
        // may be cropped or taken from the album. Other codes use the builder defaults.
        if (requestCode == 1) {
            builder.setMaxWidth(512);
            builder.setMaxHeight(512);
            builder.setMaxCount(1);
        } else if (requestCode == 2 || requestCode == 3
                || requestCode == 5) {
            builder.setAllowCrop(true).setAllowAlbum(true);
        }
        PickPhotoActivity.start(this, builder.build(), requestCode);
    }

    /**
     * 提交审核资料
     */
    private void postSubmit(Map<String, String> params) {
        // The map is sent to the submit endpoint, used when the status is not 3. It is bound to
        // the activity lifecycle, so a response after destruction is dropped.
        ApiClient.create(DriverApi.class)
                .submitAuditInfo(params)
                .compose(RxLifecycle.applySchedulers())
                .as(lifecycle())
                .subscribe(new ApiObserver<InfoSubmitResult>() {
                    @Override
                    protected void onStart() {
                        super.onStart();
                        dismissDialog(loadingDialog);
                    }

                    @Override
                    protected void onSuccess(
                            ApiResponse<InfoSubmitResult> response) {
                        // Success leaves resubmit mode before the result dialog appears. If the
                        // dialog then reloads the user, applyVerifyStatus locks the form again for
                        // status 2 or 3.
                        resubmitMode = false;
                        if (response.getData() != null) {
                            showSubmitResult(response.getData());
                        }
                    }
                });
    }

    /**
     * 重新提交审核资料
     */
    private void postResubmit(Map<String, String> params) {
        // This runs the same flow as postSubmit against the resubmit endpoint. submitAudit chooses
        // it when needsResubmit finds status 3.
        ApiClient.create(DriverApi.class)
                .resubmitAuditInfo(params)
                .compose(RxLifecycle.applySchedulers())
                .as(lifecycle())
                .subscribe(new ApiObserver<InfoSubmitResult>() {
                    @Override
                    protected void onStart() {
                        super.onStart();
                        dismissDialog(loadingDialog);
                    }

                    @Override
                    protected void onSuccess(
                            ApiResponse<InfoSubmitResult> response) {
                        resubmitMode = false;
                        if (response.getData() != null) {
                            showSubmitResult(response.getData());
                        }
                    }
                });
    }

    private void loadAvatar(String srcUrl) {
        ImageLoader.ImageOptions options = ImageLoader.ImageOptions.create();
        options.setCircleCrop(true);
        options.setPlaceholderRes(R.drawable.bg_avatar);
        options.setErrorRes(R.drawable.bg_avatar);
        ImageLoader.loadUrlWithOptions(this, srcUrl, binding.ivAvatar, options);
    }

    /**
     * 将该区域的底部外边距设为 0
     */
    private void adjustFaceMargin() {
        // The layout is changed in place on the ll_ocr_left group, with only the bottom margin set
        // to 0. This is called whenever the licence info panel becomes visible.
        ViewGroup group = findViewById(R.id.ll_ocr_left);
        ViewGroup.MarginLayoutParams layoutParams =
                (ViewGroup.MarginLayoutParams) group.getLayoutParams();
        layoutParams.setMargins(layoutParams.leftMargin, layoutParams.topMargin,
                layoutParams.rightMargin, ViewUtils.dp2px(0));
    }

    private void fillDrivingLicense(
            String side, DrivingLicenseOcrResult result) {
        // Only the front side fills fields. The toast check further down runs for either side.
        if ("face".equals(side)) {
            binding.layoutLicenseInfo.setVisibility(View.VISIBLE);
            adjustFaceMargin();
            String licenseId = result.getLicenseId();
            binding.etLicenseId.setText(licenseId);
            String issueDate = result.getIssueDate();
            // OCR gives the issue date as yyyyMMdd, and it is shown as yyyy-MM-dd. For example,
            // "20150302" becomes "2015-03-02".
            binding.tvLicenseInitialGetDate.setText(DateUtils.formatDate(
                    issueDate, "yyyyMMdd", "yyyy-MM-dd"));
            String validDateEnd = result.getValidDateEnd();
            binding.tvLicenseValidDateEnd.setText(validDateEnd);
            // The class name has to be matched against the loaded class list to get an id, so this
            // step is deferred until licenseClasses is available.
            Function<Void, Void> callback = new Function<Void, Void>() {

                @Override
                public Void apply(Void arg) {
                    String className = result.getLicenseClass();
                    boolean existed = false;
                    // The OCR class name is matched to a LicenseClass by its picker text. The
                    // first equal entry supplies licenseClassId, and the text shown is always the
                    // OCR name.
                    for (LicenseClass licenseClass : licenseClasses) {
                        if (TextUtils.equals(className,
                                licenseClass.getPickerViewText())) {
                            licenseClassId =
                                    licenseClass.getLicenseClassId();
                            existed = true;
                            break;
                        }
                    }
                    if (!existed) {
                        // 本地数据中找不到对应的名称时使用 "99"
                        licenseClassId = "99";
                    }
                    binding.tvLicenseClass.setText(className);
                    return null;
                }
            };
            // If the list is not loaded yet, it is fetched and the callback runs on success. If
            // the fetch fails, the class field keeps its old value.
            if (licenseClasses == null) {
                loadLicenseClasses(callback);
            } else {
                callback.apply(null);
            }
            // The result is stored for the auto-audit comparison in submitAudit, whose keys must
            // match this one.
            PrefsUtils.putObject("driving_license", result);
        }
        if (result.shouldShowToast()) {
            ToastUtils.showLong(result.getToast());
        }
    }

    private void setFieldsEnabled(User info, boolean editable) {
        // The ID number stays locked once getOnceApproved is non-zero, even when the rest of the
        // form is editable.
        binding.etIdCardNum.setEnabled(editable && info.getOnceApproved() == 0);
        binding.tvIdCardValidDateEnd.setEnabled(editable);
        binding.etLicenseId.setEnabled(editable);
        binding.tvLicenseValidDateEnd.setEnabled(editable);
        binding.tvLicenseInitialGetDate.setEnabled(editable);
        binding.tvLicenseClass.setEnabled(editable);
        // The edit badge is hidden rather than disabled. onAvatarClick still previews the avatar
        // when the form is not editable.
        binding.ivAvatarEdit.setVisibility(editable ? View.VISIBLE : View.GONE);
        binding.tvLiveCity.setEnabled(editable);
        binding.etLiveAddress.setEnabled(editable);
        binding.layoutQualification.etCardNum.setEnabled(editable);
        binding.layoutQualification.tvStartDate.setEnabled(editable);
        binding.layoutQualification.tvEndDate.setEnabled(editable);
        binding.tvHasHealthCard.setEnabled(editable);
        binding.layoutHealthCard.tvStartDate.setEnabled(editable);
        binding.layoutHealthCard.tvEndDate.setEnabled(editable);
        binding.etIssueUnit.setEnabled(editable);
    }

    /**
     * Called with the cached or fetched record. It fills the form, caches existing photo URLs as
     * the submit baseline, sets section visibility, and ends with applyVerifyStatus, which decides
     * editability and buttons.
     */
    private void bindUserInfo(User info) {
        if (info == null) {
            return;
        }
        cityAdcode = info.getLiveCityAdcode();
        licenseClassId = info.getLicenseClassId();
        if (!TextUtils.isEmpty(info.getAutoAuditFailReasonDisplay())) {
            String formatText = getString(R.string.format_auto_audit_fail_reason);
            String text = String.format(formatText,
                    info.getAutoAuditFailReasonDisplay());
            // The bold span covers the last (format length - 4) characters of the formatted text.
            // For example, a 12-character format gives start = 8, so the final 8 characters are
            // bolded.
            int start = formatText.length() - 4;
            CharSequence authReason = TextFormatter.applyBoldSpan(
                    text, text.length() - start, text.length());
            binding.tvAuditTip.setText(authReason);
            binding.tvAuditTip.setVisibility(View.VISIBLE);
        } else if (!TextUtils.isEmpty(info.getRejectReason())) {
            binding.tvAuditTip.setText(getString(R.string.format_reject_reason,
                    info.getRejectReason()));
            binding.tvAuditTip.setVisibility(View.VISIBLE);
        } else {
            binding.tvAuditTip.setVisibility(View.GONE);
        }
        // For status 3, the notice about nearly expired or already expired licences replaces any
        // audit or reject tip. The tip is hidden when there is nothing to report.
        if (info.getInfoVerifyStatus() == 3) {
            String alertText = ErrorMessageBuilder.buildMessage(
                    info.getNearlyExpireLicenses(),
                    info.getAlreadyExpireLicenses());
            if (TextUtils.isEmpty(alertText)) {
                binding.tvAuditTip.setVisibility(View.GONE);
            } else {
                binding.tvAuditTip.setText(alertText);
                binding.tvAuditTip.setVisibility(View.VISIBLE);
            }
        }
        // Existing record URLs are seeded under the same codes as picker results. A submit without
        // new photos then still sends them, and cacheImage ignores nulls so absent photos leave no
        // entry.
        cacheImage(1, info.getAvatar());
        cacheImage(2, info.getIdCardFront());
        cacheImage(3, info.getIdCardBack());
        cacheImage(5, info.getLicensePhoto());
        cacheImage(6, info.getQualificationImg());
        cacheImage(7, info.getHealthCardPhoto());

        binding.tvName.setText(info.getName());
        binding.etIdCardNum.setText(info.getIdCardNum());
        binding.etIdCardAddress.setText(info.getIdCardAddress());
        binding.tvIdCardValidDateEnd.setText(info.getIdCardValidDateEnd());
        loadAvatar(info.getAvatar());
        binding.tvLiveCity.setText(info.getLiveCity());
        binding.etLiveAddress.setText(info.getLiveAddress());
        binding.etLicenseId.setText(info.getLicenseId());
        binding.tvLicenseValidDateEnd.setText(info.getLicenseValidDateEnd());
        binding.tvLicenseInitialGetDate.setText(info.getLicenseInitialGetDate());
        binding.tvLicenseClass.setText(info.getLicenseClass());
        binding.layoutQualification.etCardNum.setText(info.getQualificationCardNum());
        binding.layoutQualification.tvStartDate.setText(info.getQualificationDateStart());
        binding.layoutQualification.tvEndDate.setText(info.getQualificationDateEnd());
        binding.layoutHealthCard.tvStartDate.setText(info.getHealthCardDateStart());
        binding.layoutHealthCard.tvEndDate.setText(info.getHealthCardDateEnd());
        binding.etIssueUnit.setText(info.getIssueUnit());

        loadImage(binding.ivIdCardFront, info.getIdCardFront());
        loadImage(binding.ivIdCardBack, info.getIdCardBack());
        loadImage(binding.ivDrivingLicense, info.getLicensePhoto());
        loadImage(binding.layoutQualification.ivPhoto, info.getQualificationImg());
        loadImage(binding.layoutHealthCard.ivPhoto, info.getHealthCardPhoto());
        idCardFrontImageUrl = info.getIdCardFront();
        driverLogoImageUrl = info.getAvatar();
        LogUtils.logVerbose("avatarUrl= " + driverLogoImageUrl);
        LogUtils.logVerbose("idCardFrontImageUrl= "
                + idCardFrontImageUrl);

        // The record's flag sets the first visibility, but the call to needsQualificationCard
        // after the panels decides what finally shows, from the bound car.
        setQualificationVisible(info.getHasQualificationCard() == 1);
        setHealthCardVisible(info.getHasHealthCard() == 1);
        // Each OCR result panel is shown only when the matching photo already exists, so an empty
        // record shows only the upload areas.
        if (!TextUtils.isEmpty(info.getIdCardFront())) {
            // 已有身份证正面照时显示识别结果区域
            showFrontIdCardPanel();
        }
        if (!TextUtils.isEmpty(info.getIdCardBack())) {
            // 已有身份证背面照时显示识别结果区域
            showBackIdCardPanel();
        }
        if (!TextUtils.isEmpty(info.getLicensePhoto())) {
            // 已有驾驶证照片时显示驾驶证信息区域
            binding.layoutLicenseInfo.setVisibility(View.VISIBLE);
            adjustFaceMargin();
        }
        setQualificationVisible(needsQualificationCard());
        applyVerifyStatus(info);
    }

    /**
     * target receives the chosen date as yyyy-MM-dd. showClear adds a clear button that writes the
     * forever label. limitRange limits the range from today to 20 years ahead.
     */
    private void showDatePicker(
            final TextView target, String title, final boolean showClear,
            final boolean limitRange) {
        com.bigkoo.pickerview.builder.TimePickerBuilder builder = new com.bigkoo.pickerview.builder.TimePickerBuilder(
                this, new com.bigkoo.pickerview.listener.OnTimeSelectListener() {

            @Override
            public void onTimeSelect(Date date, View v) {
                target.setText(DateUtils.createFormat("yyyy-MM-dd")
                        .format(date));
            }
        }).setLayoutRes(R.layout.layout_picker_header,
                new com.bigkoo.pickerview.listener.CustomListener() {

                    @Override
                    public void customLayout(View view) {
                        // The custom header replaces the built-in buttons. Cancel, OK and clear
                        // all go to clickListener, and the clear button carries the target view id
                        // as its tag so the listener can find the field.
                        TextView button1 = view.findViewById(
                                R.id.btn_cancel);
                        TextView button2 = view.findViewById(
                                R.id.btn_ok);
                        TextView titleText = view.findViewById(
                                R.id.tv_title);
                        TextView clearText = view.findViewById(
                                R.id.tv_clear);
                        if (!showClear) {
                            clearText.setVisibility(View.GONE);
                        }
                        titleText.setText(title);
                        button1.setOnClickListener(clickListener);
                        button2.setOnClickListener(clickListener);
                        clearText.setOnClickListener(clickListener);
                        clearText.setTag(target.getId());
                    }
                }).isDialog(true)
                .setType(new boolean[]{true, true, true, false, false, false})
                .isCenterLabel(false);
        // The wheel opens on the date already in the field. Text that does not parse, such as the
        // forever label, is ignored, and the picker opens on its default date.
        String timeText = target.getText().toString();
        if (!TextUtils.isEmpty(timeText)) {
            Calendar calendar = Calendar.getInstance(Locale.CHINA);
            try {
                calendar.setTime(DateUtils.createFormat(
                        "yyyy-MM-dd").parse(timeText));
                builder.setDate(calendar);
            } catch (ParseException ignored) {
            }
        }
        if (limitRange) {
            Calendar start = Calendar.getInstance();
            Calendar end = Calendar.getInstance();
            end.add(Calendar.YEAR, 20);
            builder.setRangDate(start, end);
        }
        // The built picker is kept in the field so clickListener can return its data and dismiss
        // it.
        pickerView = builder.build();
        PickerHelper.applyPickerStyle(pickerView);
        pickerView.show();
    }

    /**
     * 校验车型与准驾车型
     */
    private void validateCarType(int carTypeId, String licenseClassName) {
        // The server checks that the bound car type is allowed for the licence class name. Only a
        // successful isSucc moves on to submitOrVerify. A null body, a false result or an error
        // shows the same toast.
        ApiClient.create(DriverApi.class)
                .validateWithCarType(carTypeId, licenseClassName)
                .compose(RxLifecycle.applySchedulers())
                .as(lifecycle())
                .subscribe(new ApiObserver<ValidateCarType>(this) {
                    @Override
                    protected void onSuccess(
                            ApiResponse<ValidateCarType> response) {
                        ValidateCarType validate = response.getData();
                        if (validate == null || !validate.isSucc()) {
                            ToastUtils.showShortRes(
                                    R.string.cartype_validate_failed);
                        } else {
                            submitOrVerify();
                        }
                    }

                    @Override
                    protected void onError(
                            ResponseException e) {
                        ToastUtils.showShortRes(R.string.cartype_validate_failed);
                    }
                });
    }

    /**
     * This is the entry for both the first submit and the resubmit. Local field checks come first,
     * then the car type check when a car with a positive type id is bound.
     */
    private void validateAndSubmit() {
        if (!validateInputs()) {
            return;
        }
        CarInfo carInfo =
                UserSession.getInstance().getFirstBoundCar();
        if (carInfo != null && carInfo.getCarTypeId() > 0) {
            String licenseClassName =
                    binding.tvLicenseClass.getText().toString();
            validateCarType(carInfo.getCarTypeId(), licenseClassName);
        } else {
            submitOrVerify();
        }
    }

    /**
     * Face verification runs only when the server config enabled it and detection quota remains.
     * Otherwise the form is submitted directly, with faceVerifyPass true when the check is
     * switched off and false when the quota is used up.
     */
    private void submitOrVerify() {
        // faceRecognizeOpen stays false until loadFaceRecognizeConfig answers. A submit made
        // before then skips face verification.
        if (!faceRecognizeOpen) {
            submitIfAvatarReady(true);
        } else {
            if (LiveDetectQuota.isQuotaAvailable()) {
                startFaceVerify();
            } else {
                submitIfAvatarReady(false);
            }
        }
    }

    /**
     * An avatar is needed from the picker (code 1) or from the record before submitAudit may run.
     */
    private void submitIfAvatarReady(boolean faceVerifyPass) {
        if (TextUtils.isEmpty(imageUrls.get(1))
                && TextUtils.isEmpty(user.getAvatar())) {
            ToastUtils.showShortRes(R.string.hint_avatar);
        } else {
            submitAudit(faceVerifyPass);
        }
    }

    private void showFrontIdCardPanel() {
        binding.layoutOcrResult.getRoot().setVisibility(View.VISIBLE);
        binding.layoutIdCardFrontInfo.setVisibility(View.VISIBLE);
    }

    private void showBackIdCardPanel() {
        binding.layoutOcrResult.getRoot().setVisibility(View.VISIBLE);
        binding.layoutIdCardBackInfo.setVisibility(View.VISIBLE);
    }

    /**
     * The text is set together with the section, so the "yes" comparison in submit and validation
     * matches what is visible.
     */
    private void setHealthCardVisible(boolean visible) {
        if (visible) {
            binding.tvHasHealthCard.setText(R.string.yes);
            binding.layoutHealthCard.getRoot().setVisibility(View.VISIBLE);
        } else {
            binding.tvHasHealthCard.setText(R.string.no);
            binding.layoutHealthCard.getRoot().setVisibility(View.GONE);
        }
    }

    private void setQualificationVisible(boolean visible) {
        if (visible) {
            binding.layoutQualification.getRoot().setVisibility(View.VISIBLE);
        } else {
            binding.layoutQualification.getRoot().setVisibility(View.GONE);
        }
    }

    /**
     * The current city code is passed as the default selection. The result comes back under
     * request code 8 with an "open_city" extra.
     */
    private void openCitySelect() {
        SelectListActivity.Option option =
                new SelectListActivity.Option();
        option.setTitle(getString(R.string.select_open_city));
        option.setType("open_city");
        option.setDefaultId(cityAdcode);
        SelectListActivity.start(this, option, 8);
    }

    /**
     * Editable mode opens the picker; otherwise the stored avatar opens in the full-screen viewer.
     * The ID-card, licence, health and qualification photo handlers below follow the same pattern.
     */
    private void onAvatarClick() {
        if (editable) {
            openPhotoPicker(1, 0);
        } else {
            previewImage(user.getAvatar());
        }
    }

    private void onIdCardBackClick() {
        if (editable) {
            openPhotoPicker(3, R.drawable.bg_id_card_reverse_img);
        } else {
            previewImage(user.getIdCardBack());
        }
    }

    /**
     * This handles the header buttons of the date picker. OK calls returnData, which triggers
     * onTimeSelect to write the date. Clear writes the forever label into the view whose id is in
     * the tag. Cancel only closes the picker.
     */
    private final View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (!ClickThrottle.isClickAllowed()) {
                return;
            }
            // 选择器已关闭时忽略
            if (pickerView == null) {
                return;
            }
            if (v.getId() == R.id.btn_ok) {
                // 回传所选日期
                pickerView.returnData();
            } else if (v.getId() == R.id.tv_clear) {
                int viewId = (Integer) v.getTag();
                TextView target = findViewById(viewId);
                target.setText(R.string.forever);
            }

            // The picker is dismissed and released after any header button, so the next
            // showDatePicker builds a fresh one.
            pickerView.dismiss();
            pickerView = null;
        }
    };

    /**
     * Every view wired in bindClickListeners comes here. Taps are throttled, and the keyboard is
     * hidden before any picker or dialog opens.
     */
    private void onClick(View v) {
        if (!ClickThrottle.isClickAllowed()) {
            return;
        }
        ViewUtils.hideKeyboard(getCurrentFocus());
        if (v == binding.ivAvatar || v == binding.ivAvatarEdit) {
            onAvatarClick();
        } else if (v == binding.tvIdCardValidDateEnd) {
            // Both end-date fields allow the forever clear and are limited to the next 20 years.
            // Issue and start dates allow any date and no clear.
            showDatePicker((TextView) v, getString(
                    R.string.hint_id_card_expired), true, true);
        } else if (v == binding.tvLiveCity) {
            openCitySelect();
        } else if (v == binding.tvLicenseValidDateEnd) {
            showDatePicker((TextView) v, getString(
                    R.string.hint_license_expired), true, true);
        } else if (v == binding.tvLicenseInitialGetDate) {
            showDatePicker((TextView) v, getString(
                    R.string.label_issue_date), false, false);
        } else if (v == binding.tvLicenseClass) {
            onLicenseClassClick();
        } else if (v == binding.tvLicenseSample) {
            DialogUtils.showImageDialog(this, R.drawable.img_license_model);
        } else if (v == binding.tvOcrHelp) {
            String title = getString(R.string.hint_ocr_failed_title);
            String message = getString(R.string.hint_ocr_failed_message);
            String positive = getString(R.string.ok);
            DialogUtils.buildSimpleDialog(this, R.drawable.icon_edit, title,
                    message, null, positive, null);
        } else if (v == binding.tvHasHealthCard) {
            // Choosing yes or no here also shows or hides the health card section, through the
            // title check in showSingleSelectPicker.
            showSingleSelectPicker(R.string.label_health_card, binding.tvHasHealthCard);
        } else if (v == binding.layoutHealthCard.tvStartDate) {
            showDatePicker((TextView) v, getString(
                    R.string.label_start_date), false, false);
        } else if (v == binding.layoutHealthCard.tvEndDate) {
            showDatePicker((TextView) v, getString(
                    R.string.label_end_date), false, false);
        } else if (v == binding.layoutHealthCard.ivPhoto) {
            onHealthCardClick();
        } else if (v == binding.ivIdCardFront) {
            onIdCardFrontClick();
        } else if (v == binding.ivIdCardBack) {
            onIdCardBackClick();
        } else if (v == binding.ivDrivingLicense) {
            onLicensePhotoClick();
        } else if (v == binding.layoutQualification.tvStartDate) {
            showDatePicker((TextView) v, getString(
                    R.string.label_qualification_start_date), false, false);
        } else if (v == binding.layoutQualification.tvEndDate) {
            showDatePicker((TextView) v, getString(
                    R.string.label_qualification_end_date), false, false);
        } else if (v == binding.layoutQualification.ivPhoto) {
            onQualificationClick();
        } else if (v == binding.layoutButtons.btnSave) {
            // Save sends changed data through submitUpdate without validation, car-type checking
            // or face verification.
            submitUpdate();
        } else if (v == binding.layoutButtons.btnSubmit) {
            validateAndSubmit();
        } else if (v == binding.layoutButtons.btnEditVerified) {
            // Shown for status 3. The first tap asks for confirmation and unlocks the form; a tap
            // in resubmit mode submits.
            onSubmitClick();
        } else if (v == binding.layoutButtons.btnEditRejected) {
            // Shown for status 2. The first tap asks to edit and unlocks the form; a tap in
            // resubmit mode submits.
            onUpdateClick();
        }
    }

    private void onSubmitClick() {
        if (resubmitMode) {
            validateAndSubmit();
        } else {
            showConfirmSubmitDialog();
        }
    }

    private void onLicensePhotoClick() {
        if (editable) {
            openPhotoPicker(5,
                    R.drawable.bg_driving_license_img);
        } else {
            previewImage(user.getLicensePhoto());
        }
    }

    private void onIdCardFrontClick() {
        if (editable) {
            openPhotoPicker(2,
                    R.drawable.photo_take_frontid);
        } else {
            previewImage(user.getIdCardFront());
        }
    }

    private void onHealthCardClick() {
        if (editable) {
            openPhotoPicker(7, R.drawable.photo_take_card);
        } else {
            previewImage(user.getHealthCardPhoto());
        }
    }

    private void onUpdateClick() {
        if (resubmitMode) {
            validateAndSubmit();
        } else {
            showResubmitDialog();
        }
    }

    private void onQualificationClick() {
        if (editable) {
            openPhotoPicker(6,
                    R.drawable.photo_take_qualification_bg);
        } else {
            previewImage(user.getQualificationImg());
        }
    }

    /**
     * If the class list is already loaded, the picker opens at once. Otherwise the list is fetched
     * first, and the picker opens only if the fetch succeeds.
     */
    private void onLicenseClassClick() {
        if (licenseClasses != null) {
            openLicenseSelect();
        } else {
            loadLicenseClasses(new Function<Void, Void>() {

                @Override
                public Void apply(Void arg) {
                    openLicenseSelect();
                    return null;
                }
            });
        }
    }

    /**
     * The result comes back under request code 9 in onActivityResult, carrying the chosen
     * LicenseClass.
     */
    private void openLicenseSelect() {
        DrivingLicenseSelectActivity.start(
                this, licenseClasses, 9);
    }

    private void previewImage(String url) {
        PhotoBrowseActivity.start(this, url);
    }

    private void dismissDialog(TextDialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * 人脸识别的设置
     */
    private void loadFaceRecognizeConfig() {
        // faceRecognizeOpen is set only when both the data and its driver section are present.
        // Otherwise it stays false, and submitOrVerify skips face checks.
        ApiClient.create(CityService.class).getConfig()
                .compose(RxLifecycle.applySchedulers())
                .as(lifecycle())
                .subscribe(new ApiObserver<ConfigBean>() {
                    @Override
                    protected void onSuccess(
                            ApiResponse<ConfigBean> response) {
                        if (response.getData() != null
                                && response.getData().getDriverApi()
                                != null) {
                            faceRecognizeOpen = response.getData()
                                    .getDriverApi().isFaceRecognizeOpen();
                        }
                    }
                });
    }

    /**
     * On success the list is stored and the callback runs. A null body leaves licenseClasses null,
     * and the callback is not called.
     */
    private void loadLicenseClasses(
            final Function<Void, Void> callback) {
        ApiClient.create(CityService.class).getLicenseClasses()
                .compose(RxLifecycle.applySchedulers())
                .as(lifecycle())
                .subscribe(new ApiObserver<ListData<LicenseClass>>(this) {
                    @Override
                    protected void onSuccess(
                            ApiResponse<ListData<LicenseClass>> response) {
                        ListData<LicenseClass> result =
                                response.getData();
                        if (result != null) {
                            licenseClasses = result.getList();
                            callback.apply(null);
                        }
                    }
                });
    }

    /**
     * The fetched record replaces the field, refills the form and is written to UserSession.
     * submitAudit, submitUpdate and validateInputs read the user from there.
     */
    private void loadUserInfo() {
        ApiClient.create(DriverApi.class)
                .getDriverInfo()
                .compose(RxLifecycle.applySchedulers())
                .as(lifecycle())
                .subscribe(new ApiObserver<User>(this) {
                    @Override
                    protected void onSuccess(
                            ApiResponse<User> response) {
                        // Called at start when the session has no user, and after a failed audit
                        // result to show the status and reasons the server now holds.
                        user = response.getData();
                        bindUserInfo(user);
                        UserSession.getInstance().setUser(user);
                    }
                });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding must be set before bindClickListeners and bindUserInfo, which both use its
        // views.
        binding = PerfectInfoBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setTitle(R.string.title_perfect_basic_info);
        bindClickListeners();
        loadFaceRecognizeConfig();
        // A cached session user fills the form at once without a request. loadUserInfo is used
        // only when the cache is empty.
        user = UserSession.getInstance().getUser();
        if (user == null) {
            loadUserInfo();
        } else {
            bindUserInfo(user);
        }
        // The class list is loaded up front with a callback that does nothing, so later OCR
        // matches and picker taps usually find it ready.
        loadLicenseClasses(new Function<Void, Void>() {

            @Override
            public Void apply(Void arg) {
                return null;
            }
        });
        initDetectors();
        LiveDetectQuota.initQuota();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The helper is released and set to null when the activity goes away. The callbacks it
        // holds refer to this activity's views.
        if (liveDetectHelper != null) {
            liveDetectHelper.release();
            liveDetectHelper = null;
        }
    }

    // 提交认证
    private void submitAudit(boolean faceVerifyPass) {
        // The session user here is the baseline for the putIfPresent calls and for the resubmit
        // choice. It shadows the field, and with no session user nothing is sent.
        User user =
                UserSession.getInstance().getUser();
        if (user == null) {
            return;
        }

        String avatar = imageUrls.get(1);
        // ID and licence numbers are upper-cased before comparison and sending, so OCR output such
        // as a trailing "X" matches a lower-case entry.
        String idCardNum = binding.etIdCardNum
                .getText().toString().trim().toUpperCase();
        String idCardAddress = binding.etIdCardAddress
                .getText().toString().trim();
        String idCardDateEnd =
                binding.tvIdCardValidDateEnd.getText().toString().trim();
        String liveAddress = binding.etLiveAddress
                .getText().toString().trim();
        String licenseId = binding.etLicenseId
                .getText().toString().trim().toUpperCase();
        String licenseDateEnd =
                binding.tvLicenseValidDateEnd.getText().toString().trim();
        String licenseGetDate =
                binding.tvLicenseInitialGetDate.getText().toString().trim();
        String licenseClassName =
                binding.tvLicenseClass.getText().toString().trim();
        String qualificationCardNum =
                binding.layoutQualification.etCardNum.getText().toString().trim();
        String qualificationGetDate =
                binding.layoutQualification.tvStartDate.getText().toString().trim();
        String qualificationOverDate =
                binding.layoutQualification.tvEndDate.getText().toString().trim();
        int hasHealthCardFlag = TextUtils.equals(
                binding.tvHasHealthCard.getText().toString().trim(), YES_TEXT) ? 1 : 0;
        String healthCardStart = binding.layoutHealthCard.tvStartDate
                .getText().toString().trim();
        String healthCardEnd = binding.layoutHealthCard.tvEndDate
                .getText().toString().trim();
        String issueUnit = binding.etIssueUnit.getText().toString().trim();

        String idFront = imageUrls.get(2);
        String idBack = imageUrls.get(3);
        String licenseImg = imageUrls.get(5);
        String qualificationImg = imageUrls.get(6);
        String healthCardImg = imageUrls.get(7);

        // The forever label shown by the date pickers and watchers is mapped back to "9999-12-31".
        // For example, an OCR end date of 9999-12-31, shown as the label, is sent as 9999-12-31
        // and still equals the stored OCR value.
        String foreverText = getString(R.string.forever);
        if (TextUtils.equals(idCardDateEnd, foreverText)) {
            idCardDateEnd = "9999-12-31";
        }
        if (TextUtils.equals(licenseDateEnd, foreverText)) {
            licenseDateEnd = "9999-12-31";
        }

        Map<String, String> params = new HashMap<>();
        // These are the results saved by the OCR listeners. Any of them is null if that side was
        // never recognised, which prevents auto-audit.
        IdCardOcrResult frontResult = (IdCardOcrResult)
                PrefsUtils.getObject("id_card_front");
        IdCardOcrResult backResult = (IdCardOcrResult)
                PrefsUtils.getObject("id_card_back");
        DrivingLicenseOcrResult licenseResult =
                (DrivingLicenseOcrResult) PrefsUtils.getObject(
                        "driving_license");
        String registerName = binding.tvName.getText().toString().trim();
        // Auto-audit passes only if face verification passed, no qualification card is needed, all
        // three OCR results exist, and every compared form field equals its OCR value. Editing any
        // recognised field by hand turns it off.
        boolean flag = faceVerifyPass && !needsQualificationCard()
                && frontResult != null
                && backResult != null
                && licenseResult != null
                && TextUtils.equals(registerName,
                frontResult.getName())
                && TextUtils.equals(registerName,
                licenseResult.getName())
                && TextUtils.equals(idCardNum,
                frontResult.getIdCardNum())
                && TextUtils.equals(idCardDateEnd,
                backResult.getValidDateEnd())
                && TextUtils.equals(licenseId,
                licenseResult.getLicenseId())
                && TextUtils.equals(licenseDateEnd,
                licenseResult.getValidDateEnd())
                && TextUtils.equals(licenseGetDate,
                licenseResult.getValidDateStart())
                && TextUtils.equals(licenseClassName,
                licenseResult.getLicenseClass());
        autoAuditPass = flag;
        // "if_auto_audit_pass" is always sent, as "1" or "0".
        putIfPresent(params, "false",
                String.valueOf(autoAuditPass ? 1 : 0), "if_auto_audit_pass");
        // Each failed condition adds its reason value, and the values are joined by commas. For
        // example, hypothetical reason values 3 and 7 are sent as "3,7".
        if (!autoAuditPass) {
            // 记录未能自动审核通过的原因
            ArrayList<Integer> keys = new ArrayList<>();
            if (!faceVerifyPass) {
                keys.add(AutoReviewFailReason$DriverInfo.AVATAR.getValue());
            }
            if (needsQualificationCard()) {
                keys.add(AutoReviewFailReason$DriverInfo.
                        HAS_QUALIFICATION_CARD.getValue());
            }
            if (frontResult == null || !TextUtils.equals(registerName,
                    frontResult.getName())) {
                keys.add(AutoReviewFailReason$DriverInfo.
                        ID_CARD_NAME.getValue());
            }
            if (licenseResult == null || !TextUtils.equals(registerName,
                    licenseResult.getName())) {
                keys.add(AutoReviewFailReason$DriverInfo.
                        LICENSE_NAME.getValue());
            }

            if (frontResult == null || !TextUtils.equals(idCardNum,
                    frontResult.getIdCardNum())) {
                keys.add(AutoReviewFailReason$DriverInfo.
                        ID_CARD_NUM.getValue());
            }
            if (backResult == null || !TextUtils.equals(
                    idCardDateEnd, backResult.getValidDateEnd())) {
                keys.add(AutoReviewFailReason$DriverInfo.
                        ID_CARD_VALID_DATE_END.getValue());
            }
            if (licenseResult == null || !TextUtils.equals(licenseId,
                    licenseResult.getLicenseId())) {
                keys.add(AutoReviewFailReason$DriverInfo.
                        LICENSE_ID.getValue());
            }
            if (licenseResult == null || !TextUtils.equals(
                    licenseDateEnd,
                    licenseResult.getValidDateEnd())) {
                keys.add(AutoReviewFailReason$DriverInfo.
                        LICENSE_VALID_DATE_END.getValue());
            }
            if (licenseResult == null || !TextUtils.equals(licenseGetDate,
                    licenseResult.getValidDateStart())) {
                keys.add(AutoReviewFailReason$DriverInfo.
                        LICENSE_INITIAL_GET_DATE.getValue());
            }
            if (licenseResult == null || !TextUtils.equals(
                    licenseClassName,
                    licenseResult.getLicenseClass())) {
                keys.add(AutoReviewFailReason$DriverInfo.
                        LICENSE_CLASS_ID.getValue());
            }

            if (!keys.isEmpty()) {
                StringBuilder builder = new StringBuilder();
                for (Integer value : keys) {
                    builder.append(value).append(",");
                }
                // 去掉末尾的逗号
                if (builder.length() > 0) {
                    builder.deleteCharAt(builder.length() - 1);
                }
                putIfPresent(params, "", builder.toString(),
                        "auto_audit_failed_reason");
            }
        }

        // Each field is added only when its form value is non-null, under the key the server
        // expects. Photo values come from imageUrls, so a photo the user never picked and the
        // record never had is left out.
        putIfPresent(params, user.getAvatar(), avatar, "avatar");
        putIfPresent(params, user.getIdCardNum(), idCardNum, "id_card_num");
        putIfPresent(params, user.getIdCardAddress(), idCardAddress, "id_card_address");
        putIfPresent(params, user.getIdCardValidDateEnd(), idCardDateEnd, "id_card_valid_date_end");
        putIfPresent(params, user.getLiveCityAdcode(), cityAdcode, "live_city_adcode");
        putIfPresent(params, user.getLiveAddress(), liveAddress, "live_address");
        putIfPresent(params, user.getIssueUnit(), issueUnit, "issue_unit");
        putIfPresent(params, user.getLicenseId(), licenseId, "license_id");
        putIfPresent(params, user.getLicenseValidDateEnd(), licenseDateEnd, "license_valid_date_end");
        putIfPresent(params, user.getLicenseInitialGetDate(), licenseGetDate, "license_initial_get_date");
        putIfPresent(params, user.getLicenseClassId(), licenseClassId, "license_class_id");
        putIfPresent(params, user.getLicenseClass(), licenseClassName, "license_class_name");
        // The qualification flag is taken from the bound car rule, not from a user choice, and the
        // card details are sent only when that rule requires them.
        putIfPresent(params, String.valueOf(user.getHasQualificationCard()),
                String.valueOf(needsQualificationCard() ? 1 : 0), "has_qualification_card");
        if (needsQualificationCard()) {
            putIfPresent(params, user.getQualificationCardNum(),
                    qualificationCardNum, "qualification_card_num");
            putIfPresent(params, user.getQualificationDateStart(),
                    qualificationGetDate, "qualification_date_start");
            putIfPresent(params, user.getQualificationDateEnd(),
                    qualificationOverDate, "qualification_date_end");
            putIfPresent(params, user.getQualificationImg(),
                    qualificationImg, "qualification_img");
        }
        // The health card flag comes from the yes/no text, and its dates and photo are sent only
        // when it is 1.
        putIfPresent(params, String.valueOf(user.getHasHealthCard()),
                String.valueOf(hasHealthCardFlag), "has_health_card");
        if (hasHealthCardFlag != 0) {
            putIfPresent(params, user.getHealthCardDateStart(),
                    healthCardStart, "health_card_date_start");
            putIfPresent(params, user.getHealthCardDateEnd(),
                    healthCardEnd, "health_card_date_end");
            putIfPresent(params, user.getHealthCardPhoto(),
                    healthCardImg, "health_card_photo");
        }

        putIfPresent(params, user.getIdCardFront(), idFront, "id_card_front");
        putIfPresent(params, user.getIdCardBack(), idBack, "id_card_back");
        putIfPresent(params, user.getLicensePhoto(), licenseImg, "license_photo");
        if (params.size() == 0) {
            ToastUtils.showShortRes(R.string.no_data_update);
            return;
        }
        // Added after the emptiness check, so this flag alone never counts as data to send.
        putIfPresent(params, "false", faceVerifyPass ? "1" : "0", "face_verify_succ");
        // A record in status 3 goes to the resubmit endpoint, and any other status to the
        // first-time submit endpoint.
        if (needsResubmit(user)) {
            postResubmit(params);
        } else {
            postSubmit(params);
        }
    }

    /**
     * 是否需要重新提交审核
     *
     * @param user 司机信息
     */
    private boolean needsResubmit(User user) {
        // Only status 3 counts as needing a resubmit. Status 2 and all others use postSubmit.
        int status = user.getInfoVerifyStatus();
        return status == 3;
    }

    // 更新信息
    private void submitUpdate() {
        // This reads the form the same way as submitAudit, but builds no auto-audit or face flags
        // and goes to the update endpoint.
        User user =
                UserSession.getInstance().getUser();
        if (user == null) {
            return;
        }

        String avatar = imageUrls.get(1);
        String idCardNum = binding.etIdCardNum
                .getText().toString().trim().toUpperCase();
        String idCardAddress = binding.etIdCardAddress
                .getText().toString().trim();
        String idCardDateEnd =
                binding.tvIdCardValidDateEnd.getText().toString().trim();
        String liveAddress = binding.etLiveAddress
                .getText().toString().trim();
        String licenseId = binding.etLicenseId
                .getText().toString().trim().toUpperCase();
        String licenseDateEnd =
                binding.tvLicenseValidDateEnd.getText().toString().trim();
        String licenseGetDate =
                binding.tvLicenseInitialGetDate.getText().toString().trim();
        String licenseClassName =
                binding.tvLicenseClass.getText().toString().trim();
        String qualificationCardNum =
                binding.layoutQualification.etCardNum.getText().toString().trim();
        String qualificationGetDate =
                binding.layoutQualification.tvStartDate.getText().toString().trim();
        String qualificationOverDate =
                binding.layoutQualification.tvEndDate.getText().toString().trim();
        int hasHealthCardFlag = TextUtils.equals(
                binding.tvHasHealthCard.getText().toString().trim(), YES_TEXT) ? 1 : 0;
        String healthCardStart = binding.layoutHealthCard.tvStartDate
                .getText().toString().trim();
        String healthCardEnd = binding.layoutHealthCard.tvEndDate
                .getText().toString().trim();
        String issueUnit = binding.etIssueUnit.getText().toString().trim();

        String idFront = imageUrls.get(2);
        String idBack = imageUrls.get(3);
        String licenseImg = imageUrls.get(5);
        String qualificationImg = imageUrls.get(6);
        String healthCardImg = imageUrls.get(7);

        // The forever label is converted back to "9999-12-31" here as well, so saved and submitted
        // end dates use the same sentinel.
        String foreverText = getString(R.string.forever);
        if (TextUtils.equals(idCardDateEnd, foreverText)) {
            idCardDateEnd = "9999-12-31";
        }
        if (TextUtils.equals(licenseDateEnd, foreverText)) {
            licenseDateEnd = "9999-12-31";
        }

        Map<String, String> params = new HashMap<>();

        putIfPresent(params, user.getAvatar(), avatar, "avatar");
        putIfPresent(params, user.getIdCardNum(), idCardNum, "id_card_num");
        putIfPresent(params, user.getIdCardAddress(), idCardAddress, "id_card_address");
        putIfPresent(params, user.getIdCardValidDateEnd(), idCardDateEnd, "id_card_valid_date_end");
        putIfPresent(params, user.getLiveCityAdcode(), cityAdcode, "live_city_adcode");
        putIfPresent(params, user.getLiveAddress(), liveAddress, "live_address");
        putIfPresent(params, user.getLicenseId(), licenseId, "license_id");
        putIfPresent(params, user.getLicenseValidDateEnd(), licenseDateEnd, "license_valid_date_end");
        putIfPresent(params, user.getLicenseInitialGetDate(), licenseGetDate, "license_initial_get_date");
        putIfPresent(params, user.getLicenseClassId(), licenseClassId, "license_class_id");
        putIfPresent(params, user.getLicenseClass(), licenseClassName, "license_class_name");
        putIfPresent(params, String.valueOf(user.getHasQualificationCard()),
                String.valueOf(needsQualificationCard() ? 1 : 0), "has_qualification_card");
        if (needsQualificationCard()) {
            putIfPresent(params, user.getQualificationCardNum(),
                    qualificationCardNum, "qualification_card_num");
            putIfPresent(params, user.getQualificationDateStart(),
                    qualificationGetDate, "qualification_date_start");
            putIfPresent(params, user.getQualificationDateEnd(),
                    qualificationOverDate, "qualification_date_end");
            putIfPresent(params, user.getQualificationImg(),
                    qualificationImg, "qualification_img");
        }
        putIfPresent(params, String.valueOf(user.getHasHealthCard()),
                String.valueOf(hasHealthCardFlag), "has_health_card");
        if (hasHealthCardFlag != 0) {
            putIfPresent(params, user.getHealthCardDateStart(),
                    healthCardStart, "health_card_date_start");
            putIfPresent(params, user.getHealthCardDateEnd(),
                    healthCardEnd, "health_card_date_end");
            putIfPresent(params, user.getHealthCardPhoto(),
                    healthCardImg, "health_card_photo");
        }

        putIfPresent(params, user.getIdCardFront(), idFront, "id_card_front");
        putIfPresent(params, user.getIdCardBack(), idBack, "id_card_back");
        putIfPresent(params, user.getLicensePhoto(), licenseImg, "license_photo");
        putIfPresent(params, user.getIssueUnit(), issueUnit, "issue_unit");
        if (params.size() == 0) {
            ToastUtils.showShortRes(R.string.no_data_update);
            return;
        }
        // The update is sent only when at least one value was collected.
        postUpdate(params);
    }

    private void postUpdate(Map<String, String> params) {
        // On success the server message is toasted and UserInfoService is started. No result
        // dialog is shown, and the form keeps its state.
        ApiClient.create(DriverApi.class).updateAuditInfo(params)
                .compose(RxLifecycle.applySchedulers())
                .as(lifecycle())
                .subscribe(new ApiObserver<Void>(this) {
                   @Override
                   protected void onSuccess(ApiResponse<Void> response) {
                       ToastUtils.showShort(response.getMessage());
                       UserInfoService.start(PerfectInfoActivity.this);
                   }
                });
    }

    /**
     * Status 3 shows only btnEditVerified, status 2 only btnEditRejected, and any other status the
     * save and submit pair. The single-button labels change once resubmitMode is on.
     */
    private void updateInfoStatusButtons(int infoVerifyStatus) {
        switch (infoVerifyStatus) {
            case 3:
                binding.layoutButtons.btnEditVerified.setVisibility(View.VISIBLE);
                binding.layoutButtons.btnEditVerified.setText(resubmitMode ? R.string.update :
                        R.string.submit_to_audit);
                binding.layoutButtons.layoutSave.setVisibility(View.GONE);
                binding.layoutButtons.btnSubmit.setVisibility(View.GONE);
                binding.layoutButtons.btnEditRejected.setVisibility(View.GONE);
                break;
            case 2:
                binding.layoutButtons.btnEditRejected.setVisibility(View.VISIBLE);
                binding.layoutButtons.btnEditRejected.setText(resubmitMode ? R.string.submit :
                        R.string.update_to_audit);
                binding.layoutButtons.btnEditVerified.setVisibility(View.GONE);
                binding.layoutButtons.layoutSave.setVisibility(View.GONE);
                binding.layoutButtons.btnSubmit.setVisibility(View.GONE);
                break;
            default:
                binding.layoutButtons.btnEditVerified.setVisibility(View.GONE);
                binding.layoutButtons.btnEditRejected.setVisibility(View.GONE);
                binding.layoutButtons.layoutSave.setVisibility(View.VISIBLE);
                binding.layoutButtons.btnSubmit.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 设置相关界面元素的状态
     */
    private void applyVerifyStatus(User user) {
        // The rule is that the form is editable in resubmit mode, or when the status is neither 2
        // nor 3. For example, status 2 without confirmation gives false; after the confirm dialog
        // sets resubmitMode, the same call gives true and relabels the button.
        if (user == null) {
            return;
        }
        editable = resubmitMode || (user.getInfoVerifyStatus() != 2
                && user.getInfoVerifyStatus() != 3);
        setFieldsEnabled(user, editable);
        updateInfoStatusButtons(user.getInfoVerifyStatus());
    }

    /**
     * 显示提交结果
     */
    private void showSubmitResult(InfoSubmitResult result) {
        // The dialog cannot be cancelled, so the user must press OK. That button either finishes
        // the activity on a pass or reloads the record to show the new status and reasons.
        MessageDialog.Builder builder = new MessageDialog.Builder(this)
                .setIconId(R.drawable.icon_success)
                .setCancelable(false)
                .setMessageGravity(Gravity.CENTER_HORIZONTAL)
                .setNegativeButtonRes(R.string.ok,
                        (dialog, which) -> {
                    if (result.isVerifyPass()) {
                        finish();
                    } else {
                        loadUserInfo();
                    }
                });
        if (result.isVerifyPass()) {
            builder.setTitleRes(R.string.info_submit_success);
        } else {
            builder.setTitleRes(R.string.submit_failed)
                    .setMessage(result.getMessage());
        }
        builder.show();
    }

    /**
     * The options are fixed as [no, yes], so index 0 hides the section and index 1 shows it. The
     * title resource decides whether the health card or the qualification section is toggled.
     */
    private void showSingleSelectPicker(@StringRes int title, TextView target) {
        List<String> options = Arrays.asList(NO_TEXT, YES_TEXT);
        com.bigkoo.pickerview.view.OptionsPickerView picker = new com.bigkoo.pickerview.builder.OptionsPickerBuilder(this,
                new com.bigkoo.pickerview.listener.OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2,
                                  int options3, View v) {
                        String selected = options.get(options1);
                        target.setText(selected);
                        boolean visible = options.indexOf(selected) > 0;
                        if (title == R.string.label_health_card) {
                            setHealthCardVisible(visible);
                        } else if (title == R.string.have_qualification_card) {
                            setQualificationVisible(visible);
                        }
                    }
                })
                .setTitleText(getString(title))
                .isDialog(true)
                .build();
        picker.setNPicker(options, null, null);
        PickerHelper.applyPickerStyle(picker);
        picker.show();
    }

    /**
     * Checks run in a fixed order, and the first empty or invalid field shows its toast and
     * returns false. Photos pass if they are new in imageUrls or already on the session record.
     */
    private boolean validateInputs() {
        User user = UserSession.getInstance().getUser();
        if (user == null) {
            return false;
        }

        String idCardNum = binding.etIdCardNum.getText().toString().trim().toUpperCase();
        String idCardAddress = binding.etIdCardAddress.getText().toString().trim();
        String idCardDateEnd = binding.tvIdCardValidDateEnd.getText().toString().trim();
        String liveAddress = binding.etLiveAddress.getText().toString().trim();
        String licenseId = binding.etLicenseId.getText().toString().trim().toUpperCase();
        String licenseDateEnd = binding.tvLicenseValidDateEnd.getText().toString().trim();
        String licenseGetDate = binding.tvLicenseInitialGetDate.getText().toString().trim();
        String licenseClassName = binding.tvLicenseClass.getText().toString().trim();
        String qualificationCardNum = binding.layoutQualification.etCardNum.getText().toString().trim();
        String qualificationGetDate = binding.layoutQualification.tvStartDate.getText().toString().trim();
        String qualificationOverDate = binding.layoutQualification.tvEndDate.getText().toString().trim();
        boolean hasHealthCardFlag = TextUtils.equals(
                binding.tvHasHealthCard.getText().toString().trim(), YES_TEXT);
        String healthCardStart = binding.layoutHealthCard.tvStartDate.getText().toString().trim();
        String healthCardEnd = binding.layoutHealthCard.tvEndDate.getText().toString().trim();
        String issueUnit = binding.etIssueUnit.getText().toString().trim();

        String idFront = imageUrls.get(2);
        String idBack = imageUrls.get(3);
        String licenseImg = imageUrls.get(5);
        String qualificationImg = imageUrls.get(6);
        String healthCardImg = imageUrls.get(7);

        if (TextUtils.isEmpty(idFront) && TextUtils.isEmpty(user.getIdCardFront())) {
            ToastUtils.showShortRes(R.string.id_card_front_required);
            return false;
        }
        if (TextUtils.isEmpty(idBack) && TextUtils.isEmpty(user.getIdCardBack())) {
            ToastUtils.showShortRes(R.string.id_card_back_required);
            return false;
        }
        if (TextUtils.isEmpty(idCardNum)) {
            ToastUtils.showShortRes(R.string.id_card_number_required);
            return false;
        }
        // The ID number is checked for format after upper-casing. An empty value has already been
        // stopped by the check before.
        if (!Validator.isIdCard(idCardNum)) {
            ToastUtils.showShortRes(R.string.id_card_num_invalid);
            return false;
        }
        if (TextUtils.isEmpty(idCardDateEnd)) {
            ToastUtils.showShortRes(R.string.id_card_date_end_required);
            return false;
        }
        if (TextUtils.isEmpty(idCardAddress)) {
            ToastUtils.showShortRes(R.string.id_card_address_required);
            return false;
        }
        if (TextUtils.isEmpty(licenseImg) && TextUtils.isEmpty(user.getLicensePhoto())) {
            ToastUtils.showShortRes(R.string.driving_license_image_required);
            return false;
        }
        if (TextUtils.isEmpty(licenseId)) {
            ToastUtils.showShortRes(R.string.driving_license_id_required);
            return false;
        }
        if (TextUtils.isEmpty(licenseGetDate)) {
            ToastUtils.showShortRes(R.string.driving_license_get_date_required);
            return false;
        }
        if (TextUtils.isEmpty(licenseDateEnd)) {
            ToastUtils.showShortRes(R.string.driving_license_date_end_required);
            return false;
        }
        if (TextUtils.isEmpty(licenseClassName)) {
            ToastUtils.showShortRes(R.string.driving_license_class_required);
            return false;
        }
        if (TextUtils.isEmpty(issueUnit)) {
            ToastUtils.showShortRes(R.string.driving_license_issue_unit_required);
            return false;
        }
        if (TextUtils.isEmpty(cityAdcode)) {
            ToastUtils.showShortRes(R.string.driver_open_city_required);
            return false;
        }
        if (TextUtils.isEmpty(liveAddress)) {
            ToastUtils.showShortRes(R.string.live_address_required);
            return false;
        }
        // Qualification fields are required only when the bound car type needs the card, the same
        // rule submitAudit uses to decide whether to send them.
        if (needsQualificationCard()) {
            if (TextUtils.isEmpty(qualificationCardNum)) {
                ToastUtils.showShortRes(R.string.qualification_card_number_required);
                return false;
            }
            if (TextUtils.isEmpty(qualificationGetDate)) {
                ToastUtils.showShortRes(R.string.qualification_date_start_required);
                return false;
            }
            if (TextUtils.isEmpty(qualificationOverDate)) {
                ToastUtils.showShortRes(R.string.qualification_date_end_required);
                return false;
            }
            if (TextUtils.isEmpty(qualificationImg) && TextUtils.isEmpty(user.getQualificationImg())) {
                ToastUtils.showShortRes(R.string.qualification_image_required);
                return false;
            }
        }
        // Health card dates and photo are required only when the yes/no field reads YES_TEXT.
        if (hasHealthCardFlag) {
            if (TextUtils.isEmpty(healthCardStart)) {
                ToastUtils.showShortRes(R.string.health_card_date_start_required);
                return false;
            }
            if (TextUtils.isEmpty(healthCardEnd)) {
                ToastUtils.showShortRes(R.string.health_card_date_end_required);
                return false;
            }
            if (TextUtils.isEmpty(healthCardImg) && TextUtils.isEmpty(user.getHealthCardPhoto())) {
                ToastUtils.showShortRes(R.string.health_card_image_required);
                return false;
            }
        }
        return true;
    }

    private void showConfirmSubmitDialog() {
        // On confirm, resubmit mode is turned on and applyVerifyStatus runs again, so the fields
        // unlock and the status-3 button reads as the update action. Cancel leaves everything
        // locked.
        new MessageDialog.Builder(this)
                .setIconId(R.drawable.icon_alert)
                .setTitleRes(R.string.submit_to_audit)
                .setMessage(R.string.tip)
                .setPositiveButtonRes(R.string.cancel, null)
                .setNegativeButtonRes(R.string.confirm,
                        (dialog, which) -> {
                            resubmitMode = true;
                            applyVerifyStatus(user);
                        })
                .create().show();
    }

    private void showResubmitDialog() {
        // Used for status 2. Confirming turns on resubmit mode, and applyVerifyStatus unlocks the
        // form and relabels the rejected-state button.
        new MessageDialog.Builder(this)
                .setIconId(R.drawable.icon_alert)
                .setMessage(R.string.alert_not_submit_to_audit)
                .setPositiveButtonRes(R.string.cancel, null)
                .setNegativeButtonRes(R.string.confirm,
                        (dialog, which) -> {
                            resubmitMode = true;
                            applyVerifyStatus(user);
                        })
                .show();
    }

    /**
     * The detection request carries the ID-front URL cached under code 2. Results return through
     * the LiveDetectCallback built in initLiveDetectHelper.
     */
    private void startFaceVerify() {
        showFaceLoading();
        liveDetectHelper.requestAliToken(imageUrls.get(2));
    }

    private void showFaceLoading() {
        // Any previous dialog is dismissed before the field is replaced, so no earlier instance
        // stays showing. The new one cannot be cancelled by touch or back.
        dismissLoadingDialog();
        loadingDialog = new TextDialog(this);
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.setCancelable(false);
        loadingDialog.setMessageRes(R.string.face_validating);
    }

    private void showQuotaDialog(int quota) {
        DialogInterface.OnClickListener listener
                = (dialog, which) -> {
            dialog.dismiss();
            LogUtils.logVerbose("which = " + which);
            // The negative button gives up and submits with verification false. The positive
            // button runs detection again and uses one more quota attempt.
            if (which == DialogInterface.BUTTON_NEGATIVE) {
                submitAudit(false);
            } else if (which == DialogInterface.BUTTON_POSITIVE) {
                startFaceVerify();
            }
        };
        DialogUtils.showCountDialog(this, quota, listener);
    }

    /**
     * Starts the screen with no extras; everything it shows comes from the session or the server.
     */
    public static void start(Activity activity) {
        Intent intent = new Intent(activity, PerfectInfoActivity.class);
        activity.startActivity(intent);
    }

    // 缓存图片地址，用于提交
    private void cacheImage(int requestCode, String path) {
        // A null path is skipped so that an existing record URL in the same slot is kept. Empty
        // strings are stored.
        if (path != null) {
            imageUrls.put(requestCode, path);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed pick leaves the form and imageUrls unchanged. Past this point,
        // data is read without a null check.
        if (resultCode != RESULT_OK) {
            return;
        }
        String path = data.getStringExtra("data");
        String filePath = data.getStringExtra("extra_file_path");
        // Every result passes through cacheImage, but only results with a string "data" extra
        // store an entry. For the city and licence class codes a null path is skipped.
        cacheImage(requestCode, path);
        switch (requestCode) {
            case 1:
                driverLogoImageUrl = path;
                loadAvatar(path);
                break;
            case 2:
                idCardFrontImageUrl = path;
                loadImage(binding.ivIdCardFront, path);
                // OCR runs only when the picker also returned a local file path. The uploaded URL
                // is what gets recognised.
                if (!TextUtils.isEmpty(filePath)) {
                    ocrRequester.recognizeIdCard(path, "face");
                }
                break;
            case 3:
                loadImage(binding.ivIdCardBack, path);
                if (!TextUtils.isEmpty(filePath)) {
                    ocrRequester.recognizeIdCard(path, "back");
                }
                break;
            case 5:
                loadImage(binding.ivDrivingLicense, path);
                if (!TextUtils.isEmpty(filePath)) {
                    ocrRequester.recognizeDrivingLicense(path, "face");
                }
                break;
            case 6:
                loadImage(binding.layoutQualification.ivPhoto, path);
                break;
            case 7:
                loadImage(binding.layoutHealthCard.ivPhoto, path);
                break;
            case 8:
                // The city result fills both the code sent to the server and the name shown.
                City city = (City) data.getSerializableExtra("open_city");
                cityAdcode = city.getAdcode();
                binding.tvLiveCity.setText(city.getName());
                break;
            case 9:
                // The chosen class supplies both the id sent to the server and the picker text
                // shown. This replaces any id set by an OCR match.
                LicenseClass licenseClass = (LicenseClass) data.getSerializableExtra("data");
                licenseClassId = licenseClass.getLicenseClassId();
                binding.tvLicenseClass.setText(licenseClass.getPickerViewText());
                break;
        }
    }

    /**
     * The key is added only for a non-null newValue. An empty string is still added and sent.
     */
    private void putIfPresent(Map<String, String> map,
                              String oldValue, String newValue, String key) {
        if (newValue != null) {
            map.put(key, newValue);
        }
    }

    /**
     * Loads the URL into the view with the loader's default options. Unlike loadAvatar, it sets no
     * circle crop or placeholder.
     */
    private void loadImage(ImageView target, String srcUrl) {
        ImageLoader.loadUrl(this, srcUrl, target);
    }
}
