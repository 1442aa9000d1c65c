/*
 * Declares the Retrofit calls behind a driver's waybills. They cover listing by day, by page, for
 * arrangement and for history; starting checks, departing, continuing, rejecting and finishing a
 * waybill; point arrival, check-in, unloading, merging and finishing; and receipts, attendance,
 * rating, route planning, device-change appeals and periodic location reports. Coordinates are
 * typed three ways: a null boxed Double makes Retrofit leave that query or field out, primitive
 * doubles are always sent, and getHandoverCode takes them as Strings. finishWaybill answers with
 * the same DiscountWaybillList type as getDiscountList. Each call is sent when its Observable is
 * subscribed.
 */
package app.api2;

import com.sytavio.driver.common.bean.BaseBean;
import com.sytavio.driver.common.bean.CodeAndDesc;
import com.sytavio.driver.common.bean.ListData;
import com.sytavio.driver.components.workbench.bean.Attendance;
import com.sytavio.driver.components.workbench.bean.CreateDeviceChangedParams;
import com.sytavio.driver.components.workbench.bean.DeviceChangedInfo;
import com.sytavio.driver.components.workbench.bean.DiscountWaybillList;
import com.sytavio.driver.components.workbench.bean.DistributionSite;
import com.sytavio.driver.components.workbench.bean.FirstWaybill;
import com.sytavio.driver.components.workbench.bean.HistoryWork;
import com.sytavio.driver.components.workbench.bean.LoadCode;
import com.sytavio.driver.components.workbench.bean.NotAttendList;
import com.sytavio.driver.components.workbench.bean.OrderInWork;
import com.sytavio.driver.components.workbench.bean.PlanPoint;
import com.sytavio.driver.components.workbench.bean.PlanTrackResult;
import com.sytavio.driver.components.workbench.bean.PointArrivedResult;
import com.sytavio.driver.components.workbench.bean.PointFinishReq;
import com.sytavio.driver.components.workbench.bean.PointFinishResult;
import com.sytavio.driver.components.workbench.bean.PointOperationParams;
import com.sytavio.driver.components.workbench.bean.PointTripId;
import com.sytavio.driver.components.workbench.bean.ReceiptDetail;
import com.sytavio.driver.components.workbench.bean.RoutePlanReq;
import com.sytavio.driver.components.workbench.bean.UploadOrderImages;
import com.sytavio.driver.components.workbench.bean.UploadPointPicture;
import com.sytavio.driver.components.workbench.bean.WaitConfirmedCount;
import com.sytavio.driver.components.workbench.bean.Work;
import com.sytavio.driver.components.workbench.dynamic.bean.HandoverCode;
import com.sytavio.driver.components.workbench.dynamic.bean.UploadReceiptImages;
import com.sytavio.driver.components.workbench.dynamic.bean.WaybillCheckResult;
import com.sytavio.driver.components.workbench.order.bean.OrderConfirmReq;

import java.util.List;
import java.util.Map;

import com.sytavio.driver.service.bean.UnsignedWorkInfo;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import response.ApiResponse;

/**
 * 运单相关
 */
public interface WaybillApi {

    /**
     * 按日期获取司机的运单
     */
    @GET("/v1/waybill/get_list_by_day")
    Observable<ApiResponse<ListData<Work>>> getWorkListByDay(@Query("date") String date,
                                                      @Query("get_all") int get_all);

    /**
     * 获取司机所有运单
     */
    @GET("/v1/waybill/list_without_init")
    Observable<ApiResponse<ListData<Work>>> listWithoutInit(@Query("page") int page,
                                                     @Query("perpage") int pageSize,
                                                     @Query("work_begin_day") String date);


    /**
     * 点到达
     */
    @POST("/v1/waybill/point/arrived")
    Observable<ApiResponse<PointArrivedResult>> pointArrived(@Body PointOperationParams params);

    /**
     * 点完成
     */
    @POST("/v1/waybill/point/finish")
    Observable<ApiResponse<PointFinishResult>> finishPoint(@Body PointFinishReq params);

    /**
     * 获取某个运单的规划轨迹
     */
    @GET("/v1/waybill/plan_track")
    Observable<ApiResponse<PlanTrackResult>> getPlanTrack(@Query("waybill_id") String waybill_id);

    /**
     * 结束运单
     */
    @POST("/v1/waybill/finish")
    @FormUrlEncoded
    Observable<ApiResponse<DiscountWaybillList>> finishWaybill(@Field("waybill_id") String waybill_id,
                                                        @Field("longitude") String longitude,
                                                        @Field("latitude") String latitude,
                                                        @Field("coord_sys") int coord_sys);

    /**
     * 继续运单
     */
    @POST("/v1/waybill/continue")
    @FormUrlEncoded
    Observable<ApiResponse<BaseBean>> continueWaybill(@Field("waybill_id") String waybill_id, @Field("able_continue") int able_continue);

    /**
     * 上传点收货回单
     */
    @FormUrlEncoded
    @POST("/v1/waybill/receipt/upload")
    Observable<ApiResponse<BaseBean>> uploadPointReceipt(@Field("waybill_id") String waybill_id, @Field("point_id") String point_id, @Field("images") String images);

    /**
     * 获取司机未考勤列表
     */
    @GET("/v1/waybill/get_not_attend_list")
    Observable<ApiResponse<NotAttendList>> getNotAttendList();

    /**
     * 运单司机身份验证
     */
    @POST("/v1/waybill/driver_attend")
    Observable<ApiResponse<BaseBean>> driverAttend(@Body Map<String, Object> params);

    /**
     * 获取运单详情
     */
    @GET("/v2/waybill/detail")
    Observable<ApiResponse<Work>> getWaybillDetail(@Query("waybill_id") String waybill_id);

    /**
     * 获取运单的折扣列表
     *
     * @param waybill_id 运单id
     */
    @GET("/v1/waybill/get_discount_list")
    Observable<ApiResponse<DiscountWaybillList>> getDiscountList(@Query("waybill_id") String waybill_id);

    /**
     * 司机评价
     */
    @POST("/v1/driver/rate_to_consignor")
    @FormUrlEncoded
    Observable<ApiResponse<BaseBean>> rateConsignor(@Field("waybill_id") String waybill_id, @Field("consignor_id") String consignor_id,
                                             @Field("rate") int rate);

    /**
     * 根据月份获取司机当前的上下班天数
     */
    @GET("/v1/waybill/waybill_list_by_month")
    Observable<ApiResponse<Map<String, Attendance>>> getWaybillListByMonth(@Query("month") String month);

    /**
     * 获取装货码
     */
    @GET("/v1/waybill/point/get_load_code")
    Observable<ApiResponse<LoadCode>> getLoadCode(@Query("waybill_id") String waybill_id, @Query("point_id") String point_id);

    /**
     * 到货点上报
     */
    @POST("/v1/waybill/point/arriving_unload_point")
    Observable<ApiResponse<BaseBean>> arrivingUnloadPoint(@Body PointOperationParams params);

    /**
     * 到货点取消上报
     */
    @POST("/v1/waybill/point/un_arriving_unload_point")
    Observable<ApiResponse<BaseBean>> cancelArrivingUnloadPoint(@Body PointOperationParams params);

    /**
     * 卸货点确认卸货（代收货款）
     */
    @POST("/v1/waybill/point/unload")
    Observable<ApiResponse<BaseBean>> unloadPoint(@Body PointOperationParams params);

    /**
     * 合并点
     */
    @POST("/v1/waybill/point/merge")
    @FormUrlEncoded
    Observable<ApiResponse<BaseBean>> mergePoints(@Field("waybill_id") String waybill_id, @Field("source_point_id") String source_point_id,
                                           @Field("dest_point_id") String dest_point_id, @Field("allow_point_ids") String allow_point_ids,
                                           @Field("selected_point_ids") String selected_point_ids,
                                           @Field("longitude") Double longitude, @Field("latitude") Double latitude);

    /**
     * 获取待安排列表
     */
    @GET("/v1/waybill/arrangement/list")
    Observable<ApiResponse<ListData<Work>>> getArrangementList(@Query("page") int page, @Query("perpage") int perpage);

    /**
     * 获取历史运单列表
     */
    @GET("/v1/waybill/history/list")
    Observable<ApiResponse<ListData<HistoryWork>>> getHistoryList(@Query("page") int page, @Query("perpage") int perpage);

    /**
     * 查询运单是否可以开始
     */
    @GET("/v1/waybill/can_start")
    Observable<ApiResponse<BaseBean>> canStartWaybill(@Query("waybill_id") String waybill_id, @Query("longitude") Double longitude, @Query("latitude") Double latitude);

    /**
     * 获取路线规划排序
     */
    @POST("/v1/waybill/route_plan/plan_shortest")
    Observable<ApiResponse<ListData<PlanPoint>>> planShortestRoute(@Body RoutePlanReq req);

    /**
     * 司机端，批量上传回单
     */
    @POST("/v1/waybill/receipt/batch_upload")
    Observable<ApiResponse<BaseBean>> batchUploadReceipt(@Body UploadPointPicture uploadRequest);

    /**
     * 点位到达前校验
     */
    @GET("/v1/waybill/point/check_before_arrived")
    Observable<ApiResponse<BaseBean>> checkBeforeArrived(@Query("waybill_id") String waybill_id, @Query("point_id") String point_id,
                                                  @Query("longitude") Double longitude, @Query("latitude") Double latitude);

    /**
     * 获取点详情
     */
    @GET("/v1/waybill/point/detail")
    Observable<ApiResponse<DistributionSite>> getPointDetail(@Query("point_id") String pointId);

    /**
     * 获取点中带包裹的订单
     */
    @GET("/v1/waybill/get_orders_with_package_by_point_id")
    Observable<ApiResponse<ListData<OrderInWork>>> getOrdersByPointId(@Query("waybill_id") String waybill_id,
                                                               @Query("point_id") String point_id);

    /**
     * 获取司机当前上报的位置
     */
    @GET("/v1/waybill/driver/locations")
    Observable<ApiResponse<ListData<List<Double>>>> getDriverLocations(@Query("waybill_id") String waybill_id);

    /**
     * 获取待确认数量
     */
    @GET("/v1/waybill/get_wait_confirm_count")
    Observable<ApiResponse<WaitConfirmedCount>> getWaitConfirmCount();

    /**
     * 确认运费
     */
    @POST("/v1/waybill/receipt/confirmed")
    Observable<ApiResponse<BaseBean>> confirmReceipt(@Body OrderConfirmReq body);

    /**
     * 获取评价配置
     */
    @GET("/v1/driver/get_rate_config")
    Observable<ApiResponse<ListData<CodeAndDesc>>> getRateConfig();

    /**
     * 获取快运订单pointtripid
     */
    @GET("/v1/waybill/kuaiyun/get_point_trip_id")
    Observable<ApiResponse<PointTripId>> getPointTripId(@Query("waybill_id") String waybill_id, @Query("point_id") String point_id);

    /**
     * 疫情确认
     */
    @POST("/v1/waybill/epidemic/confirm")
    Observable<ApiResponse<BaseBean>> confirmEpidemic();

    /**
     * 疫情取消
     */
    @POST("/v1/waybill/epidemic/cancel")
    Observable<ApiResponse<BaseBean>> cancelEpidemic();

    /**
     * 创建设备变更申诉
     */
    @POST("/v1/waybill/appeal/create_device_changed")
    Observable<ApiResponse<DeviceChangedInfo>> createDeviceChanged(@Body CreateDeviceChangedParams createDeviceChangedParams);

    /**
     * 获取设备变更申诉的处理结果
     */
    @GET("/v1/waybill/appeal/get_device_changed_info")
    Observable<ApiResponse<DeviceChangedInfo>> getDeviceChangedInfo(@Query("waybill_id") String waybill_id, @Query("point_id") String point_id, @Query("appeal_id") String appeal_id);

    /**
     * 获取上次设备变更申诉的处理结果
     */
    @GET("/v1/waybill/appeal/last_device_changed_info")
    Observable<ApiResponse<DeviceChangedInfo>> getLastDeviceChangedInfo(@Query("waybill_id") String waybill_id, @Query("point_id") String point_id);

    /**
     * 获取回单详情
     */
    @GET("/v1/waybill/receipt/detail")
    Observable<ApiResponse<ReceiptDetail>> getReceiptDetail(@Query("waybill_id") String waybill_id);

    /**
     * 上传点回单图片
     */
    @POST("/v1/waybill/point/upload_receipt_images")
    Observable<ApiResponse<BaseBean>> uploadReceiptImages(@Body UploadReceiptImages uploadRequest);

    /**
     * Takes no arguments and, like getWaybillDetail, uses the /v2 prefix. Because the path begins
     * with a slash, Retrofit resolves it from the host root. Any path segment in the base URL,
     * such as /api/, is therefore dropped rather than prefixed.
     */
    @GET("/v2/waybill/firstwaybill")
    Observable<ApiResponse<FirstWaybill>> getFirstWaybill();

    /**
     * 上传图片-----妥单
     */
    @POST("/v1/waybill/order/upload_receipt_images")
    Observable<ApiResponse<BaseBean>> uploadOrderImages(@Body UploadOrderImages uploadRequest);

    /**
     * 到站签到
     */
    @POST("/v1/waybill/point/check_in")
    @FormUrlEncoded
    Observable<ApiResponse<BaseBean>> checkIn(@Field("waybill_id") String waybill_id, @Field("point_id") String point_id,
                                       @Field("longitude") double longitude, @Field("latitude") double latitude);

    /**
     * 运单出发
     */
    @POST("/v1/waybill/depart")
    @FormUrlEncoded
    Observable<ApiResponse<BaseBean>> depart(@Field("waybill_id") String waybill_id,
                                      @Field("longitude") double longitude, @Field("latitude") double latitude);

    /**
     * 拒绝运单
     */
    @POST("/v1/waybill/reject")
    @FormUrlEncoded
    Observable<ApiResponse<BaseBean>> rejectWaybill(@Field("waybill_id") String waybill_id, @Field("reject_type") int reject_type);

    /**
     * 交接前检查运单是否有异常
     */
    @GET("/v1/waybill/check")
    Observable<ApiResponse<WaybillCheckResult>> checkWaybill(@Query("waybill_id") String waybill_id, @Query("point_id") String point_id);

    /**
     * 获取运单交接码
     */
    @GET("/v1/waybill/handover/get_code")
    Observable<ApiResponse<HandoverCode>> getHandoverCode(@Query("waybill_id") String waybill_id, @Query("point_id") String point_id,
                                                   @Query("longitude") String longitude, @Query("latitude") String latitude);

    /**
     * 上报司机当前位置（定时上报）
     */
    @POST("/v1/waybill/driver/report_location")
    @FormUrlEncoded
    Observable<ApiResponse<BaseBean>> reportLocation(@Field("longitude") double longitude, @Field("latitude") double latitude,
                                                     @Field("address") String address, @Field("located_at") long locatedAt);

    /**
     * 今天还有站点未签到的运单
     */
    @GET("/v1/waybill/get_unsigned_list")
    Observable<ApiResponse<List<UnsignedWorkInfo>>> getUnsignedList();
}
