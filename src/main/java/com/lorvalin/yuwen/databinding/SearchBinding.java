/*
 * Binds the search screen layout, exposing 29 typed child views under a LinearLayout root. These
 * include the input and its buttons, an ads container, four home_grid_search texts, four
 * container-and-target pairs, history and result lists, and the empty-result prompt views. inflate
 * builds the tree and calls bind. bind resolves every id in alphabetical order of id name and
 * stops at the first missing one with a NullPointerException naming it. The constructor only
 * stores references, and all checking happens in bind.
 */
package com.lorvalin.yuwen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvalin.yuwen.R;

public final class SearchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout adsContainer;

  @NonNull
  public final ImageView buttonBack;

  @NonNull
  public final ImageView buttonClearInput;

  @NonNull
  public final ImageView buttonCloseAd;

  @NonNull
  public final ImageView buttonDoSearch;

  @NonNull
  public final RelativeLayout editLayout;

  @NonNull
  public final EditText editSearchInput;

  /**
   * bind requires the four home_grid_search texts like every other field, so a layout lacking any
   * of them cannot be bound at all.
   */
  @NonNull
  public final TextView homeGridSearchCiyu;

  @NonNull
  public final TextView homeGridSearchDict;

  @NonNull
  public final TextView homeGridSearchKewen;

  @NonNull
  public final TextView homeGridSearchPoem;

  @NonNull
  public final LinearLayout multiTypeSearchView;

  /**
   * Each of the four search_*_container layouts pairs with a search_*_target text. bind looks all
   * eight up directly from the root and does not check that a target sits inside its container.
   */
  @NonNull
  public final RelativeLayout searchCiyuContainer;

  @NonNull
  public final TextView searchCiyuTarget;

  @NonNull
  public final RelativeLayout searchDictContainer;

  @NonNull
  public final TextView searchDictTarget;

  /**
   * searchHistoryContainer and searchHistoryListview come from separate ids, each found from the
   * root independently.
   */
  @NonNull
  public final LinearLayout searchHistoryContainer;

  @NonNull
  public final ListView searchHistoryListview;

  @NonNull
  public final RelativeLayout searchKewenContainer;

  @NonNull
  public final TextView searchKewenTarget;

  @NonNull
  public final RelativeLayout searchPoemContainer;

  @NonNull
  public final TextView searchPoemTarget;

  @NonNull
  public final LinearLayout searchResultEmpty;

  /**
   * The field name drops the double underscore found in its id, search_result_empty__prompt, so
   * the error message for this view shows the two-underscore spelling.
   */
  @NonNull
  public final ImageView searchResultEmptyPrompt;

  @NonNull
  public final TextView searchResultEmptyPromptText;

  @NonNull
  public final ListView searchResultListview;

  @NonNull
  public final LinearLayout textHistoryPrompt;

  @NonNull
  public final ImageView topImage;

  @NonNull
  public final FrameLayout topLayout;

  /**
   * The parameter order matches both the field order and the argument order in bind. Many
   * parameters share a type such as TextView or ImageView, so reordering one list without the
   * others would compile and silently swap views.
   */
  private SearchBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout adsContainer,
      @NonNull ImageView buttonBack, @NonNull ImageView buttonClearInput,
      @NonNull ImageView buttonCloseAd, @NonNull ImageView buttonDoSearch,
      @NonNull RelativeLayout editLayout, @NonNull EditText editSearchInput,
      @NonNull TextView homeGridSearchCiyu, @NonNull TextView homeGridSearchDict,
      @NonNull TextView homeGridSearchKewen, @NonNull TextView homeGridSearchPoem,
      @NonNull LinearLayout multiTypeSearchView, @NonNull RelativeLayout searchCiyuContainer,
      @NonNull TextView searchCiyuTarget, @NonNull RelativeLayout searchDictContainer,
      @NonNull TextView searchDictTarget, @NonNull LinearLayout searchHistoryContainer,
      @NonNull ListView searchHistoryListview, @NonNull RelativeLayout searchKewenContainer,
      @NonNull TextView searchKewenTarget, @NonNull RelativeLayout searchPoemContainer,
      @NonNull TextView searchPoemTarget, @NonNull LinearLayout searchResultEmpty,
      @NonNull ImageView searchResultEmptyPrompt, @NonNull TextView searchResultEmptyPromptText,
      @NonNull ListView searchResultListview, @NonNull LinearLayout textHistoryPrompt,
      @NonNull ImageView topImage, @NonNull FrameLayout topLayout) {
    this.rootView = rootView;
    this.adsContainer = adsContainer;
    this.buttonBack = buttonBack;
    this.buttonClearInput = buttonClearInput;
    this.buttonCloseAd = buttonCloseAd;
    this.buttonDoSearch = buttonDoSearch;
    this.editLayout = editLayout;
    this.editSearchInput = editSearchInput;
    this.homeGridSearchCiyu = homeGridSearchCiyu;
    this.homeGridSearchDict = homeGridSearchDict;
    this.homeGridSearchKewen = homeGridSearchKewen;
    this.homeGridSearchPoem = homeGridSearchPoem;
    this.multiTypeSearchView = multiTypeSearchView;
    this.searchCiyuContainer = searchCiyuContainer;
    this.searchCiyuTarget = searchCiyuTarget;
    this.searchDictContainer = searchDictContainer;
    this.searchDictTarget = searchDictTarget;
    this.searchHistoryContainer = searchHistoryContainer;
    this.searchHistoryListview = searchHistoryListview;
    this.searchKewenContainer = searchKewenContainer;
    this.searchKewenTarget = searchKewenTarget;
    this.searchPoemContainer = searchPoemContainer;
    this.searchPoemTarget = searchPoemTarget;
    this.searchResultEmpty = searchResultEmpty;
    this.searchResultEmptyPrompt = searchResultEmptyPrompt;
    this.searchResultEmptyPromptText = searchResultEmptyPromptText;
    this.searchResultListview = searchResultListview;
    this.textHistoryPrompt = textHistoryPrompt;
    this.topImage = topImage;
    this.topLayout = topLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout_ attributes are not turned into layout params, and
    // attach must stay false because there is nothing to add to.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Attach is false here even when requested, so inflate returns the search root itself. The
    // later addView does the attaching and needs a non-null parent.
    View root = inflater.inflate(R.layout.search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // The labelled block is the shared exit. Any null lookup breaks out with id still set to the
    // id just tried, and only full success reaches the return.
    missingId: {
      // Lookups run in alphabetical order of id name. When several views are missing, the error
      // names the alphabetically first one, for example button_back before edit_layout.
      id = R.id.ads_container;
      FrameLayout adsContainer = ViewBindings.findChildViewById(rootView, id);
      if (adsContainer == null) {
        break missingId;
      }

      id = R.id.button_back;
      ImageView buttonBack = ViewBindings.findChildViewById(rootView, id);
      if (buttonBack == null) {
        break missingId;
      }

      id = R.id.button_clear_input;
      ImageView buttonClearInput = ViewBindings.findChildViewById(rootView, id);
      if (buttonClearInput == null) {
        break missingId;
      }

      id = R.id.button_close_ad;
      ImageView buttonCloseAd = ViewBindings.findChildViewById(rootView, id);
      if (buttonCloseAd == null) {
        break missingId;
      }

      id = R.id.button_do_search;
      ImageView buttonDoSearch = ViewBindings.findChildViewById(rootView, id);
      if (buttonDoSearch == null) {
        break missingId;
      }

      id = R.id.edit_layout;
      RelativeLayout editLayout = ViewBindings.findChildViewById(rootView, id);
      if (editLayout == null) {
        break missingId;
      }

      id = R.id.edit_search_input;
      // findChildViewById returns a generic type inferred from this assignment. A view of another
      // type at edit_search_input therefore fails with ClassCastException, not the missing-view
      // error.
      EditText editSearchInput = ViewBindings.findChildViewById(rootView, id);
      if (editSearchInput == null) {
        break missingId;
      }

      id = R.id.home_grid_search_ciyu;
      TextView homeGridSearchCiyu = ViewBindings.findChildViewById(rootView, id);
      if (homeGridSearchCiyu == null) {
        break missingId;
      }

      id = R.id.home_grid_search_dict;
      TextView homeGridSearchDict = ViewBindings.findChildViewById(rootView, id);
      if (homeGridSearchDict == null) {
        break missingId;
      }

      id = R.id.home_grid_search_kewen;
      TextView homeGridSearchKewen = ViewBindings.findChildViewById(rootView, id);
      if (homeGridSearchKewen == null) {
        break missingId;
      }

      id = R.id.home_grid_search_poem;
      TextView homeGridSearchPoem = ViewBindings.findChildViewById(rootView, id);
      if (homeGridSearchPoem == null) {
        break missingId;
      }

      id = R.id.multi_type_search_view;
      LinearLayout multiTypeSearchView = ViewBindings.findChildViewById(rootView, id);
      if (multiTypeSearchView == null) {
        break missingId;
      }

      id = R.id.search_ciyu_container;
      RelativeLayout searchCiyuContainer = ViewBindings.findChildViewById(rootView, id);
      if (searchCiyuContainer == null) {
        break missingId;
      }

      id = R.id.search_ciyu_target;
      TextView searchCiyuTarget = ViewBindings.findChildViewById(rootView, id);
      if (searchCiyuTarget == null) {
        break missingId;
      }

      id = R.id.search_dict_container;
      RelativeLayout searchDictContainer = ViewBindings.findChildViewById(rootView, id);
      if (searchDictContainer == null) {
        break missingId;
      }

      id = R.id.search_dict_target;
      TextView searchDictTarget = ViewBindings.findChildViewById(rootView, id);
      if (searchDictTarget == null) {
        break missingId;
      }

      id = R.id.search_history_container;
      LinearLayout searchHistoryContainer = ViewBindings.findChildViewById(rootView, id);
      if (searchHistoryContainer == null) {
        break missingId;
      }

      id = R.id.search_history_listview;
      // Both ListView fields are typed by their assignment. A non-ListView at
      // search_history_listview or search_result_listview throws ClassCastException during bind.
      ListView searchHistoryListview = ViewBindings.findChildViewById(rootView, id);
      if (searchHistoryListview == null) {
        break missingId;
      }

      id = R.id.search_kewen_container;
      RelativeLayout searchKewenContainer = ViewBindings.findChildViewById(rootView, id);
      if (searchKewenContainer == null) {
        break missingId;
      }

      id = R.id.search_kewen_target;
      TextView searchKewenTarget = ViewBindings.findChildViewById(rootView, id);
      if (searchKewenTarget == null) {
        break missingId;
      }

      id = R.id.search_poem_container;
      RelativeLayout searchPoemContainer = ViewBindings.findChildViewById(rootView, id);
      if (searchPoemContainer == null) {
        break missingId;
      }

      id = R.id.search_poem_target;
      TextView searchPoemTarget = ViewBindings.findChildViewById(rootView, id);
      if (searchPoemTarget == null) {
        break missingId;
      }

      id = R.id.search_result_empty;
      LinearLayout searchResultEmpty = ViewBindings.findChildViewById(rootView, id);
      if (searchResultEmpty == null) {
        break missingId;
      }

      id = R.id.search_result_empty__prompt;
      ImageView searchResultEmptyPrompt = ViewBindings.findChildViewById(rootView, id);
      if (searchResultEmptyPrompt == null) {
        break missingId;
      }

      id = R.id.search_result_empty_prompt_text;
      TextView searchResultEmptyPromptText = ViewBindings.findChildViewById(rootView, id);
      if (searchResultEmptyPromptText == null) {
        break missingId;
      }

      id = R.id.search_result_listview;
      ListView searchResultListview = ViewBindings.findChildViewById(rootView, id);
      if (searchResultListview == null) {
        break missingId;
      }

      id = R.id.text_history_prompt;
      LinearLayout textHistoryPrompt = ViewBindings.findChildViewById(rootView, id);
      if (textHistoryPrompt == null) {
        break missingId;
      }

      id = R.id.top_image;
      ImageView topImage = ViewBindings.findChildViewById(rootView, id);
      if (topImage == null) {
        break missingId;
      }

      id = R.id.top_layout;
      FrameLayout topLayout = ViewBindings.findChildViewById(rootView, id);
      if (topLayout == null) {
        break missingId;
      }

      // The cast to LinearLayout happens only after all 29 lookups pass. A root of another type
      // then throws ClassCastException, and no binding is created.
      return new SearchBinding((LinearLayout) rootView, adsContainer, buttonBack, buttonClearInput,
          buttonCloseAd, buttonDoSearch, editLayout, editSearchInput, homeGridSearchCiyu,
          homeGridSearchDict, homeGridSearchKewen, homeGridSearchPoem, multiTypeSearchView,
          searchCiyuContainer, searchCiyuTarget, searchDictContainer, searchDictTarget,
          searchHistoryContainer, searchHistoryListview, searchKewenContainer, searchKewenTarget,
          searchPoemContainer, searchPoemTarget, searchResultEmpty, searchResultEmptyPrompt,
          searchResultEmptyPromptText, searchResultListview, textHistoryPrompt, topImage, topLayout);
    }
    // This is reached only through a break. getResourceName turns the stored id into its
    // package:type/entry name, which is appended to the fixed message text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
