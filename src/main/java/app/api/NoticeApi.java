package app.api;

import com.sytavio.driver.components.main.bean.Notice;

import io.reactivex.Observable;

import retrofit2.http.GET;

import response.ApiResponse;

/**
 * 公告
 */
public interface NoticeApi {

    /**
     * 当前公告，没有时 data 为空
     */
    @GET("/v1/notice/current")
    Observable<ApiResponse<Notice>> getNotice();
}
