/* Stand-in for the Gensee (ZSHD) live-class SDK (com.gensee), not served by any registry:
 * the replay (VOD) player, online by vod id or from a downloaded recording file. A recording is
 * its .dat file, a JSON object: duration (ms), chat (time in ms, sender, senderId, senderRole,
 * content) and pages (time in ms, title, index). Online ones are read from the Gensee site, the
 * backend stand-in when "ixneren.baseUrl" is set ("gensee/vod/<vod id>.dat"). There is no decoder
 * here: a clock plays it, one tick a second (times the speed), telling the position and the chat
 * reached; it stops at its end. An unknown or unreadable recording ends in onError. Callbacks come
 * on the main thread. */
package com.gensee.media;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.gensee.entity.ChatMsg;
import com.gensee.entity.PageInfo;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class VODPlayer {

    /** onError codes. */
    public static final int ERR_PLAY = 1;
    /** How often the position is told (ms). */
    private static final int TICK = 1000;

    public interface OnVodPlayListener {
        void onInit(int result, boolean haveVideo, int duration);

        void onPlayStop();

        void onPosition(int position);

        void onCaching(boolean isCaching);

        void onChat(List<ChatMsg> chatMsgs);

        /** The pages of the recording's documents, in the order shown. */
        void onPageInfo(List<PageInfo> pages);

        void onError(int errCode);

        void onPlayPause();

        void onPlayResume();

        void onSeek(int position);

        void onVideoStart();
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnVodPlayListener listener;
    /** The chat of the recording playing (null while none is), by time, and how much of it was told. */
    private JSONArray chat;
    private int told;
    private int duration;
    private int position;
    private float speed = 1f;
    private boolean playing;

    /** The position and the clock (uptime) when playing last started, sought or changed speed. */
    private int from;
    private long since;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            long ticks = (SystemClock.uptimeMillis() - since) / TICK;
            position = (int) Math.min(duration, from + Math.round(ticks * TICK * speed));
            tellChat();
            if (listener != null) listener.onPosition(position);
            if (position < duration) {
                handler.postAtTime(this, since + (ticks + 1) * TICK);
                return;
            }
            playing = false;
            if (listener != null) listener.onPlayStop();
        }
    };

    /** Counts the clock from the position now; ticks while playing. */
    private void mark() {
        from = position;
        since = SystemClock.uptimeMillis();
        handler.removeCallbacks(tick);
        if (playing) handler.postAtTime(tick, since + TICK);
    }

    /** Plays a replay (vod id, or the path of a downloaded recording). */
    public void play(final String vodIdOrLocalPath, OnVodPlayListener listener, String recordId, boolean isLive) {
        this.listener = listener;
        stop();
        final String base = System.getProperty("ixneren.baseUrl");
        new Thread(new Runnable() {
            @Override
            public void run() {
                JSONObject read;
                try {
                    File local = new File(vodIdOrLocalPath);
                    InputStream in = local.isFile() ? new FileInputStream(local) : new URL((base.trim().endsWith("/")
                            ? base.trim() : base.trim() + "/") + "gensee/vod/" + URLEncoder.encode(vodIdOrLocalPath, "UTF-8") + ".dat").openStream();
                    read = new JSONObject(com.gensee.vod.VodSite.read(in));
                } catch (Exception e) {
                    read = null;
                }
                final JSONObject loaded = read;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        start(loaded);
                    }
                });
            }
        }).start();
    }

    private void start(JSONObject loaded) {
        if (listener == null) return;
        if (loaded == null || loaded.optInt("duration") <= 0) {
            listener.onError(ERR_PLAY);
            return;
        }
        chat = loaded.optJSONArray("chat") == null ? new JSONArray() : loaded.optJSONArray("chat");
        told = 0;
        duration = loaded.optInt("duration");
        position = 0;
        listener.onInit(0, true, duration);
        List<PageInfo> pages = new ArrayList<>();
        JSONArray list = loaded.optJSONArray("pages");
        for (int i = 0; list != null && i < list.length(); i++) {
            JSONObject p = list.optJSONObject(i);
            pages.add(new PageInfo(p.optInt("time"), p.optString("title"), p.optInt("index")));
        }
        listener.onPageInfo(pages);
        playing = true;
        listener.onVideoStart();
        tellChat();
        mark();
    }

    /** Hands on the chat said up to the position, each message once. */
    private void tellChat() {
        List<ChatMsg> said = new ArrayList<>();
        while (told < chat.length() && chat.optJSONObject(told).optInt("time") <= position) {
            JSONObject m = chat.optJSONObject(told++);
            ChatMsg msg = new ChatMsg(m.optString("content"), m.optString("content"), 0, String.valueOf(told));
            msg.setSender(m.optString("sender"));
            msg.setSenderId(m.optLong("senderId"));
            msg.setSenderRole(m.optInt("senderRole"));
            msg.setTimeStamp(m.optInt("time"));
            said.add(msg);
        }
        if (!said.isEmpty() && listener != null) listener.onChat(said);
    }

    public void pause() {
        if (!playing) return;
        playing = false;
        mark();
        if (listener != null) listener.onPlayPause();
    }

    public void resume() {
        if (playing || chat == null || position >= duration) return;
        playing = true;
        mark();
        if (listener != null) listener.onPlayResume();
    }

    public void seekTo(int position) {
        if (chat == null) return;
        this.position = Math.max(0, Math.min(duration, position));
        tellChat();
        mark();
        if (listener != null) listener.onSeek(this.position);
    }

    /** Playback speed (1.0 normal): how far each tick moves. */
    public void setSpeed(float speed) {
        this.speed = speed;
        mark();
    }

    public void stop() {
        handler.removeCallbacks(tick);
        playing = false;
        chat = null;
    }

    public void release() {
        listener = null;
        handler.removeCallbacksAndMessages(null);
    }
}
