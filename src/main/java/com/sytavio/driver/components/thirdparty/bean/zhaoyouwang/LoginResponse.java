/*
 * Holds the existCard, reqestH5Address and sessionKey strings that Gson reads from JSON keys of
 * the same names; nothing here sets them, and they are exposed only through getters.
 */
package com.sytavio.driver.components.thirdparty.bean.zhaoyouwang;

import com.google.gson.annotations.SerializedName;
import com.sytavio.driver.common.bean.BaseBean;

public class LoginResponse extends BaseBean {

    private static final long serialVersionUID = -6117836185018401969L;

    @SerializedName("existCard")
    private String existCard;
    /**
     * The key spelling must match the JSON exactly.
     */
    @SerializedName("reqestH5Address")
    private String reqestH5Address;
    @SerializedName("sessionKey")
    private String sessionKey;

    public String getExistCard() {
        return existCard;
    }

    public String getReqestH5Address() {
        return reqestH5Address;
    }

    public String getSessionKey() {
        return sessionKey;
    }
}
