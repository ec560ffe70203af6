/*
 * Keeps typed references to the views of the dialog_renewal_disabled layout: a title, two message
 * labels, a tip image, a confirm control and two nested ConstraintLayouts under a ConstraintLayout
 * root. Callers use inflate, which builds the tree and passes it to bind, or call bind on a view
 * they already inflated. bind resolves the seven children in order and returns an instance only if
 * all are present. Otherwise it throws NullPointerException with the first missing id's name.
 */
package com.lorvalin.yuwen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvalin.yuwen.R;

public final class DialogRenewalDisabledBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnGot;

  @NonNull
  public final ConstraintLayout clContent;

  @NonNull
  public final ConstraintLayout clMsg;

  @NonNull
  public final ImageView imgTips;

  @NonNull
  public final TextView txtMsg;

  @NonNull
  public final TextView txtMsg2;

  @NonNull
  public final TextView txtTitle;

  private DialogRenewalDisabledBinding(@NonNull ConstraintLayout rootView, @NonNull TextView btnGot,
      @NonNull ConstraintLayout clContent, @NonNull ConstraintLayout clMsg, @NonNull ImageView imgTips,
      @NonNull TextView txtMsg, @NonNull TextView txtMsg2, @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.btnGot = btnGot;
    this.clContent = clContent;
    this.clMsg = clMsg;
    this.imgTips = imgTips;
    this.txtMsg = txtMsg;
    this.txtMsg2 = txtMsg2;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRenewalDisabledBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout_* attributes stay unapplied until a container adds
    // the view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRenewalDisabledBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach false keeps the returned view as the layout root for bind. Manual attaching then
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.dialog_renewal_disabled, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRenewalDisabledBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // A failed lookup exits this block with id unchanged, so the error path knows which view was
    // absent.
    missingId: {
      id = R.id.btn_got;
      TextView btnGot = ViewBindings.findChildViewById(rootView, id);
      if (btnGot == null) {
        break missingId;
      }

      id = R.id.cl_content;
      ConstraintLayout clContent = ViewBindings.findChildViewById(rootView, id);
      if (clContent == null) {
        break missingId;
      }

      id = R.id.cl_msg;
      // Both nested layouts must be ConstraintLayout instances. A different class under this id
      // throws ClassCastException on assignment.
      ConstraintLayout clMsg = ViewBindings.findChildViewById(rootView, id);
      if (clMsg == null) {
        break missingId;
      }

      id = R.id.img_tips;
      ImageView imgTips = ViewBindings.findChildViewById(rootView, id);
      if (imgTips == null) {
        break missingId;
      }

      id = R.id.txt_msg;
      TextView txtMsg = ViewBindings.findChildViewById(rootView, id);
      if (txtMsg == null) {
        break missingId;
      }

      id = R.id.txt_msg2;
      TextView txtMsg2 = ViewBindings.findChildViewById(rootView, id);
      if (txtMsg2 == null) {
        break missingId;
      }

      id = R.id.txt_title;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // The root is cast only once every child has been found.
      return new DialogRenewalDisabledBinding((ConstraintLayout) rootView, btnGot, clContent, clMsg, imgTips, txtMsg,
          txtMsg2, txtTitle);
    }
    // The message carries the resource name, not the raw number, so the missing id can be matched
    // to the layout file.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
