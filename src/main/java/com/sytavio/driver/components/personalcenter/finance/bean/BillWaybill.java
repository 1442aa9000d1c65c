/*
 * Holds one row of a bill's waybill list as parsed from JSON: the waybill id, the date, and the
 * total and paid amounts as display text. Its shape matches BillOtherFee except that it is keyed
 * by waybill_id rather than other_fee_id.
 */
package com.sytavio.driver.components.personalcenter.finance.bean;

import com.google.gson.annotations.SerializedName;
import com.sytavio.driver.common.bean.BaseBean;

/**
 * 账单运单列表
 */

public class BillWaybill extends BaseBean {
    private static final long serialVersionUID = 5049040594168486497L;
    @SerializedName("flow_total_money_display")
    private String flowTotalMoneyDisplay;
    @SerializedName("happened_date")
    private String happenedDate;
    @SerializedName("has_paid_money_display")
    private String hasPaidMoneyDisplay;
    @SerializedName("waybill_id")
    private String waybillId;

    /**
     * 运单总费用
     */
    public String getFlowTotalMoneyDisplay() {
        return flowTotalMoneyDisplay;
    }

    /**
     * 运单发生日期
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
     * 运单ID
     */
    public String getWaybillId() {
        return waybillId;
    }
}
