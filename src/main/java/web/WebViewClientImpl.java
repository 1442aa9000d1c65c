/*
 * Forwards page start and finish to a Callback and reports load errors only for the main frame. A
 * failing image, script or subframe therefore never marks the page as failed.
 */
package web;

import android.graphics.Bitmap;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 把页面的加载进度交给回调；只有主页面的错误算作页面出错
 */
public class WebViewClientImpl extends WebViewClient {
    private final Callback callback;

    public WebViewClientImpl(Callback callback) {
        this.callback = callback;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        callback.onPageStarted(view, url);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        callback.onPageFinished(view, url);
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        if (request.isForMainFrame()) {
            // Network failures pass WebViewClient's ERROR_ codes, which are negative, while HTTP
            // errors below pass a status such as 404. The callback can tell the two apart by sign.
            callback.onPageError(view, error.getErrorCode());
        }
    }

    @Override
    public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
        if (request.isForMainFrame()) {
            callback.onPageError(view, errorResponse.getStatusCode());
        }
    }
}
