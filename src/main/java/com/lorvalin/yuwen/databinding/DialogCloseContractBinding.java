/*
 * Binds the dialog_close_contract layout, rooted in a ConstraintLayout, to ten typed fields. These
 * are a close image, a SwitchCompat named cbAutoRenewal, a nested ConstraintLayout, an image, a
 * plain View named line and five text views. inflate creates the tree from the layout and calls
 * bind, and bind can also take a root from elsewhere. It checks the ten children in a fixed order
 * and throws on the first one that is absent, so every returned instance has all its fields set.
 */
package com.lorvalin.yuwen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvalin.yuwen.R;

public final class DialogCloseContractBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnClose;

  /**
   * Held as SwitchCompat, so the caller reads and sets its checked state directly. The binding
   * registers no listener on it.
   */
  @NonNull
  public final SwitchCompat cbAutoRenewal;

  /**
   * Separate from rootView even though both are ConstraintLayouts. getRoot returns the outer one,
   * and this field holds the nested one.
   */
  @NonNull
  public final ConstraintLayout clContent;

  @NonNull
  public final ImageView imgRenewal;

  @NonNull
  public final View line;

  @NonNull
  public final TextView txtRenewal;

  @NonNull
  public final TextView txtRenewalTips;

  @NonNull
  public final TextView txtSubTitle;

  @NonNull
  public final TextView txtTitle;

  @NonNull
  public final TextView txtTule;

  private DialogCloseContractBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView btnClose, @NonNull SwitchCompat cbAutoRenewal,
      @NonNull ConstraintLayout clContent, @NonNull ImageView imgRenewal, @NonNull View line,
      @NonNull TextView txtRenewal, @NonNull TextView txtRenewalTips, @NonNull TextView txtSubTitle,
      @NonNull TextView txtTitle, @NonNull TextView txtTule) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.cbAutoRenewal = cbAutoRenewal;
    this.clContent = clContent;
    this.imgRenewal = imgRenewal;
    this.line = line;
    this.txtRenewal = txtRenewal;
    this.txtRenewalTips = txtRenewalTips;
    this.txtSubTitle = txtSubTitle;
    this.txtTitle = txtTitle;
    this.txtTule = txtTule;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCloseContractBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCloseContractBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching by hand rather than through the inflater keeps the returned view the layout's own
    // root, which bind then casts. parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_close_contract, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCloseContractBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Example: if txt_renewal_tips is absent, the lookups from btn_close through txt_renewal
    // succeed, id becomes R.id.txt_renewal_tips, and the block is left. The thrown message then
    // names txt_renewal_tips, and txt_sub_title, txt_title and txt_tule are never looked up.
    missingId: {
      id = R.id.btn_close;
      ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.cb_auto_renewal;
      SwitchCompat cbAutoRenewal = ViewBindings.findChildViewById(rootView, id);
      if (cbAutoRenewal == null) {
        break missingId;
      }

      id = R.id.cl_content;
      ConstraintLayout clContent = ViewBindings.findChildViewById(rootView, id);
      if (clContent == null) {
        break missingId;
      }

      id = R.id.img_renewal;
      ImageView imgRenewal = ViewBindings.findChildViewById(rootView, id);
      if (imgRenewal == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.txt_renewal;
      TextView txtRenewal = ViewBindings.findChildViewById(rootView, id);
      if (txtRenewal == null) {
        break missingId;
      }

      id = R.id.txt_renewal_tips;
      TextView txtRenewalTips = ViewBindings.findChildViewById(rootView, id);
      if (txtRenewalTips == null) {
        break missingId;
      }

      id = R.id.txt_sub_title;
      TextView txtSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtSubTitle == null) {
        break missingId;
      }

      id = R.id.txt_title;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      id = R.id.txt_tule;
      TextView txtTule = ViewBindings.findChildViewById(rootView, id);
      if (txtTule == null) {
        break missingId;
      }

      // The cast to ConstraintLayout runs only after all ten lookups succeed, and it throws
      // ClassCastException for a root of another type.
      return new DialogCloseContractBinding((ConstraintLayout) rootView, btnClose, cbAutoRenewal,
          clContent, imgRenewal, line, txtRenewal, txtRenewalTips, txtSubTitle, txtTitle, txtTule);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
