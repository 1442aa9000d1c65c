/*
 * Turns a deadline string into a lateness text made of the label, whole hours and leftover
 * minutes. It returns an empty string when the feature is off, the time is empty or can't be
 * parsed, or the deadline is not yet a full minute past. All three public methods give the same
 * result.
 */
package text;

import android.text.TextUtils;

import app.util.DateUtils;

/**
 * 迟到/超时文字：当前时间超过给定时间时返回 "已迟到1小时5分钟" 这样的文字，未超过时返回空串
 */
public class DelayTextFormatter {

    private static final String PATTERN = "yyyy-MM-dd HH:mm:ss";

    /**
     * 是否显示迟到文字
     */
    private static volatile boolean delayEnabled = true;

    /**
     * The field is volatile, so a change made on one thread is seen by the next format call on
     * another.
     */
    public static void setDelayEnabled(boolean enabled) {
        delayEnabled = enabled;
    }

    /**
     * @param time  截止时间，yyyy-MM-dd HH:mm:ss
     * @param label 前缀，如 "已迟到"、"已超时"
     */
    public static String format(String time, String label) {
        if (!delayEnabled || TextUtils.isEmpty(time)) {
            return "";
        }
        long deadline = DateUtils.parseTimeMillis(time, PATTERN);
        // Long.MIN_VALUE is the value the code treats as a parse failure.
        if (deadline == Long.MIN_VALUE) {
            return "";
        }
        // Integer division truncates: 59 seconds past the deadline gives 0 minutes and an empty
        // result.
        long minutes = (System.currentTimeMillis() - deadline) / 60000L;
        if (minutes <= 0) {
            return "";
        }
        long hours = minutes / 60;
        StringBuilder sb = new StringBuilder(label);
        if (hours > 0) {
            sb.append(hours).append("小时");
        }
        // Example: 125 minutes late gives hours 2 and 125 % 60 = 5, so the text is label +
        // "2小时5分钟"; under an hour, only minutes appear.
        sb.append(minutes % 60).append("分钟");
        return sb.toString();
    }

    /**
     * 同 format
     */
    public static String formatDelay(String time, String label) {
        return format(time, label);
    }

    /**
     * 同 format
     */
    public static String buildLateText(String time, String label) {
        return format(time, label);
    }
}
