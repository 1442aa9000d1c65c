package app.api;

import com.sytavio.driver.components.main.bean.Notice;

import io.reactivex.Observable;
import response.ApiResponse;
import retrofit2.http.GET;

/**
 * 公告：接单大厅顶部展示的最新公告（没有时 data 为空）
 */
public interface NoticeApi {

    @GET("/v1/notice/get_notice")
    Observable<ApiResponse<Notice>> getNotice();
}
