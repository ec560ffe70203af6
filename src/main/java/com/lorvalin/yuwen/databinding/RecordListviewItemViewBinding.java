/*
 * Wraps an inflated record list item layout and gives typed access to its root and five child
 * views found by id. inflate builds the view tree and passes it to bind. bind looks each child up
 * in a fixed order and stops at the first one not found, throwing with that id's resource name. A
 * binding exists only once every lookup has succeeded, and its fields are final.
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

public final class RecordListviewItemViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView cutLine;

  @NonNull
  public final TextView button;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final TextView kewenName;

  @NonNull
  public final TextView kewenNumber;

  /**
   * Refers to the same LinearLayout object as rootView, since bind passes the one cast root for
   * both arguments.
   */
  @NonNull
  public final LinearLayout itemView;

  private RecordListviewItemViewBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView cutLine, @NonNull TextView button, @NonNull LinearLayout content,
      @NonNull TextView kewenName, @NonNull TextView kewenNumber, @NonNull LinearLayout itemView) {
    this.rootView = rootView;
    this.cutLine = cutLine;
    this.button = button;
    this.content = content;
    this.kewenName = kewenName;
    this.kewenNumber = kewenNumber;
    this.itemView = itemView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecordListviewItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecordListviewItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the root's layout_ attributes become layout params,
    // while inflate still returns the item root instead of parent, so bind gets the right view. If
    // attachToParent is true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.record_listview_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecordListviewItemViewBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Success returns from inside the block, so execution falls out of it only through a break. id
    // then still holds the last id tried: for example, a missing kewen name view leaves id at
    // record_listview_item_kewen_name, and that is the name the message reports.
    missingId: {
      id = R.id.record_expression_listview_item_cut_line;
      ImageView cutLine = ViewBindings.findChildViewById(rootView, id);
      if (cutLine == null) {
        break missingId;
      }

      id = R.id.record_listview_item_button;
      TextView button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.record_listview_item_content;
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.record_listview_item_kewen_name;
      TextView kewenName = ViewBindings.findChildViewById(rootView, id);
      if (kewenName == null) {
        break missingId;
      }

      id = R.id.record_listview_item_kewen_number;
      TextView kewenNumber = ViewBindings.findChildViewById(rootView, id);
      if (kewenNumber == null) {
        break missingId;
      }

      LinearLayout itemView = (LinearLayout) rootView;

      return new RecordListviewItemViewBinding((LinearLayout) rootView, cutLine, button, content,
          kewenName, kewenNumber, itemView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
