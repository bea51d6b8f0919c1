/*
 * Stores the log file size, library path, log directory and application context passed to its
 * constructor, and returns them to the SDK through the SDKContextEx getters; it supplies no
 * sub-log folder and no log hook.
 */
package com.bokecc.stream.zego;

import android.app.Application;
import android.content.Context;

import com.zego.zegoliveroom.ZegoLiveRoom;
import com.zego.zegoliveroom.callback.IZegoLogHookCallback;

/**
 * 即构 SDKContext
 */
class ZegoSdkContext implements ZegoLiveRoom.SDKContextEx {

	final ZegoRoomClient roomClient;
	final long logFileSize;
	final String soFullPath;
	final String logPath;
	final Context appContext;
	
	ZegoSdkContext(
			ZegoRoomClient roomClient,
			long logFileSize,
			String soFullPath,
			String logPath,
			Context appContext) {

		this.roomClient = roomClient;
		this.logFileSize = logFileSize;
		this.soFullPath = soFullPath;
		this.logPath = logPath;
		this.appContext = appContext;
	}

	/**
	 * 获取Application
	 */
	@Override
	public Application getAppContext() {
		// The stored Context must actually be an Application, such as one from
		// getApplicationContext, or this cast throws ClassCastException.
		return (Application)appContext;
	}

	/**
	 * 返回日志文件大小
	 *
	 * @return 单位：字节
	 */
	@Override
	public long getLogFileSize() {
		return logFileSize;
	}

	/**
	 * 获取日志目录路径
	 */
	@Override
	public String getLogPath() {
		return logPath;
	}

	/**
	 * 获取SDK的所需的so文件所在的完整路径
	 */
	@Override
	public String getSoFullPath() {
		return soFullPath;
	}

	/**
	 * 获取日志子目录名，这里不设置
	 */
	@Override
	public String getSubLogFolder() {
		return null;
	}

	/**
	 * 日志回调，这里不设置
	 */
	@Override
	public IZegoLogHookCallback getLogHookCallback() {
		return null;
	}
}
