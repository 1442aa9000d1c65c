/*
 * Keeps a process-wide record of the app's activities by receiving every activity lifecycle
 * callback on one shared instance. Creation and destruction add and remove entries in a list kept
 * in creation order, so the first entry is the oldest activity still alive. Resume and pause
 * update a foreground flag and a weak reference to the front activity. When an activity stops
 * while the app is in the background, flags set from outside decide whether a notification and an
 * alert sound are raised. Resuming any activity cancels that notification.
 */
package app.util;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.sytavio.driver.R;
import com.sytavio.driver.components.account.ui.LoginActivity;
import com.sytavio.driver.components.common.ui.PickPhotoActivity;
import com.sytavio.driver.components.main.ui.MainActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Activity 跟踪器
 */
public class ActivityTracker implements Application.ActivityLifecycleCallbacks {

    /**
     * Created eagerly, so getInstance never returns null and every caller shares the same list and
     * flags.
     */
    private static final ActivityTracker instance = new ActivityTracker();
    /**
     * Kept in creation order by onActivityCreated and onActivityDestroyed; index 0 is what
     * getBottomActivity reports.
     */
    private final List<Activity> activities = new ArrayList<>();
    /**
     * Weak, so holding the last resumed activity here does not keep it alive after it is
     * destroyed.
     */
    private WeakReference<Activity> resumedActivityRef;
    /**
     * True between onActivityResumed and the next onActivityPaused; it is briefly false while one
     * activity hands over to another.
     */
    private boolean resumed = false;

    // 从后台恢复前台的标志位
    private boolean fromBackground = false;
    /**
     * Cleared by onActivityResumed for every activity except PickPhotoActivity, so a true value
     * set beforehand survives while that picker is in front.
     */
    private boolean skipAutoLogin = false;
    private boolean working = false;

    // 构造私有
    private ActivityTracker() {
    }

    /**
     * 关闭所有的页面
     */
    public void finishAllActivities() {
        // finish() only asks for destruction; each entry leaves the list later through
        // onActivityDestroyed, not during this loop.
        for (Activity activity : activities) {
            if (activity != null) {
                activity.finish();
            }
        }
    }

    public void exitApp() {
        finishAllActivities();
    }

    /**
     * 关闭所有但不包括login页面
     */
    public void finishAllExceptLogin() {
        for (Activity activity : activities) {
            // The login screen stays open, so restartToLogin can reuse it while the rest of the
            // stack closes.
            if (activity != null && !(activity instanceof LoginActivity)) {
                activity.finish();
            }
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        synchronized (activities) {
            // Adds under the list's lock; a second create of the same instance would add a
            // duplicate entry.
            activities.add(activity);
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // Replaced on every resume, so getResumedActivity reports the most recent activity even
        // after it has paused.
        resumedActivityRef = new WeakReference<>(activity);
        resumed = true;

        // Leaving skipAutoLogin alone here keeps the stop-time alert suppressed while the photo
        // picker is showing.
        if (!(activity instanceof PickPhotoActivity)) {
            setSkipAutoLogin(false);
        }
        // 取消通知
        NotificationHelper.cancelNotification(activity.getApplicationContext());
    }

    @Override
    public void onActivityPaused(Activity activity) {
        resumed = false;
    }

    @Override
    public void onActivityStopped(Activity activity) {
        final Context context = activity.getApplicationContext();
        // 应用不在前台时显示通知并播放提示音
        Activity bottomActivity = getBottomActivity();
        // All three conditions must hold: MainActivity is the oldest activity,
        // setFromBackground(true) was called and skipAutoLogin is false.
        if (bottomActivity instanceof MainActivity && fromBackground && !skipAutoLogin) {
            // Checked after the stop, so switching between the app's own activities, which leaves
            // the process in the foreground, raises no alert.
            if (!AppUtils.isAppForeground(context)) {
                NotificationHelper.showNotification(context);
                // The raw resource file descriptor is handed to AudioPlayer, which plays the
                // sound.
                AudioPlayer.play(context.getResources().openRawResourceFd(R.raw.new_order_tip));
            }
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        synchronized (activities) {
            // Runs after finish() completes, so a finished activity stays in the list until this
            // point.
            activities.remove(activity);
        }
    }

    public static ActivityTracker getInstance() {
        return instance;
    }

    public List<Activity> getActivities() {
        // A read-only live view: later adds and removes show through it.
        return Collections.unmodifiableList(activities);
    }

    public boolean isResumed() {
        return resumed;
    }

    public Activity getResumedActivity() {
        // Returns null both before any resume and after the referenced activity has been
        // collected.
        return resumedActivityRef == null || resumedActivityRef.get() == null ? null :
                resumedActivityRef.get();
    }

    public void setFromBackground(boolean fromBackground) {
        this.fromBackground = fromBackground;
    }

    public Activity getBottomActivity() {
        // Returns null when no activity is alive.
        return !activities.isEmpty() ? activities.get(0) : null;
    }

    public void setSkipAutoLogin(boolean skipAutoLogin) {
        this.skipAutoLogin = skipAutoLogin;
    }

    // The workbench reports whether a waybill is in progress.
    public void setWorking(boolean working) {
        this.working = working;
    }

    public boolean isWorking() {
        return working;
    }
}
