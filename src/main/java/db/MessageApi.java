/*
 * Retrofit declarations for the message center, each returning an RxJava Observable of
 * ApiResponse: a paged message list, the unread count, and one message's detail.
 */
package db;

import com.sytavio.driver.common.bean.ListData;
import com.sytavio.driver.components.personalcenter.message.bean.MyMessage;
import com.sytavio.driver.components.personalcenter.message.bean.MyMessageDetail;
import com.sytavio.driver.components.personalcenter.message.bean.UnreadCount;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

import response.ApiResponse;

/**
 * 消息中心
 */
public interface MessageApi {

    /**
     * page and perpage are sent as query parameters; the paged result comes back wrapped in
     * ListData.
     */
    @GET("/v1/message/list")
    Observable<ApiResponse<ListData<MyMessage>>> getMessageList(@Query("page") int page, @Query("perpage") int perpage);

    @GET("/v1/message/unread_count")
    Observable<ApiResponse<UnreadCount>> getUnreadCount();

    /**
     * 消息详情，读取后即为已读
     */
    @GET("/v1/message/detail")
    Observable<ApiResponse<MyMessageDetail>> getMessageDetail(@Query("message_id") String messageId);
}
