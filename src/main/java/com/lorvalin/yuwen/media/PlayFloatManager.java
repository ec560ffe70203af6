/*
 * Keeps one app-wide floating overlay that shows the current PlayItem's title and author with
 * play, stop and expand controls, and drives a single AudioPlayer for that item. play stores the
 * item, adds the overlay window on first use and starts a fresh player. The player's buffer
 * callbacks come back through onBuffer, which copies the item's numeric playState into playState
 * and into the play button icon. Ringing or off-hook calls pause playback, a tap on the playing
 * button expands the panel until a delayed message collapses it, and dragging that button moves
 * the window. release tears everything down and clears the singleton, so the next getInstance
 * builds a new manager.
 */
package com.lorvalin.yuwen.media;

import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyCallback;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.RequiresApi;

import com.lorvalin.yuwen.R;
import com.lorvalin.yuwen.activity.RecordPlazaActivity;
import com.lorvalin.yuwen.entity.PlayFloatView;
import com.lorvalin.yuwen.report.ErrorReporter;
import com.lorvalin.yuwen.utils.AppUtils;
import com.lorvalin.yuwen.utils.DebugAssert;
import com.lorvalin.yuwen.utils.UiUtils;

import java.lang.ref.WeakReference;

/**
 * 播放音频默认相应的监听器以及封装了悬浮框的管理
 */

public class PlayFloatManager implements View.OnClickListener, BufferListener {

    private static final String TAG = "PlayFloatManager";

    /**
     * Created lazily by getInstance and set back to null by release.
     */
    private static PlayFloatManager instance;

    private View floatView;

    private WindowManager windowManager;

    private WindowManager.LayoutParams layoutParams;

    private GestureDetector gestureDetector;

    private HideHandler hideHandler;

    /**
     * True only after windowManager.addView succeeded; play checks it so the overlay is added
     * once, and release clears it before removing the view.
     */
    private boolean viewAdded = false;

    private static final int MSG_HIDE = 100;

    private int screenWidth;
    private int screenHeight;

    private AudioPlayer player;

    public int getPlayState() {
        return playState;
    }

    /**
     * Mirror of the last item.playState handled in onBuffer; it is 0 until the first callback, and
     * isPlaying treats only 1 as playing.
     */
    private int playState = 0;

    public PlayItem getCurrentItem() {
        return currentItem;
    }

    /**
     * Set by play before any player starts; isCurrentItem dereferences it, so it relies on play
     * having run first.
     */
    private PlayItem currentItem;

    private Context appContext;

    private PlayFloatView views;

    /**
     * Pixel distance between the overlay's starting top edge and the bottom of the screen.
     */
    private int bottomOffset;


    private PlayFloatManager(Context context) {
        checkMainThread("constructor");

        // Holding the application context means the long-lived singleton keeps no Activity
        // reachable; the overlay, toasts and activity launch all use it.
        appContext = context.getApplicationContext();

        views = new PlayFloatView();
        // Must be computed before initLayoutParams, which subtracts it from the screen height for
        // the starting y; e.g. a 2400 px tall screen with a 540 px offset puts the window top at y
        // = 1860.
        bottomOffset = AppUtils.dpToPx(appContext, 180.0F);
        initLayoutParams();
        // A Handler built without a Looper argument binds to the calling thread's Looper, which is
        // one reason the constructor has to run on the main thread.
        hideHandler = new HideHandler(this);

        //手机来电情况监听
        try {
            telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // Below Android 12 the older PhoneStateListener API is used; from Android 12 on, a
            // TelephonyCallback on the main executor delivers call-state changes instead.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
                phoneCallStateListener = new PhoneCallStateListener();
                telephonyManager.listen(phoneCallStateListener, PhoneStateListener.LISTEN_CALL_STATE);
            } else {
                callStateCallback = new CallStateCallback();
                telephonyManager.registerTelephonyCallback(context.getMainExecutor(), callStateCallback);
            }
        } catch (Exception e) {
            // Element 0 of a freshly created Throwable's stack is this constructor, so the report
            // key is this source file name and line.
            StackTraceElement stackTraceElement = new Throwable().getStackTrace()[0];
            String url = stackTraceElement.getFileName() + ":" + stackTraceElement.getLineNumber();
            ErrorReporter.reportError(url, e.toString());
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.S)
    private class CallStateCallback extends TelephonyCallback implements TelephonyCallback.CallStateListener {

        @Override
        public void onCallStateChanged(int phoneState) {
            // Ringing and off-hook both pause; idle and other states do nothing, so playback is
            // not resumed after a call.
            switch (phoneState) {
                case TelephonyManager.CALL_STATE_RINGING: // 来电
                case TelephonyManager.CALL_STATE_OFFHOOK: // 摘机(接电话，或者拨电话)
                    pausePlayer();
                    break;
                default:
                    break;
            }
        }
    }

    //电话状态监听器(<31)
    public class PhoneCallStateListener extends PhoneStateListener {
        @Override
        public void onCallStateChanged(int phoneState, String phoneNumber) {
            // Same handling as CallStateCallback, for devices below Android 12; the phone number
            // argument is ignored.
            switch (phoneState) {
                case TelephonyManager.CALL_STATE_RINGING: // 来电
                case TelephonyManager.CALL_STATE_OFFHOOK: // 摘机(接电话，或者拨电话)
                    pausePlayer();
                    break;
                case TelephonyManager.CALL_STATE_IDLE:   // 空闲
                default:
                    break;
            }
        }
    }

    private TelephonyManager telephonyManager;

    private PhoneCallStateListener phoneCallStateListener;

    @RequiresApi(api = Build.VERSION_CODES.S)
    private CallStateCallback callStateCallback;

    /**
     * Inflates the overlay, caches its child views in views, wires touch and click handling, then
     * adds the window. A failed addView is only logged and leaves viewAdded false, so the next
     * play tries again.
     */
    private void addFloatView() {
        floatView = LayoutInflater.from(appContext).inflate(R.layout.layout_play_float, null);

        views.layout = floatView.findViewById(R.id.play_float_layout);
        views.titleTxt = floatView.findViewById(R.id.play_float_title);
        views.authorTxt = floatView.findViewById(R.id.play_float_author);
        views.playingBtn = floatView.findViewById(R.id.play_float_playing_btn);
        views.playBtn = floatView.findViewById(R.id.play_float_play_btn);
        views.stopBtn = floatView.findViewById(R.id.play_float_stop_btn);

        gestureDetector = new GestureDetector(appContext, new FloatGestureListener());
        // Touches on the playing button reach the gesture detector first. Whatever the detector
        // does not consume falls through to the view's own handling, so the click listener set
        // below still fires.
        views.playingBtn.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (gestureDetector.onTouchEvent(motionEvent))
                    return true;
                return false;
            }
        });
        views.titleTxt.setOnClickListener(this);
        views.playingBtn.setOnClickListener(this);
        views.playBtn.setOnClickListener(this);
        views.stopBtn.setOnClickListener(this);

        try {
            windowManager.addView(floatView, layoutParams);
            viewAdded = true;
        } catch (Exception e) {
            Log.i(TAG, "PlayFloatManager addView error ===============: ", e);
            viewAdded = false;
        }
    }

    /**
     * Drives dragging of the overlay; long press and confirmed single taps do nothing here.
     */
    private class FloatGestureListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onDown(MotionEvent e) {
            return super.onDown(e);
        }

        @Override
        public void onLongPress(MotionEvent e) {

        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // Raw coordinates are screen-relative, and with LEFT|TOP gravity they become the
            // window's top-left corner, so that corner jumps to the finger rather than keeping the
            // grab offset.
            int absoluteX = (int) e2.getRawX();
            int absoluteY = (int) e2.getRawY();
            updatePosition(absoluteX, absoluteY);

            return super.onScroll(e1, e2, distanceX, distanceY);
        }


        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            return false;
        }

    }


    /**
     * 主线程检测
     */
    private void checkMainThread(String method) {
        // Enforced only in debuggable builds; other builds skip the check entirely.
        if (DebugAssert.isDebuggable() && !isOnMainThread()) {
            DebugAssert.failWithMessage("PlayFloatManager:" + method
                    + " method *MUST* be called on main thread");
        }
    }


    /**
     * Not synchronized, so it relies on main-thread callers; the context argument matters only
     * when no instance exists yet.
     */
    public static PlayFloatManager getInstance(Context context) {
        if (instance == null)
            instance = new PlayFloatManager(context);
        return instance;
    }

    /**
     * Run by HideHandler after an expansion; hides the detail panel and shrinks the window back to
     * wrap its content.
     */
    private void collapse() {
        views.layout.setVisibility(View.GONE);
        layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        windowManager.updateViewLayout(floatView, layoutParams);
    }


    /**
     * 初始化WindowManager
     */
    private void initLayoutParams() {
        windowManager = (WindowManager) appContext.getSystemService(Context.WINDOW_SERVICE);
        layoutParams = new WindowManager.LayoutParams();

        // 设置LayoutParams(全局变量）相关参数
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.flags = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS //半透明状态栏
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL //窗口外的触摸事件交给下层窗口
                | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE; //不获取焦点


        layoutParams.format = PixelFormat.TRANSPARENT;//效果为背景透明
        // Android 8.0 and later do not allow TYPE_SYSTEM_ALERT for app overlays, so
        // TYPE_APPLICATION_OVERLAY is chosen there.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            layoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        }

        layoutParams.alpha = 1.0f;// 透明度
        layoutParams.windowAnimations = 0;//消失动画效果
        DisplayMetrics displayMetrics = new DisplayMetrics();
        // getRealMetrics measures the whole display including system bars, so screenHeight is the
        // full physical height used for the starting y.
        windowManager.getDefaultDisplay().getRealMetrics(displayMetrics);
        // 以屏幕左上角为原点，设置x、y初始值，相对于gravity
        screenWidth = displayMetrics.widthPixels;
        screenHeight = displayMetrics.heightPixels;

        layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
        layoutParams.x = 0;
        layoutParams.y = screenHeight - bottomOffset;
    }

    /**
     * A null or empty path gives false; otherwise the path is compared with currentItem's path.
     */
    private boolean isCurrentItem(String path) {
        if (TextUtils.isEmpty(path))
            return false;
        return path.equals(currentItem.getPath());
    }


    private boolean isOnMainThread() {
        return Thread.currentThread().equals(Looper.getMainLooper().getThread());
    }


    public boolean isPlaying() {
        return playState == 1;
    }


    /**
     * 更新浮框位置
     */
    private void updatePosition(int x, int y) {
        // Called repeatedly during a drag; floatView must already be attached for updateViewLayout
        // to succeed.
        layoutParams.x = x;
        layoutParams.y = y;
        windowManager.updateViewLayout(floatView, layoutParams); // 刷新显示
    }

    /**
     * 判断播放器状态
     */

    public boolean isPlayerActive() {
        // True only when a player exists and reports itself in a playback state.
        return player != null && player.isInPlaybackState();
    }

    /**
     * Does nothing when there is no player or it is not playing; the call-state listeners rely on
     * this.
     */
    public void pausePlayer() {
        if (player != null && player.isPlaying()) {
            player.pause();
        }
    }


    @Override
    public void onClick(View view) {
        // The title opens RecordPlazaActivity; FLAG_ACTIVITY_NEW_TASK is required because the
        // launch comes from a non-Activity context.
        if (view.equals(views.titleTxt)) {
            Intent intent = new Intent(appContext, RecordPlazaActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            appContext.startActivity(intent);
        } else if (view.equals(views.playingBtn)) {
            // Toggles between collapsed and expanded; when expanded, the window spans the full
            // screen width.
            if (views.layout.getVisibility() == View.VISIBLE) {
                views.layout.setVisibility(View.GONE);
                layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                windowManager.updateViewLayout(floatView, layoutParams);
            } else {
                views.layout.setVisibility(View.VISIBLE);
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                windowManager.updateViewLayout(floatView, layoutParams);
                // After 5000 ms HideHandler calls collapse on the expanded panel.
                hideHandler.sendEmptyMessageDelayed(MSG_HIDE, 5000);
            }
        } else if (view.equals(views.stopBtn)) {
            // Stop tears down the whole manager, including the overlay, the phone listeners and
            // the singleton.
            release();
        } else if (view.equals(views.playBtn)) {
            togglePlayback();
        }
    }

    /**
     * Shows the item's title and author, then either keeps a ready player that already holds the
     * same path or discards the old player and loads the new item.
     */
    public void play(PlayItem playItem) {
        checkMainThread("preparePlay");

        // Adds the overlay on the first play, or again after an earlier addView failed.
        if (!viewAdded)
            addFloatView();

        PlayItem previousItem = this.currentItem;
        this.currentItem = playItem;

        if (!TextUtils.isEmpty(playItem.name))
            views.titleTxt.setText(playItem.name);
        else
            views.titleTxt.setText("");

        if (!TextUtils.isEmpty(playItem.author))
            views.authorTxt.setText(playItem.author);
        else
            views.authorTxt.setText("");

        // An active player is discarded so the new item loads. If the existing player reports
        // isReady() for the same path, no new load starts and only currentItem changes.
        if (player != null) {
            if (player.isInPlaybackState()) {
                player.reset(true);
                player = null;
            } else if (player.isReady()) {
                if (previousItem != null && TextUtils.equals(previousItem.getPath(), playItem.getPath())) {
                    this.currentItem = playItem;
                    return;
                }
                player.reset(true);
                player = null;
            }
        }

        // Feeds the incoming item's own playState through onBuffer before loading, so playState
        // and the button already match it; e.g. an item whose playState is 1 shows the pause icon
        // at once.
        onBuffer(playItem, 0);
        startPlayer();
    }


    /**
     * Always builds a new AudioPlayer with this manager as its callback and loads currentItem; any
     * previous reference is replaced.
     */
    private void startPlayer() {
        player = new AudioPlayer(appContext);
        player.setCallback(this);
        player.load(currentItem);
    }


    /**
     * 根据当前状态暂停、继续或重新开始播放
     */
    private void togglePlayback() {
        // With an active player, states 3 and 6 pause it, state 4 goes to pause(), which calls
        // player.resume(), and other states do nothing. Without one, currentItem is replayed from
        // scratch through play.
        if (isPlayerActive()) {
            if (getPlayState() != 3 && getPlayState() != 6) {
                if (getPlayState() == 4) {
                    pause();
                }
            } else {
                pausePlayer();
            }
        } else {
            if (currentItem != null) {
                play(currentItem);
            }
        }
    }


    @Override
    public void onBuffer(PlayItem item, int position) {

        // Switches on the state carried by the item, not on this manager's playState; each handled
        // case except 2 stores it into playState.
        switch (item.playState) {
            case -1:
                playState = -1;
                updatePlayButton(-1);
                stopPlayer();
                break;
            case 1:
                playState = 1;
                updatePlayButton(1);
                break;
            case 2:
                // A callback whose path differs from currentItem's path is ignored, so only the
                // current item starts the player.
                if (isCurrentItem(item.getPath())) {
                    if (player != null)
                        player.start();
                }
                break;
            case 3:
                playState = 3;
                updatePlayButton(3);
                break;
            case 4:
                playState = 4;
                updatePlayButton(4);
                break;
            case 5:
                playState = 5;
                updatePlayButton(5);
                break;
            case 6:
                // State 6 is recorded without changing the button icon.
                playState = 6;
                break;
            default:
                break;
        }
    }

    private void updatePlayButton(int state) {

        // States 0, 4 and 5 show the play icon, 1 and 3 the pause icon, and any other value leaves
        // the icon unchanged.
        switch (state) {
            case -1:
                UiUtils.showShortToast(appContext, R.string.kewen_aloud_play_failed);
                // 提示失败后同样显示播放图标
            case 0:
            case 4:
            case 5:
                views.playBtn.setImageResource(R.drawable.list_play_button_selector);
                break;
            case 1:
            case 3:
                views.playBtn.setImageResource(R.drawable.list_pause_button_selector);
                break;
            default:
                break;
        }
    }


    /**
     * Calls player.resume() when the player is in a playback state; togglePlayback uses this for
     * state 4.
     */
    public void pause() {
        if (player != null && player.isInPlaybackState()) {
            player.resume();
        }
    }


    /**
     * Resets only a player in a playback state, but drops the reference in every case, so the next
     * play builds a new player.
     */
    public void stopPlayer() {
        if (player != null) {
            if (player.isInPlaybackState()) {
                player.reset(true);
            }
            player = null;
        }
    }

    /**
     * Stops the player, cancels pending hide messages, removes the overlay, unregisters the
     * call-state listener, then clears the singleton.
     */
    public void release() {
        stopPlayer();

        if (hideHandler != null) {
            hideHandler.removeCallbacksAndMessages(null);
            hideHandler = null;
        }

        try {
            if (viewAdded) {
                // Cleared before removal, so the flag is false even if removeViewImmediate throws.
                viewAdded = false;
                if (floatView != null)
                    windowManager.removeViewImmediate(floatView);
            }
        } catch (Exception e) {
            StackTraceElement stackTraceElement = new Throwable().getStackTrace()[0];
            String url = stackTraceElement.getFileName() + ":" + stackTraceElement.getLineNumber();
            ErrorReporter.reportError(url, e.toString());
        }

        if (hideHandler != null) {
            hideHandler.removeCallbacksAndMessages(null);
            hideHandler = null;
        }

        try {
            // Each branch unregisters only the API that the constructor registered for this SDK
            // level.
            if (phoneCallStateListener != null && Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
                telephonyManager.listen(phoneCallStateListener, PhoneStateListener.LISTEN_NONE);
            }

            if (callStateCallback != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                telephonyManager.unregisterTelephonyCallback(callStateCallback);
            }
        } catch (Exception e) {
            StackTraceElement stackTraceElement = new Throwable().getStackTrace()[0];
            String url = stackTraceElement.getFileName() + ":" + stackTraceElement.getLineNumber();
            ErrorReporter.reportError(url, e.toString());
        }
        // The next getInstance then builds a new manager with its own overlay and listeners.
        instance = null;
    }

    /**
     * Holds the manager through a weak reference, so a pending delayed message does not keep it
     * reachable; if it has been collected, the message is dropped.
     */
    private static class HideHandler extends Handler {
        private WeakReference<PlayFloatManager> owner;

        public HideHandler(PlayFloatManager manager) {
            owner = new WeakReference<>(manager);
        }

        @Override
        public void handleMessage(Message msg) {
            PlayFloatManager manager = owner.get();
            if (manager == null)
                return;

            switch (msg.what) {
                case MSG_HIDE:
                    manager.collapse();
                    break;
                default:
                    break;
            }
        }
    }


}
