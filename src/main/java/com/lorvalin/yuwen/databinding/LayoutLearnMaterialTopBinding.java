/*
 * Gives typed access to the views of the layout_learn_material_top layout. inflate builds the view
 * tree and hands its root to bind. bind looks up eight required descendants by ID, casts the root
 * to LinearLayout, and passes them all to the private constructor, which stores them in final
 * fields. A binding exists only when every lookup succeeds; otherwise bind throws, naming the
 * first ID it could not find.
 */
package com.lorvalin.yuwen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvalin.yuwen.R;
import com.lorvalin.yuwen.view.ExpandableTextView;

public final class LayoutLearnMaterialTopBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which returns it as a LinearLayout to match the cast
   * in bind.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView mAdText;

  @NonNull
  public final TextView mPriceText;

  @NonNull
  public final ImageView materialCover;

  @NonNull
  public final TextView materialInfo;

  @NonNull
  public final TextView materialRange;

  /**
   * Declared as the app's ExpandableTextView, so the view found under material_summary must be of
   * that class; any other type fails with ClassCastException at the assignment in bind.
   */
  @NonNull
  public final ExpandableTextView materialSummary;

  @NonNull
  public final TextView materialTitle;

  @NonNull
  public final TextView materialUpper;

  /**
   * Only bind calls this, and only after it has checked each view for null.
   */
  private LayoutLearnMaterialTopBinding(@NonNull LinearLayout rootView, @NonNull TextView mAdText,
      @NonNull TextView mPriceText, @NonNull ImageView materialCover,
      @NonNull TextView materialInfo, @NonNull TextView materialRange,
      @NonNull ExpandableTextView materialSummary, @NonNull TextView materialTitle,
      @NonNull TextView materialUpper) {
    this.rootView = rootView;
    this.mAdText = mAdText;
    this.mPriceText = mPriceText;
    this.materialCover = materialCover;
    this.materialInfo = materialInfo;
    this.materialRange = materialRange;
    this.materialSummary = materialSummary;
    this.materialTitle = materialTitle;
    this.materialUpper = materialUpper;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutLearnMaterialTopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutLearnMaterialTopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached and adds the root by hand, so parent only supplies layout params.
    // addView runs before bind, so a throwing bind still leaves the root in parent, and
    // attachToParent true with a null parent fails on addView.
    View root = inflater.inflate(R.layout.layout_learn_material_top, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutLearnMaterialTopBinding bind(@NonNull View rootView) {
    // Tracks the ID being looked up so a missing view can be reported by name.
    int id;
    // A failed lookup breaks out of this block with id still set to the failing ID, while a full
    // pass returns from inside it.
    missingId: {
      id = R.id.m_ad_text;
      TextView mAdText = ViewBindings.findChildViewById(rootView, id);
      if (mAdText == null) {
        break missingId;
      }

      id = R.id.m_price_text;
      TextView mPriceText = ViewBindings.findChildViewById(rootView, id);
      if (mPriceText == null) {
        break missingId;
      }

      id = R.id.material_cover;
      ImageView materialCover = ViewBindings.findChildViewById(rootView, id);
      if (materialCover == null) {
        break missingId;
      }

      id = R.id.material_info;
      TextView materialInfo = ViewBindings.findChildViewById(rootView, id);
      if (materialInfo == null) {
        break missingId;
      }

      id = R.id.material_range;
      TextView materialRange = ViewBindings.findChildViewById(rootView, id);
      if (materialRange == null) {
        break missingId;
      }

      id = R.id.material_summary;
      ExpandableTextView materialSummary = ViewBindings.findChildViewById(rootView, id);
      if (materialSummary == null) {
        break missingId;
      }

      id = R.id.material_title;
      TextView materialTitle = ViewBindings.findChildViewById(rootView, id);
      if (materialTitle == null) {
        break missingId;
      }

      id = R.id.material_upper;
      TextView materialUpper = ViewBindings.findChildViewById(rootView, id);
      if (materialUpper == null) {
        break missingId;
      }

      return new LayoutLearnMaterialTopBinding((LinearLayout) rootView, mAdText, mPriceText,
          materialCover, materialInfo, materialRange, materialSummary, materialTitle, materialUpper
          );
    }
    // Turns the numeric ID into its resource name, such as one ending in id/material_title if that
    // view was absent, so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
