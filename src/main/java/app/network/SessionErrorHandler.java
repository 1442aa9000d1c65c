/*
 * Handles API errors by sending the app back to login when the error code is -2; every other code
 * is ignored here.
 */
package app.network;

import netcallback.AbstractErrorCallback;

import com.sytavio.android.net.ResponseException;

import app.util.AppUtils;

/**
 * 会话过期的处理方式
 */
public class SessionErrorHandler extends AbstractErrorCallback {

    @Override
    public void onError(ResponseException e) {
        switch (e.getCode()) {
            case -2:
                AppUtils.restartToLogin();
            default:
                break;
        }
    }

}
