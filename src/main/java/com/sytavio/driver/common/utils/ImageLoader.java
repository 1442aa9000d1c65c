/*
 * Configures Glide's disk cache and offers static helpers that load images into an ImageView. When
 * Glide calls applyOptions, the cache goes in the external cache directory, or the internal one
 * when there is none. The URL helpers all funnel into loadUrlWithOptionsAndListener, passing null
 * for options or a listener they lack. ImageOptions carries optional placeholder, error,
 * corner-radius, crop and animation settings, and each is applied only when it holds a positive
 * value or true.
 */
package com.sytavio.driver.common.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestListener;

import java.io.File;

import com.bumptech.glide.load.engine.cache.DiskLruCacheFactory;
import com.bumptech.glide.module.AppGlideModule;

public final class ImageLoader extends AppGlideModule {

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        // getExternalCacheDir returns null when shared storage is unavailable, so the internal
        // cache directory is the fallback and getAbsolutePath never runs on null.
        File dirFile = context.getExternalCacheDir();
        if (dirFile == null) {
            dirFile = context.getCacheDir();
        }
        // 104857600 is 100 × 1024 × 1024 bytes, so the disk cache is capped at 100 MiB.
        builder.setDiskCache(new DiskLruCacheFactory(dirFile.getAbsolutePath(),
                104857600));
    }

    /**
     * Loads a drawable resource with no options, and unlike the URL path it makes no null check on
     * context.
     */
    public static void loadResource(Context context, int resId, ImageView imageView) {
        Glide.with(context).load(resId).into(imageView);
    }

    public static void loadUrl(Context context, String url, ImageView imageView) {
        loadUrlWithOptions(context, url, imageView, null);
    }

    public static void loadUrlWithOptions(Context context, String url, ImageView imageView, ImageOptions options) {
        loadUrlWithOptionsAndListener(context, url, imageView, options, null);
    }

    public static void loadUrlWithOptionsAndListener(Context context, String url, ImageView imageView, ImageOptions options, RequestListener<Drawable> listener) {
        // A null context returns at once, so the view keeps whatever it showed before.
        if (context == null) {
            return;
        }

        // An empty or null URL starts no Glide request. It shows only the placeholder, and only
        // when one is set above zero; the error image, radius and crop settings are ignored in
        // this case.
        if (TextUtils.isEmpty(url)) {
            if (options != null) {
                int placeholderRes = options.getPlaceholderRes();
                if (placeholderRes > 0) {
                    imageView.setImageResource(placeholderRes);
                }
            }
            return;
        }
        // Each option that is set wraps the builder again and reassigns it, so the final request
        // carries all the options that were set.
        RequestBuilder<Drawable> optionsRequestBuilder = Glide.with(context).load(url);
        if (options != null) {
            int placeholderRes = options.getPlaceholderRes();
            if (placeholderRes > 0) {
                optionsRequestBuilder = optionsRequestBuilder.placeholder(placeholderRes);
            }
            int errorRes = options.getErrorRes();
            if (errorRes > 0) {
                optionsRequestBuilder = optionsRequestBuilder.error(errorRes);
            }
            // The default radius of -1 and a radius of 0 both skip rounding; a radius of 8, for
            // example, rounds the corners by 8 pixels.
            int radius = options.getRadius();
            if (radius > 0) {
                optionsRequestBuilder = optionsRequestBuilder.transform(new RoundedCorners(radius));
            }
            if (options.isCenterCrop()) {
                optionsRequestBuilder = optionsRequestBuilder.centerCrop();
            }
            if (options.isCircleCrop()) {
                optionsRequestBuilder = optionsRequestBuilder.circleCrop();
            }
            if (options.isNoAnimation()) {
                optionsRequestBuilder = optionsRequestBuilder.dontAnimate();
            }
        }
        ((listener != null) ? optionsRequestBuilder.listener(listener) : optionsRequestBuilder)
                .into(imageView);
    }

    /**
     * Mutable option set obtained through create(). A value of -1 or false means unset, and the
     * loader applies a resource id or radius only when it is above zero.
     */
    public final static class ImageOptions {
        private int placeholderRes = -1; // 占位图
        private int errorRes = -1; // 加载错误图
        private int radius = -1; // 图片圆角弧度
        private boolean noAnimation = false;
        private boolean centerCrop = false;
        private boolean circleCrop = false;

        public static ImageOptions create() {
            return new ImageOptions();
        }

        private ImageOptions() {
        }

        public int getErrorRes() {
            return errorRes;
        }

        public int getPlaceholderRes() {
            return placeholderRes;
        }

        public int getRadius() {
            return radius;
        }

        public boolean isCenterCrop() {
            return centerCrop;
        }

        public boolean isCircleCrop() {
            return circleCrop;
        }

        public boolean isNoAnimation() {
            return noAnimation;
        }

        public void setCircleCrop(boolean circleCrop) {
            this.circleCrop = circleCrop;
        }

        public void setErrorRes(int errorRes) {
            this.errorRes = errorRes;
        }

        public void setNoAnimation(boolean noAnimation) {
            this.noAnimation = noAnimation;
        }

        public void setPlaceholderRes(int placeholderRes) {
            this.placeholderRes = placeholderRes;
        }

        public void setRadius(int radius) {
            this.radius = radius;
        }
    }
}
