/*
 * A read-only response for an appeal. It holds an appeal id and two AppealRecord entries, one for
 * the current appeal and one for the previous. Each record carries images, a judge explanation, a
 * memo, a remark and a status text. Either record is null when its key is missing from the JSON.
 */
package com.sytavio.driver.components.workbench.bean;

import com.google.gson.annotations.SerializedName;
import com.sytavio.driver.common.bean.BaseBean;

import java.util.List;

/**
 * 申诉信息
 */
public class DeviceChangedInfo extends BaseBean {

    private static final long serialVersionUID = 3458220708207662421L;

    @SerializedName("appeal_id")
    private String appealId;

    @SerializedName("current_appeal_info")
    private AppealRecord currentAppealInfo;

    @SerializedName("last_appeal_info")
    private AppealRecord lastAppealInfo;

    public String getAppealId() {
        return appealId;
    }

    public AppealRecord getCurrentAppealInfo() {
        return currentAppealInfo;
    }

    public AppealRecord getLastAppealInfo() {
        return lastAppealInfo;
    }

    /**
     * This is a non-static inner class, so every instance is tied to an enclosing
     * DeviceChangedInfo. Code that creates one directly must supply an outer instance.
     */
    public class AppealRecord extends BaseBean {
        private static final long serialVersionUID = 6252484800286220290L;

        @SerializedName("images")
        private List<String> images;

        @SerializedName("judge_explain")
        private String judgeExplain;

        @SerializedName("memo")
        private String memo;

        @SerializedName("remark")
        private String remark;

        // 申诉状态描述
        @SerializedName("status_display")
        private String statusDisplay;

        public List<String> getImages() {
            return images;
        }

        public String getJudgeExplain() {
            return judgeExplain;
        }

        public String getMemo() {
            return memo;
        }

        public String getRemark() {
            return remark;
        }

        public String getStatusDisplay() {
            return statusDisplay;
        }
    }
}
