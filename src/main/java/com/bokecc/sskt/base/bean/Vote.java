/*
 * Plain mutable holder for a quick-answer question, as handed to OnRollCallListener.onStart. Each
 * setter stores its value unchanged and each getter returns it, with no checks; unset fields stay
 * null or zero.
 */
package com.bokecc.sskt.base.bean;

/**
 * A quick-answer question the teacher started.
 */
public class Vote {
    private String voteId;
    private String publisherId;
    private int voteType;
    private int voteCount;

    public String getVoteId() {
        return voteId;
    }

    public void setVoteId(String voteId) {
        this.voteId = voteId;
    }

    public String getPublisherId() {
        return publisherId;
    }

    public void setPublisherId(String publisherId) {
        this.publisherId = publisherId;
    }

    public int getVoteType() {
        return voteType;
    }

    public void setVoteType(int voteType) {
        this.voteType = voteType;
    }

    public int getVoteCount() {
        return voteCount;
    }

    public void setVoteCount(int voteCount) {
        this.voteCount = voteCount;
    }
}
