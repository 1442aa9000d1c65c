/*
 * Holds ten named int constants. All ten are assigned in the static block rather than at
 * declaration, so they are not compile-time constants. Readers load them from this class at run
 * time and cannot use them as switch case labels. The private constructor blocks instantiation.
 */
package com.sytavio.android.update;

public final class R$id {
    public static final int btn_left;
    public static final int btn_right;
    public static final int buttonPanel;
    public static final int contentPanel;
    public static final int custom;
    public static final int customPanel;
    public static final int iv_icon;
    public static final int message;
    public static final int parentPanel;
    public static final int tv_title;

    static {
        btn_left = 2131362034;
        btn_right = 2131362043;
        buttonPanel = 2131362057;
        contentPanel = 2131362150;
        custom = 2131362168;
        customPanel = 2131362169;
        iv_icon = 2131362512;
        message = 2131362694;
        parentPanel = 2131362819;
        tv_title = 2131363376;
    }

    private R$id() {
    }
}
