package com.bokecc.sskt.base.bean;

/**
 * Live state of the room: whether a live class is running and its id.
 */
public class CCStartBean {
    private String liveId;
    private boolean start;

    public String getLiveId() {
        return liveId;
    }

    public void setLiveId(String liveId) {
        this.liveId = liveId;
    }

    public boolean getStart() {
        return start;
    }

    public void setStart(boolean start) {
        this.start = start;
    }
}
