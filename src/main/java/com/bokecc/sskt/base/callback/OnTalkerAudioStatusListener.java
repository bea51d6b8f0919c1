package com.bokecc.sskt.base.callback;

/**
 * Talkers' audio switch of the room.
 */
public interface OnTalkerAudioStatusListener {
    void OnTalkerAudioStatus(int status);
}
