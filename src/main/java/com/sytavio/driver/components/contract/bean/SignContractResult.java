/*
 * Gson-mapped result of a sign request, carrying the channel, a result code and a URL.
 * ContractDetailActivity treats a signRes of 1 as a successful signing.
 */
package com.sytavio.driver.components.contract.bean;

import com.google.gson.annotations.SerializedName;
import com.sytavio.driver.common.bean.BaseBean;

public class SignContractResult extends BaseBean {

    private static final long serialVersionUID = -7910427721905800961L;

    @SerializedName(value = "sign_channel")
    private int signChannel;
    @SerializedName(value = "sign_res")
    private int signRes;
    @SerializedName(value = "sign_url")
    private String signUrl;
    public int getSignChannel() {
        return signChannel;
    }

    public int getSignRes() {
        return signRes;
    }

    public String getSignUrl() {
        return signUrl;
    }
}
