/*
 * Turns a CameraX YUV_420_888 frame into an upright Bitmap. First the three planes are packed into
 * one NV21 byte array. A bulk copy is used when the U and V planes share one interleaved buffer,
 * and a per-pixel copy otherwise. The NV21 bytes are then compressed to JPEG, decoded back into a
 * Bitmap and rotated by the frame's rotation. FrameInfo carries the width, height and rotation
 * between these steps.
 */
package app.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.media.Image;

import androidx.camera.core.ImageProxy;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;

/**
 * 图像转换器
 */
public class ImageConverter {

    /**
     * 判断是否是半平面YUV
     */
    private static boolean isSemiPlanar(Image.Plane[] planes, int width, int height) {
        ByteBuffer uBuffer = planes[1].getBuffer();
        ByteBuffer vBuffer = planes[2].getBuffer();

        // Shifting V forward one byte and trimming U's last byte lines the two views up. In an
        // interleaved VU buffer the V plane starts one byte before U, so the views then hold the
        // same bytes. For 640x480, V must have 153598 bytes left and compareTo must report equal
        // content. Position and limit are restored afterwards so later reads start at the planes'
        // real beginnings.
        int vOffset = vBuffer.position();
        int uLimit = uBuffer.limit();

        vBuffer.position(vOffset + 1);
        uBuffer.limit(uLimit - 1);

        // 比较需在恢复position和limit之前进行
        boolean semiPlanar = (vBuffer.remaining() == width * height * 2 / 4 - 2)
                && (vBuffer.compareTo(uBuffer) == 0);

        vBuffer.position(vOffset);
        uBuffer.limit(uLimit);

        return semiPlanar;
    }


    /**
     * YUV图片转换为Bitmap
     */
    public static Bitmap toBitmap(ImageProxy proxy) {
        // Rotation comes from the same proxy.getImageInfo().getRotationDegrees() value that BarcodeAnalyzer passes to the
        // scanner.
        FrameInfo frameInfo = new FrameInfo.Builder()
                .setWidth(proxy.getWidth())
                .setHeight(proxy.getHeight())
                .setRotation(proxy.getImageInfo().getRotationDegrees())
                .build();

        // The proxy's width and height are used both for packing the NV21 bytes and for the JPEG
        // rectangle.
        Image.Plane[] planes = proxy.getImage().getPlanes();
        ByteBuffer buffer = toNv21(planes, proxy.getWidth(), proxy.getHeight());

        return yuvToBitmap(buffer, frameInfo);
    }

    /**
     * YUV图片转换为Bitmap
     */
    public static Bitmap yuvToBitmap(ByteBuffer byteBuffer, FrameInfo frameInfo) {
        // rewind makes the copy start at byte 0 whatever was read before, and the whole buffer up
        // to its limit is copied.
        byteBuffer.rewind();

        int bufferSize = byteBuffer.limit();

        byte[] bytes = new byte[bufferSize];
        byteBuffer.get(bytes, 0, bufferSize);

        try {
            YuvImage yuv = new YuvImage(bytes, ImageFormat.NV21, frameInfo.getWidth(), frameInfo.getHeight(),
                    null);
            Rect rect = new Rect(0, 0, frameInfo.getWidth(), frameInfo.getHeight());

            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // The full frame is compressed at JPEG quality 80. Any failure along the way returns
            // null, which BarcodeAnalyzer treats as no image.
            yuv.compressToJpeg(rect, 80, out);

            byte[] jpegBytes = out.toByteArray();
            Bitmap image = BitmapFactory.decodeByteArray(jpegBytes, 0, jpegBytes.length);
            out.close();
            return rotateAndFlip(image, frameInfo.getRotation(), false, false);
        } catch (Exception e) {
            String message = "Error: " + e.getMessage();
            return null;
        }
    }

    private static Bitmap rotateAndFlip(Bitmap bitmap, int degrees, boolean flipHorizontal,
                                        boolean flipVertical) {
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);

        matrix.postScale(flipHorizontal ? -1 : 1, flipVertical ? -1 : 1);

        Bitmap rotatedImage = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
                bitmap.getHeight(), matrix, true);
        // createBitmap can hand back the source itself when the matrix changes nothing, as with a
        // rotation of 0, so the source is recycled only when a new bitmap was made.
        if (rotatedImage != bitmap) {
            bitmap.recycle();
        }

        return rotatedImage;
    }

    /**
     * 拷贝YUV分量数据到buffer中
     *
     * @param plane       图片通道
     * @param width       YUV_420_888图像的宽
     * @param height      YUV_420_888图像的高
     * @param buffer      输出内存
     * @param offset      起始坐标
     * @param pixelStride 输出步长，1表示连续存储，2表示间隔一个字节存储
     */
    private static void copyPlane(Image.Plane plane, int width, int height, byte[] buffer, int offset,
                                  int pixelStride) {
        ByteBuffer byteBuffer = plane.getBuffer();
        byteBuffer.rewind();

        int rowStride = plane.getRowStride();
        int rd = byteBuffer.limit();
        // The row count rounds the buffer length up to whole strides, since the last row may be
        // shorter than rowStride. Columns follow from the subsampling: a 640x480 Y plane with
        // stride 640 has 480 rows and 640 columns, while a chroma plane with 240 rows gives
        // 480/240 = 2, so 640/2 = 320 columns.
        int dataRow = (rd + rowStride - 1) / rowStride;
        if (dataRow == 0) {
            return;
        }
        int dataCol = width / (height / dataRow);

        int writeOffset = offset;
        int rowStart = 0;
        for (int row = 0; row < dataRow; row++) {
            int readOffset = rowStart;
            for (int col = 0; col < dataCol; col++) {
                byte b = byteBuffer.get(readOffset);
                buffer[writeOffset] = b;
                writeOffset += pixelStride;
                // Reads step by the plane's own pixel stride while writes step by the requested
                // one, so both packed and interleaved input land in the output layout.
                readOffset += plane.getPixelStride();
            }
            rowStart += rowStride;
        }
    }

    /**
     * YUV_420_888转NV21格式
     */
    private static ByteBuffer toNv21(Image.Plane[] planes, int width, int height) {
        // 用于保存结果的buffer
        int ySize = width * height;
        int uvSize = width * height / 4;
        // NV21 holds the full Y plane followed by one interleaved V/U pair per 2x2 block, so the
        // array is width*height*3/2 bytes. For 640x480 that is 307200 + 153600.
        byte[] bytes = new byte[ySize + uvSize * 2];

        // YUV_420_888也可能是半平面的格式，这种情况可直接拷贝
        boolean isSemiPlanar = isSemiPlanar(planes, width, height);
        if (isSemiPlanar) {
            // Y分量可以一步拷贝
            ByteBuffer yBuffer = planes[0].getBuffer();
            yBuffer.get(bytes, 0, ySize);

            ByteBuffer uBuffer = planes[1].getBuffer();
            ByteBuffer vBuffer = planes[2].getBuffer();

            // V数据的第一个字节单独拷贝
            vBuffer.get(bytes, ySize, 1);
            // 其余UV数据从U分量中拷贝
            uBuffer.get(bytes, ySize + 1, ySize * 2 / 4 - 1);
        } else {
            // NV21 puts V first, so V is written from ySize and U from ySize + 1, each to every
            // second byte.
            copyPlane(planes[0], width, height, bytes, 0, 1);
            copyPlane(planes[1], width, height, bytes, ySize + 1, 2);
            copyPlane(planes[2], width, height, bytes, ySize, 2);
        }
        return ByteBuffer.wrap(bytes);
    } // toNv21

    /**
     * 帧数据实体类
     */
    public static class FrameInfo {

        private final int width;
        private final int height;
        private final int rotation;

        private FrameInfo(int width, int height, int rotation) {
            super();
            this.width = width;
            this.height = height;
            this.rotation = rotation;
        }

        public int getHeight() {
            return height;
        }

        public int getRotation() {
            return rotation;
        }

        public int getWidth() {
            return width;
        }

        public static class Builder {

            private int width = 0;
            private int height = 0;
            private int rotation = 0;

            public FrameInfo build() {
                return new FrameInfo(width, height, rotation);
            }

            public Builder setHeight(int height) {
                this.height = height;
                return this;
            }

            public Builder setRotation(int rotation) {
                this.rotation = rotation;
                return this;
            }

            public Builder setWidth(int width) {
                this.width = width;
                return this;
            }
        } // Builder
    } // FrameInfo
} // ImageConverter
