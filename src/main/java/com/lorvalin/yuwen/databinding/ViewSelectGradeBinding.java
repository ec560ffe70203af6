/*
 * Binds the grade selection layout, exposing seven text views for grades 0 through 6 under a
 * linear layout root. The inflate overloads create the view tree and hand it to bind, which looks
 * the seven views up in ascending grade order and builds the holder only when all are present.
 * Because the fields are separate rather than an array, code that treats grades by number has to
 * pick the matching field itself. A missing view makes bind throw a NullPointerException that
 * names the first absent id.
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

public final class ViewSelectGradeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView grade0Text;

  @NonNull
  public final TextView grade1Text;

  @NonNull
  public final TextView grade2Text;

  @NonNull
  public final TextView grade3Text;

  @NonNull
  public final TextView grade4Text;

  @NonNull
  public final TextView grade5Text;

  @NonNull
  public final TextView grade6Text;

  private ViewSelectGradeBinding(@NonNull LinearLayout rootView, @NonNull TextView grade0Text,
      @NonNull TextView grade1Text, @NonNull TextView grade2Text, @NonNull TextView grade3Text,
      @NonNull TextView grade4Text, @NonNull TextView grade5Text, @NonNull TextView grade6Text) {
    this.rootView = rootView;
    this.grade0Text = grade0Text;
    this.grade1Text = grade1Text;
    this.grade2Text = grade2Text;
    this.grade3Text = grade3Text;
    this.grade4Text = grade4Text;
    this.grade5Text = grade5Text;
    this.grade6Text = grade6Text;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSelectGradeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSelectGradeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but without attaching lets the root pick up layout params;
    // attaching happens below only when requested, and then parent must be non-null.
    View root = inflater.inflate(R.layout.view_select_grade, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSelectGradeBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be named in the exception.
    int id;
    // Lookups run from grade_0_text up to grade_6_text and stop at the first that returns null,
    // breaking to the error path.
    missingId: {
      id = R.id.grade_0_text;
      TextView grade0Text = ViewBindings.findChildViewById(rootView, id);
      if (grade0Text == null) {
        break missingId;
      }

      id = R.id.grade_1_text;
      TextView grade1Text = ViewBindings.findChildViewById(rootView, id);
      if (grade1Text == null) {
        break missingId;
      }

      id = R.id.grade_2_text;
      TextView grade2Text = ViewBindings.findChildViewById(rootView, id);
      if (grade2Text == null) {
        break missingId;
      }

      id = R.id.grade_3_text;
      TextView grade3Text = ViewBindings.findChildViewById(rootView, id);
      if (grade3Text == null) {
        break missingId;
      }

      id = R.id.grade_4_text;
      TextView grade4Text = ViewBindings.findChildViewById(rootView, id);
      if (grade4Text == null) {
        break missingId;
      }

      id = R.id.grade_5_text;
      TextView grade5Text = ViewBindings.findChildViewById(rootView, id);
      if (grade5Text == null) {
        break missingId;
      }

      // The last lookup; passing it means all seven views exist and the constructor receives them
      // in the same 0 to 6 order as its parameters.
      id = R.id.grade_6_text;
      TextView grade6Text = ViewBindings.findChildViewById(rootView, id);
      if (grade6Text == null) {
        break missingId;
      }

      return new ViewSelectGradeBinding((LinearLayout) rootView, grade0Text, grade1Text, grade2Text,
          grade3Text, grade4Text, grade5Text, grade6Text);
    }
    // Example: if grade_3_text is absent, grades 0 to 2 were found, grades 4 to 6 are never
    // searched, and id still holds R.id.grade_3_text, so the message names that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
