/*
 * Shows three tabs, backed by three buttons over a ViewPager, and keeps the highlighted button in
 * step with the current page whichever way the page changes. A button click highlights its tab and
 * moves the pager, while a swipe reaches onPageSelected, which highlights the tab and tells the
 * other two pages' fragments to refresh. The adapter stores each child fragment it creates in a
 * field, so the listener's null checks cover pages not built yet. initViews must run bindViews
 * before setupViewPager, which reads the buttons and the pager.
 */
package com.lorvalin.yuwen.view.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.lorvalin.yuwen.R;

import java.util.LinkedHashMap;

public class RecordPlazaMineAudioFragment extends BaseFragment implements View.OnClickListener {

	private ViewPager viewPager;
	private Button localButton;
	private Button publishButton;
	private Button friendsButton;

	private PlazaMinePagerAdapter pagerAdapter;

	private MineContentLocalFragment localFragment;
	private MineContentPublishFragment publishFragment;
	private FindContentFragment findFragment;

	private static final String FRIEND_RELEASE_URL = "https://app.example/voice/friend_release.do";

	private void bindViews(View contentView) {
		localButton = (Button) contentView.findViewById(R.id.my_local_btn);
		publishButton = (Button) contentView.findViewById(R.id.my_publish_btn);
		friendsButton = (Button) contentView.findViewById(R.id.my_friends_btn);
		viewPager = (ViewPager) contentView.findViewById(R.id.plaza_mine_content_viewpager);
		localButton.setOnClickListener(this);
		publishButton.setOnClickListener(this);
		friendsButton.setOnClickListener(this);
	}

	private void setupViewPager() {
		// With three pages and a limit of 2, every page stays within range of any current page, so
		// once created all three stay attached.
		viewPager.setOffscreenPageLimit(2);
		pagerAdapter = new PlazaMinePagerAdapter(getChildFragmentManager());
		viewPager.setAdapter(pagerAdapter);
		viewPager.addOnPageChangeListener(new ContentPageChangeListener());
		// Marks the first tab because the pager starts at position 0.
		highlightTab(localButton, publishButton, friendsButton);
	}

	/**
	 * Builds each page on demand and records it in the outer fragment's field, which is how
	 * onPageSelected reaches it later.
	 */
	private class PlazaMinePagerAdapter extends FragmentPagerAdapter {

		public PlazaMinePagerAdapter(@NonNull FragmentManager fm) {
			super(fm);
		}

		@NonNull
		@Override
		public Fragment getItem(int position) {
			// Position 0 is the local list and 1 the published list; any other position, which
			// with getCount of 3 is 2, gets a friends list configured below.
			if (position == 0) {
				localFragment = new MineContentLocalFragment();
				return localFragment;
			} else if (position == 1){
				publishFragment = new MineContentPublishFragment();
				return publishFragment;
			}
			findFragment = new FindContentFragment();
			// LinkedHashMap keeps the parameters in the order they are put.
			LinkedHashMap<String, String> map = new LinkedHashMap<>();
			map.put("kewen", "");
			map.put("uid", "");
			findFragment.setRequestParams(map);
			findFragment.setListType(300);
			findFragment.setRequestUrl(FRIEND_RELEASE_URL);
			findFragment.setSearchKeyword("plaza_friends_publish");
			return findFragment;
		}

		@Override
		public int getCount() {
			// Must match the three buttons and the positions handled in getItem and
			// onPageSelected.
			return 3;
		}
	}

	/**
	 * The first button turns blue and every other one gray, so passing all three resets the whole
	 * tab bar.
	 */
	private void highlightTab(Button tabView, Button... otherViews) {
		int blue = getResources().getColor(R.color.blue_47a0e5);
		tabView.setTextColor(blue);
		for (Button btn : otherViews) {
			btn.setTextColor(getResources().getColor(R.color.text_gray_999999));
		}
	}

	public class ContentPageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageSelected(int position) {
			// Each branch refreshes the two pages not shown, skipping any whose fragment is still
			// null.
			if (position == 0) {
				highlightTab(localButton, publishButton, friendsButton);
				if (publishFragment != null) {
					publishFragment.notifyAdapterChanged();
				}
				if (findFragment != null) {
					findFragment.notifyAdapter();
				}
			} else if (position == 1) {
				highlightTab(publishButton, localButton, friendsButton);
				if (localFragment != null) {
					localFragment.refresh();
				}
				if (findFragment != null) {
					findFragment.notifyAdapter();
				}
			} else if (position == 2) {
				highlightTab(friendsButton, localButton, publishButton);
				if (localFragment != null) {
					localFragment.refresh();
				}
				if (publishFragment != null) {
					publishFragment.notifyAdapterChanged();
				}
			}
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		@Override
		public void onPageScrollStateChanged(int arg0) {
		}
	}

	@Override
	public void onClick(View view) {
		// setCurrentItem also triggers onPageSelected when the page changes, which repeats the
		// highlight and refreshes the other pages.
		if (view.equals(localButton)) {
			highlightTab(localButton, publishButton, friendsButton);
			viewPager.setCurrentItem(0);
		} else if (view.equals(publishButton)) {
			highlightTab(publishButton, localButton, friendsButton);
			viewPager.setCurrentItem(1);
		} else if (view.equals(friendsButton)) {
			highlightTab(friendsButton, localButton, publishButton);
			viewPager.setCurrentItem(2);
		}
	}

	public void refresh() {

	}

	@Override
	public int getLayoutId() {
		return R.layout.fragment_record_plaza_mine;
	}

	@Override
	public void initViews(@Nullable Bundle savedInstanceState, View view) {
		bindViews(view);
		setupViewPager();
	}
}
