/*
 * Gson-mapped contract record whose fields are filled from snake_case JSON keys through
 * @SerializedName and read only through getters. The status field has no annotation, so Gson
 * matches it by its field name, and it has no getter.
 */
package com.sytavio.driver.components.contract.bean;

import com.google.gson.annotations.SerializedName;
import com.sytavio.driver.common.bean.BaseBean;

public class Contract extends BaseBean {
    private static final long serialVersionUID = -3758118643439420171L;

    @SerializedName(value = "contract_id")
    private String contractId;
    private int status;
    @SerializedName(value = "sign_status")
    private int signStatus;
    @SerializedName(value = "sign_status_display")
    private String signStatusDisplay;
    @SerializedName(value = "sign_channel")
    private int signChannel;
    @SerializedName(value = "view_url")
    private String viewUrl;

    public String getContractId() {
        return contractId;
    }

    public int getSignChannel() { return signChannel; }

    public int getSignStatus() { return signStatus; }

    public String getSignStatusDisplay() {
        return signStatusDisplay;
    }

    public String getViewUrl() {
        return viewUrl;
    }
}
