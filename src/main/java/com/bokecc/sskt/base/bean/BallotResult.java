/*
 * Holds a ballot result as plain mutable fields with no checks; voteId is a separate string, so
 * this class does not link a result to a Ballot object.
 */
package com.bokecc.sskt.base.bean;

import java.util.ArrayList;

/**
 * Result of a ballot: answer count per option.
 */
public class BallotResult {
    private String voteId;
    private int voteCount;
    /**
     * Spelled statisics, as are its accessors; the list is shared by reference and is null until
     * set.
     */
    private ArrayList<Integer> statisics;

    public String getVoteId() {
        return voteId;
    }

    public void setVoteId(String voteId) {
        this.voteId = voteId;
    }

    public int getVoteCount() {
        return voteCount;
    }

    public void setVoteCount(int voteCount) {
        this.voteCount = voteCount;
    }

    public ArrayList<Integer> getStatisics() {
        return statisics;
    }

    public void setStatisics(ArrayList<Integer> statisics) {
        this.statisics = statisics;
    }
}
