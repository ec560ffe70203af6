/*
 * Binds the material images layout, giving typed access to a title text view and a RecyclerView
 * under a linear layout root. inflate creates the view tree from the layout resource and passes it
 * to bind, which finds both children and wraps them together with the root. bind is also usable on
 * an already inflated view, and it throws a NullPointerException naming the first required id it
 * cannot find.
 */
package com.lorvalin.yuwen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvalin.yuwen.R;

public final class ViewMaterialImagesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView imageMultiTitle;

  @NonNull
  public final RecyclerView imageRecyclerView;

  private ViewMaterialImagesBinding(@NonNull LinearLayout rootView,
      @NonNull TextView imageMultiTitle, @NonNull RecyclerView imageRecyclerView) {
    this.rootView = rootView;
    this.imageMultiTitle = imageMultiTitle;
    this.imageRecyclerView = imageRecyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMaterialImagesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewMaterialImagesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params here; attaching is done separately so the same
    // call covers the detached case.
    View root = inflater.inflate(R.layout.view_material_images, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewMaterialImagesBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be named in the exception.
    int id;
    // Each failed lookup breaks out of this block with id still set to that view, so only the
    // first missing view is reported.
    missingId: {
      id = R.id.image_multi_title;
      TextView imageMultiTitle = ViewBindings.findChildViewById(rootView, id);
      if (imageMultiTitle == null) {
        break missingId;
      }

      // This lookup runs only after image_multi_title was found; a layout lacking both views
      // reports image_multi_title, not image_recyclerview.
      id = R.id.image_recyclerview;
      RecyclerView imageRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (imageRecyclerView == null) {
        break missingId;
      }

      return new ViewMaterialImagesBinding((LinearLayout) rootView, imageMultiTitle,
          imageRecyclerView);
    }
    // getResourceName turns the numeric id into a readable resource name for the message; reaching
    // this line always ends in the throw below.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
