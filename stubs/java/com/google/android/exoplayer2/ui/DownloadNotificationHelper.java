// Stand-in for ExoPlayer 2.19.1's ui.DownloadNotificationHelper: the library's one calls NotificationCompat.Builder
// .setForegroundServiceBehavior on SDK 31+, which the pinned androidx.core 1.6.0 lacks (NoSuchMethodError). Called members only.
package com.google.android.exoplayer2.ui;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;

import androidx.core.app.NotificationCompat;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.offline.Download;
import com.google.android.exoplayer2.scheduler.Requirements;

import java.util.List;

/** Builds the download notifications on one channel: progress (ongoing), completed and failed. */
public final class DownloadNotificationHelper {

    private final NotificationCompat.Builder builder;

    public DownloadNotificationHelper(Context context, String channelId) {
        builder = new NotificationCompat.Builder(context.getApplicationContext(), channelId);
    }

    public Notification buildProgressNotification(Context context, int smallIcon, PendingIntent contentIntent,
                                                  String message, List<Download> downloads, int notMetRequirements) {
        float percentSum = 0;
        int downloading = 0;
        int removing = 0;
        boolean unknownPercent = false;
        for (Download download : downloads) {
            if (download.state == Download.STATE_REMOVING) {
                removing++;
            } else if (download.state == Download.STATE_DOWNLOADING || download.state == Download.STATE_RESTARTING) {
                downloading++;
                float percent = download.getPercentDownloaded();
                if (percent == C.PERCENTAGE_UNSET) {
                    unknownPercent = true;
                } else {
                    percentSum += percent;
                }
            }
        }
        int title;
        // When nothing is downloading, this stub chooses the removing title ahead of the paused
        // ones and always sets a title. ExoPlayer's helper shows a paused title only when queued
        // downloads wait on unmet requirements, otherwise the removing title, and otherwise no
        // title.
        if (downloading > 0) {
            title = R.string.exo_download_downloading;
        } else if (removing > 0) {
            title = R.string.exo_download_removing;
        } else if ((notMetRequirements & Requirements.NETWORK_UNMETERED) != 0) {
            title = R.string.exo_download_paused_for_wifi;
        } else if ((notMetRequirements & Requirements.NETWORK) != 0) {
            title = R.string.exo_download_paused_for_network;
        } else {
            title = R.string.exo_download_paused;
        }
        int progress = downloading > 0 && !unknownPercent ? (int) (percentSum / downloading) : 0;
        // Here any unknown percentage makes the bar indeterminate. ExoPlayer's helper does so only
        // when every percentage is unknown and some bytes were downloaded.
        boolean indeterminate = downloading > 0 && unknownPercent || removing > 0 && downloading == 0;
        return build(context, smallIcon, contentIntent, message, title, 100, progress, indeterminate, true);
    }

    public Notification buildDownloadCompletedNotification(Context context, int smallIcon, PendingIntent contentIntent, String message) {
        return build(context, smallIcon, contentIntent, message, R.string.exo_download_completed, 0, 0, false, false);
    }

    public Notification buildDownloadFailedNotification(Context context, int smallIcon, PendingIntent contentIntent, String message) {
        return build(context, smallIcon, contentIntent, message, R.string.exo_download_failed, 0, 0, false, false);
    }

    private Notification build(Context context, int smallIcon, PendingIntent contentIntent, String message, int title,
                               int maxProgress, int progress, boolean indeterminate, boolean ongoing) {
        builder.setSmallIcon(smallIcon)
                .setContentTitle(context.getString(title))
                .setContentIntent(contentIntent)
                .setStyle(message == null ? null : new NotificationCompat.BigTextStyle().bigText(message))
                .setProgress(maxProgress, progress, indeterminate)
                .setOngoing(ongoing)
                .setShowWhen(!ongoing);
        return builder.build();
    }
}
