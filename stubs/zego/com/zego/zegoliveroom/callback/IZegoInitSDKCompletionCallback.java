// Stand-in for the Zego LiveRoom SDK (com.zego.zegoliveroom), whose native engine is not
// available here: result of ZegoLiveRoom.initSDK.
package com.zego.zegoliveroom.callback;

public interface IZegoInitSDKCompletionCallback {
    void onInitSDK(int errorCode);
}
