/*
 * Binds the fragment_lesson_user_info layout, a LinearLayout root with twelve required children
 * (one Button, four EditTexts, four TextViews and three LinearLayouts), to public final fields.
 * inflate creates the layout and hands its root to bind. bind looks up each child by id in
 * declaration order and fails on the first one that is absent. Callers read and write the form
 * through the returned fields, and getRoot gives the view to insert into the screen.
 */
package com.lorvalin.yuwen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvalin.yuwen.R;

public final class FragmentLessonUserInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootLayout;

  @NonNull
  public final Button btnStart;

  @NonNull
  public final EditText editCheckPhoneNumber;

  /**
   * This is a TextView even though its name starts with edit. An EditText with this id would still
   * bind, because EditText extends TextView, but only TextView methods are reachable through the
   * field.
   */
  @NonNull
  public final TextView editClass;

  @NonNull
  public final EditText editLastPhoneNumber;

  @NonNull
  public final EditText editUserRecvAddress;

  @NonNull
  public final EditText editUserRecvName;

  /**
   * This field is bound from the camel-case id R.id.lessonNameText, while the other ids in this
   * layout use underscores.
   */
  @NonNull
  public final TextView lessonNameText;

  @NonNull
  public final TextView lessonPriceText;

  @NonNull
  public final LinearLayout userClassLine;

  /**
   * This is a TextView, while the other fields ending in Line are LinearLayouts.
   */
  @NonNull
  public final TextView userContactDescLine;

  @NonNull
  public final LinearLayout userRecvAddressLine;

  @NonNull
  public final LinearLayout userRecvNameLine;

  /**
   * Only bind calls this constructor. Four parameters are EditText and several are TextView or
   * LinearLayout, so the argument order at the call site must match exactly.
   */
  private FragmentLessonUserInfoBinding(@NonNull LinearLayout rootLayout,
      @NonNull Button btnStart, @NonNull EditText editCheckPhoneNumber,
      @NonNull TextView editClass, @NonNull EditText editLastPhoneNumber,
      @NonNull EditText editUserRecvAddress, @NonNull EditText editUserRecvName,
      @NonNull TextView lessonNameText, @NonNull TextView lessonPriceText,
      @NonNull LinearLayout userClassLine, @NonNull TextView userContactDescLine,
      @NonNull LinearLayout userRecvAddressLine, @NonNull LinearLayout userRecvNameLine) {
    this.rootLayout = rootLayout;
    this.btnStart = btnStart;
    this.editCheckPhoneNumber = editCheckPhoneNumber;
    this.editClass = editClass;
    this.editLastPhoneNumber = editLastPhoneNumber;
    this.editUserRecvAddress = editUserRecvAddress;
    this.editUserRecvName = editUserRecvName;
    this.lessonNameText = lessonNameText;
    this.lessonPriceText = lessonPriceText;
    this.userClassLine = userClassLine;
    this.userContactDescLine = userContactDescLine;
    this.userRecvAddressLine = userRecvAddressLine;
    this.userRecvNameLine = userRecvNameLine;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static FragmentLessonUserInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so no layout params are supplied and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLessonUserInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is always deferred, and a null parent combined with a true flag throws at addView.
    View root = inflater.inflate(R.layout.fragment_lesson_user_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLessonUserInfoBinding bind(@NonNull View rootView) {
    // Each lookup sets id first so that a missing view can be reported by name.
    int id;
    // When several views are missing, leaving the block at the first null means only that one is
    // reported.
    missingId: {
      id = R.id.btn_start;
      Button btnStart = ViewBindings.findChildViewById(rootView, id);
      if (btnStart == null) {
        break missingId;
      }

      id = R.id.edit_check_phone_number;
      EditText editCheckPhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (editCheckPhoneNumber == null) {
        break missingId;
      }

      id = R.id.edit_class;
      TextView editClass = ViewBindings.findChildViewById(rootView, id);
      if (editClass == null) {
        break missingId;
      }

      id = R.id.edit_last_phone_number;
      EditText editLastPhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (editLastPhoneNumber == null) {
        break missingId;
      }

      id = R.id.edit_user_recv_address;
      EditText editUserRecvAddress = ViewBindings.findChildViewById(rootView, id);
      if (editUserRecvAddress == null) {
        break missingId;
      }

      id = R.id.edit_user_recv_name;
      EditText editUserRecvName = ViewBindings.findChildViewById(rootView, id);
      if (editUserRecvName == null) {
        break missingId;
      }

      // The camel-case id must match the layout exactly; a rename to snake case would make this
      // lookup return null and bind would throw.
      id = R.id.lessonNameText;
      TextView lessonNameText = ViewBindings.findChildViewById(rootView, id);
      if (lessonNameText == null) {
        break missingId;
      }

      id = R.id.lesson_price_text;
      TextView lessonPriceText = ViewBindings.findChildViewById(rootView, id);
      if (lessonPriceText == null) {
        break missingId;
      }

      id = R.id.user_class_line;
      LinearLayout userClassLine = ViewBindings.findChildViewById(rootView, id);
      if (userClassLine == null) {
        break missingId;
      }

      id = R.id.user_contact_desc_line;
      TextView userContactDescLine = ViewBindings.findChildViewById(rootView, id);
      if (userContactDescLine == null) {
        break missingId;
      }

      id = R.id.user_recv_address_line;
      LinearLayout userRecvAddressLine = ViewBindings.findChildViewById(rootView, id);
      if (userRecvAddressLine == null) {
        break missingId;
      }

      id = R.id.user_recv_name_line;
      LinearLayout userRecvNameLine = ViewBindings.findChildViewById(rootView, id);
      if (userRecvNameLine == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a LinearLayout.
      return new FragmentLessonUserInfoBinding((LinearLayout) rootView, btnStart,
          editCheckPhoneNumber, editClass, editLastPhoneNumber, editUserRecvAddress,
          editUserRecvName, lessonNameText, lessonPriceText, userClassLine, userContactDescLine,
          userRecvAddressLine, userRecvNameLine);
    }
    // Example: if edit_class is absent, the first two lookups pass, id holds R.id.edit_class, and
    // that full resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
