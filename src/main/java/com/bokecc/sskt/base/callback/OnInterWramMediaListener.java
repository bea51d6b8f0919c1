package com.bokecc.sskt.base.callback;

/**
 * Warm-up media messages.
 */
public interface OnInterWramMediaListener {
    void onInterWram(String data);
}
