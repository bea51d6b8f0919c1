/* Stand-in for the Gensee (ZSHD) live-class SDK (com.gensee), not served by any registry:
 * the replay (VOD) player, online by vod id or from a downloaded folder. There is no Gensee
 * service or decoder here, so playing always ends in onError. */
package com.gensee.media;

import android.os.Handler;
import android.os.Looper;

import com.gensee.entity.ChatMsg;

import java.util.List;

public class VODPlayer {

    /** onError codes. */
    public static final int ERR_PLAY = 1;

    public interface OnVodPlayListener {
        void onInit(int result, boolean haveVideo, int duration);

        void onPlayStop();

        void onPosition(int position);

        void onCaching(boolean isCaching);

        void onChat(List<ChatMsg> chatMsgs);

        void onError(int errCode);

        void onPlayPause();

        void onPlayResume();

        void onSeek(int position);

        void onVideoStart();
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnVodPlayListener listener;

    /** Plays a replay (vod id, or the folder of a download); it cannot be decoded here. */
    public void play(String vodIdOrLocalPath, OnVodPlayListener listener, String recordId, boolean isLive) {
        this.listener = listener;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (VODPlayer.this.listener != null) VODPlayer.this.listener.onError(ERR_PLAY);
            }
        });
    }

    public void pause() {
    }

    public void resume() {
    }

    public void seekTo(int position) {
    }

    /** Playback speed (1.0 normal); nothing is playing here. */
    public void setSpeed(float speed) {
    }

    public void stop() {
    }

    public void release() {
        listener = null;
        handler.removeCallbacksAndMessages(null);
    }
}
