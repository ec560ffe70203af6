/*
 * Shows the lesson home screen: a banner carousel, a row of the signed-in user's own lessons, a
 * horizontal tag bar and a vertical list that holds either recommended blocks or a paged,
 * category-filtered lesson list. initViews wires the views, adapters and LiveData observers of
 * LearningLessonViewModel, and onViewCreated then sends the first requests; replies come back
 * through the observers, which fill lessonItems, tags and mineLessons and notify the matching
 * adapter. The fields paged, pageNum, categoryId and hasMore are shared by tag clicks,
 * pull-to-refresh, load-more and the list observer, and they decide which request is sent and how
 * its reply is merged. After each successful list load an RxJava timer ticks once a second, counts
 * lesson countdowns down in place and rebinds only their status text, while login and logout
 * broadcasts reload or hide the own-lessons row.
 */
package com.lorvalin.yuwen.view.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.Holder;
import com.google.android.material.appbar.AppBarLayout;
import com.lorvalin.yuwen.R;
import com.lorvalin.yuwen.activity.EventActivity;
import com.lorvalin.yuwen.activity.LearningLessonDetailActivity;
import com.lorvalin.yuwen.activity.LearningLessonListActivity;
import com.lorvalin.yuwen.activity.LearningLessonSearchActivity;
import com.lorvalin.yuwen.activity.LearningPartnerLessonGuideActivity;
import com.lorvalin.yuwen.activity.VodActivity;
import com.lorvalin.yuwen.entity.Resource;
import com.lorvalin.yuwen.entity.Status;
import com.lorvalin.yuwen.mvvm.model.LearningLessonViewModel;
import com.lorvalin.yuwen.net.bean.BlockLessonTag;
import com.lorvalin.yuwen.net.bean.LessonBannerInfo;
import com.lorvalin.yuwen.net.bean.LessonBannerInfo.LessonAdsBean;
import com.lorvalin.yuwen.net.bean.LessonInfo;
import com.lorvalin.yuwen.user.AccountSession;
import com.lorvalin.yuwen.user.sync.SyncHelper;
import com.lorvalin.yuwen.utils.AppUtils;
import com.lorvalin.yuwen.utils.DebugAssert;
import com.lorvalin.yuwen.utils.GlideImageLoader;
import com.lorvalin.yuwen.utils.TimeUtils;
import com.lorvalin.yuwen.utils.UiUtils;
import com.lorvalin.yuwen.view.AutoAspectFrameLayout;
import com.lorvalin.yuwen.view.LoadMoreAdapter;
import com.lorvalin.yuwen.view.dialog.LessonTagPopup2;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Keeps all screen state in fields on the fragment. The inner adapters and holders read
 * lessonItems, tags and mineLessons directly, so every change to those lists must be followed by a
 * notify call on the matching adapter, on the main thread.
 */
public class LearningLessonFragment extends BaseFragment implements OnClickListener {

    /**
     * Last list handed to showBanners, kept so openBanner can map a clicked carousel position back
     * to its ad; it stays null until the first banner result arrives.
     */
    private List<LessonAdsBean> bannerAds;

    /**
     * Row kinds stored in LessonItem.itemType: a block header, a single lesson, or two lessons
     * side by side. LessonAdapter maps 1, 2 and 3 to its own view types 0, 1 and 2.
     */
    public static final int TYPE_BLOCK = 1;
    public static final int TYPE_LESSON = 2;
    public static final int TYPE_PAIR = 3;

    /**
     * False while the recommended blocks are shown and true once a category has been picked from a
     * tag popup; it decides whether refresh and load-more ask for blocks or for a page of filtered
     * lessons.
     */
    private boolean paged;
    /**
     * Whether another page may exist; LessonAdapter.isLoading hands it to LoadMoreAdapter. In
     * block mode it stays false, and in paged mode it is true only when the last page came back
     * full.
     */
    private boolean hasMore;
    /**
     * Tag id the fragment treats as active. A click on the recommend tag is compared with it so
     * that blocks already on screen are not reloaded. TagAdapter keeps a separate field of the
     * same name for highlighting.
     */
    private int selectedTagId;
    /**
     * Category passed to loadFilteredLessons; switchTag sets it from the popup choice and the
     * recommend tag sets it to -1.
     */
    private int categoryId;
    /**
     * Page last requested in paged mode, starting at firstPage. Load-more increments it before
     * asking, and a failed later page can step it back.
     */
    private int pageNum;
    private final int firstPage = 1;
    /**
     * A page with at least this many lessons sets hasMore. A page of exactly 10 therefore still
     * allows one more request; if that request comes back empty, paging ends.
     */
    private final int pageSize = 10;
    private final int recommendTagId = 0;
    /**
     * Subscription of the one-second countdown timer; it is replaced on each successful list load
     * and disposed in onDestroyView.
     */
    private Disposable countdownDisposable;

    /**
     * Pixels for 4dp, set in initViews and used as the rounded-corner radius of lesson covers;
     * itemSpacing is twice that, 8dp, for gaps in the horizontal rows.
     */
    private int cornerRadius;
    private int itemSpacing;

    /**
     * Rows of the main list, shared by the list observer, tickCountdown and the bind methods;
     * LessonAdapter takes its count and items straight from here.
     */
    private ArrayList<LessonItem> lessonItems = new ArrayList<>();
    /**
     * Tags in the horizontal bar, kept sorted by tagId by the selected-tag observer.
     */
    private ArrayList<BlockLessonTag.LessonChildTagBean> tags = new ArrayList<>();
    /**
     * The signed-in user's lessons for the own-lessons row. A successful load replaces the whole
     * list, and a failure or logout clears it.
     */
    private ArrayList<LessonInfo> mineLessons = new ArrayList<>();

    private LessonAdapter lessonAdapter;
    private TagAdapter tagAdapter;
    private MineLessonAdapter mineLessonAdapter;

    /**
     * Local broadcast receiver for login and logout, registered in initViews and unregistered in
     * onDestroyView.
     */
    private AuthReceiver authReceiver;

    private LearningLessonViewModel viewModel;

    @BindView(R.id.course_swipeRefreshLayout)
    public SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.course_appbarlayout)
    public AppBarLayout mAppBarLayout;

    @BindView(R.id.fail_view)
    public View mFailView;

    @BindView(R.id.btn_search_material)
    public View mBtnSearch;

    @BindView(R.id.mine_lesson_text)
    public TextView mMineLessonText;

    @BindView(R.id.banner_scroll)
    public ConvenientBanner mLessonBannerView;

    @BindView(R.id.recommend_banner_top_container)
    public AutoAspectFrameLayout mLessonBannerContainer;

    @BindView(R.id.mine_lesson_recyclerview)
    public RecyclerView mMineLessonRecyclerView;

    @BindView(R.id.course_recyclerview)
    public RecyclerView mRecyclerView;

    @BindView(R.id.lesson_tag_recyclerview)
    public RecyclerView mLessonTagRecyclerView;

    @BindView(R.id.mine_lesson_fail_view)
    public FrameLayout mMineLessonFailView;

    @BindView(R.id.btn_mine_lesson_fail)
    public TextView mBtnMineLessonFail;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_learning_lesson;
    }

    @Override
    public void initViews(@Nullable Bundle savedInstanceState, View rootView) {

        // dpToPx converts 4dp for the current screen; doubling it makes the gap between row items
        // 8dp.
        cornerRadius = AppUtils.dpToPx(getActivity(), 4f);
        itemSpacing = cornerRadius * 2;

        // Registered here and removed in onDestroyView, so each view creation pairs one
        // registration with one removal.
        registerAuthReceiver();

        // Scoped to this fragment, so the same view model and its LiveData outlive a recreation of
        // just the view.
        viewModel = new ViewModelProvider(this).get(LearningLessonViewModel.class);

        // AppBarLayout reports 0 when fully expanded and a negative offset while collapsing.
        // Pull-to-refresh is enabled only at 0, so a downward drag over a collapsed bar expands
        // the bar instead of starting a refresh.
        mAppBarLayout.addOnOffsetChangedListener(
                new AppBarLayout.OnOffsetChangedListener() {
                    @Override
                    public void onOffsetChanged(AppBarLayout appBarLayout, int offset) {
                        if (offset >= 0) {
                            mRefreshLayout.setEnabled(true);
                        } else {
                            mRefreshLayout.setEnabled(false);
                        }
                    }
                }
        );

        mMineLessonRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));
        mMineLessonRecyclerView.setNestedScrollingEnabled(true);
        // Adds itemSpacing to the right of every own-lesson card, the last one included.
        mMineLessonRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                outRect.right = itemSpacing;
            }
        });
        mineLessonAdapter = new MineLessonAdapter();
        mMineLessonRecyclerView.setAdapter(mineLessonAdapter);
        // The header, the search button and both fail views share this fragment's onClick, which
        // tells them apart by identity.
        mMineLessonText.setOnClickListener(this);
        mBtnSearch.setOnClickListener(this);
        mFailView.setOnClickListener(this);
        mBtnMineLessonFail.setOnClickListener(this);

        mRefreshLayout.setColorSchemeResources(R.color.red_fe5b54);
        mRefreshLayout.setProgressBackgroundColorSchemeResource(R.color.white);
        // Pull-to-refresh reloads the banners, the own lessons when signed in, and the current
        // list mode, starting again at page 1 in paged mode. Unlike the fail-view retry, it keeps
        // the existing tags.
        mRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        viewModel.loadBanners();
                        if (AccountSession.isLoggedIn()) {
                            viewModel.refresh();
                        }
                        if (paged) {
                            // Page 1 is requested as a fresh load, so lessonItems is replaced
                            // rather than appended to.
                            pageNum = firstPage;
                            requestLessons(categoryId, pageNum, pageSize, false);
                        } else {
                            loadBlocks();
                        }
                    }
                });

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setNestedScrollingEnabled(true);
        lessonAdapter = new LessonAdapter();
        // Load-more is switched on for the adapter, but the listener below acts only in paged
        // mode, so reaching the end of the block list sends nothing.
        lessonAdapter.setLoadMore(true);
        lessonAdapter.setOnLoadMoreListener(new LoadMoreAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                if (paged) {
                    // pageNum moves forward before the request; if that page fails, the list
                    // observer may move it back.
                    pageNum = pageNum + 1;
                    requestLessons(categoryId, pageNum, pageSize, true);
                }
            }
        });
        mRecyclerView.setAdapter(lessonAdapter);

        // Horizontal tag bar; each chip gets itemSpacing on both sides, so two neighbouring chips
        // sit 16dp apart.
        mLessonTagRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));
        mLessonTagRecyclerView.setNestedScrollingEnabled(true);
        mLessonTagRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                outRect.left = itemSpacing;
                outRect.right = itemSpacing;
            }
        });
        tagAdapter = new TagAdapter();
        mLessonTagRecyclerView.setAdapter(tagAdapter);

        // Observers are attached last, after all adapters exist, because their callbacks notify
        // those adapters.
        observeViewModel();
    }

    @Override
    public void onClick(View view) {
        if (view.equals(mMineLessonText)) {
            // Toggles the own-lessons row and swaps the right-hand arrow drawable, while the star
            // icon on the left stays in place.
            if (mMineLessonRecyclerView.getVisibility() == View.VISIBLE) {
                mMineLessonRecyclerView.setVisibility(View.GONE);
                mMineLessonText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_xingxing, 0, R.drawable.arrow_up_small, 0);
            } else {
                mMineLessonRecyclerView.setVisibility(View.VISIBLE);
                mMineLessonText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_xingxing, 0, R.drawable.arrow_down_small, 0);
            }
        } else if (view.equals(mBtnSearch)) {
            startActivity(new Intent(getActivity(), LearningLessonSearchActivity.class));
        } else if (view.equals(mFailView)) {
            // Retry after a failed list load: shows the spinner, hides the fail view and repeats
            // every startup request, tags included.
            mRefreshLayout.setRefreshing(true);
            mFailView.setVisibility(View.GONE);
            viewModel.loadBanners();
            // tags is emptied before reloading so the selected-tag observer can rebuild the bar;
            // addRecommendTag then adds the recommend tag again and reselects it.
            tags.clear();
            viewModel.loadTags();
            if (AccountSession.isLoggedIn()) {
                viewModel.refresh();
            }
            if (paged) {
                pageNum = firstPage;
                requestLessons(categoryId, pageNum, pageSize, false);
            } else {
                loadBlocks();
            }
        } else if (view.equals(mBtnMineLessonFail)) {
            // Retries only the own-lessons request and leaves the main list alone.
            mMineLessonFailView.setVisibility(View.GONE);
            viewModel.refresh();
        }
    }

    /**
     * Enters paged mode for the chosen category and asks for page 1 as a fresh load. hasMore is
     * set to true up front so load-more stays possible until the first reply says otherwise.
     */
    private void switchTag(int tagId, int categoryId) {
        this.selectedTagId = tagId;
        this.categoryId = categoryId;
        this.paged = true;
        this.hasMore = true;
        mRefreshLayout.setRefreshing(true);
        pageNum = firstPage;
        requestLessons(categoryId, pageNum, pageSize, false);
    }

    /**
     * loadMore tells the view model, and through Resource.arg3 the list observer, whether the
     * reply is appended to lessonItems or replaces it.
     */
    private void requestLessons(int categoryId, int page, int loadNum, boolean loadMore) {
        viewModel.loadFilteredLessons(categoryId, page, loadNum, loadMore);
    }

    private void loadBlocks() {
        viewModel.loadBlocks();
    }

    /**
     * All observers are bound to the view lifecycle, so they stop when the view is destroyed and
     * are added again the next time initViews runs.
     */
    private void observeViewModel() {
        viewModel.getBanners().observe(getViewLifecycleOwner(), new Observer<List<LessonBannerInfo.LessonAdsBean>>() {
            @Override
            public void onChanged(List<LessonBannerInfo.LessonAdsBean> lessonAdsBeans) {
                showBanners(lessonAdsBeans);
            }
        });

        // Handles replies for both list modes, blocks and filtered pages. Every reply turns the
        // refresh spinner off and hides the fail view before its status is examined; arg1 carries
        // the requested page and arg3 whether the request was a load-more.
        viewModel.getBlocks().observe(getViewLifecycleOwner(), new Observer<Resource<List<LessonItem>>>() {
            @Override
            public void onChanged(Resource<List<LessonItem>> resource) {
                mRefreshLayout.setRefreshing(false);
                mFailView.setVisibility(View.GONE);
                int page = resource.arg1;
                boolean loadMore = resource.arg3;
                Status status = resource.status;
                if (status == Status.SUCCESS) {
                    // A SUCCESS status can still carry a server code other than 200, and the else
                    // branch below handles that code like a failure.
                    if (resource.code == 200) {
                        // A fresh load replaces the list, while a load-more keeps it and appends
                        // to it.
                        if (!loadMore) {
                            lessonItems.clear();
                        }
                        // Captured before appending so that a later page knows where its new rows
                        // start.
                        int oldLessonCount = lessonItems.size();
                        if (paged) {
                            // Example: a page of 10 sets hasMore to true and a page of 7 sets it
                            // to false; in block mode there is never another page.
                            hasMore = resource.getData().size() >= pageSize;
                        } else {
                            hasMore = false;
                        }
                        // An empty later page ends paging without changing the list. Only the
                        // position just past the last item, where the footer sits, is refreshed so
                        // it can update, and the countdown timer is not restarted.
                        if (page > 1 && resource.getData().isEmpty()) {
                            hasMore = false;
                            lessonAdapter.notifyItemRangeChanged(lessonItems.size(), 1);
                            return;
                        }
                        lessonItems.addAll(resource.getData());
                        // A first page replaced the whole list, so everything is rebound; a later
                        // page only inserts its rows after oldLessonCount. Example: with 10 rows
                        // present and 10 new ones arriving, rows 10 to 19 are inserted.
                        if (paged) {
                            if (page == firstPage) {
                                lessonAdapter.notifyDataSetChanged();
                            } else {
                                lessonAdapter.notifyItemRangeInserted(oldLessonCount, resource.getData().size());
                            }
                        } else {
                            lessonAdapter.notifyDataSetChanged();
                        }
                        // Restarts the countdown timer now that the list holds lessons with fresh
                        // countdown values.
                        startCountdown();
                    } else {
                        // For a non-200 code, a fresh load clears the list and rebinds it even
                        // though no data replaces the old rows.
                        if (!loadMore) {
                            lessonItems.clear();
                        }
                        lessonAdapter.notifyDataSetChanged();
                        // In paged mode a failed first page shows the full fail view. A failed
                        // later page toasts, keeps the pages already loaded, and steps the page
                        // number back so that page is asked for again.
                        if (paged) {
                            if (page == firstPage) {
                                mFailView.setVisibility(View.VISIBLE);
                            } else {
                                UiUtils.showShortToast(getActivity(), resource.message);
                                // The step back happens only while pageNum still matches the
                                // failed page; if a newer request has already moved pageNum on, it
                                // is left as it is.
                                if (pageNum == page) {
                                    pageNum = page - 1;
                                }
                            }
                        } else {
                            // In block mode any non-200 reply shows the full fail view and also
                            // toasts the server's message.
                            mFailView.setVisibility(View.VISIBLE);
                            UiUtils.showShortToast(getActivity(), resource.message);
                        }
                    }
                } else if (status == Status.FAILED) {
                    // A FAILED status is handled like a non-200 reply, except that block mode
                    // toasts the fixed network_disabled string instead of resource.message.
                    if (!loadMore) {
                        lessonItems.clear();
                    }
                    lessonAdapter.notifyDataSetChanged();
                    if (paged) {
                        if (page == firstPage) {
                            mFailView.setVisibility(View.VISIBLE);
                        } else {
                            UiUtils.showShortToast(getActivity(), resource.message);
                            if (pageNum == page) {
                                pageNum = page - 1;
                            }
                        }
                    } else {
                        mFailView.setVisibility(View.VISIBLE);
                        UiUtils.showShortToast(getActivity(), R.string.network_disabled);
                    }
                }
            }
        });

        // Merges each emitted tag into the bar. The recommend tag is ensured first, the new tag is
        // added unless an equal one is already present, and the list is re-sorted by ascending
        // tagId. Duplicate detection depends on how LessonChildTagBean defines equality.
        viewModel.getSelectedTag().observe(getViewLifecycleOwner(), new Observer<BlockLessonTag.LessonChildTagBean>() {
            @Override
            public void onChanged(BlockLessonTag.LessonChildTagBean lessonChildTagBean) {
                addRecommendTag();
                if (!tags.contains(lessonChildTagBean)) {
                    tags.add(lessonChildTagBean);
                }
                // Sorting by the difference of ids puts id 0, the recommend tag, ahead of any tag
                // with a positive id; for example, ids 5, 0, 3 become 0, 3, 5.
                Collections.sort(tags, new Comparator<BlockLessonTag.LessonChildTagBean>() {
                    @Override
                    public int compare(BlockLessonTag.LessonChildTagBean lessonTagBean, BlockLessonTag.LessonChildTagBean t1) {
                        return lessonTagBean.getTagId() - t1.getTagId();
                    }
                });
                tagAdapter.notifyDataSetChanged();
            }
        });

        // Own-lessons reply. A non-empty list shows the header and row with the new data, and an
        // empty list hides the whole section. A failure hides the section too and then chooses
        // between a logout and a retry view.
        viewModel.getLessonsResource().observe(getViewLifecycleOwner(), new Observer<Resource<List<LessonInfo>>>() {
            @Override
            public void onChanged(Resource<List<LessonInfo>> lessonBeanResource) {
                Status status = lessonBeanResource.status;
                if (status == Status.SUCCESS) {
                    // A SUCCESS resource is expected to carry a non-null list here.
                    if (lessonBeanResource.data.size() > 0) {
                        mMineLessonText.setVisibility(View.VISIBLE);
                        mMineLessonRecyclerView.setVisibility(View.VISIBLE);
                        mMineLessonFailView.setVisibility(View.GONE);
                        mineLessons.clear();
                        mineLessons.addAll(lessonBeanResource.data);
                        mineLessonAdapter.notifyDataSetChanged();
                    } else {
                        mMineLessonText.setVisibility(View.GONE);
                        mMineLessonRecyclerView.setVisibility(View.GONE);
                        mMineLessonFailView.setVisibility(View.GONE);
                    }
                } else if (status == Status.FAILED) {
                    mMineLessonText.setVisibility(View.GONE);
                    mineLessons.clear();
                    mineLessonAdapter.notifyDataSetChanged();
                    mMineLessonRecyclerView.setVisibility(View.GONE);
                    // Code -597 signs the user out and calls SyncHelper.connect(false, false)
                    // instead of offering a retry; any other failure code shows the retry view.
                    if (lessonBeanResource.getCode() == -597) {
                        mMineLessonFailView.setVisibility(View.GONE);
                        AccountSession.logout(getActivity());
                        SyncHelper.getInstance(getActivity()).connect(false, false);
                    } else {
                        mMineLessonFailView.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }

    /**
     * Stores the list for openBanner and rebuilds the carousel from it; a null or empty list hides
     * the banner container.
     */
    private void showBanners(List<LessonAdsBean> banners) {
        this.bannerAds = banners;
        if (banners != null && !banners.isEmpty()) {
            mLessonBannerContainer.setVisibility(View.VISIBLE);
            // With only one banner, the indicator setup and the call to startTurning() are skipped, and false
            // is passed to setCanLoop().
            boolean multipleBanner = banners.size() > 1;
            if (multipleBanner) {
                // Indicator dots use the normal and selected drawables and sit at the right edge.
                mLessonBannerView.setPageIndicator(new int[]{R.drawable.navigation_dot, R.drawable.navigation_dot_selected})
                        .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.ALIGN_PARENT_RIGHT);
            }
            // LessonBannerHolderView builds each page from the item_lesson_banner layout, and a
            // click passes the page position to openBanner.
            mLessonBannerView.setPages(new com.bigkoo.convenientbanner.holder.CBViewHolderCreator() {
                        @Override
                        public Holder createHolder(View view) {
                            return new LessonBannerHolderView(view);
                        }

                        @Override
                        public int getLayoutId() {
                            return R.layout.item_lesson_banner;
                        }
                    }, banners)
                    .setCanLoop(multipleBanner)
                    .setOnItemClickListener(
                            new com.bigkoo.convenientbanner.listener.OnItemClickListener() {
                                @Override
                                public void onItemClick(int position) {
                                    openBanner(position);
                                }
                            });
            if (multipleBanner) {
                mLessonBannerView.startTurning();
            }
        } else {
            mLessonBannerContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Turns a clicked banner position into navigation, and the size check ignores a position
     * beyond the stored list. Target 1 opens lesson detail for targetId. Target 2 opens
     * EventActivity with the ad's url, but only when the url is non-empty. Any other target does
     * nothing.
     */
    private void openBanner(int index) {
        if (bannerAds != null && bannerAds.size() > index) {
            LessonAdsBean adItem = bannerAds.get(index);
            if (adItem.getTarget() == 1) {
                openLessonDetail(adItem.getTargetId());
            } else if (adItem.getTarget() == 2) {
                if (!TextUtils.isEmpty(adItem.getUrl())) {
                    Intent intent =
                            new Intent(getActivity(), EventActivity.class);
                    intent.putExtra("url", adItem.getUrl());
                    startActivity(intent);
                }
            }
        }
    }

    /**
     * Any running timer is disposed first, so two timers never decrement the same countdowns twice
     * a second. The interval fires first after one second and then every second. Each tick moves
     * to the main thread because tickCountdown changes lessonItems and notifies the adapter.
     */
    private void startCountdown() {
        if (countdownDisposable != null && !countdownDisposable.isDisposed()) {
            countdownDisposable.dispose();
        }
        countdownDisposable =
                io.reactivex.Observable.interval(1000L, 1000L, TimeUnit.MILLISECONDS)
                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(
                                new io.reactivex.functions.Consumer<Long>() {
                                    @Override
                                    public void accept(Long count) throws Exception {
                                        tickCountdown();
                                    }
                                });
    }

    /**
     * Called from onDestroyView so the timer stops touching the adapter once the view is gone.
     */
    private void stopCountdown() {
        if (countdownDisposable != null && !countdownDisposable.isDisposed()) {
            countdownDisposable.dispose();
        }
    }

    // Counts every lesson's countdown down by one second and rebinds only the status views.
    private void tickCountdown() {
        // Every single and paired lesson is decremented, whatever its status, and the value stops
        // at zero. Example: 2500 becomes 1500, then 500, then 0, because 500 is not above 1000.
        if (lessonItems.size() > 0) {
            for (LessonItem item : lessonItems) {
                if (item.itemType == TYPE_LESSON) {
                    long couterValue = item.lesson.getCountdown();
                    item.lesson.setCountdown(couterValue > 1000 ? couterValue - 1000 : 0);
                } else if (item.itemType == TYPE_PAIR) {
                    LessonInfo leftLesson = item.lessonPair.first;
                    long leftCounterValue = leftLesson.getCountdown();
                    item.lessonPair.first.setCountdown(leftCounterValue > 1000 ? leftCounterValue - 1000 : 0);
                    LessonInfo rightLesson = item.lessonPair.second;
                    // The second lesson of a pair is null when the row holds only one lesson.
                    if (rightLesson != null) {
                        long rightCounterValue = rightLesson.getCountdown();
                        item.lessonPair.second.setCountdown(rightCounterValue > 1000 ? rightCounterValue - 1000 : 0);
                    }
                }
            }
            // The payload 10 makes the change partial. When it reaches
            // bindContentViewHolderWithPayloads the payload list is non-empty, so only the time
            // text is rebound and covers are not reloaded every second. Block rows have no case in
            // that switch and stay unchanged.
            lessonAdapter.notifyItemRangeChanged(0, lessonItems.size(), 10);
        }
    }

    /**
     * Opens the second-level popup for the tag at index, passing its child tags and the current
     * categoryId. Picking a category highlights the parent tagId and switches to the paged list
     * for the picked category.
     */
    private void showTagMenu(final int tagId, final int index, final View view) {
        LessonTagPopup2 popup = new LessonTagPopup2(getActivity(), view);
        popup.addTags(tags.get(index).getChildTags(), categoryId);
        popup.setListener(new LessonTagPopup2.OnTagSelectedListener() {
            @Override
            public void onTagSelected(int categoryId) {
                tagAdapter.selectTag(tagId);
                switchTag(tagId, categoryId);
            }
        });
        popup.showAt(0, 0);
    }

    /**
     * Builds a fresh recommend tag with id 0 and a fixed name on every call, and adds it only when
     * the bar has no equal tag yet. Adding it also makes it the highlighted tag, which is how the
     * bar starts with the recommend tag selected.
     */
    private void addRecommendTag() {
        BlockLessonTag.LessonChildTagBean recommendTag = new BlockLessonTag.LessonChildTagBean();
        recommendTag.setTagId(recommendTagId);
        recommendTag.setName("推荐");
        if (!tags.contains(recommendTag)) {
            tags.add(recommendTag);
            tagAdapter.selectTag(recommendTagId);
            tagAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        paged = false;
        hasMore = false;
        selectedTagId = recommendTagId;
        // The spinner stays on until the first list reply, whose observer turns it off.
        mRefreshLayout.setRefreshing(true);
        viewModel.loadBanners();
        viewModel.loadBlocks();
        viewModel.loadTags();
        if (AccountSession.isLoggedIn()) {
            viewModel.refresh();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        stopCountdown();
        if (authReceiver != null) {
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(authReceiver);
        }
    }

    /**
     * Main list adapter built on LoadMoreAdapter. Content positions map straight to lessonItems,
     * and each of the three row kinds gets its own layout and holder. A non-empty payload limits a
     * rebind to the status text, and the loading state comes from hasMore.
     */
    private class LessonAdapter extends LoadMoreAdapter {

        private static final int VIEW_TYPE_BLOCK = 0;
        private static final int VIEW_TYPE_LESSON = 1;
        private static final int VIEW_TYPE_PAIR = 2;

        @Override
        protected boolean shouldHideFooterWhenFits() {
            return true;
        }

        @Override
        public int getContentCount() {
            return lessonItems.size();
        }

        /**
         * Maps LessonItem.itemType 1, 2 and 3 to view types 0, 1 and 2. An unknown type is
         * reported through DebugAssert.fail and drawn as a block row.
         */
        @Override
        public int getContentItemViewType(int position) {
            int viewType;
            if (lessonItems.get(position).itemType == TYPE_BLOCK) {
                viewType = VIEW_TYPE_BLOCK;
            } else if (lessonItems.get(position).itemType == TYPE_LESSON) {
                viewType = VIEW_TYPE_LESSON;
            } else if (lessonItems.get(position).itemType == TYPE_PAIR) {
                viewType = VIEW_TYPE_PAIR;
            } else {
                viewType = VIEW_TYPE_BLOCK;
                DebugAssert.fail();
            }
            return viewType;
        }

        /**
         * Inflates the layout for the view type from getContentItemViewType. Null is returned only
         * for a view type outside 0 to 2, which that method does not produce.
         */
        @Override
        public RecyclerView.ViewHolder createContentViewHolder(@NonNull ViewGroup parent, int viewType) {
            switch (viewType) {
                case VIEW_TYPE_BLOCK: {
                    View itemView = getLayoutInflater().inflate(R.layout.item_lesson_block, parent, false);
                    return new BlockHolder(itemView);
                }
                case VIEW_TYPE_LESSON: {
                    View itemView = getLayoutInflater().inflate(R.layout.item_lesson_item, parent, false);
                    return new LessonHolder(itemView);
                }
                case VIEW_TYPE_PAIR: {
                    View itemView = getLayoutInflater().inflate(R.layout.item_lesson_pair, parent, false);
                    return new LessonPairHolder(itemView);
                }
            }
            return null;
        }

        /**
         * Full bind. A pair row binds its left half and then its right half, and the right half
         * hides itself when the pair has no second lesson.
         */
        @Override
        public void bindContentViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            switch (getItemViewType(position)) {
                case VIEW_TYPE_BLOCK: {
                    bindBlock(position, holder);
                    break;
                }
                case VIEW_TYPE_LESSON: {
                    bindLessonItem(position, holder);
                    break;
                }
                case VIEW_TYPE_PAIR: {
                    bindPairLeft(position, holder);
                    bindPairRight(position, holder);
                }
            }
        }

        @Override
        public void bindContentViewHolderWithPayloads(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
            if (payloads.isEmpty()) {
                bindContentViewHolder(holder, position);
            } else {
                switch (getItemViewType(position)) {
                    case VIEW_TYPE_LESSON: {
                        bindLessonItemStatus(position, holder);
                        break;
                    }
                    case VIEW_TYPE_PAIR: {
                        bindPairLeftStatus(position, holder);
                        bindPairRightStatus(position, holder);
                    }
                }
            }
        }

        /**
         * The footer state is hasMore: true while another page may come, and false in block mode
         * or after a short or empty page.
         */
        @Override
        protected boolean isLoading() {
            return hasMore;
        }
    }

    /**
     * Draws the tag bar from tags. The highlight follows this adapter's own selectedTagId, which
     * starts at -1 so no chip is highlighted until selectTag is called; it is separate from the
     * fragment field of the same name.
     */
    private class TagAdapter extends RecyclerView.Adapter<TagHolder> {

        private int selectedTagId = -1;

        @NonNull
        @Override
        public TagHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View itemView = getLayoutInflater().inflate(R.layout.item_lesson_tag, parent, false);
            return new TagHolder(itemView);
        }

        @Override
        public void onBindViewHolder(@NonNull TagHolder holder, int position) {
            holder.tagName.setText(tags.get(position).getName());
            // The highlighted chip uses the main colour and the selected background; the others
            // use gray text and the normal background.
            if (selectedTagId == tags.get(position).getTagId()) {
                holder.tagName.setTextColor(getResources().getColor(R.color.app_main_color));
                holder.tagName.setBackgroundResource(R.drawable.shape_lesson_tag_select);
            } else {
                holder.tagName.setTextColor(getResources().getColor(R.color.text_gray_666666));
                holder.tagName.setBackgroundResource(R.drawable.shape_lesson_tag_normal);
            }
            holder.itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tag is looked up by the holder's adapter position at click time, so it
                    // matches the chip even if the list changed after binding.
                    int tagId = tags.get(holder.getAdapterPosition()).getTagId();
                    if (tagId == recommendTagId) {
                        // Compares against the fragment's selectedTagId, not this adapter's field.
                        // A click on the recommend tag switches back to block mode with category
                        // -1, stops paging and reloads the blocks. When the fragment already
                        // records the recommend tag as active, the click does nothing.
                        if (tagId != LearningLessonFragment.this.selectedTagId) {
                            selectTag(tagId);
                            paged = false;
                            hasMore = false;
                            categoryId = -1;
                            mRefreshLayout.setRefreshing(true);
                            loadBlocks();
                        }
                    } else {
                        // 弹出对应的二级分类
                        showTagMenu(tagId, position, v);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return tags.size();
        }

        /**
         * Sets the highlighted tag and redraws every chip, since the previous highlight may be
         * anywhere in the bar.
         */
        public void selectTag(int tagId) {
            this.selectedTagId = tagId;
            notifyDataSetChanged();
        }
    }

    /**
     * Adapter for the horizontal own-lessons row; its items come from mineLessons and
     * bindMineLesson binds them.
     */
    private class MineLessonAdapter extends RecyclerView.Adapter<MineLessonHolder> {

        @NonNull
        @Override
        public MineLessonHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View itemView = getLayoutInflater().inflate(R.layout.item_mine_lesson_item, parent, false);
            return new MineLessonHolder(itemView);
        }

        @Override
        public void onBindViewHolder(@NonNull MineLessonHolder holder, int position) {
            bindMineLesson(position, holder);
        }

        @Override
        public int getItemCount() {
            return mineLessons.size();
        }
    }

    /**
     * Views of a block header row: a title, three cover images and a more button.
     */
    private class BlockHolder extends RecyclerView.ViewHolder {

        private TextView titleView;
        private ImageView firstImage;
        private ImageView secondImage;
        private ImageView thirdImage;
        private TextView moreButton;

        public BlockHolder(@NonNull View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.block_title);
            firstImage = itemView.findViewById(R.id.image1);
            secondImage = itemView.findViewById(R.id.image2);
            thirdImage = itemView.findViewById(R.id.image3);
            moreButton = itemView.findViewById(R.id.btn_block_more);
        }
    }

    private class TagHolder extends RecyclerView.ViewHolder {

        TextView tagName;

        public TagHolder(@NonNull View itemView) {
            super(itemView);
            tagName = itemView.findViewById(R.id.tag_name);
        }
    }

    /**
     * Views of a single lesson row. bindLessonItem fills all of them, and bindLessonItemStatus
     * touches only timeExpired.
     */
    private class LessonHolder extends RecyclerView.ViewHolder {
        ImageView lessonImage;
        TextView timeExpired;
        TextView lessonName;
        TextView tagOne;
        TextView tagTwo;
        TextView discountMoney;
        TextView money;
        ProgressBar regProgress;
        TextView regTotal;
        TextView detailButton;

        public LessonHolder(@NonNull View itemView) {
            super(itemView);
            lessonImage = itemView.findViewById(R.id.lesson_img);
            timeExpired = itemView.findViewById(R.id.lesson_time_expired);
            lessonName = itemView.findViewById(R.id.lesson_name);
            tagOne = itemView.findViewById(R.id.lesson_tag_one);
            tagTwo = itemView.findViewById(R.id.lesson_tag_two);
            discountMoney = itemView.findViewById(R.id.lesson_discount_money);
            money = itemView.findViewById(R.id.lesson_money);
            regProgress = itemView.findViewById(R.id.lesson_reg_progress);
            regTotal = itemView.findViewById(R.id.lesson_reg_total);
            detailButton = itemView.findViewById(R.id.btn_lesson_detail);
        }
    }

    /**
     * Views of a row with two lessons. The left and right halves have matching fields with left
     * and right ids, and rightPart is hidden when the pair has no second lesson.
     */
    private class LessonPairHolder extends RecyclerView.ViewHolder {
        LinearLayout leftPart;
        ImageView leftImage;
        TextView leftTimeExpired;
        TextView leftName;
        TextView leftTagOne;
        TextView leftTagTwo;
        TextView leftDiscountMoney;
        TextView leftMoney;
        ProgressBar leftRegProgress;
        TextView leftRegTotal;
        TextView leftDetailButton;

        LinearLayout rightPart;
        ImageView rightImage;
        TextView rightTimeExpired;
        TextView rightName;
        TextView rightTagOne;
        TextView rightTagTwo;
        TextView rightDiscountMoney;
        TextView rightMoney;
        ProgressBar rightRegProgress;
        TextView rightRegTotal;
        TextView rightDetailButton;

        public LessonPairHolder(@NonNull View itemView) {
            super(itemView);
            leftPart = itemView.findViewById(R.id.left_part_layout);
            leftImage = itemView.findViewById(R.id.lesson_img_left);
            leftTimeExpired = itemView.findViewById(R.id.lesson_time_expired_left);
            leftName = itemView.findViewById(R.id.lesson_name_left);
            leftTagOne = itemView.findViewById(R.id.lesson_tag_one_left);
            leftTagTwo = itemView.findViewById(R.id.lesson_tag_two_left);
            leftDiscountMoney = itemView.findViewById(R.id.lesson_discount_money_left);
            leftMoney = itemView.findViewById(R.id.lesson_money_left);
            leftRegProgress = itemView.findViewById(R.id.lesson_reg_progress_left);
            leftRegTotal = itemView.findViewById(R.id.lesson_reg_total_left);
            leftDetailButton = itemView.findViewById(R.id.btn_lesson_detail_left);

            rightPart = itemView.findViewById(R.id.right_part_layout);
            rightImage = itemView.findViewById(R.id.lesson_img_right);
            rightTimeExpired = itemView.findViewById(R.id.lesson_time_expired_right);
            rightName = itemView.findViewById(R.id.lesson_name_right);
            rightTagOne = itemView.findViewById(R.id.lesson_tag_one_right);
            rightTagTwo = itemView.findViewById(R.id.lesson_tag_two_right);
            rightDiscountMoney = itemView.findViewById(R.id.lesson_discount_money_right);
            rightMoney = itemView.findViewById(R.id.lesson_money_right);
            rightRegProgress = itemView.findViewById(R.id.lesson_reg_progress_right);
            rightRegTotal = itemView.findViewById(R.id.lesson_reg_total_right);
            rightDetailButton = itemView.findViewById(R.id.btn_lesson_detail_right);
        }
    }

    /**
     * Views of one own-lesson card: a cover, a name, up to two tags and a detail button.
     */
    private class MineLessonHolder extends RecyclerView.ViewHolder {
        ImageView image;
        TextView name;
        TextView tagOne;
        TextView tagTwo;
        TextView detailButton;

        public MineLessonHolder(@NonNull View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.lesson_img);
            name = itemView.findViewById(R.id.lesson_name);
            tagOne = itemView.findViewById(R.id.lesson_tag_one);
            tagTwo = itemView.findViewById(R.id.lesson_tag_two);
            detailButton = itemView.findViewById(R.id.btn_lesson_detail);
        }
    }

    /**
     * initView looks up the cover and title views, and updateUI binds one ad to them. An empty title hides
     * the title, and an empty cover falls back to the round placeholder.
     */
    public class LessonBannerHolderView extends Holder<LessonAdsBean> {

        private ImageView coverImage;
        private TextView titleText;

        public LessonBannerHolderView(View itemView) {
            super(itemView);
        }

        @Override
        protected void initView(View itemView) {
            coverImage = itemView.findViewById(R.id.image_lesson_id);
            titleText = itemView.findViewById(R.id.image_lesson_detail_text_id);
        }

        @Override
        public void updateUI(LessonAdsBean data) {
            if (!TextUtils.isEmpty(data.getTitle())) {
                titleText.setVisibility(View.VISIBLE);
                titleText.setText(data.getTitle());
            } else {
                titleText.setVisibility(View.GONE);
            }
            // A non-empty cover goes through GlideImageLoader.loadWithTransform with the round
            // cover drawable and the same cornerRadius used for list covers.
            if (!TextUtils.isEmpty(data.getCover())) {
                GlideImageLoader.loadWithTransform(
                        LearningLessonFragment.this,
                        data.getCover(), coverImage,
                        R.drawable.res_lesson_cover_round,
                        R.drawable.res_lesson_cover_round,
                        cornerRadius);
            } else {
                coverImage.setImageResource(R.drawable.res_lesson_cover_round);
            }
        }
    }

    /**
     * Opens lesson detail with the id under the extra key lesson_id. Banners, list rows, pair
     * halves and own-lesson cards all use it.
     */
    private void openLessonDetail(int lessonId) {
        Intent intent = new Intent(getActivity(), LearningLessonDetailActivity.class);
        intent.putExtra("lesson_id", lessonId);
        startActivity(intent);
    }

    /**
     * Opens the full list of one block, passing its id and title as extras.
     */
    private void openBlockList(int blockId, String blockTitle) {
        Intent intent = new Intent(getActivity(), LearningLessonListActivity.class);
        intent.putExtra("block_id", blockId);
        intent.putExtra("block_title", blockTitle);
        startActivity(intent);
    }

    /**
     * Passes the whole LessonInfo as the lesson_info extra, so LessonInfo must be a type that
     * Intent extras accept.
     */
    private void openPartnerGuide(LessonInfo lesson) {
        Intent intent = new Intent(getActivity(), LearningPartnerLessonGuideActivity.class);
        intent.putExtra("lesson_info", lesson);
        startActivity(intent);
    }

    /**
     * Passes the whole LessonInfo to VodActivity as the param_lesson extra.
     */
    private void openVod(LessonInfo lesson) {
        Intent intent = new Intent(getActivity(), VodActivity.class);
        intent.putExtra("param_lesson", lesson);
        startActivity(intent);
    }

    /**
     * Binds a block header. One blockImageUrl is loaded as a circle into all three image slots,
     * and an empty url hides all three instead.
     */
    private void bindBlock(int position, RecyclerView.ViewHolder holder) {
        BlockHolder blockHolder = (BlockHolder) holder;
        LessonItem lessonItem = lessonItems.get(position);
        blockHolder.titleView.setText(lessonItem.blockTitle);
        if (!TextUtils.isEmpty(lessonItem.blockImageUrl)) {
            blockHolder.firstImage.setVisibility(View.VISIBLE);
            blockHolder.secondImage.setVisibility(View.VISIBLE);
            blockHolder.thirdImage.setVisibility(View.VISIBLE);
            GlideImageLoader.loadCircle(this,
                    lessonItem.blockImageUrl,
                    blockHolder.firstImage,
                    R.drawable.res_lesson_block_placeholder);
            GlideImageLoader.loadCircle(this,
                    lessonItem.blockImageUrl,
                    blockHolder.secondImage,
                    R.drawable.res_lesson_block_placeholder);
            GlideImageLoader.loadCircle(this,
                    lessonItem.blockImageUrl,
                    blockHolder.thirdImage,
                    R.drawable.res_lesson_block_placeholder);
        } else {
            blockHolder.firstImage.setVisibility(View.GONE);
            blockHolder.secondImage.setVisibility(View.GONE);
            blockHolder.thirdImage.setVisibility(View.GONE);
        }
        // The listener reads the block at the holder's adapter position at click time, not the
        // bound position, so a recycled or shifted row still opens the block it shows.
        blockHolder.moreButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                openBlockList(lessonItems.get(blockHolder.getAdapterPosition()).blockId, lessonItems.get(blockHolder.getAdapterPosition()).blockTitle);
            }
        });
    }

    /**
     * Listens for the login-success and logout actions through LocalBroadcastManager, so only
     * broadcasts sent inside this app reach it.
     */
    private void registerAuthReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("param_login_success_getuserinfo");
        filter.addAction("broadcast_logout");
        authReceiver = new AuthReceiver();
        LocalBroadcastManager
                .getInstance(getActivity())
                .registerReceiver(authReceiver, filter);
    }

    /**
     * Login success reloads the own lessons. Logout hides the own-lessons header and row and
     * empties their list, and leaves the rest of the screen unchanged.
     */
    private class AuthReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals("param_login_success_getuserinfo")) {
                // update my lessons when login success
                viewModel.refresh();
            } else if (action.equals("broadcast_logout")) {
                // Logout clears mineLessons and notifies the adapter before hiding the row, so no
                // stale cards remain if the row is shown again.
                mMineLessonText.setVisibility(View.GONE);
                mineLessons.clear();
                mineLessonAdapter.notifyDataSetChanged();
                mMineLessonRecyclerView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Full bind of a single lesson row: status text and button, name, up to two tags, prices,
     * sign-up progress, cover and click targets.
     */
    private void bindLessonItem(int position, RecyclerView.ViewHolder holder) {
        LessonHolder lessonHolder = (LessonHolder) holder;
        LessonItem lessonItem = lessonItems.get(position);
        // Status 1 and status 3 put the lesson_not_sell and lesson_sold_out strings on both the
        // time text and a gray button. Status 2 shows the go-buy button and, while countdown is
        // above zero, the remaining time. Any other status shows the go-buy button with no time
        // text.
        if (lessonItem.lesson.getStatus() == 1) {
            lessonHolder.timeExpired.setText(R.string.lesson_not_sell);
            lessonHolder.detailButton.setText(R.string.lesson_not_sell);
            lessonHolder.detailButton.setBackgroundResource(R.drawable.shape_rect_solid_e1e1e1_r4);
        } else if (lessonItem.lesson.getStatus() == 2) {
            if (lessonItem.lesson.getCountdown() > 0) {
                // The remaining time is split into whole days and the rest: days times 86,400,000
                // ms is subtracted before formatDuration. Example: if getDays gives 1 for
                // 90,000,000 ms, formatDuration receives 3,600,000, and both values fill
                // lesson_expired_time.
                int days = TimeUtils.getDays(lessonItem.lesson.getCountdown());
                String daysHours = "";
                if (days > 0) {
                    daysHours = TimeUtils.formatDuration(lessonItem.lesson.getCountdown() - days * 86400000L);
                } else {
                    daysHours = TimeUtils.formatDuration(lessonItem.lesson.getCountdown());
                }
                String lastTime = String.format(getString(R.string.lesson_expired_time), days, daysHours);
                lessonHolder.timeExpired.setText(lastTime);
                lessonHolder.timeExpired.setVisibility(View.VISIBLE);
            } else {
                lessonHolder.timeExpired.setText("");
                lessonHolder.timeExpired.setVisibility(View.GONE);
            }
            lessonHolder.detailButton.setText(R.string.lesson_go_buy);
            lessonHolder.detailButton.setBackgroundResource(R.drawable.shape_rect_solid_ef4129_r4);
        } else if (lessonItem.lesson.getStatus() == 3) {
            lessonHolder.timeExpired.setText(R.string.lesson_sold_out);
            lessonHolder.detailButton.setText(R.string.lesson_sold_out);
            lessonHolder.detailButton.setBackgroundResource(R.drawable.shape_rect_solid_e1e1e1_r4);
        } else {
            lessonHolder.timeExpired.setText("");
            lessonHolder.timeExpired.setVisibility(View.GONE);
            lessonHolder.detailButton.setText(R.string.lesson_go_buy);
            lessonHolder.detailButton.setBackgroundResource(R.drawable.shape_rect_solid_ef4129_r4);
        }
        lessonHolder.lessonName.setText(lessonItem.lesson.getName());
        // A null or empty tag list hides both tag views. Otherwise the first two tag names are
        // shown and any further tags are ignored.
        if (lessonItem.lesson.getTags() == null || lessonItem.lesson.getTags().isEmpty()) {
            lessonHolder.tagOne.setVisibility(View.GONE);
            lessonHolder.tagTwo.setVisibility(View.GONE);
        } else {
            if (lessonItem.lesson.getTags().size() > 0) {
                lessonHolder.tagOne.setVisibility(View.VISIBLE);
                lessonHolder.tagOne.setText(lessonItem.lesson.getTags().get(0).getName());
            }
            if (lessonItem.lesson.getTags().size() > 1) {
                lessonHolder.tagTwo.setVisibility(View.VISIBLE);
                lessonHolder.tagTwo.setText(lessonItem.lesson.getTags().get(1).getName());
            }
        }
        // The discount fee is always shown. The original fee is shown with a yen sign and struck
        // through only when showOriginalPrice is 1.
        lessonHolder.discountMoney.setText(AppUtils.formatPercent(lessonItem.lesson.getDiscountFee()));
        if (lessonItem.lesson.getShowOriginalPrice() == 1) {
            lessonHolder.money.setVisibility(View.VISIBLE);
            lessonHolder.money.setText("¥" + AppUtils.formatPercent(lessonItem.lesson.getFee()));
            lessonHolder.money.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        } else {
            lessonHolder.money.setVisibility(View.GONE);
        }
        // Integer percentage of places taken. Example: 37 sign-ups out of 120 gives 3700 / 120 =
        // 30, and the text below shows the 83 places left.
        lessonHolder.regProgress.setProgress(
                100 * lessonItem.lesson.getRegCount() / lessonItem.lesson.getCapacity());
        lessonHolder.regTotal.setText(
                String.format(getString(R.string.lesson_reg_count), lessonItem.lesson.getCapacity() - lessonItem.lesson.getRegCount()));
        // The cover is the first banner's resUri with rounded corners; a lesson without banners
        // gets the round placeholder.
        if (lessonItem.lesson.getBanners().size() > 0) {
            GlideImageLoader.loadWithTransform(
                    this,
                    lessonItem.lesson.getBanners().get(0).getResUri(), lessonHolder.lessonImage,
                    R.drawable.res_lesson_cover_round,
                    R.drawable.res_lesson_cover_round,
                    cornerRadius);
        } else {
            lessonHolder.lessonImage.setImageResource(R.drawable.res_lesson_cover_round);
        }
        // The detail button and the whole row both open lesson detail, reading the lesson at the
        // holder's adapter position when tapped.
        lessonHolder.detailButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                openLessonDetail(lessonItems.get(lessonHolder.getAdapterPosition()).lesson.getLessonId());
            }
        });
        lessonHolder.itemView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                openLessonDetail(lessonItems.get(lessonHolder.getAdapterPosition()).lesson.getLessonId());
            }
        });
    }

    /**
     * Status-only rebind used for countdown ticks. It updates just timeExpired by the same status
     * rules as bindLessonItem and also makes the text visible for status 1 and status 3. The
     * button, prices, tags and cover stay as they were.
     */
    private void bindLessonItemStatus(int position, RecyclerView.ViewHolder holder) {
        LessonHolder lessonHolder = (LessonHolder) holder;
        LessonItem lessonItem = lessonItems.get(position);
        if (lessonItem.lesson.getStatus() == 1) {
            lessonHolder.timeExpired.setText(R.string.lesson_not_sell);
            lessonHolder.timeExpired.setVisibility(View.VISIBLE);
        } else if (lessonItem.lesson.getStatus() == 2) {
            if (lessonItem.lesson.getCountdown() > 0) {
                int days = TimeUtils.getDays(lessonItem.lesson.getCountdown());
                String daysHours = "";
                if (days > 0) {
                    daysHours = TimeUtils.formatDuration(lessonItem.lesson.getCountdown() - days * 86400000L);
                } else {
                    daysHours = TimeUtils.formatDuration(lessonItem.lesson.getCountdown());
                }
                String lastTime = String.format(getString(R.string.lesson_expired_time), days, daysHours);
                lessonHolder.timeExpired.setText(lastTime);
                lessonHolder.timeExpired.setVisibility(View.VISIBLE);
            } else {
                lessonHolder.timeExpired.setText("");
                lessonHolder.timeExpired.setVisibility(View.GONE);
            }
        } else if (lessonItem.lesson.getStatus() == 3) {
            lessonHolder.timeExpired.setText(R.string.lesson_sold_out);
            lessonHolder.timeExpired.setVisibility(View.VISIBLE);
        } else {
            lessonHolder.timeExpired.setText("");
            lessonHolder.timeExpired.setVisibility(View.GONE);
        }
    }

    /**
     * Binds the left half of a pair row by the same rules as bindLessonItem. A pair row must
     * always have a first lesson; only the second may be null.
     */
    private void bindPairLeft(int position, RecyclerView.ViewHolder holder) {
        LessonPairHolder lessonHolder = (LessonPairHolder) holder;
        LessonInfo leftLesson = lessonItems.get(position).lessonPair.first;
        LessonInfo rightLesson = lessonItems.get(position).lessonPair.second;
        if (leftLesson.getStatus() == 1) {
            lessonHolder.leftTimeExpired.setText(R.string.lesson_not_sell);
            lessonHolder.leftDetailButton.setText(R.string.lesson_not_sell);
            lessonHolder.leftDetailButton.setBackgroundResource(R.drawable.shape_rect_solid_e1e1e1_r4);
        } else if (leftLesson.getStatus() == 2) {
            // Same day split as bindLessonItem: whole days are removed in steps of 86,400,000 ms
            // before the rest is formatted.
            if (leftLesson.getCountdown() > 0) {
                int days = TimeUtils.getDays(leftLesson.getCountdown());
                String daysHours = "";
                if (days > 0) {
                    daysHours = TimeUtils.formatDuration(leftLesson.getCountdown() - days * 86400000L);
                } else {
                    daysHours = TimeUtils.formatDuration(leftLesson.getCountdown());
                }
                String lastTime = String.format(getString(R.string.lesson_expired_time), days, daysHours);
                lessonHolder.leftTimeExpired.setText(lastTime);
                lessonHolder.leftTimeExpired.setVisibility(View.VISIBLE);
            } else {
                lessonHolder.leftTimeExpired.setText("");
                lessonHolder.leftTimeExpired.setVisibility(View.GONE);
            }
            lessonHolder.leftDetailButton.setText(R.string.lesson_go_buy);
            lessonHolder.leftDetailButton.setBackgroundResource(R.drawable.shape_rect_solid_ef4129_r4);
        } else if (leftLesson.getStatus() == 3) {
            lessonHolder.leftTimeExpired.setText(R.string.lesson_sold_out);
            lessonHolder.leftDetailButton.setText(R.string.lesson_sold_out);
            lessonHolder.leftDetailButton.setBackgroundResource(R.drawable.shape_rect_solid_e1e1e1_r4);
        } else {
            lessonHolder.leftTimeExpired.setText("");
            lessonHolder.leftTimeExpired.setVisibility(View.GONE);
            lessonHolder.leftDetailButton.setText(R.string.lesson_go_buy);
            lessonHolder.leftDetailButton.setBackgroundResource(R.drawable.shape_rect_solid_ef4129_r4);
        }

        lessonHolder.leftName.setText(leftLesson.getName());
        if (leftLesson.getTags() == null || leftLesson.getTags().isEmpty()) {
            lessonHolder.leftTagOne.setVisibility(View.GONE);
            lessonHolder.leftTagTwo.setVisibility(View.GONE);
        } else {
            if (leftLesson.getTags().size() > 0) {
                lessonHolder.leftTagOne.setVisibility(View.VISIBLE);
                lessonHolder.leftTagOne.setText(leftLesson.getTags().get(0).getName());
            }
            if (leftLesson.getTags().size() > 1) {
                lessonHolder.leftTagTwo.setVisibility(View.VISIBLE);
                lessonHolder.leftTagTwo.setText(leftLesson.getTags().get(1).getName());
            }
        }
        lessonHolder.leftDiscountMoney.setText(AppUtils.formatPercent(leftLesson.getDiscountFee()));
        if (leftLesson.getShowOriginalPrice() == 1) {
            lessonHolder.leftMoney.setVisibility(View.VISIBLE);
            lessonHolder.leftMoney.setText("¥" + AppUtils.formatPercent(leftLesson.getFee()));
            lessonHolder.leftMoney.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        } else {
            lessonHolder.leftMoney.setVisibility(View.GONE);
        }
        // Integer percentage of places taken; for example, 50 out of 200 gives 25.
        lessonHolder.leftRegProgress.setProgress(
                100 * leftLesson.getRegCount() / leftLesson.getCapacity());
        lessonHolder.leftRegTotal.setText(
                String.format(getString(R.string.lesson_reg_count), leftLesson.getCapacity() - leftLesson.getRegCount()));
        if (leftLesson.getBanners().size() > 0) {
            GlideImageLoader.loadWithTransform(this,
                    leftLesson.getBanners().get(0).getResUri(), lessonHolder.leftImage,
                    R.drawable.res_lesson_cover_round, R.drawable.res_lesson_cover_round, cornerRadius);
        } else {
            lessonHolder.leftImage.setImageResource(R.drawable.res_lesson_cover_round);
        }
        // The detail button and the whole left half both open the first lesson of the pair at the
        // holder's adapter position.
        lessonHolder.leftDetailButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                openLessonDetail(lessonItems.get(lessonHolder.getAdapterPosition()).lessonPair.first.getLessonId());
            }
        });
        lessonHolder.leftPart.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                openLessonDetail(lessonItems.get(lessonHolder.getAdapterPosition()).lessonPair.first.getLessonId());
            }
        });
    }

    /**
     * Status-only rebind of the left half for countdown ticks; only leftTimeExpired changes.
     */
    private void bindPairLeftStatus(int position, RecyclerView.ViewHolder holder) {
        LessonPairHolder lessonHolder = (LessonPairHolder) holder;
        LessonInfo leftLesson = lessonItems.get(position).lessonPair.first;
        if (leftLesson.getStatus() == 1) {
            lessonHolder.leftTimeExpired.setText(R.string.lesson_not_sell);
            lessonHolder.leftTimeExpired.setVisibility(View.VISIBLE);
        } else if (leftLesson.getStatus() == 2) {
            if (leftLesson.getCountdown() > 0) {
                int days = TimeUtils.getDays(leftLesson.getCountdown());
                String daysHours = "";
                if (days > 0) {
                    daysHours = TimeUtils.formatDuration(leftLesson.getCountdown() - days * 86400000L);
                } else {
                    daysHours = TimeUtils.formatDuration(leftLesson.getCountdown());
                }
                String lastTime = String.format(getString(R.string.lesson_expired_time), days, daysHours);
                lessonHolder.leftTimeExpired.setText(lastTime);
                lessonHolder.leftTimeExpired.setVisibility(View.VISIBLE);
            } else {
                lessonHolder.leftTimeExpired.setText("");
                lessonHolder.leftTimeExpired.setVisibility(View.GONE);
            }
        } else if (leftLesson.getStatus() == 3) {
            lessonHolder.leftTimeExpired.setText(R.string.lesson_sold_out);
            lessonHolder.leftTimeExpired.setVisibility(View.VISIBLE);
        } else {
            lessonHolder.leftTimeExpired.setText("");
            lessonHolder.leftTimeExpired.setVisibility(View.GONE);
        }

    }

    /**
     * Binds the right half of a pair row by the same rules as the left. A null second lesson makes
     * rightPart INVISIBLE, which keeps its space in the row, and the method returns before
     * touching any field.
     */
    private void bindPairRight(int position, RecyclerView.ViewHolder holder) {
        LessonPairHolder lessonHolder = (LessonPairHolder) holder;
        LessonInfo leftLesson = lessonItems.get(position).lessonPair.first;
        LessonInfo rightLesson = lessonItems.get(position).lessonPair.second;
        if (rightLesson == null) {
            lessonHolder.rightPart.setVisibility(View.INVISIBLE);
            return;
        } else {
            // Made visible again here because a recycled holder may have been hidden for a pair
            // with one lesson.
            lessonHolder.rightPart.setVisibility(View.VISIBLE);
        }
        if (rightLesson.getStatus() == 1) {
            lessonHolder.rightTimeExpired.setText(R.string.lesson_not_sell);
            lessonHolder.rightDetailButton.setText(R.string.lesson_not_sell);
            lessonHolder.rightDetailButton.setBackgroundResource(R.drawable.shape_rect_solid_e1e1e1_r4);
        } else if (rightLesson.getStatus() == 2) {
            if (rightLesson.getCountdown() > 0) {
                int days = TimeUtils.getDays(rightLesson.getCountdown());
                String daysHours = "";
                if (days > 0) {
                    daysHours = TimeUtils.formatDuration(rightLesson.getCountdown() - days * 86400000L);
                } else {
                    daysHours = TimeUtils.formatDuration(rightLesson.getCountdown());
                }
                String lastTime = String.format(getString(R.string.lesson_expired_time), days, daysHours);
                lessonHolder.rightTimeExpired.setText(lastTime);
                lessonHolder.rightTimeExpired.setVisibility(View.VISIBLE);
            } else {
                lessonHolder.rightTimeExpired.setText("");
                lessonHolder.rightTimeExpired.setVisibility(View.GONE);
            }
            lessonHolder.rightDetailButton.setText(R.string.lesson_go_buy);
            lessonHolder.rightDetailButton.setBackgroundResource(R.drawable.shape_rect_solid_ef4129_r4);
        } else if (rightLesson.getStatus() == 3) {
            lessonHolder.rightTimeExpired.setText(R.string.lesson_sold_out);
            lessonHolder.rightDetailButton.setText(R.string.lesson_sold_out);
            lessonHolder.rightDetailButton.setBackgroundResource(R.drawable.shape_rect_solid_e1e1e1_r4);
        } else {
            lessonHolder.rightTimeExpired.setText("");
            lessonHolder.rightTimeExpired.setVisibility(View.GONE);
            lessonHolder.rightDetailButton.setText(R.string.lesson_go_buy);
            lessonHolder.rightDetailButton.setBackgroundResource(R.drawable.shape_rect_solid_ef4129_r4);
        }

        lessonHolder.rightName.setText(rightLesson.getName());
        if (rightLesson.getTags() == null || rightLesson.getTags().isEmpty()) {
            lessonHolder.rightTagOne.setVisibility(View.GONE);
            lessonHolder.rightTagTwo.setVisibility(View.GONE);
        } else {
            if (rightLesson.getTags().size() > 0) {
                lessonHolder.rightTagOne.setVisibility(View.VISIBLE);
                lessonHolder.rightTagOne.setText(rightLesson.getTags().get(0).getName());
            }
            if (rightLesson.getTags().size() > 1) {
                lessonHolder.rightTagTwo.setVisibility(View.VISIBLE);
                lessonHolder.rightTagTwo.setText(rightLesson.getTags().get(1).getName());
            }
        }
        lessonHolder.rightDiscountMoney.setText(AppUtils.formatPercent(rightLesson.getDiscountFee()));
        if (rightLesson.getShowOriginalPrice() == 1) {
            lessonHolder.rightMoney.setVisibility(View.VISIBLE);
            lessonHolder.rightMoney.setText("¥" + AppUtils.formatPercent(rightLesson.getFee()));
            lessonHolder.rightMoney.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        } else {
            lessonHolder.rightMoney.setVisibility(View.GONE);
        }
        // Same integer percentage as the left half; for example, 1 out of 3 gives 33.
        lessonHolder.rightRegProgress.setProgress(
                100 * rightLesson.getRegCount() / rightLesson.getCapacity());
        lessonHolder.rightRegTotal.setText(
                String.format(getString(R.string.lesson_reg_count), rightLesson.getCapacity() - rightLesson.getRegCount()));
        if (rightLesson.getBanners().size() > 0) {
            GlideImageLoader.loadWithTransform(this,
                    rightLesson.getBanners().get(0).getResUri(), lessonHolder.rightImage,
                    R.drawable.res_lesson_cover_round, R.drawable.res_lesson_cover_round, cornerRadius);
        } else {
            lessonHolder.rightImage.setImageResource(R.drawable.res_lesson_cover_round);
        }
        // Both targets open the pair's second lesson at the holder's adapter position, and they
        // are set only when a second lesson exists.
        lessonHolder.rightDetailButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                openLessonDetail(lessonItems.get(lessonHolder.getAdapterPosition()).lessonPair.second.getLessonId());
            }
        });
        lessonHolder.rightPart.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                openLessonDetail(lessonItems.get(lessonHolder.getAdapterPosition()).lessonPair.second.getLessonId());
            }
        });
    }

    /**
     * Status-only rebind of the right half. A pair without a second lesson is skipped, which
     * matches its hidden rightPart.
     */
    private void bindPairRightStatus(int position, RecyclerView.ViewHolder holder) {
        LessonPairHolder lessonHolder = (LessonPairHolder) holder;
        LessonInfo rightLesson = lessonItems.get(position).lessonPair.second;
        if (rightLesson != null) {
            if (rightLesson.getStatus() == 1) {
                lessonHolder.rightTimeExpired.setText(R.string.lesson_not_sell);
                lessonHolder.rightTimeExpired.setVisibility(View.VISIBLE);
            } else if (rightLesson.getStatus() == 2) {
                if (rightLesson.getCountdown() > 0) {
                    int days = TimeUtils.getDays(rightLesson.getCountdown());
                    String daysHours = "";
                    if (days > 0) {
                        daysHours = TimeUtils.formatDuration(rightLesson.getCountdown() - days * 86400000L);
                    } else {
                        daysHours = TimeUtils.formatDuration(rightLesson.getCountdown());
                    }
                    String lastTime = String.format(getString(R.string.lesson_expired_time), days, daysHours);
                    lessonHolder.rightTimeExpired.setText(lastTime);
                    lessonHolder.rightTimeExpired.setVisibility(View.VISIBLE);
                } else {
                    lessonHolder.rightTimeExpired.setText("");
                    lessonHolder.rightTimeExpired.setVisibility(View.GONE);
                }
            } else if (rightLesson.getStatus() == 3) {
                lessonHolder.rightTimeExpired.setText(R.string.lesson_sold_out);
                lessonHolder.rightTimeExpired.setVisibility(View.VISIBLE);
            } else {
                lessonHolder.rightTimeExpired.setText("");
                lessonHolder.rightTimeExpired.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Binds an own-lesson card with its name, first two tags and rounded cover; this card shows no
     * price, progress or status.
     */
    private void bindMineLesson(int position, MineLessonHolder holder) {
        LessonInfo lessonInfo = mineLessons.get(position);
        holder.name.setText(lessonInfo.getName());
        if (lessonInfo.getTags() == null || lessonInfo.getTags().isEmpty()) {
            holder.tagOne.setVisibility(View.GONE);
            holder.tagTwo.setVisibility(View.GONE);
        } else {
            if (lessonInfo.getTags().size() > 0) {
                holder.tagOne.setVisibility(View.VISIBLE);
                holder.tagOne.setText(lessonInfo.getTags().get(0).getName());
            }
            if (lessonInfo.getTags().size() > 1) {
                holder.tagTwo.setVisibility(View.VISIBLE);
                holder.tagTwo.setText(lessonInfo.getTags().get(1).getName());
            }
        }
        if (lessonInfo.getBanners().size() > 0) {
            GlideImageLoader.loadWithTransform(this,
                    lessonInfo.getBanners().get(0).getResUri(), holder.image,
                    R.drawable.res_lesson_cover_round, R.drawable.res_lesson_cover_round, cornerRadius);
        } else {
            holder.image.setImageResource(R.drawable.res_lesson_cover_round);
        }
        holder.detailButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The detail button opens the partner guide for a lesson of type 4 and VodActivity
                // for any other type. A tap elsewhere on the card opens lesson detail.
                if (lessonInfo.getType() == 4) {
                    openPartnerGuide(mineLessons.get(holder.getAdapterPosition()));
                } else {
                    openVod(mineLessons.get(holder.getAdapterPosition()));
                }
            }
        });
        holder.itemView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                openLessonDetail(mineLessons.get(holder.getAdapterPosition()).getLessonId());
            }
        });
    }

    /**
     * One row of the main list. Each constructor fills only the fields its kind needs: block
     * fields for a header, lesson for a single row, lessonPair for two lessons side by side. The
     * other fields stay null or 0, so readers must check itemType first.
     */
    public static class LessonItem {
        public int itemType;
        public int blockId;
        public String blockTitle;
        public String blockImageUrl;
        public LessonInfo lesson;
        public Pair<LessonInfo, LessonInfo> lessonPair;

        public LessonItem(int itemType, int blockId, String blockTitle, String blockImageUrl) {
            this.itemType = itemType;
            this.blockId = blockId;
            this.blockTitle = blockTitle;
            this.blockImageUrl = blockImageUrl;
        }

        /**
         * Single-lesson row. The lesson must be non-null, because the bind and tick code read it
         * directly.
         */
        public LessonItem(int itemType, LessonInfo singleLesson) {
            this.itemType = itemType;
            this.lesson = singleLesson;
        }

        /**
         * Two-lesson row. rightLesson may be null for a row holding one lesson, which the bind and
         * tick code handle, but leftLesson may not.
         */
        public LessonItem(int itemType, LessonInfo leftLesson, LessonInfo rightLesson) {
            this.itemType = itemType;
            this.lessonPair = new Pair<>(leftLesson, rightLesson);
        }
    }
}
