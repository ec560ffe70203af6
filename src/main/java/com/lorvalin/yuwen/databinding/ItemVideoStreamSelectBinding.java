/*
 * Wraps the item_video_stream_select layout, whose root is itself the TextView exposed as
 * selectTextView, so rootView and selectTextView always refer to the same view. inflate builds the
 * view and hands it to bind, which looks up no children and only casts the root.
 */
package com.lorvalin.yuwen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lorvalin.yuwen.R;

public final class ItemVideoStreamSelectBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView selectTextView;

  private ItemVideoStreamSelectBinding(@NonNull TextView rootView,
      @NonNull TextView selectTextView) {
    this.rootView = rootView;
    this.selectTextView = selectTextView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVideoStreamSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVideoStreamSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_video_stream_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVideoStreamSelectBinding bind(@NonNull View rootView) {
    // Casting null would succeed and leave both fields null, so this check is what rejects a null
    // root; the message is only "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any type other than TextView throws ClassCastException here.
    TextView selectTextView = (TextView) rootView;

    return new ItemVideoStreamSelectBinding((TextView) rootView, selectTextView);
  }
}
