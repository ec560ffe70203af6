/*
 * Binds the item_student_word_unit layout, a LinearLayout root with three TextViews and a nested
 * RecyclerView. inflate builds the tree and delegates to bind, which finds the four children by id
 * in a fixed order and constructs the holder only when every lookup succeeds. The exposed
 * RecyclerView still needs its own adapter and layout manager from the caller; this class only
 * hands over the reference.
 */
package com.lorvalin.yuwen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvalin.yuwen.R;

public final class ItemStudentWordUnitBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView textUnit;

  @NonNull
  public final TextView textUnitSelect;

  @NonNull
  public final TextView textUnitUnselect;

  /**
   * Only the view reference is held here; no adapter or layout manager is set on it by this class.
   */
  @NonNull
  public final RecyclerView unitRecyclerview;

  private ItemStudentWordUnitBinding(@NonNull LinearLayout rootView, @NonNull TextView textUnit,
      @NonNull TextView textUnitSelect, @NonNull TextView textUnitUnselect,
      @NonNull RecyclerView unitRecyclerview) {
    this.rootView = rootView;
    this.textUnit = textUnit;
    this.textUnitSelect = textUnitSelect;
    this.textUnitUnselect = textUnitUnselect;
    this.unitRecyclerview = unitRecyclerview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemStudentWordUnitBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemStudentWordUnitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The returned view is the layout's own root because attachToRoot is false; attaching to
    // parent is done after inflation only on request and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_student_word_unit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemStudentWordUnitBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups go text_unit, text_unit_select, text_unit_unselect, then unit_recyclerview, and the
    // first null stops the sequence so later ids are not checked.
    missingId: {
      id = R.id.text_unit;
      TextView textUnit = ViewBindings.findChildViewById(rootView, id);
      if (textUnit == null) {
        break missingId;
      }

      id = R.id.text_unit_select;
      TextView textUnitSelect = ViewBindings.findChildViewById(rootView, id);
      if (textUnitSelect == null) {
        break missingId;
      }

      id = R.id.text_unit_unselect;
      TextView textUnitUnselect = ViewBindings.findChildViewById(rootView, id);
      if (textUnitUnselect == null) {
        break missingId;
      }

      id = R.id.unit_recyclerview;
      RecyclerView unitRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (unitRecyclerview == null) {
        break missingId;
      }

      return new ItemStudentWordUnitBinding((LinearLayout) rootView, textUnit, textUnitSelect,
          textUnitUnselect, unitRecyclerview);
    }
    // When the three TextViews exist but unit_recyclerview does not, id is R.id.unit_recyclerview
    // and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
