/*
 * Holds the values the Zego engine is started with, through plain getters and setters with no
 * checks.
 */
package com.bokecc.stream.bean;

/** Zego settings of a room, taken from the join response. */
public class CCZegoInfo {
    /**
     * A long, matching the appId parameter of ZegoRoomClient.initSdk.
     */
    private long zegoAppId;
    /**
     * The getter and setter hand over the same array reference, so a change made through either
     * one shows in this object.
     */
    private byte[] zegoAppSign;
    private String zegoToken;
    private String zegoStreamId;

    public long getZegoAppId() {
        return zegoAppId;
    }

    public void setZegoAppId(long zegoAppId) {
        this.zegoAppId = zegoAppId;
    }

    public byte[] getZegoAppSign() {
        return zegoAppSign;
    }

    public void setZegoAppSign(byte[] zegoAppSign) {
        this.zegoAppSign = zegoAppSign;
    }

    public String getZegoToken() {
        return zegoToken;
    }

    public void setZegoToken(String zegoToken) {
        this.zegoToken = zegoToken;
    }

    public String getZegoStreamId() {
        return zegoStreamId;
    }

    public void setZegoStreamId(String zegoStreamId) {
        this.zegoStreamId = zegoStreamId;
    }
}
