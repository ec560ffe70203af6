/*
 * Binds the video_brightness layout, whose LinearLayout root carries a brightness text, an icon, a
 * progress bar and an inner content layout. The root is exposed twice, as rootView through getRoot
 * and as the public container field, because bind casts the same view for both. As in the other
 * entry points, inflate delegates to bind, so the fields are filled only after every looked-up
 * child is confirmed present.
 */
package com.lorvalin.yuwen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvalin.yuwen.R;

public final class VideoBrightnessBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView brightnessText;

  /**
   * Same object as rootView. It is never looked up by id, so it cannot cause the missing-view
   * exception.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final ImageView brightnessIcon;

  @NonNull
  public final ProgressBar brightnessProgressBar;

  @NonNull
  public final LinearLayout contentLayout;

  private VideoBrightnessBinding(@NonNull LinearLayout rootView, @NonNull TextView brightnessText,
      @NonNull LinearLayout container, @NonNull ImageView brightnessIcon,
      @NonNull ProgressBar brightnessProgressBar, @NonNull LinearLayout contentLayout) {
    this.rootView = rootView;
    this.brightnessText = brightnessText;
    this.container = container;
    this.brightnessIcon = brightnessIcon;
    this.brightnessProgressBar = brightnessProgressBar;
    this.contentLayout = contentLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoBrightnessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoBrightnessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.video_brightness, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoBrightnessBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.app_video_brightness;
      TextView brightnessText = ViewBindings.findChildViewById(rootView, id);
      if (brightnessText == null) {
        break missingId;
      }

      // The cast sits between two lookups, so a root that is not a LinearLayout throws
      // ClassCastException before the icon, progress bar and content are searched for.
      LinearLayout container = (LinearLayout) rootView;

      id = R.id.app_video_brightness_icon;
      ImageView brightnessIcon = ViewBindings.findChildViewById(rootView, id);
      if (brightnessIcon == null) {
        break missingId;
      }

      id = R.id.brightness_progressbar;
      ProgressBar brightnessProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (brightnessProgressBar == null) {
        break missingId;
      }

      // R.id.content is looked up among the root's descendants. The view found must be a
      // LinearLayout, or the assignment fails with ClassCastException.
      id = R.id.content;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      return new VideoBrightnessBinding((LinearLayout) rootView, brightnessText, container,
          brightnessIcon, brightnessProgressBar, contentLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
