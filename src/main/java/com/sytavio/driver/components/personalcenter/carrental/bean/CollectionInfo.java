/*
 * Carries the account details and amount for an offline repayment, filled by Gson from the
 * receivable, bank_name, bank_card_id and account_name keys and exposed through getters only.
 */
package com.sytavio.driver.components.personalcenter.carrental.bean;

import com.google.gson.annotations.SerializedName;
import com.sytavio.driver.common.bean.BaseBean;

/**
 * 线下还款收款信息
 */
public class CollectionInfo extends BaseBean {
    private static final long serialVersionUID = -5696818956368605861L;
    /** 需线下还款金额 */
    @SerializedName(value= "receivable")
    private long receivable;
    /** 开户行名称 */
    @SerializedName(value= "bank_name")
    private String bankName;
    /** 银行卡号 */
    @SerializedName(value= "bank_card_id")
    private String bankCardId;
    /** 账户名称 */
    @SerializedName(value= "account_name")
    private String accountName;

    public String getAccountName() {
        return accountName;
    }

    public String getBankCardId() {
        return bankCardId;
    }

    public String getBankName() {
        return bankName;
    }

    /**
     * The amount stays the long received; any display formatting happens outside this bean.
     */
    public long getReceivable() {
        return receivable;
    }
}
