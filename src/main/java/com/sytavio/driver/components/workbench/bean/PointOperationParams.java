/*
 * Request body for an operation at a point, holding the position, coordinate-system code, point
 * and waybill ids, point images and a proof photo URL. Every field has a getter and a setter, and
 * Gson writes each one under its snake_case key.
 */
package com.sytavio.driver.components.workbench.bean;

import com.google.gson.annotations.SerializedName;
import com.sytavio.driver.common.bean.BaseBean;

import java.util.List;

public class PointOperationParams extends BaseBean {
    private static final long serialVersionUID = 2759161411489877089L;

    /**
     * Starts at 1, so requests carry that code unless setCoordSys overrides it.
     */
    @SerializedName("coord_sys")
    private int coordSys = 1;
    /**
     * The coordinates are strings and are passed through unchanged rather than parsed.
     */
    @SerializedName("latitude")
    private String latitude;
    @SerializedName("longitude")
    private String longitude;
    @SerializedName("point_id")
    private String pointId;
    /**
     * setPointImages stores the list by reference, so edits made to it before serialization are
     * sent.
     */
    @SerializedName("point_images")
    private List<Image> pointImages;
    @SerializedName("prove_photo_url")
    private String provePhotoUrl;
    @SerializedName("waybill_id")
    private String waybillId;

    public int getCoordSys() {
        return coordSys;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getPointId() {
        return pointId;
    }

    public List<Image> getPointImages() {
        return pointImages;
    }

    public String getProvePhotoUrl() {
        return provePhotoUrl;
    }

    public String getWaybillId() {
        return waybillId;
    }

    public void setCoordSys(int coordSys) {
        this.coordSys = coordSys;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setPointId(String pointId) {
        this.pointId = pointId;
    }

    public void setPointImages(List<Image> pointImages) {
        this.pointImages = pointImages;
    }

    public void setProvePhotoUrl(String provePhotoUrl) {
        this.provePhotoUrl = provePhotoUrl;
    }

    public void setWaybillId(String waybillId) {
        this.waybillId = waybillId;
    }
}
