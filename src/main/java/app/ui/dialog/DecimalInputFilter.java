/*
 * Rejects any edit that would leave the field holding something other than digits with an optional
 * point and at most the configured number of decimal places.
 */
package app.ui.dialog;

import android.text.InputFilter;
import android.text.Spanned;

import java.util.regex.Pattern;

public class DecimalInputFilter implements InputFilter {

    private final Pattern pattern;

    public DecimalInputFilter() {
        this(2);
    }

    public DecimalInputFilter(int decimalDigits) {
        // Matches the whole candidate text: with 2 digits, "12." and ".5" pass but "12.345" fails.
        pattern = Pattern.compile("[0-9]*(\\.[0-9]{0," + decimalDigits + "})?");
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end,
                               Spanned dest, int dstart, int dend) {

        // Pure deletions bring no source characters and are always accepted.
        if (start == end) {
            return null;
        }

        // Rebuilds the text as it would read after the edit; returning "" drops the whole
        // insertion, while null keeps it.
        StringBuilder sb = new StringBuilder();
        sb.append(dest.subSequence(0, dstart));
        sb.append(source.subSequence(start, end));
        sb.append(dest.subSequence(dend, dest.length()));
        if (!pattern.matcher(sb).matches()) {
            return "";
        }
        return null;
    }

}
