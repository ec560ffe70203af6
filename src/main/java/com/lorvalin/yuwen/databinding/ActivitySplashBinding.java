/*
 * Binds the splash layout, whose root FrameLayout is exposed both through getRoot and as the
 * rootLayout field. It also exposes two LinearLayouts, a FrameLayout container and two TextViews.
 * Either inflate overload inflates the layout and passes the root to bind. bind casts the root
 * first, then looks up the five child ids in order, and throws a NullPointerException naming the
 * first missing one.
 */
package com.lorvalin.yuwen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvalin.yuwen.R;

public final class ActivitySplashBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Holds the same object as rootView; it comes from the root itself, not from an id lookup.
   */
  @NonNull
  public final FrameLayout rootLayout;

  @NonNull
  public final LinearLayout lineNormalLogo;

  @NonNull
  public final LinearLayout lineSplashContainer;

  @NonNull
  public final TextView skipView;

  @NonNull
  public final FrameLayout splashContainer;

  @NonNull
  public final TextView tvLogo;

  private ActivitySplashBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout rootLayout,
      @NonNull LinearLayout lineNormalLogo, @NonNull LinearLayout lineSplashContainer,
      @NonNull TextView skipView, @NonNull FrameLayout splashContainer,
      @NonNull TextView tvLogo) {
    this.rootView = rootView;
    this.rootLayout = rootLayout;
    this.lineNormalLogo = lineNormalLogo;
    this.lineSplashContainer = lineSplashContainer;
    this.skipView = skipView;
    this.splashContainer = splashContainer;
    this.tvLogo = tvLogo;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A true attachToParent requires a non-null parent. false goes to the inflater so the returned
   * view is the layout's root, not the parent.
   */
  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_splash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySplashBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Done before any lookup, so a root that is not a FrameLayout fails with a
      // ClassCastException before any id is checked. The root is used directly because
      // findChildViewById only searches below the root and could not return it.
      FrameLayout rootView2 = (FrameLayout) rootView;

      // Each later step sets id before its lookup, so a break leaves id naming the first absent
      // view, such as line_splash_container when only that one is missing.
      id = R.id.line_normal_logo;
      LinearLayout lineNormalLogo = ViewBindings.findChildViewById(rootView, id);
      if (lineNormalLogo == null) {
        break missingId;
      }

      id = R.id.line_splash_container;
      LinearLayout lineSplashContainer = ViewBindings.findChildViewById(rootView, id);
      if (lineSplashContainer == null) {
        break missingId;
      }

      id = R.id.skip_view;
      TextView skipView = ViewBindings.findChildViewById(rootView, id);
      if (skipView == null) {
        break missingId;
      }

      id = R.id.splash_container;
      FrameLayout splashContainer = ViewBindings.findChildViewById(rootView, id);
      if (splashContainer == null) {
        break missingId;
      }

      id = R.id.tv_logo;
      TextView tvLogo = ViewBindings.findChildViewById(rootView, id);
      if (tvLogo == null) {
        break missingId;
      }

      // rootView and rootView2 are the same reference, so this fills both the getRoot field and
      // rootLayout with one object.
      return new ActivitySplashBinding((FrameLayout) rootView, rootView2, lineNormalLogo,
          lineSplashContainer, skipView, splashContainer, tvLogo);
    }
    // Reached only after a break, with id holding the failed lookup's id; its resource name
    // becomes the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
