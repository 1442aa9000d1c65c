/*
 * Request body for filing a new exception on a waybill at a point, with a type code, photos, a
 * remark and a location. Gson maps the annotated fields to snake_case keys. The unannotated
 * address, city, province, latitude and longitude fields go out under their own field names.
 */
package com.sytavio.driver.components.workbench.dynamic.bean;

import com.google.gson.annotations.SerializedName;
import com.sytavio.driver.common.bean.BaseBean;

import java.util.List;

public class ExceptionReportReq extends BaseBean {


    private static final long serialVersionUID = -1821010031209522148L;
    private String address;
    private String city;
    @SerializedName("exception_type")
    private int exceptionType;
    /**
     * Coordinates are held as strings and sent as JSON strings, not as numbers.
     */
    private String latitude;
    private String longitude;
    @SerializedName("photos")
    private List<String> photos;
    @SerializedName("point_id")
    private String pointId;
    private String province;
    @SerializedName("submit_mark")
    private String submitMark;
    @SerializedName("waybill_id")
    private String waybillId;

    public void setAddress(String address) {
        this.address = address;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setExceptionType(int exceptionType) {
        this.exceptionType = exceptionType;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setPhotos(List<String> photos) {
        this.photos = photos;
    }

    public void setPointId(String pointId) {
        this.pointId = pointId;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setSubmitMark(String submitMark) {
        this.submitMark = submitMark;
    }

    public void setWaybillId(String waybillId) {
        this.waybillId = waybillId;
    }
}
