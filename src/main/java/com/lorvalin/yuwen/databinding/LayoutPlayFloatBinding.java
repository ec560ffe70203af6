/*
 * Binds the layout_play_float layout, whose root must be a FrameLayout, to seven typed fields.
 * inflate produces the tree and calls bind. bind resolves each child by ID in a fixed order and
 * either constructs the binding or throws for the first view it cannot find. The fields and
 * getRoot then give callers direct references with no further lookups.
 */
package com.lorvalin.yuwen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvalin.yuwen.R;

public final class LayoutPlayFloatBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the same view that inflate produced or that was passed to bind.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView playFloatAuthor;

  @NonNull
  public final RelativeLayout playFloatLayout;

  @NonNull
  public final ImageButton playFloatPlayBtn;

  @NonNull
  public final FrameLayout playFloatPlayingBtn;

  /**
   * Typed as TextView, so the view with ID play_float_playing_img must be a TextView or a subclass
   * of it.
   */
  @NonNull
  public final TextView playFloatPlayingImg;

  @NonNull
  public final ImageButton playFloatStopBtn;

  @NonNull
  public final TextView playFloatTitle;

  private LayoutPlayFloatBinding(@NonNull FrameLayout rootView, @NonNull TextView playFloatAuthor,
      @NonNull RelativeLayout playFloatLayout, @NonNull ImageButton playFloatPlayBtn,
      @NonNull FrameLayout playFloatPlayingBtn, @NonNull TextView playFloatPlayingImg,
      @NonNull ImageButton playFloatStopBtn, @NonNull TextView playFloatTitle) {
    this.rootView = rootView;
    this.playFloatAuthor = playFloatAuthor;
    this.playFloatLayout = playFloatLayout;
    this.playFloatPlayBtn = playFloatPlayBtn;
    this.playFloatPlayingBtn = playFloatPlayingBtn;
    this.playFloatPlayingImg = playFloatPlayingImg;
    this.playFloatStopBtn = playFloatStopBtn;
    this.playFloatTitle = playFloatTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPlayFloatBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent, which rules out attaching and leaves the root without
    // parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPlayFloatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_play_float, parent, false);
    if (attachToParent) {
      // Attaching happens before bind, so if bind then throws, the inflated root stays added to
      // parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPlayFloatBinding bind(@NonNull View rootView) {
    // Tracks the ID being looked up so a missing view can be reported by name.
    int id;
    missingId: {
      // Order matters for reporting: with both play_float_play_btn and play_float_title absent,
      // the block exits at play_float_play_btn and only that name appears in the exception.
      id = R.id.play_float_author;
      TextView playFloatAuthor = ViewBindings.findChildViewById(rootView, id);
      if (playFloatAuthor == null) {
        break missingId;
      }

      id = R.id.play_float_layout;
      RelativeLayout playFloatLayout = ViewBindings.findChildViewById(rootView, id);
      if (playFloatLayout == null) {
        break missingId;
      }

      id = R.id.play_float_play_btn;
      ImageButton playFloatPlayBtn = ViewBindings.findChildViewById(rootView, id);
      if (playFloatPlayBtn == null) {
        break missingId;
      }

      id = R.id.play_float_playing_btn;
      FrameLayout playFloatPlayingBtn = ViewBindings.findChildViewById(rootView, id);
      if (playFloatPlayingBtn == null) {
        break missingId;
      }

      id = R.id.play_float_playing_img;
      TextView playFloatPlayingImg = ViewBindings.findChildViewById(rootView, id);
      if (playFloatPlayingImg == null) {
        break missingId;
      }

      id = R.id.play_float_stop_btn;
      ImageButton playFloatStopBtn = ViewBindings.findChildViewById(rootView, id);
      if (playFloatStopBtn == null) {
        break missingId;
      }

      id = R.id.play_float_title;
      TextView playFloatTitle = ViewBindings.findChildViewById(rootView, id);
      if (playFloatTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a FrameLayout, even after all seven
      // lookups have succeeded.
      return new LayoutPlayFloatBinding((FrameLayout) rootView, playFloatAuthor, playFloatLayout,
          playFloatPlayBtn, playFloatPlayingBtn, playFloatPlayingImg, playFloatStopBtn,
          playFloatTitle);
    }
    // Only one missing view is ever reported, because later IDs are not checked once the block is
    // left.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
