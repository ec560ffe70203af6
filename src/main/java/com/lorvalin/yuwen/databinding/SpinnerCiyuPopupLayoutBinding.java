/*
 * Holds the views of the spinner_ciyu_popup_layout layout: a LinearLayout root, the ListView
 * ciyu_select_list and the TextView ciyu_select_text. inflate builds the view tree from that
 * layout and passes its root to bind. bind finds both children and returns the binding, or throws
 * a NullPointerException naming the first id it could not find.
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

public final class SpinnerCiyuPopupLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView ciyuSelectList;

  @NonNull
  public final TextView ciyuSelectText;

  private SpinnerCiyuPopupLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ListView ciyuSelectList, @NonNull TextView ciyuSelectText) {
    this.rootView = rootView;
    this.ciyuSelectList = ciyuSelectList;
    this.ciyuSelectText = ciyuSelectText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SpinnerCiyuPopupLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SpinnerCiyuPopupLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only, and the root is added to it in the next step. A true
    // attachToParent with a null parent therefore fails at addView.
    View root = inflater.inflate(R.layout.spinner_ciyu_popup_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SpinnerCiyuPopupLayoutBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id for the error message.
    int id;
    // The ListView is looked up before the TextView, so when both are missing the message names
    // ciyu_select_list.
    missingId: {
      id = R.id.ciyu_select_list;
      ListView ciyuSelectList = ViewBindings.findChildViewById(rootView, id);
      if (ciyuSelectList == null) {
        break missingId;
      }

      id = R.id.ciyu_select_text;
      TextView ciyuSelectText = ViewBindings.findChildViewById(rootView, id);
      if (ciyuSelectText == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; any other root type raises
      // ClassCastException here.
      return new SpinnerCiyuPopupLayoutBinding((LinearLayout) rootView, ciyuSelectList,
          ciyuSelectText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
