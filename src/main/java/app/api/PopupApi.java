package app.api;

import com.sytavio.driver.common.bean.BaseBean;
import com.sytavio.driver.common.bean.ListData;
import com.sytavio.driver.components.main.bean.PopupBean;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

import response.ApiResponse;

/**
 * 首页运营弹窗
 */
public interface PopupApi {

    /**
     * 当前要展示的弹窗
     */
    @GET("/v1/popup/get_popup_list")
    Observable<ApiResponse<ListData<PopupBean>>> getPopupList();

    /**
     * 上报弹窗操作
     *
     * @param action 0 关闭  1 点击
     */
    @FormUrlEncoded
    @POST("/v1/popup/add_trigger_times")
    Observable<ApiResponse<BaseBean>> addTriggerTimes(@Field("popup_id") String popupId, @Field("action") int action);
}
