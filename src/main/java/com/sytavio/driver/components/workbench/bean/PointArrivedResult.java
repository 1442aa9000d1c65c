/*
 * Response to a point-arrived call that carries only an appeal id from appeal_id, which is null
 * when the key is absent.
 */
package com.sytavio.driver.components.workbench.bean;

import com.google.gson.annotations.SerializedName;
import com.sytavio.driver.common.bean.BaseBean;

public class PointArrivedResult extends BaseBean {
    private static final long serialVersionUID = -2279089522099073927L;

    @SerializedName("appeal_id")
    private String appealId;

    public String getAppealId() {
        return appealId;
    }
}
