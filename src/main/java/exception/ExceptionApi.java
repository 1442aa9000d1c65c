package exception;

import com.sytavio.driver.common.bean.BaseBean;
import com.sytavio.driver.common.bean.ListData;
import com.sytavio.driver.components.workbench.dynamic.bean.ExceptionListReq;
import com.sytavio.driver.components.workbench.dynamic.bean.ExceptionProveReq;
import com.sytavio.driver.components.workbench.dynamic.bean.ExceptionReportReq;
import com.sytavio.driver.components.workbench.dynamic.bean.ExceptionType;
import com.sytavio.driver.components.workbench.dynamic.bean.FeederException;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;

import response.ApiResponse;

/**
 * 运单异常：异常类型、上报、异常单列表与举证
 */
public interface ExceptionApi {

    /**
     * 获取异常类型
     */
    @GET("/v1/waybill/exception/types")
    Observable<ApiResponse<ListData<ExceptionType>>> getExceptionTypes();

    /**
     * 上报站点异常
     */
    @POST("/v1/waybill/exception/report")
    Observable<ApiResponse<BaseBean>> reportException(@Body ExceptionReportReq req);

    /**
     * 运单的异常单列表
     */
    @POST("/v1/waybill/exception/list")
    Observable<ApiResponse<ListData<FeederException>>> getExceptionList(@Body ExceptionListReq req);

    /**
     * 异常单举证
     */
    @POST("/v1/waybill/exception/prove")
    Observable<ApiResponse<BaseBean>> proveException(@Body ExceptionProveReq req);
}
