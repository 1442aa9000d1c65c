// Stand-in for ML Kit's InputImage (com.google.mlkit:vision-common, not used: ML Kit's barcode
// engine is native and does not run on the JVM): the brightness of an image for BarcodeScanning.
package com.google.mlkit.vision.common;

import android.graphics.Bitmap;
import android.media.Image;

import java.nio.ByteBuffer;

public class InputImage {

    private final byte[] luminance;
    private final int width;
    private final int height;
    private final int rotationDegrees;

    private InputImage(byte[] luminance, int width, int height, int rotationDegrees) {
        this.luminance = luminance;
        this.width = width;
        this.height = height;
        this.rotationDegrees = rotationDegrees;
    }

    /** A camera frame in YUV_420_888 (or another format whose first plane is brightness). */
    public static InputImage fromMediaImage(Image image, int rotationDegrees) {
        // Only the first plane is copied, one byte per pixel, read through its row and pixel
        // strides, whatever the image format; ML Kit's InputImage keeps the Image itself.
        int width = image.getWidth();
        int height = image.getHeight();
        Image.Plane plane = image.getPlanes()[0];
        ByteBuffer buffer = plane.getBuffer().duplicate();
        int rowStride = plane.getRowStride();
        int pixelStride = plane.getPixelStride();
        byte[] luminance = new byte[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                luminance[y * width + x] = buffer.get(y * rowStride + x * pixelStride);
            }
        }
        return new InputImage(luminance, width, height, rotationDegrees);
    }

    /**
     * Only a brightness byte per pixel is kept, weighted 299, 587 and 114 per thousand for red,
     * green and blue; ML Kit's InputImage keeps the colour bitmap.
     */
    public static InputImage fromBitmap(Bitmap bitmap, int rotationDegrees) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        byte[] luminance = new byte[width * height];
        for (int i = 0; i < pixels.length; i++) {
            int p = pixels[i];
            luminance[i] = (byte) ((((p >> 16) & 0xff) * 299 + ((p >> 8) & 0xff) * 587 + (p & 0xff) * 114) / 1000);
        }
        return new InputImage(luminance, width, height, rotationDegrees);
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getRotationDegrees() {
        return rotationDegrees;
    }

    /** One byte of brightness per pixel, row by row. */
    public byte[] getLuminance() {
        // ML Kit's InputImage has no getLuminance.
        return luminance;
    }
}
