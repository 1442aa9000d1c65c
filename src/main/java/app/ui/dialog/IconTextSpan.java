/*
 * Draws a fixed-size icon and centres the span's text over it, using a smaller copy of the line's
 * paint with a changed color. getSize reserves exactly the icon width whatever the text. The font
 * metrics are left unchanged, so the line keeps its own height.
 */
package app.ui.dialog;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.text.style.ImageSpan;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.R;
import app.util.ResourceUtils;
import app.util.ScreenUtils;

/**
 * 描述: 图标文本
 */
public class IconTextSpan extends ImageSpan {

    private final int size;

    public IconTextSpan(Context context, int resourceId) {
        super(context, resourceId);
        size = ScreenUtils.dpToPx(20f);
    }

    private TextPaint createTextPaint(Paint old) {
        TextPaint textPaint = new TextPaint(old);
        textPaint.setTextSize(ScreenUtils.dpToPx(14f));
        return textPaint;
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end,
                     float x, int top, int y, int bottom, @NonNull Paint paint) {

        Drawable drawable = getDrawable();
        canvas.save();

        drawable.setBounds(0, 0, size, size);
        // y is the baseline, so the icon's bottom edge lands size/8 plus 2 px below it; with size
        // 60 px its top is at y - 52.5, rounded, plus 2.
        canvas.translate(Math.round(x), Math.round(y - drawable.getBounds().bottom + size * 0.125f) + 2);
        drawable.draw(canvas);
        canvas.restore();


        // 重置一下画笔
        canvas.save();
        paint.setColor(ResourceUtils.getColor(R.color.color_text3rd));

        TextPaint textPaint = createTextPaint(paint);

        float measureText = textPaint.measureText(text, start, end);

        Paint.FontMetricsInt fontMetricsInt = textPaint.getFontMetricsInt();

        // Centres the text on the icon width; text wider than the icon spills over both sides.
        float centerX = x + (size - measureText) / 2f;
        // Shifts the baseline so the midpoint of ascent and descent meets the midpoint of top and
        // bottom: top 0, bottom 60, y 45, ascent -30, descent 8 gives 45 - (34 - 30) = 41.
        float centerY = y - ((fontMetricsInt.descent + y + y + fontMetricsInt.ascent) / 2f - (bottom + top) / 2f);

        canvas.drawText(text, start, end, centerX, centerY, textPaint);
        canvas.restore();

    }

    @Override
    public int getSize(@NonNull Paint paint, CharSequence text,
                       int start, int end, @Nullable Paint.FontMetricsInt fm) {
        // Returns the width only; fm is not touched.
        return size;
    }
}
