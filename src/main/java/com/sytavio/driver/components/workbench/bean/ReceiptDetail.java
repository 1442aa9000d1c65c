/*
 * Read-side record of a receipt for a waybill, holding the confirmation type, status and display
 * text, timestamps, a memo and the related distribution sites. Only id has a setter, and
 * everything else comes from the response.
 */
package com.sytavio.driver.components.workbench.bean;

import com.google.gson.annotations.SerializedName;
import com.sytavio.driver.common.bean.BaseBean;

import java.util.List;

public class ReceiptDetail extends BaseBean {

    private static final long serialVersionUID = -3859500930378702979L;

    @SerializedName("confirm_type")
    private int confirmType;
    /**
     * Timestamps arrive as strings under keys ending in _at and are stored in fields ending in
     * Time; no date parsing happens here.
     */
    @SerializedName("confirmed_at")
    private String confirmedTime;
    @SerializedName("created_at")
    private String createdTime;
    private int id;
    private String memo;
    private List<DistributionSite> points;
    /**
     * status holds the raw code, and statusDisplay holds its ready-made text.
     */
    private int status;
    @SerializedName("status_display")
    private String statusDisplay;
    @SerializedName("updated_at")
    private String updatedTime;
    @SerializedName("uploaded_at")
    private String uploadTime;
    @SerializedName("waybill_id")
    private String waybillId;

    public int getConfirmType() {
        return confirmType;
    }

    public String getConfirmedTime() {
        return confirmedTime;
    }

    public String getCreatedTime() {
        return createdTime;
    }

    public int getId() {
        return id;
    }

    public String getMemo() {
        return memo;
    }

    public List<DistributionSite> getPoints() {
        return points;
    }

    public int getStatus() {
        return status;
    }

    public String getStatusDisplay() {
        return statusDisplay;
    }

    public String getUpdatedTime() {
        return updatedTime;
    }

    public String getUploadTime() {
        return uploadTime;
    }

    public String getWaybillId() {
        return waybillId;
    }

    public void setId(int id) {
        this.id = id;
    }
}
