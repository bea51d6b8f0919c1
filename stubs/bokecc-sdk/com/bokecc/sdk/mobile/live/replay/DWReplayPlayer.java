/* Stand-in for the CC (bokecc) live/VOD SDK (com.bokecc.sdk.mobile), not served by any registry:
 * the recording player, on the platform MediaPlayer (a local recording plays; remote ones are
 * never resolved because login fails). */
package com.bokecc.sdk.mobile.live.replay;

import android.content.Context;
import android.media.MediaPlayer;
import android.view.Surface;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class DWReplayPlayer implements IMediaPlayer {
    public enum State {
        IDLE, PREPARING, PREPARED, PLAYING, PAUSED, BUFFERING, PLAYBACK_COMPLETED, ERROR
    }

    private final MediaPlayer mp = new MediaPlayer();
    private State state = State.IDLE;
    private float speed = 1f;
    private OnSeekCompleteListener seekListener;
    private OnPreparedListener preparedListener;
    private OnCompletionListener completionListener;

    public DWReplayPlayer(Context context) {
        mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer m) {
                state = State.PLAYBACK_COMPLETED;
                if (completionListener != null) completionListener.onCompletion(DWReplayPlayer.this);
            }
        });
        mp.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer m, int what, int extra) {
                state = State.ERROR;
                return true;
            }
        });
        mp.setOnSeekCompleteListener(new MediaPlayer.OnSeekCompleteListener() {
            @Override
            public void onSeekComplete(MediaPlayer m) {
                if (seekListener != null) seekListener.onSeekComplete(DWReplayPlayer.this);
            }
        });
    }

    /** Plays a local file (an unzipped offline recording). */
    public void setDataSource(String path) {
        try {
            mp.reset();
            mp.setDataSource(path);
            state = State.PREPARING;
            mp.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer m) {
                    state = State.PREPARED;
                    if (preparedListener != null) preparedListener.onPrepared(DWReplayPlayer.this);
                }
            });
            mp.prepareAsync();
        } catch (Exception e) {
            state = State.ERROR;
        }
    }

    public void setSurface(Surface surface) {
        mp.setSurface(surface);
    }

    public State getPlayerState() {
        return state;
    }

    public void start() {
        if (state == State.PREPARED || state == State.PAUSED || state == State.PLAYBACK_COMPLETED) {
            mp.start();
            state = State.PLAYING;
        }
    }

    public void pause() {
        if (state == State.PLAYING) {
            mp.pause();
            state = State.PAUSED;
        }
    }

    public void stop() {
        if (state != State.IDLE && state != State.ERROR) {
            try {
                mp.stop();
            } catch (IllegalStateException ignored) {
                // never started
            }
        }
        state = State.IDLE;
    }

    public void release() {
        mp.release();
        state = State.IDLE;
    }

    public float getSpeed(float defaultSpeed) {
        return speed;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
        if (state == State.PLAYING && android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            try {
                mp.setPlaybackParams(mp.getPlaybackParams().setSpeed(speed));
            } catch (RuntimeException ignored) {
                // speed not supported by this stream
            }
        }
    }

    private boolean hasMedia() {
        return state != State.IDLE && state != State.PREPARING && state != State.ERROR;
    }

    @Override
    public void seekTo(long msec) {
        if (hasMedia()) mp.seekTo((int) msec);
    }

    @Override
    public long getCurrentPosition() {
        return hasMedia() ? mp.getCurrentPosition() : 0;
    }

    @Override
    public long getDuration() {
        return hasMedia() ? mp.getDuration() : 0;
    }

    @Override
    public boolean isPlaying() {
        return state == State.PLAYING;
    }

    public void setOnPreparedListener(OnPreparedListener listener) {
        this.preparedListener = listener;
    }

    public void setOnCompletionListener(OnCompletionListener listener) {
        this.completionListener = listener;
    }

    @Override
    public void setOnSeekCompleteListener(OnSeekCompleteListener listener) {
        this.seekListener = listener;
    }
}
