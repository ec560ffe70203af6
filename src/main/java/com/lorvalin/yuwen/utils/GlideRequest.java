package com.lorvalin.yuwen.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.FloatRange;
import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RawRes;

import java.io.File;
import java.net.URL;

/**
 * Request builder whose chained calls keep returning this subtype.
 */
public class GlideRequest<TranscodeType> extends com.bumptech.glide.k_2<TranscodeType> implements Cloneable {
  /**
   * Copy constructor used by B1. It takes over the settings of another builder while switching to
   * a new transcode class, and being package-private it cannot be called from outside this
   * package.
   */
  GlideRequest(@NonNull Class<TranscodeType> transcodeClass, @NonNull com.bumptech.glide.k_2<?> other) {
    super(transcodeClass, other);
  }

  /**
   * Returns a new File-typed builder built from this one, with the options in z0 applied on top of
   * the copied settings.
   */
  @NonNull
  @Override
  @CheckResult
  protected GlideRequest<File> B1() {
    return new GlideRequest<>(File.class, this)
        .a(com.bumptech.glide.k_2.z0);
  }

  /**
   * Constructor used by GlideRequests.t, which is how that manager creates every builder it
   * returns.
   */
  GlideRequest(@NonNull com.bumptech.glide.c_2 glide, @NonNull com.bumptech.glide.l_2 requestManager,
      @NonNull Class<TranscodeType> transcodeClass, @NonNull Context context) {
    super(glide, requestManager, transcodeClass, context);
  }

  /**
   * Every override below only narrows the return type, so chained calls stay typed as
   * GlideRequest. The cast holds only while the superclass returns an instance of this class;
   * otherwise the call fails with ClassCastException.
   */
  @CheckResult
  @NonNull
  @Override
  public GlideRequest<TranscodeType> C(@NonNull com.bumptech.glide.load.b_2 resourceClass) {
    return (GlideRequest<TranscodeType>) super.C(resourceClass);
  }

  /**
   * The timeout must be zero or more, as the annotation declares.
   */
  @CheckResult
  @NonNull
  @Override
  public GlideRequest<TranscodeType> D(@IntRange(from = 0) long timeoutMs) {
    return (GlideRequest<TranscodeType>) super.D(timeoutMs);
  }

  @CheckResult
  @NonNull
  @Override
  public GlideRequest<TranscodeType> K1(
      @Nullable com.bumptech.glide.request.g_2<TranscodeType> requestListener) {
    return (GlideRequest<TranscodeType>) super.K1(requestListener);
  }

  /**
   * The model setters h, g, d, f, l, k, q, c and e all accept null, as annotated, and each returns
   * the builder for further chaining.
   */
  @CheckResult
  @NonNull
  @Override
  public GlideRequest<TranscodeType> h(@Nullable Bitmap model) {
    return (GlideRequest<TranscodeType>) super.h(model);
  }

  @CheckResult
  @NonNull
  @Override
  public GlideRequest<TranscodeType> g(@Nullable Drawable model) {
    return (GlideRequest<TranscodeType>) super.g(model);
  }

  @CheckResult
  @NonNull
  @Override
  public GlideRequest<TranscodeType> d(@Nullable Uri model) {
    return (GlideRequest<TranscodeType>) super.d(model);
  }

  @CheckResult
  @NonNull
  @Override
  public GlideRequest<TranscodeType> f(@Nullable File model) {
    return (GlideRequest<TranscodeType>) super.f(model);
  }

  /**
   * The Integer is a drawable or raw resource id, per its annotations.
   */
  @CheckResult
  @NonNull
  @Override
  public GlideRequest<TranscodeType> l(@DrawableRes @Nullable @RawRes Integer model) {
    return (GlideRequest<TranscodeType>) super.l(model);
  }

  @CheckResult
  @NonNull
  @Override
  public GlideRequest<TranscodeType> k(@Nullable Object model) {
    return (GlideRequest<TranscodeType>) super.k(model);
  }

  @CheckResult
  @NonNull
  @Override
  public GlideRequest<TranscodeType> q(@Nullable String model) {
    return (GlideRequest<TranscodeType>) super.q(model);
  }

  @CheckResult
  @Deprecated
  @Override
  public GlideRequest<TranscodeType> c(@Nullable URL model) {
    return (GlideRequest<TranscodeType>) super.c(model);
  }

  @CheckResult
  @NonNull
  @Override
  public GlideRequest<TranscodeType> e(@Nullable byte[] model) {
    return (GlideRequest<TranscodeType>) super.e(model);
  }

  @CheckResult
  @NonNull
  @Override
  public GlideRequest<TranscodeType> J0(boolean retrieveOnlyIfCached) {
    return (GlideRequest<TranscodeType>) super.J0(retrieveOnlyIfCached);
  }

  @CheckResult
  @NonNull
  @Override
  public GlideRequest<TranscodeType> K0() {
    return (GlideRequest<TranscodeType>) super.K0();
  }

  @CheckResult
  @NonNull
  @Override
  public GlideRequest<TranscodeType> L0() {
    return (GlideRequest<TranscodeType>) super.L0();
  }

  @CheckResult
  @NonNull
  @Override
  public GlideRequest<TranscodeType> M0() {
    return (GlideRequest<TranscodeType>) super.M0();
  }

  @CheckResult
  @NonNull
  @Override
  public GlideRequest<TranscodeType> N0() {
    return (GlideRequest<TranscodeType>) super.N0();
  }

  @CheckResult
  @NonNull
  @Override
  public GlideRequest<TranscodeType> P0(@NonNull com.bumptech.glide.load.n_2<Bitmap> transformation) {
    return (GlideRequest<TranscodeType>) super.P0(transformation);
  }

  @CheckResult
  @NonNull
  @Override
  public <Y> GlideRequest<TranscodeType> R0(@NonNull Class<Y> resourceClass, @NonNull com.bumptech.glide.load.n_2<Y> transformation) {
    return (GlideRequest<TranscodeType>) super.R0(resourceClass, transformation);
  }

  @CheckResult
  @NonNull
  @Override
  public GlideRequest<TranscodeType> S0(int value) {
    return (GlideRequest<TranscodeType>) super.S0(value);
  }

  @CheckResult
  @NonNull
  @Override
  public GlideRequest<TranscodeType> T0(int width, int height) {
    return (GlideRequest<TranscodeType>) super.T0(width, height);
  }

  @CheckResult
  @NonNull
  @Override
  public GlideRequest<TranscodeType> U0(@DrawableRes int value) {
    return (GlideRequest<TranscodeType>) super.U0(value);
  }

  @CheckResult
  @NonNull
  @Override
  public GlideRequest<TranscodeType> V0(@Nullable Drawable value) {
    return (GlideRequest<TranscodeType>) super.V0(value);
  }

  @CheckResult
  @NonNull
  @Override
  public GlideRequest<TranscodeType> W0(@NonNull com.bumptech.glide.i_2 value) {
    return (GlideRequest<TranscodeType>) super.W0(value);
  }

  @CheckResult
  @NonNull
  @Override
  public <Y> GlideRequest<TranscodeType> b1(@NonNull com.bumptech.glide.load.i_2<Y> option, @NonNull Y value) {
    return (GlideRequest<TranscodeType>) super.b1(option, value);
  }

  @CheckResult
  @NonNull
  @Override
  public GlideRequest<TranscodeType> c1(@NonNull com.bumptech.glide.load.g_2 value) {
    return (GlideRequest<TranscodeType>) super.c1(value);
  }

  /**
   * The value must lie between 0.0 and 1.0 inclusive.
   */
  @CheckResult
  @NonNull
  @Override
  public GlideRequest<TranscodeType> e1(@FloatRange(from = 0.0, to = 1.0) float value) {
    return (GlideRequest<TranscodeType>) super.e1(value);
  }

  @CheckResult
  @NonNull
  @Override
  public GlideRequest<TranscodeType> f1(boolean value) {
    return (GlideRequest<TranscodeType>) super.f1(value);
  }

  @CheckResult
  @NonNull
  @Override
  public GlideRequest<TranscodeType> g1(@Nullable Resources.Theme value) {
    return (GlideRequest<TranscodeType>) super.g1(value);
  }

  @CheckResult
  @NonNull
  @Override
  public GlideRequest<TranscodeType> c2(float sizeMultiplier) {
    return (GlideRequest<TranscodeType>) super.c2(sizeMultiplier);
  }

  @CheckResult
  @NonNull
  @Override
  public GlideRequest<TranscodeType> s1(
      @Nullable com.bumptech.glide.request.g_2<TranscodeType> requestListener) {
    return (GlideRequest<TranscodeType>) super.s1(requestListener);
  }

  @CheckResult
  @NonNull
  @Override
  public GlideRequest<TranscodeType> d2(@Nullable com.bumptech.glide.k_2<TranscodeType> thumbnailRequest) {
    return (GlideRequest<TranscodeType>) super.d2(thumbnailRequest);
  }

  @CheckResult
  @NonNull
  @Override
  public GlideRequest<TranscodeType> a(@NonNull com.bumptech.glide.request.a_2<?> requestOptions) {
    return (GlideRequest<TranscodeType>) super.a(requestOptions);
  }

  @NonNull
  @SafeVarargs
  @CheckResult
  @Override
  public final GlideRequest<TranscodeType> e2(@Nullable com.bumptech.glide.k_2<TranscodeType>... requests) {
    return (GlideRequest<TranscodeType>) super.e2(requests);
  }

  @CheckResult
  @NonNull
  @Override
  public GlideRequest<TranscodeType> i() {
    return (GlideRequest<TranscodeType>) super.i();
  }

  /**
   * The value must be zero or more.
   */
  @Override
  @CheckResult
  @NonNull
  public GlideRequest<TranscodeType> h1(@IntRange(from = 0) int value) {
    return (GlideRequest<TranscodeType>) super.h1(value);
  }

  @Override
  @CheckResult
  @NonNull
  public GlideRequest<TranscodeType> j() {
    return (GlideRequest<TranscodeType>) super.j();
  }

  @CheckResult
  @NonNull
  @Override
  public GlideRequest<TranscodeType> i1(
      @NonNull com.bumptech.glide.load.n_2<Bitmap> transformation) {
    return (GlideRequest<TranscodeType>) super.i1(transformation);
  }

  @Override
  @CheckResult
  @NonNull
  public GlideRequest<TranscodeType> m() {
    return (GlideRequest<TranscodeType>) super.m();
  }

  @CheckResult
  @NonNull
  @Override
  public <Y> GlideRequest<TranscodeType> l1(
      @NonNull Class<Y> resourceClass,
      @NonNull com.bumptech.glide.load.n_2<Y> transformation) {
    return (GlideRequest<TranscodeType>) super.l1(resourceClass, transformation);
  }

  /**
   * Takes a varargs list of Bitmap transformations, the same arguments as the deprecated o1.
   */
  @CheckResult
  @NonNull
  @Override
  public GlideRequest<TranscodeType> n1(
      @NonNull com.bumptech.glide.load.n_2<Bitmap>... transformations) {
    return (GlideRequest<TranscodeType>) super.n1(transformations);
  }

  @CheckResult
  @NonNull
  @Override
  public GlideRequest<TranscodeType> o(@NonNull Class<?> clazz) {
    return (GlideRequest<TranscodeType>) super.o(clazz);
  }

  @CheckResult
  @NonNull
  @Override
  @Deprecated
  public GlideRequest<TranscodeType> o1(
      @NonNull com.bumptech.glide.load.n_2<Bitmap>... transformations) {
    return (GlideRequest<TranscodeType>) super.o1(transformations);
  }

  @Override
  @CheckResult
  @NonNull
  public GlideRequest<TranscodeType> p() {
    return (GlideRequest<TranscodeType>) super.p();
  }

  @CheckResult
  @NonNull
  @Override
  public GlideRequest<TranscodeType> f2(
      @NonNull com.bumptech.glide.m_2<?, ? super TranscodeType> transitionOptions) {
    return (GlideRequest<TranscodeType>) super.f2(transitionOptions);
  }

  @CheckResult
  @NonNull
  @Override
  public GlideRequest<TranscodeType> r(@NonNull com.bumptech.glide.load.engine.j_2 strategy) {
    return (GlideRequest<TranscodeType>) super.r(strategy);
  }

  @CheckResult
  @NonNull
  @Override
  public GlideRequest<TranscodeType> q1(boolean flag) {
    return (GlideRequest<TranscodeType>) super.q1(flag);
  }

  @CheckResult
  @NonNull
  @Override
  public GlideRequest<TranscodeType> s() {
    return (GlideRequest<TranscodeType>) super.s();
  }

  @CheckResult
  @NonNull
  @Override
  public GlideRequest<TranscodeType> r1(boolean isRequired) {
    return (GlideRequest<TranscodeType>) super.r1(isRequired);
  }

  @CheckResult
  @NonNull
  @Override
  public GlideRequest<TranscodeType> t() {
    return (GlideRequest<TranscodeType>) super.t();
  }

  @CheckResult
  @NonNull
  @Override
  public GlideRequest<TranscodeType> u(@NonNull com.bumptech.glide.load.resource.bitmap.q_2 strategy) {
    return (GlideRequest<TranscodeType>) super.u(strategy);
  }

  @CheckResult
  @NonNull
  @Override
  public GlideRequest<TranscodeType> v(@NonNull Bitmap.CompressFormat format) {
    return (GlideRequest<TranscodeType>) super.v(format);
  }

  /**
   * The value must lie between 0 and 100 inclusive.
   */
  @Override
  @CheckResult
  @NonNull
  public GlideRequest<TranscodeType> w(@IntRange(from = 0, to = 100) int value) {
    return (GlideRequest<TranscodeType>) super.w(value);
  }

  @CheckResult
  @NonNull
  @Override
  public GlideRequest<TranscodeType> x(@DrawableRes int value) {
    return (GlideRequest<TranscodeType>) super.x(value);
  }

  @CheckResult
  @NonNull
  @Override
  public GlideRequest<TranscodeType> y(@Nullable Drawable value) {
    return (GlideRequest<TranscodeType>) super.y(value);
  }

  @CheckResult
  @NonNull
  @Override
  public GlideRequest<TranscodeType> z(@DrawableRes int value) {
    return (GlideRequest<TranscodeType>) super.z(value);
  }

  @CheckResult
  @NonNull
  @Override
  public GlideRequest<TranscodeType> A(@Nullable Drawable value) {
    return (GlideRequest<TranscodeType>) super.A(value);
  }

  @CheckResult
  @NonNull
  @Override
  public GlideRequest<TranscodeType> B() {
    return (GlideRequest<TranscodeType>) super.B();
  }

  @NonNull
  @Override
  public GlideRequest<TranscodeType> A1(@Nullable com.bumptech.glide.k_2<TranscodeType> errorBuilder) {
    return (GlideRequest<TranscodeType>) super.A1(errorBuilder);
  }

  /**
   * The cast assumes the superclass clone keeps the runtime class, as Object.clone does. A copy of
   * any other class would fail here.
   */
  @CheckResult
  @Override
  public GlideRequest<TranscodeType> clone() {
    return (GlideRequest<TranscodeType>) super.clone();
  }
}
