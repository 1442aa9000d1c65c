package api;

import com.sytavio.driver.components.thirdparty.bean.zhaoyouwang.LoginResponse;

import io.reactivex.Observable;

import retrofit2.http.POST;

import response.ApiResponse;

/**
 * 个人中心：第三方（找油网）登录，返回解绑车辆的 H5 地址
 */
public interface ProfileApi {

    /**
     * 以当前司机登录第三方平台
     */
    @POST("/v1/driver/zhaoyouwang/login")
    Observable<ApiResponse<LoginResponse>> login();
}
