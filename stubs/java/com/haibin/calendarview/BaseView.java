// Stand-in for haibin CalendarView's BaseView (com.haibin:calendarview, not served): the day cells,
// paints and sizes shared by MonthView and WeekView.
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import java.util.List;

public abstract class BaseView extends View {

    /**
     * Only these five paints exist; the library's BaseView also keeps paints for today and for
     * days of other months, so here those days are drawn like any other.
     */
    protected Paint mCurMonthTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected Paint mSchemePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected Paint mSelectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected Paint mSchemeTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected Paint mSelectTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected int mItemHeight;
    protected int mItemWidth;
    protected float mTextBaseLine;

    CalendarView calendarView;
    private float downX;
    private float downY;

    BaseView(Context context) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        float textSize = 14 * context.getResources().getDisplayMetrics().scaledDensity;
        for (Paint paint : new Paint[]{mCurMonthTextPaint, mSchemeTextPaint, mSelectTextPaint}) {
            paint.setTextAlign(Paint.Align.CENTER);
            paint.setTextSize(textSize);
        }
        // Colours, text size and row height are fixed here, where the library takes them from the
        // CalendarView's layout attributes.
        mCurMonthTextPaint.setColor(0xFF333333);
        mSchemeTextPaint.setColor(0xFFE64A19);
        mSelectTextPaint.setColor(Color.WHITE);
        mSchemePaint.setColor(0xFFE64A19);
        mSchemePaint.setStyle(Paint.Style.FILL);
        mSelectedPaint.setColor(0xFF2C6DDF);
        mSelectedPaint.setStyle(Paint.Style.FILL);
        mItemHeight = (int) (52 * density);
        Paint.FontMetrics metrics = mCurMonthTextPaint.getFontMetrics();
        mTextBaseLine = mItemHeight / 2f - (metrics.ascent + metrics.descent) / 2;
    }

    /**
     * Called once the cell sizes are known, before drawing.
     */
    protected void onPreviewHook() {
    }

    /** The cells in rows of seven; null leaves a cell blank. */
    abstract List<Calendar> items();

    abstract void drawDay(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected);

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int rows = calendarView == null ? 1 : (items().size() + 6) / 7;
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), rows * mItemHeight);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mItemWidth = w / 7;
        onPreviewHook();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (calendarView == null) {
            return;
        }
        List<Calendar> items = items();
        for (int i = 0; i < items.size(); i++) {
            Calendar day = items.get(i);
            if (day == null) {
                continue;
            }
            Calendar marked = calendarView.withScheme(day);
            drawDay(canvas, marked, (i % 7) * mItemWidth, (i / 7) * mItemHeight, marked.hasScheme(),
                    day.equals(calendarView.selected));
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (calendarView == null) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
                float dx = event.getX() - downX;
                float dy = event.getY() - downY;
                int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
                // A horizontal swipe longer than three touch slops pages at once, with no sliding;
                // the library pages by dragging its month pager.
                if (Math.abs(dx) > slop * 3 && Math.abs(dx) > Math.abs(dy)) {
                    if (dx < 0) {
                        calendarView.scrollToNext(true);
                    } else {
                        calendarView.scrollToPre(true);
                    }
                } else if (Math.abs(dx) <= slop && Math.abs(dy) <= slop && mItemWidth > 0) {
                    int index = (int) (event.getY() / mItemHeight) * 7 + Math.min(6, (int) (event.getX() / mItemWidth));
                    List<Calendar> items = items();
                    if (index >= 0 && index < items.size() && items.get(index) != null) {
                        calendarView.onDayClicked(items.get(index));
                    }
                }
                return true;
            default:
                return true;
        }
    }
}
