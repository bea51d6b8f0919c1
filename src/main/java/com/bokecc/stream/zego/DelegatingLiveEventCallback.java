/*
 * Forwards each SDK live event, with its code and info map unchanged, to the ZegoLiveEventListener
 * given at construction; when that listener is null the event is silently dropped.
 */
package com.bokecc.stream.zego;

import com.zego.zegoliveroom.callback.IZegoLiveEventCallback;

import java.util.HashMap;

class DelegatingLiveEventCallback implements IZegoLiveEventCallback {

	final ZegoRoomClient roomClient;
	final ZegoLiveEventListener callBack;

	DelegatingLiveEventCallback(ZegoRoomClient roomClient, ZegoLiveEventListener callBack) {
		this.roomClient = roomClient;
		this.callBack = callBack;
	}

	@Override
	public void onLiveEvent(int eventCode, HashMap<String, String> info) {
		if (callBack != null)
			callBack.onLiveEvent(eventCode, info);
	}

}
