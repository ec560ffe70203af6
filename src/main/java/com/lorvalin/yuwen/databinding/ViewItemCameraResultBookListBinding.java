/*
 * Binds the view_item_camera_result_book_list layout: a RelativeLayout root with book name and
 * press texts, an image, a FrameLayout under the camera_result_list_item_iamge_line id, and a
 * setting-book text. The root is exposed both through getRoot and as the container field. bind
 * checks children in a fixed order and throws naming the first absent id; inflate only adds the
 * option of attaching to a parent first.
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

public final class ViewItemCameraResultBookListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView bookNameText;

  @NonNull
  public final TextView pressText;

  @NonNull
  public final ImageView image;

  /**
   * Typed as FrameLayout, so the view under camera_result_list_item_iamge_line must be a
   * FrameLayout or binding fails with ClassCastException.
   */
  @NonNull
  public final FrameLayout imageLine;

  /**
   * The same object as rootView. It is assigned by a cast instead of looked up, so it never
   * appears in the missing-view message.
   */
  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final TextView settingBookText;

  private ViewItemCameraResultBookListBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView bookNameText, @NonNull TextView pressText, @NonNull ImageView image,
      @NonNull FrameLayout imageLine, @NonNull RelativeLayout container,
      @NonNull TextView settingBookText) {
    this.rootView = rootView;
    this.bookNameText = bookNameText;
    this.pressText = pressText;
    this.image = image;
    this.imageLine = imageLine;
    this.container = container;
    this.settingBookText = settingBookText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewItemCameraResultBookListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewItemCameraResultBookListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_item_camera_result_book_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewItemCameraResultBookListBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.camera_result_list_item_book_name_text;
      TextView bookNameText = ViewBindings.findChildViewById(rootView, id);
      if (bookNameText == null) {
        break missingId;
      }

      id = R.id.camera_result_list_item_book_press_text;
      TextView pressText = ViewBindings.findChildViewById(rootView, id);
      if (pressText == null) {
        break missingId;
      }

      id = R.id.camera_result_list_item_iamge;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.camera_result_list_item_iamge_line;
      FrameLayout imageLine = ViewBindings.findChildViewById(rootView, id);
      if (imageLine == null) {
        break missingId;
      }

      // The cast runs after four lookups. A root of the wrong type is detected only once the two
      // texts, the image and the image line have been found, and before the setting-book text is
      // searched for.
      RelativeLayout container = (RelativeLayout) rootView;

      id = R.id.camera_result_list_item_setting_book_tv;
      TextView settingBookText = ViewBindings.findChildViewById(rootView, id);
      if (settingBookText == null) {
        break missingId;
      }

      // rootView is cast again for the first argument. Both casts refer to the same view, so
      // rootView and container end up identical.
      return new ViewItemCameraResultBookListBinding((RelativeLayout) rootView, bookNameText,
          pressText, image, imageLine, container, settingBookText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
