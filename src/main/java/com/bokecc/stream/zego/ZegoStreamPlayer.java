/*
 * Singleton that passes stream playback calls to the live room object it gets from ZegoRoomClient
 * on every call. It returns that object's results unchanged and keeps no state of its own.
 */
package com.bokecc.stream.zego;

import android.view.View;

import com.zego.zegoliveroom.callback.IZegoLivePlayerCallback;

/** Plays remote streams of the Zego room into views. */
final class ZegoStreamPlayer {
    private static final ZegoStreamPlayer INSTANCE = new ZegoStreamPlayer();

    private ZegoStreamPlayer() {
    }

    static ZegoStreamPlayer getInstance() {
        return INSTANCE;
    }

    void setPlayerCallback(IZegoLivePlayerCallback callback) {
        ZegoRoomClient.getInstance().getZegoLiveRoom().setZegoLivePlayerCallback(callback);
    }

    /**
     * The result is the live room's own answer. No stream is remembered here, so stopPlaying needs
     * the same streamId.
     */
    boolean startPlaying(String streamId, View view) {
        return ZegoRoomClient.getInstance().getZegoLiveRoom().startPlayingStream(streamId, view);
    }

    boolean stopPlaying(String streamId) {
        return ZegoRoomClient.getInstance().getZegoLiveRoom().stopPlayingStream(streamId);
    }
}
