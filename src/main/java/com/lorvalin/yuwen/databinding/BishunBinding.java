/*
 * Binds the bishun layout, a LinearLayout root holding a VideoView and a TextView, to typed
 * fields. inflate builds the tree and calls bind. bind checks the two child IDs and throws, naming
 * the first one missing.
 */
package com.lorvalin.yuwen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvalin.yuwen.R;

/**
 * Typed references for R.layout.bishun. content and rootView are the same LinearLayout object.
 */
public final class BishunBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final VideoView video;

  @NonNull
  public final TextView videoReplay;

  private BishunBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout content,
      @NonNull VideoView video, @NonNull TextView videoReplay) {
    this.rootView = rootView;
    this.content = content;
    this.video = video;
    this.videoReplay = videoReplay;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BishunBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BishunBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.bishun, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BishunBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view ID so a missing view can be reported by name.
    int id;
    missingId: {
      // The cast comes before any lookup, so a root of another type fails with ClassCastException
      // rather than the missing-ID exception; content needs no lookup because it is the root
      // itself.
      LinearLayout content = (LinearLayout) rootView;

      // The field is named video but is looked up under video_bishun, so a layout edit must keep
      // that ID.
      id = R.id.video_bishun;
      VideoView video = ViewBindings.findChildViewById(rootView, id);
      if (video == null) {
        break missingId;
      }

      id = R.id.video_replay;
      TextView videoReplay = ViewBindings.findChildViewById(rootView, id);
      if (videoReplay == null) {
        break missingId;
      }

      return new BishunBinding((LinearLayout) rootView, content, video, videoReplay);
    }
    // id holds whichever of the two IDs failed first, with video_bishun checked before
    // video_replay.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
