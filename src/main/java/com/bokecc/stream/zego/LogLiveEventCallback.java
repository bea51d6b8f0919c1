/*
 * Listens for SDK live events only to log each event code under the room client's tag; the info
 * map is ignored and nothing is forwarded.
 */
package com.bokecc.stream.zego;

import com.bokecc.common.utils.Tools;
import com.zego.zegoliveroom.callback.IZegoLiveEventCallback;

import java.util.HashMap;

class LogLiveEventCallback implements IZegoLiveEventCallback {

	final ZegoRoomClient roomClient;

	LogLiveEventCallback(ZegoRoomClient roomClient) {
		this.roomClient = roomClient;
	}

	@Override
	public void onLiveEvent(int eventCode, HashMap<String, String> info) {
		Tools.log(roomClient.TAG,"onLiveEvent\uff1a" + eventCode);
	}

}
