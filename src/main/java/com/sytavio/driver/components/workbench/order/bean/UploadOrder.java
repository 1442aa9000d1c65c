/*
 * Collects everything sent when an order is uploaded: waybill, point, order and third-party ids,
 * charge rule id and extra charges, cargo types and info, load and unload flags with addresses,
 * location, and images grouped by an Integer key. It is write-only: setters fill it and Gson then
 * serializes it. Boxed Integer fields left null are omitted under Gson's default settings, whereas
 * identificationType is a primitive starting at 0 and is always written.
 */
package com.sytavio.driver.components.workbench.order.bean;

import com.google.gson.annotations.SerializedName;
import com.sytavio.driver.common.bean.BaseBean;
import com.sytavio.driver.components.workbench.bean.OrderImage;

import java.util.List;
import java.util.Map;

/**
 * UploadOrder
 */

public class UploadOrder extends BaseBean {
    private static final long serialVersionUID = -5219640513827719675L;
    /**
     * 货物信息
     */
    @SerializedName("cargo_info")
    private Map<String, String> cargoInfo;
    /**
     * 货物类型
     */
    @SerializedName("cargo_type")
    private List<Integer> cargoType;
    /**
     * 计费规则
     */
    @SerializedName("customer_charge_id")
    private Integer chargeId;
    //已支持提交的计费规则
    private List<UploadExtraCharge> charges;
    /**
     * 送货方式
     */
    @SerializedName("delivery_type")
    private Integer deliveryType;
    /**
     * 识别图片来源
     */
    @SerializedName("identification_type")
    private int identificationType = 0;
    /**
     * 是否是整车
     */
    @SerializedName("is_major")
    private Integer isMajor;
    //纬度
    private String latitude;
    //装货
    private Integer load;

    /**
     * 装货地址
     */
    @SerializedName("load_address")
    private String loadAddress;
    /**
     * 经度
     */
    private String longitude;
    @SerializedName("order_id")
    private String orderId;
    /**
     * 图片
     */
    @SerializedName("order_images")
    private Map<Integer, List<OrderImage>> orderImages;
    @SerializedName("point_id")
    private String pointId;
    @SerializedName("third_party_id")
    private String thirdPartyId;
    /**
     * 卸货
     */
    private Integer unload;
    /**
     * 卸货地址
     */
    @SerializedName("unload_address")
    private String unloadAddress;
    /**
     * 运单Id
     */
    @SerializedName("waybill_id")
    private String waybillId;

    /**
     * Each entry becomes a name/value pair inside the cargo_info object.
     */
    public void setCargoInfo(Map<String, String> cargoInfo) {
        this.cargoInfo = cargoInfo;
    }

    public void setCargoType(List<Integer> cargoType) {
        this.cargoType = cargoType;
    }

    /**
     * Takes a primitive int and autoboxes it, so once this is called the customer_charge_id key
     * can no longer be left out by passing null.
     */
    public void setChargeId(int customerChargeId) {
        this.chargeId = customerChargeId;
    }

    /**
     * The list is stored by reference, and each UploadExtraCharge is serialized with its own JSON
     * keys.
     */
    public void setCharges(List<UploadExtraCharge> charges) {
        this.charges = charges;
    }

    public void setDeliveryType(Integer deliveryType) {
        this.deliveryType = deliveryType;
    }

    /**
     * The Integer argument is unboxed into an int field, so passing null throws
     * NullPointerException.
     */
    public void setIdentificationType(Integer identification) {
        this.identificationType = identification;
    }

    public void setIsMajor(Integer isMajor) {
        this.isMajor = isMajor;
    }

    /**
     * Coordinates are kept as strings and sent as written, without numeric checking.
     */
    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    /**
     * load and unload are nullable Integers, so each is left out of the JSON until its setter gets
     * a value.
     */
    public void setLoad(Integer load) {
        this.load = load;
    }

    public void setLoadAddress(String loadAddress) {
        this.loadAddress = loadAddress;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    /**
     * Gson writes the Integer map keys as JSON object keys in string form; for example, key 1
     * becomes "1".
     */
    public void setOrderImages(Map<Integer, List<OrderImage>> orderImages) {
        this.orderImages = orderImages;
    }

    public void setPointId(String pointId) {
        this.pointId = pointId;
    }

    public void setThirdPartyId(String thirdPartyId) {
        this.thirdPartyId = thirdPartyId;
    }

    public void setUnload(Integer unload) {
        this.unload = unload;
    }

    public void setUnloadAddress(String unloadAddress) {
        this.unloadAddress = unloadAddress;
    }

    public void setWaybillId(String waybillId) {
        this.waybillId = waybillId;
    }

    /**
     * Lists most fields for logging, but leaves out orderImages and identificationType.
     */
    @Override
    public String toString() {
        return "UploadOrder{" +
                "waybillId='" + waybillId + '\'' +
                ", pointId='" + pointId + '\'' +
                ", orderId='" + orderId + '\'' +
                ", chargeId=" + chargeId +
                ", thirdPartyId='" + thirdPartyId + '\'' +
                ", load=" + load +
                ", loadAddress='" + loadAddress + '\'' +
                ", unload=" + unload +
                ", unloadAddress='" + unloadAddress + '\'' +
                ", isMajor=" + isMajor +
                ", cargoType=" + cargoType +
                ", cargoInfo=" + cargoInfo +
                ", charges=" + charges +
                ", deliveryType=" + deliveryType +
                ", longitude='" + longitude + '\'' +
                ", latitude='" + latitude + '\'' +
                '}';
    }
}
