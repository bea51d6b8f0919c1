package com.bokecc.stream.zego;

import java.util.HashMap;
import java.util.Map;

/**
 * Device and encoder settings of the Zego engine. The capture size, fps and bitrate are kept
 * and applied together; publishFlags says whether the local stream carries audio and video.
 */
final class ZegoMediaControl {
    private static final ZegoMediaControl INSTANCE = new ZegoMediaControl();

    private int width = 320;
    private int height = 240;
    private int fps = 15;
    private int bitrate = 250_000;
    private final HashMap<String, Boolean> publishFlags = new HashMap<>();

    private ZegoMediaControl() {
        publishFlags.put("audio", true);
        publishFlags.put("video", true);
    }

    static ZegoMediaControl getInstance() {
        return INSTANCE;
    }

    private com.zego.zegoliveroom.ZegoLiveRoom room() {
        return ZegoRoomClient.getInstance().getZegoLiveRoom();
    }

    void setAppOrientation(int orientation) {
        room().setAppOrientation(orientation);
    }

    void enableMic(boolean enable) {
        room().enableMic(enable);
    }

    void enableCamera(boolean enable) {
        room().enableCamera(enable);
    }

    boolean setFrontCam(boolean front) {
        return room().setFrontCam(front);
    }

    /** mode 0: aspect fill, 1: aspect fit. */
    void setPreviewViewMode(int mode) {
        room().setPreviewViewMode(mode);
    }

    void setRemoteViewMode(int mode, String streamId) {
        room().setViewMode(mode, streamId);
    }

    /** active false stops receiving the stream's audio (as the client's mute calls pass it). */
    void activateAudioPlayStream(String streamId, boolean active) {
        room().activateAudioPlayStream(streamId, active);
    }

    void activateVideoPlayStream(String streamId, boolean active) {
        room().activateVideoPlayStream(streamId, active);
    }

    void setVideoSize(int width, int height) {
        this.width = width;
        this.height = height;
        apply();
    }

    void setVideoFps(int fps) {
        this.fps = fps;
        apply();
    }

    void setVideoBitrate(int bitrate) {
        this.bitrate = bitrate;
        apply();
    }

    Map<String, Boolean> getPublishFlags() {
        return publishFlags;
    }

    void setPublishFlags(HashMap<String, Boolean> flags) {
        publishFlags.clear();
        if (flags != null) publishFlags.putAll(flags);
    }

    private void apply() {
        room().setAVConfig(width, height, fps, bitrate);
    }
}
