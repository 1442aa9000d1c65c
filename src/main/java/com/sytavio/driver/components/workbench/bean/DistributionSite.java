/*
 * Models one stop on a waybill; Gson fills it from a response and callers read it through getters.
 * It groups location data (address, coordinates, adcode, cruise area, range limit), time texts
 * (check-in, check-out, arrival, finish, expected finish, last times, lateness), counts (orders,
 * loading orders, completed orders, receipt images) and nested lists of orders, flights and
 * receivers. After parsing, setters can overwrite dispatcherId, images, orderList, the receipt
 * image list and count, sealVehicleCode and hasLoadingOrder. Those fields can therefore hold
 * values set by the app rather than the server's values.
 */
package com.sytavio.driver.components.workbench.bean;

import com.google.gson.annotations.SerializedName;
import com.sytavio.driver.common.bean.BaseBean;
import com.sytavio.driver.common.bean.LonAndLat;

import java.util.List;

public class DistributionSite extends BaseBean {
    private static final long serialVersionUID = -2930313394823710082L;

    /**
     * seq, type, address, status, latitude, longitude, memo and images have no annotation, so Gson
     * maps each one to a JSON key with the same name.
     */
    private int seq;
    private int type;

    @SerializedName("adcode")
    private String adcode;
    private String address;
    /**
     * dispatcherId and sealVehicleCode also have no annotation, so they map to camelCase keys
     * rather than the snake_case keys used elsewhere. Both have setters and can be filled locally.
     */
    private String dispatcherId;
    private List<String> codes;
    @SerializedName("flight_info")
    private List<FlightInfo> flightInfo;

    private int status;
    @SerializedName("status_display")
    private String statusDisplay;
    @SerializedName("is_need_receipt")
    private int isNeedReceipt;
    @SerializedName("need_point_image")
    private int needPointImage;

    /**
     * Coordinates are kept as strings, so callers must parse them before using them as numbers. A
     * missing key leaves them null.
     */
    private String latitude;
    private String longitude;
    private String memo;

    @SerializedName("order_count")
    private int orderCount;

    @SerializedName("loading_order_count")
    private int loadingOrderCount;

    @SerializedName("receipt_status")
    private int receiptStatus;

    @SerializedName("order_list")
    private List<OrderInWork> orderList;

    private List<String> images;

    /**
     * Stored as an int and exposed only through isCashOnDelivery, which turns it into a boolean.
     */
    @SerializedName("is_cash_on_delivery")
    private int isCashOnDelivery;

    @SerializedName("order_sources")
    private List<String> orderSources;

    @SerializedName("point_check_in")
    private String checkInTime;

    @SerializedName("point_check_out")
    private String checkOutTime;

    /**
     * The field initializer sets this to true, and it runs because Gson builds the object through
     * the implicit no-argument constructor. The value stays true unless the JSON has a
     * hasLoadingOrder key or setHasLoadingOrder changes it.
     */
    private boolean hasLoadingOrder = true;

    @SerializedName("expected_finish_time")
    private String expectedFinishTime;

    @SerializedName("waybill_id")
    private String waybillId;

    @SerializedName("receipt_status_display")
    private String receiptStatusDisplay;

    /**
     * Unlike is_cash_on_delivery, this key arrives as a JSON boolean, and getHasUnpaid returns
     * false when it is missing.
     */
    @SerializedName("has_unpaid")
    private boolean hasUnpaid;

    @SerializedName("address_type")
    private int addressType;

    @SerializedName("load_address_display")
    private String loadAddressDisplay;

    @SerializedName("work_late_desc")
    private String workLateDesc;

    /**
     * This is a long, and it reads 0 when absent; workLateDesc and workLateTimeDesc carry the
     * matching texts.
     */
    @SerializedName("work_late_time")
    private long workLateTime;

    @SerializedName("work_late_time_desc")
    private String workLateTimeDesc;

    @SerializedName("point_code")
    private String pointCode;

    @SerializedName("dispatch_name")
    private String dispatchName;

    @SerializedName("dispatch_phone")
    private String dispatchPhone;

    @SerializedName("arrived_at")
    private String arrivedTime;

    @SerializedName("finished_at")
    private String finishedTime;

    @SerializedName("receive_address")
    private String receiveAddress;

    /**
     * could_finish arrives as an int with no boolean helper, so callers compare the value
     * themselves.
     */
    @SerializedName("could_finish")
    private int couldFinish;

    @SerializedName("completed_count")
    private int completedCount;

    @SerializedName("last_time")
    private String lastTime;

    @SerializedName("extra_info")
    private String extraInfo;

    @SerializedName("receive_list")
    private List<Receiver> receiveList;

    /**
     * The list and receiptImagesCount have separate setters, and nothing here keeps the count
     * equal to the list size.
     */
    @SerializedName("receipt_images_list")
    private List<String> receiptImagesList;

    @SerializedName("receipt_images_count")
    private int receiptImagesCount;

    @SerializedName("point_id")
    private String pointId;

    /**
     * The cruise area is a list of LonAndLat points, and it is null when the key is absent.
     */
    @SerializedName("cruise_area")
    private List<LonAndLat> cruiseArea;

    /**
     * This is a boxed Integer, unlike the other numbers, so getDistance returns null when
     * range_limit is missing. Unboxing that null into an int throws NullPointerException.
     */
    @SerializedName("range_limit")
    private Integer distance;

    @SerializedName("last_begin_time")
    private String lastBeginTime;

    private String sealVehicleCode;

    /**
     * A JSON boolean that is false when absent.
     */
    @SerializedName("show_count_down")
    private boolean showCountDown;

    /**
     * The Java name differs from the JSON key order_uploaded_status, and the annotation keeps
     * parsing tied to that key.
     */
    @SerializedName("order_uploaded_status")
    private int orderUploadStatus;


    public String getAdcode() {
        return adcode;
    }

    public String getAddress() {
        return address;
    }

    public int getAddressType() {
        return addressType;
    }

    public String getArrivedTime() {
        return arrivedTime;
    }

    public String getCheckInTime() {
        return checkInTime;
    }

    public String getCheckOutTime() {
        return checkOutTime;
    }

    public List<String> getCodes() {
        return codes;
    }

    public int getCompletedCount() {
        return completedCount;
    }

    public int getCouldFinish() {
        return couldFinish;
    }

    public List<LonAndLat> getCruiseArea() {
        return cruiseArea;
    }

    public String getDispatchName() {
        return dispatchName;
    }

    public String getDispatchPhone() {
        return dispatchPhone;
    }

    public String getDispatcherId() {
        return dispatcherId;
    }

    public Integer getDistance() {
        return distance;
    }

    public String getExpectedFinishTime() {
        return expectedFinishTime;
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    public String getFinishedTime() {
        return finishedTime;
    }

    public List<FlightInfo> getFlightInfo() {
        return flightInfo;
    }

    public boolean getHasUnpaid() {
        return hasUnpaid;
    }

    public List<String> getImages() {
        return images;
    }

    public int getIsNeedReceipt() {
        return isNeedReceipt;
    }

    public String getLastBeginTime() {
        return lastBeginTime;
    }

    public String getLastTime() {
        return lastTime;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLoadAddressDisplay() {
        return loadAddressDisplay;
    }

    public int getLoadingOrderCount() {
        return loadingOrderCount;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getMemo() {
        return memo;
    }

    public int getNeedPointImage() {
        return needPointImage;
    }

    public int getOrderCount() {
        return orderCount;
    }

    public List<OrderInWork> getOrderList() {
        return orderList;
    }

    public List<String> getOrderSources() {
        return orderSources;
    }

    public String getPointCode() {
        return pointCode;
    }

    public String getPointId() {
        return pointId;
    }

    public int getReceiptImagesCount() {
        return receiptImagesCount;
    }

    public List<String> getReceiptImagesList() {
        return receiptImagesList;
    }

    public int getReceiptStatus() {
        return receiptStatus;
    }

    public String getReceiptStatusDisplay() {
        return receiptStatusDisplay;
    }

    public String getReceiveAddress() {
        return receiveAddress;
    }

    public List<Receiver> getReceiveList() {
        return receiveList;
    }

    public String getSealVehicleCode() {
        return sealVehicleCode;
    }

    public int getSeq() {
        return seq;
    }

    public int getStatus() {
        return status;
    }

    public String getStatusDisplay() {
        return statusDisplay;
    }

    public int getType() {
        return type;
    }

    public String getWaybillId() {
        return waybillId;
    }

    public String getWorkLateDesc() {
        return workLateDesc;
    }

    public long getWorkLateTime() {
        return workLateTime;
    }

    public String getWorkLateTimeDesc() {
        return workLateTimeDesc;
    }

    public boolean hasLoadingOrder() {
        return hasLoadingOrder;
    }

    public boolean isCashOnDelivery() {
        // Only 1 counts as cash on delivery. The 0 left by a missing key, and any other code, give
        // false.
        return isCashOnDelivery == 1;
    }

    public boolean isShowCountDown() {
        return showCountDown;
    }

    public void setDispatcherId(String dispatcherId) {
        this.dispatcherId = dispatcherId;
    }

    public void setHasLoadingOrder(boolean hasLoadingOrder) {
        this.hasLoadingOrder = hasLoadingOrder;
    }

    public void setImages(List<String> images) {
        this.images = images;
    }

    /**
     * Replaces the list reference Gson parsed, so getOrderList returns the new list from then on.
     */
    public void setOrderList(List<OrderInWork> orderList) {
        this.orderList = orderList;
    }

    public void setReceiptImagesCount(int receiptImagesCount) {
        this.receiptImagesCount = receiptImagesCount;
    }

    public void setReceiptImagesList(List<String> receiptImagesList) {
        this.receiptImagesList = receiptImagesList;
    }

    public void setSealVehicleCode(String sealVehicleCode) {
        this.sealVehicleCode = sealVehicleCode;
    }
}
