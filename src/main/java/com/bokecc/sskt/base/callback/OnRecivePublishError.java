package com.bokecc.sskt.base.callback;

/**
 * A user reported a publish (device) error.
 */
public interface OnRecivePublishError {
    void onError(String userId, String error);
}
