/* Stand-in for the CC (bokecc) live/VOD SDK (com.bokecc.sdk.mobile), not served by any registry:
 * the recording client. There is no CC service here: opening a recording that names a room, a
 * user and a record id is accepted on this device (the viewer is the viewer name, the room its
 * id), any other reports onException. No recording is ever played. */
package com.bokecc.sdk.mobile.live.replay;

import android.os.Handler;
import android.os.Looper;

import com.bokecc.sdk.mobile.live.Exception.DWLiveException;
import com.bokecc.sdk.mobile.live.pojo.RoomInfo;
import com.bokecc.sdk.mobile.live.pojo.TemplateInfo;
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
        final ReplayLoginInfo info = loginInfo;
        final String record = info == null ? null : info.getRecordId();
        final boolean accepted = info != null && !isEmpty(info.getRoomId()) && !isEmpty(info.getUserId())
                && !isEmpty(record);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!accepted) {
                    l.onException(new DWLiveException("recording " + record + " refused the login"));
                    return;
                }
                roomInfo = new RoomInfo(info.getRoomId(), info.getRoomId());
                viewer = new Viewer(info.getViewerName(), info.getViewerName());
                l.onLogin(new TemplateInfo());
            }
        });
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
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
