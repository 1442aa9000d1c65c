/*
 * Schedules exact wake-up alarms for distribution sites and alerts the driver when one fires at
 * the site's lastTime. updateAlarms walks the new work's points, cancels the alarm of each type-10
 * site, and schedules a new one through scheduleAlarm when that site is in status 10. Each alarm
 * carries the site as JSON and is keyed by getRequestCode, so a later cancel or update reaches the
 * same alarm. When an alarm fires, WorkLateReceiver decodes the site and shows a dialog over the
 * resumed activity. If no activity is resumed, it posts a notification whose tap starts
 * WorkLateService with the same JSON.
 */
package com.sytavio.driver.components.workbench.util;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import com.google.gson.Gson;
import com.sytavio.driver.R;
import com.sytavio.driver.components.workbench.bean.DistributionSite;
import com.sytavio.driver.components.workbench.bean.Work;
import com.sytavio.driver.service.WorkLateService;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import app.util.ActivityTracker;
import app.util.DateUtils;
import app.util.DialogUtils;
import app.util.LogUtils;

/**
 * 工单/配送点游客超时到点广播
 */
public class WorkLateUtil {

    /**
     * An equal PendingIntent is rebuilt rather than stored. AlarmManager matches by request code
     * and by Intent.filterEquals, which ignores extras, so a site with the same waybill id and seq
     * cancels its earlier alarm even when its JSON has changed.
     */
    private static void cancelAlarm(Context context, DistributionSite site) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (alarmManager == null) {
            return;
        }

        alarmManager.cancel(createPendingIntent(context, site));
    }

    /**
     * This key is shared by the alarm PendingIntent, the notification id and the service
     * PendingIntent. Example: waybillId "1234" and seq 5 give 1234 * 100 + 5 = 123405. Keys stay
     * distinct across sites only while seq is within 0 to 99. A waybillId that does not parse as
     * an int is logged and yields 0.
     */
    private static int getRequestCode(DistributionSite site) {
        try {
            int waybillIdInt = Integer.parseInt(site.getWaybillId());
            return waybillIdInt * 100 + site.getSeq();
        } catch (Exception e) {
            LogUtils.logException(e);
            return 0;
        }
    }

    private static PendingIntent createPendingIntent(Context context, DistributionSite site) {
        Intent intent = new Intent(context, WorkLateReceiver.class);
        // The whole site travels as JSON in the data extra, and WorkLateReceiver.onReceive decodes
        // it back into a DistributionSite.
        intent.putExtra("data", new Gson().toJson(site));

        int requestCode = getRequestCode(site);
        // If a matching PendingIntent already exists, FLAG_UPDATE_CURRENT swaps in the new extras,
        // so the alarm delivers the latest site JSON. FLAG_IMMUTABLE keeps the receiving side from
        // altering the intent.
        return PendingIntent.getBroadcast(context, requestCode, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    /**
     * 设置闹钟
     * 可以在到点时收到闹钟，{@link WorkLateReceiver#onReceive(Context, Intent)}
     * 分发到用户终端
     */
    private static void scheduleAlarm(Context context, DistributionSite site) {
        // With no deadline nothing is scheduled. Because updateAlarms cancels first, the site then
        // has no alarm at all.
        if (TextUtils.isEmpty(site.getLastTime())) {
            return;
        }

        // If parsing fails or returns null, time stays 0, so delay below is negative and the
        // method returns without scheduling.
        long time = 0;
        SimpleDateFormat updTimeFormat = DateUtils.createFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Date date = updTimeFormat.parse(site.getLastTime());
            if (date != null) {
                time = date.getTime();
            }
        } catch (ParseException e) {
            LogUtils.logException(e);
        }

        // delay only screens out past deadlines; the alarm itself is set at the absolute time.
        // Example: a lastTime one minute ahead gives a delay of about 60000 ms and an alarm at
        // that wall-clock instant.
        long delay = time - System.currentTimeMillis();
        if (delay < 0) {
            // 超时已过
            return;
        }

        AlarmManager alarmManager =
                (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (alarmManager == null) {
            return;
        }

        // RTC_WAKEUP uses wall-clock time and wakes the device. On API 23 and above,
        // setExactAndAllowWhileIdle lets the alarm fire during Doze; older versions use setExact.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // API 23 及以上
            alarmManager.setExactAndAllowWhileIdle(
                    AlarmManager.RTC_WAKEUP,
                    time,
                    createPendingIntent(context, site)
            );
        } else {
            alarmManager.setExact(AlarmManager.RTC_WAKEUP, time,
                    createPendingIntent(context, site));
        }
    }

    /**
     * 更新配送点的通知
     */
    public static void updateAlarms(Context context, Work oldWork, Work newWork) {
        // A null work or an empty point list returns before any cancel, so alarms set earlier stay
        // in place.
        if (newWork == null) {
            return;
        }

        List<DistributionSite> points = newWork.getPoints();
        if (points == null || points.isEmpty()) {
            return;
        }

        for (DistributionSite site : points) {
            // Only sites of type 10 get alarms; sites of other types are neither canceled nor
            // scheduled.
            if (site.getType() != 10) {
                continue;
            }

            // 每次更新都先删除
            cancelAlarm(context, site);

            // Canceling before rescheduling means a changed lastTime replaces the old alarm, and a
            // site that leaves status 10 loses its alarm.
            if (site.getStatus() == 10) {
                scheduleAlarm(context, site);
            }
        }
    }

    /**
     * 工单/配送点游客超时到点广播
     */
    public static class WorkLateReceiver extends BroadcastReceiver {

        /**
         * The request code doubles as the notification id, so a repeat alarm for the same site
         * replaces its earlier notification instead of stacking another.
         */
        private void showNotification(Context context, DistributionSite site) {
            NotificationManager notificationManager =
                    (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (notificationManager == null) {
                return;
            }

            String channelId = context.getString(R.string.notification_channel_driver);
            String channelName = context.getString(R.string.notification_channel_driver_name);

            int requestCode = WorkLateUtil.getRequestCode(site);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Android 8.0 及以上需要使用通知渠道
                NotificationChannel channel = notificationManager.getNotificationChannel(channelId);
                // The channel is created only when absent, with high importance and vibration.
                // Later calls reuse the existing channel as it is.
                if (channel == null) {
                    channel = new NotificationChannel(channelId, channelName,
                            NotificationManager.IMPORTANCE_HIGH);
                    channel.enableVibration(true);
                    notificationManager.createNotificationChannel(channel);
                }
            }

            // Tapping the notification starts WorkLateService with the site JSON, and the request
            // code keeps the PendingIntents of different sites apart.
            Intent intent = new Intent(context, WorkLateService.class);
            intent.putExtra("data", new Gson().toJson(site));
            PendingIntent pendingIntent =
                    PendingIntent.getService(context, requestCode, intent,
                            PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

            Notification notification = new NotificationCompat.Builder(context, channelId)
                    .setSmallIcon(R.mipmap.launcher_icon)
                    .setContentTitle(context.getString(R.string.notification_title_oat))
                    .setContentText(context.getString(R.string.notification_ticker_oat))
                    .setStyle(new NotificationCompat.BigTextStyle()
                            .bigText(context.getString(R.string.notification_ticker_oat)))
                    .setPriority(0)
                    .setCategory(NotificationCompat.CATEGORY_REMINDER)
                    .setAutoCancel(true)
                    .setContentIntent(pendingIntent)
                    .build();

            notificationManager.notify(requestCode, notification);
        }

        /**
         * Runs when an alarm from scheduleAlarm goes off. A missing data extra, or JSON that
         * decodes to null, ends it without any alert.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            LogUtils.logError("onReceive");
            String jsonData = intent.getStringExtra("data");
            if (TextUtils.isEmpty(jsonData)) {
                return;
            }

            DistributionSite site = new Gson().fromJson(jsonData, DistributionSite.class);
            if (site == null) {
                return;
            }

            // If an activity of the app is resumed, the site is shown as a dialog over it;
            // otherwise a system notification is posted.
            if (ActivityTracker.getInstance().isResumed()) {
                DialogUtils.showSiteDialog(ActivityTracker.getInstance().getResumedActivity(), site);
            } else {
                showNotification(context, site);
            }
        }

    }

}
