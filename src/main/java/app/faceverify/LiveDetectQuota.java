/*
 * Keeps a per-user daily count of allowed liveness checks in preferences, stored under
 * live_detection_<uid> as "date#count". initQuota resets the count to 5 when it is missing or from
 * an earlier day, consumeQuota lowers it, and isQuotaAvailable and getRemainingQuota read it back.
 */
package app.faceverify;

import android.text.TextUtils;

import app.util.DateUtils;
import app.util.LogUtils;
import app.util.PrefsUtils;
import app.util.UserSession;

/**
 * 阿里云-活体检测配额管理器
 */
public class LiveDetectQuota {

    /**
     * True only when the stored date is today and the count is between 1 and 5; a missing,
     * malformed or unparsable value gives false.
     */
    public static boolean isQuotaAvailable() {
        final String sp_quota = PrefsUtils.getString2(quotaKey(), null);
        if (!TextUtils.isEmpty(sp_quota)) {
            String[] infos = sp_quota.split("#");
            if (infos.length == 2) {
                final String date = infos[0];
                final String count = infos[1];
                LogUtils.logVerbose("startLiveDetection count==" + count);
                try {
                    return DateUtils.isDateToday(date) && Integer.parseInt(count) > 0 && Integer.parseInt(count) <= 5;
                } catch (Exception e) {
                    LogUtils.logException(e);
                }
            }
        }
        return false;
    }

    /**
     * Returns the stored count without checking its date, so a count left from an earlier day is
     * still returned; missing or malformed values give 0.
     */
    public static int getRemainingQuota() {
        final String sp_quota = PrefsUtils.getString2(quotaKey(), null);
        if (!TextUtils.isEmpty(sp_quota)) {
            String[] infos = sp_quota.split("#");
            if (infos.length == 2) {
                final String count = infos[1];
                LogUtils.logVerbose("startLiveDetection count==" + count);
                try {
                    return Integer.parseInt(count);
                } catch (Exception e) {
                    LogUtils.logException(e);
                }
            }
        }
        return 0;
    }

    public static void initQuota() {
        // 判断配额是否从未保存过
        // 已保存，判断时间是否过期
        // 过期，重置配额
        // 没过期，什么都不用做
        // 未保存，直接保存，重置配额为 5
        final String sp_quota = PrefsUtils.getString2(quotaKey(), null);
        String today = DateUtils.getToday();
        if (TextUtils.isEmpty(sp_quota)) {
            PrefsUtils.putString(quotaKey(), today + "#" + 5);
        } else {
            String[] infos = sp_quota.split("#");
            // A stored value that does not split into exactly two parts is left unchanged.
            if (infos.length == 2) {
                final String date = infos[0];
                if (DateUtils.isDateToday(date)) {
                    return;
                } else {
                    PrefsUtils.putString(quotaKey(), today + "#" + 5);
                }
            }
        }
    }

    /**
     * Writes today#(count-1) when the stored day starts with today, otherwise today#0; for example
     * today#1 becomes today#0 and today#0 becomes today#-1, and isQuotaAvailable rejects both.
     */
    public static void consumeQuota() {
        String today = DateUtils.getToday();
        int count = 0;
        final String sp_quota = PrefsUtils.getString2(quotaKey(), null);
        if (!TextUtils.isEmpty(sp_quota)) {
            String[] infos = sp_quota.split("#");
            String day;
            if (infos.length == 2) {
                day = infos[0];
                final String quotaStr = infos[1];
                //表明是当天
                if (DateUtils.startsWithToday(day)) {
                    try {
                        count = Integer.parseInt(quotaStr) - 1;
                    } catch (Exception e) {
                        LogUtils.logException(e);
                    }
                }
            }
        }
        PrefsUtils.putString(quotaKey(), today + "#" + count);
    }

    private static String quotaKey() {
        return "live_detection_" + UserSession.getInstance().getUid();
    }
}
