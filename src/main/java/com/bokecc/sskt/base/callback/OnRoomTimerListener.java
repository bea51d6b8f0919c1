package com.bokecc.sskt.base.callback;

/**
 * Room timer started or stopped.
 */
public interface OnRoomTimerListener {
    void onTimer(long startTime, long lastTime);

    void onStop();
}
