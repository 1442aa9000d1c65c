/*
 * Carries one uid string read from a response; it is null when the uid key is missing.
 */
package com.sytavio.driver.components.workbench.bean;

import com.sytavio.driver.common.bean.BaseBean;

public class DispatcherQrCodeInfo extends BaseBean {

    private static final long serialVersionUID = 8719093806035810829L;
    private String uid;

    public String getUid() {
        return uid;
    }
}
