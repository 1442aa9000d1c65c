/*
 * Runs ReportTask every 60 seconds on a Timer, starting 3 seconds after the service is created,
 * for as long as the service lives, and also offers a one-off run on an RxJava io thread through
 * reportAsync. A static flag, loaded from preferences and written back by its setter, records
 * whether location reporting is on.
 */
package com.sytavio.driver.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import java.util.Timer;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

import app.util.PrefsUtils;

import task.ReportTask;

import io.reactivex.schedulers.Schedulers;

public class ReportService extends Service {
    /**
     * Read once when the class loads, defaulting to true when the key is absent; setReportEnabled
     * updates the field and the stored preference together so they stay in step.
     */
    private static boolean reportEnabled = PrefsUtils.getBoolean("location_report_enabled", true);

    private Timer timer;

    public static boolean isReportEnabled() {
        return reportEnabled;
    }

    public static void setReportEnabled(boolean reportEnabled) {
        ReportService.reportEnabled = reportEnabled;
        PrefsUtils.putBoolean("location_report_enabled", reportEnabled);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        timer = new Timer();
        timer.schedule(new ReportTask(this), 3000, 60000);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling the timer ends the periodic ReportTask, and nulling it lets the next onCreate
        // build a fresh Timer.
        timer.cancel();
        timer = null;
    }

    public static void start(Context context) {
        if (context == null) {
            return;
        }

        context.startService(new Intent(context, ReportService.class));
    }

    private static void doReport(Context context, ObservableEmitter emitter) throws Exception {
        new ReportTask(context).run();
    }

    public static void reportAsync(Context context) {
        // doReport ignores the emitter and never emits, so subscribing only serves to run
        // ReportTask once on the io scheduler.
        Observable.create(emitter -> doReport(context, emitter))
                .subscribeOn(Schedulers.io())
                .subscribe();
    }
}
