/*
 * Keeps two timer tasks running for the service's lifetime: UnsignedCheckTask every two minutes
 * and UnsignedRemindTask every three, each first run after one full period. Both share one Timer
 * and therefore one thread, so at common multiples such as six minutes they run one after the
 * other; onDestroy cancels both.
 */
package com.sytavio.driver.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import task.UnsignedRemindTask;
import task.UnsignedCheckTask;

import java.util.Timer;

public class WorkUnsignedRemindService extends Service {
    private Timer timer;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        timer = new Timer();
        timer.schedule(new UnsignedCheckTask(this), 2 * 60 * 1000, 2 * 60 * 1000);
        timer.schedule(new UnsignedRemindTask(this), 3 * 60 * 1000, 3 * 60 * 1000);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        timer.cancel();
        timer = null;
    }

    public static void start(Context context) {
        if (context == null) {
            return;
        }

        context.startService(new Intent(context, WorkUnsignedRemindService.class));
    }
}
