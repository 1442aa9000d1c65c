/*
 * Carries the task id returned when an air main code is checked, read from the task_id key.
 */
package com.sytavio.driver.components.personalcenter.finance.bean;

import com.google.gson.annotations.SerializedName;
import com.sytavio.driver.common.bean.BaseBean;

public class CheckAirMainCodeResult extends BaseBean {
    private static final long serialVersionUID = -5544808568555667025L;
    @SerializedName("task_id")
    private String taskId;

    public String getTaskId() {
        return taskId;
    }
}
