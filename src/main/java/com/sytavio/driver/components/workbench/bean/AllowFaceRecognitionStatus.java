/*
 * A read-only response that says whether face recognition may start. isNeeded compares
 * allowFaceRecognition with 1, notAllowMsg holds the text shown when it may not start, and
 * skipStatus and channel carry codes.
 */
package com.sytavio.driver.components.workbench.bean;

import com.google.gson.annotations.SerializedName;
import com.sytavio.driver.common.bean.BaseBean;

public class AllowFaceRecognitionStatus extends BaseBean {
    private static final long serialVersionUID = 3054695647298330821L;
    /**
     * 是否允许去人脸识别页面                 1：允许
     */
    @SerializedName("allow_face_recognition")
    private int allowFaceRecognition;
    /**
     * 不允许人脸识别提示信息
     */
    @SerializedName("not_allow_msg")
    private String notAllowMsg;
    /**
     * 当前状态下可以操作的状态码
     */
    @SerializedName("skip_status")
    private int skipStatus;
    /**
     * 用户来源，默认为10
     */
    @SerializedName("channel")
    private int channel = 10;

    /**
     * Because this no-argument constructor exists, Gson builds the object through it, so channel
     * keeps its default of 10 when the JSON has no channel key.
     */
    public AllowFaceRecognitionStatus() {

    }

    public int getAllowFaceRecognition() {
        return allowFaceRecognition;
    }

    public int getChannel() {
        return channel;
    }

    public String getNotAllowMsg() {
        return notAllowMsg;
    }

    public int getSkipStatus() {
        return skipStatus;
    }

    /**
     * 是否需要人脸识别
     *
     * @return true 需要开始人脸认证
     */
    public boolean isNeeded() {
        // Any value other than 1 gives false, including the 0 left when allow_face_recognition is
        // missing.
        return getAllowFaceRecognition() == 1;
    }
}
