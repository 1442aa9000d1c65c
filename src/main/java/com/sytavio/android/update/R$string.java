package com.sytavio.android.update;

import com.sytavio.driver.R;

/**
 * Mixed: app_name and upgrade_to_new_version are constants. The rest are set in the static block
 * and are not constant expressions.
 */
public final class R$string {
    public static final int app_name = R.string.app_name;
    public static final int cancel;
    public static final int download_failed;
    public static final int download_percent;
    public static final int next_time;
    public static final int prompt;
    public static final int quit;
    public static final int retry;
    public static final int update;
    public static final int upgrade_to_new_version = R.string.upgrade_to_new_version;

    static {
        cancel = R.string.cancel;
        download_failed = R.string.download_failed;
        download_percent = R.string.download_percent;
        next_time = R.string.next_time;
        prompt = R.string.prompt;
        quit = R.string.quit;
        retry = R.string.retry;
        update = R.string.update;
    }

    private R$string() {
    }
}
