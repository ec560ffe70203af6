/*
 * Inflates the share_dialog layout and binds its LinearLayout root and six TextView children.
 * inflate passes the new tree to bind, which finds each child by id in a fixed order. bind then
 * either builds the binding through the private constructor or throws a NullPointerException
 * naming the first id it could not find.
 */
package com.lorvalin.yuwen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvalin.yuwen.R;

public final class ShareDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The ids begin with relative_, yet every child here is bound as a TextView. The layout must
   * declare them as TextView or a subclass, or the assignment in bind fails with
   * ClassCastException.
   */
  @NonNull
  public final TextView qqText;

  @NonNull
  public final TextView qzoneText;

  @NonNull
  public final TextView sinaWeiboText;

  @NonNull
  public final TextView tencentWeiboText;

  @NonNull
  public final TextView weixinText;

  @NonNull
  public final TextView weixinCircleText;

  /**
   * Private and unchecked. It stores exactly the six views bind found, in that order.
   */
  private ShareDialogBinding(@NonNull LinearLayout rootView, @NonNull TextView qqText,
      @NonNull TextView qzoneText, @NonNull TextView sinaWeiboText,
      @NonNull TextView tencentWeiboText, @NonNull TextView weixinText,
      @NonNull TextView weixinCircleText) {
    this.rootView = rootView;
    this.qqText = qqText;
    this.qzoneText = qzoneText;
    this.sinaWeiboText = sinaWeiboText;
    this.tencentWeiboText = tencentWeiboText;
    this.weixinText = weixinText;
    this.weixinCircleText = weixinCircleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShareDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root comes back detached and without parent-derived layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShareDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the inflater returns the layout root that bind needs. A
    // true attachToParent with a null parent throws at addView.
    View root = inflater.inflate(R.layout.share_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShareDialogBinding bind(@NonNull View rootView) {
    // Looks up every required child; the first missing one leaves the block with its id.
    int id;
    missingId: {
      // Lookups run in declaration order. With relative_qq present and relative_qzone missing, id
      // is left at relative_qzone, and that is the name reported.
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

      id = R.id.relative_tencent_weibo;
      TextView tencentWeiboText = ViewBindings.findChildViewById(rootView, id);
      if (tencentWeiboText == null) {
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

      // The root is cast to LinearLayout only here, after all six children were found.
      return new ShareDialogBinding((LinearLayout) rootView, qqText, qzoneText, sinaWeiboText,
          tencentWeiboText, weixinText, weixinCircleText);
    }
    // getResourceName turns the id left by the break into its package:type/entry name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
