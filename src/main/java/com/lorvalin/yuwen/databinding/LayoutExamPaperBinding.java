/*
 * Binds the layout_exam_paper tree, a LinearLayout root with a title, an author line and a
 * ClickBlankTextView for the content. The inflate overloads build the tree and pass it to bind.
 * bind resolves the three children by id in a fixed order and creates the binding only if all of
 * them are present; otherwise it throws, naming the first absent id.
 */
package com.lorvalin.yuwen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvalin.yuwen.R;
import com.lorvalin.yuwen.view.ClickBlankTextView;

public final class LayoutExamPaperBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootLayout;

  @NonNull
  public final TextView authorText;

  @NonNull
  public final ClickBlankTextView contentText;

  @NonNull
  public final TextView titleText;

  /**
   * Private, and reached only from bind once authorText, contentText and titleText have all been
   * found.
   */
  private LayoutExamPaperBinding(@NonNull LinearLayout rootLayout, @NonNull TextView authorText,
      @NonNull ClickBlankTextView contentText, @NonNull TextView titleText) {
    this.rootLayout = rootLayout;
    this.authorText = authorText;
    this.contentText = contentText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static LayoutExamPaperBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutExamPaperBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attaching happens in the next step and needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.layout_exam_paper, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutExamPaperBinding bind(@NonNull View rootView) {
    // Each required child view is looked up in turn; the first missing one is reported below.
    int id;
    // Lookup order is author, content, then title, so if both the author and the title are missing
    // only exam_paper_author_text is reported.
    missingId: {
      id = R.id.exam_paper_author_text;
      TextView authorText = ViewBindings.findChildViewById(rootView, id);
      if (authorText == null) {
        break missingId;
      }

      id = R.id.exam_paper_content_text;
      ClickBlankTextView contentText = ViewBindings.findChildViewById(rootView, id);
      if (contentText == null) {
        break missingId;
      }

      id = R.id.exam_paper_title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws.
      return new LayoutExamPaperBinding((LinearLayout) rootView, authorText, contentText, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
