// Stand-in for FlycoTabLayout's MsgView (com.flyco.tablayout:FlycoTabLayout_Lib, not served): the
// round message badge of a tab, a TextView on a rounded, optionally outlined background.
package com.flyco.tablayout.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

public class MsgView extends TextView {

    private final GradientDrawable background = new GradientDrawable();
    private int strokeWidth;

    public MsgView(Context context) {
        this(context, null);
    }

    /**
     * The fill and text colors are fixed, and the AttributeSet goes only to TextView; the
     * library's MsgView takes its colors, corner radius and stroke from its mv_ XML attributes.
     */
    public MsgView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
        setTextSize(11);
        setIncludeFontPadding(false);
        background.setColor(0xFFF23030);
        setBackground(background);
    }

    /** The width of the white outline, in dp. */
    public void setStrokeWidth(int strokeWidth) {
        this.strokeWidth = strokeWidth;
        background.setStroke((int) (strokeWidth * getResources().getDisplayMetrics().density), Color.WHITE);
        invalidate();
    }

    public int getStrokeWidth() {
        return strokeWidth;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        background.setCornerRadius(h / 2f);
    }
}
