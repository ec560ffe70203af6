/*
 * Wraps a SafePlayer in a small state machine that loads one PlayItem at a time and prepares it
 * asynchronously. Each change is reported by writing playState, startPosition and endPosition into
 * that item and passing it to the BufferListener. currentState records what the player has
 * reached, and targetState records what was last asked for. The listeners compare the two to
 * decide whether a prepared or buffering player should be torn down. load must come first; start,
 * pause, resume and stop then act only in the matching states. While playing, a Handler posts a
 * progress report every 500 ms until the messages are removed.
 */
package com.lorvalin.yuwen.media;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.text.TextUtils;
import android.util.Log;

import java.io.IOException;
import java.lang.ref.WeakReference;

public class AudioPlayer {

    /**
     * These values serve both as player states and as playState values written into PlayItem.
     * UPDATING is only ever written into the item, for progress reports. PENDING marks a stop that
     * was requested before preparation finished.
     */
    public static final int STATE_ERROR = -1;
    public static final int STATE_IDLE = 0;
    public static final int STATE_READY = 1;
    public static final int STATE_PREPARED = 2;
    public static final int STATE_PLAYING = 3;
    public static final int STATE_PAUSED = 4;
    public static final int STATE_COMPLETED = 5;
    public static final int STATE_UPDATING = 6;
    public static final int STATE_PENDING = 7;

    private static final int MSG_UPDATE_PROGRESS = 101;

    private String TAG = AudioPlayer.class.getSimpleName();

    private Context context;

    public PlayItem mediaInfo;

    private SafePlayer mediaPlayer;

    public int currentState = STATE_IDLE;

    /**
     * The last requested state. prepare sets it to PLAYING and stop sets it to PENDING; errors,
     * completion and reset overwrite it.
     */
    public int targetState = STATE_IDLE;

    /**
     * A seek position held until the player is in a playback state. load clears it, and onPrepared
     * passes a non-zero value to seekInternal.
     */
    private int seekPosition;

    private BufferListener callback;

    /**
     * The Handler is built on the looper of the thread that constructs the player, so progress
     * reports run on that thread.
     */
    private PlayerHandler handler = new PlayerHandler(this);

    public AudioPlayer(Context context) {
        this.context = context;
    }

    MediaPlayer.OnBufferingUpdateListener bufferingListener = new MediaPlayer.OnBufferingUpdateListener() {

        @Override
        public void onBufferingUpdate(MediaPlayer mp, int percent) {
            // A buffering update that arrives after the target went back to IDLE releases the
            // player and sends a final COMPLETED report.
            if (targetState == STATE_IDLE) {
                reset(true);
            }
        }
    };

    MediaPlayer.OnPreparedListener preparedListener = new MediaPlayer.OnPreparedListener() {

        @Override
        public void onPrepared(MediaPlayer mp) {
            currentState = STATE_PREPARED;

            // A stop that arrived during prepareAsync leaves targetState IDLE or PENDING, so the
            // player is released instead of being reported ready.
            if (targetState == STATE_IDLE || targetState == STATE_PENDING) {
                reset(true);
            } else {
                // An item already marked PENDING is reported as COMPLETED instead of PREPARED, and
                // the deferred seek is skipped.
                if (mediaInfo.playState == AudioPlayer.STATE_PENDING) {
                    mediaInfo.playState = AudioPlayer.STATE_COMPLETED;
                    mediaInfo.startPosition = 0;
                    mediaInfo.endPosition = 0;
                    if (callback != null) {
                        callback.onBuffer(mediaInfo, 0);
                    }
                    return;
                }

                // Preparation never starts playback by itself; the caller must call start once
                // PREPARED is reported. playState is only updated here when a listener is
                // attached.
                if (callback != null) {
                    mediaInfo.playState = AudioPlayer.STATE_PREPARED;
                    mediaInfo.startPosition = 0;
                    mediaInfo.endPosition = 0;
                    callback.onBuffer(mediaInfo, 0);
                }

                int seekToPosition = seekPosition;
                if (seekToPosition != 0) {
                    seekInternal(seekToPosition);
                }
            }
        }
    };

    private int currentPosition() {
        return mediaPlayer != null ? mediaPlayer.getCurrentPosition() : 0;
    }

    private int duration() {
        return mediaPlayer != null ? mediaPlayer.getDuration() : 0;
    }

    private MediaPlayer.OnInfoListener infoListener = new MediaPlayer.OnInfoListener() {

        @Override
        public boolean onInfo(MediaPlayer mp, int what, int extra) {
            // Returning false leaves every info event unhandled.
            return false;
        }
    };

    private MediaPlayer.OnErrorListener errorListener = new MediaPlayer.OnErrorListener() {

        @Override
        public boolean onError(MediaPlayer mp, int what, int extra) {
            Log.d(TAG, "onError what=" + what + " extra=" + extra);
            currentState = STATE_ERROR;
            targetState = STATE_ERROR;

            if (callback != null) {
                mediaInfo.playState = AudioPlayer.STATE_ERROR;
                mediaInfo.startPosition = 0;
                mediaInfo.endPosition = 0;
                callback.onBuffer(mediaInfo, 0);
            }
            // Returning true marks the error as handled, so MediaPlayer does not follow it with
            // onCompletion.
            return true;
        }
    };

    private MediaPlayer.OnCompletionListener completionListener = new MediaPlayer.OnCompletionListener() {

        @Override
        public void onCompletion(MediaPlayer mp) {
            currentState = STATE_COMPLETED;
            targetState = STATE_COMPLETED;
            // reset releases the player, reports COMPLETED, and then drops the listener.
            reset(true);
        }
    };


    public int getBufferPosition() {
        return 0;
    }

    public boolean isInPlaybackState() {
        // READY means prepareAsync has not finished yet, so it does not count. PREPARED, PLAYING,
        // PAUSED and COMPLETED all do count.
        return (mediaPlayer != null && currentState != STATE_ERROR && currentState != STATE_IDLE && currentState != STATE_READY);
    }

    public boolean isReady() {
        return currentState == STATE_READY;
    }

    public boolean isPlaying() {
        return isInPlaybackState() && mediaPlayer.isPlaying();
    }

    public void pause() {
        if (isInPlaybackState() && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            currentState = STATE_PAUSED;
            if (callback != null) {
                mediaInfo.playState = AudioPlayer.STATE_PAUSED;
                mediaInfo.startPosition = 0;
                mediaInfo.endPosition = 0;
                callback.onBuffer(mediaInfo, 0);
            }
            this.removeProgressMessages();
        }
        // The pause request is recorded even when nothing was playing.
        targetState = STATE_PAUSED;
    }

    public void release() {

        if (mediaPlayer != null) {
            if (isInPlaybackState()) {
                mediaPlayer.stop();
            }
            mediaPlayer.release();
            mediaPlayer = null;
        }
        removeProgressMessages();
    }

    /**
     * removeMessages is false only when called from prepare. When a player exists, it is stopped
     * if playable and then released, and both states return to IDLE. The listener then gets
     * COMPLETED and is cleared, so it must be set again before the next load.
     */
    public void reset(boolean removeMessages) {

        if (removeMessages) {
            removeProgressMessages();
        }
        if (mediaPlayer != null) {
            if (isInPlaybackState()) {
                mediaPlayer.stop();
            }
            mediaPlayer.release();
            mediaPlayer = null;
            currentState = STATE_IDLE;
            targetState = STATE_IDLE;
            if (callback != null) {
                mediaInfo.playState = AudioPlayer.STATE_COMPLETED;
                mediaInfo.startPosition = 0;
                mediaInfo.endPosition = 0;
                callback.onBuffer(mediaInfo, 0);
                callback = null;
            }
        }
    }

    /**
     * From a playback state, stop resets at once. While the player is still READY, it only marks
     * the target PENDING and drops the listener, so onPrepared releases the player silently later.
     */
    public void stop() {

        if (isInPlaybackState()) {
            reset(true);
        } else if (isReady()) {
            targetState = STATE_PENDING;
            callback = null;
        }
    }

    public void resume() {
        if (isInPlaybackState()) {
            start();
        }
    }

    /**
     * Replaces the item and clears any deferred seek before preparing.
     */
    public void load(PlayItem media) {
        mediaInfo = media;
        seekPosition = 0;
        prepare();
    }

    public void setCallback(BufferListener callback) {
        this.callback = callback;
    }


    private void prepare() {
        // Without a path, nothing changes, and a previous player, if any, keeps going.
        if (mediaInfo == null || TextUtils.isEmpty(mediaInfo.path)) {
            return;
        }


        // The listener is detached around reset. This way, tearing down the previous player sends
        // no COMPLETED report and does not lose the listener.
        BufferListener listener = callback;
        callback = null;
        reset(false);
        callback = listener;
        try {
            mediaPlayer = new SafePlayer(context);

            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setOnPreparedListener(preparedListener);
            mediaPlayer.setOnBufferingUpdateListener(bufferingListener);
            mediaPlayer.setOnErrorListener(errorListener);
            mediaPlayer.setOnCompletionListener(completionListener);
            mediaPlayer.setOnInfoListener(infoListener);
            mediaPlayer.setWakeMode(context, PowerManager.PARTIAL_WAKE_LOCK);
            mediaPlayer.setDataSource(mediaInfo.path);
            mediaPlayer.prepareAsync();
            targetState = STATE_PLAYING;
        } catch (IOException e) {
            e.printStackTrace();
            currentState = STATE_ERROR;
            targetState = STATE_ERROR;
            // Both caught failures mark the player and the item ERROR and skip the READY report.
            if (callback != null) {
                mediaInfo.playState = AudioPlayer.STATE_ERROR;
                mediaInfo.startPosition = 0;
                mediaInfo.endPosition = 0;
                callback.onBuffer(mediaInfo, 0);
            }
            return;
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            currentState = STATE_ERROR;
            targetState = STATE_ERROR;
            if (callback != null) {
                mediaInfo.playState = AudioPlayer.STATE_ERROR;
                mediaInfo.startPosition = 0;
                mediaInfo.endPosition = 0;
                callback.onBuffer(mediaInfo, 0);
            }
            return;
        } catch (Exception e) {

        }

        // Reached unless an IOException or IllegalArgumentException returned early. The player
        // stays READY until onPrepared moves it to PREPARED.
        currentState = STATE_READY;

        if (callback != null) {
            mediaInfo.playState = AudioPlayer.STATE_READY;
            mediaInfo.startPosition = 0;
            mediaInfo.endPosition = 0;
            callback.onBuffer(mediaInfo, 0);
        }
    }

    private void seekInternal(int position) {
        // Seeks at once only in a playback state; otherwise the position is kept for later.
        if (isInPlaybackState()) {
            mediaPlayer.seekTo(position);
            seekPosition = 0;
        } else {
            seekPosition = position;
        }
    }

    public void start() {
        // start only starts a prepared or paused player; otherwise it just records the request.
        // Each start schedules one progress message, and that message reschedules itself.
        if (isInPlaybackState()) {
            mediaPlayer.start();
            currentState = STATE_PLAYING;
            if (callback != null) {
                mediaInfo.playState = AudioPlayer.STATE_PLAYING;
                mediaInfo.startPosition = 0;
                mediaInfo.endPosition = 0;
                callback.onBuffer(mediaInfo, 0);
            }
            scheduleProgressUpdate();
        }
        targetState = STATE_PLAYING;
    }

    public void stopPlayback() {
        // Unlike reset, this stops without releasing. mediaPlayer stays non-null while both states
        // drop to IDLE, and the listener is kept.
        if (mediaPlayer != null) {
            removeProgressMessages();
            mediaPlayer.stop();
            currentState = STATE_IDLE;
            targetState = STATE_IDLE;
            if (callback != null) {
                mediaInfo.playState = AudioPlayer.STATE_COMPLETED;
                mediaInfo.startPosition = 0;
                mediaInfo.endPosition = 0;
                callback.onBuffer(mediaInfo, 0);
            }
        }
    }

    private void scheduleProgressUpdate() {
        Message message = handler.obtainMessage(MSG_UPDATE_PROGRESS);
        handler.sendMessageDelayed(message, 500);
    }

    private void removeProgressMessages() {
        handler.removeMessages(MSG_UPDATE_PROGRESS);
    }

    /**
     * Holds the player weakly. Each message reads position and duration in milliseconds, reports
     * them, and posts the next message 500 ms later. For example, after 1 s of a 3-minute track,
     * it reports startPosition 1000 and endPosition 180000.
     */
    private class PlayerHandler extends Handler {

        WeakReference<AudioPlayer> playerRef;

        public PlayerHandler(AudioPlayer player) {
            this.playerRef = new WeakReference<AudioPlayer>(player);
        }

        @Override
        public void handleMessage(Message msg) {
            AudioPlayer player = playerRef.get();
            if (player != null) {
                switch (msg.what) {
                    case MSG_UPDATE_PROGRESS:
                        int position = player.currentPosition();
                        int totalDuration = player.duration();

                        if (player.callback != null) {
                            mediaInfo.playState = AudioPlayer.STATE_UPDATING;
                            mediaInfo.startPosition = position;
                            mediaInfo.endPosition = totalDuration;
                            player.callback.onBuffer(player.mediaInfo, 0);
                        }
                        Message message = obtainMessage(MSG_UPDATE_PROGRESS);
                        sendMessageDelayed(message, 500);
                        break;
                }
            }
        }
    }
}
