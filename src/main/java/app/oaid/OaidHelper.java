/*
 * Finds the OpenID service by explicit component, binds to it, and calls getOpenId through a
 * binder proxy with this app's package name and signature digest, then unbinds. Every outcome is
 * posted to the main looper, so callbacks never run synchronously inside requestOaid.
 */
package app.oaid;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import java.security.MessageDigest;

import app.openid.OpenIdService;

/**
 * 异步获取 OAID：绑定系统的 OpenID 服务读取，设备上没有该服务时回调 onError
 */
public class OaidHelper {

    private static final String SERVICE_PACKAGE = "com.heytap.openid";
    private static final String SERVICE_CLASS = "com.heytap.openid.IdentifyService";
    private static final String SERVICE_ACTION = "action.com.heytap.openid.OPEN_ID_SERVICE";

    public static void requestOaid(Context context, OaidCallback callback) {
        // Binding and unbinding use the application context, so the connection does not hold on to
        // the caller's activity.
        final Context appContext = context.getApplicationContext();
        final Handler handler = new Handler(Looper.getMainLooper());
        Intent intent = new Intent(SERVICE_ACTION);
        intent.setComponent(new ComponentName(SERVICE_PACKAGE, SERVICE_CLASS));
        // Resolving first turns a missing service into an error callback instead of a bind
        // attempt.
        if (appContext.getPackageManager().resolveService(intent, 0) == null) {
            handler.post(() -> callback.onError(new IllegalStateException("设备不支持 OAID")));
            return;
        }
        ServiceConnection connection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                try {
                    OpenIdService.OpenIdStub.OpenIdProxy proxy = new OpenIdService.OpenIdStub.OpenIdProxy(service);
                    String oaid = proxy.getOpenId(appContext.getPackageName(), signatureSha1(appContext), "OUID");
                    handler.post(() -> callback.onSuccess(oaid));
                } catch (Exception e) {
                    handler.post(() -> callback.onError(e));
                } finally {
                    // Unbinding in finally releases the service after one read, whether the call
                    // succeeded or threw.
                    appContext.unbindService(this);
                }
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        };
        // When bindService returns false, no connection will be delivered, so the error is
        // reported here.
        if (!appContext.bindService(intent, connection, Context.BIND_AUTO_CREATE)) {
            handler.post(() -> callback.onError(new IllegalStateException("OAID 服务绑定失败")));
        }
    }

    /** 应用签名的 SHA1，OpenID 服务以此识别调用方 */
    private static String signatureSha1(Context context) throws Exception {
        PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
        // Only the first signing certificate is hashed; the 20-byte SHA1 becomes 40 lowercase hex
        // characters, with byte 0x0a printed as "0a".
        byte[] digest = MessageDigest.getInstance("SHA1").digest(info.signatures[0].toByteArray());
        StringBuilder sb = new StringBuilder();
        for (byte b : digest) {
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }
}
