/*
 * Singleton that passes local preview and publishing calls to the live room object it gets from
 * ZegoRoomClient on each call. It returns that object's booleans unchanged and keeps no state, so
 * callers must track what is previewing or publishing themselves.
 */
package com.bokecc.stream.zego;

import android.view.View;

import com.zego.zegoliveroom.callback.IZegoLivePublisherCallback;

/** Previews and publishes the local stream of the Zego room. */
final class ZegoStreamPublisher {
    private static final ZegoStreamPublisher INSTANCE = new ZegoStreamPublisher();

    private ZegoStreamPublisher() {
    }

    static ZegoStreamPublisher getInstance() {
        return INSTANCE;
    }

    void setPublisherCallback(IZegoLivePublisherCallback callback) {
        ZegoRoomClient.getInstance().getZegoLiveRoom().setZegoLivePublisherCallback(callback);
    }

    /**
     * The view is set before startPreview so the preview has a target. The returned boolean
     * reflects only startPreview, not setPreviewView.
     */
    boolean startPreview(View view) {
        ZegoRoomClient.getInstance().getZegoLiveRoom().setPreviewView(view);
        return ZegoRoomClient.getInstance().getZegoLiveRoom().startPreview();
    }

    boolean stopPreview() {
        return ZegoRoomClient.getInstance().getZegoLiveRoom().stopPreview();
    }

    /**
     * All four arguments go to the live room as they are; flag is not checked or changed here.
     */
    boolean startPublishing(String streamId, String title, int flag, String extraInfo) {
        return ZegoRoomClient.getInstance().getZegoLiveRoom().startPublishing(streamId, title, flag, extraInfo);
    }

    boolean stopPublishing() {
        return ZegoRoomClient.getInstance().getZegoLiveRoom().stopPublishing();
    }
}
