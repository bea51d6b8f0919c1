package com.ixneren.dxkt.modules.live.view.chatnumber;

/**
 * One "number" sent in chat (a message like "666" or "111"): which digit, its picture, how many
 * times it was sent in a row and when. Setters chain.
 */
public class ChatNumModel {

    private String numberId;
    private int numberCount;
    private int numberPic;
    private long sendNumberTime;
    private boolean currentStart;

    public String getNumberId() {
        return numberId;
    }

    public ChatNumModel setNumberId(String numberId) {
        this.numberId = numberId;
        return this;
    }

    public int getNumberCount() {
        return numberCount;
    }

    public ChatNumModel setNumberCount(int numberCount) {
        this.numberCount = numberCount;
        return this;
    }

    public int getNumberPic() {
        return numberPic;
    }

    public ChatNumModel setNumberPic(int numberPic) {
        this.numberPic = numberPic;
        return this;
    }

    public long getSendNumberTime() {
        return sendNumberTime;
    }

    public ChatNumModel setSendNumberTime(long sendNumberTime) {
        this.sendNumberTime = sendNumberTime;
        return this;
    }

    public boolean isCurrentStart() {
        return currentStart;
    }

    public ChatNumModel setCurrentStart(boolean currentStart) {
        this.currentStart = currentStart;
        return this;
    }
}
