/*
 * Runs one face liveness check against the OcrApi backend and the RPVerify SDK. requestAliToken
 * starts it: it creates the bizId, fetches a verify token and opens the SDK; a passing SDK result
 * leads to requestAliResult, which reads the score and face image URL, then the image is
 * downloaded, compressed and uploaded to OSS before onUploadSuccess gets the OSS URL, score and
 * pass flag. A failed token request reports onCancel, other failures onFailure. SDK and download
 * callbacks are moved to the UI thread, and release cuts the link to the callback.
 */
package app.faceverify;

import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.security.realidentity.RPEventListener;
import com.alibaba.security.realidentity.RPResult;
import com.alibaba.security.realidentity.RPVerify;
import com.sytavio.android.net.ResponseException;
import com.sytavio.driver.components.personalcenter.bean.AliLiveResult;
import com.sytavio.driver.components.personalcenter.bean.AliLiveToken;
import com.sytavio.driver.components.workbench.helper.LiveDetectLogUtil;

import java.io.File;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observable;

import base.BaseActivity;

import app.feature.AppRecordLogger;
import app.util.CacheCleaner;
import app.util.ImageCompressor;
import app.util.LogUtils;
import app.util.RxLifecycle;
import app.util.ToastUtils;
import app.util.UserSession;

import observer.ApiObserver;
import response.ApiResponse;

import driverapi.OcrApi;

import oss.OssUploader;
import oss.UploadCallback;

import net.SimpleObserver;

import network.ApiClient;
import http.HttpUtils;

/**
 * 阿里云-活体检测
 */

public class LiveDetectHelper {

    /**
     * Set anew by each requestAliToken call and read by the later steps of that run, both for the
     * result request and in event logs; starting a second run before the first ends overwrites it.
     */
    private String bizId;
    private final BaseActivity activity;
    /**
     * Not final so release can null it; each use checks for null first, so results that arrive
     * after release are dropped.
     */
    private LiveDetectCallback callback;

    public LiveDetectHelper(BaseActivity activity, LiveDetectCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    /**
     * Compresses the picture at imageUri into a new IMG-<millis>.jpg file in the pictures cache
     * dir inside an Observable, then hands the result to uploadImage; a compression error reports
     * onFailure and logs an event with the bizId.
     */
    private void compressAndUpload(Uri imageUri, String scoreStr, boolean passed) {
        trace("compressImage", imageUri.getPath(), scoreStr, passed);
        Observable.create(new ObservableOnSubscribe<File>() {
            @Override
            public void subscribe(ObservableEmitter<File> emitter) throws Exception {
                final File cacheDir = CacheCleaner.getInstance().getPicturesDir(activity);
                final String filename = String.format("IMG-%s.jpg", System.currentTimeMillis());
                File compressedImageFile = new File(cacheDir, filename);
                // The file returned by the compressor, not compressedImageFile itself, is what
                // goes on to be uploaded.
                File compressed = ImageCompressor.compressUriToFileDefault(imageUri, compressedImageFile, false);
                emitter.onNext(compressed);
                emitter.onComplete();
            }
        }).compose(RxLifecycle.applySchedulers()).as(RxLifecycle.bindLifecycle(activity))
                .subscribe(new SimpleObserver<File>() {
                    @Override
                    public void onNext(File file) {
                        trace("compressImage.onNext", file.getPath());
                        uploadImage(file, scoreStr, passed);
                    }

                    @Override
                    public void onError(Throwable e) {
                        trace("compressImage.onError", e.getMessage());
                        if (callback != null) {
                            callback.onFailure();
                        }
                        LogUtils.logException(e);
                        AppRecordLogger.logWaybillEvent("LiveDetectHelper", "compressImageFailed", "bizId", bizId);
                    }

                    // Only logs; the upload is already started from onNext.
                    @Override
                    public void onComplete() {
                        LogUtils.logVerbose("LiveDetectHelper--onComplete---");
                    }
                });
    }

    /**
     * Saves the face image from imgUrl to a timestamped file in the pictures cache dir and, once
     * the download finishes, passes the saved Uri on to compressAndUpload.
     */
    private void downloadPicture(final String imgUrl, final String scoreStr, final boolean passed) {
        trace("downloadPicture", imgUrl, scoreStr, passed);
        final File cacheDir = CacheCleaner.getInstance().getPicturesDir(activity);
        final String filename = String.format("IMG-%s.jpg", System.currentTimeMillis());
        File file = new File(cacheDir, filename);
        try {
            Uri saveTo = Uri.fromFile(file);
            HttpUtils.download(imgUrl, saveTo, new HttpUtils.DownloadListener() {
                @Override
                public void onDownloadFinished(Uri uri) {
                    trace("downloadPicture.onDownloadFinished", uri.getPath());
                    LogUtils.logVerbose("LiveDetectHelperonDownload---" + uri.getPath());
                    // The next step is posted with runOnUiThread, so compressAndUpload and the Rx
                    // subscription it makes start on the UI thread.
                    activity.runOnUiThread(() -> compressDownloaded(uri, scoreStr, passed));
                }

                @Override
                public void onDownloadFailed(String reason) {
                    trace("downloadPicture.onDownloadFailed", reason);
                    activity.runOnUiThread(() -> handleDownloadFailure(imgUrl));
                }

                @Override
                public void onProgress(int progress) {
                    LogUtils.logVerbose("LiveDetectHelperonProgress---" + progress);
                }

                // Reports onFailure and logs the failing URL together with the bizId.
                private void handleDownloadFailure(String imgUrl) {
                    if (callback != null) {
                        callback.onFailure();
                    }
                    AppRecordLogger.logEvent("LiveDetectHelper", "downloadPictureFailed", "bizId", bizId, "url", imgUrl);
                }

                private void compressDownloaded(Uri uri, String scoreStr, boolean passed) {
                    compressAndUpload(uri, scoreStr, passed);
                }
            });
        } catch (Exception e) {
            LogUtils.logException(e);
        }
    }

    /**
     * 获取服务端认证结果
     */
    private void requestAliResult() {
        // Asks the server for the verification result of the current bizId with type "identity",
        // so requestAliToken must have set bizId first.
        trace("requestAliResult", bizId);
        ApiClient.instance(OcrApi.class).getDescribeVerifyResult(bizId, "identity")
                .compose(RxLifecycle.applySchedulers())
                .as(RxLifecycle.bindLifecycle(activity))
                .subscribe(new ApiObserver<AliLiveResult>() {
                    @Override
                    protected void onFailure(ResponseException e) {
                        super.onFailure(e);
                        trace("requestAliResult.onFailure", e.getMessage());
                        if (callback != null) {
                            callback.onFailure();
                        }
                    }

                    @Override
                    protected void onSuccess(ApiResponse<AliLiveResult> response) {
                        trace("requestAliResult.onSuccess", response);
                        final AliLiveResult data = response.getData();
                        // Both the data and its material must be present, because the face image
                        // URL comes from the material; otherwise the run ends with onFailure.
                        if (data != null && data.getMaterial() != null) {
                            final float score = data.getFaceComparisonScore();
                            // The 70 cut-off is inclusive: a score of 70.0 passes and 69.9 fails;
                            // a failing score still goes on to download and upload, with passed
                            // set to false.
                            final boolean isLiveDetectionPassed = score >= 70;
                            // String.valueOf on the float gives text such as "69.99", which is
                            // what the "99" check below and onUploadSuccess receive.
                            final String scoreStr = String.valueOf(score);
                            // 小于70并且带有99强行上传埋点
                            if (!isLiveDetectionPassed && scoreStr.contains("99")) {
                                AppRecordLogger.logEvent("LiveDetectHelper", "noPass", "bizId", bizId, "isLiveDetectionPassed", "false", "scoreStr", scoreStr, "origin_score", String.valueOf(score));
                            }
                            final String url = data.getMaterial().getFaceImageUrl();
                            downloadPicture(url, scoreStr, isLiveDetectionPassed);
                        } else if (callback != null) {
                            callback.onFailure();
                        }
                    }
                });
    }

    /**
     * Opens the RPVerify native flow with the server token; onBiometricsStart is turned into
     * callback.onStart, and onFinish decides between fetching the server result and failing.
     */
    private void startLiveDetection(final String token) {
        trace("startLiveDetection", token);
        RPVerify.startByNative(activity, token, new RPEventListener() {
            @Override
            public void onStart() {
                super.onStart();
                trace("startLiveDetection.onStart");
                LogUtils.logVerbose("LiveDetectHelper" +
                        "startLiveDetection = onStart");
            }

            @Override
            public void onBiometricsStart() {
                super.onBiometricsStart();
                trace("startLiveDetection.onBiometricsStart");
                LogUtils.logVerbose("LiveDetectHelper" +
                        "startLiveDetection = onBiometricsStart");
                activity.runOnUiThread(this::notifyStart);
            }

            @Override
            public void onFinish(final RPResult result, final String errorCode, final String message) {
                trace("startLiveDetection.onFinish", result, errorCode, message);
                LogUtils.logVerbose("LiveDetectHelper" +
                        "result = " +
                        "rpResult=" + result.code + ":" + result.message);
                // The result is handled on the UI thread, so requestAliResult starts its Rx chain
                // there.
                activity.runOnUiThread(() -> this.handleResult(result, errorCode, message, token));
            }

            private void notifyStart() {
                if (callback != null) {
                    callback.onStart();
                }
            }

            private void handleResult(final RPResult result, String errorCode, String message, String token) {
                // Only AUDIT_PASS continues; any other RPResult logs the SDK error code and
                // message and ends the run with onFailure.
                if (result == RPResult.AUDIT_PASS) {
                    requestAliResult();
                } else {
                    AppRecordLogger.logEvent("LiveDetectHelper", "RPSDKStateNotVerifyAction", "errorCode", String.valueOf(errorCode), "message", message);
                    if (callback != null) {
                        callback.onFailure();
                    }
                }
            }
        });
    }

    /**
     * Adds an entry tagged LiveDetectHelper with the event name and its parameters to the shared
     * LiveDetectLogUtil record list; each step of the flow calls it on entry and in its callbacks.
     */
    private void trace(String event, Object... params) {
        final LiveDetectLogUtil.TraceRecord traceRecord = new LiveDetectLogUtil.TraceRecord("LiveDetectHelper", event, params);
        LiveDetectLogUtil.getInstance().addRecord(traceRecord);
    }

    /**
     * 上传图片
     *
     * @param imageFile 图片文件
     */
    private void uploadImage(File imageFile, final String scoreStr, final boolean passed) {
        trace("uploadImage", imageFile.getPath(), scoreStr, passed);
        final UploadCallback uploadCallback = new UploadCallback() {

            @Override
            public void onProgress(long currentSize, long totalSize) {
                LogUtils.logVerbose("LiveDetectHelperonProgress---" + currentSize + "/" + totalSize);
            }

            @Override
            public void onSuccess(String url) {
                trace("uploadImage.onSuccess", url);
                // A success with an empty URL is treated as a failure, so onUploadSuccess only
                // ever gets a non-empty OSS URL.
                if (!TextUtils.isEmpty(url)) {
                    if (callback != null) {
                        callback.onUploadSuccess(url, scoreStr, passed);
                    }
                } else {
                    onFailure("Failure: callback success but result url invalid. url=" + url);
                }
            }

            // Shared by upload errors, the empty-URL case and a task that could not be created: it
            // reports onFailure, shows the message as a toast and logs the bizId.
            @Override
            public void onFailure(String message) {
                trace("uploadImage.onFailure", message);
                if (callback != null) {
                    callback.onFailure();
                }
                ToastUtils.showShort(message);
                AppRecordLogger.logWaybillEvent("LiveDetectHelper", "uploadImageFailed", "bizId", bizId);
            }

        };
        // A null task from OssUploader.upload means no upload will run, so the failure path is
        // called directly and synchronously.
        if (OssUploader.upload(imageFile.getAbsolutePath(), "image", "",uploadCallback) == null) {
            uploadCallback.onFailure("Failure: create oss task failed");
        }
    }

    /**
     * Starts a run: builds a bizId from the user uid followed by the current millis, then requests
     * a verify token for it, passing pictureRetainUrl on to the server.
     */
    public void requestAliToken(String pictureRetainUrl) {
        LogUtils.logVerbose("LiveDetectHelper" +
                "retainedUrl = " + pictureRetainUrl);
        bizId = UserSession.getInstance().getUid() + System.currentTimeMillis();
        trace("requestAliToken", pictureRetainUrl, bizId);
        ApiClient.instance(OcrApi.class).getDescribeVerifyToken(bizId, "identity", pictureRetainUrl)
                .compose(RxLifecycle.applySchedulers())
                .as(RxLifecycle.bindLifecycle(activity))
                .subscribe(new ApiObserver<AliLiveToken>() {
                    @Override
                    protected void onFailure(ResponseException e) {
                        super.onFailure(e);
                        trace("requestAliToken.onFailure", e.getMessage());
                        if (callback != null) {
                            callback.onCancel();
                        }
                    }

                    @Override
                    protected void onSuccess(ApiResponse<AliLiveToken> response) {
                        trace("requestAliToken.onSuccess", response);
                        final AliLiveToken data = response.getData();
                        // Only non-null token data opens the SDK; a failed token request reports
                        // onCancel rather than onFailure.
                        if (data != null) {
                            startLiveDetection(data.getVerifyToken());
                        }
                    }
                });
    }

    /**
     * Drops the callback so no later network, SDK or upload result reaches the caller; requests
     * already running are not stopped here.
     */
    public void release() {
        callback = null;
    }
}
