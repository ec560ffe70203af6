/*
 * Binds the student word-stroke screen layout: a header with close and grade-select buttons, a
 * grade RecyclerView, empty and loading views, and several TextViews. Either inflate overload
 * inflates the layout and passes its root to bind. bind looks up eleven ids in a fixed order and
 * builds the binding only when all are found. The first missing id ends the search with a
 * NullPointerException naming it, so every field of a returned binding is non-null. The root is
 * exposed as a LinearLayout through getRoot.
 */
package com.lorvalin.yuwen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvalin.yuwen.R;

public final class ActivityStudentWordStrokeBinding implements ViewBinding {
  /**
   * Root of the layout. bind casts it to LinearLayout, so a layout rooted in another type fails
   * with a ClassCastException once all lookups pass.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton btnGradeSelect;

  @NonNull
  public final TextView btnSelectAll;

  @NonNull
  public final TextView cizuOnlineDetailLoadingText;

  @NonNull
  public final TextView emptyView;

  /**
   * Typed as an androidx RecyclerView, so the lookup result is cast to it on assignment and
   * another view type under this id throws a ClassCastException.
   */
  @NonNull
  public final RecyclerView gradeRecyclerview;

  @NonNull
  public final RelativeLayout headerId;

  @NonNull
  public final TextView kewenInfoUserDictation;

  @NonNull
  public final TextView kewenInfoWritePageStartDictation;

  /**
   * Typed as a LinearLayout container rather than a custom view; its id must resolve to a
   * LinearLayout.
   */
  @NonNull
  public final LinearLayout loadingView;

  @NonNull
  public final ImageButton settingCloseButtonId;

  @NonNull
  public final TextView settingTitle;

  /**
   * Private, so instances come only from bind with every view already checked for null.
   */
  private ActivityStudentWordStrokeBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton btnGradeSelect, @NonNull TextView btnSelectAll,
      @NonNull TextView cizuOnlineDetailLoadingText, @NonNull TextView emptyView,
      @NonNull RecyclerView gradeRecyclerview, @NonNull RelativeLayout headerId,
      @NonNull TextView kewenInfoUserDictation,
      @NonNull TextView kewenInfoWritePageStartDictation, @NonNull LinearLayout loadingView,
      @NonNull ImageButton settingCloseButtonId, @NonNull TextView settingTitle) {
    this.rootView = rootView;
    this.btnGradeSelect = btnGradeSelect;
    this.btnSelectAll = btnSelectAll;
    this.cizuOnlineDetailLoadingText = cizuOnlineDetailLoadingText;
    this.emptyView = emptyView;
    this.gradeRecyclerview = gradeRecyclerview;
    this.headerId = headerId;
    this.kewenInfoUserDictation = kewenInfoUserDictation;
    this.kewenInfoWritePageStartDictation = kewenInfoWritePageStartDictation;
    this.loadingView = loadingView;
    this.settingCloseButtonId = settingCloseButtonId;
    this.settingTitle = settingTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityStudentWordStrokeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A true attachToParent requires a non-null parent, because the root is then added to it
   * directly.
   */
  @NonNull
  public static ActivityStudentWordStrokeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params for the root. false keeps the returned view as the new
    // root rather than the parent, which bind needs to search the right tree.
    View root = inflater.inflate(R.layout.activity_student_word_stroke, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityStudentWordStrokeBinding bind(@NonNull View rootView) {
    // Kept outside the labeled block so the id of the failed lookup survives the break.
    int id;
    missingId: {
      // Ids are checked in this order and each step stores id first. For example, with only
      // empty_view missing, the fourth step breaks with id set to R.id.empty_view, and the seven
      // later lookups never run.
      id = R.id.btn_grade_select;
      // findChildViewById searches the root's descendants only, so it never matches the root view
      // itself.
      ImageButton btnGradeSelect = ViewBindings.findChildViewById(rootView, id);
      if (btnGradeSelect == null) {
        break missingId;
      }

      id = R.id.btn_select_all;
      TextView btnSelectAll = ViewBindings.findChildViewById(rootView, id);
      if (btnSelectAll == null) {
        break missingId;
      }

      id = R.id.cizu_online_detail_loading_text;
      TextView cizuOnlineDetailLoadingText = ViewBindings.findChildViewById(rootView, id);
      if (cizuOnlineDetailLoadingText == null) {
        break missingId;
      }

      id = R.id.empty_view;
      TextView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.grade_recyclerview;
      RecyclerView gradeRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (gradeRecyclerview == null) {
        break missingId;
      }

      id = R.id.header_id;
      RelativeLayout headerId = ViewBindings.findChildViewById(rootView, id);
      if (headerId == null) {
        break missingId;
      }

      id = R.id.kewen_info_user_dictation;
      TextView kewenInfoUserDictation = ViewBindings.findChildViewById(rootView, id);
      if (kewenInfoUserDictation == null) {
        break missingId;
      }

      id = R.id.kewen_info_write_page_start_dictation;
      TextView kewenInfoWritePageStartDictation = ViewBindings.findChildViewById(rootView, id);
      if (kewenInfoWritePageStartDictation == null) {
        break missingId;
      }

      id = R.id.loading_view;
      LinearLayout loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.setting_close_button_id;
      ImageButton settingCloseButtonId = ViewBindings.findChildViewById(rootView, id);
      if (settingCloseButtonId == null) {
        break missingId;
      }

      id = R.id.setting_title;
      TextView settingTitle = ViewBindings.findChildViewById(rootView, id);
      if (settingTitle == null) {
        break missingId;
      }

      // Reached only when all eleven lookups succeeded.
      return new ActivityStudentWordStrokeBinding((LinearLayout) rootView, btnGradeSelect,
          btnSelectAll, cizuOnlineDetailLoadingText, emptyView, gradeRecyclerview, headerId,
          kewenInfoUserDictation, kewenInfoWritePageStartDictation, loadingView,
          settingCloseButtonId, settingTitle);
    }
    // Maps the failing id back to its resource name so the exception shows which view the layout
    // lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
