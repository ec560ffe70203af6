/*
 * Gives typed access to the layout of a screen with an ad container and a logo strip above it.
 * inflate builds the layout and passes the root to bind. bind looks up the three required children
 * under a FrameLayout root and returns a holder with final, non-null fields, or throws a
 * NullPointerException naming the first ID it could not find.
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

public final class ActivityMainPosAdBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * 广告视图容器.
   */
  @NonNull
  public final FrameLayout adsContainer;

  /**
   * Logo显示区域.
   */
  @NonNull
  public final LinearLayout logoTopLine;

  /**
   * Logo文本.
   */
  @NonNull
  public final TextView logoTextView;

  /**
   * Private; only bind builds instances, after each child has been found.
   */
  private ActivityMainPosAdBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout adsContainer, @NonNull LinearLayout logoTopLine,
      @NonNull TextView logoTextView) {
    this.rootView = rootView;
    this.adsContainer = adsContainer;
    this.logoTopLine = logoTopLine;
    this.logoTextView = logoTextView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainPosAdBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach, so the caller must add getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainPosAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, only supplies layout params during inflation. Attaching happens after,
    // only when asked, and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_main_pos_ad, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainPosAdBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    // A failed lookup breaks out with id holding that ID, skipping the constructor.
    missingId: {
      id = R.id.ads_container;
      FrameLayout adsContainer = ViewBindings.findChildViewById(rootView, id);
      if (adsContainer == null) {
        break missingId;
      }

      id = R.id.line_logo_top;
      LinearLayout logoTopLine = ViewBindings.findChildViewById(rootView, id);
      if (logoTopLine == null) {
        break missingId;
      }

      id = R.id.tv_logo;
      TextView logoTextView = ViewBindings.findChildViewById(rootView, id);
      if (logoTextView == null) {
        break missingId;
      }

      // Reached only when all three lookups succeed; the cast throws ClassCastException if the
      // root is not a FrameLayout.
      return new ActivityMainPosAdBinding((FrameLayout) rootView, adsContainer, logoTopLine,
          logoTextView);
    }
    // Builds the message from the failed ID's resource name, for example one ending in id/tv_logo
    // when the logo text is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
