/*
 * Maps each play state update of a remote stream to success or failure on the manager's listener.
 */
package com.bokecc.stream.zego;

import com.zego.zegoliveroom.callback.IZegoLivePlayerCallback;

/** Play results of remote streams; state 0 is success. */
class ZegoPlayerEventListener implements IZegoLivePlayerCallback {
    private final ZegoLiveManager manager;

    ZegoPlayerEventListener(ZegoLiveManager manager) {
        this.manager = manager;
    }

    @Override
    public void onPlayStateUpdate(int stateCode, String streamID) {
        if (manager.liveManagerListener == null) return;
        // Any nonzero code is a failure and is passed on with the stream id, the code and a fixed
        // message. A null listener gets nothing.
        if (stateCode == 0) manager.liveManagerListener.onRemoteStreamSuccess(streamID);
        else manager.liveManagerListener.onRemoteStreamFailure(streamID, stateCode, "play failed");
    }
}
