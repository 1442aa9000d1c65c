/*
 * Result of an info submission. isVerifyPass is true only when info_verify_status equals 3; any
 * other value, including 0 for a missing key, reads as not passed.
 */
package com.sytavio.driver.components.personalcenter.bean;

import com.google.gson.annotations.SerializedName;
import com.sytavio.driver.common.bean.BaseBean;

public class InfoSubmitResult extends BaseBean {


    private static final long serialVersionUID = 2308930477421885075L;

    @SerializedName("info_verify_status")
    private int infoVerifyStatus;
    private String message;

    public int getInfoVerifyStatus() {
        return infoVerifyStatus;
    }

    public String getMessage() {
        return message;
    }

    public boolean isVerifyPass() {
        return getInfoVerifyStatus() == 3;
    }


}
