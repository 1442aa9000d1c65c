// Stand-in for Baidu Mobile Stat's StatService (com.baidu.mobstat:mtj-sdk, dropped: its classes
// fail bytecode verification under Robolectric, 4.0.7.6 has no autoTrace(Context, boolean, boolean),
// and it reports to Baidu's servers). Events and pages are written to the log instead of being sent.
package com.baidu.mobstat;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public class StatService {

    private static final String TAG = "StatService";
    private static boolean debugOn;
    private static boolean autoTrace;
    private static String oaid;
    private static boolean authorized;

    public static void setDebugOn(boolean on) {
        debugOn = on;
    }

    /** Turns on counting of every activity and fragment page. */
    public static void autoTrace(Context context, boolean autoTraceEnabled, boolean trackWebView) {
        autoTrace = autoTraceEnabled;
        log("autoTrace " + autoTraceEnabled + " webView=" + trackWebView);
    }

    /** Whether the user agreed to the privacy policy; nothing is recorded before. */
    public static void setAuthorizedState(Context context, boolean agreed) {
        authorized = agreed;
    }

    public static void setOaid(Context context, String id) {
        oaid = id;
    }

    public static void onEvent(Context context, String eventId, String label) {
        log("event " + eventId + " label=" + label + " oaid=" + oaid);
    }

    public static void onEvent(Context context, String eventId, String label, int acc, Map<String, String> attributes) {
        log("event " + eventId + " label=" + label + " x" + acc + " " + attributes + " oaid=" + oaid);
    }

    public static void onPageStart(Context context, String pageName) {
        log("page start " + pageName + (autoTrace ? " (auto trace on)" : ""));
    }

    public static void onPageEnd(Context context, String pageName) {
        log("page end " + pageName);
    }

    private static void log(String message) {
        // Messages are logged even without consent or debug mode, which only pick debug over info
        // level, whereas Baidu's SDK records nothing before consent and sends events to its
        // servers.
        if (debugOn && authorized) {
            Log.d(TAG, message);
        } else {
            Log.i(TAG, message);
        }
    }
}
