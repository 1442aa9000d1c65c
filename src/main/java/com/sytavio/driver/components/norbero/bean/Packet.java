/*
 * Models a packet, a group of tasks, as delivered in JSON and mapped by Gson through the
 * @SerializedName keys. Most state comes in pairs: a numeric code such as packet_status or
 * match_status for logic, and a matching _display string for the screen. It also bundles price,
 * route, timing, contract and discount details, plus grab, apply and dispatch record ids and
 * statuses. The auto-accept and line-cost-rule int flags are turned into booleans by comparing
 * with 1. PacketDetail extends this class with driver counts and the task list.
 */
package com.sytavio.driver.components.norbero.bean;

import com.google.gson.annotations.SerializedName;
import com.sytavio.driver.common.bean.BaseBean;
import com.sytavio.driver.components.contract.bean.Contract;

import java.util.List;

/**
 * 运单组
 */
public class Packet extends BaseBean {
    private static final long serialVersionUID = 4246105364284402298L;
    @SerializedName("packet_id")
    private String packetId;
    /**
     * 0关闭 1开启
     */
    @SerializedName("is_auto_accept")
    private int isAutoAccept;

    /**
     * 未支付:0
     * 可摘单:10
     * 已摘单:20
     * 进行中:30
     * 已完成:50
     * 已关闭:60
     */
    @SerializedName("packet_status")
    private int packetStatus;
    /**
     * 未支付:0
     * 可摘单:10
     * 已摘单:20
     * 进行中:30
     * 已完成:50
     * 已关闭:60
     */
    @SerializedName("packet_status_display")
    private String packetStatusDisplay;
    /**
     * 运单组类型 0:普通运单组 1:直播运单组
     */
    @SerializedName("packet_type")
    private int packetType;
    /**
     * 匹配状态 0:待摘单 1:成功 2 失败
     */
    @SerializedName("match_status")
    private int matchStatus;
    /**
     * Label paired with matchStatus; nothing here derives it from the numeric code, so the screen
     * shows exactly the text the server sent.
     */
    @SerializedName("match_status_display")
    private String matchStatusDisplay;
    /**
     * 摘单关系
     * 0 未建立
     * 1 摘单立刻完成
     * 2 摘单并行完成
     * 3 摘单分批完成
     */
    @SerializedName("match_type")
    private int matchType;
    @SerializedName("match_type_display")
    private String matchTypeDisplay;
    /**
     * 总价
     */
    @SerializedName("deal_price")
    private long dealPrice;
    /**
     * Formatted form of dealPrice; the code never computes one from the other, so both must come
     * from the server.
     */
    @SerializedName("deal_price_display")
    private String dealPriceDisplay;
    /**
     * Read as plain text here, whereas Task reads the same car_type_display key as a
     * CarTypeDisplay object, so packet and task payloads must send different shapes under that
     * key.
     */
    @SerializedName("car_type_display")
    private String carTypeDisplay;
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
     * 装货时间
     */
    @SerializedName("work_begin_time")
    private String workBeginTime;
    /**
     * Distances and time cost arrive as strings and are returned unparsed, so units and formatting
     * are whatever the server sends.
     */
    @SerializedName("distance_max")
    private String distanceMax;
    @SerializedName("distance_min")
    private String distanceMin;
    @SerializedName("time_cost")
    private String timeCost;
    /**
     * 当前接单人id
     */
    @SerializedName("apply_record_id")
    private String applyRecordId;
    /**
     * Defaults to 0 when the key is missing, which cannot be told apart from a real status of 0.
     */
    @SerializedName("grab_record_status")
    private int grabRecordStatus;
    @SerializedName("grab_record_status_display")
    private String grabRecordStatusDisplay;
    @SerializedName("grab_record_id")
    private String grabRecordId;
    @SerializedName("task_id")
    private String taskId;
    @SerializedName("routing_type")
    private int routingType;
    /**
     * 运单数量
     */
    @SerializedName("task_count")
    private int taskCount;
    /**
     * Unlike the other statuses this one is a String, so callers must compare it as text.
     */
    @SerializedName("task_record_status")
    private String taskRecordStatus;
    @SerializedName("description")
    private String description;


    @SerializedName("transport_rules_photo")
    private String transportRulesPhoto;
    /**
     * Discount lines returned as sent; null when the key is absent.
     */
    @SerializedName("same_project_discounts")
    private List<String> sameProjectDiscounts;
    @SerializedName("creater_phone")
    private String createrPhone;
    @SerializedName("diff_project_discounts")
    private List<String> diffProjectDiscounts;
    /**
     * Returned as the raw int by getIsNeedContract(), unlike the two flags that get boolean
     * getters, so callers compare the number themselves.
     */
    @SerializedName("is_need_contract")
    private int isNeedContract;
    /**
     * Parsed into the Contract type from the contract component; null when the key is absent.
     */
    @SerializedName("task_contract")
    private Contract taskContract;
    @SerializedName("is_show_line_cost_rule")
    private int isShowLineCostRule;
    @SerializedName("accept_end_time")
    private String acceptEndTime;
    // 调拨(不需要接单)
    @SerializedName("dispatch_record_id")
    private String dispatchRecordId;
    @SerializedName("dispatch_record_status")
    private int dispatchRecordStatus;
    @SerializedName("dispatch_record_status_display")
    private String dispatchRecordStatusDisplay;

    public String getAcceptEndTime() {
        return acceptEndTime;
    }

    public String getCarTypeDisplay() {
        return carTypeDisplay;
    }

    public String getCreaterPhone() {
        return createrPhone;
    }

    public long getDealPrice() {
        return dealPrice;
    }

    public String getDealPriceDisplay() {
        return dealPriceDisplay;
    }

    public String getDescription() {
        return description;
    }

    public List<String> getDiffProjectDiscounts() {
        return diffProjectDiscounts;
    }

    public String getDispatchRecordId() {
        return dispatchRecordId;
    }

    public int getDispatchRecordStatus() {
        return dispatchRecordStatus;
    }

    public String getDispatchRecordStatusDisplay() {
        return dispatchRecordStatusDisplay;
    }

    public String getDistanceMax() {
        return distanceMax;
    }

    public String getDistanceMin() {
        return distanceMin;
    }

    public String getEndAddress() {
        return endAddress;
    }

    public String getGrabRecordId() {
        return grabRecordId;
    }

    public int getGrabRecordStatus() {
        return grabRecordStatus;
    }

    public String getGrabRecordStatusDisplay() {
        return grabRecordStatusDisplay;
    }

    public int getIsNeedContract() {
        return isNeedContract;
    }

    public String getLineName() {
        return lineName;
    }

    public int getMatchType() {
        return matchType;
    }

    public String getPacketId() {
        return packetId;
    }

    public int getPacketType() {
        return packetType;
    }

    public List<String> getSameProjectDiscounts() {
        return sameProjectDiscounts;
    }

    public String getStartAddress() {
        return startAddress;
    }

    public Contract getTaskContract() {
        return taskContract;
    }

    public int getTaskCount() {
        return taskCount;
    }

    public String getTaskId() {
        return taskId;
    }

    public String getTaskRecordStatus() {
        return taskRecordStatus;
    }

    public String getTimeCost() {
        return timeCost;
    }

    /**
     * 获取运输规则照片
     */
    public String getTransportRulesPhoto() {
        return transportRulesPhoto;
    }

    public String getWorkBeginTime() {
        return workBeginTime;
    }

    public boolean isAutoAccept() {
        // Only exactly 1 counts as on; 0, a missing key (which leaves 0) or any other value such
        // as 2 returns false.
        return isAutoAccept == 1;
    }

    public boolean isShowLineCostRule() {
        // Same rule as isAutoAccept: true only when the server sent 1.
        return isShowLineCostRule == 1;
    }

    /**
     * The only setter on Packet, so description is the one field callers can replace after
     * parsing.
     */
    public void setDescription(String description) {
        this.description = description;
    }
}
