/*
 * Binds the upload_step_1 layout, a LinearLayout root with an image play button, a start button
 * and the start button's prompt text. Callers obtain it through inflate, which builds the tree
 * from the resource, or through bind on an existing tree. bind returns only when all three
 * children exist, and the fields stay fixed afterwards.
 */
package com.lorvalin.yuwen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvalin.yuwen.R;

public final class UploadStep1Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton playButton;

  @NonNull
  public final Button startButton;

  @NonNull
  public final TextView startPrompt;

  private UploadStep1Binding(@NonNull LinearLayout rootView, @NonNull ImageButton playButton,
      @NonNull Button startButton, @NonNull TextView startPrompt) {
    this.rootView = rootView;
    this.playButton = playButton;
    this.startButton = startButton;
    this.startPrompt = startPrompt;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UploadStep1Binding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false). The root is created without a parent, so it gets no
    // parent layout params and must be added to a container by the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UploadStep1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.upload_step_1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UploadStep1Binding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.upload_play_btn;
      // The generic lookup is cast to ImageButton on assignment. A plain Button or other view
      // under this ID throws ClassCastException rather than the missing-view error.
      ImageButton playButton = ViewBindings.findChildViewById(rootView, id);
      if (playButton == null) {
        break missingId;
      }

      id = R.id.upload_start_btn_step_1;
      Button startButton = ViewBindings.findChildViewById(rootView, id);
      if (startButton == null) {
        break missingId;
      }

      id = R.id.upload_start_btn_step_1_prompt;
      TextView startPrompt = ViewBindings.findChildViewById(rootView, id);
      if (startPrompt == null) {
        break missingId;
      }

      return new UploadStep1Binding((LinearLayout) rootView, playButton, startButton, startPrompt);
    }
    // Example: with the prompt missing, both buttons were found and id is
    // upload_start_btn_step_1_prompt. getResourceName turns it into a name ending in
    // :id/upload_start_btn_step_1_prompt for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
