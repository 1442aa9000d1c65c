/*
 * Replaces a run of text with a rounded outline tag. The tag is drawn with its own fixed size and
 * color, so the paint of the surrounding text is ignored. getSize and draw measure the text the
 * same way, which keeps the reserved width and the outline in step.
 */
package app.ui.dialog;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextPaint;
import android.text.style.ReplacementSpan;

import androidx.annotation.NonNull;

import app.util.ScreenUtils;

/**
 * 描述: 标签
 */
public class TagSpan extends ReplacementSpan {

    final TextPaint textPaint = new TextPaint();
    final Paint borderPaint;

    private static final int horizontalPadding = ScreenUtils.dpToPx(8);
    private static final int verticalPadding = ScreenUtils.dpToPx(4);

    public TagSpan() {
        textPaint.setTextSize(ScreenUtils.dpToPx(14f));
        textPaint.setColor(Color.parseColor("#4571FF"));
        borderPaint = new Paint();
        borderPaint.setAntiAlias(true);
        borderPaint.setStrokeWidth(ScreenUtils.dpToPx(1f));
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setColor(Color.parseColor("#4571FF"));
    }

    @Override
    public int getSize(@NonNull Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fontMetricsInt) {
        int measureText = (int) textPaint.measureText(text, start, end);
        // Reserves text width, both side paddings and one vertical padding, which leaves a gap
        // after the outline: text 100 px at density 3 gives 100 + 48 + 12 = 160 px, of which 148
        // px are boxed.
        return measureText + horizontalPadding * 2 + verticalPadding;
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, @NonNull Paint paint) {
        float measureText = textPaint.measureText(text, start, end);

        // The outline runs from line top to bottom; getSize leaves fm unchanged, so line height
        // comes from the surrounding text.
        RectF bg = new RectF(x, top, measureText + horizontalPadding * 2 + x, bottom);
        canvas.drawRoundRect(bg, ScreenUtils.dpToPx(14f), ScreenUtils.dpToPx(14f), borderPaint);

        // Text
        canvas.drawText(text, start, end, x + horizontalPadding, y - ScreenUtils.dpToPx(1f), textPaint);
    }
}
