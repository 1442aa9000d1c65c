/*
 * Static helpers for the payment flow: a permission check that picks its API by platform level, a
 * probe for an app that handles a fixed platform URI, a level-keyed log forwarder, and a store for
 * a cashier cookie. The methods share no state, and logging depends on a callback held in the
 * static logCallback field of LogBridge.
 */
package app.pay;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.ContextCompat;

import pay.LogBridge;

public class PayUtils {

    /**
     * 检测权限
     */
    public static int checkPermission2(Context context, String permission) {
        // Both branches return PackageManager.PERMISSION_GRANTED or PERMISSION_DENIED; before API
        // 23 the check is made against this app's own package name.
        int permissionCode;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            permissionCode = ContextCompat.checkSelfPermission(context, permission);
        } else {
            PackageManager pm = context.getPackageManager();

            permissionCode = pm.checkPermission(permission, context.getPackageName());
        }
        return permissionCode;
    }

    public static boolean isAlipayInstalled(Context context) {
        Uri uri = Uri.parse("alipays://platformapi/startApp");
        Intent it = new Intent(Intent.ACTION_VIEW, uri);
        // resolveActivity yields null when no installed activity handles the VIEW intent, so true
        // means some app claims that URI.
        ComponentName componentName = it.resolveActivity(context.getPackageManager());
        return componentName != null;
    }

    public static void logByLevel(String level, String log) {
        LogCallback logCallback = LogBridge.logCallback;
        // With no callback registered, every message is dropped silently; a level string matching
        // no case is also dropped.
        if (logCallback == null) {
            return;
        }

        switch (level) {
            case "v":
                logCallback.logVerbose(log);
                break;
            case "d":
                logCallback.logDebug(log);
                break;
            case "i":
                logCallback.logInfo(log);
                break;
            case "w":
                logCallback.logWarn(log);
                break;
            case "e":
                logCallback.logError(log);
                break;
        }
    }

    public static void saveCashierCookie(Activity activity, String cookie) {
        SharedPreferences sharedPreferences = activity.getSharedPreferences("sp_cashier", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("cashier_cookie", cookie);
        // apply() updates the in-memory preferences at once and writes to disk in the background.
        editor.apply();
    }
}
