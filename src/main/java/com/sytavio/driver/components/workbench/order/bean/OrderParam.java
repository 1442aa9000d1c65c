/*
 * Bundles the parameters for uploading an order: waybill, unloading point, order and third-party
 * ids, picture list and order type. It can be built in one call through the six-argument
 * constructor, or created empty and filled by setters. No field has @SerializedName, so any Gson
 * serialization uses the camelCase field names as keys.
 */
package com.sytavio.driver.components.workbench.order.bean;

import com.sytavio.driver.common.bean.BaseBean;

import java.util.List;

/**
 * 上传订单参数
 */

public class OrderParam extends BaseBean {

    private static final long serialVersionUID = -3105830337974053547L;

    private String orderId;

    private int orderType;
    private List<String> picList;
    private String pointId;
    private String thirdPartyId;
    //运单ID
    private String waybillId;

    /**
     * Arguments arrive in a different order from the field declarations, and four of them are
     * Strings, so swapping two still compiles and stores the wrong ids.
     */
    public OrderParam(String waybillId, String pointId, String orderId, String thirdPartyId, List<String> picList, int orderType) {
        this.waybillId = waybillId;
        this.pointId = pointId;
        this.orderId = orderId;
        this.thirdPartyId = thirdPartyId;
        this.picList = picList;
        this.orderType = orderType;
    }

    public OrderParam() {
    }

    public String getOrderId() {
        return orderId;
    }

    public int getOrderType() {
        return orderType;
    }

    public List<String> getPicList() {
        return picList;
    }

    public String getPointId() {
        return pointId;
    }

    public String getThirdPartyId() {
        return thirdPartyId;
    }

    public String getWaybillId() {
        return waybillId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    public void setPicList(List<String> picList) {
        this.picList = picList;
    }

    public void setPointId(String pointId) {
        this.pointId = pointId;
    }

    public void setThirdPartyId(String thirdPartyId) {
        this.thirdPartyId = thirdPartyId;
    }

    public void setWaybillId(String waybillId) {
        this.waybillId = waybillId;
    }
}
