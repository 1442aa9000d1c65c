/*
 * Vertical scroll picker that stacks one fixed-height TextView per item, pads the list with blank
 * entries so the first and last real items can reach the center row, and snaps to whole rows after
 * the finger lifts. setItems pads the list and builds the rows; the first row built fixes
 * itemHeight and resizes both the inner LinearLayout and this view to visibleCount rows. While
 * scrolling, onScrollChanged restyles the row nearest the center. On ACTION_UP a 50 ms poll waits
 * for the scroll to stop, then rounds to the nearest row and updates selectedIndex, which
 * getSelectedItem reads from the padded list. A replaced background draws two lines bracketing the
 * center row.
 */
package com.sytavio.driver.components.common.ui.widget.wheel;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import picker.PickerItem;

import java.util.ArrayList;
import java.util.List;

import app.util.LogUtils;
import app.util.ResourceUtils;
import app.util.ScreenUtils;
import com.sytavio.driver.R;

public class WheelView extends ScrollView {

    private Context context;
    /**
     * Padded list: offset blank entries, then the caller's items, then offset blank entries; every
     * index in this class refers to it.
     */
    private List<PickerItem> items;
    /**
     * Pixel height of one row, 0 until the first row view is built; every scroll-to-index
     * computation divides or multiplies by it.
     */
    private int itemHeight = 0;
    /**
     * Rows shown at once, offset above and below the center row; 3 with the default offset of 1.
     */
    private int visibleCount;
    /**
     * Index of the chosen entry in the padded list; the default 1 equals the default offset, which
     * is the first real item.
     */
    private int selectedIndex = 1;
    private int viewWidth;
    private int offset = 1; // 偏移量（需要在最前面和最后面补全）
    private LinearLayout container;
    private Paint linePaint;
    private Runnable scrollChecker;
    /**
     * Scroll Y seen at the previous 50 ms poll; two equal consecutive readings mean the scroll has
     * stopped.
     */
    private int lastScrollY;
    /**
     * Cached Y positions of the two divider lines, computed once from offset and itemHeight.
     */
    private int[] lineYs;

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Builds one row; the first call also sets itemHeight to 60dp and resizes the container and
     * this view to itemHeight * visibleCount, so visibleCount must already be set and this view
     * must sit in a LinearLayout, or the layout params cast fails.
     */
    private TextView createItemView(PickerItem str) {
        TextView tv = new TextView(context);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                ScreenUtils.dpToPx(60.0f));
        tv.setLayoutParams(layoutParams);
        tv.setMaxLines(2);
        tv.setEllipsize(TextUtils.TruncateAt.END);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        tv.setText(str.getPickedName());
        tv.setGravity(Gravity.CENTER);
        if (itemHeight == 0) {
            itemHeight = ScreenUtils.dpToPx(60.0f);
            LogUtils.logInfo("itemHeight: " + itemHeight);
            // Example: 60dp at density 2.5 is 150px; with offset 1 the view becomes 450px tall,
            // exactly three rows.
            container.setLayoutParams(new FrameLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, itemHeight * visibleCount));
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) getLayoutParams();
            setLayoutParams(new LinearLayout.LayoutParams(lp.width, itemHeight * visibleCount));
        }
        return tv;
    }

    private void init(Context context) {
        this.context = context;
        if (!isInEditMode()) {
            LogUtils.logInfo("parent: " + getParent());
        }
        setVerticalScrollBarEnabled(false);
        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.VERTICAL);
        addView(container);
        // Polls until the scroll stops, then snaps to the nearest row boundary. Example with
        // itemHeight 150 and offset 1: a resting Y of 400 gives quotient 2 and remainder 100; 100
        // > 75, so it scrolls to 450 and selects padded index 4, the fourth real item.
        scrollChecker = new Runnable() {
            public void run() {
                int newY = getScrollY();
                if (lastScrollY - newY == 0) {//抬手滑动没有发生滚动
                    final int remainder = lastScrollY % itemHeight;
                    final int quotient = lastScrollY / itemHeight;
                    // Already on a boundary: no scroll is needed, only the index update.
                    if (remainder == 0) {
                        selectedIndex = quotient + offset;
                        onItemSettled();
                    } else {
                        if (remainder > itemHeight / 2) {
                            // The snap is posted rather than run inline, and the index is set to
                            // the row the snap ends on, not the row under the current position.
                            post(new Runnable() {
                                @Override
                                public void run() {
                                    smoothScrollTo(0, lastScrollY - remainder + itemHeight);
                                    selectedIndex = quotient + offset + 1;
                                    onItemSettled();
                                }
                            });
                        } else {
                            post(new Runnable() {
                                @Override
                                public void run() {
                                    smoothScrollTo(0, lastScrollY - remainder);
                                    selectedIndex = quotient + offset;
                                    onItemSettled();
                                }
                            });
                        }
                    }
                } else {
                    // Still moving: record the new Y and check again in 50 ms.
                    lastScrollY = getScrollY();
                    WheelView.this.postDelayed(scrollChecker, 50);
                }
            }
        };
    }

    private void buildItems() {
        // Must be set before any row is built, because createItemView sizes the view from it.
        visibleCount = offset * 2 + 1;
        container.removeAllViews();
        for (PickerItem item : items) {
            container.addView(createItemView(item));
        }
        // Highlights the center row for scroll position 0, which is padded index offset.
        highlightSelected(0);
    }

    /**
     * The lines sit at the top and bottom edges of the center row; for example, offset 1 and
     * itemHeight 150 give Y 150 and 300. The cache keeps its first values even if offset or
     * itemHeight change later.
     */
    private int[] getDividerLines() {
        if (lineYs == null) {
            lineYs = new int[2];
            lineYs[0] = itemHeight * offset;
            lineYs[1] = itemHeight * (offset + 1);
        }
        return lineYs;
    }

    /**
     * Applies the same round-to-nearest rule as the scroll checker to any scroll Y, then styles
     * that child bold black and every other child normal gray. Example: itemHeight 150 and Y 80
     * give remainder 80 > 75, so child offset + 1 is highlighted.
     */
    private void highlightSelected(int yOrigin) {
        final int quotient = yOrigin / itemHeight;
        int childSelect = offset + quotient;
        int remainder = yOrigin % itemHeight;
        if (remainder == 0) {
            childSelect = quotient + offset;
        } else {
            if (remainder > itemHeight / 2) {
                childSelect = quotient + offset + 1;
            }
        }
        int childCount = container.getChildCount();
        for (int i = 0; i < childCount; i++) {
            TextView itemView = (TextView) container.getChildAt(i);
            if (itemView == null) {
                return;
            }
            if (childSelect == i) {
                itemView.setTextColor(ResourceUtils.getColor(R.color.text_black));
                itemView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            } else {
                itemView.setTextColor(ResourceUtils.getColor(R.color.text_secondary_gray));
                itemView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            }
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Restyles on every scroll step so the highlight follows the row crossing the center
        // during drags, flings and smooth scrolls.
        highlightSelected(t);
        if (t > oldt) {
            LogUtils.logInfo("向下滚动");
        } else {
            LogUtils.logInfo("向上滚动");
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (!isInEditMode()) {
            LogUtils.logInfo("w: " + w + ", h: " + h + ", oldw: " + oldw + ", oldh: " + oldh);
        }
        // Stores the real width, then rebuilds the divider background so the lines span the
        // measured width rather than the screen-width fallback.
        viewWidth = w;
        setBackground(null);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Claims the gesture on touch-down so an enclosing scrolling parent does not take over the
        // drag.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            if (getParent() != null) {
                getParent().requestDisallowInterceptTouchEvent(true);
            }
        } else {
            if (ev.getAction() == MotionEvent.ACTION_UP) {
                // Only the lift starts the settle check; a fling keeps moving after it, which the
                // 50 ms poll waits out.
                startScrollCheck();
            }
        }
        return super.onTouchEvent(ev);
    }

    /**
     * Takes the first reading now and compares it against one taken 50 ms later.
     */
    public void startScrollCheck() {
        lastScrollY = getScrollY();
        postDelayed(scrollChecker, 50);
    }

    /**
     * Whatever is passed, null included, is discarded. The lines run from 1/20 to 19/20 of
     * viewWidth, so a width of 1000 gives lines from x 50 to 950, and the screen width stands in
     * until onSizeChanged supplies the real one.
     */
    @Override
    public void setBackground(Drawable background) {
        //忽略传入的背景，改为绘制选中区域的上下分隔线
        if (viewWidth == 0) {
            viewWidth = ScreenUtils.getScreenWidth();
            LogUtils.logInfo("viewWidth: " + viewWidth);
        }
        if (linePaint == null) {
            linePaint = new Paint();
            linePaint.setColor(ResourceUtils.getColor(R.color.text_blue));
            linePaint.setStrokeWidth(ScreenUtils.dpToPx(0.5f));
        }
        background = new Drawable() {
            @Override
            public void draw(Canvas canvas) {
                canvas.drawLine(1.0f * viewWidth / 20, getDividerLines()[0], 19.0f * viewWidth / 20, getDividerLines()[0], linePaint);
                canvas.drawLine(1.0f * viewWidth / 20, getDividerLines()[1], 19.0f * viewWidth / 20, getDividerLines()[1], linePaint);
            }

            @Override
            public void setAlpha(int alpha) {

            }

            @Override
            public void setColorFilter(ColorFilter colorFilter) {

            }

            @Override
            public int getOpacity() {
                return PixelFormat.UNKNOWN;
            }
        };
        super.setBackground(background);
    }

    /**
     * Copies the list and wraps it in blank padding so every real item can reach the center row;
     * for example, 3 items with offset 1 become 5 entries. Call setOffset first, since the padding
     * count and row sizing use the current offset.
     */
    public void setItems(List<PickerItem> list) {
        if (items == null) {
            items = new ArrayList<>();
        }
        items.clear();
        items.addAll(list);

        // 前面和后面补全
        for (int i = 0; i < offset; i++) {
            // Padding entries have code 0 and an empty name, so they render as blank rows.
            items.add(0, new PickerItem() {
                @Override
                public int getCode() {
                    return 0;
                }

                @Override
                public String getPickedName() {
                    return "";
                }
            });
            items.add(new PickerItem() {
                @Override
                public int getCode() {
                    return 0;
                }

                @Override
                public String getPickedName() {
                    return "";
                }
            });
        }
        buildItems();
    }

    /**
     * Also resets selectedIndex to the first real item; the new offset only affects rows built by
     * the next setItems.
     */
    public void setOffset(int offset) {
        this.offset = offset;
        this.selectedIndex = offset;
    }

    /**
     * position counts real items from 0. The scroll is posted so it runs after layout and goes to
     * position * itemHeight: position 2 with itemHeight 150 goes to Y 300, which puts that item in
     * the center row.
     */
    public void setSelection(final int position) {
        selectedIndex = offset + position;
        this.post(() -> scrollToPosition(position));
    }

    private void scrollToPosition(int position) {
        smoothScrollTo(0, position * itemHeight);
    }

    private void onItemSettled() {

    }

    public void setOnWheelViewListener(OnWheelViewListener onWheelViewListener) {
    }

    /**
     * selectedIndex starts at offset, which is the first real item.
     */
    public PickerItem getSelectedItem() {
        return items.get(selectedIndex);
    }

    @Override
    public void fling(int velocityY) {
        // Divides the fling velocity by 3 so a flick travels a shorter distance before the snap.
        super.fling(velocityY / 3);
    }

    ///////////////////////////////////////////////////////////////////////////
    // 内部类
    ///////////////////////////////////////////////////////////////////////////

    public static class OnWheelViewListener {

    }

}
