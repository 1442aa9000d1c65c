// Stand-in for haibin CalendarView (com.haibin:calendarview, not served): a week-day bar over a
// month grid (or, collapsed by CalendarLayout, the selected week) with selection, day marks and
// paging by month. The month and week views are the classes named by the layout attributes
// month_view and week_view.
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CalendarView extends LinearLayout {

    public interface OnCalendarSelectListener {
        void onCalendarOutOfRange(Calendar calendar);

        void onCalendarSelect(Calendar calendar, boolean isClick);
    }

    public interface OnMonthChangeListener {
        void onMonthChange(int year, int month);
    }

    private static final int MODE_ALL = 0;
    private static final int MODE_ONLY_CURRENT = 1;
    private static final int MODE_FIX = 2;
    private static final String[] WEEK_DAYS = {"日", "一", "二", "三", "四", "五", "六"};

    private final Calendar today;
    private final LinearLayout weekBar;
    private final MonthView monthView;
    private final WeekView weekView;
    private final Map<String, Calendar> schemes = new HashMap<>();
    private int shownYear;
    private int shownMonth;
    Calendar selected;
    private int weekStart = java.util.Calendar.SUNDAY;
    private int monthMode = MODE_ALL;
    private boolean weekMode;
    private boolean selectDefaultMode = true;
    private OnCalendarSelectListener selectListener;
    private OnMonthChangeListener monthChangeListener;

    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        java.util.Calendar now = java.util.Calendar.getInstance();
        today = Calendar.of(now.get(java.util.Calendar.YEAR), now.get(java.util.Calendar.MONTH) + 1,
                now.get(java.util.Calendar.DAY_OF_MONTH));
        shownYear = today.getYear();
        shownMonth = today.getMonth();
        selected = today;

        weekBar = new LinearLayout(context);
        addView(weekBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // Only month_view and week_view are read from the layout attributes; the library's colour,
        // size, mode and range attributes are ignored here.
        monthView = createView(context, attrs, "month_view", MonthView.class);
        weekView = createView(context, attrs, "week_view", WeekView.class);
        monthView.calendarView = this;
        weekView.calendarView = this;
        addView(monthView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(weekView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        weekView.setVisibility(GONE);
        updateWeekBar();
    }

    /**
     * Makes the view of the class named by the attribute, or a plain one when there is none.
     */
    @SuppressWarnings("unchecked")
    private static <T extends BaseView> T createView(Context context, AttributeSet attrs, String attr, Class<T> type) {
        String className = null;
        for (int i = 0; attrs != null && i < attrs.getAttributeCount(); i++) {
            if (attr.equals(attrs.getAttributeName(i))) {
                className = attrs.getAttributeValue(i);
            }
        }
        if (className != null && !className.isEmpty()) {
            try {
                return (T) Class.forName(className).getConstructor(Context.class).newInstance(context);
            } catch (ReflectiveOperationException e) {
                throw new IllegalArgumentException("Cannot create " + attr + " " + className, e);
            }
        }
        return type == MonthView.class ? (T) new PlainMonthView(context) : (T) new PlainWeekView(context);
    }

    private void updateWeekBar() {
        weekBar.removeAllViews();
        for (int i = 0; i < 7; i++) {
            TextView label = new TextView(getContext());
            label.setGravity(Gravity.CENTER);
            label.setText(WEEK_DAYS[(weekStart - 1 + i) % 7]);
            weekBar.addView(label, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
    }

    public int getCurYear() {
        return today.getYear();
    }

    public int getCurMonth() {
        return today.getMonth();
    }

    public int getCurDay() {
        return today.getDay();
    }

    public Calendar getSelectedCalendar() {
        return withScheme(selected);
    }

    public void setOnCalendarSelectListener(OnCalendarSelectListener listener) {
        selectListener = listener;
    }

    public void setOnMonthChangeListener(OnMonthChangeListener listener) {
        monthChangeListener = listener;
    }

    /**
     * Adds day marks, keyed by {@link Calendar#toString()}.
     */
    public void addSchemeDate(Map<String, Calendar> schemeDates) {
        if (schemeDates == null) {
            return;
        }
        schemes.putAll(schemeDates);
        update();
    }

    public void scrollToCalendar(int year, int month, int day) {
        select(Calendar.of(year, month, day), false);
    }

    public void scrollToNext(boolean smoothScroll) {
        // smoothScroll is ignored and the grid changes at once, where the library slides its pager
        // when it is true.
        if (weekMode) {
            select(addDays(selected, 7), false);
        } else {
            showMonth(shownYear, shownMonth + 1);
        }
    }

    public void scrollToPre(boolean smoothScroll) {
        if (weekMode) {
            select(addDays(selected, -7), false);
        } else {
            showMonth(shownYear, shownMonth - 1);
        }
    }

    public void setWeekStarWithSun() {
        setWeekStart(java.util.Calendar.SUNDAY);
    }

    public void setWeekStarWithMon() {
        setWeekStart(java.util.Calendar.MONDAY);
    }

    public void setWeekStarWithSat() {
        setWeekStart(java.util.Calendar.SATURDAY);
    }

    /** Shows the days of the months before and after in the month grid. */
    public void setAllMode() {
        setMonthMode(MODE_ALL);
    }

    /** Shows only the days of the month itself. */
    public void setOnlyCurrentMode() {
        setMonthMode(MODE_ONLY_CURRENT);
    }

    /** Always shows six rows, filled with the days around the month. */
    public void setFixMode() {
        setMonthMode(MODE_FIX);
    }

    /** Paging to another month selects a day there (today, or the 1st). */
    public void setSelectDefaultMode() {
        // Selecting a day on paging is the only behaviour here, because nothing sets
        // selectDefaultMode false; the library also has modes that page without selecting.
        selectDefaultMode = true;
    }

    public void update() {
        monthView.requestLayout();
        monthView.invalidate();
        weekView.invalidate();
    }

    private void setWeekStart(int day) {
        weekStart = day;
        updateWeekBar();
        update();
    }

    private void setMonthMode(int mode) {
        monthMode = mode;
        update();
    }

    /** Called by CalendarLayout to show only the selected week, or the whole month again. */
    void setWeekMode(boolean weekMode) {
        this.weekMode = weekMode;
        monthView.setVisibility(weekMode ? GONE : VISIBLE);
        weekView.setVisibility(weekMode ? VISIBLE : GONE);
    }

    boolean isWeekMode() {
        return weekMode;
    }

    void onDayClicked(Calendar day) {
        select(day, true);
    }

    /**
     * Moves to another month and selects today there, or its first day.
     */
    private void showMonth(int year, int month) {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, 1);
        int y = c.get(java.util.Calendar.YEAR);
        int m = c.get(java.util.Calendar.MONTH) + 1;
        if (!selectDefaultMode) {
            shownYear = y;
            shownMonth = m;
            if (monthChangeListener != null) {
                monthChangeListener.onMonthChange(y, m);
            }
            update();
            return;
        }
        select(y == today.getYear() && m == today.getMonth() ? today : Calendar.of(y, m, 1), false);
    }

    private void select(Calendar day, boolean isClick) {
        selected = Calendar.of(day.getYear(), day.getMonth(), day.getDay());
        if (day.getYear() != shownYear || day.getMonth() != shownMonth) {
            shownYear = day.getYear();
            shownMonth = day.getMonth();
            if (monthChangeListener != null) {
                monthChangeListener.onMonthChange(shownYear, shownMonth);
            }
        }
        update();
        // onCalendarOutOfRange is never called here, since there is no date range; the library
        // calls it for a day outside the range set with setRange.
        if (selectListener != null) {
            selectListener.onCalendarSelect(getSelectedCalendar(), isClick);
        }
    }

    Calendar withScheme(Calendar day) {
        Calendar copy = Calendar.of(day.getYear(), day.getMonth(), day.getDay());
        Calendar mark = schemes.get(copy.toString());
        if (mark != null) {
            copy.setScheme(mark.getScheme());
            copy.setSchemeColor(mark.getSchemeColor());
        }
        return copy;
    }

    private static Calendar addDays(Calendar day, int days) {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.clear();
        c.set(day.getYear(), day.getMonth() - 1, day.getDay());
        c.add(java.util.Calendar.DAY_OF_MONTH, days);
        return Calendar.of(c.get(java.util.Calendar.YEAR), c.get(java.util.Calendar.MONTH) + 1,
                c.get(java.util.Calendar.DAY_OF_MONTH));
    }

    List<Calendar> monthItems() {
        Calendar first = Calendar.of(shownYear, shownMonth, 1);
        int lead = (first.getWeekDay() - weekStart + 7) % 7;
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.clear();
        c.set(shownYear, shownMonth - 1, 1);
        int days = c.getActualMaximum(java.util.Calendar.DAY_OF_MONTH);
        int cells = monthMode == MODE_FIX ? 42 : (lead + days + 6) / 7 * 7;
        List<Calendar> items = new ArrayList<>(cells);
        for (int i = 0; i < cells; i++) {
            Calendar day = addDays(first, i - lead);
            boolean inMonth = day.getMonth() == shownMonth;
            items.add(inMonth || monthMode != MODE_ONLY_CURRENT ? day : null);
        }
        return items;
    }

    List<Calendar> weekItems() {
        int offset = (selected.getWeekDay() - weekStart + 7) % 7;
        List<Calendar> items = new ArrayList<>(7);
        for (int i = 0; i < 7; i++) {
            items.add(addDays(selected, i - offset));
        }
        return items;
    }

    /** Used when the layout names no month view: a filled circle on the selected day. */
    private static class PlainMonthView extends MonthView {
        PlainMonthView(Context context) {
            super(context);
        }

        @Override
        protected boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme) {
            canvas.drawCircle(x + mItemWidth / 2f, y + mItemHeight / 2f, Math.min(mItemWidth, mItemHeight) * 0.4f, mSelectedPaint);
            return true;
        }

        @Override
        protected void onDrawScheme(Canvas canvas, Calendar calendar, int x, int y) {
            canvas.drawCircle(x + mItemWidth / 2f, y + mItemHeight - mItemHeight / 8f, mItemHeight / 16f, mSchemePaint);
        }

        @Override
        protected void onDrawText(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected) {
            canvas.drawText(String.valueOf(calendar.getDay()), x + mItemWidth / 2f, y + mTextBaseLine,
                    isSelected ? mSelectTextPaint : hasScheme ? mSchemeTextPaint : mCurMonthTextPaint);
        }
    }

    /** Used when the layout names no week view. */
    private static class PlainWeekView extends WeekView {
        PlainWeekView(Context context) {
            super(context);
        }

        @Override
        protected boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, boolean hasScheme) {
            canvas.drawCircle(x + mItemWidth / 2f, mItemHeight / 2f, Math.min(mItemWidth, mItemHeight) * 0.4f, mSelectedPaint);
            return true;
        }

        @Override
        protected void onDrawScheme(Canvas canvas, Calendar calendar, int x) {
            canvas.drawCircle(x + mItemWidth / 2f, mItemHeight - mItemHeight / 8f, mItemHeight / 16f, mSchemePaint);
        }

        @Override
        protected void onDrawText(Canvas canvas, Calendar calendar, int x, boolean hasScheme, boolean isSelected) {
            canvas.drawText(String.valueOf(calendar.getDay()), x + mItemWidth / 2f, mTextBaseLine,
                    isSelected ? mSelectTextPaint : hasScheme ? mSchemeTextPaint : mCurMonthTextPaint);
        }
    }
}
