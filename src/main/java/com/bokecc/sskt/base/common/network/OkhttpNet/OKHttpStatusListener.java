package com.bokecc.sskt.base.common.network.OkhttpNet;

/** Outcome of an {@link OKHttpUtil} upload; runs on the main thread. */
public interface OKHttpStatusListener {
    void onSuccessed(String info);

    void onFailed(int code, String failureMsg);
}
