/*
 * Binds the gc_viewpager_item layout, a FrameLayout root with three looked-up children, to final
 * fields. inflate creates the tree and hands its root to bind. bind finds each child by id and
 * builds the binding only when all three are present; otherwise it throws with the resource name
 * of the first id that is missing.
 */
package com.lorvalin.yuwen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvalin.yuwen.R;

public final class GcViewpagerItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RelativeLayout imageContent;

  @NonNull
  public final TextView imageDetailText;

  @NonNull
  public final ImageView imageGame;

  private GcViewpagerItemBinding(@NonNull FrameLayout rootView,
      @NonNull RelativeLayout imageContent, @NonNull TextView imageDetailText,
      @NonNull ImageView imageGame) {
    this.rootView = rootView;
    this.imageContent = imageContent;
    this.imageDetailText = imageDetailText;
    this.imageGame = imageGame;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GcViewpagerItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GcViewpagerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the layout root itself, not parent, because attachToRoot is false. parent only
    // provides layout params here.
    View root = inflater.inflate(R.layout.gc_viewpager_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GcViewpagerItemBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    // Children are checked in the order content, detail text, game image. The first null breaks
    // out with id set to that view's id.
    missingId: {
      id = R.id.image_centent_id;
      RelativeLayout imageContent = ViewBindings.findChildViewById(rootView, id);
      if (imageContent == null) {
        break missingId;
      }

      id = R.id.image_detail_text_id;
      TextView imageDetailText = ViewBindings.findChildViewById(rootView, id);
      if (imageDetailText == null) {
        break missingId;
      }

      id = R.id.image_game_id;
      ImageView imageGame = ViewBindings.findChildViewById(rootView, id);
      if (imageGame == null) {
        break missingId;
      }

      // getRoot later returns this FrameLayout. If the view given to bind is of another type, the
      // cast throws ClassCastException.
      return new GcViewpagerItemBinding((FrameLayout) rootView, imageContent, imageDetailText,
          imageGame);
    }
    // Reached only after a break. The resource name in the message identifies the failing child
    // without the numeric id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
