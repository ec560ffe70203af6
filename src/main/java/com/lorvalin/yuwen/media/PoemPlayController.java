/*
 * Queues poem audio items for a single AudioPlayer and reports item state changes to one
 * PlayProgressCallback. queue puts the newest item at the head of playList and keeps at most two
 * entries, then startPlay loads the head. AudioPlayer calls back into onBuffer, which starts,
 * reports or drops the head item by its playState and switches to the head when another item
 * reports. A PlayEvent posted on RxBus by any other object pauses this controller, and queue posts
 * one itself. release stops the player, marks every queued item with state 5, disposes the
 * subscription and clears the singleton.
 */
package com.lorvalin.yuwen.media;

import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;

import com.lorvalin.yuwen.entity.PlayEvent;
import com.lorvalin.yuwen.utils.DebugAssert;
import com.lorvalin.yuwen.utils.NetworkUtils;
import com.lorvalin.yuwen.utils.RxBus;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.disposables.Disposable;

public class PoemPlayController implements BufferListener {

    private static final String TAG = "PoemPlayController";

    /**
     * Created lazily by getInstance and cleared by release.
     */
    private static PoemPlayController instance;

    private AudioPlayer player;

    private boolean initialized;

    private PlayProgressCallback callback;

    private Disposable busSubscription;

    /**
     * Index 0 is the item meant to play; queue leaves at most two entries.
     */
    private List<PlayItem> playList;

    /**
     * Kept exactly as passed, not converted to the application context.
     */
    private Context context;


    private PoemPlayController(Context context) {
        checkMainThread("constructor");
        this.context = context;
        // initialized starts false on every new object, so each construction runs init.
        if (!initialized)
            init();
    }

    /**
     * 主线程检测
     */
    private void checkMainThread(String method) {
        if (DebugAssert.isDebuggable()
                && !isOnMainThread()) {
            DebugAssert.failWithMessage("PoemPlayController:" + method
                    + " method *MUST* be called on main thread");
        }
    }

    /**
     * The state argument is not forwarded: the callback gets the item, its start and end
     * positions, and position as its last value. Nothing is sent when the callback or the item is
     * null.
     */
    private void notifyState(PlayItem item, int position, int state) {
        if (callback != null && item != null) {
            callback.onItemStateChanged(item, item.startPosition, item.endPosition, position);
        }
    }

    //todo 判断context
    public static PoemPlayController getInstance(Context context) {
        // The context is used only when no instance exists yet.
        if (instance == null)
            instance = new PoemPlayController(context);
        return instance;
    }

    private void init() {
        initialized = true;

        playList = new ArrayList<>();

        // Events whose object is this controller are ignored, so queue's own posts leave this
        // player alone while events from any other sender pause it.
        busSubscription = RxBus.getInstance().toObservable(PlayEvent.class)
                .subscribe(new io.reactivex.functions.Consumer<PlayEvent>() {
                    @Override
                    public void accept(PlayEvent playEvent) throws Exception {
                        Object object = playEvent.getObj();
                        if (!object.equals(PoemPlayController.this)) {
                            pause();
                        }
                    }
                });
    }


    /**
     * Both http and https prefixes count as remote; anything else, such as a file path, is treated
     * as local.
     */
    private boolean isLocalPath(String filePath) {
        return !filePath.startsWith("http");
    }


    private boolean isOnMainThread() {
        return Thread.currentThread().equals(Looper.getMainLooper().getThread());
    }

    /**
     * Drops a player that is in a playback state, then loads the item only if it is still the head
     * of playList.
     */
    private void startPlaying(PlayItem item) {

        if (player != null) {
            if (player.isInPlaybackState()) {
                player.reset(true);
                player = null;
            }
        }

        if (playList != null && playList.size() != 0) {
            // A non-head item is marked 5 and reported, the head is started in its place, and the
            // item is removed from the queue.
            if (!item.equals(playList.get(0))) {
                item.playState = 5;
                notifyState(item, 0, 100);
                startPlay(playList.get(0));
                playList.remove(item);
                return;
            }

            // A new player is created for each load, and the item is set to state 1 before load.
            player = new AudioPlayer(context);
            player.setCallback(this);
            item.playState = 1;
            player.load(item);

        } else {
            DebugAssert.fail();
        }

    }

    /**
     * Local paths go straight to startPlaying; remote paths first need a network connection and no
     * ready, idle player.
     */
    private void startPlay(PlayItem item) {
        checkMainThread("startPlayPoem");

        if (item == null)
            return;

        boolean isLocalPath = isLocalPath(item.path);
        if (isLocalPath) {
            startPlaying(item);
            return;
        }

        // With no network, an item with a path is marked -1 and reported, then removed through
        // removeItem, which can also stop the current player.
        if (!NetworkUtils.isNetworkConnected(context)) {
            if (!TextUtils.isEmpty(item.path)) {
                item.playState = -1;
                notifyState(item, 0, 16);
            }
            removeItem(item);
            return;
        }

        if (player != null) {
            if (player.isInPlaybackState()) {
                player.reset(true);
                player = null;
            } else if (player.isReady()) {
                return;
            }
        }
        startPlaying(item);
    }

    public boolean isPlaying() {
        if (player == null)
            return false;
        return player.isPlaying();
    }


    public void pause() {
        if (player != null)
            player.pause();
    }

    /**
     * Pauses a playing player, then changes either the player's item or the interrupting item
     * depending on the player item's state.
     */
    public void interruptItem(PlayItem interruptItem) {
        if (interruptItem == null)
            return;

        if (player != null) {
            if (player.isPlaying())
                player.pause();

            // If the player's item is in state 1, it goes back to 0 and the player's targetState
            // to 0. Otherwise interruptItem is marked 4 while the report is sent for the player's
            // item.
            PlayItem currentItem = player.mediaInfo;
            if (currentItem != null && currentItem.playState == 1) {
                currentItem.playState = 0;
                notifyState(currentItem, 0, 14);
                player.targetState = 0;
            } else {
                interruptItem.playState = 4;
                notifyState(currentItem, 0, 24);
            }
        }
    }

    /**
     * With A at the head and B behind it, queuing C reports both as state 0, drops B and leaves
     * [C, A]. With three or more entries, all but the head are removed first, giving the same
     * two-entry result.
     */
    public void queue(PlayItem playItem) {
        checkMainThread("queuePlayPoem");
        if (playItem == null || TextUtils.isEmpty(playItem.path))
            return;

        // Posted before the queue changes, so other subscribers pause first.
        RxBus.getInstance().post(new PlayEvent(this));

        int size = playList.size();
        if (size == 0) {
            playList.add(playItem);
            startPlay(playItem);
        } else if (size == 1) {
            for (PlayItem item : playList) {
                item.playState = 0;
                notifyState(item, 0, 2);
            }
            playList.add(0, playItem);
            if (player == null || !player.isReady()) {
                startPlay(playItem);
            }
        } else if (size == 2) {
            for (PlayItem item : playList) {
                item.playState = 0;
                notifyState(item, 0, 3);
            }
            playList.remove(1);
            playList.add(0, playItem);
            if (player == null || !player.isReady()) {
                startPlay(playItem);
            }
        } else {
            while (playList.size() > 1) {
                PlayItem item = playList.remove(playList.size() - 1);
                item.playState = 0;
                notifyState(item, 0, 4);
            }
            for (PlayItem item : playList) {
                item.playState = 0;
                notifyState(item, 0, 5);
            }
            playList.add(0, playItem);
            if (!player.isReady()) {
                startPlay(playItem);
            }
        }
        // startPlay may already have removed the item, for example with no network, so it is
        // marked 1 only while still queued.
        if (playList.contains(playItem)) {
            playItem.playState = 1;
            notifyState(playItem, 0, 6);
        }
    }


    /**
     * The item argument only guards against null; whichever item the player holds is paused.
     */
    public void stopItem(PlayItem item) {
        if (item == null)
            return;

        if (player != null) {
            if (player.isInPlaybackState()) {
                player.pause();
            }
        }
    }

    public void setCallback(PlayProgressCallback callback) {
        this.callback = callback;
    }

    public void release() {
        if (player != null) {
            // In player state 1 the player is kept, its item is marked 5 and targetState set to 0;
            // in states 2 to 7 it is reset and dropped; any other state leaves it alone.
            switch (player.currentState) {
                case 1:

                    PlayItem currentItem = player.mediaInfo;
                    if (currentItem != null) {
                        currentItem.playState = 5;
                        notifyState(currentItem, 0, 15);
                        player.targetState = 0;
                    }

                    break;

                case 2:
                case 3:
                case 4:
                case 5:
                case 6:
                case 7:
                    player.reset(true);
                    player = null;
                    break;

                default:
                    break;
            }
        }
        for (PlayItem poem : playList) {
            poem.playState = 5;
            notifyState(poem, 0, 100);
        }
        playList.clear();

        if (busSubscription != null && !busSubscription.isDisposed()) {
            busSubscription.dispose();
        }

        instance = null;
    }


    /**
     * Handles the player exactly as release does, whichever item it holds, then removes only the
     * given item from the queue.
     */
    public void removeItem(PlayItem playItem) {
        if (playItem == null)
            return;

        if (player != null) {
            switch (player.currentState) {
                case 1:

                    PlayItem currentItem = player.mediaInfo;
                    if (currentItem != null) {
                        currentItem.playState = 5;
                        notifyState(currentItem, 0, 1);
                        player.targetState = 0;
                    }

                    break;

                case 2:
                case 3:
                case 4:
                case 5:
                case 6:
                case 7:
                    player.reset(true);
                    player = null;
                    break;

                default:
                    break;
            }
        }
        playList.remove(playItem);
    }

    /**
     * Callbacks arrive from AudioPlayer; they are ignored once player is null, and an empty queue
     * releases the player.
     */
    @Override
    public void onBuffer(PlayItem item, int position) {
        if (item == null)
            return;

        if ((player == null))
            return;

        if (playList == null || playList.size() == 0) {
            item.playState = 5;
            notifyState(item, position, 22);
            if (player != null) {
                player.release();
                player = null;
            }
            return;
        }

        // A callback for an item that is no longer the head marks it 5 and starts the head
        // instead.
        if (!playList.get(0).equals(item)) {
            item.playState = 5;
            notifyState(item, position, 21);
            startPlay(playList.get(0));
            return;
        }

        switch (item.playState) {
            case -1:
            case 1:
            case 3:
            case 6:
            case 4:
                notifyState(item, position, 20);
                break;
            case 2:
                if (player != null)
                    player.start();
                break;
            // The finished head is removed after the player is released; the next entry moves to
            // index 0 but is not started here.
            case 5:
                notifyState(item, position, 26);
                if (player != null) {
                    player.release();
                    player = null;
                }
                playList.remove(item);
                break;
            default:
                // Any other state value is passed to DebugAssert as a failure code.
                DebugAssert.failWithCode(item.playState);
                break;

        }
    }


    /**
     * Receives the item, its start and end positions, and the position value passed to
     * notifyState.
     */
    public interface PlayProgressCallback {
        void onItemStateChanged(PlayItem playItem, int start, int end, int state);
    }

}
