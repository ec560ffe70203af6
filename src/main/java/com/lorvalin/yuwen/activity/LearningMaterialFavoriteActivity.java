/*
 * Shows the user's favorited learning materials as a paged list and lets them select and delete
 * some. onCreate builds the views and fetches page 1. Scrolling to the end triggers the adapter's
 * load-more listener, which appends the next page to the shared materials list. The fail view
 * retries from page 1. The edit button switches edit mode, which shows the checkboxes and the
 * delete button, and each checkbox adds or removes a material id in selectedIds. Delete asks for
 * confirmation, posts the ids as JSON, and on success drops those items and leaves edit mode.
 */
package com.lorvalin.yuwen.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.lorvalin.yuwen.R;
import com.lorvalin.yuwen.net.ApiClient;
import com.lorvalin.yuwen.net.ApiService;
import com.lorvalin.yuwen.net.VolleyImageLoader;
import com.lorvalin.yuwen.net.bean.CommonResp;
import com.lorvalin.yuwen.net.bean.ConvertBasicBean;
import com.lorvalin.yuwen.net.bean.MaterialBean;
import com.lorvalin.yuwen.net.bean.MaterialListResp;
import com.lorvalin.yuwen.utils.AppUtils;
import com.lorvalin.yuwen.utils.DeviceIdUtils;
import com.lorvalin.yuwen.utils.RxSchedulers;
import com.lorvalin.yuwen.utils.UiUtils;
import com.lorvalin.yuwen.view.CircleImageView;
import com.lorvalin.yuwen.view.LoadMoreAdapter;
import com.lorvalin.yuwen.view.ReadDetailTextView;
import com.lorvalin.yuwen.view.TagsReadDetailTextView;
import com.lorvalin.yuwen.view.dialog.CommonAlertDialog;
import com.trello.rxlifecycle3.android.ActivityEvent;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

public class LearningMaterialFavoriteActivity extends UserAfkActivity implements View.OnClickListener {

    private View closeButton;
    private TextView editButton;
    private TextView deleteButton;

    private View loadingView;
    private View emptyView;
    private View failView;
    private RecyclerView favoriteList;
    private FavoriteAdapter favoriteAdapter;

    /**
     * Backing list shared by the adapter, the selection logic and openMaterial; each page's
     * results are appended here, and a fresh load clears it first.
     */
    private ArrayList<MaterialBean> materials = new ArrayList<>();
    /**
     * Number of the page last requested; onLoadMore increments it before loading, and a failed
     * load-more rolls it back by one.
     */
    private int page;
    private final int FIRST_PAGE = 1;
    private final int PAGE_SIZE = 20;
    /**
     * Stays true until a page comes back with fewer than PAGE_SIZE items; the adapter reports it
     * through isLoading.
     */
    private boolean hasMore = true;
    private boolean editMode;
    /**
     * Ids of the checked materials, kept in step with each MaterialBean's checked flag; because it
     * is a set, a repeated id is stored once.
     */
    private HashSet<Integer> selectedIds = new HashSet<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_learning_material_favorite);
        initViews();

        loadingView.setVisibility(View.VISIBLE);
        page = FIRST_PAGE;
        loadMaterials(page, false);
    }

    /**
     * Goes through the edit button's own click path, so leaving edit mode after a delete also
     * clears the selection, resets the checkboxes and refreshes the list.
     */
    public void toggleEditMode() {
        editButton.performClick();
    }

    @Override
    public void onClick(View view) {
        if (view.equals(closeButton)) {
            finish();
        } else if (view.equals(failView)) {
            // Retry from the fail view: hide both status views, show the spinner and reload page 1
            // as a fresh load, which replaces the list.
            emptyView.setVisibility(View.GONE);
            failView.setVisibility(View.GONE);
            loadingView.setVisibility(View.VISIBLE);
            page = 1;
            loadMaterials(page, false);
        } else if (view.equals(editButton)) {
            // Leaving edit mode discards the whole selection (ids, the delete label and every
            // item's checked flag), so the next edit session starts empty.
            if (editMode) {
                editMode = false;
                editButton.setText(R.string.edit);
                selectedIds.clear();
                updateDeleteText();
                deleteButton.setVisibility(View.GONE);
                for (MaterialBean material : materials) {
                    material.setChecked(false);
                }
            } else {
                editMode = true;
                editButton.setText(R.string.cancel);
                deleteButton.setVisibility(View.VISIBLE);
            }
            // A full refresh is needed because every row's checkbox visibility depends on
            // editMode.
            favoriteAdapter.notifyDataSetChanged();
        } else if (view.equals(deleteButton)) {
            // With nothing selected there is no dialog and no request.
            if (selectedIds.isEmpty())
                return;

            final CommonAlertDialog dialog = new CommonAlertDialog(this);
            // The title's format string receives the number of selected ids, e.g. 3 when three
            // rows are checked.
            dialog.setTitle(String.format(getResources().getString(R.string.delete_favorite_learning_material_confirm_count), selectedIds.size()));
            dialog.setCancelTextResId(R.string.no);
            dialog.setOkTextResId(R.string.yes);
            dialog.setCancelClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.setOkClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    // 删除所有选择的收藏
                    removeFavorites(new Gson().toJson(selectedIds));
                }
            });
            dialog.show();
        }
    }

    /**
     * Sends the ids to the server. The list changes only when the response status is 200; any
     * other status shows the server message if there is one, and a thrown error shows the network
     * toast. The argument is Gson output of selectedIds, a JSON array such as [4,9] in the set's
     * iteration order. The subscription is bound to DESTROY, so it ends when the activity is
     * destroyed.
     */
    private void removeFavorites(String selectedIdStrings) {
        ApiClient.getInstance(this).getService(ApiService.class)
                .postDeleteFavouriteMaterials(selectedIdStrings, new DeviceIdUtils().getUuid(this), "kkyuwen100").compose(RxSchedulers.ioMainFlowableTransformer())
                .compose(bindUntilEvent(ActivityEvent.DESTROY)).subscribe(new Consumer<CommonResp>() {
            @Override
            public void accept(CommonResp commonResp) throws Exception {
                // Order matters here. removeSelected edits the list first. Then, while still in
                // edit mode, toggleEditMode leaves it and calls notifyDataSetChanged, which is the
                // only adapter refresh after a delete.
                if (commonResp.getStatus() == 200) {
                    // 在集合中删除
                    removeSelected();
                    // 标为取消编辑
                    toggleEditMode();
                    UiUtils.showShortToast(LearningMaterialFavoriteActivity.this, R.string.sync_remove_from_my_favorite);
                } else if (!TextUtils.isEmpty(commonResp.getMessage())) {
                    UiUtils.showShortToast(LearningMaterialFavoriteActivity.this, commonResp.getMessage());
                }
            }

        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                UiUtils.showShortToast(LearningMaterialFavoriteActivity.this, R.string.network_disabled);
            }
        });
    }

    /**
     * Removes through the Iterator, because removing from the list inside a for-each loop would
     * throw ConcurrentModificationException. Items whose id is in selectedIds are dropped, the
     * selection is emptied, the empty view is shown if no item is left, and the delete label
     * returns to its plain text. The adapter is not notified here.
     */
    private void removeSelected() {
        Iterator<MaterialBean> it = materials.iterator();
        while (it.hasNext()) {
            MaterialBean m = it.next();
            if (selectedIds.contains(m.getId())) {
                it.remove();
            }
        }
        selectedIds.clear();
        if (materials.isEmpty()) {
            emptyView.setVisibility(View.VISIBLE);
        }
        updateDeleteText();
    }

    /**
     * Shows the plain label when nothing is selected; otherwise the count is formatted into
     * delete_howmany, e.g. two selected ids give that string with 2.
     */
    private void updateDeleteText() {
        if (selectedIds.isEmpty()) {
            deleteButton.setText(R.string.del);
        } else {
            String text = String.format(getString(R.string.delete_howmany), selectedIds.size());
            deleteButton.setText(text);
        }
    }

    /**
     * Looks up and wires the views. The activity is the click listener for close, edit, delete and
     * the fail view, and the adapter's load-more callback advances page and appends the next one.
     */
    private void initViews() {
        closeButton = findViewById(R.id.button_close);
        closeButton.setOnClickListener(this);
        editButton = (TextView) findViewById(R.id.edit_btn);
        editButton.setOnClickListener(this);
        deleteButton = (TextView) findViewById(R.id.btn_delete);
        deleteButton.setOnClickListener(this);

        loadingView = findViewById(R.id.material_loading_view);
        emptyView = findViewById(R.id.empty_view);
        failView = findViewById(R.id.fail_view);
        failView.setOnClickListener(this);
        favoriteList = (RecyclerView) findViewById(R.id.fav_list);
        favoriteList.setLayoutManager(new LinearLayoutManager(this));
        favoriteAdapter = new FavoriteAdapter();
        favoriteAdapter.setLoadMore(true);
        favoriteAdapter.setOnLoadMoreListener(new LoadMoreAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                page++;
                loadMaterials(page, true);
            }
        });
        favoriteList.setAdapter(favoriteAdapter);
    }

    /**
     * The parameter page shadows the field, so the callbacks test the requested page, while a
     * rollback writes the field through LearningMaterialFavoriteActivity.this. With PAGE_SIZE 20,
     * a page of 20 items keeps hasMore true and a page of 7 sets it false. The empty view appears
     * only when page 1 yields no items.
     */
    private void loadMaterials(final int page, final boolean isLoadMore) {
        ApiClient.getInstance(this).getService(ApiService.class)
                .getFavouriteMaterialList(page, PAGE_SIZE, new DeviceIdUtils().getUuid(this), "kkyuwen100").compose(RxSchedulers.ioMainFlowableTransformer())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Consumer<ConvertBasicBean<MaterialListResp.MaterialListBean>>() {
                    @Override
                    public void accept(ConvertBasicBean<MaterialListResp.MaterialListBean> response) throws Exception {
                        loadingView.setVisibility(View.GONE);

                        if (response.getStatus() == 200) {

                            // Fresh loads (from onCreate and retry) replace the list; load-more
                            // appends to it.
                            if (!isLoadMore) {
                                materials.clear();
                            }
                            materials.addAll(response.getData().getMaterials());
                            // 少过20条说明没有下一页了
                            if (response.getData().getMaterials().size() < PAGE_SIZE) {
                                hasMore = false;
                            }
                            favoriteAdapter.notifyDataSetChanged();

                            if (page == FIRST_PAGE && materials.isEmpty()) {
                                emptyView.setVisibility(View.VISIBLE);
                                failView.setVisibility(View.GONE);
                            } else {
                                emptyView.setVisibility(View.GONE);
                                failView.setVisibility(View.GONE);
                            }

                        } else {
                            // A failed first page shows the fail view for retry. A failed later
                            // page sets the field back, e.g. from 3 to 2, so the next onLoadMore
                            // asks for page 3 again.
                            if (page == FIRST_PAGE) {
                                failView.setVisibility(View.VISIBLE);
                            } else if (isLoadMore) {
                                LearningMaterialFavoriteActivity.this.page = page - 1;
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        loadingView.setVisibility(View.GONE);
                        // Same handling as a non-200 status, after hiding the spinner.
                        if (page == FIRST_PAGE) {
                            failView.setVisibility(View.VISIBLE);
                        } else if (isLoadMore) {
                            LearningMaterialFavoriteActivity.this.page = page - 1;
                        }
                    }
                });
    }

    /**
     * The detail screen receives the full list plus the tapped index, so materials must stay an
     * ArrayList of Parcelable items for putParcelableArrayListExtra.
     */
    private void openMaterial(int position) {
        Intent intent = new Intent(this, LearningMaterialActivity.class);
        intent.putExtra("param_material_index", position);
        intent.putParcelableArrayListExtra("param_material_list", materials);
        startActivity(intent);
    }

    /**
     * Caches the views of one item_home_learning row so binding does not repeat the lookups.
     */
    private class FavoriteViewHolder extends RecyclerView.ViewHolder {

        public CheckBox checkBox;
        public com.lorvalin.yuwen.view.CircleImageView avatar;
        public TextView nicknameText;
        public TextView adText;
        public TextView priceText;
        public TextView titleText;
        public TagsReadDetailTextView contentText;
        public TextView praiseCountText;
        public TextView shareCountText;
        public TextView learnCountText;

        public FavoriteViewHolder(View view) {
            super(view);
            checkBox = (CheckBox) view.findViewById(R.id.m_checkbox_id);
            avatar = (com.lorvalin.yuwen.view.CircleImageView) view.findViewById(R.id.m_upper_portrait);
            nicknameText = (TextView) view.findViewById(R.id.m_upper_nickname);
            adText = (TextView) view.findViewById(R.id.m_ad_text);
            priceText = (TextView) view.findViewById(R.id.m_price_text);
            titleText = (TextView) view.findViewById(R.id.m_title_text);
            contentText = (com.lorvalin.yuwen.view.TagsReadDetailTextView) view.findViewById(R.id.m_content_text);
            praiseCountText = (TextView) view.findViewById(R.id.m_praise_count_text);
            shareCountText = (TextView) view.findViewById(R.id.m_share_count_text);
            learnCountText = (TextView) view.findViewById(R.id.m_learn_count_text);
        }
    }

    /**
     * Adapter over materials; getContentCount supplies the number of content rows and the
     * LoadMoreAdapter base handles the rest.
     */
    private class FavoriteAdapter extends LoadMoreAdapter {

        @Override
        protected boolean shouldHideFooterWhenFits() {
            return true;
        }

        @Override
        public FavoriteViewHolder createContentViewHolder(ViewGroup parent, int viewType) {
            View view = getLayoutInflater().inflate(R.layout.item_home_learning, parent, false);
            return new FavoriteViewHolder(view);
        }

        @Override
        public void bindContentViewHolder(RecyclerView.ViewHolder holder, final int position) {
            final FavoriteViewHolder viewHolder = (FavoriteViewHolder) holder;
            final MaterialBean material = materials.get(position);
            viewHolder.nicknameText.setText(material.getNickname());
            VolleyImageLoader.getInstance(LearningMaterialFavoriteActivity.this).loadCircleImage(material.getAvatar(), viewHolder.avatar, R.drawable.news_icon_default);

            if (material.getAd() == 1) {
                viewHolder.adText.setVisibility(View.GONE);
            } else {
                viewHolder.adText.setVisibility(View.GONE);
            }

            if (material.getFee() == 0) {
                viewHolder.priceText.setText(R.string.learn_material_price_free);
            } else {
                String feeText = String.format(LearningMaterialFavoriteActivity.this.getString(R.string.learn_material_price_of), AppUtils.formatPercent(material.getFee()));
                viewHolder.priceText.setText(feeText);
            }

            viewHolder.titleText.setText(material.getTitle());

            String[] tags;
            if (material.getTags() != null && !material.getTags().isEmpty()) {
                tags = material.getTags().toArray(new String[0]);
            } else {
                tags = new String[0];
            }
            String summary = material.getSummary();
            viewHolder.contentText.setTagsText(tags, summary);

            viewHolder.contentText.setReadDetailClickListener(new ReadDetailTextView.OnExpandClickListener() {
                @Override
                public void onExpandClick() {
                    openMaterial(viewHolder.getAdapterPosition());
                }
            });
            viewHolder.contentText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openMaterial(viewHolder.getAdapterPosition());
                }
            });
            viewHolder.titleText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openMaterial(viewHolder.getAdapterPosition());
                }
            });

            if (material.getPraiseStatus() == 1) {
                viewHolder.praiseCountText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_circle_like_pressed2, 0, 0, 0);
            } else {
                viewHolder.praiseCountText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_circle_like_normal2, 0, 0, 0);
            }
            // Appending "" turns the count into a String, so setText receives text rather than a
            // resource id.
            viewHolder.praiseCountText.setText(material.getPraise() + "");
            viewHolder.shareCountText.setText(material.getShare() + "");
            // 不显示分享计数
            viewHolder.shareCountText.setVisibility(View.GONE);
            viewHolder.learnCountText.setText(material.getView() + "");

            viewHolder.checkBox.setChecked(material.isChecked());
            viewHolder.checkBox.setOnClickListener(new CheckClickListener(position));

            if (editMode) {
                viewHolder.checkBox.setVisibility(View.VISIBLE);
            } else {
                viewHolder.checkBox.setVisibility(View.GONE);
            }
        }

        @Override
        public void bindContentViewHolderWithPayloads(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
            bindContentViewHolder(holder, position);
        }

        /**
         * Reports hasMore to the base adapter.
         */
        @Override
        protected boolean isLoading() {
            return hasMore;
        }

        @Override
        public int getContentCount() {
            return materials.size();
        }
    }

    /**
     * Toggles one row. The material id is removed from or added to selectedIds according to the
     * current checked flag, and the flag is flipped so both stay in step. Then the list and the
     * delete label are refreshed.
     */
    private class CheckClickListener implements View.OnClickListener {

        private int position;

        public CheckClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            MaterialBean material = materials.get(position);
            boolean checked = material.isChecked();
            if (checked) {
                selectedIds.remove(material.getId());
            } else {
                selectedIds.add(material.getId());
            }
            material.setChecked(!checked);
            favoriteAdapter.notifyDataSetChanged();

            updateDeleteText();
        }
    }

}
