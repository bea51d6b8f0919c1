/*
 * Wraps an SDK init callback: it first records the outcome on the ZegoRoomClient, then passes the
 * error code on to the wrapped callback if one was given.
 */
package com.bokecc.stream.zego;

import com.zego.zegoliveroom.callback.IZegoInitSDKCompletionCallback;

class InitSdkCallbackWrapper implements IZegoInitSDKCompletionCallback {

	final ZegoRoomClient roomClient;
	final IZegoInitSDKCompletionCallback callback;

	InitSdkCallbackWrapper(ZegoRoomClient roomClient, IZegoInitSDKCompletionCallback callback) {
		this.roomClient = roomClient;
		this.callback = callback;
	}

	@Override
	public void onInitSDK(int errorCode) {
		// Zero means success. Any other code marks failure and also uninitializes the SDK before
		// the wrapped callback hears about it.
		if (errorCode == 0) {
			roomClient.setInitState(ZegoRoomClient.InitState.InitSuccessState);
		} else {
			roomClient.setInitState(ZegoRoomClient.InitState.InitFailureState);
			// 初始化失败时也调用uninit
			roomClient.uninitSdk();
		}

		if (callback != null)
			callback.onInitSDK(errorCode);
	}
}
