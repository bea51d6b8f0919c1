package com.ixneren.dxkt.modules.mycourse.domain;

/** RxBus event sent when a video finishes playing, naming the video that just ended. */
public class VideoPlayingCompleteEvent {

    private final String lastVideoId;

    public VideoPlayingCompleteEvent(String lastVideoId) {
        this.lastVideoId = lastVideoId;
    }

    public String getLastVideoId() {
        return lastVideoId;
    }
}
