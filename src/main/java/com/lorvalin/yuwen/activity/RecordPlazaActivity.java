/*
 * Hosts a two-page pager with RecordPlazaPublishAudioFragment at position 0 and
 * RecordPlazaMineAudioFragment at position 1, with a text tab for each above it, plus back and
 * search buttons. Tab clicks and page swipes both go through highlightTab to colour the active
 * tab, and clicks also log an event. ContentPagerAdapter keeps each fragment it creates in a
 * field, so the page listener can refresh the mine fragment when the user returns to the first
 * page. As a BufferListener, it shows or dismisses the volume dialog based on the play state of
 * the buffering item.
 */
package com.lorvalin.yuwen.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.lorvalin.yuwen.R;
import com.lorvalin.yuwen.media.BufferListener;
import com.lorvalin.yuwen.media.PlayItem;
import com.lorvalin.yuwen.report.ErrorReporter;
import com.lorvalin.yuwen.view.fragment.RecordPlazaMineAudioFragment;
import com.lorvalin.yuwen.view.fragment.RecordPlazaPublishAudioFragment;

public class RecordPlazaActivity extends UserAfkActivity implements View.OnClickListener, BufferListener {
    
    private static final String TAG = RecordPlazaActivity.class.getSimpleName();
    
    /**
     * Set to this in onCreate and passed to every event report.
     */
    private Context context;
    
    private ViewPager contentPager;
    private ContentPagerAdapter pagerAdapter;
    
    private ImageView musicPlayingImage;

    private Button backButton;
    private TextView plazaTab;   // 公共频道
    private TextView mineTab;    // 我的频道
    private ImageView searchButton;
    private RecordPlazaPublishAudioFragment publishFragment;
    private RecordPlazaMineAudioFragment mineFragment;
    
    /**
     * FragmentPagerAdapter calls getItem only when it has no fragment for a position. Keeping the
     * instances in fields lets the page listener reach them, and position 0 maps to the publish
     * fragment while any other position maps to the mine fragment.
     */
    private class ContentPagerAdapter extends FragmentPagerAdapter {

        public ContentPagerAdapter(FragmentManager fragment) {
            super(fragment);
        }
        
        @Override
        public Fragment getItem(int position) {
            if (position == 0) {
                if (publishFragment == null) {
                    publishFragment = new RecordPlazaPublishAudioFragment();
                }
                
                return publishFragment;
            } else {
                if (mineFragment == null) {
                    mineFragment = new RecordPlazaMineAudioFragment();
                }
                
                return mineFragment;
            }
            
        }

        @Override
        public int getCount() {
            return 2;
        }
        
    }
    
    /**
     * The first tab gets the highlight colour and the second the grey one, so with only two tabs
     * each call sets both.
     */
    private void highlightTab(TextView active, TextView deactive){
        active.setTextColor(getResources().getColor(R.color.blue_47a0e5));
        deactive.setTextColor(getResources().getColor(R.color.text_gray_999999));
    }

    public class ContentPageChangeListener implements ViewPager.OnPageChangeListener {

        public void onPageScrollStateChanged(int state) {
        }

        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        /**
         * The parameter is the selected page index. Returning to page 0 calls refresh on the mine
         * fragment if it has been created, and either page dismisses the volume dialog.
         */
        public void onPageSelected(int state) {
            if (state == 0) {
                highlightTab(plazaTab, mineTab);
                if (mineFragment != null) {
                    mineFragment.refresh();
                }
            } else if (state == 1) {
                highlightTab(mineTab, plazaTab);
            }

            dismissVolumeDialog();
        }
    }
    
    private void bindViews() {
        musicPlayingImage = (ImageView) findViewById(R.id.music_playing_view_img);
        backButton = (Button)findViewById(R.id.header_back_button_id);
        plazaTab = (TextView)findViewById(R.id.btn_audio_plaza);
        mineTab = (TextView)findViewById(R.id.btn_audio_mine);
        contentPager = (ViewPager)findViewById(R.id.find_content_viewpager);
        searchButton = (ImageView)findViewById(R.id.find_search_btn);

        backButton.setOnClickListener(this);
        searchButton.setOnClickListener(this);
        plazaTab.setOnClickListener(this);
        mineTab.setOnClickListener(this);
    }
    
    private void setupPager() {
        FragmentManager fragment = getSupportFragmentManager();
        pagerAdapter = new ContentPagerAdapter(fragment);
        
        contentPager.setAdapter(pagerAdapter);
        // The plaza tab is highlighted up front because the listener fires only on later page
        // changes, not for the initial page 0.
        contentPager.addOnPageChangeListener(new ContentPageChangeListener());

        highlightTab(plazaTab, mineTab);
    }

    @Override
    protected boolean isVolumeDialogEnabled() {
        return true;
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.header_back_button_id: {
                finish();
                break;
            }
            case R.id.btn_audio_plaza: {
                highlightTab(plazaTab, mineTab);

                // setCurrentItem also fires onPageSelected when the page actually changes, which
                // repeats this highlight and dismisses the volume dialog.
                contentPager.setCurrentItem(0);
                ErrorReporter.reportEvent(context, "found_latest_click");
                break;
            }
            case R.id.btn_audio_mine: {
                highlightTab(mineTab, plazaTab);

                contentPager.setCurrentItem(1);
                ErrorReporter.reportEvent(context, "found_hot_record_click");
                break;
            }
            case R.id.find_search_btn: {
                Intent in = new Intent(RecordPlazaActivity.this, FindSearchActivity.class);
                startActivity(in);

                ErrorReporter.reportEvent(context, "found_record_plaza_search");
                break;
            }
            default: {
                break;
            }
        }
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.activity_record_plaza);

        // Assigned before the listeners are bound, so onClick always reports events with a
        // non-null context.
        context = this;
        
        bindViews();
        
        setupPager();

        showVolumeDialog();
    }

    @Override
    public void onBuffer(final PlayItem item, int type) {
        // Play states 3 and 6 keep the volume dialog shown and updated; any other state dismisses
        // it.
        int state = item.playState;
        if (state == 3 ||
            state == 6) {
            updateVolumeDialog(true);
        } else {
            dismissVolumeDialog();
        }
    }
}
