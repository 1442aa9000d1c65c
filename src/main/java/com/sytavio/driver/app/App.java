/*
 * Sets up the process when Android creates the application object. onCreate runs library setup and
 * then registers ActivityTracker for activity lifecycle callbacks. Library setup calls AppUtils,
 * the logger, the WebView lock cleanup and SdkInitializer in that order, so the logger exists
 * before the cleanup may log. Both startActivity overloads hand the intent to NotificationHelper
 * before launching it.
 */
package com.sytavio.driver.app;

import android.app.Application;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.text.TextUtils;

import java.io.File;

import app.util.ActivityTracker;
import app.util.AppUtils;
import app.util.LogUtils;
import app.util.NotificationHelper;
import app.util.SdkInitializer;

public class App extends Application {

    private void deleteWebViewLockFile() {
        // Only API levels 28 and 29 are handled, since P is 28 and R is 30. Every other version
        // returns at once.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) return;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) return;
        // A process whose name differs from the package name, such as a secondary process, leaves
        // the lock file alone.
        if (!TextUtils.equals(getPackageName(), getProcessName()))
            return;
        File lockFile = new File(getDataDir().getAbsolutePath()
                + "/app_webview/webview_data.lock");
        if (!lockFile.exists()) return;
        try {
            lockFile.delete();
        } catch (Exception e) {
            LogUtils.logError(e.getMessage());
        }
    }

    private void initLibraries(Application application) {
        AppUtils.init(this);
        LogUtils.initLogger();
        deleteWebViewLockFile();
        SdkInitializer.init(application);
    }

    private void initialize(Application application) {
        initLibraries(application);
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        builder.detectFileUriExposure();
        registerActivityLifecycleCallbacks(ActivityTracker.getInstance());
    }

    @Override
    public void onCreate() {
        super.onCreate();
        initialize(this);
    }

    @Override
    public void startActivity(Intent intent, Bundle options) {
        // Both overloads notify first, so NotificationHelper sees each intent started through
        // these methods before the launch.
        NotificationHelper.notifyFromIntent(intent);
        super.startActivity(intent, options);
    }

    @Override
    public void startActivity(Intent intent) {
        NotificationHelper.notifyFromIntent(intent);
        super.startActivity(intent);
    }
}
