/*
 * Shows another user's page: a card with the name, school and avatar taken from the intent extras,
 * that user's published recordings in a FindContentFragment, and a friend-request action. The card
 * is given to the fragment as its header view, so it scrolls together with the recordings. Back
 * and add exist both on the card and on the floating bar, and onClick treats each pair the same
 * way. Sending a friend request needs a login; without one the login screen opens instead.
 */
package com.lorvalin.yuwen.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.lorvalin.yuwen.R;
import com.lorvalin.yuwen.databinding.ActivityFindUserBinding;
import com.lorvalin.yuwen.databinding.UserFriendInfoCardBinding;
import com.lorvalin.yuwen.net.VolleyImageLoader;
import com.lorvalin.yuwen.net.VolleyQueue;
import com.lorvalin.yuwen.net.bean.MakeFriendRetResp;
import com.lorvalin.yuwen.net.request.MakeFriendRequest;
import com.lorvalin.yuwen.user.AccountSession;
import com.lorvalin.yuwen.utils.AppUtils;
import com.lorvalin.yuwen.utils.UiUtils;
import com.lorvalin.yuwen.view.fragment.FindContentFragment;

import java.util.LinkedHashMap;

/**
 * 用户主页：名片（"user_info_name"、"user_info_school"、"user_info_uid"）、他发布的录音、加好友。
 */
public class FindUserInfoActivity extends UserAfkActivity implements View.OnClickListener {

    private static final String RELEASE_URL = "https://app.example/voice/other_release.do";
    private static final String MAKE_FRIEND_URL = "https://app.example/friend/make_friend.do";
    private static final String CONTENT_TAG = "find_user_content";

    private ActivityFindUserBinding binding;
    private UserFriendInfoCardBinding cardBinding;
    /**
     * Taken from "user_info_uid". It may be null, in which case the fragment is sent an empty uid.
     */
    private String uid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityFindUserBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        uid = getIntent().getStringExtra("user_info_uid");
        String name = getIntent().getStringExtra("user_info_name");
        binding.findUserFloatName.setText(name);
        // The progress image is shown only while a friend request is in flight.
        binding.requestingImage.setVisibility(View.GONE);
        binding.findUserInfoBack.setOnClickListener(this);
        binding.findUserFloatFriendAddBtn.setOnClickListener(this);

        cardBinding = UserFriendInfoCardBinding.inflate(getLayoutInflater());
        cardBinding.cardName.setText(name);
        cardBinding.cardSchool.setText(getIntent().getStringExtra("user_info_school"));
        VolleyImageLoader.getInstance(this).loadCircleImage(AppUtils.buildImageUrl(uid), cardBinding.cardHead, R.drawable.default_user_thumb);
        cardBinding.backButton.setOnClickListener(this);
        cardBinding.addButton.setOnClickListener(this);
        // 自己的主页不显示加好友
        if (TextUtils.equals(uid, AccountSession.getUid3())) {
            cardBinding.addButton.setVisibility(View.GONE);
            binding.findUserFloatFriendAddBtn.setVisibility(View.GONE);
        }

        // After recreation the fragment manager brings back the fragment under CONTENT_TAG, so it
        // is looked up first and added only if absent. Either way its parameters, URL, header and
        // tag are set again below.
        FindContentFragment fragment = (FindContentFragment) getSupportFragmentManager().findFragmentByTag(CONTENT_TAG);
        if (fragment == null) {
            fragment = new FindContentFragment();
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.find_user_content_layout, fragment, CONTENT_TAG).commit();
        }
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("kewen", "");
        params.put("uid", uid == null ? "" : uid);
        fragment.setRequestParams(params);
        fragment.setRequestUrl(RELEASE_URL);
        fragment.setHeaderView(cardBinding.getRoot());
        fragment.setEventTag("find_user_play");
    }

    @Override
    public void onClick(View v) {
        if (v.equals(binding.findUserInfoBack) || v.equals(cardBinding.backButton)) {
            finish();
        } else if (v.equals(binding.findUserFloatFriendAddBtn) || v.equals(cardBinding.addButton)) {
            if (!AccountSession.isLoggedIn()) {
                startActivity(new Intent(this, ThirdPartyLoginActivity.class));
                return;
            }
            makeFriend();
        }
    }

    private void makeFriend() {
        binding.requestingImage.setVisibility(View.VISIBLE);
        // The progress image is hidden in both callbacks. Only status 200 counts as success; any
        // other status shows the server's message, or nothing when the message is empty.
        MakeFriendRequest request = new MakeFriendRequest(MAKE_FRIEND_URL + "?uid=" + uid, new Response.Listener<MakeFriendRetResp>() {
            @Override
            public void onResponse(MakeFriendRetResp response) {
                binding.requestingImage.setVisibility(View.GONE);
                if (response.getStatus() == 200) {
                    UiUtils.showShortToast(FindUserInfoActivity.this, "好友请求已发送");
                } else if (!TextUtils.isEmpty(response.getMessage())) {
                    UiUtils.showShortToast(FindUserInfoActivity.this, response.getMessage());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                binding.requestingImage.setVisibility(View.GONE);
                UiUtils.showShortToast(FindUserInfoActivity.this, R.string.network_disabled);
            }
        });
        // Requests run on the shared Volley queue, which delivers callbacks on the main thread, so
        // the callbacks can touch views.
        VolleyQueue.initRequestQueue(this).add(request);
    }
}
