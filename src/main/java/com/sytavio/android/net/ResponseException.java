/*
 * Unchecked exception carrying a response code, a message and, for server-side errors, the raw
 * ApiResponse. The two-argument constructor leaves the response null.
 */
package com.sytavio.android.net;

import response.ApiResponse;

/**
 * 接口请求失败：业务错误码（code != 0）或网络错误
 */
public class ResponseException extends RuntimeException {

    private final int code;

    private final String msg;

    /**
     * 服务端返回的原始响应，网络错误时为 null
     */
    private final ApiResponse responseData;

    public ResponseException(int code, String msg) {
        this(code, msg, null);
    }

    public ResponseException(int code, String msg, ApiResponse responseData) {
        // msg is also handed to RuntimeException, so getMessage and getMsg return the same text.
        super(msg);
        this.code = code;
        this.msg = msg;
        this.responseData = responseData;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public ApiResponse getResponseData() {
        return responseData;
    }
}
