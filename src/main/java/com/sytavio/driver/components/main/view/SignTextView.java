/*
 * A LinearLayout that can be dragged up and down inside a RelativeLayout by changing its top
 * margin. Touch moves keep the top between a 50dp floor and a point 200dp above the screen bottom.
 * A touch that never strays more than 2px vertically fires performClick on release. Each time its
 * window becomes visible, the margin resets to 280dp above the screen bottom.
 */
package com.sytavio.driver.components.main.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

public class SignTextView extends LinearLayout {
    private Context context;
    private int screenHeight, minTop, bottomGap, initialTop;
    private float lastX, lastY, downY;
    private boolean clickPending;

    public SignTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The three bounds are converted from dp once, using the display density, so they stay fixed
     * for the life of this view.
     */
    public SignTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        this.screenHeight = getScreenHeight(context);
        this.minTop = dpToPx(context, 50);
        this.bottomGap = dpToPx(context, 200);
        this.initialTop = dpToPx(context, 280);
    }

    public static int getScreenHeight(Context ctx) {
        return ctx.getResources().getDisplayMetrics().heightPixels;
    }

    public static int dpToPx(Context ctx, float dp) {
        float scale = ctx.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel: 50dp at density 2.75 gives
        // 137.5 + 0.5 = 138px.
        return (int) (dp * scale + 0.5f);
    }

    // Drags the view vertically within bounds; a touch without vertical movement counts as a click.
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                clickPending = true;
                lastX = event.getRawX();
                lastY = event.getRawY();
                downY = lastY;
                break;
            case MotionEvent.ACTION_MOVE:
                float rawX = event.getRawX();
                float rawY = event.getRawY();
                int dy = (int) (rawY - lastY);
                // The distance is measured from the down point, not from the last move, so slow
                // drift that adds up past 2px also cancels the click.
                if (Math.abs(rawY - downY) > 2) {
                    clickPending = false;
                }
                int newTop = getTop() + dy;
                // Moves that would leave the open range are dropped, but lastY is still updated
                // below, so that distance is not applied later.
                if (newTop > minTop && newTop < screenHeight - bottomGap) {
                    // The cast requires the parent to be a RelativeLayout.
                    RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) getLayoutParams();
                    lp.topMargin = newTop;
                    setLayoutParams(lp);
                }
                lastX = rawX;
                lastY = rawY;
                break;
            case MotionEvent.ACTION_UP:
                if (clickPending) performClick();
                break;
        }
        // Returning true for every action keeps this view as the target for the MOVE and UP events
        // of the gesture.
        return true;
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        if (visibility == VISIBLE) {
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) getLayoutParams();
            lp.topMargin = screenHeight - initialTop;
            setLayoutParams(lp);
        }
    }
}
