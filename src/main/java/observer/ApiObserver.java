/*
 * Turns each item of an RxJava stream into success or failure callbacks for one API request.
 * onSubscribe shows the loading dialog and runs the start hooks. onNext sends a code-0 ApiResponse
 * to onSuccess; anything else goes through handleFailure, as does a stream error once
 * toResponseException has mapped it. handleFailure first hands the exception to the client-wide
 * error callback, then to onFailure, whose default passes it to onError(ResponseException). A
 * stream error or onComplete ends in finish, which closes the dialog and then runs onFinish and
 * onFinally. The only mutable state is the dialog field, set in showLoading and cleared in
 * dismissLoading.
 */
package observer;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;

import com.google.gson.JsonParseException;
import com.sytavio.android.net.ResponseException;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import netcallback.ErrorCallback;
import retrofit2.HttpException;
import response.ApiResponse;

import app.http.HttpClient;
import app.util.LogUtils;
import app.util.ToastUtils;

/**
 * 接口响应的观察者：code 为 0 时回调 onSuccess，否则（含网络错误）转成 ResponseException，
 * 先交给 HttpClient 的失败回调（会话过期时回到登录页），再回调 onFailure/onError。
 * 传入 Activity 时请求过程中显示加载框。
 * 观察的类型写作 Object，这样未写泛型参数的 Observable（如 flatMap 返回原始类型时）也能订阅。
 *
 * @param <T> data 的类型
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public abstract class ApiObserver<T> implements Observer<Object> {

    /** 网络连接失败 */
    private static final int CODE_NETWORK_ERROR = -1000;
    /** 网络超时 */
    private static final int CODE_TIMEOUT = -1001;
    /** 数据解析失败 */
    private static final int CODE_PARSE_ERROR = -1002;
    /** 其他错误 */
    private static final int CODE_UNKNOWN = -1003;

    // Null with the no-argument constructor; only an Activity here gets a loading dialog.
    private final Context apiContext;

    /**
     * 失败时是否提示 msg；传入 null 上下文时不提示
     */
    private final boolean apiShowError;

    // Set by showLoading at subscribe time and set back to null by dismissLoading, so a second
    // finish finds nothing to close.
    private ProgressDialog apiLoadingDialog;

    public ApiObserver() {
        this.apiContext = null;
        // Without any context the failure message is still shown; only the one-argument
        // constructor given null turns it off.
        this.apiShowError = true;
    }

    /**
     * @param context 为 Activity 时显示加载框；为 null 时失败不提示
     */
    public ApiObserver(Context context) {
        this.apiContext = context;
        this.apiShowError = context != null;
    }

    @Override
    public void onSubscribe(Disposable d) {
        // The dialog goes up before the subclass start hooks run.
        showLoading();
        onRequestStart();
        onStart();
    }

    @Override
    public void onNext(Object value) {
        // A value that is not an ApiResponse, for example another type reaching this raw Object
        // observer, is reported as a parse failure with CODE_PARSE_ERROR.
        ApiResponse response = value instanceof ApiResponse ? (ApiResponse) value : null;
        if (response == null) {
            handleFailure(new ResponseException(CODE_PARSE_ERROR, "数据异常"));
        } else if (response.getCode() == 0) {
            onSuccess(response);
        } else {
            // The response travels inside the exception so failure handlers can still read it; for
            // example code 5 with msg m becomes ResponseException(5, m, response).
            handleFailure(new ResponseException(response.getCode(), response.getMsg(), response));
        }
    }

    @Override
    public void onError(Throwable e) {
        LogUtils.logException(e);
        // Log, map and handle come before finish, so the failure hooks run while the dialog is
        // still showing; RxJava delivers no onComplete after onError, so finish runs once.
        handleFailure(toResponseException(e));
        finish();
    }

    @Override
    public void onComplete() {
        finish();
    }

    /**
     * 请求开始
     */
    protected void onRequestStart() {
    }

    /**
     * 请求开始，在 onRequestStart 之后
     */
    protected void onStart() {
    }

    /**
     * 请求成功（code 为 0）
     */
    protected abstract void onSuccess(ApiResponse<T> response);

    /**
     * 请求失败，默认交给 onError
     */
    protected void onFailure(ResponseException e) {
        // This call resolves to the protected onError(ResponseException) overload rather than
        // Observer.onError(Throwable), because the argument type is more specific, so it never
        // calls finish.
        onError(e);
    }

    /**
     * 请求失败，默认提示失败信息
     */
    protected void onError(ResponseException e) {
        if (apiShowError) {
            ToastUtils.showShort(e.getMsg());
        }
    }

    /**
     * 请求结束（成功或失败之后）
     */
    protected void onFinish() {
    }

    /**
     * 请求结束，在 onFinish 之后
     */
    protected void onFinally() {
    }

    private void handleFailure(ResponseException e) {
        // The client-wide callback sees every failure before the subclass does, even when
        // onFailure is overridden.
        ErrorCallback callback = HttpClient.getInstance().getErrorCallback();
        if (callback != null) {
            callback.onError(e);
        }
        onFailure(e);
    }

    private void finish() {
        // The dialog is closed before the end hooks, and onFinish always runs before onFinally.
        dismissLoading();
        onFinish();
        onFinally();
    }

    private void showLoading() {
        // A finishing Activity gets no dialog.
        if (apiContext instanceof Activity && !((Activity) apiContext).isFinishing()) {
            apiLoadingDialog = ProgressDialog.show(apiContext, null, "加载中...", true, false);
        }
    }

    private void dismissLoading() {
        if (apiLoadingDialog != null) {
            // The dialog is dismissed only while it is still showing, but the field is cleared
            // either way.
            if (apiLoadingDialog.isShowing()) {
                apiLoadingDialog.dismiss();
            }
            apiLoadingDialog = null;
        }
    }

    /**
     * 把请求中的异常转成 ResponseException
     */
    private static ResponseException toResponseException(Throwable e) {
        // Order matters: SocketTimeoutException and ConnectException are IOException subclasses,
        // so they must be tested before the general IOException branch; a ResponseException passes
        // through unchanged.
        if (e instanceof ResponseException) {
            return (ResponseException) e;
        }
        if (e instanceof HttpException) {
            int code = ((HttpException) e).code();
            // The HTTP status becomes the code, for example 502 gives code 502 and a message
            // ending in (502).
            return new ResponseException(code, "服务器异常（" + code + "）");
        }
        if (e instanceof SocketTimeoutException) {
            return new ResponseException(CODE_TIMEOUT, "网络连接超时，请稍后重试");
        }
        if (e instanceof ConnectException || e instanceof UnknownHostException) {
            return new ResponseException(CODE_NETWORK_ERROR, "网络连接失败，请检查网络");
        }
        if (e instanceof IOException) {
            return new ResponseException(CODE_NETWORK_ERROR, "网络异常，请稍后重试");
        }
        if (e instanceof JsonParseException) {
            return new ResponseException(CODE_PARSE_ERROR, "数据解析错误");
        }
        return new ResponseException(CODE_UNKNOWN, "请求失败，请稍后重试");
    }
}
