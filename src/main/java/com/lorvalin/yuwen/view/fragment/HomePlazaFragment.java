/*
 * Builds a two-tab plaza screen on a SensitiveViewPager and listens on the app's RxBus for
 * MainRecoEvent. An event whose code is 4 makes the pager's setScanScroll receive false, and
 * nothing in this file sets it back to true. onAttachFragment keeps a reference to the
 * FoundContentFragment child once it attaches.
 */
package com.lorvalin.yuwen.view.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.google.android.material.tabs.TabLayout;
import com.lorvalin.yuwen.R;
import com.lorvalin.yuwen.entity.MainRecoEvent;
import com.lorvalin.yuwen.utils.RxBus;
import com.lorvalin.yuwen.view.SensitiveViewPager;
import com.trello.rxlifecycle3.android.FragmentEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;

public class HomePlazaFragment extends BaseFragment {

    private TabLayout tabLayout;
    private SensitiveViewPager viewPager;
    private PlazaPagerAdapter pagerAdapter;
    private FoundContentFragment foundContentFragment;

    private String[] titles = {"广场", "好物"};

    @Override
    public void initViews(@Nullable Bundle savedInstanceState, View rootView) {
        tabLayout = rootView.findViewById(R.id.plaza_tab_layout);
        viewPager = rootView.findViewById(R.id.plaza_viewpager);
        // The child fragment manager owns the pages, and only the current page is resumed.
        pagerAdapter = new PlazaPagerAdapter(getChildFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setTabIndicatorFullWidth(false);

        // observeOn keeps the pager calls on the main thread. bindUntilEvent(DESTROY_VIEW) ends
        // the subscription when the view is destroyed, so each later initViews subscribes afresh
        // without old subscribers piling up.
        RxBus.getInstance().toObservable(MainRecoEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribe(new io.reactivex.functions.Consumer<MainRecoEvent>() {
                    @Override
                    public void accept(MainRecoEvent mainRecoEvent) throws Exception {
                        // Any other event code is ignored here.
                        if (mainRecoEvent.getEvent() == 4) {
                            viewPager.setScanScroll(false);
                        }
                    }
                });
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home_plaza;
    }

    @Override
    public void onAttachFragment(@NonNull Fragment fragment) {
        // 这个方法在fragment显示到界面前被调用的
        if (fragment instanceof FoundContentFragment) {
            // Holds whichever FoundContentFragment attached most recently, so the fragment can
            // reach the plaza page.
            foundContentFragment = (FoundContentFragment) fragment;
        }
    }

    public void refreshPlaza() {
    }

    private class PlazaPagerAdapter extends FragmentPagerAdapter {

        public PlazaPagerAdapter(FragmentManager fm, int behavior) {
            super(fm, behavior);
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            // Position 0 is the 广场 page and any other position is the 好物 goods page.
            if (position == 0) {
                return new FoundContentFragment();
            }
            return new HomePlazaGoodsFragment();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }

        /**
         * The page count follows titles, which matches the two branches in getItem.
         */
        @Override
        public int getCount() {
            return titles.length;
        }
    }
}
