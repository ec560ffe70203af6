/*
 * Binds the screenshot-preview layout's four required children: two ImageViews and two TextViews.
 * Either inflate overload inflates the layout and passes its root to bind. bind looks up the ids
 * in a fixed order and stops at the first one it cannot find, throwing a NullPointerException with
 * that resource name. Otherwise it returns a binding whose root is the layout root cast to
 * RelativeLayout.
 */
package com.lorvalin.yuwen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvalin.yuwen.R;

public final class ActivityScreenShotImageBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView screenshot;

  @NonNull
  public final ImageView screenshotImg;

  @NonNull
  public final TextView screenshotImgCancel;

  @NonNull
  public final TextView screenshotImgSave;

  private ActivityScreenShotImageBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView screenshot, @NonNull ImageView screenshotImg,
      @NonNull TextView screenshotImgCancel, @NonNull TextView screenshotImgSave) {
    this.rootView = rootView;
    this.screenshot = screenshot;
    this.screenshotImg = screenshotImg;
    this.screenshotImgCancel = screenshotImgCancel;
    this.screenshotImgSave = screenshotImgSave;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityScreenShotImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A true attachToParent requires a non-null parent. false goes to the inflater so it returns the
   * new root rather than the parent.
   */
  @NonNull
  public static ActivityScreenShotImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_screen_shot_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityScreenShotImageBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order and each sets id first. For example, if screenshot_img_cancel is
    // missing, the error names it and screenshot_img_save is never searched.
    missingId: {
      id = R.id.screenshot;
      // Only the root's descendants are searched, so an id carried by the root itself would not
      // match here.
      ImageView screenshot = ViewBindings.findChildViewById(rootView, id);
      if (screenshot == null) {
        break missingId;
      }

      id = R.id.screenshot_img;
      ImageView screenshotImg = ViewBindings.findChildViewById(rootView, id);
      if (screenshotImg == null) {
        break missingId;
      }

      id = R.id.screenshot_img_cancel;
      TextView screenshotImgCancel = ViewBindings.findChildViewById(rootView, id);
      if (screenshotImgCancel == null) {
        break missingId;
      }

      id = R.id.screenshot_img_save;
      TextView screenshotImgSave = ViewBindings.findChildViewById(rootView, id);
      if (screenshotImgSave == null) {
        break missingId;
      }

      // Reached only after all four lookups succeeded; a root that is not a RelativeLayout fails
      // here with a ClassCastException.
      return new ActivityScreenShotImageBinding((RelativeLayout) rootView, screenshot,
          screenshotImg, screenshotImgCancel, screenshotImgSave);
    }
    // Converts the numeric id of the failed lookup into its resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
