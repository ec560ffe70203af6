/*
 * Binds the home_found layout, a LinearLayout root with a banner, a row of game entries,
 * study-material and voice-plaza sections, a title layout and a nested scroll container, and
 * exposes each view as a typed public field. inflate builds the tree without attaching it,
 * attaches it with addView when asked, and then calls bind. bind performs twenty-two child lookups
 * in a fixed order and constructs the binding only after every one succeeds. Any lookup that finds
 * nothing ends the sequence with a NullPointerException naming that id, so a partly bound instance
 * never exists.
 */
package com.lorvalin.yuwen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.lorvalin.yuwen.R;

/**
 * A view binding class for the layout resource R.layout.home_found.
 */
public final class HomeFoundBinding implements ViewBinding {
  /**
   * The same object as the view passed to bind, cast to LinearLayout. getRoot returns it so
   * callers can place the whole tree.
   */
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final TextView bannerPagerView;

  @NonNull
  public final ConvenientBanner bannerScroll;

  @NonNull
  public final LinearLayout gameLine;

  @NonNull
  public final ImageView gameLineDivider;

  @NonNull
  public final ImageView gameLineDivider2;

  @NonNull
  public final HorizontalScrollView gameLineList;

  @NonNull
  public final TextView gameClearAway;

  @NonNull
  public final TextView gameClearAwayDekaron;

  @NonNull
  public final TextView gameFlappyWord;

  @NonNull
  public final TextView gameHitmole;

  @NonNull
  public final TextView gameMagic18;

  @NonNull
  public final TextView hanziGame;

  @NonNull
  public final TextView hanziGameSeemoreText;

  @NonNull
  public final TextView plaza;

  @NonNull
  public final TextView plazaText;

  @NonNull
  public final NestedScrollView scrollview;

  @NonNull
  public final LinearLayout studyMaterialHead;

  @NonNull
  public final TextView studyMaterialMore;

  @NonNull
  public final RecyclerView studyMaterialRecyclerview;

  @NonNull
  public final RelativeLayout titleLayout;

  @NonNull
  public final LinearLayout voicePlazaHead;

  @NonNull
  public final ListView voicePlazaList;

  /**
   * Arguments must line up position for position with the call at the end of bind. Many of them
   * share the type TextView, so swapping two would still compile and bind the wrong view to a
   * field.
   */
  private HomeFoundBinding(@NonNull LinearLayout root, @NonNull TextView bannerPagerView,
      @NonNull ConvenientBanner bannerScroll, @NonNull LinearLayout gameLine,
      @NonNull ImageView gameLineDivider, @NonNull ImageView gameLineDivider2,
      @NonNull HorizontalScrollView gameLineList, @NonNull TextView gameClearAway,
      @NonNull TextView gameClearAwayDekaron, @NonNull TextView gameFlappyWord,
      @NonNull TextView gameHitmole, @NonNull TextView gameMagic18, @NonNull TextView hanziGame,
      @NonNull TextView hanziGameSeemoreText, @NonNull TextView plaza, @NonNull TextView plazaText,
      @NonNull NestedScrollView scrollview, @NonNull LinearLayout studyMaterialHead,
      @NonNull TextView studyMaterialMore, @NonNull RecyclerView studyMaterialRecyclerview,
      @NonNull RelativeLayout titleLayout, @NonNull LinearLayout voicePlazaHead,
      @NonNull ListView voicePlazaList) {
    this.root = root;
    this.bannerPagerView = bannerPagerView;
    this.bannerScroll = bannerScroll;
    this.gameLine = gameLine;
    this.gameLineDivider = gameLineDivider;
    this.gameLineDivider2 = gameLineDivider2;
    this.gameLineList = gameLineList;
    this.gameClearAway = gameClearAway;
    this.gameClearAwayDekaron = gameClearAwayDekaron;
    this.gameFlappyWord = gameFlappyWord;
    this.gameHitmole = gameHitmole;
    this.gameMagic18 = gameMagic18;
    this.hanziGame = hanziGame;
    this.hanziGameSeemoreText = hanziGameSeemoreText;
    this.plaza = plaza;
    this.plazaText = plazaText;
    this.scrollview = scrollview;
    this.studyMaterialHead = studyMaterialHead;
    this.studyMaterialMore = studyMaterialMore;
    this.studyMaterialRecyclerview = studyMaterialRecyclerview;
    this.titleLayout = titleLayout;
    this.voicePlazaHead = voicePlazaHead;
    this.voicePlazaList = voicePlazaList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static HomeFoundBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeFoundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false still gives root layout params from parent. The later
    // addView is what attaches it, and it needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.home_found, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeFoundBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Every break below leaves this block and skips the return, so the code after it runs only on
    // failure. For example, if game_line is found but game_line_divider is not, id still holds
    // R.id.game_line_divider when control arrives there.
    missingId: {
      id = R.id.banner_pager_view;
      TextView bannerPagerView = ViewBindings.findChildViewById(rootView, id);
      if (bannerPagerView == null) {
        break missingId;
      }

      id = R.id.banner_scroll;
      // findChildViewById infers its type from this declaration. A view under banner_scroll that
      // is not a ConvenientBanner raises a ClassCastException here and never reaches the caller.
      ConvenientBanner bannerScroll = ViewBindings.findChildViewById(rootView, id);
      if (bannerScroll == null) {
        break missingId;
      }

      id = R.id.game_line;
      LinearLayout gameLine = ViewBindings.findChildViewById(rootView, id);
      if (gameLine == null) {
        break missingId;
      }

      id = R.id.game_line_divider;
      ImageView gameLineDivider = ViewBindings.findChildViewById(rootView, id);
      if (gameLineDivider == null) {
        break missingId;
      }

      id = R.id.game_line_divider2;
      ImageView gameLineDivider2 = ViewBindings.findChildViewById(rootView, id);
      if (gameLineDivider2 == null) {
        break missingId;
      }

      id = R.id.game_line_list;
      HorizontalScrollView gameLineList = ViewBindings.findChildViewById(rootView, id);
      if (gameLineList == null) {
        break missingId;
      }

      id = R.id.home_found_game_clear_away;
      TextView gameClearAway = ViewBindings.findChildViewById(rootView, id);
      if (gameClearAway == null) {
        break missingId;
      }

      id = R.id.home_found_game_clear_away_dekaron;
      TextView gameClearAwayDekaron = ViewBindings.findChildViewById(rootView, id);
      if (gameClearAwayDekaron == null) {
        break missingId;
      }

      id = R.id.home_found_game_flappy_word;
      TextView gameFlappyWord = ViewBindings.findChildViewById(rootView, id);
      if (gameFlappyWord == null) {
        break missingId;
      }

      id = R.id.home_found_game_hitmole;
      TextView gameHitmole = ViewBindings.findChildViewById(rootView, id);
      if (gameHitmole == null) {
        break missingId;
      }

      id = R.id.home_found_game_magic18;
      TextView gameMagic18 = ViewBindings.findChildViewById(rootView, id);
      if (gameMagic18 == null) {
        break missingId;
      }

      id = R.id.home_found_hanzi_game;
      TextView hanziGame = ViewBindings.findChildViewById(rootView, id);
      if (hanziGame == null) {
        break missingId;
      }

      id = R.id.home_found_hanzi_game_seemore_text;
      TextView hanziGameSeemoreText = ViewBindings.findChildViewById(rootView, id);
      if (hanziGameSeemoreText == null) {
        break missingId;
      }

      id = R.id.home_found_plaza;
      TextView plaza = ViewBindings.findChildViewById(rootView, id);
      if (plaza == null) {
        break missingId;
      }

      id = R.id.home_found_plaza_text;
      TextView plazaText = ViewBindings.findChildViewById(rootView, id);
      if (plazaText == null) {
        break missingId;
      }

      id = R.id.home_found_scrollview;
      // The scroll container is found like any other descendant. findChildViewById searches the
      // subtrees of the root's children but never matches rootView itself.
      NestedScrollView scrollview = ViewBindings.findChildViewById(rootView, id);
      if (scrollview == null) {
        break missingId;
      }

      id = R.id.study_material_head;
      LinearLayout studyMaterialHead = ViewBindings.findChildViewById(rootView, id);
      if (studyMaterialHead == null) {
        break missingId;
      }

      id = R.id.study_material_more;
      TextView studyMaterialMore = ViewBindings.findChildViewById(rootView, id);
      if (studyMaterialMore == null) {
        break missingId;
      }

      id = R.id.study_material_recyclerview;
      RecyclerView studyMaterialRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (studyMaterialRecyclerview == null) {
        break missingId;
      }

      id = R.id.title;
      // HomeGridNewsInfoItemBinding reads R.id.title as a TextView. Ids are shared across layouts,
      // so only the RelativeLayout declared here decides what this layout must hold under that id.
      RelativeLayout titleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }

      id = R.id.voice_plaza_head;
      LinearLayout voicePlazaHead = ViewBindings.findChildViewById(rootView, id);
      if (voicePlazaHead == null) {
        break missingId;
      }

      id = R.id.voice_plaza_list;
      // Control reaches the return only after this last lookup succeeds; every earlier failure has
      // already left the block.
      ListView voicePlazaList = ViewBindings.findChildViewById(rootView, id);
      if (voicePlazaList == null) {
        break missingId;
      }

      // Casting rootView throws a ClassCastException if the layout's root element is not a
      // LinearLayout, even when every child was found.
      return new HomeFoundBinding((LinearLayout) rootView, bannerPagerView, bannerScroll, gameLine,
          gameLineDivider, gameLineDivider2, gameLineList, gameClearAway, gameClearAwayDekaron,
          gameFlappyWord, gameHitmole, gameMagic18, hanziGame, hanziGameSeemoreText, plaza,
          plazaText, scrollview, studyMaterialHead, studyMaterialMore, studyMaterialRecyclerview,
          titleLayout, voicePlazaHead, voicePlazaList);
    }
    // Reached only through a break. getResourceName turns the integer id into its full
    // package:type/entry name, so the message ends in something like id/voice_plaza_list instead
    // of a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
