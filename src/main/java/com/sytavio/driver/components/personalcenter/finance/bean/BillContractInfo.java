/*
 * Holds the contract signing state of one bill as parsed from JSON: the bill id, plus the signing
 * status and signing channel as numeric codes with no mapping given here.
 */
package com.sytavio.driver.components.personalcenter.finance.bean;

import com.google.gson.annotations.SerializedName;
import com.sytavio.driver.common.bean.BaseBean;

/**
 * 签署合同信息
 */

public class BillContractInfo extends BaseBean {
    /**
     * 版本号
     */
    private static final long serialVersionUID = 7010242769225957820L;

    @SerializedName("bill_id")
    private String billId;
    @SerializedName("contract_status")
    private int contractStatus;
    @SerializedName("sign_channel")
    private int signChannel;

    /**
     * 账单ID
     */
    public String getBillId() {
        return billId;
    }

    /**
     * 合同的签署状态
     */
    public int getContractStatus() {
        return contractStatus;
    }

    /**
     * 合同的签署渠道
     */
    public int getSignChannel() {
        return signChannel;
    }
}
