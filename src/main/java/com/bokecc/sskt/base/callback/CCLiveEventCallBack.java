package com.bokecc.sskt.base.callback;

import java.util.HashMap;

/**
 * Raw live events of the stream engine (quality, reconnect, ...).
 */
public interface CCLiveEventCallBack {
    void onLiveEvent(int event, HashMap<String, String> info);
}
