/*
 * Builds the JSON body that confirms a waybill: waybill_id names the waybill, and image_list holds
 * ImageInfo entries that each pair an order_id with the image strings for that order. Callers fill
 * it through the setters before it is serialized. A list passed in is stored as the same
 * reference, so later changes to it show up in the request.
 */
package com.sytavio.driver.components.workbench.order.bean;

import com.google.gson.annotations.SerializedName;
import com.sytavio.driver.common.bean.BaseBean;

import java.util.List;

/**
 * Json请求
 * OrderConfirmReq
 */

public class OrderConfirmReq extends BaseBean {

    private static final long serialVersionUID = 3461654616377623493L;
    @SerializedName("image_list")
    private List<ImageInfo> imageList;
    @SerializedName("waybill_id")
    private String waybillId;

    public List<ImageInfo> getImageList() {
        return imageList;
    }

    public String getWaybillId() {
        return waybillId;
    }

    public void setImageList(List<ImageInfo> imageList) {
        this.imageList = imageList;
    }

    public void setWaybillId(String waybillId) {
        this.waybillId = waybillId;
    }


    /**
     * One entry per order; the images under one order_id belong together.
     */
    public static class ImageInfo extends BaseBean {
        private static final long serialVersionUID = -5143890589229190837L;
        private List<String> images;
        @SerializedName("order_id")
        private String orderId;

        public List<String> getImages() {
            return images;
        }

        public String getOrderId() {
            return orderId;
        }

        public void setImages(List<String> images) {
            this.images = images;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }
    }
}
