package finance.api;

import com.sytavio.driver.common.bean.BaseBean;
import com.sytavio.driver.common.bean.ListData;
import com.sytavio.driver.components.personalcenter.finance.bean.Bill;
import com.sytavio.driver.components.personalcenter.finance.bean.BillContractInfo;
import com.sytavio.driver.components.personalcenter.finance.bean.BillDetailInProject;
import com.sytavio.driver.components.personalcenter.finance.bean.BillOtherFee;
import com.sytavio.driver.components.personalcenter.finance.bean.BillWaybill;
import com.sytavio.driver.components.personalcenter.finance.bean.BillWaybillDetail;
import com.sytavio.driver.components.personalcenter.finance.bean.CheckAirMainCodeResult;
import com.sytavio.driver.components.personalcenter.finance.bean.DepositRecord;
import com.sytavio.driver.components.personalcenter.finance.bean.Flow;
import com.sytavio.driver.components.personalcenter.finance.bean.OperationDepositInfo;
import com.sytavio.driver.components.personalcenter.finance.bean.OtherFee;
import com.sytavio.driver.components.personalcenter.finance.bean.OtherFeeApply;
import com.sytavio.driver.components.personalcenter.finance.bean.PayDepositResultInfo;
import com.sytavio.driver.components.personalcenter.finance.bean.TotalPaidDeposit;
import com.sytavio.driver.components.personalcenter.finance.bean.Wallet;

import response.ApiResponse;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 功能描述： 财务模块retrofit API
 *
 */
public interface FinanceApi {
    /**
     * 钱包接口
     */
    @GET("/v1/finance/wallet")
    Observable<ApiResponse<Wallet>> getWallet();

    /**
     * 提交机场提货费申请
     *
     * @param otherFeeApply 申请信息
     */
    @POST("/v1/finance/other_fee/submit_air_pick_fee")
    Observable<ApiResponse<BaseBean>> submitAirPickFee(@Body OtherFeeApply otherFeeApply);

    /**
     * 校验机场提货费主单号
     *
     * @param mainCode 主单号
     */
    @GET("/v1/finance/other_fee/check_air_main_code")
    Observable<ApiResponse<CheckAirMainCodeResult>> checkAirMainCode(@Query("air_main_code") String mainCode);

    /**
     * 提交非机场提货费申请
     *
     * @param otherFeeApply 申请信息
     * @return 提交结果
     */
    @POST("/v1/finance/other_fee/submit_non_air_pick_fee")
    Observable<ApiResponse<BaseBean>> submitNonAirPickFee(@Body OtherFeeApply otherFeeApply);

    /**
     * 获取其他费用列表
     */
    @GET("/v1/finance/other_fee/list")
    Observable<ApiResponse<ListData<OtherFee>>> getOtherFeeList(@Query("page") int page, @Query("perpage") int perpage);

    /**
     * 获取其他费用详情
     */
    @GET("/v1/finance/other_fee/detail")
    Observable<ApiResponse<OtherFee>> getOtherFeeDetail(@Query("id") String id);

    /**
     * 获取运营保证金信息
     */
    @GET("/v1/driver/operation_deposit_info")
    Observable<ApiResponse<OperationDepositInfo>> getOperationDepositInfo(@Query("driver_id") String driver_id);

    /**
     * 获取合计缴纳运营保证金
     */
    @GET("/v1/driver/total_paid_deposit")
    Observable<ApiResponse<TotalPaidDeposit>> getTotalPaidDeposit();

    /**
     * 获取运营保证金缴纳记录
     */
    @GET("/v1/driver/op_deposit_pay_logs")
    Observable<ApiResponse<ListData<DepositRecord>>> getOperationDepositPayLogs(@Query("driver_id") String driver_id, @Query("page") int page, @Query("perpage") int perpage);

    /**
     * 缴纳运营保证金
     */
    @FormUrlEncoded
    @POST("/v1/driver/pay_operation_deposit")
    Observable<ApiResponse<PayDepositResultInfo>> payOperationDeposit(@Field("order_channel") int order_channel,
                                                                      @Field("deposit_money") String money,
                                                                      @Field("driver_id") String driver_id,@Field("car_type") int car_type);

    /**
     * 退还运营保证金
     */
    @FormUrlEncoded
    @POST("/v1/driver/refund_operation_deposit")
    Observable<ApiResponse<BaseBean>> refundOperationDeposit(@Field("record_id") String record_id,
                                                             @Field("driver_id") String driver_id);

    /**
     * 查询钱包流水
     *
     * @param type    收支类型
     */
    @GET("/v1/finance/flow/list")
    Observable<ApiResponse<ListData<Flow>>> getFlowList(@Query("type") int type,
                                                        @Query("page") int page,
                                                        @Query("perpage") int perpage);

    /**
     * 获取月账单列表
     *
     * @param period 账期
     */
    @GET("/v1/finance/bill/list")
    Observable<ApiResponse<ListData<Bill>>> getBillList(@Query("page") int page, @Query("perpage") int per_page, @Query("period") String period);

    /**
     * 月账单确认
     */
    @FormUrlEncoded
    @POST("/v1/finance/bill/confirm")
    Observable<ApiResponse<BaseBean>> confirmBill(@Field("bill_id") String bill_id);

    /**
     * 获取月账单其他费用列表
     */
    @GET("/v1/finance/bill/other_fee_list")
    Observable<ApiResponse<ListData<BillOtherFee>>> getBillOtherFeeList(@Query("bill_id") String bill_id, @Query("page") int page, @Query("perpage") int perpage);

    /**
     * 获取月账单运单详情
     */
    @GET("/v1/finance/bill/waybill/detail")
    Observable<ApiResponse<BillWaybillDetail>> getBillWaybillDetail(@Query("bill_id") String bill_id, @Query("waybill_id") String waybill_id);

    /**
     * 获取月账单运单列表
     */
    @GET("/v1/finance/bill/waybill_list")
    Observable<ApiResponse<ListData<BillWaybill>>> getBillWaybillList(@Query("bill_id") String bill_id, @Query("page") int page, @Query("perpage") int per_page);

    /**
     * 获取月账单合同信息
     */
    @GET("/v1/finance/bill/get_contract_info")
    Observable<ApiResponse<BillContractInfo>> getBillContractInfo(@Query("bill_id") String bill_id);

    /**
     * 发送修改银行卡短信
     */
    @FormUrlEncoded
    @POST("/v1/driver/send_bank_update_sms")
    Observable<ApiResponse<BaseBean>> sendBankUpdateSms(@Field("mobile") String user_phone);

    /**
     * 验证修改银行卡短信验证码
     */
    @FormUrlEncoded
    @POST("/v1/driver/bank_update_verify_check")
    Observable<ApiResponse<BaseBean>> checkBankUpdateVerify(@Field("mobile") String user_phone, @Field("verify_code") String code);

    /**
     * 更新银行卡信息
     */
    @FormUrlEncoded
    @POST("/v1/driver/update_bank_info")
    Observable<ApiResponse<BaseBean>> updateBankInfo(
            @Field("opening_bank_id") String opening_bank_id,
            @Field("opening_bank") String opening_bank,
            @Field("opening_bank_branch") String opening_bank_branch,
            @Field("bank_card_owner") String bank_card_owner,
            @Field("bank_card_id") String bank_card_id,
            @Field("card_opening_city") String card_opening_city);

    /**
     * 获取账单明细（账单信息及分页的运单）
     */
    @GET("/v1/finance/bill/detail")
    Observable<ApiResponse<BillDetailInProject>> getBillDetail(@Query("page") int page, @Query("perpage") int perpage, @Query("bill_id") String bill_id);
}
