/*
 * Checks user-entered text: Chinese characters, 18-digit ID numbers with a weighted check
 * character, mobile numbers, lengths bounded by integer resources, money amounts and 17-character
 * codes. Each method returns false for empty input, except containsChinese and isChineseChar,
 * which have no empty check.
 */
package app.util;

import android.text.TextUtils;

import com.sytavio.driver.R;

/**
 * 验证器
 */
public class Validator {

    /**
     * 18位身份证号码第18位验证码位计算系数
     */
    private static final int[] unicodeBlockChars = {
            // 0--9
            (1 << 1), (1 << 2), (1 << 3), (1 << 0) + (1 << 2), (1 << 1) + (1 << 3),
            (1 << 0) + (1 << 3), (1 << 0) + (1 << 1) + (1 << 2), (1 << 0) + (1 << 1),
            (1 << 1) + (1 << 2), 1,
            // 10--16
            (1 << 1), (1 << 2), (1 << 3), (1 << 0) + (1 << 2), (1 << 1) + (1 << 3),
            (1 << 0) + (1 << 3), (1 << 0) + (1 << 1) + (1 << 2)};
    /**
     * 18位身份证第18位公式
     */
    private static final char[] checkCodeChars = {'1', '0', 'X', '9', '8', '7', '6', '5', '4',
            '3', '2'};

    /**
     * 是否是中文字符
     */
    public static boolean isChineseChar(char c) {
        Character.UnicodeBlock ub = Character.UnicodeBlock.of(c);
        // Besides ideographs, any general punctuation such as an em dash, and any half-width or
        // full-width form, count as Chinese.
        return ub == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS // 基本汉字
                || ub == Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS // 基本汉字补充
                || ub == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A // 扩展A
                || ub == Character.UnicodeBlock.GENERAL_PUNCTUATION // 常规标点
                || ub == Character.UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION // 中文符号
                || ub == Character.UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS;
    }

    /**
     * 检查字符串是否含有汉字
     */
    public static boolean containsChinese(String str) {
        // A null string throws here rather than returning false.
        char[] chars = str.toCharArray();
        for (char ch : chars) {
            if (isChineseChar(ch)) {
                return true;
            }
        }

        return false;
    }

    /**
     * 该方法用来判断字符串是不是符合18位身份证号码的规则
     */
    public static boolean isIdCard(String id) {
        if (TextUtils.isEmpty(id)) {
            //空
            return false;
        }

        //18位验证
        if (!id.matches("^\\d{17}(\\d|X|x)$")) {
            // The pattern fixes the length at 18, with 17 digits and then a digit or X in either
            // case, so the loop below always runs 17 times.
            return false;
        }

        int score = 0;
        // 加权求和
        for (int i = 1; i < id.length(); i++) {
            int factor = unicodeBlockChars[i - 1];
            // For an 18-character id this is 17 - i, so i = 1 reads index 16 with weight 2 and i =
            // 17 reads index 0 with weight 7.
            int esp = id.length() - 1 - i;

            // 强制转化为字符串
            String s = id.charAt(esp) + "";
            score += Integer.parseInt(s) * factor;
        }
        int code = score % 11;
        // Upper-casing lets a trailing lowercase x match 'X'.
        return checkCodeChars[code] == id.toUpperCase().charAt(id.length() - 1);
    }

    /**
     * 判断是否为手机号码
     */
    public static boolean isPhoneNumber(String pn) {
        if (TextUtils.isEmpty(pn)) {
            return false;
        }

        // Accepts exactly 11 digits starting with 1; spaces, dashes and a + prefix fail.
        return pn.matches("^1\\d{10}$");
    }

    /**
     * A长度的有效性
     */
    public static boolean isValidLengthA(String text) {
        if (TextUtils.isEmpty(text)) {
            return false;
        }

        // Bounds come from integer resources and are inclusive at both ends.
        int minLength = ResourceUtils.getInteger(R.integer.text_length_a_min);
        int maxLength = ResourceUtils.getInteger(R.integer.text_length_a_max);

        final int textLength = text.length();
        return textLength >= minLength && textLength <= maxLength;
    }

    /**
     * 判断金额是否有效,不为空,不为点号开头和结尾,以及>=0.01
     *
     * @param text 文本
     */
    public static boolean isValidAmount(String text) {
        if (TextUtils.isEmpty(text)) {
            return false;
        }

        // Rejects ".5" and "5.". Any other non-numeric text fails to parse and returns false.
        if (text.startsWith(".") || text.endsWith(".")) {
            return false;
        }

        double amount;
        try {
            amount = Double.parseDouble(text);
        } catch (NumberFormatException e) {
            return false;
        }
        // Scientific notation such as "1e2" and signs are accepted by the parse; "0.001" and
        // negatives fail the 0.01 floor.
        return amount >= 0.01d;
    }

    /**
     * B长度的有效性
     */
    public static boolean isValidLengthB(String text) {
        if (TextUtils.isEmpty(text)) {
            return false;
        }

        // Same rule as isValidLengthB's twin above, with bounds from the B resources.
        int minLength = ResourceUtils.getInteger(R.integer.text_length_b_min);
        int maxLength = ResourceUtils.getInteger(R.integer.text_length_b_max);

        final int textLength = text.length();
        return textLength >= minLength && textLength <= maxLength;
    }

    /**
     * 判断是否为17位且只含大写字母和数字的代码。
     *
     * @param code 代码
     */
    public static boolean isValidCreditCode(String code) {
        if (code == null) {
            return false;
        }

        char[] chars = code.toCharArray();
        if (chars.length != 17) {
            return false;
        }

        for (char item : chars) {
            // Both checks are Unicode-aware, so non-ASCII uppercase letters and digits also pass.
            // Lowercase ASCII letters fail.
            if (!Character.isUpperCase(item) && !Character.isDigit(item)) {
                return false;
            }
        }
        return true;
    }
}
