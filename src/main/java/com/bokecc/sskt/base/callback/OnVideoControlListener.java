package com.bokecc.sskt.base.callback;

/**
 * Zoom and position of a user's picture changed.
 */
public interface OnVideoControlListener {
    void OnVideoControl(String userId, String data);
}
