/*
 * WebView whose three constructors all apply the same settings and whose loadUrl appends the
 * server address to bundled asset pages. The settings let pages loaded from files read files and
 * send requests to any origin.
 */
package com.sytavio.driver.common.view.widget;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.webkit.WebView;

import app.config.ServerConfig;

/**
 * 应用内的 WebView：本地页面（file:///android_asset/）可请求接口，并带上服务器地址参数 server
 */
public class CustomWebView extends WebView {

    private static final String ASSET_PREFIX = "file:///android_asset/";

    public CustomWebView(Context context) {
        super(context);
        init();
    }

    public CustomWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CustomWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        getSettings().setAllowFileAccess(true);
        getSettings().setAllowUniversalAccessFromFileURLs(true);
    }

    @Override
    public void loadUrl(String url) {
        if (url != null && url.startsWith(ASSET_PREFIX) && !url.contains("?")) {
            url = url + "?server=" + Uri.encode(ServerConfig.getServerAddress());
        }
        super.loadUrl(url);
    }
}
