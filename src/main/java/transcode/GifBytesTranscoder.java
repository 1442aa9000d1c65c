/*
 * Converts a GifDrawable resource into a byte array by reading the ByteBuffer behind the drawable,
 * without re-encoding any frames.
 */
package transcode;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.Resource;

import com.bumptech.glide.load.resource.gif.GifDrawable;

import com.bumptech.glide.util.ByteBufferUtil;

import com.bumptech.glide.load.Options;

import com.bumptech.glide.load.resource.bytes.BytesResource;

import java.nio.ByteBuffer;

/**
 * An {@link ResourceTranscoder} that converts {@link GifDrawable}s
 * into byte arrays.
 */
public class GifBytesTranscoder implements ResourceTranscoder<GifDrawable, byte[]> {
  public GifBytesTranscoder() {
    // Do nothing.
  }

  @NonNull
  @Override
  public Resource<byte[]> transcode(@NonNull Resource<GifDrawable> toTranscode,
                                    @NonNull Options options) {
    GifDrawable gifData = toTranscode.get();
    ByteBuffer byteBuffer = gifData.getBuffer();
    // Unlike the bitmap transcoder, this one does not recycle the input resource.
    return new BytesResource(ByteBufferUtil.toBytes(byteBuffer));
  }
}
