/*
 * Reads the list UnsignedCheckTask last stored and either cancels or posts one notification with a
 * fixed id, so repeated runs update a single notification instead of adding new ones. Tapping it
 * starts the app's launch activity.
 */
package task;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.sytavio.driver.R;
import com.sytavio.driver.service.bean.UnsignedWorkInfo;

import java.util.List;
import java.util.TimerTask;

/**
 * 定时提醒：还有未签到的运单时发出通知，点击打开应用
 */
public class UnsignedRemindTask extends TimerTask {

    /**
     * Used both as the notification id and as the PendingIntent request code.
     */
    private static final int NOTIFICATION_ID = 2;

    private final Context context;

    public UnsignedRemindTask(Context context) {
        this.context = context.getApplicationContext();
    }

    @Override
    public void run() {
        List<UnsignedWorkInfo> works = UnsignedCheckTask.getUnsignedWorks();
        NotificationManagerCompat manager = NotificationManagerCompat.from(context);
        // An empty list removes any reminder still showing.
        if (works.isEmpty()) {
            manager.cancel(NOTIFICATION_ID);
            return;
        }
        String channelId = context.getPackageName();
        // Notification channels exist from Android 8 (API 26); the package name serves as both
        // channel id and name, and creating a channel that already exists again does nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            nm.createNotificationChannel(new NotificationChannel(channelId, channelId, NotificationManager.IMPORTANCE_DEFAULT));
        }
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // FLAG_UPDATE_CURRENT makes a later run replace the extras of the earlier intent with this
        // request code.
        PendingIntent pi = PendingIntent.getActivity(context, NOTIFICATION_ID, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        // The text takes the count and the first waybill's id; for example three works whose first
        // id is W1 give 3 and W1.
        Notification notification = new NotificationCompat.Builder(context, channelId)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(context.getString(R.string.unsigned_remind_title))
                .setContentText(context.getString(R.string.unsigned_remind_content, works.size(),
                        works.get(0).getWaybillId()))
                .setContentIntent(pi)
                .setAutoCancel(true)
                .build();
        manager.notify(NOTIFICATION_ID, notification);
    }
}
