/*
 * Retrofit interface for the car-rental bill screens; each call returns an Observable that
 * performs the request when subscribed and wraps the payload in ApiResponse. The per-bill calls
 * all key on the same bill_id string, sent as a query parameter for reads and as a form field when
 * creating a pay order, while the offline payment proof travels as a request body converted from
 * OfflinePaymentReq.
 */
package api;

import com.sytavio.driver.common.bean.BaseBean;
import com.sytavio.driver.common.bean.ListData;
import com.sytavio.driver.components.personalcenter.carrental.bean.CarRentalBill;
import com.sytavio.driver.components.personalcenter.carrental.bean.CollectionInfo;
import com.sytavio.driver.components.personalcenter.carrental.bean.OfflinePaymentReq;
import com.sytavio.driver.components.personalcenter.carrental.bean.OrderId;

import io.reactivex.Observable;
import response.ApiResponse;
import retrofit2.http.Body;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Field;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 车租账单：逾期及当期账单、账单详情、在线支付、线下还款、还款计划
 */
public interface CarRentalApi {

    /**
     * 已出账的车租账单
     */
    @GET("/v1/car_rental/bill/list")
    Observable<ApiResponse<ListData<CarRentalBill>>> getBillList();

    /**
     * Returns a single CarRentalBill, the same type as the entries of the bill list and the
     * repayment plan.
     */
    @GET("/v1/car_rental/bill/detail")
    Observable<ApiResponse<CarRentalBill>> getBillDetail(@Query("bill_id") String billId);

    /**
     * 为账单创建在线支付订单
     */
    @FormUrlEncoded
    @POST("/v1/car_rental/bill/create_pay_order")
    Observable<ApiResponse<OrderId>> createPayOrder(@Field("bill_id") String billId);

    /**
     * 线下还款的收款账户
     */
    @GET("/v1/car_rental/bill/collection_info")
    Observable<ApiResponse<CollectionInfo>> getCollectionInfo(@Query("bill_id") String billId);

    /**
     * 提交线下还款凭证
     */
    @POST("/v1/car_rental/bill/submit_offline_payment")
    Observable<ApiResponse<BaseBean>> submitOfflinePayment(@Body OfflinePaymentReq req);

    /**
     * 还款计划（全部期数）
     */
    @GET("/v1/car_rental/repayment_plan")
    Observable<ApiResponse<ListData<CarRentalBill>>> getRepaymentPlan();
}
