/*
 * Holds one settlement bill as read from JSON: its id, period, project, the total, paid and unpaid
 * amounts as preformatted text, and settlement type and status each as a numeric code plus display
 * text. Only the status can be changed after parsing, through its setter; every other field is
 * read-only.
 */
package com.sytavio.driver.components.personalcenter.finance.bean;

import com.google.gson.annotations.SerializedName;
import com.sytavio.driver.common.bean.BaseBean;

public class Bill extends BaseBean {
    private static final long serialVersionUID = -2024854272760709365L;

    @SerializedName("id")
    private String billId;
    @SerializedName("flow_total_money_display")
    private String flowTotalMoneyDisplay;
    @SerializedName("has_paid_money_display")
    private String hasPaidMoneyDisplay;
    @SerializedName("no_paid_money_display")
    private String noPaidMoneyDisplay;
    @SerializedName("period")
    private String period;
    @SerializedName("project_name")
    private String projectName;
    /**
     * The numeric settlement code and its display text arrive as separate keys, and nothing here
     * derives one from the other.
     */
    @SerializedName("settlement_type")
    private int settlementType;
    @SerializedName("settlement_type_display")
    private String settlementTypeDisplay;
    private int status;
    @SerializedName("status_display")
    private String statusDisplay;

    public String getBillId() {
        return billId;
    }

    public String getFlowTotalMoneyDisplay() {
        return flowTotalMoneyDisplay;
    }

    public String getHasPaidMoneyDisplay() {
        return hasPaidMoneyDisplay;
    }

    public String getNoPaidMoneyDisplay() {
        return noPaidMoneyDisplay;
    }

    public String getPeriod() {
        return period;
    }

    public String getProjectName() {
        return projectName;
    }

    public int getSettlementType() {
        return settlementType;
    }

    public String getSettlementTypeDisplay() {
        return settlementTypeDisplay;
    }

    public int getStatus() {
        return status;
    }

    public String getStatusDisplay() {
        return statusDisplay;
    }

    /**
     * The one setter, so status can drift from statusDisplay, which keeps its parsed text.
     */
    public void setStatus(int status) {
        this.status = status;
    }
}
