/*
 * Static helpers that all work through an application context stored by init, which must run
 * before anything else here reads it. They cover clipboard copying, a lazily created main-thread
 * Handler, reading and caching the market channel from manifest metadata, masking phone numbers,
 * package version lookups, foreground and main-process checks, a fixed list of system intent
 * actions, safe int parsing, and two exit paths. Both exit paths stop LocationService and finish
 * activities through ActivityTracker. restartToLogin also clears UserSession and reopens
 * LoginActivity.
 */
package app.util;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.TextUtils;

import com.sytavio.driver.R;
import com.sytavio.driver.components.account.ui.LoginActivity;
import com.sytavio.driver.service.LocationService;

import java.util.List;
import java.util.Objects;

import app.push2.PushAnalyticsHelper;

/**
 * App工具
 */
public class AppUtils {

    /**
     * 主handler
     */
    private static Handler mainHandler;

    /**
     * Set once by init from the given context's application context, so it outlives any activity
     * passed in.
     */
    private static Context appContext;

    /**
     * Cached after the first non-empty read; a null or empty result is looked up again on the next
     * call.
     */
    private static String marketChannel;

    public static void copyToClipboard(String label, String text) {
        // The toast is posted with a delay by ToastUtils, so it appears after the copy below has
        // already finished.
        ToastUtils.showShortRes(R.string.common_content_copied);

        android.content.ClipboardManager clipboard = (android.content.ClipboardManager) getSystemService(
                Context.CLIPBOARD_SERVICE);
        android.content.ClipData clip = android.content.ClipData.newPlainText(label, text);
        clipboard.setPrimaryClip(clip);
    }

    public static void copyText(String label, String text) {
        copyToClipboard(label, text);
    }

    /**
     * 退出登录
     */
    public static void logout() {
        // Unlike restartToLogin, this neither clears UserSession nor keeps the login screen open.
        LocationService.stop(appContext);
        ActivityTracker.getInstance().finishAllActivities();
    }

    /**
     * 得到应用 mainHandler
     */
    public static synchronized Handler getMainHandler() {
        // Created on first use under the class lock, so concurrent first calls still share one
        // Handler bound to the main looper.
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        return mainHandler;
    }

    public static String getMarketChannel() {
        if (!TextUtils.isEmpty(marketChannel)) {
            return marketChannel;
        }

        try {
            PackageManager packageManager = appContext.getPackageManager();
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(
                    appContext.getPackageName(), PackageManager.GET_META_DATA);
            // If the key is absent, getString returns null, nothing is cached, and the next call
            // reads the metadata again.
            marketChannel = applicationInfo.metaData.getString("BaiduMobAd_CHANNEL");
        } catch (Exception e) {
            LogUtils.logError("getMarketChannel Exception", e);
            // Any failure, including metadata being null, falls back to "official", and that value
            // is then cached.
            marketChannel = "official";
        }
        LogUtils.logInfo("getMarketChannel=" + marketChannel);
        return marketChannel;
    }

    /**
     * 对手机号码进行脱敏
     */
    public static String maskPhone(String phone) {
        if (TextUtils.isEmpty(phone)) {
            return null;
        }

        StringBuilder builder = new StringBuilder();
        // Only 11-character input is masked, for example "13812345678" becomes "138****5678". Any
        // other non-empty length returns an empty string.
        if (phone.length() == 11) {
            builder.append(phone.substring(0, 3));
            builder.append("****");
            builder.append(phone.substring(7));
        }

        return builder.toString();
    }

    /**
     * 根据包名获得版本号
     *
     * @param packageName 包名
     */
    public static int getVersionCodeOf(String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return -1;
        }

        try {
            PackageInfo pi = appContext.getPackageManager()
                    .getPackageInfo(packageName, 0);
            // Gives -1 both for an empty name and for a package that is not installed, so -1
            // cannot be told apart from those cases.
            return pi != null ? pi.versionCode : -1;
        } catch (PackageManager.NameNotFoundException e) {
            LogUtils.logException(e);
        }

        return -1;
    }

    /**
     * 根据包名, 获得版本名
     *
     * @param packageName 包名
     */
    public static String getVersionNameOf(String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return "";
        }

        try {
            PackageInfo packageInfo = appContext.getPackageManager()
                    .getPackageInfo(packageName, 0);
            // Gives "" for an empty or unknown package but null when the package manager returns
            // no info.
            return packageInfo == null ? null : packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            LogUtils.logException(e);
        }
        return "";

    }

    /**
     * 应用初始化
     *
     * @param context 上下文
     */
    public static void init(Context context) {
        // Fails fast here, so a null context surfaces at startup rather than at the first later
        // use of appContext.
        Objects.requireNonNull(context, "Context is null");

        appContext = context.getApplicationContext();

        ScreenUtils.init(appContext);
    }

    /**
     * 判断应用是否在前台
     *
     * @return true---在前台 false---不在前台
     */
    @SuppressWarnings("deprecation")
    public static boolean isAppForeground(Context context) {
        ActivityManager activityManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        if (activityManager == null) {
            return false;
        }

        List<RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
        if (appProcesses == null) {
            return false;
        }

        final String packageName = context.getPackageName();
        for (RunningAppProcessInfo appProcess : appProcesses) {
            // Only processes marked foreground count; a visible but background-importance process
            // returns false.
            if (appProcess.importance != RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                continue;
            }
            if (appProcess.pkgList == null) {
                continue;
            }

            // Compares against every package hosted by the process, not only its process name.
            for (String pkg : appProcess.pkgList) {
                if (pkg.equals(packageName)) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * 判断当前进程是否是主进程, 可以用来区分是哪个进程创建了Application
     *
     * @return true则说明是主进程
     */
    public static boolean isMainProcess() {
        //当前的Android系统中运行着的进程
        List<RunningAppProcessInfo> appProcesses = ((ActivityManager) getSystemService(
                Context.ACTIVITY_SERVICE)).getRunningAppProcesses();

        // The main process is the one whose process name equals the package name; secondary
        // processes use other names even though they share the package.
        String processName = getPackageName();
        int myPid = android.os.Process.myPid();

        for (RunningAppProcessInfo processInfo : appProcesses) {
            // Matching on pid as well picks this process out of others that may run under the same
            // name.
            if (processInfo.pid == myPid && processName.equals(processInfo.processName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 某意图相应的系统要做的事情
     *
     * @param intent 意图
     */
    public static boolean isSystemIntent(Intent intent) {
        String action = intent.getAction();
        // A null or empty action returns false, so intents built only from a component are never
        // treated as system ones.
        if (TextUtils.isEmpty(action)) {
            return false;
        }

        // 某Intent相应的系统要做的事情
        String[] systemActions = {MediaStore.ACTION_IMAGE_CAPTURE,
                MediaStore.ACTION_VIDEO_CAPTURE, Intent.ACTION_GET_CONTENT, Intent.ACTION_PICK,
                Intent.ACTION_VIEW, Intent.ACTION_CHOOSER, Intent.ACTION_DIAL,
                Intent.ACTION_CALL, Intent.ACTION_SENDTO, Settings.ACTION_LOCALE_SETTINGS,
                Settings.ACTION_LOCATION_SOURCE_SETTINGS,
                Settings.ACTION_APPLICATION_DETAILS_SETTINGS};

        // Exact string matches only; an action not in this array, even a system one, returns
        // false.
        for (int i = 0, count = systemActions.length; i < count; i++) {
            if (TextUtils.equals(systemActions[i], action)) {
                return true;
            }
        }
        return false;
    }

    /**
     * app重启到登录页面
     */
    public static void restartToLogin() {
        // The steps run in order: end page tracking, stop location, close every screen but login,
        // clear the session, then open login. The session is cleared before the new screen starts.
        PushAnalyticsHelper.endPageTracking(appContext);
        LocationService.stop(appContext);
        ActivityTracker.getInstance().finishAllExceptLogin();
        UserSession.getInstance().clear();

        Intent intent = new Intent(getContext(), LoginActivity.class);
        // NEW_TASK is required because the activity is started from the application context rather
        // than from an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        getContext().startActivity(intent);
    }

    /**
     * 转成int数.为空的话`0`
     */
    public static int parseIntOrZero(String intString) {
        if (TextUtils.isEmpty(intString)) {
            return 0;
        }

        try {
            // Out-of-range text such as "99999999999" throws here and so also yields 0, as does
            // "12a".
            return Integer.parseInt(intString);
        } catch (NumberFormatException e) {
            LogUtils.logException(e);
        }

        return 0;
    }

    public static int parseInt(String intString) {
        return parseIntOrZero(intString);
    }

    /**
     * 返回程序启动的上下文.
     *
     * @return Context
     */
    public static Context getContext() {
        // Null until init has run; every other helper here that reads appContext depends on it.
        return appContext;
    }

    /**
     * 得到应用程序的包名
     *
     * @return String
     */
    public static String getPackageName() {
        return appContext.getPackageName();
    }

    /**
     * 程序的资源, 然后可用方便的调用 这时便可以获取程序名称, 版本等信息
     *
     * @return Resources
     */
    public static Resources getResources() {
        return appContext.getResources();
    }

    /**
     * 获取系统服务
     *
     * @param name 名字
     * @return Object
     */
    public static Object getSystemService(String name) {
        return appContext.getSystemService(name);
    }

    /**
     * 返回当前程序版本号
     *
     * @return int
     */
    public static int getVersionCode() {
        // Same rules as getVersionCodeOf, applied to this app's own package.
        return getVersionCodeOf(getPackageName());
    }

    /**
     * 返回当前程序版本名
     *
     * @return String
     */
    public static String getVersionName() {
        return getVersionNameOf(getPackageName());
    }

}
