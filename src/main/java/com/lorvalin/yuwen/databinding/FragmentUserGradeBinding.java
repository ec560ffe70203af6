/*
 * Binds the fragment_user_grade layout: it inflates the layout or takes a root already inflated,
 * finds sixteen child views by id, and holds them in final fields together with the root. Callers
 * either start from inflate, which passes the new tree to bind, or call bind directly on a view
 * tree they already have. bind resolves the ids in a fixed order and stops at the first one that
 * is absent, so an instance exists only when every view was found. The views reach callers through
 * public fields, and the class keeps no other state.
 */
package com.lorvalin.yuwen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvalin.yuwen.R;
import com.lorvalin.yuwen.view.WheelView;

public final class FragmentUserGradeBinding implements ViewBinding {
  /**
   * Root of the inflated layout. It stays private and is exposed through getRoot, whose return
   * type narrows View to RelativeLayout so callers need no cast.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView finishSchoolTypeButton;

  @NonNull
  public final LinearLayout header;

  @NonNull
  public final RelativeLayout gradeListLine;

  @NonNull
  public final LinearLayout loginSchoolType;

  @NonNull
  public final TextView gradeCancelButton;

  @NonNull
  public final TextView gradeOkButton;

  @NonNull
  public final TextView loginSkip;

  @NonNull
  public final TextView perfectInfoPrompt;

  @NonNull
  public final TextView perfectInfoPrompt1;

  @NonNull
  public final TextView schoolBigButton;

  @NonNull
  public final TextView schoolHighButton;

  @NonNull
  public final TextView schoolMiddleButton;

  @NonNull
  public final TextView schoolOtherButton;

  @NonNull
  public final TextView schoolSmallButton;

  @NonNull
  public final LinearLayout wheelViewLine;

  @NonNull
  public final WheelView wheelView;

  /**
   * Private, so instances come only from bind after every lookup has succeeded; the constructor
   * just stores the references it is given.
   */
  private FragmentUserGradeBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView finishSchoolTypeButton, @NonNull LinearLayout header,
      @NonNull RelativeLayout gradeListLine, @NonNull LinearLayout loginSchoolType,
      @NonNull TextView gradeCancelButton, @NonNull TextView gradeOkButton,
      @NonNull TextView loginSkip, @NonNull TextView perfectInfoPrompt,
      @NonNull TextView perfectInfoPrompt1, @NonNull TextView schoolBigButton,
      @NonNull TextView schoolHighButton, @NonNull TextView schoolMiddleButton,
      @NonNull TextView schoolOtherButton, @NonNull TextView schoolSmallButton,
      @NonNull LinearLayout wheelViewLine, @NonNull WheelView wheelView) {
    this.rootView = rootView;
    this.finishSchoolTypeButton = finishSchoolTypeButton;
    this.header = header;
    this.gradeListLine = gradeListLine;
    this.loginSchoolType = loginSchoolType;
    this.gradeCancelButton = gradeCancelButton;
    this.gradeOkButton = gradeOkButton;
    this.loginSkip = loginSkip;
    this.perfectInfoPrompt = perfectInfoPrompt;
    this.perfectInfoPrompt1 = perfectInfoPrompt1;
    this.schoolBigButton = schoolBigButton;
    this.schoolHighButton = schoolHighButton;
    this.schoolMiddleButton = schoolMiddleButton;
    this.schoolOtherButton = schoolOtherButton;
    this.schoolSmallButton = schoolSmallButton;
    this.wheelViewLine = wheelViewLine;
    this.wheelView = wheelView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUserGradeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached to any view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUserGradeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. With true, inflate would return the parent instead of the
    // layout root, and bind would then search the wrong tree. Passing parent still lets the
    // inflater build layout params for the root.
    View root = inflater.inflate(R.layout.fragment_user_grade, parent, false);
    // The attach happens only after inflation, and bind runs after it, so bind gets the same
    // layout root whether or not the view was attached.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Also usable on a view tree inflated elsewhere. rootView must be the RelativeLayout at the top
   * of fragment_user_grade, or the cast at the return throws ClassCastException.
   */
  @NonNull
  public static FragmentUserGradeBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    // Each null lookup breaks out of this block and skips the return, so the first missing id in
    // this order is the one reported. For example, if both header and login_skip were absent, id
    // would still hold R.id.header when the break happens.
    missingId: {
      id = R.id.btn_finish_school_type;
      // findChildViewById searches only the descendants of rootView, never rootView itself, so
      // none of these ids can match the root.
      TextView finishSchoolTypeButton = ViewBindings.findChildViewById(rootView, id);
      if (finishSchoolTypeButton == null) {
        break missingId;
      }

      id = R.id.header;
      LinearLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.login_grade_list_line;
      RelativeLayout gradeListLine = ViewBindings.findChildViewById(rootView, id);
      if (gradeListLine == null) {
        break missingId;
      }

      id = R.id.login_school_type;
      LinearLayout loginSchoolType = ViewBindings.findChildViewById(rootView, id);
      if (loginSchoolType == null) {
        break missingId;
      }

      id = R.id.login_selete_grade_cantel_button;
      TextView gradeCancelButton = ViewBindings.findChildViewById(rootView, id);
      if (gradeCancelButton == null) {
        break missingId;
      }

      id = R.id.login_selete_grade_ok_button;
      TextView gradeOkButton = ViewBindings.findChildViewById(rootView, id);
      if (gradeOkButton == null) {
        break missingId;
      }

      id = R.id.login_skip;
      TextView loginSkip = ViewBindings.findChildViewById(rootView, id);
      if (loginSkip == null) {
        break missingId;
      }

      id = R.id.perfect_info_prompt;
      TextView perfectInfoPrompt = ViewBindings.findChildViewById(rootView, id);
      if (perfectInfoPrompt == null) {
        break missingId;
      }

      id = R.id.perfect_info_prompt1;
      TextView perfectInfoPrompt1 = ViewBindings.findChildViewById(rootView, id);
      if (perfectInfoPrompt1 == null) {
        break missingId;
      }

      id = R.id.school_big_button;
      TextView schoolBigButton = ViewBindings.findChildViewById(rootView, id);
      if (schoolBigButton == null) {
        break missingId;
      }

      id = R.id.school_high_button;
      TextView schoolHighButton = ViewBindings.findChildViewById(rootView, id);
      if (schoolHighButton == null) {
        break missingId;
      }

      id = R.id.school_meddle_button;
      TextView schoolMiddleButton = ViewBindings.findChildViewById(rootView, id);
      if (schoolMiddleButton == null) {
        break missingId;
      }

      id = R.id.school_other_button;
      TextView schoolOtherButton = ViewBindings.findChildViewById(rootView, id);
      if (schoolOtherButton == null) {
        break missingId;
      }

      id = R.id.school_small_button;
      TextView schoolSmallButton = ViewBindings.findChildViewById(rootView, id);
      if (schoolSmallButton == null) {
        break missingId;
      }

      id = R.id.wheel_view_line;
      LinearLayout wheelViewLine = ViewBindings.findChildViewById(rootView, id);
      if (wheelViewLine == null) {
        break missingId;
      }

      // The lookup goes by the id whell_view, not by the field name wheelView, so renaming the
      // field does not change which view is found.
      id = R.id.whell_view;
      WheelView wheelView = ViewBindings.findChildViewById(rootView, id);
      if (wheelView == null) {
        break missingId;
      }

      // All sixteen child views are non-null at this point. The cast succeeds only when the view
      // given to bind is a RelativeLayout.
      return new FragmentUserGradeBinding((RelativeLayout) rootView, finishSchoolTypeButton, header,
          gradeListLine, loginSchoolType, gradeCancelButton, gradeOkButton, loginSkip,
          perfectInfoPrompt, perfectInfoPrompt1, schoolBigButton, schoolHighButton,
          schoolMiddleButton, schoolOtherButton, schoolSmallButton, wheelViewLine, wheelView);
    }
    // Reached only through a break. The message carries the full resource name of id, e.g.
    // "com.lorvalin.yuwen:id/header", so the missing view can be traced in the layout.
    String missingId = rootView.getResources().getResourceName(id);
    // The method throws instead of returning null, so callers never receive a partly bound object.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
