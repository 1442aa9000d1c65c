/*
 * Declares Retrofit endpoints for complaints, each returning an RxJava Observable of an
 * ApiResponse. They cover a paged list, a submission whose Complaint is sent as the JSON-converted
 * request body, and a form-encoded satisfaction rating with feedback.
 */
package complaint.network;

import androidx.annotation.Nullable;

import com.sytavio.driver.common.bean.BaseBean;
import com.sytavio.driver.common.bean.ListData;
import com.sytavio.driver.components.personalcenter.complaint.bean.Complaint;

import io.reactivex.Observable;

import response.ApiResponse;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface ComplaintApi {

    /**
     * Page number and size are sent as page and perpage. A null type or status is left out of the
     * query, so the list is not filtered by it.
     */
    @GET("/v1/complaint/list")
    Observable<ApiResponse<ListData<Complaint>>> listComplaints(
            @Query("page") int pageNo,
            @Query("perpage") int pageSize,
            @Query("type") @Nullable Integer type,
            @Query("status") @Nullable Integer status
    );

    @POST("/v1/complaint/submit")
    Observable<ApiResponse<BaseBean>> submitComplaint(@Body Complaint complaint);

    @FormUrlEncoded
    @POST("/v1/complaint/set_satisfy")
    Observable<ApiResponse<BaseBean>> setSatisfy(
            @Field("complaint_id") String complaintId,
            @Field("satisfy_status") int satisfyStatus,
            @Field("feedback") String feedback
    );

}
