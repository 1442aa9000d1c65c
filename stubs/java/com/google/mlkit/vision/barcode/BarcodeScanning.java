// Stand-in for ML Kit's BarcodeScanning (com.google.mlkit:barcode-scanning, not used: ML Kit's
// barcode engine is native and does not run on the JVM). The barcodes are decoded by ZXing core
// on a background thread; the task completes on the main thread like ML Kit's.
package com.google.mlkit.vision.barcode;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.mlkit.vision.barcode.common.Barcode;
import com.google.mlkit.vision.common.InputImage;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.LuminanceSource;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.multi.GenericMultipleBarcodeReader;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BarcodeScanning {

    public static BarcodeScanner getClient() {
        return new ZxingScanner();
    }

    private static final class ZxingScanner implements BarcodeScanner {

        private final ExecutorService executor = Executors.newSingleThreadExecutor();
        private volatile boolean closed;

        @Override
        public Task<List<Barcode>> process(InputImage image) {
            if (closed) {
                return Tasks.forException(new IllegalStateException("BarcodeScanner is closed"));
            }
            return Tasks.call(executor, () -> decode(image));
        }

        @Override
        public void close() {
            closed = true;
            executor.shutdown();
        }

        private static List<Barcode> decode(InputImage image) {
            Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
            hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
            LuminanceSource source = new PlanarYUVLuminanceSource(image.getLuminance(), image.getWidth(),
                    image.getHeight(), 0, 0, image.getWidth(), image.getHeight(), false);
            List<Barcode> barcodes = new ArrayList<>();
            // Bars lying across the frame are found in the frame turned upright.
            for (int turn = 0; turn < 2 && barcodes.isEmpty(); turn++) {
                try {
                    Result[] results = new GenericMultipleBarcodeReader(new MultiFormatReader())
                            .decodeMultiple(new BinaryBitmap(new HybridBinarizer(source)), hints);
                    for (Result result : results) {
                        barcodes.add(new Barcode(result.getText(), format(result.getBarcodeFormat())));
                    }
                } catch (NotFoundException e) {
                    source = source.isRotateSupported() ? source.rotateCounterClockwise() : source;
                }
            }
            return barcodes;
        }

        private static int format(BarcodeFormat format) {
            switch (format) {
                case CODE_128: return Barcode.FORMAT_CODE_128;
                case CODE_39: return Barcode.FORMAT_CODE_39;
                case CODE_93: return Barcode.FORMAT_CODE_93;
                case CODABAR: return Barcode.FORMAT_CODABAR;
                case DATA_MATRIX: return Barcode.FORMAT_DATA_MATRIX;
                case EAN_13: return Barcode.FORMAT_EAN_13;
                case EAN_8: return Barcode.FORMAT_EAN_8;
                case ITF: return Barcode.FORMAT_ITF;
                case QR_CODE: return Barcode.FORMAT_QR_CODE;
                case UPC_A: return Barcode.FORMAT_UPC_A;
                case UPC_E: return Barcode.FORMAT_UPC_E;
                case PDF_417: return Barcode.FORMAT_PDF417;
                case AZTEC: return Barcode.FORMAT_AZTEC;
                // ZXing formats that ML Kit does not decode, such as its RSS and MaxiCode formats,
                // come back here as FORMAT_UNKNOWN, while ML Kit would not report those barcodes
                // at all.
                default: return Barcode.FORMAT_UNKNOWN;
            }
        }
    }
}
