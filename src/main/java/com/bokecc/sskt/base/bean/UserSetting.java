/*
 * Serializable set of permissions for one user. Chat, video and audio are allowed by default,
 * while whiteboard drawing, hand-up and main speaker are off. The three-argument constructor
 * leaves draw and main speaker at false. Neither constructor sets hand-up, so it stays false until
 * setHandUp is called.
 */
package com.bokecc.sskt.base.bean;

import java.io.Serializable;

public class UserSetting implements Serializable {
	private boolean isAllowChat = true;
	/**
	 * Volatile, so a write from one thread is seen at once by readers on others. The other flags
	 * here do not carry this guarantee.
	 */
	private volatile boolean isAllowVideo = true;
	private boolean isAllowAudio = true;
	private boolean isAllowDraw = false; // 是否允许白板权限
	private boolean isHandUp = false;
	/**
	 * Read and written through isSetupTeacher and setSetupTeacher, despite the different field
	 * name.
	 */
	private boolean isAllSetupTeacher = false;// 是否设为主讲

	public UserSetting() {

	}

	public UserSetting(boolean isAllowChat, boolean isAllowVideo, boolean isAllowAudio) {
		super();
		this.isAllowChat = isAllowChat;
		this.isAllowVideo = isAllowVideo;
		this.isAllowAudio = isAllowAudio;
	}

	public UserSetting(boolean isAllowChat, boolean isAllowVideo, boolean isAllowAudio, boolean isAllowDraw,
			boolean isAllSetupTeacher) {
		super();
		this.isAllowChat = isAllowChat;
		this.isAllowVideo = isAllowVideo;
		this.isAllowAudio = isAllowAudio;
		this.isAllowDraw = isAllowDraw;
		this.isAllSetupTeacher = isAllSetupTeacher;
	}

	public boolean isAllowChat() {
		return isAllowChat;
	}

	public void setAllowChat(boolean isAllowChat) {
		this.isAllowChat = isAllowChat;
	}

	public boolean isAllowVideo() {
		return isAllowVideo;
	}

	public void setAllowVideo(boolean isAllowVideo) {
		this.isAllowVideo = isAllowVideo;
	}

	public boolean isAllowAudio() {
		return isAllowAudio;
	}

	public void setAllowAudio(boolean isAllowAudio) {
		this.isAllowAudio = isAllowAudio;
	}

	public boolean isAllowDraw() {
		return isAllowDraw;
	}

	public void setAllowDraw(boolean isAllowDraw) {
		this.isAllowDraw = isAllowDraw;
	}

	/**
	 * Returns isAllSetupTeacher, the main-speaker flag set by the five-argument constructor or by
	 * setSetupTeacher.
	 */
	public boolean isSetupTeacher() {
		return isAllSetupTeacher;
	}

	public void setSetupTeacher(boolean isSetupTeacher) {
		this.isAllSetupTeacher = isSetupTeacher;
	}

	public boolean isHandUp() {
		return isHandUp;
	}

	public void setHandUp(boolean isHandUp) {
		this.isHandUp = isHandUp;
	}
}
