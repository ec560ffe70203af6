/*
 * Wraps the leyuan_event_listview_item layout, whose root is a LinearLayout. bind looks up four
 * required descendants by ID, one of them a Volley NetworkImageView, and uses the root itself for
 * the fifth field. It then passes all of them to the private constructor. inflate builds the tree
 * and delegates to bind, so every path to an instance goes through the same checks and throws
 * naming the first missing ID.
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

import com.android.volley.toolbox.NetworkImageView;
import com.lorvalin.yuwen.R;

public final class LeyuanEventListviewItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout leyuanEventListItemId;

  @NonNull
  public final TextView leyuanEventListviewItemExplanationId;

  /**
   * Volley's NetworkImageView, so the layout's view with this ID must be that class for the
   * assignment in bind to succeed.
   */
  @NonNull
  public final NetworkImageView leyuanEventListviewItemIamgeId;

  @NonNull
  public final TextView leyuanEventListviewItemNameId;

  /**
   * Same object as rootView rather than a separate child, since it is set from the cast root
   * instead of being looked up.
   */
  @NonNull
  public final LinearLayout linearlayoutMathGame;

  private LeyuanEventListviewItemBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout leyuanEventListItemId,
      @NonNull TextView leyuanEventListviewItemExplanationId,
      @NonNull NetworkImageView leyuanEventListviewItemIamgeId,
      @NonNull TextView leyuanEventListviewItemNameId, @NonNull LinearLayout linearlayoutMathGame) {
    this.rootView = rootView;
    this.leyuanEventListItemId = leyuanEventListItemId;
    this.leyuanEventListviewItemExplanationId = leyuanEventListviewItemExplanationId;
    this.leyuanEventListviewItemIamgeId = leyuanEventListviewItemIamgeId;
    this.leyuanEventListviewItemNameId = leyuanEventListviewItemNameId;
    this.linearlayoutMathGame = linearlayoutMathGame;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LeyuanEventListviewItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Parentless inflate, so the root is not attached and gets no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LeyuanEventListviewItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.leyuan_event_listview_item, parent, false);
    if (attachToParent) {
      // Adding to parent comes before bind, so the root stays attached if bind throws; parent must
      // be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LeyuanEventListviewItemBinding bind(@NonNull View rootView) {
    // Tracks the ID being looked up so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.leyuan_event_list_item_id;
      RelativeLayout leyuanEventListItemId = ViewBindings.findChildViewById(rootView, id);
      if (leyuanEventListItemId == null) {
        break missingId;
      }

      id = R.id.leyuan_event_listview_item_explanation_id;
      TextView leyuanEventListviewItemExplanationId = ViewBindings.findChildViewById(rootView, id);
      if (leyuanEventListviewItemExplanationId == null) {
        break missingId;
      }

      // Third lookup: if the explanation TextView exists but this ID does not, the exception names
      // leyuan_event_listview_item_iamge_id.
      id = R.id.leyuan_event_listview_item_iamge_id;
      NetworkImageView leyuanEventListviewItemIamgeId = ViewBindings.findChildViewById(rootView, id);
      if (leyuanEventListviewItemIamgeId == null) {
        break missingId;
      }

      id = R.id.leyuan_event_listview_item_name_id;
      TextView leyuanEventListviewItemNameId = ViewBindings.findChildViewById(rootView, id);
      if (leyuanEventListviewItemNameId == null) {
        break missingId;
      }

      // The root layout is also exposed as its own field.
      LinearLayout linearlayoutMathGame = (LinearLayout) rootView;

      // findChildViewById searches only below the root, so the root cannot be found by ID. It is
      // cast instead and passed twice, which makes getRoot and linearlayoutMathGame return the
      // same LinearLayout.
      return new LeyuanEventListviewItemBinding((LinearLayout) rootView, leyuanEventListItemId,
          leyuanEventListviewItemExplanationId, leyuanEventListviewItemIamgeId,
          leyuanEventListviewItemNameId, linearlayoutMathGame);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
