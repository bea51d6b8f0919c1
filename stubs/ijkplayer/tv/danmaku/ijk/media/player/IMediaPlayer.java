/* Stand-in for ijkplayer (tv.danmaku.ijk.media.player.IMediaPlayer), not served by any registry:
 * the player interface of the CC replay view; its seek-complete listener is what callers use, the
 * prepared and completion listeners what the CC replay stand-in uses. */
package tv.danmaku.ijk.media.player;

public interface IMediaPlayer {
    void seekTo(long msec);

    long getCurrentPosition();

    long getDuration();

    boolean isPlaying();

    void setOnSeekCompleteListener(OnSeekCompleteListener listener);

    interface OnSeekCompleteListener {
        void onSeekComplete(IMediaPlayer mp);
    }

    interface OnPreparedListener {
        void onPrepared(IMediaPlayer mp);
    }

    interface OnCompletionListener {
        void onCompletion(IMediaPlayer mp);
    }
}
