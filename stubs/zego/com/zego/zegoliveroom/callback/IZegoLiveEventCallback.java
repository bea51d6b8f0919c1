// Stand-in for the Zego LiveRoom SDK (com.zego.zegoliveroom): live (retry/break) events.
package com.zego.zegoliveroom.callback;

import java.util.HashMap;

public interface IZegoLiveEventCallback {
    void onLiveEvent(int eventCode, HashMap<String, String> info);
}
