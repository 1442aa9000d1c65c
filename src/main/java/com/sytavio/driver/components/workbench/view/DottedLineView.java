/*
 * Draws a single vertical dashed grey line, 1dp wide, along the view's left edge from the top down
 * to the length held in height. That length starts at the screen width and is replaced through
 * setHeight, which triggers a redraw.
 */
package com.sytavio.driver.components.workbench.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.util.AttributeSet;
import android.view.View;

import com.sytavio.driver.R;

import app.util.ScreenUtils;

/**
 * 虚线view
 */

public class DottedLineView extends View {
    // 画笔
    private Paint paint;
    // 路径
    private Path path;
    // 路径效果
    private PathEffect pathEffect;
    /**
     * This is the line length in pixels, kept apart from the view's measured height.
     */
    private int height;

    public DottedLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.height = ScreenUtils.getScreenWidth();
        initDrawing();
    }

    private void initDrawing() {
        paint = new Paint();
        path = new Path();
        // 绘制长短相间的线, 虚线样式 值越大，间隔越大
        pathEffect = new DashPathEffect(new float[]{6, 4, 4, 4}, 2);
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(getResources().getColor(R.color.color_grey_2));
        //绘制的线宽度
        paint.setStrokeWidth(ScreenUtils.dpToPx(1f));
        // The line runs at x = 0, from y = 0 down to y = height.
        path.moveTo(0, 0);
        path.lineTo(0, height);
        // The dash effect from initDrawing repeats 6 px on, 4 off, 4 on and 4 off, an 18 px cycle
        // started 2 px in.
        paint.setPathEffect(pathEffect);
        canvas.drawPath(path, paint);
    }

    /**
     * 设置虚线视图的高度
     */
    public void setHeight(int height) {
        this.height = height;
        // invalidate schedules onDraw, so the new length gets drawn.
        invalidate();
    }
}
