package com.ixneren.dxkt.modules.mycourse.domain;

/** EventBus message ("PlayNextVideo") asking the player to go on to the next section. */
public class EventMessagePlayNextVideo {

    private final String msg;

    public EventMessagePlayNextVideo(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }
}
