// Stand-in for ijkplayer's IjkMediaPlayer (not served, a native player): a player that never loads anything.
package tv.danmaku.ijk.media.player;

public class IjkMediaPlayer implements IMediaPlayer {

    @Override
    public long getCurrentPosition() {
        return 0;
    }

    @Override
    public long getDuration() {
        return 0;
    }

    /**
     * This is fixed at 0, like the two positions, while the real player reports measured values.
     */
    public long getTcpSpeed() {
        return 0;
    }
}
