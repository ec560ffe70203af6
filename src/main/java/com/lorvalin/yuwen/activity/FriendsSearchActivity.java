/*
 * Searches users by name when the keyboard's editor action fires, lists the results with avatars,
 * and opens FindUserInfoActivity for a tapped user. Each reply replaces the users list as a whole
 * and refreshes the adapter. A network error leaves the previous list on screen. Typing by itself
 * only shows or hides the clear button; no request is sent until the editor action.
 */
package com.lorvalin.yuwen.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.lorvalin.yuwen.R;
import com.lorvalin.yuwen.databinding.ActivitySearchFriendsBinding;
import com.lorvalin.yuwen.databinding.SearchFriendListItemBinding;
import com.lorvalin.yuwen.net.VolleyImageLoader;
import com.lorvalin.yuwen.net.VolleyQueue;
import com.lorvalin.yuwen.net.bean.FriendListResp;
import com.lorvalin.yuwen.net.request.FriendListRequest;
import com.lorvalin.yuwen.utils.AppUtils;
import com.lorvalin.yuwen.utils.StringUtil;
import com.lorvalin.yuwen.utils.UiUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 按昵称搜索用户，点结果打开其主页（FindUserInfoActivity）加好友。
 */
public class FriendsSearchActivity extends UserAfkActivity implements View.OnClickListener {

    private static final String SEARCH_URL = "https://app.example/friend/search_user.do";

    private ActivitySearchFriendsBinding binding;
    /**
     * The backing list for UserAdapter; it is cleared and refilled only in the search response.
     */
    private final List<FriendListResp.FriendInfoDetail> users = new ArrayList<>();
    private UserAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivitySearchFriendsBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        binding.friendsSearchCancelButton.setOnClickListener(this);
        binding.friendsSearchCleanButton.setOnClickListener(this);
        adapter = new UserAdapter();
        binding.friendsSearchListview.setAdapter(adapter);
        binding.friendsSearchListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // getItemAtPosition asks UserAdapter, so this returns the user at that row; the
                // instanceof check skips anything else.
                Object item = parent.getItemAtPosition(position);
                if (item instanceof FriendListResp.FriendInfoDetail) {
                    FriendListResp.FriendInfoDetail user = (FriendListResp.FriendInfoDetail) item;
                    Intent intent = new Intent(FriendsSearchActivity.this, FindUserInfoActivity.class);
                    // Only the name and uid are passed, so the profile card's school line gets no
                    // value.
                    intent.putExtra("user_info_name", user.getUname());
                    intent.putExtra("user_info_uid", user.getUid());
                    startActivity(intent);
                }
            }
        });
        binding.friendsSearchEdittext.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Any editor action, Enter included, runs the search. Returning true consumes the
                // action so the default handling does not follow.
                search(v.getText().toString().trim());
                return true;
            }
        });
        // Makes the keyboard's action key a search key.
        binding.friendsSearchEdittext.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        binding.friendsSearchEdittext.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear button appears only while there is text. Clearing the text does not
                // empty the result list.
                binding.friendsSearchCleanButton.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.equals(binding.friendsSearchCancelButton)) {
            finish();
        } else if (v.equals(binding.friendsSearchCleanButton)) {
            binding.friendsSearchEdittext.setText("");
        }
    }

    private void search(String keyword) {
        // Blank input, including input that was only spaces before trimming, sends no request.
        if (TextUtils.isEmpty(keyword)) {
            return;
        }
        // The keyword is added as the "name" query parameter by StringUtil.appendParam.
        String url = StringUtil.appendParam(SEARCH_URL, "name", keyword);
        FriendListRequest request = new FriendListRequest(url, new Response.Listener<FriendListResp>() {
            @Override
            public void onResponse(FriendListResp response) {
                // The list is cleared before the status check, so a failed status both empties the
                // list and shows the message.
                users.clear();
                if (response.getStatus() == 200 && response.getData() != null) {
                    users.addAll(response.getData());
                } else {
                    UiUtils.showShortToast(FriendsSearchActivity.this, R.string.search_not_available);
                }
                adapter.notifyDataSetChanged();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A network error leaves users and the list unchanged.
                UiUtils.showShortToast(FriendsSearchActivity.this, R.string.network_disabled);
            }
        });
        VolleyQueue.initRequestQueue(this).add(request);
    }

    private class UserAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return users.size();
        }

        @Override
        public FriendListResp.FriendInfoDetail getItem(int position) {
            return users.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row is bound again rather than inflated. All rows share one layout, so
            // any convertView fits.
            SearchFriendListItemBinding item = convertView == null
                    ? SearchFriendListItemBinding.inflate(LayoutInflater.from(FriendsSearchActivity.this), parent, false)
                    : SearchFriendListItemBinding.bind(convertView);
            FriendListResp.FriendInfoDetail user = getItem(position);
            item.name.setText(user.getUname());
            // When a user has no thumb URL, the image URL built from the uid is used instead; the
            // default thumb drawable is passed to the loader in both cases.
            String thumbUrl = TextUtils.isEmpty(user.getThumb()) ? AppUtils.buildImageUrl(user.getUid()) : user.getThumb();
            VolleyImageLoader.getInstance(FriendsSearchActivity.this).loadCircleImage(thumbUrl, item.thumb, R.drawable.default_user_thumb);
            return item.getRoot();
        }
    }
}
