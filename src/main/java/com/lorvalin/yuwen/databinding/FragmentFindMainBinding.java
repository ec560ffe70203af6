/*
 * Binds the main find screen, a LinearLayout root holding a RelativeLayout container and an
 * ImageView. inflate creates the tree and calls bind, which looks up the container and then the
 * image, and throws with the first missing ID. The container is a RelativeLayout field, so the
 * owning code can place other content inside it.
 */
package com.lorvalin.yuwen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvalin.yuwen.R;

public final class FragmentFindMainBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout findMainFragmentContainer;

  @NonNull
  public final ImageView musicPlayingViewImg;

  private FragmentFindMainBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout findMainFragmentContainer, @NonNull ImageView musicPlayingViewImg) {
    this.rootView = rootView;
    this.findMainFragmentContainer = findMainFragmentContainer;
    this.musicPlayingViewImg = musicPlayingViewImg;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFindMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFindMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent provides layout params without attaching; when attachToParent is true the next
    // step adds the view and requires parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_find_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFindMainBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out of the block to the error below.
    int id;
    // The container is looked up before the image, so if both are absent, the error names
    // find_main_fragment_container.
    missingId: {
      id = R.id.find_main_fragment_container;
      RelativeLayout findMainFragmentContainer = ViewBindings.findChildViewById(rootView,
          R.id.find_main_fragment_container);
      if (findMainFragmentContainer == null) {
        break missingId;
      }

      id = R.id.music_playing_view_img;
      ImageView musicPlayingViewImg = ViewBindings.findChildViewById(rootView, R.id.music_playing_view_img);
      if (musicPlayingViewImg == null) {
        break missingId;
      }

      // Binding a view whose top element is not a LinearLayout throws ClassCastException here.
      return new FragmentFindMainBinding((LinearLayout) rootView, findMainFragmentContainer,
          musicPlayingViewImg);
    }
    // The exception text holds the full resource name, such as package:id/music_playing_view_img.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
