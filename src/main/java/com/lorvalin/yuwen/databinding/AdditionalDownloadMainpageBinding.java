/*
 * Binds the additional download main page layout to typed fields: four RelativeLayouts, four
 * TextViews and a Button. Both inflate methods build the tree from
 * R.layout.additional_download_mainpage and pass the root to bind, and bind can also be called on
 * a root inflated elsewhere. bind resolves nine required child ids in a fixed order and constructs
 * the binding only when every one is found, so each public field of an instance is non-null. The
 * first absent id stops binding with a NullPointerException carrying its resource name, and no
 * partial binding is returned.
 */
package com.lorvalin.yuwen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvalin.yuwen.R;

/**
 * Immutable once built: every field is final and set once by the private constructor, which only
 * bind calls.
 */
public final class AdditionalDownloadMainpageBinding implements ViewBinding {
  /**
   * Exposed through getRoot as a LinearLayout, the type bind casts the given root to.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView functionPackageDownloadTv;

  @NonNull
  public final RelativeLayout headerId;

  @NonNull
  public final TextView offlinePackageDownloadTv;

  @NonNull
  public final Button settingCloseButton;

  /**
   * Typed as a RelativeLayout, so a view of another type under
   * R.id.setting_functionpackagedownload_button_id makes the assignment in bind throw
   * ClassCastException.
   */
  @NonNull
  public final RelativeLayout settingFunctionPackageDownloadButton;

  @NonNull
  public final RelativeLayout settingOfflinePackageDownloadButton;

  @NonNull
  public final RelativeLayout settingVoiceDownloadLine;

  @NonNull
  public final TextView settingVoiceDownloadText;

  @NonNull
  public final TextView settingVoiceSdcardUsage;

  private AdditionalDownloadMainpageBinding(@NonNull LinearLayout rootView,
      @NonNull TextView functionPackageDownloadTv, @NonNull RelativeLayout headerId,
      @NonNull TextView offlinePackageDownloadTv, @NonNull Button settingCloseButton,
      @NonNull RelativeLayout settingFunctionPackageDownloadButton,
      @NonNull RelativeLayout settingOfflinePackageDownloadButton,
      @NonNull RelativeLayout settingVoiceDownloadLine,
      @NonNull TextView settingVoiceDownloadText, @NonNull TextView settingVoiceSdcardUsage) {
    this.rootView = rootView;
    this.functionPackageDownloadTv = functionPackageDownloadTv;
    this.headerId = headerId;
    this.offlinePackageDownloadTv = offlinePackageDownloadTv;
    this.settingCloseButton = settingCloseButton;
    this.settingFunctionPackageDownloadButton = settingFunctionPackageDownloadButton;
    this.settingOfflinePackageDownloadButton = settingOfflinePackageDownloadButton;
    this.settingVoiceDownloadLine = settingVoiceDownloadLine;
    this.settingVoiceDownloadText = settingVoiceDownloadText;
    this.settingVoiceSdcardUsage = settingVoiceSdcardUsage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdditionalDownloadMainpageBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false, returning a detached root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdditionalDownloadMainpageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false in this call so the inflater returns the layout's own root
    // rather than the parent, which is what bind needs; attaching is left to addView.
    View root = inflater.inflate(R.layout.additional_download_mainpage, parent, false);
    // A true attachToParent with a null parent throws NullPointerException from addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdditionalDownloadMainpageBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    // Lookup order is fixed, so a layout missing both header_id and setting_voice_sdcard_usage is
    // reported as missing header_id.
    missingId: {
      id = R.id.functionpackagedownload_tv;
      TextView functionPackageDownloadTv = ViewBindings.findChildViewById(rootView, id);
      if (functionPackageDownloadTv == null) {
        break missingId;
      }

      id = R.id.header_id;
      RelativeLayout headerId = ViewBindings.findChildViewById(rootView, id);
      if (headerId == null) {
        break missingId;
      }

      // The id is used with its double underscore exactly as declared in R; only a view declared
      // with that exact id is found.
      id = R.id.offline_packagedownload__tv;
      TextView offlinePackageDownloadTv = ViewBindings.findChildViewById(rootView, id);
      if (offlinePackageDownloadTv == null) {
        break missingId;
      }

      id = R.id.setting_close_button_id;
      Button settingCloseButton = ViewBindings.findChildViewById(rootView, id);
      if (settingCloseButton == null) {
        break missingId;
      }

      id = R.id.setting_functionpackagedownload_button_id;
      RelativeLayout settingFunctionPackageDownloadButton = ViewBindings.findChildViewById(rootView, id);
      if (settingFunctionPackageDownloadButton == null) {
        break missingId;
      }

      id = R.id.setting_offline_packagedownload_button_id;
      RelativeLayout settingOfflinePackageDownloadButton = ViewBindings.findChildViewById(rootView, id);
      if (settingOfflinePackageDownloadButton == null) {
        break missingId;
      }

      id = R.id.setting_voice_download_line;
      RelativeLayout settingVoiceDownloadLine = ViewBindings.findChildViewById(rootView, id);
      if (settingVoiceDownloadLine == null) {
        break missingId;
      }

      id = R.id.setting_voice_download_text;
      TextView settingVoiceDownloadText = ViewBindings.findChildViewById(rootView, id);
      if (settingVoiceDownloadText == null) {
        break missingId;
      }

      id = R.id.setting_voice_sdcard_usage;
      TextView settingVoiceSdcardUsage = ViewBindings.findChildViewById(rootView, id);
      if (settingVoiceSdcardUsage == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the root is not a LinearLayout, even after all
      // nine children were found.
      return new AdditionalDownloadMainpageBinding((LinearLayout) rootView, functionPackageDownloadTv,
          headerId, offlinePackageDownloadTv, settingCloseButton, settingFunctionPackageDownloadButton,
          settingOfflinePackageDownloadButton, settingVoiceDownloadLine, settingVoiceDownloadText,
          settingVoiceSdcardUsage);
    }
    // Builds the message from the full resource name; a missing setting_close_button_id gives the
    // message prefix plus a name ending in id/setting_close_button_id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
