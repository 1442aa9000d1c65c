/*
 * Declares the Retrofit endpoints for contract work: counting unsigned contracts, creating a
 * contract from a packet or a sign channel, fetching a view URL, signing, and posting a signing
 * result back. Each method returns an RxJava Observable of an ApiResponse that wraps the typed
 * body.
 */
package app.contract.api;

import com.sytavio.driver.common.bean.BaseBean;
import com.sytavio.driver.components.contract.bean.Contract;
import com.sytavio.driver.components.contract.bean.SignContractResult;

import response.ApiResponse;

import java.util.Map;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface ContractApi {
    /**
     * The body is a string-to-integer map rather than a bean, so callers read the count by its
     * key.
     */
    @GET("/v1/contract/get_unsigned_count")
    Observable<ApiResponse<Map<String, Integer>>> getUnsignedCount();

    /**
     * FormUrlEncoded is required for the Field parameters to be sent as a form body.
     */
    @FormUrlEncoded
    @POST("/v1/contract/create")
    Observable<ApiResponse<Contract>> createContract(@Field("packet_id") String packetId);

    /**
     * The contract id travels in the query string here, while the POST calls below send it as a
     * form field.
     */
    @GET("/v1/contract/get_view_url")
    Observable<ApiResponse<Map<String, String>>> getViewUrl(@Query("contract_id") String contractId);

    @FormUrlEncoded
    @POST("/v1/contract/sign")
    Observable<ApiResponse<SignContractResult>> signContract(@Field("contract_id") String contractId);

    /**
     * Sends the contract id and the result string as two form fields; the reply carries only the
     * base bean.
     */
    @FormUrlEncoded
    @POST("/v1/contract/g7_call_back")
    Observable<ApiResponse<BaseBean>> signCallback(@Field("contract_id") String contractId, @Field("result") String result);

    /**
     * The int channel is written into the form body as its decimal string.
     */
    @FormUrlEncoded
    @POST("/v1/contract/create_by_sign_channel")
    Observable<ApiResponse<Contract>> createContractBySignChannel(@Field("sign_channel") int signChannel);

}
