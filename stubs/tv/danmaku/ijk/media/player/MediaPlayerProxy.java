// Stand-in for ijkplayer's MediaPlayerProxy (not served): wraps another player.
package tv.danmaku.ijk.media.player;

public class MediaPlayerProxy implements IMediaPlayer {

    private final IMediaPlayer internal;

    public MediaPlayerProxy(IMediaPlayer internal) {
        this.internal = internal;
    }

    public IMediaPlayer getInternalMediaPlayer() {
        return internal;
    }

    @Override
    public long getCurrentPosition() {
        return internal.getCurrentPosition();
    }

    @Override
    public long getDuration() {
        return internal.getDuration();
    }
}
