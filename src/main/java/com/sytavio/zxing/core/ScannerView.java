/*
 * Listener that ScanView calls with scan results, successful torch changes and camera-open
 * failures; its shape matches CaptureView's.
 */
package com.sytavio.zxing.core;

/**
 * 扫码视图的回调（闪光灯状态为 onFlashStateChanged）
 */
public interface ScannerView {

    interface Delegate {
        void onScanResult(String result);

        void onFlashStateChanged(boolean enabled);

        void onCameraError();
    }
}
