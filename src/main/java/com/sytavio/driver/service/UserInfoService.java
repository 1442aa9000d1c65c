/*
 * Fetches the driver's profile from the API on each start, stores it in UserSession and posts
 * UserInfoUpdatedEvent. A failed request schedules a retry on a main-thread Handler with
 * exponential back-off, and once retries pass MAX_RETRY the service stops for that startId; a
 * success resets the counter and then stops it. When no user is logged in, the fetch is skipped
 * and the service stops at once.
 */
package com.sytavio.driver.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.sytavio.android.net.ResponseException;
import com.sytavio.driver.components.account.bean.User;

import response.ApiResponse;
import observer.ApiObserver;

import event.UserInfoUpdatedEvent;

import app.util.LogUtils;
import app.util.RxLifecycle;
import app.util.UserSession;

import network.ApiClient;

import driverapi.DriverApi;

import org.greenrobot.eventbus.EventBus;

/**
 * 拉取用户信息的后台服务
 */
public class UserInfoService extends Service {
    /**
     * 最大重试次数
     */
    private static final int MAX_RETRY = 6;

    /**
     * 初始重试时间间隔
     */
    private static final int INITIAL_DELAY = 1000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private int retryCount = 0;

    public static void start(Context context) {
        // startService can throw IllegalStateException when the app is not allowed to start a
        // background service; the exception is logged instead of reaching the caller.
        try {
            context.startService(new Intent(context, UserInfoService.class));
        } catch (IllegalStateException e) {
            LogUtils.logException(e);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        // Runnables posted by scheduleRetry are queued as messages with what 0, so this drops any
        // retry still waiting once the service is destroyed.
        handler.removeMessages(0);
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        fetchUserInfo(startId);
        return super.onStartCommand(intent, flags, startId);
    }

    private void retryFetch(int startId) {
        fetchUserInfo(startId);
    }

    private void scheduleRetry(int startId) {
        retryCount++;
        // retryCount is incremented before the check and shared by all startIds: the first failure
        // waits 1000 * 2^1 = 2000 ms, the sixth waits 1000 * 2^6 = 64000 ms, and the seventh stops
        // the service instead of retrying.
        if (retryCount > MAX_RETRY) {
            stopSelf(startId);
        } else {
            long delay = (long)(INITIAL_DELAY * Math.pow(2.0, retryCount));
            handler.postDelayed(() -> retryFetch(startId), delay);
        }
    }

    private void fetchUserInfo(final int startId) {
        if (!UserSession.getInstance().isLoggedIn()) {
            stopSelf(startId);
            return;
        }

        ApiClient.create(DriverApi.class)
                .getDriverInfo()
                .compose(RxLifecycle.applySchedulers())
                .subscribeWith(new ApiObserver<User>() {
                    // Set only in onSuccess; onFinish stops the service only when it is true, so
                    // after an error the service keeps running for the retry that onError
                    // scheduled.
                    boolean responded = false;

                    @Override
                    protected void onFinish() {
                        if (responded) {
                            stopSelf(startId);
                        }
                    }

                    @Override
                    protected void onSuccess(ApiResponse<User> response) {
                        responded = true;
                        retryCount = 0;

                        User user = response.getData();
                        UserSession.getInstance().setUser(user);
                        EventBus.getDefault().post(new UserInfoUpdatedEvent());
                    }

                    @Override
                    protected void onError(ResponseException e) {
                        scheduleRetry(startId);
                    }
                });
    }
}
