/*
 * Login result holding a token, a lessee id, the driver_id value exposed as uid, and an int array
 * of tabs to show, all filled from JSON. getTabs returns the stored array itself, so a caller that
 * changes it changes the bean.
 */
package com.sytavio.driver.components.account.bean;

import com.google.gson.annotations.SerializedName;
import com.sytavio.driver.common.bean.BaseBean;

public class LoginBean extends BaseBean {

    private static final long serialVersionUID = 1919645631551247467L;

    private String token;

    @SerializedName("lessee_id")
    private String lesseeId;
    @SerializedName("driver_id")
    private String uid;

    @SerializedName("show_tabs")
    private int[] tabs;

    public String getLesseeId() {
        return lesseeId;
    }

    public int[] getTabs() {
        return tabs;
    }

    public String getToken() {
        return token;
    }

    public String getUid() {
        return uid;
    }
}
