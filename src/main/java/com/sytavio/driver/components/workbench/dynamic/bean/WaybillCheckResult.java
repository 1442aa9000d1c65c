/*
 * Response stating whether a waybill has an exception, read from is_has_exception. A missing key
 * leaves the boolean false.
 */
package com.sytavio.driver.components.workbench.dynamic.bean;

import com.google.gson.annotations.SerializedName;
import com.sytavio.driver.common.bean.BaseBean;

public class WaybillCheckResult extends BaseBean {
    private static final long serialVersionUID = -2224274520649488250L;

    @SerializedName("is_has_exception")
    private boolean isHasException;

    public boolean isHasException() {
        return isHasException;
    }
}
