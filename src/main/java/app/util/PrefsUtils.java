/*
 * Wraps one app-private SharedPreferences file, named after the package, with static getters and
 * setters. Int arrays are stored as Gson JSON strings and other objects as Base64 text from
 * SerializeUtils, so each must be read back with its matching getter. Every write opens its own
 * editor and applies it asynchronously. The file is opened on the first access to Holder, so
 * AppUtils must already have a context by then.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;

public class PrefsUtils {

    /**
     * Opens an editor with no pending changes and commits it synchronously, so the call blocks
     * until the disk write ends.
     */
    public static void commitPrefs() {
        getPrefs().edit().commit();
    }

    public static int[] getIntArray(String k) {
        // A missing key and an empty string both give null rather than an empty array.
        String string = getPrefs().getString(k, null);
        if (!TextUtils.isEmpty(string)) {
            Gson gson = new Gson();
            return gson.fromJson(string, int[].class);
        }
        return null;
    }

    public static Object getObject(String k) {
        String string = getString2(k, null);
        if (!TextUtils.isEmpty(string)) {
            try {
                // Text that fails to decode is logged and gives null, the same as an absent key.
                return SerializeUtils.deserialize(string);
            } catch (Exception e) {
                LogUtils.logException(e);
            }
        }
        return null;
    }

    public static void putBoolean(String k, boolean v) {
        SharedPreferences.Editor editor = getPrefs().edit();
        editor.putBoolean(k, v);
        editor.apply();
    }

    public static void putInt(String k, int v) {
        SharedPreferences.Editor editor = getPrefs().edit();
        editor.putInt(k, v);
        editor.apply();
    }

    public static void putIntArray(String k, int[] v) {
        SharedPreferences.Editor editor = getPrefs().edit();
        Gson gson = new Gson();
        editor.putString(k, gson.toJson(v));
        editor.apply();
    }

    public static void putString(String k, String v) {
        SharedPreferences.Editor editor = getPrefs().edit();
        editor.putString(k, v);
        editor.apply();
    }

    public static void remove(String k) {
        SharedPreferences.Editor editor = getPrefs().edit();
        editor.remove(k);
        editor.apply();
    }

    public static boolean getBoolean2(String k, boolean defaultValue) {
        return getPrefs().getBoolean(k, defaultValue);
    }

    public static boolean getBoolean(String k, boolean defaultValue) {
        return getBoolean2(k, defaultValue);
    }

    public static int getInt2(String k, int defaultValue) {
        return getPrefs().getInt(k, defaultValue);
    }

    private static SharedPreferences getPrefs() {
        return Holder.prefs;
    }

    public static String getString2(String k, String defaultValue) {
        return getPrefs().getString(k, defaultValue);
    }

    public static void putObject(String k, Object v) {
        // A null object is stored as a null string, which SharedPreferences treats as removing the
        // key.
        putString(k, v == null ? null : SerializeUtils.serialize(v));
    }

    // Initialized lazily on first access to the preferences
    private static class Holder {
        /**
         * Class initialization runs the static block once, so concurrent first callers share one
         * instance.
         */
        private final static SharedPreferences prefs;

        static {
            prefs = AppUtils.getContext().getSharedPreferences(AppUtils.getPackageName(), Context.MODE_PRIVATE);
        }
    }
}
