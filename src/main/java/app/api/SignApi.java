package app.api;

import com.sytavio.driver.common.bean.BaseBean;
import com.sytavio.driver.components.main.bean.SignLog;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

import response.ApiResponse;

/**
 * 司机每日签到
 */
public interface SignApi {

    /**
     * 今天的第一条签到记录，未签到时无数据
     */
    @GET("/v1/driver/sign/get_first_sign_log")
    Observable<ApiResponse<SignLog>> getFirstSignLog();

    /**
     * 签到，带上当前位置
     */
    @FormUrlEncoded
    @POST("/v1/driver/sign/add_sign_log")
    Observable<ApiResponse<BaseBean>> addSignLog(@Field("lat") double lat, @Field("lon") double lon);
}
