/*
 * Builds a two-tab exam-paper screen: a tab layout bound to a view pager whose pages come from
 * ExamPaperPagerAdapter and whose labels come from titles. The pages are child fragments, so they
 * follow this fragment's lifecycle.
 */
package com.lorvalin.yuwen.view.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.lorvalin.yuwen.R;

public class HomeKewenExamPaperFragment extends BaseFragment {

    @Override
    public void initViews(@Nullable Bundle savedInstanceState, View rootView) {
        tabLayout = rootView.findViewById(R.id.course_tab_layout);
        viewPager = rootView.findViewById(R.id.privilege_viewpager);
        // Only the current page is resumed; the other page stays started.
        pagerAdapter = new ExamPaperPagerAdapter(getChildFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setTabIndicatorFullWidth(false);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home_kewen_exam_paper;
    }

    private class ExamPaperPagerAdapter extends FragmentPagerAdapter {

        public ExamPaperPagerAdapter(FragmentManager fm, int behavior) {
            super(fm, behavior);
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            // Position 0 gives the fill-in list and every other position gives the word list, so a
            // third title would show a second word-list page.
            if (position == 0) {
                return new KewenExamPaperListFragment();
            }
            return new KewenExamPaperCizuListFragment();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }

        @Override
        public int getCount() {
            return titles.length;
        }
    }

    private TabLayout tabLayout;
    private ViewPager viewPager;
    private ExamPaperPagerAdapter pagerAdapter;

    /**
     * Sets the tab order, and getCount reads its length, so it also sets the number of pages.
     */
    private String[] titles = {"课文填空", "字词练习"};


}
