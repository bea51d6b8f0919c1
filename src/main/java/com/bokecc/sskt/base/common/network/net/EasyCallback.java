package com.bokecc.sskt.base.common.network.net;

/** Outcome of an {@link EasyCall}; both methods run on the main thread. */
public interface EasyCallback {
    void onResponse(EasyCall call, EasyResponse response);

    void onFailure(EasyCall call, Throwable error);
}
