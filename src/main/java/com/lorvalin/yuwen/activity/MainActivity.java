/*
 * Hosts the app's four bottom tabs, each backed by a fragment that is added once under a fixed tag
 * and afterwards only hidden or shown, so a switch keeps each fragment's state. showTab is the
 * single switching path: it reads the live fragments back from the FragmentManager, hides them
 * all, then adds or shows the chosen one and recolors the status bar and root background. On
 * creation the activity also starts network requests for purchased privileges and app notices.
 * Their results drive prompt dialogs and the VIP state held in VipChecker and AlarmScheduler.
 * Local broadcasts, new intents and activity results feed back into the same tab and book-id
 * state.
 */
package com.lorvalin.yuwen.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.kk.dict.member.AppNoticeManager;
import com.kk.dict.member.bean.AppNoticeBean;
import com.kk.dict.member.bean.AppNoticeResp;
import com.kk.dict.member.image.ImageLoader;
import com.kk.dict.member.view.AppNoticeDialog;
import com.kk.dict.member.view.MemberEndPromptDialog;
import com.kk.dict.member.view.MemberExpiringPromptDialog;
import com.kk.poem.vip.PayVipActivity;
import com.kk.poem.vip.VipApi;
import com.kk.poem.vip.VipModule;
import com.lorvalin.yuwen.R;
import com.lorvalin.yuwen.entity.ExitBaseModeEvent;
import com.lorvalin.yuwen.media.BufferListener;
import com.lorvalin.yuwen.media.PlayFloatManager;
import com.lorvalin.yuwen.media.PlayItem;
import com.lorvalin.yuwen.net.ApiClient;
import com.lorvalin.yuwen.net.ApiService;
import com.lorvalin.yuwen.net.bean.BuyPrivilegeList;
import com.lorvalin.yuwen.net.bean.ConvertBasicBean;
import com.lorvalin.yuwen.provider.AsyncDictDatabase;
import com.lorvalin.yuwen.provider.AsyncResultDispatcher;
import com.lorvalin.yuwen.report.ErrorReporter;
import com.lorvalin.yuwen.service.ApkDownloader;
import com.lorvalin.yuwen.service.DownloadReceiverManager;
import com.lorvalin.yuwen.user.AccountSession;
import com.lorvalin.yuwen.utils.AppListConfig;
import com.lorvalin.yuwen.utils.AppState;
import com.lorvalin.yuwen.utils.AppUtils;
import com.lorvalin.yuwen.utils.DeviceIdUtils;
import com.lorvalin.yuwen.utils.GlideImageLoader;
import com.lorvalin.yuwen.utils.GuidePreferences;
import com.lorvalin.yuwen.utils.KewenCache;
import com.lorvalin.yuwen.utils.RxBus;
import com.lorvalin.yuwen.utils.RxSchedulers;
import com.lorvalin.yuwen.utils.UiUtils;
import com.lorvalin.yuwen.view.dialog.ExitBaseModeDialog;
import com.lorvalin.yuwen.view.fragment.FoundContentFragment;
import com.lorvalin.yuwen.view.fragment.HomeCourseFragment;
import com.lorvalin.yuwen.view.fragment.HomeGridFragment;
import com.lorvalin.yuwen.view.fragment.MineMainFragment;
import com.umeng.commonsdk.UMConfigure;
import io.reactivex.functions.Consumer;
import vip.AlarmScheduler;
import vip.VipChecker;

/**
 *
 * 主Activity，包括4个tab导航按钮，以及相应的fragment
 *
 *
 */
public class MainActivity extends UserAfkActivity implements View.OnClickListener, BufferListener {

    /**
     * Tags used both when a tab fragment is added and when hideAllFragments looks it up again. If
     * the two uses disagree, the lookup misses and showTab adds a second copy of that fragment.
     */
    private static final String TAG_CONTENT_HOME = "tag_content_home";
    private static final String TAG_CONTENT_HOME_GRID = "tag_content_home_grid";
    private static final String TAG_CONTENT_COURSE = "tag_content_course";
    private static final String TAG_CONTENT_FOUND = "tag_content_found";
    private static final String TAG_CONTENT_MINE = "tag_content_mine";

    /**
     * Intent extra keys read by this activity. EXTRA_INDEX is also the key under which
     * onSaveInstanceState stores the current tab, so the launch extra and the saved state share
     * one name.
     */
    public static final String EXTRA_INDEX = "index";
    public static final String EXTRA_KEWEN_INDEX = "kewen_index";
    public static final String EXTRA_SHOW_MAIN_TAB = "extra_show_main_tab";

    /**
     * Book id handed to HomeGridFragment. It is set from the settings callback in
     * observeSelectedBookId, from a non-zero param_book_id launch extra in showTab, or from
     * AppState after an OK activity result.
     */
    private int selectedBookId;

    private RelativeLayout studyButton;
    private RelativeLayout materialButton;
    private RelativeLayout foundButton;
    private RelativeLayout mineButton;
    private ImageView studyImage;
    private ImageView materialImage;
    private ImageView foundImage;
    private ImageView mineImage;
    private TextView studyText;
    private TextView materialText;
    private TextView foundText;
    private TextView mineText;
    private ImageView redDot;
    private View tabLine;

    /**
     * Tab index, expected to be 0 to 3. onSaveInstanceState persists it and onResume uses it to
     * pick the status-bar color. onClick and onNewIntent update it before calling showTab, but
     * showTab itself never changes it.
     */
    private int currentTab;
    private boolean homeTabSelected;
    private MainBroadcastReceiver broadcastReceiver;
    /**
     * Time in milliseconds of the last back press that only showed the hint toast. It starts at 0,
     * so the first press always counts as outside the 2000 ms window.
     */
    private long lastBackPressTime;
    private AppNoticeManager noticeManager;
    /**
     * First notice from the latest successful notice response. handleNoticeTarget reads its target
     * type and URL when the notice dialog is clicked.
     */
    private AppNoticeBean notice;

    private FragmentManager fragmentManager;

    /**
     * These references are rewritten from the FragmentManager on every hideAllFragments call, so
     * each stays null until its tab has been shown once.
     */
    private HomeGridFragment homeGridFragment;
    private HomeCourseFragment homeCourseFragment;
    private FoundContentFragment foundContentFragment;
    private MineMainFragment mineMainFragment;
    private int kewenIndex;

    /**
     * Receives the local broadcasts registered in registerBroadcastReceiver. A login-success
     * action re-fetches privileges and the material action switches to tab 1; any other action
     * falls through with no effect.
     */
    private class MainBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals("param_login_success_getuserinfo")) {
                loadBuyPrivileges();
            } else if (action.equals("broadcast_main_page_material")) {
                // Switches the visible tab without updating currentTab, so onResume and saved
                // state still use the previous index.
                MainActivity.this.showTab(1);
            }
        }
    }

    // 将4个ImageView变为非点击状态
    private void clearTabSelection() {
        studyImage.setSelected(false);
        materialImage.setSelected(false);
        foundImage.setSelected(false);
        mineImage.setSelected(false);
        studyText.setSelected(false);
        materialText.setSelected(false);
        foundText.setSelected(false);
        mineText.setSelected(false);
    }

    /**
     * Fetches the notice list and keeps only the first notice. The dialog opens only if
     * AppNoticeManager reports that this notice should still be prompted. Request errors reach the
     * empty error consumer and are dropped, so no notice appears in that case.
     */
    private void loadAppNotice() {
        ApiService apiService = ApiClient.getInstance(this).getService(ApiService.class);
        // bindUntilEvent(DESTROY) ends the subscription when the activity is destroyed, so a late
        // response cannot open a dialog over a destroyed activity.
        apiService.getNoticeList("kkyuwen100",
                AppUtils.getChannel(MainActivity.this), new DeviceIdUtils().getUuid(this))
                .compose(RxSchedulers.ioMainFlowableTransformer()).compose(bindUntilEvent(com.trello.rxlifecycle3.android.ActivityEvent.DESTROY))
                .subscribe(new Consumer<ConvertBasicBean<AppNoticeResp>>() {

                    @Override
                    public void accept(ConvertBasicBean<AppNoticeResp> t) throws Exception {
                        // A status other than 200, or a null or empty notice list, leaves the
                        // notice field unchanged and shows nothing.
                        if (t.getStatus() == 200) {
                            if (t.getData().getNotices() != null
                                    && !t.getData().getNotices().isEmpty()) {
                                // noticeManager must already exist at this point; onCreate
                                // constructs it before calling loadAppNotice.
                                notice = t.getData().getNotices().get(0);
                                if (notice != null
                                        && noticeManager.isNoticeShouldPrompt(notice)) {
                                    // 显示公告对话框。
                                    showAppNoticeDialog();
                                }
                            }
                        }
                    }

                }, new Consumer<Throwable>() {

                    @Override
                    public void accept(Throwable t) throws Exception {
                    }

                });
    }

    /**
     * 获取用户购买的权限
     */
    private void loadBuyPrivileges() {
        // Requests the user's purchased privileges and handles three outcomes. Status 200 updates
        // the VIP state from the type-5 privilege. Statuses -305 and -597 both log the user out,
        // send broadcast_forced_offline and show the login-expired toast. Any other status and any
        // request error leave everything unchanged.
        ApiService apiService = ApiClient.getInstance(this).getService(ApiService.class);
        apiService.postMyPrivilegeList("kkyuwen100")
                .compose(RxSchedulers.ioMainFlowableTransformer()).compose(bindUntilEvent(com.trello.rxlifecycle3.android.ActivityEvent.DESTROY))
                .subscribe(new Consumer<ConvertBasicBean<BuyPrivilegeList>>() {

                    @Override
                    public void accept(ConvertBasicBean<BuyPrivilegeList> t) throws Exception {
                        if (t.getStatus() == 200) {
                            // Stays null when the response has no data or no privilege of type 5.
                            // In that case a 200 response changes nothing.
                            BuyPrivilegeList.PrivilegeBean ltBean = null;

                            if (t.getData() != null) {
                                // If several privileges have type 5, the loop keeps the last one
                                // it sees.
                                for (BuyPrivilegeList.PrivilegeBean leBean : t.getData().getPrivileges()) {
                                    if (leBean.getType() == 5) {
                                        ltBean = leBean;
                                    }
                                }
                            }

                            if (ltBean != null) {
                                // Status 1 shows the expiring prompt, sets VIP state 1 and
                                // schedules an alarm at the expiry time. Status -1 shows the ended
                                // prompt, sets state 0 and schedules with a zero time. Any other
                                // status changes nothing.
                                if (ltBean.getStatus() == 1) {
                                    showMemberExpiringPrompt(ltBean.getExpire());
                                    VipChecker.setVipState(1);
                                    AlarmScheduler.schedule(MainActivity.this, 1, ltBean.getExpire());
                                } else if (ltBean.getStatus() == -1) {
                                    showMemberEndPrompt();
                                    VipChecker.setVipState(0);
                                    AlarmScheduler.schedule(MainActivity.this, 0, 0L);
                                }
                            }
                        } else if (t.getStatus() == -305) {
                            // logout runs before broadcast_forced_offline is sent, so listeners
                            // only react after the session has been cleared.
                            AccountSession.logout(MainActivity.this);
                            Intent intent = new Intent("broadcast_forced_offline");
                            LocalBroadcastManager.getInstance(MainActivity.this).sendBroadcast(intent);
                            UiUtils.showLongToast(MainActivity.this, R.string.login_expired);
                        } else if (t.getStatus() == -597) {

                            // Same handling as the -305 branch, applied to this second status
                            // code.
                            AccountSession.logout(MainActivity.this);
                            Intent intent = new Intent("broadcast_forced_offline");
                            LocalBroadcastManager.getInstance(MainActivity.this).sendBroadcast(intent);
                            UiUtils.showLongToast(MainActivity.this, R.string.login_expired);
                        }
                    }
                }, new Consumer<Throwable>() {

                    @Override
                    public void accept(Throwable t) throws Exception {
                    }
                });
    }

    /**
     * Re-reads each tab fragment by tag instead of trusting the fields. After the activity is
     * recreated, the FragmentManager restores fragments that the new field values do not yet
     * reference. Every fragment found is hidden in the caller's transaction, and the fields are
     * left pointing at what was found. showTab relies on this to choose between adding a fragment
     * and showing an existing one.
     */
    private void hideAllFragments(FragmentTransaction transaction) {
        // 查找所有stack中的fragment
        // 1. 除了TAGS有可能全部尝试find一遍吗？
        // 2. 除了find+非空检查，有没有更好的方式呢

        homeGridFragment = (HomeGridFragment) fragmentManager.findFragmentByTag(TAG_CONTENT_HOME_GRID);
        homeCourseFragment = (HomeCourseFragment) fragmentManager.findFragmentByTag(TAG_CONTENT_COURSE);
        foundContentFragment = (FoundContentFragment) fragmentManager.findFragmentByTag(TAG_CONTENT_FOUND);
        mineMainFragment = (MineMainFragment) fragmentManager.findFragmentByTag(TAG_CONTENT_MINE);

        if (homeGridFragment != null) {
            transaction.hide(homeGridFragment);
        }
        if (homeCourseFragment != null) {
            transaction.hide(homeCourseFragment);
        }
        if (foundContentFragment != null) {
            transaction.hide(foundContentFragment);
        }
        if (mineMainFragment != null) {
            transaction.hide(mineMainFragment);
        }
    }

    private void registerBroadcastReceiver() {

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("param_login_success_getuserinfo");
        intentFilter.addAction("broadcast_logout");
        intentFilter.addAction("broadcast_main_page_material");
        // The receiver is kept in a field so onDestroy can unregister this same instance.
        broadcastReceiver = new MainBroadcastReceiver();
        LocalBroadcastManager.getInstance(this).registerReceiver(broadcastReceiver, intentFilter);
    }

    private void observeSelectedBookId() {
        // The callback stores its result as the selected book id. onCreate calls this before
        // showTab, so two orders are covered: if the callback runs first, showTab passes the
        // stored id to the new fragment; if it runs later, the id is pushed into the existing
        // fragment here.
        AsyncDictDatabase.getInstance(this).loadSettings(1, this, new AsyncResultDispatcher.Callback() {

            @Override
            public void onResult(int code, Object result) {
                selectedBookId = (Integer) result;
                if (homeGridFragment != null) {
                    homeGridFragment.setBookId(selectedBookId);
                }
            }
        });
    }

    private static void onVipStatusChanged(VipApi.VipStatus status) throws Exception {
    }

    /**
     * Handle notice click
     */
    private void handleNoticeTarget() {
        // Runs only from the notice dialog's OK and image callbacks, after loadAppNotice has set
        // the notice. Type 1 and unlisted types do nothing. Type 2 opens the URL in a browser only
        // if it is non-empty. Type 3 opens the app's store page when the URL is empty and
        // otherwise broadcasts a download of it. Type 4 opens EventActivity with the URL under the
        // "url" extra. Type 5 opens PayVipActivity.
        int targetType = notice.getTargetType();
        if (targetType == 1) {
            // do nothing
        } else if (targetType == 2) {
            if (!TextUtils.isEmpty(notice.getTargetUrl())) {
                AppUtils.openUrlInBrowser(MainActivity.this, notice.getTargetUrl());
            }
        } else if (targetType == 3) {
            // update app
            if (TextUtils.isEmpty(notice.getTargetUrl())) {
                AppUtils.openMarketSelf(MainActivity.this);
            } else {
                AppUtils.sendDownloadBroadcast(MainActivity.this, notice.getTargetUrl());
            }

        } else if (targetType == 4) {
            Intent intent = new Intent(MainActivity.this, EventActivity.class);
            intent.putExtra("url", notice.getTargetUrl());
            startActivity(intent);
        } else if (targetType == 5) {
            //跳转付费页面
            PayVipActivity.Companion.start(MainActivity.this);
        }
    }

    /**
     * Shows the membership-ended dialog at most once while its preference flag stays true, because
     * the flag is set before the dialog is built. Whether the user is logged in is checked at
     * click time: the button leads to login if not, otherwise to the privilege list.
     */
    private void showMemberEndPrompt(){
        if (!GuidePreferences.getVipMemberEndPrompt(this)) {
            // 如果会员过期，给出弹层提示
            GuidePreferences.setVipMemberEndPrompt(this, true);
            final MemberEndPromptDialog dialog = new MemberEndPromptDialog(this, false);
            dialog.setVipOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    dialog.dismiss();

                    if (!AccountSession.isLoggedIn()) {
                        // 跳转到登陆界面
                        Intent intent = new Intent(MainActivity.this, ThirdPartyLoginActivity.class);
                        MainActivity.this.startActivity(intent);
                    } else {
                        // 已登陆

                        Intent intent = new Intent(MainActivity.this, MinePrivilegeListActivity.class);
                        MainActivity.this.startActivity(intent);
                    }
                }
            });

            dialog.show();
        }
    }


    /**
     * 判断是否显示过期提醒
     */
    private void showMemberExpiringPrompt(long time) {
        // Expiry times that are not in the future are ignored. A future expiry within five days
        // shows the dialog once, guarded by its own preference flag, which is set before the
        // dialog is shown.
        long currentTime = System.currentTimeMillis();
        // 小于5天开始提醒
        if (time > currentTime) {
            // 5 * 24 * 60 * 60 * 1000 is computed in int arithmetic and equals 432,000,000, which
            // still fits below Integer.MAX_VALUE.
            if (time - currentTime <= 5 * 24 * 60 * 60 * 1000) {
                if (!GuidePreferences.getVipExpirePrompt(this)) {
                    GuidePreferences.setVipExpirePrompt(this, true);
                    // Whole days remaining, truncated. An expiry 3.5 days ahead gives 302,400,000
                    // / 86,400,000 = 3. Anything under one day shows 0.
                    int day = (int) ((time - currentTime) / (24 * 60 * 60 * 1000));
                    final MemberExpiringPromptDialog dialog = new MemberExpiringPromptDialog(this, false);
                    dialog.setExpireTime(day);
                    dialog.setVipOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();

                            // Login state is checked when the button is clicked, not when the
                            // dialog is built.
                            if (!AccountSession.isLoggedIn()) {
                                // 跳转到登陆界面
                                startActivityOfClass(ThirdPartyLoginActivity.class);
                            } else {
                                // 已登陆
                                // 如果未过期，打开权限界面
                                startActivityOfClass(MinePrivilegeListActivity.class);
                            }
                        }
                    });

                    dialog.show();
                }
            }
        }
    }

    // 显示选中类型的tab通过更换图片
    private void showTab(int tab) {
        // Selection is rebuilt from scratch. Every tab's image and text are deselected and every
        // existing fragment is hidden before the chosen tab is marked and shown. All of this
        // happens in one transaction, so the hide and show steps apply together.
        clearTabSelection();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        hideAllFragments(transaction);

        switch (tab) {
            case 0:
                // 学习按钮
                qiu.niorgai.StatusBarCompat.setStatusBarColor(this,getResources().getColor(R.color.color_4f8eff));
                enableDarkStatusBarIcons();
                homeTabSelected =true;
                // Tab 0 paints both the status bar and the root background blue; the other three
                // tabs use white for both.
                findViewById(R.id.root_main).setBackgroundResource(R.color.color_4f8eff);
                studyImage.setSelected(true);
                studyText.setSelected(true);
                // Null here means no fragment with this tag exists in the FragmentManager, since
                // hideAllFragments has just looked it up. Otherwise the existing instance is shown
                // and given the current book id.
                if (homeGridFragment == null) {
                    homeGridFragment = new HomeGridFragment();
                    homeGridFragment.setBookId(selectedBookId);
                    transaction.add(R.id.conent_layout, homeGridFragment, TAG_CONTENT_HOME_GRID);
                } else {
                    homeGridFragment.setBookId(selectedBookId);
                    transaction.show(homeGridFragment);
                }
                // An existing mine fragment is refreshed whenever tab 0, 1 or 2 is shown, even
                // though it stays hidden. Showing tab 3 itself does not call refresh.
                if (mineMainFragment != null) {
                    mineMainFragment.refresh();
                }
                // getIntent() still returns the launching intent, since onNewIntent does not
                // replace it. A non-zero param_book_id is applied once and then removed, so later
                // visits to tab 0 keep the book the user selected.
                if(getIntent().getIntExtra("param_book_id",0)!=0){
                    selectedBookId = getIntent().getIntExtra("param_book_id",0);
                    getIntent().removeExtra("param_book_id");
                    homeGridFragment.setBookId(selectedBookId);
                    homeGridFragment.loadBookForMode(-1);
                }
                break;

            case 1:
                // 课程按钮
                qiu.niorgai.StatusBarCompat.setStatusBarColor(this,getResources().getColor(R.color.white));
                enableDarkStatusBarIcons();
                homeTabSelected =false;
                findViewById(R.id.root_main).setBackgroundResource(R.color.white);
                materialImage.setSelected(true);
                materialText.setSelected(true);
                // Created lazily on the first visit to this tab and only shown on later visits;
                // the same pattern applies to the found and mine tabs.
                if (homeCourseFragment == null) {
                    homeCourseFragment = new HomeCourseFragment();
                    transaction.add(R.id.conent_layout, homeCourseFragment, TAG_CONTENT_COURSE);
                } else {
                    transaction.show(homeCourseFragment);
                }
                if (mineMainFragment != null) {
                    mineMainFragment.refresh();
                }
                break;

            case 2:
                // 发现按钮
                qiu.niorgai.StatusBarCompat.setStatusBarColor(this,getResources().getColor(R.color.white));
                enableDarkStatusBarIcons();
                homeTabSelected =false;
                findViewById(R.id.root_main).setBackgroundResource(R.color.white);
                foundImage.setSelected(true);
                foundText.setSelected(true);
                if (foundContentFragment == null) {
                    foundContentFragment = new FoundContentFragment();
                    transaction.add(R.id.conent_layout, foundContentFragment, TAG_CONTENT_FOUND);
                } else {
                    transaction.show(foundContentFragment);
                }
                if (mineMainFragment != null) {
                    mineMainFragment.refresh();
                }

                break;
            case 3:
                // 我的按钮
                qiu.niorgai.StatusBarCompat.setStatusBarColor(this,getResources().getColor(R.color.white));
                enableDarkStatusBarIcons();
                homeTabSelected =false;
                findViewById(R.id.root_main).setBackgroundResource(R.color.white);

                mineImage.setSelected(true);
                mineText.setSelected(true);
                if (mineMainFragment == null) {
                    mineMainFragment = new MineMainFragment();
                    transaction.add(R.id.conent_layout, mineMainFragment, TAG_CONTENT_MINE);
                } else {
                    transaction.show(mineMainFragment);
                }

                break;
            default:
                break;
        }
        // commitAllowingStateLoss does not throw when called after the state has been saved, for
        // example if a broadcast switches tabs while the activity is stopped. The cost is that
        // such a change may be lost if the activity is then recreated.
        transaction.commitAllowingStateLoss();
    }

    // TabPage点击监听器
    @Override
    public void onClick(View v) {
        // The study tab always switches. The other three tabs switch only while
        // AppState.isLoggedIn is false; when it is true they open the exit dialog instead and
        // leave currentTab unchanged. Each successful switch records its own event name with
        // ErrorReporter.
        if (v.equals(studyButton)) {
            currentTab = 0;
            showTab(0);
            ErrorReporter.reportEvent(this, "main_study_click");
        } else if (v.equals(materialButton)) {
            if (AppState.isLoggedIn) {
                showExitBaseModeDialog();
            } else {
                currentTab = 1;
                showTab(1);
                ErrorReporter.reportEvent(this, "main_record_click");
            }
        } else if (v.equals(foundButton)) {
            if (AppState.isLoggedIn) {
                showExitBaseModeDialog();
            } else {
                currentTab = 2;
                showTab(2);
                ErrorReporter.reportEvent(this, "main_found_click");
            }
        } else if (v.equals(mineButton)) {
            if (AppState.isLoggedIn) {
                showExitBaseModeDialog();
            } else {
                currentTab = 3;
                showTab(3);
                ErrorReporter.reportEvent(this, "main_mine_click");
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        com.kk.poem.kotlinext.UiUtils.INSTANCE.measureScreen(this);
        setContentView(R.layout.main);
        // 初始化布局元素
        studyButton = (RelativeLayout) findViewById(R.id.main_study_button);
        materialButton = (RelativeLayout) findViewById(R.id.main_material_button);
        foundButton = (RelativeLayout) findViewById(R.id.main_found_button);
        mineButton = (RelativeLayout) findViewById(R.id.main_mine_button);


        studyImage = (ImageView) findViewById(R.id.image_study);
        materialImage = (ImageView) findViewById(R.id.image_material);
        foundImage = (ImageView) findViewById(R.id.image_found);
        mineImage = (ImageView) findViewById(R.id.image_mime);


        studyText = (TextView) findViewById(R.id.text_study);
        materialText = (TextView) findViewById(R.id.text_material);
        foundText = (TextView) findViewById(R.id.text_found);
        mineText = (TextView) findViewById(R.id.text_mime);

        redDot = (ImageView) findViewById(R.id.image_reddot);
        tabLine = findViewById(R.id.main_tab_line);

        // 设置分页按钮响应
        studyButton.setOnClickListener(this);
        materialButton.setOnClickListener(this);
        foundButton.setOnClickListener(this);
        mineButton.setOnClickListener(this);
        // Must be assigned before showTab below, because showTab and hideAllFragments both use it.
        fragmentManager = getSupportFragmentManager();

        // 使用上次选定的标签序号
        currentTab = getIntent().getIntExtra(EXTRA_INDEX, 0);
        kewenIndex = getIntent().getIntExtra(EXTRA_KEWEN_INDEX, 0);

        // Called before showTab. See observeSelectedBookId for how both callback orders reach the
        // home fragment.
        observeSelectedBookId();
        showTab(currentTab);

        AppListConfig.loadAppList(this);
        homeTabSelected =true;
        registerBroadcastReceiver();
        DownloadReceiverManager.registerDownloadReceiver(this);
        ApkDownloader.register(this);
        // While logged in, the VIP state read from AlarmScheduler is applied at once.
        // loadBuyPrivileges may then replace it with the server's answer.
        if (AccountSession.isLoggedIn()) {
            VipChecker.setVipState(AlarmScheduler.getVipState(this));
            loadBuyPrivileges();
        }

        // Must be created before loadAppNotice, whose callback calls
        // noticeManager.isNoticeShouldPrompt.
        noticeManager = new AppNoticeManager(this);
        loadAppNotice();

        VipModule vipModule = VipModule.INSTANCE;
        // fetchVipStatus runs only when shouldQueryVipStatus returns true, while refresh(null)
        // runs on every creation.
        if (vipModule.shouldQueryVipStatus()) {
            vipModule.fetchVipStatus(status -> onVipStatusChanged(status));
        }
        vipModule.refresh(null);
    }

    @Override
    protected void onDestroy() {
        // Undoes the registrations made in onCreate: the local receiver (only if it was created),
        // the download receiver and ApkDownloader. It also resets KewenCache and releases the
        // PlayFloatManager instance.
        super.onDestroy();
        if (broadcastReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(broadcastReceiver);
        }
        DownloadReceiverManager.unregisterDownloadReceiver(this);
        ApkDownloader.unregister(this);
        KewenCache.getInstance().reset();
        PlayFloatManager.getInstance(this).release();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only intents with EXTRA_SHOW_MAIN_TAB set to true act here. They show the home tab and
        // call onExitBaseMode on its fragment if it exists; any other new intent is ignored.
        if (intent != null &&
                intent.getBooleanExtra(EXTRA_SHOW_MAIN_TAB, false)) {
            currentTab = 0;
            showTab(0);
            if (homeGridFragment != null) {
                homeGridFragment.onExitBaseMode();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 10 with RESULT_OK triggers performKewenSearchClick on the home fragment.
        // Any other request that returns RESULT_OK reloads the current book from AppState into
        // selectedBookId and the home fragment. Results that are not RESULT_OK do nothing.
        if (requestCode == 10 && resultCode == RESULT_OK) {
           homeGridFragment.performKewenSearchClick();
        }else if (resultCode == RESULT_OK) {
            int bookId = AppState.getCurrentBook(this).id;
            selectedBookId = bookId;
            if (homeGridFragment != null) {
                homeGridFragment.setBookId(bookId);
            }
        }
    }

    private void showExitBaseModeDialog() {
        // Neither listener calls showTab, so the tab the user tapped is not opened even after
        // confirming; cancel only closes the dialog.
        ExitBaseModeDialog dialog = new ExitBaseModeDialog();
        dialog.setOnConfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The stored preferences and the in-memory flag are cleared before the event is
                // posted, so subscribers already see the base-mode flag (AppState.isLoggedIn) as false.
                GuidePreferences.setPrivacyGuide(MainActivity.this, true);
                GuidePreferences.setBaseMode(MainActivity.this, false);
                AppState.isLoggedIn = false;
                UMConfigure.submitPolicyGrantResult(MainActivity.this, true);
                RxBus.getInstance().post(new ExitBaseModeEvent());
                dialog.dismiss();
            }
        });
        dialog.setOnCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show(getSupportFragmentManager(), "exit_base_main");
    }

    private void showAppNoticeDialog() {
        // Guarded on the notice, so nothing is shown before one has been loaded. OK and image
        // clicks both run handleNoticeTarget and then dismiss; cancel only dismisses. Images load
        // through GlideImageLoader with the portrait drawable as a placeholder.
        if (notice != null) {
            final AppNoticeDialog dialog = new AppNoticeDialog(this, false);
            dialog.setAppNoticeBean(notice);

            dialog.setCancelButtonColor(getResources().getColor(R.color.main_tab_seleted_color));
            dialog.setOKButtonColor(getResources().getColor(R.color.white));
            dialog.setCancelButtonShape(R.drawable.shape_circle_stroke_line_25);
            dialog.setOKButtonShape(R.drawable.selector_button_end_prompt);
            dialog.setAppNoticeListener(new AppNoticeDialog.AppNoticeListener() {

                @Override
                public void onOKButtonClick() {
                    handleNoticeTarget();
                    dialog.dismiss();
                }

                @Override
                public void onImageClick() {
                    handleNoticeTarget();
                    dialog.dismiss();
                }

                @Override
                public void onCancelButtonClick() {
                    dialog.dismiss();
                }
            });

            dialog.setImageLoader(new ImageLoader() {

                @Override
                public void loadImage(ImageView v, String url) {
                    GlideImageLoader.loadWithPlaceholder(MainActivity.this, url, v, R.drawable.mine_header_portrait);
                }
            });

            dialog.show();
        }
    }

    @Override
    public void onBackPressed() {
        // A press more than 2000 ms after the last hint only shows the hint and restarts the
        // window; a press within 2000 ms performs the default back action. Presses at 0 ms and
        // 1500 ms go back, while presses at 0 ms and 2500 ms just show the hint twice.
        if (System.currentTimeMillis() - lastBackPressTime > 2000) {
            lastBackPressTime = System.currentTimeMillis();
            Toast.makeText(this, R.string.main_back_key_up_hint_text, Toast.LENGTH_SHORT).show();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // Shows the tab saved by onSaveInstanceState before calling super; a missing key gives 0.
        // The FragmentManager has already restored the tab fragments by this point, so
        // hideAllFragments finds them by tag and showTab shows them instead of adding new ones.
        currentTab = savedInstanceState.getInt(EXTRA_INDEX);
        showTab(currentTab);
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reapplies the status-bar color for the current tab on every resume. Here tab 1 gets
        // gray_f0f0f0, whereas showTab sets white for it.
        if (currentTab == 0) {
            qiu.niorgai.StatusBarCompat.setStatusBarColor(this,getResources().getColor(R.color.color_4f8eff));
        }else if(currentTab == 1){
            qiu.niorgai.StatusBarCompat.setStatusBarColor(this,getResources().getColor(R.color.gray_f0f0f0));
        } else {
            qiu.niorgai.StatusBarCompat.setStatusBarColor(this,getResources().getColor(R.color.white));
        }
        enableDarkStatusBarIcons();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Stored under EXTRA_INDEX, the same key onRestoreInstanceState reads back.
        outState.putInt(EXTRA_INDEX, currentTab);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onBuffer(PlayItem item, int percent) {
        // Play states 3 and 6 show the volume dialog through updateVolumeDialog(true); every other
        // state dismisses it.
        int state = item.playState;
        if (state == 3 || state == 6) {
            updateVolumeDialog(true);
        } else {
            dismissVolumeDialog();
        }
    }
}
