/*
 * Builds one fixed map of device and app details the first time the class is used. The channel and
 * version read AppUtils.init's context, so the class must not load before init. The same mutable
 * map instance is returned to every caller.
 */
package app.util;

import java.util.HashMap;
import java.util.Map;

/**
 * 设备信息
 */
public class DeviceInfo2 {
    /**
     * 信息映射
     */
    private static final Map<String, String> infoMap = new HashMap<>();

    static {
        infoMap.put("osname", "Android");
        infoMap.put("osversion", DeviceUtils.getSystemVersion());
        infoMap.put("manufacturer", DeviceUtils.getManufacturer());
        infoMap.put("brand", DeviceUtils.getBrand());
        infoMap.put("model", DeviceUtils.getModel());
        // Read through AppUtils' cache; if the channel lookup returns null, the null is stored
        // here for good.
        infoMap.put("channel", AppUtils.getMarketChannel());
        infoMap.put("version", String.valueOf(AppUtils.getVersionCode()));
    }

    public static Map<String, String> getInfoMap() {
        return infoMap;
    }

}
