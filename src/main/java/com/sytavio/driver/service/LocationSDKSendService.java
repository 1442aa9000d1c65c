/*
 * Runs a repeating location upload loop as a started service: each start clears pending posts,
 * stores the Work and interval, and schedules an upload on the main-thread handler.
 * SendResultCallback then drives the loop, either rescheduling on success or calling
 * retryWithBackoff on a retryable failure, while a lost user session stops the service.
 */
package com.sytavio.driver.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.sytavio.driver.components.workbench.bean.Work;

import upload.UploadManager;

import app.util.UserSession;
import app.util.LogUtils;

public class LocationSDKSendService extends Service {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private long interval;
    private Work work;

    private int retryCount = 0;
    private int startId;

    @Override
    public void onDestroy() {
        handler.removeMessages(0);
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent == null) {
            stopSelf(startId);
            return START_NOT_STICKY;
        }
        // Clearing every pending callback first keeps a repeat start from running a second upload
        // loop alongside the old one.
        handler.removeCallbacksAndMessages(null);
        work = (Work) intent.getSerializableExtra("data");
        // Defaults to 5000 ms when the caller gave no interval.
        interval = intent.getLongExtra("interval", 5000L);
        this.startId = startId;
        scheduleSend(startId, work, interval);
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Each pass re-checks the session, so a disconnect ends the loop at the next scheduled step
     * instead of posting another upload.
     */
    void scheduleSend(int startId, Work work, long interval) {
        if (!UserSession.getInstance().isConnected()) {
            stopSelf(startId);
            return;
        }
        handler.postDelayed(
                () -> uploadLocation(work, startId), interval
        );
    }

    private void uploadLocation(Work work, int startId) {
        // A fresh callback per upload carries the startId and Work so its result can continue this
        // same loop.
        UploadManager.getInstance().send(this, work, new SendResultCallback(this, startId, work));
    }

    private void retrySend(int startId) {
        // Uses the work field, which holds the Work from the latest start, and waits a fixed 1000
        // ms after the backoff wait has already passed.
        scheduleSend(startId, work, 1000L);
    }

    void retryWithBackoff(int startId) {
        int nextRetry = retryCount + 1;
        retryCount = nextRetry;
        // retryCount is only ever incremented, so the seventh call stops the service instead of
        // retrying.
        if (nextRetry > 6) {
            stopSelf(startId);
            return;
        }

        // Exponential backoff: 2^n * 10 seconds
        long delay = (long) (Math.pow(2, nextRetry) * 10 * 1000);
        // Example: retry 1 waits 2^1 * 10 * 1000 = 20000 ms and retry 6 waits 640000 ms, each
        // followed by retrySend's extra 1000 ms.
        handler.postDelayed(() -> retrySend(startId), delay);
    }

    public static void startSending(Context context, Work work, long interval) {
        try {
            Intent intent = new Intent(context, LocationSDKSendService.class);
            intent.putExtra("data", work);
            intent.putExtra("interval", interval);
            context.startService(intent);
        } catch (IllegalStateException e) {
            LogUtils.logException(e);
        }
    }

    public static void stopSending(Context context) {
        try {
            Intent intent = new Intent(context, LocationSDKSendService.class);
            context.stopService(intent);
        } catch (IllegalStateException e) {
            LogUtils.logException(e);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
