/*
 * Holds one ballot as plain mutable fields, with no checks or links between them, so each value a
 * caller sets is read back unchanged.
 */
package com.bokecc.sskt.base.bean;

import java.util.ArrayList;

/**
 * A ballot (vote) the teacher started.
 */
public class Ballot {
    private String voteId;
    private String publisherId;
    private int voteType;
    private int optionNumber;
    /**
     * Stored and returned by reference, not copied, so changes made to the list after setOptions
     * or through getOptions show in this ballot; it stays null until set.
     */
    private ArrayList<String> options;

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

    public int getOptionNumber() {
        return optionNumber;
    }

    public void setOptionNumber(int optionNumber) {
        this.optionNumber = optionNumber;
    }

    public ArrayList<String> getOptions() {
        return options;
    }

    public void setOptions(ArrayList<String> options) {
        this.options = options;
    }
}
