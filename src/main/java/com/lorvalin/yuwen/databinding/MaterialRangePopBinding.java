/*
 * Binds a layout with a LinearLayout root and four text views named as buttons. The inflate
 * overloads inflate the layout and pass its root to bind, which looks up the four views by id in a
 * fixed order. The first missing one ends the lookups with a NullPointerException that names its
 * id. No field holds the root, so getRoot is the only way to reach it.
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

public final class MaterialRangePopBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed TextView, so the view with R.id.btn_all_school must be a TextView or a subclass, else
   * the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final TextView allSchoolButton;

  @NonNull
  public final TextView highSchoolButton;

  @NonNull
  public final TextView middleSchoolButton;

  @NonNull
  public final TextView smallSchoolButton;

  private MaterialRangePopBinding(@NonNull LinearLayout rootView,
      @NonNull TextView allSchoolButton, @NonNull TextView highSchoolButton,
      @NonNull TextView middleSchoolButton, @NonNull TextView smallSchoolButton) {
    this.rootView = rootView;
    this.allSchoolButton = allSchoolButton;
    this.highSchoolButton = highSchoolButton;
    this.middleSchoolButton = middleSchoolButton;
    this.smallSchoolButton = smallSchoolButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MaterialRangePopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MaterialRangePopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the root itself rather than parent; attaching happens by
    // hand below when attachToParent is true.
    View root = inflater.inflate(R.layout.material_range_pop, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MaterialRangePopBinding bind(@NonNull View rootView) {
    // Each lookup breaks out to the exception below when its view is missing.
    int id;
    // If btn_all_school and btn_high_school are found but btn_middle_school is not, id holds
    // btn_middle_school at the break, and btn_small_school is never searched.
    missingId: {
      id = R.id.btn_all_school;
      TextView allSchoolButton = ViewBindings.findChildViewById(rootView, id);
      if (allSchoolButton == null) {
        break missingId;
      }

      id = R.id.btn_high_school;
      TextView highSchoolButton = ViewBindings.findChildViewById(rootView, id);
      if (highSchoolButton == null) {
        break missingId;
      }

      id = R.id.btn_middle_school;
      TextView middleSchoolButton = ViewBindings.findChildViewById(rootView, id);
      if (middleSchoolButton == null) {
        break missingId;
      }

      id = R.id.btn_small_school;
      TextView smallSchoolButton = ViewBindings.findChildViewById(rootView, id);
      if (smallSchoolButton == null) {
        break missingId;
      }

      // The root is cast only after all four lookups pass, so a root that is not a LinearLayout
      // throws ClassCastException here.
      return new MaterialRangePopBinding((LinearLayout) rootView, allSchoolButton, highSchoolButton,
          middleSchoolButton, smallSchoolButton);
    }
    // Reached only through a break; id names the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
