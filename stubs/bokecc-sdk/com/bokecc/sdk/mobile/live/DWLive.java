/* Stand-in for the CC (bokecc) live/VOD SDK (com.bokecc.sdk.mobile), not served by any registry:
 * the live-room client. There is no CC service here: a login naming a room, a user and a viewer
 * token is accepted on this device (the viewer is the viewer name, the room its id), any other
 * reports onException. No video or chat reaches the room. */
package com.bokecc.sdk.mobile.live;

import android.os.Handler;
import android.os.Looper;

import com.bokecc.sdk.mobile.live.Exception.DWLiveException;
import com.bokecc.sdk.mobile.live.pojo.LoginInfo;
import com.bokecc.sdk.mobile.live.pojo.PublishInfo;
import com.bokecc.sdk.mobile.live.pojo.RoomInfo;
import com.bokecc.sdk.mobile.live.pojo.TemplateInfo;
import com.bokecc.sdk.mobile.live.pojo.Viewer;

public class DWLive {
    public enum PlayStatus {
        PREPARING, PLAYING
    }

    private static DWLive instance;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private DWLiveLoginListener loginListener;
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

    /** Not logged in, so nothing is sent. */
    public void sendPublicChatMsg(String msg) {
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }

    public void stop() {
        viewer = null;
        roomInfo = null;
    }
}
