/*
 * Builds the course area: a tab layout tied to a view pager whose pages come from
 * CoursePagerAdapter, with tab labels taken from titles. initViews sets up the pager and registers
 * a local broadcast receiver, and onDestroyView unregisters it, so the receiver lives only as long
 * as the fragment's view. The receiver reacts to one action string by selecting a page.
 */
package com.lorvalin.yuwen.view.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.lorvalin.yuwen.R;

/**
 * Three tabs: HomeKewenExamPaperFragment first, LearningMaterialFragment second and
 * LearningLessonFragment third. A local broadcast switches to the second tab.
 */
public class HomeCourseFragment extends BaseFragment {

    private MaterialBroadcastReceiver materialReceiver;

    @Override
    public void initViews(@Nullable Bundle savedInstanceState, View rootView) {
        tabLayout = rootView.findViewById(R.id.course_tab_layout);
        viewPager = rootView.findViewById(R.id.privilege_viewpager);
        // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT only the visible page is resumed and the
        // others stay started. Using the child fragment manager ties the pages to this fragment.
        pagerAdapter = new CoursePagerAdapter(getChildFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        viewPager.setAdapter(pagerAdapter);
        // setupWithViewPager builds one tab per page and names each tab from getPageTitle.
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setTabIndicatorFullWidth(false);

        registerMaterialReceiver();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home_course;
    }

    private class CoursePagerAdapter extends FragmentPagerAdapter {

        public CoursePagerAdapter(FragmentManager fm, int behavior) {
            super(fm, behavior);
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            // Position 1 returns LearningMaterialFragment. getCount limits positions to the
            // entries in titles.
            if (position == 0) {
                return new HomeKewenExamPaperFragment();
            } else if (position == 2) {
                return new LearningLessonFragment();
            }
            return new LearningMaterialFragment();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }

        /**
         * The page count and the titles both read titles, so adding a title adds a page that
         * getItem must also handle; an unmatched position falls through to
         * LearningMaterialFragment.
         */
        @Override
        public int getCount() {
            return titles.length;
        }
    }

    private TabLayout tabLayout;
    private ViewPager viewPager;
    private CoursePagerAdapter pagerAdapter;

    /**
     * The order of the titles must match the positions used in getItem.
     */
    private String[] titles = {"制作记录", "学习资料", "课程"};

    private void registerMaterialReceiver() {
        IntentFilter filter = new IntentFilter();
        // Senders must use this exact action string for the tab switch to happen.
        filter.addAction("broadcast_main_page_material");
        materialReceiver = new MaterialBroadcastReceiver();
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(materialReceiver, filter);
    }

    private class MaterialBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("broadcast_main_page_material")) {
                // Index 1 is the 学习资料 page.
                viewPager.setCurrentItem(1);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Guards against a view destroyed before initViews registered the receiver.
        if (materialReceiver != null) {
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(materialReceiver);
        }
    }
}
