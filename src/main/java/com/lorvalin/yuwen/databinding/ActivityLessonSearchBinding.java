/*
 * Gives typed access to the ten required views of the lesson-search layout, including the input
 * field, its action icons, a result list and separate empty, loading and failure views. inflate
 * builds the layout and passes the root to bind, which checks every child before anything is
 * constructed. As a result, a returned binding never has a null field. A layout that lacks any one
 * of these IDs fails at bind time with the missing ID's resource name, not later when the view is
 * first used.
 */
package com.lorvalin.yuwen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvalin.yuwen.R;

public final class ActivityLessonSearchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnFailView;

  @NonNull
  public final ImageView buttonBack;

  @NonNull
  public final ImageView buttonClearInput;

  @NonNull
  public final ImageView buttonDoSearch;

  @NonNull
  public final EditText editSearchInput;

  @NonNull
  public final TextView emptyView;

  @NonNull
  public final FrameLayout failView;

  @NonNull
  public final LinearLayout headerSearch;

  @NonNull
  public final LinearLayout loadingView;

  @NonNull
  public final RecyclerView searchRecyclerview;

  /**
   * Every field is set once here and is final, so the views a binding points at can't be swapped.
   * A re-inflated layout needs a new binding.
   */
  private ActivityLessonSearchBinding(@NonNull LinearLayout rootView, @NonNull TextView btnFailView,
      @NonNull ImageView buttonBack, @NonNull ImageView buttonClearInput,
      @NonNull ImageView buttonDoSearch, @NonNull EditText editSearchInput,
      @NonNull TextView emptyView, @NonNull FrameLayout failView, @NonNull LinearLayout headerSearch,
      @NonNull LinearLayout loadingView, @NonNull RecyclerView searchRecyclerview) {
    this.rootView = rootView;
    this.btnFailView = btnFailView;
    this.buttonBack = buttonBack;
    this.buttonClearInput = buttonClearInput;
    this.buttonDoSearch = buttonDoSearch;
    this.editSearchInput = editSearchInput;
    this.emptyView = emptyView;
    this.failView = failView;
    this.headerSearch = headerSearch;
    this.loadingView = loadingView;
    this.searchRecyclerview = searchRecyclerview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLessonSearchBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, which is the only combination where a null
    // parent is valid.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLessonSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is added to parent only after inflation, and bind runs after that, so the lookups
    // see the same tree either way. attachToParent true with a null parent throws
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.activity_lesson_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLessonSearchBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    // The labeled block lets any failed lookup jump past the constructor call straight to the
    // throw. The String declared after it can reuse the name missingId because labels and local
    // variables are in separate namespaces.
    missingId: {
      id = R.id.btn_fail_view;
      TextView btnFailView = ViewBindings.findChildViewById(rootView, id);
      if (btnFailView == null) {
        break missingId;
      }

      id = R.id.button_back;
      ImageView buttonBack = ViewBindings.findChildViewById(rootView, id);
      if (buttonBack == null) {
        break missingId;
      }

      id = R.id.button_clear_input;
      ImageView buttonClearInput = ViewBindings.findChildViewById(rootView, id);
      if (buttonClearInput == null) {
        break missingId;
      }

      id = R.id.button_do_search;
      ImageView buttonDoSearch = ViewBindings.findChildViewById(rootView, id);
      if (buttonDoSearch == null) {
        break missingId;
      }

      id = R.id.edit_search_input;
      // Typed as EditText, so a view with this ID of a different type fails at this assignment
      // instead of returning null.
      EditText editSearchInput = ViewBindings.findChildViewById(rootView, id);
      if (editSearchInput == null) {
        break missingId;
      }

      id = R.id.empty_view;
      TextView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.fail_view;
      FrameLayout failView = ViewBindings.findChildViewById(rootView, id);
      if (failView == null) {
        break missingId;
      }

      id = R.id.header_search;
      LinearLayout headerSearch = ViewBindings.findChildViewById(rootView, id);
      if (headerSearch == null) {
        break missingId;
      }

      id = R.id.loading_view;
      LinearLayout loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.search_recyclerview;
      RecyclerView searchRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (searchRecyclerview == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeed. The root is cast to LinearLayout, so a root of
      // another type throws ClassCastException even though every child was found.
      return new ActivityLessonSearchBinding((LinearLayout) rootView, btnFailView, buttonBack,
          buttonClearInput, buttonDoSearch, editSearchInput, emptyView, failView, headerSearch,
          loadingView, searchRecyclerview);
    }
    // id holds the last ID tried, which is the first one missing. If several children are absent,
    // only the one earliest in the sequence above is named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
