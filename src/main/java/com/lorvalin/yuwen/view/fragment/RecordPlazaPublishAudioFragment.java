/*
 * Shows a tabbed plaza of audio lists in a ViewPager, with a row of buttons that mirrors the
 * selected page. There are three pages, or four when the signed-in user has audit permission.
 * initViews must keep its order: canAudit is computed first because bindViews (check button
 * visibility) and the adapter's getCount both read it, then the pager is wired, then the hint
 * overlay is created and started. A page change, whether from a button tap or a swipe, recolors
 * the buttons, refreshes the other pages' list adapters and removes the playback hint. Buffer
 * callbacks show or remove that hint depending on the item's play state.
 */
package com.lorvalin.yuwen.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.lorvalin.yuwen.R;
import com.lorvalin.yuwen.activity.EventActivity;
import com.lorvalin.yuwen.db.book.BookDao;
import com.lorvalin.yuwen.entity.Kewen;
import com.lorvalin.yuwen.media.BufferListener;
import com.lorvalin.yuwen.media.PlayItem;
import com.lorvalin.yuwen.user.AccountSession;
import com.lorvalin.yuwen.utils.AppState;
import com.lorvalin.yuwen.utils.VolumeController;
import com.lorvalin.yuwen.view.ImageHintOverlay;

import java.util.LinkedHashMap;

/**
 * Acts as its own click listener for the tab buttons and the game image, and as the buffer
 * listener that drives the playback hint.
 */
public class RecordPlazaPublishAudioFragment extends BaseFragment implements View.OnClickListener, BufferListener {
    private ImageView musicPlayingImage;

    private Button hotButton;
    private Button topmanButton;
    private Button newestButton;
    private Button checkButton;

    private ImageView gameStartImage;

    private ViewPager contentViewPager;
    private PlazaPagerAdapter pagerAdapter;

    /**
     * Each page fragment is created lazily in getItem and cached here, so the page listener can
     * reach it; the listener null-checks every one because a page may not have been built yet.
     */
    private FindContentFragment hotFragment;
    private RecordPlazaTopmanFragment topmanFragment;
    private FindContentFragment newestFragment;
    private RecordPlazaAuditVoiceFragment auditVoiceFragment;

    private static final String hotRelateUrl = "https://api.example/api/audio/hotRelate.do";

    private static final String recommendUrl = "https://api.example/voice/recommend.do";

    /**
     * Set once per initViews and read by both getCount and bindViews, so the page count and the
     * check button's visibility always agree.
     */
    private boolean canAudit;

    /**
     * Created in initPlayer; resetPlayback uses it without a null check, so initPlayer has to run
     * before any page change or buffer callback.
     */
    private ImageHintOverlay playerController;

    /**
     * getItem runs only when the pager needs a fragment for a position; with an offscreen limit of
     * 3 and at most 4 pages, every page is built while page 0 is shown.
     */
    private class PlazaPagerAdapter extends FragmentPagerAdapter {
        public PlazaPagerAdapter(@NonNull FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            // When canAudit is false the count is 3, so position 3 never exists and the final else
            // branch of getItem is never reached.
            if (canAudit)
                return 4;
            return 3;
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            if (position == 0) {
                if (hotFragment == null)
                    hotFragment = new FindContentFragment();
                // The current book and lesson are both dereferenced, so both must be set before
                // this page is built; their ids become the hot list's query parameters.
                BookDao.Book book = AppState.getCurrentBook((getActivity()));
                Kewen kewen = AppState.getCurrentKewen(getActivity());
                // LinkedHashMap keeps the parameters in the order they are put, so they reach the
                // list fragment in that order.
                LinkedHashMap<String, String> paramMap = new LinkedHashMap<>();
                paramMap.put("pressId", book.pressId+"");
                paramMap.put("gradeId", book.gradeId+"");
                paramMap.put("bookId", book.id+"");
                paramMap.put("unitId", kewen.mUnitNumber+"");
                paramMap.put("kewenId", kewen.mKewenId+"");
                hotFragment.setRequestParams(paramMap);
                hotFragment.setListType(100);
                hotFragment.setRequestUrl(hotRelateUrl);
                hotFragment.setSearchKeyword("find_hot");
                return hotFragment;
            } else if (position == 1) {
                if (topmanFragment == null) {
                    topmanFragment = new RecordPlazaTopmanFragment();
                }
                return topmanFragment;
            } else if (position == 2) {
                if (newestFragment == null) {
                    newestFragment = new FindContentFragment();
                }
                // The recommend list is requested with all four filters sent as empty strings.
                LinkedHashMap<String, String> paramMap = new LinkedHashMap<>();
                paramMap.put("kewen","");
                paramMap.put("city","");
                paramMap.put("school","");
                paramMap.put("class","");
                newestFragment.setRequestParams(paramMap);
                newestFragment.setListType(200);
                newestFragment.setRequestUrl(recommendUrl);
                newestFragment.setSearchKeyword("find_recommend");
                return newestFragment;
            } else {
                if (auditVoiceFragment == null) {
                    auditVoiceFragment = new RecordPlazaAuditVoiceFragment();
                }
                auditVoiceFragment.setKeyword("find_audit_voice");
                return auditVoiceFragment;
            }
        }
    }

    public class ContentPageChangeListener implements ViewPager.OnPageChangeListener {

        /**
         * Positions map to hot, topman, newest and audit. Each branch highlights its own button
         * and refreshes the list adapters of the other built pages; for example, selecting 1
         * refreshes hot, newest and audit. The topman page is never refreshed here.
         */
        @Override
        public void onPageSelected(int position) {
            if (position == 0) {
                highlightButtons(hotButton, topmanButton, newestButton, checkButton);
                if (newestFragment != null)
                    newestFragment.notifyAdapter();
                if (auditVoiceFragment != null)
                    auditVoiceFragment.notifyAdapterChanged();
            } else if (position == 1) {
                highlightButtons(topmanButton, hotButton, newestButton, checkButton);
                if (hotFragment != null)
                    hotFragment.notifyAdapter();
                if (newestFragment != null)
                    newestFragment.notifyAdapter();
                if (auditVoiceFragment != null)
                    auditVoiceFragment.notifyAdapterChanged();
            } else if (position == 2) {
                highlightButtons(newestButton, hotButton, topmanButton, checkButton);
                if (hotFragment != null)
                    hotFragment.notifyAdapter();
                if (auditVoiceFragment != null)
                    auditVoiceFragment.notifyAdapterChanged();
            } else if (position == 3) {
                highlightButtons(checkButton, hotButton, topmanButton, newestButton);
                if (hotFragment != null)
                    hotFragment.notifyAdapter();
                if (newestFragment != null)
                    newestFragment.notifyAdapter();
            }
            // Runs for every position, so any visible playback hint is removed on each page
            // change.
            resetPlayback();
        }

        @Override
        public void onPageScrolled(int i, float v, int i1) {

        }

        @Override
        public void onPageScrollStateChanged(int i) {

        }
    }

    private boolean hasAudioSupport() {

        return true;
    }

    private void setPlayerEnabled(boolean playEnabled) {
        if (playerController != null) {
            playerController.showHintIfNeeded(playEnabled);
        }
    }

    /**
     * The first button turns blue and every other button turns gray, so the order of the rest does
     * not matter.
     */
    private void highlightButtons(Button activeButton, Button... otherButtons) {
        activeButton.setTextColor(getResources().getColor(R.color.blue_47a0e5));
        for (Button button : otherButtons) {
            button.setTextColor(getResources().getColor(R.color.text_gray_999999));
        }
    }

    private void resetPlayback() {
        playerController.removeHintView();
    }

    private void bindViews(View rootView) {
        musicPlayingImage = rootView.findViewById(R.id.music_playing_view_img);
        hotButton = rootView.findViewById(R.id.find_hot_btn);
        topmanButton = rootView.findViewById(R.id.find_topman_btn);
        newestButton = rootView.findViewById(R.id.find_newest_btn);
        checkButton = rootView.findViewById(R.id.find_check_btn);
        gameStartImage = rootView.findViewById(R.id.btn_record_game_start);
        contentViewPager = rootView.findViewById(R.id.plaza_publish_content_viewpager);
        if (canAudit) {
            checkButton.setVisibility(View.VISIBLE);
        } else
            checkButton.setVisibility(View.GONE);
        hotButton.setOnClickListener(this);
        topmanButton.setOnClickListener(this);
        newestButton.setOnClickListener(this);
        checkButton.setOnClickListener(this);
        gameStartImage.setOnClickListener(this);
    }

    private void setupViewPager() {
        // Keeping three pages beside the current one alive means no page is destroyed while
        // switching, and the cached fragment fields stay valid.
        contentViewPager.setOffscreenPageLimit(3);
        pagerAdapter = new PlazaPagerAdapter(getChildFragmentManager());
        contentViewPager.setAdapter(pagerAdapter);
        contentViewPager.addOnPageChangeListener(new ContentPageChangeListener());
        // The pager starts on page 0 and the listener is not called for that first page, so the
        // hot button is highlighted here directly.
        highlightButtons(hotButton, topmanButton, newestButton, checkButton);
    }

    private void initPlayer() {
        if (playerController == null) {
            // The overlay is built only once; after that, each volume change sets its hint enabled
            // from hasAudioSupport.
            playerController = new ImageHintOverlay(getActivity(), new VolumeController.Listener() {
                @Override
                public void onVolumeChanged(int volume) {
                    playerController.setHintEnabled(hasAudioSupport());
                }
            });
        }
        // startListening runs on every initViews, even when the overlay already exists;
        // onDestroyView pairs it with stopListening.
        playerController.startListening();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_record_plaza_audio;
    }

    @Override
    public void initViews(@Nullable Bundle savedInstanceState, View rootView) {
        // The audit tab is only shown to logged-in users with audit permission
        canAudit = AccountSession.isLoggedIn() && AppState.getUserInfo() != null && AppState.getUserInfo().getAuditPermission() == 1;
        // bindViews must come after canAudit is set, because it hides or shows the check button
        // from that flag.
        bindViews(rootView);
        setupViewPager();
        initPlayer();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.find_hot_btn: {
                highlightButtons(hotButton, topmanButton, newestButton, checkButton);
                // setCurrentItem also fires onPageSelected when the page actually changes, so the
                // buttons get recolored again there and the other lists get refreshed.
                contentViewPager.setCurrentItem(0);
                break;
            }
            case R.id.find_topman_btn: {
                highlightButtons(topmanButton, hotButton, newestButton, checkButton);
                contentViewPager.setCurrentItem(1);
                break;
            }
            case R.id.find_newest_btn: {
                highlightButtons(newestButton, hotButton, topmanButton, checkButton);
                contentViewPager.setCurrentItem(2);
                break;
            }
            case R.id.find_check_btn: {
                highlightButtons(checkButton, newestButton, hotButton, topmanButton);
                // The check button is visible only when canAudit is true, so position 3 exists
                // whenever this case can be tapped.
                contentViewPager.setCurrentItem(3);
                break;
            }
            case R.id.btn_record_game_start: {
                // Opens the event screen and passes it a fixed page address in the "url" extra.
                Intent intent = new Intent(getActivity(), EventActivity.class);
                intent.putExtra("url", "https://static.example/topman/index.html");
                startActivity(intent);
                break;
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // The null check covers a view destroyed before initPlayer ran; this stops the listening
        // started in initPlayer.
        if (playerController != null) {
            playerController.stopListening();
        }
    }

    @Override
    public void onBuffer(PlayItem playItem, int status) {
        // Only the item's playState is read and status is ignored. States 3 and 6 enable the hint;
        // any other value removes it, like a page change.
        switch (playItem.playState) {
            case 3:
            case 6:
                setPlayerEnabled(true);
                break;
            default:
                resetPlayback();
                break;
        }
    }
}
