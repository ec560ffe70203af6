/*
 * Binds the birth_dialog tree to typed fields, so dialog code can drive the three date wheels and
 * the two buttons directly. The inflate overloads build the tree and pass it to bind. bind checks
 * that each of the seven child IDs resolves, then fills the final fields, and it throws on the
 * first ID it cannot find. Nothing is stored beyond the view references, so a binding lasts
 * exactly as long as its tree.
 */
package com.lorvalin.yuwen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvalin.yuwen.R;
import com.lorvalin.yuwen.view.WheelView;

/**
 * Typed references for R.layout.birth_dialog: three WheelViews, their container, two buttons and
 * a split line. Every field is non-null once constructed.
 */
public final class BirthDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final WheelView birthDialogDay;

  @NonNull
  public final WheelView birthDialogMonth;

  @NonNull
  public final LinearLayout birthDialogTimePicker;

  @NonNull
  public final WheelView birthDialogYear;

  @NonNull
  public final Button buttonCancel;

  @NonNull
  public final Button buttonOk;

  @NonNull
  public final ImageView imageSplitLine;

  /**
   * Private; reached only from bind after every child lookup returned non-null.
   */
  private BirthDialogBinding(@NonNull LinearLayout rootView, @NonNull WheelView birthDialogDay,
      @NonNull WheelView birthDialogMonth, @NonNull LinearLayout birthDialogTimePicker,
      @NonNull WheelView birthDialogYear, @NonNull Button buttonCancel, @NonNull Button buttonOk,
      @NonNull ImageView imageSplitLine) {
    this.rootView = rootView;
    this.birthDialogDay = birthDialogDay;
    this.birthDialogMonth = birthDialogMonth;
    this.birthDialogTimePicker = birthDialogTimePicker;
    this.birthDialogYear = birthDialogYear;
    this.buttonCancel = buttonCancel;
    this.buttonOk = buttonOk;
    this.imageSplitLine = imageSplitLine;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BirthDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BirthDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is given so the root's layout_ attributes yield LayoutParams of the parent's type;
    // attaching is done afterwards and needs a non-null parent.
    View root = inflater.inflate(R.layout.birth_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BirthDialogBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view ID so a missing view can be reported by name.
    int id;
    // Lookups go in ID-name order rather than year, month, day: with birth_dialog_day and
    // birth_dialog_year both absent, id stops at birth_dialog_day, checked first, and the message
    // names it.
    missingId: {
      id = R.id.birth_dialog_day;
      WheelView birthDialogDay = ViewBindings.findChildViewById(rootView, id);
      if (birthDialogDay == null) {
        break missingId;
      }

      id = R.id.birth_dialog_month;
      WheelView birthDialogMonth = ViewBindings.findChildViewById(rootView, id);
      if (birthDialogMonth == null) {
        break missingId;
      }

      id = R.id.birth_dialog_timePicker;
      LinearLayout birthDialogTimePicker = ViewBindings.findChildViewById(rootView, id);
      if (birthDialogTimePicker == null) {
        break missingId;
      }

      id = R.id.birth_dialog_year;
      WheelView birthDialogYear = ViewBindings.findChildViewById(rootView, id);
      if (birthDialogYear == null) {
        break missingId;
      }

      id = R.id.button_cancel;
      Button buttonCancel = ViewBindings.findChildViewById(rootView, id);
      if (buttonCancel == null) {
        break missingId;
      }

      id = R.id.button_ok;
      Button buttonOk = ViewBindings.findChildViewById(rootView, id);
      if (buttonOk == null) {
        break missingId;
      }

      id = R.id.image_split_line;
      ImageView imageSplitLine = ViewBindings.findChildViewById(rootView, id);
      if (imageSplitLine == null) {
        break missingId;
      }

      // The cast requires birth_dialog's top element to be a LinearLayout.
      return new BirthDialogBinding((LinearLayout) rootView, birthDialogDay, birthDialogMonth,
          birthDialogTimePicker, birthDialogYear, buttonCancel, buttonOk, imageSplitLine);
    }
    // Reached only by a break; the resource name of the ID that failed goes into the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
