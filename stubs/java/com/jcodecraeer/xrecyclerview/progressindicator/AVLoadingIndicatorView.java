// Stand-in for XRecyclerView's AVLoadingIndicatorView (com.jcodecraeer:xrecyclerview, not served):
// a ring of dots whose bright dot turns while the view is shown.
package com.jcodecraeer.xrecyclerview.progressindicator;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

public class AVLoadingIndicatorView extends View {

    private static final int DOTS = 8;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int indicatorId;
    private int step;
    private ValueAnimator animator;
    private boolean destroyed;

    public AVLoadingIndicatorView(Context context) {
        this(context, null);
    }

    public AVLoadingIndicatorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AVLoadingIndicatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setColor(Color.GRAY);
    }

    /** The progress style chosen through XRecyclerView; kept for reading. */
    public void setIndicatorId(int indicatorId) {
        // Only stored here, since onDraw ignores it and always draws the same dot ring;
        // XRecyclerView's own indicator view draws the style that this id picks.
        this.indicatorId = indicatorId;
    }

    public int getIndicatorId() {
        return indicatorId;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = (int) (30 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float dot = Math.min(cx, cy) / 5f;
        float ring = Math.min(cx, cy) - dot;
        int alpha = paint.getAlpha();
        for (int i = 0; i < DOTS; i++) {
            double angle = 2 * Math.PI * i / DOTS;
            int age = (step - i + DOTS) % DOTS;
            paint.setAlpha(255 - age * 200 / DOTS);
            canvas.drawCircle(cx + (float) (ring * Math.cos(angle)), cy + (float) (ring * Math.sin(angle)), dot, paint);
        }
        paint.setAlpha(alpha);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        updateAnimation();
    }

    @Override
    protected void onDetachedFromWindow() {
        stopAnimation();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        updateAnimation();
    }

    private void updateAnimation() {
        if (!destroyed && isAttachedToWindow() && isShown()) {
            if (animator == null) {
                animator = ValueAnimator.ofInt(0, DOTS - 1);
                animator.setDuration(800);
                animator.setRepeatCount(ValueAnimator.INFINITE);
                animator.setInterpolator(new LinearInterpolator());
                animator.addUpdateListener(a -> {
                    step = (Integer) a.getAnimatedValue();
                    invalidate();
                });
                animator.start();
            }
        } else {
            stopAnimation();
        }
    }

    private void stopAnimation() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }

    /**
     * Stops the animation for good.
     */
    public void destroy() {
        destroyed = true;
        stopAnimation();
    }
}
