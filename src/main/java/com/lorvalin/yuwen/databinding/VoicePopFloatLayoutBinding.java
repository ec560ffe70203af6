/*
 * Binds the voice pop-up float layout, exposing four relative layout buttons for delete, praise,
 * report and share plus the linear layout root as itemLayout. Both inflate overloads end in bind,
 * which looks the four buttons up in order and builds the holder only when all are found.
 * itemLayout is the root itself, so it and getRoot() are the same view. A missing button makes
 * bind throw a NullPointerException naming its id.
 */
package com.lorvalin.yuwen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvalin.yuwen.R;

public final class VoicePopFloatLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout delBtn;

  @NonNull
  public final LinearLayout itemLayout;

  @NonNull
  public final RelativeLayout praiseBtn;

  @NonNull
  public final RelativeLayout reportBtn;

  @NonNull
  public final RelativeLayout shareBtn;

  private VoicePopFloatLayoutBinding(@NonNull LinearLayout rootView, @NonNull RelativeLayout delBtn,
      @NonNull LinearLayout itemLayout, @NonNull RelativeLayout praiseBtn,
      @NonNull RelativeLayout reportBtn, @NonNull RelativeLayout shareBtn) {
    this.rootView = rootView;
    this.delBtn = delBtn;
    this.itemLayout = itemLayout;
    this.praiseBtn = praiseBtn;
    this.reportBtn = reportBtn;
    this.shareBtn = shareBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VoicePopFloatLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VoicePopFloatLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent gives the inflated root its layout params; attaching is done below only if asked,
    // and then parent must not be null.
    View root = inflater.inflate(R.layout.voice_pop_float_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VoicePopFloatLayoutBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be named in the exception.
    int id;
    // A button lookup that returns null breaks to the throw below with id still naming that
    // button.
    missingId: {
      id = R.id.voice_pop_del_btn;
      RelativeLayout delBtn = ViewBindings.findChildViewById(rootView, id);
      if (delBtn == null) {
        break missingId;
      }

      // No lookup here, so this step cannot fail on a missing view; a root that is not a
      // LinearLayout throws ClassCastException instead.
      LinearLayout itemLayout = (LinearLayout) rootView;

      id = R.id.voice_pop_praise_btn;
      RelativeLayout praiseBtn = ViewBindings.findChildViewById(rootView, id);
      if (praiseBtn == null) {
        break missingId;
      }

      id = R.id.voice_pop_report_btn;
      RelativeLayout reportBtn = ViewBindings.findChildViewById(rootView, id);
      if (reportBtn == null) {
        break missingId;
      }

      id = R.id.voice_pop_share_btn;
      RelativeLayout shareBtn = ViewBindings.findChildViewById(rootView, id);
      if (shareBtn == null) {
        break missingId;
      }

      // delBtn, praiseBtn, reportBtn and shareBtn share one type, so their order here must match
      // the constructor's parameters or the fields point at the wrong buttons.
      return new VoicePopFloatLayoutBinding((LinearLayout) rootView, delBtn, itemLayout, praiseBtn,
          reportBtn, shareBtn);
    }
    // Example: with voice_pop_del_btn present and voice_pop_praise_btn absent, id holds
    // R.id.voice_pop_praise_btn here and the report and share lookups never run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
