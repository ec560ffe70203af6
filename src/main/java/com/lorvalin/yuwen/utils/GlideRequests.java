package com.lorvalin.yuwen.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RawRes;

import com.bumptech.glide.load.resource.gif.GifDrawable;

import java.io.File;
import java.net.URL;

/**
 * Request manager that hands out {@link GlideRequest} builders.
 */
public class GlideRequests extends com.bumptech.glide.l_2 {
  /**
   * Passes all four arguments unchanged to the superclass.
   */
  public GlideRequests(@NonNull com.bumptech.glide.c_2 glide, @NonNull com.bumptech.glide.manager.h_2 lifecycle,
      @NonNull com.bumptech.glide.manager.n_2 treeNode, @NonNull Context context) {
    super(glide, lifecycle, treeNode, context);
  }

  /**
   * s and V narrow the return to GlideRequests. The cast fails if the superclass returns an object
   * of another class.
   */
  @NonNull
  @Override
  public synchronized GlideRequests s(
      @NonNull com.bumptech.glide.request.h_2 requestOptions) {
    return (GlideRequests) super.s(requestOptions);
  }

  @NonNull
  @Override
  public synchronized GlideRequests V(
      @NonNull com.bumptech.glide.request.h_2 requestOptions) {
    return (GlideRequests) super.V(requestOptions);
  }

  // Wraps plain options so the stored options are always of the app's own options type.
  @Override
  protected void X(@NonNull com.bumptech.glide.request.h_2 toSet) {
    // Options already of the app type are stored as given. Anything else is copied onto a fresh
    // GlideRequestOptions through a(), so the stored object always passes this instanceof check.
    if (toSet instanceof GlideRequestOptions) {
      super.X(toSet);
    } else {
      super.X(new GlideRequestOptions().a(toSet));
    }
  }

  @CheckResult
  @NonNull
  @Override
  public <ResourceType> GlideRequest<ResourceType> t(@NonNull Class<ResourceType> resourceClass) {
    // Builds the request directly instead of through super, handing over the inherited fields a
    // and b. The casts in u, v, w, x, A, B and the model methods hold only if the superclass
    // creates its builders through this method.
    return new GlideRequest<>(a, this, resourceClass, b);
  }

  @CheckResult
  @NonNull
  @Override
  public GlideRequest<Bitmap> u() {
    return (GlideRequest<Bitmap>) super.u();
  }

  @CheckResult
  @NonNull
  @Override
  public GlideRequest<Drawable> v() {
    return (GlideRequest<Drawable>) super.v();
  }

  @CheckResult
  @NonNull
  @Override
  public GlideRequest<File> w() {
    return (GlideRequest<File>) super.w();
  }

  @NonNull
  @CheckResult
  @Override
  public GlideRequest<GifDrawable> x() {
    return (GlideRequest<GifDrawable>) super.x();
  }

  @NonNull
  @CheckResult
  @Override
  public GlideRequest<File> A(@Nullable Object model) {
    return (GlideRequest<File>) super.A(model);
  }

  @NonNull
  @CheckResult
  @Override
  public GlideRequest<File> B() {
    return (GlideRequest<File>) super.B();
  }

  @CheckResult
  @NonNull
  @Override
  public GlideRequest<Drawable> h(@Nullable Bitmap model) {
    return (GlideRequest<Drawable>) super.h(model);
  }

  @CheckResult
  @NonNull
  @Override
  public GlideRequest<Drawable> g(@Nullable Drawable model) {
    return (GlideRequest<Drawable>) super.g(model);
  }

  @CheckResult
  @NonNull
  @Override
  public GlideRequest<Drawable> d(@Nullable Uri model) {
    return (GlideRequest<Drawable>) super.d(model);
  }

  @CheckResult
  @NonNull
  @Override
  public GlideRequest<Drawable> f(@Nullable File model) {
    return (GlideRequest<Drawable>) super.f(model);
  }

  @CheckResult
  @NonNull
  @Override
  public GlideRequest<Drawable> l(@DrawableRes @Nullable @RawRes Integer model) {
    return (GlideRequest<Drawable>) super.l(model);
  }

  @CheckResult
  @NonNull
  @Override
  public GlideRequest<Drawable> k(@Nullable Object model) {
    return (GlideRequest<Drawable>) super.k(model);
  }

  @CheckResult
  @NonNull
  @Override
  public GlideRequest<Drawable> q(@Nullable String model) {
    return (GlideRequest<Drawable>) super.q(model);
  }

  @CheckResult
  @Deprecated
  @Override
  public GlideRequest<Drawable> c(@Nullable URL model) {
    return (GlideRequest<Drawable>) super.c(model);
  }

  @CheckResult
  @NonNull
  @Override
  public GlideRequest<Drawable> e(@Nullable byte[] model) {
    return (GlideRequest<Drawable>) super.e(model);
  }

  /**
   * Narrows the return to GlideRequests so listener registration can be chained.
   */
  @NonNull
  @Override
  public GlideRequests r(com.bumptech.glide.request.g_2<Object> requestListener) {
    return (GlideRequests) super.r(requestListener);
  }
}
