/*
 * Binds the views of the configure_grade_choose_view layout so callers reach them through typed
 * final fields instead of repeated id lookups. Callers either go through one of the two inflate
 * overloads, which both end in bind, or pass an already inflated tree straight to bind. bind looks
 * up eight child views in a fixed order and builds the binding only when every one of them is
 * found. The first missing id stops the search and is reported by its resource name.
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

/**
 * Holds references that are found once, at bind time. The fields are final, so a binding keeps
 * pointing at the same views, and a newly inflated tree needs a new binding.
 */
public final class ConfigureGradeChooseViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final ImageView juniorDivider;

  @NonNull
  public final ImageView seniorDivider;

  @NonNull
  public final ImageView seniorHighDivider;

  @NonNull
  public final TextView stage1Text;

  @NonNull
  public final TextView stage2Text;

  @NonNull
  public final TextView stage3Text;

  @NonNull
  public final TextView stage4Text;

  @NonNull
  public final ImageView stage4Line;

  /**
   * The same object as root, exposed under a public name; bind passes rootView for both.
   */
  @NonNull
  public final LinearLayout rootLayout;

  private ConfigureGradeChooseViewBinding(@NonNull LinearLayout root,
      @NonNull ImageView juniorDivider, @NonNull ImageView seniorDivider,
      @NonNull ImageView seniorHighDivider, @NonNull TextView stage1Text,
      @NonNull TextView stage2Text, @NonNull TextView stage3Text, @NonNull TextView stage4Text,
      @NonNull ImageView stage4Line, @NonNull LinearLayout rootLayout) {
    this.root = root;
    this.juniorDivider = juniorDivider;
    this.seniorDivider = seniorDivider;
    this.seniorHighDivider = seniorHighDivider;
    this.stage1Text = stage1Text;
    this.stage2Text = stage2Text;
    this.stage3Text = stage3Text;
    this.stage4Text = stage4Text;
    this.stage4Line = stage4Line;
    this.rootLayout = rootLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the LinearLayout the binding was built on, which the caller adds to a container or
    // sets as screen content.
    return root;
  }

  @NonNull
  public static ConfigureGradeChooseViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach, so the root comes back detached and the caller must
    // add it to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConfigureGradeChooseViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed, but attach is false, so the inflater can use the parent to build the
    // root's layout params while the tree stays detached. When attachToParent is true, the next
    // step adds the root to parent, so that case needs a non-null parent.
    View root = inflater.inflate(R.layout.configure_grade_choose_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConfigureGradeChooseViewBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be reported by name.
    int id;
    // The labeled block lets each failed lookup jump past the constructor to the error path, with
    // id still holding the id that was not found; a run that reaches the end of the block returns.
    // For example, if junior_divider and senior_divider exist but senior_high_divider is missing,
    // id equals R.id.senior_high_divider at the break, and the message names it.
    missingId: {
      id = R.id.junior_divider;
      // ViewBindings.findChildViewById searches the children of rootView, so a match on rootView
      // itself is not returned.
      ImageView juniorDivider = ViewBindings.findChildViewById(rootView, id);
      if (juniorDivider == null) {
        break missingId;
      }

      id = R.id.senior_divider;
      ImageView seniorDivider = ViewBindings.findChildViewById(rootView, id);
      if (seniorDivider == null) {
        break missingId;
      }

      id = R.id.senior_high_divider;
      ImageView seniorHighDivider = ViewBindings.findChildViewById(rootView, id);
      if (seniorHighDivider == null) {
        break missingId;
      }

      id = R.id.view_choose_stage1;
      TextView stage1Text = ViewBindings.findChildViewById(rootView, id);
      if (stage1Text == null) {
        break missingId;
      }

      id = R.id.view_choose_stage2;
      TextView stage2Text = ViewBindings.findChildViewById(rootView, id);
      if (stage2Text == null) {
        break missingId;
      }

      id = R.id.view_choose_stage3;
      TextView stage3Text = ViewBindings.findChildViewById(rootView, id);
      if (stage3Text == null) {
        break missingId;
      }

      id = R.id.view_choose_stage4;
      TextView stage4Text = ViewBindings.findChildViewById(rootView, id);
      if (stage4Text == null) {
        break missingId;
      }

      id = R.id.view_choose_stage4_line;
      ImageView stage4Line = ViewBindings.findChildViewById(rootView, id);
      if (stage4Line == null) {
        break missingId;
      }

      // rootView must be a LinearLayout; any other view type makes this cast throw
      // ClassCastException before the binding is built.
      LinearLayout rootLayout = (LinearLayout) rootView;

      return new ConfigureGradeChooseViewBinding((LinearLayout) rootView, juniorDivider,
          seniorDivider, seniorHighDivider, stage1Text, stage2Text, stage3Text, stage4Text,
          stage4Line, rootLayout);
    }
    // Reached only through a break. getResourceName turns the numeric id into its
    // package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // This is an unchecked exception, so callers need no try block. A layout that lacks any of the
    // eight views fails here, at bind time, rather than on first use of a field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
