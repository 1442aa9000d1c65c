/*
 * Reports device facts such as brand, model, supported ABIs and OS version. It detects HarmonyOS
 * by whether one of that system's classes can be loaded. On that OS only, getSystemVersion adds
 * the platform version in parentheses after the Android release.
 */
package app.util;

import android.os.Build;

import java.lang.reflect.Method;
import java.util.Objects;

public class DeviceUtils {

    public static String getPlatformVersion() {
        String s = "-1";
        try {
            // SystemProperties is not public API, so it is reached through reflection. Any
            // failure, including a null result, is logged and leaves "-1".
            Class<?> cls = Class.forName("android.os.SystemProperties");
            Method method = cls.getMethod("get", new Class[]{String.class});
            Object result = method.invoke(cls, new Object[]{"hw_sc.build.platform.version"});
            Objects.requireNonNull(result);
            s = result.toString();
        } catch (Exception e) {
            LogUtils.logException(e);
        }

        return s;
    }

    public static String[] getSupportedAbis() {
        return Build.SUPPORTED_ABIS;
    }

    public static String getBrand() {
        return Build.BRAND;
    }

    public static String getManufacturer() {
        return Build.MANUFACTURER;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getSystemVersion() {
        String version;
        if (isHarmonyOs()) {
            version = getAndroidVersion() + "(" + getPlatformVersion() + ")";
        } else {
            version = getAndroidVersion();
        }

        return version;
    }

    public static String getAndroidVersion() {
        return Build.VERSION.RELEASE;
    }

    public static boolean isHarmonyOs() {
        boolean result;
        try {
            // Loading the class is the whole test: if it resolves, the runtime is taken to be
            // HarmonyOS.
            Class.forName("ohos.utils.system.SystemCapability");
            result = true;
        } catch (ClassNotFoundException ignore) {
            result = false;
        }

        return result;
    }

}
