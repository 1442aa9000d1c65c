/*
 * Turns a Bitmap, or an image behind a file or content Uri, into a JPEG file of at most roughly a
 * given byte size, optionally stamped with a time and address watermark. For a Uri, the image is
 * first decoded at a reduced power-of-two sample size fitted to a maximum side, and then rotated
 * according to its EXIF orientation. Both entry points then optionally draw the watermark, search
 * for a JPEG quality whose output fits the size limit, write the file and recycle the bitmap. The
 * watermark Paint is a single static instance shared by every call.
 */
package app.util;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.net.Uri;
import android.text.TextUtils;

import androidx.exifinterface.media.ExifInterface;

import com.amap.api.location.AMapLocation;
import com.sytavio.driver.service.LocationService;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

public class ImageCompressor {
    /**
     * White 26px text with a black shadow offset by 3px, so the watermark stays readable on both
     * light and dark photos.
     */
    private static final Paint watermarkPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    static {
        watermarkPaint.setColor(Color.WHITE);
        watermarkPaint.setTextSize(26f);
        watermarkPaint.setShadowLayer(5.0f, 3.0f, 3.0f, Color.BLACK);
    }
    /**
     * Computes the power-of-two decode sample size, e.g. a 4000×3000 source with req 1080×810
     * gives 2, because halves of 2000×1500 stay above req at 1 but not at 2.
     */
    private static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        if (height > reqHeight || width > reqWidth) {
            // The loop compares against half the dimensions, so the chosen sample never shrinks
            // the image below the requested size.
            final int heightRatio = height / 2;
            final int widthRatio = width / 2;

            // Largest power of two that keeps both half dimensions at or above
            // the requested height and width.
            while ((heightRatio / inSampleSize) >= reqHeight
                    && (widthRatio / inSampleSize) >= reqWidth) {
                inSampleSize *= 2;
            }
        }

        return inSampleSize;
    }

    /**
     * Lowers JPEG quality from 100 until the encoded size is at most maxLength or quality reaches
     * 5. The value returned is already one step below the last quality tried.
     */
    private static int findJpegQuality(Bitmap bitmap, long maxLength) {
        final int minQuality = 5;
        final int baseQuality = 100;
        final int qualityDiffThreshold = 2;
        final int maxQualityDiff = 45;
        ByteArrayOutputStream tempStream = new ByteArrayOutputStream();
        int quality = baseQuality;
        do {
            tempStream.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, tempStream);
            long byteCtn = tempStream.size();
            // Step size grows with the overshoot and uses integer division before the *3. For
            // example, 2,000,000 bytes against a 512,000 limit gives
            // (2,000,000−256,000)/512,000=3, times 3 gives 9. Results are clamped to 2..45, so the
            // step is 2 when the size is under half the limit.
            int qualityDiff = (int) Math.max(qualityDiffThreshold, Math.min(maxQualityDiff, (byteCtn - maxLength / qualityDiffThreshold) / maxLength * 3));
            quality -= qualityDiff;
        } while (tempStream.size() > maxLength && quality > minQuality);
        try {
            tempStream.close();
        } catch (IOException e) {
            LogUtils.logException(e);
        }
        // Quality can go negative after the last step, so it is clamped to 0 for compress.
        return Math.max(quality, 0);
    }

    /**
     * The bitmap is recycled at the end, so callers must not use it afterwards. With a watermark,
     * the recycled bitmap is the watermarked copy and the caller's original is left as is.
     */
    public static File compressBitmapToFile(Bitmap bitmap, File outputFile, long maxLength, boolean withWatermark) throws IOException {
        File parentFolder = outputFile.getParentFile();
        // Missing parent directories are created; a failure of mkdirs surfaces as an exception
        // from the FileOutputStream below.
        if (parentFolder != null && !parentFolder.exists()) {
            parentFolder.mkdirs();
        }

        try (FileOutputStream outputStream = new FileOutputStream(outputFile)) {
            if (withWatermark) {
                bitmap = addWatermark(bitmap);
            }
            int outputQuality = findJpegQuality(bitmap, maxLength);
            bitmap.compress(Bitmap.CompressFormat.JPEG, outputQuality, outputStream);
            bitmap.recycle();
        }
        return outputFile;
    }

    /**
     * Same flow as compressBitmapToFile, but the bitmap is decoded from the Uri so that its longer
     * side is near maxImgSize.
     */
    public static File compressUriToFile(Uri imgUri, File outputFile, int maxImgSize, long maxLength, boolean withWatermark) throws IOException {
        File parentFolder = outputFile.getParentFile();
        if (parentFolder != null && !parentFolder.exists()) {
            parentFolder.mkdirs();
        }

        Bitmap bitmap = decodeSampledBitmap(imgUri, maxImgSize);
        try (FileOutputStream outputStream = new FileOutputStream(outputFile)) {
            if (withWatermark) {
                Bitmap tempMap = bitmap;
                bitmap = addWatermark(bitmap);
                // The decoded bitmap is owned here, so after copying it for the watermark, the
                // source is recycled at once.
                tempMap.recycle();
            }

            int outputQuality = findJpegQuality(bitmap, maxLength);
            bitmap.compress(Bitmap.CompressFormat.JPEG, outputQuality, outputStream);
            bitmap.recycle();
        }
        return outputFile;
    }

    /**
     * Decodes the Uri in up to three passes, each on a fresh stream because decoding consumes it:
     * bounds only, then sampled pixels, then EXIF for orientation.
     */
    private static Bitmap decodeSampledBitmap(Uri imgUri, int maxImgSize) throws IOException {

        InputStream inputStream = openUriStream(imgUri);

        // First decode with inJustDecodeBounds=true to check dimensions
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeStream(inputStream, null, options);
        if (inputStream != null) {
            inputStream.close();
        }
        final int originalWidth = options.outWidth;
        final int originalHeight = options.outHeight;

        // Calculate inSampleSize
        int reqWidth = maxImgSize;
        int reqHeight = maxImgSize;
        // Scales the shorter requested side by the aspect ratio, e.g. 4000×3000 with 1080 gives
        // reqWidth 1080 and reqHeight 3000*1080/4000=810.
        if (originalWidth > originalHeight) {
            reqHeight = originalHeight * maxImgSize / originalWidth;
        } else {
            reqWidth = originalWidth * maxImgSize / originalHeight;
        }
        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);

        // Decode bitmap with inSampleSize set
        inputStream = openUriStream(imgUri);
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeStream(inputStream, null, options);
        if (inputStream != null) {
            inputStream.close();
        }
        // A failed decode returns null, and that is reported as an IOException naming the Uri.
        if (bitmap == null) {
            throw new IOException("Unable to decode image: " + imgUri);
        }

        // Correct orientation
        try {
            inputStream = openUriStream(imgUri);
            bitmap = correctOrientation(inputStream, bitmap);
            if (inputStream != null) {
                inputStream.close();
            }
        } catch (IOException exception) {
            // An orientation read failure is only logged, and the unrotated bitmap is returned.
            LogUtils.logException(exception);
        }
        return bitmap;
    }

    /**
     * Draws the watermark on a mutable copy, leaving the source untouched. Lines are built
     * top-down (time first, then address pieces) and reversed so that drawing can start from the
     * bottom.
     */
    private static Bitmap addWatermark(Bitmap srcBitmap) {
        Bitmap bitmap = srcBitmap.copy(srcBitmap.getConfig(), true);
        Canvas canvas = new Canvas(bitmap);

        final int maxSingleLineCharacters = 15;

        // Collect watermark into list
        List<String> watermarkList = new ArrayList<>();

        // Add current time
        watermarkList.add(DateUtils.createFormat("yyyy-MM-dd HH:mm:ss").format(Calendar.getInstance().getTime()));

        // Add current address
        {
            AMapLocation location = LocationService.getLastLocation();
            if (location != null) {
                String address = location.getAddress();
                //水印文字每行最多占图片宽度的2/3
                int maxWidth = srcBitmap.getWidth() * 2 / 3;
                if (!TextUtils.isEmpty(address)) {
                    int from = 0;
                    //预先切割成15个字符一段
                    int to = Math.min(maxSingleLineCharacters, address.length());
                    // Starts with a 15-character window and widens it one character at a time
                    // until it passes maxWidth or reaches the end. The emitted piece includes the
                    // character that crossed the limit.
                    do {
                        float textWidth = watermarkPaint.measureText(address, from, to);
                        if (textWidth > maxWidth || to == address.length()) {
                            watermarkList.add(address.substring(from, to));
                            from = to;
                            //每次加15个字符串
                            to = Math.min(to + maxSingleLineCharacters, address.length());
                        } else {
                            to++;
                        }
                    } while (to <= address.length() && from != to);
                }
            }
        }

        // Reversing list
        Collections.reverse(watermarkList);

        // Draw watermark from the bottom right corner upwards
        Rect textBound = new Rect();
        final int padding = 30;
        int totalHeight = 0;
        for (String watermark : watermarkList) {
            Paint paint = watermarkPaint;
            paint.getTextBounds(watermark, 0, watermark.length(), textBound);
            // Each line is right-aligned 30px from the right edge and stacked upward by the
            // heights of the lines already drawn.
            float x = bitmap.getWidth() - textBound.width() - padding;
            float y = bitmap.getHeight() - padding - totalHeight;
            canvas.drawText(watermark, x, y, paint);
            totalHeight += textBound.height();
        }
        return bitmap;
    }

    /**
     * Only file Uris with a path and content Uris yield a stream; any other non-empty scheme
     * returns null.
     */
    private static InputStream openUriStream(Uri imgUri) throws IOException {
        String imgUriScheme = imgUri.getScheme();
        if (TextUtils.isEmpty(imgUriScheme)) {
            throw new IOException("imgUri scheme is null");
        }
        InputStream inputStream = null;
        if (ContentResolver.SCHEME_FILE.equals(imgUriScheme)
                && imgUri.getPath() != null) {
            inputStream = new FileInputStream(imgUri.getPath());
        } else if (ContentResolver.SCHEME_CONTENT.equals(imgUriScheme)) {
            inputStream = AppUtils.getContext().getContentResolver().openInputStream(imgUri);
        }
        return inputStream;
    }

    private static Bitmap rotateBitmap(Bitmap bitmap, float degrees) {
        Matrix m = new Matrix();
        m.postRotate(degrees);
        // Passing the full bounds with the matrix yields a new rotated bitmap, with width and
        // height swapped for 90 and 270.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(),
                m, true);
    }

    /**
     * Only the three pure rotations are handled; a missing tag, the normal orientation and
     * mirrored orientations return the bitmap unchanged.
     */
    public static Bitmap correctOrientation(InputStream inputStream, Bitmap bitmap) throws IOException {
        ExifInterface exif = new ExifInterface(inputStream);
        int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, 0);
        LogUtils.logVerbose("orientation ==" + orientation);

        switch (orientation) {
            case ExifInterface.ORIENTATION_ROTATE_180:
                return rotateBitmap(bitmap, 180f);
            case ExifInterface.ORIENTATION_ROTATE_270:
                return rotateBitmap(bitmap, 270f);
            case ExifInterface.ORIENTATION_ROTATE_90:
                return rotateBitmap(bitmap, 90f);
            default:
                break;
        }
        return bitmap;
    }

    public static File compressBitmapToFileDefault(Bitmap bitmap, File outputFile, boolean withWatermark) throws IOException {
        // The default limit is 500*1024 = 512,000 bytes.
        return compressBitmapToFile(bitmap, outputFile, 500 * 1024, withWatermark);
    }

    public static File compressUriToFileDefault(Uri imgUri, File outputFile, boolean withWatermark) throws IOException {
        // Decodes to a longer side of about 1080px with the same 512,000-byte limit.
        return compressUriToFile(imgUri, outputFile, 1080, 500 * 1024, withWatermark);
    }
}
