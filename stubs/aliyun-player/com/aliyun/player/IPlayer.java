/* Stand-in for the Aliyun ApsaraVideo player SDK (com.aliyun), served only from Aliyun's own
 * repository: the player interface: states, scale/seek modes, listeners and controls. */
package com.aliyun.player;

import android.graphics.Bitmap;
import android.view.Surface;

import com.aliyun.player.bean.ErrorInfo;
import com.aliyun.player.bean.InfoBean;
import com.aliyun.player.nativeclass.CacheConfig;
import com.aliyun.player.nativeclass.MediaInfo;
import com.aliyun.player.nativeclass.PlayerConfig;
import com.aliyun.player.nativeclass.TrackInfo;

public interface IPlayer {
    int unknow = -1;
    int idle = 0;
    int initalized = 1;
    int prepared = 2;
    int started = 3;
    int paused = 4;
    int stopped = 5;
    int completion = 6;
    int error = 7;

    enum ScaleMode {
        SCALE_ASPECT_FIT, SCALE_ASPECT_FILL, SCALE_TO_FILL
    }

    enum SeekMode {
        Accurate, Inaccurate
    }

    interface OnCompletionListener {
        void onCompletion();
    }

    interface OnErrorListener {
        void onError(ErrorInfo errorInfo);
    }

    interface OnPreparedListener {
        void onPrepared();
    }

    interface OnRenderingStartListener {
        void onRenderingStart();
    }

    interface OnLoadingStatusListener {
        void onLoadingBegin();

        void onLoadingProgress(int percent, float netSpeed);

        void onLoadingEnd();
    }

    interface OnSeekCompleteListener {
        void onSeekComplete();
    }

    interface OnStateChangedListener {
        void onStateChanged(int newState);
    }

    interface OnInfoListener {
        void onInfo(InfoBean infoBean);
    }

    interface OnSnapShotListener {
        void onSnapShot(Bitmap bm, int width, int height);
    }

    interface OnTrackReadyListener {
        void onTrackReady(MediaInfo mediaInfo);
    }

    interface OnTrackChangedListener {
        void onChangedSuccess(TrackInfo trackInfo);

        void onChangedFail(TrackInfo trackInfo, ErrorInfo errorInfo);
    }

    interface OnVideoSizeChangedListener {
        void onVideoSizeChanged(int width, int height);
    }

    void setOnCompletionListener(OnCompletionListener l);

    void setOnErrorListener(OnErrorListener l);

    void setOnPreparedListener(OnPreparedListener l);

    void setOnRenderingStartListener(OnRenderingStartListener l);

    void setOnLoadingStatusListener(OnLoadingStatusListener l);

    void setOnSeekCompleteListener(OnSeekCompleteListener l);

    void setOnStateChangedListener(OnStateChangedListener l);

    void setOnInfoListener(OnInfoListener l);

    void setOnSnapShotListener(OnSnapShotListener l);

    void setOnTrackReadyListener(OnTrackReadyListener l);

    void setOnTrackChangedListener(OnTrackChangedListener l);

    void setOnVideoSizeChangedListener(OnVideoSizeChangedListener l);

    void setSurface(Surface surface);

    void surfaceChanged();

    void setMute(boolean mute);

    void setVolume(float volume);

    float getVolume();

    void setAutoPlay(boolean autoPlay);

    void setSpeed(float speed);

    void setLoop(boolean loop);

    boolean isLoop();

    void snapshot();

    void selectTrack(int index);

    void selectTrack(int index, boolean focus);

    TrackInfo currentTrack(TrackInfo.Type type);

    void prepare();

    void start();

    void pause();

    void stop();

    void reload();

    void release();

    /** Duration in ms (0 while unknown). */
    long getDuration();

    void seekTo(long position, SeekMode mode);

    void setCacheConfig(CacheConfig cacheConfig);

    void setConfig(PlayerConfig config);

    PlayerConfig getConfig();

    void setScaleMode(ScaleMode mode);

    ScaleMode getScaleMode();

    MediaInfo getMediaInfo();
}
