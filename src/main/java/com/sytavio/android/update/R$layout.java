package com.sytavio.android.update;

import com.sytavio.driver.R;

/**
 * Layout ids, assigned at class initialisation rather than as constants.
 */
public final class R$layout {
    public static final int dialog_common;
    public static final int dialog_update;

    static {
        dialog_common = R.layout.dialog_common;
        dialog_update = R.layout.dialog_update;
    }

    private R$layout() {
    }
}
