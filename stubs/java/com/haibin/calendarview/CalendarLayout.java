// Stand-in for haibin CalendarView's CalendarLayout (com.haibin:calendarview, not served): holds a
// CalendarView and the content below it; dragging up collapses the calendar to the selected week,
// dragging down opens the month again.
package com.haibin.calendarview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

public class CalendarLayout extends LinearLayout {

    private float downY;

    public CalendarLayout(Context context) {
        this(context, null);
    }

    public CalendarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    private CalendarView findCalendarView() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof CalendarView) {
                return (CalendarView) child;
            }
        }
        return null;
    }

    public boolean isExpand() {
        CalendarView calendarView = findCalendarView();
        return calendarView == null || !calendarView.isWeekMode();
    }

    public void shrink() {
        CalendarView calendarView = findCalendarView();
        if (calendarView != null) {
            calendarView.setWeekMode(true);
        }
    }

    public void expand() {
        CalendarView calendarView = findCalendarView();
        if (calendarView != null) {
            calendarView.setWeekMode(false);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = event.getY();
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            // A vertical drag past three touch slops switches modes at once, without following the
            // finger or animating, unlike the library, which slides the content with the drag.
            float dy = event.getY() - downY;
            int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop() * 3;
            if (dy < -slop && isExpand()) {
                shrink();
                return true;
            }
            if (dy > slop && !isExpand()) {
                expand();
                return true;
            }
        }
        return false;
    }
}
