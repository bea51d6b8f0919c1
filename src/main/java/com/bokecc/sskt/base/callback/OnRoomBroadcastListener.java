package com.bokecc.sskt.base.callback;

/**
 * Broadcast text of the room.
 */
public interface OnRoomBroadcastListener {
    void onReceiveContent(String content);
}
