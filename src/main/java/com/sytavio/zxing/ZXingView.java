/*
 * Decodes barcodes with ZXing for the abstract scan view. Camera frames arrive in processData and
 * album images in processBitmap, and both wrap their pixels in a luminance source for the single
 * shared decode method. That method asks hints() on every attempt for the formats to look for, so
 * a type change made through setType applies from the next attempt.
 */
package com.sytavio.zxing;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.LuminanceSource;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;
import com.sytavio.zxing.core.BarcodeType;
import com.sytavio.zxing.core.ScanView;

import java.util.Arrays;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/**
 * 用 ZXing 识别的扫码视图
 */
public class ZXingView extends ScanView {

    /**
     * POSSIBLE_FORMATS limits which readers ZXing tries, so a shorter list means less work per
     * attempt; each barcode type maps to one of these three lists.
     */
    private static final List<BarcodeFormat> ONE_DIMENSION_FORMATS = Arrays.asList(
            BarcodeFormat.CODABAR, BarcodeFormat.CODE_39, BarcodeFormat.CODE_93, BarcodeFormat.CODE_128,
            BarcodeFormat.EAN_8, BarcodeFormat.EAN_13, BarcodeFormat.ITF, BarcodeFormat.UPC_A,
            BarcodeFormat.UPC_E, BarcodeFormat.RSS_14, BarcodeFormat.RSS_EXPANDED);
    private static final List<BarcodeFormat> TWO_DIMENSION_FORMATS = Arrays.asList(
            BarcodeFormat.QR_CODE, BarcodeFormat.DATA_MATRIX, BarcodeFormat.PDF_417, BarcodeFormat.AZTEC);
    private static final List<BarcodeFormat> HIGH_FREQUENCY_FORMATS = Arrays.asList(
            BarcodeFormat.QR_CODE, BarcodeFormat.CODE_128, BarcodeFormat.EAN_13, BarcodeFormat.UPC_A);

    /**
     * One reader serves both the frame worker threads and the image thread, which is why decode is
     * synchronized.
     */
    private final MultiFormatReader reader = new MultiFormatReader();

    public ZXingView(Context context) {
        super(context);
    }

    public ZXingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Custom hints, when set, are returned unchanged and the barcode type is ignored. Otherwise a
     * new map is built on every call, and any type other than ONE_DIMENSION or TWO_DIMENSION, null
     * included, falls back to the high-frequency list.
     */
    private Map<DecodeHintType, Object> hints() {
        if (customHints != null) {
            return customHints;
        }
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.POSSIBLE_FORMATS, barcodeType == BarcodeType.ONE_DIMENSION ? ONE_DIMENSION_FORMATS
                : barcodeType == BarcodeType.TWO_DIMENSION ? TWO_DIMENSION_FORMATS : HIGH_FREQUENCY_FORMATS);
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        return hints;
    }

    @Override
    protected String processData(byte[] data, int width, int height) {
        String result = decode(new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false));
        if (result == null) {
            // 竖屏时条码在帧里是横躺的，转 90 度再识别一次
            byte[] rotated = new byte[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    // Source pixel (x, y) lands at row x, column height-1-y of an image that is
                    // height wide and width tall; for a 4x3 frame, (0,0) goes to index 2, the
                    // right end of the first row.
                    rotated[x * height + height - y - 1] = data[x + y * width];
                }
            }
            result = decode(new PlanarYUVLuminanceSource(rotated, height, width, 0, 0, height, width, false));
        }
        return result;
    }

    @Override
    protected String processBitmap(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        return decode(new RGBLuminanceSource(width, height, pixels));
    }

    /**
     * Any ReaderException, including no code found, becomes null, while other runtime exceptions
     * reach the caller. The reader is reset after every attempt, whether it succeeded or failed.
     */
    private synchronized String decode(LuminanceSource source) {
        try {
            return reader.decode(new BinaryBitmap(new HybridBinarizer(source)), hints()).getText();
        } catch (ReaderException e) {
            return null;
        } finally {
            reader.reset();
        }
    }
}
