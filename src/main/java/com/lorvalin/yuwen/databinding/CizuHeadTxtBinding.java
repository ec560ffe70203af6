/*
 * Binds the R.layout.cizu_head_txt tree, a LinearLayout root holding one required TianZiView.
 * inflate inflates the layout and calls bind, which looks up that view and wraps it with the cast
 * root. If the view is absent, bind throws a NullPointerException naming its id.
 */
package com.lorvalin.yuwen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvalin.yuwen.R;
import com.lorvalin.yuwen.view.TianZiView;

public final class CizuHeadTxtBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Bound to R.id.text_content.
   */
  @NonNull
  public final TianZiView textContent;

  private CizuHeadTxtBinding(@NonNull LinearLayout rootView, @NonNull TianZiView textContent) {
    this.rootView = rootView;
    this.textContent = textContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * A null parent means the root's layout_ attributes are not resolved and nothing is attached.
   */
  @NonNull
  public static CizuHeadTxtBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CizuHeadTxtBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach. Attaching happens below through addView, which requires
    // a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.cizu_head_txt, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a LinearLayout, or the cast in the return throws ClassCastException.
   */
  @NonNull
  public static CizuHeadTxtBinding bind(@NonNull View rootView) {
    // Breaking out of the block reports the id of the first missing view.
    int id;
    missingId: {
      id = R.id.text_content;
      TianZiView textContent = ViewBindings.findChildViewById(rootView, id);
      if (textContent == null) {
        break missingId;
      }

      return new CizuHeadTxtBinding((LinearLayout) rootView, textContent);
    }
    // Reached only when the TianZiView is missing, so the message always names R.id.text_content.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
