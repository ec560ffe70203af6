/*
 * Binds the views of the home_grid_view layout to typed, final fields so callers can reach them
 * without their own findViewById calls. Either inflate overload inflates R.layout.home_grid_view
 * and hands the root to bind. bind looks up every required child by id in a fixed order and throws
 * as soon as one is absent. Only bind calls the private constructor, so an instance exists only
 * when every lookup succeeded, and its fields never change after that. getRoot returns the top
 * view, which bind requires to be a CoordinatorLayout.
 */
package com.lorvalin.yuwen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvalin.yuwen.R;

public final class HomeGridViewBinding implements ViewBinding {
    /**
     * Kept private and exposed only through getRoot, which satisfies the ViewBinding contract; it
     * is the same object that was passed to bind, cast to CoordinatorLayout.
     */
    @NonNull
    private final CoordinatorLayout rootLayout;

    @NonNull
    public final TextView appNameText;

    @NonNull
    public final TextView btnExerciseMore;

    @NonNull
    public final TextView btnReadHotMore;

    @NonNull
    public final TextView dailyDutyBook;

    @NonNull
    public final TextView dailyDutyText;

    @NonNull
    public final RecyclerView exerciseRecyclerview;

    @NonNull
    public final TextView exerciseTitle;

    @NonNull
    public final RelativeLayout exerciseTitleLayout;

    @NonNull
    public final LinearLayout linearHeadView;

    @NonNull
    public final FrameLayout mainGridKewen;

    @NonNull
    public final FrameLayout mainGridKewenList;

    @NonNull
    public final FrameLayout mainGridListen;

    @NonNull
    public final FrameLayout mainGridPoem;

    @NonNull
    public final FrameLayout mainGridRecord;

    @NonNull
    public final RelativeLayout mainGridSearchNewWord;

    @NonNull
    public final RelativeLayout mainGridStudyGame;

    @NonNull
    public final FrameLayout mainGridStudyWordReview;

    @NonNull
    public final ImageView mainHistoryButton;

    @NonNull
    public final RelativeLayout mainSearchBtn;

    @NonNull
    public final LinearLayout mainSettingBaseMode;

    /**
     * Typed as plain View, as is newsDivideLine, so only View methods are available on it without
     * a cast.
     */
    @NonNull
    public final View mainSettingBaseModeDivider;

    @NonNull
    public final ImageView mainSettingBtn;

    @NonNull
    public final View newsDivideLine;

    @NonNull
    public final RelativeLayout readHotAudioHead;

    @NonNull
    public final RecyclerView readHotAudioRecyclerview;

    @NonNull
    public final TextView reselectKebenTv;

    @NonNull
    public final RelativeLayout studyMaterialHead;

    @NonNull
    public final TextView studyMaterialMore;

    @NonNull
    public final RecyclerView studyMaterialRecyclerview;

    @NonNull
    public final TextView textExamPaperCizu;

    @NonNull
    public final TextView textExamPaperKewen;

    /**
     * Private, so the only way in is bind, which passes each argument only after checking it is
     * non-null. Many parameters share a type (TextView, FrameLayout, RelativeLayout), so swapping
     * two of them in the call in bind would still compile but wire a field to the wrong view; keep
     * this parameter order and the argument order in bind in step.
     */
    private HomeGridViewBinding(@NonNull CoordinatorLayout rootLayout, @NonNull TextView appNameText,
            @NonNull TextView btnExerciseMore, @NonNull TextView btnReadHotMore,
            @NonNull TextView dailyDutyBook, @NonNull TextView dailyDutyText,
            @NonNull RecyclerView exerciseRecyclerview, @NonNull TextView exerciseTitle,
            @NonNull RelativeLayout exerciseTitleLayout, @NonNull LinearLayout linearHeadView,
            @NonNull FrameLayout mainGridKewen, @NonNull FrameLayout mainGridKewenList,
            @NonNull FrameLayout mainGridListen, @NonNull FrameLayout mainGridPoem,
            @NonNull FrameLayout mainGridRecord, @NonNull RelativeLayout mainGridSearchNewWord,
            @NonNull RelativeLayout mainGridStudyGame,
            @NonNull FrameLayout mainGridStudyWordReview, @NonNull ImageView mainHistoryButton,
            @NonNull RelativeLayout mainSearchBtn, @NonNull LinearLayout mainSettingBaseMode,
            @NonNull View mainSettingBaseModeDivider, @NonNull ImageView mainSettingBtn,
            @NonNull View newsDivideLine, @NonNull RelativeLayout readHotAudioHead,
            @NonNull RecyclerView readHotAudioRecyclerview, @NonNull TextView reselectKebenTv,
            @NonNull RelativeLayout studyMaterialHead, @NonNull TextView studyMaterialMore,
            @NonNull RecyclerView studyMaterialRecyclerview, @NonNull TextView textExamPaperCizu,
            @NonNull TextView textExamPaperKewen) {
        // Each field is assigned exactly once here and no setter exists, so the references stay
        // fixed for the life of the binding.
        this.rootLayout = rootLayout;
        this.appNameText = appNameText;
        this.btnExerciseMore = btnExerciseMore;
        this.btnReadHotMore = btnReadHotMore;
        this.dailyDutyBook = dailyDutyBook;
        this.dailyDutyText = dailyDutyText;
        this.exerciseRecyclerview = exerciseRecyclerview;
        this.exerciseTitle = exerciseTitle;
        this.exerciseTitleLayout = exerciseTitleLayout;
        this.linearHeadView = linearHeadView;
        this.mainGridKewen = mainGridKewen;
        this.mainGridKewenList = mainGridKewenList;
        this.mainGridListen = mainGridListen;
        this.mainGridPoem = mainGridPoem;
        this.mainGridRecord = mainGridRecord;
        this.mainGridSearchNewWord = mainGridSearchNewWord;
        this.mainGridStudyGame = mainGridStudyGame;
        this.mainGridStudyWordReview = mainGridStudyWordReview;
        this.mainHistoryButton = mainHistoryButton;
        this.mainSearchBtn = mainSearchBtn;
        this.mainSettingBaseMode = mainSettingBaseMode;
        this.mainSettingBaseModeDivider = mainSettingBaseModeDivider;
        this.mainSettingBtn = mainSettingBtn;
        this.newsDivideLine = newsDivideLine;
        this.readHotAudioHead = readHotAudioHead;
        this.readHotAudioRecyclerview = readHotAudioRecyclerview;
        this.reselectKebenTv = reselectKebenTv;
        this.studyMaterialHead = studyMaterialHead;
        this.studyMaterialMore = studyMaterialMore;
        this.studyMaterialRecyclerview = studyMaterialRecyclerview;
        this.textExamPaperCizu = textExamPaperCizu;
        this.textExamPaperKewen = textExamPaperKewen;
    }

    /**
     * Returns the view that bind received, so the whole layout can be attached or shown through
     * this one reference.
     */
    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootLayout;
    }

    /**
     * With no parent, the root's layout_ attributes from the XML are not turned into layout
     * parameters, and nothing is attached.
     */
    @NonNull
    public static HomeGridViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates with attachToRoot always false and adds the root to parent afterwards only when
     * attachToParent is true; passing parent to inflate still lets it build the root's layout
     * parameters. When attachToParent is true, parent must not be null, because parent.addView is
     * then called directly.
     */
    @NonNull
    public static HomeGridViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Keeping attachToRoot false makes inflate return the inflated root itself rather than
        // parent, which is the view bind needs.
        View root = inflater.inflate(R.layout.home_grid_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after any addView, so a missing child throws only after the root has already
        // been added to parent.
        return bind(root);
    }

    /**
     * Accepts any view whose tree holds the required ids, such as one inflated elsewhere from
     * home_grid_view. Throws NullPointerException naming the first missing id, and the cast at the
     * end throws ClassCastException if rootView is not a CoordinatorLayout.
     */
    @NonNull
    public static HomeGridViewBinding bind(@NonNull View rootView) {
        // On the first missing child view, break out and report its resource name.
        int id;
        // The labeled block gives every lookup one shared exit: a break skips straight to the
        // throw after the block, while a full pass returns from inside it, so the code after the
        // block runs only on failure.
        missingId: {
            // id is set before each lookup so that at a break it still names the view that failed;
            // for example, if app_name_text is found but btn_exercise_more is not, id holds
            // R.id.btn_exercise_more and no later lookup runs.
            id = R.id.app_name_text;
            // The generic result type is inferred from the variable, so a view of another class at
            // this id fails with ClassCastException here rather than taking the missing-id path.
            TextView appNameText = ViewBindings.findChildViewById(rootView, id);
            if (appNameText == null) {
                break missingId;
            }

            id = R.id.btn_exercise_more;
            TextView btnExerciseMore = ViewBindings.findChildViewById(rootView, id);
            if (btnExerciseMore == null) {
                break missingId;
            }

            id = R.id.btn_read_hot_more;
            TextView btnReadHotMore = ViewBindings.findChildViewById(rootView, id);
            if (btnReadHotMore == null) {
                break missingId;
            }

            id = R.id.daily_duty_book;
            TextView dailyDutyBook = ViewBindings.findChildViewById(rootView, id);
            if (dailyDutyBook == null) {
                break missingId;
            }

            id = R.id.daily_duty_text;
            TextView dailyDutyText = ViewBindings.findChildViewById(rootView, id);
            if (dailyDutyText == null) {
                break missingId;
            }

            id = R.id.exercise_recyclerview;
            RecyclerView exerciseRecyclerview = ViewBindings.findChildViewById(rootView, id);
            if (exerciseRecyclerview == null) {
                break missingId;
            }

            id = R.id.exercise_title;
            TextView exerciseTitle = ViewBindings.findChildViewById(rootView, id);
            if (exerciseTitle == null) {
                break missingId;
            }

            id = R.id.exercise_title_layout;
            RelativeLayout exerciseTitleLayout = ViewBindings.findChildViewById(rootView, id);
            if (exerciseTitleLayout == null) {
                break missingId;
            }

            id = R.id.linear_head_view;
            LinearLayout linearHeadView = ViewBindings.findChildViewById(rootView, id);
            if (linearHeadView == null) {
                break missingId;
            }

            // The grid cells use mixed container types, some FrameLayout and some RelativeLayout;
            // changing a cell's element type in the layout means changing the local type here, the
            // field and the constructor parameter together.
            id = R.id.main_grid_kewen;
            FrameLayout mainGridKewen = ViewBindings.findChildViewById(rootView, id);
            if (mainGridKewen == null) {
                break missingId;
            }

            id = R.id.main_grid_kewen_list;
            FrameLayout mainGridKewenList = ViewBindings.findChildViewById(rootView, id);
            if (mainGridKewenList == null) {
                break missingId;
            }

            id = R.id.main_grid_listen;
            FrameLayout mainGridListen = ViewBindings.findChildViewById(rootView, id);
            if (mainGridListen == null) {
                break missingId;
            }

            id = R.id.main_grid_poem;
            FrameLayout mainGridPoem = ViewBindings.findChildViewById(rootView, id);
            if (mainGridPoem == null) {
                break missingId;
            }

            id = R.id.main_grid_record;
            FrameLayout mainGridRecord = ViewBindings.findChildViewById(rootView, id);
            if (mainGridRecord == null) {
                break missingId;
            }

            id = R.id.main_grid_search_new_word;
            RelativeLayout mainGridSearchNewWord = ViewBindings.findChildViewById(rootView, id);
            if (mainGridSearchNewWord == null) {
                break missingId;
            }

            id = R.id.main_grid_study_game;
            RelativeLayout mainGridStudyGame = ViewBindings.findChildViewById(rootView, id);
            if (mainGridStudyGame == null) {
                break missingId;
            }

            id = R.id.main_grid_study_word_review;
            FrameLayout mainGridStudyWordReview = ViewBindings.findChildViewById(rootView, id);
            if (mainGridStudyWordReview == null) {
                break missingId;
            }

            // The resource name carries an _id suffix that the field name lacks, as do
            // main_search_btn_id and main_setting_btn_id below, so search the layout for the
            // longer name when tracing these fields.
            id = R.id.main_history_button_id;
            ImageView mainHistoryButton = ViewBindings.findChildViewById(rootView, id);
            if (mainHistoryButton == null) {
                break missingId;
            }

            id = R.id.main_search_btn_id;
            RelativeLayout mainSearchBtn = ViewBindings.findChildViewById(rootView, id);
            if (mainSearchBtn == null) {
                break missingId;
            }

            id = R.id.main_setting_base_mode;
            LinearLayout mainSettingBaseMode = ViewBindings.findChildViewById(rootView, id);
            if (mainSettingBaseMode == null) {
                break missingId;
            }

            id = R.id.main_setting_base_mode_divider;
            // Looked up as plain View, so any view class at this id passes the check; the same
            // holds for news_divide_line.
            View mainSettingBaseModeDivider = ViewBindings.findChildViewById(rootView, id);
            if (mainSettingBaseModeDivider == null) {
                break missingId;
            }

            id = R.id.main_setting_btn_id;
            ImageView mainSettingBtn = ViewBindings.findChildViewById(rootView, id);
            if (mainSettingBtn == null) {
                break missingId;
            }

            id = R.id.news_divide_line;
            View newsDivideLine = ViewBindings.findChildViewById(rootView, id);
            if (newsDivideLine == null) {
                break missingId;
            }

            id = R.id.read_hot_audio_head;
            RelativeLayout readHotAudioHead = ViewBindings.findChildViewById(rootView, id);
            if (readHotAudioHead == null) {
                break missingId;
            }

            id = R.id.read_hot_audio_recyclerview;
            RecyclerView readHotAudioRecyclerview = ViewBindings.findChildViewById(rootView, id);
            if (readHotAudioRecyclerview == null) {
                break missingId;
            }

            id = R.id.reselect_keben_tv;
            TextView reselectKebenTv = ViewBindings.findChildViewById(rootView, id);
            if (reselectKebenTv == null) {
                break missingId;
            }

            id = R.id.study_material_head;
            RelativeLayout studyMaterialHead = ViewBindings.findChildViewById(rootView, id);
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

            id = R.id.text_exam_paper_cizu;
            TextView textExamPaperCizu = ViewBindings.findChildViewById(rootView, id);
            if (textExamPaperCizu == null) {
                break missingId;
            }

            id = R.id.text_exam_paper_kewen;
            TextView textExamPaperKewen = ViewBindings.findChildViewById(rootView, id);
            if (textExamPaperKewen == null) {
                break missingId;
            }

            // Reached only when every lookup above found its view; the cast assumes the layout's
            // top element is a CoordinatorLayout, matching the return type of getRoot.
            return new HomeGridViewBinding((CoordinatorLayout) rootView, appNameText,
                    btnExerciseMore, btnReadHotMore, dailyDutyBook, dailyDutyText,
                    exerciseRecyclerview, exerciseTitle, exerciseTitleLayout, linearHeadView,
                    mainGridKewen, mainGridKewenList, mainGridListen, mainGridPoem, mainGridRecord,
                    mainGridSearchNewWord, mainGridStudyGame, mainGridStudyWordReview,
                    mainHistoryButton, mainSearchBtn, mainSettingBaseMode, mainSettingBaseModeDivider,
                    mainSettingBtn, newsDivideLine, readHotAudioHead, readHotAudioRecyclerview,
                    reselectKebenTv, studyMaterialHead, studyMaterialMore,
                    studyMaterialRecyclerview, textExamPaperCizu, textExamPaperKewen);
        }
        // Runs only after a break; getResourceName turns the int id into its full name, so the
        // message ends with something like id/btn_exercise_more instead of a raw number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
