package cityapi;

import com.sytavio.driver.common.bean.BaseBean;
import com.sytavio.driver.common.bean.City;
import com.sytavio.driver.common.bean.LicenseClass;
import com.sytavio.driver.common.bean.ListData;
import com.sytavio.driver.components.bean.ConfigBean;
import com.sytavio.driver.components.common.bean.Feature;
import com.sytavio.driver.components.personalcenter.finance.bean.Bank;

import java.util.Map;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Url;

import response.ApiResponse;

/**
 * 公共数据：城市、开户行、驾照类型、配置
 */
public interface CityService {

    /**
     * 开通城市列表
     */
    @GET("/v1/common/city_list")
    Observable<ApiResponse<ListData<City>>> getCityList(@Query("lessee_name") String lesseeName);

    /**
     * 同 getCityList
     */
    @GET("/v1/common/city_list")
    Observable<ApiResponse<ListData<City>>> getCities(@Query("lessee_name") String lesseeName);

    /**
     * 开户行列表
     */
    @GET("/v1/common/bank_list")
    Observable<ApiResponse<ListData<Bank>>> getBankList();

    /**
     * 驾照类型列表
     */
    @GET("/v1/common/license_classes")
    Observable<ApiResponse<ListData<LicenseClass>>> getLicenseClasses();

    /**
     * 配置信息
     */
    @GET("/v1/common/config")
    Observable<ApiResponse<ConfigBean>> getConfig();

    /**
     * 当前账号在该机型上可用的APP功能
     */
    @GET("/v1/app/get_features")
    Observable<ApiResponse<ListData<Feature>>> getFeatures(@Query("model") String model);

    /**
     * APP事件日志
     */
    @FormUrlEncoded
    @POST
    Observable<ApiResponse<BaseBean>> appRecordLog(@Url String url, @Field("log_path") String logPath,
                                                   @Field("path") String path, @FieldMap Map<String, Object> params);
}
