// Stand-in for ijkplayer's VodMediaController (not served): an empty controller view for the stand-in player.
package tv.danmaku.ijk.media.widget.media;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class VodMediaController extends FrameLayout {

    public interface MediaPlayerUiListener {
        void onFullScreenButtonClick();

        void onMediaControllerVisible(boolean visible);

        void onVideoSpeedButtonClick(View speedView);

        void onVideoStreamButtonClick(View streamView);

        void onEnterAudioOnly();
    }

    private MediaPlayerUiListener listener;

    public VodMediaController(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMediaPlayerUiListener(MediaPlayerUiListener listener) {
        this.listener = listener;
    }

    public void show(int timeout) {
        setVisibility(VISIBLE);
        if (listener != null) {
            listener.onMediaControllerVisible(true);
        }
    }

    public void hide() {
        setVisibility(GONE);
        if (listener != null) {
            listener.onMediaControllerVisible(false);
        }
    }

    public void setStreamView(String label) {
    }

    public void setSpeedView(float speed) {
    }

    public void changeUiToOrientationLandscape() {
    }

    public void changeUiToOrientationPortrait() {
    }
}
