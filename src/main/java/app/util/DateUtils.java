/*
 * Converts between date strings, patterns and epoch milliseconds, and answers whether a date
 * string falls on the current day. Every pattern goes through createFormat, which makes a new
 * SimpleDateFormat with Locale.CHINA each time, so no formatter instance is shared between calls.
 * Parse failures are logged and reported as null for strings or Long.MIN_VALUE for millis. The
 * many short methods are other names that forward to formatDate, format, parseTimeMillis,
 * isAfterTodayStart or createFormat.
 */
package app.util;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * 日期帮助类
 */
public class DateUtils {

    public static String getToday() {
        Date now = new Date(System.currentTimeMillis());
        SimpleDateFormat format = createFormat("yyyy-MM-dd");
        return format.format(now);
    }

    /**
     * 获取完整时间的前面的日期部分
     */
    public static String getDatePart(String date) {
        if (!TextUtils.isEmpty(date)) {
            // Splitting on runs of whitespace means that a value with no space gives an empty
            // string, not the value itself. Only the first token is returned.
            String[] split = date.split("\\s+");
            if (split.length > 1) {
                return split[0];
            }
        }

        return "";
    }

    /**
     * 日期格式转换
     *
     * @param date date
     * @param in   输入格式
     * @param out  输出格式
     */
    public static String formatDate(String date, String in, String out) {
        // Any null argument returns null before parsing. A string that the input pattern can't
        // parse is logged and also returns null.
        if (date == null || in == null || out == null) {
            return null;
        }

        Date tmp = null;
        try {
            tmp = createFormat(in).parse(date);
        } catch (ParseException e) {
            LogUtils.logException(e);
        }

        if (tmp != null) {
            SimpleDateFormat newFormat = createFormat(out);
            return newFormat.format(tmp);
        }

        return null;
    }

    // Other names of formatDate.
    public static String convertFormat(String date, String in, String out) {
        return formatDate(date, in, out);
    }

    public static String convert(String date, String in, String out) {
        return formatDate(date, in, out);
    }

    public static String convertDateFormat(String date, String in, String out) {
        return formatDate(date, in, out);
    }

    public static String reformat(String date, String in, String out) {
        return formatDate(date, in, out);
    }

    public static String format(String date, String in, String out) {
        return formatDate(date, in, out);
    }

    // Arrived/finished times: "yyyy-MM-dd HH:mm:ss" to "HH:mm".
    public static String format(String date) {
        return formatDate(date, "yyyy-MM-dd HH:mm:ss", "HH:mm");
    }

    public static String formatTime(String date) {
        return format(date);
    }

    public static String formatDate(String date) {
        return format(date);
    }

    /**
     * 获取时间
     */
    public static long parseTimeMillis(String date, String format) {
        // Long.MIN_VALUE is the failure value both for null input and for text that the pattern
        // can't parse.
        if (date == null || format == null) {
            return Long.MIN_VALUE;
        }

        Date tmp = null;
        try {
            tmp = createFormat(format).parse(date);
        } catch (ParseException e) {
            LogUtils.logException(e);
        }

        if (tmp != null) {
            return tmp.getTime();
        }

        return Long.MIN_VALUE;
    }

    // Other names of parseTimeMillis.
    public static long parse(String date, String format) {
        return parseTimeMillis(date, format);
    }

    public static long parseTime(String date, String format) {
        return parseTimeMillis(date, format);
    }

    public static long toMillis(String date, String format) {
        return parseTimeMillis(date, format);
    }

    public static long parseMillis(String date, String format) {
        return parseTimeMillis(date, format);
    }

    /**
     * 获取完整时间的后面的时间部分
     */
    public static String getTimePart(String date) {
        // Mirrors getDatePart: it returns the second whitespace-separated token, or an empty
        // string when there is none.
        if (!TextUtils.isEmpty(date)) {
            String[] split = date.split("\\s+");
            if (split.length > 1) {
                return split[1];
            }
        }

        return "";
    }

    /**
     * 获取当天开始时间
     */
    public static long getTodayStartMillis() {
        long current = System.currentTimeMillis();
        long timeZoneOffset = TimeZone.getDefault().getRawOffset();
        // The modulo gives the milliseconds elapsed since local midnight under the zone's raw
        // offset, so subtracting it lands on that midnight. For example, at a local time of 01:30
        // the remainder is 5400000, and the result is 90 minutes before now.
        return current - (current + timeZoneOffset) % 86400000L;
    }

    /**
     * 时间是否在当天开始后
     */
    public static boolean isAfterTodayStart(String date) {
        long millis = parseTimeMillis(date, "yyyy-MM-dd");
        // Only the date part is parsed, and the strict comparison means a value equal to the day
        // start does not count.
        return (millis - DateUtils.getTodayStartMillis()) > 0;
    }

    public static boolean isAfterToday(String date) {
        return isAfterTodayStart(date);
    }

    /**
     * 时间是否以当天日期开头
     */
    public static boolean startsWithToday(String date) {
        if (!TextUtils.isEmpty(date)) {
            Date now = new Date(System.currentTimeMillis());
            String today = createFormat("yyyy-MM-dd").format(now);
            // Leading spaces are trimmed, so the text may carry a time after today's date and
            // still match.
            return date.trim().startsWith(today);
        }

        return false;
    }

    /**
     * 时间是否是当天
     */
    public static boolean isDateToday(String date) {
        Date now = new Date(System.currentTimeMillis());
        String today = createFormat("yyyy-MM-dd").format(now);
        // Unlike startsWithToday, this needs the trimmed text to be exactly today's date, so a
        // value with a time part gives false.
        return date.trim().equals(today.trim());
    }

    /**
     * 判断是否是当天时间
     */
    public static boolean isInToday(String date, String format) {
        long dates = getTodayStartMillis();
        long dateTime = parseTimeMillis(date, format);
        // The window is half-open: the day start counts and the next day's start does not. An
        // unparsable value becomes Long.MIN_VALUE and so falls outside.
        return dateTime >= dates && dateTime < dates + 86400000L;
    }

    /**
     * 转换为"月日 时:分"格式
     */
    public static String toMonthDayTime(String dateTime) {
        if (dateTime == null) {
            return null;
        }
        // Drops the year and the seconds and keeps the month, day, hour and minute digits as
        // written. Text that is not in the full date-time shape comes back unchanged.
        return dateTime.replaceAll("(\\d{4})-(\\d{1,2})-(\\d{1,2}) (\\d{1,2}):(\\d{1,2}):(\\d{1,2})",
                "$2月$3日 $4:$5");
    }

    /**
     * 简化创建过程
     */
    public static SimpleDateFormat createFormat(String format) {
        return new SimpleDateFormat(format, Locale.CHINA);
    }

    public static SimpleDateFormat getFormat(String format) {
        return createFormat(format);
    }
}
