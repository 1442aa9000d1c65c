/*
 * Collects trace records for face-check attempts in one process-wide instance. On every third
 * counted failure, it posts the whole object as JSON in a markdown robot message. The failure
 * count is stored in preferences per user id together with a session id, so it survives restarts
 * within the same session.
 */
package com.sytavio.driver.components.workbench.helper;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.sytavio.driver.common.bean.BaseBean;
import com.sytavio.driver.common.robot.MarkdownMessage;
import com.sytavio.driver.common.robot.RobotMessage;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import robot.RobotSender;

import app.util.AppUtils;
import app.util.DateUtils;
import app.util.LogUtils;
import app.util.PrefsUtils;
import app.util.UserSession;

public class LiveDetectLogUtil extends BaseBean {
    private static final long serialVersionUID = -3827411574355217303L;

    private static final LiveDetectLogUtil instance = new LiveDetectLogUtil();
    private String time;
    private String uid;
    private String version;
    private List<TraceRecord> recordList = new ArrayList<>();
    private int failedTimes = 0;
    /**
     * Marked transient, so Gson leaves it out of the posted JSON; its value is fixed when the
     * singleton is created.
     */
    private transient String sessionId = DateUtils.getToday();

    public static class TraceRecord extends BaseBean {

        private static final long serialVersionUID = 6547897238938790598L;
        private String className;
        private String method;
        private Object[] params;

        public TraceRecord(String className, String method, Object[] params) {
            this.className = className;
            this.method = method;
            this.params = params;
        }
    }

    private LiveDetectLogUtil() {
        // The stored value has the form sessionId#count. The count is restored only when there are
        // exactly two parts and the session matches. A bad number is logged and leaves the count
        // at 0.
        String existsLog = PrefsUtils.getString2(getLogKey(), null);
        if (!TextUtils.isEmpty(existsLog)) {
            try {
                String[] split = existsLog.split("#");
                if (split.length == 2 && TextUtils.equals(split[0], sessionId)) {
                    failedTimes = Integer.parseInt(split[1]);
                }
            } catch (Exception e) {
                LogUtils.logException(e);
            }
        }
    }

    public void reportLog() {
        failedTimes += 1;
        PrefsUtils.putString(getLogKey(), sessionId + "#" + failedTimes);
        // For example, counts 1 and 2 are only saved, 3 sends a report, then 6, 9 and so on.
        if (failedTimes % 3 != 0) {
            LogUtils.logVerbose("ignore report log failedTimes = " + failedTimes);
            return;
        }
        try {
            Gson gson = new Gson();
            // Serializes this instance: time, uid, version, failedTimes and the record list.
            String json = gson.toJson(this);
            MarkdownMessage md = new MarkdownMessage(json);
            RobotMessage message = new RobotMessage();
            message.setMarkdown(md);
            RobotSender.send(message);
        } catch (Exception e) {
            LogUtils.logException(e);
        }
    }

    /**
     * Starts a new trace for an attempt. failedTimes is left unchanged, so the throttle spans
     * attempts.
     */
    public void reset() {
        uid = UserSession.getInstance().getUid();
        time = DateFormat.getDateTimeInstance().format(new Date());
        version = AppUtils.getVersionName();

        recordList.clear();
    }

    private static String getLogKey() {
        return "waybill_live_detection_" + UserSession.getInstance().getUid();
    }

    public static LiveDetectLogUtil getInstance() {
        return instance;
    }

    public void addRecord(TraceRecord record) {
        recordList.add(record);
    }

    @Override
    public String toString() {
        Gson gson = new Gson();
        return gson.toJson(this);
    }
}
