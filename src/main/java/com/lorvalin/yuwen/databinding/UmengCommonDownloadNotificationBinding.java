/*
 * Binds the download notification layout, holding its LinearLayout root and eight children: two
 * nested LinearLayouts, a progress bar with its text, two buttons and two text views. Callers get
 * an instance from inflate, which builds the tree from the layout resource, or from bind on an
 * existing tree. Both paths end in bind, the only place the private constructor is called. Fields
 * are final and set once, so code that updates progress or wires the buttons reads them directly
 * without further lookups.
 */
package com.lorvalin.yuwen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvalin.yuwen.R;

public final class UmengCommonDownloadNotificationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView iconView;

  @NonNull
  public final LinearLayout notificationLayout;

  @NonNull
  public final LinearLayout notificationController;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView progressText;

  @NonNull
  public final Button richCancelButton;

  @NonNull
  public final Button richContinueButton;

  @NonNull
  public final TextView titleView;

  private UmengCommonDownloadNotificationBinding(@NonNull LinearLayout rootView,
      @NonNull TextView iconView, @NonNull LinearLayout notificationLayout,
      @NonNull LinearLayout notificationController, @NonNull ProgressBar progressBar,
      @NonNull TextView progressText, @NonNull Button richCancelButton,
      @NonNull Button richContinueButton, @NonNull TextView titleView) {
    this.rootView = rootView;
    this.iconView = iconView;
    this.notificationLayout = notificationLayout;
    this.notificationController = notificationController;
    this.progressBar = progressBar;
    this.progressText = progressText;
    this.richCancelButton = richCancelButton;
    this.richContinueButton = richContinueButton;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UmengCommonDownloadNotificationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UmengCommonDownloadNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching the view while still letting parent supply
    // layout params. The addView below attaches only on request, and a true flag with a null
    // parent throws NullPointerException there.
    View root = inflater.inflate(R.layout.umeng_common_download_notification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UmengCommonDownloadNotificationBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.umeng_common_icon_view;
      // findChildViewById is generic, so the assignment casts silently. If the view under this ID
      // is not a TextView, a ClassCastException is thrown here rather than a missing-view error.
      TextView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = R.id.umeng_common_notification;
      LinearLayout notificationLayout = ViewBindings.findChildViewById(rootView, id);
      if (notificationLayout == null) {
        break missingId;
      }

      id = R.id.umeng_common_notification_controller;
      LinearLayout notificationController = ViewBindings.findChildViewById(rootView, id);
      if (notificationController == null) {
        break missingId;
      }

      id = R.id.umeng_common_progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.umeng_common_progress_text;
      TextView progressText = ViewBindings.findChildViewById(rootView, id);
      if (progressText == null) {
        break missingId;
      }

      id = R.id.umeng_common_rich_notification_cancel;
      Button richCancelButton = ViewBindings.findChildViewById(rootView, id);
      if (richCancelButton == null) {
        break missingId;
      }

      id = R.id.umeng_common_rich_notification_continue;
      Button richContinueButton = ViewBindings.findChildViewById(rootView, id);
      if (richContinueButton == null) {
        break missingId;
      }

      id = R.id.umeng_common_title;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      // Reached only after all eight lookups succeed. The root cast throws ClassCastException if
      // the layout's top element is not a LinearLayout.
      return new UmengCommonDownloadNotificationBinding((LinearLayout) rootView, iconView,
          notificationLayout, notificationController, progressBar, progressText, richCancelButton,
          richContinueButton, titleView);
    }
    // After a break, id names the lookup that failed. For example, if the progress bar is absent,
    // the three earlier lookups have passed and the message names the progress-bar ID. The later
    // IDs are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
