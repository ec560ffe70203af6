/*
 * Inflates or wraps the activity_privacy_setting layout and exposes seventeen of its child views
 * as typed public final fields next to the LinearLayout root. The two inflate overloads produce a
 * root view and pass it to bind. bind checks each ID in a fixed order and constructs the binding
 * only when all of them resolve. A missing view stops construction with a NullPointerException
 * that names its resource, so no caller ever holds a partly filled binding.
 */
package com.lorvalin.yuwen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvalin.yuwen.R;

public final class ActivityPrivacySettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView audioText;

  /**
   * These six setting rows are typed as LinearLayout, not Button. The layout must declare each of
   * them as a LinearLayout or a subclass, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final LinearLayout buttonAudioSetting;

  @NonNull
  public final LinearLayout buttonCameraSetting;

  @NonNull
  public final LinearLayout buttonNotificationSetting;

  @NonNull
  public final LinearLayout buttonOverlaySetting;

  @NonNull
  public final LinearLayout buttonPrivacyWithdraw;

  @NonNull
  public final LinearLayout buttonStorageSetting;

  @NonNull
  public final TextView cameraText;

  @NonNull
  public final RelativeLayout headerId;

  /**
   * Typed as ImageView, so the view with ID line_storage_setting must be an ImageView or subclass
   * for bind to succeed.
   */
  @NonNull
  public final ImageView lineStorageSetting;

  @NonNull
  public final TextView notificationText;

  @NonNull
  public final TextView overlayText;

  @NonNull
  public final TextView personalAdDetailText;

  /**
   * Filled from the ID personal_ad_togglebutton_id, which does not match the field name, so trace
   * this view in the layout by that ID.
   */
  @NonNull
  public final ToggleButton personalAdToggleButton;

  @NonNull
  public final TextView personalAdTv;

  /**
   * Filled from the ID setting_close_button_id, not an ID spelled like the field.
   */
  @NonNull
  public final Button settingCloseButton;

  @NonNull
  public final TextView storageText;

  private ActivityPrivacySettingBinding(@NonNull LinearLayout rootView,
      @NonNull TextView audioText, @NonNull LinearLayout buttonAudioSetting,
      @NonNull LinearLayout buttonCameraSetting, @NonNull LinearLayout buttonNotificationSetting,
      @NonNull LinearLayout buttonOverlaySetting, @NonNull LinearLayout buttonPrivacyWithdraw,
      @NonNull LinearLayout buttonStorageSetting, @NonNull TextView cameraText,
      @NonNull RelativeLayout headerId, @NonNull ImageView lineStorageSetting,
      @NonNull TextView notificationText, @NonNull TextView overlayText,
      @NonNull TextView personalAdDetailText, @NonNull ToggleButton personalAdToggleButton,
      @NonNull TextView personalAdTv, @NonNull Button settingCloseButton,
      @NonNull TextView storageText) {
    this.rootView = rootView;
    this.audioText = audioText;
    this.buttonAudioSetting = buttonAudioSetting;
    this.buttonCameraSetting = buttonCameraSetting;
    this.buttonNotificationSetting = buttonNotificationSetting;
    this.buttonOverlaySetting = buttonOverlaySetting;
    this.buttonPrivacyWithdraw = buttonPrivacyWithdraw;
    this.buttonStorageSetting = buttonStorageSetting;
    this.cameraText = cameraText;
    this.headerId = headerId;
    this.lineStorageSetting = lineStorageSetting;
    this.notificationText = notificationText;
    this.overlayText = overlayText;
    this.personalAdDetailText = personalAdDetailText;
    this.personalAdToggleButton = personalAdToggleButton;
    this.personalAdTv = personalAdTv;
    this.settingCloseButton = settingCloseButton;
    this.storageText = storageText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // This is the same LinearLayout that bind received, after the cast, not a copy or a wrapper.
    return rootView;
  }

  @NonNull
  public static ActivityPrivacySettingBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's XML layout parameters are dropped and the caller must
    // attach the returned root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPrivacySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is always false at this call, so inflate returns the layout root rather than
    // the parent. The parent is used only to build layout parameters.
    View root = inflater.inflate(R.layout.activity_privacy_setting, parent, false);
    // A true flag with a null parent makes addView throw a NullPointerException, so a parent is
    // required whenever attaching.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPrivacySettingBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first one missing is reported by its ID.
    int id;
    // Each lookup that fails breaks out of this block, which skips the return. The id variable
    // still names the view that was not found, and control falls through to the throw.
    missingId: {
      id = R.id.audio_text;
      // The assignment casts the generic result, so a view with this ID of an unrelated class
      // throws ClassCastException instead of being reported as missing.
      TextView audioText = ViewBindings.findChildViewById(rootView, id);
      if (audioText == null) {
        break missingId;
      }

      id = R.id.button_audio_setting;
      LinearLayout buttonAudioSetting = ViewBindings.findChildViewById(rootView, id);
      if (buttonAudioSetting == null) {
        break missingId;
      }

      id = R.id.button_camera_setting;
      LinearLayout buttonCameraSetting = ViewBindings.findChildViewById(rootView, id);
      if (buttonCameraSetting == null) {
        break missingId;
      }

      id = R.id.button_notification_setting;
      LinearLayout buttonNotificationSetting = ViewBindings.findChildViewById(rootView, id);
      if (buttonNotificationSetting == null) {
        break missingId;
      }

      id = R.id.button_overlay_setting;
      LinearLayout buttonOverlaySetting = ViewBindings.findChildViewById(rootView, id);
      if (buttonOverlaySetting == null) {
        break missingId;
      }

      id = R.id.button_privacy_withdraw;
      LinearLayout buttonPrivacyWithdraw = ViewBindings.findChildViewById(rootView, id);
      if (buttonPrivacyWithdraw == null) {
        break missingId;
      }

      id = R.id.button_storage_setting;
      LinearLayout buttonStorageSetting = ViewBindings.findChildViewById(rootView, id);
      if (buttonStorageSetting == null) {
        break missingId;
      }

      id = R.id.camera_text;
      TextView cameraText = ViewBindings.findChildViewById(rootView, id);
      if (cameraText == null) {
        break missingId;
      }

      // header_id is looked up only within this root, so a view with the same ID in another layout
      // has no effect on this binding.
      id = R.id.header_id;
      RelativeLayout headerId = ViewBindings.findChildViewById(rootView, id);
      if (headerId == null) {
        break missingId;
      }

      id = R.id.line_storage_setting;
      ImageView lineStorageSetting = ViewBindings.findChildViewById(rootView, id);
      if (lineStorageSetting == null) {
        break missingId;
      }

      id = R.id.notification_text;
      TextView notificationText = ViewBindings.findChildViewById(rootView, id);
      if (notificationText == null) {
        break missingId;
      }

      id = R.id.overlay_text;
      TextView overlayText = ViewBindings.findChildViewById(rootView, id);
      if (overlayText == null) {
        break missingId;
      }

      id = R.id.personal_ad_detail_text;
      TextView personalAdDetailText = ViewBindings.findChildViewById(rootView, id);
      if (personalAdDetailText == null) {
        break missingId;
      }

      id = R.id.personal_ad_togglebutton_id;
      ToggleButton personalAdToggleButton = ViewBindings.findChildViewById(rootView, id);
      if (personalAdToggleButton == null) {
        break missingId;
      }

      id = R.id.personal_ad_tv;
      TextView personalAdTv = ViewBindings.findChildViewById(rootView, id);
      if (personalAdTv == null) {
        break missingId;
      }

      id = R.id.setting_close_button_id;
      Button settingCloseButton = ViewBindings.findChildViewById(rootView, id);
      if (settingCloseButton == null) {
        break missingId;
      }

      id = R.id.storage_text;
      TextView storageText = ViewBindings.findChildViewById(rootView, id);
      if (storageText == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the top view of the layout is not a
      // LinearLayout, even when all seventeen children exist.
      return new ActivityPrivacySettingBinding((LinearLayout) rootView, audioText,
          buttonAudioSetting, buttonCameraSetting, buttonNotificationSetting, buttonOverlaySetting,
          buttonPrivacyWithdraw, buttonStorageSetting, cameraText, headerId, lineStorageSetting,
          notificationText, overlayText, personalAdDetailText, personalAdToggleButton, personalAdTv,
          settingCloseButton, storageText);
    }
    // The name has the form package:type/entry, for example com.lorvalin.yuwen:id/audio_text when
    // audio_text is the first view not found.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing rather than returning null means a binding exists only when every view resolved.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
