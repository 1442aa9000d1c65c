/*
 * Holds the result of an accept-task check as parsed from JSON by Gson: an overall status code, a
 * list of CheckItem entries, and a separate late-bill status with its message. Each CheckItem
 * carries a title, content and an int code that callers compare against the CODE_ constants to
 * decide what to show or do for that item.
 */
package com.sytavio.driver.components.norbero.bean;

import com.google.gson.annotations.SerializedName;
import com.sytavio.driver.common.bean.BaseBean;

import java.util.List;

/**
 * 接单体检
 */
public class AcceptTaskCheck extends BaseBean {
    private static final long serialVersionUID = -6226989615432692008L;
    @SerializedName("accept_task_check_status")
    private int acceptTaskCheckStatus;
    @SerializedName("accept_task_check_status_display")
    private String acceptTaskCheckStatusDisplay;
    @SerializedName("accept_task_check_show")
    private List<AcceptTaskCheck.CheckItem> acceptTaskCheckShow;
    @SerializedName("bill_late_status")
    private int billLateStatus;
    @SerializedName("bill_late_msg")
    private String billLateMsg;

    public List<CheckItem> getAcceptTaskCheckShow() {
        return acceptTaskCheckShow;
    }

    public int getAcceptTaskCheckStatus() {
        return acceptTaskCheckStatus;
    }

    public String getBillLateMsg() {
        return billLateMsg;
    }

    public int getBillLateStatus() {
        return billLateStatus;
    }

    public static class CheckItem extends BaseBean {
        private static final long serialVersionUID = -5756243811238334447L;
        /**
         * 不需要处理
         */
        public static final int CODE_NONE = 0;
        public static final int CODE_FILL_DRIVER_INFO = 100;
        public static final int CODE_DEPOSIT = 200;
        public static final int CODE_FILL_CAR_BASIC_INFO = 300;
        public static final int CODE_FILL_CAR_EXTRA_INFO = 301;
        public static final int CODE_MAKE_CALL = 400;
        private String title;
        private String content;
        private int code;

        public int getCode() {
            return code;
        }

        public String getContent() {
            return content;
        }

        public String getTitle() {
            return title;
        }
    }
}
