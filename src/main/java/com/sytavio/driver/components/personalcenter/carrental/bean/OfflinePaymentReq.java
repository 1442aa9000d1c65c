/*
 * Builds the request body for an offline rental repayment. Callers fill it through setters, and
 * Gson writes each field under its @SerializedName key. With no getters, the values are only set
 * here and read back during serialization.
 */
package com.sytavio.driver.components.personalcenter.carrental.bean;

import com.google.gson.annotations.SerializedName;
import com.sytavio.driver.common.bean.BaseBean;

import java.util.List;

/**
 * 车租-线下还款
 */
public class OfflinePaymentReq extends BaseBean {

    private static final long serialVersionUID = 7704997051638940041L;
    /** 还款银行卡编号 */
    @SerializedName(value = "bank_card_id")
    private String bankCardId;
    /** 还款银行卡名称 */
    @SerializedName(value = "bank_card_name")
    private String bankCardName;
    /** 账单编号 */
    @SerializedName(value = "bill_id")
    private String billId;
    /** 上传的还款凭证 */
    @SerializedName(value = "collection_voucher")
    private List<String> collectionVoucher;
    /** 金额 */
    @SerializedName(value = "money")
    private long money;
    /** 支付类型 */
    @SerializedName(value = "off_line_pay_type")
    private int offLinePayType;
    /** 还款日期 */
    @SerializedName(value = "payment_date")
    private String paymentDate;

    public void setBankCardId(String bankCardId) {
        this.bankCardId = bankCardId;
    }

    public void setBankCardName(String bankCardName) {
        this.bankCardName = bankCardName;
    }

    public void setBillId(String billId) {
        this.billId = billId;
    }

    /**
     * Stores the caller's list itself, so later changes to that list still appear when the request
     * is serialized.
     */
    public void setCollectionVoucher(List<String> collectionVoucher) {
        this.collectionVoucher = collectionVoucher;
    }

    public void setMoney(long money) {
        this.money = money;
    }

    /**
     * The pay type is kept as a bare int code, with no range check.
     */
    public void setOffLinePayType(int offLinePayType) {
        this.offLinePayType = offLinePayType;
    }

    public void setPaymentDate(String paymentDate) {
        this.paymentDate = paymentDate;
    }
}
