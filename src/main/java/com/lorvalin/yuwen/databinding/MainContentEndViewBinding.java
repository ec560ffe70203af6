/*
 * Binds a small layout whose LinearLayout root holds two text views. inflate produces the root and
 * hands it to bind, which finds both views by id and throws a NullPointerException naming the
 * first one that is missing. The root also fills endLayout, so endLayout and getRoot return the
 * same object.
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

public final class MainContentEndViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView allBookText;

  @NonNull
  public final TextView nextBookText;

  /**
   * Not found by id: bind sets it to the root view itself.
   */
  @NonNull
  public final LinearLayout endLayout;

  private MainContentEndViewBinding(@NonNull LinearLayout rootView, @NonNull TextView allBookText,
      @NonNull TextView nextBookText, @NonNull LinearLayout endLayout) {
    this.rootView = rootView;
    this.allBookText = allBookText;
    this.nextBookText = nextBookText;
    this.endLayout = endLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainContentEndViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainContentEndViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so the call returns this layout's root, not parent;
    // attaching is done by hand just below when asked.
    View root = inflater.inflate(R.layout.main_content_end_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainContentEndViewBinding bind(@NonNull View rootView) {
    // Each lookup breaks out to the exception below when its view is missing.
    int id;
    missingId: {
      // If this view is found but main_content_study_end_next_book is not, id holds the second id
      // at the break, so the exception names that one.
      id = R.id.main_content_study_end_all_book;
      TextView allBookText = ViewBindings.findChildViewById(rootView, id);
      if (allBookText == null) {
        break missingId;
      }

      id = R.id.main_content_study_end_next_book;
      TextView nextBookText = ViewBindings.findChildViewById(rootView, id);
      if (nextBookText == null) {
        break missingId;
      }

      // Cast rather than looked up; a root that is not a LinearLayout throws ClassCastException
      // here, after both lookups have passed.
      LinearLayout endLayout = (LinearLayout) rootView;

      return new MainContentEndViewBinding((LinearLayout) rootView, allBookText, nextBookText,
          endLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
