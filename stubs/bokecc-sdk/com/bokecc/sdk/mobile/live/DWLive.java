/* Stand-in for the CC (bokecc) live/VOD SDK (com.bokecc.sdk.mobile), not served by any registry:
 * the live-room client. The CC live service cannot be reached here: a login always reports
 * onException, so no viewer or room is ever set and chat is not sent. */
package com.bokecc.sdk.mobile.live;

import android.os.Handler;
import android.os.Looper;

import com.bokecc.sdk.mobile.live.Exception.DWLiveException;
import com.bokecc.sdk.mobile.live.pojo.LoginInfo;
import com.bokecc.sdk.mobile.live.pojo.RoomInfo;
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
        final String room = loginInfo == null ? null : loginInfo.getRoomId();
        handler.post(new Runnable() {
            @Override
            public void run() {
                l.onException(new DWLiveException("live room " + room + " cannot be reached"));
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

    public void stop() {
        viewer = null;
        roomInfo = null;
    }
}
