/*
 * Wraps the download screen's inflated view tree and gives typed, non-null access to the
 * thirty-one views it needs by id. Either inflate overload inflates R.layout.download and hands
 * the root to bind. A caller that already has an inflated tree can call bind directly. bind looks
 * up every id in a fixed order, stops at the first one that is absent and throws with that view's
 * resource name. Only when all are found does it build the instance through the private
 * constructor, and the instance holds nothing but those final references.
 */
package com.lorvalin.yuwen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvalin.yuwen.R;

/**
 * Every public field is final and set once by the constructor. Only bind calls the constructor,
 * after checking each lookup, so callers can use the fields without null checks.
 */
public final class DownloadBinding implements ViewBinding {
  /**
   * Root of the inflated tree, returned by getRoot. It is typed LinearLayout because bind casts
   * the root it receives to that type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button buttonTitle;

  @NonNull
  public final TextView downloadAutoDownloadName;

  /**
   * The Continue, Download and Upgrade images, the delete and download progress bars, the status
   * and step texts and the package containers each come in Detail, Movie and Voice triples. bind
   * looks up every one separately, so adding a row means a field, a constructor parameter and a
   * lookup for each view type.
   */
  @NonNull
  public final ImageView imageContinueDetail;

  @NonNull
  public final ImageView imageContinueMovie;

  @NonNull
  public final ImageView imageContinueVoice;

  @NonNull
  public final ImageView imageDownloadDetail;

  @NonNull
  public final ImageView imageDownloadMovie;

  @NonNull
  public final ImageView imageDownloadVoice;

  @NonNull
  public final ImageView imageSdcardBottomLine;

  @NonNull
  public final ImageView imageUpgradeDetail;

  @NonNull
  public final ImageView imageUpgradeMovie;

  @NonNull
  public final ImageView imageUpgradeVoice;

  @NonNull
  public final LinearLayout packageDetail;

  @NonNull
  public final LinearLayout packageMovie;

  @NonNull
  public final LinearLayout packageVoice;

  /**
   * Each row has two progress bars, delete and download, found under distinct ids and held as
   * separate fields.
   */
  @NonNull
  public final ProgressBar progressDeleteDetail;

  @NonNull
  public final ProgressBar progressDeleteMovie;

  @NonNull
  public final ProgressBar progressDeleteVoice;

  @NonNull
  public final ProgressBar progressDownloadDetail;

  @NonNull
  public final ProgressBar progressDownloadMovie;

  @NonNull
  public final ProgressBar progressDownloadVoice;

  /**
   * The path container and the path text are separate lookups. A layout that keeps the text but
   * drops the container still fails bind.
   */
  @NonNull
  public final RelativeLayout relativeDownloadPath;

  @NonNull
  public final TextView textDownloadPath;

  @NonNull
  public final TextView textDownloadStatusDetail;

  @NonNull
  public final TextView textDownloadStatusMovie;

  @NonNull
  public final TextView textDownloadStatusVoice;

  @NonNull
  public final TextView textDownloadStepDetail;

  @NonNull
  public final TextView textDownloadStepMovie;

  @NonNull
  public final TextView textDownloadStepVoice;

  @NonNull
  public final TextView textSdcardUsage;

  @NonNull
  public final ToggleButton toggleDownloadAuto;

  /**
   * Private, so instances come only from bind, whose checks make every argument non-null. The
   * parameter order must match the argument order in bind's constructor call, because many
   * parameters share a type and a swap would still compile.
   */
  private DownloadBinding(@NonNull LinearLayout rootView, @NonNull Button buttonTitle,
      @NonNull TextView downloadAutoDownloadName, @NonNull ImageView imageContinueDetail,
      @NonNull ImageView imageContinueMovie, @NonNull ImageView imageContinueVoice,
      @NonNull ImageView imageDownloadDetail, @NonNull ImageView imageDownloadMovie,
      @NonNull ImageView imageDownloadVoice, @NonNull ImageView imageSdcardBottomLine,
      @NonNull ImageView imageUpgradeDetail, @NonNull ImageView imageUpgradeMovie,
      @NonNull ImageView imageUpgradeVoice, @NonNull LinearLayout packageDetail,
      @NonNull LinearLayout packageMovie, @NonNull LinearLayout packageVoice,
      @NonNull ProgressBar progressDeleteDetail, @NonNull ProgressBar progressDeleteMovie,
      @NonNull ProgressBar progressDeleteVoice, @NonNull ProgressBar progressDownloadDetail,
      @NonNull ProgressBar progressDownloadMovie, @NonNull ProgressBar progressDownloadVoice,
      @NonNull RelativeLayout relativeDownloadPath, @NonNull TextView textDownloadPath,
      @NonNull TextView textDownloadStatusDetail, @NonNull TextView textDownloadStatusMovie,
      @NonNull TextView textDownloadStatusVoice, @NonNull TextView textDownloadStepDetail,
      @NonNull TextView textDownloadStepMovie, @NonNull TextView textDownloadStepVoice,
      @NonNull TextView textSdcardUsage, @NonNull ToggleButton toggleDownloadAuto) {
    this.rootView = rootView;
    this.buttonTitle = buttonTitle;
    this.downloadAutoDownloadName = downloadAutoDownloadName;
    this.imageContinueDetail = imageContinueDetail;
    this.imageContinueMovie = imageContinueMovie;
    this.imageContinueVoice = imageContinueVoice;
    this.imageDownloadDetail = imageDownloadDetail;
    this.imageDownloadMovie = imageDownloadMovie;
    this.imageDownloadVoice = imageDownloadVoice;
    this.imageSdcardBottomLine = imageSdcardBottomLine;
    this.imageUpgradeDetail = imageUpgradeDetail;
    this.imageUpgradeMovie = imageUpgradeMovie;
    this.imageUpgradeVoice = imageUpgradeVoice;
    this.packageDetail = packageDetail;
    this.packageMovie = packageMovie;
    this.packageVoice = packageVoice;
    this.progressDeleteDetail = progressDeleteDetail;
    this.progressDeleteMovie = progressDeleteMovie;
    this.progressDeleteVoice = progressDeleteVoice;
    this.progressDownloadDetail = progressDownloadDetail;
    this.progressDownloadMovie = progressDownloadMovie;
    this.progressDownloadVoice = progressDownloadVoice;
    this.relativeDownloadPath = relativeDownloadPath;
    this.textDownloadPath = textDownloadPath;
    this.textDownloadStatusDetail = textDownloadStatusDetail;
    this.textDownloadStatusMovie = textDownloadStatusMovie;
    this.textDownloadStatusVoice = textDownloadStatusVoice;
    this.textDownloadStepDetail = textDownloadStepDetail;
    this.textDownloadStepMovie = textDownloadStepMovie;
    this.textDownloadStepVoice = textDownloadStepVoice;
    this.textSdcardUsage = textSdcardUsage;
    this.toggleDownloadAuto = toggleDownloadAuto;
  }

  /**
   * Narrows ViewBinding.getRoot's View return type to LinearLayout, so callers get the concrete
   * root without a cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching. With a null parent the inflater generates no
   * layout params from the root's layout attributes.
   */
  @NonNull
  public static DownloadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DownloadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the inflater build the root's layout params from that
    // parent. The returned view stays the layout root rather than the parent, which is what bind
    // needs.
    View root = inflater.inflate(R.layout.download, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs on both paths, so an attached root that lacks a required view still throws, after
    // it was already added to parent.
    return bind(root);
  }

  /**
   * Builds a binding over an existing tree. Each required id is searched below rootView with
   * ViewBindings.findChildViewById, and a binding is returned only if all thirty-one views are
   * found; otherwise a NullPointerException names the first missing id.
   */
  @NonNull
  public static DownloadBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Any break leaves this block with id still set to the lookup that failed and skips the return
    // inside, so the code after the block runs only on failure. The local String named missingId
    // below does not clash with this label, because Java keeps labels and variables in separate
    // namespaces.
    missingId: {
      id = R.id.button_title;
      Button buttonTitle = ViewBindings.findChildViewById(rootView, id);
      if (buttonTitle == null) {
        break missingId;
      }

      // The id carries an _id suffix that the field name downloadAutoDownloadName does not.
      id = R.id.download_auto_download_name_id;
      TextView downloadAutoDownloadName = ViewBindings.findChildViewById(rootView, id);
      if (downloadAutoDownloadName == null) {
        break missingId;
      }

      id = R.id.image_continue_detail;
      ImageView imageContinueDetail = ViewBindings.findChildViewById(rootView, id);
      if (imageContinueDetail == null) {
        break missingId;
      }

      id = R.id.image_continue_movie;
      ImageView imageContinueMovie = ViewBindings.findChildViewById(rootView, id);
      if (imageContinueMovie == null) {
        break missingId;
      }

      id = R.id.image_continue_voice;
      ImageView imageContinueVoice = ViewBindings.findChildViewById(rootView, id);
      if (imageContinueVoice == null) {
        break missingId;
      }

      id = R.id.image_download_detail;
      ImageView imageDownloadDetail = ViewBindings.findChildViewById(rootView, id);
      if (imageDownloadDetail == null) {
        break missingId;
      }

      id = R.id.image_download_movie;
      ImageView imageDownloadMovie = ViewBindings.findChildViewById(rootView, id);
      if (imageDownloadMovie == null) {
        break missingId;
      }

      id = R.id.image_download_voice;
      ImageView imageDownloadVoice = ViewBindings.findChildViewById(rootView, id);
      if (imageDownloadVoice == null) {
        break missingId;
      }

      id = R.id.image_sdcard_bottom_line;
      ImageView imageSdcardBottomLine = ViewBindings.findChildViewById(rootView, id);
      if (imageSdcardBottomLine == null) {
        break missingId;
      }

      id = R.id.image_upgrade_detail;
      ImageView imageUpgradeDetail = ViewBindings.findChildViewById(rootView, id);
      if (imageUpgradeDetail == null) {
        break missingId;
      }

      // Example: if the layout lacks image_upgrade_movie, the ten lookups above succeed, id is set
      // here and the null check breaks out, so the error names image_upgrade_movie. No view after
      // it is looked up, so a second missing view shows up only once this one is restored.
      id = R.id.image_upgrade_movie;
      ImageView imageUpgradeMovie = ViewBindings.findChildViewById(rootView, id);
      if (imageUpgradeMovie == null) {
        break missingId;
      }

      id = R.id.image_upgrade_voice;
      ImageView imageUpgradeVoice = ViewBindings.findChildViewById(rootView, id);
      if (imageUpgradeVoice == null) {
        break missingId;
      }

      id = R.id.package_detail;
      LinearLayout packageDetail = ViewBindings.findChildViewById(rootView, id);
      if (packageDetail == null) {
        break missingId;
      }

      id = R.id.package_movie;
      LinearLayout packageMovie = ViewBindings.findChildViewById(rootView, id);
      if (packageMovie == null) {
        break missingId;
      }

      id = R.id.package_voice;
      LinearLayout packageVoice = ViewBindings.findChildViewById(rootView, id);
      if (packageVoice == null) {
        break missingId;
      }

      id = R.id.progress_delete_detail;
      ProgressBar progressDeleteDetail = ViewBindings.findChildViewById(rootView, id);
      if (progressDeleteDetail == null) {
        break missingId;
      }

      id = R.id.progress_delete_movie;
      ProgressBar progressDeleteMovie = ViewBindings.findChildViewById(rootView, id);
      if (progressDeleteMovie == null) {
        break missingId;
      }

      id = R.id.progress_delete_voice;
      ProgressBar progressDeleteVoice = ViewBindings.findChildViewById(rootView, id);
      if (progressDeleteVoice == null) {
        break missingId;
      }

      id = R.id.progress_download_detail;
      ProgressBar progressDownloadDetail = ViewBindings.findChildViewById(rootView, id);
      if (progressDownloadDetail == null) {
        break missingId;
      }

      id = R.id.progress_download_movie;
      ProgressBar progressDownloadMovie = ViewBindings.findChildViewById(rootView, id);
      if (progressDownloadMovie == null) {
        break missingId;
      }

      id = R.id.progress_download_voice;
      ProgressBar progressDownloadVoice = ViewBindings.findChildViewById(rootView, id);
      if (progressDownloadVoice == null) {
        break missingId;
      }

      id = R.id.relative_download_path;
      RelativeLayout relativeDownloadPath = ViewBindings.findChildViewById(rootView, id);
      if (relativeDownloadPath == null) {
        break missingId;
      }

      id = R.id.text_download_path;
      TextView textDownloadPath = ViewBindings.findChildViewById(rootView, id);
      if (textDownloadPath == null) {
        break missingId;
      }

      id = R.id.text_download_status_detail;
      TextView textDownloadStatusDetail = ViewBindings.findChildViewById(rootView, id);
      if (textDownloadStatusDetail == null) {
        break missingId;
      }

      id = R.id.text_download_status_movie;
      TextView textDownloadStatusMovie = ViewBindings.findChildViewById(rootView, id);
      if (textDownloadStatusMovie == null) {
        break missingId;
      }

      id = R.id.text_download_status_voice;
      TextView textDownloadStatusVoice = ViewBindings.findChildViewById(rootView, id);
      if (textDownloadStatusVoice == null) {
        break missingId;
      }

      id = R.id.text_download_step_detail;
      TextView textDownloadStepDetail = ViewBindings.findChildViewById(rootView, id);
      if (textDownloadStepDetail == null) {
        break missingId;
      }

      id = R.id.text_download_step_movie;
      TextView textDownloadStepMovie = ViewBindings.findChildViewById(rootView, id);
      if (textDownloadStepMovie == null) {
        break missingId;
      }

      id = R.id.text_download_step_voice;
      TextView textDownloadStepVoice = ViewBindings.findChildViewById(rootView, id);
      if (textDownloadStepVoice == null) {
        break missingId;
      }

      id = R.id.text_sdcard_usage;
      TextView textSdcardUsage = ViewBindings.findChildViewById(rootView, id);
      if (textSdcardUsage == null) {
        break missingId;
      }

      id = R.id.toggle_download_auto;
      ToggleButton toggleDownloadAuto = ViewBindings.findChildViewById(rootView, id);
      if (toggleDownloadAuto == null) {
        break missingId;
      }

      // The cast needs the root to be a LinearLayout; any other root type throws
      // ClassCastException, and only after every lookup has passed.
      return new DownloadBinding((LinearLayout) rootView, buttonTitle, downloadAutoDownloadName,
          imageContinueDetail, imageContinueMovie, imageContinueVoice, imageDownloadDetail,
          imageDownloadMovie, imageDownloadVoice, imageSdcardBottomLine, imageUpgradeDetail,
          imageUpgradeMovie, imageUpgradeVoice, packageDetail, packageMovie, packageVoice,
          progressDeleteDetail, progressDeleteMovie, progressDeleteVoice, progressDownloadDetail,
          progressDownloadMovie, progressDownloadVoice, relativeDownloadPath, textDownloadPath,
          textDownloadStatusDetail, textDownloadStatusMovie, textDownloadStatusVoice,
          textDownloadStepDetail, textDownloadStepMovie, textDownloadStepVoice, textSdcardUsage,
          toggleDownloadAuto);
    }
    // getResourceName gives the package-qualified name, such as com.lorvalin.yuwen:id/button_title, so
    // the message names exactly which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as an unchecked NullPointerException, so a caller that wants to
    // recover must catch that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
