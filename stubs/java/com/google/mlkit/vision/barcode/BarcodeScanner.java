// Stand-in for ML Kit's BarcodeScanner (com.google.mlkit:barcode-scanning, not used: ML Kit's
// barcode engine is native and does not run on the JVM); decoding is done by ZXing.
package com.google.mlkit.vision.barcode;

import com.google.android.gms.tasks.Task;
import com.google.mlkit.vision.barcode.common.Barcode;
import com.google.mlkit.vision.common.InputImage;

import java.io.Closeable;
import java.util.List;

public interface BarcodeScanner extends Closeable {

    /** Finds the barcodes of the image; the list is empty when there is none. */
    Task<List<Barcode>> process(InputImage image);

    @Override
    void close();
}
