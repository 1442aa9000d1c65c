/*
 * Declares the Retrofit endpoints for car-rental management: the driver's rental requirement
 * state, a paged list of cooperation agreements filtered by status, and the confirmation of one
 * agreement. Each call returns an Observable of ApiResponse, so nothing is sent until it is
 * subscribed.
 */
package oa;

import com.sytavio.driver.common.bean.BaseBean;
import com.sytavio.driver.common.bean.ListData;
import com.sytavio.driver.components.contract.bean.ContractListItem;
import com.sytavio.driver.components.contract.bean.DriverRequireStateInfo;

import io.reactivex.Observable;
import response.ApiResponse;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 租车管理：司机的租车需求状态、合作确认
 */
public interface RentalApi {

    @GET("/v1/car_rental/driver_require_state")
    Observable<ApiResponse<DriverRequireStateInfo>> getDriverRequireState();

    /**
     * 合作协议列表
     *
     * @param status 50 待确认，60 已确认
     */
    @GET("/v1/car_rental/cooperation/list")
    Observable<ApiResponse<ListData<ContractListItem>>> getCooperationList(@Query("status") int status,
                                                                          @Query("page") int page,
                                                                          @Query("perpage") int perpage);

    /**
     * 确认合作协议
     */
    @FormUrlEncoded
    @POST("/v1/car_rental/cooperation/confirm")
    Observable<ApiResponse<BaseBean>> confirmCooperation(@Field("id") String id);
}
