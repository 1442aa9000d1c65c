/*
 * Wraps the single order_str value returned by the server as a transaction ID, read through
 * getOrderStr after Gson deserialization.
 */
package com.sytavio.driver.components.personalcenter.carrental.bean;

import com.google.gson.annotations.SerializedName;
import com.sytavio.driver.common.bean.BaseBean;

/**
 * 订单流水号
 */
public class OrderId extends BaseBean {

    /** 交易ID */
    @SerializedName(value= "order_str")
    private String orderStr;

    public String getOrderStr() {
        return orderStr;
    }
}
