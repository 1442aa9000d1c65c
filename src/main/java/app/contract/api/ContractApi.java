package app.contract.api;

import com.sytavio.driver.common.bean.BaseBean;
import com.sytavio.driver.components.contract.bean.Contract;
import com.sytavio.driver.components.contract.bean.SignContractResult;

import network.ApiResponse;

import java.util.Map;

import io.reactivex.Observable;

import http.FormField;
import http.FormEncoded;
import http.GetRequest;
import http.PostRequest;
import http.QueryParam;

/**
 * Contract endpoints; each call yields an Observable wrapping an ApiResponse.
 */
public interface ContractApi {
    /**
     * Counts come back as a map from name to number.
     */
    @GetRequest("/v1/contract/get_unsigned_count")
    Observable<ApiResponse<Map<String, Integer>>> getUnsignedCount();

    /**
     * FormEncoded is required for the FormField parameters to be sent as a form body.
     */
    @FormEncoded
    @PostRequest("/v1/contract/create")
    Observable<ApiResponse<Contract>> createContract(@FormField("packet_id") String packetId);

    @GetRequest("/v1/contract/get_view_url")
    Observable<ApiResponse<Map<String, String>>> getViewUrl(@QueryParam("contract_id") String contractId);

    @FormEncoded
    @PostRequest("/v1/contract/sign")
    Observable<ApiResponse<SignContractResult>> signContract(@FormField("contract_id") String contractId);

    /**
     * Sends the contract id together with the signing result string.
     */
    @FormEncoded
    @PostRequest("/v1/contract/g7_call_back")
    Observable<ApiResponse<BaseBean>> signCallback(@FormField("contract_id") String contractId, @FormField("result") String result);

    /**
     * The sign channel is sent as an int form field, not a string.
     */
    @FormEncoded
    @PostRequest("/v1/contract/create_by_sign_channel")
    Observable<ApiResponse<Contract>> createContractBySignChannel(@FormField("sign_channel") int signChannel);

}
