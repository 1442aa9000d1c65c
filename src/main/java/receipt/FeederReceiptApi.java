package receipt;

import com.sytavio.driver.common.bean.ListData;
import com.sytavio.driver.components.workbench.dynamic.bean.ExceptionListReq;
import com.sytavio.driver.components.workbench.dynamic.bean.FeederException;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.POST;

import response.ApiResponse;

/**
 * 支线交接回单
 */
public interface FeederReceiptApi {

    /**
     * 站点已上报的异常
     */
    @POST("/v1/waybill/feeder/exception/list")
    Observable<ApiResponse<ListData<FeederException>>> getExceptionList(@Body ExceptionListReq req);
}
