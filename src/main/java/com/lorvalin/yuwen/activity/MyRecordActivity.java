/*
 * Hosts the user's recordings in two tabs, local and published, in a ViewPager linked to a
 * TabLayout, with an animated playing indicator. PlaybackReceiver shows the indicator on the
 * playing start action and hides it on the stop action. onBuffer shows or updates the volume
 * dialog for play states 3 and 6 and dismisses it for any other state.
 */
package com.lorvalin.yuwen.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.lorvalin.yuwen.R;
import com.lorvalin.yuwen.media.BufferListener;
import com.lorvalin.yuwen.media.PlayItem;
import com.lorvalin.yuwen.view.fragment.MineContentLocalFragment;
import com.lorvalin.yuwen.view.fragment.MineContentPublishFragment;

public class MyRecordActivity extends UserAfkActivity implements View.OnClickListener, BufferListener
{
    private static final String TAG = "MyRecordActivity";

    private static final String mineContentTag = "mine_content_tag";
    private static final String releaseUrl = "https://api.example/voice/my_release.do";

    private View btnBack;
    private ImageView playingView;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private TabPagerAdapter pagerAdapter;

    /**
     * One title per tab, in the same order in which getItem builds the fragments.
     */
    private String[] titles = new String[] { "未发布", "已发布" };

    private class PlaybackReceiver extends BroadcastReceiver
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            final String action = intent.getAction();
            if (TextUtils.equals(action, "com.lorvalin.yuwen.action_broadcast_mine_playing_start")) {
                playingView.setVisibility(View.VISIBLE);
            } else if (TextUtils.equals(action, "com.lorvalin.yuwen.action_broadcast_mine_playing_stop")) {
                playingView.setVisibility(View.GONE);
            }
        }
    }

    private void initViews()
    {
        btnBack = findViewById(R.id.btn_back);
        playingView = findViewById(R.id.mine_music_playing_view_img);

        // Assumes the image's drawable is an AnimationDrawable. The animation runs from creation
        // on; only the indicator's visibility changes later.
        AnimationDrawable playingDrawable = (AnimationDrawable) playingView.getDrawable();
        playingDrawable.start();

        btnBack.setOnClickListener(this);
        playingView.setOnClickListener(this);

        tabLayout = findViewById(R.id.record_tab_layout);
        tabLayout.setTabIndicatorFullWidth(false);
        viewPager = findViewById(R.id.content_viewpager);
        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        // Tab labels come from the adapter's getPageTitle.
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    protected boolean isVolumeDialogEnabled()
    {
        return true;
    }

    @Override
    public void onClick(View v) {
        if (v.equals(btnBack)) {
            finish();
        } else if (v.equals(playingView)) {

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_record);

        initViews();
        // Called after initViews so the screen's views already exist.
        showVolumeDialog();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onBuffer(PlayItem item, int percent) {
        // States 3 and 6 update the volume dialog; any other state dismisses it.
        if (item.playState == 3 ||
                item.playState == 6) {
            updateVolumeDialog(true);
        } else {
            dismissVolumeDialog();
        }
    }

    private class TabPagerAdapter extends FragmentPagerAdapter
    {
        public TabPagerAdapter(@NonNull FragmentManager fm)
        {
            super(fm);
        }

        @NonNull
        @Override
        public Fragment getItem(int position)
        {
            // Position 0 gives the local fragment and any other position the published one;
            // getCount limits the pager to two pages.
            if (position == 0) {
                return new MineContentLocalFragment();
            } else {
                return new MineContentPublishFragment();
            }
        }

        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public CharSequence getPageTitle(int position)
        {
            // Indexes titles by position, which is valid for the two positions getCount allows.
            return titles[position];
        }
    }
}
