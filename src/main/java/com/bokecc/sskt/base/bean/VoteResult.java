/*
 * Mutable holder for the outcome of a quick-answer question, as passed to
 * OnRollCallListener.onResult. setAnswers keeps the given list itself rather than a copy, so any
 * later change to that list shows through getAnswers.
 */
package com.bokecc.sskt.base.bean;

import java.util.ArrayList;

/**
 * Result of a quick-answer question.
 */
public class VoteResult {
    private String voteId;
    private int voteCount;
    private ArrayList<Integer> answers;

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

    public ArrayList<Integer> getAnswers() {
        return answers;
    }

    public void setAnswers(ArrayList<Integer> answers) {
        this.answers = answers;
    }
}
