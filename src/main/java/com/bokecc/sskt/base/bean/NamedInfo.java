/*
 * Holds a roll call's id, publisher id and duration as mutable fields, with no checks.
 */
package com.bokecc.sskt.base.bean;

/**
 * A roll call the teacher started.
 */
public class NamedInfo {
    private String rollcallId;
    private String publisherId;
    /**
     * An int with no unit fixed here and no range check; it is 0 until set.
     */
    private int duration;

    public String getRollcallId() {
        return rollcallId;
    }

    public void setRollcallId(String rollcallId) {
        this.rollcallId = rollcallId;
    }

    public String getPublisherId() {
        return publisherId;
    }

    public void setPublisherId(String publisherId) {
        this.publisherId = publisherId;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }
}
