/*
 * Holds the detail of an order as read from JSON: the charge rules the waybill already has, its
 * delivery cargo info, the is_major flag, and the load and unload addresses. Every member is a
 * getter, so the values come only from deserialization.
 */
package com.sytavio.driver.components.workbench.order.bean;

import com.google.gson.annotations.SerializedName;
import com.sytavio.driver.common.bean.BaseBean;

import java.util.List;

/**
 * 订单额外信息，计费规则状态等
 * OrderDetail
 */

public class OrderDetail extends BaseBean {

    private static final long serialVersionUID = -5584919846328703315L;
    // 运单已有的所有计费规则
    private List<ExtraCharge> charges;
    // 物品信息
    @SerializedName("delivery_info")
    private DeliveryInfo deliveryInfo;
    // 是否是整车
    @SerializedName("is_major")
    private int isMajor;
    @SerializedName("load_address")
    private String loadAddress;
    @SerializedName("unload_address")
    private String unloadAddress;

    public List<ExtraCharge> getCharges() {
        return charges;
    }

    public DeliveryInfo getDeliveryInfo() {
        return deliveryInfo;
    }

    public int getIsMajor() {
        return isMajor;
    }

    public String getLoadAddress() {
        return loadAddress;
    }

    public String getUnloadAddress() {
        return unloadAddress;
    }
}
