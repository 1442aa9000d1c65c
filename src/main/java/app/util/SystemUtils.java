/*
 * Wraps system checks and screens: notification and GPS status, the dialer, this app's settings
 * page and the location settings page. dialPhone starts its activity from the application context,
 * which is why the intent carries FLAG_ACTIVITY_NEW_TASK. Several methods are other names that
 * forward to dialPhone, formatPhone and isGpsEnabled.
 */
package app.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.Uri;
import android.provider.Settings;

import androidx.core.app.NotificationManagerCompat;

/***
 * 系统工具类
 */
public final class SystemUtils {

    /**
     * App系统通知是否开启
     */
    public static boolean areNotificationsEnabled(Context context) {
        final NotificationManagerCompat manager = NotificationManagerCompat.from(context);
        boolean enabled = manager.areNotificationsEnabled();
        LogUtils.logVerbose("----------" + enabled);
        return enabled;
    }

    /**
     * 拨打电话
     *
     */
    public static void dialPhone(String phoneNumber) {
        Uri uri = Uri.parse("tel:" + phoneNumber);
        // ACTION_DIAL only fills the number into the dialer and the user places the call, so no
        // call permission is needed. When no app handles the intent, nothing happens, where
        // startActivity would otherwise throw.
        Intent intent = new Intent(Intent.ACTION_DIAL, uri);
        if (intent.resolveActivity(AppUtils.getContext().getPackageManager()) != null) {
            AppUtils.getContext().startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    // Other names of dialPhone.
    public static void call(String phoneNumber) {
        dialPhone(phoneNumber);
    }

    public static void callPhone(String phoneNumber) {
        dialPhone(phoneNumber);
    }

    public static void dial(String phoneNumber) {
        dialPhone(phoneNumber);
    }

    // An 11-digit number in 3-4-4 groups ("138 0013 8000"); other input unchanged.
    public static String formatPhone(String phone) {
        // Null, and anything other than exactly 11 digits, such as a number with spaces or a
        // leading +, comes back as given.
        if (phone == null || !phone.matches("\\d{11}")) {
            return phone;
        }
        return phone.substring(0, 3) + " " + phone.substring(3, 7) + " " + phone.substring(7);
    }

    public static String format(String phone) {
        return formatPhone(phone);
    }

    /***
     * 打开App的权限设置页面
     */
    public static void openAppSettings(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The package: URI opens the details page of this app rather than a general settings list.
        intent.setData(Uri.fromParts("package", AppUtils.getPackageName(), null));
        context.startActivity(intent);
    }

    /**
     * 是否打开GPS定位
     */
    public static boolean isGpsEnabled() {
        // Only the GPS provider is checked, so location from the network alone still gives false.
        // A SecurityException from the location service also gives false.
        try {
            // 获取定位服务
            LocationManager manager = (LocationManager) AppUtils.getContext().
                    getSystemService(Context.LOCATION_SERVICE);
            // 并判读GPS是否可用
            return manager != null && manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        } catch (SecurityException e) {
            LogUtils.logError("isGpsEnable", e);
            return false;
        }
    }

    public static boolean isLocationEnabled() {
        return isGpsEnabled();
    }

    public static boolean hasLocationPermission(Activity activity) {
        // Checks fine location only, through PermissionUtils.
        return PermissionUtils.hasPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);
    }

    /**
     * 打开定位设置界面
     *
     */
    public static void openLocationSettings(Activity activity) {
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException ex) {
            // 找不到定位设置页面时改为打开语言设置页面
            intent.setAction(Settings.ACTION_LOCALE_SETTINGS);
            try {
                // If the fallback screen is also missing, the failure is only logged.
                activity.startActivity(intent);
            } catch (Exception e) {
                LogUtils.logException(e);
            }
        }
    }
}
