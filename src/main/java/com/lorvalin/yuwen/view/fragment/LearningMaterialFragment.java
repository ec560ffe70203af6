/*
 * Shows a paged, filterable feed of learning materials and handles liking, sharing and opening
 * them. One of three filters is active at a time: a range index, a grade tag read from a
 * string-array resource, or a hot tag fetched from the server; materialMode, rangeId, gradeTag and
 * tagName record which one, and reloads build the request text from them. loadMaterialList is the
 * single path for list data: first-page calls from setup, filter changes, pull-to-refresh and the
 * retry view replace the contents of materials, while the adapter's load-more callback appends the
 * next page. The adapter reads materials directly, and taps on an item's praise and share views
 * call back into the fragment, which updates that shared list and notifies the adapter.
 */
package com.lorvalin.yuwen.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.lorvalin.yuwen.R;
import com.lorvalin.yuwen.activity.LearningMaterialActivity;
import com.lorvalin.yuwen.activity.LearningMaterialSearchActivity;
import com.lorvalin.yuwen.activity.ThirdPartyLoginActivity;
import com.lorvalin.yuwen.net.ApiClient;
import com.lorvalin.yuwen.net.ApiService;
import com.lorvalin.yuwen.net.VolleyImageLoader;
import com.lorvalin.yuwen.net.bean.CommonResp;
import com.lorvalin.yuwen.net.bean.ConvertBasicBean;
import com.lorvalin.yuwen.net.bean.MaterialBean;
import com.lorvalin.yuwen.net.bean.MaterialHotTag;
import com.lorvalin.yuwen.net.bean.MaterialListResp;
import com.lorvalin.yuwen.report.ErrorReporter;
import com.lorvalin.yuwen.user.AccountSession;
import com.lorvalin.yuwen.utils.AppUtils;
import com.lorvalin.yuwen.utils.DeviceIdUtils;
import com.lorvalin.yuwen.utils.RxSchedulers;
import com.lorvalin.yuwen.utils.ShareHelper;
import com.lorvalin.yuwen.utils.StringUtil;
import com.lorvalin.yuwen.utils.UiUtils;
import com.lorvalin.yuwen.view.CircleImageView;
import com.lorvalin.yuwen.view.LoadMoreAdapter;
import com.lorvalin.yuwen.view.ReadDetailTextView;
import com.lorvalin.yuwen.view.ShareDialog;
import com.lorvalin.yuwen.view.TagsReadDetailTextView;
import com.lorvalin.yuwen.view.dialog.LessonTagPopup;
import com.lorvalin.yuwen.view.dialog.MaterialRangePopup;
import com.trello.rxlifecycle3.android.FragmentEvent;

import io.reactivex.functions.Consumer;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class LearningMaterialFragment extends BaseFragment implements View.OnClickListener {

    private AppBarLayout appBarLayout;
    private View uploadButton;
    private TextView rangeNameView;
    private TextView gradeNameView;
    private TextView tagNameView;
    private RecyclerView recyclerView;
    private SwipeRefreshLayout refreshLayout;
    private View searchButton;
    private View failView;
    private View emptyView;

    /**
     * Range index for the range filter; starts at 0 and is set to -1 while a grade or hot-tag
     * filter is active, so any later range pick other than -1 counts as a change.
     */
    private int rangeId;
    /**
     * Selected grade text, sent as the request text in grade mode; empty whenever another mode is
     * active.
     */
    private String gradeTag;
    /**
     * Selected hot tag, sent as the request text in tag mode; empty whenever another mode is
     * active.
     */
    private String tagName;
    private List<String> gradeList;
    private List<String> tagList;
    private LearningMaterialFragment.MaterialAdapter adapter;
    /**
     * Backing list shared by the adapter, item binding, like handling and openMaterial; only items
     * with resType 1, 2 or 3 are ever added.
     */
    private ArrayList<MaterialBean> materials = new ArrayList<>();
    private final int MODE_RANGE = 1;
    private final int MODE_GRADE = 2;
    private final int MODE_TAG = 3;
    /**
     * Chooses the endpoint in loadMaterialList and which text reloads send: MODE_RANGE uses the
     * range-only request, while the grade and tag modes send gradeTag or tagName.
     */
    private int materialMode;
    private final int firstPage = 1;
    /**
     * Last page requested. Load-more increments it before the request and a failed load-more rolls
     * it back, so the next attempt asks for the same page again.
     */
    private int page;
    private final int pageSize = 20;
    /**
     * Set from the raw size of the last page received; the adapter reports it through isLoading.
     */
    private boolean hasMore = true;
    private Disposable materialListDisposable;
    private Disposable praiseDisposable;
    private Disposable reportDisposable;
    private ShareHelper shareHelper;

    public LearningMaterialFragment() {
        // Created here rather than in initViews so the grade loader and hot-tag callback can
        // append to them without null checks.
        gradeList = new ArrayList<>();
        tagList = new ArrayList<>();
    }

    @Override
    public int getLayoutId() {
        return R.layout.home_learning;
    }

    @Override
    public void initViews(@Nullable Bundle savedInstanceState, View parent) {
        // Views and listeners must exist before the state below is styled and before the first
        // request, whose callbacks touch refreshLayout, emptyView and the adapter.
        initViews(parent);

        // Starts in range mode with range 0 and no grade or tag text; the first request below
        // relies on materialMode already being set, because loadMaterialList reads it to pick the
        // endpoint.
        materialMode = MODE_RANGE;
        gradeTag = "";
        tagName = "";
        rangeId = 0;

        styleRangeTag(true);
        styleGradeTag(false);
        styleTagTag(false);

        // Shows the spinner by hand for the first load; loadMaterialList turns it off again in
        // both its success and error callbacks.
        refreshLayout.setRefreshing(true);
        page = firstPage;
        loadMaterialList("", firstPage, rangeId, false);
        loadGradeList();
        loadHotTags();
    }

    public void onReady() {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        //分享
        shareHelper.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Each field holds only the most recent subscription of its kind. A first-page load
        // disposes the list request it replaces; an earlier praise or report is not disposed here.
        // The hot-tags request is tied to DESTROY_VIEW by bindUntilEvent instead.
        if (materialListDisposable != null) {
            materialListDisposable.dispose();
        }
        if (praiseDisposable != null) {
            praiseDisposable.dispose();
        }
        if (reportDisposable != null) {
            reportDisposable.dispose();
        }
    }

    private void loadGradeList() {
        String[] grades = getResources().getStringArray(R.array.grade_array);
        // Appends the resource's grade strings to gradeList, which the grade popup shows later.
        gradeList.addAll(Arrays.asList(grades));
    }

    private void loadHotTags() {
        // Fills tagList from the server. The hot-tag chip stays visible only when a 200 response
        // carries at least one tag; an error status, an empty list or a thrown error hides it.
        ApiClient.getInstance(getActivity()).getService(ApiService.class)
                .getMaterialHotTags("kkyuwen100")
                .compose(RxSchedulers.ioMainFlowableTransformer())
                //绑定生命周期,防止内存泄露
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribe(new Consumer<ConvertBasicBean<MaterialHotTag>>() {
                    @Override
                    public void accept(ConvertBasicBean<MaterialHotTag> resp) throws Exception {
                        if (resp.getStatus() == 200) {
                            if (resp.getData().getTags().size() > 0) {
                                tagNameView.setVisibility(View.VISIBLE);
                                tagList.addAll(resp.getData().getTags());
                            } else {
                                tagNameView.setVisibility(View.GONE);
                            }
                        } else {
                            tagNameView.setVisibility(View.GONE);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        tagNameView.setVisibility(View.GONE);
                    }
                });
    }

    /**
     * Requests one page for the current mode and either replaces materials (loadMore false) or
     * appends to it. The page parameter shadows the field, so the callbacks compare and roll back
     * using the value the request was made with.
     */
    private void loadMaterialList(String text, final int page, final int rangeId, final boolean loadMore) {
        Observable<ConvertBasicBean<MaterialListResp.MaterialListBean>> flowable = null;
        // Grade and tag modes send the text and rangeId, which is -1 in those modes; range mode
        // sends only rangeId and no text.
        if (materialMode == MODE_GRADE || materialMode == MODE_TAG) {
            flowable = ApiClient.getInstance(getActivity()).getService(ApiService.class)
                    .getMaterialList(text, rangeId, page, pageSize,
                            new DeviceIdUtils().getUuid(getActivity()), "kkyuwen100");
        } else {
            flowable = ApiClient.getInstance(getActivity()).getService(ApiService.class)
                    .getMaterialListByRange(rangeId, page, pageSize,
                            new DeviceIdUtils().getUuid(getActivity()), "kkyuwen100");
        }
        // Cancelling the pending list request on a fresh load keeps a slow response from an
        // earlier filter from clearing or appending to the list after the new filter was chosen.
        if (!loadMore && materialListDisposable != null) {
            materialListDisposable.dispose();
        }
        materialListDisposable = flowable.compose(RxSchedulers.ioMainFlowableTransformer())
                .subscribe(new Consumer<ConvertBasicBean<MaterialListResp.MaterialListBean>>() {
                    @Override
                    public void accept(ConvertBasicBean<MaterialListResp.MaterialListBean> bean) throws Exception {
                        // The spinner is turned off for any response, including one with an error
                        // status.
                        refreshLayout.setRefreshing(false);
                        if (bean.getStatus() == 200) {
                            if (!loadMore) {
                                // Cleared only after a successful response, so a failed refresh
                                // leaves the previous items on screen.
                                materials.clear();
                            }
                            if (bean.getData().getMaterials() != null) {
                                for (MaterialBean b : bean.getData().getMaterials()) {
                                    if (b.getResType() == 1 || b.getResType() == 2 || b.getResType() == 3) {
                                        materials.add(b);
                                    }
                                }
                            }
                            // Uses the unfiltered size: a page of 20 where 2 items have resType 4
                            // adds 18 items yet keeps hasMore true, while a page of 13 sets it
                            // false.
                            if (bean.getData().getMaterials() == null || bean.getData().getMaterials().size() < pageSize) {
                                hasMore = false;
                            } else {
                                hasMore = true;
                            }
                            adapter.notifyDataSetChanged();
                            // Returns to the top only on a first page that has items, so a filter
                            // change does not keep the old scroll offset.
                            if (page == firstPage && materials.size() > 0) {
                                recyclerView.scrollToPosition(0);
                            }

                            // The empty view appears only when the first page leaves no
                            // displayable items; later pages never show it.
                            if (page == firstPage && materials.isEmpty()) {
                                emptyView.setVisibility(View.VISIBLE);
                                failView.setVisibility(View.GONE);
                            } else {
                                emptyView.setVisibility(View.GONE);
                                failView.setVisibility(View.GONE);
                            }

                        } else {
                            // A non-200 status shows the retry view only for the first page. For
                            // load-more it rolls page back: a failed request for page 3 resets
                            // page to 2, so the next scroll asks for 3 again.
                            if (page == firstPage) {
                                failView.setVisibility(View.VISIBLE);
                            }
                            if (loadMore) {
                                LearningMaterialFragment.this.page = page - 1;
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        // Network or parse errors get the same handling as an error status: the
                        // retry view on the first page and the page rollback on load-more.
                        refreshLayout.setRefreshing(false);
                        if (page == firstPage) {
                            failView.setVisibility(View.VISIBLE);
                        }
                        if (loadMore) {
                            LearningMaterialFragment.this.page = page - 1;
                        }
                    }
                });
    }

    private void initViews(View parent) {
        shareHelper = new ShareHelper(getActivity());
        rangeNameView = (TextView) parent.findViewById(R.id.material_rang_name);
        rangeNameView.setOnClickListener(this);

        gradeNameView = (TextView) parent.findViewById(R.id.material_grade_name);
        gradeNameView.setOnClickListener(this);

        tagNameView = (TextView) parent.findViewById(R.id.material_tag_name);
        tagNameView.setOnClickListener(this);

        searchButton = parent.findViewById(R.id.btn_search_material);
        searchButton.setOnClickListener(this);

        uploadButton = parent.findViewById(R.id.btn_upload_material);
        uploadButton.setOnClickListener(this);
        uploadButton.setVisibility(View.VISIBLE);

        appBarLayout = parent.findViewById(R.id.material_appbarlayout);
        // Pull-to-refresh is enabled only while the app bar offset is 0 or more, so a downward
        // swipe with the bar partly collapsed moves the bar instead of starting a refresh.
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                if (verticalOffset >= 0) {
                    refreshLayout.setEnabled(true);
                } else {
                    refreshLayout.setEnabled(false);
                }
            }
        });

        refreshLayout = parent.findViewById(R.id.learning_swipeRefreshLayout);
        refreshLayout.setColorSchemeResources(R.color.red_fe5b54);
        refreshLayout.setProgressBackgroundColorSchemeResource(R.color.white);
        // Reloads the first page with the active filter. It also retries the hot tags, but only
        // when none were loaded before, for example after an earlier error.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                String text = "";
                if (materialMode == MODE_GRADE) {
                    text = gradeTag;
                } else if (materialMode == MODE_TAG) {
                    text = tagName;
                }
                page = firstPage;
                loadMaterialList(text, page, rangeId, false);

                if (tagList.isEmpty()) {
                    loadHotTags();
                }
            }
        });
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                if (verticalOffset >= 0) {
                    refreshLayout.setEnabled(true);
                } else {
                    refreshLayout.setEnabled(false);
                }
            }
        });

        recyclerView = parent.findViewById(R.id.learning_recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new LearningMaterialFragment.MaterialAdapter();
        // Load-more reuses the active filter text and rangeId and bumps page first, so the request
        // asks for the page after the last one received.
        adapter.setLoadMore(true);
        adapter.setOnLoadMoreListener(new LoadMoreAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                String text = "";
                if (materialMode == MODE_GRADE) {
                    text = gradeTag;
                } else if (materialMode == MODE_TAG) {
                    text = tagName;
                }
                page++;
                loadMaterialList(text, page, rangeId, true);
            }
        });
        recyclerView.setAdapter(adapter);

        emptyView = parent.findViewById(R.id.empty_view);
        failView = parent.findViewById(R.id.btn_fail_view);
        // The retry view hides both status views, shows the spinner and reloads the first page
        // with whichever filter is active.
        failView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                emptyView.setVisibility(View.GONE);
                failView.setVisibility(View.GONE);
                refreshLayout.setRefreshing(true);
                String text = "";
                if (materialMode == MODE_GRADE) {
                    text = gradeTag;
                } else if (materialMode == MODE_TAG) {
                    text = tagName;
                }
                page = firstPage;
                loadMaterialList(text, firstPage, rangeId, false);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Each chip opens a popup. Choosing the entry that is already selected does nothing;
        // choosing a new one switches mode, clears the other filters' values, restyles the three
        // chips so only one looks selected, and reloads from page 1.
        if (v.equals(rangeNameView)) {
            MaterialRangePopup rangePopup = new MaterialRangePopup(getActivity(), rangeNameView);
            rangePopup.setSelectedIndex(rangeId);
            rangePopup.setListener(new MaterialRangePopup.OnRangeSelectedListener() {
                @Override
                public void onRangeSelected(int index) {
                    if (index != rangeId) {
                        materialMode = MODE_RANGE;
                        gradeTag = "";
                        tagName = "";
                        rangeId = index;

                        styleRangeTag(true);
                        styleGradeTag(false);
                        styleTagTag(false);
                        emptyView.setVisibility(View.GONE);
                        failView.setVisibility(View.GONE);
                        refreshLayout.setRefreshing(true);
                        page = firstPage;
                        loadMaterialList("", firstPage, rangeId, false);
                    }
                }
            });
            rangePopup.show();
        } else if (v.equals(gradeNameView)) {
            LessonTagPopup tagPopup = new LessonTagPopup(getActivity(), gradeNameView);
            // gradeTag is passed as the current selection so the popup can mark it.
            tagPopup.addTags(gradeList, gradeTag);
            tagPopup.setOnTagSelectedListener(new LessonTagPopup.OnTagSelectedListener() {
                @Override
                public void onTagSelected(String tag) {
                    if (!tag.equals(gradeTag)) {
                        materialMode = MODE_GRADE;
                        gradeTag = tag;
                        tagName = "";
                        // Setting rangeId to -1 here keeps the range filter from matching a grade
                        // selection; grade requests send this value too.
                        rangeId = -1;

                        styleRangeTag(false);
                        styleGradeTag(true);
                        styleTagTag(false);
                        emptyView.setVisibility(View.GONE);
                        failView.setVisibility(View.GONE);
                        refreshLayout.setRefreshing(true);
                        page = firstPage;
                        loadMaterialList(gradeTag, page, rangeId, false);
                    }
                }
            });
            tagPopup.showAt(0, 0);
        } else if (v.equals(tagNameView)) {
            LessonTagPopup tagPopup = new LessonTagPopup(getActivity(), tagNameView);
            tagPopup.addTags(tagList, tagName);
            tagPopup.setOnTagSelectedListener(new LessonTagPopup.OnTagSelectedListener() {
                @Override
                public void onTagSelected(String tag) {
                    if (!tag.equals(tagName)) {
                        materialMode = MODE_TAG;
                        gradeTag = "";
                        tagName = tag;
                        // Same reset as for grades: rangeId -1 and an empty gradeTag, so only
                        // tagName filters the request.
                        rangeId = -1;

                        styleRangeTag(false);
                        styleGradeTag(false);
                        styleTagTag(true);
                        emptyView.setVisibility(View.GONE);
                        failView.setVisibility(View.GONE);
                        refreshLayout.setRefreshing(true);
                        page = firstPage;
                        loadMaterialList(tagName, page, rangeId, false);
                    }
                }
            });
            tagPopup.showAt(0, 0);
        } else if (v.equals(searchButton)) {
            startActivity(new Intent(getActivity(), LearningMaterialSearchActivity.class));
        }else if(v.equals(uploadButton)){
            // Users who are not logged in are sent to the login screen; logged-in users only get
            // the upload_without_permission toast.
            if(!AccountSession.isLoggedIn()) {
                startActivity(new Intent(getActivity(),ThirdPartyLoginActivity.class));
            }else{
                UiUtils.showShortToast(getActivity(),R.string.upload_without_permission);
            }
        }
    }

    /**
     * Has no list of its own: it counts and binds straight from the fragment's materials, so any
     * change to that list must be followed by a notify call.
     */
    private class MaterialAdapter extends LoadMoreAdapter {

        @Override
        public int getContentCount() {
            return materials.size();
        }

        @Override
        public void bindContentViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindMaterial(position, holder);
        }

        @Override
        public void bindContentViewHolderWithPayloads(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
            // Payloads are ignored and the whole row is rebound.
            bindContentViewHolder(holder, position);
        }

        @Override
        public RecyclerView.ViewHolder createContentViewHolder(ViewGroup parent, int viewType) {
            View view = getLayoutInflater().inflate(R.layout.item_home_learning, parent, false);
            LearningMaterialFragment.MaterialViewHolder viewHolder = new LearningMaterialFragment.MaterialViewHolder(view);
            return viewHolder;
        }

        @Override
        protected boolean shouldHideFooterWhenFits() {
            return true;
        }

        @Override
        protected boolean isLoading() {
            //判断当前是否还有数据在加载
            return hasMore;
        }
    }

    /**
     * Holds the views of one item_home_learning row so bindMaterial does not look them up on every
     * bind.
     */
    private class MaterialViewHolder extends RecyclerView.ViewHolder {
        public View itemLayout;
        public CircleImageView avatarView;
        public TextView nicknameView;
        public TextView adView;
        public TextView priceView;
        public TextView titleView;
        public TagsReadDetailTextView contentView;
        public TextView praiseCountView;
        public TextView shareCountView;
        public TextView learnCountView;

        public MaterialViewHolder(View view) {
            super(view);
            itemLayout = view.findViewById(R.id.item_content_layout);
            avatarView = view.findViewById(R.id.m_upper_portrait);
            nicknameView = view.findViewById(R.id.m_upper_nickname);
            adView = view.findViewById(R.id.m_ad_text);
            priceView = view.findViewById(R.id.m_price_text);
            titleView = view.findViewById(R.id.m_title_text);
            contentView = view.findViewById(R.id.m_content_text);
            praiseCountView = view.findViewById(R.id.m_praise_count_text);
            shareCountView = view.findViewById(R.id.m_share_count_text);
            learnCountView = view.findViewById(R.id.m_learn_count_text);
        }

    }

    /**
     * Fills one row from materials at the given position and installs click handlers. Opening an
     * item uses the holder's adapter position at click time, while the praise and share listeners
     * keep the position they were bound with and are replaced on every rebind.
     */
    private void bindMaterial(int position, RecyclerView.ViewHolder viewHolder) {
        final MaterialViewHolder holder = (MaterialViewHolder) viewHolder;
        final MaterialBean material = materials.get(position);
        holder.nicknameView.setText(material.getNickname());
        VolleyImageLoader.getInstance(getActivity()).loadCircleImage(material.getAvatar(), holder.avatarView,
                R.drawable.news_icon_default);
        if (material.getAd() == 1) {
            holder.adView.setVisibility(View.GONE);
        } else {
            holder.adView.setVisibility(View.GONE);
        }
        // A fee of 0 shows the free label; any other fee is passed through AppUtils.formatPercent
        // into the learn_material_price_of format string.
        if (material.getFee() == 0) {
            holder.priceView.setText(R.string.learn_material_price_free);
        } else {
            String str = String.format(getString(R.string.learn_material_price_of),
                    AppUtils.formatPercent(material.getFee()));
            holder.priceView.setText(str);
        }
        holder.titleView.setText(material.getTitle());
        // Stays an empty array when the bean's tag list is null or empty, so setTagsText always
        // receives a non-null array.
        String[] tags = {};
        if (material.getTags() != null && !material.getTags().isEmpty()) {
            tags = material.getTags().toArray(new String[]{});
        }
        holder.contentView.setTagsText(tags, material.getSummary());
        holder.contentView.setReadDetailClickListener(new ReadDetailTextView.OnExpandClickListener() {
            @Override
            public void onExpandClick() {
                openMaterial(holder.getAdapterPosition());
            }
        });
        holder.contentView.setTagClickListener(new TagsReadDetailTextView.OnTagClickListener() {
            @Override
            public void onTagClick(String keyword) {
                // A tag tap opens the search screen with the tag preloaded through the input_text
                // extra and logs a click event.
                Intent intent = new Intent(getActivity(), LearningMaterialSearchActivity.class);
                intent.putExtra("input_text", keyword);
                startActivity(intent);

                ErrorReporter.onEvent(getActivity(), "main_learning_material_tag_click");
            }
        });
        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openMaterial(holder.getAdapterPosition());
            }
        });
        // praiseStatus 1 draws the pressed like icon; any other value draws the normal one.
        if (material.getPraiseStatus() == 1) {
            holder.praiseCountView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_circle_like_pressed2, 0, 0, 0);
        } else {
            holder.praiseCountView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_circle_like_normal2, 0, 0, 0);
        }
        holder.praiseCountView.setText("" + material.getPraise());
        holder.shareCountView.setText("" + material.getShare());
        holder.learnCountView.setText("" + material.getView());
        holder.praiseCountView.setOnClickListener(new ActionClickListener(position, 1));
        holder.shareCountView.setOnClickListener(new ActionClickListener(position, 2));
    }

    /**
     * Routes a row's action taps by type: 1 likes the item and 2 opens the share dialog, both by
     * position in materials.
     */
    private class ActionClickListener implements View.OnClickListener {

        private int position;
        private int actionType;

        public ActionClickListener(int position, int actionType) {
            this.position = position;
            this.actionType = actionType;
        }

        @Override
        public void onClick(View v) {
            if (actionType == 1) {
                //点赞
                likeMaterial(position);
            } else if (actionType == 2) {
                //分享
                shareMaterial(position);
            }
        }
    }

    private void likeMaterial(final int position) {
        // Only an item not yet liked (praiseStatus 0) is handled, so a second tap does nothing.
        // The count and status change locally right after the request is sent, without waiting for
        // its result.
        if (materials.get(position).getPraiseStatus() == 0) {
            if (!AccountSession.isLoggedIn()) {
                UiUtils.showShortToast(getActivity(), R.string.not_login);
                return;
            }
            sendPraise(materials.get(position).getId());
            materials.get(position).setPraise(materials.get(position).getPraise() + 1);
            materials.get(position).setPraiseStatus(1);
            adapter.notifyDataSetChanged();
        }
    }

    private void openMaterial(int position) {
        Intent intent = new Intent(getActivity(), LearningMaterialActivity.class);
        // Passes the whole list and the tapped index, so the detail screen gets every loaded item
        // along with the one to show first.
        intent.putExtra("param_material_index", position);
        intent.putParcelableArrayListExtra("param_material_list", materials);
        startActivity(intent);
    }

    private void shareMaterial(int position) {
        MaterialBean material = materials.get(position);
        showShareDialog(material.getId());
    }

    /**
     * The response and any error are both ignored, so a failed praise leaves the local count
     * already raised by likeMaterial.
     */
    private void sendPraise(final int materialId) {
        praiseDisposable = ApiClient.getInstance(getActivity()).getService(ApiService.class)
                .postPraiseMaterial(materialId, new DeviceIdUtils().getUuid(getActivity()), "kkyuwen100")
                .compose(RxSchedulers.ioMainFlowableTransformer())
                .subscribe(new Consumer<CommonResp>() {
                    @Override
                    public void accept(CommonResp commonResp) throws Exception {
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                    }
                });
    }

    private void showShareDialog(final int materialId) {
        String baseUrl = "https://static.example/material/share/index.html#/material?id=";
        // The share link is the base address plus the material id, with an app parameter added by
        // StringUtil.appendParam.
        String targetUrl = StringUtil.appendParam(baseUrl + materialId, "app", "kkyuwen100");
        final String title = getString(R.string.app_name);
        final String content = getString(R.string.share_content_learning_material);

        ShareDialog shareDialog = new ShareDialog(getActivity());
        shareDialog.setOnShareListener(new ShareDialog.OnShareListener() {
            @Override
            public void onShare(ShareHelper.ShareChannel sharePlatform) {
                if (sharePlatform == ShareHelper.ShareChannel.WEIXIN_CIRCLE) {
                    shareHelper.shareResource(sharePlatform,
                            content,
                            title,
                            R.drawable.no_review_content_image2,
                            targetUrl);
                } else if (sharePlatform == ShareHelper.ShareChannel.WEIXIN) {
                    shareHelper.shareResource(sharePlatform,
                            content,
                            title,
                            R.drawable.no_review_content_image2,
                            targetUrl);
                } else if (sharePlatform == ShareHelper.ShareChannel.SINA) {
                    // For this channel the link is appended to the share_content_other text, which
                    // goes in the title slot, and the URL argument is left empty.
                    String sinaContent = getString(R.string.share_content_other) + targetUrl;
                    shareHelper.shareResource(sharePlatform,
                            content,
                            sinaContent,
                            R.drawable.no_review_content_image2,
                            "");
                } else if (sharePlatform == ShareHelper.ShareChannel.QZONE) {
                    shareHelper.shareResource(sharePlatform,
                            content,
                            title,
                            R.drawable.no_review_content_image2,
                            targetUrl);
                } else if (sharePlatform == ShareHelper.ShareChannel.QQ) {
                    shareHelper.shareResource(sharePlatform,
                            content,
                            title,
                            R.drawable.no_review_content_image2,
                            targetUrl);
                }
                // The share is reported after any channel choice, including one that matches none
                // of the branches above.
                reportView(materialId);
            }
        });
        shareDialog.show();
    }

    private void reportView(final int materialId) {
        // Like sendPraise, the outcome is discarded and only the latest subscription is kept in
        // reportDisposable.
        reportDisposable = ApiClient.getInstance(getActivity()).getService(ApiService.class)
                .postShareMaterial(materialId, new DeviceIdUtils().getUuid(getActivity()), "kkyuwen100")
                .compose(RxSchedulers.ioMainFlowableTransformer())
                .subscribe(new Consumer<CommonResp>() {
                    @Override
                    public void accept(CommonResp commonResp) throws Exception {
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                    }
                });
    }

    /**
     * A selected chip gets the main color and select background, any other the gray text and
     * normal background; callers select at most one of the three chips at a time.
     */
    private void styleGradeTag(boolean isSelected) {
        if (isSelected) {
            gradeNameView.setTextColor(getResources().getColor(R.color.app_main_color));
            gradeNameView.setBackgroundResource(R.drawable.shape_lesson_tag_select);
        } else {
            gradeNameView.setTextColor(getResources().getColor(R.color.text_gray_666666));
            gradeNameView.setBackgroundResource(R.drawable.shape_lesson_tag_normal);
        }
    }

    private void styleTagTag(boolean isSelected) {
        if (isSelected) {
            tagNameView.setTextColor(getResources().getColor(R.color.app_main_color));
            tagNameView.setBackgroundResource(R.drawable.shape_lesson_tag_select);
        } else {
            tagNameView.setTextColor(getResources().getColor(R.color.text_gray_666666));
            tagNameView.setBackgroundResource(R.drawable.shape_lesson_tag_normal);
        }
    }

    private void styleRangeTag(boolean isSelected) {
        if (isSelected) {
            rangeNameView.setTextColor(getResources().getColor(R.color.app_main_color));
            rangeNameView.setBackgroundResource(R.drawable.shape_lesson_tag_select);
        } else {
            rangeNameView.setTextColor(getResources().getColor(R.color.text_gray_666666));
            rangeNameView.setBackgroundResource(R.drawable.shape_lesson_tag_normal);
        }
    }
}
