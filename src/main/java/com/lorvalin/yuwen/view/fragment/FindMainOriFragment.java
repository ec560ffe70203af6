/*
 * Hosts a three-page swipeable discovery screen with a recommended feed, a news page and a
 * friends' feed in a ViewPager, using three text buttons as tabs, plus a search button and an
 * animated indicator shown while a recording plays. onCreate registers a local broadcast receiver
 * that toggles the indicator, and onDestroy removes it, so the receiver spans the fragment's whole
 * life while the views are rebuilt in onCreateView. The pager adapter creates each page fragment
 * or reuses the one held in a field, and sets request parameters, URL, type and event tag on the
 * two feed pages. Tab clicks and page swipes both recolor the tabs, and selecting a page asks the
 * other feed pages to refresh.
 */
package com.lorvalin.yuwen.view.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager.widget.ViewPager.OnPageChangeListener;

import com.lorvalin.yuwen.R;
import com.lorvalin.yuwen.activity.FindSearchActivity;
import com.lorvalin.yuwen.activity.PhoneLoginActivity;
import com.lorvalin.yuwen.activity.UserInfoActivity;
import com.lorvalin.yuwen.provider.SettingTable;
import com.lorvalin.yuwen.report.ErrorReporter;
import com.lorvalin.yuwen.user.AccountSession;
import com.lorvalin.yuwen.utils.DebugAssert;
import com.lorvalin.yuwen.utils.AppState;

import java.util.LinkedHashMap;

/**
 * 发现界面
 *
 * @Deprecated 废弃的类
 */
@Deprecated
public class FindMainOriFragment extends Fragment implements OnClickListener {

    private Button recommendBtn;
    private Button zixunBtn;
    private Button friendPublishBtn;

    private ViewPager viewPager;
    private FindContentFragment recommendFragment;
    private FindZiXunFragment zixunFragment;
    private FindContentFragment friendFragment;

    private MainPagerAdapter pagerAdapter;

    /**
     * Shown or hidden only by the playback receiver; onCreateView casts its drawable to
     * AnimationDrawable, so the layout must give it one.
     */
    private ImageView musicPlayingImg;

    // 当前是第几个页面
    // 0: 推荐
    // 1: 资讯
    // 2: 好友甩单页面
    private int currentPage = 0;

    private View userCardView;
    private View completeInfoView;
    private ImageButton completeInfoBtn;

    private View searchBtn;

    private static final String RECOMMEND_URL = "https://api.example/voice/recommend.do"; // 发现的推荐
    private static final String FRIEND_RELEASE_URL = "https://api.example/voice/friend_release.do"; // 发现的好友甩单

    /**
     * Created anew on each registerPlayingReceiver call and removed in onDestroy through the same
     * field.
     */
    private BroadcastReceiver playingReceiver;
    private LocalBroadcastManager localBroadcastManager;

    /**
     * Gets the LocalBroadcastManager from the host activity, so it must run while the fragment is
     * attached, which onCreate guarantees.
     */
    private void registerPlayingReceiver() {
        if (localBroadcastManager == null) {
            localBroadcastManager = LocalBroadcastManager.getInstance(getActivity());
        }

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.lorvalin.yuwen.action_broadcast_record_playing_start");
        intentFilter.addAction("com.lorvalin.yuwen.action_broadcast_record_playing_stop");

        playingReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // A start action shows the indicator, and a stop action hides it with GONE so it
                // takes no layout space; any other action changes nothing.
                if (intent.getAction().equals("com.lorvalin.yuwen.action_broadcast_record_playing_start")) {
                    musicPlayingImg.setVisibility(View.VISIBLE);
                } else if (intent.getAction().equals("com.lorvalin.yuwen.action_broadcast_record_playing_stop")) {
                    musicPlayingImg.setVisibility(View.GONE);
                }
            }
        };
        localBroadcastManager.registerReceiver(playingReceiver, intentFilter);
    }

    private void unregisterPlayingReceiver() {
        // Both checks let onDestroy run even if registration never happened.
        if (localBroadcastManager != null && playingReceiver != null) {
            localBroadcastManager.unregisterReceiver(playingReceiver);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here rather than in onCreateView pairs it with the single unregister in
        // onDestroy, since the view can be rebuilt several times in one fragment life.
        registerPlayingReceiver();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // With a null parent, the root's layout params are not resolved against the container.
        View view = inflater.inflate(R.layout.fragment_find_main_ori, null);
        searchBtn = view.findViewById(R.id.find_search_btn);
        recommendBtn = (Button) view.findViewById(R.id.find_recommend_btn);
        zixunBtn = (Button) view.findViewById(R.id.find_zixun_btn);
        friendPublishBtn = (Button) view.findViewById(R.id.find_friend_publish_btn);

        searchBtn.setOnClickListener(this);
        recommendBtn.setOnClickListener(this);
        zixunBtn.setOnClickListener(this);
        friendPublishBtn.setOnClickListener(this);

        musicPlayingImg = (ImageView) view.findViewById(R.id.music_playing_view_img);
        AnimationDrawable musicPlayingImgAnim = (AnimationDrawable) musicPlayingImg.getDrawable();
        musicPlayingImgAnim.start();
        musicPlayingImg.setOnClickListener(this);

        viewPager = (ViewPager) view.findViewById(R.id.find_content_viewpager);
        FragmentManager fragmentManager = getChildFragmentManager();
        // After recreation the child FragmentManager already holds the pages under the tags
        // FragmentPagerAdapter gave them, and the adapter reattaches those instead of calling
        // getItem. Restoring the fields first lets refresh calls reach the live pages.
        if (savedInstanceState != null) {
            restoreFragments(viewPager.getId());
        }
        pagerAdapter = new MainPagerAdapter(fragmentManager);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(new ContentPageChangeListener());

        // The user card is inflated on its own, outside this fragment's layout, and is attached
        // only as the recommend page's header in getItem.
        userCardView = LayoutInflater.from(getActivity()).inflate(R.layout.user_info_card, null);
        completeInfoBtn = (ImageButton) userCardView.findViewById(R.id.user_card_complete_info_btn);
        completeInfoBtn.setOnClickListener(this);
        if (completeInfoView != null) {
            completeInfoView.setOnClickListener(this);
        }
        return view;
    }

    /**
     * Builds the tag FragmentPagerAdapter uses, with the position as item id because the adapter
     * does not override getItemId; viewId 42 and index 1 give "android:switcher:42:1".
     */
    private String getFragmentTag(int viewId, int index) {
        return makeSwitcherTag(viewId, toLongId(index));
    }

    private long toLongId(int position) {
        return (long) position;
    }

    // FragmentPagerAdapter 给页面使用的 tag 格式
    private static String makeSwitcherTag(int viewId, long id) {
        return "android:switcher:" + viewId + ":" + id;
    }

    /**
     * 恢复3个Fragment
     */
    private void restoreFragments(int viewId) {
        // 恢复3个界面
        FragmentManager fragmentManager = getChildFragmentManager();
        // Three matches getCount, and indexes 0, 1 and 2 follow the same order as getItem, so each
        // cast matches the type created at that position.
        for (int i = 0; i < 3; i++) {
            String tag = getFragmentTag(viewId, i);
            Fragment fragment = fragmentManager.findFragmentByTag(tag);
            if (fragment != null) {
                if (i == 0) { // 推荐
                    recommendFragment = (FindContentFragment) fragment;
                } else if (i == 1) { // 资讯
                    zixunFragment = (FindZiXunFragment) fragment;
                } else if (i == 2) { // 甩单
                    friendFragment = (FindContentFragment) fragment;
                }
            }
        }
    }

    private class MainPagerAdapter extends FragmentPagerAdapter {

        /**
         * Uses the child FragmentManager passed in, so the pages are nested in this fragment and
         * restored with it.
         */
        public MainPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return 3;
        }

        /**
         * Called only when no fragment with the position's tag is attached. It reuses the field
         * instance if one exists and reconfigures it, so its settings are reapplied whenever the
         * adapter rebuilds a page.
         */
        @Override
        public Fragment getItem(int position) {
            Fragment fragment = null;
            if (position == 0) {
                if (recommendFragment == null) {
                    recommendFragment = new FindContentFragment();
                }
                recommendFragment.setHeaderView(userCardView);
                // A LinkedHashMap keeps the parameters in insertion order; every value starts as
                // an empty string.
                LinkedHashMap<String, String> requestMap = new LinkedHashMap<String, String>();
                requestMap.put("kewen", "");
                requestMap.put("city", "");
                requestMap.put("school", "");
                requestMap.put("class", "");
                recommendFragment.setRequestParams(requestMap);
                recommendFragment.setRequestType(100);
                recommendFragment.setRequestUrl(RECOMMEND_URL);
                recommendFragment.setEventTag("find_zuo");
                fragment = recommendFragment;
            } else if (position == 1) { // 资讯
                if (zixunFragment == null) {
                    zixunFragment = new FindZiXunFragment();
                }
                fragment = zixunFragment;
            } else if (position == 2) { // 好友
                if (friendFragment == null) {
                    friendFragment = new FindContentFragment();
                }
                // The friends feed gets no header view, unlike the recommend page.
                LinkedHashMap<String, String> requestMap = new LinkedHashMap<String, String>();
                requestMap.put("kewen", "");
                requestMap.put("uid", "");
                friendFragment.setRequestParams(requestMap);
                friendFragment.setRequestType(300);
                friendFragment.setRequestUrl(FRIEND_RELEASE_URL);
                friendFragment.setEventTag("find_right");
                fragment = friendFragment;
            } else {
                // getCount is 3, so any other position fails the debug assertion and returns null.
                DebugAssert.fail();
            }
            return fragment;
        }
    }

    /**
     * 页面切换时的监听器
     */
    public class ContentPageChangeListener implements OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }

        /**
         * Stores the page index, recolors the tabs with the selected one first, and refreshes the
         * feed pages being left. Selecting 0 refreshes friends, 1 refreshes both feeds, and 2
         * refreshes recommend. The news page is never refreshed, and the null checks skip pages
         * the adapter has not created yet.
         */
        @Override
        public void onPageSelected(int position) {
            if (position == 0) {// 推荐
                currentPage = 0;
                updateTabColors(recommendBtn, zixunBtn, friendPublishBtn);
                if (friendFragment != null) {
                    friendFragment.refresh();
                }
            } else if (position == 1) { // 资讯
                currentPage = 1;
                updateTabColors(zixunBtn, friendPublishBtn, recommendBtn);
                if (friendFragment != null) {
                    friendFragment.refresh();
                }
                if (recommendFragment != null) {
                    recommendFragment.refresh();
                }
            } else if (position == 2) { // 好友甩单
                currentPage = 2;
                updateTabColors(friendPublishBtn, zixunBtn, recommendBtn);
                if (recommendFragment != null) { // 刷新推荐页面
                    recommendFragment.refresh();
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            // The search screen is started from the fragment itself, while the user card branch
            // starts activities through the host activity.
            case R.id.find_search_btn:
                intent = new Intent(getActivity(), FindSearchActivity.class);
                startActivity(intent);
                break;
            case R.id.find_recommend_btn:// 推荐按钮
                updateTabColors(recommendBtn, zixunBtn, friendPublishBtn);
                viewPager.setCurrentItem(0);
                ErrorReporter.reportEvent(getActivity(), "find_recommend_click");
                break;
            case R.id.find_zixun_btn: // 资讯按钮
                updateTabColors(zixunBtn, recommendBtn, friendPublishBtn);
                viewPager.setCurrentItem(1);
                ErrorReporter.reportEvent(getActivity(), "find_zixun_click");
                break;
            case R.id.find_friend_publish_btn:// 好友甩单
                updateTabColors(friendPublishBtn, zixunBtn, recommendBtn);
                viewPager.setCurrentItem(2);
                ErrorReporter.reportEvent(getActivity(), "find_friend_share_click");
                break;
            // The complete-info button on the user card opens the profile screen for a logged-in
            // account and the phone login screen otherwise.
            case R.id.user_card_complete_info_btn:
                if (AccountSession.isLoggedIn()) {
                    intent = new Intent(getActivity(), UserInfoActivity.class);
                    getActivity().startActivity(intent);
                } else {
                    intent = new Intent(getActivity(), PhoneLoginActivity.class);
                    getActivity().startActivity(intent);
                }
                break;
        }
    }

    /**
     * The first button turns blue and every button in the varargs list turns gray, in any order;
     * for the news tab, news is blue while recommend and friends turn gray.
     */
    private void updateTabColors(Button selected, Button... unSelected) {
        selected.setTextColor(getResources().getColor(R.color.blue_47a0e5));
        for (Button id : unSelected) {
            id.setTextColor(getResources().getColor(
                    R.color.text_gray_999999));
        }
    }

    /**
     * Empties the stored session id and info through SettingTable and resets the in-memory user id
     * and info in AppState.
     */
    private void clearUserData() {
        SettingTable.setKkssid(getActivity(), "");
        SettingTable.setInfo(getActivity(), "");
        AppState.setUserId("");
        AppState.setUserInfo(null);
    }

    /**
     * Refreshes only the two feed pages that already exist; the news page is left alone.
     */
    public void refreshFragments() {
        if (recommendFragment != null) {
            recommendFragment.refresh();
        }
        if (friendFragment != null) {
            friendFragment.refresh();
        }
    }

    @Override
    public void onDestroy() {
        // Unregisters before super.onDestroy, while the fragment is still attached.
        unregisterPlayingReceiver();
        super.onDestroy();
    }
}
