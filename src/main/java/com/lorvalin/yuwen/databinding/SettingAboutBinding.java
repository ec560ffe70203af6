/*
 * Wraps the setting_about layout: a LinearLayout root with two buttons, an image, four text views
 * and one plain View, each exposed as a final field. Creation runs from inflate to bind to the
 * private constructor. bind checks all eight children in declaration order and throws on the first
 * that is absent, so a binding never holds a null field.
 */
package com.lorvalin.yuwen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvalin.yuwen.R;

public final class SettingAboutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final Button buttonBack;

  @NonNull
  public final Button buttonCheckUpdate;

  @NonNull
  public final ImageView imageIcon;

  @NonNull
  public final TextView textCopyrightProtocol;

  @NonNull
  public final TextView textUserPrivacyProtocol;

  @NonNull
  public final TextView textUserProtocol;

  @NonNull
  public final TextView versionTvId;

  @NonNull
  public final View viewChannel;

  /**
   * Argument order must match the call in bind: four arguments share the TextView type, so
   * swapping two would still compile but bind the wrong views.
   */
  private SettingAboutBinding(@NonNull LinearLayout root, @NonNull Button buttonBack,
      @NonNull Button buttonCheckUpdate, @NonNull ImageView imageIcon,
      @NonNull TextView textCopyrightProtocol, @NonNull TextView textUserPrivacyProtocol,
      @NonNull TextView textUserProtocol, @NonNull TextView versionTvId, @NonNull View viewChannel) {
    this.root = root;
    this.buttonBack = buttonBack;
    this.buttonCheckUpdate = buttonCheckUpdate;
    this.imageIcon = imageIcon;
    this.textCopyrightProtocol = textCopyrightProtocol;
    this.textUserPrivacyProtocol = textUserPrivacyProtocol;
    this.textUserProtocol = textUserProtocol;
    this.versionTvId = versionTvId;
    this.viewChannel = viewChannel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static SettingAboutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent while not attaching gives the root that parent's layout params;
    // attachToParent then decides alone whether addView runs.
    View root = inflater.inflate(R.layout.setting_about, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingAboutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // For example, with the first seven children present and view_channel absent, every earlier
    // lookup succeeds, id ends as R.id.view_channel, the block breaks, and the exception names
    // that id; a layout change that drops or renames any of these ids therefore fails here at bind
    // time, not later as a null field.
    missingId: {
      id = R.id.button_back;
      Button buttonBack = ViewBindings.findChildViewById(rootView, id);
      if (buttonBack == null) {
        break missingId;
      }

      id = R.id.button_check_update;
      Button buttonCheckUpdate = ViewBindings.findChildViewById(rootView, id);
      if (buttonCheckUpdate == null) {
        break missingId;
      }

      id = R.id.image_icon;
      ImageView imageIcon = ViewBindings.findChildViewById(rootView, id);
      if (imageIcon == null) {
        break missingId;
      }

      id = R.id.text_copyright_protocol;
      TextView textCopyrightProtocol = ViewBindings.findChildViewById(rootView, id);
      if (textCopyrightProtocol == null) {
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

      id = R.id.version_tv_id;
      TextView versionTvId = ViewBindings.findChildViewById(rootView, id);
      if (versionTvId == null) {
        break missingId;
      }

      id = R.id.view_channel;
      // viewChannel is typed only as View, so any view class carrying this id satisfies the
      // lookup.
      View viewChannel = ViewBindings.findChildViewById(rootView, id);
      if (viewChannel == null) {
        break missingId;
      }

      return new SettingAboutBinding((LinearLayout) rootView, buttonBack, buttonCheckUpdate,
          imageIcon, textCopyrightProtocol, textUserPrivacyProtocol, textUserProtocol, versionTvId,
          viewChannel);
    }
    // getResourceName turns the int id into its readable package:type/entry name, and it throws
    // Resources.NotFoundException if rootView's resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
