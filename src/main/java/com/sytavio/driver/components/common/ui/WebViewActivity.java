/*
 * Shows either a web page or an HTML string in an activity, chosen by the "url" and "content"
 * extras that launch puts into the intent. onCreate inflates the layout and calls loadIntentData,
 * which sets up the WebView with a PageClient and a ChromeClient before anything is loaded. Both
 * clients reach the activity only through a WeakReference. PageClient shows a loading dialog while
 * a page loads, refreshes the title and routes every navigation through handleUrl. ChromeClient
 * handles titles, location and camera/microphone prompts, and file uploads, whose results come
 * back through onActivityResult to handleFileResult. JavaScript and the NativeBridge interface are
 * switched on in onResume, and JavaScript is switched off again in onStop.
 */
package com.sytavio.driver.components.common.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.webkit.GeolocationPermissions;
import android.webkit.PermissionRequest;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.core.content.FileProvider;

import com.google.gson.Gson;
import com.sytavio.driver.R;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

import base.BaseTitleActivity;
import web.JsBridge;
import com.sytavio.driver.components.driverhome.NativeBridge;
import app.ui.dialog.TextDialog;
import app.network.SignInterceptor;
import app.util.AppUtils;
import app.util.LogUtils;

public class WebViewActivity extends BaseTitleActivity {
    /**
     * Assigned from the layout in initWebView, and destroyed and set to null in onDestroy.
     */
    protected WebView webView;

    /**
     * Kept as a field so onActivityResult can hand chooser results and request-code-2 results to
     * the same client the WebView uses.
     */
    private ChromeClient chromeClient;
    /**
     * Built lazily by showLoading and reused for every later page load.
     */
    private TextDialog loadingDialog = null;

    /**
     * Called from PageClient.onPageFinished; does nothing if the dialog was never created or is
     * already hidden.
     */
    private void dismissLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * A non-null "url" wins over "content": if both extras are set, only the URL is loaded, and if
     * neither is set, loadHtml receives null.
     */
    private void loadIntentData() {
        Intent data = getIntent();
        String title = data.getStringExtra("title");
        String url = data.getStringExtra("url");
        String content = data.getStringExtra("content");

        setTitle(title);
        setRightText(R.string.text_close);

        // Must run before loadPage or loadHtml, because both use the webView field that
        // initWebView assigns.
        initWebView();
        if (url != null) {
            LogUtils.logVerbose(url);
            loadPage(url);
        } else {
            loadHtml(content);
        }
    }

    /**
     * 初始化网页组件
     */
    private void initWebView() {
        webView = findViewById(R.id.web);
        WebSettings settings = webView.getSettings();
        settings.setDatabaseEnabled(true);// 开启数据库
        settings.setAppCacheEnabled(false);// 关闭应用缓存
        // With LOAD_NO_CACHE every load fetches the page again instead of reusing cached copies.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);// 设置缓存策略
        settings.setDomStorageEnabled(true);
        settings.setGeolocationEnabled(true);
        // Lets media on the page start playing without a tap.
        webView.getSettings().setMediaPlaybackRequiresUserGesture(false);

        chromeClient = new ChromeClient(this, webView);
        webView.setWebChromeClient(chromeClient);
        webView.setWebViewClient(new PageClient(this));
    }

    private void showLoading() {
        // No dialog is shown on an activity that is already finishing.
        if (isFinishing()) return;

        // The dialog is built once and cannot be closed by touching outside it, so it stays up
        // until onPageFinished dismisses it.
        if (loadingDialog == null) {
            loadingDialog = new TextDialog(this);
            loadingDialog.setCanceledOnTouchOutside(false);
            loadingDialog.setMessage(getString(R.string.tips_empty_waiting));
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    /**
     * 启动本界面
     */
    public static void launch(Context context, String title, String url, String content) {
        // With a null context nothing is started.
        if (context == null) return;
        Intent intent = new Intent(context, WebViewActivity.class);
        // NEW_TASK allows callers to start this screen from a non-activity context, such as the
        // application context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        intent.putExtra("content", content);
        context.startActivity(intent);
    }

    /**
     * Opens a URL page with no HTML fallback.
     */
    public static void launchUrl(Context context, String title, String url) {
        launch(context, title, url, null);
    }

    @Override
    protected void closeSelf() {
        finish();
    }

    protected int getLayoutId() {
        return R.layout.activity_webview;
    }

    private void updateTitle(String title) {
        if (TextUtils.isEmpty(title)) return;

        if (webView == null) return;

        String url = webView.getUrl();
        if (TextUtils.isEmpty(url)) return;

        if (url.contains(title)) return;

        setTitle(title);
    }

    /**
     * 判断是否拦截指定链接地址的跳转
     *
     * @param url 要跳转的链接地址
     * @return true 拦截，不能直接跳转
     */
    public boolean handleUrl(String url) {
        // 链接地址不能为空
        if (TextUtils.isEmpty(url)) return true;
        // 内部链接
        if (url.contains("pop:contract/finish")) {
            // Any URL containing this text closes the screen and blocks the navigation, whatever
            // its scheme.
            finish();
            return true;
        }
        // 地址内容转换
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        // A URL without a scheme is blocked and nothing is opened.
        if (TextUtils.isEmpty(scheme)) return true;
        // 是否要直接跳转
        boolean isIntent = false;
        switch (scheme.toLowerCase()) {
            case "http":
            case "https":
            case "file":
                isIntent = false;
                break;
            default:
                isIntent = true;
                break;
        }
        // 直接跳转
        if (isIntent) {
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            // 判断是否可以跳转
            if (intent.resolveActivity(getPackageManager()) != null) {
                startActivity(intent);
            }
            return true;
        }
        // Returning false lets the WebView load http, https and file links itself.
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (chromeClient != null) {
            // Every result is forwarded; handleFileResult acts only on request codes 1 and 2.
            chromeClient.handleFileResult(requestCode, resultCode, intent);
        }
    }

    @Override
    public void onBackPressed() {
        // Back walks the page history first and leaves the activity only when there is no page to
        // go back to.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());

        loadIntentData();
    }

    @Override
    protected void onDestroy() {
        // Blanks the page, detaches the view from its parent and destroys it. Any failure is only
        // logged, so super.onDestroy still runs.
        try {
            //销毁时停止加载
            webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            webView.clearHistory();
            ((ViewGroup) webView.getParent()).removeView(webView);

            webView.destroy();
            // Cleared so that updateTitle's null check sees the WebView is gone.
            webView = null;
        } catch (Exception e) {
            LogUtils.logException(e);
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses the WebView's own processing together with the activity.
        webView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        webView.onResume();

        // These settings are applied on every resume rather than once at init, because onStop
        // turns JavaScript off and it has to be on again before the page runs scripts.
        webView.getSettings().setJavaScriptEnabled(true);//支持javascript交互
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);//设置webview布局算法
        webView.getSettings().setLoadWithOverviewMode(true);//加载自适应width
        webView.getSettings().setSupportZoom(true);               //允许webview对缩放的支持(默认true)
        webView.getSettings().setUseWideViewPort(true);           //请web页面自适应屏幕
        // Pages loaded over https may not pull in http subresources.
        webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);

        //添加Java与Javascript交互接口
        webView.addJavascriptInterface(new NativeBridge(this), "NativeBridge");
    }

    @Override
    protected void onStop() {
        super.onStop();
        // JavaScript stays off while the activity is not visible. onResume turns it back on, and
        // so does handleFileResult for request code 2.
        webView.getSettings().setJavaScriptEnabled(false);
    }

    /**
     * 设置网页内容加载
     */
    private void loadHtml(String content) {
        final String mimeType = "text/html";
        final String encoding = "UTF-8";

        // Because the base URL is null, relative links inside the HTML string have nothing to
        // resolve against.
        webView.loadDataWithBaseURL(null, content, mimeType, encoding, null);
    }

    /**
     * 加载指定链接地址的页面
     *
     * @param url 链接地址
     */
    private void loadPage(final String url) {
        // The extra headers from SignInterceptor are attached to this load request.
        webView.loadUrl(url, SignInterceptor.getInstance().getHeaders());
    }

    /**
     * Passes page-load events back to the activity. Because of the weak reference, callbacks that
     * arrive after the activity has been collected do nothing.
     */
    private static class PageClient extends WebViewClient {
        private final WeakReference<WebViewActivity> activityRef;

        PageClient(WebViewActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            WebViewActivity activity = activityRef.get();
            if (activity != null) {
                activity.dismissLoading();
                activity.updateTitle(view.getTitle());
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap facIcon) {
            WebViewActivity activity = activityRef.get();
            if (activity != null) {
                activity.showLoading();
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            WebViewActivity activity = activityRef.get();
            if (activity != null) {
                return activity.handleUrl(url);
            }
            // Without a live activity, returning false lets the WebView load the URL itself.
            return false;
        }

        /**
         * Any certificate error stops the load, and no prompt lets the user continue anyway.
         */
        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // 证书校验失败时不继续加载
            handler.cancel();
        }
    }

    /**
     * Holds the pending upload callback between onShowFileChooser and the activity result, and
     * holds the file the camera app is asked to write into.
     */
    public static class ChromeClient extends WebChromeClient {
        private final WeakReference<WebViewActivity> activityRef;
        private final WebView webView;

        private ValueCallback<Uri> uploadCallback;
        /**
         * Set by onShowFileChooser and cleared once handleFileResult has answered it.
         */
        private ValueCallback<Uri[]> uploadCallbackArray;
        /**
         * Target passed to the camera as EXTRA_OUTPUT; handleFileResult checks whether the camera
         * actually wrote it.
         */
        private File cameraFile = null;

        /**
         * 构造函数
         *
         * @param wv web视图
         */
        public ChromeClient(WebViewActivity activity, WebView wv) {
            activityRef = new WeakReference<>(activity);
            webView = wv;
        }

        /**
         * 处理文件选择结果
         *
         * @param requestCode 请求代码
         * @param resultCode  结果代码
         * @param intent      返回数据
         */
        private void handleFileResult(int requestCode, int resultCode, Intent intent) {
            // Request code 1 is the chooser started by openFileChooser.
            if (requestCode == 1) {
                if (uploadCallbackArray != null) {
                    Uri[] result = null;
                    // A cancelled chooser leaves result null, and null is passed to the callback
                    // to end the page's pending upload.
                    if (resultCode == Activity.RESULT_OK) {
                        if (intent != null) {
                            String dataString = intent.getDataString();
                            ClipData clipData = intent.getClipData();
                            // Multiple picks arrive as ClipData; for example, three selected
                            // images give a three-element array.
                            if (clipData != null) {
                                result = new Uri[clipData.getItemCount()];
                                for (int i = 0; i < clipData.getItemCount(); i++) {
                                    ClipData.Item item = clipData.getItemAt(i);
                                    result[i] = item.getUri();
                                }
                            }
                            // A single data string replaces the ClipData array when both are
                            // present.
                            if (dataString != null) {
                                result = new Uri[]{Uri.parse(dataString)};
                            }
                        }

                        // A file written by the camera takes priority over anything picked. It is
                        // handed over as a content URI from the same FileProvider authority used
                        // when the camera was started.
                        if (cameraFile.exists()) {
                            Context context = AppUtils.getContext();
                            Uri uri = FileProvider.getUriForFile(context, "com.sytavio.driver.fileProvider", cameraFile);
                            result = new Uri[]{uri};
                        }
                    }
                    uploadCallbackArray.onReceiveValue(result);
                    // Cleared so that a later result cannot answer the same chooser call twice.
                    uploadCallbackArray = null;
                } else if (uploadCallback != null) {
                    // The single-URI callback gets the picked URI, or null when the pick was
                    // cancelled or no data came back.
                    Uri result = intent == null || resultCode != Activity.RESULT_OK ? null : intent.getData();
                    uploadCallback.onReceiveValue(result);
                    uploadCallback = null;
                }
            } else if (requestCode == 2) {
                // For request code 2, a cancelled result sends nothing to the page.
                if (resultCode != Activity.RESULT_OK) {
                    return;
                }
                // JavaScript is re-enabled first, because onStop turned it off while the started
                // activity was in front.
                webView.getSettings().setJavaScriptEnabled(true);
                ArrayList<String> data = intent.getStringArrayListExtra("data");
                // The "data" string list is serialized with Gson and passed to JsBridge.callJs
                // under the name Commit; for example, a and b become ["a","b"].
                JsBridge.callJs(webView, "Commit", new Gson().toJson(data));
            }
        }

        /**
         * @see #onShowFileChooser
         */
        private void openFileChooser(String... mimeTypes) {
            WebViewActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }

            String type;
            if (mimeTypes != null && mimeTypes.length > 0 && !TextUtils.isEmpty(mimeTypes[0])) {
                type = mimeTypes[0];
            } else {
                type = "*/*";
            }

            Intent fileIntent = new Intent(Intent.ACTION_GET_CONTENT);
            fileIntent.addCategory(Intent.CATEGORY_OPENABLE);
            fileIntent.setType(type);

            Intent cameraIntent;
            if (type.startsWith("video/")) {
                String dir = Environment.DIRECTORY_MOVIES;
                File dcim = activity.getExternalFilesDir(dir);
                // The millisecond timestamp gives each capture a new name, such as
                // VID-<millis>.mp4.
                cameraFile = new File(dcim, String.format("VID-%s.mp4", System.currentTimeMillis()));

                cameraIntent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
                // Quality 1 requests high quality, and recording is limited to 60 seconds.
                cameraIntent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
                cameraIntent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, 60);
            } else {
                String dir = Environment.DIRECTORY_PICTURES;
                File dcim = activity.getExternalFilesDir(dir);
                cameraFile = new File(dcim, String.format("IMG-%s.jpg", System.currentTimeMillis()));

                cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            }
            Context context = activity;
            // The URI comes from the FileProvider, so the camera app can write into this app's
            // external files directory.
            Uri uri = FileProvider.getUriForFile(context, "com.sytavio.driver.fileProvider", cameraFile);
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            cameraIntent.putExtra("return-data", false);

            // The chooser lists the camera as an extra entry beside the file pickers. Request code
            // 1 brings its answer back to handleFileResult.
            Intent title = new Intent(Intent.ACTION_CHOOSER);
            title.putExtra(Intent.EXTRA_TITLE, "选择操作");
            title.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{cameraIntent});
            title.putExtra(Intent.EXTRA_INTENT, fileIntent);
            activity.startActivityForResult(title, 1);
        }

        @Override
        public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
            WebViewActivity activity = activityRef.get();
            // With no live activity to show a prompt, location is refused and the decision is not
            // retained.
            if (activity == null || activity.isFinishing()) {
                callback.invoke(origin, false, false);
            } else {
                new AlertDialog.Builder(activity)
                        .setMessage(origin + " 请求获取位置信息")
                        .setCancelable(false)
                        .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Granted with the retain flag false, so the decision is not
                                // remembered.
                                callback.invoke(origin, true, false);
                            }
                        })
                        .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                callback.invoke(origin, false, false);
                            }
                        })
                        .show();
            }
            super.onGeolocationPermissionsShowPrompt(origin, callback);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            WebViewActivity activity = activityRef.get();
            if (activity != null) {
                activity.updateTitle(title);
            }
        }

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> callback,
                                         WebChromeClient.FileChooserParams fileChooserParams) {
            // Stored before the chooser opens so that handleFileResult can answer it. Returning
            // true tells the WebView the chooser is handled here.
            uploadCallbackArray = callback;
            openFileChooser(fileChooserParams.getAcceptTypes());
            return true;
        }

        @Override
        public void onPermissionRequest(final PermissionRequest request) {
            WebViewActivity activity = activityRef.get();
            // Denied without a prompt when no activity can show one.
            if (activity == null || activity.isFinishing()) {
                request.deny();
                return;
            }
            new AlertDialog.Builder(activity)
                    .setMessage(request.getOrigin() + " 请求使用摄像头或麦克风")
                    .setCancelable(false)
                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Grants every resource the page asked for, camera and microphone
                            // alike.
                            request.grant(request.getResources());
                        }
                    })
                    .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            request.deny();
                        }
                    })
                    .show();
        }
    }
}
