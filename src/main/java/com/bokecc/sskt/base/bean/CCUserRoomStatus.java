/*
 * Pairs a user id with a user name as two mutable strings; both stay null until set, and neither
 * is checked for being empty.
 */
package com.bokecc.sskt.base.bean;

/**
 * A user joining or leaving the room.
 */
public class CCUserRoomStatus {
    private String userId;
    private String userName;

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
}
