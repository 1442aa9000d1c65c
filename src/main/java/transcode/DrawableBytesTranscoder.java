package transcode;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;

import com.bumptech.glide.load.resource.gif.GifDrawable;

import com.bumptech.glide.load.Options;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

/**
 * An {@link ResourceTranscoder} that converts {@link BitmapDrawable}s into byte arrays
 * by using the provided {@link ResourceTranscoder} for {@link android.graphics.Bitmap}s,
 * and {@link GifDrawable}s by using the provided {@link ResourceTranscoder} for
 * {@link GifDrawable}s. Other {@link Drawable}s are not transcoded.
 */
public final class DrawableBytesTranscoder implements ResourceTranscoder<Drawable, byte[]> {
  private final BitmapPool bitmapPool;
  private final ResourceTranscoder<Bitmap, byte[]> bitmapTranscoder;
  private final ResourceTranscoder<GifDrawable, byte[]> gifTranscoder;

  public DrawableBytesTranscoder(BitmapPool bitmapPool, ResourceTranscoder<Bitmap, byte[]> bitmapTranscoder,
                                 ResourceTranscoder<GifDrawable, byte[]> gifTranscoder) {
    this.bitmapPool = bitmapPool;
    this.bitmapTranscoder = bitmapTranscoder;
    this.gifTranscoder = gifTranscoder;
  }

  /**
   * Returns null for any Drawable that is neither a BitmapDrawable nor a GifDrawable, so callers
   * must handle a null result.
   */
  @Nullable
  @Override
  public Resource<byte[]> transcode(@NonNull Resource<Drawable> toTranscode,
                                    @NonNull Options options) {
    Drawable drawable = toTranscode.get();
    if (drawable instanceof BitmapDrawable) {
      // The drawable's bitmap goes into a new resource tied to bitmapPool. The incoming Drawable
      // resource is not recycled here.
      return bitmapTranscoder.transcode(BitmapResource.obtain(((BitmapDrawable) drawable).getBitmap(),
              bitmapPool), options);
    } else if (drawable instanceof GifDrawable) {
      // No new wrapper is made: the same Drawable resource is reused under the GIF type.
      return gifTranscoder.transcode(toGifResource(toTranscode), options);
    } else {
      // We can't handle this, so fail to transcode it.
      return null;
    }
  }

  /**
   * Unchecked cast through the raw type. It is valid only after the caller has checked that the
   * drawable is a GifDrawable.
   */
  private static Resource<GifDrawable> toGifResource(Resource<Drawable> resource) {
    // We know this is safe because we check to make sure Drawable is an instance of GifDrawable.
    return (Resource<GifDrawable>) (Resource) resource;
  }
}
