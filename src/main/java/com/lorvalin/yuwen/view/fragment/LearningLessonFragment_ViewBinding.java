/*
 * Copies twelve views of the lesson fragment's layout into its fields, and clears them again. The
 * constructor finds each view by id under the given root. The typed lookups also check the view's
 * class, and each string names the field in the error thrown when a lookup fails. unbind sets
 * every bound field to null and drops its own target, so it runs only once per binding.
 */
package com.lorvalin.yuwen.view.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.google.android.material.appbar.AppBarLayout;
import com.lorvalin.yuwen.R;
import com.lorvalin.yuwen.view.AutoAspectFrameLayout;

public class LearningLessonFragment_ViewBinding implements Unbinder {
    private LearningLessonFragment target;

    @UiThread
    public LearningLessonFragment_ViewBinding(LearningLessonFragment target, View source) {
        this.target = target;

        // Each lookup throws at once if its id is absent from the inflated layout. A layout change
        // that removes one of these ids therefore fails at bind time rather than at first use.
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.course_swipeRefreshLayout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
        target.mAppBarLayout = Utils.findRequiredViewAsType(source, R.id.course_appbarlayout, "field 'mAppBarLayout'", AppBarLayout.class);
        target.mMineLessonText = Utils.findRequiredViewAsType(source, R.id.mine_lesson_text, "field 'mMineLessonText'", TextView.class);
        target.mMineLessonRecyclerView = Utils.findRequiredViewAsType(source, R.id.mine_lesson_recyclerview, "field 'mMineLessonRecyclerView'", RecyclerView.class);
        target.mMineLessonFailView = Utils.findRequiredViewAsType(source, R.id.mine_lesson_fail_view, "field 'mMineLessonFailView'", FrameLayout.class);
        target.mBtnMineLessonFail = Utils.findRequiredViewAsType(source, R.id.btn_mine_lesson_fail, "field 'mBtnMineLessonFail'", TextView.class);
        // mBtnSearch and mFailView use the untyped lookup, so they are bound as plain View with no
        // class check.
        target.mBtnSearch = Utils.findRequiredView(source, R.id.btn_search_material, "field 'mBtnSearch'");
        target.mLessonBannerContainer = Utils.findRequiredViewAsType(source, R.id.recommend_banner_top_container, "field 'mLessonBannerContainer'", AutoAspectFrameLayout.class);
        target.mLessonBannerView = Utils.findRequiredViewAsType(source, R.id.banner_scroll, "field 'mLessonBannerView'", ConvenientBanner.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.course_recyclerview, "field 'mRecyclerView'", RecyclerView.class);
        target.mLessonTagRecyclerView = Utils.findRequiredViewAsType(source, R.id.lesson_tag_recyclerview, "field 'mLessonTagRecyclerView'", RecyclerView.class);
        target.mFailView = Utils.findRequiredView(source, R.id.fail_view, "field 'mFailView'");
    }

    @CallSuper
    @Override
    public void unbind() {
        LearningLessonFragment target = this.target;
        // The target reference acts as a one-shot flag: after the first unbind it is null, and a
        // second call throws IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this point every bound field of the fragment reads null, so any code that runs
        // after unbind must not touch these views.
        target.mRefreshLayout = null;
        target.mAppBarLayout = null;
        target.mMineLessonText = null;
        target.mMineLessonRecyclerView = null;
        target.mMineLessonFailView = null;
        target.mBtnMineLessonFail = null;
        target.mBtnSearch = null;
        target.mLessonBannerContainer = null;
        target.mLessonBannerView = null;
        target.mRecyclerView = null;
        target.mLessonTagRecyclerView = null;
        target.mFailView = null;
    }
}
