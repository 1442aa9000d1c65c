/*
 * Counts one push click for an opened Activity when its Intent carries a push message.
 */
package push;

import android.app.Activity;
import android.content.Intent;

import com.sytavio.driver.common.push.PushMsgBean;

import java.io.Serializable;

import analytics.AnalyticsHelper;

/**
 * 统计从推送打开的页面：页面的 Intent 带着推送消息（"data"）时记一次推送点击
 */
public class PushTracker {

    public static void track(Activity activity) {
        Intent intent = activity.getIntent();
        // A missing Intent, or an extra that is not a push message, ends without tracking.
        Serializable data = intent == null ? null : intent.getSerializableExtra("data");
        if (!(data instanceof PushMsgBean)) {
            return;
        }
        // 每条消息只统计一次
        intent.removeExtra("data");
        // The message's type, as a string, is the event's value.
        AnalyticsHelper.onEvent(activity, "push_click", String.valueOf(((PushMsgBean) data).getType()));
    }
}
