/*
 * Compresses a Glide Bitmap resource into a byte array with a fixed format and quality and wraps
 * the bytes in a BytesResource. The no-argument constructor uses JPEG at quality 100.
 */
package transcode;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.Resource;

import java.io.ByteArrayOutputStream;

import com.bumptech.glide.load.Options;

import com.bumptech.glide.load.resource.bytes.BytesResource;

/**
 * An {@link ResourceTranscoder} that converts {@link Bitmap}s into byte
 * arrays.
 */
public class BitmapBytesTranscoder implements ResourceTranscoder<Bitmap, byte[]> {
  private final Bitmap.CompressFormat format;
  private final int quality;

  public BitmapBytesTranscoder() {
    this(Bitmap.CompressFormat.JPEG, 100);
  }

  public BitmapBytesTranscoder(Bitmap.CompressFormat format, int quality) {
    this.format = format;
    this.quality = quality;
  }

  @NonNull
  @Override
  public Resource<byte[]> transcode(@NonNull Resource<Bitmap> resource, @NonNull Options options) {
    ByteArrayOutputStream os = new ByteArrayOutputStream();
    resource.get().compress(format, quality, os);
    // Hands the input resource back to Glide once its bytes are written; callers must not use it
    // after transcode returns.
    resource.recycle();
    return new BytesResource(os.toByteArray());
  }
}
