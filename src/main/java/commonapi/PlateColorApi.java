/*
 * Retrofit declaration of one GET request whose Observable emits the response wrapper holding a
 * list of PlateColor items.
 */
package commonapi;

import com.sytavio.driver.common.bean.ListData;
import com.sytavio.driver.components.personalcenter.bean.PlateColor;

import io.reactivex.Observable;

import retrofit2.http.GET;

import response.ApiResponse;

/**
 * 车牌颜色字典
 */
public interface PlateColorApi {

    @GET("/v1/common/plate_colors")
    Observable<ApiResponse<ListData<PlateColor>>> getPlateColors();
}
