/*
 * Carries one code string from a response and exposes only a getter, so it is filled from outside.
 */
package com.sytavio.driver.components.workbench.bean;

import com.sytavio.driver.common.bean.BaseBean;

public class LoadCode extends BaseBean {
    private static final long serialVersionUID = -89458240108540974L;

    private String code;

    public String getCode() {
        return code;
    }
}
