/*
 * Holds one row of a bill's other-fee list as parsed from JSON: the fee id, the date it arose, and
 * the total and paid amounts as ready-to-show text. It has getters only, so it is read as parsed.
 */
package com.sytavio.driver.components.personalcenter.finance.bean;

import com.google.gson.annotations.SerializedName;
import com.sytavio.driver.common.bean.BaseBean;

/**
 * 账单其他费用列表
 */

public class BillOtherFee extends BaseBean {
    private static final long serialVersionUID = 4990991441898613847L;
    @SerializedName("flow_total_money_display")
    private String flowTotalMoneyDisplay;
    @SerializedName("happened_date")
    private String happenedDate;
    @SerializedName("has_paid_money_display")
    private String hasPaidMoneyDisplay;
    /**
     * other_fee_id is the key that ties this row to a single fee.
     */
    @SerializedName("other_fee_id")
    private String otherFeeId;

    /**
     * 总费用
     */
    public String getFlowTotalMoneyDisplay() {
        return flowTotalMoneyDisplay;
    }

    /**
     * 发生日期
     */
    public String getHappenedDate() {
        return happenedDate;
    }

    /**
     * 已支付费用
     */
    public String getHasPaidMoneyDisplay() {
        return hasPaidMoneyDisplay;
    }

    /**
     * 其他费用ID
     */
    public String getOtherFeeId() {
        return otherFeeId;
    }
}
