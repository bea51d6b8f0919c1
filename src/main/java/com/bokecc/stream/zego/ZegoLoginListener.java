/*
 * Turns the login result into listener calls. A nonzero code becomes onJoinFailure; otherwise
 * onJoinChannelSuccess is followed by one onUserJoined for each stream already in the room.
 */
package com.bokecc.stream.zego;

import com.zego.zegoliveroom.callback.IZegoLoginCompletionCallback;
import com.zego.zegoliveroom.entity.ZegoStreamInfo;

/** Room login result: reports the join and every stream already in the room. */
class ZegoLoginListener implements IZegoLoginCompletionCallback {
    private final ZegoLiveManager manager;

    ZegoLoginListener(ZegoLiveManager manager) {
        this.manager = manager;
    }

    @Override
    public void onLoginCompletion(int errorCode, ZegoStreamInfo[] streamList) {
        // Without a listener the whole result is dropped, including the streams already present.
        if (manager.liveManagerListener == null) return;
        if (errorCode != 0) {
            manager.liveManagerListener.onJoinFailure(errorCode);
            return;
        }
        manager.liveManagerListener.onJoinChannelSuccess();
        // A null stream list is treated as an empty room.
        if (streamList != null) {
            for (ZegoStreamInfo info : streamList) {
                manager.liveManagerListener.onUserJoined(ZegoRoomEventListener.toStream(info));
            }
        }
    }
}
