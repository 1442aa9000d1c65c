/*
 * Request parameters for submitting an appeal. Five setters fill images, point id, reason type,
 * remark and waybill id, which Gson writes under the snake_case keys given in the annotations.
 */
package com.sytavio.driver.components.workbench.bean;

import com.google.gson.annotations.SerializedName;
import com.sytavio.driver.common.bean.BaseBean;

import java.util.List;

/**
 * 申诉接口的请求参数
 */
public class CreateDeviceChangedParams extends BaseBean {

    @SerializedName("images")
    private List<String> images;

    @SerializedName("point_id")
    private String pointId;

    /**
     * This is a primitive int, so it is always serialized, as 0 when setReasonType was never
     * called.
     */
    @SerializedName("reason_type")
    private int reasonType;

    @SerializedName("remark")
    private String remark;

    @SerializedName("waybill_id")
    private String waybillId;

    public void setImages(List<String> images) {
        this.images = images;
    }

    public void setPointId(String pointId) {
        this.pointId = pointId;
    }

    public void setReasonType(int reasonType) {
        this.reasonType = reasonType;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setWaybillId(String waybillId) {
        this.waybillId = waybillId;
    }
}
