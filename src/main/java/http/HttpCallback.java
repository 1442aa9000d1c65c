package http;

/**
 * 普通请求（非接口envelope）的回调，在请求线程回调
 */
public interface HttpCallback {

    /**
     * @param response 响应内容
     */
    void onSuccess(String response);

    /**
     * @param error 失败原因
     */
    void onError(String error);
}
