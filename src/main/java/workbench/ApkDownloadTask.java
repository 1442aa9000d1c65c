/*
 * Runnable that the fragment hands to ThreadUtils.execute; it starts HttpUtils.download of apkUrl
 * into apkUri and reports every outcome through an ApkDownloadCallback bound to this task.
 */
package workbench;

import android.net.Uri;

import http.HttpUtils;

class ApkDownloadTask implements Runnable {

    final WorkbenchFragment fragment;
    final String apkUrl;
    final Uri apkUri;

    ApkDownloadTask(WorkbenchFragment fragment, String apkUrl, Uri apkUri) {
        this.fragment = fragment;
        this.apkUrl = apkUrl;
        this.apkUri = apkUri;
    }

    @Override
    public void run() {
        HttpUtils.download(fragment.requireContext(), apkUrl, apkUri, false, new ApkDownloadCallback(this));
    }

}
