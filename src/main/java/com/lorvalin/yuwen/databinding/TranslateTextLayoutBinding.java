/*
 * Binds the translate_text_layout layout, whose LinearLayout root is both the binding's root and
 * its transLayout field. inflate builds the tree from the resource and passes it to bind. bind
 * looks up the dotted-line view and the text view and throws if either is absent.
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

public final class TranslateTextLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View transDotline;

  @NonNull
  public final LinearLayout transLayout;

  @NonNull
  public final TextView transText;

  private TranslateTextLayoutBinding(@NonNull LinearLayout rootView, @NonNull View transDotline,
      @NonNull LinearLayout transLayout, @NonNull TextView transText) {
    this.rootView = rootView;
    this.transDotline = transDotline;
    this.transLayout = transLayout;
    this.transText = transText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TranslateTextLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TranslateTextLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.translate_text_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TranslateTextLayoutBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.trans_dotline;
      View transDotline = ViewBindings.findChildViewById(rootView, id);
      if (transDotline == null) {
        break missingId;
      }

      // transLayout needs no lookup because it is the root itself, cast, so it and getRoot()
      // return the same object. A root of any other type throws ClassCastException here.
      LinearLayout transLayout = (LinearLayout) rootView;

      id = R.id.trans_text;
      TextView transText = ViewBindings.findChildViewById(rootView, id);
      if (transText == null) {
        break missingId;
      }

      return new TranslateTextLayoutBinding((LinearLayout) rootView, transDotline, transLayout,
          transText);
    }
    // id still holds the ID that failed. If trans_text is absent, getResourceName gives a name in
    // package:type/entry form ending in :id/trans_text, and the message ends with that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
