/*
 * Fills the activity's annotated view fields from its layout and clears them again on unbind. The
 * single-argument constructor searches the activity window's decor view. Every lookup is required,
 * so a missing id or a wrong view type throws an error naming the field. unbind may run only once.
 */
package com.lorvalin.yuwen.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvalin.yuwen.R;

public class LearningLessonListActivity_ViewBinding implements Unbinder {
  private LearningLessonListActivity target;

  @UiThread
  public LearningLessonListActivity_ViewBinding(LearningLessonListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LearningLessonListActivity_ViewBinding(LearningLessonListActivity target, View source) {
    this.target = target;

    target.mBtnBack = Utils.findRequiredView(source, R.id.btn_back, "field 'mBtnBack'");
    target.mTitleText = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTitleText'", TextView.class);
    target.mBtnSearch = Utils.findRequiredView(source, R.id.btn_search_lesson, "field 'mBtnSearch'");
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.lesson_list_swipeRefreshLayout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.lesson_list_recyclerview, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LearningLessonListActivity target = this.target;
    // target is set to null below, so a second unbind call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBtnBack = null;
    target.mTitleText = null;
    target.mBtnSearch = null;
    target.mRefreshLayout = null;
    target.mRecyclerView = null;
  }
}
