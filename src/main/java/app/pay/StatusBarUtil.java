/*
 * Styles the window's status bar in three ways: it requests dark icons through vendor-specific
 * window flags or the standard light-status-bar flag, it makes the bar transparent or tinted, and
 * it can place a colored view of status-bar height at the top of the decor view. applyStatusBar is
 * the main path. It picks a vendor branch, then always ends by clearing translucency, making the
 * system bar transparent and adding or recoloring the fake bar view. Colors pass through
 * blendColorAlpha before use, and the static statusBarColor and statusBarAlpha hold the defaults
 * for the setDefault methods.
 */
package app.pay;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.regex.Pattern;

public class StatusBarUtil {

    /**
     * Default alpha multiplier and color used by setDefaultStatusBar and setDefaultStatusBarColor;
     * both stay 0 until assigned, which blends to a fully transparent color.
     */
    public static float statusBarAlpha;
    public static int statusBarColor;

    public static void setLightStatusBar(Activity activity, boolean dark) {
        if (isFlymeDevice()) {
            setMeizuDarkIcon(activity.getWindow(), dark);
        } else if (isMiuiDevice()) {
            setMiuiDarkIcon(activity.getWindow(), dark);
        } else {
            // On other devices below API 23 no icon change is made, since the light-status-bar
            // flag exists only from API 23.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                setDarkIconFlag(activity.getWindow(), dark);
            }
        }
    }

    public static void applyStatusBar(Window window, int color, float alpha) {
        if (isFlymeDevice()) {
            setMeizuDarkIcon(window, true);
            setTranslucentStatusBar(window, color, alpha);
        } else if (isMiuiDevice()) {
            setMiuiDarkIcon(window, true);
            setTranslucentStatusBar(window, color, alpha);
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                setDarkIconFlag(window, true);
                setTranslucentStatusBar(window, color, alpha);
            } else {
                window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                addStatusBarView((ViewGroup) window.getDecorView(), color, alpha);
            }
        }
        // These steps run after every branch and replace the window's status bar color with
        // transparent, so the view added below supplies the visible tint.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);

        addStatusBarView((ViewGroup) window.getDecorView(), color, alpha);
    }

    /**
     * 设置魅族状态栏深色模式
     *
     * @param window 需要设置的窗口
     * @param dartIcon     是否改变图标为深色模式
     * @return boolean 成功执行返回true
     */
    public static boolean setMeizuDarkIcon(Window window, boolean dartIcon) {
        boolean result = false;
        if (window != null) {
            try {
                WindowManager.LayoutParams lp = window.getAttributes();
                Field darkFlag = WindowManager.LayoutParams.class
                        .getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
                Field meizuFlags = WindowManager.LayoutParams.class
                        .getDeclaredField("meizuFlags");
                darkFlag.setAccessible(true);
                meizuFlags.setAccessible(true);
                // The dark-icon bit is a static field, so it is read with a null receiver, while
                // meizuFlags belongs to each window's attributes. The bit is set or cleared and
                // the attributes are written back so the window applies them. A missing field or
                // any reflection error leaves result false.
                int bit = darkFlag.getInt(null);
                int value = meizuFlags.getInt(lp);
                if (dartIcon) {
                    value |= bit;
                } else {
                    value &= ~bit;
                }
                meizuFlags.setInt(lp, value);
                window.setAttributes(lp);
                result = true;
            } catch (Exception e) {
            }
        }
        return result;
    }

    /**
     * 设置状态栏深色浅色切换
     */
    private static void setDarkIconFlag(Window window, boolean dark) {
        // The light-status-bar flag only takes effect when the window draws its own system bar
        // background and is not translucent, so these flags are set first; dark true means dark
        // icons on a light bar.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);

        int systemUi = window.getDecorView().getSystemUiVisibility();
        if (dark) {
            systemUi |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            systemUi &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        window.getDecorView().setSystemUiVisibility(systemUi);
    }

    /**
     * 设置小米状态栏深色模式
     *
     * @param window 需要设置的窗口
     * @param darkIcon     是否改变图标为深色模式
     */
    @SuppressLint("PrivateApi")
    public static boolean setMiuiDarkIcon(Window window, boolean darkIcon) {
        boolean result = true;
        Class<? extends Window> clazz = window.getClass();
        try {
            int darkModeFlag;
            Class<?> layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
            Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
            darkModeFlag = field.getInt(layoutParams);
            Method extraFlagField = clazz.getMethod("setExtraFlags", int.class, int.class);
            // setExtraFlags takes a value and a mask; passing the flag as the mask with either the
            // flag or 0 as the value sets or clears only that bit.
            extraFlagField.invoke(window, darkIcon ? darkModeFlag : 0, darkModeFlag);

        } catch (Exception e) {
            e.printStackTrace();
        }
        // On API 23 and later the standard flag is applied as well, even when the reflective call
        // failed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            setDarkIconFlag(window, darkIcon);
        }
        return result;
    }

    public static int getStatusBarHeight(Context context) {
        int result = 0;
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when the dimension is not found; the fallback is 24 dp in
        // pixels, e.g. 72 px at density 3.
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        } else {
            result = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, Resources.getSystem().getDisplayMetrics());
        }
        return result;
    }


    /**
     * 设置状态栏透明
     */
    @SuppressLint("ObsoleteSdkInt")
    public static void setTranslucentStatusBar(Window window, int color, float alpha) {
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

        window.setStatusBarColor(blendColorAlpha(color, alpha));
        int systemUi = window.getDecorView().getSystemUiVisibility();
        // LAYOUT_FULLSCREEN lets content draw under the status bar, and LAYOUT_STABLE keeps the
        // reported insets fixed while the bars change.
        systemUi |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        systemUi |= View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        window.getDecorView().setSystemUiVisibility(systemUi);
    }

    /**
     * 判断是否Flyme4以上
     */
    public static boolean isFlymeDevice() {
        // Matches on the build fingerprint, the incremental version or the display string; any one
        // match counts.
        return Build.FINGERPRINT.contains("Flyme_OS_4")
                || Build.VERSION.INCREMENTAL.contains("Flyme_OS_4")
                || Pattern.compile("Flyme OS [4|5]", Pattern.CASE_INSENSITIVE).matcher(Build.DISPLAY).find();
    }

    /**
     * 判断是否MIUI6以上
     */
    @SuppressLint("PrivateApi")
    public static boolean isMiuiDevice() {
        boolean result = false;
        try {
            Class<?> clz = Class.forName("android.os.SystemProperties");
            Method method = clz.getMethod("get", String.class);
            // The system property is read by reflection, and the letters v and V are stripped
            // before parsing, so V10 becomes 10. Any failure, including a non-numeric value,
            // leaves the result false.
            String miuiVersionName = (String) method.invoke(null, "ro.miui.ui.version.name");
            miuiVersionName = miuiVersionName.replaceAll("[vV]", "");
            int miuiVersionCode = Integer.parseInt(miuiVersionName);
            if (miuiVersionCode >= 6) {
                result = true;
            }
        } catch (Exception e) {

        }
        return result;
    }


    /**
     * 为视图顶部加上状态栏高度
     */
    public static void setPaddingTopStatusBar(Context context, View v) {
        ViewGroup.LayoutParams layoutParams = v.getLayoutParams();
        // Only a fixed positive height grows, because MATCH_PARENT and WRAP_CONTENT are negative
        // and stay as they are. Padding always grows, so each call adds again: a 48 px top padding
        // becomes 120 px with a 72 px bar.
        if (layoutParams != null && layoutParams.height > 0) {
            layoutParams.height = layoutParams.height + getStatusBarHeight(context);
        }
        v.setPadding(v.getPaddingLeft(), v.getPaddingTop() + getStatusBarHeight(context), v.getPaddingRight(), v.getPaddingBottom());
    }

    public static int blendColorAlpha(int color, float alpha) {
        // 颜色本身无透明度时按不透明处理
        int alphaInt = (~0x00FFFFFF & color) == 0 ? 255 : color >>> 24;
        // The RGB bits are kept and the alpha byte is replaced by the scaled alpha. For example,
        // 0x00FF0000 with 0.5 gives 255*0.5 = 127 (0x7F), so 0x7FFF0000, and 0x80FF0000 with 0.5
        // gives 64, so 0x40FF0000.
        return color & 0x00FFFFFF | ((int) (alphaInt * alpha)) << 24;
    }

    /**
     * 设置假的状态栏
     */
    @SuppressLint("ObsoleteSdkInt")
    public static void addStatusBarView(ViewGroup container, int colorTemp, float alphaTemp) {
        View statusBarView = null;
        int alpha = blendColorAlpha(colorTemp, alphaTemp);
        // The fake bar is found by the id android.R.id.custom, so repeated calls recolor that one
        // view rather than add another. A new view is added only when the blended color is
        // non-zero; for example, color 0 with alpha 0 adds nothing.
        statusBarView = container.findViewById(android.R.id.custom);
        if (statusBarView == null && alpha != 0) {
            statusBarView = new View(container.getContext());
            statusBarView.setId(android.R.id.custom);

            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    StatusBarUtil.getStatusBarHeight(container.getContext()));
            container.addView(statusBarView, params);
        }

        if (statusBarView != null) {
            statusBarView.setBackgroundColor(alpha);
        }
    }

    /**
     * 是否夜间模式
     */
    public static boolean isNightMode(Context context) {
        int flag = context.getResources().getConfiguration().uiMode;
        // uiMode packs several fields, so masking isolates the night bits before the comparison.
        return (flag & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
    }

    public static void setDefaultStatusBar(Activity activity) {
        applyStatusBar(activity.getWindow(), StatusBarUtil.statusBarColor, StatusBarUtil.statusBarAlpha);
    }

    public static void setDefaultStatusBarColor(Activity activity) {
        setActivityStatusBarColor(activity,
                StatusBarUtil.statusBarColor, StatusBarUtil.statusBarAlpha);
    }

    public static void setActivityStatusBarColor(Activity activity, int color, float alpha) {
        // Unlike applyStatusBar, this only tints the system bar and adds no fake view or icon
        // change.
        setTranslucentStatusBar(activity.getWindow(), color, alpha);
    }

}
