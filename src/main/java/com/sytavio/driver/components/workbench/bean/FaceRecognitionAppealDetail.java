/*
 * A read-only response that describes a face-recognition appeal. It holds review and pre-review
 * states as int codes with display texts, a pre-review rejection reason, an exception flag, a pass
 * flag, a remark and three image URLs. isExistException and isPass turn the two int flags into
 * booleans by comparing each with 1.
 */
package com.sytavio.driver.components.workbench.bean;

import com.google.gson.annotations.SerializedName;
import com.sytavio.driver.common.bean.BaseBean;

public class FaceRecognitionAppealDetail extends BaseBean {

    private static final long serialVersionUID = 51027909119547822L;
    /**
     * 审核状态
     */
    @SerializedName("examine_status")
    private int examineStatus;

    @SerializedName("driver_examine_status_display")
    private String examineStatusDisplay;

    /**
     * 是否异常                      0：没有异常     1：有异常
     */
    @SerializedName("is_exception")
    private int isException;

    /**
     * 人脸识别是否通过              1：通过人脸识别
     */
    @SerializedName("is_pass")
    private int isPass;

    /**
     * 最后一次人脸采集图片地址
     */
    @SerializedName("last_face_recognition_image_url")
    private String lastFaceRecognitionImageUrl;

    /**
     * 预审核状态
     */
    @SerializedName("pre_examine_status")
    private int preExamineStatus;

    /**
     * 预审核文字提示
     */
    @SerializedName("pre_driver_examine_status_display")
    private String preExamineStatusDisplay;

    /**
     * 预审核驳回原因
     */
    @SerializedName("pre_reason")
    private String preReason;

    /**
     * remark has no annotation, so Gson reads it from a JSON key of the same name.
     */
    private String remark;

    @SerializedName("self_image_url")
    private String selfImageUrl;

    @SerializedName("target_face_image_url")
    private String targetFaceImageUrl;

    public int getExamineStatus() {
        return examineStatus;
    }

    public String getExamineStatusDisplay() {
        return examineStatusDisplay;
    }

    /**
     * Returns the raw int; isExistException returns the boolean form.
     */
    public int getIsException() {
        return isException;
    }

    public int getIsPass() {
        return isPass;
    }

    public String getLastFaceRecognitionImageUrl() {
        return lastFaceRecognitionImageUrl;
    }

    public int getPreExamineStatus() {
        return preExamineStatus;
    }

    public String getPreExamineStatusDisplay() {
        return preExamineStatusDisplay;
    }

    public String getPreReason() {
        return preReason;
    }

    public String getRemark() {
        return remark;
    }

    public String getSelfImageUrl() {
        return selfImageUrl;
    }

    public String getTargetFaceImageUrl() {
        return targetFaceImageUrl;
    }

    /**
     * 是否存在异常记录
     */
    public boolean isExistException() {
        // The 0 left when is_exception is missing gives false, as does any code other than 1.
        return isException == 1;
    }

    /**
     * 人脸识别是否通过
     */
    public boolean isPass() {
        // The field isPass and the method isPass() share a name, which Java allows; getIsPass
        // returns the raw int instead.
        return isPass == 1;
    }
}
