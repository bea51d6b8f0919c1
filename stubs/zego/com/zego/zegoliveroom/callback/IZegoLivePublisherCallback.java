// Stand-in for the Zego LiveRoom SDK (com.zego.zegoliveroom): publish state of the local stream.
package com.zego.zegoliveroom.callback;

import java.util.HashMap;

public interface IZegoLivePublisherCallback {
    void onPublishStateUpdate(int stateCode, String streamID, HashMap<String, Object> streamInfo);
}
