/*
 * Name and phone of a receiving party, mapped from receive_name and receive_phone and read through
 * getters; either one is null when the response leaves it out.
 */
package com.sytavio.driver.components.workbench.bean;

import com.google.gson.annotations.SerializedName;
import com.sytavio.driver.common.bean.BaseBean;

public class Receiver extends BaseBean {
    private static final long serialVersionUID = 1400952871826866456L;

    @SerializedName("receive_name")
    private String receiveName;
    @SerializedName("receive_phone")
    private String receivePhone;

    public String getReceiveName() {
        return receiveName;
    }

    public String getReceivePhone() {
        return receivePhone;
    }
}
