/*
 * Inflates the setting_mainpage layout and keeps typed references to its RelativeLayout root and
 * 41 of its descendants, so callers reach them through fields instead of findViewById. Both
 * inflate overloads build the view tree and pass it to bind. bind is the only caller of the
 * private constructor, so every field of a returned instance is non-null. bind checks the children
 * in a fixed order and, at the first id it cannot find, throws a NullPointerException naming that
 * id. The fields are final, so an instance keeps pointing at the views found when bind ran.
 */
package com.lorvalin.yuwen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvalin.yuwen.R;

public final class SettingMainpageBinding implements ViewBinding {
  /**
   * Root of the inflated tree, returned by getRoot. bind casts the view it is given to
   * RelativeLayout only after every child has been found.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The three font-size radio buttons and their group are bound separately, and bind requires all
   * four ids. Removing any one of them from the layout makes bind throw.
   */
  @NonNull
  public final RadioButton fontsizeBigRadioButton;

  @NonNull
  public final RadioButton fontsizeMediumRadioButton;

  @NonNull
  public final RadioButton fontsizeSmallRadioButton;

  @NonNull
  public final RadioGroup fontsizeRadioGroup;

  @NonNull
  public final TextView fontsizeTitleText;

  @NonNull
  public final TextView functionBeianText;

  @NonNull
  public final TextView functionFeedbackText;

  /**
   * Bound from R.id.header_id, which SettingPushBinding also binds. Each binding searches only
   * below its own root, so the shared id resolves to this layout's view.
   */
  @NonNull
  public final RelativeLayout headerLayout;

  @NonNull
  public final ImageView reddotImage;

  @NonNull
  public final TextView mobileAloudText;

  @NonNull
  public final TextView playFloatText;

  @NonNull
  public final TextView pushMessageDetailText;

  @NonNull
  public final TextView pushMessageText;

  @NonNull
  public final TextView reselectKebenText;

  @NonNull
  public final RelativeLayout aboutButtonLayout;

  @NonNull
  public final RelativeLayout beianButtonLayout;

  @NonNull
  public final ImageView beianLineImage;

  @NonNull
  public final Button closeButton;

  @NonNull
  public final RelativeLayout feedbackButtonLayout;

  @NonNull
  public final ImageView feedbackLineImage;

  /**
   * Field names do not always follow the ids. This field comes from setting_fenxiang_button_id and
   * shareLineImage from setting_fenxiang_line, so check the id in bind before editing the layout.
   */
  @NonNull
  public final RelativeLayout shareButtonLayout;

  @NonNull
  public final ImageView shareLineImage;

  @NonNull
  public final RelativeLayout guliButtonLayout;

  @NonNull
  public final ImageView guliLineImage;

  @NonNull
  public final RelativeLayout logoffButtonLayout;

  @NonNull
  public final Button logoutButton;

  /**
   * Bound as a LinearLayout from the id setting_logout_line. If the layout declares that view as
   * another type, the assignment of the generic lookup result in bind fails with
   * ClassCastException.
   */
  @NonNull
  public final LinearLayout logoutLayout;

  @NonNull
  public final CheckBox mobileAloudCheckBox;

  @NonNull
  public final CheckBox playFloatCheckBox;

  @NonNull
  public final RelativeLayout privacyButtonLayout;

  @NonNull
  public final RelativeLayout privacySettingButtonLayout;

  @NonNull
  public final ImageView pushLineImage;

  @NonNull
  public final RelativeLayout pushMessageButtonLayout;

  @NonNull
  public final RelativeLayout reselectKebenButtonLayout;

  @NonNull
  public final TextView reselectKebenDetailText;

  @NonNull
  public final RelativeLayout sdkSettingButtonLayout;

  @NonNull
  public final RelativeLayout userCollectSettingButtonLayout;

  @NonNull
  public final TextView userCollectSettingText;

  @NonNull
  public final RelativeLayout weixinButtonLayout;

  @NonNull
  public final CheckBox zhinengJudgeCheckBox;

  @NonNull
  public final TextView zhinengJudgeText;

  /**
   * Stores the views bind found and checks nothing itself. The parameter order must match the call
   * in bind.
   */
  private SettingMainpageBinding(@NonNull RelativeLayout rootView,
      @NonNull RadioButton fontsizeBigRadioButton, @NonNull RadioButton fontsizeMediumRadioButton,
      @NonNull RadioButton fontsizeSmallRadioButton, @NonNull RadioGroup fontsizeRadioGroup,
      @NonNull TextView fontsizeTitleText, @NonNull TextView functionBeianText,
      @NonNull TextView functionFeedbackText, @NonNull RelativeLayout headerLayout,
      @NonNull ImageView reddotImage, @NonNull TextView mobileAloudText,
      @NonNull TextView playFloatText, @NonNull TextView pushMessageDetailText,
      @NonNull TextView pushMessageText, @NonNull TextView reselectKebenText,
      @NonNull RelativeLayout aboutButtonLayout, @NonNull RelativeLayout beianButtonLayout,
      @NonNull ImageView beianLineImage, @NonNull Button closeButton,
      @NonNull RelativeLayout feedbackButtonLayout, @NonNull ImageView feedbackLineImage,
      @NonNull RelativeLayout shareButtonLayout, @NonNull ImageView shareLineImage,
      @NonNull RelativeLayout guliButtonLayout, @NonNull ImageView guliLineImage,
      @NonNull RelativeLayout logoffButtonLayout, @NonNull Button logoutButton,
      @NonNull LinearLayout logoutLayout, @NonNull CheckBox mobileAloudCheckBox,
      @NonNull CheckBox playFloatCheckBox, @NonNull RelativeLayout privacyButtonLayout,
      @NonNull RelativeLayout privacySettingButtonLayout, @NonNull ImageView pushLineImage,
      @NonNull RelativeLayout pushMessageButtonLayout,
      @NonNull RelativeLayout reselectKebenButtonLayout,
      @NonNull TextView reselectKebenDetailText, @NonNull RelativeLayout sdkSettingButtonLayout,
      @NonNull RelativeLayout userCollectSettingButtonLayout,
      @NonNull TextView userCollectSettingText, @NonNull RelativeLayout weixinButtonLayout,
      @NonNull CheckBox zhinengJudgeCheckBox, @NonNull TextView zhinengJudgeText) {
    this.rootView = rootView;
    this.fontsizeBigRadioButton = fontsizeBigRadioButton;
    this.fontsizeMediumRadioButton = fontsizeMediumRadioButton;
    this.fontsizeSmallRadioButton = fontsizeSmallRadioButton;
    this.fontsizeRadioGroup = fontsizeRadioGroup;
    this.fontsizeTitleText = fontsizeTitleText;
    this.functionBeianText = functionBeianText;
    this.functionFeedbackText = functionFeedbackText;
    this.headerLayout = headerLayout;
    this.reddotImage = reddotImage;
    this.mobileAloudText = mobileAloudText;
    this.playFloatText = playFloatText;
    this.pushMessageDetailText = pushMessageDetailText;
    this.pushMessageText = pushMessageText;
    this.reselectKebenText = reselectKebenText;
    this.aboutButtonLayout = aboutButtonLayout;
    this.beianButtonLayout = beianButtonLayout;
    this.beianLineImage = beianLineImage;
    this.closeButton = closeButton;
    this.feedbackButtonLayout = feedbackButtonLayout;
    this.feedbackLineImage = feedbackLineImage;
    this.shareButtonLayout = shareButtonLayout;
    this.shareLineImage = shareLineImage;
    this.guliButtonLayout = guliButtonLayout;
    this.guliLineImage = guliLineImage;
    this.logoffButtonLayout = logoffButtonLayout;
    this.logoutButton = logoutButton;
    this.logoutLayout = logoutLayout;
    this.mobileAloudCheckBox = mobileAloudCheckBox;
    this.playFloatCheckBox = playFloatCheckBox;
    this.privacyButtonLayout = privacyButtonLayout;
    this.privacySettingButtonLayout = privacySettingButtonLayout;
    this.pushLineImage = pushLineImage;
    this.pushMessageButtonLayout = pushMessageButtonLayout;
    this.reselectKebenButtonLayout = reselectKebenButtonLayout;
    this.reselectKebenDetailText = reselectKebenDetailText;
    this.sdkSettingButtonLayout = sdkSettingButtonLayout;
    this.userCollectSettingButtonLayout = userCollectSettingButtonLayout;
    this.userCollectSettingText = userCollectSettingText;
    this.weixinButtonLayout = weixinButtonLayout;
    this.zhinengJudgeCheckBox = zhinengJudgeCheckBox;
    this.zhinengJudgeText = zhinengJudgeText;
  }

  /**
   * Narrows the ViewBinding contract's View to RelativeLayout. This is the view to attach or
   * display, since every public field references one of its descendants.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching. The root comes back detached and gets no layout
   * parameters from a parent, so the caller must add it to a view hierarchy.
   */
  @NonNull
  public static SettingMainpageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingMainpageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always gets attachToRoot false, and the parent only supplies layout parameters.
    // With true it would return the parent, and bind would then search the parent instead of the
    // layout root.
    View root = inflater.inflate(R.layout.setting_mainpage, parent, false);
    // Attaching is done here with addView after inflating. A true attachToParent with a null
    // parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Takes a view already inflated from setting_mainpage and finds its 41 children by id in a fixed
   * sequence. The local id always holds the id being checked, so when a lookup returns null the
   * break carries that id to the code after the block.
   */
  @NonNull
  public static SettingMainpageBinding bind(@NonNull View rootView) {
    // Looks up every required child; the first missing one leaves the block with its id.
    int id;
    // Example: fontsize_radiobutton_big_id is found but fontsize_radiobutton_medium_id is not. id
    // is left at the medium id, and the break skips every later lookup and the constructor call.
    // The message then reads "Missing required view with ID: " followed by a name ending in
    // id/fontsize_radiobutton_medium_id.
    missingId: {
      // The lookup order decides which id is reported when several are missing. Only the first in
      // this sequence is named, and restoring it may expose the next one.
      id = R.id.fontsize_radiobutton_big_id;
      RadioButton fontsizeBigRadioButton = ViewBindings.findChildViewById(rootView, id);
      if (fontsizeBigRadioButton == null) {
        break missingId;
      }

      id = R.id.fontsize_radiobutton_medium_id;
      RadioButton fontsizeMediumRadioButton = ViewBindings.findChildViewById(rootView, id);
      if (fontsizeMediumRadioButton == null) {
        break missingId;
      }

      id = R.id.fontsize_radiobutton_small_id;
      RadioButton fontsizeSmallRadioButton = ViewBindings.findChildViewById(rootView, id);
      if (fontsizeSmallRadioButton == null) {
        break missingId;
      }

      id = R.id.fontsize_radiogroup_id;
      RadioGroup fontsizeRadioGroup = ViewBindings.findChildViewById(rootView, id);
      if (fontsizeRadioGroup == null) {
        break missingId;
      }

      id = R.id.fontsize_title_textview_id;
      TextView fontsizeTitleText = ViewBindings.findChildViewById(rootView, id);
      if (fontsizeTitleText == null) {
        break missingId;
      }

      id = R.id.function_beian_tv;
      TextView functionBeianText = ViewBindings.findChildViewById(rootView, id);
      if (functionBeianText == null) {
        break missingId;
      }

      id = R.id.function_feedback_tv;
      TextView functionFeedbackText = ViewBindings.findChildViewById(rootView, id);
      if (functionFeedbackText == null) {
        break missingId;
      }

      id = R.id.header_id;
      RelativeLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = R.id.image_reddot;
      ImageView reddotImage = ViewBindings.findChildViewById(rootView, id);
      if (reddotImage == null) {
        break missingId;
      }

      id = R.id.mobile_aloud_tv;
      TextView mobileAloudText = ViewBindings.findChildViewById(rootView, id);
      if (mobileAloudText == null) {
        break missingId;
      }

      id = R.id.play_float_tv;
      TextView playFloatText = ViewBindings.findChildViewById(rootView, id);
      if (playFloatText == null) {
        break missingId;
      }

      id = R.id.push_message_detail_text;
      TextView pushMessageDetailText = ViewBindings.findChildViewById(rootView, id);
      if (pushMessageDetailText == null) {
        break missingId;
      }

      id = R.id.push_message_tv;
      TextView pushMessageText = ViewBindings.findChildViewById(rootView, id);
      if (pushMessageText == null) {
        break missingId;
      }

      id = R.id.reselect_keben_tv;
      TextView reselectKebenText = ViewBindings.findChildViewById(rootView, id);
      if (reselectKebenText == null) {
        break missingId;
      }

      // The setting_*_button_id rows are bound as RelativeLayout, not Button. Only
      // setting_close_button_id and setting_logout_button_id are bound as Button.
      id = R.id.setting_about_button_id;
      RelativeLayout aboutButtonLayout = ViewBindings.findChildViewById(rootView, id);
      if (aboutButtonLayout == null) {
        break missingId;
      }

      id = R.id.setting_beian_button_id;
      RelativeLayout beianButtonLayout = ViewBindings.findChildViewById(rootView, id);
      if (beianButtonLayout == null) {
        break missingId;
      }

      id = R.id.setting_beian_line;
      ImageView beianLineImage = ViewBindings.findChildViewById(rootView, id);
      if (beianLineImage == null) {
        break missingId;
      }

      id = R.id.setting_close_button_id;
      Button closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.setting_feedback_button_id;
      RelativeLayout feedbackButtonLayout = ViewBindings.findChildViewById(rootView, id);
      if (feedbackButtonLayout == null) {
        break missingId;
      }

      id = R.id.setting_feedback_line;
      ImageView feedbackLineImage = ViewBindings.findChildViewById(rootView, id);
      if (feedbackLineImage == null) {
        break missingId;
      }

      id = R.id.setting_fenxiang_button_id;
      RelativeLayout shareButtonLayout = ViewBindings.findChildViewById(rootView, id);
      if (shareButtonLayout == null) {
        break missingId;
      }

      id = R.id.setting_fenxiang_line;
      ImageView shareLineImage = ViewBindings.findChildViewById(rootView, id);
      if (shareLineImage == null) {
        break missingId;
      }

      id = R.id.setting_guli_button_id;
      RelativeLayout guliButtonLayout = ViewBindings.findChildViewById(rootView, id);
      if (guliButtonLayout == null) {
        break missingId;
      }

      id = R.id.setting_guli_line;
      ImageView guliLineImage = ViewBindings.findChildViewById(rootView, id);
      if (guliLineImage == null) {
        break missingId;
      }

      id = R.id.setting_logoff_button_id;
      RelativeLayout logoffButtonLayout = ViewBindings.findChildViewById(rootView, id);
      if (logoffButtonLayout == null) {
        break missingId;
      }

      id = R.id.setting_logout_button_id;
      Button logoutButton = ViewBindings.findChildViewById(rootView, id);
      if (logoutButton == null) {
        break missingId;
      }

      // The id name ends in line, but the view is bound as the LinearLayout field logoutLayout.
      // The layout must keep it a LinearLayout or a subclass.
      id = R.id.setting_logout_line;
      LinearLayout logoutLayout = ViewBindings.findChildViewById(rootView, id);
      if (logoutLayout == null) {
        break missingId;
      }

      // The three setting_*_checkbox_id views are CheckBox. Their labels are separate TextViews
      // bound from the matching *_tv ids, and all six are required.
      id = R.id.setting_mobile_aloud_checkbox_id;
      CheckBox mobileAloudCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (mobileAloudCheckBox == null) {
        break missingId;
      }

      id = R.id.setting_play_float_checkbox_id;
      CheckBox playFloatCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (playFloatCheckBox == null) {
        break missingId;
      }

      id = R.id.setting_privacy_button_id;
      RelativeLayout privacyButtonLayout = ViewBindings.findChildViewById(rootView, id);
      if (privacyButtonLayout == null) {
        break missingId;
      }

      id = R.id.setting_privacy_setting_button_id;
      RelativeLayout privacySettingButtonLayout = ViewBindings.findChildViewById(rootView, id);
      if (privacySettingButtonLayout == null) {
        break missingId;
      }

      id = R.id.setting_push_line;
      ImageView pushLineImage = ViewBindings.findChildViewById(rootView, id);
      if (pushLineImage == null) {
        break missingId;
      }

      id = R.id.setting_push_message_button_id;
      RelativeLayout pushMessageButtonLayout = ViewBindings.findChildViewById(rootView, id);
      if (pushMessageButtonLayout == null) {
        break missingId;
      }

      id = R.id.setting_reselect_keben_button_id;
      RelativeLayout reselectKebenButtonLayout = ViewBindings.findChildViewById(rootView, id);
      if (reselectKebenButtonLayout == null) {
        break missingId;
      }

      // This detail text comes from setting_reselect_keben_detail, while reselectKebenText came
      // from reselect_keben_tv. The two are distinct required views.
      id = R.id.setting_reselect_keben_detail;
      TextView reselectKebenDetailText = ViewBindings.findChildViewById(rootView, id);
      if (reselectKebenDetailText == null) {
        break missingId;
      }

      id = R.id.setting_sdk_setting_button_id;
      RelativeLayout sdkSettingButtonLayout = ViewBindings.findChildViewById(rootView, id);
      if (sdkSettingButtonLayout == null) {
        break missingId;
      }

      id = R.id.setting_user_collect_setting_button_id;
      RelativeLayout userCollectSettingButtonLayout = ViewBindings.findChildViewById(rootView, id);
      if (userCollectSettingButtonLayout == null) {
        break missingId;
      }

      id = R.id.setting_user_collect_setting_text;
      TextView userCollectSettingText = ViewBindings.findChildViewById(rootView, id);
      if (userCollectSettingText == null) {
        break missingId;
      }

      id = R.id.setting_weixin_button_id;
      RelativeLayout weixinButtonLayout = ViewBindings.findChildViewById(rootView, id);
      if (weixinButtonLayout == null) {
        break missingId;
      }

      id = R.id.setting_zhineng_judge_checkbox_id;
      CheckBox zhinengJudgeCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (zhinengJudgeCheckBox == null) {
        break missingId;
      }

      // This is the last lookup. Any id added to the layout's required set must be looked up in
      // this chain and also passed to the constructor below.
      id = R.id.zhineng_judge_tv;
      TextView zhinengJudgeText = ViewBindings.findChildViewById(rootView, id);
      if (zhinengJudgeText == null) {
        break missingId;
      }

      // Reached only when all 41 lookups succeeded. The cast throws ClassCastException if the root
      // is not a RelativeLayout. Arguments must stay in constructor order, because many neighbours
      // share a type and a swap would still compile.
      return new SettingMainpageBinding((RelativeLayout) rootView, fontsizeBigRadioButton,
          fontsizeMediumRadioButton, fontsizeSmallRadioButton, fontsizeRadioGroup,
          fontsizeTitleText, functionBeianText, functionFeedbackText, headerLayout, reddotImage,
          mobileAloudText, playFloatText, pushMessageDetailText, pushMessageText, reselectKebenText,
          aboutButtonLayout, beianButtonLayout, beianLineImage, closeButton, feedbackButtonLayout,
          feedbackLineImage, shareButtonLayout, shareLineImage, guliButtonLayout, guliLineImage,
          logoffButtonLayout, logoutButton, logoutLayout, mobileAloudCheckBox, playFloatCheckBox,
          privacyButtonLayout, privacySettingButtonLayout, pushLineImage, pushMessageButtonLayout,
          reselectKebenButtonLayout, reselectKebenDetailText, sdkSettingButtonLayout,
          userCollectSettingButtonLayout, userCollectSettingText, weixinButtonLayout,
          zhinengJudgeCheckBox, zhinengJudgeText);
    }
    // Reached only through a break. getResourceName turns the numeric id into a package:type/entry
    // name, so the message shows the layout id's name instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is unchecked, so callers of bind and inflate get no compile-time
    // signal. A layout missing any of these ids fails at runtime on the first bind.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
