/*
 * Pages through a list of characters passed in the intent, one StudentWordStrokeFragment per
 * character, starting at the given index and keeping the title on the current character. The
 * activity serves as the fragments' StrokeListener: through it they can change the title, ask the
 * screen to close, and report the start and end of a stroke, during which the pager's scan-scroll
 * flag is turned off.
 */
package com.lorvalin.yuwen.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.lorvalin.yuwen.R;
import com.lorvalin.yuwen.utils.DebugAssert;
import com.lorvalin.yuwen.view.SensitiveViewPager;
import com.lorvalin.yuwen.view.fragment.StudentWordStrokeFragment;

import java.util.List;

public class StudentWordStrokeDetailActivity extends UserAfkActivity implements
        StudentWordStrokeFragment.StrokeListener {
    public static final String PARAM_WORD_LIST = "param_word_list";
    public static final String PARAM_WORD_INDEX = "param_word_index";

    private SensitiveViewPager viewPager;
    private StudentWordPagerAdapter pagerAdapter;
    private TextView titleView;
    private List<String> wordList;
    private int wordIndex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_student_word_stroke_detail);
        // A missing list is reported through DebugAssert.fail, and the screen closes before any
        // view is touched.
        wordList = getIntent().getStringArrayListExtra(PARAM_WORD_LIST);
        if (wordList == null) {
            DebugAssert.fail();
            finish();
            return;
        }
        // The index defaults to 0 and is used directly for the first title, so it must lie within
        // the list.
        wordIndex = getIntent().getIntExtra(PARAM_WORD_INDEX, 0);

        titleView = (TextView) findViewById(R.id.setting_title);
        titleView.setText(wordList.get(wordIndex));
        findViewById(R.id.setting_close_button_id).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        viewPager = (SensitiveViewPager) findViewById(R.id.word_list_viewpager);
        // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT only the visible page's fragment is resumed;
        // neighbouring pages are held at STARTED.
        pagerAdapter = new StudentWordPagerAdapter(getSupportFragmentManager(),
                FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                titleView.setText(wordList.get(position));
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // Page 0 is already current after setAdapter, so only a later index needs a jump, which is
        // made without animation.
        if (wordIndex > 0) {
            viewPager.setCurrentItem(wordIndex, false);
        }
    }

    @Override
    public void onWordChanged(String word) {
        // An empty or null word is ignored and the current title stays.
        if (!TextUtils.isEmpty(word)) {
            titleView.setText(word);
        }
    }

    @Override
    public void onStrokeStart() {
        // Passes false while a stroke is under way, and onStrokeEnd passes true again, so both
        // calls must come in pairs from the fragment.
        viewPager.setScanScroll(false);
    }

    @Override
    public void onStrokeEnd() {
        viewPager.setScanScroll(true);
    }

    @Override
    public void onBackRequested() {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private class StudentWordPagerAdapter extends FragmentPagerAdapter {
        public StudentWordPagerAdapter(FragmentManager fm, int behavior) {
            super(fm, behavior);
        }

        @Override
        public int getCount() {
            return wordList.size();
        }

        /**
         * FragmentPagerAdapter calls this only when no fragment exists yet for the position. The
         * word is set on the new instance before it is returned.
         */
        @Override
        public Fragment getItem(int position) {
            StudentWordStrokeFragment fragment = new StudentWordStrokeFragment();
            fragment.setWord(wordList.get(position));
            return fragment;
        }
    }
}
