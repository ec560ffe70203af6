/*
 * Shows a membership screen with two tabs, a purchase list and a payment history, linked to a
 * ViewPager through TabLayout. A close button and a feedback button sit in the header. When
 * AppState.isLoggedIn is set, an ExitBaseModeDialog is shown on open, and VIP status is requested
 * with the result passed to handleVipStatus.
 */
package com.lorvalin.yuwen.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.kk.poem.vip.VipApi;
import com.kk.poem.vip.VipModule;
import com.lorvalin.yuwen.R;
import com.lorvalin.yuwen.entity.ExitBaseModeEvent;
import com.lorvalin.yuwen.utils.AppState;
import com.lorvalin.yuwen.utils.GuidePreferences;
import com.lorvalin.yuwen.utils.RxBus;
import com.lorvalin.yuwen.view.dialog.ExitBaseModeDialog;
import com.lorvalin.yuwen.view.fragment.BuyPrivilegeHistoryFragment;
import com.lorvalin.yuwen.view.fragment.BuyPrivilegeListFragment;

public class MinePrivilegeListActivity extends UserAfkActivity implements View.OnClickListener {

    private ViewPager viewPager;
    private TabLayout tabLayout;
    private PrivilegePagerAdapter pagerAdapter;
    private ImageButton closeButton;
    private View feedbackButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_privilege_list);

        closeButton = findViewById(R.id.setting_close_button_id);
        closeButton.setOnClickListener(this);
        feedbackButton = findViewById(R.id.setting_feedback);
        feedbackButton.setOnClickListener(this);
        tabLayout = findViewById(R.id.privilege_tab_layout);
        // The indicator is drawn only as wide as the tab content, not the full tab width.
        tabLayout.setTabIndicatorFullWidth(false);
        viewPager = findViewById(R.id.privilege_viewpager);
        // With this behaviour only the visible fragment reaches RESUMED; off-screen pages stop at
        // STARTED.
        pagerAdapter = new PrivilegePagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        viewPager.setAdapter(pagerAdapter);
        // The tab labels come from the adapter's getPageTitle.
        tabLayout.setupWithViewPager(viewPager);

        if (AppState.isLoggedIn) {
            showExitBaseModeDialog();
        }

        VipModule.INSTANCE.fetchVipStatus(status -> {
            MinePrivilegeListActivity.this.handleVipStatus(status);
        });
    }

    private static void handleVipStatus(VipApi.VipStatus status) throws Exception {

    }

    private void showExitBaseModeDialog() {
        ExitBaseModeDialog dialog = new ExitBaseModeDialog();
        //退出基础模式
        dialog.setExitListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //退出基础模式
                GuidePreferences.setPrivacyGuide(MinePrivilegeListActivity.this, true);
                GuidePreferences.setBaseMode(MinePrivilegeListActivity.this, false);
                AppState.isLoggedIn = false;
                RxBus.getInstance().post(new ExitBaseModeEvent());
                dialog.dismiss();
            }
        });
        //继续使用基础模式
        dialog.setContinueListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                finish();
            }
        });
        // The dialog is added to the FragmentManager under this tag.
        dialog.show(getSupportFragmentManager(), "exit_base_main");
    }

    @Override
    public void onClick(View view) {
        if (view.equals(closeButton)) {
            finish();
        } else if (view.equals(feedbackButton)) {
            // The feedback page receives its title through the param_title extra.
            Intent i = new Intent(this, WebFeedbackActivity.class);
            i.putExtra("param_title", getString(R.string.mine_pay_feedback));
            startActivity(i);
        }

    }

    private class PrivilegePagerAdapter extends FragmentPagerAdapter {

        public PrivilegePagerAdapter(FragmentManager fm, int behavior) {
            super(fm, behavior);
        }

        @Override
        public Fragment getItem(int position) {
            // Position 0 gives the purchase list, and any other position gives the payment
            // history.
            if (position == 0) {
                return new BuyPrivilegeListFragment();
            }
            return new BuyPrivilegeHistoryFragment();
        }

        /**
         * getCount is the length of this array, so the tab count and the pages returned by getItem
         * must stay in step; a third title would show another history page.
         */
        final private String[] tabTitles = new String[]{"会员购买", "支付记录"};

        @Override
        public CharSequence getPageTitle(int position) {
            return tabTitles[position];
        }

        @Override
        public int getCount() {
            return tabTitles.length;
        }
    }

}
