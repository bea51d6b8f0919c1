/*
 * Holds two int counts that start at 0; the setters take any int, including negatives, and nothing
 * relates one count to the other.
 */
package com.bokecc.sskt.base.bean;

/**
 * User counts of the room.
 */
public class Count {
    private int classCount;
    private int audienceCount;

    public int getClassCount() {
        return classCount;
    }

    public void setClassCount(int classCount) {
        this.classCount = classCount;
    }

    public int getAudienceCount() {
        return audienceCount;
    }

    public void setAudienceCount(int audienceCount) {
        this.audienceCount = audienceCount;
    }
}
