package com.sytavio.driver.components.workbench.view.calendar;

import android.content.Context;
import android.graphics.Canvas;

import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.MonthView;

public class WorkMonthView extends MonthView {
    private int circleRadius;

    public WorkMonthView(Context context) {
        super(context);
    }

    /**
     * Dividing before multiplying truncates: if the smaller of mItemWidth and mItemHeight is 53, the radius is 53 / 5
     * * 2 = 20, not 21.
     */
    @Override
    protected void onPreviewHook() {
        // 选中圆圈半径取格子短边的五分之二
        circleRadius = Math.min(mItemWidth, mItemHeight) / 5 * 2;
    }

    /**
     * Scheme days get no extra drawing here; they differ only by the paint chosen in onDrawText.
     */
    @Override
    protected void onDrawScheme(Canvas canvas, Calendar calendar, int x, int y) {
    }

    @Override
    protected boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme) {
        canvas.drawCircle(x + mItemWidth / 2, y + mItemHeight / 2, circleRadius, mSelectedPaint);
        return false;
    }

    @Override
    protected void onDrawText(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected) {
        // Paint priority is selected first, then scheme, then the default mCurMonthTextPaint.
        canvas.drawText(String.valueOf(calendar.getDay()), x + mItemWidth / 2, mTextBaseLine + y, isSelected ? mSelectTextPaint : hasScheme ? mSchemeTextPaint : mCurMonthTextPaint);
    }
}
