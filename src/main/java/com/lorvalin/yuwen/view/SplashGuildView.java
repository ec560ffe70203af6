/*
 * Runs the app's launch screen as one view that moves through a delay screen, an update or failure
 * screen, a four-page swipeable guide, or straight into MainActivity. A GuideHandler reacts to
 * message codes and switches which container is visible. Construction posts MSG_START, which shows
 * the delay screen and schedules MSG_CHECK_READY 1800 ms later. Until that check runs,
 * setUpdateCompleteBook and setUpdateCompleteAllData only record flags; after it, they post result
 * messages themselves. Finishing the guide stores a completion flag in SharedPreferences, so later
 * launches skip the pages, and looping asset music can be started and stopped by the host.
 */
package com.lorvalin.yuwen.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetFileDescriptor;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.lorvalin.yuwen.R;
import com.lorvalin.yuwen.activity.ConfigureBookActivity;
import com.lorvalin.yuwen.activity.MainActivity;
import com.lorvalin.yuwen.utils.AppUtils;
import com.lorvalin.yuwen.utils.DebugAssert;

import java.util.ArrayList;
import java.util.List;

/**
 * Splash页面
 */

public class SplashGuildView extends LinearLayout implements ViewPager.OnPageChangeListener {
    /**
     * Used for inflation, preferences, resources and starting activities; the activity calls cast
     * it to Activity, so the view must be created with an Activity context.
     */
    private Context context;

    /**
     * Stays null until initPages runs on the first MSG_BOOK_DONE of a run whose guide is not yet
     * complete. Each page's children are, in order, the text view, the animation ImageView, a
     * weighted spacer and the button.
     */
    private List<LinearLayout> pages;
    /**
     * Read from preferences at the end of initViews; when true, MSG_BOOK_DONE opens MainActivity
     * instead of the guide pages.
     */
    private boolean guideComplete;
    private RelativeLayout viewPagerLayout;
    private ViewPager viewPager;
    private GuidePagerAdapter pagerAdapter;
    private GuideHandler handler;
    private LinearLayout delayContainer;
    private LinearLayout updateContainer;
    private LinearLayout updatingLayout;
    /**
     * Only MSG_CHECK_READY sets this. Before that, update results are only recorded, and the check
     * reads them once the delay ends.
     */
    private boolean handlerReady;
    /**
     * Each result has a finished flag and a succeeded flag; a succeeded value only counts once its
     * finished flag is true.
     */
    private boolean bookUpdateFinished;
    private boolean bookUpdateSucceeded;
    private boolean allDataSucceeded;
    private boolean allDataFinished;
    /**
     * Horizontal travel in pixels used by GuideTouchListener, six times the display density; for
     * example, density 2.0 gives 12 px.
     */
    private float swipeThreshold;
    /**
     * String resource ids shown on failure; the value 0 leaves the layout's default text in place.
     */
    private int failedPrompt;
    private int failedReason;
    private TextView failedPromptText;
    private TextView failedReasonText;
    private MediaPlayer musicPlayer;
    /**
     * Set true only when startMusic succeeds and reset by stopMusic; pausing through the play
     * button does not change it.
     */
    private boolean musicPlaying = false;
    private ImageButton playButton;
    private ImageView delayBottomSpec;
    private ImageView updateBottomSpec;

    private static final String PREFS_NAME = "share";
    private static final String PREF_KEY_COMPLETE = "is_complete";

    /**
     * Message codes handled by GuideHandler; any code outside these reaches the default branch.
     */
    private static final int MSG_START = 1;
    private static final int MSG_CHECK_READY = 2;
    private static final int MSG_BOOK_FAILED = 3;
    private static final int MSG_BOOK_DONE = 4;
    private static final int MSG_ALL_FAILED = 5;
    private static final int MSG_ALL_DONE = 6;

    private static final int DELAY_MILLIS = 1800;

    private static final int MAX_PAGE_COUNT = 6;

    /**
     * Built with the no-argument Handler constructor in initViews, so it runs on the looper of the
     * thread that constructs the view and touches views only there.
     */
    private class GuideHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case MSG_START:
                    // The delay is scheduled before the delay screen is shown, and it always
                    // elapses before any result can be posted.
                    handler.sendEmptyMessageDelayed(MSG_CHECK_READY, DELAY_MILLIS);

                    delayContainer.setVisibility(LinearLayout.VISIBLE);
                    viewPagerLayout.setVisibility(RelativeLayout.GONE);
                    updateContainer.setVisibility(LinearLayout.GONE);
                    updatingLayout.setVisibility(LinearLayout.INVISIBLE);

                    break;
                case MSG_CHECK_READY:
                    handlerReady = true;
                    // An all-data failure wins over any book result. For example, if all-data
                    // fails at 500 ms and the book succeeds at 1000 ms, this check at 1800 ms
                    // still shows the failure screen.
                    if (allDataFinished && !allDataSucceeded) {
                        handler.sendEmptyMessage(MSG_BOOK_FAILED);
                    } else if (bookUpdateFinished) {
                        if (bookUpdateSucceeded) {
                            handler.sendEmptyMessage(MSG_BOOK_DONE);
                        } else {
                            handler.sendEmptyMessage(MSG_BOOK_FAILED);
                        }
                    } else {
                        // Neither result has arrived yet, so the updating indicator is shown;
                        // because handlerReady is now true, the later setUpdateComplete calls will
                        // post the outcome.
                        delayContainer.setVisibility(LinearLayout.GONE);
                        viewPagerLayout.setVisibility(RelativeLayout.GONE);
                        updateContainer.setVisibility(LinearLayout.VISIBLE);
                        updatingLayout.setVisibility(LinearLayout.VISIBLE);
                    }
                    break;
                case MSG_BOOK_DONE:
                    // Returning users skip the pages entirely.
                    if (guideComplete) {
                        startMainActivity();
                    } else {
                        delayContainer.setVisibility(LinearLayout.GONE);
                        viewPagerLayout.setVisibility(RelativeLayout.VISIBLE);
                        updateContainer.setVisibility(LinearLayout.GONE);
                        updatingLayout.setVisibility(LinearLayout.GONE);

                        initPages();
                    }
                    break;
                case MSG_BOOK_FAILED:
                // Both failure kinds share one screen. The indicator is made INVISIBLE, and the
                // stored prompt and reason ids are applied only when set.
                case MSG_ALL_FAILED:
                    delayContainer.setVisibility(LinearLayout.GONE);
                    viewPagerLayout.setVisibility(RelativeLayout.GONE);
                    updateContainer.setVisibility(LinearLayout.VISIBLE);
                    updatingLayout.setVisibility(LinearLayout.INVISIBLE);

                    if(failedPrompt > 0){
                        failedPromptText.setText(failedPrompt);
                    }
                    if(failedReason > 0){
                        failedReasonText.setText(failedReason);
                    }

                    break;
                // All-data success needs no screen change; setUpdateCompleteAllData only records
                // it.
                case MSG_ALL_DONE:

                    break;
                default:
                    // Any unexpected code is passed to DebugAssert with its value.
                    DebugAssert.failWithCode(msg.what);
                    break;
            }
        }
    }

    /**
     * Serves the prebuilt pages list, and each page view is also the key object, so
     * isViewFromObject compares identity.
     */
    private class GuidePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return pages.size();
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Pages are reused across instantiations, so destroyItem must detach a page before it
            // is added again here, or addView would reject a view that already has a parent.
            container.addView(pages.get(position));
            ImageView image = (ImageView) pages.get(position).getChildAt(1);
            // A tag means the page's animation has already been started. When such a page is
            // recreated, its image is swapped for a fixed drawable for positions 0–3 instead of
            // restarting the animation.
            if(pages.get(position).getChildAt(1).getTag() != null){

                switch (position) {
                    case 0:
                        image.setImageResource(R.drawable.splash_navigation_one_25);
                        break;
                    case 1:
                        image.setImageResource(R.drawable.splash_navigation_two_41);
                        break;
                    case 2:
                        image.setImageResource(R.drawable.splash_navigation_three_00139);
                        break;
                    case 3:
                        image.setImageResource(R.drawable.splash_navigation_four__00139);
                        break;
                }
            }

            return pages.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(pages.get(position));
        }
    }

    /**
     * Toggles between pause and resume and updates the button background. It does nothing before
     * startMusic, after stopMusic, or when startMusic failed.
     */
    class PlayButtonListener implements OnClickListener {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.splash_play_btn:
                    if (musicPlayer != null) {
                        if (musicPlayer.isPlaying()) {
                            musicPlayer.pause();
                            playButton.setBackgroundResource(R.drawable.splash_music_off);
                        } else {
                            musicPlayer.start();
                            playButton.setBackgroundResource(R.drawable.splash_music_on);
                        }
                    }
                    break;
            }
        }
    }

    /**
     * Both constructors call initViews, which inflates the layout and posts MSG_START right away.
     */
    public SplashGuildView(Context context) {
        super(context);

        this.context = context;
        this.initViews();
    }

    public SplashGuildView(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.context = context;
        this.initViews();
    }

    public boolean isMusicPlaying() {
        return musicPlaying;
    }

    /**
     * Prepares the asset synchronously and loops it. On any exception, a partly built player is
     * released and cleared, so musicPlayer is either null or prepared and playing.
     */
    public void startMusic() {
        try {
            AssetFileDescriptor afd = getResources().getAssets().openFd("music/yw100.mp3");
            musicPlayer = new MediaPlayer();
            musicPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            musicPlayer.prepare();
            musicPlayer.setLooping(true);
        } catch (Exception e) {
            musicPlaying = false;
            e.printStackTrace();
            if (musicPlayer != null) {
                musicPlayer.release();
                musicPlayer = null;
            }
            return;
        }
        musicPlaying = true;
        musicPlayer.start();
    }

    /**
     * Fully releases the player; after this, the play button has nothing to control until
     * startMusic is called again.
     */
    public void stopMusic() {
        if (musicPlayer != null) {
            musicPlayer.stop();
            musicPlayer.reset();
            musicPlayer.release();
            musicPlayer = null;
            musicPlaying = false;
        }
    }

    /**
     * Views must be looked up before updateBottomSpecImages and before the handler runs, since
     * both use them. MSG_START is posted rather than handled inline, so it runs only after
     * construction finishes, by which time guideComplete has been loaded.
     */
    private void initViews() {

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.splash_first, this, true);

        delayContainer = (LinearLayout) findViewById(R.id.linear_delay_container);
        delayBottomSpec = (ImageView) findViewById(R.id.image_delay_bottom_spec);

        viewPagerLayout = (RelativeLayout) findViewById(R.id.splash_viewpager_layout);
        viewPager = (ViewPager) findViewById(R.id.splash_viewpager_id);

        updateContainer = (LinearLayout) findViewById(R.id.linear_update_container);

        updatingLayout = (LinearLayout) findViewById(R.id.linear_updating);
        failedPromptText = (TextView) findViewById(R.id.text_update_failed_prompt);
        failedReasonText = (TextView) findViewById(R.id.text_update_failed_reason);
        updateBottomSpec = (ImageView) findViewById(R.id.image_update_bottom_spec);

        playButton = (ImageButton) findViewById(R.id.splash_play_btn);
        viewPager.setOnPageChangeListener(this);
        playButton.setOnClickListener(new PlayButtonListener());

        // 更新下方品牌条
        updateBottomSpecImages();

        handler = new GuideHandler();
        handler.sendEmptyMessage(MSG_START);

        // Density times 6 pixels; for example, density 3.0 gives an 18 px threshold.
        swipeThreshold = AppUtils.getDensity(context) * 6;

        guideComplete = loadGuideComplete();
    }

    /**
     * Defaults to false when the key is absent, so a first launch shows the guide.
     */
    private boolean loadGuideComplete() {
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return settings.getBoolean(PREF_KEY_COMPLETE, false);
    }

    /**
     * Sets the same channel-specific drawable on both the delay and update brand images; channels
     * with no match keep the layout's own images. The channel string must be non-null, since
     * equals is called on it.
     */
    private void updateBottomSpecImages() {
        String channel = AppUtils.getChannel(context);
        if (channel.equals("360SF")) {
            delayBottomSpec.setImageResource(R.drawable.splash_bottom_spec_360_sf);
            updateBottomSpec.setImageResource(R.drawable.splash_bottom_spec_360_sf);
        } else if (channel.equals("360HD")) {
            delayBottomSpec.setImageResource(R.drawable.splash_bottom_spec_360_hd);
            updateBottomSpec.setImageResource(R.drawable.splash_bottom_spec_360_hd);
        } else if (channel.equals("qqSF")) {
            delayBottomSpec.setImageResource(R.drawable.splash_bottom_spec_qq_sf);
            updateBottomSpec.setImageResource(R.drawable.splash_bottom_spec_qq_sf);
        } else if (channel.equals("wandoujiaHD")) {
            delayBottomSpec.setImageResource(R.drawable.splash_bottom_spec_wandoujia_hd);
            updateBottomSpec.setImageResource(R.drawable.splash_bottom_spec_wandoujia_hd);
        } else if (channel.equals("91SF") || channel.equals("hiapkSF")) {
            delayBottomSpec.setImageResource(R.drawable.splash_bottom_spec_91_hiapk_sf);
            updateBottomSpec.setImageResource(R.drawable.splash_bottom_spec_91_hiapk_sf);
        } else if (channel.equals("baiduSF")) {
            delayBottomSpec.setImageResource(R.drawable.splash_bottom_spec_baidu_sf);
            updateBottomSpec.setImageResource(R.drawable.splash_bottom_spec_baidu_sf);
        } else if (channel.equals("taobao")) {
            delayBottomSpec.setImageResource(R.drawable.splash_bottom_spec_taobao_sf);
            updateBottomSpec.setImageResource(R.drawable.splash_bottom_spec_taobao_sf);
        } else if (channel.equals("lenovoSF")) {
            delayBottomSpec.setImageResource(R.drawable.splash_bottom_spec_lenovo_sf);
            updateBottomSpec.setImageResource(R.drawable.splash_bottom_spec_lenovo_sf);
        } else if (channel.equals("lenovoHD")) {
            delayBottomSpec.setImageResource(R.drawable.splash_bottom_spec_lenovo_hd);
            updateBottomSpec.setImageResource(R.drawable.splash_bottom_spec_lenovo_hd);
        } else if (channel.equals("nearmeHD")) {
            delayBottomSpec.setImageResource(R.drawable.splash_bottom_spec_nearme_hd);
            updateBottomSpec.setImageResource(R.drawable.splash_bottom_spec_nearme_hd);
        } else if (channel.equals("meizuSF")) {
            delayBottomSpec.setImageResource(R.drawable.splash_bottom_spec_meizu_sf);
            updateBottomSpec.setImageResource(R.drawable.splash_bottom_spec_meizu_sf);
        } else if (channel.equals("taobaoSF")) {
            delayBottomSpec.setImageResource(R.drawable.splash_bottom_spec_taobao_sf);
            updateBottomSpec.setImageResource(R.drawable.splash_bottom_spec_taobao_sf);
        }else if (channel.equals("taobaoHD")) {
            delayBottomSpec.setImageResource(R.drawable.splash_bottom_spec_taobao_hd);
            updateBottomSpec.setImageResource(R.drawable.splash_bottom_spec_taobao_hd);
        }else if (channel.equals("Hzhi")) {
            delayBottomSpec.setImageResource(R.drawable.splash_bottom_spec_hzhi);
            updateBottomSpec.setImageResource(R.drawable.splash_bottom_spec_hzhi);
        }else if (channel.equals("sougouSF")) {
            delayBottomSpec.setImageResource(R.drawable.splash_bottom_spec_sougou_sf);
            updateBottomSpec.setImageResource(R.drawable.splash_bottom_spec_sougou_sf);
        }else if (channel.equals("xiaomiSF")) {
            delayBottomSpec.setImageResource(R.drawable.splash_bottom_spec_xiaomi_sf);
            updateBottomSpec.setImageResource(R.drawable.splash_bottom_spec_xiaomi_sf);
        }else if (channel.equals("samsungSF")) {
            delayBottomSpec.setImageResource(R.drawable.splash_bottom_spec_samsung_sf);
            updateBottomSpec.setImageResource(R.drawable.splash_bottom_spec_samsung_sf);
        }
    }

    /**
     * commit writes synchronously, so the flag is stored before completeGuide finishes the
     * activity.
     */
    private void setGuideComplete(boolean guideComplete) {
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean(PREF_KEY_COMPLETE, guideComplete);
        editor.commit();
    }

    /**
     * Applies the setting to the inner view with id splash_first_line rather than to this view;
     * super is not called.
     */
    @Override
    public void setFitsSystemWindows(boolean fitsSystemWindows) {
        View layout = findViewById(R.id.splash_first_line);
        layout.setFitsSystemWindows(fitsSystemWindows);
    }

    /**
     * Builds one guide page: a sized text view with a background, then an animated ImageView
     * placed topMargin below it. Its parameters are, in order, the two drawables, the image's top
     * margin, the text view's width and height, and the image's width and height.
     */
    private LinearLayout createPage(int defineId,int defineHuangBaiId,int topMargin,int width, int height,int animationWidth, int animationHeight) {
        // The text view's top offset is 10% of screen height; the multiply comes first so integer
        // division keeps precision, for example 1280 * 128 / 1280 = 128.
        int margin = AppUtils.getScreenHeight(context) * 128 / 1280;

        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        TextView define = new TextView(context);
        define.setBackgroundResource(defineId);
        LayoutParams params1 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params1.setMargins(0, margin, 0, 0);
        params1.gravity = Gravity.CENTER_HORIZONTAL;
        params1.width = width;
        params1.height = height;
        define.setLayoutParams(params1);

        ImageView huangBai = new ImageView(context);
        huangBai.setImageDrawable(getResources().getDrawable(defineHuangBaiId));
        params1 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params1.setMargins(0, topMargin, 0, 0);
        params1.gravity = Gravity.CENTER_HORIZONTAL;
        params1.width = animationWidth;
        params1.height = animationHeight;
        huangBai.setLayoutParams(params1);
        // The drawable must be an AnimationDrawable, or this cast throws. It is stopped here so it
        // starts only when its page is first shown.
        AnimationDrawable animation = (AnimationDrawable) huangBai.getDrawable();
        animation.stop();
        layout.addView(define);
        layout.addView(huangBai);

        // A tap anywhere on the page goes through NextPageClickListener.
        layout.setOnClickListener(new NextPageClickListener());

        return layout;
    }

    /**
     * The weight-1 spacer takes the leftover height, pushing the button to the bottom-right; the
     * spacer and button become children 2 and 3.
     */
    private LinearLayout addNextButton(LinearLayout layout) {
        TextView immediately = new TextView(context);
        LayoutParams parms = new LayoutParams(LayoutParams.WRAP_CONTENT, 0, 1);
        immediately.setLayoutParams(parms);
        layout.addView(immediately);

        TextView button = new TextView(context);
        button.setBackgroundResource(R.drawable.navigation_next_button_selector);
        parms = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        int margin = context.getResources().getDimensionPixelOffset(R.dimen.splash_immediately_button_margin);
        parms.setMargins(0,0,margin,margin);
        parms.gravity = Gravity.RIGHT;
        button.setLayoutParams(parms);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Moves forward one page from the current one.
                viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
            }
        });
        layout.addView(button);

        return layout;
    }

    /**
     * Same layout as addNextButton, but the button ends the guide.
     */
    private LinearLayout addEnterButton(LinearLayout layout) {
        TextView immediately = new TextView(context);
        LayoutParams parms = new LayoutParams(LayoutParams.WRAP_CONTENT, 0, 1);
        immediately.setLayoutParams(parms);
        layout.addView(immediately);

        TextView button = new TextView(context);
        button.setBackgroundResource(R.drawable.navigation_button_selector);
        parms = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        int margin = context.getResources().getDimensionPixelOffset(R.dimen.splash_immediately_button_margin);
        parms.setMargins(0,0,margin,margin);
        parms.gravity = Gravity.RIGHT;
        button.setLayoutParams(parms);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                completeGuide();
            }
        });
        layout.addView(button);

        return layout;
    }

    /**
     * Creates the four pages, with the last one using the enter button instead of the next button,
     * then attaches the adapter and touch listener and starts page 0's animation. Sizes scale from
     * a 720×1280 base using integer math.
     */
    private void initPages() {
        pages = new ArrayList<LinearLayout>();

        // On a 720×1280 screen, page 1 gets an image top margin of 280, text 150×312, and an image
        // of 100×116 pixels, since each name here feeds the createPage parameter in the same
        // position.
        int defineTopMargin1 = AppUtils.getScreenHeight(context) * 280 / 1280;
        int  topMargin1=AppUtils.getScreenWidth(context) * 150 / 720;
        int defineBottomMargin1 = AppUtils.getScreenHeight(context) * 312 / 1280;
        int bottomMargin1=AppUtils.getScreenWidth(context) * 100 / 720;
        int animationHeight1=AppUtils.getScreenHeight(context) * 116 / 1280;
        LinearLayout page = createPage(R.drawable.splash_navigation_imge_1,
                R.drawable.splash_navigation_one,
                defineTopMargin1,
                topMargin1,
                defineBottomMargin1,
                bottomMargin1,
                animationHeight1);
        page = addNextButton(page);
        pages.add(page);

        int defineTopMargin2 = AppUtils.getScreenHeight(context) * 280 / 1280;
        int  topMargin2=AppUtils.getScreenWidth(context) * 150 / 720;
        int defineBottomMargin2 = AppUtils.getScreenHeight(context) * 306 / 1280;
        int bottomMargin2=AppUtils.getScreenWidth(context) * 146 / 720;
        int animationHeight2=AppUtils.getScreenHeight(context) * 130 / 1280;
        page = createPage(R.drawable.splash_navigation_imge_2, R.drawable.splash_navigation_two,
                defineTopMargin2,
                topMargin2,
                defineBottomMargin2,
                bottomMargin2,
                animationHeight2);
        page = addNextButton(page);
        pages.add(page);

        int defineTopMargin3 = AppUtils.getScreenHeight(context) * 220 / 1280;
        int  topMargin3=AppUtils.getScreenWidth(context) * 150 / 720;
        int defineBottomMargin3 = AppUtils.getScreenHeight(context) * 312 / 1280;
        int bottomMargin3=AppUtils.getScreenWidth(context) * 124 / 720;
        int animationHeight3=AppUtils.getScreenHeight(context) * 246 / 1280;
        page = createPage(R.drawable.splash_navigation_imge_3,R.drawable.splash_navigation_three,
                defineTopMargin3,
                topMargin3,
                defineBottomMargin3,
                bottomMargin3,
                animationHeight3
        );
        page = addNextButton(page);
        pages.add(page);

        int defineTopMargin4 = AppUtils.getScreenHeight(context) * 70 / 1280;
        int topMargin4=AppUtils.getScreenWidth(context) * 150 / 720;
        int defineBottomMargin4 = AppUtils.getScreenHeight(context) * 454 / 1280;
        int bottomMargin4=AppUtils.getScreenWidth(context) * 120 / 720;
        int animationHeight4 = AppUtils.getScreenHeight(context) * 400 / 1280;
        page = createPage(R.drawable.splash_navigation_imge_4, R.drawable.splash_navigation_four,
                defineTopMargin4,
                topMargin4,
                defineBottomMargin4,
                bottomMargin4,
                animationHeight4);

        page = addEnterButton(page);
        pages.add(page);

        pagerAdapter = new GuidePagerAdapter();
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnTouchListener(new GuideTouchListener());
        viewPager.setCurrentItem(0);
        ImageView imageView = (ImageView) pages.get(0).getChildAt(1);
        AnimationDrawable animationDrawable = (AnimationDrawable) imageView.getDrawable();
        // mark the animation as already started
        pages.get(0).getChildAt(1).setTag(Integer.valueOf(1));
        // Stopping first makes start() run from the first frame, since start() does nothing on an
        // animation that is already running.
        animationDrawable.stop();
        animationDrawable.start();
    }

    /**
     * startMainActivity already finishes the activity. The transition override is applied right
     * after that switch; then the completion flag is stored and the music is released.
     */
    private void completeGuide() {
        startMainActivity();
        ((Activity)context).overridePendingTransition(R.anim.push_left_in_first, R.anim.push_left_out_first);
        setGuideComplete(true);
        stopMusic();
        ((Activity)context).finish();
    }

    /**
     * CLEAR_TOP is added to the intent, and the hosting activity is finished, so the context must
     * be an Activity.
     */
    private void startMainActivity() {
        Intent intent = new Intent(context, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
        ((Activity)context).finish();
    }

    private void startConfigureBookActivity() {
        Intent intent = new Intent(context, ConfigureBookActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
        stopMusic();
        ((Activity)context).finish();
    }

    /**
     * Acts only on the last page: it either ends the guide or lets the pager handle the gesture.
     * startX is -1 when no start point is known, and ACTION_MOVE fills it in if ACTION_DOWN was
     * missed.
     */
    public class GuideTouchListener implements View.OnTouchListener {
        private float startX = -1;
        private float releaseX = 0;
        private boolean swipedPastEnd;

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            ViewPager viewPager = (ViewPager) v;
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    startX = event.getX();
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (startX < 0) {
                        startX = event.getX();
                    }

                    if (viewPager.getCurrentItem() == pagerAdapter.getCount() - 1) {
                        float x = event.getX();
                        // diff is negative when the finger moves right; with a 12 px threshold,
                        // moving from 300 to 400 gives -100, which sets the flag below.
                        float diff = startX - x;

                        if (diff < -swipeThreshold) {
                            swipedPastEnd = true;
                        }
                    }

                    break;
                case MotionEvent.ACTION_UP:
                    releaseX = event.getX();
                    float diff = startX - releaseX;

                    if (viewPager.getCurrentItem() == pagerAdapter.getCount() - 1) {
                        // After a rightward drag past the threshold, the event is handed back to
                        // the pager so it can page backward.
                        if (swipedPastEnd) {
                            swipedPastEnd = false;
                            startX = -1;
                            return false;
                        }

                        // Anything but a rightward move past the threshold ends the guide,
                        // including a tap or a leftward swipe. For example, 400→300 gives diff
                        // 100, which is greater than -12, so the guide completes and the event is
                        // consumed.
                        if (diff > -swipeThreshold) {
                            completeGuide();
                            startX = -1;
                            return true;
                        }
                        // Reached only when the release point is past the threshold but no move
                        // event crossed it; the current page is requested again.
                        viewPager.setCurrentItem(viewPager.getCurrentItem());
                    }

                    startX = -1;
                    return false;
                // Any other action, such as a cancel, clears the recorded start point.
                default:
                    startX = -1;
                    break;
            }

            return false;
        }
    }

    /**
     * On pages 0–2 a tap advances one page. On the last page it ends the guide only once the book
     * update has finished; otherwise the tap is ignored.
     */
    public class NextPageClickListener implements OnClickListener {
        @Override
        public void onClick(View args) {
            int currentPage = viewPager.getCurrentItem();

            if (currentPage < 3) {
                viewPager.setCurrentItem(currentPage + 1);
                return;
            }

            if (bookUpdateFinished == false) {
                // waiting
                return;
            }

            completeGuide();
        }
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    /**
     * Reads the position from the pager rather than the argument. It starts a page's animation the
     * first time the page is selected and marks it with a tag. A non-animation drawable makes the
     * cast throw, and that is swallowed.
     */
    @Override
    public void onPageSelected(final int curPage) {
        int pos = viewPager.getCurrentItem();
        ImageView imageView = (ImageView) pages.get(pos).getChildAt(1);
        try {
            AnimationDrawable animationDrawable = (AnimationDrawable) imageView.getDrawable();
            if(pages.get(pos).getChildAt(1).getTag() == null){
                pages.get(pos).getChildAt(1).setTag(Integer.valueOf(1));
                animationDrawable.stop();
                animationDrawable.start();
            }
        }catch (Exception e){
            // the image may not hold an animation
        }

        // show the page's button after its animation
        switch (pos) {
            // Each selection posts a runnable that makes child 3, the button, visible after a
            // per-page delay of 5000, 5000, 7000 or 6500 ms; these runnables are never removed.
            case 0:
                viewPager.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        pages.get(0).getChildAt(3).setVisibility(View.VISIBLE);
                    }
                }, 5000);
                break;
            case 1:
                viewPager.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        pages.get(1).getChildAt(3).setVisibility(View.VISIBLE);
                    }
                }, 5000);
                break;
            case 2:
                viewPager.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        pages.get(2).getChildAt(3).setVisibility(View.VISIBLE);
                    }
                }, 7000);
                break;
            case 3:
                viewPager.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        pages.get(3).getChildAt(3).setVisibility(View.VISIBLE);
                    }
                }, 6500);
                break;
            default:
                break;
        }
    }

    /**
     * Set this before reporting a failure, because the id is only read when a failure message is
     * handled.
     */
    public void setFailedPrompt(int failedPrompt) {
        this.failedPrompt = failedPrompt;
    }

    public void setFailedReason(int failedReason) {
        this.failedReason = failedReason;
    }

    /**
     * Before the delay ends, this only records the result and MSG_CHECK_READY picks it up.
     * Afterward it posts the result, but success is not posted when all-data has already failed,
     * which keeps the failure screen in place.
     */
    public void setUpdateCompleteBook(boolean succeeded) {
        if (succeeded) {
            bookUpdateFinished = true;
            bookUpdateSucceeded = true;
            if(handlerReady && !(allDataFinished && !allDataSucceeded)){
                handler.sendEmptyMessage(MSG_BOOK_DONE);
            }
        } else {
            bookUpdateFinished = true;
            bookUpdateSucceeded = false;
            if (handlerReady) {
                handler.sendEmptyMessage(MSG_BOOK_FAILED);
            }
        }
    }

    /**
     * Success is only recorded, and it matters only through the allDataSucceeded check. Failure is
     * posted at once if the handler is ready, and otherwise it is shown when MSG_CHECK_READY runs.
     */
    public void setUpdateCompleteAllData(boolean succeeded){
        allDataFinished = true;
        if(succeeded){
            allDataSucceeded = true;
        }else{
            allDataSucceeded = false;
            if(handlerReady){
                handler.sendEmptyMessage(MSG_ALL_FAILED);
            }
        }
    }
}
