/*
 * Runs the pre-work face check for one waybill and reports the outcome to a LiveDetectCallback.
 * startLiveDetect records the ids and the user's avatar, shows a blocking dialog and asks the
 * server whether recognition is allowed and through which channel. The answer either skips
 * straight to saving, starts one of two verification helpers, or fails at once. Both helpers share
 * one listener, whose success, failure and cancel events lead into saveFaceRecognitionResult or
 * onCancel. The save call's onFinish closes the dialog. Each step is appended to the shared
 * LiveDetectLogUtil trace, which is reset when each attempt starts.
 */
package com.sytavio.driver.components.workbench.helper;

import android.text.TextUtils;

import com.sytavio.android.net.ResponseException;
import com.sytavio.driver.common.bean.BaseBean;
import com.sytavio.driver.components.account.bean.User;
import com.sytavio.driver.components.workbench.bean.AllowFaceRecognitionStatus;
import com.sytavio.driver.components.workbench.bean.LiveDetectResult;
import com.sytavio.driver.components.workbench.bean.SaveFaceRecognitionResult;
import com.sytavio.driver.components.workbench.bean.UploadFaceRecognitionResult;

import response.ApiResponse;
import observer.ApiObserver;

import network.ApiClient;

import app.api2.FaceRecognitionApi;

import app.faceverify.LiveDetectHelper;
import app.faceverify.FaceVerifyHelper;

import app.feature.AppRecordLogger;

import app.ui.dialog.TextDialog;

import app.util.LogUtils;
import app.util.RxLifecycle;
import app.util.ToastUtils;
import app.util.UserSession;

import base.BaseActivity;
import com.sytavio.driver.R;

/**
 * 上班前活体检测/人脸比对 & 提交服务器
 * 1、获取头像url
 * 2、展示loading，请求接口，获取是否需要人脸识别，渠道等
 * 3、需要人脸识别，则启动
 * 4、结果保存到服务器
 */
public class LiveDetectBeforeWorkHelper {

    private BaseActivity activity;
    private LiveDetectHelper liveDetectHelper;
    private FaceVerifyHelper faceComparisonHelper;
    private TextDialog loadingDialog;
    private LiveDetectCallback callback;

    /**
     * Holds the state of the attempt in progress. startLiveDetect sets waybillId, pointId and
     * avatarUrl; the status response sets channel and faceRecognitionNeeded, which
     * saveFaceRecognitionResult reads later.
     */
    private String avatarUrl;
    private String waybillId;
    private String pointId;
    private int channel;
    private boolean faceRecognitionNeeded = false;

    public LiveDetectBeforeWorkHelper(BaseActivity activity) {
        this.activity = activity;
        initDetectHelpers();
    }

    /**
     * Tells the server a detection has begun. The response is ignored, and the empty onError
     * swallows errors.
     */
    private void notifyDetectStart(String waybillId) {
        ApiClient.create(FaceRecognitionApi.class).actionFaceRecognition(waybillId)
                .compose(RxLifecycle.applySchedulers())
                .as(RxLifecycle.bindLifecycle(activity))
                .subscribe(new ApiObserver<BaseBean>() {

                    @Override
                    protected void onSuccess(ApiResponse<BaseBean> response) {

                    }

                    @Override
                    protected void onError(ResponseException e) {
                    }
                });
    }

    /**
     * url is the avatar used as the reference and detectUrl is the image the helper uploaded. The
     * packed result is saved as a non-skipped attempt.
     */
    private void onDetectSuccess(String url, String detectUrl, String score, boolean isPassed) {
        traceStep("detectComplete", url, detectUrl, score, isPassed);
        LiveDetectResult result = new LiveDetectResult();
        result.setAvatarUrl(url);
        result.setDetectUrl(detectUrl);
        result.setScore(score);
        result.setPassed(isPassed);
        saveFaceRecognitionResult(waybillId, false, result);
    }

    private void checkFaceRecognitionStatus(String waybillId) {
        traceStep("faceRecognitionStatus", waybillId);
        ApiClient.create(FaceRecognitionApi.class)
                .getFaceRecognitionStatus(waybillId)
                .compose(RxLifecycle.applySchedulers())
                .as(RxLifecycle.bindLifecycle(activity))
                .subscribe(new ApiObserver<AllowFaceRecognitionStatus>() {
                    @Override
                    protected void onSuccess(ApiResponse<AllowFaceRecognitionStatus> response) {
                        traceStep("faceRecognitionStatus.onSuccess", response);
                        // With no callback attached, nothing would consume the result, so the
                        // dialog is closed and the flow stops here; the same happens when data is
                        // null.
                        if (callback == null) {
                            dismissLoading();
                            return;
                        }
                        AllowFaceRecognitionStatus status = response.getData();
                        if (status == null) {
                            dismissLoading();
                            return;
                        }
                        // These are stored before the skip check, so saveFaceRecognitionResult
                        // sees this attempt's channel and need flag even on the skip path.
                        channel = status.getChannel();
                        faceRecognitionNeeded = status.isNeeded();
                        if (status.getSkipStatus() == 1) {//无需识别
                            saveFaceRecognitionResult(LiveDetectBeforeWorkHelper.this.waybillId, true, null);
                            return;
                        }
                        if (faceRecognitionNeeded) {// 识别--回调
                            // Both helpers receive the avatar as the reference face and report
                            // back through the shared listener built in initDetectHelpers.
                            if (channel == 20) {
                                faceComparisonHelper.startVerify(avatarUrl);
                            } else {
                                liveDetectHelper.requestAliToken(avatarUrl);
                            }
                        } else {// 不进行识别
                            dismissLoading();
                            callback.onRecognitionFailed(status.getNotAllowMsg());
                            AppRecordLogger.logEvent("LiveDetectBeforeWorkHelper","faceComparisonAction",
                                    "waybillId",waybillId,
                                    "allow_face_recognition", String.valueOf(status.getAllowFaceRecognition()),
                                    "not_allow_msg", status.getNotAllowMsg());
                        }
                    }

                    @Override
                    protected void onError(ResponseException e) {
                        // A failed status query is reported to the owner as a cancel, not as a
                        // recognition failure.
                        super.onError(e);
                        traceStep("faceRecognitionStatus.onError", e);
                        dismissLoading();
                        if (callback != null) {
                            callback.onCancel();
                        }
                    }
                });
    }

    /**
     * Returns null when no user is logged in; startLiveDetect treats null like an empty avatar.
     */
    private String getAvatarUrl() {
        User user = UserSession.getInstance().getUser();
        return user != null ? user.getAvatar() : null;
    }

    private void dismissLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /**
     * One listener instance serves both helpers, so the save and cancel handling is the same
     * whichever channel ran.
     */
    private void initDetectHelpers() {
        app.faceverify.LiveDetectCallback detectListener = new app.faceverify.LiveDetectCallback() {

            @Override
            public void onUploadSuccess(String url, String score, boolean isPassed) {
                traceStep("initLiveDetectHelper.onDetectionSuccess", url, score, isPassed);
                onDetectSuccess(avatarUrl, url, score, isPassed);
                LogUtils.logVerbose("LiveDetectBeforeWorkHelper--onDetectionSuccess--url = " + url + ";score = " + score);
            }

            @Override
            public void onFailure() {
                traceStep("initLiveDetectHelper.onFailed");
                LogUtils.logVerbose("LiveDetectBeforeWorkHelper--onFailed");
                // A failed detection is still saved, with a null result. When recognition was
                // needed, the server therefore records verify result 2 and score "0".
                saveFaceRecognitionResult(waybillId, false, null);
            }

            @Override
            public void onCancel() {
                traceStep("initLiveDetectHelper.onCancel");
                LogUtils.logVerbose("LiveDetectBeforeWorkHelper--onCancel");
                dismissLoading();
                if (callback != null) {
                    callback.onCancel();
                }
                // Counts this cancel toward the report throttle in LiveDetectLogUtil; only every
                // third counted call sends the trace.
                LiveDetectLogUtil.getInstance().reportLog();
            }

            @Override
            public void onStart() {
                traceStep("initLiveDetectHelper.onStart");
                notifyDetectStart(waybillId);
            }
        };
        liveDetectHelper = new LiveDetectHelper(activity, detectListener);

        faceComparisonHelper = new FaceVerifyHelper(activity, detectListener);
    }

    /**
     * Builds the upload from the attempt state plus res. The status depends only on
     * faceRecognitionNeeded, not on isSkipped: it is 2 with a verify result when recognition is
     * needed, and 1 otherwise. For example, when needed with res null, the upload gets verify 2,
     * score "0" and an empty url. When needed with a passing res, it gets verify 1 with that
     * result's score and url.
     */
    private void saveFaceRecognitionResult(String waybillId, boolean isSkipped, LiveDetectResult res) {
        traceStep("saveFaceRecognitionResult", waybillId, isSkipped, res);
        UploadFaceRecognitionResult result = new UploadFaceRecognitionResult(waybillId, pointId, avatarUrl);
        result.setChannel(channel);
        if (isFaceRecognitionNeeded()) {// 是否需要活体识别；不需要，只记录
            result.setFaceRecognitionStatus(2);
            Integer verifyRes = 2;
            String score = "0";
            String url = "";
            if (res != null) {
                verifyRes = res.isPassed() ? 1 : 2;
                score = res.getScore();
                url = res.getDetectUrl();
                // This is a substring match, so failed scores such as "0.995" or "12.99" both
                // trigger the extra event log.
                if (!res.isPassed() && score.contains("99")) {
                    AppRecordLogger.logEvent("LiveDetectBeforeWorkHelper","noPass",
                            "waybillId",this.waybillId,
                            "isLiveDetectionPassed", String.valueOf(res.isPassed()),
                            "score", score);
                }
            }
            result.setFaceRecognitionScore(score);
            result.setFaceRecognitionVerifyResult(verifyRes);
            result.setTargetFaceImageUrl(url);
        } else {
            result.setFaceRecognitionStatus(1);
        }
        ApiClient.create(FaceRecognitionApi.class)
                .saveFaceRecognitionResult(result)
                .compose(RxLifecycle.applySchedulers())
                .as(RxLifecycle.bindLifecycle(activity))
                .subscribe(new ApiObserver<SaveFaceRecognitionResult>() {
                    @Override
                    protected void onFinish() {
                        // Closes the dialog shown by startLiveDetect, which stays up across the
                        // status check, the helper run and this save.
                        super.onFinish();
                        dismissLoading();
                    }

                    @Override
                    protected void onSuccess(ApiResponse<SaveFaceRecognitionResult> response) {
                        traceStep("saveFaceRecognitionResult.onSuccess", response);
                        if (callback == null) {
                            return;
                        }
                        // Skipped attempts report onSubmitted without looking at any verify
                        // result.
                        if (isSkipped) {
                            callback.onSubmitted();
                            return;
                        }
                        // Only a stored verify result of 1, which is set when res passed, counts
                        // as passed. Anything else reads the failure message from the response.
                        if (result.getFaceRecognitionVerifyResult() != null && result.getFaceRecognitionVerifyResult() == 1) {
                            callback.onPassed(res);
                        } else {
                            SaveFaceRecognitionResult saveResult = response.getData();
                            callback.onRecognitionFailed(saveResult.getRecognitionFailedMsg());
                        }
                        // A null res here means the helper reported onFailure, so this failure is
                        // counted toward the log report throttle.
                        if (res == null) {
                            LiveDetectLogUtil.getInstance().reportLog();
                        }
                    }
                });
    }

    public boolean isFaceRecognitionNeeded() {
        return faceRecognitionNeeded;
    }

    /**
     * Entry point for an attempt. It clears the previous trace first, so the log holds only this
     * attempt's steps. Attach a callback beforehand; otherwise the status response closes the
     * dialog and stops.
     */
    public void startLiveDetect(String waybillId, String pointId) {
        LiveDetectLogUtil.getInstance().reset();
        traceStep("startLiveDetect", waybillId, pointId);
        this.waybillId = waybillId;
        this.pointId = pointId;
        this.avatarUrl = getAvatarUrl();
        // Without an avatar there is no reference face, so the attempt ends as a cancel before any
        // dialog is shown or request sent.
        if (TextUtils.isEmpty(avatarUrl)) {
            ToastUtils.showShortRes(R.string.live_detect_avatar_missing);
            if (callback != null) {
                callback.onCancel();
            }
            return;
        }
        showLoading();
        checkFaceRecognitionStatus(waybillId);
    }

    /**
     * Detaches the owner so later async responses stop notifying it; each response handler checks
     * for null before calling.
     */
    public void clearCallback() {
        this.callback = null;
    }

    public void setCallback(LiveDetectCallback callback) {
        this.callback = callback;
    }

    /**
     * Outcomes of one attempt. onPassed comes after a passing save, and onSubmitted when the
     * server allowed skipping. onRecognitionFailed carries a server message when recognition is
     * not allowed or did not pass. onCancel fires when the avatar is missing, the status query
     * fails or a helper is cancelled.
     */
    public interface LiveDetectCallback {
        void onRecognitionFailed(String reason);

        /**
         * 已提交
         */
        void onSubmitted();

        /**
         * 活体检测、人脸比对通过
         *
         * @param result result
         */
        void onPassed(LiveDetectResult result);

        /**
         * 取消活体检测、人脸比对ui
         */
        void onCancel();
    }


    /**
     * Creates the dialog once and reuses it. The user cannot dismiss it, so only dismissLoading
     * closes it.
     */
    private void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = new TextDialog(activity);
            loadingDialog.setMessageRes(R.string.face_validating);
            loadingDialog.setCanceledOnTouchOutside(false);
            loadingDialog.setCancelable(false);
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    /**
     * Appends one record to the shared singleton log. The params are kept as given and serialized
     * only when a report is sent.
     */
    private void traceStep(String method, Object... params) {
        LiveDetectLogUtil.TraceRecord record = new LiveDetectLogUtil.TraceRecord("LiveDetectBeforeWorkHelper", method, params);
        LiveDetectLogUtil.getInstance().addRecord(record);
    }
}
