package transcode;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.Resource;

import gif.GifDrawable;

import util.ByteBufferUtil;

import load.Options;

import bytes.BytesResource;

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
    // The output is built from the drawable's buffer, not from a rendered frame. The input
    // resource is not recycled here.
    ByteBuffer byteBuffer = gifData.getBuffer();
    return new BytesResource(ByteBufferUtil.toBytes(byteBuffer));
  }
}
