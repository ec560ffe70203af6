/*
 * Binds the material article layout, whose linear layout root must contain one inner linear
 * layout, articleMultiLayout. The inflate overloads build the view tree and pass it to bind, which
 * finds that child and wraps both views in a holder. If the child is missing, bind throws a
 * NullPointerException naming its id rather than returning a partial binding.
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

public final class ViewMaterialArticleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout articleMultiLayout;

  private ViewMaterialArticleBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout articleMultiLayout) {
    this.rootView = rootView;
    this.articleMultiLayout = articleMultiLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMaterialArticleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewMaterialArticleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root layout params from parent;
    // attaching happens only below when asked, and then parent must be non-null.
    View root = inflater.inflate(R.layout.view_material_article, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewMaterialArticleBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be named in the exception.
    int id;
    // The block can only complete by returning; failing the single lookup leaves it with id set to
    // R.id.article_multi_layout for the error message.
    missingId: {
      id = R.id.article_multi_layout;
      LinearLayout articleMultiLayout = ViewBindings.findChildViewById(rootView, id);
      if (articleMultiLayout == null) {
        break missingId;
      }

      // rootView must be a LinearLayout; any other root type fails this cast with
      // ClassCastException instead of the missing-view error.
      return new ViewMaterialArticleBinding((LinearLayout) rootView, articleMultiLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
