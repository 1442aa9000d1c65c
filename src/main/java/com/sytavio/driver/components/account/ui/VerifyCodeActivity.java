/*
 * Hosts a captcha page loaded from the app's assets in a WebView and returns its result to the
 * activity that started it. The page calls getData through the "jsBridge" JavaScript interface. A
 * non-empty payload is returned as RESULT_OK with a "data" extra, which SignUpCodeActivity parses
 * as VerifyInfo. An empty payload just finishes the activity with no result set.
 */
package com.sytavio.driver.components.account.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.Fragment;

import com.sytavio.driver.R;
import com.sytavio.driver.common.view.widget.CustomWebView;

import app.util.LogUtils;

import base.BaseActivity;

public class VerifyCodeActivity extends BaseActivity {
  private CustomWebView webView;
  private WebSettings webSettings;

  private void initWebView() {
    webView = findViewById(R.id.webview);
    webSettings = webView.getSettings();

    webSettings.setUseWideViewPort(true);
    webSettings.setLoadWithOverviewMode(true);
    // LOAD_NO_CACHE makes each open fetch fresh content instead of reusing cached captcha
    // resources.
    webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);

    webView.setWebViewClient(
        new WebViewClient() {
          @Override
          public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Every navigation is loaded inside this WebView and returning true stops the system
            // from opening another app, so the flow stays on this screen.
            view.loadUrl(url);
            LogUtils.log("url = " + url);
            return true;
          }
        });

    // 开启javascript支持
    webSettings.setJavaScriptEnabled(true);
    // 添加js监听接口
    webView.addJavascriptInterface(new JsBridge(), "jsBridge");
    // 添加h5的数据
    webView.loadUrl("file:///android_asset/verify_code.html");
  }

  public static void start(Activity activity, int requestCode) {
    Intent intent = new Intent(activity, VerifyCodeActivity.class);
    activity.startActivityForResult(intent, requestCode);
  }

  public static void startFromFragment(Fragment fragment, int requestCode) {
    Intent intent = new Intent(fragment.getActivity(), VerifyCodeActivity.class);
    fragment.startActivityForResult(intent, requestCode);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_verify_code);
    initWebView();
  }

  /**
   * A non-static inner class, so setResult and finish act on the enclosing activity.
   */
  private class JsBridge {

    // 由页面脚本调用，结果以 "data" 回传给 onActivityResult
    @JavascriptInterface
    public void getData(String data) {
      LogUtils.log("data = " + data);
      // When data is empty no result is set, and the caller receives the default cancelled result.
      if (!TextUtils.isEmpty(data)) {
        Intent result = new Intent();
        result.putExtra("data", data);
        setResult(RESULT_OK, result);
      }
      finish();
    }
  }
}
