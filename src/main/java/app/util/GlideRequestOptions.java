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

import imageload.Key;
import imageload.Option;
import imageload.Transformation;

/**
 * Re-declares the parent's chainable methods with this class as the return type, so a chain
 * started on a GlideRequestOptions keeps that type. Each override only delegates and casts. The
 * cast holds only while the parent returns this instance or a copy of the same runtime class.
 */
public final class GlideRequestOptions extends RequestOptions {

    @Override
    public GlideRequestOptions downsample(DownsampleStrategy strategy) {
        return (GlideRequestOptions) super.downsample(strategy);
    }

    @Override
    public GlideRequestOptions l(int arg) {
        return (GlideRequestOptions) super.l(arg);
    }

    @Override
    public GlideRequestOptions Q() {
        return (GlideRequestOptions) super.Q();
    }

    @Override
    public GlideRequestOptions R() {
        return (GlideRequestOptions) super.R();
    }

    @Override
    public GlideRequestOptions W() {
        return (GlideRequestOptions) super.W();
    }

    @Override
    public GlideRequestOptions X() {
        return (GlideRequestOptions) super.X();
    }

    @Override
    public GlideRequestOptions override(int arg1, int arg2) {
        return (GlideRequestOptions) super.override(arg1, arg2);
    }

    @Override
    public GlideRequestOptions b0(@DrawableRes int arg) {
        return (GlideRequestOptions) super.b0(arg);
    }

    @Override
    public GlideRequestOptions priority(Priority arg) {
        return (GlideRequestOptions) super.priority(arg);
    }

    @Override
    public <Y> GlideRequestOptions i0(Option<Y> arg1, Y arg2) {
        return (GlideRequestOptions) super.i0(arg1, arg2);
    }

    @Override
    public GlideRequestOptions j0(Key arg) {
        return (GlideRequestOptions) super.j0(arg);
    }

    @Override
    public GlideRequestOptions k0(float arg) {
        return (GlideRequestOptions) super.k0(arg);
    }

    @Override
    public GlideRequestOptions l0(boolean arg) {
        return (GlideRequestOptions) super.l0(arg);
    }

    @Override
    public GlideRequestOptions theme(@Nullable Resources.Theme arg) {
        return (GlideRequestOptions) super.theme(arg);
    }

    @Override
    public GlideRequestOptions p0(Transformation<Bitmap> arg) {
        return (GlideRequestOptions) super.p0(arg);
    }

    @Override
    public GlideRequestOptions r0(boolean arg) {
        return (GlideRequestOptions) super.r0(arg);
    }

    @Override
    public GlideRequestOptions apply(BaseRequestOptions<?> arg) {
        // The given options are merged into this instance. GlideRequestManager relies on this to
        // convert plain RequestOptions into this class.
        return (GlideRequestOptions) super.apply(arg);
    }

    @Override
    public GlideRequestOptions c() {
        return (GlideRequestOptions) super.c();
    }

    @Override
    public GlideRequestOptions clone() {
        // The copy comes from the parent clone, so its runtime class is this final class and the
        // cast holds.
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
