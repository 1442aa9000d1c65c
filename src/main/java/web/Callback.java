/*
 * Receives page start, finish, main-frame load errors and the page title from WebViewClientImpl
 * and WebChromeClientImpl.
 */
package web;

import android.webkit.WebView;

/**
 * 网页加载回调：开始、完成、出错和标题
 */
public interface Callback {

    void onPageStarted(WebView webView, String url);

    void onPageFinished(WebView webView, String url);

    /**
     * @param errorCode 网络错误码或 HTTP 状态码
     */
    void onPageError(WebView webView, Integer errorCode);

    void onReceivedTitle(String title);
}
