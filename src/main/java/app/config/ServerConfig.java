/*
 * Builds the server base address from a stored setting, falling back to a built-in default when
 * the setting is missing or empty. Each page getter appends a fixed path to that base, and the
 * setting is read again on every call, so a newly saved address is used for the next URL built.
 */
package app.config;

import android.text.TextUtils;

import app.util.PrefsUtils;

/**
 * 服务器地址配置，地址保存在设置 "server_address" 中（调试页可修改）
 */
public class ServerConfig {

    /**
     * 保存服务器地址的设置项
     */
    public static final String KEY_SERVER_ADDRESS = "server_address";

    /**
     * 未设置时使用的正式服务器地址
     */
    public static final String DEFAULT_SERVER_ADDRESS = "https://driver-api.example/";

    /**
     * 服务器地址，以 "/" 结尾
     */
    public static String getServerAddress() {
        String address = PrefsUtils.getString2(KEY_SERVER_ADDRESS, null);
        // TextUtils.isEmpty treats both a null and an empty stored value as unset.
        if (TextUtils.isEmpty(address)) {
            address = DEFAULT_SERVER_ADDRESS;
        }
        // The slash keeps the page getters from gluing a path onto the last segment; for example,
        // a stored value ending in "v2" becomes "v2/" before "h5/guide.html" is appended.
        return address.endsWith("/") ? address : address + "/";
    }

    /**
     * 隐私政策页面
     */
    public static String getPrivacyPolicyUrl() {
        return getServerAddress() + "h5/privacy_policy.html";
    }

    /**
     * 用户协议页面
     */
    public static String getUserProtocolUrl() {
        return getServerAddress() + "h5/user_protocol.html";
    }

    /**
     * 使用指南页面
     */
    public static String getGuideUrl() {
        return getServerAddress() + "h5/guide.html";
    }

    /**
     * 司机之家页面
     */
    public static String getDriverHomePath() {
        return getServerAddress() + "h5/driver_home.html";
    }
}
