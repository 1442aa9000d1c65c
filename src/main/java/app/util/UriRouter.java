/*
 * Opens screens from a URI by matching only its path, after checking the session. A logged-out
 * user is sent back to login instead, and unknown paths are only logged. setIntentData attaches
 * such a URI string to an intent for later routing.
 */
package app.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.sytavio.driver.components.common.ui.WebViewActivity;
import com.sytavio.driver.components.personalcenter.personalinfo.PerfectInfoActivity;

public class UriRouter {

    public static void routeUri(Activity activity, Uri uri) {
        if (activity == null) {
            return;
        }
        if (uri == null) {
            return;
        }
        if (!UserSession.getInstance().isLoggedIn()) {
            AppUtils.restartToLogin();
            return;
        }
        String path = uri.getPath();
        if (path == null) {
            return;
        }
        switch (path) {
            case "/h5":
                // Scheme and host are ignored, so any URI whose path is /h5 opens the web view
                // with its url query value, or null if it is absent.
                WebViewActivity.launchUrl(activity, null, uri.getQueryParameter("url"));
                break;
            case "/personalcenter/perfectInfo":
                PerfectInfoActivity.start(activity);
                break;
            default:
                LogUtils.logVerbose("Unknown path: " + path);
        }
    }

    public static void setIntentData(Intent intent, String uri) {
        if (intent == null) {
            return;
        }
        // A null or empty string leaves the intent's existing data untouched.
        if (TextUtils.isEmpty(uri)) {
            return;
        }
        intent.setData(Uri.parse(uri));
    }
}
