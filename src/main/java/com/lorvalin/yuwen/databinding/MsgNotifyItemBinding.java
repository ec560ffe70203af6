/*
 * Binds one notification list item, whose LinearLayout root holds a CircleImageView thumbnail and
 * TextViews for description, kewen name, name, time and unit. Callers inflate msg_notify_item
 * through either inflate overload or hand an existing tree to bind. bind searches for six required
 * children in a fixed order and constructs the binding only if every one is found; the first
 * missing ID is turned into a NullPointerException message.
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
import com.lorvalin.yuwen.view.CircleImageView;

public final class MsgNotifyItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView notifyDescription;

  @NonNull
  public final TextView notifyKewenName;

  @NonNull
  public final TextView notifyName;

  /**
   * Must be a CircleImageView in the layout. An ID bound to a plain ImageView there would fail
   * with ClassCastException in bind rather than with the missing-view error.
   */
  @NonNull
  public final CircleImageView notifyThumb;

  @NonNull
  public final TextView notifyTime;

  @NonNull
  public final TextView notifyUnit;

  private MsgNotifyItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView notifyDescription, @NonNull TextView notifyKewenName,
      @NonNull TextView notifyName, @NonNull CircleImageView notifyThumb,
      @NonNull TextView notifyTime, @NonNull TextView notifyUnit) {
    this.rootView = rootView;
    this.notifyDescription = notifyDescription;
    this.notifyKewenName = notifyKewenName;
    this.notifyName = notifyName;
    this.notifyThumb = notifyThumb;
    this.notifyTime = notifyTime;
    this.notifyUnit = notifyUnit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MsgNotifyItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MsgNotifyItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching and then adding the view by hand keeps the returned view equal
    // to the item root. attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.msg_notify_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MsgNotifyItemBinding bind(@NonNull View rootView) {
    int id;
    // Each ID is written to id just before its search, so a break leaves the failing ID behind.
    // For example, if only msg_notify_time is missing, the first four lookups succeed, the fifth
    // breaks, and the error names msg_notify_time while msg_notify_unit goes unchecked.
    missingId: {
      id = R.id.msg_notify_description;
      TextView notifyDescription = ViewBindings.findChildViewById(rootView, id);
      if (notifyDescription == null) {
        break missingId;
      }

      id = R.id.msg_notify_kewen_name;
      TextView notifyKewenName = ViewBindings.findChildViewById(rootView, id);
      if (notifyKewenName == null) {
        break missingId;
      }

      id = R.id.msg_notify_name;
      TextView notifyName = ViewBindings.findChildViewById(rootView, id);
      if (notifyName == null) {
        break missingId;
      }

      id = R.id.msg_notify_thumb;
      CircleImageView notifyThumb = ViewBindings.findChildViewById(rootView, id);
      if (notifyThumb == null) {
        break missingId;
      }

      id = R.id.msg_notify_time;
      TextView notifyTime = ViewBindings.findChildViewById(rootView, id);
      if (notifyTime == null) {
        break missingId;
      }

      id = R.id.msg_notify_unit;
      TextView notifyUnit = ViewBindings.findChildViewById(rootView, id);
      if (notifyUnit == null) {
        break missingId;
      }

      // Casting the root last means a wrong root type is reported only after all six children have
      // been found.
      return new MsgNotifyItemBinding((LinearLayout) rootView, notifyDescription, notifyKewenName,
          notifyName, notifyThumb, notifyTime, notifyUnit);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
