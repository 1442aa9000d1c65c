/*
 * Holds the bank card tied to the account as parsed from JSON: card number, owner, city, branch,
 * and the opening bank's id and name. Every field has only a getter, so the object is filled once
 * by Gson and then only read.
 */
package com.sytavio.driver.components.personalcenter.finance.bean;

import com.google.gson.annotations.SerializedName;
import com.sytavio.driver.common.bean.BaseBean;

/**
 * 银行卡信息
 */
public class BankCardInfo extends BaseBean {
    private static final long serialVersionUID = 4589845601884447565L;

    /**
     * The JSON key bank_card_id fills a field named for the card number, so it is the key, not the
     * field name, that must match the server.
     */
    @SerializedName("bank_card_id")
    private String bankCardNumber;
    @SerializedName("bank_card_owner")
    private String bankCardOwner;
    @SerializedName("card_opening_city")
    private String cardOpeningCity;
    @SerializedName("opening_bank_branch")
    private String openingBankBranch;
    /**
     * Parsed as an int, while Bank keeps the same opening_bank_id key as a String; a non-numeric
     * value here makes Gson fail to parse.
     */
    @SerializedName("opening_bank_id")
    private int openingBankId;
    @SerializedName("opening_bank")
    private String openingBankName;

    public String getBankCardNumber() {
        return bankCardNumber;
    }

    public String getBankCardOwner() {
        return bankCardOwner;
    }

    public String getCardOpeningCity() {
        return cardOpeningCity;
    }

    public String getOpeningBankBranch() {
        return openingBankBranch;
    }

    public int getOpeningBankId() {
        return openingBankId;
    }

    public String getOpeningBankName() {
        return openingBankName;
    }

}
