/*
 * Response to a point-finish call with a single appeal id read from appeal_id, which is null when
 * the response omits it.
 */
package com.sytavio.driver.components.workbench.bean;

import com.google.gson.annotations.SerializedName;
import com.sytavio.driver.common.bean.BaseBean;

public class PointFinishResult extends BaseBean {
    private static final long serialVersionUID = 6506759797249802215L;

    @SerializedName("appeal_id")
    private String appealId;

    public String getAppealId() {
        return appealId;
    }
}
