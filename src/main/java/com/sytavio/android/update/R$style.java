package com.sytavio.android.update;

import com.sytavio.driver.R;

/**
 * Only CommonDialog is set at class initialisation. The other styles are constants.
 */
public final class R$style {
    public static final int CommonDialog;
    public static final int CustomProgressDialog = R.style.CustomProgressDialog;
    public static final int DialogButton = R.style.DialogButton;
    public static final int DialogButton_Left = R.style.DialogButton_Left;
    public static final int DialogButton_Right = R.style.DialogButton_Right;

    static {
        CommonDialog = R.style.CommonDialog;
    }

    private R$style() {
    }
}
