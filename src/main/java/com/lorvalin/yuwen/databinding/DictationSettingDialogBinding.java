/*
 * Binds the views of the dictation_setting_dialog layout to typed, non-null fields under a
 * LinearLayout root: three SeekBars, ten TextViews and two RelativeLayout containers. inflate
 * creates the layout and hands its root to bind. bind looks up fifteen children by id in a fixed
 * order and constructs the binding only if every one is found. If any is missing, it throws a
 * NullPointerException naming the first missing id. Callers then read the public fields, and
 * getRoot returns the top view.
 */
package com.lorvalin.yuwen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvalin.yuwen.R;

public final class DictationSettingDialogBinding implements ViewBinding {
  /**
   * Exposed only through getRoot; it is the view that was passed to bind, cast to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView dictationCeshi;

  @NonNull
  public final TextView dictationSettingDialogButtonCancel;

  @NonNull
  public final TextView dictationSettingDialogButtonOk;

  /**
   * This class sets no range, progress or listener on any of the three SeekBars; it only holds the
   * references found in the layout.
   */
  @NonNull
  public final SeekBar dictationSettingDialogExpressionCountSeekbar;

  @NonNull
  public final SeekBar dictationSettingDialogIntervalSeekbar;

  @NonNull
  public final SeekBar dictationSettingDialogRepeatNumberSeekbar;

  @NonNull
  public final TextView dictationSettingDialogTypeDictation;

  @NonNull
  public final TextView dictationSettingDialogTypeExpression;

  @NonNull
  public final TextView expressionCount;

  /**
   * Both containers are typed as RelativeLayout. The views with these ids must be that class or a
   * subclass, or the assignment in bind fails with a ClassCastException.
   */
  @NonNull
  public final RelativeLayout expressionCountContainer;

  @NonNull
  public final TextView interval;

  /**
   * Looked up by R.id.line, the same id name the result dialog binding uses. Each lookup only
   * searches under its own root, so the two do not collide.
   */
  @NonNull
  public final TextView line;

  @NonNull
  public final TextView repeatNumber;

  @NonNull
  public final TextView type;

  @NonNull
  public final RelativeLayout typeContainer;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null;
   * the constructor just stores them.
   */
  private DictationSettingDialogBinding(@NonNull LinearLayout rootView,
      @NonNull TextView dictationCeshi,
      @NonNull TextView dictationSettingDialogButtonCancel,
      @NonNull TextView dictationSettingDialogButtonOk,
      @NonNull SeekBar dictationSettingDialogExpressionCountSeekbar,
      @NonNull SeekBar dictationSettingDialogIntervalSeekbar,
      @NonNull SeekBar dictationSettingDialogRepeatNumberSeekbar,
      @NonNull TextView dictationSettingDialogTypeDictation,
      @NonNull TextView dictationSettingDialogTypeExpression,
      @NonNull TextView expressionCount, @NonNull RelativeLayout expressionCountContainer,
      @NonNull TextView interval, @NonNull TextView line, @NonNull TextView repeatNumber,
      @NonNull TextView type, @NonNull RelativeLayout typeContainer) {
    this.rootView = rootView;
    this.dictationCeshi = dictationCeshi;
    this.dictationSettingDialogButtonCancel = dictationSettingDialogButtonCancel;
    this.dictationSettingDialogButtonOk = dictationSettingDialogButtonOk;
    this.dictationSettingDialogExpressionCountSeekbar = dictationSettingDialogExpressionCountSeekbar;
    this.dictationSettingDialogIntervalSeekbar = dictationSettingDialogIntervalSeekbar;
    this.dictationSettingDialogRepeatNumberSeekbar = dictationSettingDialogRepeatNumberSeekbar;
    this.dictationSettingDialogTypeDictation = dictationSettingDialogTypeDictation;
    this.dictationSettingDialogTypeExpression = dictationSettingDialogTypeExpression;
    this.expressionCount = expressionCount;
    this.expressionCountContainer = expressionCountContainer;
    this.interval = interval;
    this.line = line;
    this.repeatNumber = repeatNumber;
    this.type = type;
    this.typeContainer = typeContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DictationSettingDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is created without container layout params and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DictationSettingDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned View as the layout root even when a parent is given. The
    // parent still supplies layout params, and attaching is left to the addView below.
    View root = inflater.inflate(R.layout.dictation_setting_dialog, parent, false);
    if (attachToParent) {
      // Only runs when attachToParent is true, which requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DictationSettingDialogBinding bind(@NonNull View rootView) {
    // The first view that is not found ends the lookup and its id is reported.
    int id;
    missingId: {
      // id is overwritten before each lookup, so when a block breaks it names the view that was
      // not found. Lookups run in field order, which decides which id is reported when several are
      // missing.
      id = R.id.dictation_ceshi;
      // findChildViewById searches the children of rootView and their descendants, returning null
      // when none has the id. That null is what triggers the break.
      TextView dictationCeshi = ViewBindings.findChildViewById(rootView, id);
      if (dictationCeshi == null) {
        break missingId;
      }

      id = R.id.dictation_setting_dialog_button_cancel;
      TextView dictationSettingDialogButtonCancel = ViewBindings.findChildViewById(rootView, id);
      if (dictationSettingDialogButtonCancel == null) {
        break missingId;
      }

      id = R.id.dictation_setting_dialog_button_ok;
      TextView dictationSettingDialogButtonOk = ViewBindings.findChildViewById(rootView, id);
      if (dictationSettingDialogButtonOk == null) {
        break missingId;
      }

      id = R.id.dictation_setting_dialog_expression_count_seekbar;
      SeekBar dictationSettingDialogExpressionCountSeekbar = ViewBindings.findChildViewById(rootView, id);
      if (dictationSettingDialogExpressionCountSeekbar == null) {
        break missingId;
      }

      id = R.id.dictation_setting_dialog_interval_seekbar;
      SeekBar dictationSettingDialogIntervalSeekbar = ViewBindings.findChildViewById(rootView, id);
      if (dictationSettingDialogIntervalSeekbar == null) {
        break missingId;
      }

      id = R.id.dictation_setting_dialog_repeat_number_seekbar;
      SeekBar dictationSettingDialogRepeatNumberSeekbar = ViewBindings.findChildViewById(rootView, id);
      if (dictationSettingDialogRepeatNumberSeekbar == null) {
        break missingId;
      }

      id = R.id.dictation_setting_dialog_type_dictation;
      TextView dictationSettingDialogTypeDictation = ViewBindings.findChildViewById(rootView, id);
      if (dictationSettingDialogTypeDictation == null) {
        break missingId;
      }

      id = R.id.dictation_setting_dialog_type_expression;
      TextView dictationSettingDialogTypeExpression = ViewBindings.findChildViewById(rootView, id);
      if (dictationSettingDialogTypeExpression == null) {
        break missingId;
      }

      id = R.id.expression_count;
      TextView expressionCount = ViewBindings.findChildViewById(rootView, id);
      if (expressionCount == null) {
        break missingId;
      }

      id = R.id.expression_count_container;
      RelativeLayout expressionCountContainer = ViewBindings.findChildViewById(rootView, id);
      if (expressionCountContainer == null) {
        break missingId;
      }

      id = R.id.interval;
      TextView interval = ViewBindings.findChildViewById(rootView, id);
      if (interval == null) {
        break missingId;
      }

      // The same id name as in the result dialog layout, resolved only among this root's
      // descendants.
      id = R.id.line;
      TextView line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.repeat_number;
      TextView repeatNumber = ViewBindings.findChildViewById(rootView, id);
      if (repeatNumber == null) {
        break missingId;
      }

      id = R.id.type;
      TextView type = ViewBindings.findChildViewById(rootView, id);
      if (type == null) {
        break missingId;
      }

      id = R.id.type_container;
      RelativeLayout typeContainer = ViewBindings.findChildViewById(rootView, id);
      if (typeContainer == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups succeed. The cast needs the root to be a
      // LinearLayout, so a root of another type fails here even if every child was found.
      return new DictationSettingDialogBinding((LinearLayout) rootView, dictationCeshi,
          dictationSettingDialogButtonCancel, dictationSettingDialogButtonOk,
          dictationSettingDialogExpressionCountSeekbar, dictationSettingDialogIntervalSeekbar,
          dictationSettingDialogRepeatNumberSeekbar, dictationSettingDialogTypeDictation,
          dictationSettingDialogTypeExpression, expressionCount, expressionCountContainer, interval,
          line, repeatNumber, type, typeContainer);
    }
    // For example, if the first four views exist but the interval SeekBar does not, id equals
    // R.id.dictation_setting_dialog_interval_seekbar. The message becomes the fixed prefix
    // followed by its package:id/dictation_setting_dialog_interval_seekbar name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
