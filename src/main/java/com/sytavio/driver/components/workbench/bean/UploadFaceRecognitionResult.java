/*
 * Builds the request body that reports a face recognition attempt for one waybill point, which
 * Gson writes under the snake_case keys of its annotations. The constructor fixes the waybill,
 * point and source image, and channel starts at 10. The target image, score, call status and
 * verdict are filled in later through setters, and only the verdict can be read back.
 */
package com.sytavio.driver.components.workbench.bean;

import com.google.gson.annotations.SerializedName;
import com.sytavio.driver.common.bean.BaseBean;

/**
 * 上传人脸识别结果
 */

public class UploadFaceRecognitionResult extends BaseBean {

    private static final long serialVersionUID = 1625880388662668369L;

    /**
     * 来源 默认10
     */
    @SerializedName("channel")
    private int channel = 10;

    /**
     * 运单id
     */
    @SerializedName("waybill_id")
    private String waybillId;

    /**
     * 点id
     */
    @SerializedName("point_id")
    private String pointId;

    /**
     * 源图片url
     */
    @SerializedName("source_face_image_url")
    private String sourceFaceImageUrl;

    /**
     * 目标图片url
     */
    @SerializedName("target_face_image_url")
    private String targetFaceImageUrl;

    /**
     * Kept as a String, so the score is sent exactly as the setter received it, with no numeric
     * formatting.
     */
    @SerializedName("face_recognition_score")
    private String faceRecognitionScore;

    /**
     * 人脸识别接口调用状态
     */
    @SerializedName("face_recognition_status")
    private Integer faceRecognitionStatus;

    /**
     * 人脸识别结果
     */
    @SerializedName("face_recognition_verify_result")
    private Integer faceRecognitionVerifyResult;


    /**
     * 初始化人脸识别结果
     */
    public UploadFaceRecognitionResult(String waybillId,String pointId,String sourceFaceImageUrl){
        this.waybillId=waybillId;
        this.pointId=pointId;
        this.sourceFaceImageUrl=sourceFaceImageUrl;
    }

    public Integer getFaceRecognitionVerifyResult(){
        return faceRecognitionVerifyResult;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    public void setFaceRecognitionScore(String faceRecognitionScore) {
        this.faceRecognitionScore = faceRecognitionScore;
    }

    /**
     * Takes a primitive int that autoboxes into the Integer field. Until this is called the field
     * stays null, and Gson's default settings leave null fields out of the JSON.
     */
    public void setFaceRecognitionStatus(int faceRecognitionStatus) {
        this.faceRecognitionStatus = faceRecognitionStatus;
    }
    public void setFaceRecognitionVerifyResult(int verifyResult) {
        this.faceRecognitionVerifyResult = verifyResult;
    }

    public void setTargetFaceImageUrl(String targetFaceImageUrl) {
        this.targetFaceImageUrl = targetFaceImageUrl;
    }



}
