/*
 * A plain holder filled field by field through setters, with no validation. Until set, strings
 * stay null, ints stay 0 and the boolean stays false.
 */
package com.bokecc.stream.bean;

/** Agora settings of a room, taken from the join response. */
public class CCAgoraInfo {
    private String agoraAppId;
    /**
     * The engine's numeric user id; CCStream's doc ties its userInfo field to this same uid.
     */
    private int agoraUid;
    private String agoraToken;
    /**
     * Per the getter's doc, 1 means on; it reads 0 until set.
     */
    private int pubCdnSwitch;
    /**
     * Kept as received; nothing here checks its form.
     */
    private String agoRtmpCdn;
    /**
     * It is false until set, so an unset object never asks for a layout update.
     */
    private boolean updateRtmpLayout;

    public String getAgoraAppId() {
        return agoraAppId;
    }

    public void setAgoraAppId(String agoraAppId) {
        this.agoraAppId = agoraAppId;
    }

    public int getAgoraUid() {
        return agoraUid;
    }

    public void setAgoraUid(int agoraUid) {
        this.agoraUid = agoraUid;
    }

    public String getAgoraToken() {
        return agoraToken;
    }

    public void setAgoraToken(String agoraToken) {
        this.agoraToken = agoraToken;
    }

    /** 1 when the presenter also pushes a mixed stream to the CDN. */
    public int getPubCdnSwitch() {
        return pubCdnSwitch;
    }

    public void setPubCdnSwitch(int pubCdnSwitch) {
        this.pubCdnSwitch = pubCdnSwitch;
    }

    public String getAgoRtmpCdn() {
        return agoRtmpCdn;
    }

    public void setAgoRtmpCdn(String agoRtmpCdn) {
        this.agoRtmpCdn = agoRtmpCdn;
    }

    public boolean isUpdateRtmpLayout() {
        return updateRtmpLayout;
    }

    public void setUpdateRtmpLayout(boolean updateRtmpLayout) {
        this.updateRtmpLayout = updateRtmpLayout;
    }
}
