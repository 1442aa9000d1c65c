/*
 * Calls a page's JavaScript function on the WebView's thread and does nothing for a null WebView.
 */
package web;

import android.webkit.WebView;

import com.google.gson.Gson;

/**
 * 调用网页中的 JS 方法
 */
public class JsBridge {

    /**
     * 在主线程执行 function(param)；param 为空时不带参数，否则作为字符串传入
     *
     * @param function JS 方法名，如 "JsBridge.refreshPage"
     */
    public static void callJs(final WebView webView, String function, String param) {
        if (webView == null) return;
        // Gson encodes param as a quoted, escaped JSON string literal, so quotes or newlines
        // inside it stay part of the argument.
        final String script = param == null
                ? function + "()"
                : function + "(" + new Gson().toJson(param) + ")";
        webView.post(() -> webView.evaluateJavascript(script, null));
    }
}
