// Stand-in for the Zego LiveRoom SDK (com.zego.zegoliveroom): play state of a remote stream.
package com.zego.zegoliveroom.callback;

public interface IZegoLivePlayerCallback {
    void onPlayStateUpdate(int stateCode, String streamID);
}
