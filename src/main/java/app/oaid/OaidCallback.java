/*
 * Result listener for OaidHelper.requestOaid: success carries the id, error carries the cause.
 */
package app.oaid;

/**
 * OAID 获取结果回调，在主线程回调
 */
public interface OaidCallback {

    void onSuccess(String oaid);

    void onError(Exception e);
}
