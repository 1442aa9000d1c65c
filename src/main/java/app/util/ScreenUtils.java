/*
 * Caches the real display size and density in static fields; until init runs with a non-null
 * context, the getters return 0 and dpToPx returns 0.
 */
package app.util;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

public class ScreenUtils {
    private static int screenWidth;
    private static int screenHeight;
    private static float density;

    public static void init(Context context) {
        if (context == null) {
            return;
        }
        DisplayMetrics metrics = new DisplayMetrics();
        context = context.getApplicationContext();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (wm != null) {
            // Without a window manager, the fields keep the zeros of a fresh DisplayMetrics.
            wm.getDefaultDisplay().getRealMetrics(metrics);
        }
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
        density = metrics.density;
    }

    public static int dpToPx(float dp) {
        // Adding 0.5 before the cast rounds to nearest: 10 dp at density 2.625 gives 26.25 + 0.5 =
        // 26.75, cast to 26.
        return (int)(dp * density + 0.5f);
    }

    public static int getScreenHeight() {
        return screenHeight;
    }

    public static int getScreenWidth() {
        return screenWidth;
    }
}
