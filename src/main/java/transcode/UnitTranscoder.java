/*
 * Identity transcoder that returns the input resource itself. One shared instance is cast to
 * whatever type the caller asks for; the cast is sound because the class holds no typed state.
 */
package transcode;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.Resource;

import com.bumptech.glide.load.Options;

/**
 * A transcoder that does nothing.
 *
 * @param <Z> Any data type.
 */
public class UnitTranscoder<Z> implements ResourceTranscoder<Z, Z> {

  private static final UnitTranscoder<?> INSTANCE = new UnitTranscoder<>();

  @SuppressWarnings("unchecked")
  public static <Z> ResourceTranscoder<Z, Z> getInstance() {
    return (ResourceTranscoder<Z, Z>) INSTANCE;
  }

  @Override
  @NonNull
  public Resource<Z> transcode(@NonNull Resource<Z> toTranscode, @NonNull Options options) {
    return toTranscode;
  }
}
