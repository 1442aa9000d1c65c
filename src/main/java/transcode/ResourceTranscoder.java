package transcode;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.Resource;

import com.bumptech.glide.load.Options;

/**
 * An interface for transcoding an Android resource from one type to another.
 *
 * @param <Z> The type of the input data.
 * @param <R> The type of the transcoded data.
 */
public interface ResourceTranscoder<Z, R> {
  /**
   * Transcode the given loaded resource to the new type and return an {@link Resource}
   * for the transcoded resource.
   *
   * @param toTranscode A resource to transcode.
   * @param options     The load options.
   */
  Resource<R> transcode(@NonNull Resource<Z> toTranscode, @NonNull Options options);
}
