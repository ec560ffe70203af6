/*
 * Binds the configure_publisher_choose_view layout, whose root LinearLayout holds a ListView found
 * by the id configure_publisher_list. Both inflate overloads end in bind, which either returns the
 * binding or throws an exception that names the missing id.
 */
package com.lorvalin.yuwen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvalin.yuwen.R;

public final class ConfigurePublisherChooseViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final ListView publisherList;

  /**
   * Refers to the same LinearLayout as root; bind passes rootView for both.
   */
  @NonNull
  public final LinearLayout rootLayout;

  private ConfigurePublisherChooseViewBinding(@NonNull LinearLayout root,
      @NonNull ListView publisherList, @NonNull LinearLayout rootLayout) {
    this.root = root;
    this.publisherList = publisherList;
    this.rootLayout = rootLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static ConfigurePublisherChooseViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attach, the returned root is detached and the caller must place it
    // in a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConfigurePublisherChooseViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Attaching is done by the next step when
    // attachToParent is true, and that case needs a non-null parent.
    View root = inflater.inflate(R.layout.configure_publisher_choose_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConfigurePublisherChooseViewBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be reported by name.
    int id;
    // A missing list breaks out with id still set to R.id.configure_publisher_list, and the error
    // path below then names that id.
    missingId: {
      id = R.id.configure_publisher_list;
      ListView publisherList = ViewBindings.findChildViewById(rootView, id);
      if (publisherList == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root is not a LinearLayout.
      LinearLayout rootLayout = (LinearLayout) rootView;

      return new ConfigurePublisherChooseViewBinding((LinearLayout) rootView, publisherList,
          rootLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
