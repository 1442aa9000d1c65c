/*
 * Listener that ScanView calls with scan results, successful torch changes and camera-open
 * failures.
 */
package com.sytavio.zxing.core;

/**
 * 扫码视图的回调（闪光灯状态为 onFlashChanged）
 */
public interface CaptureView {

    interface Delegate {
        void onScanResult(String result);

        void onFlashChanged(boolean enabled);

        void onCameraError();
    }
}
