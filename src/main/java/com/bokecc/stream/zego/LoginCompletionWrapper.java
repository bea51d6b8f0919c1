/*
 * Passes an SDK login result, the error code and stream list, straight through to the wrapped
 * callback; there is no null check, so the wrapped callback must be non-null.
 */
package com.bokecc.stream.zego;

import com.zego.zegoliveroom.callback.IZegoLoginCompletionCallback;
import com.zego.zegoliveroom.entity.ZegoStreamInfo;

class LoginCompletionWrapper implements IZegoLoginCompletionCallback {

	final ZegoRoomClient roomClient;
	final IZegoLoginCompletionCallback callback;

	LoginCompletionWrapper(ZegoRoomClient roomClient, IZegoLoginCompletionCallback callback) {
		this.roomClient = roomClient;
		this.callback = callback;
	}

	@Override
	public void onLoginCompletion(int errorCode, ZegoStreamInfo[] streamList) {
		this.callback.onLoginCompletion(errorCode, streamList);
	}

}
