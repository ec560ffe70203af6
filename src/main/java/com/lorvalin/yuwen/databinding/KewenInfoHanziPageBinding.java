/*
 * Binds the kewen_info_hanzi_page layout, a RelativeLayout root holding two TextViews and a
 * ListView, into final fields. inflate builds the tree and calls bind. bind resolves the three ids
 * in order, builds the binding only if all are found, and otherwise throws naming the first id
 * that is missing.
 */
package com.lorvalin.yuwen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvalin.yuwen.R;

public final class KewenInfoHanziPageBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView userDictationText;

  /**
   * The ListView under kewen_info_write_listview; any adapter must be set on it by callers, since
   * the binding only holds the reference.
   */
  @NonNull
  public final ListView writeListView;

  @NonNull
  public final TextView startDictationText;

  /**
   * Private; bind is the only caller, and it passes the views in the order it found them.
   */
  private KewenInfoHanziPageBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView userDictationText, @NonNull ListView writeListView,
      @NonNull TextView startDictationText) {
    this.rootView = rootView;
    this.userDictationText = userDictationText;
    this.writeListView = writeListView;
    this.startDictationText = startDictationText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KewenInfoHanziPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KewenInfoHanziPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated against parent for its layout params but not attached, so bind receives
    // the root itself.
    View root = inflater.inflate(R.layout.kewen_info_hanzi_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Ids are checked in the order below, and the first absent one is named in the thrown
   * NullPointerException, e.g. "com.lorvalin.yuwen:id/kewen_info_write_listview".
   */
  @NonNull
  public static KewenInfoHanziPageBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    // Code after this block runs only after a break, when id names the lookup that returned null.
    missingId: {
      id = R.id.kewen_info_user_dictation;
      TextView userDictationText = ViewBindings.findChildViewById(rootView, id);
      if (userDictationText == null) {
        break missingId;
      }

      id = R.id.kewen_info_write_listview;
      ListView writeListView = ViewBindings.findChildViewById(rootView, id);
      if (writeListView == null) {
        break missingId;
      }

      id = R.id.kewen_info_write_page_start_dictation;
      TextView startDictationText = ViewBindings.findChildViewById(rootView, id);
      if (startDictationText == null) {
        break missingId;
      }

      // The root must be a RelativeLayout; another type throws ClassCastException here, after all
      // three lookups have passed.
      return new KewenInfoHanziPageBinding((RelativeLayout) rootView, userDictationText,
          writeListView, startDictationText);
    }
    // Builds the package:type/name string used in the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
