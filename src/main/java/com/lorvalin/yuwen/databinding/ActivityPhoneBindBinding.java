/*
 * Inflates or wraps the activity_phone_bind layout and keeps typed references to ten of its child
 * views plus the LinearLayout root. Both inflate overloads end in bind. bind looks up every child
 * by ID and throws if one is absent; otherwise it calls the private constructor, so no returned
 * instance has a null field. Callers use getRoot as the content view and reach the children
 * through the public final fields, which never change after construction.
 */
package com.lorvalin.yuwen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvalin.yuwen.R;

public final class ActivityPhoneBindBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnPhoneCancel;

  @NonNull
  public final TextView btnResend;

  @NonNull
  public final TextView btnSend;

  @NonNull
  public final Button btnStart;

  @NonNull
  public final EditText etCode;

  @NonNull
  public final EditText etPhoneNumber;

  @NonNull
  public final LinearLayout fragmentLoginLine;

  @NonNull
  public final RelativeLayout headerId;

  @NonNull
  public final Button imageBack;

  @NonNull
  public final TextView tvCountDown;

  private ActivityPhoneBindBinding(@NonNull LinearLayout rootView, @NonNull TextView btnPhoneCancel,
      @NonNull TextView btnResend, @NonNull TextView btnSend, @NonNull Button btnStart,
      @NonNull EditText etCode, @NonNull EditText etPhoneNumber,
      @NonNull LinearLayout fragmentLoginLine, @NonNull RelativeLayout headerId,
      @NonNull Button imageBack, @NonNull TextView tvCountDown) {
    this.rootView = rootView;
    this.btnPhoneCancel = btnPhoneCancel;
    this.btnResend = btnResend;
    this.btnSend = btnSend;
    this.btnStart = btnStart;
    this.etCode = etCode;
    this.etPhoneNumber = etPhoneNumber;
    this.fragmentLoginLine = fragmentLoginLine;
    this.headerId = headerId;
    this.imageBack = imageBack;
    this.tvCountDown = tvCountDown;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPhoneBindBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the XML layout parameters of the root are not resolved against any
    // container, and the root comes back unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPhoneBindBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent with attach false builds layout parameters for that parent and
    // still returns the layout root. With attach true, LayoutInflater would return the parent, and
    // bind would search the wrong tree.
    View root = inflater.inflate(R.layout.activity_phone_bind, parent, false);
    // When attachToParent is true, parent must not be null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPhoneBindBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first one missing is reported by its ID.
    int id;
    // A failed lookup breaks out of this labeled block past the return, leaving id set to the ID
    // just tried.
    missingId: {
      id = R.id.btn_phone_cancel;
      // The generic result is cast to the declared type on assignment, so a view with this ID but
      // a different class throws ClassCastException.
      TextView btnPhoneCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnPhoneCancel == null) {
        break missingId;
      }

      id = R.id.btn_resend;
      TextView btnResend = ViewBindings.findChildViewById(rootView, id);
      if (btnResend == null) {
        break missingId;
      }

      // The order decides what is reported: if btn_phone_cancel and btn_resend are found but
      // btn_send is not, id still holds R.id.btn_send at the break, so the message names btn_send.
      id = R.id.btn_send;
      TextView btnSend = ViewBindings.findChildViewById(rootView, id);
      if (btnSend == null) {
        break missingId;
      }

      id = R.id.btn_start;
      Button btnStart = ViewBindings.findChildViewById(rootView, id);
      if (btnStart == null) {
        break missingId;
      }

      id = R.id.et_code;
      EditText etCode = ViewBindings.findChildViewById(rootView, id);
      if (etCode == null) {
        break missingId;
      }

      id = R.id.et_phone_number;
      EditText etPhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (etPhoneNumber == null) {
        break missingId;
      }

      id = R.id.fragment_login_line;
      LinearLayout fragmentLoginLine = ViewBindings.findChildViewById(rootView, id);
      if (fragmentLoginLine == null) {
        break missingId;
      }

      id = R.id.header_id;
      RelativeLayout headerId = ViewBindings.findChildViewById(rootView, id);
      if (headerId == null) {
        break missingId;
      }

      id = R.id.image_back;
      Button imageBack = ViewBindings.findChildViewById(rootView, id);
      if (imageBack == null) {
        break missingId;
      }

      id = R.id.tv_count_down;
      TextView tvCountDown = ViewBindings.findChildViewById(rootView, id);
      if (tvCountDown == null) {
        break missingId;
      }

      // The root itself is cast here, so a layout whose top view is not a LinearLayout fails with
      // ClassCastException after all the children were found.
      return new ActivityPhoneBindBinding((LinearLayout) rootView, btnPhoneCancel, btnResend,
          btnSend, btnStart, etCode, etPhoneNumber, fragmentLoginLine, headerId, imageBack,
          tvCountDown);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
