/*
 * Bean filled only through setters. With no getters, its values leave the class only when Gson
 * serializes the fields under point_id, points and waybill_id.
 */
package com.sytavio.driver.components.workbench.bean;

import com.google.gson.annotations.SerializedName;
import com.sytavio.driver.common.bean.BaseBean;

public class SavePoint extends BaseBean {

    @SerializedName("point_id")
    private String pointId;
    private PointsInfo points;
    @SerializedName("waybill_id")
    private String waybillId;

    public void setPointId(String pointId) {
        this.pointId = pointId;
    }

    public void setPoints(PointsInfo points) {
        this.points = points;
    }

    public void setWaybillId(String waybillId) {
        this.waybillId = waybillId;
    }
}
