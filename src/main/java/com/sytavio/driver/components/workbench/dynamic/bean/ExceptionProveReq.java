/*
 * Request body carrying follow-up proof for one existing exception, identified by exception_id,
 * with photo strings, a seal_logo value and a submit_mark note. The fields can only be written,
 * through setters, and Gson maps each one to the snake_case key in its annotation.
 */
package com.sytavio.driver.components.workbench.dynamic.bean;

import com.google.gson.annotations.SerializedName;
import com.sytavio.driver.common.bean.BaseBean;

import java.util.List;

public class ExceptionProveReq extends BaseBean {
    private static final long serialVersionUID = -8389328467780524195L;
    @SerializedName("exception_id")
    private String exceptionId;
    @SerializedName("photos")
    private List<String> photos;
    @SerializedName("seal_logo")
    private String sealLogo;
    @SerializedName("submit_mark")
    private String submitMark;

    public void setExceptionId(String exceptionId) {
        this.exceptionId = exceptionId;
    }

    public void setPhotos(List<String> photos) {
        this.photos = photos;
    }

    public void setSealLogo(String sealLogo) {
        this.sealLogo = sealLogo;
    }

    public void setSubmitMark(String submitMark) {
        this.submitMark = submitMark;
    }
}
