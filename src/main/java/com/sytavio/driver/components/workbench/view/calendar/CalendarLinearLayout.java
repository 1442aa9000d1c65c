/*
 * A LinearLayout subclass that adds no behaviour of its own; both constructors pass straight to
 * the superclass, and the attribute one lets layouts inflate it from XML.
 */
package com.sytavio.driver.components.workbench.view.calendar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * 日历下方的列表区域（CalendarLayout 的内容视图），收起日历时列表随之上移
 */
public class CalendarLinearLayout extends LinearLayout {

    public CalendarLinearLayout(Context context) {
        super(context);
    }

    public CalendarLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
