package com.sytavio.android.update;

import com.sytavio.driver.R;

/**
 * Drawable resource ids. Every field is a compile-time constant, so each can be a switch case
 * label.
 */
public final class R$drawable {
    public static final int bg_common_dialog = R.drawable.bg_common_dialog;
    public static final int bg_update_dialog = R.drawable.bg_update_dialog;
    public static final int dialog_divider = R.drawable.dialog_divider;
    public static final int ic_dialog_update = R.drawable.ic_dialog_update;

    private R$drawable() {
    }
}
