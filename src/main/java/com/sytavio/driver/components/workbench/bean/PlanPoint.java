/*
 * Route-plan point exchanged with the server: setters fill the point id, type, status and
 * coordinates before sending. Points in the answer are read back by id and coordinates; type and
 * status have no getters.
 */
package com.sytavio.driver.components.workbench.bean;

import com.google.gson.annotations.SerializedName;
import com.sytavio.driver.common.bean.BaseBean;

/**
 * A point of a route plan: sent in the order the driver has it, answered in the planned order.
 */
public class PlanPoint extends BaseBean {

    private static final long serialVersionUID = -1958244301427766532L;
    @SerializedName("point_id")
    private String pointId;
    private int type;
    private int status;
    /**
     * Longitude and latitude are kept as strings, exactly as they are sent and received.
     */
    private String lon;
    private String lat;

    public String getPointId() {
        return pointId;
    }

    public void setPointId(String pointId) {
        this.pointId = pointId;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getLon() {
        return lon;
    }

    public void setLon(String lon) {
        this.lon = lon;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }
}
