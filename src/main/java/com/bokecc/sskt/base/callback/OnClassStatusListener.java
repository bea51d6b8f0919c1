package com.bokecc.sskt.base.callback;

/**
 * Class started or stopped.
 */
public interface OnClassStatusListener {
    void onStart();

    void onStop();
}
