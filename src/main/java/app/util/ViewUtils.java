/*
 * View helpers that hide the soft keyboard, run work on the main thread, convert dp to pixels
 * through ScreenUtils, and show or hide groups of views. Services and the main Handler come from
 * AppUtils, so AppUtils.init must have run first.
 */
package app.util;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 视图工具
 */
public class ViewUtils {

    /**
     * 隐藏键盘
     */
    public static void hideKeyboard(View v) {
        if (v == null) {
            return;
        }

        final InputMethodManager imm = (InputMethodManager) AppUtils
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // Skips the request when no input connection is active; a view without a window token does
        // nothing here.
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }

    public static void hideSoftInput(View v) {
        hideKeyboard(v);
    }

    /**
     * 在UI线程中运行
     *
     * @param r 可执行任务
     */
    public static void runOnUiThread(Runnable r) {
        if (isMainThread()) {
            // On the main thread the task runs at once, before this method returns; from other
            // threads it is queued on AppUtils' main Handler and runs later.
            r.run();
        } else {
            AppUtils.getMainHandler().post(r);
        }
    }

    /**
     * 设置可见行
     *
     * @param visibility 可见性
     * @param views      views数组
     */
    private static void setVisibilityAll(int visibility, View... views) {
        for (View view : views) {
            // Null entries are skipped, and views already in the target state are left untouched.
            if (view != null && view.getVisibility() != visibility) {
                view.setVisibility(visibility);
            }
        }
    }

    public static int dp2px(float dp) {
        return ScreenUtils.dpToPx(dp);
    }

    public static int dp(float dp) {
        return dp2px(dp);
    }

    /**
     * 在UI线程内
     *
     * @return true 在ui线程中
     */
    public static boolean isMainThread() {
        // False on any thread without a looper, since myLooper returns null there.
        return Looper.myLooper() == Looper.getMainLooper();
    }

    /**
     * 隐藏views
     *
     * @param views view数组
     */
    public static void hideViews(View... views) {
        setVisibilityAll(View.GONE, views);
    }

    /**
     * 显示views
     *
     * @param views view数组
     */
    public static void showViews(View... views) {
        setVisibilityAll(View.VISIBLE, views);
    }

}
