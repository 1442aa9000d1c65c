/*
 * Turns a site JSON string from the start intent's "data" extra into a push message for that
 * site's waybill, opens the app with it, and then stops itself. The message travels on the app's
 * launch intent, and when MainActivity is the bottom tracked activity it is also handed to
 * MainActivity.startWithPush from the resumed activity.
 */
package com.sytavio.driver.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.sytavio.driver.common.push.PushMsgBean;
import com.sytavio.driver.common.push.PushMsgParams;
import com.sytavio.driver.components.main.ui.MainActivity;
import com.sytavio.driver.components.workbench.bean.DistributionSite;

import app.util.ActivityTracker;
import app.util.AppUtils;

public class WorkLateService extends Service {

    private void sendLateReminder(Intent intent) {
        String siteJson = intent.getStringExtra("data");
        // A missing or empty extra, or JSON that parses to null, ends the reminder without
        // launching anything.
        if (TextUtils.isEmpty(siteJson)) {
            return;
        }
        DistributionSite site = new Gson().fromJson(siteJson, DistributionSite.class);
        if (site == null) {
            return;
        }

        PushMsgBean pushMsgBean = new PushMsgBean();
        pushMsgBean.setType(2001004);
        PushMsgParams params = new PushMsgParams();
        params.setId(site.getWaybillId());
        pushMsgBean.setParams(params);

        // 从后台启动应用并携带推送数据
        Intent backIntent = getPackageManager().getLaunchIntentForPackage(AppUtils.getPackageName());
        backIntent.setPackage(null);
        // FLAG_ACTIVITY_NEW_TASK is required because startActivity is called from a Service rather
        // than an Activity context.
        backIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        backIntent.putExtra("data", pushMsgBean);
        startActivity(backIntent);

        if (ActivityTracker.getInstance().getBottomActivity() instanceof MainActivity) {
            MainActivity.startWithPush(ActivityTracker.getInstance().getResumedActivity(), pushMsgBean);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        sendLateReminder(intent);
        // Each start handles exactly one reminder, so the service stops right after
        // sendLateReminder returns.
        stopSelf();
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

}
