package com.bokecc.sskt.base.bean;

/**
 * Custom status a user got (the "information" room message).
 */
public class CCCustomBean {
    private String userId;
    private int custom;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getCustom() {
        return custom;
    }

    public void setCustom(int custom) {
        this.custom = custom;
    }
}
