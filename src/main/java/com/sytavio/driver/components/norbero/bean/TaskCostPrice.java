/*
 * Describes one price breakdown for a task as parsed from JSON by Gson: the cost type, a start
 * price, mileage and waiting-time charges, freeway, tailboard, peak and other subsidies, and the
 * final deal price. Each amount is a long paired with a _display string, and the code never
 * derives one from the other, so both come from the server. The only mutator is setWaybillId,
 * which lets callers attach a waybill id after parsing.
 */
package com.sytavio.driver.components.norbero.bean;

import com.google.gson.annotations.SerializedName;
import com.sytavio.driver.common.bean.BaseBean;

public class TaskCostPrice extends BaseBean {
    @SerializedName("task_id")
    private String taskId;
    /**
     * 0 取价中
     * 1 标准
     * 2 自定义
     */
    @SerializedName("cost_type")
    private int costType;
    /**
     * 安心费
     */
    @SerializedName("subsidy_display")
    private String subsidyDisplay;
    /**
     * Set through setWaybillId after parsing; no getter reads it back.
     */
    @SerializedName("waybill_id")
    private String waybillId;
    @SerializedName("driver_lcr_id")
    private String driverLcrId;
    /**
     * The creation time stays the server's string; no parsing or time zone handling happens here.
     */
    @SerializedName("created_at")
    private String createdAt;
    /**
     * Amounts are longs, so the server must send whole numbers; a fractional value under one of
     * these keys makes Gson fail the parse.
     */
    @SerializedName("start_price")
    private long startPrice;
    @SerializedName("start_price_display")
    private String startPriceDisplay;
    /**
     * 实付起步价折算
     */
    @SerializedName("start_price_discount")
    private String startPriceDiscount;
    /**
     * 运送里程
     */
    @SerializedName("renewal_mileage_price")
    private long renewalMileagePrice;
    @SerializedName("renewal_mileage_price_display")
    private String renewalMileagePriceDisplay;
    /**
     * 等候时间
     */
    @SerializedName("renewal_time_price")
    private long renewalTimePrice;
    @SerializedName("renewal_time_price_display")
    private String renewalTimePriceDisplay;
    /**
     * 高速费用
     */
    @SerializedName("freeway_subsidy")
    private long freewaySubsidy;
    @SerializedName("freeway_subsidy_display")
    private String freewaySubsidyDisplay;
    /**
     * 尾板补贴
     */
    @SerializedName("tailboard_subsidy")
    private long tailboardSubsidy;
    @SerializedName("tailboard_subsidy_display")
    private String tailboardSubsidyDisplay;
    /**
     * 高峰期补贴
     */
    @SerializedName("peak_subsidy")
    private long peakSubsidy;
    @SerializedName("peak_subsidy_display")
    private String peakSubsidyDisplay;
    /**
     * 其他补贴
     */
    @SerializedName("other_subsidy")
    private long otherSubsidy;
    @SerializedName("other_subsidy_display")
    private String otherSubsidyDisplay;
    @SerializedName("deal_price")
    private long dealPrice;
    @SerializedName("deal_price_display")
    private String dealPriceDisplay;
    @SerializedName("transport_rules_photo")
    private String transportRulesPhoto;
    @SerializedName("other_subsidy_name")
    private String otherSubsidyName;

    /**
     * Returns the raw code listed on the field; a missing key gives 0, the same as the first
     * listed state.
     */
    public int getCostType() {
        return costType;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public long getDealPrice() {
        return dealPrice;
    }

    public String getDealPriceDisplay() {
        return dealPriceDisplay;
    }

    public long getRenewalMileagePrice() {
        return renewalMileagePrice;
    }

    public String getRenewalMileagePriceDisplay() {
        return renewalMileagePriceDisplay;
    }

    public long getRenewalTimePrice() {
        return renewalTimePrice;
    }

    public String getRenewalTimePriceDisplay() {
        return renewalTimePriceDisplay;
    }

    public long getStartPrice() {
        return startPrice;
    }

    /**
     * A string, unlike the long amounts, so the discounted start price is shown exactly as sent.
     */
    public String getStartPriceDiscount() {
        return startPriceDiscount;
    }

    public String getStartPriceDisplay() {
        return startPriceDisplay;
    }

    public String getSubsidyDisplay() {
        return subsidyDisplay;
    }

    public String getTransportRulesPhoto() {
        return transportRulesPhoto;
    }

    public void setWaybillId(String waybillId) {
        this.waybillId = waybillId;
    }
}
