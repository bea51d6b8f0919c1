/*
 * Pairs a remote CCStream with the user id, role and name of its owner and the audio, video,
 * whiteboard, main-speaker and lock flags for that user. Rendering removal and the stream id are
 * forwarded to the wrapped stream when one is set. A missing stream gives a no-op detach and a
 * null id. attach and detach with a view do nothing, and the object always reports itself as not
 * local.
 */
package com.bokecc.sskt.base.bean;

import android.view.SurfaceView;

import com.bokecc.sskt.base.common.exception.StreamException;
import com.bokecc.stream.bean.CCStream;

public class SubscribeRemoteStream {
	/**
	 * May be null until setRemoteStream is called, which is why the methods below check it first.
	 */
	private CCStream mRemoteStream;
	private String mUserId;
	private int mUserRole;
	private String mUserName;
	private boolean isAllowAudio;
	private boolean isAllowVideo;
	private boolean isAllowDraw; // 是否允许白板权限
	private boolean isSetupTeacher;// 是否设为主讲
	private boolean isLock;// 是否锁定

	public String getUserId() {
		return mUserId;
	}

	public void setUserId(String userId) {
		this.mUserId = userId;
	}

	public int getUserRole() {
		return mUserRole;
	}

	public void setUserRole(int userRole) {
		this.mUserRole = userRole;
	}

	public String getUserName() {
		return mUserName;
	}

	public void setUserName(String userName) {
		this.mUserName = userName;
	}

	public CCStream getRemoteStream() {
		return mRemoteStream;
	}

	public void setRemoteStream(CCStream remoteStream) {
		this.mRemoteStream = remoteStream;
	}

	public boolean isAllowAudio() {
		return isAllowAudio;
	}

	public void setAllowAudio(boolean isAllowAudio) {
		this.isAllowAudio = isAllowAudio;
	}

	public boolean isAllowVideo() {
		return isAllowVideo;
	}

	public void setAllowVideo(boolean isAllowVideo) {
		this.isAllowVideo = isAllowVideo;
	}

	public boolean isAllowDraw() {
		return isAllowDraw;
	}

	public void setAllowDraw(boolean isAllowDraw) {
		this.isAllowDraw = isAllowDraw;
	}

	public boolean isSetupTeacher() {
		return isSetupTeacher;
	}

	public void setSetupTeacher(boolean isSetupTeacher) {
		this.isSetupTeacher = isSetupTeacher;
	}

	public boolean isLock() {
		return isLock;
	}

	public void setLock(boolean isLock) {
		this.isLock = isLock;
	}

	/**
	 * 
	 * <p>
	 * Description: 当前实现不做任何操作
	 * </p>
	 * 
	 * @param view
	 * @throws StreamException
	 */
	public void attach(SurfaceView view) throws StreamException {
	}

	/**
	 * 
	 * <p>
	 * Description: 当前实现不做任何操作
	 * </p>
	 * 
	 * @param view
	 * @throws StreamException
	 */
	public void detach(SurfaceView view) throws StreamException {
	}

	/**
	 * 
	 * <p>
	 * Description: 移除远端流的渲染
	 * </p>
	 * 
	 * @throws StreamException
	 */
	public void detach() throws StreamException {
		// With no stream set, there is nothing to remove, so the call returns quietly instead of
		// throwing.
		if (mRemoteStream == null) {
			return;
		} else {
			mRemoteStream.detach();
		}
	}

	/**
	 * 
	 * <p>
	 * Description: 判断是否为本地流
	 * </p>
	 * 
	 * @return
	 */
	public boolean isLocalCameraStream() {
		// Fixed answer: this type only wraps remote streams.
		return false;
	}

	public String getStreamId() {
		// Returns null rather than throwing when no stream has been attached yet.
		if (mRemoteStream == null) {
			return null;
		}
		return mRemoteStream.getStreamId();
	}
}
