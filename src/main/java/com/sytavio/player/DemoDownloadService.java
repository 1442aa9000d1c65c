/*
 * Foreground ExoPlayer download service whose download manager and notification helper come from
 * ExoFactory. While downloads run, it shows a progress notification under id 1 on the
 * download_channel channel. A listener attached in getDownloadManager posts a separate
 * notification for each completed or failed download, using ids from 2 upward so they never
 * replace the progress notification. On API 21 and above, a PlatformScheduler with job id 1 lets
 * the system restart the service for downloads waiting on requirements.
 */
package com.sytavio.player;

import android.app.Notification;
import android.content.Context;
import android.os.Build;

import com.google.android.exoplayer2.offline.Download;
import com.google.android.exoplayer2.offline.DownloadManager;
import com.google.android.exoplayer2.offline.DownloadService;
import com.google.android.exoplayer2.scheduler.PlatformScheduler;
import com.google.android.exoplayer2.scheduler.Scheduler;
import com.google.android.exoplayer2.ui.DownloadNotificationHelper;
import com.google.android.exoplayer2.util.NotificationUtil;
import com.google.android.exoplayer2.util.Util;

import java.util.List;

import media.ExoFactory;

public class DemoDownloadService extends DownloadService {

    public DemoDownloadService() {
        // Foreground id 1 is reserved for the progress notification, and the listener's ids start
        // at 2 to stay clear of it. A description resource of 0 gives the channel no description.
        super(
                /* foregroundNotificationId= */ 1, DEFAULT_FOREGROUND_NOTIFICATION_UPDATE_INTERVAL,
                "download_channel", R.string.exo_download_notification_channel_name,
                /* channelDescriptionResourceId= */ 0);
    }

    @Override
    protected DownloadManager getDownloadManager() {
        DownloadManager downloadManager = ExoFactory.getDownloadManager(this);
        DownloadNotificationHelper notificationHelper = ExoFactory.getDownloadNotificationHelper(this);
        // The listener starts numbering at 2, one above the foreground id passed to the
        // constructor.
        downloadManager.addListener(new DownloadNotificationListener(this, notificationHelper, 2));
        return downloadManager;
    }

    @Override
    protected Scheduler getScheduler() {
        // Below Lollipop no scheduler is returned, so nothing restarts the service for downloads
        // that are waiting on unmet requirements.
        return Util.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ? new PlatformScheduler(this, /* jobId= */ 1) : null;
    }

    @Override
    protected Notification getForegroundNotification(List<Download> downloads, int notMetRequirements) {
        // The content intent and message are null, so the helper builds the progress text only
        // from the downloads list and notMetRequirements.
        return ExoFactory.getDownloadNotificationHelper(this)
                .buildProgressNotification(this, R.drawable.ic_download, null, null, downloads, notMetRequirements);
    }

    private static final class DownloadNotificationListener implements DownloadManager.Listener {

        /**
         * The application context is kept rather than the service, so the listener held by the
         * download manager does not retain the service.
         */
        private final Context appContext;
        private final DownloadNotificationHelper notificationHelper;

        /**
         * Next id to post under. It increments after every notification, so each completion or
         * failure gets its own entry (2, 3, 4, …) and earlier ones stay visible.
         */
        private int notificationId;

        public DownloadNotificationListener(Context context, DownloadNotificationHelper notificationHelper, int firstNotificationId) {
            appContext = context.getApplicationContext();
            this.notificationHelper = notificationHelper;
            notificationId = firstNotificationId;
        }

        @Override
        public void onDownloadChanged(DownloadManager downloadManager, Download download, Exception finalException) {
            Notification notification;
            // Only the completed and failed states post anything; every other state change returns
            // early without using an id.
            switch (download.state) {
                case Download.STATE_COMPLETED:
                    notification = notificationHelper.buildDownloadCompletedNotification(
                            appContext, R.drawable.ic_download_done, null, Util.fromUtf8Bytes(download.request.data));
                    break;
                case Download.STATE_FAILED:
                    notification = notificationHelper.buildDownloadFailedNotification(
                            appContext, R.drawable.ic_download_done, null, Util.fromUtf8Bytes(download.request.data));
                    break;
                default:
                    return;
            }
            NotificationUtil.setNotification(appContext, notificationId++, notification);
        }
    }
}
