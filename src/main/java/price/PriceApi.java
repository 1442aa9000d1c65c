package price;

import com.sytavio.driver.components.norbero.bean.TaskCostPrice;
import com.sytavio.driver.components.norbero.bean.UpdatePriceResult;

import io.reactivex.Observable;

import response.ApiResponse;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * 运单费用
 */
public interface PriceApi {

    /**
     * 确认费用调整
     */
    @POST("/v1/waybill/price/update")
    Observable<ApiResponse<UpdatePriceResult>> updatePrice(@Body TaskCostPrice price);
}
