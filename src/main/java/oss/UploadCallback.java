package oss;

/**
 * 文件上传回调，均在主线程回调
 */
public interface UploadCallback {

    /**
     * 上传进度
     */
    void onProgress(long currentSize, long totalSize);

    /**
     * 上传成功
     *
     * @param url 文件地址
     */
    void onSuccess(String url);

    /**
     * 上传失败
     */
    void onFailure(String message);
}
