/*
 * Response after saving a face recognition that carries only the failure message from
 * recognition_failed_msg, which is null when the key is missing.
 */
package com.sytavio.driver.components.workbench.bean;

import com.google.gson.annotations.SerializedName;
import com.sytavio.driver.common.bean.BaseBean;

public class SaveFaceRecognitionResult extends BaseBean {
    private static final long serialVersionUID = -6118878793868909243L;

    @SerializedName("recognition_failed_msg")
    private String recognitionFailedMsg;

    public String getRecognitionFailedMsg() {
        return recognitionFailedMsg;
    }
}
