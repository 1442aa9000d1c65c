package app.util;

/**
 * 点击活动的限流器
 */
public class ClickThrottle {

    private static long lastClickTime;

    /**
     * 是否可以点击
     */
    public static boolean isClickAllowed() {
        long currentTime = System.currentTimeMillis();
        // 500毫秒内不允许重复点击
        boolean allow = currentTime - lastClickTime > 500;
        // Updated even on a refused tap, so taps kept under 500 ms apart keep being refused.
        lastClickTime = currentTime;

        return allow;
    }

    // Other names of isClickAllowed.
    public static boolean isValidClick() {
        return isClickAllowed();
    }

    public static boolean isNotFastClick() {
        return isClickAllowed();
    }

    public static boolean canClick() {
        return isClickAllowed();
    }

    public static boolean isAllowed() {
        return isClickAllowed();
    }

    public static boolean check() {
        return isClickAllowed();
    }

    // Also true when the click may go ahead: every caller writes `if (!isFastClick()) return;`.
    public static boolean isFastClick() {
        return isClickAllowed();
    }

    public static boolean isFastDoubleClick() {
        return isClickAllowed();
    }
}
