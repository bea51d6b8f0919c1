/* Stand-in for the CC (bokecc) live/VOD SDK (com.bokecc.sdk.mobile), not served by any registry:
 * what a viewer logs into a live room with. */
package com.bokecc.sdk.mobile.live.pojo;

public class LoginInfo {
    private String roomId;
    private String userId;
    private String viewerName;
    private String viewerToken;
    private String recordId;
    private String liveId;

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getViewerName() {
        return viewerName;
    }

    public void setViewerName(String viewerName) {
        this.viewerName = viewerName;
    }

    public String getViewerToken() {
        return viewerToken;
    }

    public void setViewerToken(String viewerToken) {
        this.viewerToken = viewerToken;
    }

    public String getRecordId() {
        return recordId;
    }

    public void setRecordId(String recordId) {
        this.recordId = recordId;
    }

    public String getLiveId() {
        return liveId;
    }

    public void setLiveId(String liveId) {
        this.liveId = liveId;
    }
}
