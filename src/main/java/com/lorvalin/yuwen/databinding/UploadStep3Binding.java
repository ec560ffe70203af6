/*
 * Binds the upload_step_3 layout, a LinearLayout root holding five text views and an image close
 * button. inflate builds the tree from the resource, and bind locates each child in a fixed order.
 * The binding is built only when all six are found; otherwise bind throws, naming the first absent
 * ID. Because the fields never change, each view is looked up just once per binding.
 */
package com.lorvalin.yuwen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvalin.yuwen.R;

public final class UploadStep3Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each of the five text fields comes from an ID with a relative_ prefix but is typed TextView.
   * The view under that ID must be a TextView or a subclass, or bind throws ClassCastException.
   */
  @NonNull
  public final TextView qqText;

  @NonNull
  public final TextView qzoneText;

  @NonNull
  public final TextView sinaWeiboText;

  @NonNull
  public final TextView weixinText;

  @NonNull
  public final TextView weixinCircleText;

  @NonNull
  public final ImageButton finishCloseButton;

  private UploadStep3Binding(@NonNull LinearLayout rootView, @NonNull TextView qqText,
      @NonNull TextView qzoneText, @NonNull TextView sinaWeiboText, @NonNull TextView weixinText,
      @NonNull TextView weixinCircleText, @NonNull ImageButton finishCloseButton) {
    this.rootView = rootView;
    this.qqText = qqText;
    this.qzoneText = qzoneText;
    this.sinaWeiboText = sinaWeiboText;
    this.weixinText = weixinText;
    this.weixinCircleText = weixinCircleText;
    this.finishCloseButton = finishCloseButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UploadStep3Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UploadStep3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached, with parent only supplying layout params. The addView below runs only
    // when attachToParent is true and throws NullPointerException if parent is null.
    View root = inflater.inflate(R.layout.upload_step_3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UploadStep3Binding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.relative_qq;
      TextView qqText = ViewBindings.findChildViewById(rootView, id);
      if (qqText == null) {
        break missingId;
      }

      id = R.id.relative_qzone;
      TextView qzoneText = ViewBindings.findChildViewById(rootView, id);
      if (qzoneText == null) {
        break missingId;
      }

      id = R.id.relative_sina_weibo;
      TextView sinaWeiboText = ViewBindings.findChildViewById(rootView, id);
      if (sinaWeiboText == null) {
        break missingId;
      }

      id = R.id.relative_weixin;
      TextView weixinText = ViewBindings.findChildViewById(rootView, id);
      if (weixinText == null) {
        break missingId;
      }

      id = R.id.relative_weixin_circle;
      TextView weixinCircleText = ViewBindings.findChildViewById(rootView, id);
      if (weixinCircleText == null) {
        break missingId;
      }

      id = R.id.upload_finish_close;
      ImageButton finishCloseButton = ViewBindings.findChildViewById(rootView, id);
      if (finishCloseButton == null) {
        break missingId;
      }

      // All six lookups passed. The LinearLayout cast throws ClassCastException if the root is any
      // other type.
      return new UploadStep3Binding((LinearLayout) rootView, qqText, qzoneText, sinaWeiboText,
          weixinText, weixinCircleText, finishCloseButton);
    }
    // Example: a layout missing only upload_finish_close passes the five text lookups and leaves
    // id at that ID. The thrown message then ends with a name of the form
    // package:id/upload_finish_close.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
