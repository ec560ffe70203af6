/*
 * Copies the three views the chapter fragment uses into its fields, and clears them again. The
 * constructor finds each view by id under the given root, and throws if an id is missing. unbind
 * sets every bound field back to null.
 */
package com.lorvalin.yuwen.view.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvalin.yuwen.R;

public class LearningLessonChapterFragment_ViewBinding implements Unbinder {
    private LearningLessonChapterFragment target;

    @UiThread
    public LearningLessonChapterFragment_ViewBinding(LearningLessonChapterFragment target, View source) {
        this.target = target;

        target.mChapterRecyclerView = Utils.findRequiredViewAsType(source, R.id.chapter_recyclerview, "field 'mChapterRecyclerView'", RecyclerView.class);
        target.mLoadingView = Utils.findRequiredView(source, R.id.loading, "field 'mLoadingView'");
        target.mFailView = Utils.findRequiredView(source, R.id.fail_view, "field 'mFailView'");
    }

    @CallSuper
    @Override
    public void unbind() {
        LearningLessonChapterFragment target = this.target;
        // target doubles as a one-shot flag: it becomes null after the first unbind, so a second
        // call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mChapterRecyclerView = null;
        target.mLoadingView = null;
        target.mFailView = null;
    }
}
