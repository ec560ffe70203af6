// Stand-in for ijkplayer's IjkVideoView (not served, a native player): an empty view; starting a video reports through OnErrorListener that it cannot play.
package tv.danmaku.ijk.media.widget.media;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public class IjkVideoView extends FrameLayout {

    private final IjkMediaPlayer player = new IjkMediaPlayer();
    private VodMediaController mediaController;
    private IMediaPlayer.OnPreparedListener onPreparedListener;
    private IMediaPlayer.OnCompletionListener onCompletionListener;
    private IMediaPlayer.OnInfoListener onInfoListener;
    private IMediaPlayer.OnErrorListener onErrorListener;
    private String videoPath;
    private boolean audioOnly;
    private float speed = 1.0f;

    public IjkVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMediaController(VodMediaController controller) {
        mediaController = controller;
    }

    public void setOnPreparedListener(IMediaPlayer.OnPreparedListener listener) {
        onPreparedListener = listener;
    }

    public void setOnCompletionListener(IMediaPlayer.OnCompletionListener listener) {
        onCompletionListener = listener;
    }

    public void setOnInfoListener(IMediaPlayer.OnInfoListener listener) {
        onInfoListener = listener;
    }

    public void setOnErrorListener(IMediaPlayer.OnErrorListener listener) {
        onErrorListener = listener;
    }

    public void setVideoPath(String path) {
        videoPath = path;
    }

    /**
     * The seek is ignored here, so getCurrentPosition stays 0 and never reflects the requested
     * position.
     */
    public void seekTo(long position) {
    }

    /**
     * Nothing is played here. With a path set, the error is posted to the view's queue, so it
     * reaches onErrorListener only after start returns, and onPreparedListener is never called.
     * The real player prepares the video and plays it instead.
     */
    public void start() {
        if (videoPath != null) {
            post(() -> {
                if (onErrorListener != null) {
                    onErrorListener.onError(player, MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_UNSUPPORTED);
                }
            });
        }
    }

    public void pause() {
    }

    public boolean isPlaying() {
        return false;
    }

    public long getCurrentPosition() {
        return player.getCurrentPosition();
    }

    public long getDuration() {
        return player.getDuration();
    }

    public void stopPlayback() {
        videoPath = null;
    }

    public void release(boolean clearTargetState) {
        videoPath = null;
    }

    public void stopBackgroundPlay() {
    }

    public void enterBackground() {
    }

    public boolean isBackgroundPlayEnabled() {
        return false;
    }

    public void setAudioOnlyEnable(boolean enable) {
        audioOnly = enable;
    }

    public void setSpeed(float value) {
        speed = value;
    }
}
