/*
 * Binds the four child views of the activity_kewen_explain_node layout to final fields under a
 * LinearLayout root: a Button, a RelativeLayout and two TextViews. inflate creates the tree and
 * hands it to bind, which checks each id in order and throws an exception naming the first one
 * that is absent.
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
 * Holds only view references; the private constructor leaves bind as the only way to create one,
 * so every field is non-null.
 */
public final class ActivityKewenExplainNodeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button imageBackBtn;

  /**
   * Same kewen_info_title_line id that the exam paper preview binding uses, and bound there as a
   * RelativeLayout too.
   */
  @NonNull
  public final RelativeLayout kewenInfoTitleLine;

  @NonNull
  public final TextView kewenNodeContentText;

  @NonNull
  public final TextView kewenNodeTitleText;

  private ActivityKewenExplainNodeBinding(@NonNull LinearLayout rootView,
      @NonNull Button imageBackBtn, @NonNull RelativeLayout kewenInfoTitleLine,
      @NonNull TextView kewenNodeContentText, @NonNull TextView kewenNodeTitleText) {
    this.rootView = rootView;
    this.imageBackBtn = imageBackBtn;
    this.kewenInfoTitleLine = kewenInfoTitleLine;
    this.kewenNodeContentText = kewenNodeContentText;
    this.kewenNodeTitleText = kewenNodeTitleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityKewenExplainNodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates without attaching, then attaches the root itself when asked; a true attachToParent
   * with a null parent fails at addView, before bind runs.
   */
  @NonNull
  public static ActivityKewenExplainNodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_kewen_explain_node, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityKewenExplainNodeBinding bind(@NonNull View rootView) {
    // Reassigned before each of the four lookups so a break leaves the failing id here; for
    // example, it holds R.id.kewen_node_title_text when only the last view is missing.
    int id;
    missingId: {
      id = R.id.image_back_btn;
      Button imageBackBtn = (Button) ViewBindings.findChildViewById(rootView, id);
      if (imageBackBtn == null) {
        break missingId;
      }

      id = R.id.kewen_info_title_line;
      RelativeLayout kewenInfoTitleLine = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (kewenInfoTitleLine == null) {
        break missingId;
      }

      id = R.id.kewen_node_content_text;
      TextView kewenNodeContentText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (kewenNodeContentText == null) {
        break missingId;
      }

      id = R.id.kewen_node_title_text;
      TextView kewenNodeTitleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (kewenNodeTitleText == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after all four views are found, so a wrong root
      // class surfaces as ClassCastException rather than the missing-view error.
      return new ActivityKewenExplainNodeBinding((LinearLayout) rootView, imageBackBtn,
          kewenInfoTitleLine, kewenNodeContentText, kewenNodeTitleText);
    }
    // Builds the exception message from the id's full resource name, in package:id/entry form,
    // rather than its number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
