/*
 * Only CommonDialog is set in the static block, so it alone is read at run time. The other four
 * are compile-time constants copied into callers, and no instance can be made.
 */
package com.sytavio.android.update;

public final class R$style {
    public static final int CommonDialog;
    public static final int CustomProgressDialog = 2132017405;
    public static final int DialogButton = 2132017407;
    public static final int DialogButton_Left = 2132017408;
    public static final int DialogButton_Right = 2132017409;

    static {
        CommonDialog = 2132017403;
    }

    private R$style() {
    }
}
