/*
 * Holds one opening bank as Gson reads it from JSON: a logo image, a bank name and the bank's id,
 * each under the snake_case key in its @SerializedName. The name and id have setters, so a caller
 * can fill or change them after parsing, while the image has only a getter.
 */
package com.sytavio.driver.components.personalcenter.finance.bean;

import com.google.gson.annotations.SerializedName;
import com.sytavio.driver.common.bean.BaseBean;

/**
 * 开户行
 */
public class Bank extends BaseBean {
    private static final long serialVersionUID = 4589845601884447565L;

    @SerializedName("bank_img")
    private String bankImg;
    @SerializedName("opening_bank")
    private String openingBank;
    @SerializedName("opening_bank_id")
    private String openingBankId;

    public String getBankImg() {
        return bankImg;
    }

    public String getOpeningBank() {
        return openingBank;
    }

    public String getOpeningBankId() {
        return openingBankId;
    }

    public void setOpeningBank(String bankName) {
        openingBank = bankName;
    }

    public void setOpeningBankId(String openingBankId) {
        this.openingBankId = openingBankId;
    }

}
