/*
 * Carries the billing terms for one task: discount text lists for the same-project and
 * different-project cases, a multi-time flag, a driver security fee and whether basic rules are
 * shown. Unlike the other classes here it has no @SerializedName keys and has a setter for every
 * field, which lets callers assemble it one field at a time instead of tying it to snake_case JSON
 * keys.
 */
package com.sytavio.driver.components.norbero.bean;

import com.sytavio.driver.common.bean.BaseBean;

import java.util.List;

public class BillingRules extends BaseBean {
    private static final long serialVersionUID = -707643207438430904L;
    /**
     * 任务ID
     */
    private String taskId;
    private List<String> sameProjectDiscounts;
    private List<String> diffProjectDiscounts;
    private boolean isMultiTime;
    private float driverSecurityFee = 0f;
    /**
     * Starts true, so a new instance shows the basic rules until setShowBasicBillingRules(false)
     * is called.
     */
    private boolean showBasicBillingRules = true;

    public List<String> getDiffProjectDiscounts() {
        return diffProjectDiscounts;
    }

    public float getDriverSecurityFee() {
        return driverSecurityFee;
    }

    public List<String> getSameProjectDiscounts() {
        return sameProjectDiscounts;
    }

    public String getTaskId() {
        return taskId;
    }

    public boolean isMultiTime() {
        return isMultiTime;
    }

    public boolean isShowBasicBillingRules() {
        return showBasicBillingRules;
    }

    public void setDiffProjectDiscounts(List<String> diffProjectDiscounts) {
        this.diffProjectDiscounts = diffProjectDiscounts;
    }

    public void setDriverSecurityFee(float driverSecurityFee) {
        this.driverSecurityFee = driverSecurityFee;
    }

    public void setMultiTime(boolean multiTime) {
        isMultiTime = multiTime;
    }

    public void setSameProjectDiscounts(List<String> sameProjectDiscounts) {
        this.sameProjectDiscounts = sameProjectDiscounts;
    }

    public void setShowBasicBillingRules(boolean showBasicBillingRules) {
        this.showBasicBillingRules = showBasicBillingRules;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }
}
