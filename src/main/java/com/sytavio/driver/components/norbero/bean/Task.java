/*
 * Models one task within a packet as read from JSON by Gson: route and addresses, distribution
 * points, load time, price and its display text, vehicle type, cargo weight and volume ranges,
 * requirements, fees and discount lists. Range bounds, distances and time cost are kept as strings
 * and passed through as sent. The is_back and is_show_line_cost_rule int flags are exposed as
 * booleans that are true only for 1.
 */
package com.sytavio.driver.components.norbero.bean;

import com.google.gson.annotations.SerializedName;
import com.sytavio.driver.common.bean.BaseBean;
import com.sytavio.driver.components.workbench.bean.DistributionSite;

import java.util.List;

public class Task extends BaseBean {
    private static final long serialVersionUID = 7205331783350096006L;
    @SerializedName("task_id")
    private String taskId;
    /**
     * 0 为配送
     * 1 为拉运
     */
    @SerializedName("routing_type")
    private int routingType;
    @SerializedName("is_back")
    private int isBack;
    /**
     * Distribution points along the route, typed by the workbench component's DistributionSite;
     * null when the key is absent.
     */
    @SerializedName("dis_points")
    private List<DistributionSite> disPoints;
    /**
     * 装货时间
     */
    @SerializedName("work_begin_time")
    private String workBeginTime;
    /**
     * 开始地址
     */
    @SerializedName("start_address")
    private String startAddress;
    /**
     * 结束地址
     */
    @SerializedName("end_address")
    private String endAddress;
    /**
     * 路线名称
     */
    @SerializedName("line_name")
    private String lineName;
    /**
     * 报价
     */
    @SerializedName("deal_price")
    private long dealPrice;
    /**
     * 报价展示
     */
    @SerializedName("deal_price_display")
    private String dealPriceDisplay;
    /**
     * 车型描述
     */
    @SerializedName("car_type_display")
    private CarTypeDisplay carTypeDisplay;
    /**
     * 货物类型描述
     */
    @SerializedName("cargo_type")
    private String cargoType;
    /**
     * Weight and volume bounds are strings, so no min and max pair is compared or checked here;
     * declaring volume max before min does not matter, because Gson matches by key.
     */
    @SerializedName("cargo_weight_min")
    private String cargoWeightMin;
    @SerializedName("cargo_weight_max")
    private String cargoWeightMax;
    @SerializedName("cargo_volume_max")
    private String cargoVolumeMax;
    @SerializedName("cargo_volume_min")
    private String cargoVolumeMin;
    /**
     * Requirement lines that arrive already formatted for display.
     */
    @SerializedName("requirement_display")
    private List<String> requirementDisplay;
    @SerializedName("time_cost")
    private String timeCost;
    /**
     * 驾驶员安心费
     */
    @SerializedName("driver_security_fee")
    private float driverSecurityFee;
    @SerializedName("distance_max")
    private String distanceMax;
    @SerializedName("distance_min")
    private String distanceMin;
    @SerializedName("transport_rules_photo")
    private String transportRulesPhoto;
    @SerializedName("same_project_discounts")
    private List<String> sameProjectDiscounts;
    @SerializedName("diff_project_discounts")
    private List<String> diffProjectDiscounts;
    @SerializedName("is_show_line_cost_rule")
    private int isShowLineCostRule;

    /**
     * Returns the parsed object, unlike Packet.getCarTypeDisplay(), which returns a string for the
     * same key.
     */
    public CarTypeDisplay getCarTypeDisplay() {
        return carTypeDisplay;
    }

    public String getCargoType() {
        return cargoType;
    }

    public String getCargoVolumeMax() {
        return cargoVolumeMax;
    }

    public String getCargoVolumeMin() {
        return cargoVolumeMin;
    }

    public String getCargoWeightMax() {
        return cargoWeightMax;
    }

    public String getCargoWeightMin() {
        return cargoWeightMin;
    }

    public String getDealPriceDisplay() {
        return dealPriceDisplay;
    }

    public List<String> getDiffProjectDiscounts() {
        return diffProjectDiscounts;
    }

    public List<DistributionSite> getDisPoints() {
        return disPoints;
    }

    public String getDistanceMax() {
        return distanceMax;
    }

    public String getDistanceMin() {
        return distanceMin;
    }

    /**
     * A missing key leaves 0.0, the same as an explicit zero fee.
     */
    public float getDriverSecurityFee() {
        return driverSecurityFee;
    }

    public String getEndAddress() {
        return endAddress;
    }

    public String getLineName() {
        return lineName;
    }

    public List<String> getRequirementDisplay() {
        return requirementDisplay;
    }

    /**
     * Returns the raw code listed on the field; a value other than 0 or 1 is passed through
     * unchanged.
     */
    public int getRoutingType() {
        return routingType;
    }

    public List<String> getSameProjectDiscounts() {
        return sameProjectDiscounts;
    }

    public String getStartAddress() {
        return startAddress;
    }

    public String getTaskId() {
        return taskId;
    }

    public String getTimeCost() {
        return timeCost;
    }

    public String getTransportRulesPhoto() {
        return transportRulesPhoto;
    }

    public String getWorkBeginTime() {
        return workBeginTime;
    }

    public boolean isBack() {
        // True only for exactly 1; a missing key or any other value gives false.
        return isBack == 1;
    }

    public boolean isShowLineCostRule() {
        // Same 1-only rule as isBack.
        return isShowLineCostRule == 1;
    }

}
