package api;

import com.sytavio.driver.common.bean.BaseBean;
import com.sytavio.driver.components.account.bean.CaptchaConfig;
import com.sytavio.driver.components.account.bean.VerifyRegisterCodeResp;

import java.util.Map;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

import response.ApiResponse;

/**
 * 账号相关：注册、找回密码、上传头像
 */
public interface AccountApi {

    /**
     * 是否需要人机验证
     */
    @GET("/v1/account/captcha_config")
    Observable<ApiResponse<CaptchaConfig>> getCaptchaConfig();

    /**
     * 发送短信验证码：mobile [ticket, rand_str]
     */
    @FormUrlEncoded
    @POST("/v1/account/send_sms_code")
    Observable<ApiResponse<BaseBean>> sendSmsCode(@FieldMap Map<String, String> params);

    /**
     * 校验注册验证码
     */
    @FormUrlEncoded
    @POST("/v1/account/verify_register_code")
    Observable<ApiResponse<VerifyRegisterCodeResp>> verifyRegisterCode(@Field("mobile") String mobile,
                                                                       @Field("verify_code") String verifyCode);

    /**
     * 注册：lessee_name, avatar, driver_name, mobile, car_type_id, car_num, password,
     * live_city_adcode [ticket, rand_str]
     */
    @FormUrlEncoded
    @POST("/v1/account/register")
    Observable<ApiResponse<Void>> register(@FieldMap Map<String, String> params);

    /**
     * 重置密码：lessee_name, mobile, verify_code, password [ticket, rand_str]
     */
    @FormUrlEncoded
    @POST("/v1/account/reset_password")
    Observable<ApiResponse<BaseBean>> resetPassword(@FieldMap Map<String, String> params);

    /**
     * 上传头像
     */
    @FormUrlEncoded
    @POST("/v1/account/upload_avatar")
    Observable<ApiResponse<BaseBean>> uploadAvatar(@Field("lessee_name") String lesseeName,
                                                   @Field("driver_id") String driverId,
                                                   @Field("avatar") String avatar);
}
