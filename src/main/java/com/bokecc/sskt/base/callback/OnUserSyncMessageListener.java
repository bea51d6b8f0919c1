package com.bokecc.sskt.base.callback;

/**
 * User list of the room changed; carries the sync sequence.
 */
public interface OnUserSyncMessageListener {
    void OnUserSyncMessageReceived(long seq);
}
