/*
 * One entry of today's plan: a waybill id plus a show string, both of which can be set and read.
 */
package com.sytavio.driver.components.workbench.bean;

import com.google.gson.annotations.SerializedName;
import com.sytavio.driver.common.bean.BaseBean;

public class TodayPlanItem extends BaseBean {
    private static final long serialVersionUID = 4383893982576259106L;

    private String show;
    @SerializedName("waybill_id")
    private String waybillId;

    public String getShow() {
        return show;
    }

    public String getWaybillId() {
        return waybillId;
    }

    public void setShow(String show) {
        this.show = show;
    }

    public void setWaybillId(String waybillId) {
        this.waybillId = waybillId;
    }
}
