package com.bokecc.sskt.base.callback;

/**
 * RTMP sync switched.
 */
public interface OnRtmpSyncListener {
    void onRtmpSync(boolean sync);
}
