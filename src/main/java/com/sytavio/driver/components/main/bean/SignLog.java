/*
 * Carries only the id of today's sign-in record, filled from JSON with no setter.
 */
package com.sytavio.driver.components.main.bean;

import com.sytavio.driver.common.bean.BaseBean;

/**
 * 司机当天的签到记录
 */
public class SignLog extends BaseBean {
    private static final long serialVersionUID = 1846230975521906437L;

    /**
     * 签到记录id，今天未签到时为空
     */
    private String id;

    public String getId() {
        return id;
    }
}
