/*
 * Carries the randstr and ticket pair parsed from JSON, exposing randstr under the name randomStr.
 */
package com.sytavio.driver.components.account.bean;

import com.google.gson.annotations.SerializedName;
import com.sytavio.driver.common.bean.BaseBean;

public class VerifyInfo extends BaseBean {

    private static final long serialVersionUID = -3157010949877440888L;

    public String getRandomStr() {
        return randomStr;
    }

    public String getTicket() {
        return ticket;
    }

    @SerializedName("randstr")
    private String randomStr;
    private String ticket;
}
