package com.bokecc.sskt.base.callback;

/**
 * A user's picture was locked or unlocked.
 */
public interface OnLockListener {
    void onLock(String userId, boolean isLock);
}
