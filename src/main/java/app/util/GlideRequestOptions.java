/*
 * Subclass of Glide's RequestOptions whose option methods return GlideRequestOptions instead of
 * the base type, so chained calls keep the subclass. Every override forwards to RequestOptions and
 * casts the result, which is either this instance or a clone of it. GlideRequestManager relies on
 * this type when it normalises default options. The class is final and holds no state of its own.
 */
package app.util;

import android.content.res.Resources;
import android.graphics.Bitmap;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;

public final class GlideRequestOptions extends RequestOptions {

    @Override
    public GlideRequestOptions downsample(DownsampleStrategy strategy) {
        // Chooses how the source is scaled down to the target size during decoding.
        return (GlideRequestOptions) super.downsample(strategy);
    }

    @Override
    public GlideRequestOptions error(int arg) {
        return (GlideRequestOptions) super.error(arg);
    }

    @Override
    public GlideRequestOptions optionalCenterCrop() {
        return (GlideRequestOptions) super.optionalCenterCrop();
    }

    @Override
    public GlideRequestOptions optionalCenterInside() {
        return (GlideRequestOptions) super.optionalCenterInside();
    }

    @Override
    public GlideRequestOptions optionalCircleCrop() {
        return (GlideRequestOptions) super.optionalCircleCrop();
    }

    @Override
    public GlideRequestOptions optionalFitCenter() {
        return (GlideRequestOptions) super.optionalFitCenter();
    }

    @Override
    public GlideRequestOptions override(int arg1, int arg2) {
        // Width and height are in pixels and replace the target view's measured size.
        return (GlideRequestOptions) super.override(arg1, arg2);
    }

    @Override
    public GlideRequestOptions placeholder(@DrawableRes int arg) {
        return (GlideRequestOptions) super.placeholder(arg);
    }

    @Override
    public GlideRequestOptions priority(Priority arg) {
        return (GlideRequestOptions) super.priority(arg);
    }

    @Override
    public <Y> GlideRequestOptions set(Option<Y> arg1, Y arg2) {
        return (GlideRequestOptions) super.set(arg1, arg2);
    }

    @Override
    public GlideRequestOptions signature(Key arg) {
        return (GlideRequestOptions) super.signature(arg);
    }

    @Override
    public GlideRequestOptions sizeMultiplier(float arg) {
        // Scales the target size, e.g. 0.25 decodes a 400×400 target at 100×100.
        return (GlideRequestOptions) super.sizeMultiplier(arg);
    }

    @Override
    public GlideRequestOptions skipMemoryCache(boolean arg) {
        // True bypasses the memory cache for reads and writes.
        return (GlideRequestOptions) super.skipMemoryCache(arg);
    }

    @Override
    public GlideRequestOptions theme(@Nullable Resources.Theme arg) {
        return (GlideRequestOptions) super.theme(arg);
    }

    @Override
    public GlideRequestOptions transform(Transformation<Bitmap> arg) {
        return (GlideRequestOptions) super.transform(arg);
    }

    @Override
    public GlideRequestOptions useAnimationPool(boolean arg) {
        return (GlideRequestOptions) super.useAnimationPool(arg);
    }

    @Override
    public GlideRequestOptions apply(BaseRequestOptions<?> arg) {
        // Copies every setting present in the argument over this instance; used by
        // GlideRequestManager to convert plain RequestOptions.
        return (GlideRequestOptions) super.apply(arg);
    }

    @Override
    public GlideRequestOptions autoClone() {
        // After this call, any further option change returns a modified copy instead of altering
        // this instance, so shared defaults stay unchanged.
        return (GlideRequestOptions) super.autoClone();
    }

    @Override
    public GlideRequestOptions clone() {
        // Returns an independent copy whose later changes do not affect this instance.
        return (GlideRequestOptions) super.clone();
    }

    @Override
    public GlideRequestOptions decode(Class<?> arg) {
        return (GlideRequestOptions) super.decode(arg);
    }

    @Override
    public GlideRequestOptions diskCacheStrategy(DiskCacheStrategy arg) {
        return (GlideRequestOptions) super.diskCacheStrategy(arg);
    }
}
