/*
 * Holds a single code string, read from JSON under the key code and exposed read-only.
 */
package com.sytavio.driver.components.workbench.dynamic.bean;

import com.sytavio.driver.common.bean.BaseBean;

public class HandoverCode extends BaseBean {

    private static final long serialVersionUID = 481347192106302219L;

    private String code;

    public String getCode() {
        return code;
    }
}
