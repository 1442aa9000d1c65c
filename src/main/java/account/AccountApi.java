package account;

import com.sytavio.driver.common.bean.BaseBean;
import com.sytavio.driver.components.account.bean.CaptchaConfig;
import com.sytavio.driver.components.account.bean.LoginBean;
import com.sytavio.driver.components.account.bean.SmsLoginResult;

import java.util.Map;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

import response.ApiResponse;

/**
 * 登录相关：密码登录、短信验证码登录、首次登录注册
 */
public interface AccountApi {

    /**
     * 是否需要人机验证
     */
    @GET("/v1/account/captcha_config")
    Observable<ApiResponse<CaptchaConfig>> getCaptchaConfig();

    /**
     * 手机号密码登录，ticket/randStr 为人机验证结果，未开启时传空
     */
    @FormUrlEncoded
    @POST("/v1/account/login")
    Observable<ApiResponse<LoginBean>> login(@Field("lessee_name") String lesseeName,
                                             @Field("mobile") String mobile,
                                             @Field("password") String password,
                                             @Field("ticket") String ticket,
                                             @Field("rand_str") String randStr);

    /**
     * 发送短信验证码：mobile [ticket, rand_str]
     */
    @FormUrlEncoded
    @POST("/v1/account/send_sms_code")
    Observable<ApiResponse<BaseBean>> sendSms(@FieldMap Map<String, String> params);

    /**
     * 验证码登录：lessee_name, mobile, verification_code [ticket, rand_str]
     */
    @FormUrlEncoded
    @POST("/v1/account/login_by_sms")
    Observable<ApiResponse<SmsLoginResult>> loginBySms(@FieldMap Map<String, String> params);

    /**
     * 新用户完善资料后注册并登录
     */
    @FormUrlEncoded
    @POST("/v1/account/register_login")
    Observable<ApiResponse<LoginBean>> register(@FieldMap Map<String, Object> params);
}
