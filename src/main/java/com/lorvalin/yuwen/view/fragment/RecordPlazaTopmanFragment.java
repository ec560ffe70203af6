/*
 * Shows a paged list of ranked users for one of five levels, with a row of level buttons,
 * pull-to-refresh and load-more paging. initViews wires the buttons, the refresh layout and the
 * adapter, and onViewCreated requests the first page of level 1. Every request goes through
 * loadTopmans, which fetches a page off the main thread, delivers it on the main thread until the
 * view is destroyed, and either replaces or extends the shared topmans list that the adapter
 * reads. The fields level, page and hasMore hold the current paging state, and responses for a
 * level that is no longer selected are dropped.
 */
package com.lorvalin.yuwen.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.lorvalin.yuwen.R;
import com.lorvalin.yuwen.activity.FindUserInfoActivity;
import com.lorvalin.yuwen.net.ApiClient;
import com.lorvalin.yuwen.net.ApiService;
import com.lorvalin.yuwen.net.bean.ConvertBasicBean;
import com.lorvalin.yuwen.net.bean.TopmanList;
import com.lorvalin.yuwen.utils.GlideImageLoader;
import com.lorvalin.yuwen.utils.RxSchedulers;
import com.lorvalin.yuwen.utils.UiUtils;
import com.lorvalin.yuwen.view.LoadMoreAdapter;
import com.trello.rxlifecycle3.android.FragmentEvent;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

/**
 * des:达人榜，按五个等级分页展示
 */
public class RecordPlazaTopmanFragment extends BaseFragment {


    public RecordPlazaTopmanFragment() {
    }

    private RecyclerView recyclerView;
    private TopmanAdapter adapter;

    private SwipeRefreshLayout refreshLayout;
    private TextView emptyView;

    private TextView levelOneButton, levelTwoButton, levelThreeButton, levelFourButton, levelFiveButton;
    private TextView[] levelButtons;

    /**
     * These values are stored as the buttons' tags and compared against level in the click
     * listener and in bindContentViewHolder to choose the row drawables.
     */
    private final int levelOneValue = 1, levelTwoValue = 2, levelThreeValue = 3, levelFourValue = 4, levelFiveValue = 5;

    private int level;//达人榜层级

    /**
     * A response with fewer than pageSize items marks the last page.
     */
    private final int firstPage = 1, pageSize = 10;
    /**
     * Load-more raises page before it sends the request, and loadTopmans lowers it again if that
     * request fails.
     */
    private int page;//当前页码
    /**
     * Returned by the adapter's isLoading; reset to true before every first-page load and set to
     * false by a short page.
     */
    private boolean hasMore;//有没有更多
    /**
     * Backing list read directly by TopmanAdapter; it is cleared on a level switch and on each
     * successful first-page load.
     */
    private ArrayList<TopmanList.TopmansBean> topmans = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.fragment_record_plaza_topman;
    }

    @Override
    public void initViews(@Nullable Bundle savedInstanceState, View view) {
        // Must run before highlightLevelButton, because it fills the levelButtons array that
        // highlightLevelButton loops over.
        bindLevelButtons(view);
        level = levelOneValue;
        highlightLevelButton(levelOneButton, levelButtons);

        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.topman_swipeRefreshLayout);
        refreshLayout.setColorSchemeResources(R.color.app_main_color);
        refreshLayout.setProgressBackgroundColorSchemeResource(R.color.white);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull restarts at page 1 with append off, so a successful response replaces the
                // whole list for the current level.
                hasMore = true;
                page = firstPage;
                loadTopmans(level, page, false);
            }
        });
        recyclerView = view.findViewById(R.id.topman_list_recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new TopmanAdapter();
        adapter.setLoadMore(true);
        adapter.setOnLoadMoreListener(new LoadMoreAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Example: on page 2 the counter becomes 3 before the request; if page 3 fails and
                // page is still 3, loadTopmans sets it back to 2 so the next attempt asks for page
                // 3 again.
                page++;
                loadTopmans(level, page, true);
            }
        });
        recyclerView.setAdapter(adapter);
        emptyView = (TextView) view.findViewById(R.id.empty_view);
    }

    /**
     * Reads the fragment's topmans, level and hasMore directly, so the fragment must call
     * notifyDataSetChanged after changing topmans.
     */
    private class TopmanAdapter extends LoadMoreAdapter {

        @Override
        protected boolean shouldHideFooterWhenFits() {
            return true;
        }


        @Override
        public int getContentCount() {
            return topmans.size();
        }

        @Override
        public void bindContentViewHolder(RecyclerView.ViewHolder holder, int position) {
            TopmanViewHolder viewHolder = (TopmanViewHolder) holder;
            final TopmanList.TopmansBean topman = topmans.get(position);

            // Each count is turned into a String before setText, so the number is shown as text
            // rather than passed to the int overload, which expects a resource id.
            GlideImageLoader.loadResource(topman.getAvatar(), R.drawable.shape_cirlce_gray_placehold, viewHolder.avatarImage);
            viewHolder.nicknameText.setText(topman.getNickname());
            viewHolder.audiosCountText.setText(topman.getTotalAudio() + "");
            viewHolder.playCountText.setText(topman.getTotalPlay() + "");
            viewHolder.praiseCountText.setText(topman.getTotalPraise() + "");

            // The hat and ring come from the fragment's selected level, not from the item, so
            // every row shows the same level art; a level outside 1 to 5 would leave whatever
            // images the recycled view already had.
            if (level == levelOneValue) {
                viewHolder.hatImage.setImageResource(R.drawable.ic_ring_hat_level_1);
                viewHolder.ringImage.setImageResource(R.drawable.ic_ring_level_1);
            } else if (level == levelTwoValue) {
                viewHolder.hatImage.setImageResource(R.drawable.ic_ring_hat_level_2);
                viewHolder.ringImage.setImageResource(R.drawable.ic_ring_level_2);
            } else if (level == levelThreeValue) {
                viewHolder.hatImage.setImageResource(R.drawable.ic_ring_hat_level_3);
                viewHolder.ringImage.setImageResource(R.drawable.ic_ring_level_3);
            } else if (level == levelFourValue) {
                viewHolder.hatImage.setImageResource(R.drawable.ic_ring_hat_level_4);
                viewHolder.ringImage.setImageResource(R.drawable.ic_ring_level_4);
            } else if (level == levelFiveValue) {
                viewHolder.hatImage.setImageResource(R.drawable.ic_ring_hat_level_5);
                viewHolder.ringImage.setImageResource(R.drawable.ic_ring_level_5);
            }
            viewHolder.audiosButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read when the click happens, so the user opened matches the
                    // row's current place in topmans even if the list changed after binding.
                    startUserInfoActivity(topmans.get(holder.getAdapterPosition()).getKkuid() + "", topmans.get(holder.getAdapterPosition()).getNickname());
                }
            });
        }

        @Override
        public void bindContentViewHolderWithPayloads(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
            // Any bind that carries payloads does nothing; only a payload-free bind redraws the
            // row.
            if (payloads.isEmpty()) {
                bindContentViewHolder(holder, position);
            }
        }

        @Override
        public RecyclerView.ViewHolder createContentViewHolder(ViewGroup parent, int viewType) {
            View itemView = getLayoutInflater().inflate(R.layout.item_topman_list, parent, false);
            return new TopmanViewHolder(itemView);
        }

        @Override
        protected boolean isLoading() {
            return hasMore;
        }
    }

    private class TopmanViewHolder extends RecyclerView.ViewHolder {
        ImageView avatarImage, ringImage, hatImage;
        TextView nicknameText;
        View audiosButton;
        TextView audiosCountText, playCountText, praiseCountText;

        /**
         * Looks up each child view once so binding does not search the item layout again.
         */
        public TopmanViewHolder(@NonNull View itemView) {
            super(itemView);
            avatarImage = (ImageView) itemView.findViewById(R.id.user_portrait);
            ringImage = (ImageView) itemView.findViewById(R.id.user_portrait_ring);
            hatImage = (ImageView) itemView.findViewById(R.id.user_portrait_hat);
            nicknameText = (TextView) itemView.findViewById(R.id.user_nickname);
            audiosButton = itemView.findViewById(R.id.btn_user_audios);
            audiosCountText = (TextView) itemView.findViewById(R.id.user_audios_count);
            playCountText = (TextView) itemView.findViewById(R.id.user_audios_play_count);
            praiseCountText = (TextView) itemView.findViewById(R.id.user_audios_praise_count);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Shows the spinner and requests page 1 of the current level in replace mode.
        refreshLayout.setRefreshing(true);
        hasMore = true;
        page = firstPage;
        loadTopmans(level, page, false);
    }

    private View.OnClickListener levelClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Clicking the already selected level does nothing. Otherwise the old rows are cleared
            // at once, and level is changed before the request so any late response for the old
            // level is ignored by loadTopmans.
            if ((Integer) v.getTag() != level) {
                topmans.clear();
                adapter.notifyDataSetChanged();
                level = (Integer) v.getTag();
                highlightLevelButton((TextView) v, levelButtons);
                refreshLayout.setRefreshing(true);
                hasMore = true;
                page = firstPage;
                loadTopmans(level, page, false);
            }
        }
    };

    /**
     * Compares each button with the chosen one: the chosen button gets white text and the selected
     * background, and every other button gets blue text and the unselected background.
     */
    private void highlightLevelButton(TextView button, TextView[] levelButtons) {
        for (TextView tempButton : levelButtons) {
            if (tempButton.equals(button)) {
                button.setTextColor(getResources().getColor(R.color.white));
                button.setBackgroundResource(R.drawable.shape_topman_select_button);
            } else {
                tempButton.setTextColor(getResources().getColor(R.color.color_3a9fff));
                tempButton.setBackgroundResource(R.drawable.shape_topman_unselect_button);
            }
        }
    }

    /**
     * Passes the user's id and nickname as string extras under the keys user_info_uid and
     * user_info_name.
     */
    private void startUserInfoActivity(String uid, String userName) {
        Intent intent = new Intent(getActivity(), FindUserInfoActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("user_info_uid", uid);
        bundle.putString("user_info_name", userName);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * The array order follows levels 1 to 5, and each button's tag carries its level value so one
     * shared listener can serve all five.
     */
    private void bindLevelButtons(View view) {
        levelButtons = new TextView[5];
        levelOneButton = (TextView) view.findViewById(R.id.btn_topman_level_one);
        levelTwoButton = (TextView) view.findViewById(R.id.btn_topman_level_two);
        levelThreeButton = (TextView) view.findViewById(R.id.btn_topman_level_three);
        levelFourButton = (TextView) view.findViewById(R.id.btn_topman_level_four);
        levelFiveButton = (TextView) view.findViewById(R.id.btn_topman_level_five);
        levelOneButton.setTag(levelOneValue);
        levelTwoButton.setTag(levelTwoValue);
        levelThreeButton.setTag(levelThreeValue);
        levelFourButton.setTag(levelFourValue);
        levelFiveButton.setTag(levelFiveValue);
        levelOneButton.setOnClickListener(levelClickListener);
        levelTwoButton.setOnClickListener(levelClickListener);
        levelThreeButton.setOnClickListener(levelClickListener);
        levelFourButton.setOnClickListener(levelClickListener);
        levelFiveButton.setOnClickListener(levelClickListener);
        levelButtons[0] = levelOneButton;
        levelButtons[1] = levelTwoButton;
        levelButtons[2] = levelThreeButton;
        levelButtons[3] = levelFourButton;
        levelButtons[4] = levelFiveButton;
    }

    /**
     * Asks the service for the given level and page with pageSize and a fixed string argument;
     * bindUntilEvent stops delivery once the fragment's view is destroyed, so the callbacks never
     * touch views that are gone.
     */
    private void loadTopmans(final int level, final int page, final boolean refresh) {
        ApiClient.getInstance(getActivity()).getService(ApiService.class).getTopmanList(level, page, pageSize, "kkyuwen100")
                .compose(RxSchedulers.<ConvertBasicBean<TopmanList>>ioMainFlowableTransformer())
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribe(new Consumer<ConvertBasicBean<TopmanList>>() {
                    @Override
                    public void accept(ConvertBasicBean<TopmanList> bean) throws Exception {
                        // Example: if level 2 is requested and the user then switches to level 3,
                        // the level 2 response is dropped here and the spinner is left for the
                        // level 3 response to stop.
                        if (level != RecordPlazaTopmanFragment.this.level) {
                            return;
                        }
                        refreshLayout.setRefreshing(false);
                        // On any other status the spinner stops; the list and empty view stay as
                        // they were, and a failed load-more page is requested again next time.
                        if (bean.getStatus() == 200) {
                            // When the third argument is false the list is cleared so the page
                            // replaces it; when it is true the page is appended after the items
                            // already shown.
                            if (!refresh) {
                                topmans.clear();
                            }
                            // Example: 7 items is less than 10, so paging stops; exactly 10 keeps
                            // hasMore true, and the next load-more may return an empty page, which
                            // then sets it false.
                            if (bean.getData().getTopmans().size() < pageSize) {
                                hasMore = false;
                            }
                            topmans.addAll(bean.getData().getTopmans());
                            adapter.notifyDataSetChanged();

                            // The empty view follows the list after the merge, so it appears only
                            // when the current level has no users at all.
                            if (topmans.isEmpty()) {
                                emptyView.setVisibility(View.VISIBLE);
                            } else {
                                emptyView.setVisibility(View.GONE);
                            }
                        } else if (refresh && RecordPlazaTopmanFragment.this.page == page) {
                            // Only rolls back if no newer load has changed page, so a later
                            // refresh or load-more is not undone by this older response.
                            RecordPlazaTopmanFragment.this.page--;
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A failure for a level that is no longer selected is dropped the same way
                        // as a stale success.
                        if (level != RecordPlazaTopmanFragment.this.level) {
                            return;
                        }
                        // Undoes the load-more increment under the same condition as a non-200
                        // response, so the failed page is requested again next time.
                        if (refresh && RecordPlazaTopmanFragment.this.page == page) {
                            RecordPlazaTopmanFragment.this.page--;
                        }
                        refreshLayout.setRefreshing(false);
                        // Any error, whatever its cause, is shown as the same short network
                        // message.
                        UiUtils.showShortToast(getActivity(), R.string.network_disabled);
                    }
                });
    }
}
