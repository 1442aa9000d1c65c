// Stand-in for haibin CalendarView's MonthView (com.haibin:calendarview, not served): draws one
// month as a grid; subclasses draw the selection, the scheme and the day text of each cell.
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;

import java.util.List;

public abstract class MonthView extends BaseView {

    public MonthView(Context context) {
        super(context);
    }

    @Override
    List<Calendar> items() {
        return calendarView.monthItems();
    }

    @Override
    final void drawDay(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected) {
        boolean drawScheme = hasScheme;
        if (isSelected) {
            // The selection is drawn first; the scheme follows only when onDrawSelected asks for it.
            drawScheme = onDrawSelected(canvas, calendar, x, y, hasScheme) && hasScheme;
        }
        if (drawScheme) {
            onDrawScheme(canvas, calendar, x, y);
        }
        onDrawText(canvas, calendar, x, y, hasScheme, isSelected);
    }

    /**
     * @return true to draw the scheme of the day as well
     */
    protected abstract boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme);

    protected abstract void onDrawScheme(Canvas canvas, Calendar calendar, int x, int y);

    protected abstract void onDrawText(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected);
}
