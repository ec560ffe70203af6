/*
 * Gives typed access to the play_dialog layout: an ImageButton for cancelling and a nested
 * BaseInfoItemBinding, all under a RelativeLayout root. inflate loads the layout and passes the
 * root to bind. bind finds the ImageButton, then finds the container view and hands it to
 * BaseInfoItemBinding.bind to build the nested holder. A missing ID throws with its resource name.
 */
package com.lorvalin.yuwen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvalin.yuwen.R;

public final class PlayDialogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton playDialogCancelBtn;

  /**
   * Holds a nested binding, not a view; its own fields reach the views inside the
   * play_dialog_layout view.
   */
  @NonNull
  public final BaseInfoItemBinding playDialogLayout;

  private PlayDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageButton playDialogCancelBtn, @NonNull BaseInfoItemBinding playDialogLayout) {
    this.rootView = rootView;
    this.playDialogCancelBtn = playDialogCancelBtn;
    this.playDialogLayout = playDialogLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlayDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is neither given container layout params nor attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlayDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false; a non-null parent only provides layout params, and addView attaches
    // it.
    View root = inflater.inflate(R.layout.play_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlayDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.play_dialog_cancel_btn;
      ImageButton playDialogCancelBtn = ViewBindings.findChildViewById(rootView, id);
      if (playDialogCancelBtn == null) {
        break missingId;
      }

      id = R.id.play_dialog_layout;
      // Looked up as a plain View, because it is only the starting point passed to the nested bind
      // below.
      View playDialogLayout = ViewBindings.findChildViewById(rootView, id);
      if (playDialogLayout == null) {
        break missingId;
      }
      // Runs only after both IDs are found here. Any exception that BaseInfoItemBinding.bind
      // throws propagates, since nothing here catches it.
      BaseInfoItemBinding binding_playDialogLayout = BaseInfoItemBinding.bind(playDialogLayout);

      // Throws ClassCastException if the root is not a RelativeLayout.
      return new PlayDialogBinding((RelativeLayout) rootView, playDialogCancelBtn,
          binding_playDialogLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
