/*
 * Feeds CameraX analysis frames to an ML Kit barcode scanner and reports frames that contain codes
 * to a ScanListener, as a Bitmap plus the decoded barcodes. While paused, frames are closed
 * without being scanned. Otherwise each frame is scanned asynchronously and closed when the scan
 * task finishes, whether it succeeded or failed. Scan failures are dropped silently, and close
 * releases the scanner that the analyzer holds for its whole lifetime.
 */
package app.util;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.media.Image;

import androidx.camera.core.ImageProxy;

import com.google.android.gms.tasks.Task;
import com.google.mlkit.vision.barcode.BarcodeScanner;
import com.google.mlkit.vision.barcode.BarcodeScanning;
import com.google.mlkit.vision.barcode.common.Barcode;
import com.google.mlkit.vision.common.InputImage;

import java.util.List;

/**
 * 二维码/条码分析器
 */
public class BarcodeAnalyzer implements androidx.camera.core.ImageAnalysis.Analyzer {

    private final ScanListener listener;

    private final BarcodeScanner scanner;

    private boolean paused = false;

    public BarcodeAnalyzer(ScanListener listener) {
        this.listener = listener;

        scanner = BarcodeScanning.getClient();
    }

    private void dispatchResult(ImageProxy proxy, List<Barcode> barcodeList) {
        // Frames with no codes return before the costly Bitmap conversion. A null Bitmap from the
        // converter also suppresses the callback.
        if (barcodeList == null || barcodeList.isEmpty()) {
            return;
        }
        if (listener == null) {
            return;
        }

        Bitmap bitmap = ImageConverter.toBitmap(proxy);
        if (bitmap != null) {
            listener.onScanned(bitmap, barcodeList);
        }
    }

    @Override
    @SuppressLint("UnsafeOptInUsageError")
    public void analyze(ImageProxy proxy) {
        // A frame must be closed before CameraX delivers the next one, so every early return
        // closes it.
        if (paused) {
            proxy.close();
            return;
        }

        Image image = proxy.getImage();
        if (image == null) {
            proxy.close();
            return;
        }

        InputImage inputImage = InputImage.fromMediaImage(image, proxy.getImageInfo().getRotationDegrees());
        // The proxy stays open until the task completes, because dispatchResult still reads its
        // image to build the Bitmap.
        scanner.process(inputImage)
                .addOnSuccessListener(list -> dispatchResult(proxy, list))
                .addOnFailureListener(BarcodeAnalyzer::ignoreError)
                .addOnCompleteListener(task -> closeImage(proxy, task));
    }

    /**
     * 忽略错误
     */
    private static void ignoreError(Exception e) {
        // 忽略
    }

    /**
     * 关闭ImageProxy
     */
    private static void closeImage(ImageProxy proxy, Task task) {
        proxy.close();
    }

    /**
     * 关闭释放资源
     */
    public void close() {
        scanner.close();
    }

    /**
     * 重新启动扫描
     */
    public void resume() {
        paused = false;
    }

    /**
     * 暂停扫描
     */
    public void pause() {
        paused = true;
    }

    public interface ScanListener {

        void onScanned(Bitmap bitmap, List<Barcode> barcodeList);
    } // ScanListener
}
