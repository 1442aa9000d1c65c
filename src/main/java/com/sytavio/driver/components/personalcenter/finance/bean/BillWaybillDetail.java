/*
 * Holds the fee breakdown of one waybill within a bill as parsed from JSON: total, paid and unpaid
 * amounts as display text plus a list of ItemBean entries. Each entry gives the time a charge was
 * created, its amount text and its type text. Everything is read-only once Gson has filled it.
 */
package com.sytavio.driver.components.personalcenter.finance.bean;

import com.google.gson.annotations.SerializedName;
import com.sytavio.driver.common.bean.BaseBean;

import java.util.List;

/**
 * 账单运单详情
 */

public class BillWaybillDetail extends BaseBean {
    private static final long serialVersionUID = -2651077176563001055L;
    @SerializedName("flow_total_money_display")
    private String flowTotalMoneyDisplay;
    @SerializedName("has_paid_money_display")
    private String hasPaidMoneyDisplay;
    private List<ItemBean> list;
    @SerializedName("no_paid_money_display")
    private String noPaidMoneyDisplay;
    @SerializedName("waybill_id")
    private String waybillId;

    /**
     * 运单总费用
     */
    public String getFlowTotalMoneyDisplay() {
        return flowTotalMoneyDisplay;
    }

    /**
     * 已支付费用
     */
    public String getHasPaidMoneyDisplay() {
        return hasPaidMoneyDisplay;
    }

    public List<ItemBean> getList() {
        return list;
    }

    /**
     * 未支付费用
     */
    public String getNoPaidMoneyDisplay() {
        return noPaidMoneyDisplay;
    }

    /**
     * 运单ID
     */
    public String getWaybillId() {
        return waybillId;
    }

    /**
     * 账单运单费用
     */
    public static class ItemBean extends BaseBean {
        private static final long serialVersionUID = -3792254347202667603L;

        @SerializedName("created_at")
        private String createdAt;
        @SerializedName("flow_id")
        private String flowId;
        @SerializedName("money_display")
        private String moneyDisplay;
        @SerializedName("type_display")
        private String typeDisplay;

        /**
         * 费用产生时间
         */
        public String getCreatedAt() {
            return createdAt;
        }


        /**
         * 费用明细
         */
        public String getMoneyDisplay() {
            return moneyDisplay;
        }

        /**
         * 费用类型
         */
        public String getTypeDisplay() {
            return typeDisplay;
        }
    }
}
