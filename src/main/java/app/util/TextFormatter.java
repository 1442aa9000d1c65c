/*
 * Builds styled text for TextViews: bold and coloured ranges, a tappable phone number, protocol
 * links that open a web page, and small hints. Clickable helpers set the text and install
 * LinkMovementMethod, without which the spans would not respond to taps. Span helpers return the
 * input unchanged when their range or substring is empty or not found.
 */
package app.util;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.SpannedString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.config.ServerConfig;
import app.ui.dialog.LinkSpan;

import com.sytavio.driver.R;
import com.sytavio.driver.components.common.ui.WebViewActivity;

public class TextFormatter {
    public static CharSequence applyBoldSpan(String text, int start, int end) {
        // Empty text, a range past the end, or start not before end returns the text unstyled.
        if (TextUtils.isEmpty(text) || start > text.length() || end > text.length() || start >= end) {
            return text;
        }
        SpannableString boldSpan = new SpannableString(text);
        boldSpan.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return boldSpan;
    }

    public static CharSequence makeClickableText(final String allText, final String clickText) {
        if (TextUtils.isEmpty(allText) || TextUtils.isEmpty(clickText)) {
            return allText;
        }

        SpannableString spannableString = new SpannableString(allText);
        // Only the first occurrence becomes clickable.
        int start = allText.indexOf(clickText);
        if (start < 0) {
            return allText;
        }
        int end = start + clickText.length();

        app.ui.dialog.LinkSpan span = new app.ui.dialog.LinkSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                // Tapping dials the clicked text itself as a phone number.
                SystemUtils.dialPhone(clickText);
            }
        };

        int flag = Spanned.SPAN_EXCLUSIVE_EXCLUSIVE;
        spannableString.setSpan(span, start, end, flag);

        return spannableString;
    }

    public static void setClickableText(final TextView tv, final String allText, final String clickText) {
        if (TextUtils.isEmpty(allText) || TextUtils.isEmpty(clickText)) {
            tv.setText(allText);
            return;
        }

        tv.setText(makeClickableText(allText, clickText));
        tv.setMovementMethod(LinkMovementMethod.getInstance());
    }

    public static void setClickableText(final TextView tv, final CharSequence allText, final String clickText) {
        // Converts the text to String and delegates, so any styling in a CharSequence argument is
        // lost.
        setClickableText(tv, allText == null ? null : allText.toString(), clickText);
    }

    public static void setProtocolLinks(final Activity activity, final TextView tv, final String text) {
        final int[] ids = new int[]{R.string.moovei_round, R.string.privacy_policy_2, R.string.user_protocol};
        SpannableString span = new SpannableString(text);

        for (final int resId : ids) {
            final String label = ResourceUtils.getString(resId);
            int start = text.indexOf(label);

            // Labels found at index 0 or 1 get no link, and each label links only its first
            // occurrence. For example, a label of length 4 at index 5 links characters 4 to 10,
            // clamped to the text length.
            if (start > 1) {
                // The span also covers the character before and, when present, after the label
                span.setSpan(new LinkSpan() {
                    @Override
                    public void onClick(@NonNull View widget) {
                        String url = null;
                        if (resId == R.string.moovei_round) {
                            url = "http://www.driver-portal.example/protocol/driverProtocol.html";
                        } else if (resId == R.string.privacy_policy_2) {
                            url = ServerConfig.getPrivacyPolicyUrl();
                        } else if (resId == R.string.user_protocol) {
                            url = ServerConfig.getUserProtocolUrl();
                        }
                        if (!TextUtils.isEmpty(url)) {
                            // The label is reused as the page title.
                            WebViewActivity.launchUrl(activity, label, url);
                        }
                    }
                }, start - 1, Math.min(start + label.length() + 1, text.length()), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            }
        }

        tv.setText(span);
        tv.setMovementMethod(LinkMovementMethod.getInstance());
        // No highlight shows behind a tapped link.
        tv.setHighlightColor(Color.TRANSPARENT);
    }

    public static void setSmallHint(EditText editText, String hint) {
        SpannableString spannableString = new SpannableString(hint);
        // The hint is always 15sp, whatever the EditText's text size.
        AbsoluteSizeSpan span = new AbsoluteSizeSpan(15, true);//15sp
        spannableString.setSpan(span,0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        editText.setHint(new SpannedString(spannableString));
    }

    public static CharSequence highlightSubstring(String text, String substring) {
        // Null or empty text gives "", unlike the other helpers, which return their input.
        if (TextUtils.isEmpty(text)) {
            return "";
        }
        if (TextUtils.isEmpty(substring)) {
            return text;
        }

        SpannableStringBuilder span = new SpannableStringBuilder(text);

        // Colours only the first match, using colorSecondary.
        int start = text.indexOf(substring);
        if (start < 0) {
            return text;
        }
        int end = start + substring.length();

        int color = ResourceUtils.getColor(R.color.colorSecondary);
        span.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }

    public static CharSequence highlight(String text, String substring) {
        return highlightSubstring(text, substring);
    }

    // Colours [start, end) as highlightSubstring does; an invalid range leaves the text unchanged.
    public static CharSequence highlight(String text, int start, int end) {
        if (TextUtils.isEmpty(text) || start < 0 || end > text.length() || start >= end) {
            return text;
        }
        SpannableStringBuilder span = new SpannableStringBuilder(text);
        span.setSpan(new ForegroundColorSpan(ResourceUtils.getColor(R.color.colorSecondary)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }
}
