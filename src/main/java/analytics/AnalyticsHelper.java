/*
 * Sends each analytics event and page view to two SDKs at once: Baidu StatService and Umeng
 * MobclickAgent. Only StatService is configured, in init. The alias methods delegate to onEvent or
 * onEventWithParams. A page is reported as an onPageStart and onPageEnd pair under the same name.
 */
package analytics;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.mobstat.StatService;
import com.umeng.analytics.MobclickAgent;

import java.util.Map;

import app.util.DeviceIdUtils;

//统计中心
public class AnalyticsHelper {
    /**
     * 初始化统计
     */
    public static void init(Context context) {
        StatService.setDebugOn(false); //关闭log
        StatService.autoTrace(context, true, false);
        // The saved device id is passed to StatService as its OAID only when it is non-null and
        // non-empty; otherwise no OAID is set.
        String oaid = DeviceIdUtils.getSavedDeviceId();
        if (!TextUtils.isEmpty(oaid)) {
            StatService.setOaid(context, oaid);
        }
    }

    public static void onEvent(Context context, String id, String label) {
        StatService.onEvent(context, id, label);
        MobclickAgent.onEvent(context, id, label);
    }

    // Other names of onEvent.
    public static void track(Context context, String id, String label) {
        onEvent(context, id, label);
    }

    public static void trackValue(Context context, String id, String label) {
        onEvent(context, id, label);
    }

    public static void onEventWithParams(Context context, String id, String label, Map<String, String> params) {
        StatService.onEvent(context, id, label, 1, params);
        // Umeng gets no separate label here, so the id and label are joined into one event id: id
        // "login" with label "sms" becomes "login_sms". Baidu keeps them apart and records a count
        // of 1.
        MobclickAgent.onEvent(context, id + "_" + label, params);
    }

    public static void trackEvent(Context context, String id, String label, Map<String, String> params) {
        onEventWithParams(context, id, label, params);
    }

    public static void onPageEnd(Context context, String name) {
        StatService.onPageEnd(context, name);
        MobclickAgent.onPageEnd(name);
    }

    public static void onPageStart(Context context, String name) {
        StatService.onPageStart(context, name);
        MobclickAgent.onPageStart(name);
    }
}
