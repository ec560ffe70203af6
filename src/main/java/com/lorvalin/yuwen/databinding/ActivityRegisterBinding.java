/*
 * Binds the views of the registration screen layout to typed final fields, so callers reach each
 * one without repeated lookups. Either inflate overload creates the layout and hands its root to
 * bind. bind looks up each required child by id in a fixed order and calls the private constructor
 * only after every lookup succeeds. A missing child makes bind throw a NullPointerException naming
 * that resource, so no instance ever holds a null field. The instance keeps no state beyond these
 * view references.
 */
package com.lorvalin.yuwen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvalin.yuwen.R;
import com.lorvalin.yuwen.view.LoadingView;

public final class ActivityRegisterBinding implements ViewBinding {
  /**
   * Root of the inflated layout, exposed only through getRoot. bind casts the root to
   * RelativeLayout when it calls the constructor, so a layout with another root type fails there
   * with a ClassCastException after all lookups succeed.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView fragmentRegisterBackButton;

  @NonNull
  public final TextView loginPasswordCleanButton;

  @NonNull
  public final RelativeLayout loginPasswordLine;

  @NonNull
  public final TextView loginSecondPwdCleanButton;

  @NonNull
  public final RelativeLayout loginSecondPwdLine;

  @NonNull
  public final RelativeLayout registerContentLine;

  @NonNull
  public final TextView registerNextButton;

  @NonNull
  public final EditText registerPhoneNumberEdittext;

  @NonNull
  public final TextView registerPrompt;

  @NonNull
  public final TextView registerResendButton;

  @NonNull
  public final EditText registerSecondPwdEdittext;

  @NonNull
  public final TextView registerTitleText;

  /**
   * Typed as the app's own LoadingView, so the lookup result is cast to that class on assignment
   * and a different view class under this id fails with a ClassCastException.
   */
  @NonNull
  public final LoadingView requestingImage;

  @NonNull
  public final RelativeLayout title;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private ActivityRegisterBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView fragmentRegisterBackButton, @NonNull TextView loginPasswordCleanButton,
      @NonNull RelativeLayout loginPasswordLine, @NonNull TextView loginSecondPwdCleanButton,
      @NonNull RelativeLayout loginSecondPwdLine, @NonNull RelativeLayout registerContentLine,
      @NonNull TextView registerNextButton, @NonNull EditText registerPhoneNumberEdittext,
      @NonNull TextView registerPrompt, @NonNull TextView registerResendButton,
      @NonNull EditText registerSecondPwdEdittext, @NonNull TextView registerTitleText,
      @NonNull LoadingView requestingImage, @NonNull RelativeLayout title) {
    this.rootView = rootView;
    this.fragmentRegisterBackButton = fragmentRegisterBackButton;
    this.loginPasswordCleanButton = loginPasswordCleanButton;
    this.loginPasswordLine = loginPasswordLine;
    this.loginSecondPwdCleanButton = loginSecondPwdCleanButton;
    this.loginSecondPwdLine = loginSecondPwdLine;
    this.registerContentLine = registerContentLine;
    this.registerNextButton = registerNextButton;
    this.registerPhoneNumberEdittext = registerPhoneNumberEdittext;
    this.registerPrompt = registerPrompt;
    this.registerResendButton = registerResendButton;
    this.registerSecondPwdEdittext = registerSecondPwdEdittext;
    this.registerTitleText = registerTitleText;
    this.requestingImage = requestingImage;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching, so no parent layout params are applied to the
   * root.
   */
  @NonNull
  public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A true attachToParent requires a non-null parent, since the new root is then added to it.
   */
  @NonNull
  public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build layout params for the root. false is always
    // passed because with true the inflater returns the parent instead of the new root, and bind
    // would then search the wrong tree; attaching is done by addView below instead.
    View root = inflater.inflate(R.layout.activity_register, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Also works on a root that was inflated elsewhere, as long as its tree holds every required id.
   */
  @NonNull
  public static ActivityRegisterBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that, after a break, it still holds the id whose
    // lookup failed.
    int id;
    // Each step stores the id before looking it up and breaks out on null, so only the first
    // absent view in this order is reported. For example, if requesting_image is missing, id holds
    // R.id.requesting_image at the break and the title lookup never runs.
    missingId: {
      id = R.id.fragment_register_back_button;
      // findChildViewById searches the root's children and their descendants, not the root view
      // itself.
      TextView fragmentRegisterBackButton = ViewBindings.findChildViewById(rootView, id);
      if (fragmentRegisterBackButton == null) {
        break missingId;
      }

      id = R.id.login_password_clean_button;
      TextView loginPasswordCleanButton = ViewBindings.findChildViewById(rootView, id);
      if (loginPasswordCleanButton == null) {
        break missingId;
      }

      id = R.id.login_password_line;
      RelativeLayout loginPasswordLine = ViewBindings.findChildViewById(rootView, id);
      if (loginPasswordLine == null) {
        break missingId;
      }

      id = R.id.login_second_pwd_clean_button;
      TextView loginSecondPwdCleanButton = ViewBindings.findChildViewById(rootView, id);
      if (loginSecondPwdCleanButton == null) {
        break missingId;
      }

      id = R.id.login_second_pwd_line;
      RelativeLayout loginSecondPwdLine = ViewBindings.findChildViewById(rootView, id);
      if (loginSecondPwdLine == null) {
        break missingId;
      }

      id = R.id.register_content_line;
      RelativeLayout registerContentLine = ViewBindings.findChildViewById(rootView, id);
      if (registerContentLine == null) {
        break missingId;
      }

      id = R.id.register_next_button;
      TextView registerNextButton = ViewBindings.findChildViewById(rootView, id);
      if (registerNextButton == null) {
        break missingId;
      }

      id = R.id.register_phone_number_edittext;
      EditText registerPhoneNumberEdittext = ViewBindings.findChildViewById(rootView, id);
      if (registerPhoneNumberEdittext == null) {
        break missingId;
      }

      id = R.id.register_prompt;
      TextView registerPrompt = ViewBindings.findChildViewById(rootView, id);
      if (registerPrompt == null) {
        break missingId;
      }

      id = R.id.register_resend_button;
      TextView registerResendButton = ViewBindings.findChildViewById(rootView, id);
      if (registerResendButton == null) {
        break missingId;
      }

      id = R.id.register_second_pwd_edittext;
      EditText registerSecondPwdEdittext = ViewBindings.findChildViewById(rootView, id);
      if (registerSecondPwdEdittext == null) {
        break missingId;
      }

      id = R.id.register_title_text;
      TextView registerTitleText = ViewBindings.findChildViewById(rootView, id);
      if (registerTitleText == null) {
        break missingId;
      }

      id = R.id.requesting_image;
      LoadingView requestingImage = ViewBindings.findChildViewById(rootView, id);
      if (requestingImage == null) {
        break missingId;
      }

      id = R.id.title;
      RelativeLayout title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups returned non-null views.
      return new ActivityRegisterBinding((RelativeLayout) rootView, fragmentRegisterBackButton,
          loginPasswordCleanButton, loginPasswordLine, loginSecondPwdCleanButton,
          loginSecondPwdLine, registerContentLine, registerNextButton, registerPhoneNumberEdittext,
          registerPrompt, registerResendButton, registerSecondPwdEdittext, registerTitleText,
          requestingImage, title);
    }
    // Turns the failing id back into its full resource name, so the message tells which view the
    // layout lacks. The local may share the label's name because Java keeps labels and variables
    // in separate namespaces.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
