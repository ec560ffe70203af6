/*
 * Binds the import contacts screen to a MultiListView, a back button, a title bar and its text,
 * all under a LinearLayout root. Both inflate overloads produce a tree and delegate to bind. bind
 * finds each of the four views by id in order and constructs the binding only once all of them are
 * present. A missing view raises a NullPointerException whose message carries the resource name of
 * the first id not found, so a returned binding never holds an absent reference.
 */
package com.lorvalin.yuwen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvalin.yuwen.R;
import com.lorvalin.yuwen.view.MultiListView;

public final class ActivityImportContactsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * MultiListView is an app list type; the binding stores the instance found in the tree and sets
   * nothing on it.
   */
  @NonNull
  public final MultiListView importContactsListview;

  @NonNull
  public final Button importContactsTitleBackButton;

  @NonNull
  public final RelativeLayout importContactsTitleLine;

  @NonNull
  public final TextView importContactsTitleText;

  private ActivityImportContactsBinding(@NonNull LinearLayout rootView,
      @NonNull MultiListView importContactsListview,
      @NonNull Button importContactsTitleBackButton,
      @NonNull RelativeLayout importContactsTitleLine, @NonNull TextView importContactsTitleText) {
    this.rootView = rootView;
    this.importContactsListview = importContactsListview;
    this.importContactsTitleBackButton = importContactsTitleBackButton;
    this.importContactsTitleLine = importContactsTitleLine;
    this.importContactsTitleText = importContactsTitleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityImportContactsBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment, leaving the caller to place getRoot() in a
    // hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityImportContactsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is fixed at false so the inflater returns the layout root itself, which
    // is what bind must receive; attachment, if requested, follows through addView on a parent
    // that must then be non-null.
    View root = inflater.inflate(R.layout.activity_import_contacts, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityImportContactsBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Each lookup sets id first; a null result breaks out with that id and skips all later
    // lookups.
    missingId: {
      id = R.id.import_contacts_listview;
      MultiListView importContactsListview = ViewBindings.findChildViewById(rootView, id);
      if (importContactsListview == null) {
        break missingId;
      }

      id = R.id.import_contacts_title_back_button;
      Button importContactsTitleBackButton = ViewBindings.findChildViewById(rootView, id);
      if (importContactsTitleBackButton == null) {
        break missingId;
      }

      id = R.id.import_contacts_title_line;
      RelativeLayout importContactsTitleLine = ViewBindings.findChildViewById(rootView, id);
      if (importContactsTitleLine == null) {
        break missingId;
      }

      id = R.id.import_contacts_title_text;
      TextView importContactsTitleText = ViewBindings.findChildViewById(rootView, id);
      if (importContactsTitleText == null) {
        break missingId;
      }

      // The cast to LinearLayout runs last, so any other root type throws ClassCastException
      // instead of the missing-view error.
      return new ActivityImportContactsBinding((LinearLayout) rootView, importContactsListview,
          importContactsTitleBackButton, importContactsTitleLine, importContactsTitleText);
    }
    // For example, if import_contacts_title_text is missing, the message is the fixed prefix
    // followed by that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
