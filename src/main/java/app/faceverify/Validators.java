/*
 * Whole-string regex checks for text input.
 */
package app.faceverify;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Validators {
    /**
     * Accepts only characters in the range U+4E00 to U+9FA5, at least one, so "abc" and an empty
     * string fail.
     */
    private static final Pattern chinisePattern = Pattern.compile("[\u4e00-\u9fa5]+");
    /**
     * Accepts 1 to 7 ASCII letters or digits: "AB12345" passes, "AB123456" fails.
     */
    private static final Pattern alphanumericPattern = Pattern.compile("^[a-zA-Z0-9]{1,7}$");

    /**
     * Uses Matcher.matches, so the whole value must fit the pattern; a null value throws
     * NullPointerException.
     */
    public static boolean matches(String value, Pattern pattern) {
        Matcher matcher = pattern.matcher(value);
        return matcher.matches();
    }

    public static boolean isChinese(String value) {
        return matches(value, chinisePattern);
    }

    public static boolean isAlphanumeric(String value) {
        return matches(value, alphanumericPattern);
    }
}
