/*
 * Posts and cancels the app's single notification, which always uses id 1, and records whether the
 * app was opened by a system intent. The notification carries the app name and a fixed text. It
 * sits on a channel named after the package and opens the app's launch activity when tapped.
 */
package app.util;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationManagerCompat;

import com.sytavio.driver.R;

public class NotificationHelper {

    private static Notification buildNotification(Context context, String title, String content) {
        // The package name serves as both the channel id and the channel name.
        String channelId = context.getPackageName();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // 如果在 Android 26 及以上，必须设置通知渠道 channelId，否则无法正常显示通知
            createChannel(context, channelId, channelId,
                    NotificationManager.IMPORTANCE_DEFAULT);
        }

        Intent intent = context.getPackageManager()
                .getLaunchIntentForPackage(context.getPackageName());
        intent.setPackage(null);
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent slot and updates its
        // extras on each build.
        PendingIntent pi = PendingIntent.getActivity(context, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);

        return new androidx.core.app.NotificationCompat.Builder(context, channelId)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(title)
                .setContentText(content)
                .setContentIntent(pi)
                .build();
    }

    /**
     * 通过 id 清除通知
     */
    public static void cancelNotification(Context context) {
        NotificationManagerCompat.from(context).cancel(1);
    }

    /**
     * 创建渠道
     */
    @TargetApi(Build.VERSION_CODES.O)
    private static void createChannel(Context context, String channelId,
                                      String channelName, int importance) {
        // Creating a channel whose id already exists doesn't add a second channel, so each build
        // can call this again.
        NotificationChannel notificationChannel = new NotificationChannel(channelId, channelName, importance);
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.createNotificationChannel(notificationChannel);
    }

    /***
     * 显示通知
     */
    public static void showNotification(Context context) {
        final NotificationManagerCompat manager = NotificationManagerCompat.from(context);
        Notification notification = buildNotification(context, context.getString(R.string.app_name),
                context.getString(R.string.notification_auto_login_off));
        // Reusing id 1 replaces a notification that is still shown, and lets cancelNotification
        // remove it.
        manager.notify(1, notification);
    }

    public static void notifyFromIntent(Intent intent) {
        if (intent == null) {
            return;
        }

        // No notification is posted here. The intent only sets ActivityTracker's skip-auto-login
        // flag, and a null intent leaves that flag unchanged.
        boolean skipAutoLogin = AppUtils.isSystemIntent(intent);
        ActivityTracker.getInstance().setSkipAutoLogin(skipAutoLogin);
    }
} // NotificationHelper
