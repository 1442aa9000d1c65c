/*
 * A request that groups order pictures under one waybill. The outer object holds waybillId and a
 * list of OrderPics, and each OrderPics pairs an orderId with an images string. Both levels have
 * getters and setters, so the same shape can be built before sending and read back afterwards.
 */
package com.sytavio.driver.components.workbench.bean;

import com.google.gson.annotations.SerializedName;
import com.sytavio.driver.common.bean.BaseBean;

import java.util.List;

public class BatchUploadOrderPictures extends BaseBean {

    private static final long serialVersionUID = -2785724419613969039L;

    private List<OrderPics> orders;

    @SerializedName("waybill_id")
    private String waybillId;

    public List<OrderPics> getOrders() {
        return orders;
    }

    public String getWaybillId() {
        return waybillId;
    }

    public void setOrders(List<OrderPics> orders) {
        this.orders = orders;
    }

    public void setWaybillId(String waybillId) {
        this.waybillId = waybillId;
    }

    /**
     * This class is static nested, so it can be created without an enclosing instance. images is a
     * single string per order, not a list.
     */
    public static class OrderPics extends BaseBean {

        private static final long serialVersionUID = 9102734251168947848L;
        private String images;

        @SerializedName("order_id")
        private String orderId;

        public String getImages() {
            return images;
        }

        public String getOrderId() {
            return orderId;
        }

        public void setImages(String images) {
            this.images = images;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }
    }
}
