/*
 * Holds what the deposit payment screen needs as parsed from JSON: the deposit amount and status,
 * whether one is already paid, whether it may be changed, the record id, any reject reason, and
 * the deposit due for each car type. Every field is read-only after parsing, and the per-car-type
 * amounts come as a list of DepositCarType.
 */
package com.sytavio.driver.components.personalcenter.finance.bean;

import com.google.gson.annotations.SerializedName;
import com.sytavio.driver.common.bean.BaseBean;

import java.util.List;

/**
 * 保证金缴纳信息
 */
public class OperationDepositInfo extends BaseBean {
    private static final long serialVersionUID = 191090751577483227L;
    /**
     * Null when the key is absent and possibly empty when it is sent empty; callers must handle
     * both.
     */
    @SerializedName("deposit_car_types")
    private List<DepositCarType> depositCarTypes;
    @SerializedName("deposit_money_display")
    private String depositMoneyDisplay;
    @SerializedName("deposit_status")
    private int depositStatus;
    /**
     * An int flag as sent in the JSON rather than a boolean, so callers compare it against the
     * server's numeric value.
     */
    @SerializedName("has_paid_deposit")
    private int hasPaidDeposit;
    /**
     * Also an int flag, read the same way as hasPaidDeposit.
     */
    @SerializedName("if_enable_modify_deposit")
    private int ifEnableModifyDeposit;
    @SerializedName("record_id")
    private String recordId;
    @SerializedName("reject_reason")
    private String rejectReason;

    /**
     * 各车型的保证金金额
     */
    public List<DepositCarType> getDepositCarTypes() {
        return depositCarTypes;
    }

    /**
     * 保证金金额展示
     */
    public String getDepositMoneyDisplay() {
        return depositMoneyDisplay;
    }

    /**
     * 保证金状态
     */
    public int getDepositStatus() {
        return depositStatus;
    }

    /**
     * 是否已交纳过保证金
     */
    public int getHasPaidDeposit() {
        return hasPaidDeposit;
    }

    /**
     * 是否允许修改保证金
     */
    public int getIfEnableModifyDeposit() {
        return ifEnableModifyDeposit;
    }

    /**
     * 记录ID
     */
    public String getRecordId() {
        return recordId;
    }

    /**
     * 拒绝原因
     */
    public String getRejectReason() {
        return rejectReason;
    }

    /**
     * Unlike the other beans, it extends no base type and declares no serialVersionUID. It is only
     * filled by Gson from each element of deposit_car_types.
     */
    public static class DepositCarType {
        @SerializedName("car_type")
        private int carType;
        @SerializedName("car_type_display")
        private String carTypeDisplay;
        @SerializedName("comment")
        private String comment;
        @SerializedName("deposit_money_display")
        private String depositMoneyDisplay;

        /**
         * 车型编码
         */
        public int getCarType() {
            return carType;
        }

        /**
         * 车型描述
         */
        public String getCarTypeDisplay() {
            return carTypeDisplay;
        }

        /**
         * 车型说明
         */
        public String getComment() {
            return comment;
        }

        /**
         * 保证金金额展示
         */
        public String getDepositMoneyDisplay() {
            return depositMoneyDisplay;
        }
    }
}
