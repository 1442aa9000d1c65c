package com.sytavio.driver.components.workbench.view.calendar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.WeekView;

public class WorkWeekView extends WeekView {
    private int circleRadius;

    public WorkWeekView(Context context) {
        super(context);
    }

    /**
     * Integer division runs before the multiply, so 53 gives a radius of 20.
     */
    @Override
    protected void onPreviewHook() {
        // 选中圆圈半径取格子短边的五分之二
        circleRadius = Math.min(mItemWidth, mItemHeight) / 5 * 2;
        mSchemePaint.setStyle(Paint.Style.STROKE);
    }

    @Override
    protected void onDrawScheme(Canvas canvas, Calendar calendar, int x) {
    }

    @Override
    protected boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, boolean hasScheme) {
        // The week view draws a single row, so there is no y offset and the circle centres at mItemHeight /
        // 2.
        canvas.drawCircle(x + mItemWidth / 2, mItemHeight / 2, circleRadius, mSelectedPaint);
        return false;
    }

    @Override
    protected void onDrawText(Canvas canvas, Calendar calendar, int x, boolean hasScheme, boolean isSelected) {
        // The text baseline is mTextBaseLine alone because the single row always starts at the top.
        canvas.drawText(String.valueOf(calendar.getDay()), x + mItemWidth / 2, mTextBaseLine, isSelected ? mSelectTextPaint : hasScheme ? mSchemeTextPaint : mCurMonthTextPaint);
    }
}
