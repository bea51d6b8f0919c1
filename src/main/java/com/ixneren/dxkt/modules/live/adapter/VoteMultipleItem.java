/*
 * Holds one entry of a multi-type vote list. The item type, SELECT or QUESTION, tells a multi-item
 * adapter which row layout to use. The entry also carries a VotePlayerQuestion, flags for whether
 * the vote and its result are public, a total and whether the user has submitted. Every field
 * except the type can be changed through setters after construction.
 */
package com.ixneren.dxkt.modules.live.adapter;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.gensee.vote.VotePlayerQuestion;

public class VoteMultipleItem implements MultiItemEntity {
      /**
       * Values returned by getItemType. A multi-item adapter keys each row layout to one of them.
       */
      public static final int SELECT = 1;
      public static final int QUESTION = 2;

     private int itemType;

    private VotePlayerQuestion votePlayerQuestion;
    private boolean isPublic;
    private boolean isPublicResult;
    private int total;
    private boolean isUserSubmit;

    /**
     * isPublicResult comes before isPublic here, the reverse of the field order. Swapping these
     * two arguments silently swaps the flags.
     */
    public VoteMultipleItem(int itemType, VotePlayerQuestion votePlayerQuestion,boolean isPublicResult, boolean isPublic, int total, boolean isUserSubmit) {

        this.itemType = itemType;
        this.votePlayerQuestion = votePlayerQuestion;
        this.isPublic = isPublic;
        this.isPublicResult = isPublicResult;
        this.total = total;
        this.isUserSubmit = isUserSubmit;

    }

    public boolean isUserSubmit() {
        return isUserSubmit;
    }

    public void setUserSubmit(boolean userSubmit) {
        isUserSubmit = userSubmit;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    /**
     * The type has no setter, so an item's layout cannot change after construction.
     */
    @Override
    public int getItemType() {
        return itemType;
    }

    public VotePlayerQuestion getVotePlayerQuestion() {
        return votePlayerQuestion;
    }

    public void setVotePlayerQuestion(VotePlayerQuestion votePlayerQuestion) {
        this.votePlayerQuestion = votePlayerQuestion;
    }

    public boolean isPublic() {
        return isPublic;
    }

    public void setPublic(boolean aPublic) {
        isPublic = aPublic;
    }

    public boolean isPublicResult() {
        return isPublicResult;
    }

    public void setPublicResult(boolean publicResult) {
        isPublicResult = publicResult;
    }
}
