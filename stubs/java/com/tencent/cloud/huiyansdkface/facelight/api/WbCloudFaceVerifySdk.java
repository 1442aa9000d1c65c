// Stand-in for the Tencent Huiyan face SDK (WbCloudFaceVerifySdk, vendor AAR, not served). There is
// no face capture or liveness engine here: a verification never passes, it ends as not completed.
package com.tencent.cloud.huiyansdkface.facelight.api;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.tencent.cloud.huiyansdkface.facelight.api.listeners.WbCloudFaceVerifyLoginListener;
import com.tencent.cloud.huiyansdkface.facelight.api.listeners.WbCloudFaceVerifyResultListener;
import com.tencent.cloud.huiyansdkface.facelight.api.result.WbFaceError;
import com.tencent.cloud.huiyansdkface.facelight.api.result.WbFaceVerifyResult;
import com.tencent.cloud.huiyansdkface.facelight.process.FaceVerifyStatus;

import java.io.Serializable;

public class WbCloudFaceVerifySdk {

    /** The order and signature of one verification, passed in the init bundle as "inputData". */
    public static class InputData implements Serializable {
        public final String faceId;
        public final String agreementNo;
        public final String openApiAppId;
        public final String openApiAppVersion;
        public final String openApiNonce;
        public final String openApiUserId;
        public final String openApiSign;
        public final FaceVerifyStatus.Mode verifyMode;
        public final String keyLicence;

        public InputData(String faceId, String agreementNo, String openApiAppId, String openApiAppVersion,
                         String openApiNonce, String openApiUserId, String openApiSign,
                         FaceVerifyStatus.Mode verifyMode, String keyLicence) {
            this.faceId = faceId;
            this.agreementNo = agreementNo;
            this.openApiAppId = openApiAppId;
            this.openApiAppVersion = openApiAppVersion;
            this.openApiNonce = openApiNonce;
            this.openApiUserId = openApiUserId;
            this.openApiSign = openApiSign;
            this.verifyMode = verifyMode;
            this.keyLicence = keyLicence;
        }
    }

    private static final WbCloudFaceVerifySdk INSTANCE = new WbCloudFaceVerifySdk();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private InputData inputData;

    public static WbCloudFaceVerifySdk getInstance() {
        return INSTANCE;
    }

    /**
     * Checks the order data of the bundle; a bundle without it fails to log in.
     */
    public void initSdk(Context context, Bundle data, WbCloudFaceVerifyLoginListener listener) {
        Serializable input = data == null ? null : data.getSerializable("inputData");
        // Only the bundle is checked here: any sign, nonce or licence passes and reaches
        // onLoginSuccess, whereas the real SDK logs in against its service and can reject them.
        if (!(input instanceof InputData) || ((InputData) input).faceId == null) {
            inputData = null;
            handler.post(() -> listener.onLoginFailed(new WbFaceError("WBFaceErrorDomainParams",
                    "PARAMS_MISSING", "传入参数有误", "inputData 为空")));
            return;
        }
        inputData = (InputData) input;
        handler.post(listener::onLoginSuccess);
    }

    /**
     * Without a face capture engine the verification ends at once as not completed.
     */
    public void startWbFaceVerifySdk(Activity activity, WbCloudFaceVerifyResultListener listener) {
        WbFaceError error = inputData == null
                ? new WbFaceError("WBFaceErrorDomainParams", "NOT_LOGGED_IN", "未初始化", "startWbFaceVerifySdk 前未调用 initSdk")
                : new WbFaceError("WBFaceErrorDomainNativeProcess", "NO_FACE_ENGINE", "刷脸未完成", "本机没有刷脸组件，无法完成验证");
        // This always reports failure, while the real SDK opens its face capture screen and can
        // report a pass.
        handler.post(() -> listener.onFinish(new WbFaceVerifyResult(false, null, null, null, null, error)));
    }

    public void release() {
        inputData = null;
    }
}
