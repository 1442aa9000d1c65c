/*
 * Request for finishing work at a point, filled through setters and serialized by Gson. It sends
 * the position with a coordinate-system code, the point and waybill ids, proof and point images,
 * receipt codes and images, a seal code, two order maps and an action string. The point object
 * travels with the request on the client but is left out of the JSON.
 */
package com.sytavio.driver.components.workbench.bean;

import com.google.gson.annotations.SerializedName;
import com.sytavio.driver.common.bean.BaseBean;

import java.util.List;
import java.util.Map;

public class PointFinishReq extends BaseBean {
    private static final long serialVersionUID = -4055739748908146238L;

    /**
     * Sent as 1 unless setCoordSys changes it.
     */
    @SerializedName("coord_sys")
    private int coordSys = 1;
    @SerializedName("latitude")
    private String latitude;
    @SerializedName("longitude")
    private String longitude;
    @SerializedName("point_id")
    private String pointId;
    @SerializedName("point_images")
    private List<Image> pointImages;
    @SerializedName("prove_photo_url")
    private String provePhotoUrl;
    /**
     * receiptCodes and receiptImages are single strings here, unlike pointImages, which is a list
     * of Image.
     */
    @SerializedName("receipt_codes")
    private String receiptCodes;
    @SerializedName("receipt_images")
    private String receiptImages;
    @SerializedName("seal_vehicle_code")
    private String sealVehicleCode;
    @SerializedName("waybill_id")
    private String waybillId;
    /**
     * Maps a string key to a list of strings; the map passed to the setter is stored as is, not
     * copied.
     */
    @SerializedName("cruise_orders")
    private Map<String, List<String>> cruiseOrders;

    private Map<String, List<String>> orders;
    /**
     * transient keeps Gson from writing this field, so the point stays available to the code
     * holding the request without being sent.
     */
    private transient DistributionSite point;
    /**
     * Defaults to "load_finish" and is sent under the key action unless setAction replaces it.
     */
    private String action = "load_finish";

    public Map<String, List<String>> getCruiseOrders() {
        return cruiseOrders;
    }

    public Map<String, List<String>> getOrders() {
        return orders;
    }

    public DistributionSite getPoint() {
        return point;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setCoordSys(int coordSys) {
        this.coordSys = coordSys;
    }

    public void setCruiseOrders(Map<String, List<String>> cruiseOrders) {
        this.cruiseOrders = cruiseOrders;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setOrders(Map<String, List<String>> orders) {
        this.orders = orders;
    }

    public void setPoint(DistributionSite point) {
        this.point = point;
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

    public void setReceiptCodes(String receiptCodes) {
        this.receiptCodes = receiptCodes;
    }

    public void setReceiptImages(String receiptImages) {
        this.receiptImages = receiptImages;
    }

    public void setSealVehicleCode(String sealVehicleCode) {
        this.sealVehicleCode = sealVehicleCode;
    }

    public void setWaybillId(String waybillId) {
        this.waybillId = waybillId;
    }
}
