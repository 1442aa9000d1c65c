/*
 * Callback interface that receives the ResponseException reported on failure.
 */
package netcallback;

import com.sytavio.android.net.ResponseException;

/**
 * 失败回调接口
 */
public interface ErrorCallback {
  void onError(ResponseException error);
}
