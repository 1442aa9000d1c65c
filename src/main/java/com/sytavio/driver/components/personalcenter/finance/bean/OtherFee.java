/*
 * Holds one other-fee claim as parsed from JSON: fee type and status as codes with names, amount,
 * weight, times, an air main code, a memo, a reason, project id, and three lists of image URLs for
 * the air waybill, the invoice and other proof. Every field has only a getter, so the object is
 * read as parsed. OtherFeeApply is the writable form built for submitting a claim, using Image
 * objects in place of plain URLs.
 */
package com.sytavio.driver.components.personalcenter.finance.bean;

import com.google.gson.annotations.SerializedName;
import com.sytavio.driver.common.bean.BaseBean;

import java.util.List;

public class OtherFee extends BaseBean {

    private static final long serialVersionUID = -6351049587707359829L;

    @SerializedName("air_main_code")
    private String airMainCode;
    /**
     * Each URL list is null when its key is missing; a caller showing images should check before
     * use.
     */
    @SerializedName("air_transport_waybill_image_url")
    private List<String> airTransportWaybillImageUrl;
    /**
     * Amount and weight are kept as Strings exactly as sent, with no number parsing here.
     */
    @SerializedName("amount")
    private String amount;
    @SerializedName("fee_type")
    private int feeType;
    @SerializedName("fee_type_name")
    private String feeTypeName;
    @SerializedName("happened_time")
    private String happenedTime;
    @SerializedName("id")
    private String id;
    @SerializedName("invoice_image_url")
    private List<String> invoiceImageUrl;
    @SerializedName("memo")
    private String memo;
    @SerializedName("other_image_url")
    private List<String> otherImageUrl;
    @SerializedName("project_id")
    private String projectId;
    @SerializedName("reason")
    private String reason;
    /**
     * The numeric status and its statusName text are separate keys, and nothing here links them.
     */
    @SerializedName("status")
    private int status;
    @SerializedName("status_name")
    private String statusName;
    @SerializedName("waybill_date_time")
    private String waybillDateTime;
    @SerializedName("weight")
    private String weight;

    public String getAirMainCode() {
        return airMainCode;
    }

    public List<String> getAirTransportWaybillImageUrl() {
        return airTransportWaybillImageUrl;
    }

    public String getAmount() {
        return amount;
    }

    public int getFeeType() {
        return feeType;
    }

    public String getFeeTypeName() {
        return feeTypeName;
    }

    public String getHappenedTime() {
        return happenedTime;
    }

    public String getId() {
        return id;
    }

    public List<String> getInvoiceImageUrl() {
        return invoiceImageUrl;
    }

    public String getMemo() {
        return memo;
    }

    public List<String> getOtherImageUrl() {
        return otherImageUrl;
    }

    public String getProjectId() {
        return projectId;
    }

    public String getReason() {
        return reason;
    }

    public int getStatus() {
        return status;
    }

    public String getStatusName() {
        return statusName;
    }

    public String getWaybillDateTime() {
        return waybillDateTime;
    }

    public String getWeight() {
        return weight;
    }
}
