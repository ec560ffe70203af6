/*
 * Wraps the header_popup layout, a LinearLayout root holding three TextView buttons, and exposes
 * each button as a typed field. inflate builds the view tree and then passes it to bind. Callers
 * can also call bind directly on a tree that is already inflated. bind finds all three children
 * before it constructs anything, so every field of an instance is non-null.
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

/**
 * A view binding class for the layout resource R.layout.header_popup.
 */
public final class HeaderPopupBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final TextView fontsizeButton;

  @NonNull
  public final TextView settingButton;

  @NonNull
  public final TextView tradeButton;

  /**
   * Private, so every instance comes from bind, after all three views have been found.
   */
  private HeaderPopupBinding(@NonNull LinearLayout root, @NonNull TextView fontsizeButton,
      @NonNull TextView settingButton, @NonNull TextView tradeButton) {
    this.root = root;
    this.fontsizeButton = fontsizeButton;
    this.settingButton = settingButton;
    this.tradeButton = tradeButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static HeaderPopupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HeaderPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater work out layout params for root. Attaching still happens
    // only through addView below. When attachToParent is true, parent must be non-null, or addView
    // throws a NullPointerException.
    View root = inflater.inflate(R.layout.header_popup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HeaderPopupBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // A break skips the return and drops to the error path with id still holding the first id that
    // was not found. For example, if the font-size button is present but the setting button is
    // not, the message names header_setting_button_id.
    missingId: {
      id = R.id.header_fontsize_button_id;
      TextView fontsizeButton = ViewBindings.findChildViewById(rootView, id);
      if (fontsizeButton == null) {
        break missingId;
      }

      id = R.id.header_setting_button_id;
      TextView settingButton = ViewBindings.findChildViewById(rootView, id);
      if (settingButton == null) {
        break missingId;
      }

      id = R.id.header_trade_button_id;
      TextView tradeButton = ViewBindings.findChildViewById(rootView, id);
      if (tradeButton == null) {
        break missingId;
      }

      return new HeaderPopupBinding((LinearLayout) rootView, fontsizeButton, settingButton,
          tradeButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
