/*
 * Declares the Retrofit calls for the driver account: profile, audit info, password, car
 * registration and verification, car types, logout and account cancellation. Audit, basic-info and
 * password calls send form-encoded fields, while the car updates and submissions send a
 * Map<String, Object> body serialized by the configured converter. Several actions come in submit
 * and resubmit pairs that share parameter and result types. Each call returns an RxJava Observable
 * of ApiResponse and is sent when subscribed.
 */
package driverapi;

import com.sytavio.driver.common.bean.BaseBean;
import com.sytavio.driver.common.bean.ListData;
import com.sytavio.driver.components.account.bean.User;
import com.sytavio.driver.components.personalcenter.bean.BasicCarInfoVerifyResult;
import com.sytavio.driver.components.personalcenter.bean.CarInfo;
import com.sytavio.driver.components.personalcenter.bean.CarType;
import com.sytavio.driver.components.personalcenter.bean.ChangeCarCheckResult;
import com.sytavio.driver.components.personalcenter.bean.InfoSubmitResult;
import com.sytavio.driver.components.personalcenter.bean.LatestCarInfo;
import com.sytavio.driver.components.personalcenter.bean.ValidateCarType;

import java.util.Map;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import response.ApiResponse;

/**
 * 司机用户相关
 */
public interface DriverApi {

    /**
     * 获取用户信息
     */
    @GET("/v1/driver/info")
    Observable<ApiResponse<User>> getDriverInfo();

    /**
     * 审核信息提交，完后返回下一个step
     *
     * @param params 审核信息
     */
    @FormUrlEncoded
    @POST("/v1/driver/submit_audit_info")
    Observable<ApiResponse<InfoSubmitResult>> submitAuditInfo(@FieldMap Map<String, String> params);

    /**
     * Both passwords go as form fields, and Retrofit leaves a null argument out of the form.
     * ApiResponse<Void> means no payload is typed for the caller.
     */
    @FormUrlEncoded
    @POST("/v1/driver/update_password")
    Observable<ApiResponse<Void>> updatePassword(@Field("old_password") String oldPassword,
                                          @Field("new_password") String newPassword);

    /**
     * Retrofit throws while building the request if this field map holds a null key or value, so
     * callers must drop such entries first.
     */
    @FormUrlEncoded
    @POST("/v1/driver/update_audit_info")
    Observable<ApiResponse<Void>> updateAuditInfo(@FieldMap Map<String, String> params);

    /**
     * car_type_id is a primitive int, so it is always sent, including when it is 0.
     */
    @FormUrlEncoded
    @POST("/v1/license/validate_with_car_type")
    Observable<ApiResponse<ValidateCarType>> validateWithCarType(@Field("car_type_id") int carTypeId,
                                                          @Field("license_class_name") String licenseClassName);

    /**
     * Map bodies like this one are serialized as a whole by the converter. Nested values and null
     * entries follow the converter's rules rather than form encoding.
     */
    @POST("/v1/driver/update_car_extra")
    Observable<ApiResponse<CarInfo>> updateCarExtra(@Body Map<String, Object> params);

    @POST("/v1/driver/update_car")
    Observable<ApiResponse<CarInfo>> updateCar(@Body Map<String, Object> params);

    @FormUrlEncoded
    @POST("/v1/driver/resubmit_audit_info")
    Observable<ApiResponse<InfoSubmitResult>> resubmitAuditInfo(@FieldMap Map<String, String> params);

    @POST("/v1/driver/submit_car_photo_audit")
    Observable<ApiResponse<CarInfo>> submitCarPhotoAudit(@Body Map<String, Object> params);

    @GET("/v1/driver/get_car_type_list")
    Observable<ApiResponse<ListData<CarType>>> getCarTypeList();

    /**
     * Retrofit omits either query argument from the URL when it is null.
     */
    @GET("/v1/driver/get_car_type_id")
    Observable<ApiResponse<CarType>> getCarTypeId(@Query("car_model") String carModel, @Query("outside_length") String outsideLength);

    @POST("/v1/driver/resubmit_car_photo_audit")
    Observable<ApiResponse<CarInfo>> resubmitCarPhotoAudit(@Body Map<String, Object> params);

    @POST("/v1/driver/submit_car_verify")
    Observable<ApiResponse<CarInfo>> submitCarVerify(@Body Map<String, Object> params);

    @GET("/v1/driver/get_cars")
    Observable<ApiResponse<ListData<CarInfo>>> getCars();

    /**
     * 最近提交的车辆信息
     */
    @GET("/v1/driver/get_latest_car")
    Observable<ApiResponse<LatestCarInfo>> getLatestCar();

    @POST("/v1/driver/submit_change_car_verify")
    Observable<ApiResponse<CarInfo>> submitChangeCarVerify(@Body Map<String, Object> params);

    @POST("/v1/driver/resubmit_car_verify")
    Observable<ApiResponse<CarInfo>> resubmitCarVerify(@Body Map<String, Object> params);

    /**
     * Unlike the other field maps here, the values are Objects. Retrofit turns each one into a
     * string before form-encoding, and the call returns the updated User.
     */
    @FormUrlEncoded
    @POST("/v1/driver/update_basic_info")
    Observable<ApiResponse<User>> updateBasicInfo(@FieldMap Map<String, Object> params);

    /**
     * Looks up by car_id and returns a ChangeCarCheckResult rather than a list of waybills.
     */
    @GET("/v1/driver/get_process_waybill")
    Observable<ApiResponse<ChangeCarCheckResult>> getProcessWaybill(@Query("car_id") String carId);

    /**
     * Takes the same kind of Map body as the car verify submissions, but returns a
     * BasicCarInfoVerifyResult instead of a CarInfo.
     */
    @POST("/v1/driver/before_submit_car_verify")
    Observable<ApiResponse<BasicCarInfoVerifyResult>> beforeSubmitCarVerify(@Body Map<String, Object> params);

    @POST("/v1/driver/submit_car_extra")
    Observable<ApiResponse<CarInfo>> submitCarExtra(@Body Map<String, Object> params);

    @POST("/v1/driver/resubmit_car_extra")
    Observable<ApiResponse<CarInfo>> resubmitCarExtra(@Body Map<String, Object> params);

    /**
     * 退出登录
     */
    @POST("/v1/driver/logout")
    Observable<ApiResponse<Void>> logout();

    /**
     * 司机注销接口
     */
    @POST("/v1/driver/cancel")
    Observable<ApiResponse<BaseBean>> cancel();

    /**
     * 司机注销前校验接口
     */
    @POST("/v1/driver/before_cancel")
    Observable<ApiResponse<BaseBean>> beforeCancel();
}
