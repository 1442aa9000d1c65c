/*
 * A write-only request for delivering several orders together. Callers fill the coordinates, order
 * ids, images grouped by an integer key, and the point and waybill ids through setters. Gson then
 * writes the annotated fields under their snake_case keys.
 */
package com.sytavio.driver.components.workbench.bean;

import com.google.gson.annotations.SerializedName;
import com.sytavio.driver.common.bean.BaseBean;

import java.util.List;
import java.util.Map;

public class BatchDelivery extends BaseBean {

    private static final long serialVersionUID = -2899020455648330574L;
    private String latitude;
    private String longitude;

    @SerializedName("order_ids")
    private List<String> orderIds;

    /**
     * Gson writes the Integer keys as JSON object property names, so each key appears as a string.
     * Under Gson's default settings, a field left null is omitted from the output.
     */
    @SerializedName("order_images")
    private Map<Integer, List<OrderImage>> orderImages;

    @SerializedName("point_id")
    private String pointId;

    @SerializedName("waybill_id")
    private String waybillId;

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setOrderIds(List<String> orderIds) {
        this.orderIds = orderIds;
    }

    public void setOrderImages(Map<Integer, List<OrderImage>> orderImages) {
        this.orderImages = orderImages;
    }

    public void setPointId(String pointId) {
        this.pointId = pointId;
    }

    public void setWaybillId(String waybillId) {
        this.waybillId = waybillId;
    }
}
