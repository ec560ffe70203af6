/*
 * Shows a lesson's detail screen and runs its purchase flow. Lesson info is loaded through a
 * ViewModel, then fills a banner, a two-tab pager and a bottom buy bar; the bar's state comes from
 * the pay status, the sale status and a ticking countdown. Buying goes through a login check, then
 * a WeChat-installed check, then an order request, either direct or after a user-info dialog for
 * type 4 lessons; the order observer passes the returned pay parameters to WechatPayHelper. The
 * payment result comes back as a local broadcast, which starts order-status polling through a
 * Handler; a confirmed order sets payStatus to 1 and swaps the buy button for the study button.
 * onCreate binds views and registers observers and the receiver before fetching, and onDestroy
 * stops the timer, drops pending poll messages and unregisters the receiver.
 */
package com.lorvalin.yuwen.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.google.android.material.tabs.TabLayout;
import com.lorvalin.yuwen.R;
import com.lorvalin.yuwen.databinding.ActivityLearningLessonBinding;
import com.lorvalin.yuwen.entity.LessonStatusEvent;
import com.lorvalin.yuwen.entity.Resource;
import com.lorvalin.yuwen.entity.Status;
import com.lorvalin.yuwen.mvvm.model.LearningLessonDetailViewModel;
import com.lorvalin.yuwen.net.ApiClient;
import com.lorvalin.yuwen.net.ApiService;
import com.lorvalin.yuwen.net.bean.BuyAdPrivilegeOrder;
import com.lorvalin.yuwen.net.bean.ConvertBasicBean;
import com.lorvalin.yuwen.net.bean.LessonInfo;
import com.lorvalin.yuwen.net.bean.PayPrivilegeOrderStatus;
import com.lorvalin.yuwen.user.AccountSession;
import com.lorvalin.yuwen.utils.GlideImageLoader;
import com.lorvalin.yuwen.utils.RxSchedulers;
import com.lorvalin.yuwen.utils.TimeUtils;
import com.lorvalin.yuwen.utils.UiUtils;
import com.lorvalin.yuwen.utils.WechatPayHelper;
import com.lorvalin.yuwen.view.dialog.CommonAlertDialog;
import com.lorvalin.yuwen.view.fragment.LearningLessonCatalogFragment;
import com.lorvalin.yuwen.view.fragment.LearningLessonChapterFragment;
import com.lorvalin.yuwen.view.fragment.LearningLessonDetailFragment;
import com.lorvalin.yuwen.view.fragment.LessonUserInfoDialog;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Implements the locked-chapter and user-info-confirm callbacks so a chapter fragment and the
 * user-info dialog can both lead back into this screen's purchase path.
 */
public class LearningLessonDetailActivity extends UserAfkActivity implements View.OnClickListener, LearningLessonChapterFragment.OnLockedChapterListener,
        LessonUserInfoDialog.OnConfirmListener {
    /**
     * What-codes for PayQueryHandler; a MSG_RETRY_QUERY message carries the number of queries
     * still allowed in arg1.
     */
    private static final int MSG_RETRY_QUERY = 1;
    private static final int MSG_SHOW_QUERY_AGAIN = 2;

    /**
     * These view fields are assigned from the binding in bindViews and are null until onCreate has
     * run it.
     */
    public View backButton;
    public ConvenientBanner bannerView;
    public TabLayout tabLayout;
    public TextView freeLabel;
    public ViewPager viewPager;
    public LinearLayout buyLayout;
    public View buyButton;
    public TextView buyStatusText;
    public TextView countdownText;
    public TextView regCountText;
    public TextView studyButton;
    public ImageView freeButton;
    public View loadingView;
    private LessonPagerAdapter pagerAdapter;

    /**
     * The titles array also fixes the page count through getCount, and getItem treats every
     * position other than 0 as the second tab.
     */
    private String[] tabTitles = {"课程介绍", "目录"};

    private WechatPayHelper wxPayHelper;
    private WxPayReceiver wxPayReceiver;

    // Number of order status queries after a successful payment / after a payment error
    private final int maxQueryRetries = 5;
    /**
     * With a count of 1, queryPayStatus makes exactly one request, because it decrements before
     * checking for more than zero and so schedules no retry.
     */
    private final int initialQueryCount = 1;

    /**
     * Created in onCreate on the main thread, so the retry and dialog messages it handles run on
     * the UI thread.
     */
    private PayQueryHandler payQueryHandler;

    private LessonInfo lessonInfo;
    /**
     * A value of 1 means paid everywhere in this class; it is copied from lessonInfo on each load
     * and set to 1 after a confirmed order.
     */
    private int payStatus;

    private int lessonId;
    /**
     * Set only when the buy-order observer gets code 200; queryPayStatus sends it, so polling
     * depends on an order having been created first.
     */
    private String orderNo;

    private Disposable countdownDisposable;

    private LearningLessonDetailViewModel viewModel;

    private ActivityLearningLessonBinding binding;


    /**
     * Handles the three WeChat pay result actions plus a login action; a reported success polls up
     * to maxQueryRetries times, while a reported error still checks the order once.
     */
    private class WxPayReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("com.lorvalin.yuwen.action.broadcast_wx_pay_ok".equals(action)) {
                // Each pay branch re-enables the buy button, which onClick disabled before
                // requesting the order.
                buyButton.setEnabled(true);
                showLoading();
                queryPayStatus(maxQueryRetries);
            } else if ("com.lorvalin.yuwen.action.broadcast_wx_pay_user_cancel".equals(action)) {
                buyButton.setEnabled(true);
                hideLoading();
                UiUtils.showLongToast(LearningLessonDetailActivity.this, R.string.pay_result_cancel);
            } else if ("com.lorvalin.yuwen.action.broadcast_wx_pay_error".equals(action)) {
                buyButton.setEnabled(true);
                showLoading();
                queryPayStatus(initialQueryCount);
            } else if (action.equals("param_login_success_getuserinfo")) {
                fetchLessonInfo();
            }
        }
    }

    /**
     * Page 0 is the lesson introduction; page 1 is a catalog for type 4 lessons and a chapter list
     * otherwise, also when lessonInfo is still null.
     */
    private class LessonPagerAdapter extends FragmentPagerAdapter {

        public LessonPagerAdapter(@NonNull FragmentManager fm, int behavior) {
            super(fm, behavior);
        }

        /**
         * FragmentPagerAdapter calls this only when it has no fragment for the position yet, so
         * the lesson type is read when the page is first created.
         */
        @NonNull
        @Override
        public Fragment getItem(int position) {
            if (position == 0) {
                return LearningLessonDetailFragment.newInstance(lessonId);
            } else {
                if (lessonInfo != null) {
                    if (lessonInfo.getType() == 4) {
                        return LearningLessonCatalogFragment.newInstance(lessonId);
                    } else {
                        return LearningLessonChapterFragment.newInstance(lessonId);
                    }
                } else {
                    return LearningLessonChapterFragment.newInstance(lessonId);
                }
            }
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabTitles[position];
        }

        @Override
        public int getCount() {
            return tabTitles.length;
        }
    }

    private class PayQueryHandler extends Handler {

        @Override
        public void handleMessage(@NonNull Message msg) {
            switch (msg.what) {
                case MSG_RETRY_QUERY:
                    // Runs the next poll with the remaining count the previous poll stored in
                    // arg1.
                    queryPayStatus(msg.arg1);
                    break;
                case MSG_SHOW_QUERY_AGAIN:
                    showQueryAgainDialog();
                    break;
            }
        }
    }

    /**
     * Banner page: only a resource of type 1 with a non-empty URI is loaded through Glide; any
     * other entry shows the default cover, and the detail text is always hidden.
     */
    public class LessonBannerHolderView extends Holder<LessonInfo.LessonBannerBean> {
        private ImageView coverImage;
        private TextView detailText;

        public LessonBannerHolderView(View itemView) {
            super(itemView);
        }

        @Override
        protected void initView(View itemView) {
            coverImage = itemView.findViewById(R.id.image_lesson_id);
            detailText = itemView.findViewById(R.id.image_lesson_detail_text_id);
        }

        @Override
        public void updateUI(LessonInfo.LessonBannerBean data) {
            detailText.setVisibility(View.GONE);
            if (data.getResType() == 1 && !TextUtils.isEmpty(data.getResUri())) {
                GlideImageLoader.loadWithPlaceholder(LearningLessonDetailActivity.this, data.getResUri(),
                        coverImage, R.drawable.res_lesson_cover);
            } else {
                coverImage.setImageResource(R.drawable.res_lesson_cover);
            }
        }
    }

    private void openVodActivity(LessonInfo lesson) {
        Intent intent = new Intent(LearningLessonDetailActivity.this, VodActivity.class);
        intent.putExtra("param_lesson", lesson);
        startActivity(intent);
    }

    /**
     * Opens the player with the lesson and the chapter id under "param_lesson_course", so playback
     * can begin at that chapter.
     */
    private void openVodActivityAtChapter(LessonInfo lesson, int chapterId) {
        Intent intent = new Intent(LearningLessonDetailActivity.this, VodActivity.class);
        intent.putExtra("param_lesson", lessonInfo);
        intent.putExtra("param_lesson_course", chapterId);
        startActivity(intent);
    }

    private void showLoading() {
        loadingView.setVisibility(View.VISIBLE);
    }

    private void hideLoading() {
        loadingView.setVisibility(View.GONE);
    }

    /**
     * Registered through LocalBroadcastManager, so only broadcasts sent inside this app reach it;
     * onDestroy unregisters it.
     */
    private void registerPayReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.lorvalin.yuwen.action.broadcast_wx_pay_ok");
        filter.addAction("com.lorvalin.yuwen.action.broadcast_wx_pay_user_cancel");
        filter.addAction("com.lorvalin.yuwen.action.broadcast_wx_pay_error");
        filter.addAction("param_login_success_getuserinfo");
        wxPayReceiver = new WxPayReceiver();
        LocalBroadcastManager.getInstance(this).registerReceiver(wxPayReceiver, filter);
    }

    private void bindViews() {
        backButton = binding.backButton;
        bannerView = binding.topBanner;
        tabLayout = binding.tabLayout;
        freeLabel = binding.resFreeText;
        viewPager = binding.lessonViewPager;
        buyLayout = binding.bottomBuyContainer;
        buyButton = binding.buyButton;
        buyStatusText = binding.buyMenuRightView;
        countdownText = binding.expiredTimeText;
        regCountText = binding.regCountText;
        studyButton = binding.startButton;
        freeButton = binding.previewButton;
        loadingView = binding.loadingView;

        backButton.setOnClickListener(this);
        buyButton.setOnClickListener(this);
        studyButton.setOnClickListener(this);
        freeButton.setOnClickListener(this);
    }

    /**
     * The countdown is in milliseconds and drops by one second per tick, clamped at zero: 2500
     * becomes 1500, then 500, then 0 rather than -500.
     */
    private void decrementCountdown() {
        long value = lessonInfo.getCountdown();
        if (value > 1000) {
            value -= 1000;
        } else {
            value = 0;
        }
        lessonInfo.setCountdown(value);
        updateCountdownText();
    }

    // Polls the order status, retrying every 3 seconds until the remaining count runs out
    private void queryPayStatus(int times) {
        // Each call makes one request, and bindUntilEvent drops the reply once the activity is
        // destroyed. Called with 5 and never confirmed: replies schedule retries with 4, 3, 2 and
        // 1, each 3000 ms later, and the fifth reply reaches 0, giving five requests in all. The
        // last reply then shows a toast and, 2000 ms later, the query-again dialog.
        ApiClient.getInstance(this)
                .getService(ApiService.class)
                .getLessonOrderStatus(orderNo, "kkyuwen100")
                .compose(RxSchedulers.ioMainFlowableTransformer())
                .compose(bindUntilEvent(com.trello.rxlifecycle3.android.ActivityEvent.DESTROY))
                .subscribe(new io.reactivex.functions.Consumer<ConvertBasicBean<PayPrivilegeOrderStatus>>() {
                    @Override
                    public void accept(ConvertBasicBean<PayPrivilegeOrderStatus> statusBean) throws Exception {
                        // Success needs both the envelope status 200 and order status 1; any other
                        // combination counts as not yet paid and uses up one try.
                        if (statusBean.getStatus() == 200 && statusBean.getData().getStatus() == 1) {
                            UiUtils.showLongToast(LearningLessonDetailActivity.this, R.string.lesson_buy_success);
                            hideLoading();
                            payStatus = 1;
                            lessonInfo.setPayStatus(payStatus);
                            buyLayout.setVisibility(View.VISIBLE);
                            buyButton.setVisibility(View.GONE);
                            studyButton.setVisibility(View.VISIBLE);

                            // Publishes the new pay status on the ViewModel's lesson-status
                            // LiveData for whatever observes it.
                            viewModel.getLessonStatus().setValue(new LessonStatusEvent(lessonId, payStatus));
                        } else {
                            int queryTimes = times - 1;
                            if (queryTimes > 0) {
                                // arg1 carries the remaining count; arg2 is unused and set to -1.
                                Message message = payQueryHandler.obtainMessage(MSG_RETRY_QUERY, queryTimes, -1);
                                payQueryHandler.sendMessageDelayed(message, 3000);
                            } else {
                                hideLoading();
                                if (!TextUtils.isEmpty(statusBean.getMessage())) {
                                    UiUtils.showLongToast(LearningLessonDetailActivity.this,
                                            statusBean.getMessage());
                                } else {
                                    UiUtils.showLongToast(LearningLessonDetailActivity.this,
                                            getString(R.string.pay_result_order_query_fail));
                                }
                                // The delay lets the failure toast show before the dialog asks
                                // whether to query again.
                                payQueryHandler.sendEmptyMessageDelayed(MSG_SHOW_QUERY_AGAIN, 2000);
                            }
                        }
                    }
                }, new io.reactivex.functions.Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A network error ends polling at once with no retry, whatever count
                        // remains.
                        hideLoading();
                        UiUtils.showShortToast(LearningLessonDetailActivity.this, R.string.network_disabled);
                    }
                });
    }


    private void fetchLessonInfo() {
        viewModel.loadLessonInfo(lessonId);
    }

    /**
     * Runs only after lessonInfo has loaded, because the adapter's second page and the page
     * listener read it. Each successful load builds a new adapter, and
     * BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT resumes only the visible page.
     */
    private void setupPager() {
        if (lessonInfo != null) {
            pagerAdapter = new LessonPagerAdapter(getSupportFragmentManager(),
                    FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
            viewPager.setAdapter(pagerAdapter);

            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int i, float v, int i1) {

                }

                @Override
                public void onPageSelected(int i) {
                    // The preview button reappears on the introduction page only for free lessons
                    // and is hidden on the second tab.
                    if (i == 0) {
                        if (lessonInfo.getFree() == 1) {
                            freeButton.setVisibility(View.VISIBLE);
                        }
                    } else if (i == 1) {
                        freeButton.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onPageScrollStateChanged(int i) {

                }
            });

            // setupWithViewPager takes its tab labels from getPageTitle, so the tabs follow
            // tabTitles.
            tabLayout.setTabIndicatorFullWidth(false);
            tabLayout.setupWithViewPager(viewPager);
        }
    }

    /**
     * A null or empty list leaves the banner untouched; looping and auto-turning are enabled only
     * with at least two pages, so a single banner stays still.
     */
    private void showBanners(List<LessonInfo.LessonBannerBean> banners) {

        if (banners != null && !banners.isEmpty()) {

            boolean canAutoPlay = banners.size() > 1;

            bannerView.setPages(new CBViewHolderCreator() {
                @Override
                public int getLayoutId() {
                    return R.layout.item_lesson_banner;
                }

                @Override
                public Holder createHolder(View itemView) {
                    return new LessonBannerHolderView(itemView);
                }
            }, banners).setCanLoop(canAutoPlay).setOnItemClickListener(new com.bigkoo.convenientbanner.listener.OnItemClickListener() {
                @Override
                public void onItemClick(int i) {

                }
            });
            if (canAutoPlay) {
                bannerView.startTurning();
            }
        }
    }

    /**
     * Choosing yes restarts a full round of maxQueryRetries queries with the loading view shown;
     * choosing no leaves the order unconfirmed on screen.
     */
    private void showQueryAgainDialog() {
        CommonAlertDialog dialog = new CommonAlertDialog(this);
        dialog.setMessage(R.string.pay_result_order_query_again);
        dialog.setPositiveText(R.string.yes);
        dialog.setNegativeText(R.string.no);
        dialog.setOnPositiveClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLoading();
                queryPayStatus(maxQueryRetries);
                dialog.dismissDialog();
            }
        });
        dialog.showDialog();
    }

    /**
     * Any running timer is disposed first, so repeated calls from refreshBuyLayout keep a single
     * one. Ticks start after one second, repeat each second and arrive on the main thread, because
     * they update views.
     */
    private void startCountdown() {
        stopCountdown();
        countdownDisposable = Observable.interval(1000, 1000, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.functions.Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        decrementCountdown();
                    }
                });
    }

    private void stopCountdown() {
        if (countdownDisposable != null && !countdownDisposable.isDisposed()) {
            countdownDisposable.dispose();
        }
    }

    /**
     * Both observers are tied to this activity's lifecycle, so each update arrives on the main
     * thread only while the screen is active.
     */
    private void observeViewModel() {
        viewModel.getLessonInfo().observe(this, new Observer<Resource<LessonInfo>>() {
            @Override
            public void onChanged(Resource<LessonInfo> lessonInfoResource) {
                // LOADING only shows the spinner; SUCCESS is a finished call whose result still
                // depends on the server code checked below.
                if (lessonInfoResource.status == Status.LOADING) {
                    showLoading();
                } else if (lessonInfoResource.status == Status.SUCCESS) {
                    hideLoading();
                    // Only code 200 fills the screen; in that case payStatus is read before the
                    // pager and the buy bar are built, because both depend on it.
                    if (lessonInfoResource.code == 200) {
                        lessonInfo = lessonInfoResource.data;
                        payStatus = lessonInfo.getPayStatus();
                        setupPager();
                        refreshBuyLayout();
                        refreshFreeButtons();
                        showBanners(lessonInfo.getBanners());

                    } else {
                        // Any other code hides the buy bar and shows the server message, or a
                        // fallback with the code when the message is empty.
                        buyLayout.setVisibility(View.GONE);
                        if (!TextUtils.isEmpty(lessonInfoResource.message)) {
                            UiUtils.showShortToast(LearningLessonDetailActivity.this, lessonInfoResource.message);
                        } else {
                            UiUtils.showShortToast(LearningLessonDetailActivity.this,
                                    "获取课程信息失败 code(" + lessonInfoResource.getCode() + ")");
                        }
                    }
                } else if (lessonInfoResource.status == Status.FAILED) {
                    hideLoading();
                    buyLayout.setVisibility(View.GONE);
                    UiUtils.showShortToast(LearningLessonDetailActivity.this, R.string.network_disabled);
                }
            }
        });


        // No LOADING branch is needed, because onClick already shows the loading view. On code 200
        // orderNo is stored before the pay request is sent, because the pay result broadcast leads
        // to a poll that uses it.
        viewModel.getBuyOrder().observe(this, new Observer<Resource<BuyAdPrivilegeOrder>>() {
            @Override
            public void onChanged(Resource<BuyAdPrivilegeOrder> buyOrderBeanResource) {
                if (buyOrderBeanResource.status == Status.SUCCESS) {
                    if (buyOrderBeanResource.code == 200) {
                        orderNo = buyOrderBeanResource.getData().getOrderNo();
                        BuyAdPrivilegeOrder.PayParamBean orderPayParam = buyOrderBeanResource.getData().getPayParam();
                        wxPayHelper.sendPayRequest(LearningLessonDetailActivity.this, orderPayParam.getPrepayId(),
                                orderPayParam.getNonceStr(), orderPayParam.getTimeStamp(),
                                orderPayParam.getPaySign());
                    } else {
                        hideLoading();
                        buyButton.setEnabled(true);
                        if (!TextUtils.isEmpty(buyOrderBeanResource.getMessage())) {
                            UiUtils.showLongToast(LearningLessonDetailActivity.this,
                                    buyOrderBeanResource.getMessage());
                        } else {
                            UiUtils.showLongToast(LearningLessonDetailActivity.this,
                                    getString(R.string.pay_result_order_fail)
                                            + " code:" + buyOrderBeanResource.getCode());
                        }
                    }
                } else if (buyOrderBeanResource.status == Status.FAILED) {
                    hideLoading();
                    buyButton.setEnabled(true);
                    UiUtils.showShortToast(LearningLessonDetailActivity.this, R.string.network_disabled);
                }
            }
        });
    }

    /**
     * A paid lesson shows only the study button. Otherwise the buy button is shown, styled from
     * the sale status, and the countdown is started.
     */
    private void refreshBuyLayout() {
        if (payStatus == 1) {
            buyLayout.setVisibility(View.VISIBLE);
            buyButton.setVisibility(View.GONE);
            studyButton.setVisibility(View.VISIBLE);
        } else {
            buyLayout.setVisibility(View.VISIBLE);
            buyButton.setVisibility(View.VISIBLE);
            studyButton.setVisibility(View.GONE);
            updateBuyButton();
            startCountdown();
        }
    }

    /**
     * An unpaid lesson that is not free keeps whatever visibility the views already have; this
     * method only hides them when paid and shows them when free.
     */
    private void refreshFreeButtons() {
        if (payStatus == 1) {
            freeLabel.setVisibility(View.GONE);
            freeButton.setVisibility(View.GONE);
        } else if (lessonInfo.getFree() == 1) {
            freeLabel.setVisibility(View.VISIBLE);
            freeButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The whole days come from TimeUtils.getDays, and the remainder after removing 86,400,000 ms
     * per day is formatted separately. For example, if getDays returns 1 for 90,061,000 ms,
     * formatDuration receives 3,661,000 ms. A zero countdown hides the text.
     */
    private void updateCountdownText() {
        if (lessonInfo.getCountdown() > 0) {
            int day = TimeUtils.getDays(lessonInfo.getCountdown());
            String time;
            if (day > 0) {
                time = TimeUtils.formatDuration(lessonInfo.getCountdown() - day * 86400000L);
            } else {
                time = TimeUtils.formatDuration(lessonInfo.getCountdown());
            }
            String countText = String.format(getString(R.string.lesson_expired_time_2), day, time);
            countdownText.setText(countText);
            countdownText.setVisibility(View.VISIBLE);
        } else {
            countdownText.setVisibility(View.GONE);
        }
    }

    /**
     * Only status 2 gets the active style and the buy-now text; 1 and 3 get the grey style with
     * not-on-sale and sold-out text, and any other status keeps the grey style with the previous
     * text. The seat text shows capacity minus registrations, for example 50 - 48 = 2.
     */
    private void updateBuyButton() {
        if (lessonInfo.getStatus() == 2) {
            buyButton.setBackgroundResource(R.drawable.circle_phone_login_button);
            buyStatusText.setText(R.string.lesson_buy_now);
        } else {
            buyButton.setBackgroundResource(R.drawable.shape_rect_solid_e1e1e1_r32);
            if (lessonInfo.getStatus() == 1) {
                buyStatusText.setText(R.string.lesson_not_sell);
            } else if (lessonInfo.getStatus() == 3) {
                buyStatusText.setText(R.string.lesson_sold_out);
            }
        }

        updateCountdownText();

        regCountText.setText(
                String.format(getString(R.string.lesson_reg_count), lessonInfo.getCapacity() - lessonInfo.getRegCount()));
    }

    /**
     * Called by LessonUserInfoDialog for type 4 lessons; the entered name and ID number go with
     * the order request.
     */
    @Override
    public void onConfirm(String name, String idCardNumber) {
        requestPayOrderWithParams(name, idCardNumber);
    }

    /**
     * Lessons that are not type 4 order with only the lesson id through buyAdPrivilege.
     */
    private void requestPayOrder() {
        viewModel.buyAdPrivilege(lessonId);
    }

    private void requestPayOrderWithParams(String name, String idCardNumber) {
        viewModel.buyLesson(lessonId, name, idCardNumber);
    }

    /**
     * A tap on a locked chapter goes through the buy button's full path, login check included,
     * unless the lesson is already paid.
     */
    @Override
    public void onLockedChapterClick() {
        if (payStatus != 1) {
            buyButton.performClick();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.equals(backButton)) {
            finish();
        } else if (v.equals(buyButton)) {
            // A logged-out user is sent to login, and no order is made; the login broadcast later
            // reloads the lesson.
            if (!AccountSession.isLoggedIn()) {
                Intent intent = new Intent(this, ThirdPartyLoginActivity.class);
                startActivity(intent);
                return;
            }

            // The helper is created on the first buy tap and reused by the buy-order observer to
            // send the pay request.
            if (wxPayHelper == null) {
                wxPayHelper = new WechatPayHelper(this);
            }

            if (!wxPayHelper.isWxInstalled()) {
                Toast.makeText(this, R.string.wx_no_install_to_pay, Toast.LENGTH_SHORT).show();
                return;
            }

            if (lessonInfo.getType() == 4) {
                LessonUserInfoDialog dialog = new LessonUserInfoDialog();
                dialog.setLessonInfo(lessonInfo);
                dialog.setOnConfirmListener(this);
                dialog.show(getSupportFragmentManager(), "lesson_user_info");
            } else {
                // Disabling the button blocks a second order until the order observer or the pay
                // broadcast enables it again.
                buyButton.setEnabled(false);
                showLoading();
                requestPayOrder();
            }
        } else if (v.equals(studyButton)) {
            if (lessonInfo != null) {
                // Type 4 lessons open the partner guide screen instead of the video player.
                if (lessonInfo.getType() == 4) {
                    Intent intent = new Intent(this, LearningPartnerLessonGuideActivity.class);
                    intent.putExtra("lesson_info", lessonInfo);
                    startActivity(intent);
                } else {
                    openVodActivity(lessonInfo);
                }
            }
        } else if (v.equals(freeButton)) {
            if (!AccountSession.isLoggedIn()) {
                Intent intent = new Intent(this, ThirdPartyLoginActivity.class);
                startActivity(intent);
                return;
            }

            // Picks the first course marked free; an id of 0 means none was found, and then the
            // tap does nothing.
            int freeChapterId = 0;
            for (LessonInfo.LessonChapterBean chapter : lessonInfo.getCourses()) {
                if (chapter.getFree() == 1) {
                    freeChapterId = chapter.getCourseId();
                    break;
                }
            }
            if (freeChapterId > 0) {
                openVodActivityAtChapter(lessonInfo, freeChapterId);
            }
        }
    }

    /**
     * The order matters: the ViewModel and handler exist before the observers and receiver that
     * use them, and the fetch comes last so its LOADING state reaches the observer.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ActivityLearningLessonBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // A missing extra gives lesson id 0, which is still sent to the ViewModel.
        lessonId = getIntent().getIntExtra("lesson_id", 0);

        viewModel = new ViewModelProvider(this).get(LearningLessonDetailViewModel.class);

        payQueryHandler = new PayQueryHandler();

        bindViews();
        observeViewModel();

        registerPayReceiver();
        fetchLessonInfo();
    }

    /**
     * Removing all handler messages stops pending retries and the query-again dialog from firing
     * after destroy.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        stopCountdown();
        if (payQueryHandler != null) {
            payQueryHandler.removeCallbacksAndMessages(null);
        }
        if (wxPayReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(wxPayReceiver);
        }
    }
}
