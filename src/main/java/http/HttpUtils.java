/*
 * Performs plain HTTP calls and file downloads on a single shared OkHttpClient. request and the
 * context-taking download are blocking and deliver their callbacks on the calling thread, so they
 * must not run on the main thread. The three-argument download wraps the blocking one in a
 * ThreadUtils task and adapts DownloadListener to DownloadCallback. Failures are reported through
 * the callbacks as messages, and IOExceptions are logged, not thrown.
 */
package http;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import thread.ThreadUtils;

import app.util.AppUtils;
import app.util.LogUtils;

/**
 * 普通 HTTP 请求和文件下载（检查更新、下载安装包、下载图片）
 */
public class HttpUtils {

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    private static OkHttpClient client;

    /**
     * The client is created lazily, at most once, and shared by all requests; synchronizing the
     * getter keeps concurrent first calls from each creating one.
     */
    private static synchronized OkHttpClient getClient() {
        if (client == null) {
            client = new OkHttpClient();
        }
        return client;
    }

    /**
     * 同步请求：body 为 null 时 GET，否则以 JSON POST
     *
     * @param apiKey  不为空时放在请求头 apiKey 中
     * @param headers 额外的请求头
     */
    public static void request(String url, String apiKey, Map<String, String> headers, String body,
                               boolean debug, HttpCallback callback) {
        Request.Builder builder = new Request.Builder().url(url);
        if (!TextUtils.isEmpty(apiKey)) {
            builder.header("apiKey", apiKey);
        }
        if (headers != null) {
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                if (entry.getKey() != null && entry.getValue() != null) {
                    // header replaces any earlier value of the same name, so an "apiKey" entry in
                    // headers overrides the apiKey argument. Entries with a null key or value are
                    // skipped.
                    builder.header(entry.getKey(), entry.getValue());
                }
            }
        }
        if (body != null) {
            // Only null selects GET; an empty string still sends a POST with an empty JSON body.
            builder.post(RequestBody.create(JSON, body));
        }
        // try-with-resources closes the response, releasing its connection, on every path,
        // including after the callbacks return.
        try (Response response = getClient().newCall(builder.build()).execute()) {
            ResponseBody responseBody = response.body();
            // The body is read fully before checking the status, so error responses are also
            // logged in full when debug is set; a missing body becomes an empty string.
            String text = responseBody == null ? "" : responseBody.string();
            if (debug) {
                LogUtils.logDebug("HTTP " + url + " -> " + response.code() + " " + text);
            }
            if (response.isSuccessful()) {
                callback.onSuccess(text);
            } else {
                // Any status outside 2xx goes to onError with the code in the message; the body
                // text is not passed on.
                callback.onError("服务器异常（" + response.code() + "）");
            }
        } catch (IOException e) {
            LogUtils.logException(e);
            callback.onError("网络异常，请稍后重试");
        }
    }

    /**
     * 同步下载文件到 dest（file 或 content Uri）
     */
    public static void download(Context context, String url, Uri dest, boolean debug,
                                DownloadCallback callback) {
        Request request = new Request.Builder().url(url).build();
        try (Response response = getClient().newCall(request).execute()) {
            ResponseBody body = response.body();
            // A non-2xx status or a missing body fails before anything is written to dest.
            if (!response.isSuccessful() || body == null) {
                callback.onFailure("下载失败（" + response.code() + "）");
                return;
            }
            // contentLength is -1 when the server sends no length, and then no progress is
            // reported at all.
            long total = body.contentLength();
            long written = 0;
            int lastProgress = -1;
            try (InputStream in = body.byteStream();
                 OutputStream out = context.getContentResolver().openOutputStream(dest)) {
                if (out == null) {
                    callback.onFailure("无法写入文件");
                    return;
                }
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                    written += read;
                    if (total > 0) {
                        // Progress is an integer percent, and a callback fires only when it
                        // changes. Example: for 1,000,000 bytes, after 8192 bytes it is 0, and
                        // after 16384 it is 1.
                        int progress = (int) (written * 100 / total);
                        if (progress != lastProgress) {
                            lastProgress = progress;
                            callback.onProgress(progress);
                        }
                    }
                }
                out.flush();
            }
            if (debug) {
                LogUtils.logDebug("下载完成 " + url + " -> " + dest + " " + written + " bytes");
            }
            // onFinish is called only after both streams have been closed, so the file at dest is
            // complete when the callback reads it.
            callback.onFinish(dest);
        } catch (IOException e) {
            LogUtils.logException(e);
            callback.onFailure("下载失败，请检查网络");
        }
    }

    /**
     * 在后台线程下载文件到 dest，回调在后台线程
     */
    public static void download(final String url, final Uri dest, final DownloadListener listener) {
        // Runs on a ThreadUtils worker with the application context and logging off; all listener
        // methods are called on that worker thread.
        ThreadUtils.execute(() -> download(AppUtils.getContext(), url, dest, false, new DownloadCallback() {
            @Override
            public void onProgress(int progress) {
                listener.onProgress(progress);
            }

            @Override
            public void onFinish(Uri uri) {
                listener.onDownloadFinished(uri);
            }

            @Override
            public void onFailure(String error) {
                listener.onDownloadFailed(error);
            }
        }));
    }

    /**
     * 下载回调
     */
    public interface DownloadCallback {

        /**
         * @param progress 0-100
         */
        void onProgress(int progress);

        void onFinish(Uri uri);

        void onFailure(String error);
    }

    /**
     * 后台下载的回调
     */
    public interface DownloadListener {

        void onProgress(int progress);

        void onDownloadFinished(Uri uri);

        void onDownloadFailed(String reason);
    }
}
