/*
 * Models one past waybill, read mostly through getters. It holds identity and type codes, status
 * and exception codes each paired with display text, price and distance texts, feeder exception
 * flags, a rating with its text, and the list of DistributionSite stops. Only rate, rateDisplay
 * and receiptStatus have setters, so only those three can change after Gson has parsed the object.
 */
package com.sytavio.driver.components.workbench.bean;

import com.google.gson.annotations.SerializedName;
import com.sytavio.driver.common.bean.BaseBean;

import java.util.List;

public class HistoryWork extends BaseBean {
    private static final long serialVersionUID = -9013636949659465079L;

    @SerializedName("business_type")
    private int businessType;

    @SerializedName("combination_type")
    private int combinationType;

    @SerializedName("cancel_reason")
    private String cancelReason;

    @SerializedName("company_id")
    private String companyId;

    @SerializedName("deal_price_display")
    private String dealPriceDisplay;

    @SerializedName("waybill_id")
    private String waybillId;

    @SerializedName("status_display")
    private String statusDisplay;

    @SerializedName("work_begin_time")
    private String workBeginTime;

    @SerializedName("waybill_url")
    private String waybillUrl;

    /**
     * points has no annotation and maps to the key points. Each entry is a full DistributionSite
     * with its own nested lists.
     */
    private List<DistributionSite> points;

    @SerializedName("exception_status_display")
    private String exceptionStatusDisplay;

    @SerializedName("exception_status")
    private int exceptionStatus;

    @SerializedName("receipt_status")
    private int receiptStatus;

    /**
     * status and rate are also unannotated and are read from keys of the same names.
     */
    private int status;

    /**
     * Read only through isRelay, which turns it into a boolean.
     */
    @SerializedName("is_relay")
    private int isRelay;

    private int rate;

    @SerializedName("rate_display")
    private String rateDisplay;

    /**
     * Both feeder flags are exposed as raw ints, so callers decide which values count as set.
     */
    @SerializedName("is_feeder_exception")
    private int isFeederException;

    @SerializedName("is_has_unhandled_feeder_exception")
    private int isHasUnhandledFeederException;

    @SerializedName("packet_id")
    private String packetId;

    @SerializedName("routing_type")
    private int routingType;

    @SerializedName("schedule_distance")
    @Deprecated
    private double scheduleDistance;

    @SerializedName("schedule_distance_display")
    private String scheduleDistanceDisplay;

    @SerializedName("schedule_distance_visible")
    private int scheduleDistanceVisible;

    public int getBusinessType() {
        return businessType;
    }

    public String getCancelReason() {
        return cancelReason;
    }

    public int getCombinationType() {
        return combinationType;
    }

    public String getCompanyId() {
        return companyId;
    }

    public String getDealPriceDisplay() {
        return dealPriceDisplay;
    }

    public int getExceptionStatus() {
        return exceptionStatus;
    }

    public String getExceptionStatusDisplay() {
        return exceptionStatusDisplay;
    }

    public int getIsFeederException() {
        return isFeederException;
    }

    public int getIsHasUnhandledFeederException() {
        return isHasUnhandledFeederException;
    }

    public String getPacketId() {
        return packetId;
    }

    public List<DistributionSite> getPoints() {
        return points;
    }

    public int getRate() {
        return rate;
    }

    public String getRateDisplay() {
        return rateDisplay;
    }

    public int getReceiptStatus() {
        return receiptStatus;
    }

    public int getRoutingType() {
        return routingType;
    }

    public double getScheduleDistance() {
        return scheduleDistance;
    }

    public String getScheduleDistanceDisplay() {
        return scheduleDistanceDisplay;
    }

    public int getScheduleDistanceVisible() {
        return scheduleDistanceVisible;
    }

    public int getStatus() {
        return status;
    }

    public String getStatusDisplay() {
        return statusDisplay;
    }

    public String getWaybillId() {
        return waybillId;
    }

    public String getWaybillUrl() {
        return waybillUrl;
    }

    public String getWorkBeginTime() {
        return workBeginTime;
    }

    public boolean isRelay() {
        // Only 1 gives true; the 0 left by a missing is_relay key gives false.
        return isRelay == 1;
    }

    /**
     * Setting rate does not update rateDisplay, and nothing here derives one from the other.
     */
    public void setRate(int rate) {
        this.rate = rate;
    }

    public void setRateDisplay(String rateDisplay) {
        this.rateDisplay = rateDisplay;
    }

    public void setReceiptStatus(int receiptStatus) {
        this.receiptStatus = receiptStatus;
    }
}
