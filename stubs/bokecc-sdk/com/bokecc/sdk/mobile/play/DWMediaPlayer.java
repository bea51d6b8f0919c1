/* Stand-in for the CC (bokecc) live/VOD SDK (com.bokecc.sdk.mobile), not served by any registry:
 * the VOD player — a MediaPlayer that resolves a CC video id to its stream — with its definition
 * constants. Without the SDK no CC video id can be resolved: the definition list stays empty and
 * preparing a CC video (one set through setVideoPlayInfo and no data source) reports a playback
 * error to the OnErrorListener. Local files set with setDataSource play as with MediaPlayer. */
package com.bokecc.sdk.mobile.play;

import android.content.Context;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.os.Handler;
import android.os.Looper;

import java.util.LinkedHashMap;
import java.util.Map;

public class DWMediaPlayer extends MediaPlayer {
    public static final int NORMAL_DEFINITION = 10;
    public static final int HIGH_DEFINITION = 20;

    private String videoId;
    private boolean hasDataSource;
    private OnErrorListener errorListener;

    public void setVideoPlayInfo(String videoId, String userId, String apiKey, Context context) {
        this.videoId = videoId;
        this.hasDataSource = false;
    }

    @Override
    public void setDataSource(String path) throws java.io.IOException {
        super.setDataSource(path);
        hasDataSource = true;
    }

    public void setDRMServerPort(int port) {
        // no encrypted stream is served through the DRM proxy
    }

    public void setDefaultDefinition(Integer definition) {
        // no CC definitions without the SDK
    }

    /** Definition names to definition values; empty, as no CC video can be resolved. */
    public Map<String, Integer> getDefinitions() {
        return new LinkedHashMap<>();
    }

    public void setDefinition(Context context, int definition) {
        // no CC definitions without the SDK
    }

    public void setSpeed(float speed) {
        try {
            setPlaybackParams(new PlaybackParams().setSpeed(speed));
        } catch (RuntimeException ignored) {
            // not prepared or not supported
        }
    }

    @Override
    public void setOnErrorListener(OnErrorListener listener) {
        super.setOnErrorListener(listener);
        this.errorListener = listener;
    }

    @Override
    public void prepareAsync() throws IllegalStateException {
        if (!hasDataSource && videoId != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if (errorListener != null) {
                        errorListener.onError(DWMediaPlayer.this, MEDIA_ERROR_UNKNOWN, MEDIA_ERROR_UNSUPPORTED);
                    }
                }
            });
            return;
        }
        super.prepareAsync();
    }
}
