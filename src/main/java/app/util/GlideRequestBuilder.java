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

import imageload.Key;
import imageload.Option;
import imageload.Transformation;

/**
 * Same covariant-return layer as GlideRequestOptions, but for request builders. Every override
 * delegates to the parent and casts the result back, so chained calls stay on this type. The casts
 * hold only while the parent returns this builder or a copy of the same runtime class.
 */
public class GlideRequestBuilder<TranscodeType> extends RequestBuilder<TranscodeType> {
    /**
     * Package-private. GlideRequestManager.as is the place shown that constructs these builders.
     */
    GlideRequestBuilder(Glide glide,
                        RequestManager requestManager,
                        Class<TranscodeType> transcodeClass,
                        Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> s0(RequestListener<TranscodeType> requestListener) {
        return (GlideRequestBuilder<TranscodeType>) super.s0(requestListener);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> apply(BaseRequestOptions<?> requestOptions) {
        // Raw cast: the type argument is not checked at run time, and the declared return type
        // restores it.
        return (GlideRequestBuilder) super.apply(requestOptions);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> e() {
        return (GlideRequestBuilder)super.e();
    }

    @Override
    public GlideRequestBuilder<TranscodeType> f() {
        return (GlideRequestBuilder)super.f();
    }

    @CheckResult
    @Override
    public GlideRequestBuilder<TranscodeType> clone() {
        // The clone keeps this runtime class, which is what makes the cast valid.
        return (GlideRequestBuilder)super.clone();
    }

    @CheckResult
    @Override
    public GlideRequestBuilder<TranscodeType> decode(Class<?> resourceClass) {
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
    public GlideRequestBuilder<TranscodeType> l(int resourceId) {
        return (GlideRequestBuilder)super.l(resourceId);
    }

    @CheckResult
    @Override
    public GlideRequestBuilder<TranscodeType> m() {
        return (GlideRequestBuilder)super.m();
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequestBuilder<TranscodeType> G0(@Nullable RequestListener<TranscodeType> requestListener) {
        return (GlideRequestBuilder)super.G0(requestListener);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequestBuilder<TranscodeType> load(@Nullable Integer resourceId) {
        // Both load overloads keep the transcode type of this builder. Only the returned type
        // narrows.
        return (GlideRequestBuilder)super.load(resourceId);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequestBuilder<TranscodeType> I0(@Nullable Object model) {
        return (GlideRequestBuilder)super.I0(model);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequestBuilder<TranscodeType> load(@Nullable String string) {
        return (GlideRequestBuilder)super.load(string);
    }

    @CheckResult
    @Override
    public GlideRequestBuilder<TranscodeType> Q() {
        return (GlideRequestBuilder)super.Q();
    }

    @CheckResult
    @Override
    public GlideRequestBuilder<TranscodeType> R() {
        return (GlideRequestBuilder)super.R();
    }

    @CheckResult
    @Override
    public GlideRequestBuilder<TranscodeType> W() {
        return (GlideRequestBuilder)super.W();
    }

    @CheckResult
    @Override
    public GlideRequestBuilder<TranscodeType> X() {
        return (GlideRequestBuilder)super.X();
    }

    @CheckResult
    @Override
    public GlideRequestBuilder<TranscodeType> override(int overrideWidth, int overrideHeight) {
        return (GlideRequestBuilder)super.override(overrideWidth, overrideHeight);
    }

    @CheckResult
    @Override
    public GlideRequestBuilder<TranscodeType> b0(@DrawableRes int drawableResId) {
        return (GlideRequestBuilder)super.b0(drawableResId);
    }

    @CheckResult
    @Override
    public GlideRequestBuilder<TranscodeType> priority(Priority priority) {
        return (GlideRequestBuilder)super.priority(priority);
    }

    @CheckResult
    @Override
    public <Y> GlideRequestBuilder<TranscodeType> i0(Option<Y> option, Y value) {
        return (GlideRequestBuilder)super.i0(option, value);
    }

    @CheckResult
    @Override
    public GlideRequestBuilder<TranscodeType> j0(Key key) {
        return (GlideRequestBuilder)super.j0(key);
    }

    @CheckResult
    @Override
    public GlideRequestBuilder<TranscodeType> k0(float sizeMultiplier) {
        return (GlideRequestBuilder)super.k0(sizeMultiplier);
    }

    @CheckResult
    @Override
    public GlideRequestBuilder<TranscodeType> l0(boolean skipMemoryCache) {
        return (GlideRequestBuilder)super.l0(skipMemoryCache);
    }

    @CheckResult
    @Override
    public GlideRequestBuilder<TranscodeType> theme(@Nullable Resources.Theme theme) {
        return (GlideRequestBuilder)super.theme(theme);
    }

    @CheckResult
    @Override
    public GlideRequestBuilder<TranscodeType> p0(Transformation<Bitmap> transformation) {
        return (GlideRequestBuilder)super.p0(transformation);
    }

    @CheckResult
    @Override
    public GlideRequestBuilder<TranscodeType> r0(boolean useAnimationPool) {
        return (GlideRequestBuilder)super.r0(useAnimationPool);
    }
}
