/*
 * Named response codes; SUCCESS carries 0, the value a successful response reports.
 */
package com.sytavio.android.net.response;

/**
 * 接口响应码
 */
public enum ResponseCode {

    /**
     * 成功
     */
    SUCCESS(0);

    private final int code;

    ResponseCode(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
