/*
 * One reported exception as returned in the exception list. Gson fills it from the snake_case
 * keys, and getters expose it read-only. Each int code comes with a matching display string:
 * exception_type pairs with exception_type_display, and status pairs with status_display.
 */
package com.sytavio.driver.components.workbench.dynamic.bean;

import com.google.gson.annotations.SerializedName;
import com.sytavio.driver.common.bean.BaseBean;

import java.util.List;

public class FeederException extends BaseBean {

    private static final long serialVersionUID = -5832767654434463709L;

    @SerializedName("audit_mark")
    private String auditMark;
    @SerializedName("ct_task_id")
    private String ctTaskId;
    @SerializedName("exception_type")
    private int exceptionType;
    @SerializedName("exception_type_display")
    private String exceptionTypeDisplay;
    @SerializedName("id")
    private String id;
    @SerializedName("photos")
    private List<String> photos;
    @SerializedName("seal_logo")
    private String sealLogo;
    /**
     * Primitive int fields read 0 when the key is absent from the response.
     */
    @SerializedName("status")
    private int status;
    @SerializedName("status_display")
    private String statusDisplay;
    @SerializedName("submit_mark")
    private String submitMark;
    @SerializedName("third_point_id")
    private String thirdPointId;

    public String getAuditMark() {
        return auditMark;
    }

    public String getCtTaskId() {
        return ctTaskId;
    }

    public int getExceptionType() {
        return exceptionType;
    }

    public String getExceptionTypeDisplay() {
        return exceptionTypeDisplay;
    }

    public String getId() {
        return id;
    }

    /**
     * Returns the stored list itself, or null when the key was absent.
     */
    public List<String> getPhotos() {
        return photos;
    }

    public String getSealLogo() {
        return sealLogo;
    }

    public int getStatus() {
        return status;
    }

    public String getStatusDisplay() {
        return statusDisplay;
    }

    public String getSubmitMark() {
        return submitMark;
    }

    public String getThirdPointId() {
        return thirdPointId;
    }
}
