package com.bokecc.sskt.base.callback;

/**
 * The user the room follows (camera focus) changed.
 */
public interface OnFollowUpdateListener {
    void onFollow(String followId);
}
