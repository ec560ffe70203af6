/*
 * Plays the courses of one lesson in an IjkVideoView, with a horizontal chapter list under the
 * player. The lesson and an optional starting course come from the launching Intent. The activity
 * attaches itself as the view of a LessonPlayPresenter and takes its results through the
 * LessonPlayView methods. It caches per-course play-info lists by course id and picks a stream by
 * the last saved definition before starting playback. Player callbacks drive the loading,
 * buffering, fail, replay and banner overlays, auto-advance through a Handler message, and
 * progress uploads, while vertical swipes on the video frame change volume or window brightness.
 * The fields courseId, currentPlayInfo, audioOnly and landscape are shared by most paths, so
 * switching course means updating courseId, the adapter highlight, the title and the scroll
 * position together, as playNextCourse and the chapter click do.
 */
package com.lorvalin.yuwen.activity;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.video.StreamPopup;
import app.video.VideoSettings;
import app.video.VideoStreamConfig;

import lesson.LessonPlayContract;

import com.lorvalin.yuwen.R;
import com.lorvalin.yuwen.mvp.presenter.LessonPlayPresenter;
import com.lorvalin.yuwen.net.bean.LessonCoursePlayMark;
import com.lorvalin.yuwen.net.bean.LessonInfo;
import com.lorvalin.yuwen.net.bean.LessonPlayInfo;
import com.lorvalin.yuwen.report.ErrorReporter;
import com.lorvalin.yuwen.utils.AppUtils;
import com.lorvalin.yuwen.utils.DisplayUtils;
import com.lorvalin.yuwen.utils.GlideImageLoader;
import com.lorvalin.yuwen.utils.NetworkUtils;
import com.lorvalin.yuwen.utils.ScreenKeepAwake;
import com.lorvalin.yuwen.utils.UiUtils;
import com.lorvalin.yuwen.utils.VolumeController;
import com.lorvalin.yuwen.view.AutoAspectFrameLayout;
import com.lorvalin.yuwen.view.dialog.CommonAlertDialog;
import com.lorvalin.yuwen.view.fragment.VideoSettingDialog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import qiu.niorgai.StatusBarCompat;
import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;
import tv.danmaku.ijk.media.player.MediaPlayerProxy;
import tv.danmaku.ijk.media.widget.media.IjkVideoView;
import tv.danmaku.ijk.media.widget.media.VodMediaController;

/**
 * The activity is its own click, touch, media-controller, player and presenter-view listener, so
 * every callback runs here and reads the same fields directly.
 */
@Deprecated
public class VodActivity extends UserAfkActivity implements View.OnClickListener, View.OnTouchListener,
        VodMediaController.MediaPlayerUiListener,
        IMediaPlayer.OnPreparedListener,
        IMediaPlayer.OnCompletionListener,
        IMediaPlayer.OnErrorListener,
        IMediaPlayer.OnInfoListener,
        VideoSettingDialog.VideoSettingListener,
        LessonPlayContract.LessonPlayView {

    /**
     * These are the Intent extra keys: PARAM_LESSON carries the Parcelable LessonInfo read in
     * init, and PARAM_LESSON_COURSE carries an int course id. A missing course id reads as 0,
     * which onCreate treats as no preset course.
     */
    public static final String PARAM_LESSON = "param_lesson";
    public static final String PARAM_LESSON_COURSE = "param_lesson_course";

    /**
     * These are the message codes for PlaybackHandler. MSG_SHOW_BUFFERING re-posts itself each
     * second while buffering to refresh the speed text, and MSG_PLAY_NEXT starts the next course
     * one second after completion.
     */
    private static final int MSG_SHOW_BUFFERING = 99;
    private static final int MSG_PLAY_NEXT = 2000;

    /**
     * This is the container of the video. setFullScreen switches its aspect mode, and it is the
     * only view whose touches feed the volume and brightness gestures in onTouch.
     */
    @BindView(R.id.video_framelayout)
    public AutoAspectFrameLayout mAspectFrameLayout;

    /**
     * The top bar follows the media controller's visibility. In portrait only the back button
     * shows, while in landscape the title and setting button show too.
     */
    @BindView(R.id.top_bar_layout)
    public RelativeLayout mTopBarLayout;
    @BindView(R.id.btn_back)
    public View mBtnBack;
    @BindView(R.id.video_title)
    public TextView mVideoTitleTextView;
    @BindView(R.id.btn_video_setting)
    public ImageView mBtnVideoSetting;

    /**
     * This is the player view; its prepared, completion, info and error callbacks are routed back
     * to this activity by bindListeners.
     */
    @BindView(R.id.video_view)
    public IjkVideoView mVideoView;
    /**
     * This page-level spinner covers the wait for play infos from the presenter and is hidden when
     * showPlayInfos or showPlayMark arrives. It is separate from mVideoLoadingView, which covers
     * only player preparation.
     */
    @BindView(R.id.loading_view)
    public ProgressBar mLoadingView;

    @BindView(R.id.lesson_chapter_count)
    public TextView mLessonChapterCount;
    @BindView(R.id.lesson_title)
    public TextView mLessonTitle;

    /**
     * The banner cover stays over the video during audio-only playback and for courses with
     * resType 2. mVideoFrameCover together with mBtnReplay forms the replay overlay shown when
     * playback ends or stops.
     */
    @BindView(R.id.video_banner_cover)
    public ImageView mVideoBannerCover;
    @BindView(R.id.video_frame_cover)
    public View mVideoFrameCover;
    @BindView(R.id.btn_replay)
    public TextView mBtnReplay;
    /**
     * This panel is visible while audio-only is on. Its mBtnAudioOnlyDisable button leads to
     * enterAudioOnlyMode, which switches audio-only off.
     */
    @BindView(R.id.video_setting_audio_only_view)
    public LinearLayout mVideoSettingAudioOnlyView;

    @BindView(R.id.video_loading_view)
    public ProgressBar mVideoLoadingView;
    /**
     * This fail text is shown by onError for player failures, unlike mFailView, which reports
     * failure to fetch play data.
     */
    @BindView(R.id.video_fail_view)
    public TextView mVideoFailView;

    @BindView(R.id.chapter_recyclerview)
    public RecyclerView mLessonChapterRecyclerView;
    @BindView(R.id.video_controller)
    public VodMediaController mMediaController;
    @BindView(R.id.btn_audio_only_disable)
    public TextView mBtnAudioOnlyDisable;

    /**
     * This retry view is shown by showPlayMark. A click restarts the current course from 0, but
     * only when a network connection exists.
     */
    @BindView(R.id.fail_view)
    public TextView mFailView;
    @BindView(R.id.video_buffer_text)
    public TextView mBufferingTextView;

    /**
     * The lesson from the Intent must be non-null with a non-empty course list, because initViews,
     * isLastCourse, showPlayMarks and the adapter index into it.
     */
    private LessonInfo lessonInfo;
    /**
     * This is the stream chosen from the cached list. It stays null until playCourse finds one,
     * and startPlayback returns without doing anything while it is null.
     */
    private LessonPlayInfo.PlayInfosBean currentPlayInfo;
    /**
     * This is the id of the course being played. A value of 0 means none has been chosen yet, and
     * the progress uploads run only when it is positive.
     */
    private int courseId;

    /**
     * landscape is changed only in onConfigurationChanged. portraitWidth and landscapeWidth hold
     * the screen width and height read once in initViews; they are used to centre the gesture
     * dialogs and to scale swipe distances.
     */
    private boolean landscape;
    private int portraitWidth;
    private int landscapeWidth;

    private ChapterAdapter chapterAdapter;
    private int itemPadding;

    private LessonPlayPresenter presenter;
    /**
     * This cache maps course id to play infos and is filled by showPlayInfos only with non-empty
     * lists. playCourse plays straight from an entry when one exists and otherwise asks the
     * presenter again.
     */
    private HashMap<Integer, List<LessonPlayInfo.PlayInfosBean>> playInfosByCourse = new HashMap<>();

    private ScreenKeepAwake screenWakeHelper;
    /**
     * onPrepared captures the raw IjkMediaPlayer here so showBuffering can read TCP speed. It
     * stays unset when the prepared player is neither an IjkMediaPlayer nor a proxy wrapping one.
     */
    private IjkMediaPlayer ijkPlayer;
    private NetworkChangeReceiver networkReceiver;

    /**
     * The handler holds the activity weakly, and onDestroy removes all of its pending messages.
     */
    private PlaybackHandler playbackHandler;
    private VolumeController audioHelper;

    /**
     * onVideoSpeedButtonClick cycles through 1x, 1.25x, 1.5x and back to 1x. Exact float
     * comparison works because playSpeed is only ever assigned one of these three constants.
     */
    private final float normalSpeed = 1f;
    private final float mediumSpeed = 1.25f;
    private final float fastSpeed = 1.5f;

    private float playSpeed = normalSpeed;

    // ==== 手势相关 ====
    private final int swipeThreshold = 20;
    /**
     * seekThreshold is 50dp and gates whether a swipe may adjust anything, while the 20 above is
     * raw pixels of vertical travel needed before a swipe is classified. touchActive stays true
     * from ACTION_DOWN until the first classifying move, so brightness can be picked only on that
     * move.
     */
    private int seekThreshold;
    private float touchStartX;
    private float touchStartY;
    private boolean touchActive = false;

    /**
     * At most one of these flags is set per touch, and both are cleared on ACTION_DOWN.
     */
    private boolean volumeGesture = false;
    private boolean brightnessGesture = false;

    /**
     * This is the music-stream volume when the volume swipe was classified. Each move sets the
     * volume from this value plus the total drag, not incrementally.
     */
    private int initialVolume;
    /**
     * This holds the window brightness read at each brightness step, with unset or non-positive
     * values replaced by 0.5.
     */
    private float savedBrightness = -1f;
    /**
     * This is the 60dp top offset used when placing the volume and brightness dialogs.
     */
    private int dialogOffsetY;
    /**
     * This is the last connected network type seen, seeded in onCreate, so the receiver reacts
     * only to an actual switch of type.
     */
    private int networkType;
    /**
     * This is set when back is pressed in portrait, and it makes onStop stop and release the
     * player even if background or audio-only play would otherwise continue.
     */
    private boolean exitRequested;
    /**
     * This is true while playback runs without video frames. Chapter changes and course advances
     * re-apply the banner and audio panel based on it.
     */
    private boolean audioOnly;

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        this.landscape = newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters. Views must be bound before anything touches them, and init must read
        // the Intent and create the presenter before initViews reads lessonInfo and before the
        // presenter calls below.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vod);
        ButterKnife.bind(this);
        init();
        initViews();
        bindListeners();
        registerNetworkReceiver();
        // Seeding the type now means a connectivity broadcast for the same type is not taken as a
        // switch.
        networkType = NetworkUtils.getNetworkType(this);
        // The presenter reports back through this activity's LessonPlayView methods, such as
        // showPlayMarks, because init attached it as the view.
        presenter.loadLessonPlay(this);

        showLoadingView();
        presenter.markPlayed(lessonInfo.getLessonId(), courseId);
        // With a course id from the Intent, play infos are requested at once. With 0, the course
        // is chosen in showPlayMarks, which falls back to the first course of the lesson.
        if (this.courseId > 0) {
            // 先获取地址
            presenter.selectPlayInfo(lessonInfo.getLessonId(), courseId);
        }
    }

    @Override
    protected void onDestroy() {
        // savePlayProgress uploads only while the view reports playing, so it must run before
        // stopPlayback. Clearing the handler keeps a delayed buffering refresh or next-course
        // message from running after destroy.
        super.onDestroy();
        savePlayProgress();
        mVideoView.stopPlayback();
        playbackHandler.removeCallbacksAndMessages(null);
        unregisterNetworkReceiver();
        presenter.onDestroy();
        screenWakeHelper.cancelTimer();
    }

    private void init() {
        // getIntExtra yields 0 when the extra is absent, which means no preset course.
        this.lessonInfo = getIntent().getParcelableExtra(PARAM_LESSON);
        this.courseId = getIntent().getIntExtra(PARAM_LESSON_COURSE, 0);
        this.screenWakeHelper = new ScreenKeepAwake(getWindow());
        this.playbackHandler = new PlaybackHandler(this);
        this.audioHelper = new VolumeController(this);

        // The presenter is attached to this view before any load call, so its results have
        // somewhere to go.
        this.presenter = new LessonPlayPresenter();
        this.presenter.attachView(this);
        this.presenter.onAttach();
    }

    private void initViews() {
        // These sizes are converted from dp once. The screen dimensions are captured at this
        // moment and are not re-read in the code shown.
        this.itemPadding = AppUtils.dpToPx(this, 8);
        this.dialogOffsetY = AppUtils.dpToPx(this, 60);
        this.portraitWidth = AppUtils.getScreenWidth(this);
        this.landscapeWidth = AppUtils.getScreenHeight(this);
        this.seekThreshold = AppUtils.dpToPx(this, 50);

        showLessonTitle();
        updateTitle(courseId);
        loadBanner();

        mMediaController.setMediaPlayerUiListener(this);
        mVideoView.setMediaController(mMediaController);

        // The decoration adds itemPadding on both sides of every item, so two neighbouring
        // chapters end up 2 × 8dp = 16dp apart.
        mLessonChapterRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        mLessonChapterRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                outRect.left = itemPadding;
                outRect.right = itemPadding;
            }
        });
        this.chapterAdapter = new ChapterAdapter();
        // The highlight id is set before the adapter is attached, so the first bind already marks
        // the current chapter.
        this.chapterAdapter.setCurrentCourseId(courseId);
        this.chapterAdapter.setChapters(lessonInfo.getCourses());
        mLessonChapterRecyclerView.setAdapter(this.chapterAdapter);
        scrollToCurrentCourse();
    }

    /**
     * This compares courseId with the last entry of the course list. An id that is not in the
     * list, such as 0, counts as not last.
     */
    private boolean isLastCourse() {
        int size = lessonInfo.getCourses().size();
        LessonInfo.LessonChapterBean bean = lessonInfo.getCourses().get(size - 1);
        return bean.getCourseId() == courseId;
    }

    /**
     * Only the first banner is used; with no banners the placeholder drawable is shown directly.
     */
    private void loadBanner() {
        if (lessonInfo.getBanners().size() > 0) {
            GlideImageLoader.loadWithPlaceholder(
                    this
                    , this.lessonInfo.getBanners().get(0).getResUri()
                    , this.mVideoBannerCover
                    , R.drawable.res_lesson_cover
            );
        } else {
            this.mVideoBannerCover.setImageResource(R.drawable.res_lesson_cover);
        }
    }

    /**
     * The receiver is registered here from onCreate and unregistered in onDestroy.
     */
    private void registerNetworkReceiver() {
        IntentFilter intentFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        networkReceiver = new NetworkChangeReceiver();
        registerReceiver(networkReceiver, intentFilter);
    }

    private void bindListeners() {
        mBtnBack.setOnClickListener(this);
        mBtnVideoSetting.setOnClickListener(this);
        mBtnAudioOnlyDisable.setOnClickListener(this);

        mVideoView.setOnPreparedListener(this);
        mVideoView.setOnCompletionListener(this);
        mVideoView.setOnInfoListener(this);
        mVideoView.setOnErrorListener(this);

        mFailView.setOnClickListener(this);
        mBtnReplay.setOnClickListener(this);
        mAspectFrameLayout.setOnTouchListener(this);
    }

    /**
     * Views are matched by the bound view objects. Both retry paths refuse to start without a
     * connection and otherwise restart the current course from position 0.
     */
    @Override
    public void onClick(View v) {

        if (v.equals(mBtnBack)) {
            onBackPressed();
        } else if (v.equals(mFailView)) {
            if (!NetworkUtils.isNetworkConnected(this)) {
                UiUtils.showShortToast(this, R.string.network_disabled);
                return;
            }
            hideFailView();
            playCourse(courseId, 0L);
        } else if (v.equals(mBtnReplay)) {
            if (!NetworkUtils.isNetworkConnected(this)) {
                UiUtils.showShortToast(this, R.string.network_disabled);
                return;
            }
            hideFailView();
            mBtnReplay.setVisibility(View.GONE);
            playCourse(courseId, 0L);
        } else if (v.equals(mBtnVideoSetting)) {
            // The controller is hidden before the setting dialog opens on top of the player.
            mMediaController.hide();
            // 显示设置对话框
            FragmentManager fragmentManager = getSupportFragmentManager();
            VideoSettingDialog videoSettingDialog = VideoSettingDialog.newInstance();
            videoSettingDialog.show(fragmentManager, "video_setting_dialog");
        } else if (v.equals(mBtnAudioOnlyDisable)) {
            // enterAudioOnlyMode sets audioOnly to false and restarts normal video, so this button
            // leaves audio-only mode.
            enterAudioOnlyMode();
        }

    }

    private void showAudioOnlyView() {
        mVideoSettingAudioOnlyView.setVisibility(View.VISIBLE);
    }

    /**
     * This lists the current course's cached streams with the current definition marked. Picking a
     * different one saves it as the preferred stream used by later playCourse calls, and, only
     * while playing, restarts the new URL 2 seconds before the current position. For example,
     * 65000 ms resumes at 63000 ms. At 1500 ms the value is -500, and startPlayback skips seekTo
     * for non-positive positions, so the stream starts from the beginning.
     */
    private void showStreamSelector(View anchor) {
        StreamPopup streamPopup = new StreamPopup(this, anchor);
        streamPopup.populate(this.playInfosByCourse.get(this.courseId), currentPlayInfo.getDefinition());
        streamPopup.setOnStreamSelectedListener(new StreamPopup.OnStreamSelectedListener() {
            @Override
            public void onStreamSelected(String definition) {
                if (!definition.equalsIgnoreCase(currentPlayInfo.getDefinition())) {
                    // 保存到本地
                    VideoStreamConfig.saveLastStream(VodActivity.this, definition);

                    if (mVideoView.isPlaying()) {
                        currentPlayInfo = presenter.findPlayInfo(playInfosByCourse.get(courseId), definition);
                        mMediaController.setStreamView(VideoStreamConfig.toLabel(currentPlayInfo.getDefinition()));
                        long position = mVideoView.getCurrentPosition() - 2000;
                        startPlayback(position);
                    }
                }
            }
        });
        streamPopup.showAt(0, 0);
    }

    @Override
    public void onFullScreenButtonClick() {
        // This toggles on the landscape flag, so the button leaves full screen when in landscape
        // and enters it otherwise.
        if (landscape) {
            setFullScreen(false);
        } else {
            setFullScreen(true);
        }
    }

    /**
     * Sensor landscape lets either landscape side be used, while portrait is fixed.
     */
    private void setScreenOrientation(boolean landscape) {
        if (landscape) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    @Override
    public void showPlayMarks(LessonCoursePlayMark mark) {
        if (mark.getLessonId() == this.lessonInfo.getLessonId()) {
            if (mark.getCourseId() > 0) {
                this.courseId = mark.getCourseId();
            } else {
                this.courseId = this.lessonInfo.getCourses().get(0).getCourseId();
            }
            this.presenter.selectPlayInfo(lessonInfo.getLessonId(), courseId);

            updateTitle(courseId);
            this.chapterAdapter.setCurrentCourseId(this.courseId);
            mLessonChapterRecyclerView.setAdapter(this.chapterAdapter);
            scrollToCurrentCourse();
        }
    }

    @Override
    public void showPlayInfos(List<LessonPlayInfo.PlayInfosBean> playInfos, int presetCourse, long position) {
        hideLoadingView();
        hideFailView();
        if (playInfos != null && !playInfos.isEmpty()) {
            // 缓存
            playInfosByCourse.put(presetCourse, playInfos);

            if (!VideoSettings.isMobileAllowed(this) && NetworkUtils.isMobileConnected(this)) {
                // 弹框询问
                showWifiDialogForPlay(presetCourse, position);
            } else {
                playCourse(presetCourse, position);
            }
        } else {
            UiUtils.showShortToast(this, R.string.video_url_failed);
        }
    }

    @Override
    public void showPlayMark(int lessonId, int courseId, String url) {
        hideLoadingView();
        showFailView();
        if (!TextUtils.isEmpty(url)) {
            UiUtils.showShortToast(this, url);
        } else {
            UiUtils.showShortToast(this, R.string.network_disabled);
        }
    }

    /**
     * Confirm stores mobile play as allowed and starts the pending course at the given position.
     * Cancel stores it as not allowed and starts nothing, though the play infos remain cached for
     * a later retry.
     */
    private void showWifiDialogForPlay(final int presetCourse, final long position) {
        final CommonAlertDialog commonAlertDialog = new CommonAlertDialog(this);
        commonAlertDialog.setTitleResId(R.string.tips_not_wifi);
        commonAlertDialog.setOkTextResId(R.string.tips_not_wifi_confirm);
        commonAlertDialog.setCancelTextResId(R.string.cancel);
        commonAlertDialog.setOkClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VideoSettings.setMobileAllowed(VodActivity.this, true);
                playCourse(presetCourse, position);
                commonAlertDialog.dismiss();
            }
        });
        commonAlertDialog.setCancelClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VideoSettings.setMobileAllowed(VodActivity.this, false);
                commonAlertDialog.dismiss();
            }
        });
        commonAlertDialog.show();
    }

    /**
     * With cached infos, the presenter picks the entry matching the saved last definition and
     * playback starts at position. Otherwise the page spinner shows and infos are requested. Only
     * the lookup uses the courseId argument, while startPlayback reads the courseId field, so
     * callers set the field first, as playNextCourse and the chapter click do.
     */
    private void playCourse(int courseId, long position) {
        if (playInfosByCourse.get(courseId) != null) {
            currentPlayInfo = presenter.findPlayInfo(playInfosByCourse.get(courseId), VideoStreamConfig.getLastStream(VodActivity.this));
            mMediaController.setStreamView(VideoStreamConfig.toLabel(currentPlayInfo.getDefinition()));
            startPlayback(position);
        } else {
            showLoadingView();
            presenter.selectPlayInfo(lessonInfo.getLessonId(), courseId);
        }
    }

    private void showVideoFailView() {
        mVideoFailView.setVisibility(View.VISIBLE);
    }

    /**
     * Every start, including stream switches and audio-only toggles, resets the overlays and the
     * speed to 1x. The banner is hidden first and re-shown only for a course with resType 2, so
     * these two steps must stay in this order.
     */
    private void startPlayback(long position) {
        if (currentPlayInfo == null) return;

        hideFrameCover();
        hideBannerCover();
        showVideoLoadingView();

        hideVideoFailView();
        resetPlaySpeed();
        // 资源类型为 2 时显示封面
        for (LessonInfo.LessonChapterBean bean : this.lessonInfo.getCourses()) {
            if (bean.getCourseId() == courseId && bean.getResType() == 2) {
                showBannerCover();
                break;
            }
        }

        this.mVideoView.setVideoPath(currentPlayInfo.getPlayUrl());
        // A seek is issued only for positive positions, so a 0 or a negative value from the
        // minus-2000 adjustments starts from the beginning.
        if (position > 0) {
            this.mVideoView.seekTo(position);
        }
        this.mVideoView.start();
    }

    private void showVideoLoadingView() {
        mVideoLoadingView.setVisibility(View.VISIBLE);
    }

    private void hideVideoFailView() {
        mVideoFailView.setVisibility(View.GONE);
    }

    private void hideVideoLoadingView() {
        mVideoLoadingView.setVisibility(View.GONE);
    }

    private void showFailView() {
        mFailView.setVisibility(View.VISIBLE);
    }

    private void hideFailView() {
        mFailView.setVisibility(View.GONE);
    }

    private void showLoadingView() {
        mLoadingView.setVisibility(View.VISIBLE);
    }

    private void hideLoadingView() {
        mLoadingView.setVisibility(View.GONE);
    }

    /**
     * This is a linear search by id. When courseId is not in the list, for example 0, the list is
     * not scrolled.
     */
    private void scrollToCurrentCourse() {
        for (int i = 0; i < lessonInfo.getCourses().size(); i++) {
            LessonInfo.LessonChapterBean lessonChapterBean = lessonInfo.getCourses().get(i);
            if (courseId == lessonChapterBean.getCourseId()) {
                mLessonChapterRecyclerView.scrollToPosition(i);
                break;
            }
        }
    }

    @Override
    public void onPrepared(IMediaPlayer mp) {
        hideVideoLoadingView();
        checkMobileNetwork();

        // 用来保持屏幕常亮
        screenWakeHelper.keepScreenOn();

        // 用来操作mediaplayer
        if (mp instanceof IjkMediaPlayer) {
            ijkPlayer = (IjkMediaPlayer) mp;
        } else if (mp instanceof MediaPlayerProxy) {
            IMediaPlayer internalMediaPlayer = ((MediaPlayerProxy) mp).getInternalMediaPlayer();
            if (internalMediaPlayer instanceof IjkMediaPlayer) {
                ijkPlayer = (IjkMediaPlayer) internalMediaPlayer;
            }
        }
    }

    private void checkMobileNetwork() {
        if (NetworkUtils.isMobileConnected(this)) {
            UiUtils.showShortToast(this, R.string.tips_mobile);
        }
    }

    private void showTopBarLandscape() {
        mTopBarLayout.setVisibility(View.VISIBLE);
        mBtnBack.setVisibility(View.VISIBLE);
        mVideoTitleTextView.setVisibility(View.VISIBLE);
        mBtnVideoSetting.setVisibility(View.VISIBLE);
    }

    private void showTopBarPortrait() {
        mTopBarLayout.setVisibility(View.VISIBLE);
        mBtnBack.setVisibility(View.VISIBLE);
        mVideoTitleTextView.setVisibility(View.GONE);
        mBtnVideoSetting.setVisibility(View.GONE);
    }

    @Override
    public void onMediaControllerVisible(boolean visible) {
        if (visible) {
            if (this.landscape) {
                showTopBarLandscape();
            } else {
                showTopBarPortrait();
            }
        } else {
            hideTopBar();
        }
    }

    /**
     * The handler is static and holds a weak reference, so pending delayed messages do not keep a
     * destroyed activity reachable. Messages arriving after the activity is gone are dropped, and
     * unknown what values are ignored.
     */
    private static class PlaybackHandler extends Handler {
        private WeakReference<VodActivity> activityRef;

        public PlaybackHandler(VodActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            VodActivity activity = activityRef.get();
            if (activity == null) return;

            switch (msg.what) {
                case MSG_SHOW_BUFFERING:
                    activity.showBuffering();
                    break;
                case MSG_PLAY_NEXT:
                    activity.playNextCourse();
                    break;
            }
        }
    }

    /**
     * Only a lesson with payStatus 1 can advance; otherwise, or at the last course, nextCourseId
     * stays 0 and the replay overlay is shown. For example, with courses [11, 12, 13] and courseId
     * 12 the next is 13. With courseId 13 the match is at i = 2 = size - 1, so it stays 0.
     * courseId is set before playCourse because startPlayback reads the field.
     */
    private void playNextCourse() {
        int nextCourseId = 0;
        if (lessonInfo.getPayStatus() == 1) {
            int size = lessonInfo.getCourses().size();
            for (int i = 0; i < size; i++) {
                LessonInfo.LessonChapterBean bean = lessonInfo.getCourses().get(i);
                if (bean.getCourseId() == courseId) {
                    if (i < size - 1) {
                        nextCourseId = lessonInfo.getCourses().get(i + 1).getCourseId();
                        break;
                    }
                }
            }
        }

        if (nextCourseId > 0) {
            this.courseId = nextCourseId;
            updateTitle(nextCourseId);
            chapterAdapter.setCurrentCourseId(courseId);
            chapterAdapter.notifyDataSetChanged();
            scrollToCurrentCourse();

            playCourse(courseId, 0L);

            // startPlayback hides the banner and frame cover, so the audio-only overlays are
            // re-applied after playCourse returns.
            if (audioOnly) {
                showBannerCover();
                hideFrameCover();
                showAudioOnlyView();
            } else {
                hideAudioOnlyView();
            }
        } else {
            showReplayCover();
            hideBannerCover();
            hideAudioOnlyView();

            if (landscape) {
                setFullScreen(false);
            }
        }
    }

    @Override
    public void onCompletion(IMediaPlayer mp) {
        screenWakeHelper.allowScreenOff();

        boolean isNearEnd = false;
        if (VideoSettings.isAutoPlay(this) && !isLastCourse()) {
            // 如果打开自动播放，并且进度超过 90%，进入下一个
            double currentPosition = mp.getCurrentPosition();
            long duration = mp.getDuration();

            if (currentPosition > 0 && duration > 0 && (currentPosition / duration) > 0.9) {
                isNearEnd = true;
            }
        }

        // Mobile data without permission cancels the advance, so the next course never starts on
        // mobile data unasked.
        if (isNearEnd && !VideoSettings.isMobileAllowed(this) && NetworkUtils.isMobileConnected(this)) {
            isNearEnd = false;
        }

        if (isNearEnd) {
            // The next course starts one second later through MSG_PLAY_NEXT. A chapter click
            // removes this message, so a manual choice wins over the pending advance.
            playbackHandler.sendEmptyMessageDelayed(MSG_PLAY_NEXT, 1000);
            markCourseFinished();
        } else {
            // 播放完毕
            showReplayCover();
            hideBannerCover();
            hideAudioOnlyView();

            if (landscape) {
                setFullScreen(false);
            }
        }
    }

    /**
     * This uploads position 0 and progress 100 for the current course, and is skipped while
     * courseId is 0.
     */
    private void markCourseFinished() {
        if (this.courseId > 0) {
            presenter.uploadPlayMark(lessonInfo.getLessonId(), this.courseId, 0, 100);
        }
    }

    private void hideAudioOnlyView() {
        mVideoSettingAudioOnlyView.setVisibility(View.GONE);
    }

    private void showReplayCover() {
        mVideoFrameCover.setVisibility(View.VISIBLE);
        mBtnReplay.setVisibility(View.VISIBLE);
    }

    @Override
    public boolean onError(IMediaPlayer mp, int what, int extra) {
        hideVideoLoadingView();
        showVideoFailView();
        hideBuffering();
        hideAudioOnlyView();
        this.mVideoView.setAudioOnlyEnable(false);

        if (what == -1004) {
            UiUtils.showLongToast(this, R.string.network_disabled);
        } else if (what == -110) {
            UiUtils.showLongToast(this, R.string.video_failed_timeout);
        } else {
            String format = getString(R.string.video_failed_format);
            UiUtils.showLongToast(this, String.format(format, what, extra));
        }

        String path = "";
        if (this.currentPlayInfo != null) {
            path = this.currentPlayInfo.getPlayUrl();
        }
        ErrorReporter.reportEvent(this, "video_play_fail", "key", "lessonId=" + lessonInfo.getLessonId() + " courseId=" + courseId + " path=" + path + " what=" + what + " extra=" + extra);
        return true;
    }

    @Override
    public boolean onInfo(IMediaPlayer mp, int what, int extra) {
        if (what == IMediaPlayer.MEDIA_INFO_BUFFERING_START) {
            showBuffering();
        } else if (what == IMediaPlayer.MEDIA_INFO_BUFFERING_END) {
            hideBuffering();
        }
        return false;
    }

    /**
     * This shows the current TCP speed and re-posts MSG_SHOW_BUFFERING after ts = 1000 ms, whose
     * handler calls this method again. The text therefore refreshes every second until
     * hideBuffering removes the pending message. The same ts is given to formatSpeed as the
     * interval.
     */
    private void showBuffering() {
        mBufferingTextView.setVisibility(View.VISIBLE);

        long ts = 1000;
        String speed = AppUtils.formatSpeed(ijkPlayer.getTcpSpeed(), ts);

        String format = getString(R.string.video_buffering);
        mBufferingTextView.setText(String.format(format, speed));
        playbackHandler.sendEmptyMessageDelayed(MSG_SHOW_BUFFERING, ts);
    }

    private void hideBuffering() {
        mBufferingTextView.setVisibility(View.GONE);
        playbackHandler.removeMessages(MSG_SHOW_BUFFERING);
    }

    private void showLessonTitle() {
        mLessonTitle.setText(lessonInfo.getName());
        // The chapter count is formatted from the size of the lesson's course list.
        String name = String.format(getString(R.string.video_lesson_chapter_count), lessonInfo.getCourses().size());
        mLessonChapterCount.setText(name);
    }

    /**
     * This is looked up by id; an unknown id leaves the previous title in place.
     */
    private void updateTitle(int courseId) {
        for (LessonInfo.LessonChapterBean courseBean : lessonInfo.getCourses()) {
            if (courseBean.getCourseId() == courseId) {
                mVideoTitleTextView.setText(courseBean.getName());
                break;
            }
        }
    }

    private void hideTopBar() {
        mTopBarLayout.setVisibility(View.GONE);
    }

    /**
     * The adapter is an inner class, so binds and clicks read and write the activity's courseId
     * and call its playback methods directly. currentCourseId is the adapter's own copy of the
     * highlight, so after changing courseId callers must set it and notify.
     */
    private class ChapterAdapter extends RecyclerView.Adapter<ChapterViewHolder> {

        private List<LessonInfo.LessonChapterBean> chapters = new ArrayList<>();
        private int currentCourseId;

        /**
         * A null or empty list is ignored and keeps the previous items rather than clearing them.
         */
        public void setChapters(List<LessonInfo.LessonChapterBean> chapters) {
            if (chapters != null && !chapters.isEmpty()) {
                this.chapters.clear();
                this.chapters.addAll(chapters);
            }
        }

        public void setCurrentCourseId(int currentCourseId) {
            this.currentCourseId = currentCourseId;
        }

        @NonNull
        @Override
        public ChapterViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = getLayoutInflater().inflate(R.layout.item_chapter_play, parent, false);
            return new ChapterViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull final ChapterViewHolder holder, int position) {
            final LessonInfo.LessonChapterBean bean = this.chapters.get(position);
            holder.nameText.setText(bean.getName());

            // The current course is drawn in red with a red-bordered background, and all others in
            // gray.
            if (this.currentCourseId == bean.getCourseId()) {
                holder.nameText.setTextColor(getResources().getColor(R.color.red_ff3b30));
                holder.itemLayout.setBackgroundResource(R.drawable.shape_rect_solid_white_ff3b30_r4);
            } else {
                holder.nameText.setTextColor(getResources().getColor(R.color.text_gray_333333));
                holder.itemLayout.setBackgroundResource(R.drawable.shape_rect_solid_e1e1e1_r4);
            }

            // 是否需要显示试听章节
            if (bean.getFree() == 1) {
                holder.freeText.setVisibility(View.VISIBLE);
            } else {
                holder.freeText.setVisibility(View.GONE);
            }

            // The bean is read from getAdapterPosition at click time. The steps run in order: gate
            // unpaid lessons to free chapters, update courseId and the highlight, set the title,
            // cancel any pending auto-advance, play from 0, and then re-apply the audio-only
            // overlays that startPlayback cleared.
            holder.itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (lessonInfo.getPayStatus() != 1) {
                        // 未购买时只能点击试听章节
                        if (chapters.get(holder.getAdapterPosition()).getFree() != 1) {
                            UiUtils.showShortToast(VodActivity.this, R.string.lesson_not_buy_yet);
                            return;
                        }
                    }

                    courseId = chapters.get(holder.getAdapterPosition()).getCourseId();
                    setCurrentCourseId(courseId);
                    notifyDataSetChanged();

                    updateTitle(courseId);

                    playbackHandler.removeMessages(MSG_PLAY_NEXT);
                    playCourse(courseId, 0L);

                    if (audioOnly) {
                        showBannerCover();
                        hideFrameCover();
                        showAudioOnlyView();
                    } else {
                        hideAudioOnlyView();
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return this.chapters.size();
        }
    }

    private class ChapterViewHolder extends RecyclerView.ViewHolder {
        FrameLayout itemLayout;
        TextView nameText;
        TextView freeText;

        /**
         * The child views are looked up once per holder and reused on every bind.
         */
        public ChapterViewHolder(@NonNull View itemView) {
            super(itemView);
            itemLayout = (FrameLayout) itemView.findViewById(R.id.chapter_name_layout);
            nameText = (TextView) itemView.findViewById(R.id.chapter_name);
            freeText = (TextView) itemView.findViewById(R.id.lesson_res_free_text);
        }
    }

    private void showBannerCover() {
        mVideoBannerCover.setVisibility(View.VISIBLE);
    }

    private void hideBannerCover() {
        mVideoBannerCover.setVisibility(View.GONE);
    }

    private void hideFrameCover() {
        mVideoFrameCover.setVisibility(View.GONE);
        mBtnReplay.setVisibility(View.GONE);
    }

    /**
     * This uploads only while playing and for a positive courseId. Progress is an integer percent
     * computed in long arithmetic before the cast, so 30000 ms of 120000 ms gives 100 × 30000 /
     * 120000 = 25. A non-positive position or duration uploads progress 0 with the raw position.
     */
    private void savePlayProgress() {
        if (mVideoView.isPlaying()) {
            long currentPosition = mVideoView.getCurrentPosition();
            long duration = mVideoView.getDuration();

            if (this.courseId > 0) {
                int progress = 0;
                if (currentPosition > 0 && duration > 0) {
                    progress = (int) (100 * currentPosition / duration);
                }
                presenter.uploadPlayMark(lessonInfo.getLessonId(), this.courseId, currentPosition, progress);
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        if (mVideoView.isPlaying()) {
            // Playback continues when background play is enabled or audio-only is on, but progress
            // is saved either way, first, because savePlayProgress uploads only while playing.
            savePlayProgress();
            if (!mVideoView.isBackgroundPlayEnabled() && !audioOnly) {
                mVideoView.pause();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * The controller is shown again whenever the activity comes back from stopped.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        mMediaController.show(0);
    }

    @Override
    public void onBackPressed() {
        if (landscape) {
            setFullScreen(false);
        } else {
            this.exitRequested = true;
            super.onBackPressed();
        }
    }

    private void setFullScreen(boolean fullScreen) {
        // The cached gesture dialogs are dropped so the next swipe rebuilds them and centres them
        // using the new orientation.
        brightnessDialog = null;
        volumeDialog2 = null;

        // Full screen removes the aspect constraint and enters immersive mode. The listener
        // re-applies sticky immersive flags whenever the system bars come back while landscape is
        // set. The listener stays installed after leaving full screen, and its landscape check
        // keeps it idle in portrait.
        if (fullScreen) {
            mAspectFrameLayout.setAutoAspect(AutoAspectFrameLayout.AspectMode.NONE);

            mMediaController.changeUiToOrientationLandscape();
            showTopBarLandscape();

            getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
                @Override
                public void onSystemUiVisibilityChange(int visibility) {
                    if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
                        if (landscape) {
                            getWindow().getDecorView().setSystemUiVisibility(DisplayUtils.getImmersiveStickyFlags());
                        }
                    }
                }
            });

            getWindow().getDecorView().setSystemUiVisibility(DisplayUtils.getImmersiveFlags());
        } else {
            // Leaving full screen restores height-driven 16:9 (1.778), the stable layout flag, a
            // light status bar with dark icons, and the chapter scroll. The orientation request is
            // made last, after the UI has switched.
            mAspectFrameLayout.setAutoAspect(AutoAspectFrameLayout.AspectMode.HEIGHT);
            // 16:9
            mAspectFrameLayout.setAspectRatio(1.778f);

            mMediaController.changeUiToOrientationPortrait();
            showTopBarPortrait();
            scrollToCurrentCourse();

            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.gray_f0f0f0));
            enableDarkStatusBarIcons();
        }
        setScreenOrientation(fullScreen);
    }

    @Override
    public void onVideoSpeedButtonClick(View speedView) {
        if (mVideoView.isPlaying()) {
            if (playSpeed == normalSpeed) {
                // 当前1倍
                playSpeed = mediumSpeed;
            } else if (playSpeed == mediumSpeed) {
                playSpeed = fastSpeed;
            } else {
                playSpeed = normalSpeed;
            }
            mMediaController.setSpeedView(playSpeed);
            mVideoView.setSpeed(playSpeed);
        }
    }

    @Override
    public void onVideoStreamButtonClick(View streamView) {
        showStreamSelector(streamView);
    }

    private void resetPlaySpeed() {
        playSpeed = normalSpeed;
        mMediaController.setSpeedView(playSpeed);
    }


    /**
     * The null check covers a receiver that was never registered.
     */
    public void unregisterNetworkReceiver() {
        if (this.networkReceiver != null) {
            unregisterReceiver(this.networkReceiver);
        }
    }

    /**
     * This receiver reads and updates networkType and can pause mVideoView. Broadcasts with no
     * active network are ignored. An active network that is not connected only shows a toast. A
     * connected network of a new type that is mobile, without mobile permission, pauses a playing
     * video and asks whether to resume.
     */
    private class NetworkChangeReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(CONNECTIVITY_SERVICE);
                NetworkInfo networkInfo = getActiveNetwork(connectivityManager);
                if (networkInfo == null) {
                    return;
                }

                // wifi; mobile
                if (networkInfo.isConnected()) {
                    if (networkInfo.getType() != networkType) {
                        // 网络发生切换了
                        networkType = networkInfo.getType();
                        if (networkType == ConnectivityManager.TYPE_MOBILE) {
                            if (!VideoSettings.isMobileAllowed(context)) {
                                if (mVideoView.isPlaying()) {
                                    mVideoView.pause();
                                    showWifiDialogResume();
                                }
                            }
                        }

                    }
                } else {
                    // 没有网络
                    UiUtils.showLongToast(VodActivity.this, R.string.tips_not_network_check);
                }
            }
        }

        /**
         * A SecurityException is reported under this method's own file and line, from frame 0 of a
         * new Throwable, and null is returned, which onReceive treats as nothing to do.
         */
        private NetworkInfo getActiveNetwork(ConnectivityManager connectivityManager) {
            NetworkInfo networkInfo = null;
            try {
                networkInfo = connectivityManager.getActiveNetworkInfo();
            } catch (SecurityException e) {
                StackTraceElement[] stackTrace = new Throwable().getStackTrace();
                ErrorReporter.reportError(stackTrace[0].getFileName() + ":" + stackTrace[0].getLineNumber(), e.toString(), "error_report_other", "error_other_view");
            }
            return networkInfo;
        }
    }

    /**
     * Confirm stores mobile play as allowed and resumes the paused video in place. Cancel stores
     * it as not allowed and leaves the video paused.
     */
    private void showWifiDialogResume() {
        final CommonAlertDialog commonAlertDialog = new CommonAlertDialog(this);
        commonAlertDialog.setTitleResId(R.string.tips_not_wifi);
        commonAlertDialog.setOkTextResId(R.string.tips_not_wifi_confirm);
        commonAlertDialog.setCancelTextResId(R.string.cancel);
        commonAlertDialog.setOkClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VideoSettings.setMobileAllowed(VodActivity.this, true);
                mVideoView.start();
                commonAlertDialog.dismiss();
            }
        });
        commonAlertDialog.setCancelClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VideoSettings.setMobileAllowed(VodActivity.this, false);
                commonAlertDialog.dismiss();
            }
        });
        commonAlertDialog.show();
    }

    @Override
    protected void onStop() {
        super.onStop();

        if (this.exitRequested || !mVideoView.isBackgroundPlayEnabled()) {
            if (this.exitRequested || !audioOnly || !mVideoView.isPlaying()) {
                showReplayCover();
                hideBannerCover();

                mVideoView.stopPlayback();
                mVideoView.release(true);
                mVideoView.stopBackgroundPlay();
            } else {
                screenWakeHelper.allowScreenOff();
                mVideoView.enterBackground();
            }
        } else {
            screenWakeHelper.allowScreenOff();
            mVideoView.enterBackground();
        }
    }

    /**
     * The dialog is built lazily by showVolumeDialog and dropped on dismiss or in setFullScreen,
     * so the next swipe rebuilds and re-positions it.
     */
    private Dialog volumeDialog2;
    private ProgressBar volumeProgressBar;

    /**
     * The window is not focusable and not touchable, so touches keep reaching the video frame
     * during the swipe. It is placed from the top-left with x centring its measured width. For
     * example, a width of 1080 and a dialog of 300 px give x = 390, and y is the 60dp offset.
     * Later calls only update the progress.
     */
    private void showVolumeDialog(int percent) {
        if (this.volumeDialog2 == null) {
            View rootView = LayoutInflater.from(this).inflate(R.layout.video_volume_dialog, null);
            volumeProgressBar = (ProgressBar) rootView.findViewById(R.id.volume_progressbar);
            volumeProgressBar.setProgressDrawable(getResources().getDrawable(R.drawable.video_new_volume_progress_bg));
            volumeDialog2 = new Dialog(this, R.style.video_style_dialog_progress);
            volumeDialog2.setContentView(rootView);
            volumeDialog2.getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            volumeDialog2.getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
            volumeDialog2.getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            volumeDialog2.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
            WindowManager.LayoutParams mParams2 = volumeDialog2.getWindow().getAttributes();
            mParams2.gravity = Gravity.TOP | Gravity.LEFT;
            mParams2.width = WindowManager.LayoutParams.WRAP_CONTENT;
            mParams2.height = WindowManager.LayoutParams.WRAP_CONTENT;
            // 测量dialog的尺寸
            rootView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            if (landscape) {
                mParams2.x = (landscapeWidth - rootView.getMeasuredWidth()) / 2;
                mParams2.y = dialogOffsetY;
            } else {
                mParams2.x = (portraitWidth - rootView.getMeasuredWidth()) / 2;
                mParams2.y = dialogOffsetY;
            }
            volumeDialog2.getWindow().setAttributes(mParams2);
        }
        if (!volumeDialog2.isShowing()) {
            volumeDialog2.show();
        }

        if (volumeProgressBar != null) {
            volumeProgressBar.setProgress(percent);
        }
    }

    /**
     * The dialog is nulled after dismissing so the next swipe builds a fresh one.
     */
    private void dismissVolumeDialog2() {
        if (this.volumeDialog2 != null) {
            volumeDialog2.dismiss();
            volumeDialog2 = null;
        }
    }

    private Dialog brightnessDialog;
    private ProgressBar brightnessProgressBar;

    /**
     * This works like showVolumeDialog and also hides the navigation bar in the dialog window.
     * percent is a 0–1 brightness scaled by 100, so 0.42 shows as 42.
     */
    private void showBrightnessDialog(float percent) {
        if (brightnessDialog == null) {
            View rootView = LayoutInflater.from(this).inflate(R.layout.video_brightness, null);
            brightnessProgressBar = (ProgressBar) rootView.findViewById(R.id.brightness_progressbar);
            brightnessProgressBar.setProgressDrawable(getResources().getDrawable(R.drawable.video_new_volume_progress_bg));
            brightnessDialog = new Dialog(this, R.style.video_style_dialog_progress);
            brightnessDialog.setContentView(rootView);
            brightnessDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            brightnessDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
            brightnessDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            brightnessDialog.getWindow().getDecorView().setSystemUiVisibility(
                    //隐藏导航栏
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
            brightnessDialog.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
            WindowManager.LayoutParams mParams2 = brightnessDialog.getWindow().getAttributes();
            mParams2.gravity = Gravity.TOP | Gravity.LEFT;
            mParams2.width = WindowManager.LayoutParams.WRAP_CONTENT;
            mParams2.height = WindowManager.LayoutParams.WRAP_CONTENT;
            // 设置dialog的坐标
            rootView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            if (landscape) {
                mParams2.x = (landscapeWidth - rootView.getMeasuredWidth()) / 2;
                mParams2.y = dialogOffsetY;
            } else {
                mParams2.x = (portraitWidth - rootView.getMeasuredWidth()) / 2;
                mParams2.y = dialogOffsetY;
            }
            brightnessDialog.getWindow().setAttributes(mParams2);
        }
        if (!brightnessDialog.isShowing()) {
            brightnessDialog.show();
        }

        if (brightnessProgressBar != null) {
            brightnessProgressBar.setProgress((int) (percent * 100));
        }
    }

    /**
     * A negative window brightness, the window's default of no override, or 0 is taken as 0.5. The
     * result is clamped to 0.01–1, so an unset start plus 0.1 gives 0.6, and 0.95 plus 0.1 clamps
     * to 1. Because touchStartY is reset after each step, deltaY is the change since the last
     * step.
     */
    private void adjustBrightness(float deltaY) {

        WindowManager.LayoutParams mParams3 = getWindow().getAttributes();
        savedBrightness = mParams3.screenBrightness;
        if (savedBrightness <= 0) {
            savedBrightness = 0.5f;
        } else if (savedBrightness < 0.01f) {
            savedBrightness = 0.01f;
        }
        mParams3 = getWindow().getAttributes();
        mParams3.screenBrightness = savedBrightness + deltaY;
        if (mParams3.screenBrightness > 1f) {
            mParams3.screenBrightness = 1f;
        } else if (mParams3.screenBrightness < 0.01f) {
            mParams3.screenBrightness = 0.01f;
        }
        getWindow().setAttributes(mParams3);
        showBrightnessDialog(mParams3.screenBrightness);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        float x = event.getX();
        float y = event.getY();

        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                onTouchDown(x, y);
                break;

            case MotionEvent.ACTION_MOVE:
                // The offsets are measured from touchStartY, which brightness steps move forward,
                // so during brightness dy holds only the drag since the last step.
                float dx = x - touchStartX;
                float dy = y - touchStartY;
                float changePercentX = Math.abs(dx);
                float changePercentY = Math.abs(dy);

                if (!volumeGesture && !brightnessGesture) {
                    // 判断类型
                    onSwipeStart(changePercentX, changePercentY);
                }

                // 滑动
                onSwipeScroll(dy, y);
                break;

            case MotionEvent.ACTION_UP:
                onTouchEnd();
                break;
        }

        return true;
    }

    private void onTouchDown(float x, float y) {
        this.touchStartX = x;
        this.touchStartY = y;

        this.volumeGesture = false;
        this.brightnessGesture = false;
        this.touchActive = true;
    }

    /**
     * Nothing is decided until vertical travel passes 20 px. Brightness can be picked only on the
     * first classifying move and only for a start in the left half of the current width. Once
     * touchActive is cleared, later moves can still pick volume but not brightness. The starting
     * volume is recorded here.
     */
    private void onSwipeStart(float changePercentX, float changePercentY) {
        int screenWidth = landscape ? landscapeWidth : portraitWidth;

        if (changePercentY > swipeThreshold) {
            // isEnableChange holds when the start y is more than 50dp away from landscapeWidth,
            // the screen height captured in initViews.
            float deltaY = Math.abs(landscapeWidth - touchStartY);
            boolean isEnableChange = deltaY > this.seekThreshold;

            if (this.touchActive) {
                this.touchActive = false;

                // 左半屏调节亮度
                this.brightnessGesture = touchStartX < screenWidth * 0.5f && isEnableChange;
            }

            if (!brightnessGesture) {
                // 处理音量
                this.volumeGesture = isEnableChange;
                this.initialVolume = audioHelper.getVolume(AudioManager.STREAM_MUSIC);
            }
        }
    }

    /**
     * For volume, the change is maxVolume × upward drag × 3 ÷ screenWidth, counted from
     * initialVolume; with a max of 15, 360 px up and a screenWidth of 1080 that is 15 steps.
     * Brightness moves in steps, changing by drag ÷ screenWidth each time the drag passes 20 px.
     * screenWidth here is the opposite pick from onSwipeStart: landscapeWidth in portrait and
     * portraitWidth in landscape.
     */
    protected void onSwipeScroll(float dy, float y) {
        int screenWidth = landscape ? portraitWidth : landscapeWidth;

        if (volumeGesture) {
            // 处理音量
            float changePercentY = -dy;
            final int maxVolume = audioHelper.getMaxVolume(AudioManager.STREAM_MUSIC);
            int volumeChange = (int) (maxVolume * changePercentY * 3f / screenWidth);
            audioHelper.setVolume(AudioManager.STREAM_MUSIC, this.initialVolume + volumeChange);
            // The dialog percent adds the starting percentage to the drag share. For example,
            // volume 5 of 15 gives 33 by integer division, and a 360 px drag over 1080 adds 100,
            // giving 133.
            int percent = (int) (initialVolume * 100 / maxVolume + changePercentY * 3f * 100f / screenWidth);
            // 显示对话框
            showVolumeDialog(percent);
        } else if (brightnessGesture) {
            // 处理亮度
            float changePercentY = -dy;
            if (Math.abs(dy) > swipeThreshold) {
                // 改变亮度
                adjustBrightness(changePercentY / screenWidth);
                this.touchStartY = y;
            }
        }
    }

    /**
     * Both dialogs close and are dropped when the finger lifts, so every gesture starts with fresh
     * dialogs.
     */
    protected void onTouchEnd() {
        dismissVolumeDialog2();
        dismissBrightnessDialog();
    }

    @Override
    public void onEnterAudioOnly() {
        // 在当前暂停，进度减掉2S
        long position = 0;
        if (mVideoView.isPlaying()) {
            position = mVideoView.getCurrentPosition();
            position = position - 2000;

            mVideoView.stopPlayback();
            mVideoView.stopBackgroundPlay();

            audioOnly = true;
            this.mVideoView.setAudioOnlyEnable(audioOnly);
            screenWakeHelper.allowScreenOff();
            playCourse(courseId, position);

            showBannerCover();
            hideFrameCover();

            showAudioOnlyView();
        }
    }

    @Override
    public void onAudioOnlyClick() {
        onEnterAudioOnly();
    }

    /**
     * This switches audio-only off and keeps the screen on. When playing, it restarts 2 s back.
     * When not playing, position stays 0, so the course starts from the beginning.
     */
    public void enterAudioOnlyMode() {
        // 在当前暂停，进度减掉2S
        long position = 0;
        if (mVideoView.isPlaying()) {
            position = mVideoView.getCurrentPosition();
            position = position - 2000;

            mVideoView.stopPlayback();
            mVideoView.stopBackgroundPlay();
        }

        audioOnly = false;
        this.mVideoView.setAudioOnlyEnable(audioOnly);
        screenWakeHelper.keepScreenOn();
        playCourse(courseId, position);

        hideAudioOnlyView();
    }

    /**
     * The dialog is nulled after dismissing so the next brightness swipe rebuilds and re-positions
     * it.
     */
    private void dismissBrightnessDialog() {
        if (brightnessDialog != null) {
            brightnessDialog.dismiss();
            brightnessDialog = null;
        }
    }
}
