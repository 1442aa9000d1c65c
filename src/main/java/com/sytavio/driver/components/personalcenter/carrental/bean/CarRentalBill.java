/*
 * Holds one car rental bill as Gson reads it from JSON. The @SerializedName keys map snake_case
 * names such as bill_id and late_fee onto these fields. There are no setters, so values arrive
 * only through deserialization, and the getters return them as received. Amounts stay long
 * integers, dates stay unformatted strings, and status codes stay ints beside their display text.
 * The nested BillFlow type describes each entry of the flows list the same way.
 */
package com.sytavio.driver.components.personalcenter.carrental.bean;

import com.google.gson.annotations.SerializedName;
import com.sytavio.driver.common.bean.BaseBean;

import java.util.List;

/**
 * 车租 - 账单
 */
public class CarRentalBill extends BaseBean {

    private static final long serialVersionUID = -2230990545270296034L;
    /** 账单id */
    @SerializedName("bill_id")
    private String billId;
    /** 车租状态 */
    @SerializedName("status")
    private int status;
    /** 车租状态展示 */
    @SerializedName("status_display")
    private String statusDisplay;
    /** 扣款内容 */
    @SerializedName("deduction_content")
    private String deductionContent;
    /** 周期 */
    @SerializedName("period")
    private String period;
    /** 车租费用 */
    @SerializedName("rent")
    private long rent;
    /** 滞纳金 */
    @SerializedName("late_fee")
    private long lateFee;
    /** 应收 */
    @SerializedName("receivable")
    private long receivable;
    /** 可支付期限开始 */
    @SerializedName("earliest_payment_date")
    private String earliestPaymentDate;
    /** 可支付期限结束 */
    @SerializedName("latest_payment_date")
    private String latestPaymentDate;
    /** 车租超期的状态 */
    @SerializedName("overdue_status")
    private int overdueStatus;
    /** 车租超期天数 */
    @SerializedName("overdue_status_days")
    private int overdueStatusDays;
    /** 是否可以支付 */
    @SerializedName("is_can_pay")
    private boolean isCanPay;
    /** 车租超期的状态展示 */
    @SerializedName("overdue_status_display")
    private String overdueStatusDisplay;
    /** 支付提示文案 */
    @SerializedName("pay_tip")
    private String payTip;
    /** 流水明细 */
    @SerializedName("flows")
    private List<BillFlow> flows;

    /**
     * No doc comment comes with this key, and it is kept as an int rather than a boolean, so
     * callers get the raw number from getIsOfflineReject.
     */
    @SerializedName(value = "is_offline_reject")
    private int isOfflineReject;

    public String getBillId() {
        return billId;
    }

    public String getDeductionContent() {
        return deductionContent;
    }

    public String getEarliestPaymentDate() {
        return earliestPaymentDate;
    }

    /**
     * Returns the list Gson built. When the JSON has no flows key the field stays null, so callers
     * must check before iterating.
     */
    public List<BillFlow> getFlows() {
        return flows;
    }

    public int getIsOfflineReject() {
        return isOfflineReject;
    }

    public long getLateFee() {
        return lateFee;
    }

    public String getLatestPaymentDate() {
        return latestPaymentDate;
    }

    public int getOverdueStatus() {
        return overdueStatus;
    }

    public int getOverdueStatusDays() {
        return overdueStatusDays;
    }

    public String getOverdueStatusDisplay() {
        return overdueStatusDisplay;
    }

    public String getPayTip() {
        return payTip;
    }

    public String getPeriod() {
        return period;
    }

    /**
     * The receivable amount is read as sent; nothing in this bean derives it from rent and
     * lateFee.
     */
    public long getReceivable() {
        return receivable;
    }

    public long getRent() {
        return rent;
    }

    public int getStatus() {
        return status;
    }

    public String getStatusDisplay() {
        return statusDisplay;
    }

    /**
     * Gson leaves a missing primitive field at its default, so this is false when is_can_pay is
     * absent.
     */
    public boolean isCanPay() {
        return isCanPay;
    }

    /**
     * 流水
     */
    public static class BillFlow extends BaseBean {
        private static final long serialVersionUID = -2521897749915869156L;
        /** 日期时间 */
        @SerializedName("updated_at")
        private String updatedAt;
        /** 费用类型 */
        @SerializedName("type")
        private int type;
        /** 费用类型展示 */
        @SerializedName("type_display")
        private String typeDisplay;
        /** 金额 */
        @SerializedName("money")
        private long money;
        /** 创建时间 */
        @SerializedName("created_at")
        private String createdAt;

        /**
         * Each flow keeps created_at and updated_at as raw strings and money as a long; no parsing
         * or unit conversion happens in this bean.
         */
        public String getCreatedAt() {
            return createdAt;
        }

        public long getMoney() {
            return money;
        }

        public int getType() {
            return type;
        }

        public String getTypeDisplay() {
            return typeDisplay;
        }

        public String getUpdatedAt() {
            return updatedAt;
        }
    }
}
