/*
 * Both int constants are set in the static block, so callers read them from this class at run time
 * instead of inlining them, and no instance can be made.
 */
package com.sytavio.android.update;

public final class R$layout {
    public static final int dialog_common;
    public static final int dialog_update;

    static {
        dialog_common = 2131558563;
        dialog_update = 2131558595;
    }

    private R$layout() {
    }
}
