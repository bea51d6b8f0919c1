package com.ixneren.dxkt.modules.mycourse.domain;

/**
 * EventBus message sent after a purchase ("refreshCourse"), so course screens reload what the
 * user now owns.
 */
public class EventRefreshBuyCourse {

    private final String msg;

    public EventRefreshBuyCourse(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }
}
