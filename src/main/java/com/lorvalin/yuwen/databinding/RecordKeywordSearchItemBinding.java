/*
 * Gives typed access to the record_keyword_search_item layout: a single TextView under a
 * RelativeLayout root. inflate loads the layout and passes the root to bind. bind finds the
 * TextView by ID and builds the holder; if it is absent, bind throws a NullPointerException naming
 * that ID.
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

public final class RecordKeywordSearchItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView recordKeywordSearchName;

  private RecordKeywordSearchItemBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView recordKeywordSearchName) {
    this.rootView = rootView;
    this.recordKeywordSearchName = recordKeywordSearchName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecordKeywordSearchItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Gives no parent, so the root gets no container layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecordKeywordSearchItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false; a non-null parent only supplies layout params, and addView attaches
    // when asked, throwing if parent is null.
    View root = inflater.inflate(R.layout.record_keyword_search_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecordKeywordSearchItemBinding bind(@NonNull View rootView) {
    int id;
    // With one lookup, a break here always means record_keyword_search_name was not found, and id
    // already holds it for the message.
    missingId: {
      id = R.id.record_keyword_search_name;
      TextView recordKeywordSearchName = ViewBindings.findChildViewById(rootView, id);
      if (recordKeywordSearchName == null) {
        break missingId;
      }

      // Reached only if the TextView exists; throws ClassCastException if the root is not a
      // RelativeLayout.
      return new RecordKeywordSearchItemBinding((RelativeLayout) rootView, recordKeywordSearchName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
