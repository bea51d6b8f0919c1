/*
 * Maps each publish state update of the local stream onto the manager's listener.
 */
package com.bokecc.stream.zego;

import com.zego.zegoliveroom.callback.IZegoLivePublisherCallback;

import java.util.HashMap;

/** Publish results of the local stream; state 0 is success. */
class ZegoPublisherEventListener implements IZegoLivePublisherCallback {
    private final ZegoLiveManager manager;

    ZegoPublisherEventListener(ZegoLiveManager manager) {
        this.manager = manager;
    }

    @Override
    public void onPublishStateUpdate(int stateCode, String streamID, HashMap<String, Object> streamInfo) {
        if (manager.liveManagerListener == null) return;
        // Any nonzero code is reported through onPublishFailure with the stream id, the code and a
        // fixed message. A missing listener drops the update.
        if (stateCode == 0) manager.liveManagerListener.onPublishSuccess(streamID);
        else manager.liveManagerListener.onPublishFailure(streamID, stateCode, "publish failed");
    }
}
