/*
 * Builds a discovery screen with an image banner, a row of game entries, a list of learning
 * materials and up to three voice recordings. A HomePresenter loads the data and calls back into
 * showPlayerState, showMaterials and showVoiceRecords. Those callbacks fill the fragment-owned
 * lists materials and voiceRecords, which the two adapters read directly, and then refresh the
 * views. Lesson names for the recordings come from the shared KewenCache, and a cache listener
 * redraws the recording rows once a lesson arrives. The presenter is attached in onCreateView,
 * used from onViewCreated and refresh, and detached in onDestroyView, so the data calls only work
 * while the view exists.
 */
package com.lorvalin.yuwen.view.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.bigkoo.convenientbanner.listener.OnPageChangeListener;
import com.lorvalin.yuwen.R;
import com.lorvalin.yuwen.activity.EventActivity;
import com.lorvalin.yuwen.activity.KewenInfoActivity;
import com.lorvalin.yuwen.activity.LearningMaterialActivity;
import com.lorvalin.yuwen.activity.LearningMaterialSearchActivity;
import com.lorvalin.yuwen.activity.LeyuanActivity;
import com.lorvalin.yuwen.activity.NewsDetailActivity;
import com.lorvalin.yuwen.activity.RecordPlazaActivity;
import com.lorvalin.yuwen.activity.ShopGoodsDetailActivity;
import com.lorvalin.yuwen.db.book.BookDao;
import com.lorvalin.yuwen.db.book.KewenDao;
import com.lorvalin.yuwen.entity.Kewen;
import com.lorvalin.yuwen.media.PlayFloatManager;
import com.lorvalin.yuwen.media.PlayItem;
import com.lorvalin.yuwen.mvp.presenter.HomePresenter;
import com.lorvalin.yuwen.net.VolleyImageLoader;
import com.lorvalin.yuwen.net.bean.ListItemInfo;
import com.lorvalin.yuwen.net.bean.MaterialBean;
import com.lorvalin.yuwen.net.bean.VoiceRecordResp;
import com.lorvalin.yuwen.provider.SettingTable;
import com.lorvalin.yuwen.report.ErrorReporter;
import com.lorvalin.yuwen.report.ReportManager;
import com.lorvalin.yuwen.user.AccountSession;
import com.lorvalin.yuwen.utils.AppState;
import com.lorvalin.yuwen.utils.AppUtils;
import com.lorvalin.yuwen.utils.CallStateMonitor;
import com.lorvalin.yuwen.utils.KewenCache;
import com.lorvalin.yuwen.utils.NetworkUtils;
import com.lorvalin.yuwen.utils.ShareHelper;
import com.lorvalin.yuwen.utils.StringUtil;
import com.lorvalin.yuwen.utils.UiUtils;
import com.lorvalin.yuwen.view.AutoScrollViewPager;
import com.lorvalin.yuwen.view.CircleImageView;
import com.lorvalin.yuwen.view.ReadDetailTextView;
import com.lorvalin.yuwen.view.ShareDialog;
import com.lorvalin.yuwen.view.TagsReadDetailTextView;
import banner.BannerResponse;
import lesson.KewenMaterialContract;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FoundContentFragment extends Fragment implements View.OnClickListener, AutoScrollViewPager.OnItemClickListener, KewenMaterialContract.KewenMaterialView {

    private static final String TAG = "FoundContentFragment";

    /**
     * Filtered copy of the last banner response, holding only items of types 1 to 6. It stays null
     * until a non-empty response arrives. onItemClick and the page-index label index into it, so
     * its positions match the banner pages.
     */
    BannerResponse homeData;

    private LinearLayout voicePlazaHead;
    /**
     * Each of these text views opens the same games activity in onClick; none of them has its own
     * target.
     */
    private TextView gameFlappyWord, gameHitmole, gameMagic18, gameClearAway, gameClearAwayDekaron;

    /**
     * Set in onCreate to the host activity and used for intents, toasts, network checks and event
     * reports throughout.
     */
    private Context context;

    private LinearLayout studyMaterialHead;
    private ConvenientBanner banner;
    private TextView pagerIndexText;
    private RecyclerView studyMaterialRecycler;
    private StudyMaterialAdapter studyMaterialAdapter;
    private LinearLayout gameLine;
    /**
     * Shared by StudyMaterialAdapter and praiseMaterial, and handed whole to
     * LearningMaterialActivity. showMaterials replaces its contents on every load.
     */
    private ArrayList<MaterialBean> materials = new ArrayList<>();

    private ListView voicePlazaList;
    private VoicePlazaAdapter voicePlazaAdapter;
    /**
     * Holds at most three entries, built by showVoiceRecords and read by VoicePlazaAdapter by
     * position.
     */
    private ArrayList<ListItemInfo> voiceRecords = new ArrayList<>();

    private HomePresenter presenter;
    private ShareHelper shareHelper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // getActivity() is non-null here because onCreate runs after the fragment is attached.
        context = getActivity();


    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.home_found, null);
        banner = (ConvenientBanner) view.findViewById(R.id.banner_scroll);
        pagerIndexText = (TextView) view.findViewById(R.id.banner_pager_view);
        // initBanner needs both banner and pagerIndexText, so it must run after the two lookups
        // above.
        initBanner();

        voicePlazaList = (ListView) view.findViewById(R.id.voice_plaza_list);
        gameLine = (LinearLayout) view.findViewById(R.id.game_line);
        studyMaterialHead = (LinearLayout) view.findViewById(R.id.study_material_head);
        studyMaterialRecycler = (RecyclerView) view.findViewById(R.id.study_material_recyclerview);
        studyMaterialRecycler.setNestedScrollingEnabled(false);
        studyMaterialRecycler.setLayoutManager(new LinearLayoutManager(context));
        studyMaterialRecycler.setItemAnimator(new DefaultItemAnimator());
        studyMaterialRecycler.setHasFixedSize(true);
        studyMaterialAdapter = new StudyMaterialAdapter();
        studyMaterialRecycler.setAdapter(studyMaterialAdapter);
        voicePlazaHead = (LinearLayout) view.findViewById(R.id.voice_plaza_head);
        gameFlappyWord = (TextView) view.findViewById(R.id.home_found_game_flappy_word);
        gameHitmole = (TextView) view.findViewById(R.id.home_found_game_hitmole);
        gameMagic18 = (TextView) view.findViewById(R.id.home_found_game_magic18);
        gameClearAway = (TextView) view.findViewById(R.id.home_found_game_clear_away);
        gameClearAwayDekaron = (TextView) view.findViewById(R.id.home_found_game_clear_away_dekaron);

        gameLine.setOnClickListener(this);
        studyMaterialHead.setOnClickListener(this);
        voicePlazaHead.setOnClickListener(this);

        gameFlappyWord.setOnClickListener(this);
        gameHitmole.setOnClickListener(this);
        gameMagic18.setOnClickListener(this);
        gameClearAway.setOnClickListener(this);
        gameClearAwayDekaron.setOnClickListener(this);

        // Both sections stay hidden until data arrives; showMaterials and refreshVoiceVisibility
        // make them visible only for non-empty lists.
        voicePlazaHead.setVisibility(View.GONE);
        voicePlazaList.setVisibility(View.GONE);
        studyMaterialHead.setVisibility(View.GONE);
        studyMaterialRecycler.setVisibility(View.GONE);

        voicePlazaAdapter = new VoicePlazaAdapter();
        voicePlazaList.setAdapter(voicePlazaAdapter);

        shareHelper = new ShareHelper(getActivity());

        // The presenter has to be attached before returning, because onViewCreated calls it right
        // after this method.
        presenter = new HomePresenter();
        presenter.attachView(this);
        presenter.onAttach();
        return view;
    }

    /**
     * Sizes the banner to the full screen width at a 2:1 ratio and keeps the page-index label in
     * step with the current page. For example, a width of 1080 gives a height of 540.
     */
    private void initBanner() {

        FragmentActivity activity = getActivity();
        int screenWidth = AppUtils.getScreenWidth(activity);
        AppUtils.getDensity(activity);
        int height = screenWidth / 2;
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(screenWidth, height);
        banner.setLayoutParams(params);

        banner.setOnPageChangeListener(new OnPageChangeListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            }

            @Override
            public void onPageSelected(int mCurrentPosition) {
                // The label reads position + 1 over the filtered item count. Selecting page 2 of 5
                // items shows "3/5". For the built-in fallback pages homeData is null, so the
                // label is left unchanged; bindBanner hides it in that case.
                if (homeData != null && homeData.items.size() > 0) {
                    pagerIndexText.setText((mCurrentPosition + 1) + "/" + homeData.items.size());
                }
            }
        });
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The listener is removed again in onDestroyView; this keeps the add and remove calls
        // paired with each view lifetime.
        KewenCache.getInstance().addListener(kewenChangeListener);
        presenter.loadMaterials(context);

        // Reads the current book and lesson before refreshKewen, so the presenter has both when
        // the lesson refresh runs.
        loadLearningProgress();
        presenter.refreshKewen(getActivity());
    }

    /**
     * Reloads the materials, the banner and the readings of the current kewen.
     */
    public void refresh() {
        // Only while the views exist: the presenter is attached in onCreateView and detached in
        // onDestroyView.
        if (getView() == null) {
            return;
        }
        presenter.loadMaterials(context);
        loadLearningProgress();
        presenter.refreshKewen(getActivity());
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The floating player is released here only when the setting does not allow floating
        // playback; otherwise playback keeps running after this view is gone.
        PlayFloatManager floatManager = PlayFloatManager.getInstance(getActivity());
        if (!SettingTable.isAllowPlayFloat(getActivity())) {
            floatManager.release();
        }

        presenter.detachView();
        KewenCache.getInstance().removeListener(kewenChangeListener);
    }

    @Override
    public void showPlayerState(BannerResponse response) {
        // The banner data from the presenter goes straight to bindBanner, which also handles a
        // null or empty response.
        bindBanner(response);
    }

    @Override
    public void showMaterials(List<MaterialBean> materialBeans) {
        // The old rows are cleared and announced before the new ones are added, so the adapter
        // never reports a stale count against the shorter list.
        materials.clear();
        studyMaterialAdapter.notifyDataSetChanged();

        this.materials.addAll(materialBeans);

        if (materials != null && materials.size() > 0) {
            studyMaterialHead.setVisibility(View.VISIBLE);
            studyMaterialRecycler.setVisibility(View.VISIBLE);
        } else {
            studyMaterialHead.setVisibility(View.GONE);
            studyMaterialRecycler.setVisibility(View.GONE);
        }

        studyMaterialAdapter.notifyDataSetChanged();
    }

    /**
     * Pages come from homeData when it has items. Otherwise positions 0 and 1 are the two built-in
     * pages from bindBanner: 0 sends the local material broadcast and 1 opens the games activity
     * when online. The return statements in cases 1 and 3 leave the method early and skip the
     * click report at the end; break does not.
     */
    @Override
    public void onItemClick(int position) {
        if (homeData != null && homeData.items != null && homeData.items.size() > 0) {
            BannerResponse.BannerItem item = homeData.items.get(position);

            // Type 1 opens an article and type 3 opens a web event page. Type 4 asks for a file
            // download through a broadcast, and type 6 with subType 1 opens a goods page. Types 2
            // and 5 pass the filter in bindBanner but do nothing here.
            switch (item.type) {
                case 1: {
                    if (TextUtils.isEmpty(item.detailUrl) || TextUtils.isEmpty(item.id)) {
                        return;
                    }
                    if (!NetworkUtils.isNetworkConnected(context)) {
                        return;
                    }

                    context.startActivity(new Intent(context, NewsDetailActivity.class)
                            .putExtra("artic_id", String.valueOf(item.id))
                            .putExtra("thumb_url", item.thumbUrl)
                            .putExtra("share_title", item.title)
                            .putExtra("category_name", item.categoryName));
                }
                break;

                case 3: {
                    if (TextUtils.isEmpty(item.url)) {
                        return;
                    }
                    if (!NetworkUtils.isNetworkConnected(context)) {
                        return;
                    }

                    context.startActivity(new Intent(context, EventActivity.class).putExtra("url", item.url));
                }
                break;

                case 4: {
                    // The download is refused with a toast only when neither a mobile connection
                    // nor a general network connection is reported.
                    if (!NetworkUtils.isMobileConnected(context) && !NetworkUtils.isNetworkConnected(context)) {
                        Toast.makeText(context, R.string.without_network_to_download, Toast.LENGTH_SHORT).show();
                    } else {
                        Intent intent = new Intent("com.lorvalin.yuwen.action_broadcast_download_file");
                        intent.putExtra("param_download_url", item.url);
                        context.sendBroadcast(intent);
                        Toast.makeText(context, R.string.news_startdownload, Toast.LENGTH_SHORT).show();
                    }
                }
                break;

                case 6: {
                    if (item.subType == 1) {
                        Intent intent = new Intent(context, ShopGoodsDetailActivity.class);
                        intent.putExtra("goods_id", item.id);
                        intent.putExtra("title", context.getString(R.string.home_card_daily_goods));
                        intent.putExtra("url", item.url);
                        intent.putExtra("thumb_url", item.thumbUrl);
                        context.startActivity(intent);
                    }
                }
                break;

                default:
                    break;
            }
        } else if (position == 0) {
            LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(new Intent("broadcast_main_page_material"));
        } else if (position == 1) {
            if (NetworkUtils.isNetworkConnected(context)) {
                startActivity(new Intent(getActivity(), LeyuanActivity.class));
            } else {
                Toast.makeText(context, R.string.network_disabled, Toast.LENGTH_SHORT).show();
            }
        }
        ErrorReporter.onEvent(context, "found_recommend_banner_click");

    }


    /**
     * Binds each material row from the shared materials list, including price, tags, counters and
     * the click targets that open, praise or share the item.
     */
    private class StudyMaterialAdapter extends RecyclerView.Adapter<StudyMaterialViewHolder> {

        @Override
        public void onBindViewHolder(final StudyMaterialViewHolder holder, int position) {
            MaterialBean materialBean = materials.get(position);
            holder.nicknameText.setText(materialBean.getNickname());
            VolleyImageLoader.getInstance(getActivity()).loadCircleImage(materialBean.getAvatar(), holder.avatar, R.drawable.news_icon_default);
            if (materialBean.getAd() == 1) {
                holder.adText.setVisibility(View.GONE);
            } else {
                holder.adText.setVisibility(View.GONE);
            }

            // A fee of 0 shows the free label. Any other fee goes through AppUtils.formatPercent
            // and is placed into the price format string.
            if (materialBean.getFee() == 0) {
                holder.priceText.setText(R.string.learn_material_price_free);
            } else {
                String format = String.format(getString(R.string.learn_material_price_of), AppUtils.formatPercent(materialBean.getFee()));
                holder.priceText.setText(format);
            }
            holder.titleText.setText(materialBean.getTitle());
            // Starts with an empty array so that setTagsText always gets a non-null array, even
            // when a material has no tags.
            String[] tags = new String[0];
            if (materialBean.getTags() != null && !materialBean.getTags().isEmpty()) {
                tags = materialBean.getTags().toArray(tags);
            }
            holder.contentText.setTagsText(tags, materialBean.getSummary());
            holder.contentText.setReadDetailClickListener(new ReadDetailTextView.OnExpandClickListener() {
                @Override
                public void onExpandClick() {
                    // The adapter position is read when the click happens, not at bind time, so
                    // the correct index is opened after the list has changed.
                    openLearningMaterial(holder.getAdapterPosition());
                }
            });
            holder.contentText.setTagClickListener(new TagsReadDetailTextView.OnTagClickListener() {
                @Override
                public void onTagClick(String tag) {
                    Intent intent = new Intent(getActivity(), LearningMaterialSearchActivity.class);
                    intent.putExtra("input_text", tag);
                    startActivity(intent);
                    ErrorReporter.onEvent(getActivity(), "main_learning_material_tag_click");
                }
            });
            holder.contentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openLearningMaterial(holder.getAdapterPosition());
                }
            });

            if (materialBean.getPraiseStatus() == 1) {
                holder.praiseCountText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_circle_like_pressed2, 0, 0, 0);
            } else {
                holder.praiseCountText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_circle_like_normal2, 0, 0, 0);
            }
            // Each count is turned into a String first, because TextView.setText(int) would treat
            // a plain int as a string resource id.
            holder.praiseCountText.setText("" + materialBean.getPraise());
            holder.shareCountText.setText("" + materialBean.getShare());
            holder.learnCountText.setText("" + materialBean.getView());

            // Unlike the listeners above, these capture the position given at bind time. Every
            // change here calls notifyDataSetChanged, which rebinds the rows and replaces these
            // listeners.
            holder.praiseCountText.setOnClickListener(new ActionClickListener(position, 1));
            holder.shareCountText.setOnClickListener(new ActionClickListener(position, 2));
        }

        @Override
        public StudyMaterialViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = getLayoutInflater().inflate(R.layout.item_home_learning, parent, false);
            StudyMaterialViewHolder viewHolder = new StudyMaterialViewHolder(itemView);
            return viewHolder;
        }

        @Override
        public int getItemCount() {
            return materials.size();
        }
    }

    /**
     * Caches the child views of one item_home_learning row so that binding does not repeat
     * findViewById.
     */
    private class StudyMaterialViewHolder extends RecyclerView.ViewHolder {
        public View contentLayout;
        public CircleImageView avatar;
        public TextView nicknameText;
        public TextView adText;
        public TextView priceText;
        public TextView titleText;
        public TagsReadDetailTextView contentText;
        public TextView praiseCountText;
        public TextView shareCountText;
        public TextView learnCountText;
        public View bottomLine;

        public StudyMaterialViewHolder(View itemView) {
            super(itemView);

            contentLayout = itemView.findViewById(R.id.item_content_layout);
            avatar = (CircleImageView) itemView.findViewById(R.id.m_upper_portrait);
            nicknameText = (TextView) itemView.findViewById(R.id.m_upper_nickname);
            adText = (TextView) itemView.findViewById(R.id.m_ad_text);
            priceText = (TextView) itemView.findViewById(R.id.m_price_text);
            titleText = (TextView) itemView.findViewById(R.id.m_title_text);
            contentText = (TagsReadDetailTextView) itemView.findViewById(R.id.m_content_text);
            praiseCountText = (TextView) itemView.findViewById(R.id.m_praise_count_text);
            shareCountText = (TextView) itemView.findViewById(R.id.m_share_count_text);
            learnCountText = (TextView) itemView.findViewById(R.id.m_learn_count_text);
            bottomLine = itemView.findViewById(R.id.m_bottom_line);
        }
    }

    /**
     * Action 1 praises and action 2 shares the material at the captured position. Any other action
     * value does nothing.
     */
    private class ActionClickListener implements View.OnClickListener {
        private int position;
        private int action;

        public ActionClickListener(int position, int action) {
            this.position = position;
            this.action = action;
        }

        @Override
        public void onClick(View v) {
            switch (action) {
                case 1:
                    praiseMaterial(position);
                    break;
                case 2:
                    shareMaterial(position);
                    break;
            }
        }
    }

    /**
     * The praise only goes through while the item's praise status is 0 and the user is logged in.
     * The count is raised locally, for example from 12 to 13, and the status is set to 1. Because
     * of that, a second tap on the same row does nothing.
     */
    private void praiseMaterial(int position) {
        if (materials.get(position).getPraiseStatus() == 0) {
            if (!AccountSession.isLoggedIn()) {
                UiUtils.showShortToast(getActivity(), R.string.not_login);
                return;
            }
            presenter.downloadMaterial(getActivity(), materials.get(position).getId());
            int praise = materials.get(position).getPraise();
            praise += 1;
            materials.get(position).setPraise(praise);
            materials.get(position).setPraiseStatus(1);
            studyMaterialAdapter.notifyDataSetChanged();
        }

    }

    /**
     * The activity gets the full list plus the tapped index, so it can show this item and its
     * neighbours.
     */
    private void openLearningMaterial(int position) {
        Intent intent = new Intent(getActivity(), LearningMaterialActivity.class);
        intent.putExtra("param_material_index", position);
        intent.putParcelableArrayListExtra("param_material_list", materials);
        startActivity(intent);
    }

    private void shareMaterial(int position) {
        showShareDialog(materials.get(position).getId());
    }

    /**
     * Hands the book and lesson stored in AppState to the presenter. Either value may be whatever
     * AppState returns when nothing is selected.
     */
    private void loadLearningProgress() {

        BookDao.Book book = AppState.getCurrentBook(context);
        Kewen kewen = AppState.getCurrentKewen(context);
        presenter.bindBook(getActivity(), book, kewen);


    }


    /**
     * Turns a response into banner pages. With items, it keeps those of types 1 to 6 in homeData
     * and builds one page per kept item, looping only when at least two remain. With no usable
     * response, it shows two fixed pages from local drawables, without looping, and leaves
     * homeData unchanged.
     */
    private void bindBanner(BannerResponse response) {
        boolean canLoop = true;
        List<BannerResponse.BannerItem> bannerItems = null;
        AutoScrollViewPager.BannerItem[] localBannerItems;
        if (response != null && (bannerItems = response.items) != null && bannerItems.size() > 0) {
            homeData = new BannerResponse();
            homeData.title = response.title;
            homeData.code = response.code;
            homeData.items = new ArrayList<>();

            // only banner types 1..6 are supported
            for (BannerResponse.BannerItem item : bannerItems) {
                if (item.type >= 1 && item.type <= 6) {
                    homeData.items.add(item);
                }
            }


            // The page array is built from the filtered list, so page i matches homeData.items
            // index i in onItemClick. If every item is filtered out, the array is empty and
            // canLoop ends up false.
            localBannerItems = new AutoScrollViewPager.BannerItem[homeData.items.size()];
            for (int i = 0; i < homeData.items.size(); i++) {
                String url  = homeData.items.get(i).thumbUrl;
                String title  = homeData.items.get(i).title;
                AutoScrollViewPager.BannerItem item = new AutoScrollViewPager.BannerItem(url, R.drawable.gc_app_yuwen, title);
                localBannerItems[i] = item;
            }

            // One page cannot loop, so a single kept item gives a static banner with the index
            // label hidden.
            canLoop = homeData.items.size() >= 2;
        } else {
            localBannerItems = new AutoScrollViewPager.BannerItem[2];
            String title1 = getResources().getString(R.string.home_found_header_title1);
            String title2 = getResources().getString(R.string.home_found_header_title2);

            // The empty URL makes NetworkImageHolderView show the given drawable instead of
            // loading an image from the network.
            localBannerItems[0] = new AutoScrollViewPager.BannerItem("", R.drawable.home_found_header_image1, title1);
            localBannerItems[1] = new AutoScrollViewPager.BannerItem("", R.drawable.home_found_flappy_word_main_image, title2);
            canLoop = false;
        }

        banner.setPages(
                new CBViewHolderCreator() {
                    @Override
                    public Holder createHolder(View itemView) {
                        return new NetworkImageHolderView(itemView);
                    }

                    @Override
                    public int getLayoutId() {
                        return R.layout.gc_viewpager_item;
                    }
                }, Arrays.asList(localBannerItems))
                .setCanLoop(canLoop)
                .setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        // Forwards to the fragment's own onItemClick, which chooses the action
                        // from homeData or from the fallback position.
                        FoundContentFragment.this.onItemClick(position);
                    }
                });

        // Auto-turning and the "1/n" label are used only for looping banners. For example, 4 pages
        // start showing "1/4".
        if (canLoop) {
            banner.startTurning();
            pagerIndexText.setVisibility(View.VISIBLE);
            pagerIndexText.setText("1/" + localBannerItems.length);
        } else {
            pagerIndexText.setVisibility(View.GONE);
        }


    }


    /**
     * Banner page view: initView looks up the image and caption once, and updateUI fills them for
     * each BannerItem.
     */
    public class NetworkImageHolderView extends Holder<AutoScrollViewPager.BannerItem> {
        private ImageView image;
        private TextView detailText;

        public NetworkImageHolderView(View itemView) {
            super(itemView);
        }


        @Override
        protected void initView(View view) {
            image = (ImageView) view.findViewById(R.id.image_game_id);
            detailText = (TextView) view.findViewById(R.id.image_detail_text_id);
        }

        @Override
        public void updateUI(AutoScrollViewPager.BannerItem entity) {
            detailText.setText(entity.title);
            // A remote URL wins, with the app drawable shown as the placeholder. Without one, a
            // non-zero resource id is shown. When both are missing, the image view is left as it
            // is.
            if (!TextUtils.isEmpty(entity.imageUrl)) {
                VolleyImageLoader.getInstance(getActivity()).loadImage(entity.imageUrl, image, R.drawable.gc_app_yuwen);
            } else if (entity.defaultImageRes != 0) {
                image.setImageResource(entity.defaultImageRes);
            }
        }
    }


    /**
     * Lists voiceRecords and acts as the click listener for every play button. Each button carries
     * its row's ListItemInfo as a tag, and onClick reads that tag back.
     */
    private class VoicePlazaAdapter extends BaseAdapter implements View.OnClickListener {

        @Override
        public ListItemInfo getItem(int position) {
            return voiceRecords.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getCount() {
            return voiceRecords.size();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            VoicePlazaViewHolder holder = null;
            // Reuses the recycled row through the holder stored in the view tag, so the view
            // lookups run only once per inflated row.
            if (convertView == null) {

                convertView = LayoutInflater.from(context).inflate(R.layout.found_plaza_item, parent, false);
                holder = new VoicePlazaViewHolder();
                holder.playButton = (ImageButton) convertView.findViewById(R.id.base_info_play_btn);
                holder.loadingBar = (ProgressBar) convertView.findViewById(R.id.base_info_loading_progressbar);
                holder.kewenName = (TextView) convertView.findViewById(R.id.base_info_kewen_name);
                holder.authorName = (TextView) convertView.findViewById(R.id.base_info_author);
                convertView.setTag(holder);

            } else {
                holder = (VoicePlazaViewHolder) convertView.getTag();

            }
            bindVoiceRecordItem(voiceRecords.get(position), holder);
            holder.playButton.setOnClickListener(this);
            // The tag is set on every bind because a recycled button may still carry the item of
            // an earlier position.
            holder.playButton.setTag(getItem(position));

            // Captured once per bind so that a row click opens the lesson id from this row's
            // recording.
            final VoiceRecordResp data = getItem(position).mVoiceRecordResp;
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openKewenInfo(data.getKewen());
                }
            });
            return convertView;
        }

        @Override
        public void onClick(View v) {
            // Plays the zoom animation first, then toggles or starts playback for the tagged item
            // and records the click.
            v.startAnimation(AnimationUtils.loadAnimation(context, R.anim.zoomout));
            ListItemInfo tag = (ListItemInfo) v.getTag();
            playVoiceRecord(v, tag);
            ErrorReporter.onEvent(context, "found_record_play_click");
        }

    }

    /**
     * Asks the shared cache to load the lesson. When it changes, kewenChangeListener redraws the
     * list, and the lesson name appears then.
     */
    private void preloadKewen(int kewenId, int bookId) {

        KewenCache.getInstance().load(context, kewenId, bookId);


    }


    /**
     * Opens a single lesson only if it is already in the cache; otherwise the tap is ignored. The
     * lesson is copied into a one-element list with index 0 and the catalog hidden. CLEAR_TOP
     * drops any activities above an existing KewenInfoActivity.
     */
    private void openKewenInfo(int kewenId) {
        KewenDao.KewenRecord item = KewenCache.getInstance().getKewen(kewenId);
        if (item == null) {
            return;
        }
        ArrayList<Kewen> kewens = new ArrayList<Kewen>();
        Kewen kewen = new Kewen();
        kewen.mBookId = item.bookId;
        kewen.mKewenId = item.kewenId;
        kewen.mKewenName = item.kewenName;
        kewen.mKewenNumber = item.lessionText;
        kewen.mUnitName = item.unitName;
        kewen.mUnitNumber = item.unitNumber;

        kewens.add(kewen);

        Intent intent = new Intent(getActivity(), KewenInfoActivity.class);
        intent.putParcelableArrayListExtra("kewen_list", kewens);
        intent.putExtra("param_catalog_show", false);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("kewen_list_index", 0);
        startActivity(intent);
    }

    /**
     * Plain holder stored in a convertView tag; its fields are filled once when the row is first
     * inflated.
     */
    private class VoicePlazaViewHolder {
        ImageButton playButton;
        ProgressBar loadingBar;
        TextView kewenName;
        TextView authorName;

    }


    /**
     * Does nothing without a recording or a voice address. When the active player already holds
     * the same path, states 3 or 6 call pausePlayer and state 4 calls pause, and the method
     * returns. Any other state, or a different item, falls through and plays this item.
     */
    private void playVoiceRecord(View view, ListItemInfo item) {
        if (item == null || item.mVoiceRecordResp == null || TextUtils.isEmpty(item.mVoiceRecordResp.getVoice())) {
            return;
        }
        PlayFloatManager playFloatManager = PlayFloatManager.getInstance(context);
        if (playFloatManager.isPlayerActive()) {
            PlayItem playItem = playFloatManager.getCurrentItem();
            // same record already loaded: toggle it instead of restarting
            if (playItem != null && playItem.getPath().equals(item.mPoemPlayInfo.path)) {
                if (playFloatManager.getPlayState() == 3
                        || playFloatManager.getPlayState() == 6) {
                    playFloatManager.pausePlayer();
                    return;
                } else if (playFloatManager.getPlayState() == 4) {
                    playFloatManager.pause();
                    return;
                }
            }
        }

        // The name was left empty in showVoiceRecords when the lesson was not cached yet, so it is
        // filled in here at play time if the cache now has it.
        if (TextUtils.isEmpty(item.mPoemPlayInfo.name)) {
            KewenDao.KewenRecord kewen = KewenCache.getInstance().getKewen(item.mPoemPlayInfo.id);
            if(kewen != null)  item.mPoemPlayInfo.name = kewen.kewenName;
        }
        playFloatManager.play(item.mPoemPlayInfo);

        // A null user or voice id is sent as an empty string, so the report call always gets
        // non-null values.
        String uid = item.mVoiceRecordResp.getUid();
        if (uid == null) {
            uid = "";

        }
        String vid = item.mVoiceRecordResp.getVid();
        if (vid == null) {
            vid = "";

        }

        ReportManager.reportVoicePlay(getActivity(), uid, vid);
    }


    /**
     * Shows the lesson name with the recording's author name. Both stay blank until the lesson
     * appears in the cache.
     */
    private void bindVoiceRecordItem(ListItemInfo item, final VoicePlazaViewHolder holder) {
        // If the lesson is not cached yet, both texts are cleared. kewenChangeListener redraws
        // the list when the cache changes.
        KewenDao.KewenRecord kewen = KewenCache.getInstance().getKewen(item.mVoiceRecordResp.getKewen());
        if (kewen == null) {
            holder.kewenName.setText("");
            holder.authorName.setText("");
            return;
        }
        holder.kewenName.setText(kewen.kewenName);
        holder.authorName.setText(item.mVoiceRecordResp.getUname());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Lets the share helper handle results of share flows started from showShareDialog.
        shareHelper.onActivityResult(requestCode, resultCode, data);
    }


    @Override
    public void showVoiceRecords(List<VoiceRecordResp> resps) {
        // A null list leaves the current recordings and views unchanged. With 5 records only the
        // first 3 are shown; with 2, both are.
        if (resps != null) {
            //取三条数据
            ArrayList<VoiceRecordResp> voiceRecordResps = new ArrayList<VoiceRecordResp>(3);
            // Only the first three records are kept. They replace the current contents of
            // voiceRecords.
            voiceRecords.clear();
            if (resps.size() > 3) {
                voiceRecordResps.add(resps.get(0));
                voiceRecordResps.add(resps.get(1));
                voiceRecordResps.add(resps.get(2));
            } else {
                voiceRecordResps.addAll(resps);
            }

            for (VoiceRecordResp resp : voiceRecordResps) {
                // Each lesson is requested before its row is built. If the cache already has it,
                // the name is set right away; otherwise it is filled later by the listener redraw
                // or by playVoiceRecord.
                preloadKewen(resp.getKewen(), resp.getBookId());

                ListItemInfo info = new ListItemInfo();
                info.mVoiceRecordResp = resp;
                info.mPoemPlayInfo = new PlayItem(resp.getKewen(), "",
                        resp.getUname(), resp.getVoice());
                KewenDao.KewenRecord kewen = KewenCache.getInstance().getKewen(resp.getKewen());
                if(kewen != null) info.mPoemPlayInfo.name = kewen.kewenName;
                voiceRecords.add(info);
            }
            refreshVoiceVisibility();
        }
    }


    /**
     * Shows both the header and the list when there is at least one recording, hides both when
     * there are none, and then redraws the rows. It also runs from a click and from the ringing
     * callback.
     */
    public void refreshVoiceVisibility() {

        if (voiceRecords.size() > 0) {
            voicePlazaHead.setVisibility(View.VISIBLE);
            voicePlazaList.setVisibility(View.VISIBLE);
        } else {
            voicePlazaHead.setVisibility(View.GONE);
            voicePlazaList.setVisibility(View.GONE);
        }
        if (voicePlazaAdapter != null) {
            voicePlazaAdapter.notifyDataSetChanged();
        }
    }


    @Override
    public void onClick(View v) {
        // Any game view or the game row opens the same games activity. The material header sends a
        // local broadcast, and the recording header opens the full recording list.
        if (v.equals(gameFlappyWord) || v.equals(gameHitmole) || v.equals(gameMagic18)
                || v.equals(gameClearAway) || v.equals(gameClearAwayDekaron) || v.equals(gameLine)) {
            startActivity(new Intent(getActivity(), LeyuanActivity.class));
            ErrorReporter.onEvent(context, "found_games_click");
        } else if (v.equals(studyMaterialHead)) {

            LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(new Intent("broadcast_main_page_material"));

            ErrorReporter.onEvent(context, "found_info_more_click");
        } else if (v.equals(voicePlazaHead)) {
            Intent intent = new Intent(context, RecordPlazaActivity.class);
            context.startActivity(intent);
            refreshVoiceVisibility();
            ErrorReporter.onEvent(context, "found_record_plaza_click");
        }

    }


    /**
     * Builds a share link from the material id plus an app parameter and offers it through
     * ShareDialog. Four channels send the title, content and link as given. SINA instead appends
     * the link to its title text and passes an empty link. Once any channel is picked, the
     * presenter is told about this material id.
     */
    private void showShareDialog(int id) {
        String shareId = String.valueOf(id);

        String url = "https://share.example/material/share/index.html#/material?id=" + shareId;

        url = StringUtil.appendParam(url, "app", "kkyuwen100");

        String shareTitle = getString(R.string.app_name);
        String shareContent = getString(R.string.share_content_learning_material);

        ShareDialog shareDialog = new ShareDialog(getActivity());
        final String finalUrl = url;
        final String finalShareTitle = shareTitle;
        final String finalShareContent = shareContent;
        shareDialog.setOnShareListener(new ShareDialog.OnShareListener() {

            @Override
            public void onShare(ShareHelper.ShareChannel shareChannel) {
                if (shareChannel == ShareHelper.ShareChannel.WEIXIN_CIRCLE) {


                    shareHelper.shareResource(shareChannel, finalShareContent, finalShareTitle, R.drawable.no_review_content_image2, finalUrl);

                } else if (shareChannel == ShareHelper.ShareChannel.WEIXIN) {


                    shareHelper.shareResource(shareChannel, finalShareContent, finalShareTitle, R.drawable.no_review_content_image2, finalUrl);
                } else if (shareChannel == ShareHelper.ShareChannel.SINA) {
                    // This local shareTitle hides the outer variable and is used only for this
                    // channel.
                    String shareTitle = getString(R.string.share_content_other) + finalUrl;

                    shareHelper.shareResource(shareChannel, finalShareContent, shareTitle, R.drawable.no_review_content_image2, "");
                } else if (shareChannel == ShareHelper.ShareChannel.QZONE) {


                    shareHelper.shareResource(shareChannel, finalShareContent, finalShareTitle, R.drawable.no_review_content_image2, finalUrl);

                } else if (shareChannel == ShareHelper.ShareChannel.QQ) {

                    shareHelper.shareResource(shareChannel, finalShareContent, finalShareTitle, R.drawable.no_review_content_image2, finalUrl);
                }
                // Runs for every channel the dialog reports, including ones not matched above,
                // after the share call if there was one.
                presenter.openMaterial(getActivity(), id);
            }
        });
        shareDialog.show();

    }


    /**
     * On ringing it pauses the floating player and redraws the recording list; idle and off-hook
     * do nothing.
     */
    class PlaybackCallback implements CallStateMonitor.CallStateObserver {
        @Override
        public void onCallIdle() {
        }

        @Override
        public void onCallRinging() {
            PlayFloatManager.getInstance(getActivity()).pausePlayer();
            refreshVoiceVisibility();
        }

        @Override
        public void onCallOffhook() {

        }
    }


    /**
     * Any cache change redraws every recording row, whatever the book or lesson id, so names of
     * newly loaded lessons appear. The null check covers calls that come before the adapter
     * exists.
     */
    private KewenCache.Listener kewenChangeListener = new KewenCache.Listener() {
        @Override
        public void onChanged(int bookId, int kewenId) {

            if (voicePlazaAdapter != null) {
                voicePlazaAdapter.notifyDataSetChanged();
            }
        }
    };


}
