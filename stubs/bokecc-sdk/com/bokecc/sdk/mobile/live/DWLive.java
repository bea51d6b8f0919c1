/* Stand-in for the CC (bokecc) live/VOD SDK (com.bokecc.sdk.mobile), not served by any registry:
 * the live-room client. A login naming a room, a user and a viewer token is accepted on this device
 * (the viewer is the viewer name, the room its id), any other reports onException. Watching the
 * room (start) tells its live status and the stream's end from the room's lesson, looked up on the
 * CC service (the backend stand-in when "ixneren.baseUrl" is set). The room's public chat is kept
 * there too: a message sent goes to the room, and the room's chat is read back while the room is
 * watched, reaching every viewer of it, the sender too. No video reaches the room. */
package com.bokecc.sdk.mobile.live;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.bokecc.sdk.mobile.live.Exception.DWLiveException;
import com.bokecc.sdk.mobile.live.pojo.ChatMessage;
import com.bokecc.sdk.mobile.live.pojo.LoginInfo;
import com.bokecc.sdk.mobile.live.pojo.PublishInfo;
import com.bokecc.sdk.mobile.live.pojo.RoomInfo;
import com.bokecc.sdk.mobile.live.pojo.TemplateInfo;
import com.bokecc.sdk.mobile.live.pojo.Viewer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;

public class DWLive {
    public enum PlayStatus {
        PREPARING, PLAYING
    }

    private static DWLive instance;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /** Token of the room's pending events, so that they are dropped together. */
    private final Object events = new Object();
    /** Token of the room's watch now; the chat is read while it stays the same. */
    private volatile Object watching;
    private DWLiveLoginListener loginListener;
    private DWLiveListener liveListener;
    private LoginInfo loginInfo;
    private Viewer viewer;
    private RoomInfo roomInfo;
    private int playSource;

    public static synchronized DWLive getInstance() {
        if (instance == null) instance = new DWLive();
        return instance;
    }

    public void setDWLiveLoginParams(DWLiveLoginListener listener, LoginInfo info) {
        this.loginListener = listener;
        this.loginInfo = info;
    }

    public void startLogin() {
        final DWLiveLoginListener l = loginListener;
        if (l == null) return;
        final LoginInfo info = loginInfo;
        final String room = info == null ? null : info.getRoomId();
        final boolean accepted = info != null && !isEmpty(room) && !isEmpty(info.getUserId())
                && !isEmpty(info.getViewerToken());
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!accepted) {
                    l.onException(new DWLiveException("live room " + room + " refused the login"));
                    return;
                }
                viewer = new Viewer(info.getViewerName(), info.getViewerName());
                roomInfo = new RoomInfo(room, room);
                l.onLogin(new TemplateInfo(), viewer, roomInfo, new PublishInfo());
            }
        });
    }

    /** The listener of the events of the room watched (start). */
    public void setDWLivePlayParams(DWLiveListener listener) {
        this.liveListener = listener;
    }

    /**
     * Watches the logged-in room. Its lesson is looked up on the CC service ("cc/live/room_info" with
     * the room and the CC account: its broadcast_time and broadcast_endtime, epoch seconds): the live
     * status is told at once (PREPARING before the start, then PLAYING from the start) and the
     * stream's end at the end time, timed on the main looper. The room's chat is read from the
     * service ("cc/live/chat_list") every half second while the room is watched: what was said
     * before comes as the history, each message after it on its own. Without the service nothing
     * is told.
     */
    public void start() {
        handler.removeCallbacksAndMessages(events);
        final Object watch = new Object();
        watching = watch;
        final String base = System.getProperty("ixneren.baseUrl");
        final LoginInfo info = loginInfo;
        if (base == null || base.trim().isEmpty() || roomInfo == null || info == null) return;
        final String site = base.trim().endsWith("/") ? base.trim() : base.trim() + "/";
        new Thread(new Runnable() {
            @Override
            public void run() {
                readChat(site, info, watch);
            }
        }).start();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject body = new JSONObject(read(new URL(site + "cc/live/room_info?roomid="
                            + URLEncoder.encode(info.getRoomId(), "UTF-8") + "&userid="
                            + URLEncoder.encode(info.getUserId(), "UTF-8")).openStream()));
                    if (body.optInt("flag") != 1) return;
                    JSONObject lesson = body.getJSONObject("data");
                    long now = System.currentTimeMillis();
                    long begin = lesson.getLong("broadcast_time") * 1000 - now;
                    long end = lesson.getLong("broadcast_endtime") * 1000 - now;
                    if (end > 0) {
                        tell(status(begin > 0 ? PlayStatus.PREPARING : PlayStatus.PLAYING), 0);
                        if (begin > 0) tell(status(PlayStatus.PLAYING), begin);
                    }
                    tell(new Runnable() {
                        @Override
                        public void run() {
                            if (liveListener != null) liveListener.onStreamEnd(true);
                        }
                    }, Math.max(end, 0));
                } catch (Exception ignored) {
                }
            }
        }).start();
    }

    /** Reads the room's chat while the watch lasts; a failing service ends it. */
    private void readChat(String site, LoginInfo info, Object watch) {
        int had = 0;
        boolean first = true;
        try {
            while (watching == watch) {
                JSONObject body = new JSONObject(read(new URL(site + "cc/live/chat_list?roomid="
                        + URLEncoder.encode(info.getRoomId(), "UTF-8") + "&userid="
                        + URLEncoder.encode(info.getUserId(), "UTF-8") + "&since=" + had).openStream()));
                if (body.optInt("flag") != 1) return;
                JSONArray list = body.getJSONArray("data");
                final ArrayList<ChatMessage> said = new ArrayList<>();
                for (int i = 0; i < list.length(); i++) {
                    JSONObject m = list.getJSONObject(i);
                    said.add(new ChatMessage(m.optString("chatid"), m.optString("userid"), m.optString("username"),
                            m.optString("userrole"), m.optString("useravatar"), m.optString("msg"),
                            m.optString("time"), m.optString("status")));
                }
                final boolean history = first;
                first = false;
                had += said.size();
                if (!said.isEmpty() && watching == watch) {
                    tell(new Runnable() {
                        @Override
                        public void run() {
                            if (liveListener == null) return;
                            if (history) liveListener.onHistoryChatMessage(said);
                            else for (ChatMessage m : said) liveListener.onPublicChatMessage(m);
                        }
                    }, 0);
                }
                Thread.sleep(500);
            }
        } catch (Exception ignored) {
        }
    }

    /** Leaves the room watched: its pending events are dropped and its listener forgotten. */
    public void onDestroy() {
        handler.removeCallbacksAndMessages(events);
        watching = null;
        liveListener = null;
    }

    private Runnable status(final PlayStatus status) {
        return new Runnable() {
            @Override
            public void run() {
                if (liveListener != null) liveListener.onLiveStatus(status);
            }
        };
    }

    private void tell(Runnable event, long delay) {
        handler.postAtTime(event, events, SystemClock.uptimeMillis() + delay);
    }

    private static String read(InputStream in) throws java.io.IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) != -1) out.write(buf, 0, n);
            return out.toString("UTF-8");
        } finally {
            in.close();
        }
    }

    /** The logged-in viewer; an empty one while not logged in. */
    public Viewer getViewer() {
        return viewer != null ? viewer : new Viewer("", "");
    }

    public RoomInfo getRoomInfo() {
        return roomInfo;
    }

    public void changePlaySource(int index) {
        playSource = index;
    }

    public int getPlaySource() {
        return playSource;
    }

    /**
     * Sends the message to the public chat of the logged-in room on the CC service
     * ("cc/live/chat_post"); it comes back with the room's chat (start). Not logged in, or without
     * the service, nothing is sent.
     */
    public void sendPublicChatMsg(final String msg) {
        final String base = System.getProperty("ixneren.baseUrl");
        final LoginInfo info = loginInfo;
        final Viewer from = viewer;
        if (base == null || base.trim().isEmpty() || from == null || info == null || msg == null) return;
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String site = base.trim().endsWith("/") ? base.trim() : base.trim() + "/";
                    HttpURLConnection c = (HttpURLConnection) new URL(site + "cc/live/chat_post").openConnection();
                    c.setRequestMethod("POST");
                    c.setDoOutput(true);
                    c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                    String form = "roomid=" + URLEncoder.encode(info.getRoomId(), "UTF-8")
                            + "&userid=" + URLEncoder.encode(info.getUserId(), "UTF-8")
                            + "&viewerid=" + URLEncoder.encode(from.getId(), "UTF-8")
                            + "&viewername=" + URLEncoder.encode(from.getName(), "UTF-8")
                            + "&msg=" + URLEncoder.encode(msg, "UTF-8");
                    OutputStream out = c.getOutputStream();
                    out.write(form.getBytes("UTF-8"));
                    out.close();
                    read(c.getInputStream());
                } catch (Exception ignored) {
                }
            }
        }).start();
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }

    public void stop() {
        watching = null;
        viewer = null;
        roomInfo = null;
    }
}
