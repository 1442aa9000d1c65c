/*
 * Passes WebView chrome events to a Callback, which is also expected to be a Fragment or Activity.
 * A page's file request is kept in filePathCallback and sent to the system chooser. The host must
 * forward its onActivityResult to handleActivityResult, which delivers the parsed URIs and clears
 * the field. At most one request is pending at a time.
 */
package web;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.GeolocationPermissions;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

/**
 * 标题交给回调；网页选择文件时打开系统的文件选择，结果经 handleActivityResult 交回网页
 */
public class WebChromeClientImpl extends WebChromeClient {
    /**
     * This request code is shared by onShowFileChooser and handleActivityResult. Other requests
     * made by the host must use different codes, or their results would be taken as file choices.
     */
    private static final int REQUEST_FILE_CHOOSER = 1001;

    private final Callback callback;
    private ValueCallback<Uri[]> filePathCallback;

    /**
     * @param callback 回调，同时是打开文件选择的 Activity 或 Fragment
     */
    public WebChromeClientImpl(Callback callback) {
        this.callback = callback;
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        callback.onReceivedTitle(title);
    }

    @Override
    public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback permissionCallback) {
        // Grants geolocation to every origin without asking; the false argument means the grant is
        // not remembered.
        permissionCallback.invoke(origin, true, false);
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePath, FileChooserParams fileChooserParams) {
        // 上一次的选择还未答复时先答复为空
        if (filePathCallback != null) {
            filePathCallback.onReceiveValue(null);
        }
        filePathCallback = filePath;
        Intent intent = fileChooserParams.createIntent();
        if (callback instanceof Fragment) {
            ((Fragment) callback).startActivityForResult(intent, REQUEST_FILE_CHOOSER);
        } else if (callback instanceof Activity) {
            ((Activity) callback).startActivityForResult(intent, REQUEST_FILE_CHOOSER);
        } else {
            // If the callback is neither a Fragment nor an Activity, the field is cleared and
            // false tells WebView no chooser was shown, so nothing is left pending.
            filePathCallback = null;
            return false;
        }
        return true;
    }

    /**
     * 文件选择的结果交回网页，其他请求不处理
     */
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_FILE_CHOOSER || filePathCallback == null) {
            return;
        }
        filePathCallback.onReceiveValue(FileChooserParams.parseResult(resultCode, data));
        filePathCallback = null;
    }
}
