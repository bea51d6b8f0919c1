/*
 * Holds a reward event as five mutable strings, split into a user pair and a sender pair, each
 * null until set.
 */
package com.bokecc.sskt.base.bean;

/**
 * A reward (cup, flower, hammer) message.
 */
public class SendReward {
    /**
     * Type is a free string, not an enum, so any value is accepted; nothing checks that senderId
     * differs from userId.
     */
    private String type;
    private String userId;
    private String userName;
    private String senderId;
    private String senderName;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getSenderId() {
        return senderId;
    }

    public void setSenderId(String senderId) {
        this.senderId = senderId;
    }

    public String getSenderName() {
        return senderName;
    }

    public void setSenderName(String senderName) {
        this.senderName = senderName;
    }
}
