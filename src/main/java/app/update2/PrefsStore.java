/*
 * Stores long values in one private SharedPreferences file named after the package. The file is
 * opened lazily on first access and then shared by putLong and getLong.
 */
package app.update2;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsStore {
    private static SharedPreferences prefs;

    static private SharedPreferences getPrefs(Context context) {
        if (prefs == null) {
            synchronized (PrefsStore.class) {
                if (prefs == null) {
                    // Only the first caller's context is used; later contexts are ignored.
                    prefs = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
                }
            }
        }
        return prefs;
    }

    public static void putLong(Context context, String key, long val) {
        SharedPreferences.Editor edit = getPrefs(context).edit();
        edit.putLong(key, val);
        // apply writes to disk in the background, but a getLong right after still sees the new
        // value.
        edit.apply();
    }

    public static long getLong(Context context, String key, long defVal) {
        SharedPreferences prefs = getPrefs(context);
        return prefs.getLong(key, defVal);
    }
}
