/*
 * Subclasses Glide's RequestBuilder so that every chained option returns GlideRequestBuilder
 * instead of the base type, which lets call sites keep chaining without losing the subclass. Each
 * override only forwards to the superclass and casts the result. The cast holds because the
 * superclass returns either the same builder or a clone, and Object.clone keeps the runtime class.
 * In these files, instances are created only by GlideRequestManager.as. No state is kept here; all
 * options live in the superclass.
 */
package app.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestListener;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;

public class GlideRequestBuilder<TranscodeType> extends RequestBuilder<TranscodeType> {
    /**
     * Package-private, so builders are obtained from GlideRequestManager, which passes itself as
     * the owning request manager together with the shared Glide instance and its context.
     */
    GlideRequestBuilder(Glide glide,
                        RequestManager requestManager,
                        Class<TranscodeType> transcodeClass,
                        Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> addListener(RequestListener<TranscodeType> requestListener) {
        // addListener appends to the listeners already set, whereas listener(...) replaces them
        // with the single one given.
        return (GlideRequestBuilder<TranscodeType>) super.addListener(requestListener);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> apply(BaseRequestOptions<?> requestOptions) {
        // Merges the given options over this builder's current ones; later values win for the same
        // setting, and the argument may be plain RequestOptions or GlideRequestOptions.
        return (GlideRequestBuilder) super.apply(requestOptions);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> centerCrop() {
        return (GlideRequestBuilder)super.centerCrop();
    }

    @Override
    public GlideRequestBuilder<TranscodeType> circleCrop() {
        return (GlideRequestBuilder)super.circleCrop();
    }

    @CheckResult
    @Override
    public GlideRequestBuilder<TranscodeType> clone() {
        // The clone is an independent builder: options changed on it afterwards do not reach this
        // one, which is why the result must be used.
        return (GlideRequestBuilder)super.clone();
    }

    @CheckResult
    @Override
    public GlideRequestBuilder<TranscodeType> decode(Class<?> resourceClass) {
        // Limits decoding to the given resource class.
        return (GlideRequestBuilder)super.decode(resourceClass);
    }

    @CheckResult
    @Override
    public GlideRequestBuilder<TranscodeType> diskCacheStrategy(DiskCacheStrategy diskCacheStrategy) {
        return (GlideRequestBuilder)super.diskCacheStrategy(diskCacheStrategy);
    }

    @CheckResult
    @Override
    public GlideRequestBuilder<TranscodeType> downsample(DownsampleStrategy downsampleStrategy) {
        return (GlideRequestBuilder)super.downsample(downsampleStrategy);
    }

    @CheckResult
    @Override
    public GlideRequestBuilder<TranscodeType> error(int resourceId) {
        // The resource id is the drawable shown when the load fails.
        return (GlideRequestBuilder)super.error(resourceId);
    }

    @CheckResult
    @Override
    public GlideRequestBuilder<TranscodeType> dontAnimate() {
        return (GlideRequestBuilder)super.dontAnimate();
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequestBuilder<TranscodeType> listener(@Nullable RequestListener<TranscodeType> requestListener) {
        // Replaces any listeners added earlier, unlike addListener above.
        return (GlideRequestBuilder)super.listener(requestListener);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequestBuilder<TranscodeType> load(@Nullable Integer resourceId) {
        // An Integer model is taken as an Android resource id rather than a generic object.
        return (GlideRequestBuilder)super.load(resourceId);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequestBuilder<TranscodeType> load(@Nullable Object model) {
        // Accepts any model type Glide has a loader for; the cast keeps the subclass type for
        // further chaining.
        return (GlideRequestBuilder)super.load(model);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequestBuilder<TranscodeType> load(@Nullable String string) {
        return (GlideRequestBuilder)super.load(string);
    }

    @CheckResult
    @Override
    public GlideRequestBuilder<TranscodeType> optionalCenterCrop() {
        // The optional variants skip the transformation for resource types that have no registered
        // transformation instead of failing the load.
        return (GlideRequestBuilder)super.optionalCenterCrop();
    }

    @CheckResult
    @Override
    public GlideRequestBuilder<TranscodeType> optionalCenterInside() {
        return (GlideRequestBuilder)super.optionalCenterInside();
    }

    @CheckResult
    @Override
    public GlideRequestBuilder<TranscodeType> optionalCircleCrop() {
        return (GlideRequestBuilder)super.optionalCircleCrop();
    }

    @CheckResult
    @Override
    public GlideRequestBuilder<TranscodeType> optionalFitCenter() {
        return (GlideRequestBuilder)super.optionalFitCenter();
    }

    @CheckResult
    @Override
    public GlideRequestBuilder<TranscodeType> override(int overrideWidth, int overrideHeight) {
        // Fixes the decoded size in pixels, replacing the size that would otherwise come from the
        // target view.
        return (GlideRequestBuilder)super.override(overrideWidth, overrideHeight);
    }

    @CheckResult
    @Override
    public GlideRequestBuilder<TranscodeType> placeholder(@DrawableRes int drawableResId) {
        return (GlideRequestBuilder)super.placeholder(drawableResId);
    }

    @CheckResult
    @Override
    public GlideRequestBuilder<TranscodeType> priority(Priority priority) {
        return (GlideRequestBuilder)super.priority(priority);
    }

    @CheckResult
    @Override
    public <Y> GlideRequestBuilder<TranscodeType> set(Option<Y> option, Y value) {
        return (GlideRequestBuilder)super.set(option, value);
    }

    @CheckResult
    @Override
    public GlideRequestBuilder<TranscodeType> signature(Key key) {
        return (GlideRequestBuilder)super.signature(key);
    }

    @CheckResult
    @Override
    public GlideRequestBuilder<TranscodeType> sizeMultiplier(float sizeMultiplier) {
        // The multiplier scales the target size, e.g. 0.5 on a 200×100 target decodes for 100×50.
        return (GlideRequestBuilder)super.sizeMultiplier(sizeMultiplier);
    }

    @CheckResult
    @Override
    public GlideRequestBuilder<TranscodeType> skipMemoryCache(boolean skipMemoryCache) {
        // When true, the in-memory cache is neither read nor written for this request.
        return (GlideRequestBuilder)super.skipMemoryCache(skipMemoryCache);
    }

    @CheckResult
    @Override
    public GlideRequestBuilder<TranscodeType> theme(@Nullable Resources.Theme theme) {
        return (GlideRequestBuilder)super.theme(theme);
    }

    @CheckResult
    @Override
    public GlideRequestBuilder<TranscodeType> transform(Transformation<Bitmap> transformation) {
        // Applies a bitmap transformation; as the last transform set, it replaces earlier ones
        // such as centerCrop.
        return (GlideRequestBuilder)super.transform(transformation);
    }

    @CheckResult
    @Override
    public GlideRequestBuilder<TranscodeType> useAnimationPool(boolean useAnimationPool) {
        return (GlideRequestBuilder)super.useAnimationPool(useAnimationPool);
    }
}
