/*
 * Holds one transport task as returned by the server, filled by Gson from snake_case JSON keys via
 * @SerializedName, with static nested types for customer task info, a line unload point, point
 * photo settings and task options. Most flags arrive as ints and are exposed either raw or as
 * booleans that test for exactly 1, so 0, an absent key and any other value all read as false.
 * getCruisePoint searches the points list, and count, date, receiptStatus and the change-price
 * flag can also be set locally after parsing.
 */
package com.sytavio.driver.components.workbench.bean;

import com.google.gson.annotations.SerializedName;
import com.sytavio.driver.common.bean.BaseBean;
import com.sytavio.driver.components.contract.bean.Contract;
import com.sytavio.driver.components.norbero.bean.TaskCostPrice;

import java.util.List;

/**
 * 我的工作
 */
public class Work extends BaseBean {

    private static final long serialVersionUID = 1057730897892390587L;
    @SerializedName("waybill_id")
    private String waybillId;
    @SerializedName("arrived_time")
    private String arrivedTime;
    /**
     * Both bottom prices are kept as strings and are never parsed or compared in this class.
     */
    @SerializedName("customer_bottom_price")
    private String customerBottomPrice;
    @SerializedName("transport_bottom_price")
    private String transportBottomPrice;
    private String date;
    @SerializedName("cancel_reason")
    private String cancelReason;
    /**
     * Stored as an int and read only through isRelay(), which treats exactly 1 as true.
     */
    @SerializedName("is_relay")
    private int isRelay;
    /**
     * Numeric status exposed only raw through getStatus; this class never maps it to
     * statusDisplay, so the two values come from the server independently.
     */
    private int status;
    @SerializedName("status_display")
    private String statusDisplay;
    @SerializedName("packet_id")
    private String packetId;
    /**
     * 路向类型
     */
    @SerializedName("routing_type")
    private int routingType;

    /**
     * 业务类型
     */
    @SerializedName("business_type")
    private int businessType;

    @SerializedName("customer_service_mobile")
    private String customerServiceMobile;

    @SerializedName("po_exe_name")
    private String poExeName;

    @SerializedName("po_exe_mobile")
    private String poExeMobile;

    /**
     * Parsed into the static CustomerTaskInfo class and left null when the JSON omits
     * customer_task_info, so callers must null-check before reading its codes.
     */
    @SerializedName("customer_task_info")
    private CustomerTaskInfo customerTaskInfo;

    /**
     * Exposed only as the raw int via getAllowRejectWaybill, leaving the meaning of each value to
     * callers.
     */
    @SerializedName("allow_reject_waybill")
    private int allowRejectWaybill;

    @SerializedName("scene_mode")
    private int sceneMode;

    /**
     * Both work begin times are plain strings returned unparsed, and nothing here checks that they
     * agree.
     */
    @SerializedName("full_work_begin_time")
    private String fullWorkBeginTime;

    @SerializedName("work_begin_time")
    private String workBeginTime;

    /**
     * The key matches the field name options, so no annotation is needed. The field is null when
     * absent, so every Options flag check must be guarded by the caller.
     */
    private Options options;
    @SerializedName("waybill_url")
    private String waybillUrl;
    @SerializedName("last_shift_time")
    private String lastShiftTime;
    //转运任务位置反馈链接
    @SerializedName("feeder_dispatch_url")
    private String feederDispatchUrl;

    @SerializedName("deal_price_display")
    private String dealPriceDisplay;

    /**
     * Like date, count has no annotation and maps to a count key. setCount replaces it locally,
     * and getCount returns 0 when neither the JSON nor the setter supplied a value.
     */
    private int count;

    /**
     * 运输剩余时间
     */
    @SerializedName("transportation_remaining_time")
    private String transportationRemainingTime;

    /**
     * 是否跳过位置校验
     */

    @SerializedName("skip_check_location")
    private int skipCheckLocation;

    /**
     * The raw int fields from here down to isNeedContract are returned unchanged by their getters.
     * The exception is isNeedReceipt, which needReceipt() turns into a boolean.
     */
    @SerializedName("attend_type")
    private int attendType;

    @SerializedName("order_input_type")
    private int orderInputType;

    @SerializedName("is_need_receipt")
    private int isNeedReceipt;

    @SerializedName("receipt_status")
    private int receiptStatus;

    @SerializedName("receipt_status_display")
    private String receiptStatusDisplay;

    @SerializedName("is_need_contract")
    private int isNeedContract;

    /**
     * Parsed into the Contract type from the contract package and left null when task_contract is
     * absent, whatever isNeedContract says.
     */
    @SerializedName("task_contract")
    private Contract taskContract;

    /**
     * 收货反馈状态
     */
    @SerializedName("exception_status")
    private int exceptionStatus;

    /**
     * 收货反馈状态 接口返回文案
     */
    @SerializedName("exception_status_display")
    private String exceptionStatusDisplay;

    /**
     * 是否改价
     */
    @SerializedName("is_change_price")
    private int isChangePrice;

    /**
     * 描述
     */
    @SerializedName("description")
    private String description;

    /**
     * 运输任务时长
     */
    @SerializedName("time_cost")
    private int timeCost;

    /**
     * Read only through isTransitByPush(), which is true solely for the value 1.
     */
    @SerializedName("transit_by_push")
    private int transitByPush;

    /**
     * 今日计划列表
     */
    @SerializedName("waybill_index")
    private List<TodayPlanItem> todayPlanList;

    /**
     * Still parsed and still returned by getFaceRecognitionAppeal despite the deprecation marker,
     * so removing the field would change what callers receive.
     */
    @Deprecated
    @SerializedName("face_recognition_appeal")
    private FaceRecognitionAppealDetail faceRecognitionAppeal;

    /**
     * 新标准价格
     */
    @SerializedName("standard_price_new")
    private TaskCostPrice standardPriceNew;

    /**
     * 原标准价格
     */
    @SerializedName("standard_price_old")
    private TaskCostPrice standardPriceOld;

    /**
     * A list of strings kept alongside the two TaskCostPrice objects above; no comparison of the
     * old and new prices happens in this class.
     */
    @SerializedName("standard_price_diff")
    private List<String> standardPriceDiff;

    /**
     * 是否返程
     */
    @SerializedName("is_back")
    private int isBack;
    /**
     * 任务点列表
     */
    @SerializedName("points")
    private List<DistributionSite> points;

    /**
     * 根据点的类型获取巡航点信息
     */
    public DistributionSite getCruisePoint() {
        // The null check guards tasks whose JSON carries no points key, and an empty list also
        // falls through to return null.
        if (points != null && !points.isEmpty()) {
            for (DistributionSite point : points) {
                // Returns the first point with type 5 in list order, so later points of that type
                // are never returned. Example: point types [1, 5, 2, 5] yield the element at index
                // 1.
                if (point.getType() == 5) {
                    return point;
                }
            }
        }
        // Null means no matching point (or no points at all), so callers must check before use.
        return null;
    }

    /**
     * Boolean setter that writes 1 for true and 0 for false into the int field, keeping the same
     * encoding the server sends.
     */
    public void isChangePrice(boolean isChangePrice) {
        this.isChangePrice = isChangePrice ? 1 : 0;
    }

    /**
     * Only the exact value 1 counts as true, so a parsed 2 or the default 0 both return false.
     * Calling isChangePrice(true) first makes this return true.
     */
    public boolean isChangePrice() {
        return this.isChangePrice == 1;
    }

    public int getAllowRejectWaybill() {
        return allowRejectWaybill;
    }

    public String getArrivedTime() {
        return arrivedTime;
    }

    public int getAttendType() {
        return attendType;
    }

    public int getBusinessType() {
        return businessType;
    }

    /**
     * Returns -1 when the JSON has no can_finish key, because Gson builds Work through its
     * implicit no-arg constructor, which runs the field initializer first. An explicit 0 from the
     * server stays 0, so -1 tells an absent key apart from false.
     */
    public int getCanFinish() {
        return canFinish;
    }

    public String getCancelReason() {
        return cancelReason;
    }

    public int getCount() {
        return count;
    }

    public String getCustomerBottomPrice() {
        return customerBottomPrice;
    }

    public String getCustomerServiceMobile() {
        return customerServiceMobile;
    }

    public CustomerTaskInfo getCustomerTaskInfo() {
        return customerTaskInfo;
    }

    public String getDate() {
        return date;
    }

    public String getDealPriceDisplay() {
        return dealPriceDisplay;
    }

    public String getDescription() {
        return description;
    }

    public int getExceptionStatus() {
        return exceptionStatus;
    }

    public String getExceptionStatusDisplay() {
        return exceptionStatusDisplay;
    }

    public FaceRecognitionAppealDetail getFaceRecognitionAppeal() {
        return faceRecognitionAppeal;
    }

    public String getFeederDispatchUrl() {
        return feederDispatchUrl;
    }

    public String getFullWorkBeginTime() {
        return fullWorkBeginTime;
    }

    public int getIsBack() {
        return isBack;
    }

    public int getIsNeedContract() {
        return isNeedContract;
    }

    public int getIsNeedReceipt() {
        return isNeedReceipt;
    }

    public String getLastShiftTime() {
        return lastShiftTime;
    }

    public Options getOptions() {
        return options;
    }

    public int getOrderInputType() {
        return orderInputType;
    }

    public String getPacketId() {
        return packetId;
    }

    public String getPoExeMobile() {
        return poExeMobile;
    }

    public String getPoExeName() {
        return poExeName;
    }

    public List<DistributionSite> getPoints() {
        return points;
    }

    public int getReceiptStatus() {
        return receiptStatus;
    }

    public String getReceiptStatusDisplay() {
        return receiptStatusDisplay;
    }

    public int getRoutingType() {
        return routingType;
    }

    public int getSceneMode() {
        return sceneMode;
    }

    public int getSkipCheckLocation() {
        return skipCheckLocation;
    }

    public List<String> getStandardPriceDiff() {
        return standardPriceDiff;
    }

    public TaskCostPrice getStandardPriceNew() {
        return standardPriceNew;
    }

    public TaskCostPrice getStandardPriceOld() {
        return standardPriceOld;
    }

    public int getStatus() {
        return status;
    }

    public String getStatusDisplay() {
        return statusDisplay;
    }

    public Contract getTaskContract() {
        return taskContract;
    }

    public int getTimeCost() {
        return timeCost;
    }

    public List<TodayPlanItem> getTodayPlanList() {
        return todayPlanList;
    }

    public String getTransportBottomPrice() {
        return transportBottomPrice;
    }

    public String getTransportationRemainingTime() {
        return transportationRemainingTime;
    }

    /**
     * Backed by the url field declared further down, which maps to the key url and is separate
     * from waybillUrl and feederDispatchUrl.
     */
    public String getUrl() {
        return url;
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

    /**
     * Goes through getIsBack rather than reading the field directly, but both see the same value;
     * only 1 yields true.
     */
    public boolean isBack() {
        return getIsBack() == 1;
    }

    public boolean isRelay() {
        return isRelay == 1;
    }

    public boolean isTransitByPush() {
        return transitByPush == 1;
    }

    /**
     * Applies the same single-value test as isBack to isNeedReceipt.
     */
    public boolean needReceipt() {
        return getIsNeedReceipt() == 1;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setDate(String date) {
        this.date = date;
    }

    /**
     * 是否可以完成，默认 -1
     */
    @SerializedName("can_finish")
    private int canFinish = -1;
    @SerializedName("url")
    private String url;

    /**
     * The only setter for a status field; it changes neither receiptStatusDisplay nor status, so
     * after a local update the display text can disagree with the code.
     */
    public void setReceiptStatus(int receiptStatus) {
        this.receiptStatus = receiptStatus;
    }

    /**
     * Static, so Gson can build it without an enclosing Work instance. It has only getters, so its
     * three codes come solely from customer_task_info in the JSON.
     */
    public static class CustomerTaskInfo extends BaseBean {

        private static final long serialVersionUID = 5600036679411265167L;

        @SerializedName("dept_code")
        private String deptCode;

        @SerializedName("line_code")
        private String lineCode;

        @SerializedName("third_task_no")
        private String thirdTaskNo;

        public String getDeptCode() {
            return deptCode;
        }

        public String getLineCode() {
            return lineCode;
        }

        public String getThirdTaskNo() {
            return thirdTaskNo;
        }

    }

    /**
     * 线路卸货点
     *
     */
    public static class LineUnloadPoint extends BaseBean {

        private static final long serialVersionUID = -6292687613036902226L;

        /**
         * 行政区域编码
         */
        @SerializedName("adcode")
        private String adcode;

        /**
         * 地址类型
         */
        @SerializedName("address_type")
        private int addressType;

        /**
         * 纬度
         */
        @SerializedName("latitude")
        private String latitude;

        /**
         * 经度
         */
        @SerializedName("longitude")
        private String longitude;

        public String getAdcode() {
            return adcode;
        }

        public int getAddressType() {
            return addressType;
        }

        /**
         * Coordinates arrive as strings and are returned unparsed, so callers must convert them
         * and handle null or non-numeric text.
         */
        public String getLatitude() {
            return latitude;
        }

        public String getLongitude() {
            return longitude;
        }
    }

    /**
     * 运输任务 点 拍照设置
     */
    public static class PointPhotoSetting extends BaseBean {

        private static final long serialVersionUID = -3253135841515556976L;

        /**
         * 拍照类型
         */
        @SerializedName("image_types")
        private List<Integer> imageTypes;

        /**
         * 装卸车拍照生效范围
         */
        @SerializedName("point_effect")
        private int pointEffect;

        /**
         * 装卸车拍照操作类型
         */
        @SerializedName("point_operation_type")
        private int pointOperationType;

        /**
         * 点类型
         */
        @SerializedName("point_type")
        private int pointType;

        /**
         * Null rather than an empty list when image_types is absent.
         */
        public List<Integer> getImageTypes() {
            return imageTypes;
        }

        public int getPointEffect() {
            return pointEffect;
        }

        public int getPointOperationType() {
            return pointOperationType;
        }

        public int getPointType() {
            return pointType;
        }

    }

    /**
     * 任务相关选项
     *
     */
    public static class Options extends BaseBean {

        private static final long serialVersionUID = 7137871247427441131L;

        /**
         * 允许不装货
         */
        @SerializedName("allow_not_load")
        private int allowNotLoad;

        /**
         * 全量装货
         */
        @SerializedName("cargo_all_in")
        private int cargoAllIn;

        /**
         * 全量装货最小订单数
         */
        @SerializedName("cargo_all_in_min_orders")
        private int cargoAllInMinOrders;

        /**
         * 线路：首个卸货点
         */
        @SerializedName("first_line_unload_point")
        private LineUnloadPoint firstLineUnloadPoint;

        /**
         * 允许提前装货
         */
        @SerializedName("is_preposition")
        private int isPreposition;

        /**
         * 添加装货点
         */
        @SerializedName("load_add")
        private int loadAdd;

        /**
         * 装车考勤范围
         */
        @SerializedName("load_attendance_range")
        private int loadAttendanceRange;

        /**
         * 装车操作类型
         */
        @SerializedName("load_operation_type")
        private int loadOperationType;

        /**
         * 直送-状态反馈：是否需要合并上传多个卸货点
         */
        @SerializedName("merge_unload_point")
        private int mergeUnloadPoint;

        /**
         * 添加订单
         */
        @SerializedName("order_add")
        private int orderAdd;

        /**
         * 订单发货人校验
         */
        @SerializedName("order_sender_validate")
        private int orderSenderValidate;

        /**
         * @deprecated 是否开启点拍照
         */
        @Deprecated
        @SerializedName("point_photo_on")
        private int pointPhotoOn;

        /**
         * @deprecated 需要拍照的点类型
         */
        @Deprecated
        @SerializedName("point_photo_by_point_types")
        private List<Integer> pointPhotoByPointTypes;

        /**
         * 运输任务 点拍照设置 装车点、卸车点 拍照设置
         */
        @SerializedName("point_photo_setting")
        private List<PointPhotoSetting> pointPhotoSetting;

        /**
         * 装卸车服务设置
         *
         */
        @SerializedName("stevedoring_setting")
        private int stevedoringSetting;

        /**
         * 状态反馈：是否允许按件反馈
         */
        @SerializedName("submit_by_piece")
        private int submitByPiece;

        /**
         * 添加卸货点
         */
        @SerializedName("unload_add")
        private int unloadAdd;

        /**
         * 卸车考勤范围
         */
        @SerializedName("unload_attendance_range")
        private int unloadAttendanceRange;

        /**
         * 卸货是否使用线路地址
         */
        @SerializedName("unload_is_use_line_address")
        private int unloadIsUseLineAddress;

        /**
         * 卸车操作类型
         */
        @SerializedName("unload_operation_type")
        private int unloadOperationType;

        /**
         * Returned raw, and nothing here ties it to isCargoAllInEnabled, so callers decide whether
         * the minimum applies when full loading is off.
         */
        public int getCargoAllInMinOrders() {
            return cargoAllInMinOrders;
        }

        /**
         * Null when first_line_unload_point is absent. unloadIsUseLineAddress() does not consult
         * this value, so a true flag can coexist with a null point.
         */
        public LineUnloadPoint getFirstLineUnloadPoint() {
            return firstLineUnloadPoint;
        }

        public int getLoadAttendanceRange() {
            return loadAttendanceRange;
        }

        public int getLoadOperationType() {
            return loadOperationType;
        }

        /**
         * Still returns the parsed list; the entries from getPointPhotoSetting each carry their
         * own point type as well.
         */
        @Deprecated
        public List<Integer> getPointPhotoByPointTypes() {
            return pointPhotoByPointTypes;
        }

        /**
         * 运输任务 点拍照设置 装车点、卸车点 拍照设置
         *
         * @return 拍照设置
         */
        public List<PointPhotoSetting> getPointPhotoSetting() {
            return pointPhotoSetting;
        }

        public int getStevedoringSetting() {
            return stevedoringSetting;
        }

        public int getUnloadAttendanceRange() {
            return unloadAttendanceRange;
        }

        public int getUnloadOperationType() {
            return unloadOperationType;
        }

        /**
         * 允许不装货
         *
         * @return true: 是否可以        即 allow_not_load ==1
         */
        public boolean isAllowNotLoad() {
            // Like every boolean check in Options, this tests for exactly 1, so an absent key,
            // which leaves the int at 0, reads as false.
            return allowNotLoad == 1;
        }

        /**
         * 全量装货
         *
         * @return true: 是否可以        即 cargo_all_in ==1
         */
        public boolean isCargoAllInEnabled() {
            return cargoAllIn == 1;
        }

        /**
         * 添加装货点
         *
         * @return true: 是否可以        即 load_add ==1
         */
        public boolean isLoadAddEnabled() {
            return loadAdd == 1;
        }

        /**
         * 直送-状态反馈：是否需要合并上传多个卸货点
         */
        public boolean isMergeUnloadPointEnabled() {
            return mergeUnloadPoint == 1;
        }

        /**
         * 添加订单
         *
         * @return true: 是否可以        即 order_add==1
         */
        public boolean isOrderAddEnabled() {
            return orderAdd == 1;
        }

        /**
         * true: 订单发货人校验            即 order_sender_validate==1
         */
        public boolean isOrderSenderValidateEnabled() {
            return orderSenderValidate == 1;
        }

        @Deprecated
        public boolean isPointPhotoOn() {
            return pointPhotoOn == 1;
        }

        /**
         * 是否允许提前装货
         *
         * @return true: 是否可以        即 is_preposition ==1
         */
        public boolean isPreposition() {
            return isPreposition == 1;
        }

        /**
         * 状态反馈：是否允许按件反馈
         */
        public boolean isSubmitByPiece() {
            return submitByPiece == 1;
        }

        /**
         * 添加卸货点
         *
         * @return true: 是否可以        即 unload_add ==1
         */
        public boolean isUnloadAddEnabled() {
            return unloadAdd == 1;
        }

        /**
         * 卸货是否使用线路地址
         *
         * @return true: 是否可以        即 unload_is_use_line_address ==1
         */
        public boolean unloadIsUseLineAddress() {
            // Named without the is prefix, unlike the other checks, but uses the same exactly-1
            // test.
            return unloadIsUseLineAddress == 1;
        }
    }
}
