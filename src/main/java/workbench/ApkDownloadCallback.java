/*
 * Turns the download callbacks into UI steps on the task's fragment. Each callback is re-posted to
 * the fragment's UI thread and skipped once the fragment is detached. Progress shows one lazily
 * created, non-cancelable progress dialog. Finishing closes that dialog, installs the downloaded
 * Uri and finishes the host activity; failure closes it and asks the fragment to offer a retry for
 * the task's apkUrl.
 */
package workbench;

import android.app.Activity;
import android.app.ProgressDialog;
import android.net.Uri;

import app.update2.ApkInstaller;

import http.HttpUtils;
import com.sytavio.driver.R;

/**
 * 下载 APK 新版本
 */
class ApkDownloadCallback implements HttpUtils.DownloadCallback {

    /**
     * Supplies the fragment, the target Uri and the apkUrl that is retried after a failure.
     */
    final ApkDownloadTask task;

    /**
     * Null until the first progress report; created by showProgress and cleared by
     * dismissProgress.
     */
    private ProgressDialog progressDialog;

    ApkDownloadCallback(ApkDownloadTask task) {
        this.task = task;
        this.progressDialog = null;
    }

    private void onProgressChanged(int progress) {
        showProgress(progress);
    }

    private void showProgress(int progress) {
        final String message = task.fragment.getString(R.string.download_percent, progress);
        if (progressDialog == null) {
            progressDialog = ProgressDialog.show(task.fragment.requireContext(), null, message, true, false);
        } else {
            progressDialog.setMessage(message);
        }
    }

    /** Runs the step on the UI thread while the fragment is attached; once the user has left, nothing. */
    private void runWhileAdded(Runnable step) {
        final Activity activity = task.fragment.getActivity();
        if (activity == null) {
            return;
        }
        // isAdded is checked again inside the posted step, because the fragment can detach between
        // posting and running.
        activity.runOnUiThread(() -> {
            if (task.fragment.isAdded()) {
                step.run();
            }
        });
    }

    @Override
    public void onProgress(int progress) {
        runWhileAdded(() -> onProgressChanged(progress));
    }

    private void installAndFinish(Uri uri) {
        dismissProgress();
        ApkInstaller.installApk(task.fragment.requireContext(), uri);
        task.fragment.requireActivity().finish();
    }

    @Override
    public void onFinish(final Uri uri) {
        runWhileAdded(() -> installAndFinish(uri));
    }

    private void showDownloadError(String apkUrl) {
        dismissProgress();
        task.fragment.showLocationPermissionDialog(apkUrl);
    }

    @Override
    public void onFailure(String errorMessage) {
        runWhileAdded(() -> showDownloadError(task.apkUrl));
    }

    private void dismissProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        // Nulled even when the dialog is already hidden, so a later progress report builds a fresh
        // one.
        progressDialog = null;
    }
}
