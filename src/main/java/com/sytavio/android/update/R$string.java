/*
 * Named int constants come in two forms. app_name and upgrade_to_new_version are compile-time
 * constants that callers inline. The eight set in the static block are read from this class at run
 * time and cannot serve as case labels. The private constructor blocks instantiation.
 */
package com.sytavio.android.update;

public final class R$string {
    public static final int app_name = 2131951669;
    public static final int cancel;
    public static final int download_failed;
    public static final int download_percent;
    public static final int next_time;
    public static final int prompt;
    public static final int quit;
    public static final int retry;
    public static final int update;
    public static final int upgrade_to_new_version = 2131953282;

    static {
        cancel = 2131951740;
        download_failed = 2131951946;
        download_percent = 2131951948;
        next_time = 2131952780;
        prompt = 2131952977;
        quit = 2131952988;
        retry = 2131953036;
        update = 2131953279;
    }

    private R$string() {
    }
}
