/*
 * Shows toasts built from one transparent layout, either text only or with an icon. Every public
 * entry point inflates the view, then posts the display to the main thread 100 ms later. At
 * display time the previous toast is cancelled and a new one is created with fixed gravity and
 * offsets. On API 25 a reflection step swaps the toast view's context for a wrapper whose window
 * manager logs failures from addView instead of throwing them. Many aliases funnel into
 * showLongRes, showShortRes, showLong and showShort.
 */
package app.util;

import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.DrawableRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.StringRes;

import com.sytavio.driver.R;

import java.lang.reflect.Field;

/**
 * Toast工具 <br /> 1. 多次连续调用只需要显示一次, 取消上一次显示. <br /> 2. 显示view 3.支持window满足显示toast条件
 */
public class ToastUtils {

    /**
     * handler
     */
    private static final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * gravity
     */
    private static int gravity = Gravity.CENTER;

    /**
     * 横向微调
     */
    private static int xOffset = -1;

    /**
     * 纵向微调
     */
    private static int yOffset = -1;

    /**
     * 背景颜色
     */
    private static int backgroundColor = 0xfeffffff;

    /**
     * 背景资源ID
     */
    private static int backgroundRes = -1;

    /**
     * Toast
     */
    private static Toast toast;

    /**
     * Inflated with no parent, so the layout's root layout parameters are not applied.
     */
    private static View inflateToastView(@LayoutRes int layoutId) {
        final LayoutInflater inflater = (LayoutInflater) AppUtils
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        if (inflater != null) {
            return inflater.inflate(layoutId, null);
        }
        return null;
    }

    private static void showToast(CharSequence text, int duration) {
        // Runs on the caller's thread; only the display step is moved to the main thread.
        View toastView = inflateToastView(R.layout.view_toast_transparent);
        TextView textView = toastView.findViewById(R.id.id_toast_text);
        textView.setText(text);
        postShow(toastView, duration);
    }

    private static void showResId(@StringRes int stringId, int duration) {
        showToast(ResourceUtils.getString(stringId), duration);
    }

    private static void showView(View view, int duration) {
        // Cancelling first means that after rapid calls only the newest toast stays on screen.
        cancel();

        toast = new Toast(AppUtils.getContext());
        toast.setView(view);
        toast.setDuration(duration);
        // With the declared values, gravity is CENTER rather than -1, so the gravity and offsets
        // are applied on every show.
        if (gravity != -1 || xOffset != -1 || yOffset != -1) {
            toast.setGravity(gravity, xOffset, yOffset);
        }
        applyBackground();
        showWithContextHack();
    }

    private static void applyBackground() {
        // With the declared values, backgroundRes is -1 and backgroundColor equals the compared
        // value, so neither branch changes the layout's own background.
        if (backgroundRes != -1) {
            toast.getView().setBackgroundResource(backgroundRes);
        } else if (backgroundColor != 0xfeffffff) {
            View toastView = toast.getView();
            Drawable background = toastView.getBackground();

            if (background != null) {
                // SRC_IN tints an existing background while keeping its shape, such as rounded
                // corners. A plain color drawable is used only when there is none.
                background.setColorFilter(new PorterDuffColorFilter(backgroundColor,
                        PorterDuff.Mode.SRC_IN));
            } else {
                toastView.setBackground(new ColorDrawable(backgroundColor));
            }
        }
    }

    private static void showWithContextHack() {
        // Applies only on API 25 (N_MR1). A reflection failure is logged, and the toast is still
        // shown with its original context.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N_MR1) {
            try {
                Field mContextField = View.class.getDeclaredField("mContext");
                mContextField.setAccessible(true);
                mContextField.set(toast.getView(), new ToastContext());
            } catch (Exception e) {
                LogUtils.logException(e);
            }
        }
        toast.show();
    }

    /**
     * 延迟100毫秒后在主线程显示
     */
    private static void postShow(final View view, final int duration) {
        // Every display goes through this delay, so even main-thread callers see the toast about
        // 100 ms later and never immediately.
        handler.postDelayed(() -> ToastUtils.showView(view, duration), 100);
    }

    private static void showFormatted(String format, int length, Object... args) {
        String text = "null";
        if (format != null) {
            // A null format shows "null"; arguments that don't match the format make String.format
            // throw here.
            String msg = String.format(format, args);
            if (msg != null) {
                text = msg;
            }
        }
        showToast(text, length);
    }

    /**
     * 仅仅创建 带有icon和字符串的toast view
     *
     * @param iconId  图标id
     * @param message 消息
     */
    public static View createIconToast(@DrawableRes int iconId, String message) {
        View toastView = inflateToastView(R.layout.view_toast_transparent);
        ImageView icon = toastView.findViewById(R.id.id_toast_icon);
        icon.setImageResource(iconId);
        icon.setVisibility(View.VISIBLE);
        TextView textView = toastView.findViewById(R.id.id_toast_text);
        textView.setText(message);
        // This also schedules the toast, so the returned view is already queued for display.
        postShow(toastView, Toast.LENGTH_SHORT);

        return toastView;
    }

    // Shows the icon toast that createIconToast builds.
    public static void showWithIcon(@DrawableRes int iconId, String message) {
        createIconToast(iconId, message);
    }

    // Shows the sample picture of a form field in a dialog.
    public static void showSampleImage(android.app.Activity activity, @DrawableRes int resId) {
        // Opens a dialog through DialogUtils rather than a toast, and it needs an activity.
        DialogUtils.showImageDialog(activity, resId);
    }

    /**
     * 仅仅创建 带有icon和字符串的toast view
     *
     * @param iconId           图标id
     * @param messageStringRes 消息字符串资源
     */
    public static View createIconToastRes(@DrawableRes int iconId, @StringRes int messageStringRes) {
        // Resolves the string resource at call time, then follows createIconToast, including
        // showing the toast.
        return createIconToast(iconId, ResourceUtils.getString(messageStringRes));
    }

    /**
     * 显示长时
     *
     * @param stringId 字符串资源id
     */
    public static void showLongRes(@StringRes int stringId) {
        showResId(stringId, Toast.LENGTH_LONG);
    }

    // Other names of showLongRes.
    public static void showLong(@StringRes int stringId) {
        showLongRes(stringId);
    }

    public static void showLongToast(@StringRes int stringId) {
        showLongRes(stringId);
    }

    public static void showToastLong(@StringRes int stringId) {
        showLongRes(stringId);
    }

    /**
     * 显示长时
     *
     * @param text 要显示的文本
     */
    public static void showLong(CharSequence text) {
        if (text == null) {
            // A null text is shown as the literal word "null" instead of failing.
            text = "null";
        }
        showToast(text, Toast.LENGTH_LONG);
    }

    public static void showLongText(CharSequence text) {
        showLong(text);
    }

    /**
     * 显示短时
     *
     * @param stringId 字符串资源id
     */
    public static void showShortRes(@StringRes int stringId) {
        showResId(stringId, Toast.LENGTH_SHORT);
    }

    // Other names of showShortRes.
    public static void showShort(@StringRes int stringId) {
        showShortRes(stringId);
    }

    public static void show(@StringRes int stringId) {
        showShortRes(stringId);
    }

    public static void showRes(@StringRes int stringId) {
        showShortRes(stringId);
    }

    public static void showResource(@StringRes int stringId) {
        showShortRes(stringId);
    }

    public static void showToast(@StringRes int stringId) {
        showShortRes(stringId);
    }

    public static void showText(@StringRes int stringId) {
        showShortRes(stringId);
    }

    public static void showError(@StringRes int stringId) {
        showShortRes(stringId);
    }

    public static void showWarning(@StringRes int stringId) {
        showShortRes(stringId);
    }

    /**
     * 显示短时 多次连续调用只需要显示一次
     *
     * @param text 文本
     */
    public static void showShort(CharSequence text) {
        if (text == null) {
            text = "null";
        }
        showToast(text, Toast.LENGTH_SHORT);
    }

    // Other names of showShort.
    public static void show(CharSequence text) {
        showShort(text);
    }

    public static void showToast(CharSequence text) {
        showShort(text);
    }

    public static void showText(CharSequence text) {
        showShort(text);
    }

    public static void showMessage(CharSequence text) {
        showShort(text);
    }

    public static void showShortText(CharSequence text) {
        showShort(text);
    }

    public static void showError(CharSequence text) {
        showShort(text);
    }

    /**
     * 将format的内容显示
     *
     * @param format 格式
     * @param args   参数
     */
    public static void showFormattedShort(String format, Object... args) {
        showFormatted(format, Toast.LENGTH_SHORT, args);
    }

    /**
     * 取消toast
     */
    public static void cancel() {
        if (null != toast) {
            // Only the most recent toast is held, so this cannot cancel toasts that are still
            // waiting in the 100 ms delay.
            toast.cancel();
        }
    }

    private static final class ToastContext extends ContextWrapper {

        ToastContext() {
            // Wraps the application context from AppUtils, so AppUtils.init must already have run.
            super(AppUtils.getContext());
        }

        @Override
        public Context getApplicationContext() {
            // Returning itself makes lookups that go through getApplicationContext still reach the
            // overridden getSystemService below.
            return this;
        }

        @Override
        public Object getSystemService(String name) {
            if (Context.WINDOW_SERVICE.equals(name)) {
                // A new wrapper is built on every window service request; other services pass
                // through unchanged.
                return new WindowManagerWrapper((WindowManager) getBaseContext()
                        .getSystemService(name));
            }
            return super.getSystemService(name);
        }

        // WindowManager wrapper to ignore BadTokenException (bugfix for Android N)
        private static final class WindowManagerWrapper implements WindowManager {

            private final WindowManager windowManager;

            private WindowManagerWrapper(WindowManager windowManager) {
                this.windowManager = windowManager;
            }

            @Override
            public Display getDefaultDisplay() {
                return windowManager.getDefaultDisplay();
            }

            @Override
            public void addView(View view, ViewGroup.LayoutParams layoutParams) {
                try {
                    // Only adding the view is guarded; update and remove calls below can still
                    // throw.
                    windowManager.addView(view, layoutParams);
                } catch (BadTokenException e) {
                    LogUtils.logError("WindowManagerWrapper", e);
                } catch (Exception e) {
                    LogUtils.logError("WindowManagerWrapper", "[addView]", e);
                }
            }

            @Override
            public void updateViewLayout(View view, ViewGroup.LayoutParams layoutParams) {
                windowManager.updateViewLayout(view, layoutParams);
            }

            @Override
            public void removeView(View view) {
                windowManager.removeView(view);
            }

            @Override
            public void removeViewImmediate(View view) {
                windowManager.removeViewImmediate(view);
            }

            // Abstract in the SDK 35 class the app runs on: pass straight through.
            @Override
            public void requestAppKeyboardShortcuts(KeyboardShortcutsReceiver receiver, int deviceId) {
                windowManager.requestAppKeyboardShortcuts(receiver, deviceId);
            }

            @Override
            public android.graphics.Region getCurrentImeTouchRegion() {
                return windowManager.getCurrentImeTouchRegion();
            }

        }

    }

}
