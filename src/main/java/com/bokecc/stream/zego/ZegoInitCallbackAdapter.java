/*
 * Receives the engine's init result. On code 0 it registers the manager's room callback and a
 * live-event forwarder on the shared ZegoRoomClient, then reports success. Any other code is
 * reported as a failure.
 */
package com.bokecc.stream.zego;

import com.zego.zegoliveroom.callback.IZegoInitSDKCompletionCallback;

import java.util.HashMap;

/** Init result of the Zego engine for a {@link ZegoLiveManager}: hooks its callbacks up on success. */
class ZegoInitCallbackAdapter implements IZegoInitSDKCompletionCallback {
    private final ZegoLiveManager manager;

    ZegoInitCallbackAdapter(ZegoLiveManager manager) {
        this.manager = manager;
    }

    @Override
    public void onInitSDK(int errorCode) {
        if (errorCode == 0) {
            // Callbacks are registered before onInitSuccess, so any event after success already
            // has a receiver.
            ZegoRoomClient.getInstance().registerRoomCallback(manager.roomCallback);
            ZegoRoomClient.getInstance().registerLiveEventCallback(new ZegoLiveEventListener() {
                @Override
                public void onLiveEvent(int eventCode, HashMap<String, String> info) {
                    // The listener is read again on each event rather than captured once, so a
                    // listener set or cleared later still takes effect.
                    if (manager.liveManagerListener != null) manager.liveManagerListener.onLiveEvent(eventCode, info);
                }
            });
            if (manager.liveManagerListener != null) manager.liveManagerListener.onInitSuccess();
        } else if (manager.liveManagerListener != null) {
            // With no listener, the failure is dropped without a trace.
            manager.liveManagerListener.onInitFailure(errorCode);
        }
    }
}
