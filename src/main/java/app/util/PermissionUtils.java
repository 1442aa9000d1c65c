/*
 * Checks runtime permissions against the application context. Below Android 6.0 everything counts
 * as granted, because permissions there are granted at install time.
 */
package app.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.content.ContextCompat;

/**
 * 检查权限的帮助类
 */
public class PermissionUtils {

    /**
     * 检查权限
     */
    private static boolean isPermissionGranted(String permission) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }

        Context context = AppUtils.getContext();
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * 是否都有权限
     */
    public static boolean hasPermissions(String... permissions) {
        // Stops at the first permission that is not granted. An empty argument list gives true,
        // since the loop never runs. isGranted and hasPermission pass a single permission through
        // here.
        for (String permission : permissions) {
            boolean granted = isPermissionGranted(permission);
            if (!granted) {
                return false;
            }
        }
        return true;
    }

    // Other names of hasPermissions for one permission.
    public static boolean isGranted(String permission) {
        return hasPermissions(permission);
    }

    public static boolean hasPermission(String permission) {
        return hasPermissions(permission);
    }
}
