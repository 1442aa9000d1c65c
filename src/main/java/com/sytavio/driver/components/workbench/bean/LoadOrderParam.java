/*
 * Request body for a load-order call, built with setters and written out by Gson, with the order,
 * point and waybill ids and the identification type sent under snake_case keys.
 */
package com.sytavio.driver.components.workbench.bean;

import com.google.gson.annotations.SerializedName;
import com.sytavio.driver.common.bean.BaseBean;

import java.util.List;

public class LoadOrderParam extends BaseBean {
    private static final long serialVersionUID = -32715675110178388L;

    /**
     * Sent as 0 unless setIdentificationType is called.
     */
    @SerializedName("identification_type")
    private int identificationType=0;
    private String latitude;
    private String longitude;
    /**
     * setOrderIds stores the list it is given, not a copy, so later changes to that list show up
     * in the request.
     */
    @SerializedName("order_ids")
    private List<String> orderIds;
    @SerializedName("point_id")
    private String pointId;
    @SerializedName("waybill_id")
    private String waybillId;

    public int getIdentificationType() {
        return identificationType;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public List<String> getOrderIds() {
        return orderIds;
    }

    public String getPointId() {
        return pointId;
    }

    public String getWaybillId() {
        return waybillId;
    }

    public void setIdentificationType(int identificationType) {
        this.identificationType = identificationType;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setOrderIds(List<String> orderIds) {
        this.orderIds = orderIds;
    }

    public void setPointId(String pointId) {
        this.pointId = pointId;
    }

    public void setWaybillId(String waybillId) {
        this.waybillId = waybillId;
    }
}
