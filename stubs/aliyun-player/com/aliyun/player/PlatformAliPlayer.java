/* Stand-in for the Aliyun ApsaraVideo player SDK (com.aliyun), served only from Aliyun's own
 * repository: an AliPlayer on android.media.MediaPlayer. Callbacks
 * come on the main thread, positions are reported every 500 ms while playing. */
package com.aliyun.player;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;

import com.aliyun.player.bean.ErrorCode;
import com.aliyun.player.bean.ErrorInfo;
import com.aliyun.player.bean.InfoBean;
import com.aliyun.player.bean.InfoCode;
import com.aliyun.player.nativeclass.CacheConfig;
import com.aliyun.player.nativeclass.MediaInfo;
import com.aliyun.player.nativeclass.PlayerConfig;
import com.aliyun.player.nativeclass.TrackInfo;
import com.aliyun.player.source.LiveSts;
import com.aliyun.player.source.StsInfo;
import com.aliyun.player.source.UrlSource;
import com.aliyun.player.source.VidAuth;
import com.aliyun.player.source.VidMps;
import com.aliyun.player.source.VidSts;

class PlatformAliPlayer implements AliPlayer {
    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private MediaPlayer mp;
    private String url;
    private String cloudSource;
    private Surface surface;
    private int state = idle;
    private boolean autoPlay;
    private boolean loop;
    private boolean mute;
    private float volume = 1f;
    private float speed = 1f;
    private PlayerConfig config = new PlayerConfig();
    private ScaleMode scaleMode = ScaleMode.SCALE_ASPECT_FIT;
    private MediaInfo mediaInfo;

    private OnCompletionListener onCompletion;
    private OnErrorListener onError;
    private OnPreparedListener onPrepared;
    private OnRenderingStartListener onRenderingStart;
    private OnLoadingStatusListener onLoading;
    private OnSeekCompleteListener onSeekComplete;
    private OnStateChangedListener onStateChanged;
    private OnInfoListener onInfo;
    private OnSnapShotListener onSnapShot;
    private OnTrackReadyListener onTrackReady;
    private OnTrackChangedListener onTrackChanged;
    private OnVideoSizeChangedListener onVideoSizeChanged;

    private final Runnable positionTicker = new Runnable() {
        @Override
        public void run() {
            if (mp == null || state != started) return;
            InfoBean bean = new InfoBean();
            bean.setCode(InfoCode.CurrentPosition);
            bean.setExtraValue(mp.getCurrentPosition());
            if (onInfo != null) onInfo.onInfo(bean);
            handler.postDelayed(this, 500);
        }
    };

    PlatformAliPlayer(Context context) {
        this.context = context;
    }

    private void setState(int newState) {
        if (state == newState) return;
        state = newState;
        if (onStateChanged != null) onStateChanged.onStateChanged(newState);
        handler.removeCallbacks(positionTicker);
        if (newState == started) handler.post(positionTicker);
    }

    private void fail(final ErrorCode code, final String msg) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                setState(error);
                if (onError != null) {
                    ErrorInfo info = new ErrorInfo();
                    info.setCode(code);
                    info.setMsg(msg);
                    onError.onError(info);
                }
            }
        });
    }

    @Override
    public void setDataSource(UrlSource source) {
        url = source == null ? null : source.getUri();
        cloudSource = null;
        mediaInfo = new MediaInfo();
        if (source != null) {
            mediaInfo.setTitle(source.getTitle());
            mediaInfo.setCoverUrl(source.getCoverPath());
        }
        setState(initalized);
    }

    private void setCloudSource(String kind, String vid) {
        url = null;
        cloudSource = kind;
        mediaInfo = new MediaInfo();
        mediaInfo.setVideoId(vid);
        setState(initalized);
    }

    @Override
    public void setDataSource(VidAuth source) {
        setCloudSource("VidAuth", source == null ? null : source.getVid());
    }

    @Override
    public void setDataSource(VidSts source) {
        setCloudSource("VidSts", source == null ? null : source.getVid());
    }

    @Override
    public void setDataSource(VidMps source) {
        setCloudSource("VidMps", source == null ? null : source.getMediaId());
    }

    @Override
    public void setDataSource(LiveSts source) {
        setCloudSource("LiveSts", source == null ? null : source.getUrl());
    }

    @Override
    public void updateStsInfo(StsInfo stsInfo) {
        // credentials are only used by cloud sources, which cannot be reached
    }

    @Override
    public void prepare() {
        releasePlayer();
        if (cloudSource != null) {
            fail(ErrorCode.ERROR_NETWORK_UNKNOWN, cloudSource + " sources need the Aliyun VOD service, which is not available");
            return;
        }
        if (url == null || url.length() == 0) {
            fail(ErrorCode.ERROR_UNKNOWN, "no data source");
            return;
        }
        mp = new MediaPlayer();
        try {
            mp.setDataSource(context, android.net.Uri.parse(url));
        } catch (Exception e) {
            fail(ErrorCode.DOWNLOAD_ERROR_URL_CANNOT_REACH, String.valueOf(e.getMessage()));
            return;
        }
        if (surface != null) mp.setSurface(surface);
        mp.setLooping(loop);
        applyVolume();
        mp.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer player) {
                if (onLoading != null) onLoading.onLoadingEnd();
                mediaInfo.setDuration(player.getDuration());
                TrackInfo vod = new TrackInfo();
                vod.mType = TrackInfo.Type.TYPE_VOD;
                vod.vodPlayUrl = url;
                mediaInfo.getTrackInfos().clear();
                mediaInfo.getTrackInfos().add(vod);
                setState(prepared);
                if (onTrackReady != null) onTrackReady.onTrackReady(mediaInfo);
                if (onPrepared != null) onPrepared.onPrepared();
                if (autoPlay) {
                    start();
                    if (onInfo != null) {
                        InfoBean bean = new InfoBean();
                        bean.setCode(InfoCode.AutoPlayStart);
                        onInfo.onInfo(bean);
                    }
                }
            }
        });
        mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer player) {
                setState(completion);
                if (onCompletion != null) onCompletion.onCompletion();
            }
        });
        mp.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer player, int what, int extra) {
                // Every platform media error becomes ERROR_UNKNOWN in this stub, with the
                // what/extra numbers kept only in the message text.
                fail(ErrorCode.ERROR_UNKNOWN, "media error " + what + "/" + extra);
                return true;
            }
        });
        mp.setOnSeekCompleteListener(new MediaPlayer.OnSeekCompleteListener() {
            @Override
            public void onSeekComplete(MediaPlayer player) {
                if (onSeekComplete != null) onSeekComplete.onSeekComplete();
            }
        });
        mp.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {
            @Override
            public void onVideoSizeChanged(MediaPlayer player, int width, int height) {
                if (onVideoSizeChanged != null) onVideoSizeChanged.onVideoSizeChanged(width, height);
            }
        });
        mp.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer player, int what, int extra) {
                // Only rendering start and buffering start/end are passed on. This stub never
                // calls onLoadingProgress and never sends BufferedPosition info, both of which the
                // SDK reports.
                if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START && onRenderingStart != null) {
                    onRenderingStart.onRenderingStart();
                } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START && onLoading != null) {
                    onLoading.onLoadingBegin();
                } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END && onLoading != null) {
                    onLoading.onLoadingEnd();
                }
                return true;
            }
        });
        if (onLoading != null) onLoading.onLoadingBegin();
        try {
            mp.prepareAsync();
        } catch (IllegalStateException e) {
            fail(ErrorCode.ERROR_UNKNOWN, String.valueOf(e.getMessage()));
        }
    }

    private void applyVolume() {
        if (mp != null) {
            float v = mute ? 0f : volume;
            mp.setVolume(v, v);
        }
    }

    @Override
    public void start() {
        if (mp != null && (state == prepared || state == paused || state == completion)) {
            applySpeed();
            mp.start();
            setState(started);
        }
    }

    private void applySpeed() {
        // Before Android M the speed is not applied at all in this stub, because MediaPlayer has
        // no PlaybackParams there.
        if (mp != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && speed != 1f) {
            try {
                PlaybackParams params = new PlaybackParams();
                params.setSpeed(speed);
                mp.setPlaybackParams(params);
            } catch (RuntimeException ignored) {
                // speed not supported by this stream
            }
        }
    }

    @Override
    public void pause() {
        if (mp != null && state == started) {
            mp.pause();
            setState(paused);
        }
    }

    @Override
    public void stop() {
        if (mp != null && state != idle && state != error) {
            try {
                mp.stop();
            } catch (IllegalStateException ignored) {
                // not started yet
            }
        }
        setState(stopped);
    }

    @Override
    public void reload() {
        prepare();
    }

    private void releasePlayer() {
        handler.removeCallbacks(positionTicker);
        if (mp != null) {
            mp.release();
            mp = null;
        }
    }

    @Override
    public void release() {
        releasePlayer();
        state = idle;
    }

    @Override
    public long getDuration() {
        return mediaInfo == null ? 0 : mediaInfo.getDuration();
    }

    @Override
    public void seekTo(long position, SeekMode mode) {
        if (mp != null && state != idle && state != error && state != initalized) {
            // The SeekMode argument is ignored here: MediaPlayer.seekTo(int) may land on a nearby
            // frame, so Accurate gives no frame-exact seek, unlike the SDK.
            mp.seekTo((int) position);
        }
    }

    @Override
    public void setSurface(Surface surface) {
        this.surface = surface;
        if (mp != null) mp.setSurface(surface);
    }

    @Override
    public void surfaceChanged() {
        // MediaPlayer follows the surface size by itself
    }

    @Override
    public void setMute(boolean mute) {
        this.mute = mute;
        applyVolume();
    }

    @Override
    public void setVolume(float volume) {
        this.volume = volume;
        applyVolume();
    }

    @Override
    public float getVolume() {
        return volume;
    }

    @Override
    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    @Override
    public void setSpeed(float speed) {
        this.speed = speed;
        if (state == started) applySpeed();
    }

    @Override
    public void setLoop(boolean loop) {
        this.loop = loop;
        if (mp != null) mp.setLooping(loop);
    }

    @Override
    public boolean isLoop() {
        return loop;
    }

    @Override
    public void snapshot() {
        // no frame access through MediaPlayer: report an empty snapshot
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (onSnapShot != null) onSnapShot.onSnapShot((Bitmap) null, 0, 0);
            }
        });
    }

    @Override
    public void selectTrack(int index) {
        selectTrack(index, false);
    }

    @Override
    public void selectTrack(final int index, boolean focus) {
        // Nothing is switched in this stub. It only reports success for an index within the track
        // list, which holds one VOD track after prepare, and it ignores focus. The SDK changes the
        // played stream.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (onTrackChanged == null) return;
                TrackInfo track = mediaInfo == null || index < 0 || index >= mediaInfo.getTrackInfos().size()
                        ? null : mediaInfo.getTrackInfos().get(index);
                if (track != null) {
                    onTrackChanged.onChangedSuccess(track);
                } else {
                    ErrorInfo info = new ErrorInfo();
                    info.setCode(ErrorCode.ERROR_UNKNOWN);
                    info.setMsg("no such track: " + index);
                    onTrackChanged.onChangedFail(null, info);
                }
            }
        });
    }

    @Override
    public TrackInfo currentTrack(TrackInfo.Type type) {
        if (mediaInfo == null) return null;
        for (TrackInfo t : mediaInfo.getTrackInfos()) {
            if (t.getType() == type) return t;
        }
        return null;
    }

    @Override
    public void setCacheConfig(CacheConfig cacheConfig) {
        // nothing is cached
    }

    @Override
    public void setConfig(PlayerConfig config) {
        // The config is only stored in this stub. Its timeouts, retry count, buffer durations,
        // referrer and user agent never reach MediaPlayer, unlike the SDK, which uses them while
        // loading.
        if (config != null) this.config = config;
    }

    @Override
    public PlayerConfig getConfig() {
        return config;
    }

    @Override
    public void setScaleMode(ScaleMode mode) {
        // The mode is only stored in this stub and has no effect on the picture, unlike the SDK,
        // which fits, fills or stretches the video by it.
        scaleMode = mode;
    }

    @Override
    public ScaleMode getScaleMode() {
        return scaleMode;
    }

    @Override
    public MediaInfo getMediaInfo() {
        return mediaInfo;
    }

    @Override
    public void setOnCompletionListener(OnCompletionListener l) {
        onCompletion = l;
    }

    @Override
    public void setOnErrorListener(OnErrorListener l) {
        onError = l;
    }

    @Override
    public void setOnPreparedListener(OnPreparedListener l) {
        onPrepared = l;
    }

    @Override
    public void setOnRenderingStartListener(OnRenderingStartListener l) {
        onRenderingStart = l;
    }

    @Override
    public void setOnLoadingStatusListener(OnLoadingStatusListener l) {
        onLoading = l;
    }

    @Override
    public void setOnSeekCompleteListener(OnSeekCompleteListener l) {
        onSeekComplete = l;
    }

    @Override
    public void setOnStateChangedListener(OnStateChangedListener l) {
        onStateChanged = l;
    }

    @Override
    public void setOnInfoListener(OnInfoListener l) {
        onInfo = l;
    }

    @Override
    public void setOnSnapShotListener(OnSnapShotListener l) {
        onSnapShot = l;
    }

    @Override
    public void setOnTrackReadyListener(OnTrackReadyListener l) {
        onTrackReady = l;
    }

    @Override
    public void setOnTrackChangedListener(OnTrackChangedListener l) {
        onTrackChanged = l;
    }

    @Override
    public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener l) {
        onVideoSizeChanged = l;
    }
}
