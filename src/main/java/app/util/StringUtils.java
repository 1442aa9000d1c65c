/*
 * Small string helpers for joining tokens and testing for empty or "0" values.
 */
package app.util;

import android.text.TextUtils;

public class StringUtils {
    public static String join(CharSequence delimiter, Iterable<? extends CharSequence> tokens) {
        StringBuilder sb = new StringBuilder();
        for (CharSequence token : tokens) {
            sb.append(token).append(delimiter);
        }
        // The trailing delimiter is trimmed, e.g. ["a","b"] with "," gives "a,b," then "a,b". No
        // tokens gives "".
        if (sb.length() >= delimiter.length()) {
            sb.setLength(sb.length() - delimiter.length());
        }
        return sb.toString();
    }

    public static boolean isEmptyOrZero(String s) {
        return TextUtils.isEmpty(s) || TextUtils.equals(s, "0");
    }
}
