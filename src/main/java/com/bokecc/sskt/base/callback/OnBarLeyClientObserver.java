package com.bokecc.sskt.base.callback;

import com.bokecc.stream.bean.CCStream;

/**
 * Stream changes of a barley (queue-for-mic) class.
 */
public interface OnBarLeyClientObserver {
    void onServerDisconnected();

    void onStreamError(String method, String error);

    void onStreamAdded(CCStream stream);

    void onStreamRemoved(CCStream stream);
}
