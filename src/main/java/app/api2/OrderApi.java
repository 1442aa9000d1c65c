/*
 * Declares the Retrofit calls for orders inside a waybill: paged and per-package listing, order
 * detail, adding orders, sponsor lookup, loading and batch delivery reports, damage reports,
 * picture and receipt uploads, existence checks, charge rules and dispatch exceptions. Requests
 * are built in three ways: @Query and @QueryMap values go into the URL, @Field values make a
 * form-encoded body, and @Body beans are serialized by the configured converter. Paged listing
 * takes a page number and a perpage size. Each method returns an RxJava Observable of ApiResponse,
 * and nothing is sent until that Observable is subscribed.
 */
package app.api2;

import com.sytavio.driver.common.bean.BaseBean;
import com.sytavio.driver.common.bean.ListData;
import com.sytavio.driver.components.workbench.bean.AddOrderResult;
import com.sytavio.driver.components.workbench.bean.BatchDelivery;
import com.sytavio.driver.components.workbench.bean.BatchUploadOrderPictures;
import com.sytavio.driver.components.workbench.bean.DispatcherInfo;
import com.sytavio.driver.components.workbench.bean.LoadOrderParam;
import com.sytavio.driver.components.workbench.bean.OrderInWork;
import com.sytavio.driver.components.workbench.order.bean.ChargeRules;
import com.sytavio.driver.components.workbench.order.bean.OrderDetail;
import com.sytavio.driver.components.workbench.order.bean.OrderListItem;
import com.sytavio.driver.components.workbench.order.bean.UploadOrder;

import java.util.Map;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

import response.ApiResponse;

public interface OrderApi {

    /**
     * 获取快运订单列表
     *
     * @param waybill_id 运单id
     * @return 快运订单列表
     */
    @GET("/v1/waybill/order/list_with_packages")
    Observable<ApiResponse<ListData<OrderListItem>>> listOrdersWithPackages(@Query("waybill_id") String waybill_id,
                                                                     @Query("page") int page,
                                                                     @Query("perpage") int perpage);

    /**
     * 获取运单中的订单
     *
     * @param waybill_id 运单id
     * @return 快运订单列表
     */
    @POST("/v1/waybill/order/list_in_packages")
    @FormUrlEncoded
    Observable<ApiResponse<ListData<OrderListItem>>> listOrdersInPackages(@Field("waybill_id") String waybill_id,
                                                                   @Field("package_id") String package_id);

    /**
     * 获取订单详情
     *
     * @param params 查询参数
     * @return 订单详情
     */
    @GET("v1/waybill/order/detail")
    Observable<ApiResponse<OrderDetail>> getOrderDetail(@QueryMap Map<String, String> params);

    /**
     * 新增订单
     */
    @POST("/v1/waybill/order/add")
    Observable<ApiResponse<AddOrderResult>> addOrder(@Body UploadOrder order);

    /**
     * 根据单号查询派单人信息
     */
    @GET("/v1/waybill/kuaiyun/get_sponsor_info_by_no")
    Observable<ApiResponse<DispatcherInfo>> getSponsorInfoByNo(@Query("ticket_id") String ticket_id,
                                                        @Query("sponsor_no") String sponsor_no);

    /**
     * 待装货上报
     */
    @POST("/v1/waybill/order/order_loaded")
    Observable<ApiResponse<BaseBean>> reportOrderLoaded(@Body LoadOrderParam loadOrderParams);

    /**
     * 批量妥投上报
     */
    @POST("/v1/waybill/order/batch_delivery")
    Observable<ApiResponse<BaseBean>> batchDelivery(@Body BatchDelivery batchDelivery);

    /**
     * 异常上报
     */
    @FormUrlEncoded
    @POST("/v1/waybill/order/upload_damage")
    Observable<ApiResponse<BaseBean>> uploadDamage(@Field("waybill_id") String waybill_id,
                                            @Field("point_id") String point_id,
                                            @Field("order_id") String order_id,
                                            @Field("package_id") String package_id,
                                            @Field("images") String images,
                                            @Field("type") String type,
                                            @Field("reason") String reason,
                                            @Field("remark") String remark);

    /**
     * 图片上传
     */
    @POST("/v1/waybill/order/upload")
    Observable<ApiResponse<BaseBean>> uploadOrder(@Body UploadOrder uploadRequest);

    /**
     * Sends the same UploadOrder body type as uploadOrder and addOrder, only to the receipt
     * endpoint. The typed result is just a BaseBean, so no order data comes back through this
     * call.
     */
    @POST("/v1/waybill/order/upload_receipt")
    Observable<ApiResponse<BaseBean>> uploadReceipt(@Body UploadOrder uploadRequest);

    /**
     * 图片批量上传-----妥投
     */
    @POST("/v1/waybill/order/batch_upload")
    Observable<ApiResponse<BaseBean>> batchUploadOrderPictures(@Body BatchUploadOrderPictures batchUploadRequest);

    /**
     * 查询订单是否存在
     */
    @GET("/v1/waybill/order/exist")
    Observable<ApiResponse<OrderInWork>> checkOrderExist(@Query("waybill_id") String waybill_id,
                                                  @Query("point_id") String point_id,
                                                  @Query("third_party_id") String third_party_id);

    /**
     * 获取计费规则详情
     */
    @GET("/v1/waybill/charge/detail")
    Observable<ApiResponse<ChargeRules>> getChargeRules(@QueryMap Map<String, Object> queryParams);

    /**
     * 快运添加订单
     */
    @POST("/v1/waybill/kuaiyun/add_order")
    @FormUrlEncoded
    Observable<ApiResponse<BaseBean>> addKuaiyunOrder(@Field("ticket_id") String shipment_id,
                                               @Field("waybill_no") String waybill_no,
                                               @Field("waybill_id") String waybill_id,
                                               @Field("sponsor_no") String sponsor_no);

    /**
     * 列出可调度的异常
     *
     * @param dispatchType 调度类型
     * @return 异常列表
     */
    @GET("/v1/waybill/dispatch/exception/list")
    Observable<ApiResponse<ListData<String>>> listDispatchExceptions(@Query("parent_type") String dispatchType);
}
