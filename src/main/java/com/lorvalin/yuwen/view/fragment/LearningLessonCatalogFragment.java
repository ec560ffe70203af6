/*
 * Lists the chapter names of one lesson in a RecyclerView, driven by the activity-scoped
 * LearningLessonDetailViewModel. The lesson id comes from the arguments set by newInstance.
 * initViews observes getLessonInfo and switches between loading, failure and list for each
 * Resource. A tap on the failure view asks the view model to reload the same id, and the new
 * Resource reaches this observer like any other.
 */
package com.lorvalin.yuwen.view.fragment;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorvalin.yuwen.R;
import com.lorvalin.yuwen.entity.Resource;
import com.lorvalin.yuwen.entity.Status;
import com.lorvalin.yuwen.mvvm.model.LearningLessonDetailViewModel;
import com.lorvalin.yuwen.net.bean.LessonInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 合作课程（type 4）的目录：只列出各章名称，学习经由合作方（LearningPartnerLessonGuideActivity）。
 */
public class LearningLessonCatalogFragment extends BaseFragment {

    private static final String LESSON_ID_KEY = "lesson_id";

    /**
     * Replaced only by a successful response with code 200. It is kept on loading or failure, so
     * the last good list stays on screen.
     */
    private final List<LessonInfo.LessonChapterBean> chapters = new ArrayList<>();
    /**
     * 0 when arguments are missing, and passed unchanged to loadLessonInfo on a retry.
     */
    private int lessonId;

    /**
     * initViews reads the id only from the arguments, and arguments survive fragment recreation,
     * so create the fragment through this method.
     */
    public static LearningLessonCatalogFragment newInstance(int id) {
        LearningLessonCatalogFragment fragment = new LearningLessonCatalogFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(LESSON_ID_KEY, id);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_learning_lesson_chapter;
    }

    @Override
    public void initViews(@Nullable Bundle savedInstanceState, View rootView) {
        if (getArguments() != null) {
            lessonId = getArguments().getInt(LESSON_ID_KEY, 0);
        }
        final View loadingView = rootView.findViewById(R.id.loading);
        final View failView = rootView.findViewById(R.id.fail_view);
        RecyclerView recyclerView = rootView.findViewById(R.id.chapter_recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        final CatalogAdapter adapter = new CatalogAdapter();
        recyclerView.setAdapter(adapter);

        // 与 LearningLessonDetailFragment 共用 activity 的 view model 和课程数据
        final LearningLessonDetailViewModel viewModel = new ViewModelProvider(getActivity()).get(LearningLessonDetailViewModel.class);
        failView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewModel.loadLessonInfo(lessonId);
            }
        });
        // This fragment calls loadLessonInfo only from the failure view, so the first value comes
        // from the shared view model, not from here.
        viewModel.getLessonInfo().observe(this, new Observer<Resource<LessonInfo>>() {
            @Override
            public void onChanged(Resource<LessonInfo> resource) {
                // A non-loading state that is not SUCCESS with code 200 shows the failure view.
                // For example, SUCCESS with code 500 counts as a failure.
                loadingView.setVisibility(resource.status == Status.LOADING ? View.VISIBLE : View.GONE);
                boolean ok = resource.status == Status.SUCCESS && resource.code == 200;
                failView.setVisibility(resource.status != Status.LOADING && !ok ? View.VISIBLE : View.GONE);
                if (ok) {
                    chapters.clear();
                    // A null course list empties the chapters instead of keeping the old ones.
                    if (resource.getData().getCourses() != null) {
                        chapters.addAll(resource.getData().getCourses());
                    }
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    private class CatalogAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = getLayoutInflater().inflate(R.layout.item_lesson_chapter, parent, false);
            // The progress and free labels of the shared row layout are hidden once, at creation,
            // so binding only sets the name.
            view.findViewById(R.id.chapter_continue_text).setVisibility(View.GONE);
            view.findViewById(R.id.lesson_res_free_text).setVisibility(View.GONE);
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            ((TextView) holder.itemView.findViewById(R.id.chapter_name)).setText(chapters.get(position).getName());
        }

        @Override
        public int getItemCount() {
            return chapters.size();
        }
    }
}
