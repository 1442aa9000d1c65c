/*
 * Static shortcuts to the application's resources, held in a field set when the class loads, so
 * AppUtils.getResources must work before any method here runs. Colors and drawables go through
 * ContextCompat with the app context, while the rest call Resources directly.
 */
package app.util;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import java.io.IOException;
import java.io.InputStream;

public class ResourceUtils {
    private static final Resources resources = AppUtils.getResources();

    public static InputStream openAsset(String assetName) {
        // A missing asset is logged and returns null, so callers must check before reading; the
        // caller must close the stream it gets.
        try {
            return resources.getAssets().open(assetName);
        } catch (IOException e) {
            LogUtils.logException(e);
        }
        return null;
    }

    public static Drawable getDrawableByName(String drawableName) {
        // getIdentifier returns 0 when no drawable of that name exists in the app package, which
        // maps to null here instead of a lookup that would throw.
        int id = resources.getIdentifier(drawableName, "drawable", AppUtils.getPackageName());
        if (id == 0) {
            return null;
        } else {
            return getDrawable(id);
        }
    }

    public static int getColor(int resId) {
        return ContextCompat.getColor(AppUtils.getContext(), resId);
    }

    public static int getDimensionPixelSize(int resId) {
        return resources.getDimensionPixelSize(resId);
    }

    public static Drawable getDrawable(int resId) {
        return ContextCompat.getDrawable(AppUtils.getContext(), resId);
    }

    public static int getInteger(int resId) {
        return resources.getInteger(resId);
    }

    public static String getString(int resId) {
        return resources.getString(resId);
    }

    public static CharSequence getText(int resId) {
        return resources.getText(resId);
    }

    public static String getFormattedString(int resId, Object... formatArgs) {
        return resources.getString(resId, formatArgs);
    }

    // Other names of getFormattedString.
    public static String getString(int resId, Object... formatArgs) {
        return getFormattedString(resId, formatArgs);
    }

    public static String formatString(int resId, Object... formatArgs) {
        return getFormattedString(resId, formatArgs);
    }
}
