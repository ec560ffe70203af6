/*
 * Holds typed references to the login screen's views: the name and password fields with their
 * clear buttons, the login, register, code-login and forgot-password actions, a back button, tip
 * and divider layouts, a title bar and a loading indicator. inflate creates the layout and hands
 * the root to bind. bind looks up thirteen required children under a RelativeLayout root and
 * refuses to build a binding unless every one is present. That gives callers final, non-null
 * fields for the life of the binding. Any missing child is reported by its resource name through a
 * NullPointerException.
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

public final class ActivityLoginBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Its layout ID is btn_login_by_code; field names here don't always match their IDs, so bind is
   * the place to see which ID backs each field.
   */
  @NonNull
  public final TextView loginByCodeButton;

  @NonNull
  public final LinearLayout fragmentLoginLine;

  @NonNull
  public final ImageButton loginBackButton;

  @NonNull
  public final TextView loginButton;

  @NonNull
  public final TextView loginForgetPassword;

  @NonNull
  public final TextView loginNameCleanButton;

  @NonNull
  public final EditText loginNameEditText;

  @NonNull
  public final TextView loginPasswordCleanButton;

  @NonNull
  public final EditText loginPasswordEditText;

  @NonNull
  public final TextView loginRegisterButton;

  @NonNull
  public final LinearLayout regTipsView;

  @NonNull
  public final LoadingView requestingImage;

  @NonNull
  public final RelativeLayout title;

  /**
   * Private; bind is the only caller and passes each view only after a successful non-null lookup.
   */
  private ActivityLoginBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView loginByCodeButton, @NonNull LinearLayout fragmentLoginLine,
      @NonNull ImageButton loginBackButton, @NonNull TextView loginButton,
      @NonNull TextView loginForgetPassword, @NonNull TextView loginNameCleanButton,
      @NonNull EditText loginNameEditText, @NonNull TextView loginPasswordCleanButton,
      @NonNull EditText loginPasswordEditText, @NonNull TextView loginRegisterButton,
      @NonNull LinearLayout regTipsView, @NonNull LoadingView requestingImage,
      @NonNull RelativeLayout title) {
    this.rootView = rootView;
    this.loginByCodeButton = loginByCodeButton;
    this.fragmentLoginLine = fragmentLoginLine;
    this.loginBackButton = loginBackButton;
    this.loginButton = loginButton;
    this.loginForgetPassword = loginForgetPassword;
    this.loginNameCleanButton = loginNameCleanButton;
    this.loginNameEditText = loginNameEditText;
    this.loginPasswordCleanButton = loginPasswordCleanButton;
    this.loginPasswordEditText = loginPasswordEditText;
    this.loginRegisterButton = loginRegisterButton;
    this.regTipsView = regTipsView;
    this.requestingImage = requestingImage;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing a null parent and false. The root has no parent layout params and must be
    // attached by the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root parent-derived layout params. The
    // explicit add below only runs on request, so a true attachToParent with a null parent throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    // The labeled block lets a failed lookup break straight to the throw below with id still set.
    // The constructor call is reached only if none of the thirteen lookups broke out.
    missingId: {
      id = R.id.btn_login_by_code;
      TextView loginByCodeButton = ViewBindings.findChildViewById(rootView, id);
      if (loginByCodeButton == null) {
        break missingId;
      }

      id = R.id.fragment_login_line;
      LinearLayout fragmentLoginLine = ViewBindings.findChildViewById(rootView, id);
      if (fragmentLoginLine == null) {
        break missingId;
      }

      id = R.id.login_back_button;
      // Typed as ImageButton, unlike the other clickable views here, which are bound as TextView.
      ImageButton loginBackButton = ViewBindings.findChildViewById(rootView, id);
      if (loginBackButton == null) {
        break missingId;
      }

      id = R.id.login_button;
      TextView loginButton = ViewBindings.findChildViewById(rootView, id);
      if (loginButton == null) {
        break missingId;
      }

      id = R.id.login_forget_password;
      TextView loginForgetPassword = ViewBindings.findChildViewById(rootView, id);
      if (loginForgetPassword == null) {
        break missingId;
      }

      id = R.id.login_name_clean_button;
      TextView loginNameCleanButton = ViewBindings.findChildViewById(rootView, id);
      if (loginNameCleanButton == null) {
        break missingId;
      }

      id = R.id.login_name_edittext;
      // Typed as EditText, so a view with this ID of another type fails at this assignment.
      EditText loginNameEditText = ViewBindings.findChildViewById(rootView, id);
      if (loginNameEditText == null) {
        break missingId;
      }

      id = R.id.login_password_clean_button;
      TextView loginPasswordCleanButton = ViewBindings.findChildViewById(rootView, id);
      if (loginPasswordCleanButton == null) {
        break missingId;
      }

      id = R.id.login_password_edittext;
      // Same EditText typing as the name field; both fields must exist before the binding is
      // built.
      EditText loginPasswordEditText = ViewBindings.findChildViewById(rootView, id);
      if (loginPasswordEditText == null) {
        break missingId;
      }

      id = R.id.login_register_button;
      TextView loginRegisterButton = ViewBindings.findChildViewById(rootView, id);
      if (loginRegisterButton == null) {
        break missingId;
      }

      id = R.id.reg_tips_view;
      LinearLayout regTipsView = ViewBindings.findChildViewById(rootView, id);
      if (regTipsView == null) {
        break missingId;
      }

      // Each binding searches only its own root, so this ID can also appear in another layout
      // without the lookups interfering.
      id = R.id.requesting_image;
      LoadingView requestingImage = ViewBindings.findChildViewById(rootView, id);
      if (requestingImage == null) {
        break missingId;
      }

      // The last lookup. If it succeeds, all thirteen children were found and construction can't
      // fail except on the root cast below.
      id = R.id.title;
      RelativeLayout title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout; another root type throws ClassCastException here even
      // though every child was found.
      return new ActivityLoginBinding((RelativeLayout) rootView, loginByCodeButton,
          fragmentLoginLine, loginBackButton, loginButton, loginForgetPassword,
          loginNameCleanButton, loginNameEditText, loginPasswordCleanButton, loginPasswordEditText,
          loginRegisterButton, regTipsView, requestingImage, title);
    }
    // Names only the first missing ID in lookup order. For example, a layout lacking both
    // login_button and title reports login_button.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
