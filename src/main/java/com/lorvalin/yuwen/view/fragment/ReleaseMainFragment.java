/*
 * Shows three recording lists (content types 800, 900 and 1000) in a ViewPager, with three tab
 * buttons and a back button. Tab clicks and page swipes both end in highlightTab. On a page change
 * the listener also turns on debug for the shown list and refreshes the other two adapters.
 * ContentPagerAdapter builds each list and stores it in the shared fragments array. It also takes
 * record-state reports from the lists and uses them to choose a page. setType must be called
 * before the pager creates pages. After recreation, restoreFragments refills the array from child
 * fragments found by tag.
 */
package com.lorvalin.yuwen.view.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.lorvalin.yuwen.R;
import com.lorvalin.yuwen.report.ErrorReporter;
import com.lorvalin.yuwen.utils.DebugAssert;

/**
 * 我的录音（主页）
 */
@Deprecated
public class ReleaseMainFragment extends Fragment implements View.OnClickListener {
    
    /**
     * Passed to every list as its kewen id in getItem, so it must be set before the pager first
     * asks for pages.
     */
    private int type;

    private Button myButton;
    private Button friendButton;
    private Button otherButton;
    private ViewPager viewPager;
    private ContentPagerAdapter pagerAdapter;
    private String myReleaseUrl = "https://app.example/voice/my_release.do";
    private String friendReleaseUrl = "https://app.example/voice/friend_release.do";
    private String otherReleaseUrl = "https://app.example/voice/other_release.do";

    private ReleaseContentFragment contentFragment;
    /**
     * Indexed by page position, 0 to 2. Filled by getItem or restoreFragments; an entry stays null
     * until that page's fragment exists, so every reader null-checks.
     */
    private ReleaseContentFragment[] fragments = new ReleaseContentFragment[3];
    /**
     * Stays null when the host activity does not implement BackListener; the back button then does
     * nothing.
     */
    private BackListener backListener = null;

    public ReleaseMainFragment() {
        // Gives the fragment an empty arguments bundle, so getArguments() is non-null from the
        // start.
        setArguments(new Bundle());
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof BackListener) {
            this.backListener = (BackListener) context;
        }
    }

    @Override
    public void onClick(View v) {
        // Each tab case does three things: colours the tabs, moves the pager and sends a tracking
        // event. The pager move also fires onPageSelected, which does the list work. An unknown id
        // goes to DebugAssert.
        switch (v.getId()) {
            case R.id.release_my_btn:
                highlightTab(myButton, friendButton, otherButton);
                viewPager.setCurrentItem(0);
                // 我的发表
                ErrorReporter.track(getActivity(), "kewen_detail_record_my_click");
                break;
            case R.id.release_back_button:
                if (backListener != null) {
                    backListener.onBackClicked();
                }
                break;
            case R.id.release_friend_publish_btn:
                highlightTab(friendButton, myButton, otherButton);
                viewPager.setCurrentItem(1);
                // 朋友的发表
                ErrorReporter.track(getActivity(), "kewen_record_friend_click");
                break;
            case R.id.release_other_publish_btn:
                highlightTab(otherButton, friendButton, myButton);
                viewPager.setCurrentItem(2);
                // 别人的发表
                ErrorReporter.track(getActivity(), "kewen_record_other_click");
                break;
            default:
                DebugAssert.failWithMessage("ReleaseMainFragment onClick error");
                break;
        }
    }

    /**
     * 恢复已存在的列表Fragment，旋转屏幕的时候，会调用
     */
    private void restoreFragments(final int id) {
        // FragmentPagerAdapter does not call getItem for a page whose fragment it finds by tag
        // after recreation. Without this lookup the array would stay null for those pages, and
        // debug and refresh calls would skip them.
        FragmentManager fragmentManager = getChildFragmentManager();
        for (int i = 0; i < fragments.length; i++) {
            Fragment fragment = fragmentManager.findFragmentByTag(fragmentTag(id, i));
            if (fragment != null) {
                fragments[i] = (ReleaseContentFragment) fragment;
            }
        }
    }

    /**
     * 获取fragmentTag
     */
    private String fragmentTag(final int viewPagerId, final int id) {
        // Rebuilds FragmentPagerAdapter's tag. Its default item id is the position, so for pager
        // id P and page 2 the tag is "android:switcher:P:2".
        return makeFragmentTag(viewPagerId, toLongId(id));
    }

    private long toLongId(final int id) {
        return (long)id;
    }

    private static String makeFragmentTag(final int viewPagerId, final long id) {
        return "android:switcher:" + viewPagerId + ":" + id;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_release_main, null);
        view.findViewById(R.id.release_back_button).setOnClickListener(this);

        myButton = (Button) view.findViewById(R.id.release_my_btn);
        friendButton = (Button) view.findViewById(R.id.release_friend_publish_btn);
        otherButton = (Button) view.findViewById(R.id.release_other_publish_btn);
        myButton.setOnClickListener(this);
        friendButton.setOnClickListener(this);
        otherButton.setOnClickListener(this);

        viewPager = (ViewPager) view.findViewById(R.id.release_content_viewpager);
        // A limit of 2 keeps all three pages alive at once, so every list is created early and the
        // array entries stay in use.
        viewPager.setOffscreenPageLimit(2);

        // The restore runs before the adapter is set, so the array is filled before any
        // page-change callback reads it.
        if (null != savedInstanceState) { // 重新创建的fragment，则检查已经存在的ReleaseContentFragment
            restoreFragments(viewPager.getId());
        }

        // Uses the same child fragment manager that restoreFragments searched, so restored
        // fragments and adapter pages are the same objects.
        pagerAdapter = new ContentPagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        // The first page is not reported through onPageSelected at start; getItem turns on debug
        // for page 0 directly instead.
        viewPager.addOnPageChangeListener(new ContentPageChangeListener());
        return view;
    }

    /**
     * The first button turns blue and the other two grey, so the order of the last two arguments
     * has no effect.
     */
    private void highlightTab(Button currentBtn, Button unHighlightButton1, Button unHighlightButton2) {
        currentBtn.setTextColor(getResources().getColor(R.color.blue_47a0e5));
        unHighlightButton1.setTextColor(getResources().getColor(R.color.text_gray_999999));
        unHighlightButton2.setTextColor(getResources().getColor(R.color.text_gray_999999));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    public class ContentPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            // Position 0, 1 or 2 matches the tab order. For example, selecting 1 colours the
            // friend tab, turns on debug for fragments[1] and refreshes lists 0 and 2.
            if (position == 0) {
                highlightTab(myButton, friendButton, otherButton);
                if (fragments[0] != null ) {
                    fragments[0].setDebugEnabled(true);
                }
                refreshFragments(1,2);
            } else if (position == 1) {
                highlightTab(friendButton, myButton, otherButton);
                if (fragments[1] != null) {
                    fragments[1].setDebugEnabled(true);
                }
                refreshFragments(0, 2);
            } else if (position == 2) {
                highlightTab(otherButton, friendButton, myButton);
                if (fragments[2] != null) {
                    fragments[2].setDebugEnabled(true);
                }
                refreshFragments(0, 1);
            }
            // 当前显示的页面
            contentFragment = fragments[position];
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    }

    /**
     * 刷新两个fragments的适配器
     */
    private void refreshFragments(int index1, int index2) {
        // Either index may point to a list that does not exist yet; that one is skipped.
        ReleaseContentFragment fragment = fragments[index1];
        if (fragment != null) {
            fragment.refreshAdapter();
        }
        fragment = fragments[index2];
        if (fragment != null) {
            fragment.refreshAdapter();
        }
    }

    private class ContentPagerAdapter extends FragmentPagerAdapter implements ReleaseContentFragment.OnRecordStateListener {

        private final int firstPage = 0;
        private final int secondPage = 1;
        /**
         * One flag per page: -1 means not reported yet, 1 means the list has records, 0 means it
         * has none.
         */
        private int selectedFlags[] = {-1,-1,-1};

        public ContentPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Only positions 0 to 2 occur because getCount is 3. Anything else falls back to type
            // 800.
            ReleaseContentFragment f = ReleaseContentFragment.newInstance();
            // 内容类型：800 我的，900 朋友的，1000 别人的
            int type;
            if (position == 0) {
                type = 800;
            } else if (position == 1) {
                type = 900;
            } else if (position == 2) {
                type = 1000;
            } else {
                type = 800;
            }
            if (type == 800) {
                f.setRequestUrl(myReleaseUrl);
            } else if (type == 900) {
                f.setRequestUrl(friendReleaseUrl);
            } else if (type == 1000) {
                f.setRequestUrl(otherReleaseUrl);
            }
            f.setContentType(type);
            f.setKewenId(ReleaseMainFragment.this.type);
            f.setRecordStateListener(this);

            // Only the first page starts with debug on; the others get it in onPageSelected.
            if (position == 0) {
                fragments[0] = f;
                f.setDebugEnabled(true);
            } else if (position == 1) {
                fragments[1] = f;
            } else if (position == 2) {
                fragments[2] = f;
            }

            return f;
        }

        @Override
        public int getCount() {
            return 3;
        }

        /**
         * 是否恰好有两个列表已上报了状态
         */
        private boolean hasTwoSelections() {
            // Counts reported flags; true only when exactly two of the three are set.
            int result = 0;
            for(int i = 0; i < selectedFlags.length; i++) {
                if (selectedFlags[i] != -1) {
                    result++;
                }
            }
            return result == 2;
        }

        @Override
        public void onRecordStateChanged(int type, boolean hasRecord) {

            // Flags are stored until two lists have reported. The next report is not stored;
            // instead it picks a page. Example: mine reports false, giving {0,-1,-1}; friend
            // reports true, giving {1}; any third report then shows page 1. Since no third flag is
            // stored, every later report repeats this choice. A second report from an already
            // flagged list just overwrites its flag.
            if (hasTwoSelections()) { // 如果已经有两个列表已选择
                if (selectedFlags[1] == 1) {
                    // 我朋友的录音
                    viewPager.setCurrentItem(1);
                } else if (selectedFlags[2] == 1){
                    // 大家的录音
                    viewPager.setCurrentItem(2);
                } else {
                    viewPager.setCurrentItem(0);
                }
            } else {
                if (type == 800){
                    selectedFlags[0] = hasRecord?1:0;
                } else if (type == 900) {
                    selectedFlags[1] = hasRecord?1:0;
                } else if (type == 1000) {
                    selectedFlags[2] = hasRecord?1:0;
                }
            }
        }
    }

    /**
     * Implemented by the host activity to handle the back button; see onAttach.
     */
    public interface BackListener {
        /**
         * 返回事件
         */
        void onBackClicked();
    }

}
