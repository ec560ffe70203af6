/*
 * Runs a lesson search screen in two ways that share the `lessons` list, `keyword`, `page`,
 * `hasMore` and `requesting` fields. As the user types, trimmed text goes into a debounced subject
 * that fetches only the first page and replaces the list. The search button, the keyboard search
 * action and retry instead call `requestLessons`, which shows the loading, fail and empty views
 * and appends further pages when `ResultAdapter`'s footer calls `loadNextPage`. `initViews` must
 * run before any text is set so the debounce pipeline is subscribed, and `onDestroy` disposes both
 * subscriptions.
 */
package com.lorvalin.yuwen.activity;

import android.app.Service;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorvalin.yuwen.R;
import com.lorvalin.yuwen.net.ApiClient;
import com.lorvalin.yuwen.net.ApiService;
import com.lorvalin.yuwen.net.bean.BlockLessonList;
import com.lorvalin.yuwen.net.bean.ConvertBasicBean;
import com.lorvalin.yuwen.net.bean.LessonInfo;
import com.lorvalin.yuwen.report.ErrorReporter;
import com.lorvalin.yuwen.utils.AppUtils;
import com.lorvalin.yuwen.utils.GlideImageLoader;
import com.lorvalin.yuwen.utils.RxSchedulers;
import com.lorvalin.yuwen.utils.TimeUtils;
import com.lorvalin.yuwen.view.LoadMoreAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.ObservableSource;
import qiu.niorgai.StatusBarCompat;

/**
 * The activity acts as its own click listener, keyboard action listener and text watcher, so
 * `onClick`, `onEditorAction` and `afterTextChanged` all work on the same shared fields.
 */
public class LearningLessonSearchActivity extends UserAfkActivity implements View.OnClickListener,
        TextView.OnEditorActionListener, TextWatcher{

    private View backButton;
    private EditText searchInput;
    private View clearButton;
    private View searchButton;
    private RecyclerView recyclerView;
    /**
     * Backing list for the results, read directly by `ResultAdapter` and rewritten by both the
     * live search path and the paged request path.
     */
    private ArrayList<LessonInfo> lessons = new ArrayList<>();
    private ResultAdapter adapter;
    private InputMethodManager inputMethodManager;
    private View loadingView;
    private View failView;
    private View retryButton;
    private View emptyView;
    /**
     * Raw, untrimmed text from the last edit; each use trims it, and an empty string means the box
     * was cleared.
     */
    private String keyword = "";

    /**
     * Subscription of the current paged request, replaced on each call to `requestLessons`.
     */
    private io.reactivex.disposables.Disposable searchDisposable;
    /**
     * True while a paged request is in flight; the debounced results are dropped during that time
     * so they cannot overwrite it.
     */
    private boolean requesting;
    /**
     * Gets the trimmed text after every non-empty edit and feeds the debounce pipeline.
     */
    private io.reactivex.subjects.PublishSubject<String> searchSubject = io.reactivex.subjects.PublishSubject.create();
    private io.reactivex.disposables.Disposable debounceDisposable;

    public static final String INPUT_TEXT_EXTRA = "input_text";
    /**
     * Page numbering starts at 1; `page` holds the last requested page and is rolled back when a
     * later page fails.
     */
    private final int FIRST_PAGE = 1;
    /**
     * A response of exactly this many lessons is taken to mean another page may follow.
     */
    private final int PAGE_SIZE = 20;
    private int page = 1;
    /**
     * Returned by `ResultAdapter.isLoading`, so it controls whether the footer reports that more
     * is loading.
     */
    private boolean hasMore = true;
    /**
     * Pixel size of 4dp, computed in `initViews` and used to round the cover images.
     */
    private int cornerRadius;

    /**
     * Built once from `initViews`; since `searchSubject` is a PublishSubject, text emitted before
     * this subscription would be lost.
     */
    private void setupSearchDebounce() {
        // Each new emission restarts the 500 ms timer, so only text that stays unchanged for half
        // a second goes on to the filter.
        debounceDisposable = searchSubject.debounce(500, TimeUnit.MILLISECONDS).filter(new Predicate<String>() {
            @Override
            public boolean test(String str) throws Exception {
                // Drops empty and one-character terms: "a" is never searched, "ab" is.
                return !TextUtils.isEmpty(str) && str.length() > 1;
            }
        }).switchMap(new Function<String, ObservableSource<ConvertBasicBean<BlockLessonList>>>() {
            @Override
            public ObservableSource<ConvertBasicBean<BlockLessonList>> apply(String str) throws Exception {
                // `switchMap` drops the request for an older term when a newer one arrives, and
                // errors become an empty stream so one failed request does not end the pipeline.
                return ApiClient.getInstance(LearningLessonSearchActivity.this)
                        .getService(ApiService.class)
                        .searchLessons(str, FIRST_PAGE, PAGE_SIZE, "kkyuwen100")
                        .onErrorResumeNext(io.reactivex.Observable.<ConvertBasicBean<BlockLessonList>>empty());
            }
        }).compose(RxSchedulers.<ConvertBasicBean<BlockLessonList>>ioMainFlowableTransformer()).subscribe(new Consumer<ConvertBasicBean<BlockLessonList>>() {
            @Override
            public void accept(ConvertBasicBean<BlockLessonList> res) throws Exception {
                // Ignores the result if an explicit paged search is running, or if the box was
                // cleared while this request was pending.
                if (requesting || TextUtils.isEmpty(keyword.trim())) {
                    return;
                }
                // Only a successful, non-empty result replaces the list; otherwise the current
                // results stay. `hasMore` is cleared because this path fetches only the first page
                // and leaves `page` unchanged.
                if (res.getStatus() == 200 && res.getData().getLessons() != null && res.getData().getLessons().size() > 0) {
                    hasMore = false;
                    lessons.clear(); //最新数据再次刷新一遍
                    lessons.addAll(res.getData().getLessons());
                    adapter.notifyDataSetChanged();
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {

            }
        });
    }

    /**
     * Advances `page` before requesting; the failure branches in `requestLessons` roll it back, so
     * the next load-more asks for the same page again.
     */
    private void loadNextPage() {
        page++;
        requestLessons(keyword.trim(), page);
    }

    /**
     * Marks a request as in flight and disposes any earlier paged request so that only the newest
     * one updates the screen. It always returns true, which `onEditorAction` passes on to consume
     * the keyboard action.
     */
    private boolean requestLessons(String keyword, final int page) {
        requesting = true;
        cancelRequest();
        // A first-page request starts from an empty list with the loading view shown; later pages
        // append to what is already there.
        if (page == FIRST_PAGE) {
            loadingView.setVisibility(View.VISIBLE);
            lessons.clear();
            adapter.notifyDataSetChanged();
        }
        searchDisposable = ApiClient.getInstance(this)
                .getService(ApiService.class)
                .searchLessons(keyword, page, PAGE_SIZE, "kkyuwen100")
                .compose(RxSchedulers.<ConvertBasicBean<BlockLessonList>>ioMainFlowableTransformer())
                .subscribe(new Consumer<ConvertBasicBean<BlockLessonList>>() {
                    @Override
                    public void accept(ConvertBasicBean<BlockLessonList> result) throws Exception {

                        loadingView.setVisibility(View.GONE);
                        requesting = false;
                        if (result.getStatus() == 200) {
                            // For example, 20 lessons returned sets `hasMore` to true, while 13 or
                            // none sets it to false.
                            if (result.getData().getLessons() != null && result.getData().getLessons().size() == PAGE_SIZE) {
                                hasMore = true;
                            } else {
                                hasMore = false;
                            }

                            // An empty later page appends nothing and refreshes only the footer
                            // row at index `lessons.size()`, so it can show that there is no more.
                            if (page > FIRST_PAGE && (result.getData().getLessons() == null || result.getData().getLessons().isEmpty())) { //没有更多数据
                                hasMore = false;
                                adapter.notifyItemRangeChanged(lessons.size(), 1);
                            } else {
                                // An empty first page leaves the list empty, and the empty view is
                                // shown instead of the fail view.
                                lessons.addAll(result.getData().getLessons());
                                adapter.notifyDataSetChanged();
                                if (lessons.isEmpty()) {
                                    failView.setVisibility(View.GONE);
                                    emptyView.setVisibility(View.VISIBLE);
                                }
                            }
                        } else {
                            // On a non-200 status the first page shows the fail view with its
                            // retry button. A later page rolls `page` back; for example, a failed
                            // page 3 resets `page` to 2, so the next load-more asks for 3 again.
                            if (page == FIRST_PAGE) {
                                failView.setVisibility(View.VISIBLE);
                                emptyView.setVisibility(View.GONE);
                            } else {
                                LearningLessonSearchActivity.this.page = page - 1;
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Thrown errors get the same treatment as a non-200 status, and the
                        // loading view is also hidden.
                        requesting = false;
                        loadingView.setVisibility(View.GONE);
                        if (page == FIRST_PAGE) {
                            failView.setVisibility(View.VISIBLE);
                            emptyView.setVisibility(View.GONE);
                        } else {
                            LearningLessonSearchActivity.this.page = page - 1;
                        }
                    }
                });
        return true;
    }

    private void openLessonDetail(int lessonId) {
        Intent intent = new Intent(this, LearningLessonDetailActivity.class);
        intent.putExtra("lesson_id", lessonId);
        startActivity(intent);
    }

    /**
     * Holds no data of its own: the count comes from `lessons`, binding is done by
     * `bindLessonItem`, and footer state comes from `hasMore`.
     */
    public class ResultAdapter extends LoadMoreAdapter {
        @Override
        protected boolean shouldHideFooterWhenFits() {
            return true;
        }

        @Override
        protected boolean isLoading() {
            return hasMore;
        }

        @Override
        public int getContentCount() {
            return lessons.size();
        }

        @Override
        public void bindContentViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindLessonItem(position, holder);
        }

        @Override
        public void bindContentViewHolderWithPayloads(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
            // Payloads are ignored, so each partial update does a full rebind of the row.
            bindContentViewHolder(holder, position);
        }

        @Override
        public RecyclerView.ViewHolder createContentViewHolder(ViewGroup parent, int viewType) {
            View v = getLayoutInflater().inflate(R.layout.item_lesson_item, parent, false);
            return new LessonViewHolder(v);
        }
    }

    /**
     * Looks up each row's child views once when the row is inflated, so binding does not search
     * for them again.
     */
    private class LessonViewHolder extends RecyclerView.ViewHolder {

        ImageView coverImage;
        TextView expiredTimeView;
        TextView nameView;
        TextView tagOneView;
        TextView tagTwoView;
        TextView discountMoneyView;
        TextView moneyView;
        ProgressBar regProgressBar;
        TextView regTotalView;
        TextView detailButton;

        public LessonViewHolder(@NonNull View itemView) {
            super(itemView);
            coverImage = itemView.findViewById(R.id.lesson_img);
            expiredTimeView = itemView.findViewById(R.id.lesson_time_expired);
            nameView = itemView.findViewById(R.id.lesson_name);
            tagOneView = itemView.findViewById(R.id.lesson_tag_one);
            tagTwoView = itemView.findViewById(R.id.lesson_tag_two);
            discountMoneyView = itemView.findViewById(R.id.lesson_discount_money);
            moneyView = itemView.findViewById(R.id.lesson_money);
            regProgressBar = itemView.findViewById(R.id.lesson_reg_progress);
            regTotalView = itemView.findViewById(R.id.lesson_reg_total);
            detailButton = itemView.findViewById(R.id.btn_lesson_detail);
        }
    }

    /**
     * `lesson.getStatus()` picks the time label and the button's text and style. Each branch sets
     * the label's text and visibility because rows are reused and would otherwise keep the
     * previous lesson's state.
     */
    private void bindLessonItem(int position, RecyclerView.ViewHolder holder) {
        final LessonViewHolder lessonHolder = (LessonViewHolder) holder;
        LessonInfo lesson = lessons.get(position);
        // Status 1 and status 3 show a fixed label with a grey button. Status 2 may show a
        // countdown with the buy button, and any other status shows the buy button with no label.
        if (lesson.getStatus() == 1) {
            lessonHolder.expiredTimeView.setText(R.string.lesson_not_sell);
            lessonHolder.expiredTimeView.setVisibility(View.VISIBLE);
            lessonHolder.detailButton.setText(R.string.lesson_not_sell);
            lessonHolder.detailButton.setBackgroundResource(R.drawable.shape_rect_solid_e1e1e1_r4);
        } else if (lesson.getStatus() == 2) {
            if (lesson.getCountdown() > 0) {
                // The countdown is split into whole days and a remainder in milliseconds: if
                // `getDays` gives 1 for 90,000,000 ms, then 3,600,000 ms is passed to
                // `formatDuration`.
                int day = TimeUtils.getDays(lesson.getCountdown());
                String time;
                if (day > 0) {
                    time = TimeUtils.formatDuration(lesson.getCountdown() - day * 86400000L);
                } else {
                    time = TimeUtils.formatDuration(lesson.getCountdown());
                }
                String leftTime = String.format(getString(R.string.lesson_expired_time), day, time);
                lessonHolder.expiredTimeView.setText(leftTime);
                lessonHolder.expiredTimeView.setVisibility(View.VISIBLE);
            } else {
                lessonHolder.expiredTimeView.setText("");
                lessonHolder.expiredTimeView.setVisibility(View.GONE);
            }

            lessonHolder.detailButton.setText(R.string.lesson_go_buy);
            lessonHolder.detailButton.setBackgroundResource(R.drawable.shape_rect_solid_ef4129_r4);
        } else if (lesson.getStatus() == 3) {
            lessonHolder.expiredTimeView.setText(R.string.lesson_sold_out);
            lessonHolder.expiredTimeView.setVisibility(View.VISIBLE);
            lessonHolder.detailButton.setText(R.string.lesson_sold_out);
            lessonHolder.detailButton.setBackgroundResource(R.drawable.shape_rect_solid_e1e1e1_r4);
        } else {
            lessonHolder.expiredTimeView.setText("");
            lessonHolder.expiredTimeView.setVisibility(View.GONE);

            lessonHolder.detailButton.setText(R.string.lesson_go_buy);
            lessonHolder.detailButton.setBackgroundResource(R.drawable.shape_rect_solid_ef4129_r4);
        }
        lessonHolder.nameView.setText(lesson.getName());
        // At most two tags are shown; with exactly one tag the second view is hidden so a reused
        // row does not show a stale tag.
        if (lesson.getTags() == null || lesson.getTags().isEmpty()) {
            lessonHolder.tagOneView.setVisibility(View.GONE);
            lessonHolder.tagTwoView.setVisibility(View.GONE);
        } else {
            if (lesson.getTags().size() > 0) {
                lessonHolder.tagOneView.setVisibility(View.VISIBLE);
                lessonHolder.tagOneView.setText(lesson.getTags().get(0).getName());
            }
            if (lesson.getTags().size() > 1) {
                lessonHolder.tagTwoView.setVisibility(View.VISIBLE);
                lessonHolder.tagTwoView.setText(lesson.getTags().get(1).getName());
            } else {
                lessonHolder.tagTwoView.setVisibility(View.GONE);
            }
        }
        lessonHolder.discountMoneyView.setText(AppUtils.formatPercent(lesson.getDiscountFee()));
        // The full fee gets a yen sign and is struck through next to the discounted fee.
        lessonHolder.moneyView.setText("\u00a5" + AppUtils.formatPercent(lesson.getFee()));
        lessonHolder.moneyView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        // Progress is an integer percentage of capacity filled: 30 registered out of 120 gives 25,
        // and the count label shows 90 places left.
        lessonHolder.regProgressBar.setProgress(lesson.getRegCount() * 100 / lesson.getCapacity());
        lessonHolder.regTotalView.setText(String.format(getString(R.string.lesson_reg_count), lesson.getCapacity() - lesson.getRegCount()));
        // The first banner becomes the rounded cover image. With no banners the image is cleared
        // and a placeholder background is set, so a reused row does not show an old cover.
        if (lesson.getBanners().size() > 0) {
            GlideImageLoader.loadWithTransform(this, lesson.getBanners().get(0).getResUri(), lessonHolder.coverImage,
                    R.drawable.res_lesson_cover_round, R.drawable.res_lesson_cover_round, cornerRadius);
        } else {
            lessonHolder.coverImage.setImageDrawable(null);
            lessonHolder.coverImage.setBackgroundResource(R.drawable.res_lesson_cover_round);
        }

        // The click reads the adapter position when it happens, not the position at bind time, so
        // the opened lesson matches the row even if the list has changed.
        lessonHolder.detailButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openLessonDetail(lessons.get(lessonHolder.getAdapterPosition()).getLessonId());
            }
        });

        lessonHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openLessonDetail(lessons.get(lessonHolder.getAdapterPosition()).getLessonId());
            }
        });
    }

    /**
     * Finds the views, registers the listeners, subscribes the debounce pipeline and connects the
     * adapter's load-more callback to `loadNextPage`.
     */
    private void initViews() {
        backButton = findViewById(R.id.button_back);
        backButton.setOnClickListener(this);
        searchInput = findViewById(R.id.edit_search_input);
        searchInput.setOnEditorActionListener(this);
        searchInput.addTextChangedListener(this);
        setupSearchDebounce();

        clearButton = findViewById(R.id.button_clear_input);
        clearButton.setOnClickListener(this);
        searchButton = findViewById(R.id.button_do_search);
        searchButton.setOnClickListener(this);
        recyclerView = findViewById(R.id.search_recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ResultAdapter();
        recyclerView.setAdapter(adapter);
        adapter.setLoadMore(true);
        adapter.setOnLoadMoreListener(new LoadMoreAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadNextPage();
            }
        });
        loadingView = findViewById(R.id.loading_view);
        failView = findViewById(R.id.fail_view);
        retryButton = findViewById(R.id.btn_fail_view);
        retryButton.setOnClickListener(this);
        emptyView = findViewById(R.id.empty_view);
        // Converts 4dp to pixels for this device's display density.
        cornerRadius = AppUtils.dpToPx(this, 4);
    }

    /**
     * Opening toggles the soft input, and closing hides it using the input field's window token;
     * `inputMethodManager` must already be set, which `onCreate` does after `initViews`.
     */
    private void toggleKeyboard (boolean open) {
        if (open) {
            inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        } else {
            inputMethodManager.hideSoftInputFromWindow(searchInput.getWindowToken(),0);
        }
    }

    /**
     * Disposing this ends the live search pipeline for good, because it is only built once.
     */
    private void cancelDebounce() {
        if (debounceDisposable != null && !debounceDisposable.isDisposed()) {
            debounceDisposable.dispose();
        }
    }

    /**
     * Disposes the current paged request only if it exists and is still active.
     */
    private void cancelRequest() {
        if (searchDisposable != null && !searchDisposable.isDisposed()) {
            searchDisposable.dispose();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * Non-empty text is trimmed and sent to the debounce pipeline; whitespace-only text becomes ""
     * and is filtered out there. Empty text resets the screen instead: it cancels the paged
     * request, clears `requesting` and the list, and hides every status view.
     */
    @Override
    public void afterTextChanged(Editable s) {
        keyword = s.toString();
        if (keyword.length() > 0) {
            clearButton.setVisibility(View.VISIBLE);
            searchSubject.onNext(keyword.trim());
        } else {
            keyword = "";
            cancelRequest();
            requesting = false;
            lessons.clear();
            adapter.notifyDataSetChanged();
            clearButton.setVisibility(View.GONE);
            emptyView.setVisibility(View.GONE);
            failView.setVisibility(View.GONE);
            loadingView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // Handles the clicks by checking which view was clicked, since one listener serves all
        // four buttons.
        if (v.equals(backButton)) {
            finish();
        } else if (v.equals(clearButton)) {
            // Setting empty text triggers `afterTextChanged`, which performs the full reset.
            searchInput.setText("");
        }else if (v.equals(searchButton)) {
            // A blank keyword shows the hint as a toast instead of making a request.
            if (TextUtils.isEmpty(keyword.trim())) {
                Toast.makeText(this, R.string.learn_lesson_search_hint_text, Toast.LENGTH_SHORT).show();
                return;
            }
            emptyView.setVisibility(View.GONE);
            failView.setVisibility(View.GONE);
            // Search and retry both restart from the first page, which clears the list inside
            // `requestLessons`.
            page = FIRST_PAGE;
            requestLessons(keyword.trim(), page);
            ErrorReporter.reportEvent(this, "learning_lesson_search_click");
        } else if (v.equals(retryButton)) {
            emptyView.setVisibility(View.GONE);
            failView.setVisibility(View.GONE);
            page = FIRST_PAGE;
            requestLessons(keyword.trim(), page);
            ErrorReporter.reportEvent(LearningLessonSearchActivity.this, "learning_lesson_search_click");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lesson_search);
        initViews();
        inputMethodManager = (InputMethodManager) getSystemService(Service.INPUT_METHOD_SERVICE);
        // Text passed in the extra is set after 50 ms. That triggers `afterTextChanged`, so the
        // preset term goes through the debounced live search rather than an explicit request, with
        // the cursor placed at the end.
        String inputText = getIntent().getStringExtra(INPUT_TEXT_EXTRA);
        if (!TextUtils.isEmpty(inputText)) {
            searchInput.postDelayed(new Runnable() {
                @Override
                public void run() {
                    searchInput.setText(inputText);
                    searchInput.setSelection(inputText.length());
                }
            }, 50);
        } else {
            // Without preset text, the input is focused and the keyboard opened after 500 ms.
            searchInput.postDelayed(new Runnable() {
                @Override
                public void run() {
                    searchInput.requestFocus();
                    toggleKeyboard(true);
                }
            }, 500);
        }
    }

    @Override
    protected void onDestroy() {
        // Disposing both subscriptions stops their callbacks from updating views after the
        // activity is destroyed.
        super.onDestroy();
        cancelRequest();
        cancelDebounce();
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the keyboard's search action is handled; any other action returns false so the
        // default handling still applies.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            if (TextUtils.isEmpty(keyword.trim())) {
                Toast.makeText(this, R.string.learn_lesson_search_hint_text, Toast.LENGTH_SHORT).show();
                return true;
            }
            ErrorReporter.reportEvent(LearningLessonSearchActivity.this, "learning_lesson_search_click");
            emptyView.setVisibility(View.GONE);
            failView.setVisibility(View.GONE);
            page = FIRST_PAGE;
            return requestLessons(keyword.trim(), page);
        }
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The status bar colour is set again on every resume, and a resume event is reported each
        // time.
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.app_main_color));
        ErrorReporter.reportEvent(this, "learning_lesson_search_resume");
    }
}
