/*
 * Shows a paged, pull-to-refresh list of lessons for one block, whose id must come in the
 * launching intent. onCreate checks that id, wires the views through initViews and asks for the
 * first page. Swipe refresh resets page to firstPage and load-more raises it; both go through
 * requestLessons, which replaces or extends the shared lessons list and notifies LessonAdapter.
 * After each page that adds lessons, a one-second timer runs tickCountdown, which lowers every
 * lesson's countdown and sends a payload change. With that payload the adapter rewrites only the
 * status text through updateExpiredText instead of rebinding the whole row.
 */
package com.lorvalin.yuwen.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorvalin.yuwen.R;
import com.lorvalin.yuwen.net.ApiClient;
import com.lorvalin.yuwen.net.ApiService;
import com.lorvalin.yuwen.net.bean.BlockLessonList;
import com.lorvalin.yuwen.net.bean.ConvertBasicBean;
import com.lorvalin.yuwen.net.bean.LessonInfo;
import com.lorvalin.yuwen.utils.AppUtils;
import com.lorvalin.yuwen.utils.DebugAssert;
import com.lorvalin.yuwen.utils.GlideImageLoader;
import com.lorvalin.yuwen.utils.TimeUtils;
import com.lorvalin.yuwen.utils.UiUtils;
import com.lorvalin.yuwen.view.LoadMoreAdapter;
import com.trello.rxlifecycle3.android.ActivityEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class LearningLessonListActivity extends UserAfkActivity {

    /**
     * Intent extra keys; a missing or non-positive block id makes the activity finish at once.
     */
    public static final String EXTRA_BLOCK_ID = "block_id";
    public static final String EXTRA_BLOCK_TITLE = "block_title";

    @BindView(R.id.btn_back)
    public View mBtnBack;
    @BindView(R.id.text_title)
    public TextView mTitleText;
    @BindView(R.id.btn_search_lesson)
    public View mBtnSearch;
    @BindView(R.id.lesson_list_swipeRefreshLayout)
    public SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.lesson_list_recyclerview)
    public RecyclerView mRecyclerView;

    private String blockTitle;
    /**
     * Current 1-based page; raised before a load-more request and lowered again if that request
     * fails.
     */
    private int page;
    private final int firstPage = 1;
    /**
     * Page size sent to the server; a reply holding exactly this many lessons is taken to mean
     * another page may follow.
     */
    private final int pageSize = 10;
    private LessonAdapter adapter;
    /**
     * Backing list for the adapter, shared by the request callback, the countdown tick and both
     * row binders.
     */
    private ArrayList<LessonInfo> lessons = new ArrayList<>();
    /**
     * Returned by LessonAdapter.isLoading, so it decides whether the footer shows a loading state.
     */
    private boolean hasMore = true;

    private Disposable countdownDisposable;
    /**
     * Cover corner radius in pixels, set from 4dp in initViews before the adapter binds any row.
     */
    private int coverRadius;
    private int blockId;

    /**
     * Starts LearningLessonDetailActivity with the lesson id under the "lesson_id" extra.
     */
    private void openLessonDetail(int lessonId) {
        Intent intent = new Intent(LearningLessonListActivity.this, LearningLessonDetailActivity.class);
        intent.putExtra("lesson_id", lessonId);
        startActivity(intent);
    }

    /**
     * Full bind of one row: status text and buy button, name, up to two tags, prices, registration
     * progress, cover and click listeners.
     */
    private void bindLessonItem(int position, RecyclerView.ViewHolder vh) {
        final LessonViewHolder lessonHolder = (LessonViewHolder) vh;
        LessonInfo lessonInfo = lessons.get(position);
        
        // 课程状态：1 未开售，2 可购买（可能带倒计时），3 已售罄
        if (lessonInfo.getStatus() == 1) {
            lessonHolder.expiredText.setText(R.string.lesson_not_sell);
            lessonHolder.expiredText.setVisibility(View.VISIBLE);
            lessonHolder.buyButton.setText(R.string.lesson_not_sell);
            lessonHolder.buyButton.setBackgroundResource(R.drawable.shape_rect_solid_e1e1e1_r4);
        } else if (lessonInfo.getStatus() == 2) {
            // Countdown is in milliseconds and the day count is shown on its own, so whole days
            // are taken off before formatting the rest; for example 90,000,000 ms with getDays
            // giving 1 leaves 3,600,000 ms for formatDuration.
            if (lessonInfo.getCountdown() > 0) {
                int days = TimeUtils.getDays(lessonInfo.getCountdown());
                String time;
                if (days > 0) {
                    time = TimeUtils.formatDuration(lessonInfo.getCountdown() - days * (24 * 60 * 60 * 1000L));
                } else {
                    time = TimeUtils.formatDuration(lessonInfo.getCountdown());
                }
                String expired = String.format(getString(R.string.lesson_expired_time), days, time);
                lessonHolder.expiredText.setText(expired);
                lessonHolder.expiredText.setVisibility(View.VISIBLE);
            } else {
                lessonHolder.expiredText.setText("");
                lessonHolder.expiredText.setVisibility(View.GONE);
            }
            lessonHolder.buyButton.setText(R.string.lesson_go_buy);
            lessonHolder.buyButton.setBackgroundResource(R.drawable.shape_rect_solid_ef4129_r4);
        } else if (lessonInfo.getStatus() == 3) {
            lessonHolder.expiredText.setText(R.string.lesson_sold_out);
            lessonHolder.expiredText.setVisibility(View.VISIBLE);
            lessonHolder.buyButton.setText(R.string.lesson_sold_out);
            lessonHolder.buyButton.setBackgroundResource(R.drawable.shape_rect_solid_e1e1e1_r4);
        } else {
            lessonHolder.expiredText.setText("");
            lessonHolder.expiredText.setVisibility(View.GONE);
            lessonHolder.buyButton.setText(R.string.lesson_go_buy);
            lessonHolder.buyButton.setBackgroundResource(R.drawable.shape_rect_solid_ef4129_r4);
        }

        // 课程名称
        lessonHolder.nameText.setText(lessonInfo.getName());
        
        // 标签
        if (lessonInfo.getTags() == null || lessonInfo.getTags().isEmpty()) {
            // Every branch sets the second tag's visibility, so a recycled row never keeps a tag
            // from an earlier lesson.
            lessonHolder.tagOneText.setVisibility(View.GONE);
            lessonHolder.tagTwoText.setVisibility(View.GONE);
        } else {
            if (lessonInfo.getTags().size() > 0) {
                lessonHolder.tagOneText.setVisibility(View.VISIBLE);
                lessonHolder.tagOneText.setText(lessonInfo.getTags().get(0).getName());
            }
            if (lessonInfo.getTags().size() > 1) {
                lessonHolder.tagTwoText.setVisibility(View.VISIBLE);
                lessonHolder.tagTwoText.setText(lessonInfo.getTags().get(1).getName());
            } else {
                lessonHolder.tagTwoText.setVisibility(View.GONE);
            }
        }
        
        // 折后价
        lessonHolder.discountText.setText(AppUtils.formatPercent(lessonInfo.getDiscountFee()));

        // 原价
        if (lessonInfo.getShowOriginalPrice() == 1) {
            lessonHolder.priceText.setVisibility(View.VISIBLE);
            lessonHolder.priceText.setText("¥" + AppUtils.formatPercent(lessonInfo.getFee()));
            // setFlags replaces the paint's flags with strike-through alone rather than adding it.
            lessonHolder.priceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        } else {
            lessonHolder.priceText.setVisibility(View.GONE);
        }

        // 报名人数
        lessonHolder.regProgress.setProgress(lessonInfo.getRegCount() * 100 / lessonInfo
                .getCapacity());
        // Progress above is the registered share as a whole percent, e.g. 7 of 20 gives 35; this
        // text shows the places left, here 13.
        lessonHolder.regTotalText.setText(String.format(getString(R.string.lesson_reg_count),
                lessonInfo.getCapacity() - lessonInfo.getRegCount()));

        // 课程封面
        if (lessonInfo.getBanners().size() > 0) {
            // Only the first banner is used; the cover drawable serves as both placeholder and
            // error image, with corners rounded by coverRadius.
            GlideImageLoader.loadWithTransform(this,
                    lessonInfo.getBanners().get(0).getResUri(),
                    lessonHolder.coverImage,
                    R.drawable.res_lesson_cover_round, R.drawable.res_lesson_cover_round, coverRadius);
        } else {
            lessonHolder.coverImage.setImageResource(R.drawable.res_lesson_cover_round);
        }

        // The click handlers look up the holder's adapter position when tapped, not the position
        // given to this bind, since rows can shift after binding.
        lessonHolder.buyButton.setOnClickListener(new View.OnClickListener() {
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

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lesson_list);

        ButterKnife.bind(this);

        // A missing extra yields 0, which fails the check below.
        blockId = getIntent().getIntExtra(EXTRA_BLOCK_ID, 0);
        blockTitle = getIntent().getStringExtra(EXTRA_BLOCK_TITLE);

        if (blockId <= 0) {
            // Returning right after finish keeps initViews and the request from running on a
            // closing activity.
            DebugAssert.fail();
            finish();
            return;
        }

        initViews();

        /* 更新数据 */
        mRefreshLayout.setRefreshing(true);
        // The spinner is shown by hand here because it only appears on its own for a user's pull.
        page = firstPage;
        requestLessons(firstPage, false);
    }

    private void initViews() {
        if (!TextUtils.isEmpty(blockTitle)) {
            mTitleText.setText(blockTitle);
        }

        mBtnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        /* 初始化下拉刷新 */
        coverRadius = AppUtils.dpToPx(this, 4.0F);
        mRefreshLayout = findViewById(R.id.lesson_list_swipeRefreshLayout);
        mRefreshLayout.setColorSchemeResources(R.color.red_fe5b54);
        mRefreshLayout.setProgressBackgroundColorSchemeResource(R.color.white);
        // A refresh reuses the first-page path, whose reply clears lessons before adding.
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                page = firstPage;
                requestLessons(page, false);
            }
        });

        adapter = new LessonAdapter();
        adapter.setLoadMore(true);
        // Load-more raises page before asking; requestLessons lowers it again on failure.
        adapter.setOnLoadMoreListener(new LoadMoreAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                page ++;
                requestLessons(page, true);
            }
        });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(adapter);

        mBtnSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(LearningLessonListActivity.this,
                        LearningLessonSearchActivity.class));
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The countdown timer is not tied to the activity's lifecycle, so it is disposed here to
        // stop ticks after destroy.
        stopCountdown();
    }

    /**
     * Lowers every countdown by one second with a floor of zero: 1500 becomes 500 and 800 becomes
     * 0. The non-empty payload 10 routes the change to the text-only bind.
     */
    private void tickCountdown() {
        if (lessons.size() > 0) {
            for (LessonInfo blockLesson : lessons) {
                long time = blockLesson.getCountdown();
                time = time > 1000 ? time - 1000 : 0;
                blockLesson.setCountdown(time);
            }
            adapter.notifyItemRangeChanged(0, lessons.size(), 10);
        }
    }

    /**
     * The page argument is captured separately from the page field so the callbacks can tell
     * whether a newer request has changed the field since. Binding to DESTROY drops replies that
     * arrive after the activity is gone.
     */
    private void requestLessons(final int page, final boolean isRequestMore) {
        ApiClient.getInstance(this).getService(ApiService.class)
                .getBlockLessonList(blockId, page, pageSize, "kkyuwen100")
                .compose(com.lorvalin.yuwen.utils.RxSchedulers.ioMainFlowableTransformer())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new io.reactivex.functions.Consumer<ConvertBasicBean<BlockLessonList>>() {
                    @Override
                    public void accept(ConvertBasicBean<BlockLessonList> result)
                            throws Exception {
                        // The spinner is cleared on every reply, status 200 or not.
                        mRefreshLayout.setRefreshing(false);

                        if (result.getStatus() == 200) {
                            if (!isRequestMore) {
                                lessons.clear();
                            }
                            int lastSize = lessons.size();
                            // hasMore stays true only when a full page came back.
                            if (result.getData().getLessons() == null || result.getData().getLessons().size() != pageSize) {
                                hasMore = false;
                            } else {
                                hasMore = true;
                            }
                            // A later page with no lessons leaves the list alone and only
                            // refreshes the row at lessons.size(), the footer, so it drops its
                            // loading state; page keeps its raised value.
                            if (page > firstPage && (result.getData().getLessons()
                                    == null || result.getData().getLessons().isEmpty())) {
                                hasMore = false;

                                // 显示加载状态
                                adapter.notifyItemRangeChanged(lessons.size(), 1);
                                return;
                            }
                            lessons.addAll(result.getData().getLessons());
                            // The first page replaces the whole set; later pages are inserted
                            // after lastSize and the footer, which sits right after the content,
                            // is refreshed to reflect the new hasMore.
                            if (page == firstPage) {
                                adapter.notifyDataSetChanged();
                            } else {
                                adapter.notifyItemRangeInserted(lastSize, lessons.size() - lastSize);
                                adapter.notifyItemChanged(lessons.size());
                            }

                            // The timer restarts after each page, disposing the old one first, so
                            // only one timer ticks.
                            startCountdown();
                        } else if (isRequestMore && LearningLessonListActivity.this.page == page) {
                            LearningLessonListActivity.this.page--;
                        }
                    }
                }, new io.reactivex.functions.Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        mRefreshLayout.setRefreshing(false);
                        UiUtils.showShortToast(LearningLessonListActivity.this, R.string.network_disabled);
                        if (isRequestMore && LearningLessonListActivity.this.page == page) {
                            LearningLessonListActivity.this.page--;
                        }
                    }
                });
    }

    private void startCountdown() {
        if (countdownDisposable != null && !countdownDisposable.isDisposed()) {
            countdownDisposable.dispose();
        }

        // First tick one second after start, then every second; ticks are moved to the main thread
        // because tickCountdown notifies the adapter.
        countdownDisposable = Observable.interval(1000L, 1000L,
                TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.functions.Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        tickCountdown();
                    }
                });
    }

    private void stopCountdown() {
        if (countdownDisposable != null && !countdownDisposable.isDisposed()) {
            countdownDisposable.dispose();
        }
    }

    /**
     * Content rows come from lessons; LoadMoreAdapter adds the footer after them.
     */
    private class LessonAdapter extends LoadMoreAdapter {

        @Override
        protected boolean shouldHideFooterWhenFits() {
            return true;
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
        public void bindContentViewHolderWithPayloads(RecyclerView.ViewHolder holder, int position,
                List<Object> payloads) {
            // An empty payload means a full rebind; any payload, as sent by the countdown tick,
            // rewrites only the status text.
            if (payloads.isEmpty()) {
                bindContentViewHolder(holder, position);
            } else {
                updateExpiredText(position, holder);
            }
        }

        @Override
        public RecyclerView.ViewHolder createContentViewHolder(@NonNull ViewGroup parent, int viewType) {
            View itemView = getLayoutInflater().inflate(R.layout.item_lesson_item,
                    parent, false);
            return new LessonViewHolder(itemView);
        }

        @Override
        protected boolean isLoading() {
            return hasMore;
        }
    }

    /**
     * Repeats the status-text logic of bindLessonItem but leaves the buy button and the rest
     * untouched, so changes to that logic belong in both places.
     */
    private void updateExpiredText(int position, RecyclerView.ViewHolder vh) {
        final LessonViewHolder lessonHolder = (LessonViewHolder) vh;
        LessonInfo lessonInfo = lessons.get(position);

        if (lessonInfo.getStatus() == 1) {
            lessonHolder.expiredText.setText(R.string.lesson_not_sell);
            lessonHolder.expiredText.setVisibility(View.VISIBLE);
        } else if (lessonInfo.getStatus() == 2) {
            if (lessonInfo.getCountdown() > 0) {
                int days = TimeUtils.getDays(lessonInfo.getCountdown());
                String time;
                if (days > 0) {
                    time = TimeUtils.formatDuration(lessonInfo.getCountdown() - days * (24 * 60 * 60 * 1000L));
                } else {
                    time = TimeUtils.formatDuration(lessonInfo.getCountdown());
                }
                String expired = String.format(getString(R.string.lesson_expired_time), days, time);
                lessonHolder.expiredText.setText(expired);
                lessonHolder.expiredText.setVisibility(View.VISIBLE);
            } else {
                lessonHolder.expiredText.setText("");
                lessonHolder.expiredText.setVisibility(View.GONE);
            }
        } else if (lessonInfo.getStatus() == 3) {
            lessonHolder.expiredText.setText(R.string.lesson_sold_out);
            lessonHolder.expiredText.setVisibility(View.VISIBLE);
        } else {
            lessonHolder.expiredText.setText("");
            lessonHolder.expiredText.setVisibility(View.GONE);
        }
    }

    /**
     * Holds the row's child views, looked up once when the row is inflated.
     */
    private class LessonViewHolder extends RecyclerView.ViewHolder {
        // 封面
        ImageView coverImage;
        // 剩余时间
        TextView expiredText;
        // 课程名称
        TextView nameText;
        // 课程标签1
        TextView tagOneText;
        // 课程标签2
        TextView tagTwoText;
        // 折后价
        TextView discountText;
        // 原价
        TextView priceText;
        // 报名进度条
        ProgressBar regProgress;
        // 剩余名额
        TextView regTotalText;
        // 购买
        TextView buyButton;

        public LessonViewHolder(@NonNull View itemView) {
            super(itemView);

            coverImage = itemView.findViewById(R.id.lesson_img);
            expiredText = itemView.findViewById(R.id.lesson_time_expired);
            nameText = itemView.findViewById(R.id.lesson_name);
            tagOneText = itemView.findViewById(R.id.lesson_tag_one);
            tagTwoText = itemView.findViewById(R.id.lesson_tag_two);
            discountText = itemView.findViewById(R.id.lesson_discount_money);
            priceText = itemView.findViewById(R.id.lesson_money);
            regProgress = itemView.findViewById(R.id.lesson_reg_progress);
            regTotalText = itemView.findViewById(R.id.lesson_reg_total);
            buyButton = itemView.findViewById(R.id.btn_lesson_detail);
        }
    }
}
