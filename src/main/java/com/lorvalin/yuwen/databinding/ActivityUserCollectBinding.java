/*
 * Holds the user-collect layout's LinearLayout root and five child views found by id. inflate
 * creates the tree and passes it to bind. bind resolves btn_back, setting_service_content,
 * setting_user_collect, tag_name_text and title_bar in that order and throws, naming the first id
 * it cannot find, so a returned instance has every field set.
 */
package com.lorvalin.yuwen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvalin.yuwen.R;

public final class ActivityUserCollectBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * An ImageView, not a Button or ImageButton, so only View-level click methods apply to it.
   */
  @NonNull
  public final ImageView btnBack;

  /**
   * settingServiceContent, settingUserCollect and titleBar are all RelativeLayouts, so the
   * compiler will not catch a mixed-up argument among them in the constructor call.
   */
  @NonNull
  public final RelativeLayout settingServiceContent;

  @NonNull
  public final RelativeLayout settingUserCollect;

  @NonNull
  public final TextView tagNameText;

  @NonNull
  public final RelativeLayout titleBar;

  private ActivityUserCollectBinding(@NonNull LinearLayout rootView, @NonNull ImageView btnBack,
      @NonNull RelativeLayout settingServiceContent, @NonNull RelativeLayout settingUserCollect,
      @NonNull TextView tagNameText, @NonNull RelativeLayout titleBar) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.settingServiceContent = settingServiceContent;
    this.settingUserCollect = settingUserCollect;
    this.tagNameText = tagNameText;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUserCollectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUserCollectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so that the layout root, not parent, comes back; parent must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_user_collect, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUserCollectBinding bind(@NonNull View rootView) {
    // Breaks out with id set to the first required view that is missing.
    int id;
    missingId: {
      id = R.id.btn_back;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.setting_service_content;
      RelativeLayout settingServiceContent = ViewBindings.findChildViewById(rootView, id);
      if (settingServiceContent == null) {
        break missingId;
      }

      id = R.id.setting_user_collect;
      RelativeLayout settingUserCollect = ViewBindings.findChildViewById(rootView, id);
      if (settingUserCollect == null) {
        break missingId;
      }

      id = R.id.tag_name_text;
      TextView tagNameText = ViewBindings.findChildViewById(rootView, id);
      if (tagNameText == null) {
        break missingId;
      }

      // Last check: reaching the return below means all five lookups succeeded.
      id = R.id.title_bar;
      RelativeLayout titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      // The cast needs rootView to be a LinearLayout, or ClassCastException is thrown.
      return new ActivityUserCollectBinding((LinearLayout) rootView, btnBack, settingServiceContent,
          settingUserCollect, tagNameText, titleBar);
    }
    // id is the failed lookup's id. getResourceName gives package:id/entry, for example ending in
    // id/tag_name_text if only that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
