/*
 * Holds typed references to the three text views of the item_exercise_list layout, whose root is a
 * RelativeLayout. The inflate overloads build the view tree from that layout and pass its root to
 * bind. bind finds each child by ID in a fixed order and either returns a binding over all of them
 * or throws, naming the first ID it could not find. Every field is final, so a binding keeps the
 * same views for its whole life.
 */
package com.lorvalin.yuwen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvalin.yuwen.R;

public final class ItemExerciseListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView exerciseName;

  @NonNull
  public final TextView exerciseTag;

  @NonNull
  public final TextView pointT;

  private ItemExerciseListBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView exerciseName, @NonNull TextView exerciseTag, @NonNull TextView pointT) {
    this.rootView = rootView;
    this.exerciseName = exerciseName;
    this.exerciseTag = exerciseTag;
    this.pointT = pointT;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemExerciseListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is attached
    // nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemExerciseListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach forced to false lets the inflater build layout params for parent
    // yet return the item root itself rather than parent, so the attach is done by hand below.
    // parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.item_exercise_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemExerciseListBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so a missing one can be named in the error.
    int id;
    missingId: {
      id = R.id.exercise_name;
      TextView exerciseName = ViewBindings.findChildViewById(rootView, id);
      if (exerciseName == null) {
        break missingId;
      }

      id = R.id.exercise_tag;
      TextView exerciseTag = ViewBindings.findChildViewById(rootView, id);
      if (exerciseTag == null) {
        break missingId;
      }

      id = R.id.point_t;
      TextView pointT = ViewBindings.findChildViewById(rootView, id);
      if (pointT == null) {
        break missingId;
      }

      // The cast assumes the bound view is a RelativeLayout; any other root type fails here with a
      // ClassCastException, not the missing-view error.
      return new ItemExerciseListBinding((RelativeLayout) rootView, exerciseName, exerciseTag,
          pointT);
    }
    // This line is reached only through a break, so id holds the first view in lookup order that
    // was absent. For example, if exercise_tag is missing, exercise_name was found and the message
    // names exercise_tag.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
