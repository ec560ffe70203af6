/*
 * Binds the item_home_read_hot_audio_view layout. Its RelativeLayout root holds author level and
 * name views, a play button image, a kewen_name text view, a FrameLayout play area and a loading
 * ProgressBar. inflate builds the tree and calls bind, which looks up the six children in order
 * and throws, naming the first absent ID. container is taken from the root only after every lookup
 * succeeds, so it and getRoot() are the same object.
 */
package com.lorvalin.yuwen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvalin.yuwen.R;

public final class ItemHomeReadHotAudioViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView authorLevel;

  @NonNull
  public final TextView authorName;

  @NonNull
  public final ImageView btnPlay;

  @NonNull
  public final TextView kewenName;

  @NonNull
  public final FrameLayout playLayout;

  @NonNull
  public final ProgressBar playLoadingProgressbar;

  @NonNull
  public final RelativeLayout container;

  private ItemHomeReadHotAudioViewBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView authorLevel, @NonNull TextView authorName, @NonNull ImageView btnPlay,
      @NonNull TextView kewenName, @NonNull FrameLayout playLayout,
      @NonNull ProgressBar playLoadingProgressbar, @NonNull RelativeLayout container) {
    this.rootView = rootView;
    this.authorLevel = authorLevel;
    this.authorName = authorName;
    this.btnPlay = btnPlay;
    this.kewenName = kewenName;
    this.playLayout = playLayout;
    this.playLoadingProgressbar = playLoadingProgressbar;
    this.container = container;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHomeReadHotAudioViewBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root stays detached and gets no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHomeReadHotAudioViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only to derive layout params; the inflater returns the item root, and
    // attaching is left to the branch below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_home_read_hot_audio_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHomeReadHotAudioViewBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so a missing one can be named in the error.
    int id;
    missingId: {
      // First lookup: if author_level is absent, nothing else is searched and that ID is reported.
      id = R.id.author_level;
      ImageView authorLevel = ViewBindings.findChildViewById(rootView, id);
      if (authorLevel == null) {
        break missingId;
      }

      id = R.id.author_name;
      TextView authorName = ViewBindings.findChildViewById(rootView, id);
      if (authorName == null) {
        break missingId;
      }

      id = R.id.btn_play;
      ImageView btnPlay = ViewBindings.findChildViewById(rootView, id);
      if (btnPlay == null) {
        break missingId;
      }

      id = R.id.kewen_name;
      TextView kewenName = ViewBindings.findChildViewById(rootView, id);
      if (kewenName == null) {
        break missingId;
      }

      id = R.id.play_layout;
      FrameLayout playLayout = ViewBindings.findChildViewById(rootView, id);
      if (playLayout == null) {
        break missingId;
      }

      id = R.id.play_loading_progressbar;
      // play_loading_progressbar is the last ID checked, so it is reported only when all five
      // views before it were found.
      ProgressBar playLoadingProgressbar = ViewBindings.findChildViewById(rootView, id);
      if (playLoadingProgressbar == null) {
        break missingId;
      }

      // The cast runs only after every lookup has passed. A missing view therefore exits earlier
      // with its own error, and a non-RelativeLayout root surfaces as ClassCastException only when
      // no view is missing.
      RelativeLayout container = (RelativeLayout) rootView;

      return new ItemHomeReadHotAudioViewBinding((RelativeLayout) rootView, authorLevel, authorName,
          btnPlay, kewenName, playLayout, playLoadingProgressbar, container);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
