/*
 * Wraps the listview_item_kewen_name layout in seven typed fields: a divider ImageView, a content
 * LinearLayout, a CheckBox, three TextViews and the root LinearLayout. inflate creates the view
 * and hands it to bind. bind searches the root for six child IDs in a fixed order and stops at the
 * first that is absent, throwing with that ID's resource name. rootLayout is never looked up,
 * because it is the root view itself, so rootLayout and getRoot() return the same object.
 */
package com.lorvalin.yuwen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvalin.yuwen.R;

public final class ListviewItemKewenNameBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView expressionCutLine;

  @NonNull
  public final LinearLayout listviewItemContent;

  @NonNull
  public final CheckBox listviewItemKewenCheck;

  @NonNull
  public final TextView listviewItemKewenName;

  /**
   * Holds the same object that rootView holds, just exposed publicly.
   */
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final TextView listviewItemKewenNumber;

  @NonNull
  public final TextView listviewItemTime;

  private ListviewItemKewenNameBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView expressionCutLine, @NonNull LinearLayout listviewItemContent,
      @NonNull CheckBox listviewItemKewenCheck, @NonNull TextView listviewItemKewenName,
      @NonNull LinearLayout rootLayout, @NonNull TextView listviewItemKewenNumber,
      @NonNull TextView listviewItemTime) {
    this.rootView = rootView;
    this.expressionCutLine = expressionCutLine;
    this.listviewItemContent = listviewItemContent;
    this.listviewItemKewenCheck = listviewItemKewenCheck;
    this.listviewItemKewenName = listviewItemKewenName;
    this.rootLayout = rootLayout;
    this.listviewItemKewenNumber = listviewItemKewenNumber;
    this.listviewItemTime = listviewItemTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListviewItemKewenNameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListviewItemKewenNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching still lets parent size the root from its layout params. The
    // manual addView that follows needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.listview_item_kewen_name, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListviewItemKewenNameBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view ID, reported if that view is missing.
    int id;
    // id is reassigned before every lookup, so on a break it still holds the ID whose view
    // returned null.
    missingId: {
      // The field expressionCutLine is filled from the ID expression_listview_item_cut_line, so
      // renaming either side means updating this lookup.
      id = R.id.expression_listview_item_cut_line;
      ImageView expressionCutLine = ViewBindings.findChildViewById(rootView, id);
      if (expressionCutLine == null) {
        break missingId;
      }

      id = R.id.listview_item_content;
      LinearLayout listviewItemContent = ViewBindings.findChildViewById(rootView, id);
      if (listviewItemContent == null) {
        break missingId;
      }

      id = R.id.listview_item_kewen_check;
      CheckBox listviewItemKewenCheck = ViewBindings.findChildViewById(rootView, id);
      if (listviewItemKewenCheck == null) {
        break missingId;
      }

      id = R.id.listview_item_kewen_name;
      TextView listviewItemKewenName = ViewBindings.findChildViewById(rootView, id);
      if (listviewItemKewenName == null) {
        break missingId;
      }

      // The root is cast rather than searched for, which throws ClassCastException if the layout's
      // root is not a LinearLayout. It sits between lookups and does not change id.
      LinearLayout rootLayout = (LinearLayout) rootView;

      id = R.id.listview_item_kewen_number;
      TextView listviewItemKewenNumber = ViewBindings.findChildViewById(rootView, id);
      if (listviewItemKewenNumber == null) {
        break missingId;
      }

      id = R.id.listview_item_time;
      TextView listviewItemTime = ViewBindings.findChildViewById(rootView, id);
      if (listviewItemTime == null) {
        break missingId;
      }

      // All six lookups returned non-null by this point, so every @NonNull field is backed by a
      // real view.
      return new ListviewItemKewenNameBinding((LinearLayout) rootView, expressionCutLine,
          listviewItemContent, listviewItemKewenCheck, listviewItemKewenName, rootLayout,
          listviewItemKewenNumber, listviewItemTime);
    }
    // For example, if listview_item_time is missing, id still equals R.id.listview_item_time, and
    // the message ends with that ID's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
