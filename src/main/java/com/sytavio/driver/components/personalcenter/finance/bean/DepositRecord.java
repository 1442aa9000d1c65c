/*
 * Holds one deposit payment record as parsed from JSON: the amount and status as display text, the
 * numeric status code, the paid and refunded times, and a reject reason. The public constants give
 * names to the status codes that getDepositStatus can return, so callers can compare against them
 * rather than bare numbers.
 */
package com.sytavio.driver.components.personalcenter.finance.bean;

import com.google.gson.annotations.SerializedName;
import com.sytavio.driver.common.bean.BaseBean;

public class DepositRecord extends BaseBean {
    /**
     * 未支付
     */
    public static final int DEPOSIT_STATUS_UNPAID = 1;
    /**
     * 支付成功
     */
    public static final int DEPOSIT_STATUS_PAID = 20;
    /**
     * 退款中
     */
    public static final int DEPOSIT_STATUS_REFUNDING = 30;
    /**
     * 退款成功
     */
    public static final int DEPOSIT_STATUS_REFUND_SUCCESS = 40;
    /**
     * 退款失败
     */
    public static final int DEPOSIT_STATUS_REFUND_FAIL = 50;
    /**
     * 退款申请中
     */
    public static final int DEPOSIT_STATUS_REFUND_APPLY = 60;
    private static final long serialVersionUID = -78582269493901016L;
    @SerializedName("deposit_money_display")
    private String depositMoneyDisplay;
    /**
     * A missing deposit_status key leaves Gson's default of 0, which matches none of the
     * DEPOSIT_STATUS_* constants.
     */
    @SerializedName("deposit_status")
    private int depositStatus;
    @SerializedName("deposit_status_display")
    private String depositStatusDisplay;
    @SerializedName("paid_at")
    private String paidAt;
    /**
     * Taken as sent; a missing key leaves it null.
     */
    @SerializedName("reject_reason")
    private String rejectReason;
    @SerializedName("success_refunded_at")
    private String successRefundedAt;

    /**
     * 保证金的展示值
     */
    public String getDepositMoneyDisplay() {
        return depositMoneyDisplay;
    }

    /**
     * 保证金状态
     * <ul>
     * <li>1 未支付</li>
     * <li>20 支付成功</li>
     * <li>30 退款中</li>
     * <li>40 退款成功</li>
     * <li>50 退款失败</li>
     * <li>60 退款申请中</li>
     * </ul>
     */
    public int getDepositStatus() {
        return depositStatus;
    }

    /**
     * 保证金状态的文字
     */
    public String getDepositStatusDisplay() {
        return depositStatusDisplay;
    }

    /**
     * 保证金支付时间
     */
    public String getPaidAt() {
        return paidAt;
    }

    /**
     * 拒绝原因
     */
    public String getRejectReason() {
        return rejectReason;
    }

    /**
     * 退款成功时间
     */
    public String getSuccessRefundedAt() {
        return successRefundedAt;
    }
}
