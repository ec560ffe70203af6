/*
 * Shows a two-page message screen: page 0 holds notifications and page 1 holds friend requests,
 * inside a ViewPager controlled by two header buttons. Both button taps and swipes call selectTab
 * to recolour the headers. Unread counts passed in the intent decide which page opens first and
 * whether the red dot is shown.
 */
package com.lorvalin.yuwen.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.lorvalin.yuwen.R;
import com.lorvalin.yuwen.view.fragment.FriendMessageFragment;
import com.lorvalin.yuwen.view.fragment.MessageNotifyFragment;

public class MessageActivity extends UserAfkActivity implements View.OnClickListener {

    private static final String TAG = "MessageActivity";

    private Button backButton;
    private ViewPager contentViewPager;
    private ContentPagerAdapter pagerAdapter;
    private TextView notificationButton;
    private TextView friendReqButton;
    private View notificationRedDot;
    /**
     * Both counts come from intent extras and default to 0 when the extra is absent.
     */
    private int messageNewCount;
    private int friendReqNewCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_message_layout);

        // 设置返回按钮
        backButton = findViewById(R.id.message_back_button);
        backButton.setOnClickListener(this);

        contentViewPager = findViewById(R.id.message_content_viewpager);
        pagerAdapter = new ContentPagerAdapter(getSupportFragmentManager());
        contentViewPager.setAdapter(pagerAdapter);
        // Keeps the header colours in step when the user swipes instead of tapping a button.
        contentViewPager.setOnPageChangeListener(new ContentPageChangeListener());

        // 设置顶部页面切换按钮
        notificationButton = findViewById(R.id.message_notification_btn);
        friendReqButton = findViewById(R.id.message_friend_req_btn);
        notificationButton.setOnClickListener(this);
        friendReqButton.setOnClickListener(this);
        notificationRedDot = findViewById(R.id.message_notification_red_right);
        messageNewCount = getIntent().getIntExtra("messageNewCount", 0);
        friendReqNewCount = getIntent().getIntExtra("friendReqNewCount", 0);
        showUnreadTab(messageNewCount, friendReqNewCount);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.message_back_button:
                finish();
                break;

            case R.id.message_notification_btn:
                // 选中消息通知分页
                selectTab(notificationButton, friendReqButton);
                contentViewPager.setCurrentItem(0);
                break;

            case R.id.message_friend_req_btn:
                // 选中好友申请分页
                selectTab(friendReqButton, notificationButton);
                // The red dot is cleared only by tapping this button; swiping to page 1 leaves it
                // visible.
                notificationRedDot.setVisibility(View.GONE);
                contentViewPager.setCurrentItem(1);
                break;

            default:
                break;
        }
    }

    /**
     * 设置当前选中分页
     *
     * @param selectedTab  选中分页按钮
     * @param releaseTab   取消分页按钮
     */
    private void selectTab(TextView selectedTab, TextView releaseTab) {
        selectedTab.setTextColor(getResources().getColor(R.color.blue_47a0e5));
        releaseTab.setTextColor(getResources().getColor(R.color.text_gray_999999));
    }

    /**
     * With no new notifications but some friend requests (0, 3), the page opens on friend
     * requests. With both (2, 3), it stays on page 0 and shows the red dot. Any case with no
     * friend requests changes nothing.
     */
    private void showUnreadTab(int messageNewCount, int friendReqNewCount) {
        if (messageNewCount <= 0) {
            if (friendReqNewCount > 0) {
                // 选中好友申请
                selectTab(friendReqButton, notificationButton);
                contentViewPager.setCurrentItem(1);
            }
        } else {
            if (friendReqNewCount > 0) {
                // 显示通知小红点
                notificationRedDot.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * getItem builds a new fragment each time it is called, and FragmentPagerAdapter calls it only
     * when no fragment for that position already exists in the FragmentManager.
     */
    private class ContentPagerAdapter extends FragmentPagerAdapter {

        public ContentPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            if (position == 0) {
                return new MessageNotifyFragment();
            } else {
                return new FriendMessageFragment();
            }
        }

        @Override
        public int getCount() {
            return 2;
        }
    }

    /**
     * 分页切换监听器
     */
    public class ContentPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int i, float v, int i1) {

        }

        @Override
        public void onPageSelected(int position) {
            // getCount is 2, so only positions 0 and 1 can arrive here.
            if (position == 0) {
                // 切换至消息中心分页,选中消息按钮
                selectTab(notificationButton, friendReqButton);
            } else if (position == 1) {
                // 切换至好友申请分页,选中好友申请按钮
                selectTab(friendReqButton, notificationButton);
            }
        }

        @Override
        public void onPageScrollStateChanged(int i) {

        }
    }
}
