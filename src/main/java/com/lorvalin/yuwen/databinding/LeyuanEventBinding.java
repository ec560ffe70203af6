/*
 * Wraps the leyuan_event layout, a LinearLayout root with a TextView and a ListView found by ID.
 * Callers get both views from one bind or inflate call, which throws if either is absent.
 */
package com.lorvalin.yuwen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvalin.yuwen.R;

public final class LeyuanEventBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView leyuanEventEmptyId;

  @NonNull
  public final ListView leyuanEventListviewId;

  /**
   * Private, so bind is the only path that creates an instance.
   */
  private LeyuanEventBinding(@NonNull LinearLayout rootView, @NonNull TextView leyuanEventEmptyId,
      @NonNull ListView leyuanEventListviewId) {
    this.rootView = rootView;
    this.leyuanEventEmptyId = leyuanEventEmptyId;
    this.leyuanEventListviewId = leyuanEventListviewId;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LeyuanEventBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LeyuanEventBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent may be null only when attachToParent is false, since addView is then skipped.
    View root = inflater.inflate(R.layout.leyuan_event, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LeyuanEventBinding bind(@NonNull View rootView) {
    // Tracks the ID being looked up so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.leyuan_event_empty_id;
      TextView leyuanEventEmptyId = ViewBindings.findChildViewById(rootView, id);
      if (leyuanEventEmptyId == null) {
        break missingId;
      }

      // Reached only once leyuan_event_empty_id was found; if this lookup fails, id holds
      // R.id.leyuan_event_listview_id and the message names it.
      id = R.id.leyuan_event_listview_id;
      ListView leyuanEventListviewId = ViewBindings.findChildViewById(rootView, id);
      if (leyuanEventListviewId == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new LeyuanEventBinding((LinearLayout) rootView, leyuanEventEmptyId,
          leyuanEventListviewId);
    }
    // getResourceName yields the full resource name rather than the number, so the exception is
    // readable in logs.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
