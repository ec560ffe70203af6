/*
 * Shows the user's friends as a list sorted by pinyin and split into letter sections, and lets the
 * user delete a friend with a long press. onCreate wires the views and calls loadPage for page 1.
 * Each non-empty page is added to friendCache and the next page is requested, until an empty page
 * ends the chain. LoadFriendsTask then builds sort keys, sorts friendCache in place and feeds it
 * to the ContactIndexer off the UI thread, then copies it into friendList, which backs the
 * adapter. The indexer's sections drive the row headers, the floating overlay label and the
 * LetterView jump bar.
 */
package com.lorvalin.yuwen.activity;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;
import com.lorvalin.yuwen.R;
import com.lorvalin.yuwen.net.VolleyImageLoader;
import com.lorvalin.yuwen.net.VolleyQueue;
import com.lorvalin.yuwen.net.bean.FriendListResp;
import com.lorvalin.yuwen.net.bean.FriendRelationResp;
import com.lorvalin.yuwen.net.request.FriendListRequest;
import com.lorvalin.yuwen.net.request.FriendRelationRequest;
import com.lorvalin.yuwen.utils.AppUtils;
import com.lorvalin.yuwen.utils.ContactIndexer;
import com.lorvalin.yuwen.utils.PinyinConverter;
import com.lorvalin.yuwen.utils.StringUtil;
import com.lorvalin.yuwen.view.CircleImageView;
import com.lorvalin.yuwen.view.LetterView;
import com.lorvalin.yuwen.view.dialog.CommonAlertDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 *好友列表
 */
public class FriendsActivity extends UserAfkActivity implements OnClickListener {

    private static final String TAG = "FriendsActivity";
    private ListView listView;
    private TextView addButton;
    private Button backButton;
    private ContactIndexer indexer;
    private View emptyView;
    private View loadingView;
    private final String friendsUrl ="https://app.example/friend/list_friends.do";
    private final String deleteUrl ="https://app.example/friend/delete_friend.do";
    /**
     * onScroll matches the top section's character against this array and passes the matching
     * index to letterView, so the order here must follow the bar's order, with '#' at index 0.
     */
    private char[] letters = {'#','A', 'B', 'C', 'D', 'E', 'F', 'G', 'H', 'I', 'J',
            'K', 'L', 'M', 'N', 'O', 'P', 'Q', 'R', 'S', 'T', 'U', 'V', 'W', 'X', 'Y', 'Z'};
    /**
     * Backs the adapter; it is filled only from the sorted friendCache, so both lists hold the
     * same friends at the same indices, which requestDeleteFriend relies on.
     */
    private ArrayList<FriendListResp.FriendInfoDetail> friendList = new ArrayList<>();
    /**
     * Collects the raw pages as they arrive and is later sorted in place by LoadFriendsTask.
     */
    private ArrayList<FriendListResp.FriendInfoDetail> friendCache = new ArrayList<>();
    private View overlayView;
    private TextView overlayText;
    private LetterView letterView;
    private FriendsAdapter adapter;
    /**
     * Marks the page requests so onDestroy can cancel them all at once.
     */
    private Object requestTag = new Object();
    private final int FIRST_PAGE = 1;
    private final int PAGE_SIZE = 30;

    /**
     * Advanced after each non-empty page so the next request asks for the following page.
     */
    private int currentPage = FIRST_PAGE;

    @Override
    public void onClick(View v) {
        if (v.equals(backButton)) {
            finish();
        } else if (v.equals(addButton)) {
            startActivity(new Intent(this, FriendsAddActivity.class));
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_friends);
        indexer = new ContactIndexer();
        loadingView = findViewById(R.id.friends_list_loading_view);
        loadingView.setVisibility(View.VISIBLE);
        ((AnimationDrawable) ((ImageView) loadingView.findViewById(R.id.content_loading_view_img)).getDrawable()).start();
        emptyView = findViewById(R.id.friendlist_nodata_view);
        backButton = (Button) findViewById(R.id.friends_title_back_button);
        addButton = (TextView) findViewById(R.id.friends_add_button);
        listView = (ListView) findViewById(R.id.friends_listview);

        overlayView = findViewById(R.id.groupViewOverlay);
        overlayText = (TextView) findViewById(R.id.groupTextOverlay);
        letterView = (LetterView) findViewById(R.id.letterView);
        letterView.setOnLetterChangeListener(letterListener);

        adapter = new FriendsAdapter();

        listView.setAdapter(adapter);
        listView.setOnScrollListener(scrollListener);


        addButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        listView.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                FriendListResp.FriendInfoDetail friendInfo = (FriendListResp.FriendInfoDetail) parent
                        .getItemAtPosition(position);
                if (friendInfo != null) {
                    openUserInfo(friendInfo.getUname(), friendInfo.getUid());
                }
            }
        });

        listView.setOnItemLongClickListener(new OnItemLongClickListener() {

            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view,
                                           int position, long id) {
                // Returning true consumes the long press, so the item click listener does not also
                // open the profile.
                showDeleteDialog(position);
                return true;
            }
        });
        // Starts the page chain; the list stays empty until every page has arrived and been
        // sorted.
        loadPage(currentPage);
    }

    /**
     * position indexes friendList as it was when the dialog opened. Nothing is sent if the uid is
     * empty. On status 200 the same index is removed from both lists, -305 shows the forced logout
     * dialog, and any other status or a Volley error shows the network error toast.
     */
    private void requestDeleteFriend(final int position) {
        FriendListResp.FriendInfoDetail friendInfo = friendList.get(position);
        String friendUid = friendInfo.getUid();
        if (!TextUtils.isEmpty(friendUid)) {
            String url = StringUtil.appendParam(deleteUrl, "uid", friendUid);
            FriendRelationRequest request = new FriendRelationRequest(url,
                    new Listener<FriendRelationResp>() {

                        @Override
                        public void onResponse(FriendRelationResp response) {
                            int status = response.getStatus();
                            if (status == 200) {
                                friendList.remove(position);
                                friendCache.remove(position);
                                // Section start positions shift after a removal, so the indexer is
                                // rebuilt from the updated cache.
                                indexer.setFriends(friendCache);
                                if (adapter != null) {
                                    adapter.notifyDataSetChanged();
                                }

                            } else if(status == -305) {
                                AppUtils.showForcedLogoutDialog(FriendsActivity.this);
                            } else {
                                Toast.makeText(FriendsActivity.this,
                                        R.string.common_network_error, Toast.LENGTH_SHORT)
                                        .show();
                            }
                        }
                    }, new ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {
                    Toast.makeText(FriendsActivity.this, R.string.common_network_error,
                            Toast.LENGTH_SHORT).show();
                }
            });
            VolleyQueue.initRequestQueue(this).add(request);
        }
    }

    private void openUserInfo(String uname, String uid) {
        Intent intent = new Intent(this,FindUserInfoActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("user_info_name",uname);
        bundle.putString("user_info_uid",uid);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * Sets the sort key that sortFriends and the indexer use. A name starting with a digit gets
     * "#" put in front, so "3cat" becomes "#3cat"; an empty name gets "#1"; any other name goes
     * through PinyinConverter.
     */
    private void fillPinyin(List<FriendListResp.FriendInfoDetail>datas){
        PinyinConverter converter  = PinyinConverter.getInstance();
        for (FriendListResp.FriendInfoDetail friendInfoDetail:datas){
            if (!TextUtils.isEmpty(friendInfoDetail.getUname())){
                    String uname = friendInfoDetail.getUname();
                    // Only the first character is checked, so "a1" still goes through the
                    // converter.
                    if (Character.isDigit(uname.charAt(0))){
                        friendInfoDetail.setUnamePinyin("#"+uname);
                    }else {
                        friendInfoDetail.setUnamePinyin(converter.getPinyin(friendInfoDetail.getUname()));
                    }
            }else {
                friendInfoDetail.setUnamePinyin("#1");
            }
        }
    }

    /**
     * Adds page and a fixed size of 30 to the list URL. Each response schedules the next page, so
     * 45 friends take three requests: 30, then 15, then an empty page that starts LoadFriendsTask
     * with all 45. If the first page is already empty, the empty view is shown instead.
     */
    private void loadPage(int page){
        String url = StringUtil.appendParam(friendsUrl, "page", page+"");
         url = StringUtil.appendParam(url, "size", PAGE_SIZE +"");
        Request<FriendListResp> request = new FriendListRequest(url,
                new Listener<FriendListResp>() {

                    @Override
                    public void onResponse(FriendListResp response) {
                        // Hidden on the first response of the chain, so it is not visible while
                        // later pages and the sort are running.
                        loadingView.setVisibility(View.GONE);
                        int status = response.getStatus();
                        if (status == 200) {
                            friendCache.addAll(response.getData());
                            if (response.getData().size() > 0){
                                currentPage++;
                                loadPage(currentPage);
                            }else if (!friendCache.isEmpty()){
                                new LoadFriendsTask().execute(friendCache);
                            }else {
                                showEmptyView();
                            }
                        } else if(status == -305) {
                            AppUtils.showForcedLogoutDialog(FriendsActivity.this);
                        } else {
                            Toast.makeText(FriendsActivity.this, R.string.common_network_error,
                                    Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(FriendsActivity.this, R.string.common_network_error,
                        Toast.LENGTH_SHORT).show();
                loadingView.setVisibility(View.GONE);
            }
        });

        // Only these page requests carry the tag; delete requests do not.
        request.setTag(requestTag);
        VolleyQueue.initRequestQueue(this).add(request);
    }

    private void showEmptyView(){
        emptyView.setVisibility(View.VISIBLE);
    }

    private void showDeleteDialog(final int position){
        final CommonAlertDialog dialog = new CommonAlertDialog(this);
        dialog.setTitleResId(R.string.confirm_delete_friend);
        dialog.setCancelTextResId(R.string.cancel);
        dialog.setOkTextResId(R.string.ok);
        dialog.setCancelClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.setOkClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestDeleteFriend(position);
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Compares the pinyin keys with String.compareTo, so keys starting with '#' (code 35) come
     * before keys starting with a letter. If either key is empty, it compares the raw names
     * instead.
     */
    private void sortFriends(List<FriendListResp.FriendInfoDetail> data){
        Collections.sort(data,new Comparator<FriendListResp.FriendInfoDetail>() {
            @Override
            public int compare(FriendListResp.FriendInfoDetail lhs, FriendListResp.FriendInfoDetail rhs) {
                if (!TextUtils.isEmpty(lhs.getUnamePinyin()) && !TextUtils.isEmpty(rhs.getUnamePinyin())){
                    return lhs.getUnamePinyin().compareTo(rhs.getUnamePinyin());
                }else {
                    return lhs.getUname().compareTo(rhs.getUname());
                }
            }
        });
    }

    /**
     * Receives friendCache itself, so the sort reorders the cache in place. The pinyin, sort and
     * indexer work runs on a background thread, and onPostExecute publishes the result on the UI
     * thread.
     */
    private class LoadFriendsTask extends AsyncTask<List<FriendListResp.FriendInfoDetail>, Void,  List<FriendListResp.FriendInfoDetail>> {

        @Override
        protected  List<FriendListResp.FriendInfoDetail> doInBackground(
                List<FriendListResp.FriendInfoDetail> ... datas) {
            List<FriendListResp.FriendInfoDetail> friendList = datas[0];
            fillPinyin(friendList);
            sortFriends(friendList);
            indexer.setFriends(friendList);
            return friendList;
        }

        @Override
        protected void onPostExecute(List<FriendListResp.FriendInfoDetail> result) {
            super.onPostExecute(result);
            loadingView.setVisibility(View.GONE);
            // result is friendCache, so friendList becomes a copy in the same order.
            friendList.addAll(result);
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }

        }
    }


    private AbsListView.OnScrollListener scrollListener = new AbsListView.OnScrollListener() {
        @Override
        public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount,
                             int totalItemCount) {

            // Finds the section of the top visible row so the letter bar highlight and the overlay
            // label follow the scroll position.
            int section = indexer.getSectionForItem(firstVisibleItem);
            char sectionChar = indexer.getSectionChar(section);

            for (int i = 0; i < letters.length; i++) {
                if (sectionChar == letters[i]) {
                    letterView.setSelectedIndex(i);
                    break;
                }
            }
            // 判断下个分类+如果下分类和当前显示区域最接近，进行推挤
            if (indexer.getPositionForSection(section + 1) == (firstVisibleItem + 1)) {
                View firstView = absListView.getChildAt(0);
                if (firstView == null) {
                    return;
                }
                // Goes negative once the top row's bottom edge rises above the overlay's height.
                // For example, a bottom of 30 and an overlay height of 40 give -10, and a top
                // padding of -10 shifts the label up 10 pixels so the next header seems to push it
                // out.
                int bottom = firstView.getBottom() - overlayText.getHeight();

                if (bottom <= 0) {
                    overlayView.setPadding(0, bottom, 0, 0);
                    overlayText.setText(indexer.getSectionChar(section) + "");
                } else {
                    overlayView.setPadding(0, 0, 0, 0);
                    overlayText.setText(indexer.getSectionChar(section) + "");
                }
            } else {
                overlayView.setPadding(0, 0, 0, 0);
                overlayText.setText(indexer.getSectionChar(section) + "");
            }

        }

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {

        }
    };

    // 字母分类
    private LetterView.OnLetterChangeListener letterListener = new LetterView.OnLetterChangeListener() {
        @Override
        public void onLetterChanged(int section) {
            // Scrolls so the first friend of the tapped letter's section is at the top.
            int position = indexer.getPositionForSection(section);
            listView.setSelection(position);
        }
    };


    private class FriendsAdapter extends BaseAdapter {
        public FriendsAdapter() {
        }

        @Override
        public int getCount() {
            return friendList.size();
        }

        @Override
        public FriendListResp.FriendInfoDetail getItem(int position) {
            return friendList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            ViewHolder holder = null;

            if (view == null) {
                view = getLayoutInflater().inflate(R.layout.friend_list_item, parent,
                        false);
                holder = new ViewHolder();
                holder.setThumbView((CircleImageView) view
                        .findViewById(R.id.friend_list_item_thumb));

                holder.setNameView((TextView) view
                        .findViewById(R.id.friend_list_item_name));
                holder.setGroupView((TextView) view
                        .findViewById(R.id.friend_list_item_group_text));
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            FriendListResp.FriendInfoDetail friendInfo = getItem(position);
            String thumbUrl = friendInfo.getThumb();
            if (TextUtils.isEmpty(thumbUrl)){
                // With no thumb URL, a URL is built from the uid, and the default drawable shows
                // until the image loads.
                thumbUrl = AppUtils.buildImageUrl(friendInfo.getUid());
            }
            VolleyImageLoader.getInstance(FriendsActivity.this).loadCircleImage(thumbUrl,
                    holder.getThumbView(), R.drawable.default_user_thumb);
            String name = friendInfo.getUname();
            if (TextUtils.isEmpty(name)){
                name = "";
            }

            holder.getNameView().setText(name);
            // 相同字母（拼音）只显示一个
            int section = indexer.getSectionForItem(position);
            // Only the first row of a section shows the letter header, so each letter appears
            // once.
            if (position == indexer.getPositionForSection(section)) {
                holder.getGroupView().setText(indexer.getSectionChar(section) + "");
                holder.getGroupView().setVisibility(View.VISIBLE);
            } else {
                holder.getGroupView().setVisibility(View.GONE);
            }
            return view;
        }
    }

    private class ViewHolder {
        private CircleImageView thumbView;
        private TextView nameView;
        private TextView groupView;

        public TextView getGroupView() {
            return groupView;
        }

        public void setGroupView(TextView groupView) {
            this.groupView = groupView;
        }

        public TextView getNameView() {
            return nameView;
        }

        public void setNameView(TextView nameView) {
            this.nameView = nameView;
        }

        public CircleImageView getThumbView() {
            return thumbView;
        }

        public void setThumbView(CircleImageView thumbView) {
            this.thumbView = thumbView;
        }
    }

    @Override
    protected void onDestroy() {
        // Cancels only the page requests tagged with requestTag; a pending delete request is not
        // cancelled.
        VolleyQueue.initRequestQueue(this).cancelAll(requestTag);
        super.onDestroy();
    }
}
