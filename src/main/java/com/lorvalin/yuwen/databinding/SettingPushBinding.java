/*
 * Inflates the setting_push layout and binds its RelativeLayout root plus nine children: a header,
 * a close Button, a title, and three CheckBox toggles, each with a TextView label. inflate builds
 * the tree and hands it to bind, the only caller of the private constructor, so every field of a
 * returned instance is non-null. bind stops at the first id it cannot find and throws a
 * NullPointerException naming it.
 */
package com.lorvalin.yuwen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvalin.yuwen.R;

public final class SettingPushBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout headerLayout;

  @NonNull
  public final TextView pushVibrateText;

  @NonNull
  public final TextView pushVoiceText;

  @NonNull
  public final Button closeButton;

  @NonNull
  public final CheckBox pushVibrateCheckBox;

  @NonNull
  public final CheckBox pushVoiceCheckBox;

  @NonNull
  public final CheckBox subscribeCheckBox;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subscribeText;

  /**
   * Stores the views bind found without checks. The parameter order must match the call in bind,
   * since most neighbours share a type.
   */
  private SettingPushBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout headerLayout,
      @NonNull TextView pushVibrateText, @NonNull TextView pushVoiceText,
      @NonNull Button closeButton, @NonNull CheckBox pushVibrateCheckBox,
      @NonNull CheckBox pushVoiceCheckBox, @NonNull CheckBox subscribeCheckBox,
      @NonNull TextView titleText, @NonNull TextView subscribeText) {
    this.rootView = rootView;
    this.headerLayout = headerLayout;
    this.pushVibrateText = pushVibrateText;
    this.pushVoiceText = pushVoiceText;
    this.closeButton = closeButton;
    this.pushVibrateCheckBox = pushVibrateCheckBox;
    this.pushVoiceCheckBox = pushVoiceCheckBox;
    this.subscribeCheckBox = subscribeCheckBox;
    this.titleText = titleText;
    this.subscribeText = subscribeText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root is returned detached and the caller must add it to a
   * hierarchy.
   */
  @NonNull
  public static SettingPushBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingPushBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the layout root as the returned view, which bind
    // needs. The parent only supplies layout parameters.
    View root = inflater.inflate(R.layout.setting_push, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingPushBinding bind(@NonNull View rootView) {
    // Looks up every required child; the first missing one leaves the block with its id.
    int id;
    missingId: {
      // header_id and setting_close_button_id are also bound by SettingMainpageBinding. Lookup is
      // limited to this root, so here they resolve to this layout's views.
      id = R.id.header_id;
      RelativeLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = R.id.push_vibrate_tv;
      TextView pushVibrateText = ViewBindings.findChildViewById(rootView, id);
      if (pushVibrateText == null) {
        break missingId;
      }

      id = R.id.push_voice_tv;
      TextView pushVoiceText = ViewBindings.findChildViewById(rootView, id);
      if (pushVoiceText == null) {
        break missingId;
      }

      id = R.id.setting_close_button_id;
      Button closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      // The *_togglebutton_id views are bound as CheckBox, so their state is read and set through
      // the CheckBox checked state.
      id = R.id.setting_push_vibrate_togglebutton_id;
      CheckBox pushVibrateCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (pushVibrateCheckBox == null) {
        break missingId;
      }

      id = R.id.setting_push_voice_togglebutton_id;
      CheckBox pushVoiceCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (pushVoiceCheckBox == null) {
        break missingId;
      }

      id = R.id.setting_subscribe_togglebutton_id;
      CheckBox subscribeCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (subscribeCheckBox == null) {
        break missingId;
      }

      id = R.id.setting_title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.subscribe_tv;
      TextView subscribeText = ViewBindings.findChildViewById(rootView, id);
      if (subscribeText == null) {
        break missingId;
      }

      // Runs only after all nine lookups succeed. The cast throws ClassCastException if the root
      // is not a RelativeLayout.
      return new SettingPushBinding((RelativeLayout) rootView, headerLayout, pushVibrateText,
          pushVoiceText, closeButton, pushVibrateCheckBox, pushVoiceCheckBox, subscribeCheckBox,
          titleText, subscribeText);
    }
    // Example: if setting_title is absent, id still holds R.id.setting_title when the break fires,
    // and the message ends in id/setting_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
