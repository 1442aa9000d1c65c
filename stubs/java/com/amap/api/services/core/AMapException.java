// Stand-in for AMap search's AMapException (com.amap.api:search jar, dropped: its searches need AMap's servers).
package com.amap.api.services.core;

public class AMapException extends Exception {

    public static final int CODE_AMAP_SUCCESS = 1000;
    /** A parameter of the query is missing or wrong. */
    public static final int CODE_AMAP_CLIENT_INVALID_PARAMETER = 1901;
    /** The answer needs data that is not on this device. */
    public static final int CODE_AMAP_CLIENT_NO_DATA = 1902;

    private final int errorCode;

    /**
     * The code is always 1901 here, whereas AMap's one-argument constructor works the code out
     * from the message text.
     */
    public AMapException(String message) {
        this(message, CODE_AMAP_CLIENT_INVALID_PARAMETER);
    }

    public AMapException(String message, int errorCode) {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return getMessage();
    }
}
