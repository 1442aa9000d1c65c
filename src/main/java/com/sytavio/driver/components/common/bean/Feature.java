/*
 * One app function enabled for the account, identified by the code read from mobile_function_code.
 */
package com.sytavio.driver.components.common.bean;

import com.google.gson.annotations.SerializedName;
import com.sytavio.driver.common.bean.BaseBean;

/**
 * 当前账号可用的APP功能
 */
public class Feature extends BaseBean {
    private static final long serialVersionUID = 5368196436127463802L;

    /**
     * 功能编码
     */
    @SerializedName("mobile_function_code")
    private String mobileFunctionCode;

    public String getMobileFunctionCode() {
        return mobileFunctionCode;
    }
}
