/*
 * Deposit payment order reply read from JSON. The server's lowercase keys map to camelCase fields,
 * with getters only. It gives the values needed to start the payment plus the record id of this
 * deposit.
 */
package com.sytavio.driver.components.personalcenter.finance.bean;

import com.google.gson.annotations.SerializedName;
import com.sytavio.driver.common.bean.BaseBean;

/**
 * 缴纳保证金下单结果：微信支付的调起参数，及本次缴纳的记录ID
 */
public class PayDepositResultInfo extends BaseBean {

    private static final long serialVersionUID = -1622683021937356457L;

    @SerializedName("appid")
    private String appId;
    @SerializedName("partnerid")
    private String partnerId;
    @SerializedName("prepayid")
    private String prepayId;
    /**
     * The JSON key is package, a Java keyword, so the field is named packageValue.
     */
    @SerializedName("package")
    private String packageValue;
    @SerializedName("noncestr")
    private String nonceStr;
    /**
     * The timestamp arrives and is kept as a string, not a number.
     */
    @SerializedName("timestamp")
    private String timeStamp;
    @SerializedName("sign")
    private String sign;
    @SerializedName("record_id")
    private String recordId;

    public String getAppId() {
        return appId;
    }

    public String getPartnerId() {
        return partnerId;
    }

    public String getPrepayId() {
        return prepayId;
    }

    public String getPackageValue() {
        return packageValue;
    }

    public String getNonceStr() {
        return nonceStr;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public String getSign() {
        return sign;
    }

    public String getRecordId() {
        return recordId;
    }
}
