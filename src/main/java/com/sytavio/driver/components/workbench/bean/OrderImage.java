/*
 * Built in code from a type and a url. Point id and order ids are set only when the image belongs
 * to a point. They have no getters, so they exist to be serialized as point_id and order_ids.
 */
package com.sytavio.driver.components.workbench.bean;

import com.google.gson.annotations.SerializedName;
import com.sytavio.driver.common.bean.BaseBean;

import java.util.List;

/**
 * A picture of an order: its type (receipt, identity, payment ...) and url; when uploaded for a
 * point, the point and the orders it proves.
 */
public class OrderImage extends BaseBean {

    private static final long serialVersionUID = 2735104466118206539L;
    private int type;
    private String url;
    @SerializedName("point_id")
    private String pointId;
    @SerializedName("order_ids")
    private List<String> orderIds;

    public OrderImage(int type, String url) {
        this.type = type;
        this.url = url;
    }

    public int getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public void setPointId(String pointId) {
        this.pointId = pointId;
    }

    public void setOrderIds(List<String> orderIds) {
        this.orderIds = orderIds;
    }
}
