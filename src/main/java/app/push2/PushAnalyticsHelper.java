/*
 * Sets up push messaging and a per-user push alias. initAnalytics pre-initialises PushManager and
 * sets automatic page collection on every call, but runs PushManager.init and registers the
 * listener only once the privacy_protocol preference is true. startPageTracking and
 * endPageTracking set and delete the alias that buildUserTag builds.
 */
package app.push2;

import android.content.Context;
import android.text.TextUtils;

import com.umeng.analytics.MobclickAgent;

import app.push.MessageDispatcher;
import app.push.MessageListener;
import app.push.PushManager;

import app.util.PrefsUtils;
import app.util.UserSession;

public class PushAnalyticsHelper {

    private static String buildUserTag() {
        String uid = UserSession.getInstance().getUid();
        // With no user id the tag is null, and that null is passed on to setAlias2 or
        // deleteAlias2.
        if (TextUtils.isEmpty(uid))
            return null;
        return "d_" + uid;
    }

    public static void initAnalytics(Context context, MessageListener listener) {
        PushManager.preInit(context);
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
        boolean aBoolean = PrefsUtils.getBoolean2("privacy_protocol", false);
        if (!aBoolean)
            return;
        PushManager.init(context);
        MessageDispatcher dispatcher = MessageDispatcher.getInstance();
        dispatcher.setListener(listener);
    }

    public static void startPageTracking(Context context) {
        PushManager.setAlias2(context, buildUserTag());
    }

    public static void endPageTracking(Context context) {
        PushManager.deleteAlias2(context, buildUserTag());
    }

}
