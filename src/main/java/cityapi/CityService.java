package cityapi;

import com.sytavio.driver.common.bean.City;
import com.sytavio.driver.common.bean.LicenseClass;
import com.sytavio.driver.common.bean.ListData;
import com.sytavio.driver.components.bean.ConfigBean;
import com.sytavio.driver.components.personalcenter.finance.bean.Bank;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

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
}
