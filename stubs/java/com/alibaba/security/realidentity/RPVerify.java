// Stand-in for Alibaba RealPerson RPVerify (vendor AAR, not served). There is no face capture or
// liveness engine here: a verification starts and ends as not completed, never as passed.
package com.alibaba.security.realidentity;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

public class RPVerify {

    private static Context appContext;

    public static boolean init(Context context) {
        if (context == null) {
            return false;
        }
        appContext = context.getApplicationContext();
        return true;
    }

    /**
     * No capture screen opens and onBiometricsStart is never called; the real SDK shows one
     * between onStart and onFinish.
     */
    public static void startByNative(Context context, String verifyToken, RPEventListener listener) {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(() -> {
            listener.onStart();
            if (appContext == null) {
                listener.onFinish(RPResult.AUDIT_NOT, "-10", "未初始化");
            } else if (TextUtils.isEmpty(verifyToken)) {
                listener.onFinish(RPResult.AUDIT_NOT, "-20", "认证 token 为空");
            } else {
                listener.onFinish(RPResult.AUDIT_NOT, "-1", "本机没有刷脸组件，认证未完成");
            }
        });
    }
}
