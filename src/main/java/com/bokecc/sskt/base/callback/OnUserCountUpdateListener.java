package com.bokecc.sskt.base.callback;

/**
 * Number of users in the room.
 */
public interface OnUserCountUpdateListener {
    void onUpdate(int classCount, int audienceCount);
}
