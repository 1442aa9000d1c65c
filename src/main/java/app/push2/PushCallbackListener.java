/*
 * Receives raw push message strings for arrivals and taps, parses each as JSON into a PushMsgBean
 * with Gson, and hands it with the application context to PushUiHelper.showArrived or showClicked.
 * Empty or null strings are dropped before logging.
 */
package app.push2;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.sytavio.driver.common.push.PushMsgBean;

import app.push.MessageListener;

import app.util.AppUtils;
import app.util.LogUtils;

public class PushCallbackListener implements MessageListener {

    @Override
    public void onNotificationArrived(String message) {
        if (TextUtils.isEmpty(message)) {
            return;
        }
        LogUtils.logVerbose("onNotificationMessageArrived: " + message);
        // Any exception from parsing or from the UI helper is caught and logged, so it does not
        // escape the push callback.
        try {
            PushMsgBean msgBean = new Gson().fromJson(message, PushMsgBean.class);
            PushUiHelper.showArrived(AppUtils.getContext(), msgBean);
        } catch (Exception e) {
            LogUtils.logException(e);
        }
    }

    @Override
    public void onNotificationClicked(String message) {
        if (TextUtils.isEmpty(message)) {
            return;
        }
        LogUtils.logVerbose("onNotificationMessageClicked: " + message);
        try {
            PushMsgBean msgBean = new Gson().fromJson(message, PushMsgBean.class);
            PushUiHelper.showClicked(AppUtils.getContext(), msgBean);
        } catch (Exception e) {
            LogUtils.logException(e);
        }
    }

}
