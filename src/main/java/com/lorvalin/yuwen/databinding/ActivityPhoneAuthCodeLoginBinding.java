/*
 * Binds the activity_phone_auth_code_login layout, whose root is a RelativeLayout, to twelve typed
 * view fields. They include a back button, a name EditText with a clear button, a code EditText,
 * send and resend texts, a countdown text, a login button, a LoadingView and the containers around
 * them. inflate always ends in bind, which looks up each id under the root in a fixed order. The
 * binding is built only after all twelve lookups succeed; the first absent id stops the walk and
 * is reported by its resource name in a NullPointerException, so later ids go unchecked.
 */
package com.lorvalin.yuwen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvalin.yuwen.R;
import com.lorvalin.yuwen.view.LoadingView;

public final class ActivityPhoneAuthCodeLoginBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView btnResend;

  @NonNull
  public final TextView btnSend;

  @NonNull
  public final EditText etCode;

  @NonNull
  public final LinearLayout fragmentLoginLine;

  @NonNull
  public final ImageButton loginBackButton;

  @NonNull
  public final TextView loginButton;

  @NonNull
  public final RelativeLayout loginCodeLayout;

  @NonNull
  public final TextView loginNameCleanButton;

  @NonNull
  public final EditText loginNameEdittext;

  @NonNull
  public final LoadingView requestingImage;

  @NonNull
  public final RelativeLayout title;

  @NonNull
  public final TextView tvCountDown;

  private ActivityPhoneAuthCodeLoginBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView btnResend, @NonNull TextView btnSend, @NonNull EditText etCode,
      @NonNull LinearLayout fragmentLoginLine, @NonNull ImageButton loginBackButton,
      @NonNull TextView loginButton, @NonNull RelativeLayout loginCodeLayout,
      @NonNull TextView loginNameCleanButton, @NonNull EditText loginNameEdittext,
      @NonNull LoadingView requestingImage, @NonNull RelativeLayout title,
      @NonNull TextView tvCountDown) {
    this.rootView = rootView;
    this.btnResend = btnResend;
    this.btnSend = btnSend;
    this.etCode = etCode;
    this.fragmentLoginLine = fragmentLoginLine;
    this.loginBackButton = loginBackButton;
    this.loginButton = loginButton;
    this.loginCodeLayout = loginCodeLayout;
    this.loginNameCleanButton = loginNameCleanButton;
    this.loginNameEdittext = loginNameEdittext;
    this.requestingImage = requestingImage;
    this.title = title;
    this.tvCountDown = tvCountDown;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPhoneAuthCodeLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPhoneAuthCodeLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params; attaching happens through
    // addView, so bind receives the inflated root itself. attachToParent true needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.activity_phone_auth_code_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPhoneAuthCodeLoginBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // The lookup order decides which id is reported. If both et_code and tv_count_down are absent,
    // the break after et_code fires first and only et_code is named.
    missingId: {
      id = R.id.btn_resend;
      TextView btnResend = ViewBindings.findChildViewById(rootView, id);
      if (btnResend == null) {
        break missingId;
      }

      id = R.id.btn_send;
      TextView btnSend = ViewBindings.findChildViewById(rootView, id);
      if (btnSend == null) {
        break missingId;
      }

      id = R.id.et_code;
      EditText etCode = ViewBindings.findChildViewById(rootView, id);
      if (etCode == null) {
        break missingId;
      }

      id = R.id.fragment_login_line;
      LinearLayout fragmentLoginLine = ViewBindings.findChildViewById(rootView, id);
      if (fragmentLoginLine == null) {
        break missingId;
      }

      id = R.id.login_back_button;
      ImageButton loginBackButton = ViewBindings.findChildViewById(rootView, id);
      if (loginBackButton == null) {
        break missingId;
      }

      id = R.id.login_button;
      TextView loginButton = ViewBindings.findChildViewById(rootView, id);
      if (loginButton == null) {
        break missingId;
      }

      id = R.id.login_code_layout;
      RelativeLayout loginCodeLayout = ViewBindings.findChildViewById(rootView, id);
      if (loginCodeLayout == null) {
        break missingId;
      }

      id = R.id.login_name_clean_button;
      TextView loginNameCleanButton = ViewBindings.findChildViewById(rootView, id);
      if (loginNameCleanButton == null) {
        break missingId;
      }

      id = R.id.login_name_edittext;
      EditText loginNameEdittext = ViewBindings.findChildViewById(rootView, id);
      if (loginNameEdittext == null) {
        break missingId;
      }

      id = R.id.requesting_image;
      // findChildViewById's result is cast to LoadingView at this assignment. A view of another
      // class under this id therefore throws ClassCastException instead of reaching the null
      // check.
      LoadingView requestingImage = ViewBindings.findChildViewById(rootView, id);
      if (requestingImage == null) {
        break missingId;
      }

      id = R.id.title;
      RelativeLayout title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tv_count_down;
      TextView tvCountDown = ViewBindings.findChildViewById(rootView, id);
      if (tvCountDown == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout, and a root of another type fails here. The arguments
      // follow the constructor's parameter order, which here matches the field order.
      return new ActivityPhoneAuthCodeLoginBinding((RelativeLayout) rootView, btnResend, btnSend,
          etCode, fragmentLoginLine, loginBackButton, loginButton, loginCodeLayout,
          loginNameCleanButton, loginNameEdittext, requestingImage, title, tvCountDown);
    }
    // id still holds the id of the lookup that failed. getResourceName gives the package:id/name
    // form, for example com.lorvalin.yuwen:id/btn_send when the send text is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
