/*
 * Abstract FrameLayout that shows a camera preview on a SurfaceView, draws a green scan box and
 * decodes preview frames one at a time, leaving the decoding itself to subclasses. startCamera
 * opens the back camera and starts the preview, and startSpot then requests a single frame.
 * onPreviewFrame decodes that frame on a worker thread and posts back to the UI thread, where an
 * empty result requests the next frame and a found one goes to deliverResult. deliverResult stops
 * spotting and notifies every listener that is set. Album images and typed codes reach the same
 * deliverResult.
 */
package com.sytavio.zxing.core;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.hardware.Camera;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import com.sytavio.driver.R;

import java.io.InputStream;

/**
 * 扫码视图：相机预览、扫描框，逐帧识别，识别到后回调并停止识别（再次识别调用 startSpot）。
 * 也可从相册选一张图片识别，或手动输入条码内容。识别由子类实现。
 */
public abstract class ScanView extends FrameLayout implements SurfaceHolder.Callback, Camera.PreviewCallback {

    /**
     * 扫码回调；实现其中用到的方法即可
     */
    public interface Delegate {
        default void onScanResult(String result) {
        }

        default void onScanSuccess(String result) {
        }

        default void onScanQRCodeSuccess(String result) {
        }

        /**
         * 图片中没有识别到码
         */
        default void onScanFailed() {
        }

        default void onLightChanged(boolean isDark) {
        }

        default void onAmbientBrightnessChanged(boolean isDark) {
        }

        default void onBrightnessChanged(boolean isDark) {
        }

        default void onCameraOpenError() {
        }

        default void onScanOpenCameraError() {
        }

        default void onOpenCameraError() {
        }
    }

    /**
     * 扫码回调（闪光灯状态为 onTorchStateChanged）
     */
    public interface ScanListener {
        void onScanResult(String result);

        void onTorchStateChanged(boolean enabled);

        void onCameraError();
    }

    /**
     * 平均亮度低于此值视为环境较暗
     */
    private static final int DARK_LUMINANCE = 60;

    /**
     * Read by the subclass each time it decodes; the default limits decoding to the high-frequency
     * formats.
     */
    protected BarcodeType barcodeType = BarcodeType.HIGH_FREQUENCY;
    /**
     * When non-null it overrides barcodeType completely in ZXingView.hints().
     */
    protected java.util.Map<com.google.zxing.DecodeHintType, Object> customHints;

    /**
     * Four independent listener slots; any subset may be set, and each event goes to every
     * non-null one.
     */
    private Delegate delegate;
    private ScanListener scanListener;
    private CaptureView.Delegate captureDelegate;
    private ScannerView.Delegate scannerDelegate;

    private SurfaceView surfaceView;
    /**
     * Null whenever the camera is closed, including after a failed open, and every camera method
     * checks it first.
     */
    private Camera camera;
    /**
     * Tracks the SurfaceHolder callbacks; the preview display is attached only while this is true.
     */
    private boolean surfaceReady;
    private boolean previewing;
    /**
     * Whether frames should be decoded. startSpot sets it, while stopSpot and deliverResult clear
     * it.
     */
    private boolean spotting;
    /**
     * True while a frame is on a worker thread, so that no second frame starts until the first
     * posts back.
     */
    private boolean decoding;
    /**
     * Written by startSpot, pause and resume but read only by isPaused; it does not gate decoding.
     */
    private boolean paused;
    /**
     * Recorded only after the camera accepts the flash mode, so stopCamera knows to switch the
     * torch off before release.
     */
    private boolean flashOn;
    /**
     * Null until the first frame is measured, so the first reading always notifies and later ones
     * notify only on a change.
     */
    private Boolean dark;

    /**
     * The box is drawn by default, and barcodeStyle halves its height.
     */
    private boolean showScanRect = true;
    private boolean barcodeStyle;
    private final Paint boxPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect boxRect = new Rect();
    /**
     * Registered on the first album click and unregistered in release.
     */
    private ActivityResultLauncher<String> albumLauncher;

    public ScanView(Context context) {
        this(context, null);
    }

    public ScanView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        boxPaint.setColor(Color.GREEN);
        boxPaint.setStyle(Paint.Style.STROKE);
        // A 4 dp stroke converted to pixels; at density 3 the box line is 12 px wide.
        boxPaint.setStrokeWidth(4f * getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Runs on inflate and again on attach so that a ScanView created in code also gets its
        // views; the null check inside makes the later call do nothing.
        ensureViews();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        ensureViews();
    }

    /**
     * 预览用布局里的 SurfaceView，没有时自建；底部加相册和手动输入
     */
    private void ensureViews() {
        if (surfaceView != null) {
            return;
        }
        // No break, so if the layout holds several SurfaceViews the last one wins.
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof SurfaceView) {
                surfaceView = (SurfaceView) getChildAt(i);
            }
        }
        if (surfaceView == null) {
            surfaceView = new SurfaceView(getContext());
            // Index 0 keeps the preview beneath every other child, including the action bar and
            // any views from the layout.
            addView(surfaceView, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        // Makes this view the holder callback, which is what keeps surfaceReady in step with the
        // surface.
        surfaceView.getHolder().addCallback(this);

        LinearLayout bar = new LinearLayout(getContext());
        bar.setGravity(Gravity.CENTER);
        bar.addView(createAction(R.string.zxing_album, v -> pickImage()));
        bar.addView(createAction(R.string.zxing_input, v -> showInputDialog()));
        // The album and input actions sit along the bottom, over the preview.
        addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }

    private TextView createAction(int textRes, OnClickListener listener) {
        TextView action = new TextView(getContext());
        // 12 dp of padding on each side, converted to pixels.
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        action.setPadding(padding, padding, padding, padding);
        action.setTextColor(Color.WHITE);
        action.setText(textRes);
        action.setOnClickListener(listener);
        return action;
    }

    /**
     * Each overload fills only its own slot, so setting one listener does not clear the others,
     * while passing null clears that slot.
     */
    public void setDelegate(Delegate delegate) {
        this.delegate = delegate;
    }

    public void setDelegate(ScanListener listener) {
        this.scanListener = listener;
    }

    public void setDelegate(CaptureView.Delegate delegate) {
        this.captureDelegate = delegate;
    }

    public void setDelegate(ScannerView.Delegate delegate) {
        this.scannerDelegate = delegate;
    }

    /**
     * 设置识别的码类型；hints 不为空时按其识别
     */
    public void setType(BarcodeType type, java.util.Map<com.google.zxing.DecodeHintType, Object> hints) {
        this.barcodeType = type;
        this.customHints = hints;
    }

    public void setScanType(BarcodeType type, java.util.Map<com.google.zxing.DecodeHintType, Object> hints) {
        setType(type, hints);
    }

    public void setBarcodeType(BarcodeType type, java.util.Map<com.google.zxing.DecodeHintType, Object> hints) {
        setType(type, hints);
    }

    // ---------------- 相机 ----------------

    /**
     * 打开后置相机并开始预览
     */
    public void startCamera() {
        ensureViews();
        if (camera == null) {
            try {
                // Camera.open() returns null when the device has no back camera, and that case is
                // turned into the same error path as a thrown failure.
                camera = Camera.open();
                if (camera == null) {
                    throw new RuntimeException("no back camera");
                }
                // This rotates only what is shown on screen, not the frame bytes, which is why
                // frames can reach the decoder sideways.
                camera.setDisplayOrientation(90);
            } catch (RuntimeException e) {
                LogUtils.e("open camera failed: " + e.getMessage());
                camera = null;
                notifyCameraError();
                return;
            }
        }
        // Also runs when the camera was already open, so calling startCamera again restarts the
        // preview.
        startPreview();
    }

    public void openCamera() {
        startCamera();
    }

    public void initCamera() {
        startCamera();
    }

    public void resumeCamera() {
        startCamera();
    }

    /**
     * 开始预览（不识别）
     */
    public void startPreview() {
        if (camera == null) {
            return;
        }
        try {
            // Before the surface exists the preview starts without a display, and surfaceCreated
            // attaches it later.
            if (surfaceReady) {
                camera.setPreviewDisplay(surfaceView.getHolder());
            }
            camera.startPreview();
            previewing = true;
        } catch (Exception e) {
            LogUtils.e("start preview failed: " + e.getMessage());
        }
    }

    /**
     * 停止识别并关闭相机
     */
    public void stopCamera() {
        // Stopping spotting first clears any pending one-shot callback. A decode already on a
        // worker still posts back, but with spotting false its result is dropped.
        stopSpot();
        if (camera != null) {
            // The torch is switched off while the camera is still open, because setFlash does
            // nothing once the camera is null.
            if (flashOn) {
                closeFlashlight();
            }
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
        previewing = false;
    }

    public void closeCamera() {
        stopCamera();
    }

    public void releaseCamera() {
        stopCamera();
    }

    // ---------------- 识别 ----------------

    /**
     * 开始识别（相机未打开时先打开）
     */
    public void startSpot() {
        spotting = true;
        paused = false;
        // If the open fails, the camera stays null and requestFrame does nothing, yet spotting
        // remains true.
        if (camera == null) {
            startCamera();
        } else if (!previewing) {
            startPreview();
        }
        // Starts the decode chain with one frame; each finished decode requests the next frame
        // itself.
        requestFrame();
    }

    public void startDecode() {
        startSpot();
    }

    public void startDecoding() {
        startSpot();
    }

    public void startSpotAndShowRect() {
        startSpot();
        showScanRect();
    }

    /**
     * Clearing the one-shot callback stops further frames, but a frame already on a worker still
     * completes.
     */
    public void stopSpot() {
        spotting = false;
        if (camera != null) {
            camera.setOneShotPreviewCallback(null);
        }
    }

    public void stopDecode() {
        stopSpot();
    }

    public void stopDecoding() {
        stopSpot();
    }

    public boolean isSpotting() {
        return spotting;
    }

    /**
     * Both isDecoding and isScanning report spotting, the same value as isSpotting.
     */
    public boolean isDecoding() {
        return spotting;
    }

    public boolean isScanning() {
        return spotting;
    }

    /**
     * 暂停：停止识别和预览，相机保持打开
     */
    public void pause() {
        // The camera stays open and the flash state is left as it is.
        stopSpot();
        if (camera != null && previewing) {
            camera.stopPreview();
            previewing = false;
        }
        paused = true;
    }

    public void resume() {
        // Restores only the preview; decoding restarts only through startSpot.
        paused = false;
        if (camera != null && !previewing) {
            startPreview();
        }
    }

    public boolean isPaused() {
        return paused;
    }

    private void requestFrame() {
        // A one-shot callback delivers a single frame, so the chain of onPreviewFrame, worker,
        // post and requestFrame must renew it after every frame.
        if (camera != null && spotting) {
            camera.setOneShotPreviewCallback(this);
        }
    }

    @Override
    public void onPreviewFrame(final byte[] data, Camera camera) {
        // Frames that arrive while stopped or while another frame is still being decoded are
        // ignored, without requesting a new one.
        if (!spotting || decoding || data == null) {
            return;
        }
        // The preview size is read from the camera parameters for each frame.
        Camera.Size size = camera.getParameters().getPreviewSize();
        final int width = size.width;
        final int height = size.height;
        // Frames shorter than a full luminance plane are skipped and a new frame is requested; at
        // 1280x720 at least 921600 bytes are needed.
        if (data.length < width * height) {
            requestFrame();
            return;
        }
        decoding = true;
        new Thread(() -> {
            // Brightness is measured from the same frame before decoding, and it is only reported
            // to listeners.
            final boolean isDark = averageLuminance(data, width, height) < DARK_LUMINANCE;
            final String result = processData(data, width, height);
            // Results return to the UI thread, where decoding is cleared before the spotting check
            // so that a later startSpot can decode again.
            post(() -> {
                decoding = false;
                notifyBrightness(isDark);
                // A stop made while the worker ran drops the result and requests no further frame.
                if (!spotting) {
                    return;
                }
                if (TextUtils.isEmpty(result)) {
                    requestFrame();
                } else {
                    deliverResult(result);
                }
            });
        }, "zxing-decode").start();
    }

    /**
     * Averages every tenth luminance byte; a 1280x720 frame gives 92160 samples, and an average
     * below 60 counts as dark.
     */
    private static int averageLuminance(byte[] data, int width, int height) {
        long sum = 0;
        int count = 0;
        // 每隔 10 个像素取一个
        for (int i = 0; i < width * height; i += 10) {
            // Masking with 0xff turns the signed byte into a value from 0 to 255.
            sum += data[i] & 0xff;
            count++;
        }
        // The count is zero only when width*height is zero, and that case returns 0, which counts
        // as dark.
        return count == 0 ? 0 : (int) (sum / count);
    }

    /**
     * 识别一帧预览（NV21，只用亮度），没有码时返回 null
     */
    protected abstract String processData(byte[] data, int width, int height);

    /**
     * 识别一张图片，没有码时返回 null
     */
    protected abstract String processBitmap(Bitmap bitmap);

    /**
     * 识别到码：停止识别并回调
     */
    protected void deliverResult(String result) {
        // Cleared before the callbacks so that a listener may call startSpot from inside them to
        // scan again without being undone.
        spotting = false;
        // The Delegate gets three calls carrying the same result.
        if (delegate != null) {
            delegate.onScanResult(result);
            delegate.onScanSuccess(result);
            delegate.onScanQRCodeSuccess(result);
        }
        if (scanListener != null) {
            scanListener.onScanResult(result);
        }
        if (captureDelegate != null) {
            captureDelegate.onScanResult(result);
        }
        if (scannerDelegate != null) {
            scannerDelegate.onScanResult(result);
        }
    }

    private void notifyBrightness(boolean isDark) {
        // Notifies only on a change; for frames dark, dark, bright it fires on the first and
        // third. Only the Delegate receives these calls.
        if (dark != null && dark == isDark) {
            return;
        }
        dark = isDark;
        if (delegate != null) {
            delegate.onLightChanged(isDark);
            delegate.onAmbientBrightnessChanged(isDark);
            delegate.onBrightnessChanged(isDark);
        }
    }

    private void notifyCameraError() {
        if (delegate != null) {
            delegate.onCameraOpenError();
            delegate.onScanOpenCameraError();
            delegate.onOpenCameraError();
        }
        if (scanListener != null) {
            scanListener.onCameraError();
        }
        if (captureDelegate != null) {
            captureDelegate.onCameraError();
        }
        if (scannerDelegate != null) {
            scannerDelegate.onCameraError();
        }
    }

    // ---------------- 图片和手动输入 ----------------

    /**
     * 从相册选一张图片识别
     */
    private void pickImage() {
        // Does nothing unless the view's context is a ComponentActivity itself, because the
        // registry comes from it.
        if (!(getContext() instanceof ComponentActivity)) {
            return;
        }
        if (albumLauncher == null) {
            // The key includes this view's identity hash, so several scan views get separate
            // registrations. The registration is tied to no lifecycle, so release must unregister
            // it.
            albumLauncher = ((ComponentActivity) getContext()).getActivityResultRegistry()
                    .register("zxing_album_" + System.identityHashCode(this),
                            new ActivityResultContracts.GetContent(), this::decodeImage);
        }
        albumLauncher.launch("image/*");
    }

    /**
     * 识别图片中的码；识别到时与扫到一样回调
     */
    private void decodeImage(final Uri uri) {
        // GetContent returns null when the user backs out of the picker, and nothing is reported
        // then.
        if (uri == null) {
            return;
        }
        new Thread(() -> {
            String result = null;
            try (InputStream in = getContext().getContentResolver().openInputStream(uri)) {
                Bitmap bitmap = BitmapFactory.decodeStream(in);
                if (bitmap != null) {
                    result = processBitmap(bitmap);
                }
            } catch (Exception | OutOfMemoryError e) {
                LogUtils.e("decode image failed: " + e.getMessage());
            }
            final String code = result;
            post(() -> {
                // Not found shows a toast and calls only the Delegate's onScanFailed. A found code
                // goes through deliverResult, which also stops camera decoding.
                if (TextUtils.isEmpty(code)) {
                    Toast.makeText(getContext(), R.string.zxing_not_found, Toast.LENGTH_SHORT).show();
                    if (delegate != null) {
                        delegate.onScanFailed();
                    }
                } else {
                    deliverResult(code);
                }
            });
        }, "zxing-image").start();
    }

    private void showInputDialog() {
        final EditText input = new EditText(getContext());
        input.setId(R.id.zxing_input_code);
        input.setHint(R.string.zxing_input_hint);
        input.setSingleLine();
        new AlertDialog.Builder(getContext())
                .setTitle(R.string.zxing_input)
                .setView(input)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.confirm, (dialog, which) -> {
                    // The text is trimmed, so blank or whitespace-only input closes the dialog
                    // with no callback.
                    String code = input.getText().toString().trim();
                    if (!TextUtils.isEmpty(code)) {
                        deliverResult(code);
                    }
                })
                .show();
    }

    // ---------------- 闪光灯 ----------------

    public void openFlashlight() {
        setFlash(true);
    }

    public void turnOnFlash() {
        setFlash(true);
    }

    public void turnOnFlashlight() {
        setFlash(true);
    }

    public void closeFlashlight() {
        setFlash(false);
    }

    public void turnOffFlash() {
        setFlash(false);
    }

    public void turnOffFlashlight() {
        setFlash(false);
    }

    private void setFlash(boolean on) {
        // With no open camera this does nothing: no callbacks fire and flashOn is unchanged.
        if (camera == null) {
            return;
        }
        try {
            Camera.Parameters parameters = camera.getParameters();
            parameters.setFlashMode(on ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF);
            camera.setParameters(parameters);
        } catch (RuntimeException e) {
            LogUtils.e("set flash failed: " + e.getMessage());
            return;
        }
        // Only the three listener kinds get flash callbacks, each under its own method name; the
        // Delegate gets none.
        flashOn = on;
        if (scanListener != null) {
            scanListener.onTorchStateChanged(on);
        }
        if (captureDelegate != null) {
            captureDelegate.onFlashChanged(on);
        }
        if (scannerDelegate != null) {
            scannerDelegate.onFlashStateChanged(on);
        }
    }

    // ---------------- 扫描框 ----------------

    public void showScanRect() {
        showScanRect = true;
        invalidate();
    }

    public void hideScanRect() {
        showScanRect = false;
        invalidate();
    }

    /**
     * 条码样式：宽而矮的扫描框
     */
    public void changeToScanBarcodeStyle() {
        barcodeStyle = true;
        invalidate();
    }

    public void switchToBarcodeStyle() {
        changeToScanBarcodeStyle();
    }

    public void useBarcodeStyle() {
        changeToScanBarcodeStyle();
    }

    public void useBarcodeFrame() {
        changeToScanBarcodeStyle();
    }

    /**
     * 二维码样式：方形扫描框
     */
    public void changeToScanQRCodeStyle() {
        barcodeStyle = false;
        invalidate();
    }

    public void switchToQrCodeStyle() {
        changeToScanQRCodeStyle();
    }

    public void useQrCodeStyle() {
        changeToScanQRCodeStyle();
    }

    public void useSquareFrame() {
        changeToScanQRCodeStyle();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (!showScanRect) {
            return;
        }
        int width = getWidth();
        int height = getHeight();
        // The box is three quarters of the view width; in a 1080x1920 view the square is 810x810
        // from (135,555) to (945,1365).
        int boxWidth = width * 3 / 4;
        // In barcode style the height is halved with integer division, so the same view gives
        // 810x405 from (135,757) to (945,1162).
        int boxHeight = barcodeStyle ? boxWidth / 2 : boxWidth;
        boxRect.set((width - boxWidth) / 2, (height - boxHeight) / 2,
                (width + boxWidth) / 2, (height + boxHeight) / 2);
        canvas.drawRect(boxRect, boxPaint);
    }

    // ---------------- 释放 ----------------

    /**
     * 关闭相机，释放资源
     */
    public void release() {
        // After release, the next album click registers a new launcher.
        stopCamera();
        if (albumLauncher != null) {
            albumLauncher.unregister();
            albumLauncher = null;
        }
    }

    public void destroy() {
        release();
    }

    public void destroyView() {
        release();
    }

    public void onDestroy() {
        release();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceReady = true;
        // Attaches the display to a preview that was started before the surface existed.
        if (camera != null && previewing) {
            startPreview();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Only the flag is cleared, and the camera and preview keep running.
        surfaceReady = false;
    }
}
