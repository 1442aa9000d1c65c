/*
 * Request to appeal a face recognition result: the constructor fixes the waybill and point ids,
 * setters add a remark and three image URLs, and Gson writes them all out, with no getters.
 */
package com.sytavio.driver.components.workbench.bean;

import com.google.gson.annotations.SerializedName;
import com.sytavio.driver.common.bean.BaseBean;

public class UploadFaceRecognitionAppeal extends BaseBean {
    private static final long serialVersionUID = 1625880388662668369L;

    private String remark;
    @SerializedName("self_image_url")
    private String selfImageUrl;
    @SerializedName("source_face_image_url")
    private String sourceFaceImageUrl;
    @SerializedName("target_face_image_url")
    private String targetFaceImageUrl;
    @SerializedName("waybill_id")
    private String waybillId;
    @SerializedName("point_id")
    private String pointId;

    /**
     * Both ids must be given at construction and cannot be changed later, because no setters exist
     * for them.
     */
    public UploadFaceRecognitionAppeal(String waybillId, String pointId) {
        this.waybillId = waybillId;
        this.pointId = pointId;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setSelfImageUrl(String selfImageUrl) {
        this.selfImageUrl = selfImageUrl;
    }

    public void setSourceFaceImageUrl(String sourceFaceImageUrl) {
        this.sourceFaceImageUrl = sourceFaceImageUrl;
    }

    public void setTargetFaceImageUrl(String targetFaceImageUrl) {
        this.targetFaceImageUrl = targetFaceImageUrl;
    }
}
