/*
 * Wraps an SMS login response: a numeric code, a message, and in data the LoginBean that holds the
 * token and ids. Each field is mapped by its own name.
 */
package com.sytavio.driver.components.account.bean;

import com.sytavio.driver.common.bean.BaseBean;

public class SmsLoginResult extends BaseBean {
    private static final long serialVersionUID = -8774104033308088377L;

    private int code;

    private String msg;

    private LoginBean data;

    public int getCode() {
        return code;
    }

    public LoginBean getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }
}
