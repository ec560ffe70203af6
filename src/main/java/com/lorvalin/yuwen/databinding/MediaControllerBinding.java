/*
 * Wraps the media controller layout and exposes typed references to its playback widgets: a seek
 * bar, a play image, speed and stream labels, a fullscreen image and two time labels. Callers
 * either inflate the layout through one of the two inflate methods, which both end in bind, or
 * call bind directly on a view tree they already hold. bind resolves every required child by ID in
 * a fixed order and builds the object only when all of them are found. Because the fields are
 * final, each binding stays tied to the one view tree it was built from.
 */
package com.lorvalin.yuwen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvalin.yuwen.R;

/**
 * The constructor is private, so instances exist only through bind, and any binding that bind
 * returns has every field set to a found view.
 */
public final class MediaControllerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout bottomSpeedBarLayout;

  @NonNull
  public final ImageView btnPlay;

  @NonNull
  public final TextView btnPlaySpeed;

  @NonNull
  public final TextView btnPlayStream;

  @NonNull
  public final ImageView fullscreen;

  @NonNull
  public final LinearLayout layoutBottom;

  @NonNull
  public final SeekBar mediacontrollerProgress;

  @NonNull
  public final TextView timeCurrent;

  @NonNull
  public final TextView timeTotal;

  private MediaControllerBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout bottomSpeedBarLayout, @NonNull ImageView btnPlay,
      @NonNull TextView btnPlaySpeed, @NonNull TextView btnPlayStream, @NonNull ImageView fullscreen,
      @NonNull LinearLayout layoutBottom, @NonNull SeekBar mediacontrollerProgress,
      @NonNull TextView timeCurrent, @NonNull TextView timeTotal) {
    this.rootView = rootView;
    this.bottomSpeedBarLayout = bottomSpeedBarLayout;
    this.btnPlay = btnPlay;
    this.btnPlaySpeed = btnPlaySpeed;
    this.btnPlayStream = btnPlayStream;
    this.fullscreen = fullscreen;
    this.layoutBottom = layoutBottom;
    this.mediacontrollerProgress = mediacontrollerProgress;
    this.timeCurrent = timeCurrent;
    this.timeTotal = timeTotal;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MediaControllerBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent and false means the root is neither added to a container nor given
    // layout params built for one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MediaControllerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent goes to the inflater only so that the root's layout params are created for that
    // parent; attaching is done by hand below. attachToParent true with a null parent therefore
    // fails at addView.
    View root = inflater.inflate(R.layout.media_controller, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MediaControllerBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its ID in id before searching, so a break leaves id naming the first
    // missing view, and the views after it are never checked. For example, if btn_play is absent,
    // the search stops there and the message ends with the resource name for btn_play, not with
    // any later ID.
    missingId: {
      id = R.id.bottom_speed_bar_layout;
      RelativeLayout bottomSpeedBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomSpeedBarLayout == null) {
        break missingId;
      }

      id = R.id.btn_play;
      ImageView btnPlay = ViewBindings.findChildViewById(rootView, id);
      if (btnPlay == null) {
        break missingId;
      }

      id = R.id.btn_play_speed;
      TextView btnPlaySpeed = ViewBindings.findChildViewById(rootView, id);
      if (btnPlaySpeed == null) {
        break missingId;
      }

      id = R.id.btn_play_stream;
      TextView btnPlayStream = ViewBindings.findChildViewById(rootView, id);
      if (btnPlayStream == null) {
        break missingId;
      }

      id = R.id.fullscreen;
      ImageView fullscreen = ViewBindings.findChildViewById(rootView, id);
      if (fullscreen == null) {
        break missingId;
      }

      id = R.id.layout_bottom;
      LinearLayout layoutBottom = ViewBindings.findChildViewById(rootView, id);
      if (layoutBottom == null) {
        break missingId;
      }

      id = R.id.mediacontroller_progress;
      SeekBar mediacontrollerProgress = ViewBindings.findChildViewById(rootView, id);
      if (mediacontrollerProgress == null) {
        break missingId;
      }

      id = R.id.time_current;
      TextView timeCurrent = ViewBindings.findChildViewById(rootView, id);
      if (timeCurrent == null) {
        break missingId;
      }

      id = R.id.time_total;
      TextView timeTotal = ViewBindings.findChildViewById(rootView, id);
      if (timeTotal == null) {
        break missingId;
      }

      // The root is cast only after every child has been found, so a root that is not a
      // LinearLayout throws ClassCastException here instead of the missing-view error.
      return new MediaControllerBinding((LinearLayout) rootView, bottomSpeedBarLayout, btnPlay,
          btnPlaySpeed, btnPlayStream, fullscreen, layoutBottom, mediacontrollerProgress,
          timeCurrent, timeTotal);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
