/*
 * Request body that uploads receipt images for one waybill point. It lists Image objects under
 * point_images, together with the operation type, seal_logo and a serial value. Gson maps each
 * field to its annotated snake_case key.
 */
package com.sytavio.driver.components.workbench.dynamic.bean;

import com.google.gson.annotations.SerializedName;
import com.sytavio.driver.common.bean.BaseBean;
import com.sytavio.driver.components.workbench.bean.Image;

import java.util.List;

public class UploadReceiptImages extends BaseBean {


    private static final long serialVersionUID = -4721335254203899383L;

    @SerializedName("point_id")
    private String pointId;
    @SerializedName("point_images")
    private List<Image> pointImages;
    /**
     * This is a boxed Integer so the key can be left null; Gson's default settings drop null
     * fields from the output.
     */
    @SerializedName("point_operation_type")
    private Integer pointOperationType;
    @SerializedName("seal_logo")
    private String sealLogo;
    @SerializedName("serial")
    private String serial;
    @SerializedName("waybill_id")
    private String waybillId;

    public void setPointId(String pointId) {
        this.pointId = pointId;
    }

    public void setPointImages(List<Image> pointImages) {
        this.pointImages = pointImages;
    }

    public void setPointOperationType(Integer pointOperationType) {
        this.pointOperationType = pointOperationType;
    }

    public void setSealLogo(String sealLogo) {
        this.sealLogo = sealLogo;
    }

    public void setSerial(String serial) {
        this.serial = serial;
    }

    public void setWaybillId(String waybillId) {
        this.waybillId = waybillId;
    }
}
