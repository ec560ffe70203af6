/*
 * Binds the gender_setting_popup layout to typed fields for two LinearLayout rows and two
 * ImageViews. inflate creates the tree and passes the root to bind. bind resolves four ids in
 * order and returns a binding only when every one is found. Callers read the public final fields,
 * and no other state is kept.
 */
package com.lorvalin.yuwen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvalin.yuwen.R;

public final class GenderSettingPopupBinding implements ViewBinding {
  /**
   * Returned by getRoot as a LinearLayout; bind casts the view it receives to this type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout genderFemale;

  @NonNull
  public final ImageView genderFemaleImage;

  @NonNull
  public final LinearLayout genderMale;

  @NonNull
  public final ImageView genderMaleImage;

  private GenderSettingPopupBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout genderFemale, @NonNull ImageView genderFemaleImage,
      @NonNull LinearLayout genderMale, @NonNull ImageView genderMaleImage) {
    this.rootView = rootView;
    this.genderFemale = genderFemale;
    this.genderFemaleImage = genderFemaleImage;
    this.genderMale = genderMale;
    this.genderMaleImage = genderMaleImage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GenderSettingPopupBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and no attach, the root is built without container layout params and is not
    // added to any view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GenderSettingPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the popup's own root for bind. When attaching is
    // requested, it happens after inflation through addView.
    View root = inflater.inflate(R.layout.gender_setting_popup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GenderSettingPopupBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    // The female row and its image are checked before the male ones. A break leaves id on the
    // first view that is absent.
    missingId: {
      id = R.id.gender_female_id;
      LinearLayout genderFemale = ViewBindings.findChildViewById(rootView, id);
      if (genderFemale == null) {
        break missingId;
      }

      id = R.id.gender_female_image_id;
      ImageView genderFemaleImage = ViewBindings.findChildViewById(rootView, id);
      if (genderFemaleImage == null) {
        break missingId;
      }

      id = R.id.gender_male_id;
      LinearLayout genderMale = ViewBindings.findChildViewById(rootView, id);
      if (genderMale == null) {
        break missingId;
      }

      id = R.id.gender_male_image_id;
      ImageView genderMaleImage = ViewBindings.findChildViewById(rootView, id);
      if (genderMaleImage == null) {
        break missingId;
      }

      // All four children are non-null here. A root that is not a LinearLayout throws
      // ClassCastException at this cast.
      return new GenderSettingPopupBinding((LinearLayout) rootView, genderFemale, genderFemaleImage,
          genderMale, genderMaleImage);
    }
    // Only reached through a break, with id holding the missing view's id. The exception message
    // names it, e.g. "com.lorvalin.yuwen:id/gender_male_id".
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown instead of returning null, so no caller holds a binding with a missing view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
