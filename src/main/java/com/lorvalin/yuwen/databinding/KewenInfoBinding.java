/*
 * Collects the kewen_info layout's RelativeLayout root and sixteen required descendants into final
 * typed fields: four RelativeLayouts, four TextViews, three ImageViews, three ImageButtons, a
 * LinearLayout and a ViewPager. Callers get an instance from inflate, which builds the tree from
 * the layout and passes it to bind, or from bind directly on a tree that already exists. bind
 * looks up each id in a fixed order and constructs the binding only when every lookup succeeds.
 * The first failed lookup ends the search and is reported by its resource name. The binding holds
 * only references, and the views stay in their own hierarchy.
 */
package com.lorvalin.yuwen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.lorvalin.yuwen.R;

public final class KewenInfoBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout firstDetailGuideView;

  @NonNull
  public final RelativeLayout firstNoteGuideView;

  /**
   * Found under the id guide_2_1; guide22Text and guide23Text below come from guide_2_2 and
   * guide_2_3.
   */
  @NonNull
  public final ImageView guide21Image;

  @NonNull
  public final TextView guide22Text;

  @NonNull
  public final TextView guide23Text;

  @NonNull
  public final ImageButton catalogButton;

  @NonNull
  public final ImageButton detailInfoButton;

  /**
   * Typed as TextView, not ImageView: bind assigns the view under kewen_info_first_prompt_image to
   * a TextView, so that view must be a TextView or the assignment throws ClassCastException.
   */
  @NonNull
  public final TextView firstPromptImage;

  @NonNull
  public final RelativeLayout firstPromptLine;

  @NonNull
  public final LinearLayout tabButtonLine;

  /**
   * An ImageView rather than an ImageButton; its type must match whatever the layout places under
   * kewen_info_title_back_button.
   */
  @NonNull
  public final ImageView titleBackButton;

  @NonNull
  public final RelativeLayout titleLine;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ImageButton translationButton;

  /**
   * This is the androidx ViewPager class, so the view under kewen_info_viewpager_id must be that
   * class or a subclass of it.
   */
  @NonNull
  public final ViewPager viewPager;

  /**
   * KewenTextViewBinding binds the same R.id.line as a LinearLayout; each lookup searches only its
   * own root's tree, so the two bindings do not clash.
   */
  @NonNull
  public final ImageView line;

  /**
   * Parameters come in the same order bind finds the views; several share a type, so swapping two
   * arguments would still compile but bind the wrong views to the fields.
   */
  private KewenInfoBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout firstDetailGuideView, @NonNull RelativeLayout firstNoteGuideView,
      @NonNull ImageView guide21Image, @NonNull TextView guide22Text,
      @NonNull TextView guide23Text, @NonNull ImageButton catalogButton,
      @NonNull ImageButton detailInfoButton, @NonNull TextView firstPromptImage,
      @NonNull RelativeLayout firstPromptLine, @NonNull LinearLayout tabButtonLine,
      @NonNull ImageView titleBackButton, @NonNull RelativeLayout titleLine,
      @NonNull TextView titleText, @NonNull ImageButton translationButton,
      @NonNull ViewPager viewPager, @NonNull ImageView line) {
    this.rootView = rootView;
    this.firstDetailGuideView = firstDetailGuideView;
    this.firstNoteGuideView = firstNoteGuideView;
    this.guide21Image = guide21Image;
    this.guide22Text = guide22Text;
    this.guide23Text = guide23Text;
    this.catalogButton = catalogButton;
    this.detailInfoButton = detailInfoButton;
    this.firstPromptImage = firstPromptImage;
    this.firstPromptLine = firstPromptLine;
    this.tabButtonLine = tabButtonLine;
    this.titleBackButton = titleBackButton;
    this.titleLine = titleLine;
    this.titleText = titleText;
    this.translationButton = translationButton;
    this.viewPager = viewPager;
    this.line = line;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KewenInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KewenInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root layout params from parent and
    // returns the root itself, which bind requires.
    View root = inflater.inflate(R.layout.kewen_info, parent, false);
    // parent must be non-null when attachToParent is true, since the root is added to it here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Ids are checked in the order below, and the first absent one is named in the thrown
   * NullPointerException, e.g. "com.lorvalin.yuwen:id/guide_2_1".
   */
  @NonNull
  public static KewenInfoBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    // The block is exited normally only through the return at its end; every break lands after it
    // with id set to the lookup that failed.
    missingId: {
      id = R.id.first_detail_guide_view;
      RelativeLayout firstDetailGuideView = ViewBindings.findChildViewById(rootView, id);
      if (firstDetailGuideView == null) {
        break missingId;
      }

      id = R.id.first_note_guide_view;
      RelativeLayout firstNoteGuideView = ViewBindings.findChildViewById(rootView, id);
      if (firstNoteGuideView == null) {
        break missingId;
      }

      id = R.id.guide_2_1;
      ImageView guide21Image = ViewBindings.findChildViewById(rootView, id);
      if (guide21Image == null) {
        break missingId;
      }

      id = R.id.guide_2_2;
      TextView guide22Text = ViewBindings.findChildViewById(rootView, id);
      if (guide22Text == null) {
        break missingId;
      }

      id = R.id.guide_2_3;
      TextView guide23Text = ViewBindings.findChildViewById(rootView, id);
      if (guide23Text == null) {
        break missingId;
      }

      id = R.id.kewen_info_catalog_button;
      ImageButton catalogButton = ViewBindings.findChildViewById(rootView, id);
      if (catalogButton == null) {
        break missingId;
      }

      id = R.id.kewen_info_detail_info_btn;
      ImageButton detailInfoButton = ViewBindings.findChildViewById(rootView, id);
      if (detailInfoButton == null) {
        break missingId;
      }

      id = R.id.kewen_info_first_prompt_image;
      TextView firstPromptImage = ViewBindings.findChildViewById(rootView, id);
      if (firstPromptImage == null) {
        break missingId;
      }

      id = R.id.kewen_info_first_prompt_line;
      RelativeLayout firstPromptLine = ViewBindings.findChildViewById(rootView, id);
      if (firstPromptLine == null) {
        break missingId;
      }

      // The resource name contains a capital B, and the R field is spelled exactly that way, so
      // renaming it in the layout means renaming it here.
      id = R.id.kewen_info_tab_Button_line_id;
      LinearLayout tabButtonLine = ViewBindings.findChildViewById(rootView, id);
      if (tabButtonLine == null) {
        break missingId;
      }

      id = R.id.kewen_info_title_back_button;
      ImageView titleBackButton = ViewBindings.findChildViewById(rootView, id);
      if (titleBackButton == null) {
        break missingId;
      }

      id = R.id.kewen_info_title_line;
      RelativeLayout titleLine = ViewBindings.findChildViewById(rootView, id);
      if (titleLine == null) {
        break missingId;
      }

      id = R.id.kewen_info_title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.kewen_info_translation_btn;
      ImageButton translationButton = ViewBindings.findChildViewById(rootView, id);
      if (translationButton == null) {
        break missingId;
      }

      id = R.id.kewen_info_viewpager_id;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      id = R.id.line;
      ImageView line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      // The RelativeLayout cast happens only after all sixteen lookups succeed; a root of another
      // type throws ClassCastException rather than the missing-view message.
      return new KewenInfoBinding((RelativeLayout) rootView, firstDetailGuideView,
          firstNoteGuideView, guide21Image, guide22Text, guide23Text, catalogButton,
          detailInfoButton, firstPromptImage, firstPromptLine, tabButtonLine, titleBackButton,
          titleLine, titleText, translationButton, viewPager, line);
    }
    // getResourceName turns the id into its package:type/name form, as in the example above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
