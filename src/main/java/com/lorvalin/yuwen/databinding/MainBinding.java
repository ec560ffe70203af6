/*
 * Gives typed references to the views of the main layout, so callers need no view lookups of their
 * own. A caller gets an instance from one of the inflate overloads, which inflate the layout and
 * pass the new root to bind, or calls bind on a tree that is already inflated. bind looks up
 * fifteen child views by resource id in a fixed order and stops at the first one it cannot find,
 * reporting that id in a NullPointerException. Only bind calls the private constructor, so every
 * public field of an instance is non-null and points into the same view tree.
 */
package com.lorvalin.yuwen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public final class MainBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout contentLayout;

  @NonNull
  public final ImageView imageFound;

  @NonNull
  public final ImageView imageMaterial;

  @NonNull
  public final ImageView imageMime;

  @NonNull
  public final ImageView imageReddot;

  @NonNull
  public final ImageView imageStudy;

  @NonNull
  public final RelativeLayout mainFoundButton;

  @NonNull
  public final RelativeLayout mainMaterialButton;

  @NonNull
  public final RelativeLayout mainMineButton;

  @NonNull
  public final RelativeLayout mainStudyButton;

  @NonNull
  public final LinearLayout mainTabLine;

  /**
   * Not looked up by id: bind fills it with the root view itself, so it is the same object getRoot
   * returns.
   */
  @NonNull
  public final LinearLayout mainRootLayout;

  @NonNull
  public final TextView textFound;

  @NonNull
  public final TextView textMaterial;

  @NonNull
  public final TextView textMime;

  @NonNull
  public final TextView textStudy;

  /**
   * Private, so bind is the only way to create an instance, and it passes each view only after its
   * lookup returned non-null.
   */
  private MainBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout contentLayout,
      @NonNull ImageView imageFound, @NonNull ImageView imageMaterial,
      @NonNull ImageView imageMime, @NonNull ImageView imageReddot, @NonNull ImageView imageStudy,
      @NonNull RelativeLayout mainFoundButton, @NonNull RelativeLayout mainMaterialButton,
      @NonNull RelativeLayout mainMineButton, @NonNull RelativeLayout mainStudyButton,
      @NonNull LinearLayout mainTabLine, @NonNull LinearLayout mainRootLayout,
      @NonNull TextView textFound, @NonNull TextView textMaterial, @NonNull TextView textMime,
      @NonNull TextView textStudy) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.imageFound = imageFound;
    this.imageMaterial = imageMaterial;
    this.imageMime = imageMime;
    this.imageReddot = imageReddot;
    this.imageStudy = imageStudy;
    this.mainFoundButton = mainFoundButton;
    this.mainMaterialButton = mainMaterialButton;
    this.mainMineButton = mainMineButton;
    this.mainStudyButton = mainStudyButton;
    this.mainTabLine = mainTabLine;
    this.mainRootLayout = mainRootLayout;
    this.textFound = textFound;
    this.textMaterial = textMaterial;
    this.textMime = textMime;
    this.textStudy = textStudy;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout_ attributes are not turned into layout params,
    // and the caller must add the returned root to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing false makes the call return the inflated root rather than parent, while a non-null
    // parent still supplies layout params; with attachToParent true a parent must be given, since
    // addView is called on it.
    View root = inflater.inflate(R.layout.main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainBinding bind(@NonNull View rootView) {
    // Each lookup breaks out to the exception below when its view is missing.
    int id;
    // The label lets any failed lookup jump past the return to the error code below, and id always
    // holds the last id tried, so the message names the first missing view in this order.
    missingId: {
      // For example, if conent_layout is found but image_found is not, id is R.id.image_found when
      // the break runs, and only image_found is reported even if later views are also missing.
      id = R.id.conent_layout;
      FrameLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.image_found;
      ImageView imageFound = ViewBindings.findChildViewById(rootView, id);
      if (imageFound == null) {
        break missingId;
      }

      id = R.id.image_material;
      ImageView imageMaterial = ViewBindings.findChildViewById(rootView, id);
      if (imageMaterial == null) {
        break missingId;
      }

      id = R.id.image_mime;
      ImageView imageMime = ViewBindings.findChildViewById(rootView, id);
      if (imageMime == null) {
        break missingId;
      }

      id = R.id.image_reddot;
      ImageView imageReddot = ViewBindings.findChildViewById(rootView, id);
      if (imageReddot == null) {
        break missingId;
      }

      id = R.id.image_study;
      ImageView imageStudy = ViewBindings.findChildViewById(rootView, id);
      if (imageStudy == null) {
        break missingId;
      }

      id = R.id.main_found_button;
      RelativeLayout mainFoundButton = ViewBindings.findChildViewById(rootView, id);
      if (mainFoundButton == null) {
        break missingId;
      }

      id = R.id.main_material_button;
      RelativeLayout mainMaterialButton = ViewBindings.findChildViewById(rootView, id);
      if (mainMaterialButton == null) {
        break missingId;
      }

      id = R.id.main_mine_button;
      RelativeLayout mainMineButton = ViewBindings.findChildViewById(rootView, id);
      if (mainMineButton == null) {
        break missingId;
      }

      id = R.id.main_study_button;
      RelativeLayout mainStudyButton = ViewBindings.findChildViewById(rootView, id);
      if (mainStudyButton == null) {
        break missingId;
      }

      id = R.id.main_tab_line;
      LinearLayout mainTabLine = ViewBindings.findChildViewById(rootView, id);
      if (mainTabLine == null) {
        break missingId;
      }

      // Cast rather than looked up; a root that is not a LinearLayout throws ClassCastException
      // here, once the eleven lookups above have passed.
      LinearLayout mainRootLayout = (LinearLayout) rootView;

      id = R.id.text_found;
      TextView textFound = ViewBindings.findChildViewById(rootView, id);
      if (textFound == null) {
        break missingId;
      }

      id = R.id.text_material;
      TextView textMaterial = ViewBindings.findChildViewById(rootView, id);
      if (textMaterial == null) {
        break missingId;
      }

      id = R.id.text_mime;
      TextView textMime = ViewBindings.findChildViewById(rootView, id);
      if (textMime == null) {
        break missingId;
      }

      id = R.id.text_study;
      TextView textStudy = ViewBindings.findChildViewById(rootView, id);
      if (textStudy == null) {
        break missingId;
      }

      return new MainBinding((LinearLayout) rootView, contentLayout, imageFound, imageMaterial,
          imageMime, imageReddot, imageStudy, mainFoundButton, mainMaterialButton, mainMineButton,
          mainStudyButton, mainTabLine, mainRootLayout, textFound, textMaterial, textMime,
          textStudy);
    }
    // Reached only through a break; getResourceName turns the int id into its package:type/entry
    // name, so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
