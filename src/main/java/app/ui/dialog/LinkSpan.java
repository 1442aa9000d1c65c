/*
 * Base for clickable text spans: subclasses supply the click action, and links draw in a fixed
 * theme color without the default underline.
 */
package app.ui.dialog;

import android.text.TextPaint;
import android.text.style.ClickableSpan;

import app.R;
import app.util.ResourceUtils;

@SuppressWarnings("unused")
public abstract class LinkSpan extends ClickableSpan {

    @Override
    public void updateDrawState(TextPaint textPaint) {
        textPaint.setColor(ResourceUtils.getColor(R.color.color_text2th));
        textPaint.setUnderlineText(false);
    }
}
