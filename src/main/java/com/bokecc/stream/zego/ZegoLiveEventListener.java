/*
 * Receives live events as an integer code plus an info map; the constants name the codes for
 * publish and play retries, temporary disconnects, audio and video stutter, and media channel
 * registration.
 */
package com.bokecc.stream.zego;

import java.util.HashMap;

public interface ZegoLiveEventListener {
	
	// 推流重试开始
	int Publish_BeginRetry = 3;
	
	// 推流重试成功
	int Publish_RetrySuccess = 4;
	
	// 推流临时断开
	int Publish_TempDisconnected = 6;
	
	// 拉流重试开始
	int Play_BeginRetry = 1;
	
	// 拉流重试成功
	int Play_RetrySuccess = 2;
	
	// 拉流临时断开
	int Play_TempDisconnected = 5;
	
	// 音频卡顿开始
	int Play_AudioBreak = 9;
	
	// 音频卡顿结束
	int Play_AudioBreakEnd = 10;
	
	// 视频卡顿开始
	int Play_VideoBreak = 7;
	
	// 视频卡顿结束
	int Play_VideoBreakEnd = 8;

	// 注册媒体通道失败
	int PublishInfo_RegisterFailed = 11;
	
	// 注册媒体通道成功
	int PublishInfo_RegisterSuccess = 12;
	
	public void onLiveEvent(int eventCode, HashMap<String, String> info);
	
}
