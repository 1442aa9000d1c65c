package com.sytavio.android.update;

import com.sytavio.driver.R;

/**
 * These ids are assigned in the static block, so they are not compile-time constants and cannot be
 * switch case labels.
 */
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
        btn_left = R.id.btn_left;
        btn_right = R.id.btn_right;
        buttonPanel = R.id.buttonPanel;
        contentPanel = R.id.contentPanel;
        custom = R.id.custom;
        customPanel = R.id.customPanel;
        iv_icon = R.id.iv_icon;
        message = R.id.message;
        parentPanel = R.id.parentPanel;
        tv_title = R.id.tv_title;
    }

    private R$id() {
    }
}
