/*
 * Formats numeric strings for display. One method groups the integer digits with commas, and three
 * aliases share it. Other methods convert cents or thousandths to strings with two decimals and
 * parse a decimal yuan string into rounded cents.
 */
package app.util;

import android.text.TextUtils;

import java.text.DecimalFormat;

/**
 * 数字工具
 */
public class NumberUtils {

    public static String formatWithCommas(String string) {
        if (TextUtils.isEmpty(string)) {
            // Null or empty input shows as "0" rather than failing.
            return "0";
        }

        boolean negative = false;
        String decimalPart = null;

        if (string.startsWith("-")) {
            negative = true;
            string = string.substring(1);
        }

        if (string.indexOf('.') != -1) {
            // The fraction keeps its dot and is appended unchanged, so "1234.5" becomes "1,234.5".
            decimalPart = string.substring(string.indexOf('.'));
            string = string.substring(0, string.indexOf('.'));
        }

        StringBuilder sb = new StringBuilder(string);
        sb.reverse();

        // Steps by 4 because each inserted comma shifts the rest: "7654321" becomes "765,4321"
        // then "765,432,1", which reverses to "1,234,567".
        for (int i = 3; i < sb.length(); i += 4) {
            sb.insert(i, ',');
        }
        sb.reverse();

        if (negative) {
            sb.insert(0, '-');
        }

        if (decimalPart != null) {
            sb.append(decimalPart);
        }

        return sb.toString();
    }

    // Other names of formatWithCommas.
    public static String format(String money) {
        return formatWithCommas(money);
    }

    public static String formatMoney(String money) {
        return formatWithCommas(money);
    }

    /**
     * 将以分为单位的价格转换为以元为单位的价格, 保留两位小数.
     */
    public static String centsToYuan(long cents) {
        //& 不足两位, 自动补零
        DecimalFormat format = new DecimalFormat("0.00");
        // Float division, then "0.00" pads: 5 becomes "0.05" and 123456 becomes "1234.56". Very
        // large amounts lose precision in the float.
        float value = cents / 100F;
        return format.format(value);
    }

    /**
     * 千分币字符串, 测试来说, `1234`返回`1.23`
     */
    public static String thousandthsToString(long thousandths) {
        DecimalFormat format = new DecimalFormat("0.00");
        float value = thousandths / 1000F;
        // 1234 gives 1.234, shown as "1.23" under DecimalFormat's default half-even rounding.
        return format.format(value);
    }

    /**
     * 将以元为单位的价格转换为以分为单位的价格, 四舍五入.
     */
    public static long yuanToCents(String yuan) {
        //&四舍五入
        return Math.round(Double.parseDouble(yuan) * 100);
    }

}
