/*
 * Read-only data for one point on a waybill, filled by Gson. The @SerializedName annotations map
 * the snake_case JSON keys onto camelCase fields, and only getters are exposed. Missing int fields
 * default to 0, while missing String and Double fields stay null.
 */
package com.sytavio.driver.service.bean;

import com.google.gson.annotations.SerializedName;
import com.sytavio.driver.common.bean.BaseBean;

public class PointInfo extends BaseBean {

    private String adcode;
    @SerializedName("address_type")
    private int addressType;
    private String citycode;
    /**
     * Latitude and longitude are boxed Doubles, so they are null when the JSON omits them.
     * Unboxing either into a double without a null check would throw a NullPointerException.
     */
    private Double latitude;
    private Double longitude;
    @SerializedName("point_check_in")
    private String pointCheckIn;
    @SerializedName("point_id")
    private String pointId;
    @SerializedName("range_limit")
    private int rangeLimit;
    private int type;
    @SerializedName("waybill_id")
    private String waybillId;

    public String getAdcode() {
        return adcode;
    }

    public int getAddressType() {
        return addressType;
    }

    public String getCitycode() {
        return citycode;
    }

    public Double getLatitude() {
        return latitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    public String getPointCheckIn() {
        return pointCheckIn;
    }

    public String getPointId() {
        return pointId;
    }

    public int getRangeLimit() {
        return rangeLimit;
    }

    public int getType() {
        return type;
    }

    public String getWaybillId() {
        return waybillId;
    }
}
