/*
 * Binds the fragment_learning_material_detail layout, a RelativeLayout root with seventeen
 * required child views, to public final fields. inflate creates the layout and passes its root to
 * bind. bind fetches every child by id in a fixed order and constructs the binding only once all
 * seventeen are found. A missing child stops the lookups at that point and throws an exception
 * naming its resource id. The fields are assigned once in the private constructor and are never
 * reassigned afterwards.
 */
package com.lorvalin.yuwen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvalin.yuwen.R;
import com.lorvalin.yuwen.view.CircleImageView;

public final class FragmentLearningMaterialDetailBinding implements ViewBinding {
  /**
   * This is private and exposed only through getRoot. It holds the same object that bind received,
   * cast to RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootLayout;

  @NonNull
  public final Button btnStartLearn;

  @NonNull
  public final TextView failView;

  /**
   * This and the next three fields are bound from ids with an m_ prefix, for example
   * R.id.m_learn_count_text. The field names drop that prefix, so search by the id when tracing
   * the layout.
   */
  @NonNull
  public final TextView learnCountText;

  @NonNull
  public final TextView praiseCountText;

  @NonNull
  public final TextView upperNickname;

  /**
   * The class is the app's CircleImageView. findChildViewById is generic and its result is cast at
   * the assignment, so a view of another class carrying this id throws ClassCastException inside
   * bind.
   */
  @NonNull
  public final CircleImageView upperPortrait;

  @NonNull
  public final ImageView materialBtnMore;

  @NonNull
  public final FrameLayout materialContentLayout;

  @NonNull
  public final LinearLayout materialLoadingView;

  @NonNull
  public final TextView materialPayCountText;

  @NonNull
  public final LinearLayout materialPayLayout;

  @NonNull
  public final TextView materialPayNowButton;

  @NonNull
  public final TextView materialPayPriceText;

  @NonNull
  public final LinearLayout materialRelateLayout;

  @NonNull
  public final RecyclerView materialRelateRecyclerview;

  @NonNull
  public final TextView materialVideoAwardButton;

  /**
   * This is typed as plain View, so a view of any class with id relate_divider is accepted.
   */
  @NonNull
  public final View relateDivider;

  private FragmentLearningMaterialDetailBinding(@NonNull RelativeLayout rootLayout,
      @NonNull Button btnStartLearn, @NonNull TextView failView,
      @NonNull TextView learnCountText, @NonNull TextView praiseCountText,
      @NonNull TextView upperNickname, @NonNull CircleImageView upperPortrait,
      @NonNull ImageView materialBtnMore, @NonNull FrameLayout materialContentLayout,
      @NonNull LinearLayout materialLoadingView, @NonNull TextView materialPayCountText,
      @NonNull LinearLayout materialPayLayout, @NonNull TextView materialPayNowButton,
      @NonNull TextView materialPayPriceText, @NonNull LinearLayout materialRelateLayout,
      @NonNull RecyclerView materialRelateRecyclerview, @NonNull TextView materialVideoAwardButton,
      @NonNull View relateDivider) {
    this.rootLayout = rootLayout;
    this.btnStartLearn = btnStartLearn;
    this.failView = failView;
    this.learnCountText = learnCountText;
    this.praiseCountText = praiseCountText;
    this.upperNickname = upperNickname;
    this.upperPortrait = upperPortrait;
    this.materialBtnMore = materialBtnMore;
    this.materialContentLayout = materialContentLayout;
    this.materialLoadingView = materialLoadingView;
    this.materialPayCountText = materialPayCountText;
    this.materialPayLayout = materialPayLayout;
    this.materialPayNowButton = materialPayNowButton;
    this.materialPayPriceText = materialPayPriceText;
    this.materialRelateLayout = materialRelateLayout;
    this.materialRelateRecyclerview = materialRelateRecyclerview;
    this.materialVideoAwardButton = materialVideoAwardButton;
    this.relateDivider = relateDivider;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static FragmentLearningMaterialDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root receives no layout params from a container and is never attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLearningMaterialDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The flag is always false here, so the parent, when given, only shapes the root's layout
    // params. Attaching happens in the next step.
    View root = inflater.inflate(R.layout.fragment_learning_material_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The root is added to the parent before bind runs, so if a required view is missing it stays
    // attached while bind throws.
    return bind(root);
  }

  @NonNull
  public static FragmentLearningMaterialDetailBinding bind(@NonNull View rootView) {
    // Each lookup sets id first so that a missing view can be reported by name.
    int id;
    // Each break leaves id at the view that was not found, so the lookup order decides which name
    // is reported.
    missingId: {
      id = R.id.btn_start_learn;
      Button btnStartLearn = ViewBindings.findChildViewById(rootView, id);
      if (btnStartLearn == null) {
        break missingId;
      }

      // fail_view is also looked up by FragmentMaterialArticleDetailBinding. Each lookup only
      // searches under the rootView passed in, so shared ids do not clash between layouts.
      id = R.id.fail_view;
      TextView failView = ViewBindings.findChildViewById(rootView, id);
      if (failView == null) {
        break missingId;
      }

      id = R.id.m_learn_count_text;
      TextView learnCountText = ViewBindings.findChildViewById(rootView, id);
      if (learnCountText == null) {
        break missingId;
      }

      id = R.id.m_praise_count_text;
      TextView praiseCountText = ViewBindings.findChildViewById(rootView, id);
      if (praiseCountText == null) {
        break missingId;
      }

      id = R.id.m_upper_nickname;
      TextView upperNickname = ViewBindings.findChildViewById(rootView, id);
      if (upperNickname == null) {
        break missingId;
      }

      id = R.id.m_upper_portrait;
      CircleImageView upperPortrait = ViewBindings.findChildViewById(rootView, id);
      if (upperPortrait == null) {
        break missingId;
      }

      id = R.id.material_btn_more;
      ImageView materialBtnMore = ViewBindings.findChildViewById(rootView, id);
      if (materialBtnMore == null) {
        break missingId;
      }

      id = R.id.material_content_layout;
      FrameLayout materialContentLayout = ViewBindings.findChildViewById(rootView, id);
      if (materialContentLayout == null) {
        break missingId;
      }

      id = R.id.material_loading_view;
      LinearLayout materialLoadingView = ViewBindings.findChildViewById(rootView, id);
      if (materialLoadingView == null) {
        break missingId;
      }

      id = R.id.material_pay_count_text;
      TextView materialPayCountText = ViewBindings.findChildViewById(rootView, id);
      if (materialPayCountText == null) {
        break missingId;
      }

      id = R.id.material_pay_layout;
      LinearLayout materialPayLayout = ViewBindings.findChildViewById(rootView, id);
      if (materialPayLayout == null) {
        break missingId;
      }

      id = R.id.material_pay_now_button;
      TextView materialPayNowButton = ViewBindings.findChildViewById(rootView, id);
      if (materialPayNowButton == null) {
        break missingId;
      }

      id = R.id.material_pay_price_text;
      TextView materialPayPriceText = ViewBindings.findChildViewById(rootView, id);
      if (materialPayPriceText == null) {
        break missingId;
      }

      id = R.id.material_relate_layout;
      LinearLayout materialRelateLayout = ViewBindings.findChildViewById(rootView, id);
      if (materialRelateLayout == null) {
        break missingId;
      }

      id = R.id.material_relate_recyclerview;
      RecyclerView materialRelateRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (materialRelateRecyclerview == null) {
        break missingId;
      }

      id = R.id.material_video_award_button;
      TextView materialVideoAwardButton = ViewBindings.findChildViewById(rootView, id);
      if (materialVideoAwardButton == null) {
        break missingId;
      }

      id = R.id.relate_divider;
      View relateDivider = ViewBindings.findChildViewById(rootView, id);
      if (relateDivider == null) {
        break missingId;
      }

      // The arguments must follow the constructor's parameter order. Many neighbouring parameters
      // are TextView, so swapping two of them still compiles but binds the wrong views.
      return new FragmentLearningMaterialDetailBinding((RelativeLayout) rootView, btnStartLearn,
          failView, learnCountText, praiseCountText, upperNickname, upperPortrait, materialBtnMore,
          materialContentLayout, materialLoadingView, materialPayCountText, materialPayLayout,
          materialPayNowButton, materialPayPriceText, materialRelateLayout,
          materialRelateRecyclerview, materialVideoAwardButton, relateDivider);
    }
    // Example: if only material_pay_layout is missing, the eleven lookups before it succeed and
    // the exception text ends with its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
