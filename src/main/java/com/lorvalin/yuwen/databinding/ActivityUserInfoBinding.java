/*
 * Binds the user info layout: a RelativeLayout root and 27 child views, typed as TextViews,
 * LinearLayouts, RelativeLayouts, a FrameLayout, an ImageView, a Button, a LoadingView and a
 * CircleImageView. inflate produces the view tree and passes it to bind, which resolves the ids
 * one after another in field order. The first id that is absent stops the search and is reported
 * in a NullPointerException. Because bind returns only after all 27 lookups succeed, callers can
 * use every field without null checks.
 */
package com.lorvalin.yuwen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvalin.yuwen.R;
import com.lorvalin.yuwen.view.CircleImageView;
import com.lorvalin.yuwen.view.LoadingView;

public final class ActivityUserInfoBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout bindphoneLayoutBg;

  @NonNull
  public final TextView bindphoneLayoutDivider;

  @NonNull
  public final TextView editBindPhone;

  @NonNull
  public final FrameLayout mineMessageLine;

  @NonNull
  public final TextView portaritCamera;

  @NonNull
  public final LoadingView requestingImage;

  /**
   * schoolImage is a TextView, not an ImageView, so image setters are not available on it;
   * schoolText is also a TextView.
   */
  @NonNull
  public final TextView schoolImage;

  @NonNull
  public final TextView schoolText;

  @NonNull
  public final LinearLayout userInfoBirth;

  @NonNull
  public final TextView userInfoBirthText;

  @NonNull
  public final LinearLayout userInfoClass;

  @NonNull
  public final TextView userInfoClassText;

  @NonNull
  public final LinearLayout userInfoKknum;

  @NonNull
  public final TextView userInfoKknumText;

  /**
   * Typed as TextView, not EditText. An EditText under this id still binds since it extends
   * TextView, but editing methods need a cast.
   */
  @NonNull
  public final TextView userInfoNameEdit;

  @NonNull
  public final CircleImageView userInfoPortarit;

  /**
   * A plain ImageView, separate from the CircleImageView field userInfoPortarit; the two are bound
   * from different ids.
   */
  @NonNull
  public final ImageView userInfoPortaritPressed;

  @NonNull
  public final TextView userInfoSave;

  @NonNull
  public final RelativeLayout userInfoSchool;

  @NonNull
  public final TextView userInfoSchoolText;

  @NonNull
  public final LinearLayout userInfoSex;

  @NonNull
  public final TextView userInfoSexText;

  /**
   * userInfoTitleBackButton is a Button, userInfoTitleLine a RelativeLayout and userInfoTitleText
   * a TextView; each has its own id.
   */
  @NonNull
  public final Button userInfoTitleBackButton;

  @NonNull
  public final RelativeLayout userInfoTitleLine;

  @NonNull
  public final TextView userInfoTitleText;

  /**
   * userLogoffBtn is a TextView and userLogoutBtn a LinearLayout. The names differ by one letter,
   * so check the id before wiring either.
   */
  @NonNull
  public final TextView userLogoffBtn;

  @NonNull
  public final LinearLayout userLogoutBtn;

  /**
   * Takes 28 views by position. Many share the TextView or LinearLayout types, so a swapped
   * argument compiles and silently binds the wrong view to a field.
   */
  private ActivityUserInfoBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout bindphoneLayoutBg, @NonNull TextView bindphoneLayoutDivider,
      @NonNull TextView editBindPhone, @NonNull FrameLayout mineMessageLine,
      @NonNull TextView portaritCamera, @NonNull LoadingView requestingImage,
      @NonNull TextView schoolImage, @NonNull TextView schoolText,
      @NonNull LinearLayout userInfoBirth, @NonNull TextView userInfoBirthText,
      @NonNull LinearLayout userInfoClass, @NonNull TextView userInfoClassText,
      @NonNull LinearLayout userInfoKknum, @NonNull TextView userInfoKknumText,
      @NonNull TextView userInfoNameEdit, @NonNull CircleImageView userInfoPortarit,
      @NonNull ImageView userInfoPortaritPressed, @NonNull TextView userInfoSave,
      @NonNull RelativeLayout userInfoSchool, @NonNull TextView userInfoSchoolText,
      @NonNull LinearLayout userInfoSex, @NonNull TextView userInfoSexText,
      @NonNull Button userInfoTitleBackButton, @NonNull RelativeLayout userInfoTitleLine,
      @NonNull TextView userInfoTitleText, @NonNull TextView userLogoffBtn,
      @NonNull LinearLayout userLogoutBtn) {
    // Plain reference assignments; the binding keeps the same view objects the lookups returned.
    this.rootView = rootView;
    this.bindphoneLayoutBg = bindphoneLayoutBg;
    this.bindphoneLayoutDivider = bindphoneLayoutDivider;
    this.editBindPhone = editBindPhone;
    this.mineMessageLine = mineMessageLine;
    this.portaritCamera = portaritCamera;
    this.requestingImage = requestingImage;
    this.schoolImage = schoolImage;
    this.schoolText = schoolText;
    this.userInfoBirth = userInfoBirth;
    this.userInfoBirthText = userInfoBirthText;
    this.userInfoClass = userInfoClass;
    this.userInfoClassText = userInfoClassText;
    this.userInfoKknum = userInfoKknum;
    this.userInfoKknumText = userInfoKknumText;
    this.userInfoNameEdit = userInfoNameEdit;
    this.userInfoPortarit = userInfoPortarit;
    this.userInfoPortaritPressed = userInfoPortaritPressed;
    this.userInfoSave = userInfoSave;
    this.userInfoSchool = userInfoSchool;
    this.userInfoSchoolText = userInfoSchoolText;
    this.userInfoSex = userInfoSex;
    this.userInfoSexText = userInfoSexText;
    this.userInfoTitleBackButton = userInfoTitleBackButton;
    this.userInfoTitleLine = userInfoTitleLine;
    this.userInfoTitleText = userInfoTitleText;
    this.userLogoffBtn = userLogoffBtn;
    this.userLogoutBtn = userLogoutBtn;
  }

  /**
   * Returns the same RelativeLayout that bind received, typed narrower than the View that
   * ViewBinding declares.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent, the root's layout_ attributes from the XML are not turned into layout
   * params, and the root comes back unattached.
   */
  @NonNull
  public static ActivityUserInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUserInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so this returns the layout root. parent, if given, only
    // supplies matching layout params, and adding to parent happens below when asked. A true
    // attachToParent with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.activity_user_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUserInfoBinding bind(@NonNull View rootView) {
    // Breaks out with id set to the first required view that is missing.
    int id;
    // 27 checks run in field order. For example, if both user_info_sex and user_logout_btn are
    // absent, the message names user_info_sex, the earlier one.
    missingId: {
      id = R.id.bindphone_layout_bg;
      // The first lookup; if it fails, none of the later ids are checked.
      LinearLayout bindphoneLayoutBg = ViewBindings.findChildViewById(rootView, id);
      if (bindphoneLayoutBg == null) {
        break missingId;
      }

      id = R.id.bindphone_layout_divider;
      TextView bindphoneLayoutDivider = ViewBindings.findChildViewById(rootView, id);
      if (bindphoneLayoutDivider == null) {
        break missingId;
      }

      id = R.id.edit_bind_phone;
      TextView editBindPhone = ViewBindings.findChildViewById(rootView, id);
      if (editBindPhone == null) {
        break missingId;
      }

      id = R.id.mine_message_line;
      FrameLayout mineMessageLine = ViewBindings.findChildViewById(rootView, id);
      if (mineMessageLine == null) {
        break missingId;
      }

      id = R.id.portarit_camera;
      TextView portaritCamera = ViewBindings.findChildViewById(rootView, id);
      if (portaritCamera == null) {
        break missingId;
      }

      // Same id as in the third-party login binding. Lookups stay under this rootView, so the two
      // layouts do not interfere.
      id = R.id.requesting_image;
      LoadingView requestingImage = ViewBindings.findChildViewById(rootView, id);
      if (requestingImage == null) {
        break missingId;
      }

      id = R.id.school_image;
      TextView schoolImage = ViewBindings.findChildViewById(rootView, id);
      if (schoolImage == null) {
        break missingId;
      }

      id = R.id.school_text;
      TextView schoolText = ViewBindings.findChildViewById(rootView, id);
      if (schoolText == null) {
        break missingId;
      }

      // user_info_birth and user_info_birth_text are separate ids, a container and a TextView. The
      // same container-plus-text pairing repeats for class, kknum, school and sex, with school's
      // container a RelativeLayout instead of a LinearLayout.
      id = R.id.user_info_birth;
      LinearLayout userInfoBirth = ViewBindings.findChildViewById(rootView, id);
      if (userInfoBirth == null) {
        break missingId;
      }

      id = R.id.user_info_birth_text;
      TextView userInfoBirthText = ViewBindings.findChildViewById(rootView, id);
      if (userInfoBirthText == null) {
        break missingId;
      }

      id = R.id.user_info_class;
      LinearLayout userInfoClass = ViewBindings.findChildViewById(rootView, id);
      if (userInfoClass == null) {
        break missingId;
      }

      id = R.id.user_info_class_text;
      TextView userInfoClassText = ViewBindings.findChildViewById(rootView, id);
      if (userInfoClassText == null) {
        break missingId;
      }

      id = R.id.user_info_kknum;
      LinearLayout userInfoKknum = ViewBindings.findChildViewById(rootView, id);
      if (userInfoKknum == null) {
        break missingId;
      }

      id = R.id.user_info_kknum_text;
      TextView userInfoKknumText = ViewBindings.findChildViewById(rootView, id);
      if (userInfoKknumText == null) {
        break missingId;
      }

      id = R.id.user_info_name_edit;
      TextView userInfoNameEdit = ViewBindings.findChildViewById(rootView, id);
      if (userInfoNameEdit == null) {
        break missingId;
      }

      // The found view is cast to CircleImageView by the assignment, so a view of another class
      // under this id fails with ClassCastException.
      id = R.id.user_info_portarit;
      CircleImageView userInfoPortarit = ViewBindings.findChildViewById(rootView, id);
      if (userInfoPortarit == null) {
        break missingId;
      }

      id = R.id.user_info_portarit_pressed;
      ImageView userInfoPortaritPressed = ViewBindings.findChildViewById(rootView, id);
      if (userInfoPortaritPressed == null) {
        break missingId;
      }

      id = R.id.user_info_save;
      TextView userInfoSave = ViewBindings.findChildViewById(rootView, id);
      if (userInfoSave == null) {
        break missingId;
      }

      id = R.id.user_info_school;
      RelativeLayout userInfoSchool = ViewBindings.findChildViewById(rootView, id);
      if (userInfoSchool == null) {
        break missingId;
      }

      id = R.id.user_info_school_text;
      TextView userInfoSchoolText = ViewBindings.findChildViewById(rootView, id);
      if (userInfoSchoolText == null) {
        break missingId;
      }

      id = R.id.user_info_sex;
      LinearLayout userInfoSex = ViewBindings.findChildViewById(rootView, id);
      if (userInfoSex == null) {
        break missingId;
      }

      id = R.id.user_info_sex_text;
      TextView userInfoSexText = ViewBindings.findChildViewById(rootView, id);
      if (userInfoSexText == null) {
        break missingId;
      }

      id = R.id.user_info_title_back_button;
      Button userInfoTitleBackButton = ViewBindings.findChildViewById(rootView, id);
      if (userInfoTitleBackButton == null) {
        break missingId;
      }

      id = R.id.user_info_title_line;
      RelativeLayout userInfoTitleLine = ViewBindings.findChildViewById(rootView, id);
      if (userInfoTitleLine == null) {
        break missingId;
      }

      id = R.id.user_info_title_text;
      TextView userInfoTitleText = ViewBindings.findChildViewById(rootView, id);
      if (userInfoTitleText == null) {
        break missingId;
      }

      id = R.id.user_logoff_btn;
      TextView userLogoffBtn = ViewBindings.findChildViewById(rootView, id);
      if (userLogoffBtn == null) {
        break missingId;
      }

      // The last check; passing it means all 27 lookups succeeded and the constructor call below
      // runs.
      id = R.id.user_logout_btn;
      LinearLayout userLogoutBtn = ViewBindings.findChildViewById(rootView, id);
      if (userLogoutBtn == null) {
        break missingId;
      }

      // rootView must be a RelativeLayout, or this cast throws ClassCastException. The argument
      // list must follow the constructor's parameter order exactly.
      return new ActivityUserInfoBinding((RelativeLayout) rootView, bindphoneLayoutBg,
          bindphoneLayoutDivider, editBindPhone, mineMessageLine, portaritCamera, requestingImage,
          schoolImage, schoolText, userInfoBirth, userInfoBirthText, userInfoClass, userInfoClassText,
          userInfoKknum, userInfoKknumText, userInfoNameEdit, userInfoPortarit,
          userInfoPortaritPressed, userInfoSave, userInfoSchool, userInfoSchoolText, userInfoSex,
          userInfoSexText, userInfoTitleBackButton, userInfoTitleLine, userInfoTitleText,
          userLogoffBtn, userLogoutBtn);
    }
    // Only reached by a break, so id is the first absent view's id. If only user_logout_btn is
    // absent, the message ends in id/user_logout_btn after 26 successful lookups.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
