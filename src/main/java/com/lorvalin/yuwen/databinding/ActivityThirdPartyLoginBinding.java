/*
 * Binds the third-party login layout: a RelativeLayout root with eleven child views, including
 * three login_* containers, a CheckBox, a LoadingView and protocol TextViews. inflate produces the
 * tree and passes it to bind. bind resolves each id in field order and throws NullPointerException
 * naming the first one that is absent. The holder keeps only view references and sets no
 * listeners, so wiring clicks and reading the checkbox happen in calling code.
 */
package com.lorvalin.yuwen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvalin.yuwen.R;
import com.lorvalin.yuwen.view.LoadingView;

public final class ActivityThirdPartyLoginBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed as a TextView, not a Button, even though the name suggests one; only TextView and View
   * methods are available without a cast.
   */
  @NonNull
  public final TextView btnOtherLogin;

  @NonNull
  public final ImageButton imageBack;

  @NonNull
  public final LinearLayout layoutOtherLogin;

  /**
   * loginPhone and loginQq are FrameLayouts while loginWeixin is a RelativeLayout, so code that
   * handles all three together must use a shared supertype such as ViewGroup.
   */
  @NonNull
  public final FrameLayout loginPhone;

  @NonNull
  public final FrameLayout loginQq;

  @NonNull
  public final RelativeLayout loginWeixin;

  @NonNull
  public final CheckBox privacyCheckboxId;

  @NonNull
  public final LoadingView requestingImage;

  @NonNull
  public final TextView textUserPrivacyProtocol;

  @NonNull
  public final TextView textUserProtocol;

  /**
   * Bound from the app's R.id.title imported above, not android.R.id.title; the two are distinct
   * ids.
   */
  @NonNull
  public final RelativeLayout title;

  /**
   * Private, so an instance can only be obtained through bind, which passes a non-null view for
   * every parameter.
   */
  private ActivityThirdPartyLoginBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView btnOtherLogin, @NonNull ImageButton imageBack,
      @NonNull LinearLayout layoutOtherLogin, @NonNull FrameLayout loginPhone,
      @NonNull FrameLayout loginQq, @NonNull RelativeLayout loginWeixin,
      @NonNull CheckBox privacyCheckboxId, @NonNull LoadingView requestingImage,
      @NonNull TextView textUserPrivacyProtocol, @NonNull TextView textUserProtocol,
      @NonNull RelativeLayout title) {
    this.rootView = rootView;
    this.btnOtherLogin = btnOtherLogin;
    this.imageBack = imageBack;
    this.layoutOtherLogin = layoutOtherLogin;
    this.loginPhone = loginPhone;
    this.loginQq = loginQq;
    this.loginWeixin = loginWeixin;
    this.privacyCheckboxId = privacyCheckboxId;
    this.requestingImage = requestingImage;
    this.textUserPrivacyProtocol = textUserPrivacyProtocol;
    this.textUserProtocol = textUserProtocol;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityThirdPartyLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityThirdPartyLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached so the returned view is the layout root. With attachToParent
    // true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.activity_third_party_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityThirdPartyLoginBinding bind(@NonNull View rootView) {
    // Breaks out with id set to the first required view that is missing.
    int id;
    missingId: {
      id = R.id.btn_other_login;
      TextView btnOtherLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnOtherLogin == null) {
        break missingId;
      }

      id = R.id.image_back;
      ImageButton imageBack = ViewBindings.findChildViewById(rootView, id);
      if (imageBack == null) {
        break missingId;
      }

      id = R.id.layout_other_login;
      LinearLayout layoutOtherLogin = ViewBindings.findChildViewById(rootView, id);
      if (layoutOtherLogin == null) {
        break missingId;
      }

      id = R.id.login_phone;
      FrameLayout loginPhone = ViewBindings.findChildViewById(rootView, id);
      if (loginPhone == null) {
        break missingId;
      }

      id = R.id.login_qq;
      FrameLayout loginQq = ViewBindings.findChildViewById(rootView, id);
      if (loginQq == null) {
        break missingId;
      }

      id = R.id.login_weixin;
      RelativeLayout loginWeixin = ViewBindings.findChildViewById(rootView, id);
      if (loginWeixin == null) {
        break missingId;
      }

      // If only privacy_checkbox_id is absent, the six earlier lookups succeed, id is left at this
      // value and the exception names it.
      id = R.id.privacy_checkbox_id;
      CheckBox privacyCheckboxId = ViewBindings.findChildViewById(rootView, id);
      if (privacyCheckboxId == null) {
        break missingId;
      }

      // The user info binding looks up the same id. Each binding searches only under its own
      // rootView, so the shared id does not make them clash.
      id = R.id.requesting_image;
      LoadingView requestingImage = ViewBindings.findChildViewById(rootView, id);
      if (requestingImage == null) {
        break missingId;
      }

      id = R.id.text_user_privacy_protocol;
      TextView textUserPrivacyProtocol = ViewBindings.findChildViewById(rootView, id);
      if (textUserPrivacyProtocol == null) {
        break missingId;
      }

      id = R.id.text_user_protocol;
      TextView textUserProtocol = ViewBindings.findChildViewById(rootView, id);
      if (textUserProtocol == null) {
        break missingId;
      }

      id = R.id.title;
      RelativeLayout title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Requires rootView to be a RelativeLayout. The argument order must match the constructor,
      // since several parameters share the TextView type and a swap would still compile.
      return new ActivityThirdPartyLoginBinding((RelativeLayout) rootView, btnOtherLogin,
          imageBack, layoutOtherLogin, loginPhone, loginQq, loginWeixin, privacyCheckboxId,
          requestingImage, textUserPrivacyProtocol, textUserProtocol, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
