package driverapi;

import com.sytavio.driver.components.personalcenter.bean.AliLiveResult;
import com.sytavio.driver.components.personalcenter.bean.AliLiveToken;
import com.sytavio.driver.components.personalcenter.bean.DrivingLicenseOcrResult;
import com.sytavio.driver.components.personalcenter.bean.IdCardOcrResult;
import com.sytavio.driver.components.personalcenter.bean.VehicleLicenseOcrResult;
import com.sytavio.driver.components.personalcenter.bean.WbFaceResult;
import com.sytavio.driver.components.personalcenter.bean.WbSdkInitData;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import response.ApiResponse;

/**
 * 获取身份证、驾驶证OCR信息及人脸识别
 */
public interface OcrApi {

    /**
     * 身份证正反面OCR信息获取
     *
     * @param img_url 身份证照片url
     * @param side    front正面 back反面
     */
    @FormUrlEncoded
    @POST("/v1/ocr/id_card")
    Observable<ApiResponse<IdCardOcrResult>> getIdCardOcr(@Field("img_url") String img_url, @Field("side") String side);

    /**
     * 车辆行驶证正反面信息OCR获取
     */
    @FormUrlEncoded
    @POST("/v1/ocr/driving_license")
    Observable<ApiResponse<VehicleLicenseOcrResult>> getDrivingLicenseOcr(@Field("img_url") String img_url, @Field("side") String side);

    /**
     * 驾驶证主页OCR信息获取
     */
    @FormUrlEncoded
    @POST("/v1/ocr/driver_driving_license")
    Observable<ApiResponse<DrivingLicenseOcrResult>> getDriverDrivingLicenseOcr(@Field("img_url") String img_url, @Field("side") String side);

    /**
     * 根据retained_url获取阿里渠道人脸detected token
     */
    @FormUrlEncoded
    @POST("/v1/ocr/get_describe_verify_token")
    Observable<ApiResponse<AliLiveToken>> getDescribeVerifyToken(@Field("biz_id") String biz_id, @Field("biz_type") String biz_type, @Field("retained_url") String retained_url);

    /**
     * 获取阿里渠道人脸detected结果
     */
    @FormUrlEncoded
    @POST("/v1/ocr/get_describe_verify_result")
    Observable<ApiResponse<AliLiveResult>> getDescribeVerifyResult(@Field("biz_id") String biz_id, @Field("biz_type") String biz_type);

    /**
     * 初始化微众人脸识别sdk
     *
     * @param biz_id       order_no
     * @param retained_url retained url
     * @return 初始化数据
     */
    @FormUrlEncoded
    @POST("/v1/ocr/face_init")
    Observable<ApiResponse<WbSdkInitData>> initFace(@Field("order_no") String biz_id, @Field("retained_url") String retained_url);

    /**
     * 获取微众人脸识别sdk结果
     *
     * @param biz_id order_no
     */
    @FormUrlEncoded
    @POST("/v1/ocr/get_face_result")
    Observable<ApiResponse<WbFaceResult>> getFaceResult(@Field("order_no") String biz_id);

    /**
     * 行驶证背面OCR第二次识别
     */
    @FormUrlEncoded
    @POST("/v1/ocr/driving_license_back_second")
    Observable<ApiResponse<VehicleLicenseOcrResult>> getDrivingLicenseBack(@Field("img_url") String img_url);
}
