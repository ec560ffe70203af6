/*
 * Every override below calls the base method and casts its result. The cast holds because the base
 * methods return either this object or a clone of it, and clone keeps the runtime class. The
 * cached factories each build one shared instance on first use and mark it autoClone, so further
 * chaining on it yields a changed copy and leaves the shared instance as it was.
 */
package com.lorvalin.yuwen.utils;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.FloatRange;
import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

/**
 * Request options whose chained calls return {@link GlideRequestOptions},
 * with static factories for single options and cached common option sets.
 */
public final class GlideRequestOptions extends RequestOptions implements Cloneable {

    /**
     * Each field stays null until its factory first runs and is then reused for the life of the
     * process. defaultOptions and fitCenterTransform fill separate fields with equal fitCenter
     * settings, so they return different instances.
     */
    private static GlideRequestOptions cachedDefaultOptions;
    private static GlideRequestOptions cachedFitCenterOptions;
    private static GlideRequestOptions cachedCenterCropOptions;
    private static GlideRequestOptions cachedCircleCropOptions;
    private static GlideRequestOptions cachedNoTransformOptions;
    private static GlideRequestOptions cachedNoAnimationOptions;

    @CheckResult
    @NonNull
    public static GlideRequestOptions withOption(@NonNull com.bumptech.glide.load.DecodeFormat value) {
        // The uncached factories build a fresh instance on each call, owned by the caller, so
        // chained calls on it change it in place.
        return new GlideRequestOptions().format(value);
    }

    /**
     * from = 0 is a lint check only; this method passes any value through to frame.
     */
    @CheckResult
    @NonNull
    public static GlideRequestOptions withDuration(@IntRange(from = 0) long value) {
        return new GlideRequestOptions().frame(value);
    }

    @CheckResult
    @NonNull
    public static GlideRequestOptions noAnimation() {
        // autoClone also locks the instance, so the shared object itself never changes; a later
        // chained call clones it first and changes only the copy.
        if (cachedNoAnimationOptions == null) {
            cachedNoAnimationOptions = new GlideRequestOptions().dontAnimate().autoClone();
        }
        return cachedNoAnimationOptions;
    }

    @CheckResult
    @NonNull
    public static GlideRequestOptions noTransform() {
        if (cachedNoTransformOptions == null) {
            // dontTransform clears transformations and also stops Glide from adding one based on
            // the ImageView's scale type.
            cachedNoTransformOptions = new GlideRequestOptions().dontTransform().autoClone();
        }
        return cachedNoTransformOptions;
    }

    @CheckResult
    @NonNull
    public static <T> GlideRequestOptions withOptionValue(@NonNull com.bumptech.glide.load.Option<T> option, @NonNull T value) {
        // Generic entry for any Glide Option, stored under that option; the value must have the
        // option's type T.
        return new GlideRequestOptions().set(option, value);
    }

    @CheckResult
    @NonNull
    public static GlideRequestOptions withResourceLimit(int resourceLimit) {
        // A single override value is used as both target width and height, so 200 requests a 200
        // by 200 result.
        return new GlideRequestOptions().override(resourceLimit);
    }

    @CheckResult
    @NonNull
    public static GlideRequestOptions withSizeOf(int sizeOverride, int sizeOf) {
        // sizeOverride becomes the target width and sizeOf the target height passed to override.
        return new GlideRequestOptions().override(sizeOverride, sizeOf);
    }

    @CheckResult
    @NonNull
    public static GlideRequestOptions withTransformation(@NonNull com.bumptech.glide.load.Transformation<Bitmap> transformation) {
        // The transformation is registered as required, so a load whose resource type it cannot
        // handle fails instead of skipping it.
        return new GlideRequestOptions().transform(transformation);
    }

    @CheckResult
    @NonNull
    public static GlideRequestOptions withPlaceholderRes(@DrawableRes int drawableRes) {
        return new GlideRequestOptions().placeholder(drawableRes);
    }

    @CheckResult
    @NonNull
    public static GlideRequestOptions withPlaceholderDrawable(@Nullable Drawable drawable) {
        return new GlideRequestOptions().placeholder(drawable);
    }

    @CheckResult
    @NonNull
    public static GlideRequestOptions centerCropTransform() {
        if (cachedCenterCropOptions == null) {
            // This cached set works like noAnimation: calling more methods on the returned object
            // yields a copy.
            cachedCenterCropOptions = new GlideRequestOptions().centerCrop().autoClone();
        }
        return cachedCenterCropOptions;
    }

    @CheckResult
    @NonNull
    public static GlideRequestOptions withPriority(@NonNull com.bumptech.glide.Priority priority) {
        // Priority orders this load relative to other queued loads; it does not cancel or delay
        // any load.
        return new GlideRequestOptions().priority(priority);
    }

    @CheckResult
    @NonNull
    public static GlideRequestOptions fitCenterTransform() {
        if (cachedFitCenterOptions == null) {
            cachedFitCenterOptions = new GlideRequestOptions().fitCenter().autoClone();
        }
        return cachedFitCenterOptions;
    }

    @CheckResult
    @NonNull
    public static GlideRequestOptions withEncoder(@NonNull com.bumptech.glide.load.Key encoder) {
        // The key is passed to signature, which becomes part of the cache key; a different key
        // makes Glide miss entries cached for the same model under the old key.
        return new GlideRequestOptions().signature(encoder);
    }

    @CheckResult
    @NonNull
    public static GlideRequestOptions circleCropTransform() {
        if (cachedCircleCropOptions == null) {
            cachedCircleCropOptions = new GlideRequestOptions().circleCrop().autoClone();
        }
        return cachedCircleCropOptions;
    }

    /**
     * The 0.0 to 1.0 range is declared for lint; this method passes any value through to sizeMultiplier
     * without checking it.
     */
    @CheckResult
    @NonNull
    public static GlideRequestOptions withAlpha(
        @FloatRange(from = 0.0, to = 1.0) float alpha) {
        return new GlideRequestOptions().sizeMultiplier(alpha);
    }

    @CheckResult
    @NonNull
    public static GlideRequestOptions withResourceClass(@NonNull Class<?> clazz) {
        // Sets the resource class Glide decodes to for requests that use these options.
        return new GlideRequestOptions().decode(clazz);
    }

    @CheckResult
    @NonNull
    public static GlideRequestOptions withOnlyRetrieveFromCache(boolean flag) {
        // With flag set to true, a load not found in the memory or disk cache fails rather than
        // fetching the source.
        return new GlideRequestOptions().onlyRetrieveFromCache(flag);
    }

    @CheckResult
    @NonNull
    public static GlideRequestOptions withDiskCache(@NonNull com.bumptech.glide.load.engine.DiskCacheStrategy strategy) {
        // Controls whether source data, transformed results, both or neither are written to
        // Glide's disk cache.
        return new GlideRequestOptions().diskCacheStrategy(strategy);
    }

    @CheckResult
    @NonNull
    public static GlideRequestOptions withTimeout(@IntRange(from = 0) int value) {
        // The value goes to Glide's HTTP loading option as a timeout in milliseconds.
        return new GlideRequestOptions().timeout(value);
    }

    @CheckResult
    @NonNull
    public static GlideRequestOptions withDownsample(@NonNull com.bumptech.glide.load.resource.bitmap.DownsampleStrategy strategy) {
        // The strategy decides how a large source is scaled down while decoding to meet the target
        // size.
        return new GlideRequestOptions().downsample(strategy);
    }

    @CheckResult
    @NonNull
    public static GlideRequestOptions withFormat(@NonNull Bitmap.CompressFormat format) {
        // The format is used when transformed bitmaps are encoded for the disk cache.
        return new GlideRequestOptions().encodeFormat(format);
    }

    /**
     * The 0 to 100 range is declared for lint only; out-of-range values reach encodeQuality unchanged.
     */
    @CheckResult
    @NonNull
    public static GlideRequestOptions withQuality(@IntRange(from = 0, to = 100) int quality) {
        return new GlideRequestOptions().encodeQuality(quality);
    }

    @CheckResult
    @NonNull
    public static GlideRequestOptions withErrorRes(@DrawableRes int resourceId) {
        // The resource is shown when the load fails, and also for a null model when no fallback is
        // set.
        return new GlideRequestOptions().error(resourceId);
    }

    @CheckResult
    @NonNull
    public static GlideRequestOptions withErrorDrawable(@Nullable Drawable drawable) {
        return new GlideRequestOptions().error(drawable);
    }

    @CheckResult
    @NonNull
    public static GlideRequestOptions defaultOptions() {
        if (cachedDefaultOptions == null) {
            // Shared default set: a fit-centred scale, auto-cloning like the other cached sets.
            cachedDefaultOptions = new GlideRequestOptions().fitCenter().autoClone();
        }
        return cachedDefaultOptions;
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestOptions frame(@IntRange(from = 0L) long value) {
        // Like every override below, this only narrows the return type and adds no behaviour of
        // its own.
        return (GlideRequestOptions) super.frame(value);
    }

    @Override
    @NonNull
    public GlideRequestOptions lock() {
        // Once locked, any further change throws IllegalStateException unless the instance is
        // auto-cloning; clone gives an editable copy.
        return (GlideRequestOptions) super.lock();
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestOptions onlyRetrieveFromCache(boolean flag) {
        return (GlideRequestOptions) super.onlyRetrieveFromCache(flag);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestOptions optionalCenterCrop() {
        // The optional forms apply the crop only when the resource type supports it and skip it
        // otherwise, whereas centerCrop and the other required forms fail the load.
        return (GlideRequestOptions) super.optionalCenterCrop();
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestOptions optionalCenterInside() {
        return (GlideRequestOptions) super.optionalCenterInside();
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestOptions optionalCircleCrop() {
        return (GlideRequestOptions) super.optionalCircleCrop();
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestOptions optionalFitCenter() {
        return (GlideRequestOptions) super.optionalFitCenter();
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestOptions optionalTransform(@NonNull com.bumptech.glide.load.Transformation<Bitmap> transformation) {
        return (GlideRequestOptions) super.optionalTransform(transformation);
    }

    @Override
    @CheckResult
    @NonNull
    public <Y> GlideRequestOptions optionalTransform(@NonNull Class<Y> clazz, @NonNull com.bumptech.glide.load.Transformation<Y> transformation) {
        // Class-specific form: the transformation is registered only for resources of clazz.
        return (GlideRequestOptions) super.optionalTransform(clazz, transformation);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestOptions override(int value) {
        return (GlideRequestOptions) super.override(value);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestOptions override(int first, int second) {
        return (GlideRequestOptions) super.override(first, second);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestOptions apply(@NonNull BaseRequestOptions<?> other) {
        // Copies only the settings that other has explicitly set, overwriting this object's values
        // for those settings and keeping the rest.
        return (GlideRequestOptions) super.apply(other);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestOptions placeholder(@DrawableRes int drawableRes) {
        return (GlideRequestOptions) super.placeholder(drawableRes);
    }

    @Override
    @NonNull
    public GlideRequestOptions autoClone() {
        // Locks this instance and makes each later change return a changed clone, which keeps the
        // cached factory instances unchanged.
        return (GlideRequestOptions) super.autoClone();
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestOptions placeholder(@Nullable Drawable drawable) {
        return (GlideRequestOptions) super.placeholder(drawable);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestOptions centerCrop() {
        return (GlideRequestOptions) super.centerCrop();
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestOptions priority(@NonNull com.bumptech.glide.Priority priority) {
        return (GlideRequestOptions) super.priority(priority);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestOptions centerInside() {
        // centerInside leaves an image that already fits unchanged and scales larger ones down to
        // fit; it never scales up.
        return (GlideRequestOptions) super.centerInside();
    }

    @Override
    @CheckResult
    @NonNull
    public <Y> GlideRequestOptions set(@NonNull com.bumptech.glide.load.Option<Y> option, @NonNull Y value) {
        return (GlideRequestOptions) super.set(option, value);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestOptions signature(@NonNull com.bumptech.glide.load.Key encoder) {
        // The key becomes part of the cache key for loads using these options.
        return (GlideRequestOptions) super.signature(encoder);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestOptions circleCrop() {
        // Crops to the largest centred circle that fits the target size.
        return (GlideRequestOptions) super.circleCrop();
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestOptions sizeMultiplier(@FloatRange(from = 0.0, to = 1.0) float alpha) {
        // Glide's base method throws IllegalArgumentException for values outside 0 to 1, so such
        // values passed through withAlpha fail here.
        return (GlideRequestOptions) super.sizeMultiplier(alpha);
    }

    @Override
    @CheckResult
    public GlideRequestOptions clone() {
        // The copy is unlocked and not auto-cloning, so it can be changed in place without
        // affecting this instance.
        return (GlideRequestOptions) super.clone();
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestOptions decode(@NonNull Class<?> clazz) {
        return (GlideRequestOptions) super.decode(clazz);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestOptions skipMemoryCache(boolean flag) {
        // With flag set to true, the load neither reads nor writes the memory cache; the disk
        // cache is still used.
        return (GlideRequestOptions) super.skipMemoryCache(flag);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestOptions disallowHardwareConfig() {
        // Keeps Glide from decoding into hardware bitmaps, for callers that need to read pixels or
        // draw on software canvases.
        return (GlideRequestOptions) super.disallowHardwareConfig();
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestOptions theme(@Nullable Resources.Theme theme) {
        // The theme is used when resolving drawable resource ids such as the placeholder and error
        // images.
        return (GlideRequestOptions) super.theme(theme);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestOptions diskCacheStrategy(@NonNull com.bumptech.glide.load.engine.DiskCacheStrategy strategy) {
        return (GlideRequestOptions) super.diskCacheStrategy(strategy);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestOptions timeout(@IntRange(from = 0L) int value) {
        return (GlideRequestOptions) super.timeout(value);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestOptions dontAnimate() {
        // Turns off the transition from placeholder to loaded image.
        return (GlideRequestOptions) super.dontAnimate();
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestOptions transform(@NonNull com.bumptech.glide.load.Transformation<Bitmap> transformation) {
        return (GlideRequestOptions) super.transform(transformation);
    }

    /**
     * Removes any transformation already set on this object as well.
     */
    @Override
    @CheckResult
    @NonNull
    public GlideRequestOptions dontTransform() {
        return (GlideRequestOptions) super.dontTransform();
    }

    @Override
    @CheckResult
    @NonNull
    public <Y> GlideRequestOptions transform(@NonNull Class<Y> clazz, @NonNull com.bumptech.glide.load.Transformation<Y> transformation) {
        return (GlideRequestOptions) super.transform(clazz, transformation);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestOptions downsample(@NonNull com.bumptech.glide.load.resource.bitmap.DownsampleStrategy strategy) {
        return (GlideRequestOptions) super.downsample(strategy);
    }

    @Override
    @SafeVarargs
    @CheckResult
    @NonNull
    public final GlideRequestOptions transform(@NonNull com.bumptech.glide.load.Transformation<Bitmap>... transformations) {
        return (GlideRequestOptions) super.transform(transformations);
    }

    @Override
    @Deprecated
    @SafeVarargs
    @CheckResult
    @NonNull
    public final GlideRequestOptions transforms(@NonNull com.bumptech.glide.load.Transformation<Bitmap>... transformations) {
        // Kept for the deprecated base method; the varargs transform above applies the same
        // combined transformation.
        return (GlideRequestOptions) super.transforms(transformations);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestOptions encodeFormat(@NonNull Bitmap.CompressFormat format) {
        return (GlideRequestOptions) super.encodeFormat(format);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestOptions useAnimationPool(boolean flag) {
        return (GlideRequestOptions) super.useAnimationPool(flag);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestOptions useUnlimitedSourceGeneratorsPool(boolean flag) {
        return (GlideRequestOptions) super.useUnlimitedSourceGeneratorsPool(flag);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestOptions encodeQuality(@IntRange(from = 0L, to = 100L) int quality) {
        return (GlideRequestOptions) super.encodeQuality(quality);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestOptions error(@DrawableRes int resourceId) {
        // Also shown for a null model when no fallback drawable is set.
        return (GlideRequestOptions) super.error(resourceId);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestOptions error(@Nullable Drawable drawable) {
        return (GlideRequestOptions) super.error(drawable);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestOptions fallback(@DrawableRes int resourceId) {
        // The fallback is shown in place of a load when the model passed to load is null.
        return (GlideRequestOptions) super.fallback(resourceId);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestOptions fallback(@Nullable Drawable drawable) {
        return (GlideRequestOptions) super.fallback(drawable);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestOptions fitCenter() {
        // Scales the image, keeping its aspect ratio, so that it fits entirely within the target
        // size.
        return (GlideRequestOptions) super.fitCenter();
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestOptions format(@NonNull com.bumptech.glide.load.DecodeFormat value) {
        // The decode format sets the bitmap colour depth, trading image quality against memory.
        return (GlideRequestOptions) super.format(value);
    }
}
