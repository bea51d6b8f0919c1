/* Stand-in for the CC (bokecc) live/VOD SDK (com.bokecc.sdk.mobile), not served by any registry:
 * the recording client. The CC service cannot be reached here: a login always reports
 * onException, so no room or viewer is ever set. */
package com.bokecc.sdk.mobile.live.replay;

import android.os.Handler;
import android.os.Looper;

import com.bokecc.sdk.mobile.live.Exception.DWLiveException;
import com.bokecc.sdk.mobile.live.pojo.RoomInfo;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayLoginInfo;
import com.bokecc.sdk.mobile.live.replay.pojo.Viewer;

public class DWLiveReplay {
    private static DWLiveReplay instance;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private DWLiveReplayLoginListener listener;
    private ReplayLoginInfo loginInfo;
    private RoomInfo roomInfo;
    private Viewer viewer;

    public static synchronized DWLiveReplay getInstance() {
        if (instance == null) instance = new DWLiveReplay();
        return instance;
    }

    public void setLoginParams(DWLiveReplayLoginListener listener, ReplayLoginInfo info) {
        this.listener = listener;
        this.loginInfo = info;
    }

    public void startLogin() {
        final DWLiveReplayLoginListener l = listener;
        if (l == null) return;
        final String record = loginInfo == null ? null : loginInfo.getRecordId();
        handler.post(new Runnable() {
            @Override
            public void run() {
                l.onException(new DWLiveException("recording " + record + " cannot be reached"));
            }
        });
    }

    public RoomInfo getRoomInfo() {
        return roomInfo;
    }

    public Viewer getViewer() {
        return viewer != null ? viewer : new Viewer("", "");
    }

    public void stop() {
        roomInfo = null;
        viewer = null;
    }
}
