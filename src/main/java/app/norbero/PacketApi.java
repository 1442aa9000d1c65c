/*
 * Retrofit declarations for the order-hall endpoints. Every method returns an Observable of
 * ApiResponse, which performs the request only when subscribed. List calls page with page and
 * perpage plus a timestamp; detail, check and billing calls key on packet_id; accept and reject
 * calls post a record id as a form field.
 */
package app.norbero;

import com.sytavio.driver.common.bean.ListData;
import com.sytavio.driver.components.norbero.bean.AcceptTaskCheck;
import com.sytavio.driver.components.norbero.bean.Packet;
import com.sytavio.driver.components.norbero.bean.PacketDetail;
import com.sytavio.driver.components.norbero.bean.TaskBillingRule;

import io.reactivex.Observable;
import response.ApiResponse;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 接单大厅：任务包列表、详情、抢单、派单接受/拒绝、接单条件检查、计费规则
 */
public interface PacketApi {

    /**
     * The leading slash makes Retrofit resolve the path against the host alone, dropping any path
     * segment the base URL carries.
     */
    @GET("/v1/packet/list")
    Observable<ApiResponse<ListData<Packet>>> getPacketList(@Query("page") int page, @Query("perpage") int perPage,
                                                            @Query("timestamp") String timestamp);

    /**
     * Uses the same paging and timestamp parameters as the open list, but against the history
     * endpoint.
     */
    @GET("/v1/packet/history")
    Observable<ApiResponse<ListData<Packet>>> getPacketHistory(@Query("page") int page, @Query("perpage") int perPage,
                                                               @Query("timestamp") String timestamp);

    @GET("/v1/packet/detail")
    Observable<ApiResponse<PacketDetail>> getPacketDetail(@Query("packet_id") String packetId);

    @GET("/v1/packet/check_accept_task")
    Observable<ApiResponse<AcceptTaskCheck>> checkAcceptTask(@Query("packet_id") String packetId);

    @FormUrlEncoded
    @POST("/v1/packet/accept_grab")
    Observable<ApiResponse<Void>> acceptGrab(@Field("grab_record_id") String grabRecordId);

    @FormUrlEncoded
    @POST("/v1/packet/accept_dispatch")
    Observable<ApiResponse<Void>> acceptDispatch(@Field("dispatch_record_id") String dispatchRecordId);

    @FormUrlEncoded
    @POST("/v1/packet/reject_dispatch")
    Observable<ApiResponse<Void>> rejectDispatch(@Field("dispatch_record_id") String dispatchRecordId);

    @GET("/v1/packet/billing_rule")
    Observable<ApiResponse<TaskBillingRule>> getBillingRule(@Query("packet_id") String packetId);
}
