/*
 * Creates a random device id, a UUID with its hyphens removed, and stores it in preferences under
 * "device_id". getSavedDeviceId reads it back and gives an empty string when none was saved. Each
 * generate call makes and saves a new id, which replaces the old one.
 */
package app.util;

import android.text.TextUtils;

import java.util.UUID;

/**
 * 设备id帮助类
 */
public class DeviceIdUtils {

    /**
     * 创建并保存设备ID
     */
    public static String generateDeviceId() {
        String deviceId = UUID.randomUUID().toString().replace("-", "");
        LogUtils.logWarn("create device id is " + deviceId);

        if (!TextUtils.isEmpty(deviceId)) {
            saveDeviceId(deviceId);
        }

        return deviceId;
    }

    /**
     * 获取设备ID
     */
    public static String getSavedDeviceId() {
        String deviceId = PrefsUtils.getString2("device_id", "");
        LogUtils.logWarn("Get SP device id is " + deviceId);
        return deviceId;
    }

    /**
     * 保存 设备
     */
    public static void saveDeviceId(String deviceId) {
        LogUtils.logWarn("save SP device id is " + deviceId);
        PrefsUtils.putString("device_id", deviceId);
    }
}
