/*
 * Shows the chapter list of one lesson and turns a tap on a chapter into video playback, a login
 * prompt, or a locked-chapter callback to the host activity. The lesson id comes from the fragment
 * arguments. The view model is scoped to the activity, so this fragment shares lesson data with
 * other fragments that get the same model. A successful lesson load fills the chapter list and the
 * pay status. For a paid lesson it also requests the play mark, whose course id marks the chapter
 * to continue. The adapter reads the pay status and the playing course id each time a row is bound
 * or tapped.
 */
package com.lorvalin.yuwen.view.fragment;

import android.app.Activity;
import android.content.Intent;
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

import butterknife.BindView;

import com.lorvalin.yuwen.R;
import com.lorvalin.yuwen.activity.ThirdPartyLoginActivity;
import com.lorvalin.yuwen.activity.VodActivity;
import com.lorvalin.yuwen.entity.LessonStatusEvent;
import com.lorvalin.yuwen.entity.Resource;
import com.lorvalin.yuwen.entity.Status;
import com.lorvalin.yuwen.mvvm.model.LearningLessonDetailViewModel;
import com.lorvalin.yuwen.net.bean.LessonCoursePlayMark;
import com.lorvalin.yuwen.net.bean.LessonInfo;
import com.lorvalin.yuwen.user.AccountSession;

import java.util.ArrayList;
import java.util.List;

public class LearningLessonChapterFragment extends BaseFragment {

    /**
     * Argument key written by newInstance and read by initViews, so both must use this same
     * constant.
     */
    private static final String LESSON_ID_KEY = "lesson_id";

    @BindView(R.id.chapter_recyclerview)
    public RecyclerView mChapterRecyclerView;

    @BindView(R.id.loading)
    public View mLoadingView;
    @BindView(R.id.fail_view)
    public View mFailView;

    private LearningLessonDetailViewModel viewModel;
    private ChapterAdapter adapter;

    /**
     * Backing list of the adapter. Each successful load clears and refills this same list in
     * place, so the adapter never needs a new reference.
     */
    private List<LessonInfo.LessonChapterBean> chapters = new ArrayList<>();
    private int lessonId;
    /**
     * Comes from the last lesson load or a matching lesson-status event. The value 1 unlocks every
     * chapter and hides the free badges.
     */
    private int payStatus;
    /**
     * Stays 0 until a play mark for this lesson arrives. Until then, only a chapter whose course
     * id is 0 would show the continue text.
     */
    private int playingCourseId;
    private LessonInfo lesson;
    /**
     * Set only when the host activity implements OnLockedChapterListener; otherwise it stays null.
     */
    private OnLockedChapterListener listener;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_learning_lesson_chapter;
    }

    /**
     * Puts the id into the arguments Bundle rather than a field, so the framework restores it when
     * the fragment is recreated.
     */
    public static LearningLessonChapterFragment newInstance(int id) {
        LearningLessonChapterFragment fragment = new LearningLessonChapterFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(LESSON_ID_KEY, id);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initViews(@Nullable Bundle bundle, View view) {
        Bundle arguments = getArguments();
        if (arguments != null) {
            // A missing key yields 0.
            lessonId = arguments.getInt(LESSON_ID_KEY, 0);
        }
        // The activity is used as the scope, so this fragment and the detail fragment share one
        // model and see the same LiveData values.
        viewModel = new ViewModelProvider(getActivity()).get(LearningLessonDetailViewModel.class);
        mChapterRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new ChapterAdapter();
        mChapterRecyclerView.setAdapter(adapter);
        // The handlers call adapter.notifyDataSetChanged, so the adapter is created before the
        // observers are registered.
        observeViewModel();
        mFailView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A retry reloads the same lesson. The result arrives through the lesson-info
                // observer, which hides or shows the failure view again.
                viewModel.loadLessonInfo(lessonId);
            }
        });
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof OnLockedChapterListener) {
            listener = (OnLockedChapterListener) activity;
        }

    }

    private void observeViewModel() {
        viewModel.getLessonInfo().observe(this, new Observer<Resource<LessonInfo>>() {
            @Override
            public void onChanged(Resource<LessonInfo> lessonInfoResource) {
                // LOADING shows the spinner and hides any earlier failure view.
                if (lessonInfoResource.status == Status.LOADING) {
                    mLoadingView.setVisibility(View.VISIBLE);
                    mFailView.setVisibility(View.GONE);
                } else if (lessonInfoResource.status == Status.SUCCESS) {
                    mLoadingView.setVisibility(View.GONE);
                    // A SUCCESS status with a code other than 200 is shown the same way as FAILED.
                    if (lessonInfoResource.code == 200) {
                        lesson = lessonInfoResource.getData();
                        payStatus = lessonInfoResource.getData().getPayStatus();
                        chapters.clear();
                        chapters.addAll(lessonInfoResource.getData().getCourses());
                        adapter.notifyDataSetChanged();
                        // The play mark is requested only when the pay status is 1, so an unpaid
                        // lesson never gets a continue marker through this path.
                        if (payStatus == 1) {
                            viewModel.loadCoursePlayMark(lessonId);
                        }
                    } else {
                        mLoadingView.setVisibility(View.GONE);
                        mFailView.setVisibility(View.VISIBLE);
                    }
                } else if (lessonInfoResource.status == Status.FAILED) {
                    mLoadingView.setVisibility(View.GONE);
                    mFailView.setVisibility(View.VISIBLE);
                }
            }
        });
        viewModel.getLessonStatus().observe(this, new Observer<LessonStatusEvent>() {
            @Override
            public void onChanged(LessonStatusEvent lessonStatusEvent) {
                // The model is shared across the activity, so events for any other lesson id are
                // ignored. Only the field changes here; rows pick up the new value when they are
                // next bound.
                if (lessonStatusEvent.getLessonId() == lessonId) {
                    payStatus = lessonStatusEvent.getLessonPayStatus();
                }
            }
        });
        viewModel.getCoursePlayMark().observe(this, new Observer<LessonCoursePlayMark>() {
            @Override
            public void onChanged(LessonCoursePlayMark lessonCoursePlayMark) {
                // Same lesson filter as the status event. The full redraw moves the continue text
                // to the row whose course id now matches.
                if (lessonCoursePlayMark.getLessonId() == lessonId) {
                    playingCourseId = lessonCoursePlayMark.getCourseId();
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Holds the three text views of one row, so binding does not repeat the findViewById lookups.
     */
    private class ChapterViewHolder extends RecyclerView.ViewHolder {

        TextView nameText;
        TextView continueText;
        TextView freeText;

        public ChapterViewHolder(@NonNull View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.chapter_name);
            continueText = itemView.findViewById(R.id.chapter_continue_text);
            freeText = itemView.findViewById(R.id.lesson_res_free_text);
        }
    }

    /**
     * Implemented by the host activity to react when the user taps a chapter that is neither paid
     * for nor free.
     */
    public interface OnLockedChapterListener {
        void onLockedChapterClick();
    }

    private class ChapterAdapter extends RecyclerView.Adapter<ChapterViewHolder> {

        @NonNull
        @Override
        public ChapterViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = getLayoutInflater().inflate(R.layout.item_lesson_chapter, parent, false);
            return new ChapterViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull final ChapterViewHolder holder, int position) {
            final LessonInfo.LessonChapterBean chapter = chapters.get(position);
            holder.nameText.setText(chapter.getName());
            // Exactly the rows whose course id equals playingCourseId show the continue text.
            // Every other row hides it, because recycled views may still carry the earlier state.
            if (chapter.getCourseId() == playingCourseId) {
                holder.continueText.setVisibility(View.VISIBLE);
            } else {
                holder.continueText.setVisibility(View.GONE);
            }
            // Example: with payStatus 0 and free 1 the badge shows; with payStatus 1 it is hidden
            // for every chapter, whatever the free flag.
            if (payStatus != 1 && chapter.getFree() == 1) {
                holder.freeText.setVisibility(View.VISIBLE);
            } else {
                holder.freeText.setVisibility(View.GONE);
            }

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time, because the holder may have been rebound
                    // to another row since this listener was set.
                    LessonInfo.LessonChapterBean bean = chapters.get(holder.getAdapterPosition());
                    // With payStatus 1, the chapter plays at once. With a free chapter in an
                    // unpaid lesson, a logged-out user goes to the login screen and a logged-in
                    // user plays it. Any other chapter goes to the host's locked-chapter callback.
                    if (payStatus == 1 || bean.getFree() == 1) {
                        if (payStatus == 1) {
                            startVod(chapter.getCourseId());
                        } else {
                            if (!AccountSession.isLoggedIn()) {
                                Intent intent = new Intent(getActivity(), ThirdPartyLoginActivity.class);
                                startActivity(intent);
                            } else {
                                startVod(chapter.getCourseId());
                            }
                        }
                    } else {
                        listener.onLockedChapterClick();
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return chapters.size();
        }
    }

    /**
     * Sends the lesson from the last successful load together with the chosen course id to the
     * video screen, under the extra keys that screen reads.
     */
    private void startVod(int coureId) {
        Intent intent = new Intent(getActivity(), VodActivity.class);
        intent.putExtra("param_lesson", lesson);
        intent.putExtra("param_lesson_course", coureId);
        startActivity(intent);
    }
}
