/*
 * Holds the wallet summary as parsed from JSON: the linked bank card as a nested BankCardInfo,
 * deposit amount, status and validity date, paid and unpaid carriage, an explanation text and the
 * total. Every field is read-only after parsing.
 */
package com.sytavio.driver.components.personalcenter.finance.bean;

import com.google.gson.annotations.SerializedName;
import com.sytavio.driver.common.bean.BaseBean;

public class Wallet extends BaseBean {

    private static final long serialVersionUID = 5879942368504885274L;

    /**
     * The nested bank_info object is parsed into a BankCardInfo; when the key is missing it stays
     * null, so callers must check before reading card details.
     */
    @SerializedName("bank_info")
    private BankCardInfo bankInfo;
    private String deposit;
    /**
     * 保证金状态
     */
    @SerializedName("deposit_status")
    private int depositStatus;
    /**
     * 有效期至
     */
    @SerializedName("effective_date")
    private String effectiveDate;
    /**
     * 已结运费
     */
    @SerializedName("has_paid_carriage")
    private int hasPaidCarriage;
    /**
     * The paid carriage comes twice: as an int in hasPaidCarriage and as this display string. Each
     * is read from its own key, and neither is derived from the other.
     */
    @SerializedName("has_paid_carriage_display")
    private String hasPaidCarriageDisplay;
    @SerializedName("money_explanation")
    private String moneyExplanation;
    /**
     * 待结运费
     */
    @SerializedName("no_paid_carriage_display")
    private String noPaidCarriageDisplay;
    @SerializedName("total_money")
    private String totalMoney;

    /**
     * 银行账户信息
     */
    public BankCardInfo getBankInfo() {
        return bankInfo;
    }

    /**
     * 保证金的展示值
     */
    public String getDeposit() {
        return deposit;
    }

    /**
     * 保证金状态
     */
    public int getDepositStatus() {
        return depositStatus;
    }

    /**
     * 有效期至
     */
    public String getEffectiveDate() {
        return effectiveDate;
    }

    /**
     * 已结运费
     */
    public int getHasPaidCarriage() {
        return hasPaidCarriage;
    }

    /**
     * 已结运费的展示值
     */
    public String getHasPaidCarriageDisplay() {
        return hasPaidCarriageDisplay;
    }

    /**
     * 金额说明文字
     */
    public String getMoneyExplanation() {
        return moneyExplanation;
    }

    /**
     * 待结运费
     */
    public String getNoPaidCarriageDisplay() {
        return noPaidCarriageDisplay;
    }

    /**
     * 钱包总金额
     */
    public String getTotalMoney() {
        return totalMoney;
    }

}
