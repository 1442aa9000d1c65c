/*
 * Parses a register-code check result; isPass turns the is_pass integer into a boolean, and msg
 * carries the server's accompanying text.
 */
package com.sytavio.driver.components.account.bean;

import com.google.gson.annotations.SerializedName;
import com.sytavio.driver.common.bean.BaseBean;

public class VerifyRegisterCodeResp extends BaseBean {

    private static final long serialVersionUID = 58723126664655871L;

    /**
     * True only for exactly 1; 0 from a missing key or any other code gives false.
     */
    public boolean isPass() {
        return isPass == 1;
    }

    public String getMsg() {
        return msg;
    }

    @SerializedName("is_pass")
    private int isPass;             // 1 通过
    private String msg;
}
