package fb;

import com.sytavio.driver.common.bean.BaseBean;
import com.sytavio.driver.common.bean.ListData;
import com.sytavio.driver.components.personalcenter.finance.bean.PayDepositResultInfo;
import com.sytavio.driver.components.personalcenter.materiel.bean.Materiel;
import com.sytavio.driver.components.personalcenter.materiel.bean.MaterielType;

import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import response.ApiResponse;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 物料（车贴、GPS、工服）的申领、押金、退还
 */
public interface MaterielApi {

    /**
     * 司机名下未退还的物料
     */
    @GET("/v1/materiel/list")
    Observable<ApiResponse<ListData<Materiel>>> pageMateriels(@Query("page") int page, @Query("perpage") int perpage);

    /**
     * 已申请退还、已退还的物料
     */
    @GET("/v1/materiel/refunded_list")
    Observable<ApiResponse<ListData<Materiel>>> pageRefunded(@Query("page") int page, @Query("perpage") int perpage);

    /**
     * 车辆可申领的物料类型，按车辆ID分组
     */
    @GET("/v1/materiel/types")
    Observable<ApiResponse<Map<String, List<MaterielType>>>> queryMaterielTypes(@Query("car_ids") List<String> carIds);

    /**
     * 缴纳物料押金（下单，返回微信支付参数）
     *
     * @param materiels 车辆ID → {物料类型 → [数量, 单件押金]} 的 JSON
     * @param depositMoney 押金合计（元）
     * @param orderChannel 支付渠道，10 微信
     */
    @FormUrlEncoded
    @POST("/v1/materiel/pay_deposit")
    Observable<ApiResponse<PayDepositResultInfo>> payDeposit(@Field("materiels") String materiels,
                                                             @Field("deposit_money") String depositMoney,
                                                             @Field("order_channel") int orderChannel);

    /**
     * 退还物料（退押金）
     */
    @FormUrlEncoded
    @POST("/v1/materiel/return")
    Observable<ApiResponse<ListData<BaseBean>>> returnMateriels(@Field("record_ids") List<String> recordIds);

    /**
     * 上传车贴照片（左右各一张，未传的一侧不变）
     */
    @FormUrlEncoded
    @POST("/v1/materiel/update_car_sticker")
    Observable<ApiResponse<BaseBean>> updateCarSticker(@Field("record_id") String recordId,
                                                       @Field("driver_id") String driverId,
                                                       @Field("car_sticker_left_img") String leftImgUrl,
                                                       @Field("car_sticker_right_img") String rightImgUrl);
}
