// Stand-in for AMap's AMapLocationClient (com.amap.api navi-3dmap jar, dropped: its location needs a
// device). The position is the device's input: it comes from the setting "mock_location" in the
// app's default SharedPreferences (the file named after the package), as
// "lat,lng[,province,city,cityCode,adCode,address]"; unset, a place in Shanghai.
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

public class AMapLocationClient {

    /** The SharedPreferences key of the reported position. */
    public static final String MOCK_LOCATION_KEY = "mock_location";
    private static final String DEFAULT_LOCATION = "31.230416,121.473701,上海市,上海市,021,310101,上海市黄浦区人民大道200号";

    private static boolean privacyShown;
    private static boolean privacyAgreed;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private AMapLocationListener listener;
    private AMapLocation lastLocation;
    private boolean started;

    private final Runnable locate = new Runnable() {
        @Override
        public void run() {
            if (!started) {
                return;
            }
            lastLocation = readLocation(context);
            if (listener != null) {
                listener.onLocationChanged(lastLocation);
            }
            if (option.isOnceLocation()) {
                started = false;
            } else {
                handler.postDelayed(this, option.getInterval());
            }
        }
    };

    public static void updatePrivacyShow(Context context, boolean isContains, boolean isShow) {
        privacyShown = isContains && isShow;
    }

    public static void updatePrivacyAgree(Context context, boolean isAgree) {
        privacyAgreed = isAgree;
    }

    public AMapLocationClient(Context context) throws Exception {
        if (context == null) {
            throw new IllegalArgumentException("Context参数不能为null");
        }
        if (!privacyShown || !privacyAgreed) {
            throw new Exception("请先调用 updatePrivacyShow、updatePrivacyAgree 并传入 true");
        }
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        if (option != null) {
            this.option = option.clone();
        }
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void unRegisterLocationListener(AMapLocationListener listener) {
        if (this.listener == listener) {
            this.listener = null;
        }
    }

    /** Reports the first position at once, then every interval until stopped (once only if so set). */
    public void startLocation() {
        if (started) {
            return;
        }
        started = true;
        handler.post(locate);
    }

    public void stopLocation() {
        started = false;
        handler.removeCallbacks(locate);
    }

    public boolean isStarted() {
        return started;
    }

    public AMapLocation getLastKnownLocation() {
        return lastLocation;
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    /** The position the setting gives now. */
    static AMapLocation readLocation(Context context) {
        String value = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE)
                .getString(MOCK_LOCATION_KEY, null);
        if (TextUtils.isEmpty(value)) {
            value = DEFAULT_LOCATION;
        }
        String[] parts = value.split(",", 7);
        AMapLocation location = new AMapLocation("lbs");
        location.setTime(System.currentTimeMillis());
        try {
            location.setLatitude(Double.parseDouble(parts[0].trim()));
            location.setLongitude(Double.parseDouble(parts[1].trim()));
        } catch (RuntimeException e) {
            location.setErrorCode(AMapLocation.ERROR_CODE_INVALID_PARAMETER);
            location.setErrorInfo("定位设置 " + MOCK_LOCATION_KEY + " 格式错误: " + value);
            location.setLocationDetail("expected lat,lng[,province,city,cityCode,adCode,address]");
            return location;
        }
        // Accuracy is a fixed 10 m, and the address fields are always filled from the setting
        // because needAddress and the other option values are not read. The AMap client leaves the
        // address empty after setNeedAddress(false).
        location.setAccuracy(10);
        location.setProvince(parts.length > 2 ? parts[2] : "");
        location.setCity(parts.length > 3 ? parts[3] : "");
        location.setCityCode(parts.length > 4 ? parts[4] : "");
        location.setAdCode(parts.length > 5 ? parts[5] : "");
        location.setAddress(parts.length > 6 ? parts[6] : "");
        location.setLocationDetail("#csid:" + MOCK_LOCATION_KEY);
        return location;
    }
}
