/*
 * Declares the Retrofit HTTP calls for a waybill's face-recognition flow: checking whether
 * recognition is allowed, performing the action, saving the result, and saving or reading back an
 * appeal. Each call returns an RxJava Observable of ApiResponse, and the request is sent when that
 * Observable is subscribed.
 */
package app.api2;

import com.sytavio.driver.common.bean.BaseBean;
import com.sytavio.driver.components.workbench.bean.AllowFaceRecognitionStatus;
import com.sytavio.driver.components.workbench.bean.FaceRecognitionAppealDetail;
import com.sytavio.driver.components.workbench.bean.SaveFaceRecognitionResult;
import com.sytavio.driver.components.workbench.bean.UploadFaceRecognitionAppeal;
import com.sytavio.driver.components.workbench.bean.UploadFaceRecognitionResult;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import response.ApiResponse;

/**
 * The lookups pass waybill_id as a URL query and the action sends it as a form field. The two save
 * calls send a whole bean as the body, serialized by Retrofit's configured converter.
 */
public interface FaceRecognitionApi {

    /**
     * 获取是否可以人脸识别
     */
    @GET("/v1/waybill/face_recognition/status")
    Observable<ApiResponse<AllowFaceRecognitionStatus>> getFaceRecognitionStatus(@Query("waybill_id") String waybillId);

    /**
     * 获取上次人脸识别申诉内容
     */
    @GET("/v1/waybill/last_face_recognition_appeal")
    Observable<ApiResponse<FaceRecognitionAppealDetail>> getLastFaceRecognitionAppeal(@Query("waybill_id") String waybillId);

    /**
     * 保存人脸识别结果
     */
    @POST("/v1/waybill/save_face_recognition_result")
    Observable<ApiResponse<SaveFaceRecognitionResult>> saveFaceRecognitionResult(@Body UploadFaceRecognitionResult result);

    /**
     * 人脸识别操作
     */
    @FormUrlEncoded
    @POST("/v1/waybill/face_recognition/action")
    Observable<ApiResponse<BaseBean>> actionFaceRecognition(@Field("waybill_id") String waybillId);

    /**
     * 保存人脸识别申诉
     */
    @POST("/v1/waybill/save_face_recognition_appeal")
    Observable<ApiResponse<BaseBean>> saveFaceRecognitionAppeal(@Body UploadFaceRecognitionAppeal appeal);
}
