/*
 * Runs one face-verification attempt for an order and reports the outcome to a LiveDetectCallback.
 * startVerify asks the server for SDK init data, launchSdk logs the face SDK in with that data,
 * and startFaceSdk runs the capture. When the SDK reports a pass or a comparison-server error,
 * callApi fetches the stored result and hands the photo and similarity to the listener. The static
 * inProgress flag is shared by all instances and blocks a second attempt until the current one
 * ends, and each step appends a trace record through logTrace.
 */
package app.faceverify;

import android.os.Bundle;

import com.tencent.cloud.huiyansdkface.facelight.api.WbCloudFaceVerifySdk;
import com.tencent.cloud.huiyansdkface.facelight.api.listeners.WbCloudFaceVerifyLoginListener;
import com.tencent.cloud.huiyansdkface.facelight.api.listeners.WbCloudFaceVerifyResultListener;
import com.tencent.cloud.huiyansdkface.facelight.api.result.WbFaceError;
import com.tencent.cloud.huiyansdkface.facelight.api.result.WbFaceVerifyResult;
import com.tencent.cloud.huiyansdkface.facelight.process.FaceVerifyStatus;
import com.sytavio.android.net.ResponseException;
import com.sytavio.driver.components.personalcenter.bean.WbFaceResult;
import com.sytavio.driver.components.personalcenter.bean.WbSdkInitData;
import com.sytavio.driver.components.workbench.helper.LiveDetectLogUtil;

import network.ApiClient;
import base.BaseActivity;
import app.feature.AppRecordLogger;
import observer.ApiObserver;
import response.ApiResponse;
import app.util.LogUtils;
import app.util.RxLifecycle;
import app.util.UserSession;
import driverapi.OcrApi;

public class FaceVerifyHelper {
    /**
     * Static, so the guard covers every instance. While it is set, startVerify calls onCancel
     * instead of starting. It is cleared on init failure, disposal of the init request, login
     * failure and when the SDK finishes.
     */
    private static boolean inProgress = false;
    /**
     * Serves as the SDK's context and as the lifecycle owner that both network requests are bound
     * to.
     */
    private final BaseActivity activity;
    private final LiveDetectCallback listener;

    public FaceVerifyHelper(BaseActivity activity, LiveDetectCallback listener) {
        this.activity = activity;
        this.listener = listener;
    }

    /**
     * Packs the server-issued init data into an InputData under the "inputData" key in GRADE mode,
     * next to the display and comparison options the SDK reads from the same bundle.
     */
    private Bundle buildSdkBundle(WbSdkInitData data) {
        Bundle bundle = new Bundle();
        WbCloudFaceVerifySdk.InputData inputData = new WbCloudFaceVerifySdk.InputData(data.getFaceId(), data.getOrderNo(), data.getAppId(), data.getVersion(), data.getNonce(), data.getUserId(), data.getSign(), FaceVerifyStatus.Mode.GRADE, data.getLicence());
        bundle.putSerializable("inputData", inputData);
        bundle.putString("WBFaceVerifyLanguage", "WBFaceVerifyLanguage_zh_cn");
        // With the SDK's own success and fail pages turned off, the outcome reaches the user only
        // through the listener callbacks.
        bundle.putBoolean("showSuccessPage", false);
        bundle.putBoolean("showFailPage", false);
        bundle.putString("colorMode", "white");
        bundle.putBoolean("videoUpload", false);
        bundle.putBoolean("playVoice", true);
        bundle.putString("compareType", "idCard");
        bundle.putBoolean("isEnableLog", false);
        return bundle;
    }

    private void fetchVerifyResult(final String orderNo) {
        logTrace("getFaceVerifyResult", orderNo);
        callApi(orderNo);
    }

    /**
     * Fetches the server-side result for the order. A request failure, a null body or a missing
     * photo each end in listener.onFailure, and only a result with a photo reaches
     * onUploadSuccess.
     */
    private void callApi(String orderNo) {
        ApiClient.create(OcrApi.class)
                .getFaceResult(orderNo)
                .compose(RxLifecycle.applySchedulers())
                .as(RxLifecycle.bindLifecycle(activity))
                .subscribe(new ApiObserver<WbFaceResult>() {
                    @Override
                    protected void onFailure(ResponseException e) {
                        super.onFailure(e);
                        logTrace("getFaceVerifyResult.onFailure", e.getMessage());
                        listener.onFailure();
                    }

                    @Override
                    protected void onSuccess(ApiResponse<WbFaceResult> response) {
                        logTrace("getFaceVerifyResult.onSuccess", response);
                        WbFaceResult data = response.getData();
                        if (data == null || data.getPhoto() == null) {
                            listener.onFailure();
                            return;
                        }
                        // Similarity arrives as a string. If it cannot be parsed, the exception is
                        // logged and number stays 0.
                        float number = 0;
                        try {
                            number = Float.parseFloat(data.getSimilarity());
                        } catch (NumberFormatException e) {
                            LogUtils.logException(e);
                        }
                        // The flag is true at 70 or above. For example, "82.5" gives true, "69.9"
                        // gives false, and "abc" leaves 0 and gives false. The raw string is
                        // passed on unchanged beside the flag.
                        boolean useSpecialVerify = number >= 70;
                        listener.onUploadSuccess(data.getPhoto(), data.getSimilarity(), useSpecialVerify);
                    }
                });
    }

    /**
     * 初始化刷脸SDK，登录成功后开始刷脸
     *
     * @param initData 初始化所需数据
     */
    private void launchSdk(WbSdkInitData initData) {
        logTrace("initSdk");
        Bundle sdkBundle = buildSdkBundle(initData);
        WbCloudFaceVerifySdk.getInstance().initSdk(activity, sdkBundle, new WbCloudFaceVerifyLoginListener() {
            @Override
            public void onLoginSuccess() {
                logTrace("initSdk.onLoginSuccess");
                // Capture starts only after the SDK login succeeds, and inProgress stays set
                // across this hand-off.
                startFaceSdk(initData.getOrderNo());
            }

            @Override
            public void onLoginFailed(WbFaceError error) {
                logTrace("initSdk.onLoginFailed");
                // Clearing the flag here lets startVerify run again after a login failure.
                inProgress = false;
                listener.onFailure();
            }
        });
    }

    private void startFaceSdk(String orderNo) {
        logTrace("startWbFaceVerifySdk", orderNo);
        // onStart fires before the SDK capture screen opens, and every SDK outcome arrives in
        // onFinish.
        listener.onStart();
        WbCloudFaceVerifySdk.getInstance().startWbFaceVerifySdk(activity, new WbCloudFaceVerifyResultListener() {
            @Override
            public void onFinish(WbFaceVerifyResult result) {
                logTrace("startWbFaceVerifySdk.onFinish", result);
                // The flag is cleared first, so every SDK outcome, including a null result, frees
                // the guard before any listener call.
                inProgress = false;
                if (result == null) {
                    LogUtils.logError("sdk返回结果为空！");
                    listener.onFailure();
                } else {
                    if (result.isSuccess()) {
                        LogUtils.logVerbose("刷脸成功! Sign=" + result.getSign() + "; liveRate=" + result.getLiveRate() + "; similarity=" + result.getSimilarity() + "userImageString="+result.getUserImageString());
                        // A pass on the device is followed by reading the stored result from the
                        // server, which supplies the photo and similarity.
                        fetchVerifyResult(orderNo);
                    } else {
                        WbFaceError error = result.getError();
                        if (error != null) {
                            LogUtils.logVerbose("刷脸失败！domain=" + error.getDomain() + " ;code= " + error.getCode() + " ;desc=" + error.getDesc() + ";reason=" + error.getReason());
                            AppRecordLogger.logEvent("WbCloudFaceVerifyHelper",
                                    "WbCloudSDKStateNotVerifyAction",
                                    "orderNo", orderNo,
                                    "errorCode", error.getCode(),
                                    "message", error.getDesc(),
                                    "reason", error.getReason());
                            // An error in the comparison-server domain still fetches the server
                            // result instead of failing, so the listener hears from callApi rather
                            // than from the onFailure below.
                            if (error.getDomain().equals("WBFaceErrorDomainCompareServer")) {
                                LogUtils.logVerbose("对比失败，liveRate=" + result.getLiveRate() + "; similarity=" + result.getSimilarity());
                                fetchVerifyResult(orderNo);
                                return;
                            }
                        } else {
                            LogUtils.logError("sdk返回error为空！");
                        }
                        // This is reached for every other failure, including a failed result that
                        // carries no error object.
                        listener.onFailure();
                    }
                }
                WbCloudFaceVerifySdk.getInstance().release();
            }
        });
    }

    /**
     * Wraps the message and any extra values in a TraceRecord under a fixed tag and adds it to the
     * shared LiveDetectLogUtil log.
     */
    private void logTrace(String message, Object... data) {
        LiveDetectLogUtil.TraceRecord record = new LiveDetectLogUtil.TraceRecord(
                "WbCloudFaceVerifyHelper", message, data
        );
        LiveDetectLogUtil.getInstance().addRecord(record);
    }

    /**
     * If an attempt is already running, the caller gets onCancel and nothing new starts.
     */
    public void startVerify(String orderNo) {
        if (inProgress) {
            listener.onCancel();
            return;
        }
        inProgress = true;
        // The nonce is the user id followed by the current time in milliseconds. For example, uid
        // "42" at 1000 ms gives "421000", so one user's attempts made at different times send
        // different values.
        String nonce = UserSession.getInstance().getUid() + System.currentTimeMillis();
        logTrace("getInitData", orderNo, nonce);
        // doOnDispose clears the guard if the subscription is disposed before a result arrives, so
        // an abandoned request does not block later attempts.
        ApiClient.create(OcrApi.class)
                .initFace(nonce, orderNo)
                .compose(RxLifecycle.applySchedulers())
                .doOnDispose(() -> inProgress = false)
                .as(RxLifecycle.bindLifecycle(activity))
                .subscribe(new ApiObserver<WbSdkInitData>() {
                    @Override
                    protected void onFailure(ResponseException e) {
                        super.onFailure(e);
                        logTrace("getInitData.onFailure", e.getMessage());
                        inProgress = false;
                        listener.onFailure();
                    }

                    @Override
                    protected void onSuccess(ApiResponse<WbSdkInitData> response) {
                        logTrace("getInitData.onSuccess", response);
                        WbSdkInitData data = response.getData();
                        // A null body clears the guard and fails. Otherwise the data goes to the
                        // SDK login, and the guard stays set until the login fails or the SDK
                        // finishes.
                        if (data == null) {
                            inProgress = false;
                            listener.onFailure();
                        } else {
                            launchSdk(data);
                        }
                    }
                });
    }
}
