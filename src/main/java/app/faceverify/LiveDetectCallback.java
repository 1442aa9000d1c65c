/*
 * Receives the stage changes and final outcome of one liveness check run.
 */
package app.faceverify;

public interface LiveDetectCallback {

    void onStart();

    void onCancel();

    void onFailure();

    void onUploadSuccess(String ossUrl, String scoreStr, boolean passed);

}
