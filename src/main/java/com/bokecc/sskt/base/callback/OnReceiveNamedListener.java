package com.bokecc.sskt.base.callback;

/** A roll call reached the local (student) user; duration is the answer time in seconds. */
public interface OnReceiveNamedListener {
    void onReceived(int duration);
}
