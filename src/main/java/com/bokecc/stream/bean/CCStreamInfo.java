/*
 * Holds the details of one stream session: user id, room id, role, a platform code, and optional
 * Zego and Agora detail objects, all set and read through plain accessors. No accessor checks or
 * converts a value, so nulls and any int pass through unchanged.
 */
package com.bokecc.stream.bean;

public class CCStreamInfo {

	private int role;
	private String userId;
	private int platform;
	private String roomId;
	private CCZegoInfo zegoInfo;
	private CCAgoraInfo agoraInfo;

	public CCAgoraInfo getAgoraInfo() {
		return agoraInfo;
	}

	public int getPlatform() {
		return platform;
	}

	public int getRole() {
		return role;
	}

	public String getRoomId() {
		return roomId;
	}

	public String getUserId() {
		return userId;
	}

	public CCZegoInfo getZegoInfo() {
		return zegoInfo;
	}

	public void setAgoraInfo(CCAgoraInfo agoraInfo) {
		this.agoraInfo = agoraInfo;
	}

	public void setPlatform(int platform) {
		this.platform = platform;
	}

	public void setRole(int role) {
		this.role = role;
	}

	public void setRoomId(String roomId) {
		this.roomId = roomId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setZegoInfo(CCZegoInfo zegoInfo) {
		this.zegoInfo = zegoInfo;
	}

}
