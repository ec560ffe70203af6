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
     * Each cached instance is built on its first request and then returned to every caller.
     * Changing one in place would therefore change it for all later users, so start from clone()
     * for a variant.
     */
    private static GlideRequestOptions cachedDefaultOptions;
    private static GlideRequestOptions cachedFitCenterOptions;
    private static GlideRequestOptions cachedCenterCropOptions;
    private static GlideRequestOptions cachedCircleCropOptions;
    private static GlideRequestOptions cachedNoTransformOptions;
    private static GlideRequestOptions cachedNoAnimationOptions;

    /**
     * Factories without a cache return a new instance on every call, so the result can be chained
     * and changed freely.
     */
    @CheckResult
    @NonNull
    public static GlideRequestOptions withOption(@NonNull com.bumptech.glide.load.b_2 value) {
        return new GlideRequestOptions().C(value);
    }

    /**
     * from = 0 is a lint check only; this method passes any value through to D.
     */
    @CheckResult
    @NonNull
    public static GlideRequestOptions withDuration(@IntRange(from = 0) long value) {
        return new GlideRequestOptions().D(value);
    }

    @CheckResult
    @NonNull
    public static GlideRequestOptions noAnimation() {
        // The null check and assignment are not synchronized. Two first calls on different threads
        // may each build an instance, and either one may end up stored.
        if (cachedNoAnimationOptions == null) {
            cachedNoAnimationOptions = new GlideRequestOptions().s().b();
        }
        return cachedNoAnimationOptions;
    }

    @CheckResult
    @NonNull
    public static GlideRequestOptions noTransform() {
        if (cachedNoTransformOptions == null) {
            cachedNoTransformOptions = new GlideRequestOptions().t().b();
        }
        return cachedNoTransformOptions;
    }

    @CheckResult
    @NonNull
    public static <T> GlideRequestOptions withOptionValue(@NonNull com.bumptech.glide.load.i_2<T> option, @NonNull T value) {
        return new GlideRequestOptions().b1(option, value);
    }

    @CheckResult
    @NonNull
    public static GlideRequestOptions withResourceLimit(int resourceLimit) {
        return new GlideRequestOptions().S0(resourceLimit);
    }

    @CheckResult
    @NonNull
    public static GlideRequestOptions withSizeOf(int sizeOverride, int sizeOf) {
        return new GlideRequestOptions().T0(sizeOverride, sizeOf);
    }

    @CheckResult
    @NonNull
    public static GlideRequestOptions withTransformation(@NonNull com.bumptech.glide.load.n_2<Bitmap> transformation) {
        return new GlideRequestOptions().i1(transformation);
    }

    @CheckResult
    @NonNull
    public static GlideRequestOptions withPlaceholderRes(@DrawableRes int drawableRes) {
        return new GlideRequestOptions().U0(drawableRes);
    }

    /**
     * drawable may be null, as annotated.
     */
    @CheckResult
    @NonNull
    public static GlideRequestOptions withPlaceholderDrawable(@Nullable Drawable drawable) {
        return new GlideRequestOptions().V0(drawable);
    }

    @CheckResult
    @NonNull
    public static GlideRequestOptions centerCrop() {
        if (cachedCenterCropOptions == null) {
            cachedCenterCropOptions = new GlideRequestOptions().i().b();
        }
        return cachedCenterCropOptions;
    }

    @CheckResult
    @NonNull
    public static GlideRequestOptions withPriority(@NonNull com.bumptech.glide.i_2 priority) {
        return new GlideRequestOptions().W0(priority);
    }

    @CheckResult
    @NonNull
    public static GlideRequestOptions fitCenter() {
        if (cachedFitCenterOptions == null) {
            cachedFitCenterOptions = new GlideRequestOptions().j().b();
        }
        return cachedFitCenterOptions;
    }

    @CheckResult
    @NonNull
    public static GlideRequestOptions withEncoder(@NonNull com.bumptech.glide.load.g_2 encoder) {
        return new GlideRequestOptions().c1(encoder);
    }

    @CheckResult
    @NonNull
    public static GlideRequestOptions circleCrop() {
        if (cachedCircleCropOptions == null) {
            cachedCircleCropOptions = new GlideRequestOptions().m().b();
        }
        return cachedCircleCropOptions;
    }

    /**
     * The 0.0 to 1.0 range is declared for lint; this method passes any value through to e1
     * without checking it.
     */
    @CheckResult
    @NonNull
    public static GlideRequestOptions withAlpha(
        @FloatRange(from = 0.0, to = 1.0) float alpha) {
        return new GlideRequestOptions().e1(alpha);
    }

    @CheckResult
    @NonNull
    public static GlideRequestOptions withResourceClass(@NonNull Class<?> clazz) {
        return new GlideRequestOptions().o(clazz);
    }

    @CheckResult
    @NonNull
    public static GlideRequestOptions withOnlyRetrieveFromCache(boolean flag) {
        return new GlideRequestOptions().f1(flag);
    }

    @CheckResult
    @NonNull
    public static GlideRequestOptions withDiskCache(@NonNull com.bumptech.glide.load.engine.j_2 strategy) {
        return new GlideRequestOptions().r(strategy);
    }

    @CheckResult
    @NonNull
    public static GlideRequestOptions withTimeout(@IntRange(from = 0) int value) {
        return new GlideRequestOptions().h1(value);
    }

    @CheckResult
    @NonNull
    public static GlideRequestOptions withDownsample(@NonNull com.bumptech.glide.load.resource.bitmap.q_2 strategy) {
        return new GlideRequestOptions().u(strategy);
    }

    @CheckResult
    @NonNull
    public static GlideRequestOptions withFormat(@NonNull Bitmap.CompressFormat format) {
        return new GlideRequestOptions().v(format);
    }

    /**
     * The 0 to 100 range is declared for lint only; out-of-range values reach w unchanged.
     */
    @CheckResult
    @NonNull
    public static GlideRequestOptions withQuality(@IntRange(from = 0, to = 100) int quality) {
        return new GlideRequestOptions().w(quality);
    }

    @CheckResult
    @NonNull
    public static GlideRequestOptions withErrorRes(@DrawableRes int resourceId) {
        return new GlideRequestOptions().x(resourceId);
    }

    @CheckResult
    @NonNull
    public static GlideRequestOptions withErrorDrawable(@Nullable Drawable drawable) {
        return new GlideRequestOptions().y(drawable);
    }

    @CheckResult
    @NonNull
    public static GlideRequestOptions defaultOptions() {
        if (cachedDefaultOptions == null) {
            cachedDefaultOptions = new GlideRequestOptions().B().b();
        }
        return cachedDefaultOptions;
    }

    /**
     * Each override narrows the return type so chained calls stay GlideRequestOptions without a
     * cast at the call site. The cast holds only while the superclass method returns this object
     * or another instance of this class; any other result throws ClassCastException here.
     */
    @Override
    @CheckResult
    @NonNull
    public GlideRequestOptions D(@IntRange(from = 0L) long value) {
        return (GlideRequestOptions) super.D(value);
    }

    @Override
    @NonNull
    public GlideRequestOptions I0() {
        return (GlideRequestOptions) super.I0();
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestOptions J0(boolean flag) {
        return (GlideRequestOptions) super.J0(flag);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestOptions K0() {
        return (GlideRequestOptions) super.K0();
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestOptions L0() {
        return (GlideRequestOptions) super.L0();
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestOptions M0() {
        return (GlideRequestOptions) super.M0();
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestOptions N0() {
        return (GlideRequestOptions) super.N0();
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestOptions P0(@NonNull com.bumptech.glide.load.n_2<Bitmap> transformation) {
        return (GlideRequestOptions) super.P0(transformation);
    }

    @Override
    @CheckResult
    @NonNull
    public <Y> GlideRequestOptions R0(@NonNull Class<Y> clazz, @NonNull com.bumptech.glide.load.n_2<Y> transformation) {
        return (GlideRequestOptions) super.R0(clazz, transformation);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestOptions S0(int value) {
        return (GlideRequestOptions) super.S0(value);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestOptions T0(int first, int second) {
        return (GlideRequestOptions) super.T0(first, second);
    }

    /**
     * other may be any BaseRequestOptions subclass; the result is still narrowed to this type.
     */
    @Override
    @CheckResult
    @NonNull
    public GlideRequestOptions apply(@NonNull BaseRequestOptions<?> other) {
        return (GlideRequestOptions) super.apply(other);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestOptions U0(@DrawableRes int drawableRes) {
        return (GlideRequestOptions) super.U0(drawableRes);
    }

    @Override
    @NonNull
    public GlideRequestOptions b() {
        return (GlideRequestOptions) super.b();
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestOptions V0(@Nullable Drawable drawable) {
        return (GlideRequestOptions) super.V0(drawable);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestOptions i() {
        return (GlideRequestOptions) super.i();
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestOptions W0(@NonNull com.bumptech.glide.i_2 priority) {
        return (GlideRequestOptions) super.W0(priority);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestOptions j() {
        return (GlideRequestOptions) super.j();
    }

    @Override
    @CheckResult
    @NonNull
    public <Y> GlideRequestOptions b1(@NonNull com.bumptech.glide.load.i_2<Y> option, @NonNull Y value) {
        return (GlideRequestOptions) super.b1(option, value);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestOptions c1(@NonNull com.bumptech.glide.load.g_2 encoder) {
        return (GlideRequestOptions) super.c1(encoder);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestOptions m() {
        return (GlideRequestOptions) super.m();
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestOptions e1(@FloatRange(from = 0.0, to = 1.0) float alpha) {
        return (GlideRequestOptions) super.e1(alpha);
    }

    /**
     * Object.clone keeps the runtime class, so this cast always succeeds.
     */
    @Override
    @CheckResult
    public GlideRequestOptions clone() {
        return (GlideRequestOptions) super.clone();
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestOptions o(@NonNull Class<?> clazz) {
        return (GlideRequestOptions) super.o(clazz);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestOptions f1(boolean flag) {
        return (GlideRequestOptions) super.f1(flag);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestOptions p() {
        return (GlideRequestOptions) super.p();
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestOptions g1(@Nullable Resources.Theme theme) {
        return (GlideRequestOptions) super.g1(theme);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestOptions r(@NonNull com.bumptech.glide.load.engine.j_2 strategy) {
        return (GlideRequestOptions) super.r(strategy);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestOptions h1(@IntRange(from = 0L) int value) {
        return (GlideRequestOptions) super.h1(value);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestOptions s() {
        return (GlideRequestOptions) super.s();
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestOptions i1(@NonNull com.bumptech.glide.load.n_2<Bitmap> transformation) {
        return (GlideRequestOptions) super.i1(transformation);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestOptions t() {
        return (GlideRequestOptions) super.t();
    }

    @Override
    @CheckResult
    @NonNull
    public <Y> GlideRequestOptions l1(@NonNull Class<Y> clazz, @NonNull com.bumptech.glide.load.n_2<Y> transformation) {
        return (GlideRequestOptions) super.l1(clazz, transformation);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestOptions u(@NonNull com.bumptech.glide.load.resource.bitmap.q_2 strategy) {
        return (GlideRequestOptions) super.u(strategy);
    }

    @Override
    @SafeVarargs
    @CheckResult
    @NonNull
    public final GlideRequestOptions n1(@NonNull com.bumptech.glide.load.n_2<Bitmap>... transformations) {
        return (GlideRequestOptions) super.n1(transformations);
    }

    @Override
    @Deprecated
    @SafeVarargs
    @CheckResult
    @NonNull
    public final GlideRequestOptions o1(@NonNull com.bumptech.glide.load.n_2<Bitmap>... transformations) {
        return (GlideRequestOptions) super.o1(transformations);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestOptions v(@NonNull Bitmap.CompressFormat format) {
        return (GlideRequestOptions) super.v(format);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestOptions q1(boolean flag) {
        return (GlideRequestOptions) super.q1(flag);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestOptions r1(boolean flag) {
        return (GlideRequestOptions) super.r1(flag);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestOptions w(@IntRange(from = 0L, to = 100L) int quality) {
        return (GlideRequestOptions) super.w(quality);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestOptions x(@DrawableRes int resourceId) {
        return (GlideRequestOptions) super.x(resourceId);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestOptions y(@Nullable Drawable drawable) {
        return (GlideRequestOptions) super.y(drawable);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestOptions z(@DrawableRes int resourceId) {
        return (GlideRequestOptions) super.z(resourceId);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestOptions A(@Nullable Drawable drawable) {
        return (GlideRequestOptions) super.A(drawable);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestOptions B() {
        return (GlideRequestOptions) super.B();
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestOptions C(@NonNull com.bumptech.glide.load.b_2 value) {
        return (GlideRequestOptions) super.C(value);
    }
}
